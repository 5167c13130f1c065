/*
 * Binds LogisticsYInfoModle entries to list rows, each showing the freight company name, date
 * string, freight code and two amounts prefixed with ￥. The list is held by reference, so
 * Y_ForwardingFragment can add or clear entries and then only needs notifyDataSetChanged to
 * redraw.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.LogisticsYInfoModle;

import java.util.List;

public class Y_ForwardingAdapter extends BaseAdapter {
    Context context;
    /**
     * Every element must be a LogisticsYInfoModle, because getView casts it without a check.
     */
    List<Object> mList;

    public Y_ForwardingAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here, and getItemId returns 0 for every position, so callers cannot look up
        // rows through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Each row view is inflated once and its TextViews are cached in a ViewHolder tag.
        // Recycled rows reuse the holder, and only the texts are rewritten.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_y_forwarding, null);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_wuLiuName = (TextView) convertView.findViewById(R.id.tv_wuLiuName);
            holder.tv_wuLiuDanInfo = (TextView) convertView.findViewById(R.id.tv_wuLiuDanInfo);
            holder.tv_wuLiuDaiShou = (TextView) convertView.findViewById(R.id.tv_wuLiuDaiShou);
            holder.tv_wuLiuMoney = (TextView) convertView.findViewById(R.id.tv_wuLiuMoney);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LogisticsYInfoModle logisticsYInfoModle = (LogisticsYInfoModle) mList.get(position);
        holder.tv_wuLiuName.setText(logisticsYInfoModle.freightcompanyname);
        holder.tv_time.setText(logisticsYInfoModle.datesstring);
        holder.tv_wuLiuDanInfo.setText(logisticsYInfoModle.freightcode);
        // Both amounts are concatenated as-is after the ￥ sign, with no number formatting.
        holder.tv_wuLiuDaiShou.setText("￥" + logisticsYInfoModle.behalfamt);
        holder.tv_wuLiuMoney.setText("￥" + logisticsYInfoModle.freightmoney);

        return convertView;
    }

    class ViewHolder {
        TextView tv_wuLiuName;
        TextView tv_time;
        TextView tv_wuLiuDanInfo;
        TextView tv_wuLiuDaiShou;
        TextView tv_wuLiuMoney;
    }
}
