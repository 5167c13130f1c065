/*
 * Binds a list of notification-statistics beans to list rows. Each row shows a type name, a total
 * count and a nested RecyclerView of detail entries. getView reuses rows through a holder kept in
 * the view tag. It picks the name field and the colour scheme from the bean's grouping type, then
 * installs a fresh detail adapter on every bind. The adapter keeps the caller's list object
 * itself: setListData swaps it, addListData appends into it and getListData hands it back.
 */
package com.synetec.handscannerupdate.statistics.wx;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisBodyBean;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class WXNotifyStatisticsAdapter extends BaseAdapter {
    private Context context;
    private List<WXNotifyStatisListBean> mList;

    /**
     * The list is stored as given. It must be non-null before the adapter is used, because
     * getCount and addListData dereference it directly.
     */
    public WXNotifyStatisticsAdapter(Context context, List<WXNotifyStatisListBean> list) {
        this.context = context;
        this.mList = list;
    }

    public void setListData(List<WXNotifyStatisListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list object, so a caller still holding that list sees the added
     * items as well.
     */
    public void addListData(List<WXNotifyStatisListBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<WXNotifyStatisListBean> getListData() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same bean gets a different id once items are
        // replaced or shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Viewholder holder;

        if (convertView == null) {
            holder = new Viewholder();
            // Inflating with a null parent means the item root's layout parameters from XML are
            // not applied against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wx_notify_statistics, null);
            holder.llItemBg = convertView.findViewById(R.id.llItemBg);
            holder.tvNotifyTypeName = convertView.findViewById(R.id.tvNotifyTypeName);
            holder.tvTotalNumsTips = convertView.findViewById(R.id.tvTotalNumsTips);
            holder.rvStatisticsItemDetail = convertView.findViewById(R.id.rvStatisticsItemDetail);
            // The holder rides on the view's tag, so a recycled row skips the findViewById lookups
            // in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }

        // Anything thrown while binding, such as a null grouping type or bill type reaching equals
        // or a switch, is logged here. The row is then returned with only the fields set before
        // the failure updated.
        try {
            WXNotifyStatisListBean bean = mList.get(position);
            String groupByType = bean.getGroupByType();
            //按业务分组
            if (groupByType.equals(MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_LIST[0])) {
                // Only index 0 of the type list selects business grouping with the bill type name.
                // Every other grouping value shows the share channel name.
                MyTextUtils.setText(holder.tvNotifyTypeName, bean.getBilltypename());
            } else {
                MyTextUtils.setText(holder.tvNotifyTypeName, bean.getSharechannelname());
            }
            MyTextUtils.setText(holder.tvTotalNumsTips, String.valueOf(bean.getCounts()));

            //body子列表
            List<WXNotifyStatisBodyBean> dtBody = bean.getDtBody();
            // Only a non-empty body installs a new detail adapter; with a null or empty body the
            // RecyclerView's adapter is cleared.
            if (dtBody != null && dtBody.size() > 0) {
                // The layout manager is set again on each bind, before the new adapter, so the
                // RecyclerView can lay out the fresh items.
                ComMethodHelper.setRvLayoutManager(context, holder.rvStatisticsItemDetail);
                WXNotifyStatItemDetailAdapter adapter = new WXNotifyStatItemDetailAdapter(dtBody, groupByType);
                holder.rvStatisticsItemDetail.setAdapter(adapter);
            } else {
                // Clearing the adapter keeps a recycled row from still showing the previous bean's
                // detail entries.
                holder.rvStatisticsItemDetail.setAdapter(null);
            }

            // This default survives only the channel "2" case, giving the yellow background with
            // #FF9102 text.
            String typeColor = "#FF9102";
            if (groupByType.equals(MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_LIST[0])) {
                String billType = bean.getBilltype();
                //背景和字体颜色
                switch (billType) {
                    case "SS":
                        // Each known bill type pairs a background drawable with a matching text
                        // colour. For example, "SQ" gives the red gradient and #FF6666 for both
                        // the name and the count.
                        holder.llItemBg.setBackgroundResource(R.drawable.shape_bg_gradient_radar_item_top);
                        typeColor = "#0074FD";
                        break;
                    case "PO":
                        holder.llItemBg.setBackgroundResource(R.drawable.shape_bg_gradient_yellow_item_top);
                        typeColor = "#FF9102";
                        break;
                    case "SQ":
                        holder.llItemBg.setBackgroundResource(R.drawable.shape_bg_gradient_red_item_top);
                        typeColor = "#FF6666";
                        break;
                    case "SD":
                        holder.llItemBg.setBackgroundResource(R.drawable.shape_bg_gradient_green_item_top);
                        typeColor = "#17C295";
                        break;
                    case "DN":
                        holder.llItemBg.setBackgroundResource(R.drawable.shape_bg_gradient_f6ebfc_item_top);
                        typeColor = "#A53DE1";
                        break;
                    default:
                        typeColor = "#0074FD";
                        break;
                }
                holder.tvNotifyTypeName.setTextColor(Color.parseColor(typeColor));
                holder.tvTotalNumsTips.setTextColor(Color.parseColor(typeColor));

            } else {
                String sharechannel = bean.getSharechannel();
                // A null share channel throws NullPointerException in this String switch and lands
                // in the catch below.
                switch (sharechannel) {
                    case "1":
                        holder.llItemBg.setBackgroundResource(R.drawable.shape_bg_gradient_green_item_top);
                        typeColor = "#17C295";
                        break;
                    case "2":
                        holder.llItemBg.setBackgroundResource(R.drawable.shape_bg_gradient_yellow_item_top);
                        break;
                    default:
                        typeColor = "#0074FD";
                        holder.llItemBg.setBackgroundResource(R.drawable.shape_bg_gradient_radar_item_top);
                        break;
                }

                holder.tvNotifyTypeName.setTextColor(Color.parseColor(typeColor));
                holder.tvTotalNumsTips.setTextColor(Color.parseColor(typeColor));
            }

            // The listener is set again on every bind and closes over this row's holder. Tapping
            // the count therefore expands or collapses only this row's detail list.
            holder.tvTotalNumsTips.setOnClickListener(v -> {
                if (holder.rvStatisticsItemDetail.getVisibility() == View.VISIBLE) {
                    holder.rvStatisticsItemDetail.setVisibility(View.GONE);
                } else {
                    holder.rvStatisticsItemDetail.setVisibility(View.VISIBLE);
                }
                // The click is reported to the Sensors Data analytics SDK after the visibility has
                // been toggled.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        } catch (Exception e) {
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
        return convertView;
    }

    /**
     * Caches the four child views of one inflated row, so binding writes to them without searching
     * the view tree.
     */
    static class Viewholder {
        LinearLayout llItemBg;
        TextView tvNotifyTypeName;
        TextView tvTotalNumsTips;
        RecyclerView rvStatisticsItemDetail;
    }
}
