// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager: puts each item in the shortest of spanCount columns.
package androidx.recyclerview.widget;

import android.view.View;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int GAP_HANDLING_NONE = 0;
    public static final int GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS = 2;

    private final int mSpanCount;
    private final int mOrientation;
    private int mGapStrategy = GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS;
    private int mOffset, mContent;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mSpanCount = Math.max(1, spanCount);
        mOrientation = orientation;
        mAutoMeasure = true;
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    /**
     * The gap strategy is stored but never read here, and any value is accepted; the library
     * throws IllegalArgumentException for anything other than GAP_HANDLING_NONE or
     * GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS and re-lays out using it.
     */
    public void setGapStrategy(int gapStrategy) {
        mGapStrategy = gapStrategy;
        requestLayout();
    }

    public void invalidateSpanAssignments() {
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return mOrientation == VERTICAL ? new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    private int space() {
        return mOrientation == VERTICAL ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Every adapter item is measured, added and laid out on each pass, however far off screen, and
     * scrolling recycles nothing; the library lays out and keeps only the views near the visible
     * area.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        boolean v = mOrientation == VERTICAL;
        int cross = v ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
        int[] ends = new int[mSpanCount];
        int n = getItemCount();
        int[][] at = new int[n][4];
        for (int i = 0; i < n; i++) {
            int col = 0;
            for (int k = 1; k < mSpanCount; k++) if (ends[k] < ends[col]) col = k;
            View c = recycler.getViewForPosition(i);
            addView(c);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) c.getLayoutParams();
            int cell = cross * (col + 1) / mSpanCount - cross * col / mSpanCount;
            android.graphics.Rect in = new android.graphics.Rect();
            calculateItemDecorationsForChild(c, in);
            int ch = in.left + in.right + lp.leftMargin + lp.rightMargin, cv = in.top + in.bottom + lp.topMargin + lp.bottomMargin;
            if (v) c.measure(getChildMeasureSpec(cell, View.MeasureSpec.EXACTLY, ch, lp.width, false), getChildMeasureSpec(getHeight(), getHeightMode(), cv, lp.height, true));
            else c.measure(getChildMeasureSpec(getWidth(), getWidthMode(), ch, lp.width, true), getChildMeasureSpec(cell, View.MeasureSpec.EXACTLY, cv, lp.height, false));
            int size = v ? getDecoratedMeasuredHeight(c) + lp.topMargin + lp.bottomMargin : getDecoratedMeasuredWidth(c) + lp.leftMargin + lp.rightMargin;
            at[i][0] = cross * col / mSpanCount;
            at[i][1] = ends[col];
            at[i][2] = cell;
            at[i][3] = size;
            ends[col] += size;
        }
        mContent = 0;
        for (int e : ends) mContent = Math.max(mContent, e);
        if ((v ? getHeightMode() : getWidthMode()) == View.MeasureSpec.EXACTLY) mOffset = Math.max(0, Math.min(mOffset, mContent - space()));
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            int[] a = at[i];
            if (v) layoutDecoratedWithMargins(c, getPaddingLeft() + a[0], getPaddingTop() + a[1] - mOffset, getPaddingLeft() + a[0] + a[2], getPaddingTop() + a[1] - mOffset + a[3]);
            else layoutDecoratedWithMargins(c, getPaddingLeft() + a[1] - mOffset, getPaddingTop() + a[0], getPaddingLeft() + a[1] - mOffset + a[3], getPaddingTop() + a[0] + a[2]);
        }
    }

    private int scroll(int d) {
        int nw = Math.max(0, Math.min(mOffset + d, mContent - space()));
        int travel = nw - mOffset;
        mOffset = nw;
        if (mOrientation == VERTICAL) offsetChildrenVertical(-travel);
        else offsetChildrenHorizontal(-travel);
        return travel;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? scroll(dy) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? scroll(dx) : 0;
    }

    /**
     * Only vertical scroll offset, range and extent are overridden, so a horizontal layout reports
     * zero for its scrollbar; the library computes both axes.
     */
    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mOrientation == VERTICAL ? mOffset : 0;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mOrientation == VERTICAL ? mContent : 0;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return mOrientation == VERTICAL ? Math.min(space(), mContent) : 0;
    }
}
