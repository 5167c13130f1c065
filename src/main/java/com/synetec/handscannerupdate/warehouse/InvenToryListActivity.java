/*
 * Lists stock check records fetched from the server ten at a time into an XListView, with three
 * status tabs, a keyword box, scanner input and a separate filter screen. Each reload path except
 * load-more (pull-to-refresh, tab tap, typed keyword, hardware or BLE scan, camera scan, filter
 * result, return from the detail or add screens, retry tap) sets page to 1 and calls
 * getPurPurchases. getPurPurchases builds the request from the filter fields plus the search box
 * text, and GetStkChecksListener then replaces or appends to mList. The flags isButtonClick and
 * isLoading are raised when a request starts and cleared by either listener callback. Scanner
 * hooks set up in onResume are removed in onPause.
 */
package com.synetec.handscannerupdate.warehouse;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.HjInventoryInformationList;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.first.GetUserParamtUtils;
import com.synetec.handscannerupdate.warehouse.adapt.InvenToryAdapt;
import com.synetec.handscannerupdate.warehouse.model.GetStkChecks;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InvenToryListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    View view, view1, view2, view3;
    RelativeLayout rlFirstLoad, rlLoad, rlClick;
    InvenToryAdapt mInvenToryAdapt;
    /**
     * Backing list shared with mInvenToryAdapt. It is typed Object, but onItemClick casts its
     * entries to GetStkChecks. It is cleared by page-1 results and appended to by later pages.
     */
    List<Object> mList;

    XListView mlvList;
    /**
     * 1-based page index sent as PageIndex. onRefresh resets it, onLoadMore increments it, and a
     * failed load-more rolls it back.
     */
    int page = 1;
    EditText etSearch;
    TextView tvWeipan, tvZaipan, tvYipan;

    /**
     * Last keyword searched. It is only compared against new input to skip repeat searches; the
     * request itself reads the text in etSearch.
     */
    String keywordStr = "";
    /**
     * Status tab index, 0 to 2, set by setSelectCurrent and sent as checkState.
     */
    int checkStateStr = 0;
    /**
     * Filters set from the filter screen's result (request 103). They default to empty strings and
     * are sent on every request even when empty.
     */
    String docNoStr = "";
    String checkerIdStr = "";
    String checkerNameStr = "";
    String storeIdStr = "";
    String storeNameStr = "";
    String startDateStr = "";
    String endDateStr = "";
    String profitLossStateStr = "";

    /**
     * True from the start of a typed keyword search until either listener callback runs.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a field because onResume hands it to the BLE scan dialog.
        view = LayoutInflater.from(InvenToryListActivity.this).inflate(R.layout.activity_u_inventory_list, null);
        setContentView(view);

        initView();
        // First load: page 1, tab 0, no filters.
        onRefresh();
    }

    private void initView() {
        rlFirstLoad = findViewById(R.id.first_load);
        // rlFirstLoad is an overlay holding a spinner (rlLoad) and a retry area (rlClick). The
        // first server response of either kind hides it.
        rlLoad = rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        findViewById(R.id.rl_scan).setOnClickListener(this);

        ((TextView)findViewById(butterknife.R.id.title)).setText("\u76d8\u70b9\u6e05\u5355");
        findViewById(R.id.rl_search).setOnClickListener(this);

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        RelativeLayout rlAdd = (RelativeLayout) findViewById(R.id.rl_add);
        rlAdd.setVisibility(View.VISIBLE);
        rlAdd.setOnClickListener(this);

        tvWeipan = findViewById(R.id.tv_weipan);
        tvWeipan.setOnClickListener(this);
        tvZaipan = findViewById(R.id.tv_zaipan);
        tvZaipan.setOnClickListener(this);
        tvYipan = findViewById(R.id.tv_yipan);
        tvYipan.setOnClickListener(this);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);

        mList = new ArrayList<Object>();
        mlvList = (XListView) findViewById(R.id.lv_list);
        mInvenToryAdapt = new InvenToryAdapt(this, mList);
        mlvList.setAdapter(mInvenToryAdapt);
        // XListView drives onRefresh and onLoadMore through the listener set below.
        mlvList.setPullRefreshEnable(true);
        mlvList.setPullLoadEnable(true);
        mlvList.setXListViewListener(InvenToryListActivity.this);
        mlvList.setOnItemClickListener(this);

        etSearch = (EditText) findViewById(R.id.et_search);
        editSearchKey(this, etSearch, new BaseResult(){

            @Override
            public void sucess(Object obj) {
                // While a search is in flight with the same keyword, only the dialog is shown and
                // no second request is sent. For example, submitting "A" twice quickly sends one
                // request. A different keyword always starts a new one.
                if(isLoading && obj.toString().equals(keywordStr)){
                    showLoadDialog();
                }else {
                    showLoadDialog();
                    isLoading = true;
                    keywordStr = obj.toString();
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
        // Registered on each resume and unregistered in onPause, so scans only reach this screen
        // while it is in front.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String barcodeStr, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                showLoadDialog();
                // The box is filled before onRefresh because getPurPurchases reads the keyword
                // from etSearch, not from keywordStr.
                etSearch.setText("");
                etSearch.setText(barcodeStr);
                keywordStr = barcodeStr;
                onRefresh();
            }
        });
        // The BLE data callback is replaced here on each resume and set to null in onPause.
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String barcodeStr, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                showLoadDialog();
                etSearch.setText("");
                etSearch.setText(barcodeStr);
                keywordStr = barcodeStr;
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
    }

    @Override
    protected void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The "warehouse" entry in AppContext works as a one-shot flag. When non-empty it is reset
        // to "" and a page-1 reload follows, so a later onStart does not reload again.
        if (!StringUtil.isEmpty(AppContext.getInstance().get("warehouse"))) {
            AppContext.getInstance().put("warehouse", "");
            showLoadDialog();
            onRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103 && resultCode == RESULT_OK) {
            if (data != null) {
                // Every filter is cleared before the returned map is applied, so a filter missing
                // from the map is dropped rather than kept.
                docNoStr = "";
                checkerIdStr = "";
                checkerNameStr = "";
                profitLossStateStr = "";
                storeIdStr = "";
                storeNameStr = "";
                startDateStr = "";
                endDateStr = "";

                // Each entry's pag tag chooses which filter fields it fills; entries with any
                // other tag are ignored. The store id is passed through StringUtil.subZeroAndDot
                // before being stored.
                Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("map");
                for (Integer key : map.keySet()) {
                    SaveSearchModel saveSearchModel = map.get(key);
                    if (StringUtil.isSame(saveSearchModel.pag, "doc")) {
                        docNoStr = saveSearchModel.nameStr;
                    } else if (StringUtil.isSame(saveSearchModel.pag, "auditperson")) {
                        checkerIdStr = saveSearchModel.keyStr;
                        checkerNameStr = saveSearchModel.nameStr;
                    } else if (StringUtil.isSame(saveSearchModel.pag, "profitlosstatus")) {
                        profitLossStateStr = saveSearchModel.keyStr;
                    } else if (StringUtil.isSame(saveSearchModel.pag, "inventoryinventory")) {
                        storeIdStr = StringUtil.subZeroAndDot(saveSearchModel.keyStr);
                        storeNameStr = saveSearchModel.nameStr;
                    } else if (StringUtil.isSame(saveSearchModel.pag, "inventorydate")) {
                        startDateStr = saveSearchModel.startimeStr;
                        endDateStr = saveSearchModel.endtimeStr;
                    }

                }
                showLoadDialog();
                onRefresh();
            }
        }else if(requestCode == 99 && resultCode == RESULT_OK){
            // Camera scan result: the "productId" extra becomes the keyword. An empty value shows
            // a toast and does not reload.
            String barcodeStr = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(barcodeStr)) {
                keywordStr = barcodeStr;
                etSearch.setText("");
                etSearch.setText(keywordStr);
                showLoadDialog();
                onRefresh();
            } else {
                Toast.makeText(this, "\u672a\u626b\u5230\u4efb\u4f55\u7684\u4ea7\u54c1\u4fe1\u606f", Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == 101 && resultCode == RESULT_OK){
            showLoadDialog();
            onRefresh();
        }else if(requestCode == 100 && resultCode == RESULT_OK){
            showLoadDialog();
            onRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:
                Intent intent = new Intent(this, AllStatisticsSearchActivity.class);
                // The "12_2" tag goes to the shared filter screen, whose result returns through
                // request 103.
                intent.putExtra("pag", "12_2");
                startActivityForResult(intent, 103);
                break;
            case R.id.rl_scan:
                // the permission callback may fire more than once; open the scanner only on the first call
                int[] sucessTP = {0};
                // The scanner opens with request 99, so its barcode arrives in onActivityResult.
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permission) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(InvenToryListActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("ignorecomparenum", 1);
                            startActivityForResult(intent, 99);
                        }
                    }
                });
                break;
            case R.id.rl_click:
                // Retry: the retry area is swapped for the spinner and page 1 is requested again.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.tv_weipan:
                setSelectCurrent(0);
                break;
            case R.id.tv_zaipan:
                setSelectCurrent(1);
                break;
            case R.id.tv_yipan:
                setSelectCurrent(2);
                break;

            case R.id.rl_add:
                // The same event is logged to two analytics services before the add screen opens.
                MobclickAgent.onEvent(this, "check_new", UmengparameterUtils.setParameter());
                StatService.onEvent(this, "check_new","check_new", 1, UmengparameterUtils.setParameter());
                Intent intent3 = new Intent(this, AddInventoryActivity.class);
                startActivityForResult(intent3, 100);
                break;
            default:
                break;
        }
        // Runs after every branch, including default.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Set false when a tab starts a request and back to true by either listener callback. While it
     * is false, further tab taps only show a toast.
     */
    private boolean isButtonClick = true;

    /**
     * Rejects the tap while a tab request is in flight. Otherwise clears all three tab highlights
     * first, then marks the chosen tab. The adapter type and checkState are set to the same index
     * before reloading.
     */
    private void setSelectCurrent(int i) {
        if (!isButtonClick){
            dismissLoadDialog();
            ToastUtil.showmToast(this, "\u8bf7\u6c42\u592a\u5feb\u5566\uff0c\u6b63\u5728\u73a9\u547d\u8bf7\u6c42\u6570\u636e\u54e6\uff01");
            return;
        }
        tvWeipan.setTextColor(getResources().getColor(R.color.color_danBlack));
        view1.setVisibility(View.INVISIBLE);
        tvZaipan.setTextColor(getResources().getColor(R.color.color_danBlack));
        view2.setVisibility(View.INVISIBLE);
        tvYipan.setTextColor(getResources().getColor(R.color.color_danBlack));
        view3.setVisibility(View.INVISIBLE);

        // The index chosen here is reused in three places. For example, tapping tvZaipan calls
        // setSelectCurrent(1): checkStateStr becomes 1, the adapter type becomes 1, and view2
        // becomes visible. onItemClick later reads view1 to view3 to decide the state extra.
        switch (i) {
            case 0:
                if (!isButtonClick){
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "\u8bf7\u6c42\u592a\u5feb\u5566\uff0c\u6b63\u5728\u73a9\u547d\u8bf7\u6c42\u6570\u636e\u54e6\uff01");
                    return;
                }
                isButtonClick = false;
                mInvenToryAdapt.settype(0);
                tvWeipan.setTextColor(getResources().getColor(R.color.yellow_color));
                view1.setVisibility(View.VISIBLE);
                // Existing rows are redrawn under the new adapter type right away, before the
                // reload returns.
                mInvenToryAdapt.notifyDataSetChanged();
                checkStateStr = 0;
                showLoadDialog();
                onRefresh();
                break;
            case 1:
                if (!isButtonClick){
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "\u8bf7\u6c42\u592a\u5feb\u5566\uff0c\u6b63\u5728\u73a9\u547d\u8bf7\u6c42\u6570\u636e\u54e6\uff01");
                    return;
                }
                isButtonClick = false;
                mInvenToryAdapt.settype(1);
                tvZaipan.setTextColor(getResources().getColor(R.color.yellow_color));
                view2.setVisibility(View.VISIBLE);
                mInvenToryAdapt.notifyDataSetChanged();
                checkStateStr = 1;
                showLoadDialog();
                onRefresh();
                break;
            case 2:
                if (!isButtonClick){
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "\u8bf7\u6c42\u592a\u5feb\u5566\uff0c\u6b63\u5728\u73a9\u547d\u8bf7\u6c42\u6570\u636e\u54e6\uff01");
                    return;
                }
                isButtonClick = false;
                mInvenToryAdapt.settype(2);
                tvYipan.setTextColor(getResources().getColor(R.color.yellow_color));
                view3.setVisibility(View.VISIBLE);
                mInvenToryAdapt.notifyDataSetChanged();
                checkStateStr = 2;
                showLoadDialog();
                onRefresh();
                break;
        }

    }

    /**
     * Only the pull-to-refresh header is stopped here; the load-more footer is stopped separately
     * in each listener branch.
     */
    private void onLoad() {
        mlvList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Called both by the pull gesture and directly from every reload path in this class.
        page = 1;
        getPurPurchases();
    }

    @Override
    public void onLoadMore() {
        page++;
        getPurPurchases();
    }

    /**
     * Sends the remote action StockCheckAction.GetStkChecks for the current tenant with every
     * filter and a pager of page and 10. The result is handled by GetStkChecksListener.
     */
    protected void getPurPurchases() {
        Paramats paramats = new Paramats("StockCheckAction.GetStkChecks", mUser.rentid);
        paramats.setParameter("keyword", etSearch.getText().toString());
        paramats.setParameter("checkState", checkStateStr);
        paramats.setParameter("docNo", docNoStr);
        paramats.setParameter("checkerId", checkerIdStr);
        paramats.setParameter("checkerName", checkerNameStr);
        paramats.setParameter("storeId", storeIdStr);
        paramats.setParameter("storeName", storeNameStr);
        paramats.setParameter("startDate", startDateStr);
        paramats.setParameter("endDate", endDateStr);
        paramats.setParameter("profitLossState", profitLossStateStr);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetStkChecksListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetStkChecksListener extends DefaultHttpCallback {

        public GetStkChecksListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            dismissLoadDialog();

            // Cleared on every successful response, so the next tab tap or search is accepted.
            isButtonClick = true;
            isLoading = false;

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            Class<GetStkChecks> class1 = GetStkChecks.class;
            // Rows are read from the "dtStkCheck" array of the response.
            List<GetStkChecks> mList1 = returnValue.getPersons("dtStkCheck", class1);
            if (mList1 == null) {
                return;
            }

            List<GetStkChecks> list = mList1;
            onLoad();
            // Four cases. A non-empty page 1 replaces the list. A non-empty later page is
            // appended. An empty page 1 clears the list and calls setResult(-1). An empty later
            // page only stops the footer.
            if (list != null && list.size() > 0) {
                if (page == 1)
                    mList.clear();
                mlvList.setResult(list.size());
                mlvList.stopLoadMore();
                mList.addAll(list);
                mInvenToryAdapt.notifyDataSetChanged();
            } else if (page == 1) {
                mList.clear();
                mInvenToryAdapt.notifyDataSetChanged();
                mlvList.setResult(-1);
                mlvList.stopLoadMore();
            } else {
                mlvList.stopLoadMore();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();

            // Reset on failure as well, so a failed request does not block later taps or searches.
            isButtonClick = true;
            isLoading = false;

            rlFirstLoad.setVisibility(View.GONE);


            // Shows the server's Message when the body parses; otherwise shows the server_error
            // string.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null)
                ToastUtil.showToast(InvenToryListActivity.this.getApplicationContext(), returnValue.Message);
            else

                ToastUtil.showToast(InvenToryListActivity.this.getApplicationContext(), getString(R.string.server_error));

            onLoad();
            // A failed page 1 empties the list. A failed later page steps page back, so the next
            // load-more asks for the same index again. For example, a load-more from 2 to 3 that
            // fails returns page to 2, and the next onLoadMore requests 3 again.
            if (page == 1) {
                mList.clear();
                mInvenToryAdapt.notifyDataSetChanged();
                mlvList.setResult(-1);
            } else {
                page--;
            }
            mlvList.stopLoadMore();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is reduced by one to index mList. Only id and docNo are copied into the
        // payload for the detail screen.
        GetStkChecks bean = (GetStkChecks) mList.get(position - 1);
        HjInventoryInformationList hjInventoryInformationList = new HjInventoryInformationList();
        hjInventoryInformationList.id = bean.id;
        hjInventoryInformationList.docno = bean.docNo;
        Intent intent = null;
        // Which detail screen opens depends on the user's permission flag. An OK return (101)
        // reloads the list.
        if(GetUserParamtUtils.getInstence().getIsCheckBookPermission()){
             intent = new Intent(InvenToryListActivity.this, NewPanInfoActivity.class);
        }else{
            intent = new Intent(InvenToryListActivity.this, NewPanInfoBookNumActivity.class);
        }

        // The state extra follows the visible tab indicator: tab 0 or 1 gives 1, tab 2 gives 2. If
        // no indicator is visible, no state extra is added.
        if (view1.getVisibility() == View.VISIBLE || view2.getVisibility() == View.VISIBLE) {
            intent.putExtra("state", 1);
        } else if (view3.getVisibility() == View.VISIBLE) {
            intent.putExtra("state", 2);
        }
        intent.putExtra("HjInventoryInformationList", hjInventoryInformationList);
        startActivityForResult(intent, 101);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

}
