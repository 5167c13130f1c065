/*
 * Binds customer history records into item_oneclick_billing rows, showing name, delivery type,
 * settlement type, price level and phone. BaseQuickAdapter calls convert for each record, and
 * LoadMoreModule adds paging load-more support. Tapping a row passes its bean to the
 * IOnClickHisCus callback.
 */
package com.synetec.handscannerupdate.market.mark_up.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.mark_up.bean.OneClickBillingHisBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class OneClickBillingAdapter extends BaseQuickAdapter<OneClickBillingHisBean, BaseViewHolder> implements LoadMoreModule {
    Context context;
    DrawMarkCallback.IOnClickHisCus iOnClickHisCus;

    public OneClickBillingAdapter(Context context, List<OneClickBillingHisBean> data, DrawMarkCallback.IOnClickHisCus iOnClickHisCus) {
        // The base adapter inflates this layout for every row and keeps the given list as its
        // data.
        super(R.layout.item_oneclick_billing, data);
        this.context = context;
        this.iOnClickHisCus = iOnClickHisCus;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OneClickBillingHisBean oneClickBillingHisBean) {
        // Views are looked up on every convert through the base holder, which caches them after
        // the first lookup.
        LinearLayout lr_all = baseViewHolder.findView(R.id.lr_all);
        TextView tv_name = baseViewHolder.findView(com.mj_library.R.id.tv_name);
        TextView tv_distributionType = baseViewHolder.findView(R.id.tv_distributionType);
        TextView tv_settlementType = baseViewHolder.findView(R.id.tv_settlementType);
        TextView tv_pricelevel = baseViewHolder.findView(R.id.tv_pricelevel);
        TextView tv_tel = baseViewHolder.findView(R.id.tv_tel);

        tv_name.setText(oneClickBillingHisBean.cusName);
        tv_distributionType.setText(oneClickBillingHisBean.deliverName);
        tv_settlementType.setText(oneClickBillingHisBean.settlementName);
        tv_pricelevel.setText(oneClickBillingHisBean.pricename);
        tv_tel.setText(oneClickBillingHisBean.tel);


        // A new listener replaces the old one each time a row is bound, so a recycled row always
        // reports its current bean. With a null callback, only the analytics click tracking runs.
        lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnClickHisCus != null) {
                    iOnClickHisCus.onItemClick(oneClickBillingHisBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }
}
