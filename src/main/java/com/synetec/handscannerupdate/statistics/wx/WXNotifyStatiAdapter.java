/*
 * Binds the paged list of notification statistic groups, where each group is a header with a name,
 * total count, colour scheme and a nested RecyclerView of WXNotifyStatItemDetailAdapter rows. Each
 * item carries its own groupByType. When that equals
 * MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_LIST[0], the header is a bill type and its colours come
 * from billtype; otherwise it is a share channel and its colours come from sharechannel. The same
 * groupByType is passed to the detail adapter, so its rows name the other dimension.
 * LoadMoreModule adds the library's load-more support to this list.
 */
package com.synetec.handscannerupdate.statistics.wx;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisBodyBean;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 通知信息统计
 */
public class WXNotifyStatiAdapter extends BaseQuickAdapter<WXNotifyStatisListBean, BaseViewHolder> implements LoadMoreModule {

    private List<WXNotifyStatisListBean> dataList;

    public WXNotifyStatiAdapter(List<WXNotifyStatisListBean> dataList) {
        super(R.layout.item_wx_notify_statistics, dataList);
        this.dataList = dataList;
    }

    @Override
    protected void convert(BaseViewHolder holder, WXNotifyStatisListBean item) {
        LinearLayout llItemBg = holder.getView(R.id.llItemBg);
        TextView tvNotifyTypeName = holder.getView(R.id.tvNotifyTypeName);
        TextView tvTotalNumsTips = holder.getView(R.id.tvTotalNumsTips);
        RecyclerView rvStatisticsItemDetail = holder.getView(R.id.rvStatisticsItemDetail);
        // All binding sits in one try. A null groupByType, billtype or sharechannel is each used
        // with equals or a String switch, so it stops binding at that step, and the exception is
        // printed and logged instead of propagating.
        try {
            String groupByType = item.getGroupByType();
            if (groupByType.equals(MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_LIST[0])) {
                MyTextUtils.setText(tvNotifyTypeName, item.getBilltypename());
            } else {
                MyTextUtils.setText(tvNotifyTypeName, item.getSharechannelname());
            }
            // The header shows the group total, while the per-row counts come from dtBody.
            MyTextUtils.setText(tvTotalNumsTips, String.valueOf(item.getCounts()));
            List<WXNotifyStatisBodyBean> dtBody = item.getDtBody();
            // Unlike the per-customer header adapter, this builds a detail adapter only when
            // dtBody has at least one row; a null or empty list clears the nested adapter.
            if (dtBody != null && dtBody.size() > 0) {
                ComMethodHelper.setRvLayoutManager(getContext(), rvStatisticsItemDetail);
                WXNotifyStatItemDetailAdapter wxNotifyStatItemDetailAdapter = new WXNotifyStatItemDetailAdapter(dtBody, groupByType);
                rvStatisticsItemDetail.setAdapter(wxNotifyStatItemDetailAdapter);
            } else {
                rvStatisticsItemDetail.setAdapter(null);
            }

            String color;
            if (groupByType.equals(MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_LIST[0])) {
                String billType = item.getBilltype();
                // For example, billtype "PO" gives text colour #FF9102 and the yellow gradient
                // background, while "SS" and any unmatched value both give #0074FD.
                switch (billType) {
                    case "SQ":
                        color = "#FF6666";
                        llItemBg.setBackgroundResource(R.drawable.shape_bg_gradient_red_item_top);
                        break;
                    case "SD":
                        color = "#17C295";
                        llItemBg.setBackgroundResource(R.drawable.shape_bg_gradient_green_item_top);
                        break;
                    case "PO":
                        color = "#FF9102";
                        llItemBg.setBackgroundResource(R.drawable.shape_bg_gradient_yellow_item_top);
                        break;
                    case "DN":
                        color = "#A53DE1";
                        llItemBg.setBackgroundResource(R.drawable.shape_bg_gradient_f6ebfc_item_top);
                        break;
                    case "SS":
                        color = "#0074FD";
                        llItemBg.setBackgroundResource(R.drawable.shape_bg_gradient_radar_item_top);
                        break;
                    default://其他类型只改文字颜色，背景不变
                        color = "#0074FD";
                        break;
                }
                tvNotifyTypeName.setTextColor(Color.parseColor(color));
                tvTotalNumsTips.setTextColor(Color.parseColor(color));
            } else {
                // Uses the same channel mapping as WXNotifyStatByCustomerItemAdapter: "1" is
                // green, "2" is yellow, and every other value gets #0074FD with the radar
                // background.
                switch (item.getSharechannel()) {
                    case "1":
                        color = "#17C295";
                        llItemBg.setBackgroundResource(R.drawable.shape_bg_gradient_green_item_top);
                        break;
                    case "2":
                        color = "#FF9102";
                        llItemBg.setBackgroundResource(R.drawable.shape_bg_gradient_yellow_item_top);
                        break;
                    default:
                        color = "#0074FD";
                        llItemBg.setBackgroundResource(R.drawable.shape_bg_gradient_radar_item_top);
                        break;
                }
                tvNotifyTypeName.setTextColor(Color.parseColor(color));
                tvTotalNumsTips.setTextColor(Color.parseColor(color));
            }
            // The listener is reset on each bind and captures this holder's nested list, so
            // tapping the total toggles only that group's details.
            tvTotalNumsTips.setOnClickListener(v -> {
                if (rvStatisticsItemDetail.getVisibility() == View.VISIBLE) {
                    rvStatisticsItemDetail.setVisibility(View.GONE);
                } else {
                    rvStatisticsItemDetail.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }
}
