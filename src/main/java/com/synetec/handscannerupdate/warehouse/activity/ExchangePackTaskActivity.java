/*
 * Shows a paged, pull-to-refresh list of exchange-package tasks from the
 * StockOutAction.GetStockOutInspectionList call, filtered by a status tab and by either a
 * free-text keyword or a filter map returned from the search screen. Tab taps, typed keywords,
 * broadcast or Bluetooth scans, camera scan results, search results and each onResume all end in
 * onRefresh, which resets page to 1 and sends a request. onLoadMore requests the next page. The
 * inner callback replaces mList on page 1 and appends to it otherwise. The map field chooses the
 * filter mode: null sends the keyword, non-null sends the fields taken from the map. Tapping a row
 * opens ExchangePackTaskInfoActivity with that row's model.
 */
package com.synetec.handscannerupdate.warehouse.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.adapt.ExchangePackTaskAdapter;
import com.synetec.handscannerupdate.warehouse.model.ExchangePackTaskModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExchangePackTaskActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    ExchangePackTaskAdapter exchangePackTaskAdapter;
    /**
     * Shared with the adapter, which reads this same list, so each change here is followed by
     * notifyDataSetChanged.
     */
    List<Object> mList=new ArrayList<>();

    XListView xLv;
    TextView tv_null;
    TextView tv_yet;
    TextView tv_all;
    View v_null;
    View v_yet;
    View v_all;

    /**
     * Set only by setTitleOnClick: "" for tab 1, "0" for tab 2, "1" for tab 3. It is sent with
     * every request.
     */
    String checkstate;//单据状态   ''默认
    //筛选参数
    String docnoStr;
    /**
     * docnoStr and custnameStr hold values taken from the filter map; onActivityResult clears them
     * before a new map is adopted.
     */
    String custnameStr;

    /**
     * Kept because onResume hands this root view to the Bluetooth scan dialog.
     */
    View view;//根布局
    EditText et_topSearch;//顶部

    //搜索参数
    Map<Integer, SaveSearchModel> map;

    /**
     * One-based page index sent as Pager.PageIndex; onRefresh resets it to 1 and onLoadMore
     * increments it.
     */
    public int page = 1;
    /**
     * begintime and endtime are only filled from the map and are reset to "" when a new map
     * arrives.
     */
    String begintime = "";
    String endtime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_exchange_pack_task, null);
        setContentView(view);
        initView();
    }

    public void initView() {
        ((TextView) findViewById(butterknife.R.id.title)).setText("换包装任务");

        et_topSearch = (EditText) findViewById(R.id.et_topSearch);
        et_topSearch.setHint("单号,仓库，开单人，验货人，来源单号，来源单位");
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_null = (TextView) findViewById(R.id.tv_null);
        tv_yet = (TextView) findViewById(R.id.tv_yet);

        v_all = findViewById(R.id.v_all);
        v_null = findViewById(R.id.v_null);
        v_yet = findViewById(R.id.v_yet);

        findViewById(R.id.img_topScan).setOnClickListener(this);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_null.setOnClickListener(this);
        tv_yet.setOnClickListener(this);

        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        // onItemClick subtracts one from the position before it indexes mList, so position 0 is
        // never read as data.
        xLv.setOnItemClickListener(this);// 点击事件这里


        exchangePackTaskAdapter = new ExchangePackTaskAdapter(ExchangePackTaskActivity.this, mList);
        xLv.setAdapter(exchangePackTaskAdapter);

        // setTitleOnClick(2) selects the second tab and runs the first onRefresh; onResume then
        // calls onRefresh again, so startup sends two requests.
        setSearchDatas();
        setTitleOnClick(2);
    }


    public void setSearchDatas() {
        BaseActivity.editSearchKey(this, et_topSearch, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                // A submitted keyword drops any map from the search screen, so the request takes
                // the keyword branch.
                map = null;
                onRefresh();
            }

            @Override
            public void failue() {
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the rl_search case assigns intent, and the check below excludes that id, so the
        // final startActivity call is not reached by these cases.
        Intent intent = null;
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:
                intent = new Intent(this, AllStatisticsSearchActivity.class);
                intent.putExtra("pag", "16_1");
                // The filter map comes back under request code 100 and is handled in
                // onActivityResult.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_all:
                setTitleOnClick(1);
                break;
            case R.id.tv_null:
                setTitleOnClick(2);
                break;
            case R.id.tv_yet:
                setTitleOnClick(3);
                break;
            case R.id.img_topScan:
                // One-element array so the anonymous listener can count grants; if onHasPermission
                // is called more than once, only the first call opens the scanner.
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0] = sucessTP[0] + 1;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(ExchangePackTaskActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            // The scanned product id returns under request code 99.
                            startActivityForResult(intent, 99);
                        }
                    }
                });
                break;

        }
        if (intent != null && v.getId() != R.id.rl_search&&v.getId() != R.id.img_topScan) {
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets all three tabs to black with hidden underlines, then highlights the chosen one and
     * sets checkstate. A tag outside 1 to 3 leaves every tab unselected and checkstate unchanged.
     * It always refreshes.
     */
    public void setTitleOnClick(int tag) {
        tv_all.setTextColor(getResources().getColor(R.color.color_black));
        tv_null.setTextColor(getResources().getColor(R.color.color_black));
        tv_yet.setTextColor(getResources().getColor(R.color.color_black));
        v_all.setVisibility(View.INVISIBLE);
        v_null.setVisibility(View.INVISIBLE);
        v_yet.setVisibility(View.INVISIBLE);
        switch (tag) {
            case 1:
                checkstate="";
                tv_all.setTextColor(getResources().getColor(R.color.color_juse));
                v_all.setVisibility(View.VISIBLE);
                break;
            case 2:
                checkstate="0";
                tv_null.setTextColor(getResources().getColor(R.color.color_juse));
                v_null.setVisibility(View.VISIBLE);
                break;
            case 3:
                checkstate="1";
                tv_yet.setTextColor(getResources().getColor(R.color.color_juse));
                v_yet.setVisibility(View.VISIBLE);
                break;
        }
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so broadcast scans reach this screen only
        // while it is in front. Each scan puts its value in the search box, clears the map and
        // reloads page 1.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String value, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                et_topSearch.setText(value);
                map = null;
                onRefresh();
            }
        });
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
        // The Bluetooth callbacks follow the broadcast path for barcodes; connect success and
        // failure only switch the dialog's icon state (1 or -1).
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String value, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                et_topSearch.setText(value);
                map = null;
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

        // Reloads page 1 each time the screen resumes, including after returning from the detail
        // screen.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        // Clearing the Bluetooth callback stops scans from reaching this paused activity.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getStockOutActionGetStockOutInspectionList();
    }

    @Override
    public void onLoadMore() {
        page++;
        getStockOutActionGetStockOutInspectionList();
    }

    private void onLoad() {
        // Only ends the pull-to-refresh state; the load-more footer is stopped separately in each
        // callback branch.
        xLv.stopRefresh();
    }

    /**
     * 获取验货列表
     *
     */
    public void getStockOutActionGetStockOutInspectionList() {
        // The loading dialog is dismissed at the start of both callback methods.
        showLoadDialog();
        Paramats paramats = new Paramats("StockOutAction.GetStockOutInspectionList", mUser.rentid);
        // Filter mode: each map entry's pag selects which field it fills, and entries with any
        // other pag are ignored. The keyword is not sent in this branch.
        if (map != null) {
            for (Integer key : map.keySet()) {
                SaveSearchModel saveSearchModel = map.get(key);
                if (StringUtil.isSame(saveSearchModel.pag, "doc")) {
                    docnoStr = StringUtil.subZeroAndDot(saveSearchModel.nameStr);
                } else if (StringUtil.isSame(saveSearchModel.pag, "sourceunit")) {//客户
                    custnameStr = StringUtil.subZeroAndDot(saveSearchModel.nameStr);
                } else if (StringUtil.isSame(saveSearchModel.pag, "billingdate")) {
                    begintime = saveSearchModel.startimeStr;
                    endtime = saveSearchModel.endtimeStr;
                }
            }
            paramats.setParameter("docno", docnoStr);
            paramats.setParameter("custname", custnameStr);
            paramats.setParameter("begintime", begintime);
            paramats.setParameter("endtime", endtime);
        } else {
            paramats.setParameter("keywords", et_topSearch.getText().toString());
        }

        // The status tab applies in both filter modes.
        paramats.setParameter("checkstate", checkstate);

        Pager pager = new Pager();
        // Ten rows per page; for example, after two onLoadMore calls PageIndex is 3.
        pager.PageIndex = (page);
        pager.PageSize = (10);
        paramats.Pager = (pager);


        new ApiCaller2(new GetStockOutActionGetStockOutInspectionList(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The offset of one matches the rule in initView; the row object is cast to
        // ExchangePackTaskModle and put into the intent.
        ExchangePackTaskModle exchangePackTaskModle = (ExchangePackTaskModle) mList.get(position - 1);
        Intent intent = new Intent(this, ExchangePackTaskInfoActivity.class);
        intent.putExtra("exchangePackTaskModle", exchangePackTaskModle);
        startActivity(intent);

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Handles the list response; each branch decides between replacing rows (page 1) and appending
     * them (later pages).
     */
    private class GetStockOutActionGetStockOutInspectionList extends DefaultHttpCallback {
        public GetStockOutActionGetStockOutInspectionList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Rows are read from the "table" entry of the parsed ReturnValue.
            List<ExchangePackTaskModle> tableList = returnValue.getPersons("table", ExchangePackTaskModle.class);

            onLoad();
            if (tableList != null && tableList.size() > 0) {
                // Clearing only on page 1 makes a refresh replace the list, while later pages
                // append.
                if (page == 1) {
                    mList.clear();
                }
                // Non-empty pages pass their row count to setResult.
                xLv.setResult(tableList.size());
                xLv.stopLoadMore();
                mList.addAll(tableList);
                exchangePackTaskAdapter.notifyDataSetChanged();
            } else {//无数据
                // An empty page 1 empties the list and passes -1; an empty later page keeps the
                // rows already shown and passes -2.
                if (page == 1) {
                    mList.clear();
                    exchangePackTaskAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                } else {
                    xLv.setResult(-2);
                    xLv.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Shows the server's Message when the body parses, otherwise the generic server_error
            // string.
            if (returnValue != null)
                ToastUtil.showToast(ExchangePackTaskActivity.this, returnValue.Message);
            else
                ToastUtil.showToast(ExchangePackTaskActivity.this, getString(R.string.server_error));

            onLoad();
            // A failed first page empties the list; a failed later page leaves the rows already
            // loaded.
            if (page == 1) {
                mList.clear();
                exchangePackTaskAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            }
            xLv.stopLoadMore();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera scan result: a non-empty productId becomes the keyword, clears the map and
        // refreshes; an empty one only shows a toast.
        if (requestCode == 99 && resultCode == RESULT_OK) {//顶部扫描
            String productId = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(productId)) {
                et_topSearch.setText(productId);
                map = null;
                onRefresh();

            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Serializable serializableExtra = data.getSerializableExtra("map");
            if (!StringUtil.isEmpty(serializableExtra)) {
                // The four filter fields are reset before the new map is adopted, so a value from
                // an earlier search is not sent again when the new map lacks that entry.
                docnoStr = "";
                custnameStr = "";
                begintime = "";
                endtime = "";
                map = (Map<Integer, SaveSearchModel>) serializableExtra;
                onRefresh();
            }
        }
    }

}
