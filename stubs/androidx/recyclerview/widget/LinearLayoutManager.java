// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: lays a RecyclerView's items out in one line (or in span rows for GridLayoutManager) and scrolls them.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int INVALID_OFFSET = Integer.MIN_VALUE;

    int mOrientation;
    boolean mReverseLayout;
    int mOffset, mContent, mPendingPosition = RecyclerView.NO_POSITION, mPendingOffset = INVALID_OFFSET;
    private int[] mStarts = new int[0];

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
        mAutoMeasure = true;
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs == null ? VERTICAL : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", VERTICAL), false);
    }

    public void setOrientation(int orientation) {
        // Any value is accepted. The library throws IllegalArgumentException for anything other
        // than HORIZONTAL or VERTICAL.
        if (orientation != mOrientation) {
            mOrientation = orientation;
            mOffset = 0;
            requestLayout();
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    int spanCount() {
        return 1;
    }

    int spanSize(int position) {
        return 1;
    }

    private int space() {
        return mOrientation == VERTICAL ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        boolean v = mOrientation == VERTICAL;
        int n = getItemCount(), spans = spanCount();
        int cross = v ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
        int[] crossAt = new int[n], size = new int[n], crossSize = new int[n];
        mStarts = new int[n];
        int main = 0, col = 0, line = 0;
        // Every adapter item is created, measured and laid out whether on screen or not, and
        // scrolling only offsets these views. The library binds and lays out just the items that
        // fill the visible space and recycles the rest as they scroll out.
        for (int i = 0; i < n; i++) {
            int ss = Math.min(Math.max(1, spanSize(i)), spans);
            if (col + ss > spans) {
                main += line;
                col = 0;
                line = 0;
            }
            View c = recycler.getViewForPosition(i);
            addView(c);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) c.getLayoutParams();
            if (spans == 1) {
                measureChildWithMargins(c, 0, 0);
            } else {
                int cell = cross * (col + ss) / spans - cross * col / spans;
                android.graphics.Rect in = new android.graphics.Rect();
                calculateItemDecorationsForChild(c, in);
                int ch = in.left + in.right + lp.leftMargin + lp.rightMargin, cv = in.top + in.bottom + lp.topMargin + lp.bottomMargin;
                if (v) c.measure(getChildMeasureSpec(cell, View.MeasureSpec.EXACTLY, ch, lp.width, false), getChildMeasureSpec(getHeight(), getHeightMode(), getPaddingTop() + getPaddingBottom() + cv, lp.height, true));
                else c.measure(getChildMeasureSpec(getWidth(), getWidthMode(), getPaddingLeft() + getPaddingRight() + ch, lp.width, true), getChildMeasureSpec(cell, View.MeasureSpec.EXACTLY, cv, lp.height, false));
            }
            int w = getDecoratedMeasuredWidth(c) + lp.leftMargin + lp.rightMargin, h = getDecoratedMeasuredHeight(c) + lp.topMargin + lp.bottomMargin;
            crossAt[i] = spans == 1 ? 0 : cross * col / spans;
            size[i] = v ? h : w;
            crossSize[i] = v ? w : h;
            mStarts[i] = main;
            line = Math.max(line, size[i]);
            col += ss;
        }
        mContent = main + line;
        int space = space();
        if (mPendingPosition >= 0 && mPendingPosition < n) {
            mOffset = mStarts[mPendingPosition] - (mPendingOffset == INVALID_OFFSET ? 0 : mPendingOffset);
            if (mReverseLayout) mOffset = mContent - mStarts[mPendingPosition] - size[mPendingPosition] - (mPendingOffset == INVALID_OFFSET ? 0 : mPendingOffset);
            mPendingPosition = RecyclerView.NO_POSITION;
        }
        if ((v ? getHeightMode() : getWidthMode()) == View.MeasureSpec.EXACTLY) {
            mOffset = Math.max(0, Math.min(mOffset, mContent - space));
        }
        int shift = mReverseLayout && mContent < space && (v ? getHeightMode() : getWidthMode()) == View.MeasureSpec.EXACTLY ? space - mContent : 0;
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            int start = mReverseLayout ? mContent - mStarts[i] - size[i] : mStarts[i];
            start += shift - mOffset;
            if (v) {
                int l = getPaddingLeft() + crossAt[i], t = getPaddingTop() + start;
                layoutDecoratedWithMargins(c, l, t, l + crossSize[i], t + size[i]);
            } else {
                int l = getPaddingLeft() + start, t = getPaddingTop() + crossAt[i];
                layoutDecoratedWithMargins(c, l, t, l + size[i], t + crossSize[i]);
            }
        }
    }

    private int scrollBy(int d) {
        int nw = Math.max(0, Math.min(mOffset + d, mContent - space()));
        nw = Math.max(0, nw);
        int travel = nw - mOffset;
        mOffset = nw;
        if (mOrientation == VERTICAL) offsetChildrenVertical(mReverseLayout ? travel : -travel);
        else offsetChildrenHorizontal(mReverseLayout ? travel : -travel);
        return travel;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? scrollBy(mReverseLayout ? -dy : dy) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? scrollBy(mReverseLayout ? -dx : dx) : 0;
    }

    @Override
    public void scrollToPosition(int position) {
        // With INVALID_OFFSET the item's start is always aligned to the start edge. The library
        // scrolls only as far as needed to make the item visible, and not at all if it already is.
        scrollToPositionWithOffset(position, INVALID_OFFSET);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        mPendingPosition = position;
        mPendingOffset = offset;
        requestLayout();
    }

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

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? mOffset : 0;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? mContent : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? Math.min(space(), mContent) : 0;
    }


    private int find(boolean first, boolean complete) {
        // Visibility is tested against 0 and the full width or height, so an item lying only under
        // the padding counts as visible. The library tests against the area inside the padding.
        int n = getChildCount(), end = mOrientation == VERTICAL ? getHeight() : getWidth();
        for (int k = 0; k < n; k++) {
            View c = getChildAt(first ? k : n - 1 - k);
            int s = mOrientation == VERTICAL ? getDecoratedTop(c) : getDecoratedLeft(c);
            int e = mOrientation == VERTICAL ? getDecoratedBottom(c) : getDecoratedRight(c);
            if (complete ? s >= 0 && e <= end : e > 0 && s < end) return getPosition(c);
        }
        return RecyclerView.NO_POSITION;
    }

    public int findFirstVisibleItemPosition() {
        return find(!mReverseLayout, false);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return find(!mReverseLayout, true);
    }

    public int findLastVisibleItemPosition() {
        return find(mReverseLayout, false);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return find(mReverseLayout, true);
    }
}
