/*
 * Shows a paged, pull-to-refresh list of stock-out inspection records fetched from the ERP
 * endpoint, filtered by a check-state tab and by either a free keyword or an advanced-search map.
 * The keyword can come from the soft-keyboard search, a camera scan result (request 99), the
 * scanner broadcast or a BLE scanner, and each of these fills the search field, sets map to null
 * and reloads page 1. The advanced search screen (request 100) returns a map whose entries replace
 * the keyword with docno, custname and date-range parameters. The fields page, map, checkstate and
 * mList are shared between the request builder, the tab and scan handlers and the inner HTTP
 * callback, which replaces or appends rows depending on page and steps page back after a failed
 * load-more.
 */
package com.synetec.handscannerupdate.warehouse.yc.yc_power;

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
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.synetec.handscannerupdate.warehouse.yc.yc_power.adapter.WarehouseWorkYCPowerAdapter;
import com.synetec.handscannerupdate.warehouse.yc.yc_power.modle.WarehouseWorkYCPowerModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
*  仓管功能
* */
public class WarehouseWorkYCPowerActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    View view;
    /**
     * Backing list handed to the adapter at creation; it is cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the current rows.
     */
    List<Object> mList = new ArrayList<>();
    /**
     * One-based page index sent as PageIndex; onRefresh resets it to 1 and onLoadMore increments
     * it.
     */
    public int page = 1;
    EditText et_topSearch;
    TextView tv_all, tv_null, tv_yet;
    View v_all, v_null, v_yet;
    /**
     * Check-state filter sent with every request: "" for the all tab, "0" and "1" for the other
     * two.
     */
    String checkstate;
    XListView xLv;
    WarehouseWorkYCPowerAdapter warehouseWorkYCPowerAdapter;
    /**
     * When null the request sends the typed keyword; when set, its entries supply docno, custname
     * and the date range instead.
     */
    Map<Integer, SaveSearchModel> map;
    /**
     * begintime and endtime start as ""; docnoStr and custnameStr stay null until the first
     * advanced-search result resets them.
     */
    String docnoStr, custnameStr, begintime = "", endtime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_warehouse_work_ycpower, null);
        setContentView(view);
        initView();
    }

    public void initView() {
        ((TextView) findViewById(butterknife.R.id.title)).setText("示例公司");
        et_topSearch = findViewById(R.id.et_topSearch);
        et_topSearch.setHint("单号,仓库，开单人，验货人，来源单号，来源单位");

        tv_all = findViewById(R.id.tv_all);
        tv_null = findViewById(R.id.tv_null);
        tv_yet = findViewById(R.id.tv_yet);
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
        xLv.setOnItemClickListener(this);
        warehouseWorkYCPowerAdapter = new WarehouseWorkYCPowerAdapter(WarehouseWorkYCPowerActivity.this, mList);
        xLv.setAdapter(warehouseWorkYCPowerAdapter);


        // setTitleOnClick(2) selects the second tab and triggers the first refresh, so it must run
        // after the list and adapter are set up.
        setSearchDatas();
        setTitleOnClick(2);
    }

    // 设置软件盘中搜索框的事件监听
    public void setSearchDatas() {
        // A keyboard search drops any advanced-search map so the keyword branch of the request is
        // used.
        editSearchKey(this, et_topSearch, new BaseResult() {
            @Override
            public void sucess(Object object) {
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
        // Single-element arrays let the anonymous permission listener assign values, since
        // captured locals must be effectively final.
        final Intent[] intent = {null};
        switch (v.getId()) {

            case R.id.img_topScan:
                // Counter ensures the camera screen opens only on the first permission callback,
                // even if the listener fires more than once.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String per_type) {

                        if (++sucessTP[0] == 1) {
                            intent[0] = new Intent(WarehouseWorkYCPowerActivity.this, MipcaActivityCapture.class);
                            intent[0].putExtra("morevalue", 1);
                            startActivityForResult(intent[0], 99);
                        }
                    }
                });
                break;

            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:// 高级搜索
                intent[0] = new Intent(this, AllStatisticsSearchActivity.class);
                intent[0].putExtra("pag", "16_1");
                startActivityForResult(intent[0], 100);
                break;
            case R.id.tv_all:// 全部
                setTitleOnClick(1);
                break;
            case R.id.tv_null:
                setTitleOnClick(2);
                break;
            case R.id.tv_yet:
                setTitleOnClick(3);
                break;
        }

        // Only the scan and advanced-search cases set the intent, and both already start it for a
        // result, so this branch never launches a second activity.
        if (intent[0] != null) {
            if (v.getId() == R.id.rl_search || v.getId() == R.id.img_topScan) {

            } else {
                startActivity(intent[0]);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets all three tabs, then highlights the chosen one and sets checkstate; a tag other than
     * 1 to 3 leaves every tab unselected and checkstate unchanged before refreshing.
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
                checkstate = "";
                tv_all.setTextColor(getResources().getColor(R.color.color_juse));
                v_all.setVisibility(View.VISIBLE);
                break;
            case 2:
                checkstate = "0";
                tv_null.setTextColor(getResources().getColor(R.color.color_juse));
                v_null.setVisibility(View.VISIBLE);
                break;
            case 3:
                checkstate = "1";
                tv_yet.setTextColor(getResources().getColor(R.color.color_juse));
                v_yet.setVisibility(View.VISIBLE);
                break;
        }
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so scan broadcasts reach this screen only
        // while it is in the foreground.
        Common.getInstance(this).registerScandBroadCast_first(resultCallback2);
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
        // BLE barcodes are handled like camera and broadcast scans: the value becomes the keyword
        // and page 1 is reloaded.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(final String distanceStr, final String barcodePIDStr, String pkNums, String barcode_Store, final String originalCode) {
                et_topSearch.setText(distanceStr);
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
        // Reloads page 1 each time the screen returns to the foreground, for example after the
        // detail screen closes.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes the callback clear the list instead of appending to it.
        page = 1;
        getStockOutActionGetStockOutInspectionList();
    }

    @Override
    public void onLoadMore() {
        // Page is advanced before the request; if the request fails the callback decrements it
        // again.
        page++;
        getStockOutActionGetStockOutInspectionList();
    }

    /**
     * Only the refresh indicator is stopped here; the callback stops load-more itself in each
     * branch.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    /**
     * 仓管列表
     */
    public void getStockOutActionGetStockOutInspectionList() {
        showLoadDialog();
        Paramats paramats = new Paramats("StockOutAction.GetStockOutInspectionList",
                mUser.rentid);
        // Entries are matched by their pag value; an entry type missing from the map leaves its
        // field at the "" set when the map arrived, so stale filters are not resent.
        if (map != null) {
            for (Integer num : map.keySet()) {
                SaveSearchModel searchModel = map.get(num);
                if (StringUtil.isSame(searchModel.pag, "doc")) {// 单号
                    docnoStr = StringUtil.subZeroAndDot(searchModel.nameStr);
                } else if (StringUtil.isSame(searchModel.pag, "sourceunit")) {// 单位
                    custnameStr = StringUtil.subZeroAndDot(searchModel.nameStr);
                } else if (StringUtil.isSame(searchModel.pag, "billingdate")) {// 日期
                    begintime = searchModel.startimeStr;
                    endtime = searchModel.endtimeStr;
                }
            }

            paramats.setParameter("docno", docnoStr);
            paramats.setParameter("custname", custnameStr);
            paramats.setParameter("begintime", begintime);
            paramats.setParameter("endtime", endtime);
        } else {
            // In keyword mode the advanced fields are not sent at all.
            paramats.setParameter("keywords", et_topSearch.getText().toString());
        }
        paramats.setParameter("checkstate", checkstate);

        // Ten rows per page: refresh asks for PageIndex 1, and two load-mores later the request
        // asks for PageIndex 3.
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetStockOutActionGetStockOutInspectionList(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are offset by one, so a tap at position 1 opens mList element 0.
        WarehouseWorkYCPowerModle warehouseWorkYCPowerModle = (WarehouseWorkYCPowerModle) mList.get(position - 1);
        Intent intent = new Intent(WarehouseWorkYCPowerActivity.this, WarehouseWorkYCPowerInfoActivity.class);
        intent.putExtra("warehouseWorkYCPowerModle", warehouseWorkYCPowerModle);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Hardware-scanner broadcast callback registered in onResume; it switches back to keyword mode
     * with the scanned value.
     */
    ResultCallback2 resultCallback2 = new ResultCallback2() {

        @Override
        public void sucess(String distanceStr, String barcodePIDStr, String pkNums,
                           String barcode_Store, String originalCode) {
            et_topSearch.setText(distanceStr);
            map = null;
            onRefresh();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK) {// 扫描
            // A blank productId shows a toast and leaves the current list and search text
            // unchanged.
            String productId = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(productId)) {
                et_topSearch.setText(productId);
                map = null;
                onRefresh();
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {// 搜索查询
            // Only a non-empty map result switches to advanced mode; a cancelled or empty search
            // keeps the previous filter.
            if (data != null) {
                Serializable serializable = data.getSerializableExtra("map");
                if (!StringUtil.isEmpty(serializable)) {
                    // Clears earlier values so a new map that holds only a date range sends docno
                    // and custname as "" rather than the previous search's values.
                    docnoStr = "";
                    custnameStr = "";
                    begintime = "";
                    endtime = "";
                    map = (Map<Integer, SaveSearchModel>) serializable;
                    onRefresh();
                }
            }
        }
    }

    /**
     * 仓管列表
     */
    private class GetStockOutActionGetStockOutInspectionList extends DefaultHttpCallback {

        /**
         * Callback for the list request; it reads and writes the activity's page, mList and list
         * view, so only the newest response should decide the page state.
         */
        public GetStockOutActionGetStockOutInspectionList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Rows are read from the "table" element of the parsed response.
            List<WarehouseWorkYCPowerModle> mlist = returnValue.getPersons("table", WarehouseWorkYCPowerModle.class);
            onLoad();
            if (mlist != null && mlist.size() > 0) {
                // Page 1 replaces the rows and later pages append: a refresh with 10 rows followed
                // by a load-more returning 4 leaves 14 rows and passes 4 to setResult.
                if (page == 1) {
                    mList.clear();
                }
                xLv.setResult(mlist.size());
                xLv.stopLoadMore();
                mList.addAll(mlist);
                warehouseWorkYCPowerAdapter.notifyDataSetChanged();
            } else {
                // An empty later page leaves the existing rows untouched.
                if (page == 1) {
                    // An empty first page clears stale rows and passes -1 to setResult; an empty
                    // later page passes 0.
                    mList.clear();
                    warehouseWorkYCPowerAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                } else {
                    xLv.setResult(0);
                    xLv.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();

            // Shows the server's message when the body parses, otherwise the generic server-error
            // string.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(WarehouseWorkYCPowerActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(WarehouseWorkYCPowerActivity.this,
                        getString(R.string.server_error));
            }
            onLoad();
            // A failed first page empties the list; a failed later page rolls page back, so if
            // page 3 fails page returns to 2 and the next load-more asks for 3 again.
            if (page == 1) {
                mList.clear();
                warehouseWorkYCPowerAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            } else {
                page--;
            }
            xLv.stopLoadMore();
        }
    }
}
