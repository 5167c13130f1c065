/*
 * Scroll listener whose onScrolled remembers the direction of the latest move and whose idle check
 * uses it to call the subclass's onLoadMore.
 */
package com.synetec.handscannerupdate.vin_recognition.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the list stops scrolling forward with its last item fully shown.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean isSlidingForward = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            // No adapter counts as 0 items, so the check compares against -1.
            int itemCount = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
            // With 20 items, last fully visible position 19 and a forward last move, onLoadMore
            // runs.
            if (lastItemPosition == itemCount - 1 && isSlidingForward) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the latest delta counts; a call with 0 and 0 resets the flag to false.
        isSlidingForward = dx > 0 || dy > 0;
    }

    public abstract void onLoadMore();
}
