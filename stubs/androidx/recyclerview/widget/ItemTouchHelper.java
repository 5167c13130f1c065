// Stand-in for androidx.recyclerview.widget.ItemTouchHelper: drag (long press or startDrag) and swipe of a RecyclerView's items, reported to its Callback.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper extends RecyclerView.ItemDecoration {
    public static final int UP = 1, DOWN = 2, LEFT = 4, RIGHT = 8, START = 16, END = 32;
    public static final int ACTION_STATE_IDLE = 0, ACTION_STATE_SWIPE = 1, ACTION_STATE_DRAG = 2;

    final Callback mCallback;
    RecyclerView mRecyclerView;
    RecyclerView.ViewHolder mSelected;
    int mActionState;
    float mInitX, mInitY, mDx, mDy;
    private GestureDetector mGestureDetector;

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) return;
        if (mRecyclerView != null) {
            mRecyclerView.removeItemDecoration(this);
            mRecyclerView.removeOnItemTouchListener(mListener);
        }
        mRecyclerView = recyclerView;
        if (recyclerView == null) return;
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(mListener);
        mGestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                RecyclerView.ViewHolder vh = child == null ? null : mRecyclerView.getChildViewHolder(child);
                if (vh != null && mCallback.isLongPressDragEnabled()) startDrag(vh);
            }
        });
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if ((flags(viewHolder) >> (ACTION_STATE_DRAG * 8) & 0xff) != 0) select(viewHolder, ACTION_STATE_DRAG);
    }

    public void startSwipe(RecyclerView.ViewHolder viewHolder) {
        if ((flags(viewHolder) >> (ACTION_STATE_SWIPE * 8) & 0xff) != 0) select(viewHolder, ACTION_STATE_SWIPE);
    }

    private int flags(RecyclerView.ViewHolder vh) {
        return mRecyclerView == null ? 0 : mCallback.getMovementFlags(mRecyclerView, vh);
    }

    void select(RecyclerView.ViewHolder vh, int actionState) {
        if (mSelected != null && vh != mSelected) {
            mCallback.clearView(mRecyclerView, mSelected);
        }
        mSelected = vh;
        mActionState = vh == null ? ACTION_STATE_IDLE : actionState;
        mDx = mDy = 0;
        if (mRecyclerView != null) {
            if (mRecyclerView.getParent() != null) mRecyclerView.getParent().requestDisallowInterceptTouchEvent(vh != null);
            mRecyclerView.invalidate();
        }
        mCallback.onSelectedChanged(vh, mActionState);
    }

    private void finish() {
        RecyclerView.ViewHolder vh = mSelected;
        if (vh == null) return;
        // A swipe is judged by distance alone (more than the item width times getSwipeThreshold),
        // and onSwiped follows at once. The library also accepts a fling faster than the swipe
        // escape velocity and animates the item out before calling onSwiped.
        if (mActionState == ACTION_STATE_SWIPE && Math.abs(mDx) > vh.itemView.getWidth() * mCallback.getSwipeThreshold(vh)) {
            int swipe = flags(vh) >> (ACTION_STATE_SWIPE * 8) & 0xff;
            int dir = mDx > 0 ? ((swipe & RIGHT) != 0 ? RIGHT : END) : ((swipe & LEFT) != 0 ? LEFT : START);
            mSelected = null;
            mCallback.clearView(mRecyclerView, vh);
            mCallback.onSwiped(vh, dir);
        } else {
            mSelected = null;
            mCallback.clearView(mRecyclerView, vh);
        }
        mActionState = ACTION_STATE_IDLE;
        mCallback.onSelectedChanged(null, ACTION_STATE_IDLE);
        mRecyclerView.invalidate();
    }

    private void moveIfNeeded() {
        View v = mSelected.itemView;
        float cx = v.getLeft() + mDx + v.getWidth() / 2f, cy = v.getTop() + mDy + v.getHeight() / 2f;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View c = mRecyclerView.getChildAt(i);
            // The target is the first other child that contains the dragged item's centre, and
            // after a successful onMove the selection passes to the target's holder. The library
            // picks among overlapping children with chooseDropTarget, keeps dragging the same
            // holder, calls onMoved and auto-scrolls near the edges.
            if (c == v || cx < c.getLeft() || cx > c.getRight() || cy < c.getTop() || cy > c.getBottom()) continue;
            RecyclerView.ViewHolder target = mRecyclerView.getChildViewHolder(c);
            if (target != null && mCallback.canDropOver(mRecyclerView, mSelected, target) && mCallback.onMove(mRecyclerView, mSelected, target)) {
                mInitX += c.getLeft() - v.getLeft();
                mInitY += c.getTop() - v.getTop();
                mDx -= c.getLeft() - v.getLeft();
                mDy -= c.getTop() - v.getTop();
                v.setTranslationX(0);
                v.setTranslationY(0);
                mSelected = target;
            }
            return;
        }
    }

    private final RecyclerView.OnItemTouchListener mListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            mGestureDetector.onTouchEvent(e);
            int a = e.getActionMasked();
            if (a == MotionEvent.ACTION_DOWN) {
                mInitX = e.getX();
                mInitY = e.getY();
            } else if (a == MotionEvent.ACTION_MOVE && mSelected == null && mCallback.isItemViewSwipeEnabled()) {
                float dx = e.getX() - mInitX, dy = e.getY() - mInitY;
                int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                // Only horizontal movement starts a swipe, and any swipe flag allows it in either
                // direction. The library also swipes vertically, and only towards a direction the
                // flags allow.
                if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy)) {
                    View child = rv.findChildViewUnder(mInitX, mInitY);
                    RecyclerView.ViewHolder vh = child == null ? null : rv.getChildViewHolder(child);
                    if (vh != null) startSwipe(vh);
                }
            } else if ((a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) && mSelected != null) {
                finish();
                return false;
            }
            return mSelected != null;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            mGestureDetector.onTouchEvent(e);
            if (mSelected == null) return;
            int a = e.getActionMasked();
            if (a == MotionEvent.ACTION_MOVE) {
                mDx = e.getX() - mInitX;
                mDy = e.getY() - mInitY;
                if (mActionState == ACTION_STATE_DRAG) moveIfNeeded();
                rv.invalidate();
            } else if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) {
                finish();
            }
        }

        // Ignored here. The library cancels the current drag or swipe when a child disallows
        // interception.
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mSelected != null) mCallback.onChildDraw(c, parent, mSelected, mDx, mDy, mActionState, true);
    }

    public abstract static class Callback {
        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * 8);
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags) | makeFlag(ACTION_STATE_SWIPE, swipeFlags) | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return true;
        }

        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0);
            viewHolder.itemView.setTranslationY(0);
        }

        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }
    }
}
