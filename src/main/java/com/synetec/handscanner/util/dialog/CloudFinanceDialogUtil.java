/*
 * Builds and shows modal dialogs for the finance screens: two document-type filters, a
 * confirmation for creating a reconciliation statement, two statement-info confirmations and a
 * list of attached files. Each static method loads a layout into a Dialog styled myDialog, binds
 * data to its views and wires click listeners that report choices back through a caller-supplied
 * listener. It then applies MyDialogUtils.setDialogSimpleStyle and shows the dialog. Selection
 * lists and the chosen account id live only in locals captured by the listeners, so each shown
 * dialog keeps its own state. The methods create and show views, so they must be called on the
 * main thread.
 */
package com.synetec.handscanner.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.listener.OnDialogResultListener;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyNumberUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.dzd.PJDetailListAdapter;
import com.synetec.handscanner.helper.listener.OnDialogCreateDZDListener;
import com.synetec.handscanner.helper.listener.OnDialogSelectBillTypeResultListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindCallback;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindModel;
import com.synetec.handscannerupdate.statistics.adapter.ContactInfoListAdapter;
import com.synetec.handscannerupdate.statistics.adapter.DanjuLeixingListAdapter;
import com.synetec.handscannerupdate.statistics.modle.ReconciliationModle;
import com.synetec.handscannerupdate.statistics.modle.bean.CustomerCreateDZDBean;
import com.synetec.handscannerupdate.statistics.modle.bean.DZDInfoBean;
import com.synetec.handscannerupdate.statistics.modle.bean.DZDPJDetailBean;
import com.synetec.handscannerupdate.statistics.modle.bean.DanjuLeixingBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.synetec.handscannerupdate.web.QpyWebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 名字 : CloudFinanceDialogUtil
 * 用途 :  云财务对话框
 */
public class CloudFinanceDialogUtil {
    private static long mLastTime = System.currentTimeMillis();
    private static long mLastFinishTime = System.currentTimeMillis();

    /**
     * 风险核查取消确认提示框
     */
    public static void cancelReceiRiskCheckDialog(final Activity context, final OnDialogResultListener onDialogResultListener) {
        // Two-button prompt: the cancel button reports 1 and the continue button reports 0, and
        // each then dismisses the dialog. The listener is not null-checked here, so it must be
        // non-null or a tap throws NullPointerException.
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_recei_risk_check_cancel_tips);
        TextView tvCheckCancelBtn = (TextView) dialog.findViewById(R.id.tvCheckCancelBtn);
        TextView tvCheckContinueBtn = (TextView) dialog.findViewById(R.id.tvCheckContinueBtn);

