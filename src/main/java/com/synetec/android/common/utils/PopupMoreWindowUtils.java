/*
 * Shows list popups anchored below a view and reports which row the user tapped. Callers reach the
 * methods through one lazily created shared instance, whose two fields hold the latest plain-list
 * popup and the latest common-replies popup. Each method inflates a fresh layout and fills a
 * ListView through an adapter. It shows the popup only while the Activity is not finishing, and
 * dismisses it after forwarding the tapped index. Dismiss listeners clear a field only when it
 * still refers to the popup they were attached to, so closing an older popup never drops the
 * reference to a newer one.
 */
package com.synetec.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.synetec.android.common.adapter.PopupLvCommonRepliesAdapter;
import com.synetec.android.common.adapter.PopupLvNullAdapter;
import com.synetec.android.common.bean.PopupMoreCommonRepliesBean;
import com.synetec.android.common.bean.PopupMoreWindowBean;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PopupMoreWindowUtils {
    public static PopupMoreWindowUtils popupMoreWindowUtils;
    /**
     * Latest popup from showPupV; set back to null when that same popup is dismissed.
     */
    public PopupWindow popupWindow;
    /**
     * Latest popup from showPupCommonRepliesV, cleared the same way when that popup is dismissed.
     */
    public PopupWindow popupWindowRepliesV;

    /**
     * Created on the first call and returned on every later call, so both popup fields are shared
     * by all callers.
     */
    public static PopupMoreWindowUtils getInstence() {
        if (null == popupMoreWindowUtils) {
            popupMoreWindowUtils = new PopupMoreWindowUtils();
        }
        return popupMoreWindowUtils;
    }

    public void showPupV(Context context, View v, List<PopupMoreWindowBean> listLv, PopupSelectPositionResult popupSelectPositionResult) {
        View view = LayoutInflater.from(context).inflate(R.layout.ppw_list_profess, null);
        // Width is half the value from LayoutParamentUtils.getWindowParamentWidth and height wraps
        // the list; the true argument makes the popup focusable.
        popupWindow = new PopupWindow(view, LayoutParamentUtils.getWindowParamentWidth(context) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Captured so the dismiss listener can compare it against the field, which a later
        // showPupV call may already have replaced.
        final PopupWindow shownPopup = popupWindow;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow == shownPopup) {
                    popupWindow = null;
                }
            }
        });
        ListView popupLv = (ListView) view.findViewById(R.id.popupLv);
        PopupLvNullAdapter popupLvNullAdapter = new PopupLvNullAdapter(context, listLv);
        popupLv.setAdapter(popupLvNullAdapter);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击外部popwindow,可消失
        popupWindow.setOutsideTouchable(true);
        if (popupWindow != null && !popupWindow.isShowing()) {
            // context must be an Activity or this cast throws. Showing a window for an Activity
            // that is finishing can fail with a bad window token, so in that case the popup is
            // simply not shown.
            if (!((Activity) context).isFinishing()) {
                popupWindow.showAsDropDown(v);
            }
        }
        popupLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The caller is told the tapped position before the popup is dismissed, and the
                // analytics call runs last.
                if (null != popupSelectPositionResult) {
                    popupSelectPositionResult.sucess(i);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    if (!((Activity) context).isFinishing()) {
                        popupWindow.dismiss();
                    }
                }
                // Reports the row click to the Sensors Data SDK with the same arguments the
                // ListView passed in.
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    /**
     * width sizes the popup and yOff shifts it vertically below v. Any exception thrown while
     * building or showing the popup is shown to the user as a long toast instead of being
     * propagated.
     */
    public void showPupCommonRepliesV(Context context, View v, int width, int yOff, List<PopupMoreCommonRepliesBean> listLv, PopupSelectPositionResult popupSelectPositionResult) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.ppw_list_common_replies_profess, null);
            popupWindowRepliesV = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            final PopupWindow shownRepliesPopup = popupWindowRepliesV;
            popupWindowRepliesV.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (popupWindowRepliesV == shownRepliesPopup) {
                        popupWindowRepliesV = null;
                    }
                }
            });
            ListView popupLv = (ListView) view.findViewById(R.id.popupLv);
            // The adapter reports a selection through this inner callback, which forwards the
            // index and then dismisses the popup; failue is ignored.
            PopupLvCommonRepliesAdapter popupLvCommonRepliesAdapter = new PopupLvCommonRepliesAdapter(context, listLv, new PopupSelectPositionResult() {
                @Override
                public void sucess(int i) {
                    if (null != popupSelectPositionResult) {
                        popupSelectPositionResult.sucess(i);
                    }
                    if (popupWindowRepliesV != null && popupWindowRepliesV.isShowing()) {
                        if (!((Activity) context).isFinishing()) {
                            popupWindowRepliesV.dismiss();
                        }
                    }
                }

                @Override
                public void failue() {

                }
            });
            popupLv.setAdapter(popupLvCommonRepliesAdapter);
            popupWindowRepliesV.setTouchable(true);
            popupWindowRepliesV.setBackgroundDrawable(new BitmapDrawable());
            // 设置点击外部popwindow,可消失
            popupWindowRepliesV.setOutsideTouchable(true);
            // Overrides the focusable flag passed to the constructor, so this popup is shown
            // without taking focus.
            popupWindowRepliesV.setFocusable(false);
            if (popupWindowRepliesV != null && !popupWindowRepliesV.isShowing()) {
                if (!((Activity) context).isFinishing()) {
                    // With a null anchor the popup is still created and stored in the field, but
                    // it is never shown.
                    if (null != v) {
                        popupWindowRepliesV.showAsDropDown(v, 0, yOff);
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
