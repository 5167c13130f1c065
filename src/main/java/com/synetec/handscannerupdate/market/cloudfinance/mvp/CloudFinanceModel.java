/*
 * Wraps the cloud-finance withdrawal and transaction-flow requests. Each method builds a parameter
 * map, posts it through a new ApiCaller2 to one endpoint, and turns the reply's Message JSON into
 * beans or strings for a callback from ImmediatelyCloudFinanceWithdrawCallback or an
 * OnResponseListener. The instance methods cast the Context to BaseActivity to read the logged-in
 * user and to dismiss its loading dialog, so they need an activity of that type; the static ones
 * take the User explicitly. The withdrawal methods supply the steps of one flow: list channels,
 * list bank cards, query the fee, apply (which returns a mobile number) and confirm with an SMS
 * code. No state is kept between calls.
 */
package com.synetec.handscannerupdate.market.cloudfinance.mvp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synetec.android.common.bean.SingleItemBean;
import com.synetec.android.common.listener.OnResponseListener;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpYJRCallback;
import com.synetec.handscanner.http.okhttp.ResponseCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.cloudfinance.bean.ChangeBankBean;
import com.synetec.handscannerupdate.market.cloudfinance.bean.CloudFinanceWithdrawListBean;
import com.synetec.handscannerupdate.market.cloudfinance.bean.TradeFullInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 *   入口接口类，负责获取数据
 */

public class CloudFinanceModel {