        tvCheckCancelBtn.setOnClickListener(v -> {
            onDialogResultListener.onResult(1, "");
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvCheckContinueBtn.setOnClickListener(v -> {
            onDialogResultListener.onResult(0, "");
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Touching outside or pressing back closes the dialog without calling the listener, so the
        // caller gets no result in that case.
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * 未结账款---单据类型筛选数据框
     */
    public static void showWLZBillTypeFilterDataDialog(final Activity activity, List<DanjuLeixingBean> list, final OnDialogSelectBillTypeResultListener onDialogResultListener) {
        final Dialog dialog = new Dialog(activity, R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_fliter_weijie_zhangkuan);
        ImageView ivDialogClose = (ImageView) dialog.findViewById(R.id.ivDialogClose);
        RecyclerView rvDanjuList = (RecyclerView) dialog.findViewById(R.id.rvDanjuList);
        TextView tvResetBtn = (TextView) dialog.findViewById(R.id.tvResetBtn);
        TextView tvQueryBtn = (TextView) dialog.findViewById(R.id.tvQueryBtn);

        // Parallel lists of the codes and display values of the picked types, kept in tap order.
        // The query button joins them into the result.
        List<String> billType = new ArrayList<>();
        List<String> titleList = new ArrayList<>();

        // Three-column grid. The caller's list is handed to the adapter directly, so selection
        // flags are written into the caller's beans.
        ComMethodHelper.setRvGridLayoutManager(activity, rvDanjuList, 3);
        final DanjuLeixingListAdapter mAdapter = new DanjuLeixingListAdapter(list);
        rvDanjuList.setAdapter(mAdapter);
        // Position 0 is the "all" entry. Tapping it clears both lists and, if it was not already
        // selected, leaves only entry 0 selected. Tapping any other entry unselects entry 0 and
        // toggles the tapped one, adding or removing its code and value. For example, tapping
        // entries 2, 3, then 2 again leaves only entry 3's code in billType. Unselecting every
        // other entry does not reselect entry 0, but billType is then empty, so the query still
        // reports all documents.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards the get(position) below against an empty adapter.
            if (mAdapter.getData().size() > 0) {
                DanjuLeixingBean bean = mAdapter.getData().get(position);
                boolean selected = bean.isSelected();
                if (position == 0) {
                    if (billType.size() > 0) {
                        billType.clear();
                    }
                    if (titleList.size() > 0) {
                        titleList.clear();
                    }
                    if (!selected) {
                        for (int j = 0; j < mAdapter.getData().size(); j++) {
                            mAdapter.getData().get(j).setSelected(j == 0);
                        }
                    }
                } else {
                    mAdapter.getData().get(0).setSelected(false);
                    bean.setSelected(!selected);
                    if (bean.isSelected()) {
                        billType.add(bean.getCode());
                        titleList.add(bean.getValue());
                    } else {
                        // remove(Object) drops the first equal element, so entries that share a
                        // code or value affect only one occurrence each.
                        billType.remove(bean.getCode());
                        titleList.remove(bean.getValue());
                    }
                }
                // A full refresh is needed because one tap can change the flags of many rows, not
                // just the tapped one.
                mAdapter.notifyDataSetChanged();
            }
        });

        ivDialogClose.setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Reset restores the initial state, with only entry 0 selected and both lists empty, and
        // the dialog stays open.
        tvResetBtn.setOnClickListener(v -> {
            if (mAdapter.getData().size() > 0) {
                billType.clear();
                titleList.clear();
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    mAdapter.getData().get(i).setSelected(i == 0);
                }
                mAdapter.notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The dialog is dismissed before the listener runs. Picked codes and titles are passed
        // through MyStringUtils.getArrayToString with "," as the separator. With nothing picked,
        // the listener gets the title "全部单据" and an empty code string.
        tvQueryBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (onDialogResultListener != null) {
                if (billType.size() > 0) {
                    String billTypeStr = MyStringUtils.getArrayToString(billType, ",");
                    onDialogResultListener.onResult(MyStringUtils.getArrayToString(titleList, ","), billTypeStr);
                } else {
                    onDialogResultListener.onResult("全部单据", "");
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * 对账记录---筛选对账记录
     */
    public static void showDZDJLFilterDataDialog(final Activity activity, final OnDialogResultListener onDialogResultListener) {
        // Same grid filter, but with a fixed type list built here. The selection is kept only in
        // the beans' flags and read back when the query button is tapped.
        final Dialog dialog = new Dialog(activity, R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_fliter_duizhangdan_jilu);
        ImageView ivDialogClose = (ImageView) dialog.findViewById(R.id.ivDialogClose);
        RecyclerView rvDanjuList = (RecyclerView) dialog.findViewById(R.id.rvDanjuList);
        TextView tvResetBtn = (TextView) dialog.findViewById(R.id.tvResetBtn);
        TextView tvQueryBtn = (TextView) dialog.findViewById(R.id.tvQueryBtn);

        // The codes run "0" to "7", and entry 0 ("全部", code "0") starts selected. A fresh list is
        // built on each call, so earlier picks are not remembered.
        List<DanjuLeixingBean> danjuTypes = new ArrayList<>();
        danjuTypes.add(new DanjuLeixingBean("全部", "0", true));
        danjuTypes.add(new DanjuLeixingBean("销售单", "1", false));
        danjuTypes.add(new DanjuLeixingBean("销售退货", "2", false));
        danjuTypes.add(new DanjuLeixingBean("预收款单", "3", false));
        danjuTypes.add(new DanjuLeixingBean("应收款单", "4", false));
        danjuTypes.add(new DanjuLeixingBean("调拨出库", "5", false));
        danjuTypes.add(new DanjuLeixingBean("盘点调整单", "6", false));
        danjuTypes.add(new DanjuLeixingBean("维修单", "7", false));

        // Sets up the grid directly rather than through ComMethodHelper, adding a default item
        // animator.
        rvDanjuList.setLayoutManager(new GridLayoutManager(activity, 3));
        rvDanjuList.setItemAnimator(new DefaultItemAnimator());
        final DanjuLeixingListAdapter mAdapter = new DanjuLeixingListAdapter(danjuTypes);
        rvDanjuList.setAdapter(mAdapter);
        // Same rule as the other filter: tapping entry 0 makes it the only selection if it was
        // unselected, and any other tap unselects entry 0 and toggles the tapped entry.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mAdapter.getData().size() > 0) {
                DanjuLeixingBean bean = mAdapter.getData().get(position);
                boolean selected = bean.isSelected();
                if (position == 0) {
                    if (!selected) {
                        for (int j = 0; j < mAdapter.getData().size(); j++) {
                            mAdapter.getData().get(j).setSelected(j == 0);
                        }
                    }
                } else {
                    mAdapter.getData().get(0).setSelected(false);
                    bean.setSelected(!selected);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        ivDialogClose.setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvResetBtn.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        // Collects the codes of all selected entries in list order and always reports result code
        // 0. For example, "全部" alone gives "0", and entries 1 and 3 give "1" and "3" joined by
        // ",". If nothing is selected, an empty list is passed to the join.
        tvQueryBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (onDialogResultListener != null) {
                List<String> selectedCodes = new ArrayList<>();
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    DanjuLeixingBean bean = mAdapter.getData().get(i);
                    if (bean.isSelected()) {
                        selectedCodes.add(bean.getCode());
                    }
                }
                onDialogResultListener.onResult(0, MyStringUtils.getArrayToString(selectedCodes, ","));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * 确认创建对账单
     */
    public static Dialog showCreateDZDConfirmDialog(final Activity activity, final CustomerCreateDZDBean dataBean, final OnDialogCreateDZDListener listener) {
        // Returns null without showing anything when either argument is null, so callers must
        // handle a null Dialog.
        if (activity == null || dataBean == null) {
            return null;
        }
        final Dialog dialog = new Dialog(activity, R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_kf_dzd_scdzd_comfirm);
        final ImageView ivDialogClose = (ImageView) dialog.findViewById(R.id.ivDialogClose);
        final TextView tvKehuMingcheng = (TextView) dialog.findViewById(R.id.tvKehuMingcheng);
        final TextView tvDuizhangQujian = (TextView) dialog.findViewById(R.id.tvDuizhangQujian);
        final TextView tvJiesuanJine = (TextView) dialog.findViewById(R.id.tvJiesuanJine);
        final EditText etInputZherangJine = (EditText) dialog.findViewById(R.id.etInputZherangJine);
        final TextView tvShoukuanJine = (TextView) dialog.findViewById(R.id.tvShoukuanJine);
        final EditText etInputRemarks = (EditText) dialog.findViewById(R.id.etInputRemarks);
        LinearLayout lrGoldDepositAccounView = dialog.findViewById(R.id.lr_goldDeposit_account);
        // 金账户账号
        TextView tv_goldDeposit_account = dialog.findViewById(R.id.tv_goldDeposit_account);
        TextView tvCreateCollectionQRCodeBtn = (TextView) dialog.findViewById(R.id.tvCreateCollectionQRCodeBtn);
        TextView tvConfirmBtn = (TextView) dialog.findViewById(R.id.tvConfirmBtn);

        // The app-wide flag "allowModifyOrderCfacc" decides whether the account field can be
        // changed. Only "1" enables it with no background. Any other value, including a missing
        // key, disables it with a gray background, so its click listener below does not fire on
        // taps.
        String allowModifyOrderCfacc = AppContext.getInstance().get("allowModifyOrderCfacc") != null ? AppContext.getInstance().get("allowModifyOrderCfacc").toString() : "";
        if (StringUtil.isSame(allowModifyOrderCfacc, "1")) {
            tv_goldDeposit_account.setEnabled(true);
            tv_goldDeposit_account.setBackgroundResource(0);
        } else {
            tv_goldDeposit_account.setEnabled(false);
            tv_goldDeposit_account.setBackgroundResource(R.color.gray_f5f6f8);
        }
        // Starts on the default account, which pairs with the empty id in cfDefaultAccountId.
        tv_goldDeposit_account.setText("默认账户");
        // The account row is visible only when the flag "isopencf" is "1". Otherwise it is hidden,
        // and the id sent on confirm stays empty.
        String isopencf = AppContext.getInstance().get("isopencf") != null ? AppContext.getInstance().get("isopencf").toString() : "";
        if (StringUtil.isSame(isopencf, "1")) {
            lrGoldDepositAccounView.setVisibility(View.VISIBLE);
        } else {
            lrGoldDepositAccounView.setVisibility(View.GONE);
        }
        MyTextUtils.setText(tvKehuMingcheng, dataBean.getCustomerName());
        MyTextUtils.setText(tvDuizhangQujian, dataBean.getDateRange());
        // Amounts are shown as "￥" followed by the bean's string as is, with no number formatting.
        MyTextUtils.setText(tvJiesuanJine, "￥" + dataBean.getJiesuanJine());
        MyTextUtils.setText(tvShoukuanJine, "￥" + dataBean.getShoukuanJine());
        // The settlement amount is captured once. Each non-empty edit of the discount field
        // replaces the collection label with "￥" plus what MyNumberUtils.sub returns for the
        // settlement and the typed text. Emptying the field leaves the label on its last value,
        // because the update runs only for non-empty text.
        final String jiesuanJine = dataBean.getJiesuanJine();
        // The try covers only registering the watcher. Exceptions raised later inside the callback
        // are not caught here.
        try {
            MyTextUtils.onEditTextChangedListener(etInputZherangJine, editable -> {
                if (!TextUtils.isEmpty(editable) && !TextUtils.isEmpty(jiesuanJine)) {
                    MyTextUtils.setText(tvShoukuanJine, "￥" + MyNumberUtils.sub(jiesuanJine, editable));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A one-element array lets the anonymous listeners write the chosen account id, since
        // captured locals must be effectively final. An empty string means the default account.
        final String[] cfDefaultAccountId = {""};
        tv_goldDeposit_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap fetches the account list again. On failure, or when the list is null or
                // empty, no popup appears and the selection is unchanged.
                new BillingRemindModel().getGetCfIncome(activity, new BillingRemindCallback.IGetCfIncomeListCallback() {
                    @Override
                    public void getCfIncomeListSucess(List<Map<String, Object>> listPayment) {
                        if (listPayment != null && listPayment.size() > 0) {
                            // The popup list holds the default entry at index 0 and then one title
                            // per account, with a null name shown as "". Popup position p
                            // therefore maps to listPayment entry p-1. For example, with accounts
                            // A and B, picking position 2 selects B.
                            List<Object> titleList = new ArrayList<>();
                            titleList.add("默认账户");
                            for (int i = 0; i < listPayment.size(); i++) {
                                titleList.add(listPayment.get(i).get("name") != null ? listPayment.get(i).get("name").toString() : "");
                            }
                            // The popup is anchored at the bottom centre of the window, and its
                            // result callback receives the picked position.
                            new SelectPicPopupWindow03(activity, 20, titleList, new SelectPicPopupWindow03.ClickInemListener() {
                                @Override
                                public void result(Object code) {
                                    // The returned code is parsed into the popup position.
                                    // Position 0 resets to the default account with an empty id.
                                    int pos = MyIntegerUtils.parseInt(code.toString());
                                    if (pos == 0) {
                                        tv_goldDeposit_account.setText("默认账户");
                                        cfDefaultAccountId[0] = "";
                                    } else {
                                        // The label takes the account's name and the stored id
                                        // takes its id, and either one is "" when the map holds
                                        // null.
                                        tv_goldDeposit_account.setText(listPayment.get(pos - 1).get("name") != null ? listPayment.get(pos - 1).get("name").toString() : "");
                                        cfDefaultAccountId[0] = listPayment.get(pos - 1).get("id") != null ? listPayment.get(pos - 1).get("id").toString() : "";
                                    }
                                }
                            }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }

                    }

                    @Override
                    public void getCfIncomeListFailue() {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivDialogClose.setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The QR-code button reports action 1 and the confirm button reports action 2. Both pass
        // the raw discount text, the remark and the chosen account id. isFastClick drops rapid
        // repeat taps. The dialog is passed along but not dismissed here, so the listener decides
        // when to close it.
        tvCreateCollectionQRCodeBtn.setOnClickListener(v -> {
            if (!MySystemUtils.isFastClick()) {
                if (listener != null) {
                    String zherangJine = MyTextUtils.getEditText(etInputZherangJine);
                    String remark = MyTextUtils.getEditText(etInputRemarks);
                    listener.onResult(dialog, 1, zherangJine, remark, cfDefaultAccountId[0]);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvConfirmBtn.setOnClickListener(v -> {
            if (!MySystemUtils.isFastClick()) {
                if (listener != null) {
                    String zherangJine = MyTextUtils.getEditText(etInputZherangJine);
                    String remark = MyTextUtils.getEditText(etInputRemarks);
                    listener.onResult(dialog, 2, zherangJine, remark, cfDefaultAccountId[0]);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
        // Only this method returns its Dialog, so the caller can dismiss it once the create
        // request finishes.
        return dialog;
    }

    /**
     * 发送对账单---确认信息
     */
    public static void showSendBillConfirmInfoDialog(final Activity context, User user, String purchaseUid, final DZDInfoBean dzdInfoBean, final OnDialogResultListener listener) {
        // Shows a statement's details with the contact list read from local cache, and reports
        // confirmation to the listener.
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_dzd_info_dzd_comfirm);
        final TextView tvKehuMingcheng = (TextView) dialog.findViewById(R.id.tvKehuMingcheng);
        LinearLayout llContactInfoLayout = (LinearLayout) dialog.findViewById(R.id.llContactInfoLayout);
        RecyclerView rvContactList = (RecyclerView) dialog.findViewById(R.id.rvContactList);
        TextView tvDuizhangDanhao = (TextView) dialog.findViewById(R.id.tvDuizhangDanhao);
        TextView tvDuizhangQujian = (TextView) dialog.findViewById(R.id.tvDuizhangQujian);
        TextView tvJiesuanJine = (TextView) dialog.findViewById(R.id.tvJiesuanJine);
        TextView tvZherangJine = (TextView) dialog.findViewById(R.id.tvZherangJine);
        TextView tvYingfuJineTitle = (TextView) dialog.findViewById(R.id.tvYingfuJineTitle);
        TextView tvYingfuJine = (TextView) dialog.findViewById(R.id.tvYingfuJine);
        TextView tvDanjuShuliang = (TextView) dialog.findViewById(R.id.tvDanjuShuliang);
        TextView tvConfirmSendBtn = (TextView) dialog.findViewById(R.id.tvConfirmSendBtn);
        // Everything from here to the confirm listener is inside the try. If any step throws, such
        // as a null dzdInfoBean failing on getCustomername, the remaining views and listeners stay
        // unset, yet the dialog below is still shown.
        try {
            // Sets this label in code, while the other info dialog keeps the layout's own title
            // for the same view.
            MyTextUtils.setText(tvYingfuJineTitle, "收款金额");
            MyTextUtils.setText(tvKehuMingcheng, dzdInfoBean.getCustomername());
            // 展示缓存的联系人列表
            String rIInfoList = MySPUtils.getContactInfoList();
            if (!TextUtils.isEmpty(rIInfoList)) {
                List<ReconciliationModle> reconciliationModles = MyGsonUtils.parseStringToList(rIInfoList, ReconciliationModle.class);

                if (reconciliationModles != null) {
                    ComMethodHelper.setRvLayoutManager(context, rvContactList);
                    ContactInfoListAdapter adapter = new ContactInfoListAdapter(reconciliationModles);
                    rvContactList.setAdapter(adapter);
                    // 设置高度
                    if (reconciliationModles.size() > 4) {
                        MyDialogUtils.setLinearLayoutHeight(context, llContactInfoLayout, 0.3);
                    }
                }
            }
            MyTextUtils.setText(tvDuizhangDanhao, dzdInfoBean.getDocno());
            MyTextUtils.setText(tvDuizhangQujian, dzdInfoBean.getStartDate() + " - " + dzdInfoBean.getEndDate());
            MyTextUtils.setText(tvJiesuanJine, dzdInfoBean.getAmt());
            MyTextUtils.setText(tvZherangJine, dzdInfoBean.getDecamt());
            MyTextUtils.setText(tvYingfuJine, dzdInfoBean.getNeedpaidamt());
            // The document count is shown followed by "张".
            MyTextUtils.setText(tvDanjuShuliang, dzdInfoBean.getDetails() + "张");
            dialog.findViewById(R.id.ivDialogClose).setOnClickListener(v -> {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            dialog.findViewById(R.id.tvCancelBtn).setOnClickListener(v -> {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Reports result 0 with a message built from "您需要支付￥" and the payable amount, then
            // closes the dialog.
            tvConfirmSendBtn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onResult(0, "您需要支付￥" + dzdInfoBean.getNeedpaidamt());
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * 对账单确认信息
     */
    public static void showDuizhangdanQuerenDialog(final Activity activity, User user, String purchaseUid, final DZDInfoBean dzdInfoBean, final OnDialogResultListener listener) {
        // Same layout and bindings as the send-statement dialog, but the contacts are requested
        // through CloudFinanceHelper using the user and purchaseUid.
        final Dialog dialog = new Dialog(activity, R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_dzd_info_dzd_comfirm);
        final TextView tvKehuMingcheng = (TextView) dialog.findViewById(R.id.tvKehuMingcheng);
        LinearLayout llContactInfoLayout = (LinearLayout) dialog.findViewById(R.id.llContactInfoLayout);
        RecyclerView rvContactList = (RecyclerView) dialog.findViewById(R.id.rvContactList);
        TextView tvDuizhangDanhao = (TextView) dialog.findViewById(R.id.tvDuizhangDanhao);
        TextView tvDuizhangQujian = (TextView) dialog.findViewById(R.id.tvDuizhangQujian);
        TextView tvJiesuanJine = (TextView) dialog.findViewById(R.id.tvJiesuanJine);
        TextView tvZherangJine = (TextView) dialog.findViewById(R.id.tvZherangJine);
        TextView tvYingfuJine = (TextView) dialog.findViewById(R.id.tvYingfuJine);
        TextView tvDanjuShuliang = (TextView) dialog.findViewById(R.id.tvDanjuShuliang);
        TextView tvConfirmBtn = (TextView) dialog.findViewById(R.id.tvConfirmSendBtn);
        try {
            MyTextUtils.setText(tvKehuMingcheng, dzdInfoBean.getCustomername());
            // 加载联系人列表
            CloudFinanceHelper.getContactInfoList(activity, false, user, purchaseUid, returnValue -> {
                // The raw response is parsed into a ReturnValue, and its "data" entry supplies the
                // contact list. The list is filled inside the callback, so the rest of the binding
                // does not wait for it. A null result or null list leaves it empty.
                ReturnValue result = GsonUtil.getPerson(returnValue, ReturnValue.class);
                if (result != null) {
                    List<ReconciliationModle> reconciliationModles = result.getPersons("data", ReconciliationModle.class);
                    if (reconciliationModles != null) {
                        ComMethodHelper.setRvLayoutManager(activity, rvContactList);
                        ContactInfoListAdapter adapter = new ContactInfoListAdapter(reconciliationModles);
                        rvContactList.setAdapter(adapter);
                        // 设置高度
                        if (reconciliationModles.size() > 4) {
                            MyDialogUtils.setLinearLayoutHeight(activity, llContactInfoLayout, 0.3);
                        }
                    }
                }
            });
            MyTextUtils.setText(tvDuizhangDanhao, dzdInfoBean.getDocno());
            MyTextUtils.setText(tvDuizhangQujian, dzdInfoBean.getStartDate() + " - " + dzdInfoBean.getEndDate());
            MyTextUtils.setText(tvJiesuanJine, dzdInfoBean.getAmt());
            MyTextUtils.setText(tvZherangJine, dzdInfoBean.getDecamt());
            MyTextUtils.setText(tvYingfuJine, dzdInfoBean.getNeedpaidamt());
            MyTextUtils.setText(tvDanjuShuliang, dzdInfoBean.getDetails() + "张");

            dialog.findViewById(R.id.ivDialogClose).setOnClickListener(v -> {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            dialog.findViewById(R.id.tvCancelBtn).setOnClickListener(v -> {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Confirmation reports 0 and the payable-amount message, then closes the dialog,
            // matching the send-statement dialog.
            tvConfirmBtn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onResult(0, "您需要支付￥" + dzdInfoBean.getNeedpaidamt());
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * PJ文件选择
     */
    public static void showPJDetailListDialog(final Activity activity, final List<DZDPJDetailBean> beanList) {
        // Lists file entries, each with preview and download buttons that open the entry's url in
        // QpyWebViewActivity, with the entry's name passed as the title argument.
        final Dialog dialog = new Dialog(activity, R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_select_pj);
        LinearLayout llPJDetailLayout = (LinearLayout) dialog.findViewById(R.id.llPJDetailLayout);
        RecyclerView rvPJDetailList = (RecyclerView) dialog.findViewById(R.id.rvPJDetailList);
        try {
            ComMethodHelper.setRvLayoutManager(activity, rvPJDetailList);
            PJDetailListAdapter mAdapter = new PJDetailListAdapter(beanList);
            rvPJDetailList.setAdapter(mAdapter);
            // Child clicks are delivered only for the view ids registered here, so a new button in
            // the row layout needs its own registration.
            mAdapter.addChildClickViewIds(R.id.tvPreviewBtn);
            mAdapter.addChildClickViewIds(R.id.tvDownloadBtn);
            // 设置子项点击事件
            mAdapter.setOnItemChildClickListener((adapter2, view2, position2) -> {
                // The position is checked against beanList rather than against the adapter's data,
                // so an out-of-range position opens nothing.
                if (beanList.size() > 0 && position2 < beanList.size()) {
                    DZDPJDetailBean bean = beanList.get(position2);
                    String url = bean.getUrl();
                    String name = bean.getName();
                    if (view2.getId() == R.id.tvPreviewBtn) {
                        // 预览
                        QpyWebViewActivity.openActivity(activity, url, name, "点击查看", true, true);
                    } else if (view2.getId() == R.id.tvDownloadBtn) {
                        // 下载
                        QpyWebViewActivity.openActivity(activity, url, name, "点击查看", true, true);
                    }
                }
                // Any child click closes the dialog, even one that opened nothing.
                dialog.dismiss();

            });
            // More than eight entries cap the container's height by passing 0.6 to
            // setLinearLayoutHeight.
            if (beanList.size() > 8) {
                MyDialogUtils.setLinearLayoutHeight(activity, llPJDetailLayout, 0.6);
            }
            // The close icon is wired inside the try, so an earlier exception, such as a null
            // beanList, leaves it without a listener. The dialog can still be dismissed by
            // touching outside.
            dialog.findViewById(R.id.ivDialogClose).setOnClickListener(v -> {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

}
