/*
 * Lets ItemTouchHelper reorder a RecyclerView by vertical dragging. Each drag step swaps neighbors
 * in the backing list and reports the move to the adapter. MoveAllClick runs after each drag ends.
 * Swiping is turned off.
 */
package com.synetec.handscanner.util;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * 长按上下拖动列表项调整顺序，拖动结束时回调sucessMoveClear
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    public interface MoveAllClick {
        void sucessMoveClear();
    }

    private final List<?> list;
    private final RecyclerView.Adapter<?> adapter;
    private MoveAllClick moveAllClick;

    public SimpleItemTouchHelperCallback(Context context, List<?> list, RecyclerView.Adapter<?> adapter) {
        this.list = list;
        this.adapter = adapter;
    }

    public void setMoveAllClick(MoveAllClick moveAllClick) {
        this.moveAllClick = moveAllClick;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Up and down drag only; swipe flags are 0, so no swipe starts and onSwiped stays empty.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition(), to = target.getAdapterPosition();
        // Swapping keeps the list in step with the adapter's move, e.g. dragging item 2 onto 3
        // swaps them; the list must be the one the adapter reads from.
        Collections.swap(list, from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs when the interaction with the item is over, so the callback fires after
        // each drag, moved or not.
        super.clearView(recyclerView, viewHolder);
        if (moveAllClick != null) {
            moveAllClick.sucessMoveClear();
        }
    }
}
