// Stand-in for androidx.viewpager.widget.ViewPager: shows its adapter's current page (keeping neighbours ready), changes page on setCurrentItem or a swipe, and tells its listeners.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    static class ItemInfo {
        Object object;
        int position;
    }

    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private List<OnPageChangeListener> mOnPageChangeListeners;
    private OnPageChangeListener mOnPageChangeListener;
    private PageTransformer mPageTransformer;
    private int mScrollState = SCROLL_STATE_IDLE;
    private float mDownX, mDownY, mDragX;
    private final int mTouchSlop;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.setViewPagerObserver(null);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) mAdapter.destroyItem(this, ii.position, ii.object);
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setViewPagerObserver(mObserver);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * The page changes at once, and smoothScroll only causes a SETTLING state that falls straight
     * back to IDLE, with one onPageScrolled(item, 0, 0). The library animates the move and reports
     * scroll progress along the way. Selecting the page that is already current returns early only
     * when pages exist, so the first call after items are built does not re-dispatch
     * onPageSelected.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) return;
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        if (item == mCurItem && !mItems.isEmpty()) return;
        mCurItem = item;
        if (smoothScroll) setScrollState(SCROLL_STATE_SETTLING);
        populate();
        dispatchOnPageSelected(item);
        dispatchOnPageScrolled(item, 0, 0);
        setScrollState(SCROLL_STATE_IDLE);
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListeners == null) mOnPageChangeListeners = new ArrayList<>();
        mOnPageChangeListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListeners != null) mOnPageChangeListeners.remove(listener);
    }

    /**
     * reverseDrawingOrder is ignored, and the transformer runs only from onLayout; the library
     * uses the flag to set child drawing order and applies the transformer on every scroll.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        mPageTransformer = transformer;
        requestLayout();
    }

    private List<OnPageChangeListener> listeners() {
        List<OnPageChangeListener> l = new ArrayList<>();
        if (mOnPageChangeListener != null) l.add(mOnPageChangeListener);
        if (mOnPageChangeListeners != null) l.addAll(mOnPageChangeListeners);
        return l;
    }

    private void dispatchOnPageSelected(int position) {
        for (OnPageChangeListener l : listeners()) l.onPageSelected(position);
    }

    private void dispatchOnPageScrolled(int position, float offset, int offsetPixels) {
        for (OnPageChangeListener l : listeners()) l.onPageScrolled(position, offset, offsetPixels);
    }

    private void setScrollState(int state) {
        if (mScrollState == state) return;
        mScrollState = state;
        for (OnPageChangeListener l : listeners()) l.onPageScrollStateChanged(state);
    }

    void dataSetChanged() {
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        boolean updating = false;
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo ii = mItems.get(i);
            int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) continue;
            if (newPos == PagerAdapter.POSITION_NONE || newPos >= count) {
                if (!updating) {
                    mAdapter.startUpdate(this);
                    updating = true;
                }
                mItems.remove(i);
                mAdapter.destroyItem(this, ii.position, ii.object);
            } else {
                ii.position = newPos;
            }
        }
        for (int i = mItems.size() - 1; i >= 0; i--) if (mItems.get(i).position >= count) mItems.remove(i);
        if (updating) mAdapter.finishUpdate(this);
        int cur = Math.max(0, Math.min(mCurItem, count - 1));
        boolean changed = cur != mCurItem;
        mCurItem = cur;
        populate();
        if (changed) dispatchOnPageSelected(cur);
    }

    void populate() {
        if (mAdapter == null) return;
        int n = mAdapter.getCount();
        int start = Math.max(0, mCurItem - mOffscreenPageLimit), end = Math.min(n - 1, mCurItem + mOffscreenPageLimit);
        mAdapter.startUpdate(this);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo ii = mItems.get(i);
            if (ii.position < start || ii.position > end) {
                mItems.remove(i);
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = start; pos <= end; pos++) {
            if (infoForPosition(pos) != null) continue;
            ItemInfo ii = new ItemInfo();
            ii.position = pos;
            ii.object = mAdapter.instantiateItem(this, pos);
            int idx = 0;
            while (idx < mItems.size() && mItems.get(idx).position < pos) idx++;
            mItems.add(idx, ii);
        }
        ItemInfo cur = infoForPosition(mCurItem);
        mAdapter.setPrimaryItem(this, mCurItem, cur != null ? cur.object : null);
        mAdapter.finishUpdate(this);
        requestLayout();
        invalidate();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) if (ii.position == position) return ii;
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) if (mAdapter.isViewFromObject(child, ii.object)) return ii;
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() != GONE) c.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            ItemInfo ii = mAdapter == null ? null : infoForChild(c);
            int pos = ii == null ? mCurItem : ii.position;
            int left = getPaddingLeft() + (pos - mCurItem) * w + (int) mDragX;
            c.layout(left, getPaddingTop(), left + c.getMeasuredWidth(), getPaddingTop() + c.getMeasuredHeight());
            if (mPageTransformer != null && w > 0) mPageTransformer.transformPage(c, (c.getLeft() - getPaddingLeft()) / (float) w);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragX = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) return false;
        int w = Math.max(1, getWidth());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragX = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragX = ev.getX() - mDownX;
                if (Math.abs(mDragX) > mTouchSlop) setScrollState(SCROLL_STATE_DRAGGING);
                if ((mCurItem == 0 && mDragX > 0) || (mCurItem == mAdapter.getCount() - 1 && mDragX < 0)) mDragX = 0;
                if (mDragX <= 0) dispatchOnPageScrolled(mCurItem, -mDragX / w, (int) -mDragX);
                else dispatchOnPageScrolled(mCurItem - 1, 1 - mDragX / w, (int) (w - mDragX));
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float drag = mDragX;
                mDragX = 0;
                int target = mCurItem;
                // The target page depends only on whether the drag passed a third of the width; no
                // velocity or fling distance is considered, unlike the library. Example: at width
                // 900, a drag of -320 passes 300 and moves to the next page, while -250 snaps
                // back.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(drag) > w / 3f) target += drag < 0 ? 1 : -1;
                if (target != mCurItem) {
                    setCurrentItem(target, true);
                } else {
                    requestLayout();
                    setScrollState(SCROLL_STATE_IDLE);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
