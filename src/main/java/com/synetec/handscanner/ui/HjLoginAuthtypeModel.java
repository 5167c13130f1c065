/*
 * Wraps five remote calls for login authorization. Each one builds a Paramats with an action name
 * and parameters, sends it with ApiCaller2 to the same endpoint, and turns the ReturnValue reply
 * into toasts and, for four of them, a callback from HjLoginAuthtypeCallback. Each casts the given
 * Context to BaseActivity to dismiss the loading dialog, so callers must pass a BaseActivity. The
 * methods share no state, and any order among them is left to the caller.
 */
package com.synetec.handscanner.ui;

import android.content.Context;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.ToastUtil;

import java.util.List;
import java.util.Map;

public class HjLoginAuthtypeModel {
    //获取当前用户可以给授权的 用户列表
    public void getStockOutActionGetStockOutDetailInfoList(final Context context, String token,
                                                           final HjLoginAuthtypeCallback.IGetLoginAuthUsers iGetLoginAuthUsers) {
        ((BaseActivity) context).showLoadDialog();

        // Asks for the users that the token's account may grant login authorization to; the dialog
        // is shown before the request and dismissed in both outcomes.
        Paramats paramats = new Paramats("AccountAction.GetLoginAuthUsersByToken", "");
        paramats.setParameter("token", token);

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue re = GsonUtil.getPerson(result, ReturnValue.class);
                if (re != null) {
                    // Rows come from the data table named "table"; each row is a map from field
                    // name to value.
                    List<Map<String, Object>> m = re.getDataTableFieldValue("table");

                    // A missing or zero-row table shows a toast and skips the callback.
                    if (m == null || m.size() == 0) {
                        ToastUtil.showToast(context, "没有获取到相关的用户列表！");
                        return;
                    } else {
                        if (iGetLoginAuthUsers != null) {
                            iGetLoginAuthUsers.loginAuthUsers(m);
                        }

                    }
                }
                // Only an unparseable reply reaches this message; a parsed reply with rows gives
                // no toast.
                if (re == null) {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }

            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue re = GsonUtil.getPerson(result, ReturnValue.class);
                if (re != null) {

                    ToastUtil.showToast(context, re.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        }).entrace("https://api.example/appservice.asmx/", paramats, context, false);
    }



