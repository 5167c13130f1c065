// Stand-in for androidx.customview.widget.ViewDragHelper: lets a parent drag one child horizontally or vertically within limits its Callback sets.
package androidx.customview.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Drags follow only the first pointer and never animate: there is no settle or slide-to call, so
 * the state never becomes STATE_SETTLING, unlike the library.
 */
public class ViewDragHelper {
    public static final int STATE_IDLE = 0, STATE_DRAGGING = 1, STATE_SETTLING = 2;
    public static final int EDGE_LEFT = 1, EDGE_RIGHT = 2, EDGE_TOP = 4, EDGE_BOTTOM = 8, EDGE_ALL = 15;

    private final ViewGroup mParentView;
    private final Callback mCallback;
    private int mEdgeSize;
    private int mTouchSlop;
    private int mTrackingEdges;
    private int mDragState = STATE_IDLE;
    private View mCapturedView;
    private float mInitialX, mInitialY, mLastX, mLastY;
    private int mInitialEdges;
    private VelocityTracker mVelocityTracker;

    public static ViewDragHelper create(ViewGroup forParent, float sensitivity, Callback cb) {
        ViewDragHelper helper = new ViewDragHelper(forParent.getContext(), forParent, cb);
        helper.mTouchSlop = (int) (helper.mTouchSlop * (1 / sensitivity));
        return helper;
    }

    private ViewDragHelper(Context context, ViewGroup forParent, Callback cb) {
        mParentView = forParent;
        mCallback = cb;
        mEdgeSize = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mTrackingEdges = edgeFlags;
    }

    public int getViewDragState() {
        return mDragState;
    }

    /**
     * Any view is accepted, whereas the library throws unless it is a child of the parent view.
     */
    public void captureChildView(View childView, int activePointerId) {
        mCapturedView = childView;
        mCallback.onViewCaptured(childView, activePointerId);
        setDragState(STATE_DRAGGING);
    }

    private void setDragState(int state) {
        if (mDragState != state) {
            mDragState = state;
            mCallback.onViewDragStateChanged(state);
            if (state == STATE_IDLE) mCapturedView = null;
        }
    }

    public void cancel() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int edgesTouched(float x, float y) {
        int result = 0;
        if (x < mParentView.getLeft() + mEdgeSize) result |= EDGE_LEFT;
        if (y < mParentView.getTop() + mEdgeSize) result |= EDGE_TOP;
        if (x > mParentView.getRight() - mEdgeSize) result |= EDGE_RIGHT;
        if (y > mParentView.getBottom() - mEdgeSize) result |= EDGE_BOTTOM;
        return result;
    }

    public View findTopChildUnder(int x, int y) {
        for (int i = mParentView.getChildCount() - 1; i >= 0; i--) {
            View c = mParentView.getChildAt(i);
            if (x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()) return c;
        }
        return null;
    }

    private void track(MotionEvent ev) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
    }

    /**
     * Unlike the library, intercepting runs the whole touch handling, so a captured view is
     * already moved during the intercept pass.
     */
    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        processTouchEvent(ev);
        return mDragState == STATE_DRAGGING;
    }

    public void processTouchEvent(MotionEvent ev) {
        track(ev);
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancel();
                track(ev);
                mInitialX = mLastX = x;
                mInitialY = mLastY = y;
                mInitialEdges = edgesTouched(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragState != STATE_DRAGGING) {
                    float dx = x - mInitialX, dy = y - mInitialY;
                    if (Math.abs(dx) <= mTouchSlop && Math.abs(dy) <= mTouchSlop) break;
                    int edges = mInitialEdges & mTrackingEdges;
                    // Movement past the slop on either axis reports the edge drag; the library
                    // needs movement along that edge's own axis and also calls onEdgeTouched on
                    // the down event.
                    if (edges != 0) mCallback.onEdgeDragStarted(edges, ev.getPointerId(0));
                    if (mDragState != STATE_DRAGGING) {
                        View child = findTopChildUnder((int) mInitialX, (int) mInitialY);
                        if (child != null && mCallback.tryCaptureView(child, ev.getPointerId(0))) captureChildView(child, ev.getPointerId(0));
                    }
                    if (mDragState != STATE_DRAGGING) break;
                }
                View v = mCapturedView;
                int dx = (int) (x - mLastX), dy = (int) (y - mLastY);
                int left = dx != 0 ? mCallback.clampViewPositionHorizontal(v, v.getLeft() + dx, dx) : v.getLeft();
                int top = dy != 0 ? mCallback.clampViewPositionVertical(v, v.getTop() + dy, dy) : v.getTop();
                int mx = left - v.getLeft(), my = top - v.getTop();
                v.offsetLeftAndRight(mx);
                v.offsetTopAndBottom(my);
                if (mx != 0 || my != 0) mCallback.onViewPositionChanged(v, left, top, mx, my);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragState == STATE_DRAGGING) {
                    float xv = 0, yv = 0;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mVelocityTracker != null) {
                        // Velocities are not clamped to the platform's minimum and maximum fling
                        // speeds, unlike the library.
                        mVelocityTracker.computeCurrentVelocity(1000);
                        xv = mVelocityTracker.getXVelocity();
                        yv = mVelocityTracker.getYVelocity();
                    }
                    mCallback.onViewReleased(mCapturedView, xv, yv);
                    if (mDragState == STATE_DRAGGING) setDragState(STATE_IDLE);
                }
                cancel();
                break;
        }
    }

    public abstract static class Callback {
        public void onViewDragStateChanged(int state) {
        }

        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }

        public void onViewCaptured(View capturedChild, int activePointerId) {
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }

        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        }

        public abstract boolean tryCaptureView(View child, int pointerId);

        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }
    }
}
