/*
 * Shows a paged list of sale-return documents from the ERP server, split into an unaudited tab
 * (danState "0") and an audited tab ("1"), and opens an edit screen or a detail screen for a
 * tapped row. Search input can come from the keyword box, the filter screen, the camera scanner, a
 * hardware scan broadcast, a BLE scanner or voice. Each of these sets the shared filter fields and
 * calls onRefresh or getXiaoTuiLieBiao. The GetXiaoTuiLieBiao callback then either replaces or
 * appends rows according to isRefLodPag. isButtonClick is cleared when some requests start and set
 * again when any response arrives, so tab switches cannot overlap.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.market.adapt.SaleReturnListAdapt;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.mymodle.XiaoShouBiaoModle;
import com.synetec.handscannerupdate.warehouse.CommonWarehouse;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.WarehouseEditAdddActivity;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 销售退货单列表
 */
public class SaleReturnListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    ImageView imgVoice, mVoiceAnimImage1, mVoiceAnimImage2, mVoiceAnimImage3, mVoiceAnimImage4, mVoiceAnimImage5, mVoiceAnimImage6, mVoiceAnimImage7, mVoiceAnimIcon;//语音（ButterKnife 绑定）
    FrameLayout mVoiceAnimLayout;

    TextView title;
    RelativeLayout rl_back;

    EditText editext;

    private XListView lvContent;

    List<Map<String, Object>> mList;
    SaleReturnListAdapt mSaleReturnListAdapt;

    /**
     * Current page index sent to the server; refresh resets it to 1, load-more increments it, and
     * a failed load-more steps it back.
     */
    int page = 1;
    /**
     * Mode of the pending request: 1 means refresh, so the response replaces mList; 2 means
     * load-more, so the response is appended.
     */
    int isRefLodPag = 1;
    /**
     * Document state sent as docState and passed to the adapter: "0" for the unaudited tab, "1"
     * for the audited tab; onItemClick also branches on it.
     */
    String danState = "0";
    /**
     * The filter fields from here to orderEndDate are all sent with every list request;
     * onActivityResult blanks them before applying a new filter result.
     */
    String docNoStr = ""; //单号
    String customerIdStr = ""; //客户id
    String customerName = ""; //客户名称
    String empId = ""; //员工
    String empName = "";
    String orderStartDate = ""; //开始时间
    String deliverId = ""; //配送id
    String paymentId = ""; //结算id
    String returntype = ""; //退货类型
    String orderEndDate = ""; //结束时间
    /**
     * Last keyword that started a refresh, compared with new input to skip repeated searches; the
     * request itself reads the edit text, not this field.
     */
    String keywordStr = "";
    View view_new;//新增
    View view_shenhen;//审核
    View view_moren;//默认
    TextView tv_new_add;//新建
    TextView tv_alread_shen;//审核
    RelativeLayout rl_scan;//搜搜框扫描按钮
    View view;
    /**
     * True when no gated request is in flight; tab taps and keyword searches clear it, and both
     * response paths of GetXiaoTuiLieBiao set it back to true.
     */
    private boolean isButtonClick = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a field because the BLE and voice helpers in onResume need
        // it.
        view = LayoutInflater.from(this).inflate(R.layout.activity_u_sale_return_list, null);
        setContentView(view);
        ButterKnife.bind(this);
        // Binds the print helper singleton to this activity; onActivityResult binds it again after
        // returning from the edit or detail screen.
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        initView();
        initData();
    }

    /*初始化view*/
    private void initView() {
        findViewById(R.id.rl_search).setOnClickListener(this);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        title = findViewById(R.id.title);
        editext = findViewById(R.id.editext);
        rl_scan = findViewById(R.id.rl_scan);
        title.setText("销售退货列表");
        RelativeLayout rl_add = findViewById(R.id.rl_add);
        rl_add.setVisibility(View.VISIBLE);
        rl_add.setOnClickListener(this);
        findViewById(R.id.rl_scan).setOnClickListener(this);

        // Looked up but not used further; keyword input goes through editext.
        EditText et_search = findViewById(R.id.et_search);

        view_moren = findViewById(R.id.view_moren);
        tv_new_add = findViewById(R.id.tv_new_add);
        tv_new_add.setOnClickListener(this);
        view_new = findViewById(R.id.view_new);
        tv_alread_shen = findViewById(R.id.tv_alread_shen);
        tv_alread_shen.setOnClickListener(this);
        rl_scan.setOnClickListener(this);
        view_shenhen = findViewById(R.id.view_shenhen);
        lvContent = findViewById(R.id.lv_content);
        // The adapter shares this list instance, so callbacks must mutate mList in place and then
        // notify the adapter rather than replace the list.
        mList = new ArrayList<>();
        mSaleReturnListAdapt = new SaleReturnListAdapt(this, mList);
        lvContent.setAdapter(mSaleReturnListAdapt);
        lvContent.setOnItemClickListener(this);

        // Enables both gestures; they call onRefresh and onLoadMore through the listener set
        // below.
        lvContent.setPullRefreshEnable(true);
        lvContent.setPullLoadEnable(true);
        lvContent.setXListViewListener(this);

    }

    private void initData() {
        // getStringExtra returns null when an extra is absent, so without these extras the
        // customer and date filters are sent as null rather than "".
        customerIdStr = getIntent().getStringExtra("customer_id");
        orderStartDate = getIntent().getStringExtra("startTime");
        orderEndDate = getIntent().getStringExtra("endTime");
        // Lets a caller open the screen on the audited tab; danState must be set before the first
        // request so that request asks for audited documents.
        if (getIntent().getBooleanExtra("isShowSalesYetList", false)) {
            danState = "1";
            setCurrentSelect(2);
            mSaleReturnListAdapt.getDanState(danState);
        }
        // First load uses page 1, because page still holds its initial value here.
        getXiaoTuiLieBiao(page);
        editSearchKey(this, editext, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object obj) {
                // Refreshes when no request is pending or the keyword differs from the last
                // search; repeating the same keyword while a request is pending only shows the
                // loading dialog. Example: keywordStr "R01", a request running, input "R01" again
                // gives no second request.
                if (isButtonClick || !StringUtil.isSame(obj.toString(), keywordStr)) {
                    isButtonClick = false;
                    keywordStr = obj.toString();
                    showLoadDialog();
                    onRefresh();
                } else showLoadDialog();
            }

            @Override
            public void failue() {

            }

        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A non-empty "warehouse" entry in the shared AppContext store triggers one refresh; it is
        // blanked first so that later onStart calls do not refresh again.
        Object obj = AppContext.getInstance().get("warehouse");
        if (obj != null && !StringUtil.isEmpty(obj)) {
            AppContext.getInstance().put("warehouse", "");
            showLoadDialog();
            onRefresh();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The print helper is resumed before the scan sources are registered; the argument 2 is
        // passed through unchanged.
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResumeBySS(2);
        // Registered on every resume and unregistered in onPause, so hardware scans only reach
        // this screen while it is in the foreground.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {

            @Override
            public void sucess(String barcode, String barcodePIDStr, String pkNums, String batchcode, String code) {

                // The scanned barcode replaces the search text and refreshes from page 1; this
                // path does not check or clear isButtonClick.
                editext.setText("");
                editext.setText(barcode);
                keywordStr = barcode;
                onRefresh();
            }
        });
        //ble扫描枪
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
        // The BLE callback is set here and cleared to null in onPause, matching the broadcast
        // registration above.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String barcode, String barcodePIDStr, String pkNums, final String batchcode, final String code) {
                editext.setText("");
                editext.setText(barcode);
                keywordStr = barcode;
                onRefresh();

            }

            @Override
            public void bleSucess() {
                // bleSucess and failue only switch the BLE status image, between state 1 and state
                // -1.
                BuleScanPDASetDialog.getInstence().setBleImage(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleImage(-1);
            }
        });
        // Voice input goes through the same duplicate-keyword gate as typed input, but it reads
        // the keyword back from the edit text after setting it.
        SpeechListenerDocnoUtils.getInstence().initVioce(this, view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String unm) {

                editext.setText(unm);
                if (isButtonClick || !StringUtil.isSame(unm, keywordStr)) {
                    isButtonClick = false;
                    keywordStr = editext.getText().toString();
                    onRefresh();
                } else showLoadDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The print helper is given this activity again before its dialog handling is torn down.
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registrations made in onResume; without this, scans would still fire
        // callbacks tied to a paused screen.
        Common.getInstance(this).unRegisterScanBroadCast2();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the filter screen opened from rl_search; it returns a Serializable map
        // from integer keys to SaveSearchModel entries.
        if (requestCode == 100 && resultCode == RESULT_OK) {

            if (data != null) {
                Serializable serializableExtra = data.getSerializableExtra("map");
                // All filter fields are blanked first, so a criterion removed on the filter screen
                // does not stay active from the previous search.
                docNoStr = "";
                customerName = "";
                customerIdStr = "";
                empId = "";
                empName = "";
                paymentId = "";
                deliverId = "";
                returntype = "";
                orderStartDate = "";
                orderEndDate = "";
                // A refresh runs only when the returned map is non-empty; otherwise the fields are
                // still blanked but no request is made.
                if (!StringUtil.isEmpty(serializableExtra)) {
                    Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) serializableExtra;
                    // Each entry is routed by its pag tag; "billingdate" sets both date bounds,
                    // and unknown tags are ignored. The paymentId value is stored as returned,
                    // while the other id fields go through subZeroAndDot.
                    for (Integer key : map.keySet()) {

                        SaveSearchModel model = map.get(key);

                        if (StringUtil.isSame(model.pag, "doc")) {
                            docNoStr = StringUtil.subZeroAndDot(model.nameStr);
                        } else if (StringUtil.isSame(model.pag, "customer")) {
                            customerName = model.nameStr;
                            customerIdStr = StringUtil.subZeroAndDot(model.keyStr);

                        } else if (StringUtil.isSame(model.pag, "employ")) {

                            empId = StringUtil.subZeroAndDot(model.keyStr);
                            empName = model.nameStr;


                        } else if (StringUtil.isSame(model.pag, "settlementmethod")) {
                            paymentId = model.keyStr;

                        } else if (StringUtil.isSame(model.pag, "deliverymode")) {
                            deliverId = StringUtil.subZeroAndDot(model.keyStr);

                        } else if (StringUtil.isSame(model.pag, "returnType")) {
                            returntype = StringUtil.subZeroAndDot(model.keyStr);

                        } else if (StringUtil.isSame(model.pag, "billingdate")) {
                            orderStartDate = model.startimeStr;
                            orderEndDate = model.endtimeStr;

                        }

                    }
                    showLoadDialog();
                    onRefresh();
                }
            }
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("productId");
            if (result != null) {
                editext.setText("");
                editext.setText(result);
                keywordStr = editext.getText().toString();
                onRefresh();
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }

        } else if (requestCode == 199 && resultCode == RESULT_OK) {
            BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
            onRefresh();
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);

        } else if (requestCode == 888 && resultCode == RESULT_OK) {

            if (null != data) {
                String mac = data.getStringExtra("mac");
                String mac_xid = data.getStringExtra("mac_xid");
                String remark = data.getStringExtra("remark");
                if (!StringUtil.isEmpty(mac)) {
                    BillsAndWifiPrintConnUpdateUtils.getInstence().setPCMac(mac, mac_xid, remark);
                }
            }

        } else if (requestCode == 889 && resultCode == RESULT_OK) {

            if (null != data) {
                String rdlcid = data.getStringExtra("rdlcid");
                String rdlcName = data.getStringExtra("rdlcName");
                // Stores the chosen print style id and name for return bills in the print helper.
                BillsAndWifiPrintConnUpdateUtils.getInstence().setPCStyleOfReturnBills(rdlcid, rdlcName);
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;

            case R.id.rl_search://筛选
                Intent intent = new Intent(this, AllStatisticsSearchActivity.class);
                // The "11_2" tag is passed as the search screen's pag extra; the result comes back
                // as request 100.
                intent.putExtra("pag", "11_2");
                startActivityForResult(intent, 100);
                break;


            case R.id.rl_scan://扫描
                // A one-element array lets the anonymous listener count its calls, so the scanner
                // opens only on the first permission grant even if the callback fires more than
                // once.
                int sucessTP[] = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(SaleReturnListActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("ignorecomparenum", 1);
                            startActivityForResult(intent, 99);
                        }

                    }
                });
                break;

            case R.id.rl_add://新增
                // The server-side right check for the add action runs first; only on success is
                // the "returntype" entry cleared and the search screen opened with pag "13_1".
                checkUpdataMobileRight(this, mUser, getResources().getString(R.string.mark_tui_module_code), getResources().getString(R.string.popedom_code_xinzeng), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String json) {
                        AppContext.getInstance().put("returntype", "");
                        Intent intent = new Intent(SaleReturnListActivity.this, AllStatisticsSearchActivity.class);
                        intent.putExtra("pag", "13_1");
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String json) {
                        // Shows the server's Message when the failure body parses as ReturnValue,
                        // otherwise a generic server error.
                        ReturnValue pr = GsonUtil.getPerson(json, ReturnValue.class);
                        if (pr != null) {
                            ToastUtil.showToast(SaleReturnListActivity.this, pr.Message);
                        } else
                            ToastUtil.showToast(SaleReturnListActivity.this, getString(R.string.server_error));
                    }
                });

                break;

            case R.id.tv_alread_shen://已审核
                // While a request is pending, a tab tap only dismisses the dialog and shows a
                // toast; otherwise it switches danState, resets to page 1 in refresh mode and
                // reloads.
                if (isButtonClick) {
                    isButtonClick = false;
                    danState = "1";
                    showLoadDialog();
                    setCurrentSelect(2);
                    isRefLodPag = 1;
                    page = 1;
                    mSaleReturnListAdapt.getDanState(danState);

                    getXiaoTuiLieBiao(page);
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                }

                break;

            case R.id.tv_new_add://新增
                if (isButtonClick) {
                    isButtonClick = false;
                    danState = "0";
                    setCurrentSelect(1);
                    isRefLodPag = 1;
                    page = 1;
                    showLoadDialog();
                    mSaleReturnListAdapt.getDanState(danState);
                    getXiaoTuiLieBiao(page);
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 设置当前选中的菜单和字体
     */
    private void setCurrentSelect(int currtentNum) {
        // Both tabs are reset to black with hidden underlines, then only the chosen one (1 new, 2
        // audited) is highlighted; any other value leaves both unselected.
        tv_new_add.setTextColor(getResources().getColor(R.color.color_danBlack));
        view_new.setVisibility(View.INVISIBLE);
        tv_alread_shen.setTextColor(getResources().getColor(R.color.color_danBlack));
        view_shenhen.setVisibility(View.INVISIBLE);
        if (currtentNum == 1) {
            tv_new_add.setTextColor(getResources().getColor(R.color.color_danRed));
            view_new.setVisibility(View.VISIBLE);
            view_shenhen.setVisibility(View.INVISIBLE);
        } else if (currtentNum == 2) {
            tv_alread_shen.setTextColor(getResources().getColor(R.color.color_danRed));
            view_new.setVisibility(View.INVISIBLE);
            view_shenhen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 列表有展开项时由列表消费触摸事件
     */
    public void setIsScollview() {
        // Returning true consumes the touch so the list does not scroll while the adapter has a
        // row open (currentOpen other than -1).
        lvContent.setOnTouchListener((View v, MotionEvent event) -> {
            //判断listview当前是否是展开的状态
            return mSaleReturnListAdapt.currentOpen != -1;
        });
    }

    //销售退货列表
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (StringUtil.isSame(danState, "0")) {
            //未审核
            Map<String, Object> map2 = mList.get(position - 1);
            Intent intent = new Intent(this, WarehouseEditAdddActivity.class);

            // The edit screen receives type 2, the document id as both mid and billId, and the
            // customer as vendorid; customerid and returntype also go into the shared AppContext
            // store.
            intent.putExtra("type", 2);
            intent.putExtra("mid", StringUtil.subZeroAndDot(StringUtil.getMapValue(map2, "id")));
            intent.putExtra("vendorid", StringUtil.subZeroAndDot(StringUtil.getMapValue(map2, "customerid")));
            AppContext.getInstance().put("customerid", StringUtil.subZeroAndDot(StringUtil.getMapValue(map2, "customerid")));
            AppContext.getInstance().put("returntype", StringUtil.subZeroAndDot(StringUtil.getMapValue(map2, "returntype")));
            //销售退货单ID
            intent.putExtra("billId", StringUtil.subZeroAndDot(StringUtil.getMapValue(map2, "id")));
            intent.putExtra("docno", StringUtil.subZeroAndDot(StringUtil.getMapValue(map2, "docno")));
            startActivityForResult(intent, 199);

        } else {
            //已审核
            BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
            Intent intent = new Intent(this, MarkInfoActivity.class);
            intent.putExtra("pag", "2");
            intent.putExtra("danId", mList.get(position - 1).get("id").toString());
            intent.putExtra("danHao", mList.get(position - 1).get("docno").toString());

            startActivityForResult(intent, 111);

        }

    }

    @Override
    public void onRefresh() {

        // Refresh always restarts at page 1 in replace mode; it does not check isButtonClick.
        isRefLodPag = 1;
        page = 1;
        getXiaoTuiLieBiao(1);
    }

    @Override
    public void onLoadMore() {
        // Load-more advances the page before the request; onResponseFailed steps it back, so the
        // same page is fetched on the next attempt.
        isRefLodPag = 2;
        page++;
        getXiaoTuiLieBiao(page);
    }

    /**
     * 销售退货列表
     */
    public void getXiaoTuiLieBiao(int page) {
        // The request carries the user identity, the keyword taken live from the edit text, the
        // tab state and every filter field; an empty filter is sent as its current value rather
        // than left out.
        Paramats paramats = new Paramats("SalesReturnAction.GetSaleReturns", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("keyword", editext.getText().toString());
        paramats.setParameter("docState", danState);
        paramats.setParameter("docNo", docNoStr);
        paramats.setParameter("customerId", customerIdStr);
        paramats.setParameter("customerName", customerName);
        paramats.setParameter("empId", empId);
        paramats.setParameter("empName", empName);
        paramats.setParameter("paymentId", paymentId);
        paramats.setParameter("deliverId", deliverId);
        paramats.setParameter("returntype", returntype);
        paramats.setParameter("orderStartDate", orderStartDate);
        paramats.setParameter("orderEndDate", orderEndDate);
        Pager pager = new Pager();
        pager.PageIndex = page;
        // Page size is fixed at 10 rows per request.
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 caller = new ApiCaller2(new GetXiaoTuiLieBiao(this));
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    private class GetXiaoTuiLieBiao extends DefaultHttpCallback {

        public GetXiaoTuiLieBiao(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            // Set again before parsing, so a new tab tap or search is accepted as soon as any
            // reply arrives.
            isButtonClick = true;

            dismissLoadDialog();

            ReturnValue returnValue = MyGsonUtils.parseJSON(json, ReturnValue.class);
            if (isRefLodPag == 1) {
                // mList is cleared first, so the refreshed page replaces all earlier rows instead
                // of being added to them.
                mList.clear();
                List<Map<String, Object>> map2 = returnValue.getDataTableFieldValue("dtSaleReturn");
                if (map2 != null) {
                    mList.addAll(map2);
                    lvContent.stopRefresh();
                    List<XiaoShouBiaoModle> list2 = returnValue.getPersons("dtSaleReturn", XiaoShouBiaoModle.class);
                    // The row count from the typed parse of the same table is passed to the list,
                    // along with stopping both the refresh and load-more indicators.
                    lvContent.setResult(list2.size());
                    lvContent.stopLoadMore();
                    mSaleReturnListAdapt.notifyDataSetChanged();
                }
            } else if (isRefLodPag == 2) {
                List<Map<String, Object>> map2 = returnValue.getDataTableFieldValue("dtSaleReturn");
                if (map2 != null) {
                    // An empty appended page passes -2 to setResult instead of a count and leaves
                    // mList and the adapter unchanged.
                    if (map2.size() == 0) {
                        lvContent.setResult(-2);
                        lvContent.stopLoadMore();
                    } else {
                        mList.addAll(map2);
                        lvContent.stopRefresh();
                        lvContent.setResult(map2.size());
                        lvContent.stopLoadMore();
                        mSaleReturnListAdapt.notifyDataSetChanged();
                    }


                }
            }


        }

        @Override
        public void onResponseFailed(String json) {
            isButtonClick = true;
            dismissLoadDialog();
            lvContent.stopRefresh();
            lvContent.stopLoadMore();
            // Only a failed load-more beyond page 1 steps page back. Example: loading page 3
            // fails, page returns to 2, and the next load-more asks for 3 again.
            if (isRefLodPag == 2 && page > 1) {
                page--;
            }
            ReturnValue pr = GsonUtil.getPerson(json, ReturnValue.class);
            if (pr != null) {
                ToastUtil.showToast(SaleReturnListActivity.this, pr.Message);
            } else
                ToastUtil.showToast(SaleReturnListActivity.this, getString(R.string.server_error));
        }
    }

    /**
     * 单据操作
     */
    public void operationDocno(int position, final String operationStr) {


        showLoadDialog();
        // Here position indexes mList directly, with no offset, unlike onItemClick. The 2 selects
        // the sale-return kind in CommonWarehouse, and operationStr names the action.
        CommonWarehouse.operationDocno(2, this, mList.get(position).get("id").toString(), mList.get(position).get("docno").toString(), mUser, operationStr, "", "", new BaseResult() {

            @Override
            public void sucess(Object object) {
                // An audit ("btnAudit") is logged as the same event to both analytics services
                // before the list reloads; other actions only reload.
                if (StringUtil.isSame(operationStr, "btnAudit")) {
                    MobclickAgent.onEvent(SaleReturnListActivity.this, "marketsalesreturn_audit_bills", UmengparameterUtils.setParameter());
                    StatService.onEvent(SaleReturnListActivity.this, "marketsalesreturn_audit_bills", "marketsalesreturn_audit_bills", 1, UmengparameterUtils.setParameter());
                }

                onRefresh();
            }

            @Override
            public void failue() {
                // On failure only the loading dialog is closed; the list keeps its current rows.
                dismissLoadDialog();

            }
        });

    }

}
