/*
 * Lists alliance sales documents page by page and lets the user extract one into a purchase
 * receipt for a chosen warehouse. Typed keywords, hardware scan broadcasts, camera scans, the
 * filter screen and returning from a detail screen all reach onRefresh, which resets page to 1 and
 * calls getLeagueSales. Pulling up the list calls onLoadMore instead. getLeagueSales builds the
 * request from keywordStr, the filter map and dynamicModles, and GetStkChecksListener merges the
 * response into mList, which the adapter shows. The warehouse dialog sets warehouseId before
 * pickUpToPurchase posts the extraction, and a final dialog offers to open the new purchase
 * receipt.
 */
package com.synetec.handscannerupdate.warehouse;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.warehouse.adapt.ChainStorageAdapt;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;
import com.synetec.handscannerupdate.warehouse.model.GetLeagueSales;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联盟入库
 */
public class ChainStorageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * One-based page index sent as Pager.PageIndex. onRefresh resets it to 1, onLoadMore raises it
     * before the request, and the failure handler steps it back when a later page fails.
     */
    int page = 1;
    /**
     * Set when a typed keyword starts a query and cleared by both response handlers. While it is
     * set, entering the same keyword again only shows the load dialog and sends no second request.
     */
    boolean isLoading = false;
    /**
     * keywordStr is sent as main_search. warehouseId and warehouseStr hold the warehouse picked in
     * the dialog, and the OK button refuses to extract while warehouseId is empty.
     */
    String keywordStr, warehouseId, warehouseStr;

    EditText etSearch;
    RelativeLayout rlFirstLoad, rlLoad, rlClick;
    ChainStorageAdapt mChainStorageAdapt;
    /**
     * Describes the filter controls, one entry per control with a name and CtrlType.
     * getLeagueSales reads it whenever map is non-null, so the two fields are always assigned
     * together, from the launching intent or from the result of request 100.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    /**
     * Saved filter values, each matched to a control through its pag field.
     */
    Map<Integer, SaveSearchModel> map;
    TextView tv_key;
    /**
     * Kept in a field so the extraction success callback can dismiss the dialog after the request
     * returns.
     */
    Dialog chainStorageWarehouseDialog;

    XListView mlvList;
    List<GetLeagueSales> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_chain_storage);
        initView();
    }

    public void initView() {
        // The first-load overlay covers the list until the first response arrives, whether it
        // succeeds or fails. Its rl_click view acts as a retry button.
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlFirstLoad.setVisibility(View.VISIBLE);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.rl_scan).setOnClickListener(this);
        RelativeLayout rlBack = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rlBack.setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.et_search);
        // The callback receives the submitted search text.
        BaseActivity.editSearchKey(this, etSearch, new BaseResult() {
            @Override
            public void sucess(Object object) {
                // The same keyword while a query is still running only shows the dialog again. Any
                // other text replaces keywordStr and restarts from page 1.
                if (isLoading && object.toString().equals(keywordStr)) {
                    showLoadDialog();
                    return;
                } else {
                    isLoading = true;
                    showLoadDialog();
                    keywordStr = object.toString();
                    onRefresh();
                }
            }

            @Override
            public void failue() {
            }
        });
        TextView titleTV = (TextView) findViewById(butterknife.R.id.title);
        titleTV.setText("联盟入库");
        mlvList = (XListView) findViewById(R.id.lv_list);
        mList = new ArrayList<GetLeagueSales>();
        mChainStorageAdapt = new ChainStorageAdapt(ChainStorageActivity.this, mList);
        mlvList.setAdapter(mChainStorageAdapt);
        mlvList.setOnItemClickListener(this);
        mlvList.setPullRefreshEnable(true);
        mlvList.setPullLoadEnable(true);
        mlvList.setXListViewListener(this);
        // Filters preset by the launching screen are used by the first query below.
        if (getIntent().hasExtra("dynamicModles")) {
            dynamicModles = (ArrayList<DynamicControlModle>) getIntent().getSerializableExtra("dynamicModles");
            map = (Map<Integer, SaveSearchModel>) getIntent().getSerializableExtra("mapModle");
        }

        // The first query runs without the load dialog, because the first-load overlay is already
        // showing.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered here and unregistered in onPause, so scans reach this screen
        // only while it is in the foreground. A scan replaces the search text and keyword and
        // reloads from page 1.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String scanResult, String barcodePIDStr, String
                    pkNumsStr, String lotnumStr, String originalScanCode) {
                showLoadDialog();
                etSearch.setText("");
                etSearch.setText(scanResult);
                keywordStr = scanResult;
                onRefresh();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            // Retry from the overlay: the retry view is swapped for the spinner and the first page
            // is requested again.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.rl_search:
                Intent intent = new Intent(this, AllSearchDynamicActivity.class);
                intent.putExtra("pag", "9_1");
                // The filter screen's result comes back as request 100 and replaces dynamicModles
                // and map.
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_scan:
                // A one-element array lets the anonymous listener count calls. The capture screen
                // opens only on the first permission callback, so a listener that fires more than
                // once still starts the camera once. The result comes back as request 99.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent openCameraIntent = new Intent(ChainStorageActivity.this, MipcaActivityCapture.class);
                            openCameraIntent.putExtra("morevalue", 1);
                            startActivityForResult(openCameraIntent, 99);
                        }
                    }
                });
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one, so list position 1 maps to mList index 0, because position 0 is not an
        // entry of mList.
        GetLeagueSales getLeagueSales = mList.get(position - 1);
        Intent intent = new Intent(this, ChainStorageOrderDeatilActivity.class);
        intent.putExtra("getLeagueSales", getLeagueSales);
        // When the detail screen returns RESULT_OK as request 101, the list is reloaded.
        startActivityForResult(intent, 101);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Only ends the pull-to-refresh state. Each response handler stops load-more separately.
     */
    private void onLoad() {
        mlvList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getLeagueSales();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. The failure handler lowers it again so the next
        // pull retries the same page.
        page++;
        getLeagueSales();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is handled only on RESULT_OK: 100 is the filter screen, 99 the camera
        // scan and 101 the detail screen. Any other result is ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
            map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
            showLoadDialog();
            onRefresh();
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            String productId = data.getStringExtra("productId");
            // An empty productId from the camera only shows a toast, and keywordStr and the list
            // stay unchanged.
            if (!StringUtil.isEmpty(productId)) {
                keywordStr = productId;
                etSearch.setText("");
                etSearch.setText(productId);
                showLoadDialog();
                onRefresh();
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            showLoadDialog();
            onRefresh();
        }
    }

    /*联盟销售首页查询*/
    protected void getLeagueSales() {
        // The request carries the action name and the user's rent id. main_search and xid are
        // always added, and main_search is null until a keyword exists.
        Paramats paramats = new Paramats("LeagueAction.GetLeagueSales", mUser.rentid);
        paramats.setParameter("main_search", keywordStr);
        paramats.setParameter("xid", mUser.xpartscompanyid);
        // For each saved filter, every control whose name equals the filter's pag adds parameters
        // chosen by its CtrlType after SubZero. Types 0 and 1 send nameStr under the control name,
        // type 2 sends keyStr, type 3 sends nameStr under the suggest model's text, and types 4
        // and 5 send a begin_/end_ pair. Other types add nothing.
        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> m : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//下拉单选
                        if (m.getValue().pag.equals(dynamicModles.get(i).getName())) {//下拉单选
                            paramats.setParameter(dynamicModles.get(i).getName(), m.getValue().nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//下拉框多选
                        if (m.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), m.getValue().keyStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//关键字搜索
                        if (m.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), m.getValue().nameStr);
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//日期选择
                        // Only a control named date counts here. Example: pag "date" with an
                        // orderStartTime stored in AppContext sends begin_date from AppContext and
                        // end_date from endtimeStr. If no such value is stored, or it is empty,
                        // begin_date comes from startimeStr instead.
                        if (m.getValue().pag.equals(dynamicModles.get(i).getName()) && (StringUtil.isSame(dynamicModles.get(i).getName(), "date"))) {//从本地设置的时间属性里获取信息
                            String startJianqu = "";
                            if (AppContext.getInstance().get("orderStartTime") != null) {
                                startJianqu = AppContext.getInstance().get("orderStartTime").toString();
                            }
                            if (!StringUtil.isEmpty(startJianqu)) {
                                paramats.setParameter("begin_" + dynamicModles.get(i).getName(), AppContext.getInstance().get("orderStartTime").toString());
                            } else {
                                paramats.setParameter("begin_" + dynamicModles.get(i).getName(), m.getValue().startimeStr);
                            }
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), m.getValue().endtimeStr);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//普通条件搜索（编码，）
                        if (m.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), m.getValue().nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//时间精确到天的类型
                        // Same rule as type 4, but the fallback start and the end come from
                        // startJianQu and endJianQu.
                        if (m.getValue().pag.equals(dynamicModles.get(i).getName()) && (StringUtil.isSame(dynamicModles.get(i).getName(), "date"))) {//从本地设置的时间属性里获取信息
                            String startJianqu = "";
                            if (AppContext.getInstance().get("orderStartTime") != null) {
                                startJianqu = AppContext.getInstance().get("orderStartTime").toString();
                            }
                            if (!StringUtil.isEmpty(startJianqu)) {
                                paramats.setParameter("begin_" + dynamicModles.get(i).getName(), AppContext.getInstance().get("orderStartTime").toString());
                            } else {
                                paramats.setParameter("begin_" + dynamicModles.get(i).getName(), m.getValue().startJianQu);
                            }
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), m.getValue().endJianQu);
                        }
                    }
                }
            }
        }

        // Each request asks for ten rows at PageIndex = page.
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetStkChecksListener(this));
        apiCaller2.entrace("https://api.example/appservice.asmx/", paramats, this, false);
    }

    private class GetStkChecksListener extends DefaultHttpCallback {

        public GetStkChecksListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Any response ends the loading state and hides the first-load overlay for good.
            dismissLoadDialog();
            isLoading = false;
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue Rv = GsonUtil.getPerson(result, ReturnValue.class);
            List<GetLeagueSales> mchlist = Rv.getPersons("data", GetLeagueSales.class);
            onLoad();
            // A non-empty page replaces mList when page is 1 and is appended otherwise, and
            // setResult receives its row count. An empty page 1 clears the list and passes -1. An
            // empty later page keeps the existing rows and leaves page at its raised value.
            if (mchlist != null && mchlist.size() > 0) {
                if (page == 1) {
                    mList.clear();
                }
                mlvList.setResult(mchlist.size());
                mlvList.stopLoadMore();
                mList.addAll(mchlist);
                mChainStorageAdapt.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    mList.clear();
                    mChainStorageAdapt.notifyDataSetChanged();
                    mlvList.setResult(-1);
                }
                mlvList.stopLoadMore();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoading = false;
            rlFirstLoad.setVisibility(View.GONE);
            // If the body cannot be parsed, the generic server_error text is shown instead of the
            // server's message.
            ReturnValue Rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (Rv != null) {
                ToastUtil.showToast(getApplicationContext(), Rv.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            onLoad();
            // A failed first page empties the list. A failed later page keeps the rows and lowers
            // page, so the next pull asks for the same page again.
            if (page == 1) {
                mList.clear();
                mChainStorageAdapt.notifyDataSetChanged();
                mlvList.setResult(-1);
            } else {
                page--;
            }
            mlvList.stopLoadMore();
        }
    }

    /**
     * While the adapter reports an open row (currentOpen is not -1), the touch listener consumes
     * touches so the list does not scroll. Otherwise it returns false and the list handles them.
     */
    public void setIsScollview() {
        mlvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent arg1) {
                boolean isScollview = false;
                if (mChainStorageAdapt.currentOpen != -1) {
                    isScollview = true;
                }
                return isScollview;
            }
        });
    }

    /*选择入库仓库*/
    public void initaddWarehouseDialog(final int position, final int ignore_repickup) {
        chainStorageWarehouseDialog = new Dialog(ChainStorageActivity.this, R.style.alertView2);
        View dlgView = LayoutInflater.from(ChainStorageActivity.this).inflate(R.layout.dlg_chin_storage_warehouse, null);
        tv_key = (TextView) dlgView.findViewById(R.id.tv_key);
        ImageView iv_search = (ImageView) dlgView.findViewById(R.id.iv_search);
        tv_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key text and the search icon both load the warehouse list.
                getWareHouse();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWareHouse();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dlgView.findViewById(com.mj_library.R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(warehouseId)) {
                    ToastUtil.showToast(getApplicationContext(), "仓库不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    showLoadDialog();
                    pickUpToPurchase(position, ignore_repickup);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The dialog is shown before its window size and content are set.
        chainStorageWarehouseDialog.show();
        Window dialogWindow = chainStorageWarehouseDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
        // Width is the screen width minus 32dp and height is fixed at 185dp. For example, a
        // 360dp-wide screen gives a 328dp-wide dialog.
        int mWidth = CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 32);
        int mHeight = CommonUtil.dip2px(this, 185);
        dialogWindow.setLayout(mWidth, mHeight);
        chainStorageWarehouseDialog.setContentView(dlgView);

    }

    /*仓库下拉*/
    private void getWareHouse() {
        showLoadDialog();
        // The warehouse list is parsed from the response's data array. A null or empty list still
        // opens the picker with no entries.
        CommonWarehouse.getAvailableStrores(3, this, mUser, new BaseResult() {
            @Override
            public void sucess(Object object) {
                dismissLoadDialog();
                ReturnValue rv = GsonUtil.getPerson(object.toString(), ReturnValue.class);
                List<DtProducts> warehouseList = rv.getPersons("data", DtProducts.class);
                List<DtProducts> compactList = new ArrayList<DtProducts>();
                if (warehouseList != null && warehouseList.size() > 0) {
                    compactList.addAll(warehouseList);
                }
                DialogUtil.initDialog(ChainStorageActivity.this, compactList, 0, new BaseResult() {
                    @Override
                    public void sucess(Object object) {
                        // The picked item sets warehouseId and warehouseStr, and its name appears
                        // in the open dialog's key text.
                        DtProducts dp = (DtProducts) object;
                        warehouseId = dp.id;
                        warehouseStr = dp.name;
                        if (tv_key != null) {
                            tv_key.setText(warehouseStr);
                        }
                    }

                    @Override
                    public void failue() {
                        dismissLoadDialog();
                    }
                });
            }

            @Override
            public void failue() {
                dismissLoadDialog();
            }
        });
    }

    /*根据销售单提取入库*/
    public void pickUpToPurchase(final int position, int ignore_repickup) {
        // Unlike onItemClick, position is used as an mList index directly, without subtracting
        // one.
        GetLeagueSales getLeagueSales = mList.get(position);
        CommonWarehouse commonWarehouse = new CommonWarehouse(this);
        // The request body identifies the supplier and the sale from the row, together with the
        // chosen warehouse.
        Map<String, Object> data = new HashMap<>();
        data.put("supplier_rentid", getLeagueSales.rentid);
        data.put("supplier_chainid", getLeagueSales.chainid);
        data.put("supplier_xid", getLeagueSales.xpartsid);
        data.put("sale_id", getLeagueSales.doc_id);
        data.put("store_id", warehouseId);

        commonWarehouse.pickUpToPurchase(mUser, data, ignore_repickup, new ResultCallback() {
            @Override
            public void sucess(String responseDesStr) {
                // On success the warehouse dialog closes, the list reloads from page 1, and a
                // dialog shows the server message. It keeps the new purchase id and supplier id
                // for opening the receipt.
                if (chainStorageWarehouseDialog != null && chainStorageWarehouseDialog.isShowing()) {
                    chainStorageWarehouseDialog.dismiss();
                }
                dismissLoadDialog();
                onRefresh();
                ReturnValue rv = GsonUtil.getPerson(responseDesStr, ReturnValue.class);
                String purchaseIdStr = rv.getDataFieldValue("purchase_id");
                String purchase_codeStr = rv.getDataFieldValue("purchase_code");
                String supplierIdStr = rv.getDataFieldValue("supplier_id");
                initDialog(rv.Message, purchaseIdStr, supplierIdStr);
            }

            @Override
            public void faliure(String error) {
                dismissLoadDialog();
                ReturnValue rv = GsonUtil.getPerson(error, ReturnValue.class);
                // State 0 means the sale was already extracted. After the user confirms, the same
                // row is sent again with ignore_repickup set to 1. Any other parsed failure shows
                // its message, and an unparsed one shows nothing.
                if (rv != null && rv.State == 0) {
                    DialogUtil.tishiDialog(ChainStorageActivity.this, "该销售单已经提取入库单了,仍需要再次提取吗？", new BaseResult() {
                        @Override
                        public void sucess(Object object) {
                            showLoadDialog();
                            pickUpToPurchase(position, 1);
                        }

                        @Override
                        public void failue() {

                        }
                    });
                } else if (rv != null) {
                    ToastUtil.showToast(getApplicationContext(), rv.Message);
                }
            }
        });

    }

    /*提取入库成功进到采购入库单弹框*/
    private void initDialog(String docStr, final String purchaseIdStr, final String supplierIdStr) {
        // The server message is shown in tv_no. The storage button opens WarehouseEditAdddActivity
        // with type 1, the supplier id as vendorid and the purchase id as mid, then closes the
        // dialog. The back button only closes it.
        final Dialog dialog = new Dialog(this, R.style.alertView2);
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_storage_withdraw, null);
        TextView tvBack = (TextView) view.findViewById(R.id.tv_back);
        TextView tvNo = view.findViewById(R.id.tv_no);
        tvNo.setText(docStr);
        view.findViewById(R.id.tv_produce_storage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(ChainStorageActivity.this, WarehouseEditAdddActivity.class);
                in.putExtra("type", 1);
                in.putExtra("vendorid", supplierIdStr);
                in.putExtra("mid", purchaseIdStr);
                startActivity(in);
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
        // Here the dialog is shown before its content is set. The same 32dp-inset, 185dp-high size
        // is then applied, and touches outside the dialog close it.
        dialog.show();
        dialog.setContentView(view);
        int mWidth = CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 32);
        int mHeight = CommonUtil.dip2px(this, 185);
        dialogWindow.setLayout(mWidth, mHeight);
        dialog.setCanceledOnTouchOutside(true);
    }
}
