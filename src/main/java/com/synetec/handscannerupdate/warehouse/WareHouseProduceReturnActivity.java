/*
 * Shows a paged, searchable list of purchase return bills and lets the user narrow it by tab,
 * typed, voice or scanned keyword, and a filter screen. Every trigger funnels into onRefresh or
 * onLoadMore, which set the page number and call getPurReturns. getPurReturns builds one request
 * from the shared search fields and tab state. GetPurPurchasesListener then fills or appends to
 * the list shared with the adapter, and clears the loading and tap guards. Scanner and voice
 * listeners are registered in onResume and the scanner ones dropped in onPause, so scans only
 * reach the screen while it is in the foreground.
 */
package com.synetec.handscannerupdate.warehouse;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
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
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.mymodle.DtPurReturn;
import com.synetec.handscannerupdate.warehouse.adapt.WareHouseProduceReturnAdapt;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Row clicks open either a read-only detail screen or an edit screen, chosen by the bill's state;
 * the adapter calls back into operationDocno and operationDocnoPrint using indexes into mList.
 */
public class WareHouseProduceReturnActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    TextView tv_contaniu;
    View view_continue;
    TextView tv_alread_shen;
    View view_shenhen;
    /**
     * Carries the pull-to-refresh and load-more gestures, both routed back to onRefresh and
     * onLoadMore through the IXListViewListener methods.
     */
    private XListView lvContent;
    /**
     * Shared by reference with mWareHouseProduceReturnAdapt, so each change here must be followed
     * by notifyDataSetChanged for the rows to redraw.
     */
    List<Object> mList;
    WareHouseProduceReturnAdapt mWareHouseProduceReturnAdapt;
    /**
     * One-based page index. onRefresh resets it to 1 and onLoadMore advances it before the
     * request; when a later page comes back empty or fails, the response handler steps it back, so
     * the next load-more asks for the same page again.
     */
    int page = 1;
    /**
     * rlFirstLoad covers the list until the first response of any kind hides it; rlClick inside it
     * is a retry control that swaps itself for the rlLoad spinner.
     */
    RelativeLayout rlLoad, rlFirstLoad, rlClick;

    EditText etSearch;
    /**
     * Used only to detect a repeated keyboard or voice search while one is in flight; the request
     * itself reads the keyword straight from etSearch.
     */
    String keywordStr;

    /**
     * "-1": in progress, "3": final audit
     */
    public String docState = "-1";

    View view;
    /**
     * Filter values set only by the filter screen's result (request 100) and sent with every list
     * request until the next filter result replaces them.
     */
    String vendorIdStr = "", orderStartDateStr = "", orderEndDateStr = "", auditStartDateStr = "", docNoStr = "", auditEndDateStr = "", ticketTypeStr = "", auditIdStr = "", departmentIdStr = "";

    /**
     * Set when a keyboard or voice search starts a request and cleared by either response
     * callback; while set, a repeat of the same keyword only shows the dialog again and sends
     * nothing.
     */
    boolean isLoading = false;
    /**
     * Tap guard for the two tabs: cleared when a tab starts a load and set again only when a
     * response arrives, so a second tab tap in between just shows a toast.
     */
    private boolean isButtonClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because the BLE scan dialog and the voice input helper are
        // attached to it in onResume.
        view = LayoutInflater.from(WareHouseProduceReturnActivity.this).inflate(R.layout.activity_u_warehouse_produce, null);
        setContentView(view);
        ButterKnife.bind(this);
        // initView must run before onRefresh, because getPurReturns reads etSearch and the first
        // response fills the adapter that initView creates.
        initView();
        onRefresh();
    }

    /**
     * Wires the first-load panel, title bar, search bar, tabs and list; the title and tab captions
     * are fixed strings set here rather than taken from the layout.
     */
    private void initView() {
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);

        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        ((TextView) findViewById(com.mj_library.R.id.title)).setText("\u91c7\u8d2d\u9000\u8d27");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);

        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.rl_add).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_add).setOnClickListener(this);
        findViewById(R.id.rl_scan).setOnClickListener(this);

        etSearch = findViewById(R.id.et_search);
        editSearchKey(this, etSearch, new BaseResult() {
            @Override
            public void sucess(final Object key) {

                // Example: a search for "A1" starts a request and sets isLoading. A second "A1"
                // before the response only re-shows the dialog, while a different keyword starts a
                // new request at once.
                if (isLoading && key.toString().equals(keywordStr)) {
                    showLoadDialog();
                } else {
                    isLoading = true;
                    showLoadDialog();
                    keywordStr = etSearch.getText().toString();
                    onRefresh();
                }

            }

            @Override
            public void failue() {

            }
        });

        tv_contaniu = (TextView) findViewById(R.id.tv_contaniu);
        tv_contaniu.setText("\u8fdb\u884c\u4e2d");
        tv_contaniu.setOnClickListener(this);
        view_continue = findViewById(R.id.view_continue);
        tv_alread_shen = (TextView) findViewById(R.id.tv_alread_shen);
        tv_alread_shen.setText("\u7ec8\u5ba1");
        tv_alread_shen.setOnClickListener(this);
        view_shenhen = findViewById(R.id.view_shenhen);
        lvContent = (XListView) findViewById(R.id.lv_list);
        // The adapter gets this same list instance, which the response handler later clears and
        // extends in place.
        mList = new ArrayList<Object>();
        mWareHouseProduceReturnAdapt = new WareHouseProduceReturnAdapt(this, mList);
        lvContent.setAdapter(mWareHouseProduceReturnAdapt);
        lvContent.setOnItemClickListener(this);
        // Both gestures are on, so onRefresh and onLoadMore can be called from the list at any
        // time, including while another request is running.
        lvContent.setPullRefreshEnable(true);
        lvContent.setPullLoadEnable(true);
        lvContent.setXListViewListener(this);
    }

    @Override
    protected void onResume() {
        // Registration happens on each resume and is undone in onPause, so scan results are
        // delivered only while the screen is visible.
        super.onResume();
        // Barcode scanner broadcast
        Common.getInstance(WareHouseProduceReturnActivity.this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(final String barcodeStr, String barcodePIDStr, String barcodeFlag, String batchcode, String originalCode) {
                // Hardware-scan path: unlike typed search it skips the isLoading check and always
                // reloads page 1 with the scanned code as keyword.
                etSearch.setText("");
                etSearch.setText(barcodeStr);
                keywordStr = barcodeStr;
                onRefresh();
            }
        });

        // The Bluetooth scanner callbacks feed the same keyword-and-refresh path as the broadcast
        // scanner; bleSucess and failue only update the connection icon state.
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String barcodeStr, String barcodePIDStr, String barcodeFlag, String batchcode, String originalCode) {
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

        /**
         * Voice input for the search keyword
         */
        SpeechListenerDocnoUtils.getInstence().initVioce(this, view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String str) {
                etSearch.setText(str);
                // Voice results go through the same duplicate check as typed searches.
                if (isLoading && etSearch.getText().toString().equals(keywordStr)) {
                    showLoadDialog();
                } else {
                    isLoading = true;
                    showLoadDialog();
                    keywordStr = etSearch.getText().toString();
                    onRefresh();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Drops the broadcast receiver and the Bluetooth callback set in onResume; the voice
        // helper is not torn down here.
        super.onPause();
        Common.getInstance(WareHouseProduceReturnActivity.this).unRegisterScanBroadCast2();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 100 comes from the filter screen. All filter fields are cleared first, so a
        // filter missing from the returned map is dropped rather than kept from the last search.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            vendorIdStr = "";
            orderStartDateStr = "";
            orderEndDateStr = "";
            auditStartDateStr = "";
            docNoStr = "";
            auditEndDateStr = "";
            ticketTypeStr = "";
            auditIdStr = "";
            departmentIdStr = "";
            Serializable object = intent.getSerializableExtra("map");
            // When StringUtil.isEmpty judges the map extra empty, the filters stay cleared but no
            // reload is started.
            if (!StringUtil.isEmpty(object)) {
                Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) object;
                Set<Integer> keys = map.keySet();
                for (Integer key : keys) {
                    SaveSearchModel model = map.get(key);
                    // Each map entry is routed by its pag tag. Most tags take keyStr, the doc tag
                    // takes nameStr, and the two date tags take a start and end pair as given,
                    // without subZeroAndDot.
                    if (StringUtil.isSame(model.pag, "doc")) {
                        docNoStr = StringUtil.subZeroAndDot(model.nameStr);
                    } else if (StringUtil.isSame(model.pag, "supply")) {
                        vendorIdStr = StringUtil.subZeroAndDot(model.keyStr);
                    } else if (StringUtil.isSame(model.pag, "department")) {
                        departmentIdStr = StringUtil.subZeroAndDot(model.keyStr);
                    } else if (StringUtil.isSame(model.pag, "auditperson")) {
                        auditIdStr = StringUtil.subZeroAndDot(model.keyStr);
                    } else if (StringUtil.isSame(model.pag, "typepurchasingnotes")) {
                        ticketTypeStr = StringUtil.subZeroAndDot(model.keyStr);
                    } else if (StringUtil.isSame(model.pag, "billingdate")) {
                        orderStartDateStr = model.startimeStr;
                        orderEndDateStr = model.endtimeStr;
                    } else if (StringUtil.isSame(model.pag, "auditdate")) {
                        auditStartDateStr = model.startimeStr;
                        auditEndDateStr = model.endtimeStr;
                    }
                }
                showLoadDialog();
                onRefresh();
            }
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            showLoadDialog();
            onRefresh();
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            String productId = intent.getStringExtra("productId");
            if (!StringUtil.isEmpty(productId)) {
                etSearch.setText("");
                etSearch.setText(productId);
                keywordStr = productId;
                showLoadDialog();
                onRefresh();
            } else {
                Toast.makeText(this, "\u672a\u626b\u5230\u4efb\u4f55\u7684\u4ea7\u54c1\u4fe1\u606f", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, handled or not, is passed to the analytics tracker after the switch.
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_contaniu:
                // Locks tab taps until a list response arrives (see isButtonClick).
                if (isButtonClick) {
                    isButtonClick = false;
                    setCurrentSelect(0);
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "\u8bf7\u6c42\u592a\u5feb\u5566\uff0c\u6b63\u5728\u73a9\u547d\u8bf7\u6c42\u6570\u636e\u54e6\uff01");
                }
                break;
            case R.id.tv_alread_shen:
                if (isButtonClick) {
                    isButtonClick = false;
                    setCurrentSelect(1);
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "\u8bf7\u6c42\u592a\u5feb\u5566\uff0c\u6b63\u5728\u73a9\u547d\u8bf7\u6c42\u6570\u636e\u54e6\uff01");
                }
                break;
            case R.id.rl_add:
                // Check the "add" permission before opening the new-bill search
                checkUpdataMobileRight(WareHouseProduceReturnActivity.this, mUser, getResources().getString(R.string.ware_caitui_module_code), getResources().getString(R.string.popedom_code_xinzeng), new CheckTight() {
                    @Override
                    public void sucess(String valueStr) {
                        // Reached only after the server grants the add right for this module; the
                        // search screen opens with a "10_2" tag and without a result request, so
                        // no reload follows on return.
                        Intent intent2 = new Intent(WareHouseProduceReturnActivity.this, AllStatisticsSearchActivity.class);
                        intent2.putExtra("pag", "10_2");
                        startActivity(intent2);
                    }

                    @Override
                    public void failure(String valueStr) {
                        // A failed check shows the server's Message when the reply parses and a
                        // generic server-error string otherwise.
                        ReturnValue oj = GsonUtil.getPerson(valueStr, ReturnValue.class);
                        if (oj != null) {
                            ToastUtil.showToast(WareHouseProduceReturnActivity.this, oj.Message);
                        } else {
                            ToastUtil.showToast(WareHouseProduceReturnActivity.this, getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.rl_click:
                // Retry after a failed first load: show the spinner in place of the retry control
                // and request page 1 again.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.rl_search:
                Intent mIntent = new Intent(this, AllStatisticsSearchActivity.class);
                mIntent.putExtra("pag", "10_1");
                // The "10_1" tag and request code 100 tie this screen to the filter-map branch of
                // onActivityResult.
                startActivityForResult(mIntent, 100);
                break;
            case R.id.rl_scan:
                // The counter lives in a fresh array per click, so the capture screen starts only
                // on the first grant callback of that click, even if the permission listener fires
                // more than once.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permisson) {
                        sucessTP[0] = sucessTP[0] + 1;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(WareHouseProduceReturnActivity.this, MipcaActivityCapture.class);
                            // The capture screen reports its code back under request 99.
                            intent.putExtra("ignorecomparenum", 1);
                            startActivityForResult(intent, 99);
                        }
                    }
                });
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Switches the selected tab and reloads the list.
     *
     * @param index 0: in progress, 1: final audit
     */
    private void setCurrentSelect(int index) {
        // Both tabs are reset to the unselected look before the chosen one is highlighted. Any
        // index other than 0 or 1 leaves both unselected and docState unchanged, yet still
        // reloads.
        tv_contaniu.setTextColor(getResources().getColor(R.color.color_danBlack));
        view_continue.setVisibility(View.INVISIBLE);
        tv_alread_shen.setTextColor(getResources().getColor(R.color.color_danBlack));
        view_shenhen.setVisibility(View.INVISIBLE);
        if (index == 0) {
            docState = "-1";
            tv_contaniu.setTextColor(getResources().getColor(R.color.color_danRed));
            view_continue.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            docState = "3";
            tv_alread_shen.setTextColor(getResources().getColor(R.color.color_danRed));
            view_shenhen.setVisibility(View.VISIBLE);
        }
        showLoadDialog();
        onRefresh();
    }

    /**
     * Returning true consumes the touch, so while the adapter's currentOpen is anything but -1 the
     * list receives no touch events and cannot scroll; at -1 touches pass through as normal.
     */
    public void setIsScollview() {
        lvContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mWareHouseProduceReturnAdapt.currentOpen != -1;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
        // List positions are one ahead of mList indexes, so position 1 maps to mList.get(0); rows
        // that are not DtPurReturn are ignored apart from tracking.
        Object object = mList.get(position - 1);
        if (object instanceof DtPurReturn) {
            DtPurReturn mDtPurReturn = (DtPurReturn) object;
            // State 1 opens the storage screen as a read-only page (pagetype 1) with no result
            // expected; any other state opens the edit screen under request 200, which reloads on
            // return.
            if (mDtPurReturn.state == 1) {
                Intent intentdetail = new Intent(this, ProduceReturnStorageActivity.class);
                intentdetail.putExtra("mid", mDtPurReturn.id);
                intentdetail.putExtra("pagetype", 1);
                startActivity(intentdetail);
            } else {
                Intent intent2 = new Intent(this, WarehouseEditAdddActivity.class);
                intent2.putExtra("type", 3);
                intent2.putExtra("vendorid", StringUtil.subZeroAndDot(mDtPurReturn.vendorid));
                intent2.putExtra("mid", mDtPurReturn.id);
                intent2.putExtra("billId", mDtPurReturn.id);
                intent2.putExtra("docno", mDtPurReturn.docno);
                startActivityForResult(intent2, 200);
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, v, position);
    }

    /**
     * Only ends the pull-to-refresh animation; load-more is stopped separately in the response
     * handlers.
     */
    private void onLoad() {
        lvContent.stopRefresh();

    }

    @Override
    public void onRefresh() {
        // Always restarts from the first page; the response handler clears mList only once page 1
        // has actually arrived.
        page = 1;
        getPurReturns();
    }

    @Override
    public void onLoadMore() {
        // Example: with page 2 loaded, page becomes 3 and is requested; an empty or failed reply
        // brings it back to 2.
        page++;
        getPurReturns();
    }

    /**
     * Builds one request with the search box text, the current tab's docState and every filter
     * field. Pages are fixed at 10 rows, and the reply comes back to a new GetPurPurchasesListener
     * on each call.
     */
    protected void getPurReturns() {
        Paramats entity = new Paramats("PurReturnAction.GetPurReturns", mUser.rentid);
        entity.setParameter("keyword", etSearch.getText().toString());
        entity.setParameter("docState", docState);
        entity.setParameter("vendorId", vendorIdStr);
        entity.setParameter("vendorName", vendorIdStr);
        entity.setParameter("orderStartDate", orderStartDateStr);
        entity.setParameter("orderEndDate", orderEndDateStr);
        entity.setParameter("auditStartDate", auditStartDateStr);
        entity.setParameter("auditEndDate", auditEndDateStr);
        entity.setParameter("docNo", docNoStr);
        entity.setParameter("ticketType", ticketTypeStr);
        entity.setParameter("auditId", auditIdStr);
        entity.setParameter("auditName", auditIdStr);
        entity.setParameter("departmentId", departmentIdStr);

        Pager mPager = new Pager();
        mPager.PageIndex = page;
        mPager.PageSize = 10;
        entity.Pager = mPager;
        ApiCaller2 mApiCaller2 = new ApiCaller2(new GetPurPurchasesListener(this));
        mApiCaller2.entrace(Constant.getErpUrl(this), entity, this, false);

    }

    // Handles the purchase return list response
    private class GetPurPurchasesListener extends DefaultHttpCallback {

        public GetPurPurchasesListener(Context t) {
            super(t);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Any reply re-enables the tabs, clears the search-in-flight flag and hides the
            // first-load panel before the rows are handled.
            isButtonClick = true;
            rlFirstLoad.setVisibility(View.GONE);
            dismissLoadDialog();
            isLoading = false;
            ReturnValue oj = GsonUtil.getPerson(result, ReturnValue.class);
            // Rows are read from the dtPurReturn field of the parsed reply.
            List<DtPurReturn> lst = oj.getPersons("dtPurReturn", DtPurReturn.class);
            onLoad();
            if (lst != null && lst.size() > 0) {
                // Page 1 replaces the list; later pages append, so pull-to-refresh swaps the
                // content while load-more extends it.
                if (page == 1) {
                    mList.clear();
                }
                // The list view receives the row count here, -1 for an empty first page and 0 for
                // an empty later page.
                lvContent.setResult(lst.size());
                lvContent.stopLoadMore();

                mList.addAll(lst);
                mWareHouseProduceReturnAdapt.notifyDataSetChanged();
            } else {
                // An empty reply clears the list only on page 1. An empty later page keeps the
                // loaded rows, steps the page back and ends the load-more.
                if (page == 1) {
                    mList.clear();
                    mWareHouseProduceReturnAdapt.notifyDataSetChanged();
                    lvContent.setResult(-1);
                    lvContent.stopLoadMore();
                } else {
                    page--;
                    lvContent.setResult(0);
                    lvContent.stopLoadMore();
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            // Same guard resets as a success. The server's Message is shown when the reply parses,
            // otherwise a generic server error.
            dismissLoadDialog();
            isButtonClick = true;
            isLoading = false;
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue oj = GsonUtil.getPerson(result, ReturnValue.class);
            if (oj != null) {
                ToastUtil.showToast(getApplicationContext(), oj.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            onLoad();
            // A failed first page empties the list; a failed later page keeps the loaded rows and
            // steps page back so the next load-more asks for it again.
            if (page == 1) {
                mList.clear();
                mWareHouseProduceReturnAdapt.notifyDataSetChanged();
                lvContent.setResult(-1);
            } else {
                page--;
            }
            lvContent.stopLoadMore();
        }

    }


    @Override
    protected void onStart() {
        // A non-empty "warehouse" entry in the shared AppContext store asks for a reload. It is
        // overwritten before reloading so the flag triggers only one refresh.
        super.onStart();
        Object ojb = AppContext.getInstance().get("warehouse");
        if (ojb != null && !StringUtil.isEmpty(ojb)) {
            AppContext.getInstance().put("warehouse", "");
            showLoadDialog();
            onRefresh();
        }
    }

    /**
     * postion indexes mList directly, with no header offset. The load dialog stays up until the
     * refresh's response on success, and is dismissed directly on failure.
     */
    public void operationDocno(final int postion, final String key) {
        showLoadDialog();
        DtPurReturn mDtPurReturn = (DtPurReturn) mList.get(postion);
        CommonWarehouse.operationDocno(1, this, mDtPurReturn.id, mDtPurReturn.docno, mUser, key, "", "", new BaseResult() {
            @Override
            public void sucess(Object object) {
                // Only the key "btnAudit" logs the two audit analytics events; every successful
                // action then reloads from page 1.
                if (StringUtil.isSame(key, "btnAudit")) {
                    MobclickAgent.onEvent(WareHouseProduceReturnActivity.this, "purchasesalesreturn_audit_bills", UmengparameterUtils.setParameter());
                    StatService.onEvent(WareHouseProduceReturnActivity.this, "purchasesreturn_audit_bills", "purchasesreturn_audit_bills", 1, UmengparameterUtils.setParameter());
                }
                onRefresh();
            }

            @Override
            public void failue() {
                dismissLoadDialog();
            }
        });
    }

    /**
     * Hands the bill's id and docno, passed through parseEmpty, to the shared print helper in mode
     * 2.
     */
    public void operationDocnoPrint(int postion) {
        DtPurReturn mDtPurReturn = (DtPurReturn) mList.get(postion);
        BillsAndWifiPrintConnUpdateUtils.getInstence().setAllModleToProdModel(WareHouseProduceReturnActivity.this, null, 2, StringUtil.parseEmpty(mDtPurReturn.id), StringUtil.parseEmpty(mDtPurReturn.docno), "");
    }
}
