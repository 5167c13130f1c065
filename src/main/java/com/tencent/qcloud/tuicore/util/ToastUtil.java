/*
 * Shows toasts from any thread by posting them to a handler on the main looper, with the
 * application context from TUIConfig.
 */
package com.tencent.qcloud.tuicore.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.TUIConfig;

/**
 * 主线程吐司
 */
public class ToastUtil {

    /**
     * Bound to the main looper, so the Toast is built and shown on the UI thread whichever thread
     * calls in.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void toastLongMessage(String message) {
        toast(message, Toast.LENGTH_LONG);
    }

    public static void toastShortMessage(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    private static void toast(String message, int duration) {
        // The context is read when the posted task runs, so TUIConfig must be set by then. The
        // message and duration are captured at call time.
        handler.post(() -> Toast.makeText(TUIConfig.getAppContext(), message, duration).show());
    }
}
