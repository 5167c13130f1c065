/*
 * Binds the paged per-customer statistics list with BaseQuickAdapter. Each row shows the customer
 * name and a nested RecyclerView of WXNotifyStatByCustomerItemAdapter channel headers built from
 * dtBodyHeader. Tapping the total-count text shows or hides that nested list.
 */
package com.synetec.handscannerupdate.statistics.wx;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisCustBodyHeaderBean;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisCustListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Uses the same row layout and binding as WXNotifyStatByCustomerAdapter, which is a BaseAdapter;
 * the two differ in how an empty header list is handled, as noted at the check below.
 * LoadMoreModule adds the library's load-more support.
 */
public class WXNotifyStatiByCustomerAdapter extends BaseQuickAdapter<WXNotifyStatisCustListBean, BaseViewHolder> implements LoadMoreModule {

    public WXNotifyStatiByCustomerAdapter(List<WXNotifyStatisCustListBean> dataList) {
        super(R.layout.item_wx_notify_statistics_customer, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, WXNotifyStatisCustListBean item) {
        // The name view's id comes from another module's R class, as in the BaseAdapter version.
        TextView tvUserName = holder.getView(com.mj_library.R.id.tvUserName);
        TextView tvTotalNumsTips = holder.getView(R.id.tvTotalNumsTips);
        RecyclerView rvStatCustomerItem = holder.getView(R.id.rvStatCustomerItem);
        // Exceptions during binding are printed and logged rather than propagated. Exceptions from
        // the nested adapter's own binding happen later and fall outside this try.
        try {
            MyTextUtils.setText(tvUserName, item.getName());
            List<WXNotifyStatisCustBodyHeaderBean> dtBodyHeader = item.getDtBodyHeader();
            // An empty list still gets an adapter, and a null list clears the nested adapter.
            if (dtBodyHeader != null) {
                ComMethodHelper.setRvLayoutManager(getContext(), rvStatCustomerItem);
                WXNotifyStatByCustomerItemAdapter wxNotifyStatByCustomerItemAdapter = new WXNotifyStatByCustomerItemAdapter(dtBodyHeader);
                rvStatCustomerItem.setAdapter(wxNotifyStatByCustomerItemAdapter);
            } else {
                rvStatCustomerItem.setAdapter(null);
            }
            // The listener is reset on each bind, so the nested list it captures is the one in the
            // holder being bound.
            tvTotalNumsTips.setOnClickListener(v -> {
                if (rvStatCustomerItem.getVisibility() == View.VISIBLE) {
                    rvStatCustomerItem.setVisibility(View.GONE);
                } else {
                    rvStatCustomerItem.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }
}
