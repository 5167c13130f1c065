/*
 * Shows a paged list of payment requests loaded from the ERP call
 * "AccExpenseAction.GetAccExpenseList", filtered by a status tab and a search keyword. The keyword
 * comes from typing, a camera scan (request 99), a broadcast scanner or a Bluetooth scanner, and
 * each of these ends in onRefresh. onRefresh resets the page to 1 and onLoadMore moves to the next
 * page. Both then call the same fetch, whose callback either replaces or extends mList, the list
 * the adapter shows. Scanner callbacks are registered in onResume and removed in onPause, so they
 * only act while this screen is in front.
 */
package com.synetec.handscannerupdate.basis.paymentreq.activity;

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
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.basis.paymentreq.adapter.PaymentReqListAdapter;
import com.synetec.handscannerupdate.basis.paymentreq.bean.PaymentReqListBean;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付申请list
 */
public class PaymentReqListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The inflated root view is kept so onResume can hand it to the Bluetooth scanner dialog.
     */
    View view;

    TextView tv_all;//全部
    View v_all;
    TextView tv_dAduit;//待审核
    View v_dAduit;
    TextView tv_yAduit;//已审核
    View v_yAduit;
    TextView tv_send;//已发送到
    View v_send;

    /**
     * Only setClick assigns it, mapping tab tags 1 to 4 to "0" to "3", so it stays null until a
     * tab has been clicked.
     */
    public String state;//状态txt 0全部 1待审核 2已审核 3 已发送到oa

    EditText et_topSearch;

    XListView xLv;

    /**
     * This is a 1-based page index. onRefresh sets it to 1 and onLoadMore increments it. The
     * response callback reads it to choose between replacing and appending rows.
     */
    int page;

    /**
     * This is the same list instance handed to the adapter, so rows added or cleared here show up
     * after notifyDataSetChanged.
     */
    List<PaymentReqListBean> mList = new ArrayList<>();
    PaymentReqListAdapter paymentReqListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_payment_req_list, null);
        setContentView(view);
        initView();
    }

    public void initView() {

        findViewById(R.id.rl_search).setVisibility(View.GONE);

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);

        ((TextView) findViewById(butterknife.R.id.title)).setText("支付申请");

        tv_all = findViewById(R.id.tv_all);
        v_all = findViewById(R.id.v_all);
        tv_dAduit = findViewById(R.id.tv_dAduit);
        v_dAduit = findViewById(R.id.v_dAduit);
        tv_yAduit = findViewById(R.id.tv_yAduit);
        v_yAduit = findViewById(R.id.v_yAduit);
        tv_send = findViewById(R.id.tv_send);
        v_send = findViewById(R.id.v_send);

        et_topSearch = findViewById(R.id.et_topSearch);
        et_topSearch.setHint("搜索单号、部门、经手人、供应商");
        findViewById(R.id.img_topScan).setOnClickListener(this);

        xLv = findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        // The activity's own onRefresh and onLoadMore are the pull-to-refresh and load-more
        // callbacks for this list.
        xLv.setXListViewListener(this);//刷新监听
        xLv.setOnItemClickListener(this);

        paymentReqListAdapter = new PaymentReqListAdapter(this, mList);
        xLv.setAdapter(paymentReqListAdapter);

        findViewById(R.id.lr_all).setOnClickListener(this);
        findViewById(R.id.lr_dAduit).setOnClickListener(this);
        findViewById(R.id.lr_yAduit).setOnClickListener(this);
        findViewById(R.id.lr_send).setOnClickListener(this);

        xLv.setOnItemClickListener(this);

        // A successful search-key event reloads from page 1 with the current text of et_topSearch.
        editSearchKey(this,et_topSearch, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });

        // Starts the first load, with state still unset because no tab has been clicked yet.
        onRefresh();
    }


    @Override
    public void onClick(View v) {

        // A one-element array lets the anonymous permission listener assign the intent, since a
        // captured local must be effectively final.
        final Intent[] intent = {null};
        switch (v.getId()) {


            case com.mj_library.R.id.rl_back:
                finish();
                break;

            case R.id.img_topScan:
                // This counts permission callbacks for this click. Only the first onHasPermission
                // call starts the scanner, and any later calls for the same click are ignored.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if(sucessTP[0] ==1){
                            intent[0] = new Intent(PaymentReqListActivity.this, MipcaActivityCapture.class);
                            intent[0].putExtra("morevalue", 1);
                            // Request code 99 is the one onActivityResult checks before reading
                            // the scanned value.
                            startActivityForResult(intent[0], 99);
                        }

                    }
                });

                break;

            case R.id.lr_all:
                // Tab tags run from 1 to 4, and setClick turns each into a state string and
                // reloads.
                setClick(1);
                break;

            case R.id.lr_dAduit:
                setClick(2);
                break;

            case R.id.lr_yAduit:
                setClick(3);
                break;

            case R.id.lr_send:
                setClick(4);
                break;
        }
        // The analytics tracking call runs for every click, after whichever case matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A scanned barcode replaces the search text and reloads from page 1. onPause unregisters
        // this receiver.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String barcodeStr, String barcodePIDStr, String barcodePInt, String barcodePASNum, String originalResult) {
                et_topSearch.setText(barcodeStr);
                onRefresh();
            }
        });

        // Binds the Bluetooth scanner dialog to this screen's root view. A scanned Bluetooth
        // barcode is handled the same way as a broadcast scan.
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {

            @Override
            public void bleSucessBarcode(String barcodeStr, String barcodePIDStr, String barcodePInt, String barcodePASNum, String originalResult) {

                et_topSearch.setText(barcodeStr);
                onRefresh();
            }

            @Override
            public void bleSucess() {
                // setBleImage is called with 1 on a Bluetooth success and with -1 on failure.
                BuleScanPDASetDialog.getInstence().setBleImage(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleImage(-1);
            }
        });

        // Reloads page 1 each time the screen returns to the foreground.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        // Clearing the Bluetooth callback stops scans from reaching this activity while it is
        // paused.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    /**
     * Every tab is first reset to black with its underline hidden, and then only the chosen one is
     * highlighted. A tag outside 1 to 4 leaves no tab highlighted and state unchanged, but it
     * still reloads.
     */
    public void setClick(int tag) {

        tv_all.setTextColor(getResources().getColor(R.color.color_black));
        tv_dAduit.setTextColor(getResources().getColor(R.color.color_black));
        tv_yAduit.setTextColor(getResources().getColor(R.color.color_black));
        tv_send.setTextColor(getResources().getColor(R.color.color_black));

        v_all.setVisibility(View.INVISIBLE);
        v_dAduit.setVisibility(View.INVISIBLE);
        v_yAduit.setVisibility(View.INVISIBLE);
        v_send.setVisibility(View.INVISIBLE);

        switch (tag) {
            case 1:
                tv_all.setTextColor(Color.parseColor("#0F8BFF"));
                v_all.setVisibility(View.VISIBLE);

                state = "0";
                break;
            case 2:
                tv_dAduit.setTextColor(Color.parseColor("#0F8BFF"));
                v_dAduit.setVisibility(View.VISIBLE);

                state = "1";
                break;
            case 3:
                tv_yAduit.setTextColor(Color.parseColor("#0F8BFF"));
                v_yAduit.setVisibility(View.VISIBLE);

                state = "2";
                break;
            case 4:
                tv_send.setTextColor(Color.parseColor("#0F8BFF"));
                v_send.setVisibility(View.VISIBLE);

                state = "3";
                break;
        }

        onRefresh();
    }


    @Override
    public void onRefresh() {
        // Page 1 tells the response callback to clear mList before adding the new rows.
        page = 1;
        getAccExpenseActionGetAccExpenseList();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request, so the callback sees, for example, page 2
        // and appends rather than replaces.
        page++;
        getAccExpenseActionGetAccExpenseList();
    }

    private void onLoad() {
        // This stops only the pull-to-refresh indicator. The load-more indicator is stopped
        // separately in each callback branch.
        xLv.stopRefresh();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Starts the detail screen without any extras, whichever row was tapped.
        startActivity(new Intent(this, PaymentReqInfoListActivity.class));
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public void getAccExpenseActionGetAccExpenseList() {

        // Both the success and failure callbacks dismiss this dialog.
        showLoadDialog();

        Paramats paramats = new Paramats("AccExpenseAction.GetAccExpenseList", mUser.rentid);
        paramats.setParameter("state", state);
        paramats.setParameter("keyword", et_topSearch.getText().toString());

        Pager pager = new Pager();
        pager.PageIndex = page;
        // The page size is fixed at 10, and the server is asked for page number page.
        pager.PageSize = 10;
        paramats.Pager = pager;

        new ApiCaller2(new GetAccExpenseActionGetAccExpenseList(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    private class GetAccExpenseActionGetAccExpenseList extends DefaultHttpCallback {
        public GetAccExpenseActionGetAccExpenseList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            PaymentReqListActivity.this.dismissLoadDialog();
            // If the response does not parse into a ReturnValue, the rest of this method is
            // skipped.
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null) {
                // 成功获取支付申请列表
                List<PaymentReqListBean> mData = mReturnValue.getPersons("table", PaymentReqListBean.class);
                onLoad();
                // Example: page 1 returning 10 rows clears the list, reports 10 to setResult and
                // adds them. A later page returning 4 rows appends them, giving 14. An empty page
                // 1 clears the list and reports -1, while an empty later page keeps the existing
                // rows.
                if (mData != null && mData.size() > 0) {
                    if (page == 1) {
                        mList.clear();
                    }
                    // The row count is passed to XListView, whose comment says it decides whether
                    // to hide load more.
                    xLv.setResult(mData.size());// 用于判断是否隐藏加载更多
                    xLv.stopLoadMore();
                    mList.addAll(mData);
                    paymentReqListAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {

                        mList.clear();
                        paymentReqListAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);// 用于判断是否隐藏加载更多
                    }
                    xLv.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            PaymentReqListActivity.this.dismissLoadDialog();
            // The error body is parsed for its Message. If parsing fails, the generic server_error
            // string is shown instead.
            ReturnValue erroeValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (erroeValue != null) {
                ToastUtil.showToast(PaymentReqListActivity.this, erroeValue.Message);
            } else {
                ToastUtil.showToast(PaymentReqListActivity.this, getString(R.string.server_error));
            }
            onLoad();
            // A failed first page empties the list. A failed later page keeps the rows already
            // shown.
            if (page == 1) {
                mList.clear();
                paymentReqListAdapter.notifyDataSetChanged();
                xLv.setResult(-1);// 用于判断是否隐藏加载更多
            }
            xLv.stopLoadMore();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the camera scan started with code 99 is handled, and only when it returns
        // RESULT_OK. Its value is read from the "productId" extra.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String scanCode = data.getStringExtra("productId");
            if (scanCode != null) {

                et_topSearch.setText(scanCode);
                onRefresh();
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        }
    }
}
