/*
 * Shows the amounts for a finished collection: the deal amount, the reduction and the amount
 * actually received. If a non-empty "price" extra is passed in, only the deal amount is shown, set
 * to that price. Otherwise the values held by the passed model are drawn first, then the total is
 * requested again from the server and the view is redrawn once the reply arrives.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.LogsticPSInfoCusDetailGatheringFinishModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LogsticPSInfoCusDetailGatheringFinishActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the intent; the rest of the screen reads it and the server reply updates its tlamt
     * field.
     */
    LogsticPSInfoCusDetailGatheringFinishModle logsticPSInfoCusDetailGatheringFinishModle;
    TextView tv_dealMoney, tv_subtractMoney, tv_realityMoney;
    /**
     * Non-empty when the caller already knows the amount; it then hides the reduction and received
     * rows and skips the server request.
     */
    String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logstic_psinfo_cus_detail_gathering_finish);
        logsticPSInfoCusDetailGatheringFinishModle = (LogsticPSInfoCusDetailGatheringFinishModle) getIntent().getSerializableExtra("logsticPSInfoCusDetailGatheringFinishModle");
        price = getIntent().getStringExtra("price");
        initView();
    }

    public void initView() {
        ((TextView) findViewById(butterknife.R.id.title)).setText(mUser.chainname);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        tv_dealMoney = (TextView) findViewById(R.id.tv_dealMoney);//成交金额
        tv_subtractMoney = (TextView) findViewById(R.id.tv_subtractMoney);//减免金额：
        tv_realityMoney = (TextView) findViewById(R.id.tv_realityMoney);//实收金额
        if (!StringUtil.isEmpty(price)) {//获取之前传递的值
            tv_dealMoney.setText(price);
            findViewById(R.id.lr_subtractMoney).setVisibility(View.GONE);//减免金额：
            findViewById(R.id.lr_realityMoney).setVisibility(View.GONE);//实收金额
        } else {
            findViewById(R.id.lr_subtractMoney).setVisibility(View.VISIBLE);//减免金额：
            findViewById(R.id.lr_realityMoney).setVisibility(View.VISIBLE);//实收金额
            // Draws the passed model's values first, so the rows are filled while the request
            // below is in flight.
            setdatas();//获取默认数值
            planAction_GetDetailsTlAmt();//获取新的数据
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.mj_library.R.id.rl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Draws the three amounts from the model; the reduction is computed by MyDoubleUtils.subKeep
     * from tlamt and discount_money, so a new tlamt also changes the reduction.
     */
    public void setdatas() {
        tv_dealMoney.setText(StringUtil.parseEmpty(logsticPSInfoCusDetailGatheringFinishModle.tlamt));//成交金额
        tv_subtractMoney.setText(MyDoubleUtils.subKeep(StringUtil.parseEmpty(logsticPSInfoCusDetailGatheringFinishModle.tlamt), logsticPSInfoCusDetailGatheringFinishModle.discount_money));//减免金额：
        tv_realityMoney.setText(logsticPSInfoCusDetailGatheringFinishModle.money);//实收金额

    }
    /**
     * 查询成交金额
     */
    public void planAction_GetDetailsTlAmt() {
        // Requests the total by customer id and plan id; on success the new tlamt is stored in the
        // model and setdatas redraws the rows.
        showLoadDialog();
        Paramats paramats = new Paramats("PlanAction.GetDetailsTlAmt", mUser.rentid);
        paramats.setParameter("cust_id", logsticPSInfoCusDetailGatheringFinishModle.cus_id);
        paramats.setParameter("id", logsticPSInfoCusDetailGatheringFinishModle.plan_id);
        new ApiCaller2(new PlanAction_GetDetailsTlAmt(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class PlanAction_GetDetailsTlAmt extends DefaultHttpCallback {

        public PlanAction_GetDetailsTlAmt(Context activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValueParam = GsonUtil.getPerson(result, ReturnValue.class);
            Object mList = returnValueParam.getReturnItemValue("tlamt");
            // When the reply has no tlamt, the old value is kept, and setdatas still runs so the
            // rows stay consistent.
            if (mList != null) {
                logsticPSInfoCusDetailGatheringFinishModle.tlamt = mList.toString();
            }
            setdatas();
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure only a toast is shown; the rows keep the values drawn from the passed
            // model.
            dismissLoadDialog();
            ReturnValue returnValueParam = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValueParam != null) {
                ToastUtil.showToast(LogsticPSInfoCusDetailGatheringFinishActivity.this, returnValueParam.Message);
            } else {
                ToastUtil.showToast(LogsticPSInfoCusDetailGatheringFinishActivity.this, getString(R.string.server_error));
            }

        }
    }
}
