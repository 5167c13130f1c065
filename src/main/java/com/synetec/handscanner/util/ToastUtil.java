/*
 * Shows toasts. Most variants reuse one shared Toast, so a new message replaces the visible one
 * instead of queuing, and they differ only in duration and position. The resource-id versions and
 * superToast build a fresh toast each time. showToast(String) keeps its own toast on the
 * application context and cancels it when a new call comes within five seconds.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.synetec.handscanner.AppContext;

public class ToastUtil {

    /**
     * mToast is created from the first caller's context and is only updated after that. t and
     * beforeTime are used only by showToast(String).
     */
    private static Toast mToast, t;
    private static long beforeTime;

    public static void showToastBottom(Context context, String msg, int type) {
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, type);
        } else {
            mToast.setText(msg);
            mToast.setDuration(type);
        }
        // The toast is raised 210 pixels above the bottom edge.
        mToast.setGravity(Gravity.BOTTOM, 0, 210);
        mToast.show();
    }

    public static void showmToast(Context context, String msg, int type) {
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, type);
        } else {
            mToast.setText(msg);
            mToast.setDuration(type);
        }
        mToast.show();
    }

    public static void showmToast(Context context, String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_LONG);

        }
        mToast.show();
    }

    public static void showToast(Context context, String msg) {
        // An empty message shows nothing and leaves the shared toast as it is.
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);

        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public static void showToast(Context context, int resId) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(Context context, int resId, int type) {
        Toast toast = Toast.makeText(context, resId, type);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void superToast(Context context, String msg) {
        // A new long toast in the middle of the screen, so it is not replaced by the shared one.
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(String str) {
        // Within 5000 ms of the last call, the previous toast is cancelled first so only the
        // newest one shows. After that, the old toast is left to expire on its own.
        if ((System.currentTimeMillis() - beforeTime) < 5000) {
            if (t != null) {
                t.cancel();
            }
        }
        t = Toast.makeText(AppContext.getInstance(), str,
                Toast.LENGTH_SHORT);
        t.show();
        beforeTime = System.currentTimeMillis();
    }


    public void initToast(View view) {
    }
}
