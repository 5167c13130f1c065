/*
 * Static helpers for the cashier screens that show dialogs and call the ERP service.
 * getCuishouLogData requests a customer's log entries and passes the parsed items to
 * showCollectionDetailsDialog. The settlement flow starts in showSettlementMethodDialog, which
 * either opens the receive-money activity or moves on to showZhuanGuazhangDialog. From there the
 * date button runs showDatePickerByZhuangguazhang, which reopens that dialog with the picked date,
 * and confirm runs commitUpdateSettle. The class keeps no fields: every value travels as a method
 * argument, and each network call's loading dialog is cancelled by its own callbacks.
 */
package com.synetec.handscannerupdate.market.cashier.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.android.common.bean.SingleItemBean;
import com.synetec.android.common.helper.pickview.PickerViewHelpers;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MySimpleDateFormatUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.cashier.FrontCashierReceMoneyActivity;
import com.synetec.handscannerupdate.market.cashier.adapter.CollectionDetailsAdapter;
import com.synetec.handscannerupdate.market.cashier.bean.CuishouLogListBean;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CashierHelper {

    /**
     * 获取催收日志数据
     */
    public static void getCuishouLogData(final Activity activity, User user, boolean isLoading, String curParentItemDate, String customerId) {
        // isLoading is forwarded to the loading helper. Every path below cancels it: success,
        // parse exception and request failure.
        DialogUtil.showLoadingDialog(activity, isLoading);
        // The request passes customerId and curParentItemDate to the
        // SettlementAction.FindReceivableDemandLog action.
        Paramats paramats = ApiRequestUtils.getCuishouLogListParams("SettlementAction.FindReceivableDemandLog", 1, user, customerId, curParentItemDate);
        ApiCaller2 apiCaller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                try {
                    // Cancelled first, so the loader closes whatever the parse result. The catch
                    // repeats the cancel as a second path.
                    DialogUtil.cancleLoadingDialog();
                    ReturnValue returnObject = GsonUtil.getPerson(result, ReturnValue.class);
                    // A null parse result ends quietly, with no dialog and no message.
                    if (returnObject != null) {
                        // The list goes straight into the dialog, whose empty view covers a
                        // response with no rows.
                        List<CuishouLogListBean> cuishouLogListBeanList = returnObject.getPersons("items", CuishouLogListBean.class);
                        showCollectionDetailsDialog(activity, cuishouLogListBeanList);
                    }
                } catch (Exception e) {
                    DialogUtil.cancleLoadingDialog();
                    e.printStackTrace();
                    MyLogUtils.e(e.toString());
                }
            }
            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        });
        // The response arrives asynchronously in the callback above, so this method returns before
        // any dialog appears.
        apiCaller.entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    /**
     * 显示催收日志明细弹框
     */
    public static void showCollectionDetailsDialog(Activity activity, List<CuishouLogListBean> cuishouLogList) {
        // A null activity returns quietly, since the dialog needs it as its context.
        if (activity == null) {
            return;
        }
        // The style and the close icon id come from the library's R, while the layout and list id
        // come from the app's R. The two sets of ids must match the inflated layout for
        // findViewById to find the views.
        final Dialog dialogCars = new Dialog(activity, R.style.myDialog);
        dialogCars.setContentView(com.synetec.handscanner.R.layout.layout_dialog_collection_details);
        ImageView ivDialogClose = dialogCars.findViewById(R.id.ivDialogClose);
        RecyclerView rvDetailLogList = dialogCars.findViewById(com.synetec.handscanner.R.id.rvDetailLogList);
        ComMethodHelper.setRvLayoutManager(activity, rvDetailLogList);
        CollectionDetailsAdapter collectionDetailsAdapter = new CollectionDetailsAdapter(cuishouLogList);
        rvDetailLogList.setAdapter(collectionDetailsAdapter);
        // Called after setAdapter, so the empty view is tied to the adapter holding the log list.
        ComMethodHelper.setEmptyViewByRv(activity, rvDetailLogList, collectionDetailsAdapter);

        ivDialogClose.setOnClickListener(v -> {
            dialogCars.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Touching outside closes this read-only dialog, unlike the settlement method dialog,
        // which turns that off.
        dialogCars.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialogCars);
        dialogCars.show();
    }

    /**
     * 选择结算方式弹框：收款或转挂账
     */
    public static void showSettlementMethodDialog(Activity activity, View vBottomLine, User user, String curParentItemDate, String customerId, String customerName, String paidInAmount, String beginDate, String endDate, BillingRemindCallback.ISettlementActionCallback iSettlementActionCallback) {
        final Dialog dialogCars = new Dialog(activity, R.style.myDialog);
        dialogCars.setContentView(com.synetec.handscanner.R.layout.layout_dialog_select_settlement_method);
        View vTop = dialogCars.findViewById(com.synetec.handscanner.R.id.v_top);
        Button btnShoukuan = dialogCars.findViewById(com.synetec.handscanner.R.id.btnShoukuan);
        Button btnZhuanGuazhang = dialogCars.findViewById(com.synetec.handscanner.R.id.btnZhuanGuazhang);
        View btnCancle = dialogCars.findViewById(R.id.btnCancle);

        btnCancle.setOnClickListener(view -> {
            dialogCars.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Dismisses first, then opens the receive-money screen with the customer, paid-in amount
        // and selected date.
        btnShoukuan.setOnClickListener(view -> {
            dialogCars.dismiss();
            FrontCashierReceMoneyActivity.openActivity(activity, customerId, paidInAmount, curParentItemDate);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        btnZhuanGuazhang.setOnClickListener(view -> {
            dialogCars.dismiss();
            // Passes an empty latestDate, so the next dialog opens with no chosen settlement date.
            // beginDate and endDate are carried along for the later commit.
            showZhuanGuazhangDialog(activity, vBottomLine, user, curParentItemDate, customerId, customerName, "", beginDate, endDate, iSettlementActionCallback);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The top area is a second way to close, because touching outside is disabled below.
        vTop.setOnClickListener(v -> {
            dialogCars.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialogCars.setCanceledOnTouchOutside(false);
        MyDialogUtils.setDialogSimpleStyle(dialogCars);
        dialogCars.show();
    }

    /**
     * 结算方式 - 转挂账
     */
    public static void showZhuanGuazhangDialog(Activity activity, View vBottomLine, User user, String curParentItemDate, String customerId, String customerName, String latestDate, String beginDate, String endDate, BillingRemindCallback.ISettlementActionCallback iSettlementActionCallback) {
        // Returns without a dialog when activity or user is null. The user is needed for the
        // commit request.
        if (activity == null || user == null) {
            return;
        }
        final Dialog dialogCars = new Dialog(activity, R.style.myDialog);
        dialogCars.setContentView(com.synetec.handscanner.R.layout.layout_dialog_zhuan_guazhang);
        ImageView ivDialogClose = dialogCars.findViewById(R.id.ivDialogClose);
        TextView tvContentTips = dialogCars.findViewById(com.synetec.handscanner.R.id.tvContentTips);
        TextView tvLatestSettlementDateBtn = dialogCars.findViewById(com.synetec.handscanner.R.id.tvLatestSettlementDateBtn);//显示最后选择时间
        TextView tvCancelBtn = dialogCars.findViewById(com.synetec.handscanner.R.id.tvCancelBtn);
        TextView tvConfirmBtn = dialogCars.findViewById(com.synetec.handscanner.R.id.tvConfirmBtn);

        // customerName is concatenated as is, so a null name shows as the text null inside the
        // brackets.
        MyTextUtils.setText(tvContentTips, "确定将[" + customerName + "]的" + "现金收款类型单据转为挂账吗？");
        // Only a non-blank date replaces the button text, otherwise the layout's own text stays.
        // Coming from the method dialog passes "" and leaves it alone, while returning from the
        // picker passes the formatted picked date.
        if (StringUtils.isNotBlank(latestDate)) {
            MyTextUtils.setText(tvLatestSettlementDateBtn, latestDate);
        }

        // Opens the picker, then dismisses this dialog. A picked date builds a fresh dialog
        // instead of updating this one, so the date survives only by being passed as an argument.
        tvLatestSettlementDateBtn.setOnClickListener(v -> {
            showDatePickerByZhuangguazhang(activity, vBottomLine, user, curParentItemDate, customerId, customerName, beginDate, endDate, iSettlementActionCallback);
            dialogCars.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The dialog stays open during the request, and commitUpdateSettle dismisses it only after
        // a parsed response. latestDate is still empty here if no date was picked.
        tvConfirmBtn.setOnClickListener(v -> {
            commitUpdateSettle(dialogCars, activity, user, true, curParentItemDate, customerId, latestDate, beginDate, endDate, iSettlementActionCallback);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivDialogClose.setOnClickListener(v -> {
            dialogCars.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvCancelBtn.setOnClickListener(v -> {
            dialogCars.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialogCars.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialogCars);
        dialogCars.show();
    }

    /**
     * Shows a date picker and, when a date is picked, formats it as year-month-day and reopens the
     * transfer dialog with it. The caller has already dismissed the previous dialog, so if no date
     * comes back, nothing reopens it.
     */
    public static void showDatePickerByZhuangguazhang(Activity activity, View vBottomLine, User user, String curParentItemDate, String customerId, String customerName, String beginDate, String endDate, BillingRemindCallback.ISettlementActionCallback iSettlementActionCallback) {
        if (activity == null || user == null) {
            return;
        }
        PickerViewHelpers.showDatePicker(activity, "最迟结算日期", (date, v) -> {
            String dateStr = MySimpleDateFormatUtils.yearMonthDayFormat().format(date);
            // The blank check guards the formatter result before the dialog is rebuilt.
            if (StringUtils.isNotBlank(dateStr)) {
                showZhuanGuazhangDialog(activity, vBottomLine, user, curParentItemDate, customerId, customerName, dateStr, beginDate, endDate, iSettlementActionCallback);
            }
        });
    }

    /**
     * 提交转挂账
     */
    public static void commitUpdateSettle(Dialog dialogCars, Activity activity, User user, boolean isLoading, String curParentItemDate, String customerId, String lastReceiveDate, String beginDate, String endDate, BillingRemindCallback.ISettlementActionCallback iSettlementActionCallback) {
        // Both callbacks cancel the loader. On success, a null parse result leaves the transfer
        // dialog open and skips the callback.
        DialogUtil.showLoadingDialog(activity, isLoading);
        // The trailing empty string fills the builder's last parameter. lastReceiveDate may also
        // be empty when no date was picked.
        Paramats paramats = ApiRequestUtils.getZhuanguazhangParams("SettlementAction.UpdateSettle", user, curParentItemDate, customerId, lastReceiveDate, beginDate, endDate, "");
        ApiCaller2 apiCaller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null) {
                    // Any parsed response is handled as success: its Message is shown through the
                    // application context, then the dialog is dismissed and the callback told.
                    MyToastUtils.toastCenter(AppContext.getInstance().getApplicationContext(), person.Message);
                    if (dialogCars != null) {
                        dialogCars.dismiss();
                    }
                    // The callback is optional. With null, the caller only sees the toast.
                    if (iSettlementActionCallback != null) {
                        iSettlementActionCallback.settlementSucess();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                // Failure only cancels the loader, and the transfer dialog stays open so confirm
                // can be pressed again.
                DialogUtil.cancleLoadingDialog();
            }
        });
        apiCaller.entrace(Constant.getErpUrl(activity), paramats, activity, false);

    }

    /**
     * 获取单据明细的tab标题
     */
    public static List<SingleItemBean> getBillDetailTabTitleList() {
        // Builds three tabs in a fixed order with codes "1", "0" and "2". Only the first, today's
        // pending tab, is marked selected, so a tab's list position and its code differ.
        List<SingleItemBean> billTabTitleList = new ArrayList<>();
        billTabTitleList.add(new SingleItemBean("今日待收", "1", true));//当前选中的
        billTabTitleList.add(new SingleItemBean("全部待收", "0", false));
        billTabTitleList.add(new SingleItemBean("历史待收", "2", false));
        return billTabTitleList;
    }

}
