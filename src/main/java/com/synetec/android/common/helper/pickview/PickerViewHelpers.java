/*
 * Shows bottom wheel pickers from the bigkoo PickerView library for plain string lists, name/code
 * beans, two-level cascades and dates. Each show method first hides the soft keyboard through
 * hideSoftInput. It then builds an OptionsPickerView or TimePickerView with near-identical colors
 * and a 7dp content text size converted to pixels, loads the data and shows it. The chosen row
 * flows back through the caller's listener. Bean variants build a name list parallel to the bean
 * list, so one row index yields both the name and the bean's code.
 */
package com.synetec.android.common.helper.pickview;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.synetec.android.common.bean.CommonFilterItemBean;
import com.synetec.android.common.listener.OnOptionPickerListener;
import com.synetec.android.common.listener.OnOptionPickerResultListener;
import com.synetec.android.common.listener.OnTwoOptionPickerListener;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyScreenUtils;
import com.synetec.common.R;

import java.util.ArrayList;
import java.util.List;

public class PickerViewHelpers {

    /**
     * Multipliers for setLineSpacingMultiplier: CUSTOM is used by the bean pickers, CUSTOM_2_8 by
     * the dialog variant, and callers pass their own to the titled string picker.
     */
    public static final float LINE_SPACING_COMMON = 2.0f;
    public static final float LINE_SPACING_CUSTOM = 2.2f;
    public static final float LINE_SPACING_CUSTOM_2_8 = 2.8f;

    /**
     * Option picker callback that hands the chosen text to getCityData.
     */
    public abstract static class OptionsSelectListener implements OnOptionPickerListener {
        /**
         * Subclasses receive the selected string here, because onSelectedResult forwards it
         * unchanged.
         */
        public abstract void getCityData(String result);

        @Override
        public void onSelectedResult(String result) {
            getCityData(result);
        }
    }

    /**
     * A null activity only skips the keyboard call; it does not stop the caller from building a
     * picker.
     */
    private static void hideSoftInput(Activity activity) {
        if (activity != null) {
            MyAppUtils.hideSoftKeyboard(activity);
        }
    }

