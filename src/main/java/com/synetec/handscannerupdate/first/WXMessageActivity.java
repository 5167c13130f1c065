/*
 * Shows a WeChat notice overview: counts for the user's own shop in four text views, and a
 * per-shop list in an XListView, with two tabs switching between them. Both views are filled from
 * one ERP request, "WXNoticeAction.GetUserInfo". Its callback writes the header counts from the
 * "mdt" table and the list rows from the "dt" table. The shared page counter decides whether a
 * response replaces or extends mList. Taps on a count row open WXMessageInfoCusActivity, and taps
 * on a list item reach onCusClick through the adapter and open WXMessageInfoActivity.
 */
package com.synetec.handscannerupdate.first;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.first.adapt.WXMessageAdapter;
import com.synetec.handscannerupdate.first.model.WXMessageModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信通知
 */
public class WXMessageActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, WXMessageAdapter.IWXMessageClick {
    /**
     * Per-shop list backed by mList; setOnClick makes it visible only on the all-shops tab (tag
     * 2).
     */
    XListView xLv;
    WXMessageAdapter wxMessageAdapter;
    /**
     * The adapter holds this same list, so the callback changes it in place and then calls
     * notifyDataSetChanged.
     */
    List<Object> mList = new ArrayList<>();
    TextView tv_cusNums;//客户数
    TextView tv_addCus;//微信新增客户
    TextView tv_supplierNums;//供应商数
    TextView tv_supplierAddNums;//微信新增供应商
    LinearLayout lr_myGeneral;// 我的概况
    LinearLayout lr_myGeneralTo;

    TextView tv_myGeneral;
    LinearLayout lr_allShop;
    TextView tv_allShop;

