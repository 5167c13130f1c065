/*
 * Static helpers for the receivable and payable finance screens. They build fixed filter lists for
 * risk types, bill types, account states and tax states, map codes to display names and colours,
 * and fill a risk summary header view from server totals. Each network action (creating, deleting,
 * auditing, sharing and collecting on bills, updating risk logs, fetching contacts and filters)
 * builds a Paramats request and sends it through ApiCaller2 with a CommHttpCallback. Results come
 * back as listener callbacks, toasts, activity launches or entries in the MySPUtils cache. Some
 * calls chain: sendShareBillInfo hands DN bills to getDZDInfoData, which may call updateBillState,
 * and getBaseUrlBySource picks the endpoint from a source number.
 */
package com.synetec.handscannerupdate.statistics.receivable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.bean.CommonFilterItemBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.listener.OnDialogResultListener;
import com.synetec.android.common.listener.OnResponseListener;
import com.synetec.android.common.listener.OnResponseResultListener;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyNumberUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.enumclass.BillType;
import com.synetec.handscanner.helper.enumclass.RiskType;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.dialog.CloudFinanceDialogUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.share.WXSdkUtils;
import com.synetec.handscannerupdate.market.MarkInfoActivity;
import com.synetec.handscannerupdate.statistics.ReconciliationDocnoInfoActivity;
import com.synetec.handscannerupdate.statistics.RepairOrderActivity;
import com.synetec.handscannerupdate.statistics.duizhang.CollectionQRCodeActivity;
import com.synetec.handscannerupdate.statistics.duizhang.CustomerDZDInfoActivity;
import com.synetec.handscannerupdate.statistics.duizhang.CustomerWLZctivity;
import com.synetec.handscannerupdate.statistics.modle.ReconciliationModle;
import com.synetec.handscannerupdate.statistics.modle.bean.CustomerBillDetailBean;
import com.synetec.handscannerupdate.statistics.modle.bean.DZDInfoBean;
import com.synetec.handscannerupdate.statistics.modle.bean.DanjuLeixingBean;
import com.synetec.handscannerupdate.statistics.modle.bean.ReceiRiskCheckResultBean;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskDirectionBean;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskTaskCenterHeaderBean;
import com.synetec.handscannerupdate.warehouse.ProduceReturnStorageActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Stateless holder: every member is static, and the nested interface only adapts
 * OnResponseListener, so nothing here needs an instance or keeps data between calls.
 */
public class CloudFinanceHelper {
    public static final int CIRCLE_PROGRESS_ANIMATION = 500;
    public static final int DELAY_MILLIS_RELOAD_DATA = 5000;

    /**
     * Builds one placeholder row per RiskType in enum declaration order, and every row carries the
     * same check status and its display name. For example, status -1 gives every row the
     * receivable_risk_check_not text. The leading 0 and the two empty strings are the initial
     * values passed for the row's remaining constructor fields.
     */
    public static List<ReceiRiskCheckResultBean> getDefRiskItemList(int curCheckStaus) {
        List<ReceiRiskCheckResultBean> defRiskItemList = new ArrayList<>();
        String riskCheckStatusName = getRiskCheckStatusName(curCheckStaus);
        for (RiskType riskType : RiskType.values()) {
            ReceiRiskCheckResultBean receiRiskCheckResultBean = new ReceiRiskCheckResultBean(0, riskType.getCode(),
                    riskType.getName(), curCheckStaus, riskCheckStatusName, "", "");
            defRiskItemList.add(receiRiskCheckResultBean);
        }
        return defRiskItemList;
    }

    /**
     * Maps a check status code to a string resource: -1 to receivable_risk_check_not, 12580 to
     * receivable_risk_check_ing, 0 to receivable_risk_check_result_normal and 1 to
     * receivable_risk_check_result_exception. Any other value, e.g. 2, returns an empty string.
     * Resources are read through the application context, so no activity is required.
     */
    public static String getRiskCheckStatusName(int checkStaus) {
        String statusName = "";
        Context context = AppContext.getContext();
        switch (checkStaus) {
            case -1:
                statusName = context.getString(R.string.receivable_risk_check_not);
                break;
            case 12580:
                statusName = context.getString(R.string.receivable_risk_check_ing);
                break;
            case 0:
                statusName = context.getString(R.string.receivable_risk_check_result_normal);
                break;
            case 1:
                statusName = context.getString(R.string.receivable_risk_check_result_exception);
                break;
        }
        return statusName;
    }


