/*
 * Static helpers that start activities with fixed transition animations, hide the soft keyboard,
 * open the dialer or SMS screen, and read the device brand. The Intent-taking variants call
 * setClass on the caller's Intent, replacing any component it already named. Extras can therefore
 * be put on that Intent before the call and still arrive.
 */
package com.synetec.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.synetec.common.R;

/**
 * 描述：页面跳转、键盘、电话短信等应用辅助类
 */
public class MyAppUtils {

    private MyAppUtils() {
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        startActivityDataWithIntent(activity, cls, new Intent());
    }

    public static void startActivityDataWithIntent(Activity activity, Class<?> cls, Intent intent) {
        intent.setClass(activity, cls);
        activity.startActivity(intent);
        // overridePendingTransition must come straight after startActivity to apply to this
        // transition; the enter and exit animations come from the module's resources.
        activity.overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        startActivityIntentWithDataForResult(activity, cls, new Intent(), requestCode);
    }

    public static void startActivityIntentWithDataForResult(Activity activity, Class<?> cls, Intent intent, int requestCode) {
        intent.setClass(activity, cls);
        activity.startActivityForResult(intent, requestCode);
        // Same animation pair as a plain start; the result returns to the activity's
        // onActivityResult under requestCode.
        activity.overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
    }

    public static void startActivityNoAnimation(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        // Passing 0 for both disables the enter and exit animations.
        activity.overridePendingTransition(0, 0);
    }

    public static void startActivityFromBottomOpen(Activity activity, Class<?> cls) {
        startActivityFromBottomWithIntent(activity, cls, new Intent());
    }

    public static void startActivityFromBottomWithIntent(Activity activity, Class<?> cls, Intent intent) {
        intent.setClass(activity, cls);
        activity.startActivity(intent);
        // Only an enter animation is set; 0 leaves the outgoing screen without one.
        activity.overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view the decor view supplies a window token, so the keyboard can still
        // be hidden.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideIputKeyboard(Context context) {
        // Contexts that are not an Activity are ignored.
        if (context instanceof Activity) hideSoftKeyboard((Activity) context);
    }

    /**
     * 跳转拨号界面
     */
    public static void callPhoneByACTIONDIAL(Activity activity, String phone) {
        // ACTION_DIAL only fills in the number in the dialer; the user places the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 跳转短信界面，带上内容
     */
    public static void sendShortMessage(Activity activity, String phone, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // sms_body is the extra that pre-fills the message text.
        intent.putExtra("sms_body", content);
        activity.startActivity(intent);
    }

    public static String getSystemBrand() {
        return Build.BRAND;
    }
}
