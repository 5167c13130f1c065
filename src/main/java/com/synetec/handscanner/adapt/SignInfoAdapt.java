/*
 * Lists sign-in records, one Map per row, showing the store name and sign-in time taken from the
 * storename and signtime keys. Rows are recycled through a Viewholder kept as the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;

import java.util.List;
import java.util.Map;

public class SignInfoAdapt extends BaseAdapter {
    List<Map<String, Object>> list;
    Activity activity;
    int selectPosition = 0;

    public SignInfoAdapt(Activity activity, List<Map<String, Object>> list) {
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

    public void selectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        View view;
        if (converView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(activity).inflate(R.layout.view_sign_info_item, null);
            viewholder.tvWarehouse = (TextView) view.findViewById(R.id.tv_warehouse);
            viewholder.tvSignTime = (TextView) view.findViewById(R.id.tv_sign_time);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
            view = converView;
        }

        // A null entry skips binding, leaving whatever text the recycled row held or the layout's
        // default.
        final Map<String, Object> bean = list.get(position);
        if (bean != null) {
            // The values are cast, not converted: a non-String under either key throws
            // ClassCastException, and nothing in this method catches it.
            String warehouseName = (String) bean.get("storename");//仓库名称
            String signTime = (String) bean.get("signtime");//签到时间
            viewholder.tvWarehouse.setText(warehouseName);
            viewholder.tvSignTime.setText(signTime);
        }
        return view;
    }

    class Viewholder {
        TextView tvWarehouse;//仓库名称
        TextView tvSignTime;//签到时间
    }
}
