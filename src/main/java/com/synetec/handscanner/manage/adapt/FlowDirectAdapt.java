/*
 * Shows a list of GetTopupFees entries, one row per entry with its call time and price. It uses
 * the recycled-row pattern, where a ViewHolder saved in the row's tag avoids repeated view
 * lookups.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GetTopupFees;

import java.util.List;

public class FlowDirectAdapt extends BaseAdapter {

    Context mContext;
    List<GetTopupFees> mList;

    public FlowDirectAdapt(Context Context, List<GetTopupFees> list) {
        mContext = Context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id.
        return arg0;
    }

    class ViewHolder {
        TextView tvMinute;
        TextView tvPrice;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        View view = null;
        // Inflate and look up views only when there is no recycled row; otherwise read the holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.view_flow_direct_item, null);
            holder.tvMinute = (TextView) view.findViewById(R.id.tv_minute);
            holder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        GetTopupFees data = mList.get(i);
        // callTime is followed by the Chinese word for minutes, so a value of 30 shows as 30分钟.
        holder.tvMinute.setText(data.callTime + "分钟");
        holder.tvPrice.setText(data.price);

        return view;
    }

}
