/*
 * Shows a list of suggestion strings in a RecyclerView and reports the tapped string through
 * OnThinkItemClickListener. Each bind sets the row text and a new click handler that captures that
 * row's string, so a tap reports the string currently shown in the row.
 */
package com.synetec.handscannerupdate.dataenlighten.aimjsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Suggested search words for the text typed so far; tapping one hands it to the listener.
 */
public class CThinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback for taps; the adapter passes the row's string unchanged.
     */
    public interface OnThinkItemClickListener {
        void onThinkItemClick(String key);
    }

    Context context;
    List<String> mList;
    OnThinkItemClickListener onThinkItemClickListener;

    /**
     * The listener may be null. Taps are then still tracked, but nothing is reported.
     */
    public CThinkAdapter(Context context, List<String> mList, OnThinkItemClickListener onThinkItemClickListener) {
        this.context = context;
        this.mList = mList;
        this.onThinkItemClickListener = onThinkItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cthink, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final String key = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_think.setText(key);
        // The handler is replaced on every bind, overwriting the one from the row's previous
        // position, so a recycled view reports its current key.
        viewHolder.itemView.setOnClickListener(v -> {
            if (onThinkItemClickListener != null) {
                onThinkItemClickListener.onThinkItemClick(key);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_think;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_think = itemView.findViewById(R.id.tv_think);
        }
    }
}
