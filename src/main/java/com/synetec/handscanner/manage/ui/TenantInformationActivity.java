/*
 * Shows the tenant's account details from the GetRentInfomation call and links to the renewal and
 * payment-record screens. initView binds the text fields and sends the first request.
 * GetRentInfomationListener fills the fields from the first "table" row and keeps that row in
 * getRentInfomation to pass on to PurchaseSetActivity. onStart checks a "renew" entry in
 * AppContext; when it is not empty, onStart sets isrenew and reloads, and the next successful
 * response updates the stored user's ERP flag and expiry date. onStart always clears the entry, so
 * a renewal triggers only one extra reload.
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
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.GetRentInfomation;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.view.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * @description: 租户信息
 */
public class TenantInformationActivity extends BaseActivity implements View.OnClickListener {
    TextView tvBelongsPlate;
    TextView tvTel;
    TextView tvChainCount; //可创建门店
    TextView tvUserNumber; //可创建员工
    TextView tvBeginTime;  //初始时间
    TextView tvEndTime;  //截止时间
    /**
     * Set only in onStart; the success callback reads it and resets it to false.
     */
    boolean isrenew = false;
    /**
     * The last row received; null until the first successful response.
     */
    GetRentInfomation getRentInfomation;
    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad; //正在加载界面
    RelativeLayout rlClick; //点击刷新


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_tenant_information);
        initView();
    }

    private void initView() {
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("租户信息");
        CircleImageView ivCompany = (CircleImageView) findViewById(R.id.iv_company);
        TextView tvCompaneName = (TextView) findViewById(R.id.tv_compane_name);
        // The company name comes from the logged-in user, not from the response.
        if (mUser != null)
            tvCompaneName.setText(mUser.chainname);
        tvBelongsPlate = (TextView) findViewById(R.id.tv_belongs_plate);
        tvTel = (TextView) findViewById(R.id.tv_tel);
        tvChainCount = (TextView) findViewById(R.id.tv_chain_count);
        tvUserNumber = (TextView) findViewById(R.id.tv_user_number);
        tvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        findViewById(R.id.tv_renew).setOnClickListener(this);
        findViewById(R.id.tv_payment_record).setOnClickListener(this);
        // First request; if "renew" is set, onStart, which runs after onCreate, sends a second
        // one.
        getRentInfomation();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_renew:
                Intent intent = new Intent(this, PurchaseSetActivity.class);
                // The extra is added only after a successful load; otherwise PurchaseSetActivity
                // starts without it.
                if (getRentInfomation != null) {
                    intent.putExtra("getRentInfomation", getRentInfomation);
                }
                startActivity(intent);
                break;
            case R.id.rl_click:
                // Swaps the retry panel for the loading panel and requests again.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                getRentInfomation();
                break;
            case R.id.tv_payment_record:
                Intent intent2 = new Intent(this, PayMentRecordActivity.class);
                startActivity(intent2);
                break;

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);

    }


    /***
     * 获取租户信息接口
     *
     */
    protected void getRentInfomation() {
        if (mUser == null) {
            ToastUtil.showToast(TenantInformationActivity.this, getString(R.string.no_login));
            return;
        }
        // The token here is read from mUser.userToken, not from BaseActivity's userToken field.
        Paramats paramats = new Paramats("GetRentInfomation", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        new ApiCaller2(new GetRentInfomationListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    private class GetRentInfomationListener extends DefaultHttpCallback {

        public GetRentInfomationListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<GetRentInfomation> tables = returnValue.getPersons("table", GetRentInfomation.class);
            // Only the first row is used; with an empty or missing table, the fields keep their
            // previous text.
            if (tables != null && !tables.isEmpty()) {
                getRentInfomation = tables.get(0);
                tvBelongsPlate.setText(getRentInfomation.systemname);
                tvTel.setText(getRentInfomation.renttel);
                // The numbers are joined with "" so setText gets a String; a bare int passed to
                // TextView.setText is treated as a resource id.
                tvChainCount.setText(getRentInfomation.chainnumber + "");
                tvUserNumber.setText(getRentInfomation.usernumber + "");
                // Each date is parsed and then formatted for display, and is skipped when empty.
                if (!StringUtil.isEmpty(getRentInfomation.begindate))
                    tvBeginTime.setText(StringUtil.format(StringUtil.parseDate2(getRentInfomation.begindate)));
                if (!StringUtil.isEmpty(getRentInfomation.enddate))
                    tvEndTime.setText(StringUtil.format(StringUtil.parseDate2(getRentInfomation.enddate)));
            }

            // Runs after every successful reload while the renew flag is set, even if the table
            // was empty; getRentInfomation then still holds the previous row.
            if (isrenew) {
                isrenew = false;
                // isERP is parsed as a double, and any value other than 1.0 causes "1" to be
                // written to the local user record.
                if (StringUtil.parseDouble(mUser.isERP) != 1.0) {
                    DataUtil.alterUserIsErp(getApplicationContext(), mUser.userid, "1");
                }
                // The new end date is formatted with formatDate, not the display format, and saved
                // as the user's expiry time.
                String formatDate = StringUtil.formatDate(StringUtil.parseDate2(getRentInfomation.enddate));
                DataUtil.alterUserexpireTime(getApplicationContext(), mUser.userid, formatDate);
            }


        }

        @Override
        public void onResponseFailed(String result) {
            // Same failure handling as the list screen: show the server Message if the body
            // parses, otherwise the generic server error.
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null)
                ToastUtil.showToast(TenantInformationActivity.this, returnValue.Message);
            else
                ToastUtil.showToast(TenantInformationActivity.this, getString(R.string.server_error));

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // "renew" is read from the app-wide AppContext store and cast to String.
        String str = (String) AppContext.getInstance().get("renew");
        if (!StringUtil.isEmpty(str)) {
            isrenew = true;
            getRentInfomation();
        }
        // Cleared on every start, so coming back to this screen does not repeat the renewal
        // reload.
        AppContext.getInstance().put("renew", "");
    }
}
