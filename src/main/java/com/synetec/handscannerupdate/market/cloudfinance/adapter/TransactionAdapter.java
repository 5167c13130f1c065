/*
 * Lists RunningAccountListBean rows inflated from item_transaction, one per element of the
 * caller's list, which is kept by reference. The holder caches the same set of views the
 * running-account row uses, with ids from the app, com.mj_library and com.lakala.unionpay
 * resources.
 */
package com.synetec.handscannerupdate.market.cloudfinance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.cloudfinance.bean.RunningAccountListBean;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<RunningAccountListBean> mList;
    Context context;


    public TransactionAdapter(Context context, List<RunningAccountListBean> data) {
        this.context = context;
        this.mList = data;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // This reads the item for the position but writes none of the holder's views, so every row
        // shows the content set in the layout itself.
        RunningAccountListBean runningAccountListBean = mList.get(position);
    }

    @Override
    public int getItemCount() {
        // The count reflects the shared list's current size, so the caller must notify the adapter
        // after adding or removing elements.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_all;
        TextView tv_name;
        TextView tv_tag;
        TextView tv_dealMan;
        TextView tv_type;
        TextView tv_time;
        TextView tv_tag1;
        TextView tv_money;

        /**
         * Each findViewById returns null if item_transaction has no view with that id.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            lr_all = itemView.findViewById(R.id.lr_all);
            tv_name = itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_dealMan = itemView.findViewById(R.id.tv_dealMan);
            tv_type = itemView.findViewById(com.lakala.unionpay.R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_tag1 = itemView.findViewById(R.id.tv_tag1);
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }

}
