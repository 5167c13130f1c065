/*
 * Swipeable adapter for the detail lines of a receipt record, showing the bill type, date,
 * document number and amount for each line. The settled amount appears in brackets, struck
 * through, only when isrebate is "1". Rows are read straight from the list passed in, and the
 * swipe item manager restores each item's open or closed state on bind.
 */
package com.synetec.handscannerupdate.market.cashier.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.cashier.bean.FrontCashierOtherInfoBean;

import java.util.List;

public class FrontCashierOtherInfoAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Holds the caller's list reference, so the caller's later changes show after a notify; a null
     * list fails in getItemCount.
     */
    List<FrontCashierOtherInfoBean> mList;

    public FrontCashierOtherInfoAdapter(Context context, List<FrontCashierOtherInfoBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_frontcashier_other, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final FrontCashierOtherInfoBean bean = mList.get(position);
        viewHolder.tv_markTitle.setText(bean.billtype);
        viewHolder.tv_time.setText(bean.refbilldate);
        viewHolder.tv_docno.setText(bean.docno);

        // The text is set even when it is hidden, so a recycled view never keeps a stale value.
        viewHolder.tv_jsMoney.setText("（" + StringUtil.subZeroAndDot(bean.settleamt) + "）");
        if (StringUtil.isSame(bean.isrebate, "1")) {
            viewHolder.tv_jsMoney.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_jsMoney.setVisibility(View.GONE);
        }
        // setFlags replaces every paint flag, leaving strike-through plus anti-aliasing; setting
        // this on each bind keeps recycled views consistent.
        viewHolder.tv_jsMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        viewHolder.tv_money.setText("￥" + StringUtil.subZeroAndDot(bean.amt));

        // 保持Item的原始状态
        mItemManger.bindView(viewHolder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The swipe library uses this id to find the swipe layout inside every item, so each item
        // layout must contain it.
        return R.id.swipe_refresh_layout;
    }

    /**
     * Looks up the five text views once per created view so that binding does no searching.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_markTitle, tv_time, tv_docno, tv_jsMoney, tv_money;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_markTitle = itemView.findViewById(R.id.tv_markTitle);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_docno = itemView.findViewById(R.id.tv_docno);
            tv_jsMoney = itemView.findViewById(R.id.tv_jsMoney);
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }

}