    View v_myGeneral;
    View v_allShop;
    /**
     * One-based page index sent as Pager.PageIndex; onRefresh sets it to 1 and onLoadMore
     * increments it.
     */
    int page;
    /**
     * Rebuilt on every count-row click, so it holds only the model from the latest such click.
     */
    WXMessageModle wxMessageModle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxmessage);
        initView();
    }

    /**
     * Binds the views and wires the listeners, then calls onRefresh and setOnClick(1); setOnClick
     * calls onRefresh too, so creating the screen sends two requests for page 1.
     */
    public void initView() {
        TextView tv_title = (TextView) findViewById(butterknife.R.id.title);
        tv_title.setText("微信通知概况");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        tv_cusNums = (TextView) findViewById(R.id.tv_cusNums);
        tv_addCus = (TextView) findViewById(R.id.tv_addCus);
        tv_supplierNums = (TextView) findViewById(R.id.tv_supplierNums);
        tv_supplierAddNums = (TextView) findViewById(R.id.tv_supplierAddNums);

        lr_myGeneral = (LinearLayout) findViewById(R.id.lr_myGeneral);
        lr_myGeneralTo = (LinearLayout) findViewById(R.id.lr_myGeneralTo);
        tv_myGeneral = (TextView) findViewById(R.id.tv_myGeneral);
        lr_allShop = (LinearLayout) findViewById(R.id.lr_allShop);
        tv_allShop = (TextView) findViewById(R.id.tv_allShop);
        v_myGeneral = findViewById(R.id.v_myGeneral);
        v_allShop = findViewById(R.id.v_allShop);

        findViewById(R.id.lr_cusNums).setOnClickListener(this);
        findViewById(R.id.lr_addCus).setOnClickListener(this);
        findViewById(R.id.lr_supplierNums).setOnClickListener(this);
        findViewById(R.id.lr_supplierAddNums).setOnClickListener(this);

        lr_myGeneral.setOnClickListener(this);
        lr_allShop.setOnClickListener(this);

        xLv = (XListView) findViewById(R.id.xLv);
        wxMessageAdapter = new WXMessageAdapter(this, mList);
        // Passes the activity, which implements IWXMessageClick, to the adapter; list item taps
        // then come back through onCusClick.
        wxMessageAdapter.getTopParamt(this);
        xLv.setAdapter(wxMessageAdapter);
        //启用下拉刷新
        xLv.setPullRefreshEnable(true);
        //启用上拉加载
        xLv.setPullLoadEnable(true);
        // The activity handles both pull-to-refresh (onRefresh) and load-more (onLoadMore).
        xLv.setXListViewListener(this);

        onRefresh();
        setOnClick(1);
    }

    @Override
    public void onClick(View v) {
        // Stays null for back and tab clicks, so only the four count rows start another activity.
        Intent intent = null;
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.lr_cusNums:// 客户数
                // Each count row builds a fresh model with the current user id, chainid "0" and
                // tag 0; the rows differ only in the valueType extra, "0" to "3".
                wxMessageModle = new WXMessageModle();
                wxMessageModle.userid = mUser.userid;
                wxMessageModle.chainid = "0";
                wxMessageModle.tag = 0;
                intent = new Intent(WXMessageActivity.this, WXMessageInfoCusActivity.class);
                intent.putExtra("wxMessageModle", wxMessageModle);
                intent.putExtra("valueType", "0");
                break;
            case R.id.lr_addCus:// 微信新增客户
                wxMessageModle = new WXMessageModle();
                wxMessageModle.userid = mUser.userid;
                wxMessageModle.chainid = "0";
                wxMessageModle.tag = 0;
                intent = new Intent(WXMessageActivity.this, WXMessageInfoCusActivity.class);
                intent.putExtra("wxMessageModle", wxMessageModle);
                intent.putExtra("valueType", "1");
                break;
            case R.id.lr_supplierNums:// 供应商
                wxMessageModle = new WXMessageModle();
                wxMessageModle.userid = mUser.userid;
                wxMessageModle.chainid = "0";
                wxMessageModle.tag = 0;
                intent = new Intent(WXMessageActivity.this, WXMessageInfoCusActivity.class);
                intent.putExtra("wxMessageModle", wxMessageModle);
                intent.putExtra("valueType", "2");
                break;
            case R.id.lr_supplierAddNums:// 微信新增供应商
                wxMessageModle = new WXMessageModle();
                wxMessageModle.userid = mUser.userid;
                wxMessageModle.chainid = "0";
                wxMessageModle.tag = 0;
                intent = new Intent(WXMessageActivity.this, WXMessageInfoCusActivity.class);
                intent.putExtra("wxMessageModle", wxMessageModle);
                intent.putExtra("valueType", "3");
                break;
            case R.id.lr_myGeneral:// 我的概况
                setOnClick(1);
                break;
            case R.id.lr_allShop:// 所有店铺
                setOnClick(2);
                break;
            default:
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
        // Runs for every click that reaches this handler, including back and tab switches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Resets both tabs to black text with hidden underlines and hides both content areas, then
     * highlights the chosen one. A tag other than 1 or 2 leaves both areas hidden. In every case
     * the data is fetched again from page 1.
     */
    public void setOnClick(int tag) {
        tv_myGeneral.setTextColor(getResources().getColor(R.color.color_black_new));
        tv_allShop.setTextColor(getResources().getColor(R.color.color_black_new));
        v_myGeneral.setVisibility(View.INVISIBLE);
        v_allShop.setVisibility(View.INVISIBLE);
        lr_myGeneralTo.setVisibility(View.GONE);
        xLv.setVisibility(View.GONE);

        switch (tag) {
            case 1:
                tv_myGeneral.setTextColor(Color.parseColor("#0F8BFF"));
                v_myGeneral.setVisibility(View.VISIBLE);
                lr_myGeneralTo.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_allShop.setTextColor(Color.parseColor("#0F8BFF"));
                v_allShop.setVisibility(View.VISIBLE);
                xLv.setVisibility(View.VISIBLE);
                break;
        }

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the callback clear mList instead of appending to it.
        page = 1;
        getWXNoticeActionGetUserInfo();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page; the callback appends its rows because page is no longer 1.
        page++;
        getWXNoticeActionGetUserInfo();
    }

    /**
     * Ends only the pull-to-refresh state; the callbacks end load-more separately with
     * stopLoadMore.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    /**
     * Shows the loading dialog, which each callback dismisses. The page size is fixed at 1000, so
     * one page usually holds the whole list.
     */
    public void getWXNoticeActionGetUserInfo() {
        showLoadDialog();
        Paramats paramats = new Paramats("WXNoticeAction.GetUserInfo", mUser.rentid);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 1000;
        paramats.Pager = pager;
        // The request goes to the ERP URL from Constant and reports back to the inner callback
        // below.
        new ApiCaller2(new GetWXNoticeActionGetUserInfo(WXMessageActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     *  微信通知概况
     */
    private class GetWXNoticeActionGetUserInfo extends DefaultHttpCallback {
        public GetWXNoticeActionGetUserInfo(Context context) {
            super(context);
        }

        /**
         * Parses the JSON into a ReturnValue. If parsing returns null, nothing else runs, so the
         * list and the refresh state stay as they were.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                List<WXMessageModle> dtList = rv.getPersons("dt", WXMessageModle.class);
                List<WXMessageModle> mdtList = rv.getPersons("mdt", WXMessageModle.class);
                // Only the first "mdt" row is read. If that table is empty, the four counts keep
                // their previous text.
                if (mdtList != null && mdtList.size() != 0) {//自己商铺
                    tv_cusNums.setText(StringUtil.parseEmptyNumber(mdtList.get(0).salecount));
                    tv_addCus.setText(StringUtil.parseEmptyNumber(mdtList.get(0).salecount_wx));
                    tv_supplierNums.setText(StringUtil.parseEmptyNumber(mdtList.get(0).purcount));
                    tv_supplierAddNums.setText(StringUtil.parseEmptyNumber(mdtList.get(0).purcount_wx));
                }

                onLoad();
                if (dtList != null && dtList.size() > 0) {
                    // On the first page, old rows are dropped so a refresh replaces the list;
                    // later pages add to what is already shown.
                    if (page == 1) {
                        mList.clear();
                    }
                    xLv.setResult(dtList.size());
                    xLv.setResult(-2);//此处传参数代表是否有更多
                    xLv.stopLoadMore();
                    mList.addAll(dtList);
                    wxMessageAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page clears the list. An empty later page keeps the rows
                    // already shown and only ends load-more.
                    if (page == 1) {
                        mList.clear();
                        wxMessageAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);//此处传参数代表是否有更多
                    }
                    xLv.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // Shows the server's Message when the error body parses, and the generic server_error
            // string when it doesn't.
            ReturnValue failMsg = GsonUtil.getPerson(result, ReturnValue.class);
            if (failMsg != null) {
                ToastUtil.showToast(WXMessageActivity.this, failMsg.Message);
            } else {
                ToastUtil.showToast(WXMessageActivity.this, getString(R.string.server_error));
            }
            onLoad();

            // A failed first-page request empties the list; a failed later page keeps the current
            // rows.
            if (page == 1) {
                mList.clear();
                wxMessageAdapter.notifyDataSetChanged();
                xLv.setResult(-1);//此处传参数代表是否有更多
            }
            xLv.stopLoadMore();
        }
    }

    @Override
    public void onCusClick(WXMessageModle wxMessageModle, String valueType) {
        Intent intent = new Intent(WXMessageActivity.this, WXMessageInfoActivity.class);
        wxMessageModle.tag = 1;
        intent.putExtra("wxMessageModle", wxMessageModle);
        intent.putExtra("valueType",valueType);
        startActivity(intent);
    }
}
