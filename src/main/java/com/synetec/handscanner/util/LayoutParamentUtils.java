/*
 * Reads display size and density from the context's resources to give screen pixels, convert dp to
 * px and look up the status bar height.
 */
package com.synetec.handscanner.util;

import android.content.Context;

/**
 * 布局尺寸工具：屏幕宽高、dp转px、状态栏高度
 */
public class LayoutParamentUtils {

    public static int getWindowParamentWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowParamentHigth(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds the result: 5 dp at density 1.5 is 7.5, which gives
        // 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 状态栏高度 */
    public static int getZhuangHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A resource id of 0 means the system dimen is absent, so 0 is returned.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
