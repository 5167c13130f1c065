/*
 * Loads the current user's phone top-up records and shows them in a list, with a tap on a row
 * opening the detail screen. onCreate builds the views, then sends a single request built from
 * mUser's fields. The reply comes back through GetTelephoneTopupsListener. On success it hides the
 * first-load overlay and fills mList, the adapter's backing list. On failure it swaps the spinner
 * for a retry area, whose click sends the same request again.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.RechargeRecordAdapt;
import com.synetec.handscanner.model.GetTelephoneTopups;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

//充值记录
public class RechargeRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * mList is handed to the adapter once in initView, so later changes must be made to this same
     * list in place and followed by notifyDataSetChanged.
     */
    RechargeRecordAdapt mRechargeRecordAdapt;
    /**
     * rlLoad (spinner) and rlClick (tap to retry) are children of the rlFirstLoad overlay; the
     * callbacks toggle them.
     */
    RelativeLayout rlClick, rlFirstLoad, rlLoad;
    List<GetTelephoneTopups> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recharge_record);
        initView();

        // The request starts only after initView, because both callbacks use rlFirstLoad, rlLoad,
        // rlClick and mList.
        getTelephoneTopups();
    }

    private void initView() {
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click); //重新加载
        rlClick.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("充值记录");
        findViewById(R.id.rl_back).setOnClickListener(this); //返回

        TextView tvDate = (TextView) findViewById(R.id.tv_date); //日期
        TextView tvTotalMoney = (TextView) findViewById(R.id.tv_total_money); //总金额
        ListView lvRecord = (ListView) findViewById(R.id.lv_recharse_record); //充值记录列表
        mList = new ArrayList<>();
        mRechargeRecordAdapt = new RechargeRecordAdapt(this, mList);
        lvRecord.setAdapter(mRechargeRecordAdapt);

    }

    protected void getTelephoneTopups() {
        // Values come from mUser, inherited from BaseActivity; serial number, date range and pay
        // type are sent as empty strings.
        Paramats params = new Paramats("TelephoneAction.GetTelephoneTopups", mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        params.setParameter("serialNumber", "");
        params.setParameter("companyId", mUser.xpartscompanyid);
        params.setParameter("startDate", "");
        params.setParameter("endDate", "");
        params.setParameter("payType", "");
        Pager mPager = new Pager();
        // Only page 1 is asked for, with a page size of 1000; nothing in this class requests later
        // pages.
        mPager.PageIndex = 1;
        mPager.PageSize = 1000;
        params.Pager = mPager;

        ApiCaller2 apiCaller = new ApiCaller2(new GetTelephoneTopupsListener(this));
        apiCaller.entrace("https://service.example/appservice.asmx/", params, this, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back: //返回
                finish();
                break;
            case R.id.rl_click: //重新加载
                // Show the spinner instead of the retry area before asking again; onResponseFailed
                // swaps them back if the retry fails too.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);

                getTelephoneTopups();
                break;

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //跳转到充值记录详情
    public void clickToDetail(int position) {
        // position indexes mList directly and must be a valid row; the record travels as a
        // Serializable extra under the key the detail screen reads back.
        GetTelephoneTopups mGetTelephoneTopups = mList.get(position);
        Intent mIntent = new Intent(this, RechargeRecordDetailActivity.class);
        mIntent.putExtra("getTelephoneTopups", mGetTelephoneTopups);
        startActivity(mIntent);
    }

    private class GetTelephoneTopupsListener extends DefaultHttpCallback { //充值记录集合listener

        public GetTelephoneTopupsListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String info) {
            LogFactory.createLog().i(info);
            // The overlay is hidden on any success, even with zero records, which leaves an empty
            // list on screen.
            rlFirstLoad.setVisibility(View.GONE);

            ReturnValue res = GsonUtil.getPerson(info, ReturnValue.class);
            // Rows are read from the "table" entry of the reply and appended to mList; a null or
            // empty result leaves the list unchanged.
            List<GetTelephoneTopups> getTelephoneTopups = res.getPersons("table", GetTelephoneTopups.class);
            if (getTelephoneTopups != null && getTelephoneTopups.size() > 0) {
                mList.addAll(getTelephoneTopups);
                mRechargeRecordAdapt.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);

            // If the failure body can't be parsed into a ReturnValue, a generic server-error
            // string is shown instead of the server's Message.
            ReturnValue res = GsonUtil.getPerson(result, ReturnValue.class);
            if (res != null) {
                ToastUtil.showToast(RechargeRecordActivity.this, res.Message);
            } else {
                ToastUtil.showToast(RechargeRecordActivity.this, getString(R.string.server_error));
            }
        }
    }
}