    /**
     * 取消正在检测中的风险检测任务
     */
    public static void cancelRiskDetection(Context context, OnResponseResultListener listener) {
        // Sends the cancel request to the ERP endpoint. The listener is told (0, "") only on
        // success, and a failed call never reaches it, because only onResponseSuccess is
        // overridden, so callers should not wait on it for a failure signal.
        Paramats paramats = new Paramats("FinancialRiskAction.CancelRiskDetection");
        new ApiCaller2(new CommHttpCallback(context, false) {
            @Override
            public void onResponseSuccess(String result) {
                if (listener != null) {
                    listener.onResult(0, "");
                }
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);

    }

    /**
     * 检测是否开通了云财务
     */
    public static void getChainIsOpenCF(Context context, OnResponseListener listener) {
        // Request parameters come from ApiRequestUtils. On success the listener receives the raw,
        // unparsed response string, and on failure it is not called.
        Paramats paramats = ApiRequestUtils.getChainIsOpenCF();
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);

    }

    /**
     * Each item's first field is its position as a string ("0", "1", ...) and its second field is
     * the RiskType code, so ids and order follow the enum declaration order.
     */
    public static List<CommonFilterItemBean> getRiskTypeList() {
        List<CommonFilterItemBean> riskItemList = new ArrayList<>();
        int index = 0;
        for (RiskType riskType : RiskType.values()) {
            riskItemList.add(new CommonFilterItemBean(String.valueOf(index), riskType.getCode(), riskType.getName()));
            index++;
        }
        return riskItemList;
    }

    // 根据风险项获取风险项名称
    public static String getRiskNameByType(String riskType) {
        // Starts from the YQFX name, so any code that matches no RiskType falls back to that name
        // instead of an empty string; e.g. "XYZ" returns RiskType.YQFX.getName(). equals is called
        // on the enum code, so a null argument simply matches nothing and also gets the fallback.
        String riskTypeName = RiskType.YQFX.getName();
        for (RiskType riskT : RiskType.values()) {
            if (riskT.getCode().equals(riskType)) {
                riskTypeName = riskT.getName();
                break;
            }
        }
        return riskTypeName;
    }

    /**
     * Fixed account-state filter with position ids "0" to "2" and codes "-1", "0" and "1".
     * getFilterItemNameByList can turn these codes back into their display names.
     */
    public static List<CommonFilterItemBean> getAccountStateList() {
        List<CommonFilterItemBean> riskItemList = new ArrayList<>();
        riskItemList.add(new CommonFilterItemBean("0", "-1", "全部"));
        riskItemList.add(new CommonFilterItemBean("1", "0", "启用"));
        riskItemList.add(new CommonFilterItemBean("2", "1", "停用"));
        return riskItemList;
    }

    /**
     * 显示风险项说明
     */
    public static void showRiskDesc(Activity activity, String curRiskType, List<RiskDirectionBean> riskDirectionBeanList) {
        // Without an activity or a risk type code there is nothing to show, so the method returns
        // before any dialog is built.
        if (activity == null || TextUtils.isEmpty(curRiskType)) {
            return;
        }
        // Server-supplied descriptions take priority: every entry whose risk type equals
        // curRiskType opens its own dialog, and a non-empty list with no matching entry shows
        // nothing. Only a null or empty list falls back to the built-in texts in
        // showRiskItemDescriptionDialog. Each entry's getRiskType() is called with equals, so
        // entries are expected to carry a non-null type.
        if (riskDirectionBeanList != null && riskDirectionBeanList.size() > 0) {
            for (int i = 0; i < riskDirectionBeanList.size(); i++) {
                RiskDirectionBean riskDirectionBean = riskDirectionBeanList.get(i);
                if (riskDirectionBean.getRiskType().equals(curRiskType)) {
                    // 显示风险说明
                    MyDialogUtils.showCommonTextTipsDialog(activity, riskDirectionBean.getTitle(), riskDirectionBean.getDirection(), AppContext.getContext().getString(com.mj_library.R.string.i_see_see), true);
                }
            }
        } else {
            showRiskItemDescriptionDialog(activity, curRiskType);
        }


    }

    /**
     * 展示每个风险项的说明
     */
    public static void showRiskItemDescriptionDialog(Activity activity, String typeCode) {
        // An empty or null code returns silently with no dialog.
        if (TextUtils.isEmpty(typeCode)) {
            return;
        }
        // These defaults apply when the code matches no branch, and the dialog still opens with
        // this generic title and an empty message.
        String title = "风险项说明";
        String msg = "";
        // Each branch builds the title from the RiskType name plus one of two suffixes and sets a
        // fixed description. The thresholds quoted in the texts (180, 30, 45 and 60 days, more
        // than 2 edits, 3 or more accounts) are display text only and are not checked here.
        if (typeCode.equals(RiskType.YQFX.getCode())) {
            title = RiskType.YQFX.getName() + "项说明";
            msg = "信用管制和自动对账逾期的单据";
        } else if (typeCode.equals(RiskType.SXSK.getCode())) {
            title = RiskType.SXSK.getName() + "风险项说明";
            msg = "超过信用额度，或者未设置信用管控的客户的单据";
        } else if (typeCode.equals(RiskType.HZFX.getCode())) {
            title = RiskType.HZFX.getName() + "项说明";
            msg = "单据生成开始计算，超过180天未结算的单据";
        } else if (typeCode.equals(RiskType.YLFX.getCode())) {
            title = RiskType.YLFX.getName() + "项说明";
            msg = "手推车，销售单，退货单，收款单等超过30天未处理的单据";
        } else if (typeCode.equals(RiskType.DSPL.getCode())) {
            title = RiskType.DSPL.getName() + "风险项说明";
            msg = "超过45天未结算的代收单据";
        } else if (typeCode.equals(RiskType.SWFX.getCode())) {
            title = RiskType.SWFX.getName() + "项说明";
            msg = "对公账户60天以上的收入，无开票记录的单据";
        } else if (typeCode.equals(RiskType.QZFX.getCode())) {
            title = RiskType.QZFX.getName() + "项说明";
            msg = "现金类型的手推车，打印或者发送后再修改价格审核";
        } else if (typeCode.equals(RiskType.CZSW.getCode())) {
            title = RiskType.CZSW.getName() + "风险项说明";
            msg = "销售单、退货单、调拨单表头被修改次数超过2次的单据";
        } else if (typeCode.equals(RiskType.DGRZH.getCode())) {
            title = RiskType.DGRZH.getName() + "风险项说明";
            msg = "在ERP系统中存在3个以上微信、支付宝等个人账户";
        }
        MyDialogUtils.showCommonTextTipsDialog(activity, title, msg, AppContext.getContext().getString(com.mj_library.R.string.i_see_see), true);
    }

    /**
     * 更新风险任务列表Header
     */
    public static void updateRiskTaskCenterHeaderUI(View header, List<RiskTaskCenterHeaderBean> dtTotalList) {
        // Fills a header laid out as three rows: a first row of three key/value pairs, a second
        // row used only for DSPL, and a third row used only for SXSK. The first list element
        // drives the first two rows, and for SXSK a second element, when present, fills the third
        // row. A null header or list leaves the view untouched.
        if (header == null || dtTotalList == null) {
            return;
        }
        try {
            LinearLayout llHeaderTotalDetails = (LinearLayout) header.findViewById(R.id.llHeaderTotalDetails);
            TextView tvNoDataTips = (TextView) header.findViewById(R.id.tvNoDataTips);
            // 1. 风险项 标题
            TextView tvTitle = (TextView) header.findViewById(com.mj_library.R.id.tvTitle);
            // 2. 下面是三个item
            TextView tvkeyName1 = (TextView) header.findViewById(R.id.tvkeyName1);
            TextView tvValue1 = (TextView) header.findViewById(R.id.tvValue1);

            LinearLayout llView2 = (LinearLayout) header.findViewById(R.id.llView2);
            TextView tvkeyName2 = (TextView) header.findViewById(R.id.tvkeyName2);
            TextView tvValue2 = (TextView) header.findViewById(R.id.tvValue2);

            TextView tvkeyName3 = (TextView) header.findViewById(R.id.tvkeyName3);
            TextView tvValue3 = (TextView) header.findViewById(R.id.tvValue3);

            // 第二行
            LinearLayout llHeaderTotalDetails1 = (LinearLayout) header.findViewById(R.id.llHeaderTotalDetails1);
            TextView tvkeyName4 = (TextView) header.findViewById(R.id.tvkeyName4);
            TextView tvValue4 = (TextView) header.findViewById(R.id.tvValue4);


            // 第三行
            LinearLayout llItem2ParentLayout = (LinearLayout) header.findViewById(R.id.llItem2ParentLayout);
            TextView tvItem2Title = (TextView) header.findViewById(R.id.tvItem2Title);
            TextView tvItem2keyName1 = (TextView) header.findViewById(R.id.tvItem2keyName1);
            TextView tvItem2Value1 = (TextView) header.findViewById(R.id.tvItem2Value1);

            TextView tvItem2keyName3 = (TextView) header.findViewById(R.id.tvItem2keyName3);
            TextView tvItem2Value3 = (TextView) header.findViewById(R.id.tvItem2Value3);
            // An empty list or a null first element switches the header to its no-data state: a
            // generic title, every detail row hidden and the tips text shown. Returning here skips
            // the per-type branches, which would otherwise dereference the null bean.
            if (dtTotalList.isEmpty() || dtTotalList.get(0) == null) {
                MyTextUtils.setText(tvTitle, "风险统计");
                MyViewHelper.gone(llHeaderTotalDetails);
                MyViewHelper.gone(llHeaderTotalDetails1);
                MyViewHelper.gone(llItem2ParentLayout);
                MyViewHelper.visible(tvNoDataTips);
                return;
            } else {
                MyViewHelper.visible(llHeaderTotalDetails);
                MyViewHelper.gone(tvNoDataTips);
            }
            RiskTaskCenterHeaderBean riskTaskCenterHeaderBean = dtTotalList.get(0);
            // riskType is always the argument of equals rather than its receiver, so a null type
            // throws at the first comparison. That exception lands in the catch below, after the
            // details row was already made visible.
            String riskType = riskTaskCenterHeaderBean.getRiskType();

            String titleName = "";
            // Defaults for types that do not override them; e.g. YLFX and DSPL set only their
            // titles and keep the "总余额: " key.
            String moneyKeyName = "总余额: ";

            // 债务风险项 -- 显示 逾期总计, 总金额, 总单数, 客户数
            if (riskType.equals(RiskType.YQFX.getCode())) {
                titleName = "逾期总计";
                moneyKeyName = "总金额: ";
            } else if (riskType.equals(RiskType.SXSK.getCode())) { // 授信失控
                int creditflag = riskTaskCenterHeaderBean.getCreditflag();
                String titleNameTemp = riskTaskCenterHeaderBean.getCreditflagName();
                // creditflag 0 selects the debt wording and any other value selects the over-limit
                // wording, and a non-empty server name replaces the fixed title. For example, flag
                // 0 with an empty name gives the title 未授信管控总计 and the key 总欠款, while flag 1 gives
                // 授信失控总计 and 总超额.
                if (creditflag == 0) {
                    moneyKeyName = "总欠款: ";
                    titleNameTemp = TextUtils.isEmpty(titleNameTemp) ? "未授信管控总计" : titleNameTemp;
                } else {
                    titleNameTemp = TextUtils.isEmpty(titleNameTemp) ? "授信失控总计" : titleNameTemp;
                    moneyKeyName = "总超额: ";
                }
                titleName = titleNameTemp;
                // 第三行显示第二条授信统计
                if (dtTotalList.size() > 1) {
                    RiskTaskCenterHeaderBean riskTaskCenterHeaderBean1 = dtTotalList.get(1);
                    MyViewHelper.visible(llItem2ParentLayout);
                    MyTextUtils.setText(tvItem2Title, riskTaskCenterHeaderBean1.getCreditflagName());
                    if (riskTaskCenterHeaderBean1.getCreditflag() == 0) {
                        MyTextUtils.setText(tvItem2keyName1, "总欠款: ");
                    } else {
                        MyTextUtils.setText(tvItem2keyName1, "总超额: ");
                    }
                    MyTextUtils.setText(tvItem2Value1, MyNumberUtils.formatNumberWithUnit(riskTaskCenterHeaderBean1.getAmt()));
                    MyTextUtils.setText(tvItem2Value3, riskTaskCenterHeaderBean1.getCustomerCount() + "家");
                } else {
                    MyViewHelper.gone(llItem2ParentLayout);
                }

            } else if (riskType.equals(RiskType.HZFX.getCode())) { // 坏账总计
                titleName = "坏账总计";
                moneyKeyName = "总金额: ";
            } else if (riskType.equals(RiskType.YLFX.getCode())) {
                titleName = "遗漏风险";
            } else if (riskType.equals(RiskType.DSPL.getCode())) {
                titleName = "代收跑路";
            } else if (riskType.equals(RiskType.SWFX.getCode())) {
                titleName = "税务风险";
                moneyKeyName = "待开票: ";
            } else if (riskType.equals(RiskType.QZFX.getCode())) {
                titleName = "欺诈风险";
                moneyKeyName = "总差额: ";
            } else if (riskType.equals(RiskType.CZSW.getCode())) {
                titleName = "操作失误";
                moneyKeyName = "总修改次数: ";
            } else if (riskType.equals(RiskType.DGRZH.getCode())) {
                titleName = "账户风险";
                moneyKeyName = "总金额: ";

            } else {
                titleName = "";
                moneyKeyName = "";
            }
            MyTextUtils.setText(tvTitle, titleName);
            MyTextUtils.setText(tvkeyName1, moneyKeyName);
            // Value of the first pair: CZSW shows an edit count with a 次 suffix, DGRZH a formatted
            // getRiskAmt, and every other type a formatted getAmt.
            if (riskType.equals(RiskType.CZSW.getCode())) {
                MyTextUtils.setText(tvValue1, riskTaskCenterHeaderBean.getLogcount() + "次");
            } else {
                String moneyValue = "";
                if (riskType.equals(RiskType.DGRZH.getCode())) {
                    moneyValue = MyNumberUtils.formatNumberWithUnit(riskTaskCenterHeaderBean.getRiskAmt());
                } else {
                    moneyValue = MyNumberUtils.formatNumberWithUnit(riskTaskCenterHeaderBean.getAmt());
                }
                MyTextUtils.setText(tvValue1, moneyValue);
            }
            // SXSK and DGRZH have no bill count, so the middle pair is hidden for them. Every
            // other type shows getBillCount with a 单 suffix.
            if (riskType.equals(RiskType.SXSK.getCode()) || riskType.equals(RiskType.DGRZH.getCode())) {
                MyViewHelper.invisible(llView2);
            } else {
                MyViewHelper.visible(llView2);
                MyTextUtils.setText(tvkeyName2, "总单数: ");
                MyTextUtils.setText(tvValue2, riskTaskCenterHeaderBean.getBillCount() + "单");
            }
            // DGRZH counts accounts with a 个 suffix, while all other types count customers with a
            // 家 suffix in the third pair.
            if (riskType.equals(RiskType.DGRZH.getCode())) {
                MyTextUtils.setText(tvkeyName3, "总账户数: ");
                MyTextUtils.setText(tvValue3, riskTaskCenterHeaderBean.getAccountriskcount() + "个");
            } else {
                MyTextUtils.setText(tvkeyName3, "客户数: ");
                MyTextUtils.setText(tvValue3, riskTaskCenterHeaderBean.getCustomerCount() + "家");
            }
            // 存在第二行的 代收跑路
            if (riskType.equals(RiskType.DSPL.getCode())) {
                MyViewHelper.visible(llHeaderTotalDetails1);
                MyTextUtils.setText(tvkeyName4, "代收平台、物流数: ");
                MyTextUtils.setText(tvValue4, riskTaskCenterHeaderBean.getLogisticsCount() + "家");
            } else {
                MyViewHelper.gone(llHeaderTotalDetails1);
            }
            // 非授信失控时隐藏第三行
            if (!riskType.equals(RiskType.SXSK.getCode()) && llItem2ParentLayout.isShown()) {
                MyViewHelper.gone(llItem2ParentLayout);
            }
        } catch (Exception ex) {
            // Any error in the update is logged through HttpHelper instead of propagating, which
            // can leave the header partly updated.
            HttpHelper.showLogByTryCatch(ex, "updateRiskTaskCenterHeaderUI() ");
        }

    }

    /**
     * Only makes buttons visible and never hides them, so the caller must set the starting
     * visibility, and any button not named stays as it was. A comma-separated string such as
     * "btnSend,btnDel" shows two buttons, while a single name without a comma, e.g. "btnCancel",
     * takes the else branch. Null button views are skipped.
     */
    public static void updateRightSlipMenuButton(TextView btnSend, TextView btnDel, TextView btnCancel, String rightMenuStr) {
        if (StringUtil.isContain(rightMenuStr, ",")) {
            String[] split = rightMenuStr.split(",");
            for (String rightMenu : split) {
                if (StringUtil.isSame(rightMenu, "btnSend") && btnSend != null) {
                    MyViewHelper.visible(btnSend);
                }
                if (StringUtil.isSame(rightMenu, "btnDel") && btnDel != null) {
                    MyViewHelper.visible(btnDel);
                }
                if (StringUtil.isSame(rightMenu, "btnCancel") && btnCancel != null) {
                    MyViewHelper.visible(btnCancel);
                }
            }
        } else {
            if (StringUtil.isSame(rightMenuStr, "btnSend") && btnSend != null) {
                MyViewHelper.visible(btnSend);
            }
            if (StringUtil.isSame(rightMenuStr, "btnDel") && btnDel != null) {
                MyViewHelper.visible(btnDel);
            }
            if (StringUtil.isSame(rightMenuStr, "btnCancel") && btnCancel != null) {
                MyViewHelper.visible(btnCancel);
            }
        }
    }

    /**
     * Receivable bill type filter. The first entry has an empty code and is the only preselected
     * item, standing for all bills. When both flags are set, AI goes before DN, and SK is always
     * last; e.g. (false, true) yields all, SS, ST, AP, AR, SL, WX, AI, SK.
     */
    public static List<DanjuLeixingBean> getBillTypeList(boolean isAddDN, boolean isAddAI) {
        List<DanjuLeixingBean> typeList = new ArrayList<>();
        typeList.add(new DanjuLeixingBean("全部单据", "", true));
        typeList.add(new DanjuLeixingBean("销售单", "SS", false));
        typeList.add(new DanjuLeixingBean("销售退货", "ST", false));
        typeList.add(new DanjuLeixingBean("预收款单", "AP", false));
        typeList.add(new DanjuLeixingBean("应收款单", "AR", false));
        typeList.add(new DanjuLeixingBean("调拨出库", "SL", false));
        typeList.add(new DanjuLeixingBean("维修单", "WX", false));
        if (isAddAI) {
            typeList.add(new DanjuLeixingBean("其他收入", "AI", false));
        }
        if (isAddDN) {
            typeList.add(new DanjuLeixingBean("对账单", "DN", false));
        }
        typeList.add(new DanjuLeixingBean("盘点调整单", "SK", false));
        return typeList;
    }

    /**
     * Receivable list without the optional AI and DN types, with AG added before the trailing SK.
     * SK has no case in openCustomerZDBillDetailActivity, so choosing it there opens no screen.
     */
    public static List<DanjuLeixingBean> getAllBillTypeList() {
        List<DanjuLeixingBean> typeList = new ArrayList<>();
        typeList.add(new DanjuLeixingBean("全部单据", "", true));
        typeList.add(new DanjuLeixingBean("销售单", "SS", false));
        typeList.add(new DanjuLeixingBean("销售退货", "ST", false));
        typeList.add(new DanjuLeixingBean("预收款单", "AP", false));
        typeList.add(new DanjuLeixingBean("应收款单", "AR", false));
        typeList.add(new DanjuLeixingBean("调拨出库", "SL", false));
        typeList.add(new DanjuLeixingBean("维修单", "WX", false));
        typeList.add(new DanjuLeixingBean("收款单据", "AG", false));
        typeList.add(new DanjuLeixingBean("盘点调整单", "SK", false));
        return typeList;
    }

    /**
     * Supplier bill type filter. Each code apart from the empty all-bills option is a case handled
     * by openSupplierZDBillDetailActivity.
     */
    public static List<DanjuLeixingBean> getBillTypeListForSupplier() {
        List<DanjuLeixingBean> typeList = new ArrayList<>();
        typeList.add(new DanjuLeixingBean("全部单据", "", true));
        typeList.add(new DanjuLeixingBean("采购入库", "PP", false));
        typeList.add(new DanjuLeixingBean("采购退货", "PT", false));
        typeList.add(new DanjuLeixingBean("采购调价", "DS", false));
        typeList.add(new DanjuLeixingBean("预付款单", "AT", false));
        typeList.add(new DanjuLeixingBean("应付款单", "AA", false));
        return typeList;
    }

    /**
     * Same supplier list with AM inserted between DS and AT.
     */
    public static List<DanjuLeixingBean> getAllBillTypeListForSupplier() {
        List<DanjuLeixingBean> typeList = new ArrayList<>();
        typeList.add(new DanjuLeixingBean("全部单据", "", true));
        typeList.add(new DanjuLeixingBean("采购入库", "PP", false));
        typeList.add(new DanjuLeixingBean("采购退货", "PT", false));
        typeList.add(new DanjuLeixingBean("采购调价", "DS", false));
        typeList.add(new DanjuLeixingBean("付款作业", "AM", false));
        typeList.add(new DanjuLeixingBean("预付款单", "AT", false));
        typeList.add(new DanjuLeixingBean("应付款单", "AA", false));
        return typeList;
    }

    /**
     * Status filter for the SKDJ bill list: an empty code for all, plus "0" and "1" labelled as
     * new and audited.
     */
    public static List<DanjuLeixingBean> getSKDJBillTypeList() {
        List<DanjuLeixingBean> typeList = new ArrayList<>();
        typeList.add(new DanjuLeixingBean("全部单据", "", true));
        typeList.add(new DanjuLeixingBean("新增", "0", false));
        typeList.add(new DanjuLeixingBean("已审核", "1", false));
        return typeList;
    }

    /**
     * 获取是否开票筛选数据集合  0:全部  1:待开票 2:已开票
     */
    public static List<CommonFilterItemBean> getRiskTaxBillTypeList() {
        // Item ids follow list position 0 to 2, but the codes come from
        // MyConsUtils.RISK_TAX_HAS_TAX_STATUS in the index order 2, 0, 1, so the all-bills option
        // carries the array's third value.
        List<CommonFilterItemBean> typeList = new ArrayList<>();
        typeList.add(new CommonFilterItemBean("0", String.valueOf(MyConsUtils.RISK_TAX_HAS_TAX_STATUS[2]), "全部"));
        typeList.add(new CommonFilterItemBean("1", String.valueOf(MyConsUtils.RISK_TAX_HAS_TAX_STATUS[0]), "待开票单据"));
        typeList.add(new CommonFilterItemBean("2", String.valueOf(MyConsUtils.RISK_TAX_HAS_TAX_STATUS[1]), "已开票单据"));
        return typeList;
    }

    /**
     * 显示高亮金额说明
     */
    public static void showMoneyTipsDialog(Activity activity, String totalMoney, String accountsRecBalancegathering) {
        // Nothing is shown if either argument is null or the second is empty. The second value
        // only gates the dialog, while the first becomes its title with an empty message.
        if (totalMoney == null || accountsRecBalancegathering == null || TextUtils.isEmpty(accountsRecBalancegathering)) {
            return;
        }
        MyDialogUtils.showCommonTextTipsDialog(activity, totalMoney, "", AppContext.getContext().getString(com.mj_library.R.string.i_see_see), false);
    }

    /**
     * 生成对账单
     */
    public static void commitCreateDZD(Activity activity, User user, String customerId, String customerXpartsId, String customerName, Dialog confirmDialog, String decAmt, String remarks, String cfDefaultAccountId, List<CustomerBillDetailBean> selectBillDetailBeanList, OnResponseResultListener listener) {

        // Builds the generate request for the ERP endpoint. user must be non-null because its
        // rentid and username are read directly. The selected bill details are sent as one JSON
        // string under dtBill.
        Paramats paramats = new Paramats("DebitBillAction.GenerateDebitBill", user.rentid);
        paramats.setParameter("customerId", customerId);
        paramats.setParameter("customerXpartsId", customerXpartsId);
        paramats.setParameter("customerName", customerName);
        paramats.setParameter("userName", user.username);
        paramats.setParameter("decAmt", decAmt);
        paramats.setParameter("remarks", remarks);
        paramats.setParameter("cfDefaultAccountId", cfDefaultAccountId);
        paramats.setParameter("dtBill", MyGsonUtils.objectToJson(selectBillDetailBeanList));
        String url = "http://203.0.113.10:10004//Hosting/AppServer.asmx/";
        paramats.setParameter("isTest", StringUtil.isContain(url, "203.0.113.20:10004") ? "1" : "0"); // 设置是否是测试环境
        // The loading dialog opened here and the confirm dialog passed in are both closed in both
        // callbacks, so the confirm dialog stays open until the server answers.
        DialogUtil.showLoadingDialog(activity, true);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                DialogUtil.cancleLoadingDialog();
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                if (listener != null) {
                    // On success the listener receives code 0 with the raw response. On failure it
                    // is not called and only the dialogs close.
                    listener.onResult(0, result);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        }).entrace(Constant.getErpUrl(activity), paramats, AppContext.getContext(), false);
    }

