/*
 * Lists orders by status, one tab at a time, and opens an order or return when its row is tapped.
 * A tab click sets tag, plus the paid, state and ischeck filters for the top three tabs.
 * setOnClick then restyles the tabs and calls onRefresh, which resets page to 1 and calls
 * getDatas; its GetDatas callback fills mList for the adapter. Pull-to-refresh, load-more, the
 * search box, camera scans and PDA or Bluetooth scans all reload through onRefresh or onLoadMore.
 * Opening the popup of extra tabs also sends two count-only requests that write counts into the
 * tab labels.
 */
package com.synetec.handscannerupdate.market.prod_service_update.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.PayAlterCustomActivity;
import com.synetec.handscanner.manage.ui.PayOrderDetailCartActivity2;
import com.synetec.handscanner.manage.ui.SalesReturnDetail;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.PopupUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.market.prod_service_update.adapter.OnelineOrderUpdateAdapter;
import com.synetec.handscannerupdate.market.prod_service_update.modle.OnelineOrderUpdateModle;
import com.synetec.handscannerupdate.utils.StatusBarUtils;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:网上订单(修改版)
 */
public class OnelineOrderUpdateActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener {
    EditText et_search;
    TextView tv_dPayment,tv_deliver,tv_dTake,tv_more,tv_all,tv_return,tv_yTake,tv_yReturn,tv_close;
    View v_dPayment,v_deliver,v_dTake;
    /**
     * One-based page index sent in every request's Pager. onRefresh sets it to 1 and onLoadMore
     * adds one. The GetDatas callback takes it back by one when a later page comes back empty or
     * fails.
     */
    public int page = 1;
    /**
     * Read once from the launching intent. When startTime is non-empty, the top three tabs query
     * by this date range instead of by their own filters.
     */
    public String startTime,endTime;
    XListView xLv;
    /**
     * Rows shown by the list, handed to the adapter when it is built. The callbacks change it in
     * place, clearing it for page 1 and appending for later pages, and then call
     * notifyDataSetChanged. It is typed as Object, so onItemClick casts each row back to
     * OnelineOrderUpdateModle.
     */
    List<Object> mList = new ArrayList<>();
    OnelineOrderUpdateAdapter onelineOrderUpdateAdapter;
    View view;
    /**
     * tag picks the query and the click target: 1 to 3 are the top tabs, and 5 to 9 are the popup
     * tabs. No tab sets 4. paid and state are sent only for tags 1 to 3. The popup tabs leave them
     * as the last top tab set them.
     */
    int tag,paid=0,state=0;
	/**
	 * Sent as the ischeck parameter, and only for tags 1 to 3 without a date range. Each top tab
	 * sets it to "1".
	 */
	String ischeck="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.fullScreen(this, Color.parseColor("#0F8AFF"));
        // The inflated root is kept in a field because PopupUtils and the Bluetooth scan dialog
        // are both given this view, not the activity.
        view = LayoutInflater.from(this).inflate(R.layout.activity_oneline_order_update, null);
        setContentView(view);
        // Both extras may be absent, which leaves the fields null. getDatas tests startTime for
        // null and for empty before it uses the range.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        initView();
    }

    public void initView(){
        PopupUtils.getInstence().getFindView(this, view);
        // The search row is hidden in this layout, but et_search is still read as the keywords
        // parameter on every request.
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        // A launching intent with type 3 shows the shorter title. Any other value, or no extra,
        // shows the online-orders title.
        if (getIntent().getIntExtra("type", 0)==3){
            ((TextView)findViewById(R.id.title)).setText("订单");
        }else{
            ((TextView)findViewById(R.id.title)).setText("网上订单");
        }
        et_search = (EditText) findViewById(R.id.et_search);
        tv_dPayment=(TextView) findViewById(R.id.tv_dPayment);
        tv_deliver=(TextView)findViewById(R.id.tv_deliver);
        tv_dTake=(TextView) findViewById(R.id.tv_dTake);
        v_dPayment=findViewById(R.id.v_dPayment);
        v_deliver=findViewById(R.id.v_deliver);
        v_dTake=findViewById(R.id.v_dTake);
        tv_more=(TextView) findViewById(R.id.tv_more);
        tv_all=(TextView) findViewById(R.id.tv_all);
        tv_return=(TextView) findViewById(R.id.tv_return);
        tv_yTake=(TextView) findViewById(R.id.tv_yTake);
        tv_yReturn=(TextView) findViewById(R.id.tv_yReturn);
        tv_close=(TextView) findViewById(R.id.tv_close);
        xLv = (XListView) findViewById(R.id.xLv);
        // Both pull-to-refresh and load-more are enabled. This activity acts as the list listener,
        // so onRefresh and onLoadMore below serve these gestures.
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);
        // The adapter is built before any request runs, so the first GetDatas callback finds it
        // ready for notifyDataSetChanged.
        onelineOrderUpdateAdapter = new OnelineOrderUpdateAdapter(this, mList);
        xLv.setAdapter(onelineOrderUpdateAdapter);

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_scan).setOnClickListener(this);
        tv_dPayment.setOnClickListener(this);
        tv_deliver.setOnClickListener(this);
        tv_dTake.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_return.setOnClickListener(this);
        tv_yTake.setOnClickListener(this);
        tv_yReturn.setOnClickListener(this);
        tv_close.setOnClickListener(this);

        // The search hook must be in place before setOnClick fires the first request, so that
        // later searches reload the same tab.
        setSearchData();

        //默认进入网上待发货
        tag = 2;
        paid=1;
        state=0;
		ischeck="1";
        // Applies the default tab's highlight and loads page 1, which makes it the first network
        // request on this screen.
        setOnClick();
    }

    /*----------- 搜索相关 ----------*/
    public void setSearchData() {
        // When the base class's search helper reports success, the list reloads from page 1 with
        // the current text as keywords. A failure does nothing.
        editSearchKey(this, et_search, new BaseResult() {

            @Override
            public void sucess(Object responseInfo) {
                onRefresh();
            }

            @Override
            public void failue() {
            }
        });
    }

    @Override
    public void onResume() {
        // Scan listeners are registered on each resume and removed in onPause, so scans reach this
        // screen only while it is in front. Each scan result replaces the search text and reloads
        // page 1.
        super.onResume();
        // 注册扫描回调
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {

            @Override
            public void sucess(String barcode, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                // 扫码成功
                et_search.setText(barcode);
                onRefresh();
            }

        });
        // The Bluetooth scan dialog is bound to this screen's root view again on each resume.
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this,view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String barcode, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                et_search.setText(barcode);
                onRefresh();
            }

            @Override
            public void bleSucess() {
                // The connection state is shown as an image level: 1 after a successful link, and
                // -1 from failue below.
                BuleScanPDASetDialog.getInstence().setBleImage(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleImage(-1);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes both registrations made in onResume. Clearing the BLE callback stops scans from
        // writing into this screen's search box while it is paused.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    public void onClick(View v) {
        // A one-element array, so that the anonymous permission listener can assign the intent. A
        // plain local would have to be effectively final.
        final Intent[] intent = {null};
        switch (v.getId()) {
            case R.id.img_scan:
                //扫一扫
                final int[] sucessTP = {0};
                // The listener may be called more than once for a single click. The counter below
                // starts the camera screen only on the first call.
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] ==1) {
                            intent[0] = new Intent(OnelineOrderUpdateActivity.this, MipcaActivityCapture.class);
                            intent[0].putExtra("morevalue",1);
                            // Request code 99 is matched in onActivityResult, which puts the
                            // scanned productId into the search box.
                            startActivityForResult(intent[0], 99);
                        }
                    }
                });
                break;
            case R.id.rl_back:
                // 返回
                finish();
                break;
            case R.id.tv_dPayment:
                // 待付款
                tag=1;
                paid = 0;
                state = 0;
				ischeck="1";
                setOnClick();
                break;
            case R.id.tv_deliver:
                // 待发货
                tag=2;
                paid = 1;
                state = 0;
				ischeck="1";
                setOnClick();
                break;
            case R.id.tv_dTake:
                // 待收货
                tag=3;
                paid = 1;
                state = 1;
				ischeck="1";
                setOnClick();
                break;
            case R.id.tv_more:
                // 更多
                PopupUtils.getInstence().showPupAnimation(1);
                // Both count requests run each time the popup opens, so the received, returned and
                // closed labels are refreshed before a popup tab is chosen.
                getDatasFinish();
                getDatasClose();
                break;
            // The popup tabs change only tag. paid, state and ischeck keep their old values, which
            // getDatas ignores for these tags.
            case R.id.tv_all:
                // 全部
                tag=5;
                setOnClick();
                break;
            case R.id.tv_return:
                // 待退货
                tag=6;
                setOnClick();
                break;
            case R.id.tv_yTake:
                // 已收货
                tag=7;
                setOnClick();
                break;
            case R.id.tv_yReturn:
                // 已退货
                tag=8;
                setOnClick();
                break;
            case R.id.tv_close:
                // 已关闭
                tag=9;
                setOnClick();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets every tab to the unselected look, then highlights the one that tag names. Top tabs
     * use an accent text colour and a visible underline. Popup tabs use an accent text colour and
     * a tinted background.
     */
    public void setOnClick(){
        tv_dPayment.setTextColor(getResources().getColor(R.color.color_black_new));
        tv_deliver.setTextColor(getResources().getColor(R.color.color_black_new));
        tv_dTake.setTextColor(getResources().getColor(R.color.color_black_new));
        tv_more.setTextColor(getResources().getColor(R.color.color_black_new));
        tv_all.setTextColor(getResources().getColor(R.color.color_b2));
        tv_return.setTextColor(getResources().getColor(R.color.color_b2));
        tv_yTake.setTextColor(getResources().getColor(R.color.color_b2));
        tv_yReturn.setTextColor(getResources().getColor(R.color.color_b2));
        tv_close.setTextColor(getResources().getColor(R.color.color_b2));
        tv_all.setBackgroundResource(R.color.color_bg_new);
        tv_return.setBackgroundResource(R.color.color_bg_new);
        tv_yTake.setBackgroundResource(R.color.color_bg_new);
        tv_yReturn.setBackgroundResource(R.color.color_bg_new);
        tv_close.setBackgroundResource(R.color.color_bg_new);
        v_dPayment.setVisibility(View.INVISIBLE);
        v_deliver.setVisibility(View.INVISIBLE);
        v_dTake.setVisibility(View.INVISIBLE);

        // Tag 4 has no case here, and any tag outside the listed values leaves every tab
        // unselected.
        switch (tag) {
            case 1:
                tv_dPayment.setTextColor(getResources().getColor(R.color.color_A_1));
                v_dPayment.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_deliver.setTextColor(getResources().getColor(R.color.color_A_1));
                v_deliver.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_dTake.setTextColor(getResources().getColor(R.color.color_A_1));
                v_dTake.setVisibility(View.VISIBLE);
                break;
            case 5:
                tv_all.setTextColor(getResources().getColor(R.color.color_A_1));
                tv_all.setBackgroundResource(R.color.color_10_A_1);
                break;
            case 6:
                tv_return.setTextColor(getResources().getColor(R.color.color_A_1));
                tv_return.setBackgroundResource(R.color.color_10_A_1);
                break;
            case 7:
                tv_yTake.setTextColor(getResources().getColor(R.color.color_A_1));
                tv_yTake.setBackgroundResource(R.color.color_10_A_1);
                break;
            case 8:
                tv_yReturn.setTextColor(getResources().getColor(R.color.color_A_1));
                tv_yReturn.setBackgroundResource(R.color.color_10_A_1);
                break;
            case 9:
                tv_close.setTextColor(getResources().getColor(R.color.color_A_1));
                tv_close.setBackgroundResource(R.color.color_10_A_1);
                break;
        }
        // Reloads from page 1, because the old rows belong to the tab that was just left.
        onRefresh();
        // Hides the popup of extra tabs so that choosing one of its tabs closes it.
        PopupUtils.getInstence().rl_showPup.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes GetDatas clear mList before adding the new rows rather than
        // appending them.
        page = 1;
        getDatas();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. If the reply is empty or fails, GetDatas lowers
        // it again, so a retry asks for the same page.
        page++;
        getDatas();
    }

    private void onLoad() {
        // Ends only the pull-to-refresh animation. Each GetDatas branch stops the load-more footer
        // separately.
        xLv.stopRefresh();
    }

    /**
     * Builds the request for the current tag, adds shared filters and paging, and posts it with
     * GetDatas as the callback. The tag must be one of the cases below, because later lines call
     * methods on paramats.
     */
    public void getDatas(){
        showLoadDialog();
        Paramats paramats = null;
        switch (tag) {
            case 1: // 待付款
            case 2: // 待发货
            case 3: // 待收货
                paramats = new Paramats("OrderManageAction.GetUnconfirmedOrderList", mUser.rentid);
                // With a date range, the three top tabs send identical parameters, pay_state -9
                // plus the dates, so they return the same rows. Without one, each tab's ischeck,
                // paid and state choose the rows. For example, tab 3 sends paid 1, state 1 and
                // signin 0.
                if(startTime!=null&&!StringUtil.isEmpty(startTime)) {
                    paramats.setParameter("pay_state", "-9");
                    paramats.setParameter("begin_date", startTime);
                    paramats.setParameter("end_date", endTime);
                }else {
                    paramats.setParameter("ischeck", ""+ischeck);
                    paramats.setParameter("paid", paid);
                    paramats.setParameter("state", state);
                    if (tag == 3) paramats.setParameter("signin", 0);
                }
                break;
            case 5: // 全部
                // No tab's filter: every state, with pay_state -9 as the date-range query sends it.
                paramats = new Paramats("OrderManageAction.GetUnconfirmedOrderList", mUser.rentid);
                paramats.setParameter("pay_state", "-9");
                break;
            case 6: // 待退货
                // Pending returns come from the refund list action, with state "0,1" sent as a
                // single comma-joined string.
                paramats = new Paramats("SalRefundAction.GetRefundList",mUser.rentid);
                paramats.setParameter("state", "0,1");
                break;
            case 7: // 已收货
            case 8: // 已退货
                paramats = new Paramats("OrderManageAction.FinishOrderList", mUser.rentid);
                if (tag==7) {
                    // 销售单
                    paramats.setParameter("doctype", "SS");
                } else {
                    // 退货单
                    paramats.setParameter("doctype", "RR");
                }
                // Tags 7 and 8 share these three filters and differ only by doctype. SS is sent
                // for tag 7 and RR for tag 8.
                paramats.setParameter("refundstate", 1);
                paramats.setParameter("signin", 1);
                paramats.setParameter("iserp", mUser.isERP);
                break;
            case 9: // 已关闭
                paramats = new Paramats("OrderManageAction.GetCloseOrderList",mUser.rentid);
                break;
        }

        // Only when the launching intent has the isSerViceProd extra are the results narrowed to
        // this vendor. customerXid is added only when that extra is non-empty after parseEmpty.
        if(getIntent().hasExtra("isSerViceProd")){
            paramats.setParameter("tag","1");
            paramats.setParameter("vendorXpartsId",mUser.xpartscompanyid);
            // 客户的id
            if(!StringUtil.isEmpty(StringUtil.parseEmpty(getIntent().getStringExtra("customerXid")))){
                paramats.setParameter("customerXid",StringUtil.parseEmpty(getIntent().getStringExtra("customerXid")));
            }
        }

        // The search text is sent for every tab, so a scan or typed keyword stays in force when
        // the tab changes.
        paramats.setParameter("keywords", et_search.getText().toString());
        Pager pager = new Pager();
        pager.PageIndex = page;
        // Ten rows per page. For example, onLoadMore from page 2 requests PageIndex 3, which
        // covers rows 21 to 30.
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetDatas(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Count-only request for the received and returned labels. Its callback reads salCount and
     * salReturnCount and ignores any rows. It sends doctype RR with the same refund and sign-in
     * filters as tag 8, and it uses the current page value.
     */
    public void getDatasFinish(){
        showLoadDialog();
        Paramats paramats = null;
        paramats = new Paramats("OrderManageAction.FinishOrderList",mUser.rentid);
        paramats.setParameter("doctype", "RR");
        paramats.setParameter("refundstate", 1);
        paramats.setParameter("signin", 1);
        paramats.setParameter("iserp", mUser.isERP);

        if(getIntent().hasExtra("isSerViceProd")){
            paramats.setParameter("tag","1");
            paramats.setParameter("vendorXpartsId",mUser.xpartscompanyid);
            // 客户的id
            if(!StringUtil.isEmpty(StringUtil.parseEmpty(getIntent().getStringExtra("customerXid")))){
                paramats.setParameter("customerXid",StringUtil.parseEmpty(getIntent().getStringExtra("customerXid")));
            }
        }

        paramats.setParameter("keywords", et_search.getText().toString());
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetDatasFinish(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Writes both counts on success and on failure alike, parsing the reply in each case. A
     * missing field goes through parseEmptyNumber before it is shown.
     */
    private class GetDatasFinish extends DefaultHttpCallback {
        public GetDatasFinish(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            String salCount = returnValue.getDataFieldValue("salCount");  // 已收货的数量（销售）
            String salReturnCount = returnValue.getDataFieldValue("salReturnCount"); // 已退货数量

            tv_yTake.setText("已收货(" + StringUtil.parseEmptyNumber(salCount) + ")");
            tv_yReturn.setText("已退货(" + StringUtil.parseEmptyNumber(salReturnCount) + ")");
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            String salCount = returnValue.getDataFieldValue("salCount");  // 已收货的数量（销售）
            String salReturnCount = returnValue.getDataFieldValue("salReturnCount"); // 已退货数量

            tv_yTake.setText("已收货(" + StringUtil.parseEmptyNumber(salCount) + ")");
            tv_yReturn.setText("已退货(" + StringUtil.parseEmptyNumber(salReturnCount) + ")");
        }
    }

    /**
     * Count-only request for the closed label. It sends the same action and shared filters as tag
     * 9, and its callback reads only recordCount.
     */
    public void getDatasClose(){
        showLoadDialog();
        Paramats paramats = null;
        paramats = new Paramats("OrderManageAction.GetCloseOrderList", mUser.rentid);
        if(getIntent().hasExtra("isSerViceProd")){
            paramats.setParameter("tag","1");
            paramats.setParameter("vendorXpartsId",mUser.xpartscompanyid);
            // 客户的id
            if(!StringUtil.isEmpty(StringUtil.parseEmpty(getIntent().getStringExtra("customerXid")))){
                paramats.setParameter("customerXid",StringUtil.parseEmpty(getIntent().getStringExtra("customerXid")));
            }
        }

        paramats.setParameter("keywords", et_search.getText().toString());
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetDatasClose(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetDatasClose extends DefaultHttpCallback {
        public GetDatasClose(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            String recordCount = returnValue.getDataFieldValue("recordCount"); // 已关闭订单数量

            tv_close.setText("已关闭(" + StringUtil.parseEmptyNumber(recordCount) + ")");
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            // A failed count request always shows zero, whatever the reply holds.
            tv_close.setText("已关闭(" + StringUtil.parseEmptyNumber("0") + ")");
        }
    }

    /**
     * Turns a list reply into rows for mList and adjusts page for empty pages. Each branch ends
     * both list animations, the refresh through onLoad and the footer through stopLoadMore.
     */
    private class GetDatas extends DefaultHttpCallback {
        public GetDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The rows come from the reply's "table" entry. A missing table leads to the empty
            // branch below.
            List<OnelineOrderUpdateModle> list = returnValue.getPersons("table", OnelineOrderUpdateModle.class);
            // Only replies from the top three tabs and the pending-return tab update labels. The
            // top labels are reset to plain names, and the pending-return label gets
            // salReturnCount, shown through parseEmptyNumber.
            if(tag==1||tag==2||tag==3||tag==6){
                String isNotCheckCount= returnValue.getDataFieldValue("isNotCheckCount"); //待审核的数量
                String isNotPaidCount = returnValue.getDataFieldValue("isNotPaidCount"); //待付款的数量
                String isNotSendCount = returnValue.getDataFieldValue("isNotSendCount"); //待发货的数量
                String salReturnCount = returnValue.getDataFieldValue("salReturnCount"); //待退货数量
                String isWaitRecive = returnValue.getDataFieldValue("isWaitRecive"); //待收货的数量

                tv_dPayment.setText("待付款");
                tv_deliver.setText("待发货");
                tv_dTake.setText("待收货");
                tv_return.setText("待退货(" +  StringUtil.parseEmptyNumber(salReturnCount) + ")");
            }
            onLoad();
            // On page 1 the old rows are cleared first. On later pages the new rows are appended.
            // The adapter is given the current tag before it redraws, so rows are drawn for the
            // tab that made this request.
            if (list!=null&&list.size()>0) {
                if (page == 1) {
                    mList.clear();
                }
                xLv.setResult(list.size());
                xLv.stopLoadMore();
                mList.addAll(list);
                onelineOrderUpdateAdapter.getTagParamt(tag);
                onelineOrderUpdateAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    mList.clear();
                    onelineOrderUpdateAdapter.getTagParamt(tag);
                    onelineOrderUpdateAdapter.notifyDataSetChanged();
                    // An empty first page clears the list and passes -1 where a non-empty reply
                    // passes its row count.
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                } else {
                    // An empty later page undoes the onLoadMore increment. For example, page 4
                    // with no rows sets page back to 3, so the next load-more asks for 4 again.
                    page--;
                    xLv.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // When the body cannot be parsed, the toast falls back to the generic server-error
            // string.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(OnelineOrderUpdateActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(OnelineOrderUpdateActivity.this, getString(R.string.server_error));
            }
            onLoad();
            // A failed first page clears the list, and a failed later page keeps the rows already
            // shown and steps page back. stopLoadMore runs in both cases so the footer does not
            // stay busy.
            if (page == 1) {
                mList.clear();
                onelineOrderUpdateAdapter.getTagParamt(tag);
                onelineOrderUpdateAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            } else {
                page--;
            }
            xLv.stopLoadMore();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of mList indexes, so position 1 is the first row, mList
        // index 0.
        OnelineOrderUpdateModle onelineOrderUpdateModle = (OnelineOrderUpdateModle) mList.get(position - 1);
        switch (tag) {
            case 1: // 待付款
            case 2: // 待发货
            case 3: // 待收货
            case 6: // 待退货
                // A row from the top three tabs whose name is empty opens the customer editor
                // instead of the order. The order detail opens only when the name is present.
                if ((tag==1||tag==2||tag==3)&&StringUtil.isEmpty(onelineOrderUpdateModle.name)) {
                    // 待付款待发货待收货当name为空时跳转到修改客户页面
                    Intent intent = new Intent(OnelineOrderUpdateActivity.this, PayAlterCustomActivity.class);
                    intent.putExtra("isaddoralter",4);
                    intent.putExtra("customerxpartsid", onelineOrderUpdateModle.customerxpartsid);
                    // Request code 199 makes onActivityResult reload the list when the editor
                    // returns RESULT_OK.
                    startActivityForResult(intent, 199);
                } else if (tag==6) {
                    // 退货单
                    Intent intent = new Intent(OnelineOrderUpdateActivity.this, SalesReturnDetail.class);
                    intent.putExtra("id", onelineOrderUpdateModle.id);
                    startActivity(intent);
                } else {
                    // 跳转到详情页面
                    Intent intent = new Intent(OnelineOrderUpdateActivity.this, PayOrderDetailCartActivity2.class);
                    intent.putExtra("doctype", onelineOrderUpdateModle.doctype);
                    intent.putExtra("id", onelineOrderUpdateModle.id);
                    startActivity(intent);
                }
                break;
            case 7: // 已收货
            case 8: // 已退货
                // A doctype of RR, in any case, opens the return detail. Every other doctype,
                // including an empty one, opens the order detail with code 199, so a RESULT_OK
                // return reloads the list.
                if (!StringUtil.isEmpty(onelineOrderUpdateModle.doctype) && StringUtil.isSame(onelineOrderUpdateModle.doctype.toUpperCase(), "RR")){
                    // 跳转到退货单详情页
                    Intent intent = new Intent(OnelineOrderUpdateActivity.this, SalesReturnDetail.class);
                    intent.putExtra("id", onelineOrderUpdateModle.id);
                    startActivity(intent);
                } else {
                    // 跳转到详情页面
                    Intent intent = new Intent(OnelineOrderUpdateActivity.this, PayOrderDetailCartActivity2.class);
                    intent.putExtra("doctype", onelineOrderUpdateModle.doctype);
                    intent.putExtra("id", onelineOrderUpdateModle.id);
                    startActivityForResult(intent, 199);
                }
                break;
            case 9: // 已关闭
                // Closed rows follow the same doctype rule as tags 7 and 8, but open the order
                // detail without a result code, so returning from it does not reload.
                if (!StringUtil.isEmpty(onelineOrderUpdateModle.doctype) && StringUtil.isSame(onelineOrderUpdateModle.doctype.toUpperCase(), "RR")){
                    // 跳转到退货单详情页
                    Intent intent = new Intent(OnelineOrderUpdateActivity.this, SalesReturnDetail.class);
                    intent.putExtra("id", onelineOrderUpdateModle.id);
                    startActivity(intent);
                } else {
                    // 跳转到详情页面
                    Intent intent = new Intent(OnelineOrderUpdateActivity.this, PayOrderDetailCartActivity2.class);
                    intent.putExtra("doctype", onelineOrderUpdateModle.doctype);
                    intent.putExtra("id", onelineOrderUpdateModle.id);
                    startActivity(intent);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result with no productId leaves the search box unchanged and shows a toast. Any
        // other value becomes the keywords and reloads page 1.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            final String barcodePIDStr = data.getStringExtra("productId");
            if (barcodePIDStr != null) {
                et_search.setText(barcodePIDStr);
                onRefresh();
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        }else if (requestCode == 199 && resultCode == RESULT_OK) {
            // Code 199 comes from the customer editor and the received or returned order detail. A
            // RESULT_OK return reloads page 1 of the current tab.
            onRefresh();
        }
    }

}
