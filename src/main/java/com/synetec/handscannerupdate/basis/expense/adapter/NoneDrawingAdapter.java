/*
 * Supplies a RecyclerView with one row per NoneDrawingBean in the held list, inflating the item
 * layout into an anonymous holder that keeps no view references. The row count follows the list
 * size at the moment it is read.
 */
package com.synetec.handscannerupdate.basis.expense.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.expense.bean.NoneDrawingBean;

import java.util.List;

/**
 * 无图号列表：每个 NoneDrawingBean 一行
 */
public class NoneDrawingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<NoneDrawingBean> mList;

    public NoneDrawingAdapter(Context context, List<NoneDrawingBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nonedrawing, viewGroup, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to create
        // one.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
