/*
 * Screen size helpers: dp conversion, and sizes read from resources, from the default display,
 * from real metrics that include system bars, and from the content view. System bar heights come
 * from framework dimensions. Values from different sources can differ, and navigation bar
 * detection relies on that by comparing the real size with the usable size.
 */
package com.synetec.android.common.utils.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸相关
 */
public class MyScreenUtils {

    private MyScreenUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to nearest: at density 2.75, 10dp is 27.5, plus 0.5 is 28.0, truncated
        // to 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics gives the size available to the app, which can be smaller than the
        // getRealMetrics size used by getMetricsFull.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeightMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 含状态栏、导航栏的整屏尺寸
     */
    public static DisplayMetrics getMetricsFull(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the areas taken by the status and navigation bars.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static int getContentViewWidth(Activity activity) {
        // This is 0 until the content view has been laid out.
        return activity.findViewById(android.R.id.content).getWidth();
    }

    public static int getContentViewHeight(Activity activity) {
        return activity.findViewById(android.R.id.content).getHeight();
    }

    public static int getStatusBarHeight(Context context) {
        return getDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimen(context, "navigation_bar_height");
    }

    private static int getDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // A missing resource gives id 0 and a height of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 整屏高度大于可用高度时有导航栏
     */
    public static boolean hasNavigationBar(Activity activity) {
        DisplayMetrics full = getMetricsFull(activity);
        // Width is compared too, for a navigation bar on the side in landscape.
        return full.heightPixels > getScreenHeightMetrics(activity) || full.widthPixels > getScreenWidthMetrics(activity);
    }
}
