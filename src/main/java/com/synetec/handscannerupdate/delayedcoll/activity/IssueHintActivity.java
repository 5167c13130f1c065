/*
 * Lets the user publish a batch of selected records by paying for them in beans, and lets them
 * recharge the bean balance first when it is too low. On start it reads the record list from the
 * launching intent and asks the server for the current bean balance. The reply shows either the
 * confirm panel (enough beans) or the recharge panel (too few), and relabels the OK button to
 * match. Confirm sends the publish request and closes with RESULT_OK. Recharge requests a payment
 * code, whose reply fills qrcodeImgUrl, dealId, trad_id and money, and then either launches a
 * WeChat mini program or opens ZPHGatheringActivity for QR payment. After either payment route
 * returns, the server is asked whether the deal was paid and the balance is reloaded.
 */
package com.synetec.handscannerupdate.delayedcoll.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.delayedcoll.modle.DelayedCollYetSettledModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

public class IssueHintActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Payment-status dialog built by showNullSucess; kept as a field so its button callbacks can
     * dismiss it.
     */
    Dialog dialogHandle;
    TextView tv_cancle,tv_ok,tv_selectMoreNums,tv_consumptionMoreNums,tv_residueMoreNums,tv_selectFewNums,tv_residueFewNums,tv_exchange;
    EditText et_money;
    LinearLayout lr_balanceMore,lr_balanceFew;
    /**
     * Records to publish, taken from the "listSends" intent extra. Its size is sent as the
     * quantity and multiplied into the bean cost, and each element's id goes into the comma-joined
     * product id list.
     */
    List<DelayedCollYetSettledModle> listSends;
    /**
     * Keeps the exchange preview under the amount field in step with every edit.
     */
    TextWatcher moneyTextWatch=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // The preview is the typed amount divided by the user's ZPHRenminbi rate through
            // MyDoubleUtils.divideDouble, so it updates with each character typed.
            tv_exchange.setText("将兑换 "+ MyDoubleUtils.divideDouble(s.toString(),mUser.ZPHRenminbi)+" 个恏气豆");
            // When the quotient parses to zero, the preview line is hidden rather than showing a
            // zero count.
            if(MyIntegerUtils.parseDouble(MyDoubleUtils.divideDouble(s.toString(),mUser.ZPHRenminbi))==0) {
                tv_exchange.setVisibility(View.GONE);
            }else {
                tv_exchange.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Total bean cost of publishing listSends. It is computed in the balance reply and sent as
     * "Beans" with the publish request, and stays empty until the balance has loaded.
     */
    String allBeans="";
    /**
     * Filled by the pay-code reply. qrcodeImgUrl and dealId feed the QR payment screen, dealId is
     * also the Id sent by the payment-status request, and trad_id picks the mini program route and
     * is passed in its path.
     */
    String qrcodeImgUrl="",dealId="",trad_id="";
    /**
     * Amount from the first row of the pay-code reply's table, passed to the QR payment screen. It
     * is reset to empty on every reply, so a stale value never carries over.
     */
    String money="";
    /**
     * Set just before the mini program launches, so the next onResume knows to check whether
     * payment went through.
     */
    boolean isIWX;
    /**
     * Callback handed to the payment-status request: sucess runs when a success reply parses, and
     * failue runs on the failure path.
     */
    public interface NullMiniSucess{
        void sucess();
        void failue();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_hint);
        isIWX=false;
        // The cast is unchecked. If the extra is missing, listSends is null and the publish
        // request omits Qty and sends empty Prodids.
        listSends=(List<DelayedCollYetSettledModle>)getIntent().getSerializableExtra("listSends");
        initView();
    }

    public void initView() {
        ((TextView)findViewById(R.id.title)).setText("发布提示");
        tv_ok= (TextView)findViewById(R.id.tv_ok);
        tv_cancle= (TextView)findViewById(R.id.tv_cancle);
        findViewById(R.id.rl_back).setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        lr_balanceMore= (LinearLayout) findViewById(R.id.lr_balanceMore);
        lr_balanceFew= (LinearLayout) findViewById(R.id.lr_balanceFew);
        tv_selectMoreNums= (TextView) findViewById(R.id.tv_selectMoreNums);
        tv_consumptionMoreNums= (TextView) findViewById(R.id.tv_consumptionMoreNums);
        tv_residueMoreNums= (TextView) findViewById(R.id.tv_residueMoreNums);
        tv_selectFewNums= (TextView) findViewById(R.id.tv_selectFewNums);
        tv_residueFewNums= (TextView) findViewById(R.id.tv_residueFewNums);
        tv_exchange= (TextView) findViewById(R.id.tv_exchange);
        et_money= (EditText) findViewById(R.id.et_money);
        // The watcher is attached before the balance request, so the exchange preview works as
        // soon as the recharge panel appears.
        et_money.addTextChangedListener(moneyTextWatch);
        // Loads the balance straight away; the reply sets button visibility and labels.
        getUsbPlfActionGetMyTqBeans();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_ok:
                // The button label, set by the balance reply, decides the action: the confirm
                // label publishes, and the recharge label starts payment.
                if(StringUtil.isSame(tv_ok.getText().toString(),"确定")) {
                    getUsbPlfActionReleaseProudctAll();
                }else if(StringUtil.isSame(tv_ok.getText().toString(),"充值")) {
                    // Recharge amounts below 0.1 are refused; for example, "0.05" shows the toast
                    // and no pay-code request is made.
                    if(MyIntegerUtils.parseDouble(et_money.getText().toString())<0.1){
                        ToastUtil.showToast("充值金额不能低于0.1！");
                        // The early return skips the tracking call at the end, so the call is
                        // repeated here.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    getZphActionGetPayQrCode();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    private void getUsbPlfActionGetMyTqBeans() {
        showLoadDialog();
        // Asks for the customer's remaining bean count; the answer is handled by
        // GetUsbPlfActionGetMyTqBeans.
        Paramats paramats = new Paramats("UsbPlfAction.GetMyTqBeans", mUser.rentid);
        paramats.setParameter("custId",mUser.ZPHCustId);
        paramats.setParameter("xpartsId", Constant.ZPHTestXpartsId);
        ApiCaller2 caller = new ApiCaller2(new GetUsbPlfActionGetMyTqBeans(this));
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false,false,false);
    }
    private void getUsbPlfActionReleaseProudctAll() {
        showLoadDialog();
        // Publish request with type "1", carrying the quantity, the per-record fee, the total
        // beans and the record ids.
        Paramats paramats = new Paramats("UsbPlfAction.ReleaseProudct", mUser.rentid);
        paramats.setParameter("customerid",mUser.ZPHCustId);
        paramats.setParameter("companyid",Constant.ZPHTestXpartsId);
        paramats.setParameter("type","1");
        if(listSends!=null) {
            paramats.setParameter("Qty", "" + listSends.size());
        }
        paramats.setParameter("singleBean",mUser.ZPHReleasefee);
        paramats.setParameter("Beans",allBeans);
        // Joins ids with commas and no trailing separator; for example, ids 7, 8, 9 give "7,8,9".
        // An empty or null list yields an empty string.
        StringBuffer stringBuffer=new StringBuffer();
        for(int i=0;listSends!=null&&i<listSends.size();i++) {
            stringBuffer.append(listSends.get(i).id);
            if(i!=listSends.size()-1) {
                stringBuffer.append(",");
            }
        }
        paramats.setParameter("Prodids", stringBuffer.toString());
        ApiCaller2 caller = new ApiCaller2(new GetUsbPlfActionReleaseProudctAll(this));
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false,false,false);
    }
    private void getZphActionGetPayQrCode() {
        showLoadDialog();
        // Requests a payment code for the typed amount with Type "2"; the reply in
        // GetZphActionGetPayQrCode picks the payment route.
        Paramats paramats = new Paramats("ZphAction.GetPayQrCode", mUser.rentid);
        paramats.setParameter("companyId",Constant.ZPHTestXpartsId);
        paramats.setParameter("Type","2");
        paramats.setParameter("Renminbi",mUser.ZPHRenminbi);
        paramats.setParameter("memberId",mUser.ZPHUserId);
        paramats.setParameter("custId",mUser.ZPHCustId);
        paramats.setParameter("Source","Mobile");
        paramats.setParameter("money",et_money.getText().toString());
        ApiCaller2 caller = new ApiCaller2(new GetZphActionGetPayQrCode(this));
        // This request goes to the ERP address from Constant, not the fixed AppServer address used
        // by the other requests.
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /**
     * Asks whether the deal in dealId has been paid. The result is reported through
     * nullMiniSucess, and on success the panels are hidden and the balance reloaded.
     */
    private void getUsbPlfActionIsAlreadyPayMoney(NullMiniSucess nullMiniSucess) {
        Paramats paramats = new Paramats("UsbPlfAction.IsAlreadyPayMoney", mUser.rentid);
        paramats.setParameter("companyid",Constant.ZPHTestXpartsId);
        paramats.setParameter("Type","2");
        paramats.setParameter("Id",dealId);
        paramats.setParameter("userId",mUser.ZPHUserId);
        paramats.setParameter("Source","Mobile");
        paramats.setParameter("customerid",mUser.ZPHCustId);
        ApiCaller2 caller = new ApiCaller2(new GetUsbPlfActionIsAlreadyPayMoney(this,nullMiniSucess));
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a mini program launch. isIWX is cleared first, so a later resume does
        // not repeat the check.
        if(isIWX){
            isIWX=false;
            getUsbPlfActionIsAlreadyPayMoney(new NullMiniSucess() {
                @Override
                public void sucess() {

                }

                @Override
                public void failue() {
                    // If payment is not confirmed, the dialog offers to re-check, to pay by QR
                    // code, or to close.
                    showNullSucess();
                }
            });
        }
    }
    /**
     * Shows a non-cancelable dialog with three actions. Close dismisses it. Refresh re-checks
     * payment and dismisses on success. Code re-checks, and on failure dismisses and falls back to
     * the QR payment screen.
     */
    public void showNullSucess() {
        dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        LayoutInflater inflaterHandle = LayoutInflater.from(this);
        View layout = inflaterHandle.inflate(R.layout.dialog_mini_program, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(layout);
        // Showing is skipped while the activity is finishing, so no dialog is attached to a window
        // that is going away.
        if (dialogHandle != null && !dialogHandle.isShowing()) {
            if (!IssueHintActivity.this.isFinishing())
                dialogHandle.show();
        }
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogHandle.getWindow()
                .getAttributes();
        // The dialog is widened to 90% of the display width; for example, a 1080-pixel display
        // gives 972.
        lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
        dialogHandle.getWindow().setAttributes(lp);
        // The back key cannot dismiss the dialog, so the user must pick one of its buttons.
        dialogHandle.setCancelable(false);
        TextView tv_flush=(TextView)layout.findViewById(R.id.tv_flush);
        TextView tv_code=(TextView)layout.findViewById(R.id.tv_code);
        TextView tv_close=(TextView)layout.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing()) {
                    if (!IssueHintActivity.this.isFinishing())
                        dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_flush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUsbPlfActionIsAlreadyPayMoney(new NullMiniSucess() {
                    @Override
                    public void sucess() {
                        if (dialogHandle != null && dialogHandle.isShowing()) {
                            if (!IssueHintActivity.this.isFinishing())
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
                getUsbPlfActionIsAlreadyPayMoney(new  NullMiniSucess () {
                    @Override
                    public void sucess() {
                        if (dialogHandle != null && dialogHandle.isShowing()) {
                            if (!IssueHintActivity.this.isFinishing())
                                dialogHandle.dismiss();
                        }
                    }

                    @Override
                    public void failue() {
                        if (dialogHandle != null && dialogHandle.isShowing()) {
                            if (!IssueHintActivity.this.isFinishing())
                                dialogHandle.dismiss();
                        }
                        // payIntoType(1) opens the QR payment screen with the dealId and code URL
                        // stored from the last pay-code reply.
                        payIntoType( 1);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * Tag 1 opens ZPHGatheringActivity for request 101 with the stored code URL, deal id and
     * amount. Any other tag launches the mini program and sets isIWX so that onResume checks
     * payment.
     */
    public void payIntoType(int tag ) {
        if(tag==1){
            Intent intent_scan = new Intent(IssueHintActivity.this, ZPHGatheringActivity.class);
            intent_scan.putExtra("scan_payment_url", qrcodeImgUrl);
            intent_scan.putExtra("dealId", dealId);
            intent_scan.putExtra("money", money);
            intent_scan.putExtra("payType", 2);
            startActivityForResult(intent_scan, 101);
        }else{
            isIWX=true;
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            // trad_id from the pay-code reply is passed to the mini program page as tradingid.
            req.path ="pages/index/index?tradingid="+trad_id;                  // 拉起小程序页面的可带参路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }
    }
    /**
     * Reply handler for the payment-status check. It holds the caller's callback, so each call
     * site can react differently.
     */
    private class GetUsbPlfActionIsAlreadyPayMoney extends DefaultHttpCallback{
        NullMiniSucess nullMiniSucess;
        public GetUsbPlfActionIsAlreadyPayMoney(Context context,NullMiniSucess nullMiniSucess) {
            super(context);
            this.nullMiniSucess=nullMiniSucess;
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue rValue = GsonUtil.getPerson(json,
                    ReturnValue.class);
            // Any parsed success reply counts as paid: the callback runs, the payment and confirm
            // controls are hidden, and the balance reloads, which rebuilds the panels for the new
            // balance.
            if (rValue != null) {
                ToastUtil.showToast("已经付款成功！");
                if(nullMiniSucess!=null) {
                    nullMiniSucess.sucess();
                }
                lr_balanceMore.setVisibility(View.GONE);
                lr_balanceFew.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                tv_ok.setVisibility(View.GONE);
                getUsbPlfActionGetMyTqBeans();
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue rValue = GsonUtil.getPerson(json,
                    ReturnValue.class);
            // The failure callback runs whether or not the reply parses.
            if(nullMiniSucess!=null) {
                nullMiniSucess.failue();
            }
        }
    }
    private class GetZphActionGetPayQrCode extends DefaultHttpCallback {
        public GetZphActionGetPayQrCode(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue rValue = GsonUtil.getPerson(json,
                    ReturnValue.class);
            if (rValue != null) {
                ToastUtil.showmToast(IssueHintActivity.this,rValue.Message);
                // Stores the deal fields for payIntoType and for later status checks.
                qrcodeImgUrl = rValue.getDataFieldValue("qrcodeImgUrl");
                dealId = rValue.getDataFieldValue("id");
                trad_id = rValue.getDataFieldValue("trad_id");
                money="";
                List<Map<String,Object>> list=rValue.getDataTableFieldValue("table");
                if (list != null&&list.size()!=0) {
                    // The amount comes from the first table row's "amt"; a missing table or column
                    // leaves money empty.
                    money=list.get(0).get("amt")!=null?list.get(0).get("amt").toString():"";
                }
                // A non-empty trad_id selects the mini program route (tag 2); otherwise the QR
                // code screen is used (tag 1).
                if(!StringUtil.isEmpty(trad_id)){
                    payIntoType(2);
                }else {
                    payIntoType(1);
                }
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue rValue = GsonUtil.getPerson(json,
                    ReturnValue.class);
            if (rValue != null) {
                ToastUtil.showmToast(IssueHintActivity.this,rValue.Message);
            }
        }
    }
    /**
     * Reply handler for the balance request; it builds either the confirm panel or the recharge
     * panel.
     */
    private class GetUsbPlfActionGetMyTqBeans extends DefaultHttpCallback{
        public GetUsbPlfActionGetMyTqBeans(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue rValue = GsonUtil.getPerson(json,
                    ReturnValue.class);
            if (rValue != null) {
                List<Map<String,Object>> list=rValue.getDataTableFieldValue("table");
                // An empty table leaves both panels and both buttons unchanged.
                if (list != null&&list.size()!=0) {
                    Map<?, ?>map=list.get(0);
                    // A missing surplusbeans becomes empty; subZeroAndDot then trims the value for
                    // display.
                    String surplusbeans=map.get("surplusbeans")!=null?map.get("surplusbeans").toString():"";
                    surplusbeans=StringUtil.subZeroAndDot(surplusbeans);
                    // The cost is the per-record fee times the record count; for example, a fee of
                    // "2" with 3 records gives "6".
                    allBeans= MyDoubleUtils.multiplyDouble(mUser.ZPHReleasefee,listSends.size()+"");
                    tv_ok.setVisibility(View.VISIBLE);
                    tv_cancle.setVisibility(View.VISIBLE);
                    // Balance minus cost picks the panel. With 10 beans and a cost of 6, the
                    // difference 4 is not negative, so the confirm panel shows the count, cost and
                    // balance. With 5 beans the difference is -1, so the recharge panel shows.
                    if(MyIntegerUtils.parseDouble(MyDoubleUtils.sub(surplusbeans,allBeans))>=0){
                        lr_balanceMore.setVisibility(View.VISIBLE);
                        lr_balanceFew.setVisibility(View.GONE);
                        tv_selectMoreNums.setText(listSends.size()+"");
                        tv_consumptionMoreNums.setText(allBeans);
                        tv_residueMoreNums.setText(surplusbeans);
                        tv_ok.setText("确定");
                        tv_cancle.setText("取消");
                    }else{
                        // The recharge panel shows the required cost and the current balance, and
                        // the OK button becomes the recharge action.
                        lr_balanceFew.setVisibility(View.VISIBLE);
                        lr_balanceMore.setVisibility(View.GONE);
                        tv_selectFewNums.setText(allBeans);
                        tv_residueFewNums.setText(surplusbeans);
                        tv_ok.setText("充值");
                        tv_cancle.setText("取消");
                    }
                }
            } else {
                // With no parsed reply, only a toast is shown and neither panel nor button is
                // configured.
                ToastUtil.showToast("数据出错，不能进行任何操作！");
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue rValue = GsonUtil.getPerson(json,
                    ReturnValue.class);
            if (rValue != null) {
                ToastUtil.showToast(rValue.Message);
            }
        }
    }
    /**
     * Reply handler for the publish request.
     */
    private class GetUsbPlfActionReleaseProudctAll extends DefaultHttpCallback{

        public GetUsbPlfActionReleaseProudctAll(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue rValue = GsonUtil.getPerson(json,
                    ReturnValue.class);
            if (rValue != null) {
                // RESULT_OK tells the caller the records were published, set before this screen
                // closes.
                setResult(RESULT_OK);
                ToastUtil.showToast(rValue.Message);
                finish();
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue rValue = GsonUtil.getPerson(json,
                    ReturnValue.class);
            if (rValue != null) {
                // On failure the screen stays open, so the user can try again.
                ToastUtil.showToast(rValue.Message);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the QR payment screen. On RESULT_OK the panels and buttons are hidden and
        // the balance reloaded, as after a confirmed status check.
        if(requestCode==101&&resultCode==RESULT_OK){
            lr_balanceMore.setVisibility(View.GONE);
            lr_balanceFew.setVisibility(View.GONE);
            tv_cancle.setVisibility(View.GONE);
            tv_ok.setVisibility(View.GONE);
            getUsbPlfActionGetMyTqBeans();
        }
    }
}
