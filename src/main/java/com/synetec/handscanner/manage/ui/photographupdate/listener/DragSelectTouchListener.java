/*
 * Touch listener that, once startDragSelection is called, takes over the RecyclerView's touch
 * stream. It reports the cells between the anchor and the cell under the finger. Each move onto a
 * new cell recomputes the ordered range, deselects cells that left the previous range one at a
 * time, and reselects the whole new range. Lifting or cancelling ends the drag and reports the
 * last cell reached.
 */
package com.synetec.handscanner.manage.ui.photographupdate.listener;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 长按后拖动多选：记录起点，手指经过的格子区间回调给 OnDragSelectListener
 */
public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnDragSelectListener {
        void onSelectionStarted(int start);

        void onSelectChange(int start, int end, boolean isSelected);

        void onSelectionFinished(int end);
    }

    private OnDragSelectListener mSelectListener;
    private boolean mIsActive;
    /**
     * mStart is the anchor cell and mEnd is the cell last under the finger. mLastStart..mLastEnd
     * is the ordered range reported on the previous move.
     */
    private int mStart, mEnd, mLastStart, mLastEnd;

    public DragSelectTouchListener withSelectListener(OnDragSelectListener selectListener) {
        mSelectListener = selectListener;
        return this;
    }

    public void startDragSelection(int position) {
        mIsActive = true;
        mStart = mEnd = mLastStart = mLastEnd = position;
        if (mSelectListener != null) {
            mSelectListener.onSelectionStarted(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Intercepts only while a drag is active and the adapter has items, so normal scrolling
        // and clicks pass through at all other times.
        return mIsActive && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!mIsActive) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // Gaps between cells and areas outside any child give NO_POSITION and are ignored,
                // so the last valid end is kept.
                int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
                // Skipping an unchanged position avoids reporting the same range again on every
                // small move.
                if (position != RecyclerView.NO_POSITION && position != mEnd) {
                    mEnd = position;
                    notifySelectRange();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsActive = false;
                if (mSelectListener != null) {
                    // Reports only the end cell. The selection already applied during the moves
                    // stands.
                    mSelectListener.onSelectionFinished(mEnd);
                }
                break;
        }
    }

    private void notifySelectRange() {
        // Example: anchor 5, then the finger moves to 8 and back to 6. The first report selects
        // 5..8. The second deselects 7 and 8 one at a time and then reselects 5..6.
        int newStart = Math.min(mStart, mEnd), newEnd = Math.max(mStart, mEnd);
        if (mSelectListener != null) {
            // 离开区间的格子取消选中，新区间整体选中
            for (int i = mLastStart; i <= mLastEnd; i++) {
                if (i < newStart || i > newEnd) {
                    mSelectListener.onSelectChange(i, i, false);
                }
            }
            // The whole new range is sent each time, including cells that are already selected.
            mSelectListener.onSelectChange(newStart, newEnd, true);
        }
        // Saved even when there is no listener, so the next move compares against the right range.
        mLastStart = newStart;
        mLastEnd = newEnd;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
