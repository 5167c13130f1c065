/*
 * Shows a paged stock-warning report with summary counts, filtered by keyword, warning type and
 * dynamic search conditions. Each change of filter, a scan, a pull-to-refresh or a load-more calls
 * getkuCunBiao. It builds the request from the shared fields keywordStr, type, map and
 * dynamicModles, and the page. The response callback GetkuCunBiao reads isRefLodPag to decide
 * between replacing the list (value 1) and appending to it (value 2). Scanner and Bluetooth
 * callbacks are registered in onResume and removed in onPause, so scans only reach the screen
 * while it is in the foreground.
 */
package com.synetec.handscannerupdate.warehouse;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.mymodle.XiaoShouBiaoModle;
import com.synetec.handscannerupdate.warehouse.adapt.StockEarlyWarnAdapt;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StockEarlyWarnActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    EditText etSearch;
    TextView tv_warn_type;
    TextView tv_kinds;
    TextView tv_xiaxian_num;
    TextView tv_inventory_yujin;
    XListView lvList;
    StockEarlyWarnAdapt mStockEarlyWarnAdapt;
    /**
     * Rows shown by the adapter. The adapter holds this same list, so it is cleared and refilled
     * in place and never reassigned.
     */
    List<Map<String, Object>> mList;
    /**
     * Summary rows from the "dtSummary" table. Only row 0 is read, and it fills the three header
     * counts.
     */
    List<Map<String, Object>> mListHead;
    View view;
    /**
     * Page currently shown, 1-based, and sent as Pager.PageIndex.
     */
    int page = 1;
    /**
     * 1 means the next response replaces the list and the header, 2 means it appends rows. It must
     * be set before getkuCunBiao is called.
     */
    int isRefLodPag = 1;
    String keywordStr;
    /**
     * Warning filter sent as the "type" parameter: empty for all, or lowerlimitqty or
     * upperlimitqty, as chosen in the type popup.
     */
    String type = "";
    ArrayList<DynamicControlModle> dynamicModles;
    /**
     * Saved search conditions, matched against dynamicModles by control name when the request is
     * built. Both are set together from the intent or from the search screen's result.
     */
    Map<Integer, SaveSearchModel> map;
    SelectPicPopupWindow03 stockEarlyWarnType;
    /**
     * True from a keyword search until its response or failure arrives. It lets a repeated submit
     * of the same keyword only re-show the loading dialog.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept in a field because onResume passes it to the Bluetooth scan
        // dialog.
        view = LayoutInflater.from(this).inflate(R.layout.activity_stock_early_warn, null);
        setContentView(view);
        // initData must run before initView, because initView already requests page 1 using the
        // keyword and filters taken from the intent.
        initData();
        initView();
    }

    private void initData() {
        Intent intent=getIntent();
        if(intent!=null){
            keywordStr=intent.getStringExtra("keywordStr");
            // The intent may carry filters chosen earlier. Missing extras leave the fields null,
            // so map stays null and no dynamic conditions are sent.
            Serializable serializable = intent.getSerializableExtra("dynamicModles");
            if (serializable != null) {
                dynamicModles = (ArrayList<DynamicControlModle>) serializable;
            }
            Serializable serializableMap = intent.getSerializableExtra("map");
            if (serializableMap != null) {
                map = (Map<Integer, SaveSearchModel>) serializableMap;
            }
        }
    }

    private void initView() {
        findViewById(R.id.rl_search).setOnClickListener(this);
        ((TextView) findViewById(butterknife.R.id.title)).setText("库存预警");
        findViewById(R.id.rl_scan).setOnClickListener(this);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        tv_warn_type = (TextView) findViewById(R.id.tv_warn_type);
        tv_warn_type.setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.et_search);
        tv_kinds = (TextView) findViewById(R.id.tv_kinds);
        tv_xiaxian_num = (TextView) findViewById(R.id.tv_xiaxian_num);
        tv_inventory_yujin = (TextView) findViewById(R.id.tv_inventory_yujin);
        lvList = (XListView) findViewById(R.id.lv_list);
        mList = new ArrayList<>();
        mListHead = new ArrayList<>();
        mStockEarlyWarnAdapt = new StockEarlyWarnAdapt(this, mList);
        lvList.setAdapter(mStockEarlyWarnAdapt);

        lvList.setPullRefreshEnable(true);
        lvList.setPullLoadEnable(true);

        lvList.setXListViewListener(this);

        // Initial load. isRefLodPag starts at 1, so this response replaces the list and fills the
        // header.
        getkuCunBiao(page);

        //搜索
        BaseActivity.editSearchKey(StockEarlyWarnActivity.this, etSearch, new BaseResult() {
            @Override
            public void sucess(Object object) {
                // If the same keyword is submitted while its request is still pending, no second
                // request is sent. A new keyword always starts a refresh from page 1.
                if (isLoading && etSearch.getText().toString().equals(keywordStr)) {
                    showLoadDialog();
                    return;
                } else {
                    isLoading = true;
                    keywordStr = etSearch.getText().toString();
                    showLoadDialog();
                    onRefresh();
                }
            }

            @Override
            public void failue() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scanner broadcast and the Bluetooth callbacks both treat a scanned code as a new
        // keyword. They put it in the search box and reload from page 1.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String result, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                etSearch.setText("");
                etSearch.setText(result);
                keywordStr = etSearch.getText().toString();
                showLoadDialog();
                onRefresh();
            }
        });

        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String resultStr, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                etSearch.setText("");
                etSearch.setText(resultStr);
                keywordStr = etSearch.getText().toString();
                showLoadDialog();
                onRefresh();
            }

            @Override
            public void bleSucess() {
                // Only the Bluetooth icon state changes: 1 after a successful connection, -1 on
                // failure.
                BuleScanPDASetDialog.getInstence().setBleImage(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleImage(-1);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes both registrations from onResume, so scans arriving while the screen is paused
        // are not applied here.
        Common.getInstance(this).unRegisterScanBroadCast2();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.rl_scan:
                // A one-element array lets the anonymous listener count its calls. The capture
                // screen opens only on the first grant callback, even if the listener fires more
                // than once.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(StockEarlyWarnActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            // Request code 98 is handled in onActivityResult, which reads the
                            // "productId" extra as the new keyword.
                            startActivityForResult(intent, 98);
                        }
                    }
                });
                break;
            case R.id.rl_search:
                // Opens the dynamic search screen with page key "8_4". Request code 3 returns new
                // dynamicModles and mapModle and reloads from page 1.
                Intent intent = new Intent(this, AllSearchDynamicActivity.class);
                intent.putExtra("pag", "8_4");
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_warn_type:
                // The type popup is created once and reused, so its listener and selection survive
                // later clicks.
                if (stockEarlyWarnType == null) {
                    stockEarlyWarnType = new SelectPicPopupWindow03(StockEarlyWarnActivity.this, 9, null, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object obj) {
                            tv_warn_type.setText(obj.toString());

                            // A type change resets to page 1 in replace mode, so the new results
                            // are not appended to rows from the old filter.
                            isRefLodPag = 1;
                            page = 1;
                            // Example: choosing "低于下限" sets type to lowerlimitqty. A label that
                            // matches none of the three keeps the previous type.
                            if ("全部".equals(obj.toString())) {
                                type = "";
                            } else if ("低于下限".equals(obj.toString())) {
                                type = "lowerlimitqty";
                            } else if ("高于上限".equals(obj.toString())) {
                                type = "upperlimitqty";
                            }
                            getkuCunBiao(page);
                        }
                    });
                }
                stockEarlyWarnType.showAtLocation((View) findViewById(R.id.tv_warn_type), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
        // Runs for every click, including the back button, after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        isRefLodPag = 1;
        page = 1;
        getkuCunBiao(1);
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request. After page 1, the first load-more asks for page
        // 2, and the response appends.
        isRefLodPag = 2;
        page++;
        getkuCunBiao(page);
    }

    /**
     * The page parameter shadows the field. Callers pass the field, or 1 after resetting it. Blank
     * keywords go through StringUtil.parseEmpty before they are sent.
     */
    public void getkuCunBiao(int page) {
        Paramats paramats = new Paramats("ReportsAction.GetStockWarning", mUser.rentid);
        paramats.setParameter("keyword", StringUtil.parseEmpty(keywordStr));
        paramats.setParameter("type", type);  //lowerlimitqty 低于下限  upperlimitqty 高于上限

        // For each saved condition, every control whose name equals the condition's pag adds
        // parameters according to its ctrlType. dynamicModles must be non-null whenever map is.
        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    String ctrlType = MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType());
                    if ("1".equals(ctrlType)) {//单选（List）
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }

                    } else if ("2".equals(ctrlType)) {//多选（CheckedList）
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }

                    } else if ("3".equals(ctrlType)) {//联想（Suggest）：text 和 key
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            // A Suggest control named "name" is sent as prodName and prodId. Other
                            // Suggest controls use the parameter names given by their SuggestModel
                            // text and key.
                            if (dynamicModles.get(i).getName().equals("name")) {
                                paramats.setParameter("prodName", entry.getValue().nameStr);
                                paramats.setParameter("prodId", entry.getValue().keyStr);
                            } else {
                                paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                                paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                            }
                        }

                    } else if ("4".equals(ctrlType)) {//日历（DateTime）：begin_ / end_
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            // Ranges become two parameters. Example: a date control named
                            // "billdate" sends begin_billdate and end_billdate from the
                            // condition's start and end times.
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                        }

                    } else if ("0".equals(ctrlType)) {//文本（TextBox）

                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("5".equals(ctrlType)) {//间隔（Numeric）：begin_ / end_
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }
                    }
                }
            }
        }

        Pager pager = new Pager();
        pager.PageIndex = page;
        // Fixed page size of 10 rows per request.
        pager.PageSize = 10;
        paramats.Pager = pager;

        ApiCaller2 apiCaller = new ApiCaller2(new GetkuCunBiao(this));
        // The request goes to the ERP address from Constant, and GetkuCunBiao handles the reply.
        apiCaller.entrace(Constant.getErpUrl(this), paramats, StockEarlyWarnActivity.this, false);
    }

    private class GetkuCunBiao extends DefaultHttpCallback {

        public GetkuCunBiao(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Both outcomes dismiss the loading dialog and clear isLoading, so the next keyword
            // search is never blocked by a finished request.
            dismissLoadDialog();
            isLoading = false;
            ReturnValue person = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // Refresh mode: the summary header and the list are both replaced from the same
            // response.
            if (isRefLodPag == 1) {
                List<Map<String, Object>> dataTableFieldValue = person.getDataTableFieldValue("dtSummary");
                mListHead.clear();
                if (dataTableFieldValue != null) {
                    mListHead.addAll(dataTableFieldValue);
                    // Header counts come from row 0 of dtSummary, from its total, lowerlimitqty
                    // and upperlimitqty columns, formatted by StringUtil.subZeroAndDot.
                    tv_kinds.setText(StringUtil.subZeroAndDot(mListHead.get(0).get("total").toString()));
                    tv_xiaxian_num.setText(StringUtil.subZeroAndDot(mListHead.get(0).get("lowerlimitqty").toString()));
                    tv_inventory_yujin.setText(StringUtil.subZeroAndDot(mListHead.get(0).get("upperlimitqty").toString()));

                } else {
                    // With no summary table, the header is blanked rather than left showing the
                    // previous filter's counts.
                    tv_kinds.setText("");
                    tv_xiaxian_num.setText("");
                    tv_inventory_yujin.setText("");
                }


                try {
                    mList.clear();
                    List<Map<String, Object>> dataTableFieldValue1 = person.getDataTableFieldValue("table");
                    if (dataTableFieldValue1 != null) {
                        mList.addAll(dataTableFieldValue1);
                        mStockEarlyWarnAdapt.notifyDataSetChanged();
                        lvList.stopRefresh();
                        // The count passed to setResult is the number of rows the table parses
                        // into XiaoShouBiaoModle objects.
                        lvList.setResult(person.getPersons("table", XiaoShouBiaoModle.class).size());
                        lvList.stopLoadMore();
                    }
                } catch (Exception e) {
                }
            } else if (isRefLodPag == 2) {
                List<Map<String, Object>> dataTableFieldValue = person.getDataTableFieldValue("table");
                if (dataTableFieldValue != null) {
                    // An empty page in load-more mode calls setResult with -2 and appends nothing.
                    // A null table leaves the list view's loading state as it is.
                    if (dataTableFieldValue.size() == 0) {
                        lvList.setResult(-2);
                        lvList.stopLoadMore();
                    } else {
                        mList.addAll(dataTableFieldValue);
                        mStockEarlyWarnAdapt.notifyDataSetChanged();
                        lvList.stopRefresh();
                        lvList.setResult(dataTableFieldValue.size());
                        lvList.stopLoadMore();
                    }
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoading = false;
            // Shows the server's Message when the reply parses, and the generic server_error text
            // when it does not.
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned with RESULT_OK are used. A cancelled search or scan keeps the
        // current filters.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            isRefLodPag = 1;
            page = 1;
            // Replaces both filter fields from the search screen's result, so conditions from the
            // launch intent are discarded.
            dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
            map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
            getkuCunBiao(page);
        } else if (requestCode == 98 && resultCode == RESULT_OK) {
            keywordStr = data.getStringExtra("productId");
            etSearch.setText("");
            etSearch.setText(keywordStr);
            showLoadDialog();
            onRefresh();
        }
    }
}