    // 发送授权  获得授权码 receiveUserId
    public void getAccountActionSendLoginAuthCode(final Context context, String token, String receiveUserId,
                                                  final HjLoginAuthtypeCallback.IGetAuthstatus iGetAuthstatus) {
        ((BaseActivity) context).showLoadDialog();
        // Sends a login authorization code to receiveUserId on behalf of the token's account.
        Paramats paramats = new Paramats("AccountAction.SendLoginAuthCode", "");
        paramats.setParameter("token", token);
        paramats.setParameter("receiveUserId", receiveUserId);

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue re = GsonUtil.getPerson(result, ReturnValue.class);
                if (re != null) {
                    // When the callback is set it always receives a value: the validCode field
                    // when the reply parses, and an empty string when it does not or when the
                    // request fails. Callers can therefore test for an empty string.
                    if (iGetAuthstatus != null) {
                        iGetAuthstatus.getStr(re.getDataFieldValue("validCode"));
                    }
                } else {
                    if (iGetAuthstatus != null) {
                        iGetAuthstatus.getStr("");
                    }
                }
                // The server's Message is shown even on success.
                if (re != null) {
                    ToastUtil.showToast(context, re.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }


            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue re = GsonUtil.getPerson(result, ReturnValue.class);
                if (re != null) {
                    ToastUtil.showToast(context, re.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetAuthstatus != null) {
                    iGetAuthstatus.getStr("");
                }


            }
        }).entrace("https://api.example/appservice.asmx/", paramats, context, false);
    }


    // 获取授权码状态 authstatus   validCode
    public void getAccountActionGetLoginAuthCodeStatus(final Context context, String token, String validCode,
                                                       final HjLoginAuthtypeCallback.IGetAuthstatus iGetAuthstatus) {

        // Polls the state of a code that has been sent. Unlike the other methods, it does not show
        // the loading dialog before the request.
        Paramats paramats = new Paramats("AccountAction.GetLoginAuthCodeStatus", "");
        paramats.setParameter("token", token);
        paramats.setParameter("validCode", validCode);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue re = GsonUtil.getPerson(result, ReturnValue.class);
                // If the reply does not parse, neither a callback nor a toast follows.
                if (re != null) {


                    if (iGetAuthstatus != null) {
                        // The authstatus field is passed through unchanged; what its values mean
                        // is left to the caller.
                        iGetAuthstatus.getStr(re.getDataFieldValue("authstatus"));
                    }
                }

            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // A failure only dismisses the dialog; the callback is not invoked.
                ReturnValue re = GsonUtil.getPerson(result, ReturnValue.class);
            }
        }).entrace("https://api.example/appservice.asmx/", paramats, context, false);

    }

    //验证授权码
    public void getAccountActionCheckLoginAuthCode(final Context context, String token, String validCode,
                                                   final HjLoginAuthtypeCallback.IGetLoginAuthCode iGetLoginAuthCode) {
        ((BaseActivity) context).showLoadDialog();

        // Checks a code entered by the user; validCode is sent under the parameter name "Code".
        Paramats paramats = new Paramats("AccountAction.CheckLoginAuthCode", "");
        paramats.setParameter("token", token);
        paramats.setParameter("Code", validCode);

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue re = GsonUtil.getPerson(result, ReturnValue.class);
                if (re != null) {

                    // The openId, username and mobile fields are passed in the order
                    // getStr(openid, username, mobile) declares them.
                    if (iGetLoginAuthCode != null) {
                        iGetLoginAuthCode.getStr(re.getDataFieldValue("openId"), re.getDataFieldValue("username"),
                                re.getDataFieldValue("mobile"));
                    }
                }


                // The fixed success text is shown whenever the reply parses, whatever its fields
                // hold.
                if (re != null) {
                    ToastUtil.showToast(context, "授权成功");
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }

            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue re = GsonUtil.getPerson(result, ReturnValue.class);
                if (re != null) {

                    ToastUtil.showToast(context, re.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }


            }
        }).entrace("https://api.example/appservice.asmx/", paramats, context, false);
    }



    //   参数  OpenId、first、LoginAccount、LoginDate、remark、ticket、receiveUserId、mobile、xpartsid
    public void getWxSMSActionConfirmLoginAuth(final Context context,
                                               String OpenId,
                                               String LoginAccount,
                                               String validCode,
                                               String receiveUserId,
                                               String mobile,
                                               String xpartsid ) {


        ((BaseActivity) context).showLoadDialog();
        // Confirms the authorized login with notification fields: fixed "first" and "remark"
        // texts, the code sent as "ticket", and LoginDate taken from MyTimeUtils.getTime1SS when
        // the method is called.
        Paramats paramats = new Paramats("WxSMSAction.ConfirmLoginAuth", "");
        paramats.setParameter("OpenId", OpenId);
        paramats.setParameter("first", "您好，您的员工已登录云ERP系统。");
        paramats.setParameter("LoginAccount", LoginAccount);
        paramats.setParameter("LoginDate", MyTimeUtils.getTime1SS());
        paramats.setParameter("remark", "感谢使用，请注意账号安全。");
        paramats.setParameter("ticket", validCode);
        paramats.setParameter("receiveUserId", receiveUserId);
        paramats.setParameter("mobile", mobile);
        paramats.setParameter("xpartsid", xpartsid);

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // The reply is parsed but not used; the caller gets no callback and no toast in
                // either outcome.
                ReturnValue re = GsonUtil.getPerson(result, ReturnValue.class);

            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue re = GsonUtil.getPerson(result, ReturnValue.class);


            }
        }).entrace("https://api.example/appservice.asmx/", paramats, context, false);
    }
}
