/*
 * Adapter whose rows come from maps.get(type) on every call. Replacing the list for that key in
 * the shared map and calling notifyDataSetChanged refreshes it without a new adapter. A missing
 * key gives zero rows. Each row shows Message, and the highlight comes from the model's
 * isSelectPosition.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.mymodel.ErrorMessageModel;

import java.util.List;
import java.util.Map;

/**
 * 纠错的车型参数（排量 type1、变速箱 type2、年款 type3）：每次都从 maps 取当前类型的列表，选中的高亮
 */
public class ErrorMessageAdapter extends BaseAdapter {
    Context context;
    Map<String, List<ErrorMessageModel>> maps;
    /**
     * Fixed at construction; this key picks which list of the map the adapter shows.
     */
    String type;

    public ErrorMessageAdapter(Context context, Map<String, List<ErrorMessageModel>> maps, String type) {
        this.context = context;
        this.maps = maps;
        this.type = type;
    }

    /**
     * Looked up again on each call rather than cached, so it always reflects the map's current
     * entry.
     */
    private List<ErrorMessageModel> list() {
        return maps.get(type);
    }

    @Override
    public int getCount() {
        // A missing key counts as empty. getItem and getView assume a non-null list, which holds
        // whenever getCount has returned more than zero.
        return list() == null ? 0 : list().size();
    }

    @Override
    public Object getItem(int position) {
        return list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_error_message, null);
        }
        ErrorMessageModel model = list().get(position);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(model.Message);
        // The adapter never changes isSelectPosition; the owner sets it and notifies.
        tv_name.setSelected(model.isSelectPosition);
        return convertView;
    }
}
