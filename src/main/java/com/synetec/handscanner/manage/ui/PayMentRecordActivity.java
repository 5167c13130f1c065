/*
 * Shows the user's payment records in a list filtered by four tabs: pending, paid, all and payment
 * exception. initView wires the tabs and the list, then runs the first load with the default
 * pending state. Each tab click stores its state in stateStr, restyles the tabs and calls
 * getAppPayInfo again. getAppPayInfo turns stateStr into a pay_state request parameter and sends
 * it. GetAppPayInfoListener then writes the returned rows into mList, the same list the adapter
 * renders. Every caller of getAppPayInfo shows the loading dialog first, and whichever path ends
 * the request dismisses it.
 */
package com.synetec.handscanner.manage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.PayMentRecordAdapt;
import com.synetec.handscanner.model.GetAppPayInfo;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费记录
 *
 */
public class PayMentRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab labels; the selected one gets the bordered drawable and black text, and the others get a
     * white background and blue text.
     */
    TextView tvNoPay, tvAlreadyPay, tvAll, tvPaymentException;
    /**
     * Indicator views, one under each tab; onClick keeps exactly one of the four VISIBLE, matching
     * the selected tab.
     */
    View all, noPay, alreadyPay, viewPaymentException;

    /**
     * Backing list owned by this activity and handed to the adapter, so responses must change its
     * contents in place rather than replace the reference.
     */
    List<GetAppPayInfo> mList;
    PayMentRecordAdapt mPayMentRecordAdapt;
    //缴费状态 0待缴费 1已缴费 2缴费异常
    String stateStr = "0";

    /**
     * initView both builds the screen and starts the first request, so records load as soon as the
     * activity is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_record);
        initView();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("缴费记录");
        TextView tvCompaneName = findViewById(R.id.tv_compane_name);
        // When no user is logged in, the company name keeps whatever text the layout gives it.
        if (mUser != null) {
            tvCompaneName.setText(mUser.chainname);
        }

        tvNoPay = findViewById(R.id.tv_no_pay);
        tvAlreadyPay = findViewById(R.id.tv_already_pay);
        tvAll = findViewById(R.id.tv_all);

        all = findViewById(R.id.view_all);
        noPay = findViewById(R.id.view_no_pay);
        viewPaymentException = findViewById(R.id.view_payment_exception);
        alreadyPay = findViewById(R.id.view_already_pay);
        tvPaymentException = findViewById(R.id.tv_payment_exception);
        tvPaymentException.setOnClickListener(this);
        tvNoPay.setOnClickListener(this);
        tvAlreadyPay.setOnClickListener(this);
        tvAll.setOnClickListener(this);

        ListView lvData = findViewById(R.id.lv_data);
        // The list must exist before the adapter is built, because the adapter is given this same
        // instance.
        mList = new ArrayList<>();
        mPayMentRecordAdapt = new PayMentRecordAdapt(this, mList);
        lvData.setAdapter(mPayMentRecordAdapt);
        // The dialog is shown here because getAppPayInfo itself never shows it; it only dismisses
        // it on the not-logged-in path.
        showLoadDialog();
        //查询数据
        getAppPayInfo();
    }

    /**
     * Each tab case follows the same order: set stateStr, restyle all four labels, show only its
     * own indicator, show the dialog, then reload. The analytics tracking call after the switch
     * runs for every click, including back.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_no_pay:
                //缴费状态 0待缴费
                stateStr = "0";
                tvNoPay.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
                tvNoPay.setTextColor(getResources().getColor(R.color.black));
                tvAll.setBackgroundColor(getResources().getColor(R.color.white));
                tvAll.setTextColor(getResources().getColor(R.color.blue_color));
                tvAlreadyPay.setBackgroundColor(getResources().getColor(R.color.white));
                tvAlreadyPay.setTextColor(getResources().getColor(R.color.blue_color));
                tvPaymentException.setBackgroundColor(getResources().getColor(R.color.white));
                tvPaymentException.setTextColor(getResources().getColor(R.color.blue_color));
                noPay.setVisibility(View.VISIBLE);
                alreadyPay.setVisibility(View.INVISIBLE);
                all.setVisibility(View.INVISIBLE);
                viewPaymentException.setVisibility(View.INVISIBLE);
                showLoadDialog();
                getAppPayInfo();
                break;
            case R.id.tv_already_pay:
                //缴费状态 1已缴费
                stateStr = "1";
                tvAlreadyPay.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
                tvAlreadyPay.setTextColor(getResources().getColor(R.color.black));
                tvAll.setBackgroundColor(getResources().getColor(R.color.white));
                tvAll.setTextColor(getResources().getColor(R.color.blue_color));
                tvNoPay.setBackgroundColor(getResources().getColor(R.color.white));
                tvNoPay.setTextColor(getResources().getColor(R.color.blue_color));
                tvPaymentException.setBackgroundColor(getResources().getColor(R.color.white));
                tvPaymentException.setTextColor(getResources().getColor(R.color.blue_color));
                noPay.setVisibility(View.INVISIBLE);
                alreadyPay.setVisibility(View.VISIBLE);
                all.setVisibility(View.INVISIBLE);
                viewPaymentException.setVisibility(View.INVISIBLE);
                showLoadDialog();
                getAppPayInfo();
                break;
            case R.id.tv_all:
                //缴费状态 全部 为空
                stateStr = "";
                tvAll.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
                tvAll.setTextColor(getResources().getColor(R.color.black));
                tvAlreadyPay.setBackgroundColor(getResources().getColor(R.color.white));
                tvAlreadyPay.setTextColor(getResources().getColor(R.color.blue_color));
                tvNoPay.setBackgroundColor(getResources().getColor(R.color.white));
                tvNoPay.setTextColor(getResources().getColor(R.color.blue_color));

                tvPaymentException.setBackgroundColor(getResources().getColor(R.color.white));
                tvPaymentException.setTextColor(getResources().getColor(R.color.blue_color));

                viewPaymentException.setVisibility(View.INVISIBLE);
                noPay.setVisibility(View.INVISIBLE);
                alreadyPay.setVisibility(View.INVISIBLE);
                all.setVisibility(View.VISIBLE);
                showLoadDialog();
                getAppPayInfo();
                break;
            case R.id.tv_payment_exception:
                //缴费状态 2缴费异常
                stateStr = "2";
                tvPaymentException.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
                tvPaymentException.setTextColor(getResources().getColor(R.color.black));
                tvAlreadyPay.setBackgroundColor(getResources().getColor(R.color.white));
                tvAlreadyPay.setTextColor(getResources().getColor(R.color.blue_color));
                tvNoPay.setBackgroundColor(getResources().getColor(R.color.white));
                tvNoPay.setTextColor(getResources().getColor(R.color.blue_color));
                tvAll.setBackgroundColor(getResources().getColor(R.color.white));
                tvAll.setTextColor(getResources().getColor(R.color.blue_color));

                viewPaymentException.setVisibility(View.VISIBLE);
                noPay.setVisibility(View.INVISIBLE);
                alreadyPay.setVisibility(View.INVISIBLE);
                all.setVisibility(View.INVISIBLE);
                showLoadDialog();
                getAppPayInfo();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }

    /**
     * Builds the request from the logged-in user and the current stateStr; with no user it closes
     * the dialog, shows a toast and sends nothing.
     */
    protected void getAppPayInfo() {
        if (mUser == null) {
            dismissLoadDialog();
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }

        // The action name "GetAppPayInfo" and the user's rentid identify the call; the same rentid
        // is also sent as a parameter below.
        Paramats paramats = new Paramats("GetAppPayInfo", mUser.rentid);

        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("companyid", mUser.xpartscompanyid);
        paramats.setParameter("is_view_buy_record", "1");
        // For a user whose isERP parses to 0, the tab codes are remapped: pending "0" is sent as
        // pay_state "2" and paid "1" as "3". The all tab ("") and exception tab ("2") pass through
        // unchanged. For any other isERP value, stateStr is sent as is.
        if (StringUtil.parseDouble(mUser.isERP) == 0) {
            if (StringUtil.isSame(stateStr, "0")) {
                paramats.setParameter("pay_state", "2");
            } else if (StringUtil.isSame(stateStr, "1")) {
                paramats.setParameter("pay_state", "3");
            } else {
                paramats.setParameter("pay_state", stateStr);
            }
        } else {
            paramats.setParameter("pay_state", stateStr);
        }


        // 排序
        paramats.setParameter("SortBy", "desc");

        // Only the first page of up to 100 records is requested, sorted descending, so records
        // beyond 100 are never fetched on this screen.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 100;
        paramats.Pager = pager;
        // The reply is delivered to GetAppPayInfoListener, which updates mList on success or shows
        // a toast on failure.
        new ApiCaller2(new GetAppPayInfoListener(this)).entrace("https://dc.api.example/appservice.asmx/", paramats, this, false);

    }

    /**
     * Inner class so it can reach the activity's dialog, list and adapter directly.
     */
    private class GetAppPayInfoListener extends DefaultHttpCallback {
        public GetAppPayInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            // The dialog is dismissed only while the activity is not finishing, so a late reply
            // after the user leaves does not touch a closing window.
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            // Rows are read from the "table" field of the parsed ReturnValue as GetAppPayInfo
            // objects.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<GetAppPayInfo> listGetAppPayInfo = returnValue.getPersons("table", GetAppPayInfo.class);
            // When no rows come back, the previous tab's records stay on screen; otherwise the
            // list is cleared and refilled, and the adapter is told to redraw.
            if (listGetAppPayInfo != null) {
                mList.clear();
                mList.addAll(listGetAppPayInfo);
                mPayMentRecordAdapt.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String msg) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            // The failure text is parsed as a ReturnValue; if that yields null, a generic server
            // error string is shown instead.
            ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PayMentRecordActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PayMentRecordActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * A result with request code 99 and RESULT_OK reloads the records using whatever tab is
     * currently selected in stateStr.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            showLoadDialog();
            getAppPayInfo();
        }
    }
}
