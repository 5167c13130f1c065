// Stand-in for androidx.viewpager2.widget.ViewPager2: pages of a RecyclerView adapter laid side by side, one shown at a time, changed by setCurrentItem or a swipe, with its callbacks told.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Tracks the page index itself and moves the inner RecyclerView by instant scrollToPosition jumps,
 * so callbacks never see the animated settling that ViewPager2 shows.
 */
public final class ViewPager2 extends ViewGroup {
    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int ORIENTATION_VERTICAL = RecyclerView.VERTICAL;
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;
    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final ArrayList<OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private PageTransformer mPageTransformer;
    private int mCurrentItem;
    private int mOffscreenPageLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mPendingSelect;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setId(View.generateViewId());
        mLayoutManager = new LinearLayoutManager(context, ORIENTATION_HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrollState == SCROLL_STATE_DRAGGING) {
                    int size = pageSize();
                    int offset = offset();
                    // When a drag ends, the page nearest the offset is jumped to without
                    // animation, where ViewPager2 snaps with a PagerSnapHelper; 1600 px scrolled
                    // over 1000 px pages rounds to page 2.
                    int target = size <= 0 ? mCurrentItem : Math.round(offset / (float) size);
                    if (target != mCurrentItem) setCurrentItem(target, true);
                    else {
                        mLayoutManager.scrollToPosition(mCurrentItem);
                        setScrollState(SCROLL_STATE_IDLE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int size = pageSize();
                if (size <= 0) return;
                int offset = offset();
                int position = offset / size;
                dispatchScrolled(position, (offset - position * size) / (float) size, offset - position * size);
                transformPages();
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int pageSize() {
        return mLayoutManager.getOrientation() == ORIENTATION_HORIZONTAL ? mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight()
                : mRecyclerView.getHeight() - mRecyclerView.getPaddingTop() - mRecyclerView.getPaddingBottom();
    }

    private int offset() {
        return mLayoutManager.getOrientation() == ORIENTATION_HORIZONTAL ? mRecyclerView.computeHorizontalScrollOffset() : mRecyclerView.computeVerticalScrollOffset();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        mCurrentItem = 0;
        mPendingSelect = adapter != null;
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void setOrientation(int orientation) {
        mLayoutManager.setOrientation(orientation);
    }

    public void setOffscreenPageLimit(int limit) {
        // Stored as given and read only by the getter; ViewPager2 throws IllegalArgumentException
        // unless the limit is OFFSCREEN_PAGE_LIMIT_DEFAULT or above 0.
        mOffscreenPageLimit = limit;
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) return;
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == mCurrentItem && mScrollState == SCROLL_STATE_IDLE) return;
        mCurrentItem = item;
        // With smoothScroll true this reports SETTLING, the selection, one onPageScrolled at
        // offset 0 and IDLE in a single call, where ViewPager2 animates and reports offsets along
        // the way.
        if (smoothScroll) setScrollState(SCROLL_STATE_SETTLING);
        mLayoutManager.scrollToPosition(item);
        dispatchSelected(item);
        dispatchScrolled(item, 0f, 0);
        setScrollState(SCROLL_STATE_IDLE);
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        mCallbacks.add(callback);
    }

    public void setPageTransformer(PageTransformer transformer) {
        mPageTransformer = transformer;
        requestLayout();
    }

    private void setScrollState(int state) {
        if (mScrollState == state) return;
        mScrollState = state;
        for (OnPageChangeCallback c : new ArrayList<>(mCallbacks)) c.onPageScrollStateChanged(state);
    }

    private void dispatchSelected(int position) {
        for (OnPageChangeCallback c : new ArrayList<>(mCallbacks)) c.onPageSelected(position);
    }

    private void dispatchScrolled(int position, float offset, int offsetPixels) {
        for (OnPageChangeCallback c : new ArrayList<>(mCallbacks)) c.onPageScrolled(position, offset, offsetPixels);
    }

    private void transformPages() {
        int size = pageSize();
        if (mPageTransformer == null || size <= 0) return;
        boolean h = mLayoutManager.getOrientation() == ORIENTATION_HORIZONTAL;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View page = mRecyclerView.getChildAt(i);
            mPageTransformer.transformPage(page, (h ? page.getLeft() - mRecyclerView.getPaddingLeft() : page.getTop() - mRecyclerView.getPaddingTop()) / (float) size);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mRecyclerView, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(Math.max(mRecyclerView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(mRecyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mRecyclerView.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        transformPages();
        if (mPendingSelect && getAdapter() != null && getAdapter().getItemCount() > 0) {
            mPendingSelect = false;
            dispatchSelected(mCurrentItem);
        }
    }

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