    /**
     * Parses an integer and uses 0 for null, empty or unparseable input. For example, "3" gives 3,
     * "" becomes "0" and gives 0, and "1.5" throws inside the try and keeps 0. The result is
     * logged before it is returned.
     */
    public static int getParseIntBySourceStr(String sourceStr) {
        int result = 0;
        try {
            String tempSource = "0";
            tempSource = TextUtils.isEmpty(sourceStr) ? tempSource : sourceStr;
            result = Integer.parseInt(tempSource);
        } catch (Exception e) {
        }
        MyLogUtils.d("source: " + result);
        return result;
    }

    // 更新单据发送状态
    public static void updateBillState(User user, int source, String billId, String wechatUrl, OnResponseResultListener listener) {
        // Sends the bill's share link to the endpoint that getBaseUrlBySource(source) picks.
        // Unlike most requests here, the listener hears both outcomes: code 0 with a success
        // message or code 1 with a failure message.
        Paramats paramats = ApiRequestUtils.getUpdateBillStateParams(user, billId, wechatUrl);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                if (listener != null) {
                    listener.onResult(0, "更新单据状态成功");
                }
            }

            @Override
            public void onResponseFailed(String result) {
                if (listener != null) {
                    listener.onResult(1, "更新单据状态失败");
                }
            }
        }).entrace(getBaseUrlBySource(source), paramats, AppContext.getContext(), false);
    }

    /**
     * 删除对账单据
     */
    public static void delBillOfWJDJ(Activity activity, User user, String billId, int source, OnResponseResultListener listener) {
        // A missing activity or bill id only shows a toast; otherwise the user must confirm before
        // any request is sent.
        if (activity == null || TextUtils.isEmpty(billId)) {
            MyToastUtils.toastCenter(AppContext.getContext(), "单据异常，无法删除，请稍后重试");
            return;
        }
        String title = "是否确认删除该账单？";
        String content = "删除后将不可恢复，请谨慎操作！";
        String cancleBtnText = "取消删除";
        String sureBtnText = "确认删除";
        MyDialogUtils.showCommonConfirmDialog(activity, title, content, cancleBtnText, sureBtnText, false, (code, msg) -> {
            // Code 0 from the confirm dialog means the confirm button. Any other code ends without
            // a request.
            if (code == 0) {
                DialogUtil.showLoadingDialog(activity, true);
                // 删除单据
                Paramats paramats = new Paramats("DebitBillAction.DeleteDebitBill", user.rentid);
                paramats.setParameter("mid", billId);
                // source travels as a request parameter, while the request itself always goes to
                // the ERP endpoint.
                paramats.setParameter("source", source);
                new ApiCaller2(new CommHttpCallback() {
                    @Override
                    public void onResponseSuccess(String result) {
                        super.onResponseSuccess(result);
                        DialogUtil.cancleLoadingDialog();
                        String tips = "删除成功";
                        // A non-empty server Message replaces the default toast text. If the
                        // response cannot be parsed there is no toast, but the listener is still
                        // told (0, "").
                        ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                        if (returnValue != null) {
                            tips = TextUtils.isEmpty(returnValue.Message) ? tips : returnValue.Message;
                            MyToastUtils.toastCenter(AppContext.getInstance().getApplicationContext(), tips);
                        }
                        if (listener != null) {
                            listener.onResult(0, "");
                        }
                    }

                    @Override
                    public void onResponseFailed(String result) {
                        // A failure only cancels the loading dialog; the listener is not called.
                        super.onResponseFailed(result);
                        DialogUtil.cancleLoadingDialog();
                    }
                }).entrace(Constant.getErpUrl(activity), paramats, AppContext.getInstance().getApplicationContext(), false);
            }
        });
    }

    /**
     * 删除收款单据的
     */
    public static void delBillsOfSKDJ(Activity activity, User user, List<String> selectIdList, OnResponseResultListener listener) {
        // A null activity or an empty selection shows a prompt instead of the confirm dialog.
        if (activity == null || selectIdList == null || selectIdList.size() < 1) {
            MyToastUtils.toastCenter(AppContext.getContext(), AppContext.getContext().getString(R.string.kehu_wanglaizhang_shanchu_tishiyu));
            return;
        }
        String title = "是否确认删除该账单？";
        String content = "删除后将不可恢复，请谨慎操作！";
        String cancleBtnText = "取消删除";
        String sureBtnText = "确认删除";
        MyDialogUtils.showCommonConfirmDialog(activity, title, content, cancleBtnText, sureBtnText, false, (code, msg) -> {
            if (code == 0) {
                DialogUtil.showLoadingDialog(activity, true);
                // 删除单据
                String billIds = MyStringUtils.getArrayToString(selectIdList, ",");
                Paramats paramats = ApiRequestUtils.getSKDJDeleteBillParams(user.rentid, billIds);
                new ApiCaller2(new CommHttpCallback() {
                    @Override
                    public void onResponseSuccess(String result) {
                        super.onResponseSuccess(result);
                        DialogUtil.cancleLoadingDialog();
                        String tips = "删除成功";
                        // Same toast rule as the single-bill delete: the server Message when
                        // present, otherwise the default, and no toast for an unparseable
                        // response.
                        ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                        if (returnValue != null) {
                            tips = TextUtils.isEmpty(returnValue.Message) ? tips : returnValue.Message;
                            MyToastUtils.toastCenter(AppContext.getInstance().getApplicationContext(), tips);
                        }
                        if (listener != null) {
                            listener.onResult(0, "");
                        }
                    }

                    @Override
                    public void onResponseFailed(String result) {
                        super.onResponseFailed(result);
                        DialogUtil.cancleLoadingDialog();
                    }
                }).entrace(Constant.getErpUrl(activity), paramats, AppContext.getInstance().getApplicationContext(), false);
            }
        });
    }

    /**
     * 审核收款单据
     */
    public static void checkBillOfSKDJ(Activity activity, User user, List<String> selectIdList, OnResponseResultListener listener) {
        // Same guard and confirm-then-request flow as delBillsOfSKDJ, but it uses the audit
        // parameter builder and the audit texts.
        if (activity == null || selectIdList == null || selectIdList.size() < 1) {
            MyToastUtils.toastCenter(AppContext.getContext(), AppContext.getContext().getString(R.string.kehu_wanglaizhang_shanchu_tishiyu));
            return;
        }
        String title = "是否确认审核该单据？";
        String content = "审核后将不可被修改，请谨慎操作！";
        String cancleBtnText = "取消审核";
        String sureBtnText = "确认审核";
        MyDialogUtils.showCommonConfirmDialog(activity, title, content, cancleBtnText, sureBtnText, false, (code, msg) -> {
            if (code == 0) {
                DialogUtil.showLoadingDialog(activity, true);
                // 审核单据
                String billIds = MyStringUtils.getArrayToString(selectIdList, ",");
                Paramats paramats = ApiRequestUtils.getSKDJCheckBillParams(user.rentid, billIds);
                new ApiCaller2(new CommHttpCallback() {
                    @Override
                    public void onResponseSuccess(String result) {
                        super.onResponseSuccess(result);
                        DialogUtil.cancleLoadingDialog();
                        String tips = "审核成功";
                        ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                        if (returnValue != null) {
                            tips = TextUtils.isEmpty(returnValue.Message) ? tips : returnValue.Message;
                            MyToastUtils.toastCenter(AppContext.getInstance().getApplicationContext(), tips);
                        }
                        if (listener != null) {
                            listener.onResult(0, "");
                        }
                    }

                    @Override
                    public void onResponseFailed(String result) {
                        super.onResponseFailed(result);
                        DialogUtil.cancleLoadingDialog();
                    }
                }).entrace(Constant.getErpUrl(activity), paramats, AppContext.getInstance().getApplicationContext(), false);
            }
        });
    }

    public static void getContactInfoList(Activity activity, boolean isShowLoading, User info, String contactId, OnResponseListener listener) {
        // The loading dialog is shown only when asked, and both callbacks cancel it under the same
        // flag.
        if (isShowLoading) {
            DialogUtil.showLoadingDialog(activity, true);
        }
        Paramats paramatsIns = ApiRequestUtils.getContactListParams(info, 1, contactId);
        new ApiCaller2(new CommHttpCallback(activity, false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                if (isShowLoading) {
                    DialogUtil.cancleLoadingDialog();
                }
                // The listener gets the raw response before caching, so it runs even when the
                // response cannot be parsed.
                if (listener != null) {
                    listener.onResult(result);
                }
                // Caches the data list as JSON, or an empty string when the data field is absent.
                // An unparseable success response leaves the cache unchanged, while a failed call
                // clears it.
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ArrayList<ReconciliationModle> persons = returnValue.getPersons("data", ReconciliationModle.class);
                    if (persons != null) {
                        MySPUtils.saveContactInfoList(MyGsonUtils.objectToJson(persons));
                    } else {
                        MySPUtils.saveContactInfoList("");
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                if (isShowLoading) {
                    DialogUtil.cancleLoadingDialog();
                }
                if (listener != null) {
                    listener.onResult(result);
                }
                MySPUtils.saveContactInfoList("");
            }
        }).entrace(Constant.getErpUrl(activity), paramatsIns, AppContext.getContext(), false);
    }

    /**
     * 发送账单信息
     */
    public static void sendShareBillInfo(Activity activity, boolean isShowLoading, User user, int source, String billType, String billId, String billNo, String billStateName) {
        // billType must be non-null because equals is called on it directly.
        if (activity == null || user == null) return;
        // 其他单据
        if (!billType.equals("DN")) {
            if (billType.equals("SS") || billType.equals("ST")) {
                // 展示二维码页面
                ComMethodHelper.getShareInfoAndShareFriend(activity, user, billId, billNo, String.valueOf(source));
            } else {
                MyToastUtils.toastCenter(AppContext.getContext(), "暂不支持发送单据");
            }
            return;
        }
        // DN passes a null listener, so getDZDInfoData takes its own display path: confirm dialog,
        // share, and a possible state update.
        getDZDInfoData(activity, isShowLoading, user, source, billId, billStateName, null);
    }

    public static void getDZDInfoData(Activity activity, boolean isShowLoading, User user, int source, String billId, String billStateName, OnResponseListener listener) {
        if (isShowLoading) {
            DialogUtil.showLoadingDialog(activity, true);
        }
        // The endpoint follows source through getBaseUrlBySource. With a listener, the raw result
        // goes to it and nothing else happens; without one, the response drives the send flow
        // below.
        Paramats paramatsIns = ApiRequestUtils.getDZDInfoParams(user, billId);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                if (isShowLoading) {
                    DialogUtil.cancleLoadingDialog();
                }
                if (listener != null) {
                    listener.onResult(result);
                } else {
                    ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                    if (returnValue == null) {
                        MyToastUtils.toastCenter(AppContext.getContext(), "发送单据异常，请稍后重试");
                        return;
                    }
                    // url from the data field is shown in the confirm dialog and also sent to
                    // updateBillState. The first dt row supplies the bill number used for sharing.
                    String url = returnValue.getDataFieldValue("url");
                    ArrayList<DZDInfoBean> dzdInfoList = returnValue.getPersons("dt", DZDInfoBean.class);
                    if (dzdInfoList == null || dzdInfoList.size() < 1) {
                        MyToastUtils.toastCenter(AppContext.getContext(), "发送单据异常，请稍后重试");
                        return;
                    }
                    DZDInfoBean dzdInfoBean = dzdInfoList.get(0);
                    // Only the confirm result (code 0) opens the share dialog.
                    CloudFinanceDialogUtil.showSendBillConfirmInfoDialog(activity, user, url, dzdInfoBean, (code, msg) -> {
                        if (code != 0) return;
                        // 展示二维码页面
                        ComMethodHelper.showShareDocnoDialog(activity, user, billId, dzdInfoBean.getDocno(), String.valueOf(source));
                    });
                    // 更新单据状态
                    if (!TextUtils.isEmpty(billStateName)) {
                        if (billStateName.equals("待通知")) {
                            updateBillState(user, source, billId, url, (code, msg) -> {
                                if (activity instanceof CustomerWLZctivity) {
                                    ((CustomerWLZctivity) activity).refreshData();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                if (isShowLoading) {
                    DialogUtil.cancleLoadingDialog();
                }
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        }).entrace(getBaseUrlBySource(source), paramatsIns, AppContext.getContext(), false);
    }

    /**
     * 用户直接发送消息给微信用户
     */
    public static void shareBillInfo(Activity activity, String webUrl, String title, String description, String smallImageUrl) {
        // Delegates to the WXSdkUtils singleton with the page url, title, description and
        // thumbnail url.
        WXSdkUtils.getInstance().shareWebPage(activity, true, webUrl, title, description, smallImageUrl);
    }

    /**
     * 是否是非锁定的状态
     */
    public static boolean isUnlockedState(String lockStateFlag) {
        // An empty or null flag counts as unlocked, and so does the value at index 1 of
        // BILL_LOCK_STATUS_FLAG_LIST. Any other value, including the one at index 0, returns
        // false.
        if (TextUtils.isEmpty(lockStateFlag)) {
            return true;
        }
        if (lockStateFlag.equals(MyConsUtils.BILL_LOCK_STATUS_FLAG_LIST[1]) || lockStateFlag.equals("")) {
            return true;
        }
        return false;
    }

    public static boolean isLockedState(String lockStateFlag) {
        // Locked only for the value at index 0 of BILL_LOCK_STATUS_FLAG_LIST, and an empty flag is
        // not locked. A flag matching neither index makes both isUnlockedState and isLockedState
        // return false, so one is not simply the negation of the other.
        if (TextUtils.isEmpty(lockStateFlag)) {
            return false;
        }
        if (lockStateFlag.equals(MyConsUtils.BILL_LOCK_STATUS_FLAG_LIST[0])) {
            return true;
        }
        return false;
    }

    /**
     * Opens the detail screen for a customer bill. DN goes through
     * CustomerDZDInfoActivity.openActivity; the other types build an Intent whose extras select
     * the view. MarkInfoActivity gets pag "1" for SS, "2" for ST and "4" for SL, and
     * ReconciliationDocnoInfoActivity gets tag 1 to 4 for AP, AR, AI and AG. Types without a case,
     * such as SK, open nothing. billType must be non-null, since a switch on a null String throws
     * NullPointerException.
     */
    public static void openCustomerZDBillDetailActivity(Activity activity, int source, String billType, String billId, String billNo, String creatername, String customerId, String customerName, String phoneNum) {
        if (activity == null) {
            return;
        }
        Intent intent = null;
        switch (billType) {
            case "DN":
                CustomerDZDInfoActivity.openActivity(activity, source, billId, customerId, customerName, phoneNum);
                break;
            case "SS":
                intent = new Intent(activity, MarkInfoActivity.class);
                intent.putExtra("pag", "1");
                // Only the SS case also sets docState.
                intent.putExtra("docState", "1");
                intent.putExtra("danId", billId);
                intent.putExtra("danHao", billNo);
                break;
            case "ST": // 销售退货单
                intent = new Intent(activity, MarkInfoActivity.class);
                intent.putExtra("pag", "2");
                intent.putExtra("danId", billId);
                intent.putExtra("danHao", billNo);
                break;
            case "AP":
                intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 1);
                intent.putExtra("mid", billId);
                intent.putExtra("creatername", creatername);
                break;
            case "AR":
                intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 2);
                intent.putExtra("mid", billId);
                intent.putExtra("creatername", creatername);
                break;
            case "AI":
                intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 3);
                intent.putExtra("mid", billId);
                intent.putExtra("creatername", creatername);
                break;
            case "AG":
                intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 4);
                intent.putExtra("mid", billId);
                intent.putExtra("creatername", creatername);
                break;
            case "WX":
                intent = new Intent(activity, RepairOrderActivity.class);
                intent.putExtra("repairid", billId);
                break;
            case "SL":
                intent = new Intent(activity, MarkInfoActivity.class);
                intent.putExtra("pag", "4");
                intent.putExtra("danId", billId);
                intent.putExtra("danHao", billNo);
                break;
        }
        // intent stays null for DN, which has already been opened above, and for any type without
        // a case.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    // 根据单据类型打开对应的单据详情页面--供应商
    public static void openSupplierZDBillDetailActivity(Activity activity, int source, String billType, String billId, String billNo, String creatername, String supplierId, String supplierName, String phoneNum) {
        // Supplier counterpart. ReconciliationDocnoInfoActivity tags continue with 5 for AT, 6 for
        // AA and 7 for AM, and ProduceReturnStorageActivity gets pagetype 2 for PP, 1 for PT and 3
        // for DS. DN reuses the customer statement screen with the supplier's id and name.
        // billType must be non-null for the switch.
        if (activity == null) {
            return;
        }
        Intent intent = null;
        switch (billType) {
            case "DN":
                CustomerDZDInfoActivity.openActivity(activity, source, billId, supplierId, supplierName, phoneNum);
                break;
            case "AA":
                intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 6);
                intent.putExtra("mid", billId);
                intent.putExtra("creatername", creatername);
                break;
            case "AT":
                intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 5);
                intent.putExtra("mid", billId);
                intent.putExtra("creatername", creatername);
                break;
            case "DS":
                intent = new Intent(activity, ProduceReturnStorageActivity.class);
                intent.putExtra("mid", billId);
                intent.putExtra("pagetype", 3);
                break;
            case "PT":
                intent = new Intent(activity, ProduceReturnStorageActivity.class);
                intent.putExtra("mid", billId);
                intent.putExtra("pagetype", 1);
                break;
            case "PP":
                intent = new Intent(activity, ProduceReturnStorageActivity.class);
                intent.putExtra("mid", billId);
                intent.putExtra("pagetype", 2);
                break;
            case "AM":
                intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 7);
                intent.putExtra("mid", billId);
                intent.putExtra("creatername", creatername);
                break;
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public static void setDZDInfoHeaderViewStatus(LinearLayout llTopBg, TextView tvStatusTips, String statusTips) {
        // Sets the status text first, then picks a background and text colour pair by exact status
        // string, and several states share one group; e.g. 已完成 and 已付款 both use the green set. An
        // unlisted status keeps whatever styling the views already had, and a null status throws
        // at the switch after the text is set.
        MyTextUtils.setText(tvStatusTips, statusTips);
        switch (statusTips) {
            case "待对账":
                // 浅橙
                llTopBg.setBackgroundResource(R.drawable.shape_bg_fff5ed_radius_top_8dp);
                tvStatusTips.setTextColor(Color.parseColor("#FE9B4F"));
                tvStatusTips.setBackgroundResource(R.drawable.shape_bg_10fe9b4f_radius_4dp);
                break;
            case "已完成":
            case "已付款":
                //浅绿
                llTopBg.setBackgroundResource(R.drawable.shape_bg_e7f9f4_radius_top_8dp);
                tvStatusTips.setTextColor(Color.parseColor("#17C295"));
                tvStatusTips.setBackgroundResource(R.drawable.shape_bg_1017c295_radius_4dp);
                break;
            case "待通知":
                //浅蓝
                llTopBg.setBackgroundResource(R.drawable.shape_bg_e5f1ff_radius_top_8dp);
                tvStatusTips.setTextColor(Color.parseColor("#0074FD"));
                tvStatusTips.setBackgroundResource(R.drawable.shape_bg_100074fd_radius_4dp);
                break;
            case "部分付款":
            case "待付款":
            case "付款中":
            case "已逾期":
                // 浅红
                llTopBg.setBackgroundResource(R.drawable.shape_bg_ffefef_radius_top_8dp);
                tvStatusTips.setTextColor(Color.parseColor("#FF6666"));
                tvStatusTips.setBackgroundResource(R.drawable.shape_bg_10ff6666_radius_4dp);
                break;
            case "已取消":
                // 浅蓝灰
                llTopBg.setBackgroundResource(R.drawable.shape_bg_eeeff3_radius_top_8dp);
                tvStatusTips.setTextColor(Color.parseColor("#5A6585"));
                tvStatusTips.setBackgroundResource(R.drawable.shape_bg_105a6585_radius_4dp);
                break;
        }
    }

    public static String getBaseUrlBySource(int source) {
        // source 1 selects the ERP endpoint from Constant. Any other value, e.g. 0 or 2, keeps the
        // fixed service address assigned first.
        String baseUrl = "http://203.0.113.10:10004//Hosting/AppServer.asmx/";
        if (source == 1) {
            baseUrl = Constant.getErpUrl(AppContext.getContext());
        }
        return baseUrl;
    }

    public static void setDZDInfoMoneyStyle(TextView tvTotalMoney, String money) {
        // The text comes from MyStringUtils.getMoneyStr. The colour is red when
        // MyStringUtils.isInvalidAmount reports true for the raw value, and green otherwise.
        if (tvTotalMoney == null) {
            return;
        }
        MyTextUtils.setText(tvTotalMoney, MyStringUtils.getMoneyStr(money));
        if (MyStringUtils.isInvalidAmount(money)) {
            tvTotalMoney.setTextColor(Color.parseColor("#FF6666"));
        } else {
            tvTotalMoney.setTextColor(Color.parseColor("#17C295"));
        }
    }

    public static void setDZDInfoMoneyStyle1(LinearLayout linearLayout, TextView tvTotalMoney, String money) {
        // 设置文本颜色
        if (tvTotalMoney == null) {
            return;
        }
        MyTextUtils.setText(tvTotalMoney, MyStringUtils.getMoneyStr(money));
        if (MyStringUtils.isInvalidAmount(money)) {
            tvTotalMoney.setTextColor(Color.parseColor("#FF6666"));
        } else {
            tvTotalMoney.setTextColor(Color.parseColor("#17C295"));
        }
        if (linearLayout == null) {
            return;
        }
        // 金额不为0时显示布局
        if (StringUtils.isNotBlank(money) && !money.equals("0") && !money.equals("0.0") && !money.equals("0.00") && !money.equals("0.000") && !money.equals("0.0000")) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lets a caller implement only getFilterJSON: the default onResult forwards every response
     * string to it, so an instance fits anywhere an OnResponseListener is taken, such as
     * getDZFilterData.
     */
    public interface GetDZFilterDataInterface extends OnResponseListener {
        void getFilterJSON(String json);

        @Override
        default void onResult(String result) {
            getFilterJSON(result);
        }
    }

    /**
     * 获取对账筛选数据
     */
    public static void getDZFilterData(String customerFlag, OnResponseListener listener) {
        // Uses the application context for both the callback and the ERP endpoint, so no activity
        // is needed. With a listener the raw response is handed over; without one the parsed
        // ReturnValue is re-serialized and cached through MySPUtils. Failed calls and unparseable
        // responses do neither.
        Context context = AppContext.getContext();
        Paramats paramats = ApiRequestUtils.getCustomerDZFilterDataListParams(customerFlag);
        new ApiCaller2(new CommHttpCallback(context, false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    if (listener == null) {
                        MySPUtils.saveDZFilterData(MyGsonUtils.beanToJson(returnValue));
                    } else {
                        listener.onResult(result);
                    }
                }
            }
        }).entrace(Constant.getErpUrl(context), paramats, context, false);

    }

    // 通过数据集合 和 ID获取名称
    public static String getFilterItemNameByList(List<CommonFilterItemBean> dataList, String id) {
        // Returns the name of the first item whose code equals id, or an empty string for a null
        // list, a null id or no match. For example, with getAccountStateList, id "1" gives 停用.
        String name = "";
        if (dataList != null && id != null) {
            for (CommonFilterItemBean commonFilterItemBean : dataList) {
                if (commonFilterItemBean.getCode().equals(id)) {
                    name = commonFilterItemBean.getName();
                    break;
                }
            }
        }
        return name;
    }

    public static String getTitleByBillType(String billType) {
        String titleStrName = "";
        // Compares against BillType codes in a fixed order and returns a title prefixed with 遗漏.
        // An unmatched type returns just the prefix, and billType must be non-null because equals
        // is called on it.
        if (billType.equals(BillType.BILL_DN.getCode())) {
            titleStrName = "遗漏对账单";
        } else if (billType.equals(BillType.BILL_AG.getCode())) {
            titleStrName = "遗漏收款单";
        } else if (billType.equals(BillType.BILL_AM.getCode())) {
            titleStrName = "遗漏作业单";
        } else if (billType.equals(BillType.BILL_AR.getCode())) {
            titleStrName = "遗漏应收款单";
        } else if (billType.equals(BillType.BILL_AT.getCode())) {
            titleStrName = "遗漏预付款单";
        } else if (billType.equals(BillType.BILL_AP.getCode())) {
            titleStrName = "遗漏预收款单";
        } else if (billType.equals(BillType.BILL_SS.getCode())) {
            titleStrName = "遗漏销售单";
        } else if (billType.equals(BillType.BILL_SO.getCode())) {
            titleStrName = "遗漏手推车";
        } else if (billType.equals(BillType.BILL_SQ.getCode())) {
            titleStrName = "遗漏报价单";
        } else if (billType.equals(BillType.BILL_ST.getCode())) {
            titleStrName = "遗漏退货单";
        } else if (billType.equals(BillType.BILL_SL.getCode())) {
            titleStrName = "遗漏出库单";
        } else if (billType.equals(BillType.BILL_SK.getCode())) {
            titleStrName = "遗漏调整单";
        } else if (billType.equals(BillType.BILL_PP.getCode())) {
            titleStrName = "遗漏采购入库单";
        } else if (billType.equals(BillType.BILL_PT.getCode())) {
            titleStrName = "遗漏采购退货单";
        } else if (billType.equals(BillType.BILL_DS.getCode())) {
            titleStrName = "遗漏采购调价单";
        } else {
            titleStrName = "遗漏";
        }
        return titleStrName;
    }

    /**
     * 显示核实原因输入弹窗
     */

    public static void showVerifyDataDialog(Activity activity, String phoneNum, OnDialogResultListener listener) {
        // Builds the verify-reason dialog from a layout. The contact button dials phoneNum, the
        // cancel button dismisses without calling the listener, and the sure button requires
        // non-empty text.
        Dialog dialog = new Dialog(activity, com.mj_library.R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_risk_oper_err_verify);
        EditText etContent = dialog.findViewById(R.id.etContent);
        dialog.findViewById(R.id.tvContactCustomerBtn).setOnClickListener(view -> {
            ComMethodHelper.callPhoneNumber(activity, phoneNum);
        });
        dialog.findViewById(R.id.tvCancleBtn).setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tvSureBtn).setOnClickListener(view -> {
            String content = MyTextUtils.getEditText(etContent);
            // An empty reason keeps the dialog open and shows a toast; otherwise the listener
            // receives (0, reason) before the dialog is dismissed.
            if (TextUtils.isEmpty(content)) {
                MyToastUtils.toastBottomView(AppContext.getContext(), "核实原因不能为空！");
                return;
            }
            if (listener != null) {
                listener.onResult(0, content);
            }
            dialog.dismiss();
        });
        // Touching outside also closes the dialog, again without a callback.
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * 更新操作失误风险项的单据核实记录
     *
     * @param processingType 核实类型
     * @param refbillIds     单据ID
     * @param verifyCause    核实原因
     */
    public static void updateOperLog(Activity activity, User loginUser, String customerId, int processingType, String refbillIds, String verifyCause, OnResponseResultListener listener) {
        // Requires a non-null loginUser for rentid. A non-empty server Message replaces the
        // default toast, and the listener hears (0, "") only on success, while failures are left
        // to the base callback. The three update methods below follow the same pattern with their
        // own parameter builders.
        Paramats paramats = ApiRequestUtils.getRiskOperErrorUpdateLogParams(loginUser.rentid, customerId, processingType, refbillIds, verifyCause);

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    String tips = "操作成功";
                    tips = TextUtils.isEmpty(returnValue.Message) ? tips : returnValue.Message;
                    MyToastUtils.toastCenter(AppContext.getContext(), tips);
                }
                if (listener != null) {
                    listener.onResult(0, "");
                }
            }
        }).entrace(Constant.getErpUrl(activity), paramats, AppContext.getContext(), false);
    }

    /**
     * 更新欺诈风险项的单据核实记录
     *
     * @param processingType 核实类型
     * @param verifyCause    核实原因
     * @param billId         单据ID
     */
    public static void updateRiskFraudUpdateLog(Activity activity, User loginUser, String customerId, int processingType, String verifyCause, String billId, int isBatch, OnResponseResultListener listener) {
        // isBatch is passed to the parameter builder together with the single billId; nothing here
        // splits or validates the ids.
        Paramats paramats = ApiRequestUtils.getRiskFraudUpdateLogParams(loginUser.rentid, customerId, processingType, verifyCause, billId, isBatch);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    String tips = "操作成功";
                    tips = TextUtils.isEmpty(returnValue.Message) ? tips : returnValue.Message;
                    MyToastUtils.toastCenter(AppContext.getContext(), tips);
                }
                if (listener != null) {
                    listener.onResult(0, "");
                }
            }
        }).entrace(Constant.getErpUrl(activity), paramats, AppContext.getContext(), false);
    }

    /**
     * 修改多账户风险项
     *
     * @param outAccountId 转出账户id
     * @param inAccountId  转入账户id
     * @param amt          转账金额
     */
    public static void updateRiskMultAccountTransferOut(Activity activity, String rentid, String outAccountId, String inAccountId, String amt, String exChange, OnResponseResultListener listener) {
        // amt and exChange are forwarded as given strings, with no parsing or validation before
        // the request.
        Paramats paramats = ApiRequestUtils.getRiskMultAccountTransferOutParams(rentid, outAccountId, inAccountId, amt, exChange);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    String tips = "操作成功";
                    tips = TextUtils.isEmpty(returnValue.Message) ? tips : returnValue.Message;
                    MyToastUtils.toastCenter(AppContext.getContext(), tips);
                }
                if (listener != null) {
                    listener.onResult(0, "");
                }
            }
        }).entrace(Constant.getErpUrl(activity), paramats, AppContext.getContext(), false);
    }

    /**
     * 更新账户状态  （停用、启用）
     */
    public static void updateRiskMultAccountState(Activity activity, String rentid, String accountId, int state, OnResponseResultListener listener) {
        // state is forwarded unchanged to the parameter builder. As with the other updates, the
        // listener is called only on success.
        Paramats paramats = ApiRequestUtils.getRiskMultAccountUpdateLogParams(rentid, accountId, state);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    String tips = "操作成功";
                    tips = TextUtils.isEmpty(returnValue.Message) ? tips : returnValue.Message;
                    MyToastUtils.toastCenter(AppContext.getContext(), tips);
                }
                if (listener != null) {
                    listener.onResult(0, "");
                }
            }
        }).entrace(Constant.getErpUrl(activity), paramats, AppContext.getContext(), false);

    }

    /**
     * 发起收款
     */
    public static void toCollectionMoney(Activity activity, User loginUser, int source, String billType, String billId, double unpaidAmt, boolean isNeedReturnResult) {
        // Without an activity or bill id only a toast appears. Only the SS and DN types send a
        // request, and each opens CollectionQRCodeActivity when the response carries a
        // gathering_url.
        if (activity == null || TextUtils.isEmpty(billId)) {
            MyToastUtils.toastCenter(AppContext.getContext(), "单据异常，请稍后重试");
            return;
        }
        DialogUtil.showLoadingDialog(activity, true);

        if (billType.equals(BillType.BILL_SS.getCode())) {
            // For SS the ERP endpoint is asked to create collection codes for the sale identified
            // by id.
            Paramats paramats = new Paramats("SalSaleAction.CreateAccGatheringCodes", loginUser.rentid);
            paramats.setParameter("id", billId);
            new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String result) {
                    super.onResponseSuccess(result);
                    DialogUtil.cancleLoadingDialog();
                    ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                    if (returnValue != null) {
                        // 从后台获取收款码二维码 和 账单详情二维码
                        String gathering_url = returnValue.getDataFieldValue("gathering_url");
                        String detail_url = returnValue.getDataFieldValue("detail_url");
                        String unpaid_amt = returnValue.getDataFieldValue("unpaid_amt");
                        // Without a gathering_url no QR screen opens; the loading dialog has
                        // already been closed in either case.
                        if (!StringUtil.isEmpty(gathering_url)) {
                            CollectionQRCodeActivity.openActivity(activity, unpaid_amt, gathering_url, detail_url, getHandingFeeTag(returnValue), isNeedReturnResult);
                        }
                    }
                }

                @Override
                public void onResponseFailed(String result) {
                    super.onResponseFailed(result);
                    DialogUtil.cancleLoadingDialog();
                }
            }).entrace(Constant.getErpUrl(activity), paramats, AppContext.getContext(), false);
        } else if (billType.equals(BillType.BILL_DN.getCode())) {
            // DN picks the method and endpoint from source: 0 keeps the fixed address with the
            // DebitAction method, 1 uses the ERP endpoint with the DebitBillAction method, and any
            // other value, e.g. 2, uses the fixed address with DebitBillAction.
            String methodName = "DebitBillAction.GetDebitNoteInfo";
            String url = "https://finance.example/appservice.asmx/";
            if (source == 0) {
                methodName = "DebitAction.GetDebitNoteInfo";
            }
            if (source == 1) {
                url = Constant.getErpUrl(AppContext.getContext());
            }
            Paramats paramats = new Paramats(methodName, loginUser.rentid);
            paramats.setParameter("mid", billId);
            new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String result) {
                    super.onResponseSuccess(result);
                    DialogUtil.cancleLoadingDialog();
                    ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                    if (returnValue != null) {
                        // 从后台获取收款码二维码 和 账单详情二维码
                        String gathering_url = returnValue.getDataFieldValue("gathering_url");
                        String detail_url = returnValue.getDataFieldValue("detail_url");
                        String unpaid_amt = returnValue.getDataFieldValue("unpaid_amt");
                        if (!StringUtil.isEmpty(gathering_url)) {
                            CollectionQRCodeActivity.openActivity(activity, unpaid_amt, gathering_url, detail_url, getHandingFeeTag(returnValue), isNeedReturnResult);
                        }
                    }
                }

                @Override
                public void onResponseFailed(String result) {
                    super.onResponseFailed(result);
                    DialogUtil.cancleLoadingDialog();
                }
            }).entrace(url, paramats, AppContext.getContext(), false);
        }
    }

    public static int getHandingFeeTag(ReturnValue returnValue) {

        // Reads cf_borne_handling_fee from the response and casts it straight to int. Any value
        // that is not an Integer, a null value or a null returnValue raises an exception, which is
        // printed and leaves the result 0.
        int cf_borne_handling_fee = 0;
        try {
            Object returnItemValue = returnValue.getReturnItemValue("cf_borne_handling_fee");
            cf_borne_handling_fee = (int) returnItemValue;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cf_borne_handling_fee;
    }

    /**
     * 该风险项是否开启风险项检测
     */
    public static boolean getRiskItemStatus(int checkStaus) {
        // Only -1 counts as off; every other status, e.g. 0, 1 or 12580, reports the risk check as
        // on.
        return checkStaus == -1 ? false : true;
    }

    public static String getSupplierWLZlistDataKey(int selectZDType) {
        // Type 2 reads its rows from dtDetails, and every other type reads from table.
        String key = "table";
        if (selectZDType == 2) {
            key = "dtDetails";
        }
        return key;
    }

    public static String getSupplierWLZlistHeaderDataKey(int selectZDType) {
        // The header totals key follows the same rule: dtHeader for type 2, dtTotal otherwise.
        String key = "dtTotal";
        if (selectZDType == 2) {
            key = "dtHeader";
        }
        return key;
    }
}
