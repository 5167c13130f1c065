/*
 * RecyclerView adapter that shows CustomSidebarDataBean items as a row of text labels and reports
 * taps to a single listener with the item's position and url. setData replaces the whole list and
 * refreshes every row, and the click handlers read the listener field at tap time, so a listener
 * set after binding still receives clicks.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.bean.im.CustomSidebarDataBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.ArrayList;
import java.util.List;

public class SidebarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CustomSidebarDataBean> mDataList;
    private OnItemClickListener mListener;

    public SidebarAdapter() {
        mDataList = new ArrayList<>();
    }

    /**
     * Copies the caller's elements into the adapter's own list, so later changes to the argument
     * do not show; a null argument makes addAll throw.
     */
    public void setData(List<CustomSidebarDataBean> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list; changing it without a notify call leaves the displayed rows
     * out of sync.
     */
    public List<CustomSidebarDataBean> getData() {
        return mDataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_horizontal_sidebar_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CustomSidebarDataBean data = mDataList.get(position);
        // The cast holds because onCreateViewHolder always returns this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_item_text.setText(data.getName());
        // The position is captured at bind time; it stays correct because data changes go through
        // notifyDataSetChanged, which rebinds every row.
        viewHolder.tv_item_text.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClick(position, data.getUrl());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_text;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_text = itemView.findViewById(R.id.tv_item_text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String url);
    }
}
