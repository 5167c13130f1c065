/*
 * Shows dealer inventory records in a list that supports load-more. Each item shows a drawing
 * number, product type, name and service price, with a nested vertical list of that bean's lists
 * entries below them. convert runs for each outer row and builds a fresh inner adapter from that
 * row's sub-list. The inner MyAdapter reuses the same bean type but reads only its company, store
 * and quantity fields.
 */
package com.synetec.handscannerupdate.statistics.yc.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.yc.modle.DealerInventoryInfoBean;

import java.util.List;

public class DealerInventoryInfoToAdapter extends BaseQuickAdapter<DealerInventoryInfoBean, BaseViewHolder> implements LoadMoreModule {
    Context context;

    public DealerInventoryInfoToAdapter(Context context, List<DealerInventoryInfoBean> data) {
        super(R.layout.item_dealerinventory_info, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DealerInventoryInfoBean dealerInventoryInfoBean) {
        RecyclerView rv = baseViewHolder.getView(R.id.rv);
        // Turns off nested scrolling so the inner list does not scroll on its own; its rows move
        // with the outer list.
        rv.setNestedScrollingEnabled(false);
        // A new layout manager and adapter are created on every bind, so a recycled outer row
        // never keeps the previous row's sub-list.
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        MyAdapter adapter=new MyAdapter(dealerInventoryInfoBean.lists);
        rv.setAdapter(adapter);
        TextView tv_code = baseViewHolder.getView(R.id.tv_code);
        TextView tv_type = baseViewHolder.getView(com.lakala.unionpay.R.id.tv_type);
        TextView tv_name = baseViewHolder.getView(com.mj_library.R.id.tv_name);
        TextView tv_money = baseViewHolder.getView(R.id.tv_money);
        tv_code.setText(dealerInventoryInfoBean.drawingno);
        tv_type.setText(dealerInventoryInfoBean.prodtype);
        tv_name.setText(dealerInventoryInfoBean.prodname);
        tv_money.setText(dealerInventoryInfoBean.serviceprice);

    }

    /**
     * Binds one sub-entry to each item_dealerinventory_info_bottom row and leaves inflation and
     * recycling to BaseQuickAdapter.
     */
    class MyAdapter extends BaseQuickAdapter<DealerInventoryInfoBean, BaseViewHolder> {

        public MyAdapter(List<DealerInventoryInfoBean> data) {
            super(R.layout.item_dealerinventory_info_bottom, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DealerInventoryInfoBean dealerInventoryInfoBean) {
            TextView tv_company = helper.getView(R.id.tv_company);
            TextView tv_whid = helper.getView(R.id.tv_whid);
            TextView tv_num = helper.getView(R.id.tv_num);
            tv_company.setText(dealerInventoryInfoBean.company_name);
            tv_whid.setText(dealerInventoryInfoBean.storename);
            tv_num.setText(dealerInventoryInfoBean.qty);

        }
    }
}
