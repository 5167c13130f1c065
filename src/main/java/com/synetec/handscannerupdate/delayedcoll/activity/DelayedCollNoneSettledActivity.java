/*
 * Shows the delayed-collection member screen: the current user's bail amount, a button that leads
 * to the membership application, and a service-protocol link. A pay-QR request stores the returned
 * QR image URL, deal id, trade id and amount in fields, and then payIntoType either opens the
 * scan-payment screen or launches a WeChat mini program. Launching the mini program sets isIWX, so
 * the next onResume asks the server whether the payment arrived, using the stored deal id. If that
 * check fails, a dialog lets the user re-check or switch to scan payment. Server callbacks reach
 * the UI through the static activity reference.
 */
package com.synetec.handscannerupdate.delayedcoll.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

public class DelayedCollNoneSettledActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_money;
    private TextView tv_apply;
    private LinearLayout lr_money;
    /**
     * Set to the newest instance in onCreate. The HTTP callbacks use it as the context for toasts,
     * and payIntoType passes it to the WeChat API factory.
     */
    public static DelayedCollNoneSettledActivity activity;
    private LinearLayout lr_perfect;
    private LinearLayout lr_ck;
    private CheckBox ck;
    /**
     * qrcodeImgUrl, dealId, trad_id and money are overwritten by each pay-QR response. dealId is
     * later sent as Id when asking whether the payment went through.
     */
    String qrcodeImgUrl = "";
    String dealId = "";
    String trad_id = "";
    String money = "";
    /**
     * Raised just before the mini program is launched and lowered on the first onResume after it,
     * so the payment check runs once per launch rather than on every return to this screen.
     */
    boolean isIWX = false;
    Dialog dialogHandle;

    @Override
    protected void isImmersionBarEnabled(boolean isEnabled, boolean isDarkMode, View Barview) {
        // Passes true whatever the caller asked, so immersion is on for this screen on every call.
        super.isImmersionBarEnabled(true, isDarkMode, Barview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delayed_coll_none_settled);
        // Assigned before initView so that callbacks started later already find this instance.
        activity = this;
        initView();

    }

    public void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, "滞品汇", null, null);
        tv_money = findViewById(R.id.tv_money);
        tv_apply = findViewById(R.id.tv_apply);
        lr_money = findViewById(R.id.lr_money);
        lr_perfect = findViewById(R.id.lr_perfect);
        lr_ck = findViewById(R.id.lr_ck);
        ck = findViewById(R.id.ck);
        // Shows the logged-in user's bail with a yuan suffix.
        MyTextUtils.setText(tv_money, StringUtil.parseEmptyNumber(mUser.ZPHBail) + "元");
        // The screen starts in the apply state: the apply button is visible, and the completion
        // section and checkbox row are hidden.
        showApplyMembership();

    }

    /**
     * Resets to the state for a seller who has not paid the bail. The failure path of the bail
     * check also returns here.
     */
    private void showApplyMembership() {
        tv_apply.setVisibility(View.VISIBLE);
        tv_apply.setText("申请会员");
        lr_perfect.setVisibility(View.GONE);
        lr_ck.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Back from the WeChat mini program: check whether the payment went through
        if (isIWX) {
            // Cleared before the request, so a second onResume during the check does not start
            // another one.
            isIWX = false;
            getUsbPlfActionIsAlreadyPayMoney(new NullMiniSucess() {
                @Override
                public void sucess() {

                }

                @Override
                public void failue() {
                    // Only the failure path opens the dialog. On success, the status callback
                    // itself shows a paid toast.
                    showNullSucess();
                }
            });
        }
    }

    /**
     * Asks the hosting server whether the bail is paid. A parsable success reply switches the view
     * to the complete-details state with the checkbox row, and a parsable failure reply resets it
     * to the apply state.
     */
    private void getUsbPlfActionValidateIspayBail() {
        showLoadDialog();
        Paramats params = new Paramats("UsbPlfAction.ValidateIspayBail", mUser.rentid);
        params.setParameter("userId", mUser.ZPHUserId);
        params.setParameter("companyid", Constant.ZPHTestXpartsId);
        ApiCaller2 caller = new ApiCaller2(new CommHttpCallback() {

            @Override
            public void onResponseSuccess(String json) {
                super.onResponseSuccess(json);
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showmToast(activity, "卖家已缴纳保证金");
                    tv_apply.setVisibility(View.VISIBLE);
                    tv_apply.setText("立即完善");
                    lr_perfect.setVisibility(View.VISIBLE);
                    lr_ck.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponseFailed(String json) {
                super.onResponseFailed(json);
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showmToast(activity, "卖家还未缴纳保证金，请缴纳！");
                    showApplyMembership();
                }
            }
        });
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", params, this, false);

    }

    /**
     * Requests a payment QR code for the user's bail as a type 0 mobile payment. The answer is
     * handled by GetZphActionGetPayQrCode.
     */
    private void getZphActionGetPayQrCode() {
        showLoadDialog();
        Paramats params = new Paramats("ZphAction.GetPayQrCode", mUser.rentid);
        params.setParameter("companyId", Constant.ZPHTestXpartsId);
        params.setParameter("Type", "0");
        params.setParameter("Bail", mUser.ZPHBail);
        params.setParameter("memberId", mUser.ZPHUserId);
        params.setParameter("Source", "Mobile");
        ApiCaller2 caller = new ApiCaller2(new GetZphActionGetPayQrCode(this));
        caller.entrace(Constant.getErpUrl(this), params, this, false);
    }

    private class GetZphActionGetPayQrCode extends DefaultHttpCallback {
        public GetZphActionGetPayQrCode(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showmToast(activity, returnValue.Message);
                qrcodeImgUrl = returnValue.getDataFieldValue("qrcodeImgUrl");
                dealId = returnValue.getDataFieldValue("id");
                trad_id = returnValue.getDataFieldValue("trad_id");
                money = "";
                List<Map<String, String>> tableValue = returnValue.getDataTableFieldValue("table");
                if (tableValue != null && tableValue.size() != 0) {
                    // The amount comes from the amt column of the first row. For example, a table
                    // whose first row has amt 200 gives money "200". An empty or missing table, or
                    // a row with no amt key, leaves money empty.
                    money = tableValue.get(0).get("amt") != null ? tableValue.get(0).get("amt").toString() : "";
                }
                // An empty trade id means payment falls back to scanning the QR code. Otherwise
                // the mini program is opened with that trade id.
                if (StringUtil.isEmpty(trad_id)) {
                    payIntoType(1);//扫码支付
                } else {
                    payIntoType(2);
                }
            }

        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            // Failure only reports the reply; the stored payment fields keep their previous
            // values.
            HttpHelper.setHttpResponseFailedBottomTips(json);

        }
    }

    /**
     * Checks by dealId whether the payment has arrived and reports the result through the given
     * callback, which may be null.
     */
    private void getUsbPlfActionIsAlreadyPayMoney(NullMiniSucess nullMiniSucess) {
        showLoadDialog();
        Paramats params = new Paramats("UsbPlfAction.IsAlreadyPayMoney", mUser.rentid);
        params.setParameter("companyid", Constant.ZPHTestXpartsId);
        params.setParameter("Type", "0");
        params.setParameter("Id", dealId);
        params.setParameter("userId", mUser.ZPHUserId);
        params.setParameter("Source", "Mobile");
        ApiCaller2 caller = new ApiCaller2(new GetUsbPlfActionIsAlreadyPayMoney(this, nullMiniSucess));
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", params, this, false);
    }

    private class GetUsbPlfActionIsAlreadyPayMoney extends DefaultHttpCallback {
        NullMiniSucess nullMiniSucess;

        public GetUsbPlfActionIsAlreadyPayMoney(Context context, NullMiniSucess nullMiniSucess) {
            super(context);
            this.nullMiniSucess = nullMiniSucess;
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            // The success hook runs only when the reply parses, so an unparsable success reply
            // triggers neither hook.
            if (returnValue != null) {
                ToastUtil.showToast("已经付款成功！");
                if (nullMiniSucess != null) {
                    nullMiniSucess.sucess();
                }
            }

        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            // Every failed reply, parsable or not, reaches failue, which is where callers show or
            // change the dialog.
            if (nullMiniSucess != null) {
                nullMiniSucess.failue();
            }

        }
    }

    /**
     * Outcome hook for the payment-status check: sucess follows a parsed success reply, and failue
     * follows any failed request.
     */
    public interface NullMiniSucess {
        public void sucess();

        public void failue();
    }

    /**
     * Builds a fresh dialog on each call and keeps it in dialogHandle, which the button handlers
     * use to dismiss it.
     */
    public void showNullSucess() {
        dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_mini_program, null);
        //设置Content前设定
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(contentView);
        // Skips show while the activity is finishing, so no dialog is attached to a window that is
        // going away.
        if (dialogHandle == null || dialogHandle.isShowing() || isFinishing()) {
        } else {
            dialogHandle.show();
        }
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, a 1080-pixel-wide display gives a dialog 972 pixels wide; the cast drops
        // any fraction.
        p.width = (int) (d.getWidth() * 0.9);    //宽度为屏幕宽度的0.9


        dialogHandle.getWindow().setAttributes(p);     //设置生效
        // Not cancelable, so back and outside touches do nothing. The dialog closes only through
        // the handlers set on its buttons below.
        dialogHandle.setCancelable(false);
        TextView tv_flush = contentView.findViewById(R.id.tv_flush);
        TextView tv_code = contentView.findViewById(R.id.tv_code);
        TextView tv_close = contentView.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_flush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks the payment. The dialog stays open when the check fails so the user
                // can try again.
                getUsbPlfActionIsAlreadyPayMoney(new NullMiniSucess() {
                    @Override
                    public void sucess() {
                        if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                            dialogHandle.dismiss();
                        }
                    }

                    @Override
                    public void failue() {


                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks first, so a payment that has already arrived just closes the dialog.
                // Otherwise the dialog closes and scan payment opens with the stored QR fields.
                getUsbPlfActionIsAlreadyPayMoney(new NullMiniSucess() {
                    @Override
                    public void sucess() {
                        if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                            dialogHandle.dismiss();
                        }

                    }

                    @Override
                    public void failue() {
                        if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                            dialogHandle.dismiss();
                        }
                        payIntoType(1);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Stays null for the checkbox row, so only the two navigation cases start a screen and
        // finish this one.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_zph: {
                intent = new Intent(mActivity, WebViewActivity.class);
                // Chooses between two protocol pages by testing the hosting server address against
                // a fixed host.
                if (StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.11:10004")) {
                    intent.putExtra("http", "https://portal.example/UsbPlf/MobileUserServiceProtocol");
                } else {
                    intent.putExtra("http", "http://portal-test.example:8085/UsbPlf/MobileUserServiceProtocol");
                }
            }

            break;
            case R.id.tv_apply: {
                intent = new Intent(mActivity, DelayedCollApplyActivity.class);
            }
            break;
            case R.id.rl_ck: {
                // Clicking the row toggles the checkbox, so the whole row acts as its touch
                // target.
                if (ck.isChecked()) {
                    ck.setChecked(false);
                } else {
                    ck.setChecked(true);
                }
            }
            break;
        }
        if (intent != null) {
            // Finishing after the start removes this screen from the back stack, so back does not
            // return here.
            startActivity(intent);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Type 1 opens scan payment with the QR image, deal id, amount and payType 1. Any other value
     * launches the mini program.
     */
    public void payIntoType(int type) {
        if (type == 1) {
            Intent intent = new Intent(this, ZPHGatheringActivity.class);
            intent.putExtra("scan_payment_url", qrcodeImgUrl);
            intent.putExtra("dealId", dealId);
            intent.putExtra("money", money);
            intent.putExtra("payType", 1);
            startActivity(intent);
        } else {
            // Set before sendReq so that onResume, which runs when the user comes back from
            // WeChat, performs the payment check.
            isIWX = true;
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
            // The trade id travels as the tradingid query parameter of the mini program's index
            // page.
            req.path = "pages/index/index?tradingid=" + trad_id;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);

        }

    }
}
