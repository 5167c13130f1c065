/*
 * Keyboard visibility helper for activities.
 */
package com.synetec.android.common.utils;

import android.app.Activity;
import android.graphics.Rect;

/**
 * 描述：输入框、软键盘辅助
 */
public class EditextCommUtils {

    /**
     * 软键盘是否显示：可见区域底部高于屏幕底部（去掉导航栏）即为键盘占据
     */
    public static boolean isSoftShowing(Activity activity) {
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as shown when the visible frame ends above two thirds of the decor
        // height: with a 2400px decor the threshold is 2400*2/3 = 1600, so a visible bottom of
        // 1500 returns true.
        return screenHeight * 2 / 3 > rect.bottom;
    }
}
