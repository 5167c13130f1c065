/*
 * Sets up a shared title bar inside an Activity's layout. It finds the back button, title text,
 * right text button and right image button by fixed ids, writes the title, chooses which right
 * control to show, and attaches click handlers. setCommonTitle and setCommonIconTitle go through
 * initView, which installs a default back action that closes the screen. The other public methods
 * wire a caller's listener or toggle visibility instead. Each public method returns at once on a
 * null activity and catches any exception, logging it under the tag "qpyapp", so a layout missing
 * one of the ids leaves the bar partly set up rather than crashing. The activity's content view
 * must already be set so the ids resolve.
 */
package com.synetec.android.common.utils.common;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * title bar统一化，方便维护
 */
public class MyTitleBarUtils {

    /**
     * 已在布局上写好所有的控件(此时右边按钮是文字)
     * @param activity
     * @param titleValue title标题
     * @param rightBtnStr 设置右边按钮文字，此时右边按钮为文字
     * @param onRightClickListener 右边按钮点击事件
     */
    public static void setCommonTitle(final Activity activity,String titleValue,String rightBtnStr,View.OnClickListener onRightClickListener) {
        // Everything after the null check sits inside the try, so a missing view or failed cast
        // stops the rest of the setup but only logs. Steps already done stay applied.
        try {
            if (activity == null) {
                return;
            }

            // initView sets the title and the default back action before the right side is
            // handled, so these two parts are independent.
            initView(activity, titleValue);

            TextView tvRightBtn = (TextView) activity.findViewById(R.id.tvRightBtn);
            ImageView ivRightBtn = (ImageView) activity.findViewById(R.id.ivRightBtn);
            // The image button is hidden so only the text button shows on the right; the null
            // check allows layouts that lack the image button.
            if (ivRightBtn != null) {
                ivRightBtn.setVisibility(View.GONE);
            }

            MyTextUtils.setText(tvRightBtn,rightBtnStr);

            // With a null listener the text button keeps whatever click handler it already had.
            if (onRightClickListener != null) {
                tvRightBtn.setOnClickListener(onRightClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("qpyapp", "setCommonTitle()：" + e.toString());
        }
    }

    /**
     * 设置title和右边的按钮图标，此时右边按钮为图标
     * @param activity
     * @param titleCon   String
     * @param imgId      设置右边按钮图标，此时右边按钮为图标
     * @param onRightClickListener
     */
    public static void setCommonIconTitle(final Activity activity, String titleCon, int imgId, View.OnClickListener onRightClickListener) {
        try {
            if (activity == null) {
                return;
            }

            // Same common setup as setCommonTitle; here the text button is hidden and the image
            // button forced visible.
            initView(activity, titleCon);

            // Unlike setCommonTitle there are no null checks on these views, so a missing id
            // throws and the catch block logs it.
            activity.findViewById(R.id.tvRightBtn).setVisibility(View.GONE);
            ImageView ivRightBtn = (ImageView) activity.findViewById(R.id.ivRightBtn);
            ivRightBtn.setVisibility(View.VISIBLE);

            // -1 is the "no image" value: the image button stays visible but keeps the drawable
            // set in the layout.
            if (imgId != -1) {
                ivRightBtn.setImageResource(imgId);
            }

            if (onRightClickListener != null) {
                ivRightBtn.setOnClickListener(onRightClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("qpyapp", "setCommonIconTitle()：" + e.toString());
        }
    }

    /**
     * 公共部分的初始化
     */
    private static void initView(final Activity activity, String titleValue){
        // Assumes both views exist; a missing one throws to the calling method's catch block.
        ImageView mIvBack = (ImageView) activity.findViewById(R.id.ivBackBtn);//返回按钮
        TextView tvTitle = (TextView) activity.findViewById(R.id.tvTitlebarTitle);
        MyTextUtils.setText(tvTitle,titleValue);

        // Default back action: report RESULT_OK to the caller, apply the start_enter/start_exit
        // animations, finish, and finally pass the click to the Sensors Data auto-track helper.
        mIvBack.setOnClickListener(v -> {
            activity.setResult(Activity.RESULT_OK);//-1
            activity.overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
            activity.finish();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 已在布局上写好所有的控件
     * @param activity
     * @param titleValue title标题
     * @param rightBtnStr
     * @param onleftClickListener
     * @param onRightClickListener
     */
    public static void setTitleBarAndAllBtnClickListener(final Activity activity,String titleValue,String rightBtnStr,View.OnClickListener onleftClickListener,View.OnClickListener onRightClickListener) {
        // Here the null check sits outside the try, unlike the first two methods, but the effect
        // is the same early return.
        if (activity == null) {
            return;
        }

        try {
            ImageView mIvBack = (ImageView) activity.findViewById(R.id.ivBackBtn);//返回按钮
            TextView tvTitle = (TextView) activity.findViewById(R.id.tvTitlebarTitle);
            ImageView mIvFresh = (ImageView) activity.findViewById(R.id.ivRightBtn);
            mIvFresh.setVisibility(View.GONE);
            TextView tvRightBtn = (TextView) activity.findViewById(R.id.tvRightBtn);

            MyTextUtils.setText(tvTitle,titleValue);

            // With a null left listener the back button keeps its existing handler; no default
            // finish action is installed here.
            if (onleftClickListener != null) {
                mIvBack.setOnClickListener(onleftClickListener);
            }

            // A null or empty rightBtnStr skips both the text and the listener, so the text button
            // keeps its layout text and handler. It is not hidden.
            if (!TextUtils.isEmpty(rightBtnStr)) {
                MyTextUtils.setText(tvRightBtn,rightBtnStr);

                if (onRightClickListener != null) {
                    tvRightBtn.setOnClickListener(onRightClickListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("qpyapp", "setTitleBarAndAllBtnClickListener()：" + e.toString());
        }
    }

    /**
     * 设置title和左右按钮的点击事件，此时右边按钮为图标
     * @param activity
     * @param titleValue title标题
     * @param imgId
     * @param onleftClickListener
     * @param onRightClickListener
     */
    public static void setIconTitleBarAndAllBtnClickListener(final Activity activity,String titleValue,int imgId,View.OnClickListener onleftClickListener,View.OnClickListener onRightClickListener) {
        if (activity == null) {
            return;
        }

        try {
            ImageView mIvBack = (ImageView) activity.findViewById(R.id.ivBackBtn);//返回按钮
            TextView tvTitle = (TextView) activity.findViewById(R.id.tvTitlebarTitle);
            TextView tvRightBtn = (TextView) activity.findViewById(R.id.tvRightBtn);
            tvRightBtn.setVisibility(View.GONE);
            ImageView mIvFresh = (ImageView) activity.findViewById(R.id.ivRightBtn);

            MyTextUtils.setText(tvTitle,titleValue);

            if (onleftClickListener != null) {
                mIvBack.setOnClickListener(onleftClickListener);
            }

            // The image button is made visible even when imgId is -1, in which case it shows the
            // layout's own drawable.
            mIvFresh.setVisibility(View.VISIBLE);
            if (imgId != -1) {
                mIvFresh.setImageResource(imgId);
            }
            if (onRightClickListener != null) {
                mIvFresh.setOnClickListener(onRightClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("qpyapp", "setIconTitleBarAndAllBtnClickListener()：" + e.toString());
        }
    }

    /**
     * 用于自定义标题栏左右按钮显示
     * @param activity
     * @param titleContent
     * @param isOwnBackDefined 是否显示返回按钮，显示时点击返回关闭当前界面
     * @param isOwnRightDefined 是否显示右边的文字按钮
     * @param rightValue 右边的事件为TextView的文字
     * @param rightClickListener
     */
    public static void setTitleBarAndHideButton(final Activity activity,String titleContent,boolean isOwnBackDefined,boolean isOwnRightDefined,String rightValue,View.OnClickListener rightClickListener) {
        if (activity == null) {
            return;
        }

        try {
            ImageView mIvBack = (ImageView) activity.findViewById(R.id.ivBackBtn);//返回按钮
            TextView tvTitle = (TextView) activity.findViewById(R.id.tvTitlebarTitle);
            ImageView mIvReset = (ImageView) activity.findViewById(R.id.ivRightBtn);
            mIvReset.setVisibility(View.GONE);
            TextView tvRightBtn = (TextView) activity.findViewById(R.id.tvRightBtn);

            MyTextUtils.setText(tvTitle,titleContent);

            // When true, the back button is shown and given the same finish-with-RESULT_OK action
            // as initView; when false, it is hidden.
            if (isOwnBackDefined) {
                mIvBack.setVisibility(View.VISIBLE);
                mIvBack.setOnClickListener(v -> {
                    activity.setResult(Activity.RESULT_OK);//-1
                    activity.overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
                    activity.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

            } else {
                mIvBack.setVisibility(View.GONE);
            }

            // When true, rightValue is written even if empty and the text button is shown; when
            // false, the text button is hidden and rightValue and the listener are ignored.
            if (isOwnRightDefined) {
                tvRightBtn.setVisibility(View.VISIBLE);
                MyTextUtils.setText(tvRightBtn,rightValue);

                if (rightClickListener != null) {
                    tvRightBtn.setOnClickListener(rightClickListener);
                }
            } else {
                tvRightBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("qpyapp", "setTitleBarAndHideButton()：" + e.toString());
        }
    }

}
