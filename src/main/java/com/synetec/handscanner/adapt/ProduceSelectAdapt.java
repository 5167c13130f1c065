/*
 * Lists candidate products for production warehousing, one name per row, taken from a list of
 * Maps. getView reuses a single TextView through the tag-held Viewholder and shows the map's
 * "name" value, or clears the field when that value is empty.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 生产入库列表-产品选择
 */

public class ProduceSelectAdapt extends BaseAdapter {
    List<Map<String, Object>> list;
    Activity activity;

    public ProduceSelectAdapt(Activity activity, List<Map<String, Object>> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        View view;
        if (converView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(activity).inflate(R.layout.view_produce_select_item, null);
            viewholder.tvName = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
            view = converView;
        }
        final Map<String, Object> bean = list.get(position);
        // toString is called only after the emptiness check passes; the else branch blanks the
        // text so a recycled row does not keep another product's name.
        if (!StringUtil.isEmpty(bean.get("name"))) {
            viewholder.tvName.setText(bean.get("name").toString());
        } else {
            viewholder.tvName.setText("");
        }
        return view;
    }

    class Viewholder {
        TextView tvName;//产品名称
    }
}