    /**
     * Single-column string picker with no title. It returns without showing anything when activity
     * or itemList is null or the list is empty.
     */
    public static void showOptionsPicker(Activity activity, final List<String> itemList, final OnOptionPickerListener listener) {
        if (activity == null || itemList == null || itemList.size() < 1) return;
        hideSoftInput(activity);

        OptionsPickerView pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the chosen row index in itemList; options2 and options3 are not read
                // because only one column is loaded.
                listener.onSelectedResult(itemList.get(options1));
            }
        })
                .setTextColorCenter(0xFF000000)
                .setTextColorOut(0xFFCECFD1)
                .setContentTextSize(MyScreenUtils.dpToPx(activity, 7.0f))
                .setCancelColor(0xFF999999)
                .setSubmitColor(0xFF0074FD)
                .build();
        // Passing null for the second and third lists leaves a single independent column.
        pickerView.setNPicker(itemList, null, null);
        pickerView.show();
    }

    /**
     * Same single-column picker with a title, where null or empty becomes "", and a caller-chosen
     * spacing such as LINE_SPACING_CUSTOM.
     */
    public static void showOptionsPicker(Activity activity, String item, final List<String> itemList, float lineSpacingMultiplier, final OnOptionPickerListener listener) {
        if (activity == null || itemList == null || itemList.size() < 1) return;
        hideSoftInput(activity);

        OptionsPickerView pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                listener.onSelectedResult(itemList.get(options1));
            }
        })
                .setTextColorCenter(0xFF000000)
                .setTextColorOut(0xFFCECFD1)
                .setContentTextSize(MyScreenUtils.dpToPx(activity, 7.0f))
                .setCancelColor(0xFF999999)
                .setSubmitColor(0xFF0074FD)
                .setTitleText(TextUtils.isEmpty(item) ? "" : item)
                .setLineSpacingMultiplier(lineSpacingMultiplier)
                .build();
        pickerView.setNPicker(itemList, null, null);
        pickerView.show();
    }

    /**
     * Picker over CommonFilterItemBean values that reports both the shown name and its code.
     */
    public static void showOptionsPickerByCommonItems(Activity activity, String item, final List<CommonFilterItemBean> itemBeanList, final OnOptionPickerResultListener listener) {
        if (activity == null || itemBeanList == null || itemBeanList.size() < 1) return;
        hideSoftInput(activity);

        // Names are added in bean order, so itemList index i always names itemBeanList index i
        // when the dialog opens.
        final List<String> itemList = new ArrayList<>();
        for (CommonFilterItemBean bean : itemBeanList) {
            itemList.add(bean.getName());
        }

        // The builder's setSelectOptions(1) starts the wheel on the second row rather than the
        // first.
        OptionsPickerView pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // itemBeanList is the caller's live list, so its size is rechecked at selection
                // time. For beans [{A,"01"},{B,"02"}], picking row 1 gives ("B","02"); if the
                // sizes differ, the name is sent with an empty code.
                if (itemList.size() == itemBeanList.size()) {
                    // An index past the end of the name list sends no callback at all.
                    if (options1 < itemList.size()) {
                        String item = itemList.get(options1);
                        String code = itemBeanList.get(options1).getCode();

                        listener.onSelectedResult(item, code);
                    }
                } else {
                    listener.onSelectedResult(itemList.get(options1), "");
                }
            }
        })
                .setTextColorCenter(0xFF000000)
                .setTextColorOut(0xFFCECFD1)
                .setContentTextSize(MyScreenUtils.dpToPx(activity, 7.0f))
                .setCancelColor(0xFF999999)
                .setSubmitColor(0xFF0074FD)
                .setTitleText(TextUtils.isEmpty(item) ? "" : item)
                .setLineSpacingMultiplier(LINE_SPACING_CUSTOM)
                .setSelectOptions(1)
                .build();
        pickerView.setNPicker(itemList, null, null);
        pickerView.show();
    }

    /**
     * Works like the bean picker above, but the wheel opens on the bean whose code equals
     * selectedId.
     */
    public static void showOptionsPickerByCommonItems(Activity activity, String item, String selectedId, final List<CommonFilterItemBean> itemBeanList, final OnOptionPickerResultListener listener) {
        if (activity == null || itemBeanList == null || itemBeanList.size() < 1) return;
        hideSoftInput(activity);

        final List<String> itemList = new ArrayList<>();
        // A null selectedId or one that matches no code leaves index 0. If codes repeat, the last
        // match wins, because later matches overwrite earlier ones.
        int selectIndex = 0;
        for (int i = 0; i < itemBeanList.size(); i++) {
            CommonFilterItemBean bean = itemBeanList.get(i);
            String item0 = bean.getName();

            if (selectedId != null && selectedId.equals(bean.getCode())) {
                selectIndex = i;
            }

            itemList.add(item0);
        }

        OptionsPickerView pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Same parallel-index check and empty-code fallback as the earlier bean picker.
                if (itemList.size() == itemBeanList.size()) {
                    if (options1 < itemList.size()) {
                        String item = itemList.get(options1);
                        String code = itemBeanList.get(options1).getCode();

                        listener.onSelectedResult(item, code);
                    }
                } else {
                    listener.onSelectedResult(itemList.get(options1), "");
                }
            }
        })
                .setTextColorCenter(0xFF000000)
                .setTextColorOut(0xFFCECFD1)
                .setContentTextSize(MyScreenUtils.dpToPx(activity, 7.0f))
                .setCancelColor(0xFF999999)
                .setSubmitColor(0xFF0074FD)
                .setTitleText(TextUtils.isEmpty(item) ? "" : item)
                .setLineSpacingMultiplier(LINE_SPACING_CUSTOM)
                .setSelectOptions(selectIndex)
                .build();
        pickerView.setNPicker(itemList, null, null);
        pickerView.show();
    }

    /**
     * Dialog-mode bean picker with 2.8 spacing and no preset selection, docked full width at the
     * bottom of the screen.
     */
    public static void showOptionsPickerDialogByCommonItems(Activity activity, String item, final List<CommonFilterItemBean> itemBeanList, final OnOptionPickerResultListener listener) {
        if (activity == null || itemBeanList == null || itemBeanList.size() < 1) return;
        hideSoftInput(activity);

        final List<String> itemList = new ArrayList<>();
        for (CommonFilterItemBean bean : itemBeanList) {
            itemList.add(bean.getName());
        }

        OptionsPickerView pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Same parallel-index check and empty-code fallback as the earlier bean picker.
                if (itemList.size() == itemBeanList.size()) {
                    if (options1 < itemList.size()) {
                        String item = itemList.get(options1);
                        String code = itemBeanList.get(options1).getCode();

                        listener.onSelectedResult(item, code);
                    }
                } else {
                    listener.onSelectedResult(itemList.get(options1), "");
                }
            }
        })
                .setTextColorCenter(0xFF000000)
                .setTextColorOut(0xFFCECFD1)
                .setContentTextSize(MyScreenUtils.dpToPx(activity, 7.0f))
                .setCancelColor(0xFF999999)
                .setSubmitColor(0xFF0074FD)
                .setTitleText(TextUtils.isEmpty(item) ? "" : item)
                .setLineSpacingMultiplier(LINE_SPACING_CUSTOM_2_8)
                .isDialog(true)
                .build();
        pickerView.setNPicker(itemList, null, null);
        pickerView.show();

        // Runs after show(); it zeroes the side margins so the content container spans the dialog
        // width. The cast requires FrameLayout layout params.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) pickerView.getDialogContainerLayout().getLayoutParams();
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        pickerView.getDialogContainerLayout().setLayoutParams(lp);

        // getDialog() or its window may be null, and then the window tweaks are skipped while the
        // picker stays shown.
        Dialog pickerDialog = pickerView.getDialog();
        if (pickerDialog != null && pickerDialog.getWindow() != null) {
            Window dialogWindow = pickerDialog.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes(); //获取对话框当前的参数值
            //设置对话框背景变暗程度为30%
            params.dimAmount = 0.3f;
            //设置窗口宽度为充满全屏
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置窗口高度为充满全屏
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            //窗口靠底部显示
            params.gravity = Gravity.BOTTOM;
            // Window animation comes from the picker_view_slide_anim style resource.
            params.windowAnimations = R.style.picker_view_slide_anim;

            //将属性设置给窗体
            dialogWindow.setAttributes(params);
        }
    }

    /**
     * Two linked columns, where itemList2.get(i) holds the sub-options for itemList1.get(i).
     * Unlike the single-column pickers, it has no null or empty guard.
     */
    public static void showTwoOptionsPicker(Activity activity, final List<String> itemList1, final List<List<String>> itemList2, final OnTwoOptionPickerListener listener) {
        hideSoftInput(activity);

        OptionsPickerView pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // With itemList1 ["X","Y"] and itemList2 [["x1"],["y1","y2"]], choosing (1,1)
                // reports ("Y","y2").
                listener.onSelectedResult(itemList1.get(options1), itemList2.get(options1).get(options2));
            }
        })
                .setTextColorCenter(0xFF000000)
                .setTextColorOut(0xFFCECFD1)
                .setContentTextSize(MyScreenUtils.dpToPx(activity, 7.0f))
                .build();
        // setPicker links the columns, so the second wheel follows the first; setNPicker, used
        // above, does not.
        pickerView.setPicker(itemList1, itemList2, null);
        pickerView.show();
    }

    /**
     * Date picker with the library's default wheel types; the listener gets the library's
     * selection directly.
     */
    public static void showDatePicker(Activity activity, OnTimeSelectListener timeSelectListener) {
        hideSoftInput(activity);

        new TimePickerBuilder(activity, timeSelectListener)
                .setTextColorCenter(0xFF000000)
                .setTextColorOut(0xFFCECFD1)
                .setContentTextSize(MyScreenUtils.dpToPx(activity, 7.0f))
                .build()
                .show();
    }

    /**
     * Adds a title plus white title background and title and button colors to the default date
     * picker.
     */
    public static void showDatePicker(Activity activity, String title, OnTimeSelectListener timeSelectListener) {
        hideSoftInput(activity);

        new TimePickerBuilder(activity, timeSelectListener)
                .setTitleBgColor(0xFFFFFFFF)
                .setTitleText(title)
                .setTitleColor(0xFF20242E)
                .setCancelColor(0xFF999999)
                .setSubmitColor(0xFF0074FD)
                .setTextColorCenter(0xFF000000)
                .setTextColorOut(0xFFCECFD1)
                .setContentTextSize(MyScreenUtils.dpToPx(activity, 7.0f))
                .build()
                .show();
    }

    /**
     * Dialog-mode date picker whose window is set up before show(), unlike the options dialog,
     * which is adjusted after.
     */
    public static void showDatePickerByCustomDialog(Activity activity, String title, OnTimeSelectListener timeSelectListener) {
        hideSoftInput(activity);

        TimePickerView pvTime = new TimePickerBuilder(activity, timeSelectListener)
                .setTitleBgColor(0xFFFFFFFF)
                .setTitleText(title)
                .setTitleColor(0xFF20242E)
                .setCancelColor(0xFF999999)
                .setSubmitColor(0xFF0074FD)
                .setTextColorCenter(0xFF000000)
                .setTextColorOut(0xFFCECFD1)
                .setContentTextSize(MyScreenUtils.dpToPx(activity, 7.0f))
                .isDialog(true)
                .build();

        // The window changes apply only when the dialog and its window exist.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null && mDialog.getWindow() != null) {
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setWindowAnimations(R.style.picker_view_slide_anim);

            // Looks up the content_container view inside the dialog; the casts assume it is a
            // FrameLayout with FrameLayout params.
            FrameLayout flDialog = (FrameLayout) mDialog.findViewById(R.id.content_container);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flDialog.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            flDialog.setLayoutParams(layoutParams);
        }

        // Shown last, so gravity, animation and margins are already in place.
        pvTime.show();
    }

    /**
     * Type flags follow the library's year, month, day, hour, minute, second order, so only the
     * year and month wheels appear.
     */
    public static void showDateYearMonthPicker(Activity activity, OnTimeSelectListener timeSelectListener) {
        hideSoftInput(activity);

        new TimePickerBuilder(activity, timeSelectListener)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setTextColorCenter(0xFF000000)
                .setTextColorOut(0xFFCECFD1)
                .setContentTextSize(MyScreenUtils.dpToPx(activity, 7.0f))
                .build()
                .show();
    }

    /**
     * Shows every wheel except seconds, with a lighter grey for the outer text.
     */
    public static void showTimePicker(Activity activity, OnTimeSelectListener timeSelectListener) {
        hideSoftInput(activity);

        new TimePickerBuilder(activity, timeSelectListener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setTextColorCenter(0xFF000000)
                .setTextColorOut(0xFFCCCCCC)
                .setContentTextSize(MyScreenUtils.dpToPx(activity, 7.0f))
                .build()
                .show();
    }
}
