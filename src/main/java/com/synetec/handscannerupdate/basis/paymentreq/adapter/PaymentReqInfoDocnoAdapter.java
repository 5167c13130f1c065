/*
 * Binds a list of PaymentReqInfoBean items into item_paymentreqinfodocno rows for a RecyclerView,
 * showing each item's title and message. The divider view v_top is hidden on the first row and
 * shown on every other row.
 */
package com.synetec.handscannerupdate.basis.paymentreq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.paymentreq.bean.PaymentReqInfoBean;

import java.util.List;

public class PaymentReqInfoDocnoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The list is held by reference, so the caller must notify this adapter after changing it.
     */
    List<PaymentReqInfoBean> mList;

    public PaymentReqInfoDocnoAdapter(Context context, List<PaymentReqInfoBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_paymentreqinfodocno, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final PaymentReqInfoBean mBean = mList.get(position);
        // The cast holds because onCreateViewHolder always returns this inner ViewHolder.
        ViewHolder mHolder = (ViewHolder) holder;

        // Both branches are set because recycled holders keep the visibility from their previous
        // position.
        if (position == 0) {
            mHolder.v_top.setVisibility(View.GONE);
        }else{
            mHolder.v_top.setVisibility(View.VISIBLE);
        }

        mHolder.tv_title.setText(mBean.title);
        mHolder.tv_message.setText(mBean.message);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View v_top;
        TextView tv_title;
        TextView tv_message;

        public ViewHolder(View itemView) {
            super(itemView);

            v_top = itemView.findViewById(R.id.v_top);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_message = itemView.findViewById(com.mj_library.R.id.tv_message);
        }
    }

}
