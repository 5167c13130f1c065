/*
 * Opens one of three bottom-anchored wheel date pickers, chosen by a type code, each preloaded
 * with the current date and time, and forwards the string the picker saves to the caller's
 * IDateSucess callback. Each branch builds its picker and registers the save listener. It then
 * sets the background alpha to 0.4 and installs a dismiss listener that sets it back to 1.0. Only
 * after that does it show the popup, so the alpha is restored however the popup closes.
 */
package com.synetec.handscannerupdate.basis.oa_examine.mvp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.synetec.handscannerupdate.wheelview.DataPickerPop_hourAndBranchWindow;
import com.synetec.handscannerupdate.wheelview.DataPicker_YMPopWindow;

import java.util.Calendar;

public class DatePresenter {
    /**
     * @param type 类型 （1：年、月，2：年、月、日，3：年、月、日、时、分）
     */
    public void showDateYMD(final Context context, View rootView, String type, final ExamineCallback.IDateSucess iDateSucess) {
        // A single Calendar snapshot supplies every initial field, so every picker opens on the
        // moment of the call.
        Calendar c = Calendar.getInstance();
        // Passed unchanged to every picker as its start year argument.
        int startyear = 1900;
        switch (type) {
            case "1":
                final int year1 = c.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so in March this is 2; the value is handed to the
                // picker without adding one.
                final int month1 = c.get(Calendar.MONTH);

                final DataPicker_YMPopWindow menuWindow6 = new DataPicker_YMPopWindow(context, year1, month1, startyear, "选择日期");
                menuWindow6.setOnBirthdayListener(new DataPickerPopWindow.PopDataPickerWindow() {

                    @Override
                    public void SaveData(String date) {
                        // With a null callback the picker still shows, but the chosen date is
                        // dropped.
                        if (iDateSucess != null) {
                            iDateSucess.onClick(date);
                        }
                    }
                });
                menuWindow6.backgroundAlpha((BaseActivity) context, 0.4f);
                menuWindow6.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        menuWindow6.backgroundAlpha((BaseActivity) context, 1.0f);
                    }
                });
                // The popup is placed at the bottom centre of the window that rootView belongs to,
                // with no offset; rootView only supplies that window.
                menuWindow6.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case "2":

                final int year = c.get(Calendar.YEAR);
                final int month = c.get(Calendar.MONTH);
                final int day = c.get(Calendar.DAY_OF_MONTH);

                final DataPickerPopWindow menuWindow5 = new DataPickerPopWindow(context, year, month, day, startyear, "选择日期");
                menuWindow5.setOnBirthdayListener(new DataPickerPopWindow.PopDataPickerWindow() {

                    @Override
                    public void SaveData(String date) {
                        if (iDateSucess != null) {
                            iDateSucess.onClick(date);
                        }
                    }
                });
                menuWindow5.backgroundAlpha((BaseActivity) context, 0.4f);
                menuWindow5.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        menuWindow5.backgroundAlpha((BaseActivity) context, 1.0f);
                    }
                });
                menuWindow5.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case "3":
                /**
                 * 可选择 年、月、日、时、分
                 */
                final int year2 = c.get(Calendar.YEAR);
                final int month2 = c.get(Calendar.MONTH);
                final int day2 = c.get(Calendar.DAY_OF_MONTH);
                // HOUR_OF_DAY is the 24-hour field, so at 2:30 PM this is 14 and the minute is 30.
                final int hour2 = c.get(Calendar.HOUR_OF_DAY);
                final int minute2 = c.get(Calendar.MINUTE);


                final DataPickerPop_hourAndBranchWindow hourAndBranchPopWindow = new
                        DataPickerPop_hourAndBranchWindow(context, year2, month2, day2, hour2, minute2, startyear, "选择日期");
                // This picker reuses DataPickerPopWindow's listener interface, so all three
                // branches deliver their result through the same SaveData(String) path.
                hourAndBranchPopWindow.setOnBirthdayListener(new DataPickerPopWindow.PopDataPickerWindow() {
                    @Override
                    public void SaveData(String date) {
                        if (iDateSucess != null) {
                            iDateSucess.onClick(date);
                        }
                    }
                });
                hourAndBranchPopWindow.backgroundAlpha((BaseActivity) context, 0.4f);
                hourAndBranchPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        hourAndBranchPopWindow.backgroundAlpha((BaseActivity) context, 1.0f);
                    }
                });
                hourAndBranchPopWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }
}
