/*
 * Hides the keyboard for the focused view, or focuses an EditText and asks the input method to
 * show it, optionally after a delay.
 */
package com.synetec.handscanner.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示、隐藏
 */
public class KeyBoardUtil {

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(EditText et) {
        // Made focusable first, since requestFocus does nothing on a view that cannot take focus.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        ((InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /** 界面布局完成后再弹出 */
    public static void showSoftInputDelay(final EditText et) {
        // Posted on the view's own queue, 300 ms later.
        et.postDelayed(() -> showSoftInput(et), 300);
    }
}