    /**
     * 立即提现 获取可提现对象
     */
    public void getSettlementActionGetReceivableDemand(final Context context, final ImmediatelyCloudFinanceWithdrawCallback.IGetFinanceWithdrawCallback iGetFinanceWithdrawCallback) {
        // The cast throws ClassCastException if the Context is not a BaseActivity. The activity
        // supplies mUser, whose company id is the only account identifier this request sends.
        final BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        String url = "https://api.example/OnlinePay/FCIndexChannelInfo/";//接口地址;
        Map<String, Object> map = new HashMap<String, Object>();
        // getTXAccountNameListData sends the same from and xpartsid pair, so both methods read the
        // same channel list.
        map.put("from", "app_withdraw");
        map.put("xpartsid", baseActivity.mUser.xpartscompanyid);
        ApiCaller2 apiCaller2 = new ApiCaller2();
        // Every branch below first dismisses the loading dialog shown above, so the dialog closes
        // however the request ends.
        apiCaller2.entrace(url, context, map, new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                baseActivity.dismissLoadDialog();
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.error_msg);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                baseActivity.dismissLoadDialog();
                if (returnValue != null) {
                    try {
                        // An empty Message ends quietly: there is no toast, and neither
                        // getFinanceWithdraws nor failue runs.
                        if (StringUtil.isEmpty(returnValue.Message)) {
                            return;
                        }
                        // The reply is encoded twice. Message parses into one bean whose
                        // channel_info field is itself a JSON array string. For example, Message
                        // {"channel_info":"[{...},{...}]"} passes the check below and yields a
                        // two-element list.
                        CloudFinanceWithdrawListBean Bean = JSON.parseObject(returnValue.Message, CloudFinanceWithdrawListBean.class);
                        if (Bean == null || StringUtil.isEmpty(Bean.channel_info)) {
                            ToastUtil.showToast(context, "未获取到数据！");
                            if (iGetFinanceWithdrawCallback != null) {
                                iGetFinanceWithdrawCallback.failue();
                            }
                            return;
                        }

                        // A malformed channel_info string throws here and falls to the catch,
                        // which toasts the exception text and reports failue.
                        List<CloudFinanceWithdrawListBean> cloudFinanceWithdrawListBeans = JSON.parseArray(Bean.channel_info, CloudFinanceWithdrawListBean.class);
                        if (iGetFinanceWithdrawCallback != null) {
                            iGetFinanceWithdrawCallback.getFinanceWithdraws(cloudFinanceWithdrawListBeans);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(context, e.toString());
                        if (iGetFinanceWithdrawCallback != null) {
                            iGetFinanceWithdrawCallback.failue();
                        }
                    }


                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                baseActivity.dismissLoadDialog();
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.error_msg);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetFinanceWithdrawCallback != null) {
                    iGetFinanceWithdrawCallback.failue();
                }
            }
        });
    }


    /**
     * 获取商户对应的绑卡信息
     */
    public void getGetMerchantBankInfo(final Context context, String merchant_id, String trade_channel, final ImmediatelyCloudFinanceWithdrawCallback.IChangeBankCallback iChangeBankCallback) {
        // Follows the same pattern as the channel request. The list comes from the bank_info
        // string inside Message, which is parsed a second time.
        final BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        String url = "https://api.example/OnlinePay/GetMerchantBankInfo/";//接口地址;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("merchant_id", merchant_id);
        map.put("trade_channel", trade_channel);
        // merchant_id and trade_channel are sent exactly as the caller passes them, together with
        // the user's company id.
        map.put("xpartsid", baseActivity.mUser.xpartscompanyid);
        ApiCaller2 apiCaller2 = new ApiCaller2();
        apiCaller2.entrace(url, context, map, new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                baseActivity.dismissLoadDialog();
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.error_msg);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                baseActivity.dismissLoadDialog();
                if (returnValue != null) {
                    try {
                        if (StringUtil.isEmpty(returnValue.Message)) {
                            return;
                        }
                        ChangeBankBean Bean = JSON.parseObject(returnValue.Message, ChangeBankBean.class);
                        if (Bean == null || StringUtil.isEmpty(Bean.bank_info)) {
                            ToastUtil.showToast(context, "未获取到数据！");
                            if (iChangeBankCallback != null) {
                                iChangeBankCallback.failue();
                            }
                            return;
                        }

                        // Each element becomes one ChangeBankBean. The caller receives the whole
                        // list and picks one card from it.
                        List<ChangeBankBean> list = JSON.parseArray(Bean.bank_info, ChangeBankBean.class);
                        if (iChangeBankCallback != null) {
                            iChangeBankCallback.getFinanceWithdraws(list);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(context, e.toString());
                        if (iChangeBankCallback != null) {
                            iChangeBankCallback.failue();
                        }
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                baseActivity.dismissLoadDialog();
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.error_msg);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iChangeBankCallback != null) {
                    iChangeBankCallback.failue();
                }
            }
        });
    }

    /**
     * 获取提现对应的手续费
     */
    public void getGetWithdrawsFeeConfig(final Context context, String merchant_id, String amt, String trade_channel,
                                         final ImmediatelyCloudFinanceWithdrawCallback.IGetWithdrawsFeeConfigCallback iGetWithdrawsFeeConfigCallback) {
        String url = "https://api.example/OnlinePay/GetWithdrawsFeeConfig/";//接口地址;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("merchant_id", merchant_id);
        // amt is sent as the caller's string, with no parsing or formatting here.
        map.put("amt", amt);
        map.put("trade_channel", trade_channel);
        // Unlike the neighbouring methods, this one never keeps a BaseActivity local; it casts
        // context again at each use.
        map.put("xpartsid", ((BaseActivity) context).mUser.xpartscompanyid);
        ApiCaller2 apiCaller2 = new ApiCaller2();
        apiCaller2.entrace(url, context, map, new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                ((BaseActivity) context).dismissLoadDialog();
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.error_msg);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                ((BaseActivity) context).dismissLoadDialog();
                try {
                    if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                        JSONObject jsonObject = JSONObject.parseObject(returnValue.Message);
                        // A missing feeAmt key still goes through feeAmt as an empty string, not
                        // through failue. Numeric values become text via toString, so 2.5 arrives
                        // as "2.5".
                        String feeamt = jsonObject.get("feeAmt") != null ? jsonObject.get("feeAmt").toString() : "";
                        if (iGetWithdrawsFeeConfigCallback != null) {
                            iGetWithdrawsFeeConfigCallback.feeAmt(feeamt);
                        }
                    } else {
                        if (iGetWithdrawsFeeConfigCallback != null) {
                            iGetWithdrawsFeeConfigCallback.failue();
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, e.toString());
                    if (iGetWithdrawsFeeConfigCallback != null) {
                        iGetWithdrawsFeeConfigCallback.failue();
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                ((BaseActivity) context).dismissLoadDialog();
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.error_msg);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetWithdrawsFeeConfigCallback != null) {
                    iGetWithdrawsFeeConfigCallback.failue();
                }
            }
        });
    }


    /**
     * 同意并提交申请  获取注册手机号
     */
    public void getGetWithdrawsFeeConfig(final Context context, CloudFinanceWithdrawListBean withdrawListBean, String password, String remark,
                                         final ImmediatelyCloudFinanceWithdrawCallback.IGetWithdrawApplyCallback iGetWithdrawApplyCallback) {
        // This overload shares the fee method's name but posts a withdrawal application; only its
        // parameter types tell the two apart. It shows the loading dialog that every callback path
        // below dismisses.
        final BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        String url = "https://api.example/OnlinePay/WithdrawApply/";//接口地址;
        Map<String, Object> map = new HashMap<String, Object>();
        // withdrawMoney, trade_channel, ACCOUNT_ID and MERCHANT_ID are read straight from the
        // bean, so a null bean throws before any request is sent.
        map.put("trans_amt", withdrawListBean.withdrawMoney);
        map.put("password", password);
        map.put("trade_channel", withdrawListBean.trade_channel);
        map.put("bank_id", withdrawListBean.ACCOUNT_ID);
        map.put("remark", remark);
        map.put("merchant_id", withdrawListBean.MERCHANT_ID);
        // The applicant is identified by the user's name and datecenterId, alongside the company
        // id.
        map.put("user_name", baseActivity.mUser.username);//申请人姓名
        map.put("user_id", baseActivity.mUser.datecenterId);//申请人id
        map.put("xpartsid", baseActivity.mUser.xpartscompanyid);
        ApiCaller2 apiCaller2 = new ApiCaller2();
        apiCaller2.entrace(url, context, map, new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                baseActivity.dismissLoadDialog();
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.error_msg);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                baseActivity.dismissLoadDialog();
                try {
                    if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                        JSONObject jsonObject = JSONObject.parseObject(returnValue.Message);
                        // Only the mobile field is read. If it is absent, getWithdraw receives an
                        // empty string rather than a failue call.
                        String mobile = jsonObject.get("mobile") != null ? jsonObject.get("mobile").toString() : "";
                        if (iGetWithdrawApplyCallback != null) {
                            iGetWithdrawApplyCallback.getWithdraw(mobile);
                        }
                    } else {
                        if (iGetWithdrawApplyCallback != null) {
                            iGetWithdrawApplyCallback.failue();
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, e.toString());
                    if (iGetWithdrawApplyCallback != null) {
                        iGetWithdrawApplyCallback.failue();
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                baseActivity.dismissLoadDialog();
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.error_msg);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetWithdrawApplyCallback != null) {
                    iGetWithdrawApplyCallback.failue();
                }
            }
        });
    }

    /**
     * 提现确定
     */
    public void getGetWithdrawConfirm(final Context context, CloudFinanceWithdrawListBean withdrawListBean, String password, String remark, String sms_code,
                                      String line,
                                      final ImmediatelyCloudFinanceWithdrawCallback.IGetWithdrawConfirmCallback iGetWithdrawConfirmCallback) {
        // Sends the same bean fields, password and remark as the application, plus sms_code, a
        // fixed withdrawal_type of "0" and a description of the client's IP.
        final BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        String url = "https://api.example/OnlinePay/WithdrawConfirm/";//接口地址;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("trans_amt", withdrawListBean.withdrawMoney);
        map.put("password", password);
        map.put("trade_channel", withdrawListBean.trade_channel);
        map.put("bank_id", withdrawListBean.ACCOUNT_ID);
        map.put("remark", remark);
        map.put("merchant_id", withdrawListBean.MERCHANT_ID);
        map.put("sms_code", sms_code);
        map.put("withdrawal_type", "0");


        // On Wi-Fi the text pairs the caller's line value, labelled as the external IP, with the
        // device address from CommonUtil.getIPAddress. Otherwise it labels
        // CommonUtil.getLocalIpAddress as mobile data. The value is a readable labelled string,
        // not a bare address.
        if (CommonUtil.isWifi(context)) {//判断当前是否有wifi
            map.put("client_ipAddr", "外网ip：" + line + "，内网ip：" + CommonUtil.getIPAddress(context));
        } else {
            String localIp = CommonUtil.getLocalIpAddress();
            map.put("client_ipAddr", "流量数据：" + localIp);
        }


        map.put("user_name", baseActivity.mUser.username);//提现人姓名
        map.put("user_id", baseActivity.mUser.datecenterId);//提现人id
        map.put("xpartsid", baseActivity.mUser.xpartscompanyid);
        ApiCaller2 apiCaller2 = new ApiCaller2();
        apiCaller2.entrace(url, context, map, new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                baseActivity.dismissLoadDialog();
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.error_msg);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetWithdrawConfirmCallback != null) {
                    iGetWithdrawConfirmCallback.failue();
                }
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                baseActivity.dismissLoadDialog();
                try {
                    // Success needs only a non-empty Message; its content is never read.
                    if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                        if (iGetWithdrawConfirmCallback != null) {
                            iGetWithdrawConfirmCallback.sucess();
                        }
                    } else {
                        if (iGetWithdrawConfirmCallback != null) {
                            iGetWithdrawConfirmCallback.failue();
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, e.toString());
                    if (iGetWithdrawConfirmCallback != null) {
                        iGetWithdrawConfirmCallback.failue();
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                baseActivity.dismissLoadDialog();
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.error_msg);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetWithdrawConfirmCallback != null) {
                    iGetWithdrawConfirmCallback.failue();
                }
            }
        });
    }


    /***
     * 获取交易流水-提现账户名列表数据
     */
    public static void getTXAccountNameListData(Context context, User user, OnResponseListener onResponseListener) {
        // Uses the same endpoint and parameters as the channel request, but hands back the raw
        // channel_info string for the caller to parse. An empty string signals no data or an
        // error.
        String url = "https://api.example/OnlinePay/FCIndexChannelInfo/";//接口地址;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("from", "app_withdraw");
        map.put("xpartsid", user.xpartscompanyid);
        ApiCaller2 apiCaller2 = new ApiCaller2();
        // CommHttpYJRCallback's own onSuccess and onFailure run first through super. This method
        // shows no loading dialog and no toast of its own.
        apiCaller2.entrace(url, context, map, new CommHttpYJRCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                super.onSuccess(returnValue);
                if (returnValue != null) {
                    try {
                        // An empty Message returns without calling onResult, so the listener hears
                        // nothing in that case.
                        if (StringUtil.isEmpty(returnValue.Message)) {
                            return;
                        }
                        CloudFinanceWithdrawListBean Bean = JSON.parseObject(returnValue.Message, CloudFinanceWithdrawListBean.class);
                        if (Bean == null || StringUtil.isEmpty(Bean.channel_info)) {
                            onResponseListener.onResult("");
                            return;
                        }
                        onResponseListener.onResult(Bean.channel_info);
                    } catch (Exception e) {
                        onResponseListener.onResult("");
                        e.printStackTrace();
                        MyLogUtils.d("getTXAccountNameListData() " + e.toString());
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                super.onFailure(returnValue);
                // onResult("") is the only failure signal listeners of this method receive.
                onResponseListener.onResult("");
                if (returnValue != null) {
                    MyLogUtils.d(returnValue.error_msg);
                }
            }
        });
    }

    /***
     * 获取交易流水-收支选项数据
     */
    public static List<SingleItemBean> getShouzhiTypeList() {
        // Builds a fresh list on each call, so callers may change it freely. The first entry has
        // an empty code and a true flag; the others carry codes "1" and "4" with false.
        List<SingleItemBean> typeList = new ArrayList<>();
        typeList.add(new SingleItemBean("全部", "", true));
        typeList.add(new SingleItemBean("收入", "1", false));
        typeList.add(new SingleItemBean("支出", "4", false));
        return typeList;
    }


    /***
     * 获取交易流水-流水账单详情
     * @param id 账单的id
     */
    public static void getTradeFullInfoData(final Context context, User user, String id, OnResponseListener onResponseListener) {
        // Uses DialogUtil's loading dialog rather than BaseActivity's, so any Context works. Both
        // success and failure cancel it before the result is handled.
        DialogUtil.showLoadingDialog(context, true);
        String url = "https://api.example/OnlinePay/TradeFullInfo/";//接口地址;
        Map<String, Object> map = new HashMap<String, Object>();
        // The bill is identified by the user's rentid plus its id, not by the company id that the
        // other requests send.
        map.put("rentId", user.rentid);
        map.put("id", id);
        ApiCaller2 apiCaller2 = new ApiCaller2();
        apiCaller2.entrace(url, context, map, new CommHttpYJRCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                super.onSuccess(returnValue);
                DialogUtil.cancleLoadingDialog();
                if (returnValue != null) {
                    try {
                        if (StringUtil.isEmpty(returnValue.Message)) {
                            // The dialog is already cancelled by this point, but an empty Message
                            // returns without calling onResult.
                            return;
                        }
                        TradeFullInfoBean Bean = JSON.parseObject(returnValue.Message, TradeFullInfoBean.class);
                        // Only the details string is handed on, still unparsed. A missing or empty
                        // details field gives "".
                        if (Bean == null || StringUtil.isEmpty(Bean.details)) {
                            onResponseListener.onResult("");
                            return;
                        }
                        onResponseListener.onResult(Bean.details);
                    } catch (Exception e) {
                        // A parse error shows a bottom toast and gives the listener "", the same
                        // value as an empty result.
                        MyToastUtils.toastBottomView(context, "未获取到数据！");
                        onResponseListener.onResult("");
                        e.printStackTrace();
                        MyLogUtils.d("getTradeFullInfoData() " + e.toString());
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                super.onFailure(returnValue);
                DialogUtil.cancleLoadingDialog();
                onResponseListener.onResult("");
                if (returnValue != null) {
                    MyLogUtils.d(returnValue.error_msg);
                    // When the failure carries a value, its error_msg is both logged and shown at
                    // the bottom of the screen.
                    MyToastUtils.toastBottomView(context, returnValue.error_msg);
                }
            }
        });
    }

    /**
     * 获取账户可提现金额
     */
    public void getBalanceInfo(Context context, final ImmediatelyCloudFinanceWithdrawCallback.IBalanceInfoCallback iBalanceInfoCallback) {
        // Sends the company id under the key xid rather than xpartsid.
        final BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showLoadDialog();
        String url = "https://api.example/OnlinePay/BalanceInfo/";//接口地址;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("xid", baseActivity.mUser.xpartscompanyid);
        ApiCaller2 apiCaller2 = new ApiCaller2();
        apiCaller2.entrace(url, context, map, new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                baseActivity.dismissLoadDialog();
                // A non-null error value here is neither toasted nor passed on. Only a null value
                // shows the generic server-error text.
                if (returnValue == null) {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                baseActivity.dismissLoadDialog();
                if (returnValue != null) {
                    try {
                        if (StringUtil.isEmpty(returnValue.Message)) {
                            return;
                        }
                        // Unlike the channel and bank requests, Message itself is the bean; there
                        // is no nested string to parse again.
                        ChangeBankBean Bean = JSON.parseObject(returnValue.Message, ChangeBankBean.class);
                        if (Bean != null) {
                            if (iBalanceInfoCallback != null) {
                                iBalanceInfoCallback.getBalanceData(Bean);
                            }
                        } else {
                            ToastUtil.showToast(context, "未获取到数据！");
                            if (iBalanceInfoCallback != null) {
                                iBalanceInfoCallback.failue();
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(context, e.toString());
                        if (iBalanceInfoCallback != null) {
                            iBalanceInfoCallback.failue();
                        }
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                baseActivity.dismissLoadDialog();
                // As in onError, only a null value is toasted, but failue is still called in every
                // case.
                if (returnValue == null) {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iBalanceInfoCallback != null) {
                    iBalanceInfoCallback.failue();
                }
            }
        });
    }




}
