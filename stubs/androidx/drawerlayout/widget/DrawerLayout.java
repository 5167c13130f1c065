// Stand-in for androidx.drawerlayout.widget.DrawerLayout: a content view with drawers at its left/right edges that open and close (by call or by dragging) and tell their listeners.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Being a FrameLayout, it accepts any measure spec, does not cap drawer width and does not reject
 * two drawers on one edge; the library throws for a non-exact spec and for a second drawer on an
 * edge, keeps a margin beside each drawer, and draws a scrim over the content.
 */
public class DrawerLayout extends FrameLayout {
    public static final int STATE_IDLE = 0, STATE_DRAGGING = 1, STATE_SETTLING = 2;
    public static final int LOCK_MODE_UNLOCKED = 0, LOCK_MODE_LOCKED_CLOSED = 1, LOCK_MODE_LOCKED_OPEN = 2, LOCK_MODE_UNDEFINED = 3;

    private final ViewDragCallback mLeftCallback = new ViewDragCallback(Gravity.LEFT);
    private final ViewDragCallback mRightCallback = new ViewDragCallback(Gravity.RIGHT);
    private final ViewDragHelper mLeftDragger;
    private final ViewDragHelper mRightDragger;
    private final ArrayList<DrawerListener> mListeners = new ArrayList<>();
    private final WeakHashMap<View, Float> mOnScreen = new WeakHashMap<>();
    private int mLockMode = LOCK_MODE_UNLOCKED;
    private int mDrawerState = STATE_IDLE;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftDragger = ViewDragHelper.create(this, 1.0f, mLeftCallback);
        mLeftDragger.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        mRightDragger = ViewDragHelper.create(this, 1.0f, mRightCallback);
        mRightDragger.setEdgeTrackingEnabled(ViewDragHelper.EDGE_RIGHT);
    }

    private int absGravity(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    int drawerGravity(View child) {
        int g = ((LayoutParams) child.getLayoutParams()).gravity;
        if (g == -1) return 0;
        int abs = absGravity(g);
        return abs == Gravity.LEFT || abs == Gravity.RIGHT ? abs : 0;
    }

    boolean isDrawerView(View child) {
        return drawerGravity(child) != 0;
    }

    View findDrawerWithGravity(int gravity) {
        int abs = absGravity(gravity);
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (drawerGravity(c) == abs) return c;
        }
        return null;
    }

    private float onScreen(View drawer) {
        Float f = mOnScreen.get(drawer);
        return f == null ? 0f : f;
    }

    void setOnScreen(View drawer, float offset) {
        if (offset == onScreen(drawer)) return;
        mOnScreen.put(drawer, offset);
        drawer.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        for (DrawerListener l : new ArrayList<>(mListeners)) l.onDrawerSlide(drawer, offset);
    }

    private void setState(int state) {
        if (state == mDrawerState) return;
        mDrawerState = state;
        for (DrawerListener l : new ArrayList<>(mListeners)) l.onDrawerStateChanged(state);
    }

    /**
     * Jumps straight to fully open or closed, passing through STATE_SETTLING at once with no
     * animation, whereas the library slides the drawer over time and reports it open or closed
     * when it settles.
     */
    private void moveTo(View drawer, boolean open) {
        boolean wasOpen = onScreen(drawer) == 1f;
        setState(STATE_SETTLING);
        setOnScreen(drawer, open ? 1f : 0f);
        requestLayout();
        setState(STATE_IDLE);
        if (open && !wasOpen) {
            for (DrawerListener l : new ArrayList<>(mListeners)) l.onDrawerOpened(drawer);
        } else if (!open && wasOpen) {
            for (DrawerListener l : new ArrayList<>(mListeners)) l.onDrawerClosed(drawer);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) if (isDrawerView(getChildAt(i))) getChildAt(i).setVisibility(INVISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int g = drawerGravity(c);
            if (g == 0) continue;
            int w = c.getMeasuredWidth(), shown = (int) (w * onScreen(c));
            c.offsetLeftAndRight(g == Gravity.LEFT ? shown - w : w - shown);
        }
    }

    public void openDrawer(int gravity) {
        openDrawer(gravity, true);
    }

    /**
     * The animate flag is ignored; the drawer always jumps.
     */
    public void openDrawer(int gravity, boolean animate) {
        View drawer = findDrawerWithGravity(gravity);
        if (drawer == null) throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        moveTo(drawer, true);
    }

    public void openDrawer(View drawerView) {
        moveTo(drawerView, true);
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (isDrawerView(c) && onScreen(c) > 0) moveTo(c, false);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        return drawer != null && isDrawerOpen(drawer);
    }

    public boolean isDrawerOpen(View drawer) {
        return onScreen(drawer) == 1f;
    }

    public void setDrawerLockMode(int lockMode) {
        mLockMode = lockMode;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (!isDrawerView(c)) continue;
            if (lockMode == LOCK_MODE_LOCKED_OPEN) moveTo(c, true);
            else if (lockMode == LOCK_MODE_LOCKED_CLOSED) moveTo(c, false);
        }
    }

    public void addDrawerListener(DrawerListener listener) {
        if (listener != null) mListeners.add(listener);
    }

    private View openDrawerView() {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (isDrawerView(c) && onScreen(c) > 0) return c;
        }
        return null;
    }

    private float mDownX, mDownY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean l = mLeftDragger.shouldInterceptTouchEvent(ev);
        boolean r = mRightDragger.shouldInterceptTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            View open = openDrawerView();
            if (open != null && (mDownX < open.getLeft() || mDownX > open.getRight())) return true;
        }
        return l || r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mLeftDragger.processTouchEvent(ev);
        mRightDragger.processTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            View open = openDrawerView();
            if (open != null && mLeftDragger.getViewDragState() == ViewDragHelper.STATE_IDLE && mRightDragger.getViewDragState() == ViewDragHelper.STATE_IDLE
                    && (ev.getX() < open.getLeft() || ev.getX() > open.getRight()) && mLockMode != LOCK_MODE_LOCKED_OPEN) {
                moveTo(open, false);
            }
        }
        return true;
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {
        private final int mAbsGravity;
        /**
         * Does nothing, so touching an edge without dragging never peeks the drawer, unlike the
         * library.
         */
        private Runnable mPeekRunnable = () -> {
        };

        ViewDragCallback(int gravity) {
            mAbsGravity = gravity;
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return drawerGravity(child) == mAbsGravity && mLockMode == LOCK_MODE_UNLOCKED;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            View drawer = findDrawerWithGravity(mAbsGravity);
            if (drawer != null && mLockMode == LOCK_MODE_UNLOCKED) {
                drawer.setVisibility(VISIBLE);
                (mAbsGravity == Gravity.LEFT ? mLeftDragger : mRightDragger).captureChildView(drawer, pointerId);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            setState(state);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int w = Math.max(1, changedView.getWidth());
            float offset = mAbsGravity == Gravity.LEFT ? (float) (w + left) / w : (float) (getWidth() - left) / w;
            setOnScreen(changedView, Math.max(0f, Math.min(1f, offset)));
            changedView.setVisibility(VISIBLE);
        }

        /**
         * Velocity is ignored and only the half-way point decides; the library also opens or
         * closes on the direction of a fling.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            moveTo(releasedChild, onScreen(releasedChild) > 0.5f);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int w = child.getWidth();
            if (mAbsGravity == Gravity.LEFT) return Math.max(-w, Math.min(left, 0));
            return Math.max(getWidth() - w, Math.min(left, getWidth()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }
    }

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    public abstract static class SimpleDrawerListener implements DrawerListener {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    }
}
