/*
 * Shows two dialogs for trade records and builds the filter for a trade list. One fetches a
 * trade's full details through CloudFinanceModel and fills three optional sections (share, pay and
 * terminal transaction) from the parsed JSON. The other builds a filter dialog in which every
 * click listener writes into one shared TransFlowDataFliterBean, and the query button passes that
 * object to the caller's callback. getZHNameListByAccountType picks the account names shown for
 * each account-type button, and the filter dialog reuses it. All members are static and hold no
 * state between calls.
 */
package com.synetec.handscannerupdate.market.cloudfinance.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mj_library.R;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.widget.AddedFlowLayout;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscannerupdate.market.cloudfinance.bean.CloudFinanceWithdrawListBean;
import com.synetec.handscannerupdate.market.cloudfinance.bean.TradeFullInfoBean;
import com.synetec.handscannerupdate.market.cloudfinance.bean.TransFlowDataFliterBean;
import com.synetec.handscannerupdate.market.cloudfinance.mvp.CloudFinanceModel;
import com.synetec.handscannerupdate.market.cloudfinance.mvp.ImmediatelyCloudFinanceWithdrawCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers only. Each call builds and shows its own Dialog, so no views or filter state
 * carry over from one call to the next.
 */
public class TradingHelper {

    /**
     * 查看交易信息_金额详情对话框
     *
     * @param context 上下文
     * @param user 用户信息
     * @param tradeNo 交易单号
     */
    public static void showTradeFullInfoDialog(Context context, User user, String tradeNo) {
        // A null context returns at once, before any request is made or dialog is built, and the
        // caller is not told.
        if (context == null) return;
        // 获取数据
        CloudFinanceModel.getTradeFullInfoData(context,
                user,
                tradeNo,
                (data) -> {
                    // Runs when the detail request answers. Everything below, from dialog setup to
                    // parsing, sits in one try, so any exception is only printed and logged.
                    try {
                        // An empty or null response shows no dialog at all, so the user sees no
                        // feedback for that trade.
                        if (TextUtils.isEmpty(data)) return;
                        // 初始化对话框
                        final Dialog dialog = new Dialog(context, R.style.myDialog);
                        // The dialog theme and the close and button ids come from
                        // com.mj_library.R, while the layout and section ids come from
                        // com.synetec.handscanner.R. Both resource sets must ship with the app for
                        // these lookups to return views.
                        dialog.setContentView(com.synetec.handscanner.R.layout.layout_dialog_trade_details);
                        ImageView ivClose       = (ImageView) dialog.findViewById(R.id.ivDialogClose);
                    /*分润*/
                        LinearLayout llQingsuan = (LinearLayout) dialog.findViewById(com.synetec.handscanner.R.id.ll_qingsuan);
                        TextView tvQsTime       = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_qs_time);
                        TextView tvQsStatus     = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_qs_status);
                        TextView tvQsMoney      = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_qs_money);
                    /*交易*/
                        LinearLayout llPay      = (LinearLayout) dialog.findViewById(com.synetec.handscanner.R.id.ll_pay);
                        TextView tvPayLine        = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_pay_line);
                        TextView tvPayTime        = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_pay_time);
                        TextView tvPayStatus      = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_pay_status);
                        TextView tvQudao          = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_pay_qudao);
                        TextView tvPayNickname    = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_pay_nickname);
                        TextView tvPayDanhao      = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_pay_qudao_danhao);
                        TextView tvPayMoney       = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_pay_money);
                    /*终端交易*/
                        LinearLayout llJiaoyi = (LinearLayout) dialog.findViewById(com.synetec.handscanner.R.id.ll_jiaoyi);
                        TextView tvJyLine        = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_jy_line);
                        TextView tvJyTime        = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_jy_time);
                        TextView tvJyBusinessType= (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_jy_business_type);
                        TextView tvJyObject      = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_jy_object);
                        TextView tvJyLiuShuiNo   = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_jy_liushui_danhao);
                        TextView tvJyDingDanNo   = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_jy_dingdan_bianhao);
                        TextView tvJyBillInfo    = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_jy_bill_info);
                        TextView tvJyMoney       = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_jy_money);
                        // 点击事件
                        ivClose.setOnClickListener((v) -> {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        dialog.setCanceledOnTouchOutside(true);
                        // 设置样式
                        MyDialogUtils.setDialogSimpleStyle(dialog);
                        // The dialog is shown before the JSON is parsed. If parsing or filling
                        // throws, the dialog has already appeared and keeps whatever text its
                        // layout holds by default.
                        dialog.show();
                        // 解析数据
                        TradeFullInfoBean result  = MyGsonUtils.parseJSON(data, TradeFullInfoBean.class);
                        // A null result from the parse makes this line throw, and the catch at the
                        // end of the callback absorbs it.
                        TradeFullInfoBean.ShareBean shareBean  = result.share;
                        TradeFullInfoBean.PayBean payBean      = result.pay;
                        TradeFullInfoBean.TransBean transBean  = result.transaction;
                        // -----------分润----------------
                        if (shareBean == null) {
                            // Each section the response omits is hidden as a whole. A section that
                            // is present only has its text set and is never made visible here, so
                            // it relies on the layout's own visibility.
                            MyViewHelper.gone(llQingsuan);
                        } else {
                            MyTextUtils.setText(tvQsTime, shareBean.sharetime);
                            MyTextUtils.setText(tvQsStatus, shareBean.sharestatus);
                            // Amounts go through getMoneyStr before display. The time and status
                            // fields are shown as the server sends them.
                            MyTextUtils.setText(tvQsMoney, MyStringUtils.getMoneyStr(shareBean.sharemoney));
                        }
                        // -----------交易----------------
                        if (payBean == null) {
                            MyViewHelper.gone(llPay);
                        } else {
                            MyTextUtils.setText(tvPayTime, payBean.createtime);
                            MyTextUtils.setText(tvPayStatus, payBean.status);
                            MyTextUtils.setText(tvQudao, payBean.tradechannelname);
                            MyTextUtils.setText(tvPayNickname, payBean.payernick);
                            MyTextUtils.setText(tvPayDanhao, payBean.paymentplatformno);
                            MyTextUtils.setText(tvPayMoney,  MyStringUtils.getMoneyStr(payBean.trademoney));
                        }
                        // ----------终端交易---------------
                        if (transBean == null) {
                            MyViewHelper.gone(llJiaoyi);
                        } else {
                            // When the terminal transaction section is shown, its own connecting
                            // line is always hidden.
                            MyViewHelper.gone(tvJyLine);
                            MyTextUtils.setText(tvJyTime, transBean.createtime);
                            MyTextUtils.setText(tvJyBusinessType, transBean.tradingtype);
                            MyTextUtils.setText(tvJyObject, transBean.tradingobject);
                            MyTextUtils.setText(tvJyLiuShuiNo, transBean.tradingno);
                            MyTextUtils.setText(tvJyDingDanNo, transBean.opentradeno);
                            MyTextUtils.setText(tvJyBillInfo, transBean.refdocno);
                            MyTextUtils.setText(tvJyMoney, MyStringUtils.getMoneyStr(transBean.trademoney));
                        }
                        // -----------设置连接线样式--------------
                        if (llJiaoyi.getVisibility() == View.GONE
                                && llPay.getVisibility() == View.VISIBLE
                                && llQingsuan.getVisibility() == View.VISIBLE) {
                            MyViewHelper.gone(tvPayLine);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Errors are logged with their string form only. The user gets no message,
                        // and the dialog, if already shown, stays open.
                        MyLogUtils.e(e.toString());
                    }
                });
    }

    /**
     * 更多筛选
     *
     * @param context
     * @param user
     * @param zhDataList 账号数据
     * @param callback
     */
    public static void showMoreFilterDialog(Context context, User user,
                                            List<CloudFinanceWithdrawListBean> zhDataList,
                                            ImmediatelyCloudFinanceWithdrawCallback.IGetMoreFilterConditionsCallback callback) {
        // A null context returns without building the dialog or calling the callback.
        if (context == null) return;
        // 初始化对话框
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(com.synetec.handscanner.R.layout.layout_dialog_trade_data_filter);
        ImageView ivClose       = (ImageView) dialog.findViewById(R.id.ivDialogClose);
        /*账号*/
        TextView tvZHType1      = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_zh_type1);
        TextView tvZHType2      = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_zh_type2);
        TextView tvZHType3      = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_zh_type3);
        AddedFlowLayout aFLZhName = (AddedFlowLayout) dialog.findViewById(com.synetec.handscanner.R.id.aFLZhanghu);
        /*业务类型*/
        TextView tvYwType1      = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_yw_type1);
        TextView tvYwType2      = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_yw_type2);
        TextView tvYwType3      = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_yw_type3);
        /*交易状态*/
        TextView tvJyStatus1    = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_jy_status1);
        TextView tvJyStatus2    = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_jy_status2);
        TextView tvJyStatus3    = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_jy_status3);
        /*清算状态*/
        TextView tvQsStatus1    = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_qs_status1);
        TextView tvQsStatus2    = (TextView) dialog.findViewById(com.synetec.handscanner.R.id.tv_qs_status2);
        /*重置和查询*/
        TextView tvResetBtn     = (TextView) dialog.findViewById(R.id.tvResetBtn);
        TextView tvQueryBtn     = (TextView) dialog.findViewById(R.id.tvQueryBtn);

        /*------------账户--------------*/
        try {
            // zhNameList is the list the account flow layout shows. The type buttons below clear
            // and refill this same instance instead of making a new list. Null merchant names
            // become empty strings, so they still take a slot.
            List<String> zhNameList = new ArrayList<>();// 账户显示的名称视图集合
            if (zhDataList != null && zhDataList.size() > 0) {
                for (CloudFinanceWithdrawListBean info : zhDataList) {
                    zhNameList.add(info.MERCHANT_NAME == null ? "" : info.MERCHANT_NAME);
                }
            }
            aFLZhName.setDataList(zhNameList);

            // A separate copy of the full name list, taken before any type button can change
            // zhNameList. Reset uses it to show every account again.
            List<String> initZhNameList = new ArrayList<>(zhNameList);// 取消筛选时需要显示的名称视图集合

            // 筛选条件集合
            TransFlowDataFliterBean filter = new TransFlowDataFliterBean();
            // -----------筛选条件---------------------
            tvZHType1.setOnClickListener((v) -> {
                // 设置条件样式
                MyViewHelper.setTVSelected(0, tvZHType1, tvZHType2, tvZHType3);
                // The first account button maps to type "2", not "1". Button index and type code
                // differ: index 0 is "2", index 1 is "1", index 2 is "3".
                filter.setMerchant_type("2");// “1”--个人账户，“2”--商户账户, “3”--子账户
                filter.setMerchant_id("");
                filter.setMerchant_name("");
                if (zhNameList.size() > 0) {
                    // Changing the type rebuilds the shown names and clears any merchant id and
                    // name chosen earlier in the filter.
                    zhNameList.clear();
                }
                // The name list for the new type is drawn from the full zhDataList each time, so
                // switching types never narrows results based on an earlier switch.
                zhNameList.addAll(getZHNameListByAccountType("2", zhDataList));
                // 清除视图
                aFLZhName.removeAllViews();
                // 重新添加视图
                aFLZhName.setDataList(zhNameList);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Second account button: type "1", which getZHNameListByAccountType limits to accounts
            // whose IS_SUB is "0".
            tvZHType2.setOnClickListener((v) -> {
                MyViewHelper.setTVSelected(1, tvZHType1, tvZHType2, tvZHType3);
                filter.setMerchant_type("1");
                filter.setMerchant_id("");
                filter.setMerchant_name("");
                if (zhNameList.size() > 0) {
                    zhNameList.clear();
                }
                zhNameList.addAll(getZHNameListByAccountType("1", zhDataList));
                // 清除视图
                aFLZhName.removeAllViews();
                // 重新添加视图
                aFLZhName.setDataList(zhNameList);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Third account button: type "3", picked by IS_SUB alone, so these names can also
            // appear under the other two types.
            tvZHType3.setOnClickListener((v) -> {
                MyViewHelper.setTVSelected(2, tvZHType1, tvZHType2, tvZHType3);
                filter.setMerchant_type("3");
                filter.setMerchant_id("");
                filter.setMerchant_name("");
                if (zhNameList.size() > 0) {
                    zhNameList.clear();
                }
                zhNameList.addAll(getZHNameListByAccountType("3", zhDataList));
                // 清除视图
                aFLZhName.removeAllViews();
                // 重新添加视图
                aFLZhName.setDataList(zhNameList);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            /*------------业务类型--------------*/
            tvYwType1.setOnClickListener((v) -> {
                MyViewHelper.setTVSelected(0, tvYwType1, tvYwType2, tvYwType3);
                // In each group, the three buttons write "1", "2" and "3" by index, and a new
                // click overwrites the earlier choice.
                filter.setBusiness_type("1");// 业务类型id
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tvYwType2.setOnClickListener((v) -> {
                MyViewHelper.setTVSelected(1, tvYwType1, tvYwType2, tvYwType3);
                filter.setBusiness_type("2");// 业务类型id
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tvYwType3.setOnClickListener((v) -> {
                MyViewHelper.setTVSelected(2, tvYwType1, tvYwType2, tvYwType3);
                filter.setBusiness_type("3");// 业务类型id
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            /*------------交易状态--------------*/
            tvJyStatus1.setOnClickListener((v) -> {
                MyViewHelper.setTVSelected(0, tvJyStatus1, tvJyStatus2, tvJyStatus3);
                // The setter name is spelled setTrading_stae, and both this group and reset call
                // it by that name.
                filter.setTrading_stae("1");// 交易状态id
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tvJyStatus2.setOnClickListener((v) -> {
                MyViewHelper.setTVSelected(1, tvJyStatus1, tvJyStatus2, tvJyStatus3);
                filter.setTrading_stae("2");// 交易状态id
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tvJyStatus3.setOnClickListener((v) -> {
                MyViewHelper.setTVSelected(2, tvJyStatus1, tvJyStatus2, tvJyStatus3);
                filter.setTrading_stae("3");// 交易状态id
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            /*------------清算状态--------------*/
            tvQsStatus1.setOnClickListener((v) -> {
                // The settlement group has only two buttons, so null fills the third view slot of
                // setTVSelected. Its values start at "0", not "1".
                MyViewHelper.setTVSelected(0, tvQsStatus1, tvQsStatus2, null);
                filter.setTransfer_status("0");// 清算状态
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tvQsStatus2.setOnClickListener((v) -> {
                MyViewHelper.setTVSelected(1, tvQsStatus1, tvQsStatus2, null);
                filter.setTransfer_status("1");// 清算状态
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // ------------账户选择-------------
            aFLZhName.setOnSelChangedListener(() -> {
                // With nothing selected, the merchant is cleared from the filter.
                if (aFLZhName.getSelStringList() != null && aFLZhName.getSelStringList().size() > 0) {
                    // Only getSelString is used, so only a single selected name is matched against
                    // the accounts.
                    String name = aFLZhName.getSelString();
                    MyLogUtils.d("选中的账户：" + name);
                    if (zhDataList != null && zhDataList.size() > 0) {
                        for (CloudFinanceWithdrawListBean info : zhDataList) {
                            String name1 = info.MERCHANT_NAME == null ? "" : info.MERCHANT_NAME;
                            String name2 = info.MERCHANT_ID == null ? "" : info.MERCHANT_ID;
                            // Matching is by display name, and the first account with that name
                            // wins. Two accounts sharing a name always resolve to the earlier
                            // one's id. If no account matches, the filter keeps whatever merchant
                            // it held before.
                            if (name.equals(name1)) {
                                filter.setMerchant_id(name2);
                                // The name written here is the raw MERCHANT_NAME, while the match
                                // used the null-safe copy. An account with a null name matches an
                                // empty selection and sets a null name.
                                filter.setMerchant_name(info.MERCHANT_NAME);
                                break;
                            }
                        }
                    }
                } else {
                    // An empty or null selection clears the merchant but keeps the chosen account
                    // type.
                    filter.setMerchant_id("");
                    filter.setMerchant_name("");
                }

            });

            // ------------重置按钮-------------
            tvResetBtn.setOnClickListener((v) -> {
                // 重置筛选条件
                filter.setTrade_channel("");// 收款渠道id
                filter.setMerchant_id("");// 商家id
                filter.setMerchant_name("");// 商家名称
                filter.setMerchant_type("");// 商家类型id
                filter.setBusiness_type("");// 业务类型id
                filter.setTrading_stae("");// 交易状态id
                filter.setTransfer_status("");// 清算状态id
                // 重置视图样式
                MyViewHelper.setTVSelected(-1, tvZHType1, tvZHType2, tvZHType3);
                MyViewHelper.setTVSelected(-1, tvYwType1, tvYwType2, tvYwType3);
                MyViewHelper.setTVSelected(-1, tvJyStatus1, tvJyStatus2, tvJyStatus3);
                MyViewHelper.setTVSelected(-1, tvQsStatus1, tvQsStatus2, null);
                // 重置账号列表
                aFLZhName.removeAllViews();
                // initZhNameList holds every account's name, so after reset the flow shows all
                // accounts again, not those of the last chosen type.
                aFLZhName.setDataList(initZhNameList);// 重新显示
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // ------------查询按钮-------------
            tvQueryBtn.setOnClickListener((v) -> {
                if (callback != null) {
                    // With no callback, the query button only closes the dialog. The callback gets
                    // the live filter object, which this dialog no longer changes once it is
                    // dismissed.
                    callback.sucess(filter);
                }
                // Dismissing comes after the callback, so the callback runs while the dialog is
                // still showing.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // ------------取消按钮-------------
            ivClose.setOnClickListener((v) -> {
                // Closing with the icon discards the chosen conditions without calling the
                // callback.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            // Setup errors are only logged. The code below still shows the dialog, and any
            // listeners attached before the failure keep working.
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
        // 设置样式并显示
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * 根据账户类型获取账户名称集合
     *
     * @param zhType 账户类型
     *               “1”--个人账户，“2”--商户账户, “3”--子账户
     * @param zhList 所有账户集合
     * @return 符合账户类型的账户名称集合
     */
    public static List<String> getZHNameListByAccountType(String zhType, List<CloudFinanceWithdrawListBean> zhList) {
        // A new list is returned on every call. An empty or null account list, or a type code
        // other than the three below, returns an empty list.
        List<String> retList = new ArrayList<>();
        if (zhList != null && zhList.size() > 0) {
            for (CloudFinanceWithdrawListBean info : zhList) {
                String type = info.MERCHANT_TYPE == null ? "" : info.MERCHANT_TYPE;
                String isSub = info.IS_SUB == null ? "" : info.IS_SUB;

                // Type and IS_SUB values containing a dot are cut back with
                // getSpecifiedStringBefore before the equality checks below. Null fields become
                // empty strings, so they match none of the codes.
                if (type.contains(".")) {
                    type = MyStringUtils.getSpecifiedStringBefore(type, ".");
                }
                if (isSub.contains(".")) {
                    isSub = MyStringUtils.getSpecifiedStringBefore(isSub, ".");
                }

                // A switch on a String throws NullPointerException when zhType is null. The filter
                // dialog only passes the literals "1", "2" and "3".
                switch (zhType) {
                    case "2":
                        // MERCHANT_TYPE为"2"--商户账户
                        if (type.equals(zhType)) {
                            String name = info.MERCHANT_NAME == null ? "" : info.MERCHANT_NAME;
                            retList.add(name);
                        }
                        break;
                    case "1":
                        // MERCHANT_TYPE为"1"且IS_SUB为"0"--个人账户
                        if (type.equals(zhType) && isSub.equals("0")) {
                            String name = info.MERCHANT_NAME == null ? "" : info.MERCHANT_NAME;
                            retList.add(name);
                        }
                        break;
                    case "3":
                        // IS_SUB为"1"--子账户
                        if (isSub.equals("1")) {
                            String name = info.MERCHANT_NAME == null ? "" : info.MERCHANT_NAME;
                            retList.add(name);
                        }
                        break;
                }
            }
        }
        // Names keep the order of zhList, and duplicates are kept, which matters for the
        // first-match lookup in the selection listener.
        return retList;
    }
}
