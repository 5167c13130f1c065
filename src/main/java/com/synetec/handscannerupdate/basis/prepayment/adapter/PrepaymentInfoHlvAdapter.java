/*
 * Binds a list of PrepaymentInfoBean to RecyclerView rows, each row putting the bean's title and
 * message into two text views. The adapter holds the caller's list by reference, so the caller's
 * later edits show once the caller sends a notify call. Rows are inflated from
 * item_prepaymentinfohlv and bound by position.
 */
package com.synetec.handscannerupdate.basis.prepayment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.prepayment.bean.PrepaymentInfoBean;

import java.util.List;

/**
 * 预付款申请概要（横向）：每行显示 title 和 message
 */
public class PrepaymentInfoHlvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<PrepaymentInfoBean> mList;

    public PrepaymentInfoHlvAdapter(Context context, List<PrepaymentInfoBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_prepaymentinfohlv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrepaymentInfoBean bean = mList.get(position);
        // The cast holds because onCreateViewHolder only ever returns this adapter's own
        // ViewHolder.
        ViewHolder vh = (ViewHolder) holder;
        vh.tv_title.setText(bean.title);
        vh.tv_message.setText(bean.message);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_message;

        public ViewHolder(View itemView) {
            super(itemView);
            // tv_title is looked up through the library's R and tv_message through the app's R.
            // Both ids must exist in the inflated item layout, or the field stays null and setText
            // fails at bind time.
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_message = itemView.findViewById(R.id.tv_message);
        }
    }
}
