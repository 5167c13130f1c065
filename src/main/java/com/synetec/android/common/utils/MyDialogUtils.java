/*
 * Builds and shows Android dialogs: helper methods size and position a dialog's window, and the
 * show methods put together tip, confirm, grid-picker, list-picker and text-menu dialogs. Each
 * show method creates a Dialog with the R.style.myDialog theme and sets a layout. It then looks up
 * the views, fills in text and attaches click listeners, and calls setDialogStyle or
 * setDialogSimpleStyle before show(), so the window settings are in place before the dialog first
 * appears. Button listeners dismiss the dialog, report a result code or the picked names and codes
 * to the caller's listener when one is given, and pass the click to the analytics tracking helper.
 * Picker state lives in locals captured by the listeners and in the selected flags of the
 * SingleItemBean objects, which taps change in place.
 */
package com.synetec.android.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.bean.SingleItemBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.listener.OnDialogMultChoiceResultListener;
import com.synetec.android.common.listener.OnDialogResultListener;
import com.synetec.android.common.listener.OnDialogViewListener;
import com.synetec.android.common.ui.MultChoiceItemListAdapter;
import com.synetec.android.common.ui.MultChoiceListByCbAdapter;
import com.synetec.android.common.utils.common.MyScreenUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * <p>通用dialog工具类
 */
public class MyDialogUtils {

    //【宽】分页尺寸比例
    public static double SCREEN_WIDTH_PER_80 = 0.8f;
    /**
     * These ratios are mutable public statics assigned from float literals, so they widen to
     * double inexactly: 0.9f becomes 0.8999999761581421. A 1080 px width times that is 971.99997,
     * which an (int) cast truncates to 971, not 972.
     */
    public static double SCREEN_WIDTH_PER_90 = 0.9f;
    //【高】分页尺寸比例
    public static double SCREEN_HEIGHT_PER_83 = 0.83f;
    /**
     * setLinearLayoutHeight takes a double ratio like these. With a 2000 px screen height,
     * SCREEN_HEIGHT_PER_85 (0.8500000238…) gives (int) 1700.00005 = 1700.
     */
    public static double SCREEN_HEIGHT_PER_85 = 0.85f;
    public static double SCREEN_HEIGHT_PER_90 = 0.9f;

    /**
     * 设置dialog宽
     * @param scaleNumerator 缩放比例 - 分子
     * @param scaleDenominator 缩放比例 - 分母
     */
    public static void setDialogWidth(Context context, Dialog dialog, int scaleNumerator, int scaleDenominator) {
        // A null dialog is ignored. The context must be an Activity, or the cast on the next line
        // but one throws ClassCastException.
        if(dialog == null) return;
        // The dialog's content must hold a LinearLayout with id llDialog. findViewById returns
        // null otherwise, and setLayoutParams below throws NullPointerException.
        LinearLayout llDialog = dialog.findViewById(R.id.llDialog);
        int windowWidth = MyScreenUtils.getScreenWidthMetrics((Activity) context);
        // Multiplying before dividing keeps integer precision: 1080 * 4 / 5 = 864, whereas
        // dividing first would give 1080 * (4 / 5) = 0. A zero denominator throws
        // ArithmeticException. Fresh params replace the layout's own, so any margins set in XML
        // are lost.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(windowWidth * scaleNumerator / scaleDenominator, LinearLayout.LayoutParams.WRAP_CONTENT);
        llDialog.setLayoutParams(layoutParams);
    }

    /**
     * 设置高
     */
    public static void setLinearLayoutHeight(Activity context, LinearLayout llLayout, double scalePercent) {
        // getLayoutParams returns null for a view that was never given params, for example one not
        // yet added to a parent. The height write below would then throw NullPointerException.
        ViewGroup.LayoutParams layoutParams = llLayout.getLayoutParams();
        // The height is a fraction of screen height, truncated: 2000 px * 0.83 = 1660. Calling
        // setLayoutParams afterwards is what makes the view re-measure with the new height.
        layoutParams.height = (int) (MyScreenUtils.getScreenHeight(context) * scalePercent);
        llLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置dialog属性
     * @param scalePercent 【0.0~1.0】占屏宽比例
     */
    public static void setDialogStyle(Dialog dialog, int showGravity, double scalePercent, boolean isSetAnimationStyle, int animationStyleId) {
        // Sets gravity, width as a share of display width, and optionally a window animation.
        // Nothing happens when the dialog or its window is null.
        if(dialog == null) return;
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            //设置填充屏宽
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // MATCH_PARENT here is replaced by the ratio width a few lines down, so only the
            // WRAP_CONTENT height remains from these two assignments.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(showGravity);
            WindowManager windowManager = dialogWindow.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The width is a fraction of the display's pixel width, truncated: 1080 * 0.9 = 972. A
            // ratio above 1.0 asks for a window wider than the display.
            lp.width = (int) (size.x * scalePercent);
            // Edits to the params object take effect only once they are handed back to the window
            // here.
            dialogWindow.setAttributes(lp);
            // Every caller in this class passes false and -1, so the animation is left at whatever
            // the theme supplies.
            if (isSetAnimationStyle) {
                dialogWindow.setWindowAnimations(animationStyleId);
            }
        }
    }

