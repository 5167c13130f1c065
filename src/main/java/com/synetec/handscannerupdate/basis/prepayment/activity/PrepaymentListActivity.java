/*
 * Lists prepayment documents page by page in a pull-to-refresh list, filtered by a status tab and
 * by a keyword that is typed in or filled from a camera scan, a scan broadcast or a Bluetooth
 * scanner. Every filter change calls onRefresh, which resets page to 1 and sends GetAccExpenseList
 * with the current state, keyword and page. onLoadMore asks for the next page. The response
 * handler replaces the list on page 1 and appends on later pages, and on failure empties page 1 or
 * steps page back. Tapping any row opens the detail screen.
 */
package com.synetec.handscannerupdate.basis.prepayment.activity;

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
import com.synetec.handscannerupdate.basis.prepayment.adapter.PrepaymentListAdapter;
import com.synetec.handscannerupdate.basis.prepayment.bean.PrepaymentListBean;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PrepaymentListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    TextView tv_all,tv_dAduit,tv_yAduit,tv_send;
    View v_all,v_dAduit,v_yAduit,v_send;
    EditText et_topSearch;
    XListView xLv;
    View view;
    /**
     * One-based page index sent as PageIndex; the response handler reads this field to decide
     * between replacing and appending.
     */
    int page;
    /**
     * Status filter sent with every request: "0" all, "1" pending, "2" reviewed, "3" paid, set
     * only by setClick; it stays null until a tab is tapped.
     */
    public String state;

    List<PrepaymentListBean> mList = new ArrayList<>();
    PrepaymentListAdapter prepaymentListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because onResume hands it to the Bluetooth scanner dialog.
        view = LayoutInflater.from(this).inflate(R.layout.activity_prepayment_list, null);
        this.setContentView(view);
        this.initView();
    }

    public void initView(){
        //搜索框
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        //返回
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        //标题
        TextView tv_titleName = findViewById(butterknife.R.id.title);
        tv_titleName.setText("预付账款");

        //全部、待审、已审、已付
        tv_all = findViewById(R.id.tv_all);
        v_all = findViewById(R.id.v_all);
        tv_dAduit = findViewById(R.id.tv_dAduit);
        v_dAduit = findViewById(R.id.v_dAduit);
        tv_yAduit = findViewById(R.id.tv_yAduit);
        v_yAduit = findViewById(R.id.v_yAduit);
        tv_send = findViewById(R.id.tv_send);
        v_send = findViewById(R.id.v_send);

        //搜索扫描搜索框
        et_topSearch = findViewById(R.id.et_topSearch);
        et_topSearch.setHint("搜索单号、部门、经手人、供应商");
        //头部扫描按钮
        findViewById(R.id.img_topScan).setOnClickListener(this);

        xLv = findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);

        prepaymentListAdapter = new PrepaymentListAdapter(this,mList);
        xLv.setAdapter(prepaymentListAdapter);

        //全部单据
        findViewById(R.id.lr_all).setOnClickListener(this);
        //待审核
        findViewById(R.id.lr_dAduit).setOnClickListener(this);
        //已审
        findViewById(R.id.lr_yAduit).setOnClickListener(this);
        //已付
        findViewById(R.id.lr_send).setOnClickListener(this);

        xLv.setOnItemClickListener(this);

        // When the search helper reports success, the list reloads from page 1 with the text now
        // in the search box; a failure does nothing.
        BaseActivity.editSearchKey(PrepaymentListActivity.this, et_topSearch, new BaseResult() {
            @Override
            public void sucess(Object object) {
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });

        // First load runs with state still null, since no tab has been selected yet.
        onRefresh();
    }

    @Override
    public void onClick(final View v) {
        // One-element array so the anonymous permission listener can assign the intent, as locals
        // captured by an inner class must be effectively final.
        final Intent[] intent = {null};
        switch (v.getId()){
            case com.mj_library.R.id.rl_back://返回
                finish();
                break;

            case R.id.lr_all://全部
                setClick(1);
                break;

            case R.id.lr_dAduit://待审核
                setClick(2);
                break;

            case R.id.lr_yAduit://已审
                setClick(3);
                break;

            case R.id.lr_send://已付款
                setClick(4);
                break;

            case R.id.img_topScan://扫描
                // Counts permission callbacks so the scanner opens only on the first one, even if
                // the listener is called more than once.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            intent[0] = new Intent(PrepaymentListActivity.this, MipcaActivityCapture.class);
                            intent[0].putExtra("morevalue", 1);
                            // Request code 99 is the one onActivityResult checks before reading
                            // the scanned value.
                            startActivityForResult(intent[0], 99);
                        }
                    }
                });
                break;
        }

        // Runs after the switch for every click, including ones matching no case, so each tap is
        // reported to analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so scan broadcasts reach this screen only
        // while it is in front; a scanned value replaces the search text and reloads from page 1.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String value, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                et_topSearch.setText(value);
                onRefresh();
            }
        });

        // The Bluetooth scanner also gets the root view; a barcode replaces the keyword and
        // reloads, while connect success or failure sets the scanner icon state to 1 or -1.
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String value, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                et_topSearch.setText(value);
                onRefresh();
            }

            @Override
            public void bleSucess() {
                BuleScanPDASetDialog.getInstence().setBleImage(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleImage(-1);
            }
        });

        // Reloads page 1 each time the screen comes back to the front, for example after closing
        // the detail screen or the camera scanner.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registrations in onResume; clearing the Bluetooth callback keeps barcodes
        // from updating this screen while it is paused.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    public void setClick(int ck){
        // All four tabs are first reset to black with their underline hidden, so only the chosen
        // tab ends up highlighted.
        tv_all.setTextColor(getResources().getColor(R.color.color_black));
        tv_dAduit.setTextColor(getResources().getColor(R.color.color_black));
        tv_yAduit.setTextColor(getResources().getColor(R.color.color_black));
        tv_send.setTextColor(getResources().getColor(R.color.color_black));

        v_all.setVisibility(View.INVISIBLE);
        v_dAduit.setVisibility(View.INVISIBLE);
        v_yAduit.setVisibility(View.INVISIBLE);
        v_send.setVisibility(View.INVISIBLE);

        // Any ck outside 1 to 4 leaves every tab plain and state unchanged, but the list is still
        // reloaded.
        switch (ck){
            case 1://全部
                tv_all.setTextColor(Color.parseColor("#0F8BFF"));
                v_all.setVisibility(View.VISIBLE);
                state = "0";
                break;

            case 2://待审核
                tv_dAduit.setTextColor(Color.parseColor("#0F8BFF"));
                v_dAduit.setVisibility(View.VISIBLE);
                state = "1";
                break;

            case 3://已审
                tv_yAduit.setTextColor(Color.parseColor("#0F8BFF"));
                v_yAduit.setVisibility(View.VISIBLE);
                state = "2";
                break;
            case 4://已付款
                tv_send.setTextColor(Color.parseColor("#0F8BFF"));
                v_send.setVisibility(View.VISIBLE);
                state = "3";
                break;
        }
        // A tab change always restarts from page 1 with the new state.
        onRefresh();
    }


    @Override
    public void onRefresh() {
        // Page is reset before the request so the response handler clears the list instead of
        // appending to it.
        page = 1;
        getAccExpenseActionGetAccExpenseList();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request, and a failed load-more steps it back. The next attempt asks
        // for the same page again.
        page++;
        getAccExpenseActionGetAccExpenseList();
    }

    private void onLoad() {
        // Ends only the pull-to-refresh indicator; the load-more footer is stopped separately in
        // the response handlers.
        xLv.stopRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The intent carries no extras; the tapped position is passed only to the analytics call.
        startActivity(new Intent(this,PrepaymentInfoListActivity.class));
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 预付款列表
     */
    public void getAccExpenseActionGetAccExpenseList() {
        // The loading dialog shown here is dismissed first in both response callbacks.
        showLoadDialog();
        // The request names the server action and carries mUser.rentid; state and keyword travel
        // as named parameters.
        Paramats paramats = new Paramats("AccExpenseAction.GetAccExpenseList",mUser.rentid);
        paramats.setParameter("state", state);
        paramats.setParameter("keyword", et_topSearch.getText().toString());
        Pager pager = new Pager();
        pager.PageIndex = page;
        // Ten rows per page, so with PageIndex 3 the server is asked for rows 21 to 30.
        pager.PageSize  = 10;
        paramats.Pager = pager;
        // The response is handled by the inner callback below, which reads the page field as it
        // stands when the reply arrives.
        new ApiCaller2(new GetAccExpenseActionGetAccExpenseList(this)).entrace(Constant.getErpUrl(this),paramats,this,false);
    }

    // 异步请求 预付款列表
    private class GetAccExpenseActionGetAccExpenseList extends DefaultHttpCallback {

        public GetAccExpenseActionGetAccExpenseList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            // If parsing yields null, the whole branch below is skipped, so neither indicator is
            // stopped and the list is left as it was.
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null){
                // Rows are read from the "table" entry of the response.
                List<PrepaymentListBean> listInfo = returnValue.getPersons("table", PrepaymentListBean.class);
                onLoad();
                // Three outcomes: rows returned (page 1 replaces, later pages append), no rows on
                // page 1 (list emptied, result -1), or no rows on a later page (result 0, list
                // kept); for example, a second page with 4 rows appends them and passes 4 to
                // setResult.
                if (listInfo != null && listInfo.size() > 0){
                    if (page == 1) {
                        mList.clear();
                    }
                    xLv.setResult(listInfo.size());
                    xLv.stopLoadMore();
                    mList.addAll(listInfo);
                    prepaymentListAdapter.notifyDataSetChanged();
                }else if (page==1) {
                    mList.clear();
                    prepaymentListAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                } else {
                    xLv.setResult(0);
                    xLv.stopLoadMore();
                }
            }

        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue returnValue =  GsonUtil.getPerson(json, ReturnValue.class);
            // Shows the server's Message when the error body parses, otherwise a generic server
            // error string.
            if (returnValue != null){
                ToastUtil.showToast(PrepaymentListActivity.this,returnValue.Message);
            }else {
                ToastUtil.showToast(PrepaymentListActivity.this,getString(R.string.server_error));
            }
            onLoad();
            // A failed first page empties the list and reports -1; if page 3 fails, page goes back
            // to 2, the last page that loaded.
            if (page==1) {
                mList.clear();
                prepaymentListAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            } else {
                page--;
            }
            // Runs in both branches, so the load-more footer is stopped after any failure.
            xLv.stopLoadMore();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera scan started with request 99 is handled; a cancelled scan returns
        // another result code and is ignored.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String resultStr = data.getStringExtra("productId");
            // A null productId means nothing was read, so a toast is shown instead of searching.
            if (resultStr != null) {
                et_topSearch.setText(resultStr);
                onRefresh();
            } else {
                ToastUtil.showToast(PrepaymentListActivity.this, "未扫到任何信息！");
            }
        }
    }


}
