// Stand-in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout): the last child (surface) slides left to show the first child (bottom) at the right edge.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    public enum ShowMode {
        LayDown, PullOut
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private ShowMode showMode = ShowMode.PullOut;
    private boolean open;
    private float downX, downY;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(ShowMode mode) {
        // The mode is stored but place ignores it: the bottom always slides in with the surface as
        // in PullOut, while the library's LayDown keeps the bottom still beneath.
        showMode = mode;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener l) {
        listeners.add(l);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    /**
     * Jumps open at once between the two listener calls; the library slides the surface with an
     * animation.
     */
    public void open() {
        if (open) return;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onStartOpen(this);
        setOpen(true);
        for (SwipeListener l : new ArrayList<>(listeners)) l.onOpen(this);
    }

    public void close() {
        if (!open) return;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onStartClose(this);
        setOpen(false);
        for (SwipeListener l : new ArrayList<>(listeners)) l.onClose(this);
    }

    /** Sets the state with no listener call (used when a recycled row is bound again). */
    public void setOpen(boolean open) {
        this.open = open;
        place();
    }

    private void place() {
        View surface = getSurfaceView(), bottom = getBottomView();
        if (bottom == null) return;
        int w = bottom.getWidth();
        surface.setTranslationX(open ? -w : 0);
        bottom.setTranslationX(open ? 0 : w);
        for (SwipeListener l : new ArrayList<>(listeners)) l.onUpdate(this, (int) surface.getTranslationX(), 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View b = getBottomView();
        if (b == null) return;
        int w = right - left;
        b.layout(w - b.getMeasuredWidth(), b.getTop(), w, b.getBottom());
        place();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            return dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return getBottomView() != null;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            for (SwipeListener l : new ArrayList<>(listeners)) l.onHandRelease(this, dx, 0);
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dx < -slop) open();
            else if (dx > slop) close();
        }
        return true;
    }
}
