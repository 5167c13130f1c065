/*
 * Builds an on-screen keyboard for VIN entry inside a bottom PopupWindow and reports each key
 * press through GetKeyVINRequestResult as a type code plus text. The single shared instance from
 * getInstence keeps the current popup, so each setKeyVINRequestResult call first dismisses a popup
 * that is still showing and then builds a fresh grid of buttons. Character keys send code 3 with
 * the character, the arrows send 5 and 6 with empty text, delete sends 2, and the done key closes
 * the keyboard before sending 4.
 */
package com.synetec.handscanner.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * VIN输入键盘：数字与字母(无I、O、Q)，回调类型 2删除，3输入字符，4完成，5左移，6右移
 */
public class KeyVINRequestResult {
    public interface GetKeyVINRequestResult {
        void sucess(int index, String data);
    }

    /**
     * There are 33 keys: 10 digits and 23 letters, with I, O and Q absent. In 10 columns they fill
     * three full rows plus X, Y and Z. The two arrows and the two double-width keys then take the
     * rest of row four, using nine of its ten columns.
     */
    private static final String KEYS = "1234567890ABCDEFGHJKLMNPRSTUVWXYZ";
    private static KeyVINRequestResult instance;
    /** 键盘布局 */
    public LinearLayout lr_gv;
    private PopupWindow popupWindow;

    /**
     * Creates the shared instance on the first call; later calls return the same object, so the
     * popup reference carries over between screens.
     */
    public static KeyVINRequestResult getInstence() {
        if (instance == null) {
            instance = new KeyVINRequestResult();
        }
        return instance;
    }

    public void setKeyVINRequestResult(Activity activity, int type, View parent, final GetKeyVINRequestResult result) {
        // Dismissing first keeps at most one keyboard on screen, because popupWindow is
        // overwritten further down.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        lr_gv = new LinearLayout(activity);
        lr_gv.setOrientation(LinearLayout.VERTICAL);
        lr_gv.setBackgroundColor(Color.parseColor("#D1D5DB"));
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(10);
        // Each key is one tenth of the screen width: 1080 px gives 108 px keys and 216 px for
        // delete and done.
        int width = activity.getResources().getDisplayMetrics().widthPixels / 10;
        for (int i = 0; i < KEYS.length(); i++) {
            // The character is captured separately for each key so every listener reports its own
            // character.
            final String key = String.valueOf(KEYS.charAt(i));
            grid.addView(key(activity, key, width, v -> result.sucess(3, key)));
        }
        grid.addView(key(activity, "←", width, v -> result.sucess(5, "")));
        grid.addView(key(activity, "→", width, v -> result.sucess(6, "")));
        grid.addView(key(activity, "删除", width * 2, v -> result.sucess(2, "")), wide(width * 2));
        // The keyboard is hidden and dismissed before the callback runs, so the callback sees it
        // already closed.
        grid.addView(key(activity, "完成", width * 2, v -> {
            lr_gv.setVisibility(View.GONE);
            popupWindow.dismiss();
            result.sucess(4, "");
        }), wide(width * 2));
        lr_gv.addView(grid);
        popupWindow = new PopupWindow(lr_gv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the keyboard do not close it; only the done key or a new
        // setKeyVINRequestResult call does.
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns layout params that make a key span two grid columns at an explicit pixel width.
     */
    private static GridLayout.LayoutParams wide(int width) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 2));
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }

    /**
     * Builds a button with the given label, width and listener; setAllCaps(false) keeps each label
     * exactly as given.
     */
    private static Button key(Activity activity, String text, int width, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setAllCaps(false);
        button.setOnClickListener(listener);
        button.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }
}
