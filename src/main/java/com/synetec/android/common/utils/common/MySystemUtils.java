/*
 * Debounces taps with two shared static timestamps, one per interval, and copies text to the
 * clipboard before showing a toast.
 */
package com.synetec.android.common.utils.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 系统相关：防重复点击、剪贴板
 */
public class MySystemUtils {
    private static long lastClickTime;
    private static long lastSmallClickTime;

    private MySystemUtils() {
    }

    /**
     * 1秒内重复点击返回 true
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // The timestamp updates even on a fast tap, so taps 900ms apart keep returning true; the
        // first call returns false because the stored time starts at 0.
        boolean fast = time - lastClickTime < 1000;
        lastClickTime = time;
        return fast;
    }

    /**
     * 500毫秒内重复点击返回 true
     */
    public static boolean isSmallFastClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastSmallClickTime < 500;
        lastSmallClickTime = time;
        return fast;
    }

    /**
     * 复制内容到剪贴板并提示
     */
    public static void setClipboardManager(Context context, String content, String tips) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // newPlainText labels the clip text; tips is then shown through MyToastUtils.
        cm.setPrimaryClip(ClipData.newPlainText("text", content));
        MyToastUtils.toastCenter(context, tips);
    }
}
