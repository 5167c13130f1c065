/*
 * Displays sub-warehouse stock rows, one StockChildInfoModle per item, showing drawing number,
 * product name and quantity. StockChildInfoActivity owns the list passed in and refills it, so
 * this adapter only reads it when a row is bound.
 */
package com.synetec.handscannerupdate.statistics.yc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;

import java.util.List;

/**
 * 子仓库存查询适配器
 */

public class StockChildInfoRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The same object the activity fills; the activity changes it with clear and addAll and then
     * calls notifyDataSetChanged, so getItemCount tracks it.
     */
    List<Object> mList;

    public StockChildInfoRVAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_stock_child_info, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder_, final int position) {
        // Entries must be StockChildInfoModle instances or this cast fails. The quantity is shown
        // as the raw string from the response, with no number formatting.
        StockChildInfoModle model = (StockChildInfoModle) mList.get(position);
        ViewHolder holder = (ViewHolder) holder_;
        holder.tv_drawno.setText(model.drawingNo);
        holder.tv_prodName.setText(model.prodName);
        holder.tv_nums.setText(model.totalQuantity);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_drawno;
        TextView tv_prodName;
        TextView tv_nums;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_drawno = itemView.findViewById(R.id.tv_drawno);
            tv_prodName = itemView.findViewById(R.id.tv_prodName);
            tv_nums = itemView.findViewById(R.id.tv_nums);
        }
    }
}
