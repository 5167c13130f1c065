// Stand-in for androidx.recyclerview.widget.RecyclerView: a ViewGroup that creates, binds and lays out its adapter's items through its LayoutManager.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    Adapter mAdapter;
    LayoutManager mLayout;
    final Recycler mRecycler = new Recycler();
    final State mState = new State();
    final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    final ArrayList<OnItemTouchListener> mTouchListeners = new ArrayList<>();
    OnScrollListener mScrollListener;
    ItemAnimator mItemAnimator = new DefaultItemAnimator();
    final RecycledViewPool mPool = new RecycledViewPool();
    boolean mHasFixedSize;
    int mScrollState = SCROLL_STATE_IDLE;
    int mLayoutWidth, mLayoutHeight, mWidthMode, mHeightMode;
    private float mLastX, mLastY, mDownX, mDownY;
    private OnItemTouchListener mActiveTouchListener;
    private final int mTouchSlop;
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mRecycler.invalidate(-1, 0, null);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mRecycler.invalidate(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Insertions, removals and moves are neither animated nor tracked per item: every
            // bound holder is just marked for rebinding at its current position. The library
            // shifts holder positions and lets the ItemAnimator animate the change.
            mRecycler.invalidate(-1, 0, null);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mRecycler.invalidate(-1, 0, null);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mRecycler.invalidate(-1, 0, null);
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            String lm = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "layoutManager");
            if (lm != null) {
                int span = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "spanCount", 1);
                int orient = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", VERTICAL);
                // Only names containing Grid or Linear are honoured, by building those classes
                // directly, so a StaggeredGridLayoutManager name yields a GridLayoutManager, and
                // reverseLayout is always false. The library instantiates the named class by
                // reflection and passes it the attributes.
                if (lm.contains("Grid")) setLayoutManager(new GridLayoutManager(context, span, orient, false));
                else if (lm.contains("Linear")) setLayoutManager(new LinearLayoutManager(context, orient, false));
            }
        }
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        // Bound holders are forgotten without onViewRecycled and without entering the pool. The
        // library removes and recycles the current views first.
        mRecycler.clear();
        removeAllViews();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) mLayout.mRecyclerView = null;
        mRecycler.clear();
        removeAllViews();
        mLayout = layout;
        // A layout manager already attached to another RecyclerView is taken over silently. The
        // library throws IllegalArgumentException in that case.
        if (layout != null) layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mHasFixedSize = hasFixedSize;
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void addItemDecoration(ItemDecoration decor) {
        addItemDecoration(decor, -1);
    }

    public void addItemDecoration(ItemDecoration decor, int index) {
        if (index < 0) mItemDecorations.add(decor);
        else mItemDecorations.add(index, decor);
        requestLayout();
        invalidate();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mItemDecorations.remove(decor);
        requestLayout();
        invalidate();
    }

    public ItemDecoration getItemDecorationAt(int index) {
        // An out-of-range index gives null here. The library throws IndexOutOfBoundsException.
        return index >= 0 && index < mItemDecorations.size() ? mItemDecorations.get(index) : null;
    }

    public int getItemDecorationCount() {
        return mItemDecorations.size();
    }

    public void invalidateItemDecorations() {
        requestLayout();
        invalidate();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    @Deprecated
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mTouchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        mTouchListeners.remove(listener);
    }

    void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        if (mLayout != null) mLayout.onScrollStateChanged(state);
        onScrollStateChanged(state);
        if (mScrollListener != null) mScrollListener.onScrollStateChanged(this, state);
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrollStateChanged(this, state);
    }

    public void onScrollStateChanged(int state) {
    }

    public void onScrolled(int dx, int dy) {
    }

    void dispatchOnScrolled(int dx, int dy) {
        onScrolled(dx, dy);
        if (mScrollListener != null) mScrollListener.onScrolled(this, dx, dy);
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrolled(this, dx, dy);
    }

    boolean scrollByInternal(int dx, int dy) {
        if (mLayout == null || mAdapter == null) return false;
        int cx = 0, cy = 0;
        if (dx != 0 && mLayout.canScrollHorizontally()) cx = mLayout.scrollHorizontallyBy(dx, mRecycler, mState);
        if (dy != 0 && mLayout.canScrollVertically()) cy = mLayout.scrollVerticallyBy(dy, mRecycler, mState);
        if (cx != 0 || cy != 0) {
            dispatchOnScrolled(cx, cy);
            invalidate();
        }
        return cx != 0 || cy != 0;
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollByInternal(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
    }

    public void scrollToPosition(int position) {
        if (mLayout != null) {
            mLayout.scrollToPosition(position);
            // onScrolled(0, 0) fires at once, before the requested layout has moved anything, so
            // positions read in the callback are still the old ones. The library dispatches it
            // after layout, when the laid-out range has changed.
            dispatchOnScrolled(0, 0);
        }
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout != null) mLayout.smoothScrollToPosition(this, mState, position);
    }

    @Override
    public int computeVerticalScrollOffset() {
        return mLayout == null ? 0 : mLayout.computeVerticalScrollOffset(mState);
    }

    @Override
    public int computeVerticalScrollRange() {
        return mLayout == null ? 0 : mLayout.computeVerticalScrollRange(mState);
    }

    @Override
    public int computeVerticalScrollExtent() {
        return mLayout == null ? 0 : mLayout.computeVerticalScrollExtent(mState);
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return mLayout == null ? 0 : mLayout.computeHorizontalScrollOffset(mState);
    }

    @Override
    public int computeHorizontalScrollRange() {
        return mLayout == null ? 0 : mLayout.computeHorizontalScrollRange(mState);
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return mLayout == null ? 0 : mLayout.computeHorizontalScrollExtent(mState);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        for (OnItemTouchListener l : mTouchListeners) {
            if (l.onInterceptTouchEvent(this, e)) {
                mActiveTouchListener = l;
                return true;
            }
        }
        if (mLayout == null) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                return mScrollState == SCROLL_STATE_SETTLING;
            case MotionEvent.ACTION_MOVE:
                boolean v = mLayout.canScrollVertically() && Math.abs(e.getY() - mDownY) > mTouchSlop;
                boolean h = mLayout.canScrollHorizontally() && Math.abs(e.getX() - mDownX) > mTouchSlop;
                if (v || h) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mActiveTouchListener != null) {
            mActiveTouchListener.onTouchEvent(this, e);
            int a = e.getActionMasked();
            if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) mActiveTouchListener = null;
            return true;
        }
        if (mLayout == null) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (mLastX - e.getX()), dy = (int) (mLastY - e.getY());
                // When dragging starts, the first scroll covers the whole distance from the down
                // point, slop included. The library deducts the touch slop so the list does not
                // jump.
                if (mScrollState != SCROLL_STATE_DRAGGING && (Math.abs(e.getY() - mDownY) > mTouchSlop || Math.abs(e.getX() - mDownX) > mTouchSlop)) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    mLastX = e.getX();
                    mLastY = e.getY();
                    scrollByInternal(dx, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger stops scrolling at once: no velocity is tracked and no fling
                // follows, so the state never becomes SETTLING. The library flings with the
                // release velocity.
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int wMode = MeasureSpec.getMode(widthSpec), hMode = MeasureSpec.getMode(heightSpec);
        int wSize = MeasureSpec.getSize(widthSpec), hSize = MeasureSpec.getSize(heightSpec);
        int pw = getPaddingLeft() + getPaddingRight(), ph = getPaddingTop() + getPaddingBottom();
        if (mLayout == null || mAdapter == null) {
            // Without a layout manager or adapter, AT_MOST takes the whole offered size and the
            // minimum size is ignored. The library's default measure gives the padding or minimum
            // size, capped by the offered size.
            setMeasuredDimension(wMode == MeasureSpec.UNSPECIFIED ? pw : wSize, hMode == MeasureSpec.UNSPECIFIED ? ph : hSize);
            return;
        }
        mWidthMode = wMode;
        mHeightMode = hMode;
        mLayoutWidth = wMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 4 : wSize;
        mLayoutHeight = hMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 4 : hSize;
        dispatchLayout();
        int w = wSize, h = hSize;
        if (wMode != MeasureSpec.EXACTLY || hMode != MeasureSpec.EXACTLY) {
            int right = 0, bottom = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                LayoutParams lp = (LayoutParams) c.getLayoutParams();
                right = Math.max(right, c.getRight() + lp.mDecorInsets.right + lp.rightMargin);
                bottom = Math.max(bottom, c.getBottom() + lp.mDecorInsets.bottom + lp.bottomMargin);
            }
            if (mLayout.canScrollVertically()) bottom += mLayout.computeVerticalScrollOffset(mState);
            if (mLayout.canScrollHorizontally()) right += mLayout.computeHorizontalScrollOffset(mState);
            right += getPaddingRight();
            bottom += getPaddingBottom();
            if (wMode == MeasureSpec.UNSPECIFIED) w = right;
            else if (wMode == MeasureSpec.AT_MOST) w = Math.min(right, wSize);
            if (hMode == MeasureSpec.UNSPECIFIED) h = bottom;
            else if (hMode == MeasureSpec.AT_MOST) h = Math.min(bottom, hSize);
        }
        setMeasuredDimension(Math.max(w, getSuggestedMinimumWidth()), Math.max(h, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mWidthMode = MeasureSpec.EXACTLY;
        mHeightMode = MeasureSpec.EXACTLY;
        mLayoutWidth = r - l;
        mLayoutHeight = b - t;
        dispatchLayout();
    }

    void dispatchLayout() {
        if (mLayout == null || mAdapter == null) return;
        mState.mItemCount = mAdapter.getItemCount();
        mRecycler.trim(mState.mItemCount);
        mLayout.onLayoutChildren(mRecycler, mState);
        mLayout.onLayoutCompleted(mState);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : mItemDecorations) d.onDraw(c, this, mState);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration d : mItemDecorations) d.onDrawOver(c, this, mState);
    }

    Rect getItemDecorInsetsForChild(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Rect insets = lp.mDecorInsets, tmp = new Rect();
        insets.set(0, 0, 0, 0);
        for (ItemDecoration d : mItemDecorations) {
            tmp.set(0, 0, 0, 0);
            d.getItemOffsets(tmp, child, this, mState);
            insets.left += tmp.left;
            insets.top += tmp.top;
            insets.right += tmp.right;
            insets.bottom += tmp.bottom;
        }
        return insets;
    }

    void addViewInt(View child, int index) {
        if (child.getParent() == this) {
            if (index >= 0 && indexOfChild(child) != index) {
                removeViewInLayout(child);
                addViewInLayout(child, index, child.getLayoutParams(), true);
            }
            return;
        }
        if (child.getParent() instanceof ViewGroup) ((ViewGroup) child.getParent()).removeView(child);
        addViewInLayout(child, index, child.getLayoutParams(), true);
        ViewHolder h = getChildViewHolder(child);
        if (h != null && mAdapter != null) mAdapter.onViewAttachedToWindow(h);
    }

    void removeViewInt(View child) {
        if (child.getParent() != this) return;
        removeViewInLayout(child);
        ViewHolder h = getChildViewHolder(child);
        if (h != null && mAdapter != null) mAdapter.onViewDetachedFromWindow(h);
    }

    public ViewHolder getChildViewHolder(View child) {
        if (child == null) return null;
        // There is no check that the view belongs to this RecyclerView. The library throws
        // IllegalArgumentException when the view has another parent.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).mViewHolder : null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h == null ? NO_POSITION : h.getAdapterPosition();
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder h = getChildViewHolder(getChildAt(i));
            if (h != null && h.mPosition == position) return h;
        }
        return null;
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View c = getChildAt(i);
            float tx = c.getTranslationX(), ty = c.getTranslationY();
            if (x >= c.getLeft() + tx && x <= c.getRight() + tx && y >= c.getTop() + ty && y <= c.getBottom() + ty) return c;
        }
        return null;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return mLayout != null ? mLayout.generateDefaultLayoutParams() : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return mLayout != null ? mLayout.generateLayoutParams(p) : new LayoutParams(p);
    }

    public final class Recycler {
        /**
         * Keeps one holder per adapter position for as long as that position exists, so every item
         * laid out keeps its own view. The library keeps only attached views plus a small cache
         * and the pool.
         */
        final SparseArray<ViewHolder> mBound = new SparseArray<>();

        public View getViewForPosition(int position) {
            // The position is not range-checked. The library throws IndexOutOfBoundsException for
            // a position outside the current item count.
            return holderFor(position).itemView;
        }

        ViewHolder holderFor(int position) {
            int type = mAdapter.getItemViewType(position);
            ViewHolder h = mBound.get(position);
            if (h == null || h.mItemViewType != type) {
                if (h != null) recycle(h);
                h = mPool.getRecycledView(type);
                if (h == null) h = mAdapter.createViewHolder(RecyclerView.this, type);
                h.mNeedsBind = true;
                mBound.put(position, h);
            }
            if (h.mNeedsBind || h.mPosition != position) {
                h.mPosition = position;
                h.mNeedsBind = false;
                List<Object> payloads = h.mPayloads;
                h.mPayloads = new ArrayList<>();
                mAdapter.bindViewHolder(h, position, payloads);
            }
            return h;
        }

        void invalidate(int start, int count, Object payload) {
            for (int i = 0; i < mBound.size(); i++) {
                int pos = mBound.keyAt(i);
                if (start < 0 || (pos >= start && pos < start + count)) {
                    ViewHolder h = mBound.valueAt(i);
                    h.mNeedsBind = true;
                    if (payload != null) h.mPayloads.add(payload);
                    else h.mPayloads.clear();
                }
            }
            requestLayout();
        }

        void trim(int count) {
            for (int i = mBound.size() - 1; i >= 0; i--) {
                if (mBound.keyAt(i) >= count) {
                    ViewHolder h = mBound.valueAt(i);
                    mBound.removeAt(i);
                    removeViewInt(h.itemView);
                    recycle(h);
                }
            }
        }

        void recycle(ViewHolder h) {
            // onViewRecycled runs even for a holder marked not recyclable, which is then dropped.
            // The library skips the callback for such a holder.
            if (mAdapter != null) mAdapter.onViewRecycled(h);
            h.mPosition = NO_POSITION;
            if (h.isRecyclable()) mPool.putRecycledView(h);
        }

        void clear() {
            mBound.clear();
        }

    }

    static class RecycledViewPool {
        final SparseArray<ArrayList<ViewHolder>> mScrap = new SparseArray<>();

        ViewHolder getRecycledView(int viewType) {
            ArrayList<ViewHolder> l = mScrap.get(viewType);
            return l == null || l.isEmpty() ? null : l.remove(l.size() - 1);
        }

        void putRecycledView(ViewHolder scrap) {
            ArrayList<ViewHolder> l = mScrap.get(scrap.mItemViewType);
            if (l == null) mScrap.put(scrap.mItemViewType, l = new ArrayList<>());
            // A holder whose view still has a parent is silently dropped. The library's Recycler
            // throws IllegalArgumentException when asked to recycle an attached view.
            if (l.size() < 5 && scrap.itemView.getParent() == null) l.add(scrap);
        }
    }

    public static class State {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }

        public boolean isPreLayout() {
            return false;
        }

    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();
        private boolean mHasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            // Can be changed at any time here. The library throws IllegalStateException if the
            // adapter already has registered observers, such as an attached RecyclerView.
            mHasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return mHasStableIds;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            // A view that already has a parent is accepted here, and addViewInt later moves it.
            // The library throws IllegalStateException when onCreateViewHolder returns an attached
            // view.
            VH h = onCreateViewHolder(parent, viewType);
            h.mItemViewType = viewType;
            ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
            RecyclerView rv = parent instanceof RecyclerView ? (RecyclerView) parent : null;
            LayoutParams rlp;
            if (lp instanceof LayoutParams) rlp = (LayoutParams) lp;
            else if (lp == null) rlp = rv != null ? (LayoutParams) rv.generateDefaultLayoutParams() : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            else rlp = rv != null ? (LayoutParams) rv.generateLayoutParams(lp) : new LayoutParams(lp);
            rlp.mViewHolder = h;
            h.itemView.setLayoutParams(rlp);
            return h;
        }

        public final void bindViewHolder(VH holder, int position) {
            bindViewHolder(holder, position, Collections.emptyList());
        }

        final void bindViewHolder(VH holder, int position, List<Object> payloads) {
            holder.mPosition = position;
            if (mHasStableIds) holder.mItemId = getItemId(position);
            onBindViewHolder(holder, position, payloads);
        }

        public void onViewRecycled(VH holder) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeRemoved(positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = INVALID_TYPE;
        long mItemId = NO_ID;
        boolean mNeedsBind = true;
        List<Object> mPayloads = new ArrayList<>();
        private int mIsRecyclableCount;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        /**
         * Every position getter returns the same bound position. The library tells layout and
         * adapter positions apart, and returns NO_POSITION for a removed item or after
         * notifyDataSetChanged until the next layout.
         */
        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getBindingAdapterPosition() {
            return mPosition;
        }

        public final int getAbsoluteAdapterPosition() {
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getPosition() {
            return mPosition;
        }

        public final long getItemId() {
            return mItemId;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        public final void setIsRecyclable(boolean recyclable) {
            mIsRecyclableCount = recyclable ? Math.max(0, mIsRecyclableCount - 1) : mIsRecyclableCount + 1;
        }

        public final boolean isRecyclable() {
            return mIsRecyclableCount == 0;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{position=" + mPosition + " type=" + mItemViewType + "}";
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) source;
                setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
        }

        public LayoutParams(LayoutParams source) {
            super((ViewGroup.MarginLayoutParams) source);
        }

        public int getViewAdapterPosition() {
            return mViewHolder == null ? NO_POSITION : mViewHolder.mPosition;
        }

        public int getViewLayoutPosition() {
            return getViewAdapterPosition();
        }

        public int getAbsoluteAdapterPosition() {
            return getViewAdapterPosition();
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public static class SimpleOnItemTouchListener implements OnItemTouchListener {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    public abstract static class ItemAnimator {
        private long mChangeDuration = 250;

        public long getChangeDuration() {
            return mChangeDuration;
        }

        public void setChangeDuration(long d) {
            mChangeDuration = d;
        }

    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        boolean mAutoMeasure;

        public abstract LayoutParams generateDefaultLayoutParams();

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            if (lp instanceof LayoutParams) return new LayoutParams((LayoutParams) lp);
            if (lp instanceof ViewGroup.MarginLayoutParams) return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
            return new LayoutParams(lp);
        }

        public LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
            return new LayoutParams(c, attrs);
        }

        public boolean checkLayoutParams(LayoutParams lp) {
            return lp != null;
        }

        public void onLayoutChildren(Recycler recycler, State state) {
        }

        public void onLayoutCompleted(State state) {
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return 0;
        }

        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            return 0;
        }

        public void scrollToPosition(int position) {
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            // Jumps to the position without animation. The library's base LayoutManager only logs
            // an error here, and its LinearLayoutManager animates with a LinearSmoothScroller.
            scrollToPosition(position);
        }

        public void onScrollStateChanged(int state) {
        }

        public boolean isAutoMeasureEnabled() {
            return mAutoMeasure;
        }

        @Deprecated
        public void setAutoMeasureEnabled(boolean enabled) {
            mAutoMeasure = enabled;
        }

        public int computeVerticalScrollOffset(State state) {
            return 0;
        }

        public int computeVerticalScrollRange(State state) {
            return 0;
        }

        public int computeVerticalScrollExtent(State state) {
            return 0;
        }

        public int computeHorizontalScrollOffset(State state) {
            return 0;
        }

        public int computeHorizontalScrollRange(State state) {
            return 0;
        }

        public int computeHorizontalScrollExtent(State state) {
            return 0;
        }

        public void requestLayout() {
            if (mRecyclerView != null) mRecyclerView.requestLayout();
        }

        public int getItemCount() {
            Adapter a = mRecyclerView == null ? null : mRecyclerView.getAdapter();
            return a == null ? 0 : a.getItemCount();
        }

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public int getWidth() {
            return mRecyclerView == null ? 0 : mRecyclerView.mLayoutWidth;
        }

        public int getHeight() {
            return mRecyclerView == null ? 0 : mRecyclerView.mLayoutHeight;
        }

        public int getWidthMode() {
            return mRecyclerView == null ? View.MeasureSpec.EXACTLY : mRecyclerView.mWidthMode;
        }

        public int getHeightMode() {
            return mRecyclerView == null ? View.MeasureSpec.EXACTLY : mRecyclerView.mHeightMode;
        }

        public int getPaddingLeft() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingLeft();
        }

        public int getPaddingTop() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingTop();
        }

        public int getPaddingRight() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingRight();
        }

        public int getPaddingBottom() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingBottom();
        }

        public boolean isAttachedToWindow() {
            return mRecyclerView != null && mRecyclerView.isAttachedToWindow();
        }

        public void addView(View child) {
            addView(child, -1);
        }

        public void addView(View child, int index) {
            mRecyclerView.addViewInt(child, index);
        }

        public void removeView(View child) {
            mRecyclerView.removeViewInt(child);
        }

        public void removeViewAt(int index) {
            View c = getChildAt(index);
            if (c != null) removeView(c);
        }

        public void removeAllViews() {
            for (int i = getChildCount() - 1; i >= 0; i--) removeViewAt(i);
        }

        public void removeAndRecycleView(View child, Recycler recycler) {
            // The view is only removed, not handed to the recycler, so onViewRecycled is not
            // called and the holder stays bound to its position. The library recycles it.
            removeView(child);
        }

        public void detachAndScrapAttachedViews(Recycler recycler) {
            // Views are taken off with removeViewInLayout and without onViewDetachedFromWindow,
            // and addView then treats them as new, so each layout pass calls
            // onViewAttachedToWindow again for every item. The library detaches scrap temporarily
            // and reattaches it without either callback.
            for (int i = getChildCount() - 1; i >= 0; i--) mRecyclerView.removeViewInLayout(getChildAt(i));
        }

        public int getPosition(View view) {
            return ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        }

        public View findViewByPosition(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                if (getPosition(c) == position) return c;
            }
            return null;
        }

        public void calculateItemDecorationsForChild(View child, Rect outRect) {
            if (mRecyclerView == null) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            outRect.set(mRecyclerView.getItemDecorInsetsForChild(child));
        }

        public void measureChild(View child, int widthUsed, int heightUsed) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect in = mRecyclerView.getItemDecorInsetsForChild(child);
            widthUsed += in.left + in.right;
            heightUsed += in.top + in.bottom;
            child.measure(getChildMeasureSpec(getWidth(), getWidthMode(), getPaddingLeft() + getPaddingRight() + widthUsed, lp.width, canScrollHorizontally()),
                    getChildMeasureSpec(getHeight(), getHeightMode(), getPaddingTop() + getPaddingBottom() + heightUsed, lp.height, canScrollVertically()));
        }

        public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            measureChild(child, widthUsed + lp.leftMargin + lp.rightMargin, heightUsed + lp.topMargin + lp.bottomMargin);
        }

        public static int getChildMeasureSpec(int parentSize, int parentMode, int padding, int childDimension, boolean canScroll) {
            int size = Math.max(0, parentSize - padding);
            if (childDimension >= 0) return View.MeasureSpec.makeMeasureSpec(childDimension, View.MeasureSpec.EXACTLY);
            if (canScroll) {
                if (childDimension == LayoutParams.MATCH_PARENT && parentMode != View.MeasureSpec.UNSPECIFIED) {
                    return View.MeasureSpec.makeMeasureSpec(size, parentMode);
                }
                return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            if (childDimension == LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(size, parentMode);
            return View.MeasureSpec.makeMeasureSpec(size, parentMode == View.MeasureSpec.UNSPECIFIED ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.AT_MOST);
        }

        private static Rect insets(View child) {
            return ((LayoutParams) child.getLayoutParams()).mDecorInsets;
        }

        public int getDecoratedMeasuredWidth(View child) {
            Rect in = insets(child);
            return child.getMeasuredWidth() + in.left + in.right;
        }

        public int getDecoratedMeasuredHeight(View child) {
            Rect in = insets(child);
            return child.getMeasuredHeight() + in.top + in.bottom;
        }

        public void layoutDecorated(View child, int left, int top, int right, int bottom) {
            Rect in = insets(child);
            child.layout(left + in.left, top + in.top, right - in.right, bottom - in.bottom);
        }

        public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            layoutDecorated(child, left + lp.leftMargin, top + lp.topMargin, right - lp.rightMargin, bottom - lp.bottomMargin);
        }

        public int getDecoratedLeft(View child) {
            return child.getLeft() - insets(child).left;
        }

        public int getDecoratedTop(View child) {
            return child.getTop() - insets(child).top;
        }

        public int getDecoratedRight(View child) {
            return child.getRight() + insets(child).right;
        }

        public int getDecoratedBottom(View child) {
            return child.getBottom() + insets(child).bottom;
        }

        public void offsetChildrenVertical(int dy) {
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).offsetTopAndBottom(dy);
        }

        public void offsetChildrenHorizontal(int dx) {
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).offsetLeftAndRight(dx);
        }
    }
}
