/*
 * Binds one share-channel header inside a customer row. The header shows its name and count, a
 * nested RecyclerView of WXNotifyStatByCustomerItemDetailAdapter rows built from the entry's
 * dtBody, and a text colour and top background chosen by channel. Tapping the count toggles the
 * nested detail list.
 */
package com.synetec.handscannerupdate.statistics.wx;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisCustBodyBean;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisCustBodyHeaderBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 通知信息统计——按客户
 */
public class WXNotifyStatByCustomerItemAdapter extends BaseQuickAdapter<WXNotifyStatisCustBodyHeaderBean, BaseViewHolder> {

    /**
     * Passes the list to BaseQuickAdapter together with the per-header row layout.
     */
    public WXNotifyStatByCustomerItemAdapter(List<WXNotifyStatisCustBodyHeaderBean> dataList) {
        super(R.layout.item_wx_notify_statistics_customer_item, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, WXNotifyStatisCustBodyHeaderBean item) {
        LinearLayout llItemBg = holder.getView(R.id.llItemBg);
        TextView tvStatTypeName = holder.getView(R.id.tvStatTypeName);
        TextView tvStatTypeTotalNum = holder.getView(R.id.tvStatTypeTotalNum);
        RecyclerView rvStatCustomerItemDetail = holder.getView(R.id.rvStatCustomerItemDetail);
        MyTextUtils.setText(tvStatTypeName, item.getSharechannelname());
        MyTextUtils.setText(tvStatTypeTotalNum, String.valueOf(item.getCounts()));
        List<WXNotifyStatisCustBodyBean> dtBody = item.getDtBody();
        // A nested adapter is created whenever dtBody is non-null, so an empty list still gets an
        // adapter that shows no rows.
        if (dtBody != null) {
            ComMethodHelper.setRvLayoutManager(getContext(), rvStatCustomerItemDetail);
            WXNotifyStatByCustomerItemDetailAdapter adapter = new WXNotifyStatByCustomerItemDetailAdapter(dtBody);
            rvStatCustomerItemDetail.setAdapter(adapter);
        }
        String color;
        // A switch on a null String throws NullPointerException, and convert has no catch, so
        // getSharechannel must not return null. Channel "1" gives #17C295 with the green gradient
        // background, "2" gives #FF9102 with the yellow one, and any other value gives #0074FD
        // with the radar background.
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
        // Both texts use the chosen colour, and Color.parseColor accepts these #RRGGBB strings.
        tvStatTypeName.setTextColor(Color.parseColor(color));
        tvStatTypeTotalNum.setTextColor(Color.parseColor(color));
        // The listener is set on each bind and toggles the detail list held by this holder.
        tvStatTypeTotalNum.setOnClickListener(v -> {
            if (rvStatCustomerItemDetail.getVisibility() == View.VISIBLE) {
                rvStatCustomerItemDetail.setVisibility(View.GONE);
            } else {
                rvStatCustomerItemDetail.setVisibility(View.VISIBLE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
