/*
 * Fetches the user's business-phone account figures from a remote service, shows them as text, and
 * animates a circular progress bar from the spent and plan values. onCreate binds the views and
 * fires the first request. A successful response hides the first-load overlay, fills the text
 * views, parses two fields into planzhi and shijianzhi, and then calls setProgress. A failed
 * response swaps the overlay's spinner for a retry area, and tapping that area repeats the
 * request. onResume reloads once whenever the app-wide "businessrefresh" value is non-empty.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.view.RoundProgressBar2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

public class BusinessTelephoneActivity extends BaseActivity implements View.OnClickListener{


    RelativeLayout rlFirstLoad;//第一次加载进来
    /**
     * Spinner area inside rlFirstLoad, shown while a request is pending and hidden once a request
     * fails.
     */
    RelativeLayout rlLoad;
    /**
     * Retry area inside rlFirstLoad; it becomes visible only after a failed request and is hidden
     * again when tapped.
     */
    RelativeLayout rlClick;

    RoundProgressBar2 mRoundProgressBar;

    TextView tvRecord,tvOrdercount,tvComtime,tvRemtime;
    float shijianzhi=0.0f;//花费时间
    float planzhi=0.0f;//套餐时间
    float progress;//进度条当前进度
    float loadProgress;//进度条每次增加的进度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_telephone);
        initView();
        getCloudPurchaseInfo();
    }

    private void initView(){
        rlFirstLoad= (RelativeLayout) findViewById(R.id.first_load);
        rlLoad= (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick= (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        mRoundProgressBar= (RoundProgressBar2) findViewById(R.id.round);

        TextView tvTitle=(TextView) findViewById(R.id.tv_title);
        tvTitle.setText("商务电话");
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.ly_recharge_record).setOnClickListener(this);
        findViewById(R.id.ly_current_record).setOnClickListener(this);
        findViewById(R.id.ly_flowdirect).setOnClickListener(this);//跳转流量直充

        tvRecord= (TextView) findViewById(R.id.tv_record);
        tvOrdercount= (TextView) findViewById(R.id.tv_ordercount);
        tvComtime= (TextView) findViewById(R.id.tv_comtime);
        tvRemtime= (TextView) findViewById(R.id.tv_remtime);
    }


    /**
     * Sets the arc's max and target from planzhi and shijianzhi, then steps the drawn progress up
     * to shijianzhi on a background thread. For example, with shijianzhi=30 and planzhi=60, max
     * and target become 60 and each step is 6, so the arc shows 12, 18, 24 and finally 30, about
     * 100 ms apart.
     */
    private void setProgress(){

        // Reset so a reload after onResume animates from zero instead of continuing from the
        // previous run.
        progress = 0;
        //花费时间比套餐时间多，进度条满进度是花费时间，否则是套餐时间
        if(shijianzhi>planzhi){
            mRoundProgressBar.setMax(shijianzhi);//设置圆弧的最大进度
            mRoundProgressBar.setMubiao(planzhi);//设置目标值
        }else {
            mRoundProgressBar.setMax(planzhi);//设置圆弧的最大进度
            mRoundProgressBar.setMubiao(planzhi);//设置目标值
        }
        //如果只有花费的时间   进度条满进度=花费时间；两者都没有则不显示进度
        if(planzhi==0){
            if(shijianzhi<=0){
                return;
            }
            mRoundProgressBar.setMax(shijianzhi);//设置圆弧的最大进度
            mRoundProgressBar.setMubiao(shijianzhi);//设置目标值
        }
        // The step is a fifth of the spent time, so the arc reaches shijianzhi in about five steps
        // whatever the max is.
        loadProgress = (shijianzhi/5);
        progress += loadProgress;
        mRoundProgressBar.setLoadProgress(loadProgress);


        new Thread(new Runnable() {
            @Override
            public void run() {

                // Once a step reaches or passes shijianzhi, the bar is set to exactly shijianzhi
                // and the loop stops, so the arc never overshoots the spent value.
                while (progress <= shijianzhi) {
                    progress += loadProgress;
                    if (progress >= shijianzhi) {
                        mRoundProgressBar.setProgress(shijianzhi);
                        break;
                    }
                    mRoundProgressBar.setProgress(progress);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }



    /**
     * Builds the request from the signed-in user's ids and token held in mUser and sends it
     * through ApiCaller2; the result arrives in GetCloudPurchaseInfoListener.
     */
    protected void getCloudPurchaseInfo(){
        Paramats paramats = new Paramats("CloudPurchaseAction.GetCloudPurchaseInfo",mUser.rentid);
        paramats.setParameter("rentid",mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("CompanyId", mUser.xpartscompanyid);

        ApiCaller2 apiCaller = new ApiCaller2(new GetCloudPurchaseInfoListener(this));
        apiCaller.entrace("https://service.example/appservice.asmx/", paramats,this,false);
    }

    private class GetCloudPurchaseInfoListener extends DefaultHttpCallback {

        public GetCloudPurchaseInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            // The dialog is shown only by onResume, so it may be null here; it is dismissed only
            // while the activity is still alive.
            if (loadDialog != null && !BusinessTelephoneActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            // The overlay is hidden before parsing, so an unparseable reply still removes it and
            // shows only a toast.
            rlFirstLoad.setVisibility(View.GONE);

            ReturnValue rewardValue =GsonUtil.getPerson(result,ReturnValue.class);
            if (rewardValue == null) {
                ToastUtil.showToast(BusinessTelephoneActivity.this, getString(R.string.server_error));
                return;
            }
            String record=rewardValue.getDataFieldValue("record");
            String ordercount=rewardValue.getDataFieldValue("ordercount");
            String remtime=rewardValue.getDataFieldValue("alltime");
            String comtime=rewardValue.getDataFieldValue("remtime");
            tvRecord.setText(record);
            tvOrdercount.setText(ordercount);
            tvComtime.setText(comtime+"分钟");
            tvRemtime.setText(remtime+"分钟");

            // The value is rounded to two decimals and then truncated by intValue, so "12.7" gives
            // 12. An empty value keeps the previous planzhi, and non-numeric text makes the
            // BigDecimal constructor throw NumberFormatException.
            if(!StringUtil.isEmpty(record)){
                BigDecimal bd = new BigDecimal(record);
                BigDecimal bd2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                planzhi = bd2.intValue();
            }
            // Same conversion for the spent figure: "30.49" becomes 30. An empty value leaves
            // shijianzhi unchanged.
            if(!StringUtil.isEmpty(ordercount)){
                BigDecimal bd = new BigDecimal(ordercount);
                BigDecimal bd2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                shijianzhi = bd2.intValue();
            }
            setProgress();
        }

        /**
         * Shows the server's Message when the reply parses and a generic error otherwise, and
         * leaves the retry area visible for another attempt.
         */
        @Override
        public void onResponseFailed(String result) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            if (loadDialog != null && !BusinessTelephoneActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if(returnValue != null) {
                ToastUtil.showToast(BusinessTelephoneActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(BusinessTelephoneActivity.this, getString(R.string.server_error));
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_click://重新加载
                // The visibility is swapped back to the spinner before re-requesting, so a second
                // failure shows the retry area again.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                getCloudPurchaseInfo();
                break;
            case R.id.ly_current_record://通话记录
                startActivity(new Intent(BusinessTelephoneActivity.this,CurrentRecordActivity.class));
                break;
            case R.id.ly_recharge_record://充值记录
                startActivity(new Intent(BusinessTelephoneActivity.this,RechargeRecordActivity.class));
                break;
            case R.id.ly_flowdirect:
                startActivity(new Intent(BusinessTelephoneActivity.this,FlowDirectActivity.class));
                break;
            default:
                break;
        }
        // Each click is reported to the analytics helper, including clicks on views that match no
        // case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The value is cleared after the reload starts, so each setting of "businessrefresh"
        // causes exactly one refresh.
        if(!StringUtil.isEmpty(AppContext.getInstance().get("businessrefresh"))){
            // This is the same loadDialog that the response callbacks dismiss.
            loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
            if(loadDialog != null && !BusinessTelephoneActivity.this.isFinishing()){
                loadDialog.show();
            }
            getCloudPurchaseInfo();
            AppContext.getInstance().put("businessrefresh",null);
        }
    }

}
