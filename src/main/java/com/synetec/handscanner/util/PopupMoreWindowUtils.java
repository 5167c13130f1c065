/*
 * Shows a drop-down list popup anchored below a view and reports the tapped row position to a
 * callback. A lazily created shared instance builds a fresh PopupWindow on each showPupV call and
 * fills its ListView from the given models. The window is dismissed after a selection.
 */
package com.synetec.handscanner.util;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.PopupLvNullAdapter;
import com.synetec.handscanner.model.PopupMoreWindowModle;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 弹出框的工具类
 */
public class PopupMoreWindowUtils {

    public static PopupMoreWindowUtils popupMoreWindowUtils;

    /**
     * Created on the first call and reused afterwards; the instance holds no state of its own.
     */
    public static PopupMoreWindowUtils getInstence() {
        if (popupMoreWindowUtils == null) {
            popupMoreWindowUtils = new PopupMoreWindowUtils();
        }
        return popupMoreWindowUtils;
    }

    /**
     * The context is cast to Activity, so it must be one. The popup is half the screen width,
     * wraps its content in height, and is focusable so it receives touch and key input.
     */
    public void showPupV(final Context context, View view, List<PopupMoreWindowModle> list, final PopupSelectPositionResult popupSelectPositionResult) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.ppw_list_profess, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, CommonUtil.getScreenWidth(context)/2, ActionBar.LayoutParams.WRAP_CONTENT, true);
        ListView popupLv = (ListView) contentView.findViewById(R.id.popupLv);
        PopupLvNullAdapter popupLvNullAdapter = new PopupLvNullAdapter(context, list);
        popupLv.setAdapter(popupLvNullAdapter);
        popupWindow.setTouchable(true);
        // Giving the window a background, even an empty one, is what lets outside touches and the
        // back key dismiss it on older platform versions.
        Drawable transpant = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(transpant);
        popupWindow.setOutsideTouchable(true);
        // Showing a window for a finishing Activity fails, so display is skipped in that case; the
        // click listener below is still attached.
        if (!popupWindow.isShowing() && !((Activity) context).isFinishing()) {
            popupWindow.showAsDropDown(view);
        }
        popupLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null callback is allowed; the popup then simply closes when a row is tapped.
                if(popupSelectPositionResult!=null){
                    popupSelectPositionResult.sucess(position);
                }
                if (popupWindow != null && popupWindow.isShowing() && !((Activity) context).isFinishing()) {
                    popupWindow.dismiss();
                }
                // The click is reported to the analytics auto-tracker after the popup has been
                // handled.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }
}
