/*
 * Shows a list of urgent-part chain records fetched from the server action
 * SalExigenceAction.GetExigenceChainInfo and lets the user filter, scan, open and call them. Every
 * request is built from four inputs: the search box text, a vendor id taken from a scanned
 * exigence URL, the tab flag sflag, and an optional date range passed in by the launching intent.
 * Scans arrive from two places, the hardware scan broadcast registered in onResume and the camera
 * capture activity result, and both parse the code the same way. Both response callbacks clear the
 * list, reset vendorId so a scanned vendor filter lasts for one request, and stop the refresh
 * spinner. When a scan, search or confirm request returns exactly one row, its detail screen opens
 * straight away.
 */
package com.synetec.handscannerupdate.urgent.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.urgent.adapter.UrgentDisposeAdapter;
import com.synetec.handscannerupdate.urgent.modle.UrgentDisposeModle;
import com.synetec.handscannerupdate.utils.StatusBarUtils;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for clicks, list item taps, the adapter's phone button, pull-to-refresh
 * and the search box clear button.
 */
public class UrgentDisposeActivity extends BaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener, UrgentDisposeAdapter.UrgentDisposeOnClick,
        SuperSwipeRefreshLayout.OnPullRefreshListener, LineEditText.IcleanClick {

    @BindView(R.id.lr_dDispose)
    LinearLayout lrDDispose;
    @BindView(R.id.lr_dDocno)
    LinearLayout lrDDocno;
    @BindView(R.id.lr_all)
    LinearLayout lrAll;

    @BindView(R.id.v_dDispose)
    View vDDispose;
    @BindView(R.id.v_dDocno)
    View vDDocno;
    @BindView(R.id.v_all)
    View vAll;
    /**
     * Server filter flag set only by setClick: "1" for the first tab, "2" for the second, "0" for
     * the third.
     */
    String sflag;
    UrgentDisposeAdapter urgentDisposeAdapter;
    SuperSwipeRefreshLayout mPullToRefreshView;
    ListView lv;
    LineEditText et_companyName;

    /**
     * Set just before a scan-, search- or confirm-driven request and reset by either response
     * callback, so only that request's single-row result opens the detail screen.
     */
    boolean isScan;
    /**
     * Optional date range read from the launching intent; startTime decides whether either date is
     * sent.
     */
    public String startTime;
    public String endTime;
    //带着跳转的供应商id
    public String vendorId;

    /**
     * Declared as Object but filled only with UrgentDisposeModle rows, which the click handlers
     * cast back.
     */
    List<Object> mList = new ArrayList<Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.fullScreen(this, Color.parseColor("#0F8AFF"));
        setContentView(R.layout.activity_urgent_dispose);
        // Binding must happen before initView, because setClick uses the bound indicator views and
        // initView attaches listeners to the bound tab layouts.
        ButterKnife.bind(this);
        // The dates are read before initView because initView already sends the first request.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        initView();
    }

    /**
     * Required by the pull listener interface; pull distance and enable state are not used.
     */
    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }


    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("急件处理");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        et_companyName = (LineEditText) findViewById(R.id.et_companyName);
        et_companyName.setIcleanClick(this);

        mPullToRefreshView = (SuperSwipeRefreshLayout) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnPullRefreshListener(this);
        lv = findViewById(R.id.lv);
        lv.setOnItemClickListener(this);
        urgentDisposeAdapter = new UrgentDisposeAdapter(this, mList);
        urgentDisposeAdapter.setUrgentDisposeOnClick(this);
        lv.setAdapter(urgentDisposeAdapter);

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_scan).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        lrDDispose.setOnClickListener(this);
        lrDDocno.setOnClickListener(this);
        lrAll.setOnClickListener(this);
        // Selects the first tab, which sets sflag to "1" and sends a request; the direct call two
        // lines below sends another.
        setClick(0);
        setSearch();
        getSalExigenceActionGetExigenceChainInfo();
    }

    public void setSearch() {

        // The BaseActivity search helper's success callback marks the request as search-driven, so
        // a single match opens its details.
        editSearchKey(this, et_companyName, new BaseResult() {
            @Override
            public void sucess(Object object) {
                isScan = true;
                getSalExigenceActionGetExigenceChainInfo();
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so hardware scans reach this screen only
        // while it is in the foreground.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String value, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                // For an exigence URL such as ...?type=exigence&xpartsid=12&vendorid=34, the text
                // after "xpartsid=" is "12&vendorid=34", and cutting at the first "&" gives "12".
                if (value.toLowerCase().contains("http") && value.toLowerCase().contains("type=exigence")) {
                    String companyid = value.substring(value.indexOf("xpartsid=") + 9);
                    companyid = companyid.indexOf("&") > 0 ? companyid.substring(0, companyid.indexOf("&")) : companyid;
                    // Codes belonging to another store are rejected before any request, and the
                    // list is left as it was.
                    if (!StringUtil.isSame(companyid, mUser.xpartscompanyid)) {
                        ToastUtil.showToast("非本门店急件码");
                        return;
                    }
                    // The vendorid value is cut the same way: after "vendorid=" the text is "34",
                    // which has no "&", so the whole remainder is kept.
                    vendorId = value.substring(value.indexOf("vendorid=") + 9);
                    vendorId = vendorId.indexOf("&") > 0 ? vendorId.substring(0, vendorId.indexOf("&")) : vendorId;
                } else {
                    // Any other scanned text becomes the search keyword for the request below.
                    et_companyName.setText(value);
                }
                isScan = true;
                getSalExigenceActionGetExigenceChainInfo();
            }
        });

        getSalExigenceActionGetExigenceChainInfo();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Balances the registration made in onResume.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
    }


    @Override
    public void onClick(View v) {
        // A one-element array lets the anonymous permission listener set the intent, since
        // captured locals must be effectively final.
        final Intent[] intent = {null};
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_scan:
                // Only the first onHasPermission call opens the scanner; later calls of the same
                // listener just raise the counter.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            intent[0] = new Intent(UrgentDisposeActivity.this,
                                    MipcaActivityCapture.class);
                            intent[0].putExtra("morevalue", 1);
                            // Request code 99 is the one onActivityResult checks to read the
                            // scanned product code.
                            startActivityForResult(intent[0], 99);
                        }
                    }
                });

                break;
            case R.id.lr_dDispose:
                setClick(0);
                break;
            case R.id.lr_dDocno:
                setClick(1);
                break;
            case R.id.lr_all:
                setClick(2);
                break;
            case R.id.tv_confirm:
                // Confirm runs the current filters as a search, so a single result opens directly.
                isScan = true;
                getSalExigenceActionGetExigenceChainInfo();
                break;
        }

        if (null != intent[0] && v.getId() != R.id.img_scan) {
            startActivity(intent[0]);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //刷新
    public void setClick(int d) {
        // All three indicators are hidden first so that only the chosen tab's indicator stays
        // visible.
        vDDispose.setVisibility(View.INVISIBLE);
        vDDocno.setVisibility(View.INVISIBLE);
        vAll.setVisibility(View.INVISIBLE);
        // Maps tab index to server flag; any other index leaves every indicator hidden and sflag
        // unchanged.
        switch (d) {
            case 0:
                vDDispose.setVisibility(View.VISIBLE);
                sflag = "1";
                break;
            case 1:
                vDDocno.setVisibility(View.VISIBLE);
                sflag = "2";
                break;
            case 2:
                vAll.setVisibility(View.VISIBLE);
                sflag = "0";
                break;
        }
        // Every tab change reloads the list with the new flag.
        getSalExigenceActionGetExigenceChainInfo();
    }

    /**
     * 获取我的急件码
     */
    protected void getSalExigenceActionGetExigenceChainInfo() {
        showLoadDialog();
        // The action name and rent id identify the server query; the parameters below narrow it.
        Paramats p = new Paramats("SalExigenceAction.GetExigenceChainInfo", mUser.rentid);
        p.setParameter("keyword", et_companyName.getText().toString());
        // Null before any scan, and "" after a response or a cleared search box.
        p.setParameter("vendorId", vendorId);
        p.setParameter("sflag", sflag);
        // endDate is sent only together with startDate, whatever its own value.
        if (!StringUtil.isEmpty(startTime)) {
            p.setParameter("startDate", startTime);
            p.setParameter("endDate", endTime);
        }
        new ApiCaller2(new GetSalExigenceActionGetExigenceChainInfo(this)).entrace(Constant.getErpUrl(this), p, this, false);
    }

    private class GetSalExigenceActionGetExigenceChainInfo extends DefaultHttpCallback {

        public GetSalExigenceActionGetExigenceChainInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            onLoad();
            // The list is replaced, not appended, so each response shows only the latest query's
            // rows.
            mList.clear();
            // Clearing vendorId here makes a scanned vendor filter apply to this one request only.
            vendorId = "";
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<UrgentDisposeModle> ctmList = returnValue.getPersons("dtChainInfo", UrgentDisposeModle.class);
            if (ctmList != null && ctmList.size() != 0) {
                for (int i = 0; i < ctmList.size(); i++) {
                    // Each row carries the sflag value held when the response arrives, which the
                    // adapter and detail screen receive with the row.
                    ctmList.get(i).sflag = sflag;
                }
                mList.addAll(ctmList);
            }
            urgentDisposeAdapter.notifyDataSetChanged();

            // Exactly one row from a scan- or search-driven request opens its details; more rows,
            // or a plain refresh, just show the list.
            if (mList.size() == 1 && isScan) {
                UrgentDisposeModle urgentDisposeModle = (UrgentDisposeModle) mList.get(0);
                Intent intent = new Intent(UrgentDisposeActivity.this, UrgentDisposeInfoActivity.class);
                intent.putExtra("urgentDisposeModle", urgentDisposeModle);
                startActivity(intent);
            }
            isScan = false;
            if (mList.size() == 0) {
                ToastUtil.showToast(UrgentDisposeActivity.this, "暂无数据！");
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            onLoad();
            mList.clear();
            vendorId = "";
            // The failure body is parsed for a server message; a body that does not parse falls
            // back to the generic server error text.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(UrgentDisposeActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(UrgentDisposeActivity.this, getString(R.string.server_error));
            }
            urgentDisposeAdapter.notifyDataSetChanged();
            isScan = false;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes mList directly, since the adapter was built on that same list.
        UrgentDisposeModle urgentDisposeModle = (UrgentDisposeModle) mList.get(position);

        Intent intent = new Intent(this, UrgentDisposeInfoActivity.class);
        intent.putExtra("urgentDisposeModle", urgentDisposeModle);
        startActivity(intent);

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void tel(final UrgentDisposeModle urgentDisposeModle) {
        // As with the scanner, only the first permission callback places the call.
        final int[] sucessT = {0};
        PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String permissionType) {
                sucessT[0]++;
                if (sucessT[0] == 1) {
                    if (!StringUtil.isEmpty(urgentDisposeModle.linkphone)) {
                        // ACTION_CALL dials immediately instead of opening the dialer, which is
                        // why CALL_PHONE permission is checked first.
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + urgentDisposeModle.linkphone));
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(UrgentDisposeActivity.this, "未查找到号码!");
                    }
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        getSalExigenceActionGetExigenceChainInfo();
    }

    /**
     * Both response callbacks call this, so the pull-to-refresh spinner stops on success and on
     * failure.
     */
    private void onLoad() {
        mPullToRefreshView.setRefreshing(false);
    }


    @Override
    public void cleanClick() {
        // Clearing the search box also drops a pending scanned vendor filter before reloading.
        vendorId = "";
        getSalExigenceActionGetExigenceChainInfo();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the camera scan started with request code 99 are handled; a cancelled
        // scan is ignored.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String productId = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(productId)) {
                // Parsed exactly like the broadcast scan: company id checked against this store,
                // then vendorId cut at the next "&".
                if (productId.toLowerCase().contains("http") && productId.toLowerCase().contains("type=exigence")) {
                    String companyid = productId.substring(productId.indexOf("xpartsid=") + 9);
                    companyid = companyid.indexOf("&") > 0 ? companyid.substring(0, companyid.indexOf("&")) : companyid;
                    if (!StringUtil.isSame(companyid, mUser.xpartscompanyid)) {
                        ToastUtil.showToast("非本门店急件码");
                        return;
                    }
                    vendorId = productId.substring(productId.indexOf("vendorid=") + 9);
                    vendorId = vendorId.indexOf("&") > 0 ? vendorId.substring(0, vendorId.indexOf("&")) : vendorId;
                } else {
                    // A non-URL code becomes the search keyword.
                    et_companyName.setText(productId);
                }

                isScan = true;
                getSalExigenceActionGetExigenceChainInfo();
            } else {
                // A capture that returns no product code shows a toast and sends no request.
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
