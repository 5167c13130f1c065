/*
 * Shows short on-screen messages, either as plain system toasts or with the custom layout_toast
 * view. Most methods return early on empty content. The custom variants inflate a layout, put the
 * text in tv_toast_content, and keep the Toast in a public static field. The next call through the
 * same field cancels the previous toast first, so each field has at most one toast showing. The
 * field toast is shared by the bottom, top and cancellable variants, and cancleToast clears it. In
 * the custom variants, exceptions are printed and not rethrown.
 */
package com.synetec.android.common.utils.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.common.R;

/**
 * Toast，自定义吐司
 */
public class MyToastUtils {
    /**
     * Each static field holds the last toast shown by one family of methods, so a later call can
     * cancel it.
     */
    public static Toast centerToast;
    public static Toast centerLongToast;
    /**
     * Shared by toastBottomView, toastTopView, toastForCancleLong and toastForCancleShort, so any
     * of them replaces the others' reference; cancleToast cancels whatever is stored here.
     */
    public static Toast toast;
    public static Toast customeCenterToast;
    /**
     * The private constructor keeps the class from being instantiated; every member is static.
     */
    private MyToastUtils() {
    }

    public static void toast(Context context, String content){
        //如果内容为空，直接返回
        if(TextUtils.isEmpty(content)){
            return;
        }
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast居中对齐2秒。
     * @param context
     * @param content
     */
    public static void toastCenter(Context context, String content){
        try {
            // Cancelling happens before the empty check, so calling with empty content still
            // dismisses the current centered toast without showing a new one.
            if(centerToast != null){
                centerToast.cancel();
                centerToast = null;
            }
            //如果内容为空，直接返回
            if(TextUtils.isEmpty(content)){
                return;
            }

            View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
            TextView tv_toast_content = (TextView) view.findViewById(R.id.tv_toast_content);
            MyTextUtils.setText(tv_toast_content,content);

            // Built with new Toast plus setView instead of makeText, because the text lives in the
            // inflated custom layout.
            centerToast = new Toast(context);
            centerToast.setView(view);
            // CENTER with zero offsets places the toast in the middle of the screen.
            centerToast.setGravity(Gravity.CENTER,0,0);
            centerToast.setDuration(Toast.LENGTH_SHORT);
            centerToast.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Toast居中对齐3.5秒。
     * @param context
     * @param content
     */
    public static void toastOnCenterLong(Context context, String content){
        try {
            // Same cancel-then-check order as toastCenter, but only on centerLongToast, so short
            // and long centered toasts can overlap.
            if(centerLongToast != null){
                centerLongToast.cancel();
                centerLongToast = null;
            }

            //如果内容为空，直接返回
            if(TextUtils.isEmpty(content)){
                return;
            }

            View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
            TextView tv_toast_content = (TextView) view.findViewById(R.id.tv_toast_content);
            MyTextUtils.setText(tv_toast_content,content);

            centerLongToast = new Toast(context);
            centerLongToast.setView(view);
            centerLongToast.setGravity(Gravity.CENTER,0,0);
            centerLongToast.setDuration(Toast.LENGTH_LONG);
            centerLongToast.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Toast底部对齐。
     * @param context
     * @param content
     */
    public static void toastBottomView(Context context, String content){
        try {
            if(toast != null){
                toast.cancel();
                toast = null;
            }

            //如果内容为空，直接返回
            if(TextUtils.isEmpty(content)){
                return;
            }

            View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
            TextView tv_toast_content = (TextView) view.findViewById(R.id.tv_toast_content);
            MyTextUtils.setText(tv_toast_content,content);

            toast = new Toast(context);
            toast.setView(view);
            // Toast offsets are in pixels, so this sits 210 px above the bottom edge whatever the
            // screen density.
            toast.setGravity(Gravity.BOTTOM,0,210);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Toast顶部对齐。
     * @param context
     * @param content
     */
    public static void toastTopView(Context context, String content){
        try {
            // Shares the toast field with toastBottomView, so a top toast replaces any bottom
            // toast and the reverse.
            if(toast != null){
                toast.cancel();
                toast = null;
            }

            //如果内容为空，直接返回
            if(TextUtils.isEmpty(content)){
                return;
            }

            View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
            TextView tv_toast_content = (TextView) view.findViewById(R.id.tv_toast_content);
            MyTextUtils.setText(tv_toast_content,content);

            toast = new Toast(context);
            toast.setView(view);
            // Placed 70 px below the top edge.
            toast.setGravity(Gravity.TOP,0,70);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void toastTop(Context context, String content){
        //如果内容为空，直接返回
        if(TextUtils.isEmpty(content)){
            return;
        }

        // The cast requires context to be an Activity. The y offset is a quarter of the screen
        // height: for example, 1920 px gives 480 px down from the top.
        int heightPixels = MyScreenUtils.getScreenHeightMetrics((Activity) context);
        heightPixels/=4;
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, heightPixels);
        toast.show();
    }

    public static void toastLong(Context context, String content){
        //如果内容为空，直接返回
        if(TextUtils.isEmpty(content)){
            return;
        }
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    //把toast设置成全局变量的方式，便于后面取消
    public static void toastForCancleLong(Context context, String content){
        //如果内容为空，直接返回
        if(TextUtils.isEmpty(content)){
            return;
        }
        // Stores the toast without cancelling the previous one, so only the newest reference can
        // later be cancelled.
        toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void cancleToast() {
        // Cancels whichever toast was last stored in the shared field by any of its four users,
        // then clears the reference.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    //把toast设置成全局变量的方式，便于后面取消
    public static void toastForCancleShort(Context context, String content){
        //如果内容为空，直接返回
        if(TextUtils.isEmpty(content)){
            return;
        }
        toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 自定义吐丝，用于操作成功后的提示。Toast居中显示
     * @param context 上下文
     * @param time 显示时间，1为长时间，其他为短时间
     * @param contentTips 展示的内容
     */
    public static void toastCenterForSuccessTips(Context context, int time, String contentTips){
        try {
            // There is no empty-content check in this method, so a toast is built and shown for
            // any contentTips value.
            if(customeCenterToast != null){
                customeCenterToast.cancel();
                customeCenterToast = null;
            }

            View view = LayoutInflater.from(context).inflate(R.layout.layout_toast_by_custom_view, null);
            TextView tv_toast_content = (TextView) view.findViewById(R.id.tv_toast_content);
            MyTextUtils.setText(tv_toast_content,contentTips);

            customeCenterToast = new Toast(context);
            customeCenterToast.setView(view);
            customeCenterToast.setGravity(Gravity.CENTER,0,0);
            // Only 1 selects the long duration; for example, 0 or 2 both give LENGTH_SHORT.
            if(time == 1){
                customeCenterToast.setDuration(Toast.LENGTH_LONG);
            }else{
                customeCenterToast.setDuration(Toast.LENGTH_SHORT);
            }

            customeCenterToast.show();
        } catch (Exception e) {
            // On failure, any toast already created is cancelled so a half-configured one does not
            // stay on screen.
            if(customeCenterToast != null){
                customeCenterToast.cancel();
            }
            e.printStackTrace();
        }
    }
}
