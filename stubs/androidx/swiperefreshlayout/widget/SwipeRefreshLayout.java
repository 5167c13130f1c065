// Stand-in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout: wraps one scrolling child and calls its listener when the user pulls down at the top.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    public static final int LARGE = 0;
    public static final int DEFAULT = 1;

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private int mTotalDragDistance;
    private final int mTouchSlop;
    private float mInitialDownY;
    private boolean mBeingDragged;
    private int[] mColors;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTotalDragDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Only the flag changes: no progress indicator is shown or animated, unlike the library, which
     * shows or hides its spinner here.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * The colors are stored but never drawn, because this stub has no refresh indicator.
     */
    public void setColorSchemeColors(int... colors) {
        mColors = colors;
    }

    public boolean canChildScrollUp() {
        View target = getChildCount() > 0 ? getChildAt(0) : null;
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mInitialDownY > mTouchSlop) mBeingDragged = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mInitialDownY > mTouchSlop) mBeingDragged = true;
                return true;
            case MotionEvent.ACTION_UP:
                boolean pulled = mBeingDragged && ev.getY() - mInitialDownY > mTouchSlop + mTotalDragDistance;
                mBeingDragged = false;
                if (pulled) {
                    mRefreshing = true;
                    if (mListener != null) mListener.onRefresh();
                }
                return false;
            default:
                mBeingDragged = false;
                return false;
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