    /**
     * 设置dialog属性(设置展示比例)
     */
    public static void setDialogDisplayStyle(Dialog dialog) {
        // Performs the same steps as setDialogStyle(dialog, Gravity.CENTER, 0.8, false, -1):
        // centered and 80% of display width, for example 1080 * 0.8 = 864 px.
        if(dialog == null) return;
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            //设置填充屏宽
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
            WindowManager windowManager = dialogWindow.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            lp.width = (int) (size.x * 0.8); // 宽度
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 设置dialog属性(简约版)
     */
    public static void setDialogSimpleStyle(Dialog dialog) {
        // Bottom-sheet layout: docked to the bottom, full width, wrapping its content height, with
        // the slide style animation. The picker dialogs and the text menu below all use this.
        if(dialog == null) return;
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            //设置底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            //设置弹框样式
            dialogWindow.setWindowAnimations(R.style.dialog_get_pic_style);
            //消除边框
            View decorView = dialogWindow.getDecorView();
            // Clearing the decor view's padding removes the inset around the content, so the
            // MATCH_PARENT width below reaches the screen edges.
            decorView.setPadding(0, 0, 0, 0);
            //设置填充屏宽
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 设置dialog属性(全屏)
     */
    public static void setDialogSimpleStyle1(Dialog dialog) {
        // Differs from setDialogSimpleStyle only in giving the window MATCH_PARENT height, so the
        // content fills the screen vertically.
        if(dialog == null) return;
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            //设置底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            //设置弹框样式
            dialogWindow.setWindowAnimations(R.style.dialog_get_pic_style);
            //消除边框
            View decorView = dialogWindow.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            //设置填充屏宽
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 设置dialog展示在右侧
     */
    public static void setDialogRightStyle(Dialog dialog) {
        if(dialog == null) return;
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // END follows layout direction, so the panel docks right in left-to-right locales and
            // left in right-to-left ones.
            dialogWindow.setGravity(Gravity.END);
            //消除边框
            View decorView = dialogWindow.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            //设置填充比例
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            WindowManager windowManager = dialogWindow.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Width is 83% of display width, truncated: 1080 * 0.83 = 896.4, giving 896 px. Height
            // spans the full window.
            lp.width = (int) (size.x * 0.83);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // The transparent window background means only the content layout's own drawing is
            // visible around the panel.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 设置dialog展示在左侧
     */
    public static void setDialogLeftStyle(Dialog dialog) {
        if(dialog == null) return;
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // START mirrors setDialogRightStyle: the panel docks left in left-to-right locales.
            // Width is 85%, so 1080 px gives 918.
            dialogWindow.setGravity(Gravity.START);
            //消除边框
            View decorView = dialogWindow.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            //设置填充比例
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            WindowManager windowManager = dialogWindow.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            lp.width = (int) (size.x * 0.85);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 设置GridLayoutManager类型样式RecyclerView
     */
    public static void setRvGridLayoutManager(Context mContext, RecyclerView recyclerView, int rowCount) {
        // rowCount becomes GridLayoutManager's span count, which is the number of columns in its
        // default vertical orientation. A value below 1 makes GridLayoutManager throw
        // IllegalArgumentException.
        if(recyclerView == null)  return;
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, rowCount));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 【通用】展示tips标题弹框
     * @param mContext 上下文
     * @param tv_title 标题
     * @param tv_title_child 标题显示内容
     * @param tv_btn_name 按钮显示名称
     * @param isCanClickOutside 是否可点击屏幕外面关闭dialog
     */
    public static void showCommonTextTipsDialog(Activity mContext, String tv_title, String tv_title_child, String tv_btn_name, boolean isCanClickOutside) {
        // Returns without showing anything when the title or the button text is null or empty.
        if(tv_title == null  || TextUtils.isEmpty(tv_title)) return;
        if(TextUtils.isEmpty(tv_btn_name)) return;
        Dialog dialog = new Dialog(mContext, R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_common_text_tips);
        //标题
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText(tv_title);
        //标题内容
        TextView tvSubTitle = dialog.findViewById(R.id.tv_subtitle);
        if (TextUtils.isEmpty(tv_title_child)) {
            // A null or empty subtitle hides its view entirely, so the layout closes up instead of
            // leaving a blank line.
            MyViewHelper.gone(tvSubTitle);
        } else {
            MyViewHelper.visible(tvSubTitle);
            tvSubTitle.setText(tv_title_child);
        }
        //按钮
        TextView tvSureBtn = dialog.findViewById(R.id.tv_sure_btn);
        tvSureBtn.setText(tv_btn_name);
        //确认事件
        dialog.findViewById(R.id.tv_sure_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button only dismisses. This overload reports nothing back, and the dialog is
                // not returned, so the caller cannot close it from code.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // With false, neither the back key nor an outside touch closes the dialog, so the single
        // button is the only way out.
        dialog.setCancelable(isCanClickOutside);
        // Centered at 90% of display width, keeping the theme's animation.
        setDialogStyle(dialog, Gravity.CENTER, 0.9, false, -1);
        dialog.show();
    }
    /**
     * 【通用】展示tips标题弹框
     * @param mContext 上下文
     * @param tv_title 标题
     * @param tv_title_child 标题显示内容
     * @param tv_btn_name 按钮显示名称
     * @param isCanClickOutside 是否可点击屏幕外面关闭dialog
     */
    public static void showCommonTextTipsDialog(Activity mContext, String tv_title, String tv_title_child, String tv_btn_name, boolean isCanClickOutside, OnDialogResultListener callBackListener) {
        // Same dialog as the overload above, but a tap on the button reports to callBackListener.
        if(tv_title == null  || TextUtils.isEmpty(tv_title)) return;
        if(TextUtils.isEmpty(tv_btn_name)) return;
        Dialog dialog = new Dialog(mContext, R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_common_text_tips);
        //标题
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText(tv_title);
        //标题内容
        TextView tvSubTitle = dialog.findViewById(R.id.tv_subtitle);
        if (TextUtils.isEmpty(tv_title_child)) {
            MyViewHelper.gone(tvSubTitle);
        } else {
            MyViewHelper.visible(tvSubTitle);
            tvSubTitle.setText(tv_title_child);
        }
        //按钮
        TextView tvSureBtn = dialog.findViewById(R.id.tv_sure_btn);
        tvSureBtn.setText(tv_btn_name);
        //确认事件
        dialog.findViewById(R.id.tv_sure_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses first, then calls onResult with code 0 and the button's own text. A
                // back-key or outside cancel calls no callback, because only the button listener
                // reports.
                dialog.dismiss();
                if(callBackListener != null) {
                    callBackListener.onResult(0, tv_btn_name);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setCancelable(isCanClickOutside);
        setDialogStyle(dialog, Gravity.CENTER, 0.9, false, -1);
        dialog.show();
    }
    /**
     * 【通用】展示简单文字提示弹框
     * @param mContext 上下文
     * @param title 标题内容
     */
    public static void showCommonSimpleDialog(Activity mContext, String title, String title_child, String cancleBtnName, String sureBtnName, OnDialogResultListener callBackListener) {
        // Returns silently for a null activity or an empty title. Empty button names keep the
        // texts from layout_dialog_common_text_tips1.
        if (null == mContext || TextUtils.isEmpty(title)) return;
        Dialog dialog = new Dialog(mContext, R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_common_text_tips1);
        //标题
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvSubTitle = dialog.findViewById(R.id.tv_subtitle);
        TextView tvCancelBtn = dialog.findViewById(R.id.tv_cancel_btn);
        TextView tvSureBtn = dialog.findViewById(R.id.tv_sure_btn);
        MyTextUtils.setText(tvTitle, title);
        if (TextUtils.isEmpty(title_child)) {
            MyViewHelper.gone(tvSubTitle);
        } else {
            MyViewHelper.visible(tvSubTitle);
            tvSubTitle.setText(title_child);
        }
        //按钮名称及事件
        if (!TextUtils.isEmpty(cancleBtnName)) tvCancelBtn.setText(cancleBtnName);
        if (!TextUtils.isEmpty(sureBtnName)) tvSureBtn.setText(sureBtnName);
        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel reports code 1 and confirm reports code 0. Both pass a fixed label
                // string, not the button's displayed text. Unlike the tips dialog, this one calls
                // the listener before dismissing.
                if(callBackListener != null) {
                    callBackListener.onResult(1, "取消按钮");
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvSureBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(callBackListener != null) {
                    callBackListener.onResult(0, "确认按钮");
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Never cancelable, so every close goes through one of the two buttons and produces
        // exactly one callback, provided a listener was given.
        dialog.setCancelable(false);
        MyDialogUtils.setDialogStyle(dialog, Gravity.CENTER, 0.9, false, -1);
        dialog.show();
    }

    /**
     * 确认弹框
     * @param mContext 上下文
     * @param dialogTitleStr 弹框标题
     * @param cancleBtnName 左侧按钮名称
     * @param confirmBtnName 右侧按钮名称
     * @param isCanClickOutside 是否可点击屏幕外部
     * @param callBackListener 回调事件
     */
    public static Dialog showCommonConfirmDialog(Activity mContext, String dialogTitleStr, String tvTitleChind, String cancleBtnName, String confirmBtnName, boolean isCanClickOutside, OnDialogResultListener callBackListener) {
        // Has no input guards: a null title, subtitle or button name is passed to setText, which
        // TextView shows as empty text. The shown dialog is returned so the caller can dismiss it
        // later.
        Dialog dialog = new Dialog(mContext, R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_common_confirm);
        //标题
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText(dialogTitleStr);
        //子标题
        TextView tvSubTitle = dialog.findViewById(R.id.tv_subtitle);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        TextView tvCalcle = dialog.findViewById(R.id.tv_cancel);
        if (TextUtils.isEmpty(tvTitleChind)) {
            MyViewHelper.gone(tvSubTitle);
        } else {
            MyViewHelper.visible(tvSubTitle);
            tvSubTitle.setText(tvTitleChind);
        }
        //按钮
        tvCalcle.setText(cancleBtnName);
        // Button texts are applied as given, without the empty check showCommonSimpleDialog uses.
        tvConfirm.setText(confirmBtnName);
        //取消事件
        tvCalcle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(callBackListener != null) {
                    callBackListener.onResult(1, "取消按钮");
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(callBackListener != null) {
                    callBackListener.onResult(0, "确认按钮");
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Whatever the flag, closing by the back key or an outside touch does not call
        // callBackListener, since only the two buttons report.
        dialog.setCancelable(isCanClickOutside);
        setDialogStyle(dialog, Gravity.CENTER, 0.9, false, -1);
        dialog.show();
        return dialog;
    }

    /**
     * 展示单选网格弹框
     * @param mContext 上下文
     * @param dialogTitleStr 弹框标题
     * @param billTypeDataList 数据集合
     * @param callBackListener 回调方法
     */
    public static void showSingleChoiceItemDialog(Activity mContext, String dialogTitleStr, List<SingleItemBean> billTypeDataList, OnDialogMultChoiceResultListener callBackListener) {
        // Single choice in a three-column grid at the bottom. Taps move the one selected flag,
        // reset goes back to item 0, and the query button reports the chosen name and code.
        Dialog dialog = new Dialog(mContext, R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_mult_choice);
        TextView tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);
        ImageView tvDialogClose = dialog.findViewById(R.id.ivDialogCloseBtn);
        RecyclerView rvItemList = dialog.findViewById(R.id.rvItemList);
        TextView tvResetBtn = dialog.findViewById(R.id.tvResetBtn);
        TextView tvQueryBth = dialog.findViewById(R.id.tvQueryBtn);
        MyTextUtils.setText(tvDialogTitle, dialogTitleStr);
        // 可变类型值 - 执行单选时的值通知
        AtomicReference<String> selected_value = new AtomicReference<>("");
        // The AtomicReference holders give the listeners a mutable slot they can capture, since
        // captured locals must be effectively final. Both start as "", so an empty list reports
        // ("", "").
        AtomicReference<String> selected_code = new AtomicReference<>("");
        //适配为3列的类型
        rvItemList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvItemList.setItemAnimator(new DefaultItemAnimator());
        //适配器
        MultChoiceItemListAdapter multChoiceItemListAdapter = new MultChoiceItemListAdapter(billTypeDataList);
        rvItemList.setAdapter(multChoiceItemListAdapter);
        //初始值取第一个选中项，否则取第0个
        if (multChoiceItemListAdapter.getData().size() > 0) {
            // The initial pick is the first item flagged selected, or item 0 if none is. For [A,
            // B(selected), C] that is B. For [A, B, C] with no flags, A is reported, yet no cell
            // is drawn as selected until a tap or reset.
            SingleItemBean singleItemBean = multChoiceItemListAdapter.getData().get(0);
            for (SingleItemBean item : multChoiceItemListAdapter.getData()) {
                if (item.isSelected()) {
                    singleItemBean = item;
                    break;
                }
            }
            selected_value.set(singleItemBean.getName());
            selected_code.set(singleItemBean.getCode());
        }
        //item事件
        multChoiceItemListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A tap at position p sets p selected and clears every other flag, so exactly one item
            // is flagged afterwards.
            if (multChoiceItemListAdapter.getData().size() > 0) {
                for (int i = 0; i < multChoiceItemListAdapter.getData().size(); i++) {
                    if (i == position) {
                        multChoiceItemListAdapter.getData().get(i).setSelected(true);
                    } else {
                        multChoiceItemListAdapter.getData().get(i).setSelected(false);
                    }
                }
                SingleItemBean singleItemBean = multChoiceItemListAdapter.getData().get(position);
                if (singleItemBean.isSelected()) {
                    //执行单选
                    selected_value.set(singleItemBean.getName());
                    selected_code.set(singleItemBean.getCode());
                }
                // Every cell is rebound, because the flags of both the old and the new selection
                // have changed.
                multChoiceItemListAdapter.notifyDataSetChanged();
            }
        });
        tvDialogClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The close icon dismisses without a callback, so flags changed by taps stay on
                // the beans.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvResetBtn.setOnClickListener(new View.OnClickListener() {
            // Reset selects item 0, clears the others and reports item 0's name and code as the
            // pending result, but leaves the dialog open. On an empty list it does nothing.
            public void onClick(View v) {
                //恢复至初始状态
                if (multChoiceItemListAdapter.getData().size() > 0) {
                    //执行单选
                    selected_value.set(multChoiceItemListAdapter.getData().get(0).getName());
                    selected_code.set(multChoiceItemListAdapter.getData().get(0).getCode());
                    for (int i = 0; i < multChoiceItemListAdapter.getData().size(); i++) {
                        if (i == 0) {
                            multChoiceItemListAdapter.getData().get(i).setSelected(true);
                        } else {
                            multChoiceItemListAdapter.getData().get(i).setSelected(false);
                        }
                    }
                    multChoiceItemListAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvQueryBth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses, then reports the current holder values. With an empty list that is
                // ("", "").
                dialog.dismiss();
                if (callBackListener != null) {
                    callBackListener.onResult(selected_value.get(), selected_code.get());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // An outside touch also closes the dialog without a callback.
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * 展示多选网格弹框(第0个为"全部"选项)
     * @param mContext 上下文
     * @param dialogTitleStr 弹框标题
     * @param billTypeDataList 数据集合源
     */
    public static void showMultChoiceItemDialog(Activity mContext, String dialogTitleStr, List<SingleItemBean> billTypeDataList, OnDialogMultChoiceResultListener callBackListener) {
        // Multi choice in a three-column grid at the bottom, where index 0 is the "all" entry and
        // the rest are regular items. Selected names and codes are collected in two parallel
        // lists.
        Dialog dialog = new Dialog(mContext, R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_mult_choice);
        TextView tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);
        ImageView tvDialogClose = dialog.findViewById(R.id.ivDialogCloseBtn);
        RecyclerView rvItemList = dialog.findViewById(R.id.rvItemList);
        TextView tvResetBtn = dialog.findViewById(R.id.tvResetBtn);
        TextView tvQueryBth = dialog.findViewById(R.id.tvQueryBtn);
        MyTextUtils.setText(tvDialogTitle, dialogTitleStr);
        // These lists start from the regular items already flagged as selected, then follow taps
        // made in this dialog.
        List<String> selected_value_list = new ArrayList<>();
        List<String> selected_code_list = new ArrayList<>();
        //适配为3列的类型
        rvItemList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvItemList.setItemAnimator(new DefaultItemAnimator());
        //适配器
        MultChoiceItemListAdapter multChoiceItemListAdapter = new MultChoiceItemListAdapter(billTypeDataList);
        rvItemList.setAdapter(multChoiceItemListAdapter);
        // Starting at index 1 skips the "all" entry. For [全部, A(selected), B, C(selected)], the
        // code list starts as [A's code, C's code].
        for (int i = 1; i < multChoiceItemListAdapter.getData().size(); i++) {
            SingleItemBean initItem = multChoiceItemListAdapter.getData().get(i);
            if (initItem.isSelected()) {
                selected_code_list.add(initItem.getCode());
                selected_value_list.add(initItem.getName());
            }
        }
        //item事件
        multChoiceItemListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // An empty adapter ignores taps. Otherwise position indexes into the adapter data.
            if (multChoiceItemListAdapter.getData().size() > 0) {
                SingleItemBean singleItemBean = multChoiceItemListAdapter.getData().get(position);
                boolean isSelected = singleItemBean.isSelected();
                // "全部"类型处理
                if (position == 0) {
                    // Tapping "all" always empties both lists. If "all" was not selected, it
                    // becomes the only selected item. If it was already selected, no flag changes,
                    // so it stays selected.
                    if (selected_value_list.size() > 0) selected_value_list.clear();
                    if (selected_code_list.size() > 0) selected_code_list.clear();
                    if (!isSelected) {
                        for (int i = 0; i < multChoiceItemListAdapter.getData().size(); i++) {
                            if (i == 0) {
                                multChoiceItemListAdapter.getData().get(i).setSelected(true);
                            } else {
                                multChoiceItemListAdapter.getData().get(i).setSelected(false);
                            }
                        }
                    }
                } else {
                    // "常规分类"类型处理
                    //取消"全部"类型
                    multChoiceItemListAdapter.getData().get(0).setSelected(false);
                    // Tapping a regular item clears "all" and flips that item's flag, adding or
                    // removing its code and name.
                    singleItemBean.setSelected(!isSelected);
                    if (singleItemBean.isSelected()) {
                        selected_code_list.add(singleItemBean.getCode());
                        selected_value_list.add(singleItemBean.getName());
                    } else {
                        // List.remove(Object) removes the first equal entry. If two items share a
                        // name or code, the removed entry can be the other item's, and the two
                        // lists no longer match the flags. Deselecting every regular item leaves
                        // nothing flagged, not even "all".
                        selected_code_list.remove(singleItemBean.getCode());
                        selected_value_list.remove(singleItemBean.getName());
                    }
                }
                // Rebinds all cells because the flag on "all" may have changed along with the
                // tapped cell.
                multChoiceItemListAdapter.notifyDataSetChanged();
            }
        });
        tvDialogClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvResetBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //恢复至初始状态
                if (multChoiceItemListAdapter.getData().size() > 0) {
                    // Reset empties both lists and flags only "all", matching a first tap on
                    // "all". The dialog stays open.
                    if (selected_value_list.size() > 0) selected_value_list.clear();
                    if (selected_code_list.size() > 0) selected_code_list.clear();
                    for (int i = 0; i < multChoiceItemListAdapter.getData().size(); i++) {
                        if (i == 0) {
                            multChoiceItemListAdapter.getData().get(i).setSelected(true);
                        } else {
                            multChoiceItemListAdapter.getData().get(i).setSelected(false);
                        }
                    }
                    multChoiceItemListAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvQueryBth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (callBackListener != null) {
                    // With codes selected, both lists are combined using
                    // MyStringUtils.getArrayToString and the "," separator, in tap order after the
                    // initial ones.
                    if (selected_code_list.size() > 0) {
                        String value = MyStringUtils.getArrayToString(selected_value_list, ",");
                        String code = MyStringUtils.getArrayToString(selected_code_list, ",");
                        callBackListener.onResult(value, code);
                    } else {
                        // With no codes, item 0's name is reported with an empty code, so "all"
                        // and an all-deselected state look the same to the caller. This branch
                        // reads billTypeDataList directly rather than the adapter data.
                        if (billTypeDataList != null && billTypeDataList.size() > 0) {
                            SingleItemBean item = billTypeDataList.get(0);
                            callBackListener.onResult(item.getName(), "");
                        } else {
                            // When the list is null or empty, the fixed text "全部" is reported with
                            // an empty code.
                            callBackListener.onResult("全部", "");
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * 展示list多选列表弹框
     * @param mContext 上下文
     * @param dialogTitleStr 弹框标题
     * @param dataList 数据集合
     * @param callBackListener 回调事件
     */
    public static void showMultChoiceListDialog(Activity mContext, String dialogTitleStr, List<SingleItemBean> dataList, OnDialogMultChoiceResultListener callBackListener) {
        // Multi choice as a vertical checkbox list at the bottom. Unlike the grid version, it has
        // no "all" slot, and reset clears every flag.
        Dialog dialog = new Dialog(mContext, R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_mult_choice_list);
        TextView tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);
        ImageView tvDialogClose = dialog.findViewById(R.id.ivDialogCloseBtn);
        RecyclerView rvItemList = dialog.findViewById(R.id.rvItemList);
        TextView tvResetBtn = dialog.findViewById(R.id.tvResetBtn);
        TextView tvQueryBth = dialog.findViewById(R.id.tvQueryBtn);
        // Any exception during setup is only logged. The dialog is still styled and shown below,
        // with whatever views and listeners were set up before the failure.
        try {
            MyTextUtils.setText(tvDialogTitle, dialogTitleStr);
            List<String> selected_list_key = new ArrayList<>();
            List<String> selected_list_value = new ArrayList<>();
            // The list is copied, but the SingleItemBean objects inside are the caller's, so flag
            // changes from taps show in the caller's beans. A null dataList throws
            // NullPointerException here, which the catch absorbs, leaving a titled dialog with no
            // list.
            List<SingleItemBean> dataCopyList = new ArrayList<>(dataList);
            //适配为列表样式
            rvItemList.setLayoutManager(new LinearLayoutManager(mContext));
            rvItemList.setItemAnimator(new DefaultItemAnimator());
            //适配器
            MultChoiceListByCbAdapter multChoiceItemListAdapter = new MultChoiceListByCbAdapter(dataCopyList);
            rvItemList.setAdapter(multChoiceItemListAdapter);
            //初始化选中
            if (multChoiceItemListAdapter.getData().size() > 0) {
                // Every item, index 0 included, seeds the two lists when flagged selected. For
                // [A(selected), B, C(selected)], the lists hold A and C.
                List<SingleItemBean> singleItemBeanList = multChoiceItemListAdapter.getData();
                for (int i = 0; i < singleItemBeanList.size(); i++) {
                    SingleItemBean singleItemBean = singleItemBeanList.get(i);
                    boolean isSelect = singleItemBean.isSelected();
                    if (isSelect) {
                        selected_list_key.add(singleItemBean.getCode());
                        selected_list_value.add(singleItemBean.getName());
                    }
                }
            }
            // 塞值事件
            multChoiceItemListAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (multChoiceItemListAdapter.getData().size() > 0) {
                    SingleItemBean singleItemBean = multChoiceItemListAdapter.getData().get(position);
                    // Flips the tapped item's flag, then adds or removes its code and name. As in
                    // the grid version, remove drops the first equal string, so duplicate names or
                    // codes can strip another item's entry.
                    singleItemBean.setSelected(!singleItemBean.isSelected());
                    if (singleItemBean.isSelected()) {
                        selected_list_key.add(singleItemBean.getCode());
                        selected_list_value.add(singleItemBean.getName());
                    } else {
                        selected_list_key.remove(singleItemBean.getCode());
                        selected_list_value.remove(singleItemBean.getName());
                    }
                    multChoiceItemListAdapter.notifyDataSetChanged();
                }
            });
            tvDialogClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tvResetBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //恢复至初始状态
                    if (multChoiceItemListAdapter.getData().size() > 0) {
                        // Reset clears both lists and every flag, rather than restoring the flags
                        // the dialog opened with.
                        selected_list_key.clear();
                        selected_list_value.clear();
                        for (int i = 0; i < multChoiceItemListAdapter.getData().size(); i++) {
                            multChoiceItemListAdapter.getData().get(i).setSelected(false);
                        }
                        multChoiceItemListAdapter.notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tvQueryBth.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callBackListener != null) {
                        // With nothing selected, the listener gets ("", "") instead of a default
                        // item.
                        if (selected_list_key.size() > 0) {
                            callBackListener.onResult(MyStringUtils.getArrayToString(selected_list_value, ","), MyStringUtils.getArrayToString(selected_list_key, ","));
                        } else {
                            callBackListener.onResult("", "");
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } catch (Exception e) {
            // Logs under the "qpyapp" tag and continues to the show calls after the catch.
            e.printStackTrace();
            Log.e("qpyapp", e.toString());
        }
        // These run even after a caught exception, so the dialog opens in every case that reaches
        // this point.
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * 展示最多具备4个元素的文字选择菜单
     * @param mContext 上下文
     * @param menuList 菜单元素集合
     * @param callBackListener 回调事件
     */
    public static void showSelectTextMenuDialog(Activity mContext, List<String> menuList, OnDialogViewListener callBackListener) {
        // A null activity, a null list or an empty list shows nothing.
        if (null == mContext || null == menuList || menuList.isEmpty()) {
            return;
        }
        Dialog dialog = new Dialog(mContext, R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_select_text_max_four);
        TextView tvItem1 = dialog.findViewById(R.id.tvItem1);
        TextView tvItem2 = dialog.findViewById(R.id.tvItem2);
        View vLine2 = dialog.findViewById(R.id.vLine2);
        TextView tvItem3 = dialog.findViewById(R.id.tvItem3);
        View vLine3 = dialog.findViewById(R.id.vLine3);
        TextView tvItem4 = dialog.findViewById(R.id.tvItem4);
        View vLine4 = dialog.findViewById(R.id.vLine4);

        //适配文字（注意：menuList不为null，长度一定大于等于1）
        if (menuList.size() <= 1) { // 至少有1个元素，否则不显示菜单栏
            // A single entry shows only tvItem1 and hides items 2 to 4 along with their divider
            // lines.
            MyTextUtils.setText(tvItem1, menuList.get(0));
            MyViewHelper.gone(tvItem2);
            MyViewHelper.gone(vLine2);
            MyViewHelper.gone(tvItem3);
            MyViewHelper.gone(vLine3);
            MyViewHelper.gone(tvItem4);
            MyViewHelper.gone(vLine4);
        } else if (menuList.size() <= 2) {
            // Two entries hide items 3 and 4. Item 2 and vLine2 are not made visible here, so they
            // show only if the layout shows them by default.
            MyTextUtils.setText(tvItem1, menuList.get(0));
            MyTextUtils.setText(tvItem2, menuList.get(1));
            MyViewHelper.gone(tvItem3);
            MyViewHelper.gone(vLine3);
            MyViewHelper.gone(tvItem4);
            MyViewHelper.gone(vLine4);
        } else if (menuList.size() <= 3) {
            // Three entries set items 1 to 3 and show item 3 with its divider. Item 4 stays
            // hidden.
            MyTextUtils.setText(tvItem1, menuList.get(0));
            MyTextUtils.setText(tvItem2, menuList.get(1));
            MyTextUtils.setText(tvItem3, menuList.get(2));
            MyViewHelper.visible(tvItem3);
            MyViewHelper.visible(vLine3);
            MyViewHelper.gone(tvItem4);
            MyViewHelper.gone(vLine4);
        } else {
            // Four or more entries fill all four slots. For a list of six, entries 4 and 5 are
            // never shown.
            MyTextUtils.setText(tvItem1, menuList.get(0));
            MyTextUtils.setText(tvItem2, menuList.get(1));
            MyTextUtils.setText(tvItem3, menuList.get(2));
            MyTextUtils.setText(tvItem4, menuList.get(3));
            MyViewHelper.visible(tvItem3);
            MyViewHelper.visible(vLine3);
            MyViewHelper.visible(tvItem4);
            MyViewHelper.visible(vLine4);
        }

        //可选事件
        tvItem1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (callBackListener != null) {
                    // Each slot reports its fixed index, 0 to 3, which equals that entry's
                    // position in menuList. The dialog is dismissed before the callback runs.
                    callBackListener.onSelectedItem(0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvItem2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (callBackListener != null) {
                    callBackListener.onSelectedItem(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvItem3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (callBackListener != null) {
                    callBackListener.onSelectedItem(2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvItem4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (callBackListener != null) {
                    callBackListener.onSelectedItem(3);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The cancel button only dismisses. No onSelectedItem call is made, and none is made for
        // an outside touch either.
        dialog.findViewById(R.id.btnCancle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

}
