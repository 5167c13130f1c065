/*
 * Shows the list of stock amount records from the ERP service and opens a detail screen for the
 * tapped row. onCreate inflates the layout and initView wires the back button, the retry panel and
 * the list, then sends the first request. getReportListstkoutinInFo checks connectivity and a
 * logged-in user before posting. StockAmoutListener hides the first-load overlay and swaps the
 * rows in mList, which is the same list the adapter reads. When offline, the retry panel inside
 * first_load is shown; tapping it switches to the loading panel and requests again.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.StockAmoutAdapt;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.StockAmout;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 库存金额列表
 */
public class StockAmoutActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    StockAmoutAdapt mstStockAmoutAdapt;
    /**
     * Shared with the adapter by reference: callbacks clear and refill this instance and never
     * reassign it, so notifyDataSetChanged makes the adapter show the new rows.
     */
    List<StockAmout> mList;
    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad; //正在加载界面
    RelativeLayout rlClick; //点击刷新

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_stock_amount);
        initView();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        // Both panels are looked up inside the first_load overlay, so hiding rlFirstLoad hides
        // both at once.
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("库存金额");
        ListView lvStockAmout = (ListView) findViewById(R.id.lv_stock_amout);
        mList = new ArrayList<>();
        mstStockAmoutAdapt = new StockAmoutAdapt(this, mList);
        lvStockAmout.setAdapter(mstStockAmoutAdapt);
        lvStockAmout.setOnItemClickListener(this);
        // The only automatic load; after this, data is reloaded only through the retry panel.
        getReportListstkoutinInFo();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_click:
                // Loading is shown before the request; if the device is still offline, the request
                // method flips the panels back to retry.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                getReportListstkoutinInFo();
                break;

        }
        // Analytics tracking runs for every click, including ids not matched by the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mList directly, e.g. position 0 reads mList.get(0); no header is added
        // to this ListView in initView.
        StockAmout stockAmout = mList.get(position);
        Intent intent = new Intent(this, StockAmoutDetailActivity.class);
        // StockAmoutDetailActivity reads this with getSerializableExtra under the same
        // "stockAmout" key, so the two keys must stay equal.
        intent.putExtra("stockAmout", stockAmout);
        startActivity(intent);

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);

    }

    /**
     * 获取库存金额列表
     */
    protected void getReportListstkoutinInFo() {
        // Offline: the loading panel is hidden, the retry panel is shown and no request is sent.
        if (!ConnectivityUtil.isOnline(this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }
        // mUser comes from BaseActivity; when it is null a not-logged-in toast is shown and
        // nothing is requested.
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        // The action name and rentid go to the constructor; the four parameters below identify the
        // user, and usertoken comes from BaseActivity's userToken field.
        Paramats paramats = new Paramats("ReportAction.GetReportListstkoutinInFo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        new ApiCaller2(new StockAmoutListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    private class StockAmoutListener extends DefaultHttpCallback {

        public StockAmoutListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            rlFirstLoad.setVisibility(View.GONE);
            // The body is parsed into ReturnValue, and its "table" entry is mapped to StockAmout
            // rows that replace the whole list.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<StockAmout> stockAmouts = returnValue.getPersons("table", StockAmout.class);
            mList.clear();
            mList.addAll(stockAmouts);
            mstStockAmoutAdapt.notifyDataSetChanged();

        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the server's Message is shown if the body parses into ReturnValue;
            // otherwise the generic server-error string is shown.
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null)
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            else
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));

        }
    }


}
