// Stand-in for com.google.android.material.snackbar.Snackbar: a short message bar shown at the bottom of the window's content, removed after its duration.
package com.google.android.material.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup mParent;
    private final SnackbarLayout mView;
    private final TextView mMessage;
    private Button mAction;
    private int mDuration;
    private final Runnable mHide = this::dismiss;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        mParent = parent;
        Context context = parent.getContext();
        mView = new SnackbarLayout(context);
        mView.setBackgroundColor(0xFF323232);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mView.setPadding(pad, pad, pad, pad);
        mMessage = new TextView(context);
        mMessage.setTextColor(0xFFFFFFFF);
        mMessage.setText(text);
        mView.addView(mMessage, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mDuration = duration;
    }

    /**
     * Only FrameLayouts are considered here, while Material's Snackbar stops at the first
     * CoordinatorLayout.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) return (ViewGroup) view;
                fallback = (ViewGroup) view;
            }
            Object parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        return new Snackbar(parent, text, duration);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    public Snackbar setText(CharSequence message) {
        mMessage.setText(message);
        return this;
    }

    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        if (mAction == null) {
            mAction = new Button(mView.getContext());
            mView.addView(mAction, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mAction.setText(text);
        mAction.setOnClickListener(v -> {
            // A null listener still leaves the button shown, while Material hides the action when
            // the listener is null or the text empty.
            if (listener != null) listener.onClick(v);
            dismiss();
        });
        return this;
    }

    public Snackbar setDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public View getView() {
        return mView;
    }

    public boolean isShown() {
        return mView.getParent() != null;
    }

    /**
     * Shows at once with no shared queue, so several bars can be on screen together, while
     * Material's Snackbar shows one at a time.
     */
    public void show() {
        if (mView.getParent() == null) {
            ViewGroup.LayoutParams lp = mView.getLayoutParams();
            if (lp == null) lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            mParent.addView(mView, lp);
        }
        mView.removeCallbacks(mHide);
        if (mDuration != LENGTH_INDEFINITE) mView.postDelayed(mHide, mDuration == LENGTH_SHORT ? 1500 : mDuration == LENGTH_LONG ? 2750 : mDuration);
    }

    /**
     * Removes the view at once, without Material's exit animation.
     */
    public void dismiss() {
        mView.removeCallbacks(mHide);
        if (mView.getParent() != null) mParent.removeView(mView);
    }

    public static class SnackbarLayout extends LinearLayout {
        public SnackbarLayout(Context context) {
            this(context, null);
        }

        public SnackbarLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
        }
    }
}
