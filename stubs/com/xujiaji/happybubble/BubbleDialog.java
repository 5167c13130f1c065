// Stand-in for com.xujiaji.happybubble.BubbleDialog: a dialog that shows its content just below the view that was tapped.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {
    private View clickedView;
    private boolean calBar;
    private int offsetY;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public BubbleDialog addContentView(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        setContentView(view);
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    /** Whether the status bar is taken off the anchor's screen position. */
    public BubbleDialog calBar(boolean cal) {
        calBar = cal;
        return this;
    }

    public BubbleDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.dimAmount = 0;
            if (clickedView != null) {
                int[] loc = new int[2];
                clickedView.getLocationOnScreen(loc);
                int bar = 0;
                if (calBar) {
                    int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (id > 0) bar = getContext().getResources().getDimensionPixelSize(id);
                }
                lp.x = loc[0];
                // The dialog is always placed below the anchor, left edges aligned, and shows the
                // content bare; the library's BubbleDialog draws a bubble with an arrow around the
                // content and can place it on other sides of the view.
                lp.y = loc[1] + clickedView.getHeight() + offsetY - bar;
            }
            window.setAttributes(lp);
        }
        super.show();
    }
}
