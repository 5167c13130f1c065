/*
 * Delegates every row to the wrapped adapter and appends one extra footer row after its last item.
 * View type, creation and binding each check whether they handle the footer and otherwise pass
 * through.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list adapter and adds a footer that shows the paging state: 1 loading, 2 loading done
 * (footer hidden), 3 no more data.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;
    /**
     * The wrapped adapter must not use -1000 as a view type.
     */
    private static final int TYPE_FOOTER = -1000;

    private final RecyclerView.Adapter adapter;
    /**
     * Starts complete, so the footer stays hidden until a load begins.
     */
    private int loadState = LOADING_COMPLETE;

    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 wrapped items, positions 0 to 9 delegate and position 10 is the footer.
        return position == adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(20, 20, 20, 20);
        return new FootViewHolder(footer);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            TextView footer = (TextView) holder.itemView;
            footer.setVisibility(loadState == LOADING_COMPLETE ? View.GONE : View.VISIBLE);
            // Any visible state other than loading shows the end text.
            footer.setText(loadState == LOADING ? "正在加载..." : "没有更多了");
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the wrapped count, so an empty wrapped list still has the footer at
        // position 0.
        return adapter.getItemCount() + 1;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds every row. Changes to the wrapped adapter must also be notified through this
        // wrapper, since it does not observe that adapter.
        notifyDataSetChanged();
    }

    private static class FootViewHolder extends RecyclerView.ViewHolder {
        FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
