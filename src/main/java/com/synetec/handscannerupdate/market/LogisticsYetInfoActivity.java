/*
 * Runs the shipping screen for one customer in two modes, told apart by the text of
 * title_listTitle. While it reads 发运列表, a ViewPager shows the by-document and by-package
 * fragments, and their checked rows can be sent to LogisticsDeliveryUpdateActivity as a new
 * delivery or appended to an existing one. Otherwise an XListView pages through existing delivery
 * notes filtered by orderState, which can be merged or audited. Barcodes from the broadcast
 * scanner, a BLE scanner, the search box and the camera all go through the same matching logic.
 * Each server action has its own inner DefaultHttpCallback, and returns from request codes 99, 101
 * and 102 trigger reloads.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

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
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BaseViewPagerAdapter;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyViewPager;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.first.model.ProdDisposeModle;
import com.synetec.handscannerupdate.interface_modle.DocnoForwardingInterface;
import com.synetec.handscannerupdate.market.adapt.D_DocnoForwardingAdapter;
import com.synetec.handscannerupdate.market.adapt.D_PackForwardingAdapter;
import com.synetec.handscannerupdate.market.adapt.DispatchListAdapter;
import com.synetec.handscannerupdate.market.adapt.Yet_logisticsDocnoAdapter;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.mymodle.BatchLogisticsModle;
import com.synetec.handscannerupdate.mymodle.ForwardingListModle;
import com.synetec.handscannerupdate.mymodle.ListInfoDetails;
import com.synetec.handscannerupdate.mymodle.PackForwardingModle;
import com.synetec.handscannerupdate.mymodle.YetLogisticsDocnosMolde;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息
 */
public class LogisticsYetInfoActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, Yet_logisticsDocnoAdapter.SetClick, D_DocnoForwardingAdapter.SetDocnoClick, D_PackForwardingAdapter.SetPackClick, DispatchListAdapter.SetMethod {

    /**
     * Landline number, dialled first by the phone button; mobile is tried only when this is empty.
     * Both are overwritten by setDHeadInfo, which sets them to empty strings when it gets no
     * header model.
     */
    public String tel = "";//固话
    public String mobile = "";//手机
    TextView tv_linkPhone, tv_d_forwarding, tv_y_forwarding, tv_adress;
    ImageView img_phone, img_more;
    private MyViewPager vp;
    D_PackForwardingFragment d_PackForwardingFragment;
    D_DocnoForwardingFragment d_DocnoForwardingFragment;
    ArrayList<Fragment> fragments;
    /**
     * Customer header model last passed to setDHeadInfo, possibly null. Its id, its name and the
     * model itself are forwarded to LogisticsDeliveryUpdateActivity; when it is null, the
     * customerId and customerName extras become empty strings.
     */
    LogisticsD_InfoModle logisticsD_InfoModle;
    LinearLayout lr_bottm, lr_dispatchList, lr_forwarding;
    CheckBox ck_all;
    TextView tv_logisticsNums, tv_goForwarding, tv_sForwarding;
    TextView tv_state;
    /**
     * Delivery notes shown in dispatch-list mode. Every element is a ForwardingListModle and is
     * cast at each use. The list is shared with dispatchListAdapter, so it is cleared and refilled
     * in place and never replaced.
     */
    List<Object> mList = new ArrayList<>();
    XListView lv_dispatchList;
    DispatchListAdapter dispatchListAdapter;
    /**
     * One-based page index for the dispatch list. onRefresh resets it to 1 and onLoadMore
     * increments it before the request. A failed non-first page decrements it again, so the same
     * page is asked for next time.
     */
    int page = 1;
    //发运单列表状态
    TextView tv_d_dispatchList, tv_c_dispatchList, tv_y_dispatchList;
    //标题
    TextView title;
    EditText et_search;
    TextView title_listTitle;
    /**
     * Current pager tab: 0 for by-document shipping and 1 for by-package shipping. Only
     * setSelectTextColor with tag 0 or 1 changes it; tabs 2 to 4 leave it alone, so it still names
     * the last pager tab while the dispatch list is showing.
     */
    int slideTag;//顶部滑动tag
    /**
     * True until the first switch into dispatch-list mode from the title. Only that first switch
     * consults the isNullLogisticsYetTo setting to choose the starting tab.
     */
    boolean isFirst = true;
    /**
     * Status filter sent with every dispatch-list request: tab 2 sets "1", tab 3 sets "3" and tab
     * 4 sets "2". It stays null until one of those tabs is chosen. Each returned row is stamped
     * with the value held when the response arrives.
     */
    String orderState;
    /**
     * Package id from the launching intent, passed unchanged to the package fragment when it loads
     * its data.
     */
    String packageId = "";
    public String customerId = "";
    public String customerName = "";
    public String starttime = "";
    public String endtime = "";
    public String ssdocnos = "";
    /**
     * Append button inside the existing-delivery dialog. It is assigned each time lisnerItemDialog
     * builds a dialog, which is why setTextShow checks it for null.
     */
    TextView tv_inDocno;
    public String adress = "";
    public String telTo = "";
    public String mobileTo = "";
    /**
     * Number of checked rows in the document fragment, counted in lisnerItemDialog whatever tab is
     * current. When it is exactly 1, the dialog marks the existing delivery whose docno matches
     * that row's sddocno instead of the first existing delivery.
     */
    int onlySelect = 0;
    //物流详细List
    List<YetLogisticsDocnosMolde> mListYet_logisticsDocnos;
    //pda
    public String serachDocno;
    /**
     * Last code searched or scanned on the package tab. It is put back into the search box when
     * that tab or any dispatch-list tab is selected. serachDocno plays the same role for the
     * document tab.
     */
    public String serachPack;
    /**
     * Set when a LogisticsDeliveryUpdateActivity launch returns RESULT_OK. If the screen is then
     * left while the package tab is current, RESULT_OK is returned to the caller.
     */
    boolean isAduit;
    /**
     * Id of the first delivery note sent for merging. After the next list refresh, the row with
     * this id is opened in LogisticsInfoActivity. Every refresh outcome resets it to empty, so
     * this happens at most once per merge.
     */
    String strId;

    /**
     * Scanner callbacks are registered here and removed in onPause, so barcodes reach this screen
     * only while it is in the foreground. In pager mode a code is saved as the tab's search and
     * given to the active fragment's setIsSelect, then the select-all box and counters are
     * recomputed. In dispatch-list mode, matching notes are selected.
     */
    @Override
    public void onResume() {
        super.onResume();
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String barcodeVlaue, String barcodePIDStr, String pkNums, String batchcode, String productionDateStr) {
                et_search.setText(barcodeVlaue);
                // The title text doubles as the mode flag: it reads 发运列表 while the pager is
                // visible and 去发运 while the dispatch list is visible.
                if (StringUtil.isContain(title_listTitle.getText().toString(), "发运列表")) {
                    if (slideTag == 0) {
                        serachDocno = barcodeVlaue;
                        d_DocnoForwardingFragment.setIsSelect(true, barcodeVlaue);
                    } else {
                        serachPack = barcodeVlaue;
                        d_PackForwardingFragment.setIsSelect(true, barcodeVlaue);
                    }
                    isAllCheck();
                    setLogisticsNums();
                } else {
                    // Hyphens are removed on both sides and then the results of StringUtil.getNums
                    // are compared, so a scan of FY12 matches a note numbered FY-12. A match only
                    // sets isSeleck; rows that don't match keep whatever selection they already
                    // had.
                    for (int i = 0; i < mList.size(); i++) {
                        ForwardingListModle forwardingListModle = (ForwardingListModle) mList.get(i);
                        String docno = forwardingListModle.docno;
                        docno = docno.replaceAll("-", "");
                        //得到单据的数字
                        String fDocno = "";
                        if (!StringUtil.isEmpty(docno)) {
                            fDocno = StringUtil.getNums(docno);
                        } else {
                            fDocno = "";
                        }
                        //得到搜索的数字
                        String msg = "";
                        if (!StringUtil.isEmpty(et_search.getText().toString())) {
                            msg = et_search.getText().toString().replaceAll("-", "");
                            msg = StringUtil.getNums(msg);
                        } else {
                            msg = "";
                        }
                        if (StringUtil.isSame(fDocno, msg)) {
                            forwardingListModle.isSeleck = true;
                        }
                    }
                    dispatchListAdapter.notifyDataSetChanged();
                }
            }
        });
        // The BLE handler repeats the broadcast handler above. Only bleSucessBarcode acts; the
        // connection callbacks do nothing.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucess() {
            }

            @Override
            public void failue() {
            }

            @Override
            public void bleSucessBarcode(String barcodeVlaue, String barcodePIDStr, String pkNums, String batchcode, String productionDateStr) {
                et_search.setText(barcodeVlaue);
                if (StringUtil.isContain(title_listTitle.getText().toString(), "发运列表")) {
                    if (slideTag == 0) {
                        serachDocno = barcodeVlaue;
                        d_DocnoForwardingFragment.setIsSelect(true, barcodeVlaue);
                    } else {
                        serachPack = barcodeVlaue;
                        d_PackForwardingFragment.setIsSelect(true, barcodeVlaue);
                    }
                    isAllCheck();
                    setLogisticsNums();
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        ForwardingListModle forwardingListModle = (ForwardingListModle) mList.get(i);
                        String docno = forwardingListModle.docno;
                        docno = docno.replaceAll("-", "");
                        //得到单据的数字
                        String fDocno = "";
                        if (!StringUtil.isEmpty(docno)) {
                            fDocno = StringUtil.getNums(docno);
                        } else {
                            fDocno = "";
                        }
                        //得到搜索的数字
                        String msg = "";
                        if (!StringUtil.isEmpty(et_search.getText().toString())) {
                            msg = et_search.getText().toString().replaceAll("-", "");
                            msg = StringUtil.getNums(msg);
                        } else {
                            msg = "";
                        }
                        if (StringUtil.isSame(fDocno, msg)) {
                            forwardingListModle.isSeleck = true;
                        }
                    }
                    dispatchListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Unregisters both scanner paths. Setting the BLE listener to null stops barcodes arriving
     * while another screen is on top.
     */
    @Override
    public void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    /**
     * Launch extras are read before initView, because initView hands customerId, the dates,
     * packageId, ssdocnos and batchLogisticsModle to the fragments and to the dispatch adapter.
     * The isDeliveryListDefault setting then picks the starting mode. "1" opens the dispatch list,
     * on tab 3 when isNullLogisticsYetTo is "false" and on tab 2 otherwise; any other value keeps
     * the pager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logisticsyetinfo);
        // Hands this activity to the shared print-connection helper; onResume and onDestroy call
        // into the same singleton.
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        customerId = getIntent().getStringExtra("customerId");
        customerName = getIntent().getStringExtra("customerName");
        packageId = getIntent().getStringExtra("packageId");
        starttime = getIntent().getStringExtra("starttime");
        endtime = getIntent().getStringExtra("endtime");
        ssdocnos = getIntent().getStringExtra("ssdocnos");
        adress = getIntent().getStringExtra("adress");
        telTo = getIntent().getStringExtra("tel");
        mobileTo = getIntent().getStringExtra("mobile");
        batchLogisticsModle = (BatchLogisticsModle) getIntent().getSerializableExtra("batchLogisticsModle");
        initView();
        if (AppContext.getInstance().get("isDeliveryListDefault") != null && StringUtil.isSame(AppContext.getInstance().get("isDeliveryListDefault").toString(), "1")) {
            lr_dispatchList.setVisibility(View.VISIBLE);
            lv_dispatchList.setVisibility(View.VISIBLE);
            lr_forwarding.setVisibility(View.GONE);
            vp.setVisibility(View.GONE);
            title_listTitle.setText("去发运");
            if (AppContext.getInstance().get("isNullLogisticsYetTo") != null && StringUtil.isSame(AppContext.getInstance().get("isNullLogisticsYetTo").toString(), "false")) {
                setSelectTextColor(3);
            } else {
                setSelectTextColor(2);
            }
        } else {
            lr_dispatchList.setVisibility(View.GONE);
            lv_dispatchList.setVisibility(View.GONE);
            lr_forwarding.setVisibility(View.VISIBLE);
            vp.setVisibility(View.VISIBLE);
            title_listTitle.setText("发运列表");
            // slideTag is 0 here, or 1 when initView saw isBatch or isDaBao. So this call only
            // selects the pager tab again and does not load the dispatch list.
            setSelectTextColor(slideTag);
        }
        // The header starts from the intent's address and phone numbers. setDHeadInfo overwrites
        // them later when the document fragment or the customer lookup reports a header.
        tv_adress.setText(adress);
        tv_linkPhone.setText(customerName + "  " + StringUtil.parseEmpty(telTo) + "/" + StringUtil.parseEmpty(mobileTo));
        mobile = mobileTo;
        tel = telTo;
        // mList is filled only by the asynchronous dispatch-list response, so on a fresh create it
        // is still empty and a first page is requested. In pager mode that request goes out with
        // orderState still null.
        if (mList != null && mList.size() != 0) {
            return;
        } else {
            onRefresh();
        }
    }

    /**
     * Binds the views and wires both list modes. The dispatch adapter shares mList and receives
     * the customer and date parameters. The two fragments load their own data and report counts
     * and header info back through DocnoForwardingInterface. It ends by selecting the document
     * tab, or the package tab when launched with isBatch or isDaBao, attaching the search-box
     * handler and requesting the customer header.
     */
    public void initView() {
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        title = findViewById(butterknife.R.id.title);
        et_search = findViewById(R.id.et_search);
        findViewById(R.id.iv_scan).setOnClickListener(this);
        title_listTitle = findViewById(R.id.title_listTitle);
        title_listTitle.setVisibility(View.VISIBLE);
        title.setText(customerName);
        title_listTitle.setText("发运列表");
        title_listTitle.setOnClickListener(this);
        tv_adress = findViewById(R.id.tv_adress);
        tv_state = findViewById(R.id.tv_state);
        tv_linkPhone = findViewById(R.id.tv_linkPhone);
        tv_d_forwarding = findViewById(R.id.tv_d_forwarding);
        tv_y_forwarding = findViewById(R.id.tv_y_forwarding);
        img_phone = findViewById(R.id.img_phone);
        img_more = findViewById(com.mj_library.R.id.img_more);

        vp = findViewById(R.id.vp);
        lr_bottm = findViewById(R.id.lr_bottm);
        ck_all = findViewById(R.id.ck_all);
        tv_logisticsNums = findViewById(R.id.tv_logisticsNums);
        tv_goForwarding = findViewById(R.id.tv_goForwarding);
        tv_sForwarding = findViewById(R.id.tv_sForwarding);

        lr_dispatchList = findViewById(R.id.lr_dispatchList);
        lv_dispatchList = findViewById(R.id.lv_dispatchList);
        lr_forwarding = findViewById(R.id.lr_forwarding);
        tv_d_dispatchList = findViewById(R.id.tv_d_dispatchList);
        tv_c_dispatchList = findViewById(R.id.tv_c_dispatchList);
        tv_y_dispatchList = findViewById(R.id.tv_y_dispatchList);

        dispatchListAdapter = new DispatchListAdapter(LogisticsYetInfoActivity.this, mList);
        dispatchListAdapter.getMethod(this);
        dispatchListAdapter.getTopParamt(customerName, customerId, starttime, endtime, ssdocnos);
        lv_dispatchList.setAdapter(dispatchListAdapter);
        lv_dispatchList.setXListViewListener(this);
        lv_dispatchList.setPullRefreshEnable(true);
        lv_dispatchList.setPullLoadEnable(true);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        img_phone.setOnClickListener(this);
        tv_d_forwarding.setOnClickListener(this);
        tv_y_forwarding.setOnClickListener(this);
        img_more.setOnClickListener(this);
        tv_goForwarding.setOnClickListener(this);
        tv_sForwarding.setOnClickListener(this);
        ck_all.setOnClickListener(this);
        tv_d_dispatchList.setOnClickListener(this);
        tv_c_dispatchList.setOnClickListener(this);
        tv_y_dispatchList.setOnClickListener(this);
        fragments = new ArrayList<>();
        d_DocnoForwardingFragment = new D_DocnoForwardingFragment();
        d_PackForwardingFragment = new D_PackForwardingFragment();
        fragments.add(d_DocnoForwardingFragment);
        fragments.add(d_PackForwardingFragment);
        // Document-fragment callback. The count goes into the tab label, and the returned object,
        // when present, becomes the header. The adapter's click listener is attached in both
        // branches, so row taps always reach sucessDocnoClick. A failure shows (0) and clears the
        // header.
        d_DocnoForwardingFragment.getBearDatas(customerId, starttime, endtime, new DocnoForwardingInterface() {
            @Override
            public void sucess(String countNums, Object object) {
                setDNums(countNums);
                if (object != null) {
                    LogisticsD_InfoModle d_infoModle = (LogisticsD_InfoModle) object;
                    setDHeadInfo(d_infoModle);
                } else {
                    setDHeadInfo(null);
                }
                d_DocnoForwardingFragment.d_DocnoForwardingAdapter.getDocnoClick(LogisticsYetInfoActivity.this);
            }

            @Override
            public void failue() {
                setDNums("0");
                setDHeadInfo(null);
                d_DocnoForwardingFragment.d_DocnoForwardingAdapter.getDocnoClick(LogisticsYetInfoActivity.this);
            }
        });
        // Package-fragment callback. It only updates the package tab count and attaches the
        // row-click listener; the header comes from the document fragment and the customer lookup.
        d_PackForwardingFragment.getBearDatas(customerId, batchLogisticsModle, packageId, ssdocnos, new DocnoForwardingInterface() {
            @Override
            public void sucess(String countNums, Object object) {
                setYNums(countNums);
                d_PackForwardingFragment.d_packForwardingAdapter.getPackClick(LogisticsYetInfoActivity.this);
            }

            @Override
            public void failue() {
                setYNums("0");
                d_PackForwardingFragment.d_packForwardingAdapter.getPackClick(LogisticsYetInfoActivity.this);
            }
        });
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments));
        // Called after the pager adapter is set, because tags 0 and 1 end by moving the pager to
        // that page.
        setSelectTextColor(0);
        if (getIntent().hasExtra("isBatch") || getIntent().hasExtra("isDaBao")) {//是否为批量跳过来的，直接焦点定位到按箱包发运
            setSelectTextColor(1);
        }
        // Typed searches go through the same handler as scanned codes.
        BaseActivity.editSearchKey(LogisticsYetInfoActivity.this, et_search, new BaseResult() {

            @Override
            public void sucess(Object object) {
                et_search.setText(object.toString());
                if (StringUtil.isContain(title_listTitle.getText().toString(), "发运列表")) {
                    if (slideTag == 0) {
                        serachDocno = object.toString();
                        d_DocnoForwardingFragment.setIsSelect(true, object.toString());
                    } else {
                        serachPack = object.toString();
                        d_PackForwardingFragment.setIsSelect(true, object.toString());
                    }
                    isAllCheck();
                    setLogisticsNums();
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        ForwardingListModle forwardingListModle = (ForwardingListModle) mList.get(i);
                        String docno = forwardingListModle.docno;
                        docno = docno.replaceAll("-", "");
                        //得到单据的数字
                        String fDocno = "";
                        if (!StringUtil.isEmpty(docno)) {
                            fDocno = StringUtil.getNums(docno);
                        } else {
                            fDocno = "";
                        }
                        //得到搜索的数字
                        String msg = "";
                        if (!StringUtil.isEmpty(et_search.getText().toString())) {
                            msg = et_search.getText().toString().replaceAll("-", "");
                            msg = StringUtil.getNums(msg);
                        } else {
                            msg = "";
                        }
                        if (StringUtil.isSame(fDocno, msg)) {
                            forwardingListModle.isSeleck = true;
                        }
                    }
                    dispatchListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failue() {
            }

        });
        // Runs last, after the fragments have started their loads. Whichever finishes later, this
        // lookup or the document fragment callback, decides the header shown.
        getSalCusInfo();

    }

    //获取销售单位信息
    public void getSalCusInfo() {
        showLoadDialog();
        // Requests the customer's header data by customerId; GetDDatas reads the dtCustomer table
        // from the reply.
        Paramats paramats = new Paramats("SalDeliveryAction.GetSalDeliveriesBySal", mUser.rentid);
        paramats.setParameter("customerId", customerId);
        ApiCaller2 caller2 = new ApiCaller2(new GetDDatas(LogisticsYetInfoActivity.this));
        caller2.entrace(Constant.getErpUrl(LogisticsYetInfoActivity.this), paramats, LogisticsYetInfoActivity.this, false);
    }

    /**
     * Takes the first dtCustomer row as the header and also replaces customerId and customerName
     * with its values. An empty or missing table leaves everything unchanged. A failure only hides
     * the loading dialog.
     */
    private class GetDDatas extends DefaultHttpCallback {

        public GetDDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            List<LogisticsD_InfoModle> list = r.getPersons("dtCustomer", LogisticsD_InfoModle.class);
            if (list == null || list.size() == 0) {
                return;
            }
            customerId = StringUtil.parseEmpty(list.get(0).id);
            customerName = StringUtil.parseEmpty(list.get(0).name);
            setDHeadInfo(list.get(0));
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
        }
    }

    /**
     * Gives the print helper this context before asking it to tear down its dialog handling.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(LogisticsYetInfoActivity.this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
    }

    /**
     * Each branch that returns early calls trackViewOnClick itself, because a return skips the
     * tracking call at the end of the method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // setSelectTextColor clears the checks on the newly chosen tab, so the recount shows
            // zero selected rows.
            case R.id.tv_d_forwarding://发运单发运
                setSelectTextColor(0);
                isAllCheck();
                setLogisticsNums();
                break;
            case R.id.tv_y_forwarding://箱包发运
                setSelectTextColor(1);
                isAllCheck();
                setLogisticsNums();
                break;
            // Back from the toolbar behaves like onBackPressed: RESULT_OK is returned only when
            // the package tab is current and a delivery was saved.
            case com.mj_library.R.id.rl_back:
                if (slideTag == 1 && isAduit) {
                    setResult(RESULT_OK, new Intent());
                }
                finish();
                break;
            case R.id.tv_goForwarding:// 去发运
            {
                // Pager mode needs at least one checked row on the current tab. isSelectDoc then
                // becomes true if any row of that tab, checked or not, already carries an sddocno.
                // If so, the existing deliveries are fetched for the append dialog; otherwise a
                // new delivery is started directly.
                if (StringUtil.isContain(title_listTitle.getText().toString(), "发运列表")) {
                    //判断单据有对应的销售单据
                    boolean isSelectDoc = false;
                    if (slideTag == 0) {
                        boolean isSelect = false;
                        for (int i = 0; i < d_DocnoForwardingFragment.mList.size(); i++) {
                            LogisticsD_InfoModle md = (LogisticsD_InfoModle) d_DocnoForwardingFragment.mList.get(i);
                            if (md.isCheck) {
                                isSelect = true;
                            }
                        }
                        if (!isSelect) {
                            ToastUtil.showToast(LogisticsYetInfoActivity.this, "还没有选择任何的单据哦!");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else {
                            for (int i = 0; i < d_DocnoForwardingFragment.mList.size(); i++) {
                                LogisticsD_InfoModle md = (LogisticsD_InfoModle) d_DocnoForwardingFragment.mList.get(i);
                                if (!StringUtil.isEmpty(md.sddocno)) {
                                    isSelectDoc = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        boolean isSelect = false;
                        for (int i = 0; i < d_PackForwardingFragment.mList.size(); i++) {
                            PackForwardingModle md = (PackForwardingModle) d_PackForwardingFragment.mList.get(i);
                            if (md.isCheck) {
                                isSelect = true;
                            }
                        }
                        if (!isSelect) {
                            ToastUtil.showToast(LogisticsYetInfoActivity.this, "还没有选择任何的箱包哦!");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else {
                            for (int i = 0; i < d_PackForwardingFragment.mList.size(); i++) {
                                PackForwardingModle md = (PackForwardingModle) d_PackForwardingFragment.mList.get(i);
                                if (!StringUtil.isEmpty(md.sddocno)) {
                                    isSelectDoc = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (isSelectDoc) {//如果有，就筛选出来进行录单
                        getYet_logisticsDocnos();
                    } else {
                        //直接去订单录单
                        newDocnoDialog();
                    }
                } else {//发运单列表
                    // Dispatch-list mode: no selected notes shows a toast, one goes straight to
                    // the merge call, and two or more ask first.
                    int nums = 0;
                    for (int i = 0; i < mList.size(); i++) {
                        if (((ForwardingListModle) mList.get(i)).isSeleck) {
                            nums++;
                        }
                    }
                    if (nums == 0) {
                        ToastUtil.showmToast(LogisticsYetInfoActivity.this, "还未选择任何单据！");
                    } else if (nums == 1) {
                        getSalDeliveryActionMergeDeliveryInFo();
                    } else {
                        //合并发运
                        new cn.pedant.SweetAlert.SweetAlertDialog(LogisticsYetInfoActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("是否发运这些单据?")
                                .setCancelText("确定")
                                .setConfirmText("取消")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    // The button labelled 确定 is registered as the cancel button,
                                    // and it is the one that starts the merge. The 取消-labelled
                                    // confirm button below only closes the dialog.
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        getSalDeliveryActionMergeDeliveryInFo();
                                        sDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(final SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            }
            break;
            case R.id.ck_all:
                // In pager mode the box sets or clears isCheck on every row of the current tab's
                // list and refreshes that fragment's adapter before the counters are recomputed.
                if (StringUtil.isSame(title_listTitle.getText().toString(), "发运列表")) {
                    if (slideTag == 0) {//按发运单
                        if (ck_all.isChecked()) {
                            for (int i = 0; i < d_DocnoForwardingFragment.mList.size(); i++) {
                                ((LogisticsD_InfoModle) d_DocnoForwardingFragment.mList.get(i)).isCheck = true;
                            }
                            d_DocnoForwardingFragment.d_DocnoForwardingAdapter.notifyDataSetChanged();
                        } else {
                            for (int i = 0; i < d_DocnoForwardingFragment.mList.size(); i++) {
                                ((LogisticsD_InfoModle) d_DocnoForwardingFragment.mList.get(i)).isCheck = false;
                            }
                            d_DocnoForwardingFragment.d_DocnoForwardingAdapter.notifyDataSetChanged();
                        }
                    } else {//按箱包
                        if (ck_all.isChecked()) {
                            for (int i = 0; i < d_PackForwardingFragment.mList.size(); i++) {
                                ((PackForwardingModle) d_PackForwardingFragment.mList.get(i)).isCheck = true;
                            }
                            d_PackForwardingFragment.d_packForwardingAdapter.notifyDataSetChanged();
                        } else {
                            for (int i = 0; i < d_PackForwardingFragment.mList.size(); i++) {
                                ((PackForwardingModle) d_PackForwardingFragment.mList.get(i)).isCheck = false;
                            }
                            d_PackForwardingFragment.d_packForwardingAdapter.notifyDataSetChanged();
                        }
                    }
                    isAllCheck();
                    setLogisticsNums();
                } else {
                    // In dispatch-list mode, select-all works only when isMergeSD is "0", the same
                    // value under which setSelect allows several notes at once. Otherwise a toast
                    // is shown and the box is unticked again.
                    if (AppContext.getInstance().get("isMergeSD") != null && StringUtil.isSame(AppContext.getInstance().get("isMergeSD").toString(), "0")) {
                        setAllSelect(1);
                        setBottomDatas();
                    } else {
                        ToastUtil.showmToast(LogisticsYetInfoActivity.this, "此权限开启了不允许合并发运的的管控，请去修改后在使用！");
                        ck_all.setChecked(false);
                    }
                }
                break;
            case R.id.img_phone://联系方式
                // One-element array because the anonymous listener can't assign a captured local.
                // The counter lets only the first permission callback place a call, even if the
                // listener fires more than once. The landline is dialled when present, else the
                // mobile.
                int[] sucessT = {0};
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissType01) {
                        sucessT[0] = sucessT[0] + 1;
                        if (sucessT[0] == 1) {
                            if (!StringUtil.isEmpty(tel)) {//先固话
                                Intent telIn = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                                startActivity(telIn);
                            } else {
                                if (!StringUtil.isEmpty(mobile)) {
                                    Intent telIn = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                                    startActivity(telIn);
                                } else {
                                    ToastUtil.showToast(LogisticsYetInfoActivity.this, "未查找到号码!");
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.iv_scan:// 扫码
                // Same first-callback guard. The capture result comes back in onActivityResult
                // under request code 99, with the code in the productId extra.
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissType03) {
                        sucessTP[0] = sucessTP[0] + 1;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(LogisticsYetInfoActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 99);
                        }
                    }
                });
                break;
            // Toggles the mode. Entering the dispatch list clears every note selection and the
            // select-all box; choosing tab 2 or 3 already issues a refresh, and the onRefresh
            // below runs only when the list is empty. Returning to the pager resets to the
            // document tab and clears its checks, including the fragment's mListTemp copy.
            case R.id.title_listTitle: {
                et_search.setText("");
                //发运单列表
                if (StringUtil.isContain(title_listTitle.getText().toString(), "发运列表")) {
                    et_search.setHint("发运单号");
                    lr_dispatchList.setVisibility(View.VISIBLE);
                    lv_dispatchList.setVisibility(View.VISIBLE);
                    lr_forwarding.setVisibility(View.GONE);
                    vp.setVisibility(View.GONE);
                    title_listTitle.setText("去发运");
                    // Only the first entry picks tab 3 when isNullLogisticsYetTo is "false"; every
                    // later entry starts on tab 2.
                    if (isFirst) {
                        isFirst = false;
                        if (AppContext.getInstance().get("isNullLogisticsYetTo") != null && StringUtil.isSame(AppContext.getInstance().get("isNullLogisticsYetTo").toString(), "false")) {
                            setSelectTextColor(3);
                        } else {
                            setSelectTextColor(2);
                        }

                    } else {
                        setSelectTextColor(2);
                    }
                    ck_all.setChecked(false);
                    if (mList != null && mList.size() != 0) {
                        for (int i = 0; i < mList.size(); i++) {
                            ((ForwardingListModle) mList.get(i)).isSeleck = false;
                        }
                        setAllSelect(0);
                        setBottomDatas();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {
                        onRefresh();
                    }
                } else {
                    lr_dispatchList.setVisibility(View.GONE);
                    lv_dispatchList.setVisibility(View.GONE);
                    lr_forwarding.setVisibility(View.VISIBLE);
                    vp.setVisibility(View.VISIBLE);
                    title_listTitle.setText("发运列表");
                    setSelectTextColor(0);
                    //去掉上个页面的选中项
                    if (d_DocnoForwardingFragment != null && d_DocnoForwardingFragment.isMenuVisible() && slideTag == 0) {//按单
                        for (int i = 0; i < d_DocnoForwardingFragment.mList.size(); i++) {
                            ((LogisticsD_InfoModle) d_DocnoForwardingFragment.mList.get(i)).isCheck = false;
                        }
                        for (int i = 0; i < d_DocnoForwardingFragment.mListTemp.size(); i++) {
                            d_DocnoForwardingFragment.mListTemp.get(i).isCheck = false;
                        }
                        if (d_DocnoForwardingFragment.d_DocnoForwardingAdapter != null) {
                            d_DocnoForwardingFragment.d_DocnoForwardingAdapter.notifyDataSetChanged();
                        }
                        et_search.setHint("销售单号");
                    }
                    //按箱包
                    if (d_PackForwardingFragment != null && d_PackForwardingFragment.isMenuVisible() && slideTag == 1) {
                        for (int i = 0; i < d_PackForwardingFragment.mList.size(); i++) {
                            ((PackForwardingModle) d_PackForwardingFragment.mList.get(i)).isCheck = false;
                        }
                        for (int i = 0; i < d_PackForwardingFragment.mListTempPack.size(); i++) {
                            ((PackForwardingModle) d_PackForwardingFragment.mListTempPack.get(i)).isCheck = false;
                        }
                        if (d_PackForwardingFragment.d_packForwardingAdapter != null) {
                            d_PackForwardingFragment.d_packForwardingAdapter.notifyDataSetChanged();
                        }
                        et_search.setHint("箱包号");
                    }
                    isAllCheck();
                    setLogisticsNums();
                }
            }
            break;
            // The three dispatch-list tabs map to orderState "1", "3" and "2" inside
            // setSelectTextColor, and each is followed by a refresh.
            case R.id.tv_d_dispatchList:
                setSelectTextColor(2);
                break;
            case R.id.tv_c_dispatchList:
                setSelectTextColor(3);
                break;
            case R.id.tv_y_dispatchList:
                setSelectTextColor(4);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Tags 0 and 1 select a pager tab: they set slideTag, restyle the two tab labels, restore that
     * tab's saved search text, clear isCheck on the fragment's list and its temp copy, recount and
     * move the pager. Tags 2 to 4 restyle the dispatch tabs and set orderState, and only tag 4
     * hides the bottom bar. They put serachPack into the search box before onRefresh, so that text
     * is sent as the keyword. Any other tag only triggers a refresh.
     */
    public void setSelectTextColor(int tag) {
        switch (tag) {
            case 0://按单发运
                slideTag = tag;
                tv_d_forwarding.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_y_forwarding.setBackgroundColor(Color.parseColor("#F8F8F8"));
                tv_d_forwarding.setTextColor(getResources().getColor(R.color.color_danlan));
                tv_y_forwarding.setTextColor(getResources().getColor(R.color.color_black));
                lr_bottm.setVisibility(View.VISIBLE);
                et_search.setText(serachDocno);
                //去掉上个页面的选中项
                if (d_DocnoForwardingFragment != null) {
                    // Clearing both the visible list and mListTemp means a tab switch always
                    // starts with nothing checked on the new tab.
                    for (int i = 0; i < d_DocnoForwardingFragment.mList.size(); i++) {
                        ((LogisticsD_InfoModle) d_DocnoForwardingFragment.mList.get(i)).isCheck = false;
                    }
                    for (int i = 0; i < d_DocnoForwardingFragment.mListTemp.size(); i++) {
                        d_DocnoForwardingFragment.mListTemp.get(i).isCheck = false;
                    }
                }
                isAllCheck();
                setLogisticsNums();
                et_search.setHint("销售单号");
                break;
            case 1://按箱包发运
                slideTag = tag;
                tv_d_forwarding.setBackgroundColor(Color.parseColor("#F8F8F8"));
                tv_y_forwarding.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_d_forwarding.setTextColor(getResources().getColor(R.color.color_black));
                tv_y_forwarding.setTextColor(getResources().getColor(R.color.color_danlan));
                lr_bottm.setVisibility(View.VISIBLE);
                et_search.setText(serachPack);
                //去掉上个页面的选中项
                if (d_PackForwardingFragment != null) {
                    for (int i = 0; i < d_PackForwardingFragment.mList.size(); i++) {
                        ((PackForwardingModle) d_PackForwardingFragment.mList.get(i)).isCheck = false;
                    }
                    for (int i = 0; i < d_PackForwardingFragment.mListTempPack.size(); i++) {
                        ((PackForwardingModle) d_PackForwardingFragment.mListTempPack.get(i)).isCheck = false;
                    }
                }
                isAllCheck();
                setLogisticsNums();
                et_search.setHint("箱包号");
                break;
            case 2:
                tv_d_dispatchList.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_c_dispatchList.setBackgroundColor(Color.parseColor("#F8F8F8"));
                tv_y_dispatchList.setBackgroundColor(Color.parseColor("#F8F8F8"));
                tv_d_dispatchList.setTextColor(getResources().getColor(R.color.color_danlan));
                tv_c_dispatchList.setTextColor(getResources().getColor(R.color.color_black));
                tv_y_dispatchList.setTextColor(getResources().getColor(R.color.color_black));
                lr_bottm.setVisibility(View.VISIBLE);
                et_search.setText(serachPack);
                orderState = "1";
                et_search.setHint("发运单号");
                break;
            case 3:
                tv_d_dispatchList.setBackgroundColor(Color.parseColor("#F8F8F8"));
                tv_c_dispatchList.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_y_dispatchList.setBackgroundColor(Color.parseColor("#F8F8F8"));
                tv_d_dispatchList.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_c_dispatchList.setTextColor(getResources().getColor(R.color.color_danlan));
                tv_y_dispatchList.setTextColor(getResources().getColor(R.color.color_danBlack));
                lr_bottm.setVisibility(View.VISIBLE);
                et_search.setText(serachPack);
                orderState = "3";
                et_search.setHint("发运单号");
                break;
            case 4:
                tv_d_dispatchList.setBackgroundColor(Color.parseColor("#F8F8F8"));
                tv_c_dispatchList.setBackgroundColor(Color.parseColor("#F8F8F8"));
                tv_y_dispatchList.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_d_dispatchList.setTextColor(getResources().getColor(R.color.color_black));
                tv_c_dispatchList.setTextColor(getResources().getColor(R.color.color_black));
                tv_y_dispatchList.setTextColor(getResources().getColor(R.color.color_danlan));
                lr_bottm.setVisibility(View.GONE);
                et_search.setText(serachPack);
                orderState = "2";
                et_search.setHint("发运单号");
                break;
            default:
                break;
        }
        if (tag == 0 || tag == 1) {
            vp.setCurrentItem(tag);
        } else {
            onRefresh();
        }
    }

    /**
     * The tab label shows the count exactly as the fragment reported it, for example 按箱包发运  (5).
     */
    public void setYNums(String totalCount) {
        tv_y_forwarding.setText("按箱包发运  (" + totalCount + ")");
    }

    public void setDNums(String totalCount) {
        tv_d_forwarding.setText("按单发运  (" + totalCount + ")");
    }

    /**
     * Stores the header for later launches and shows its address, plus its name followed by
     * telmobile. The dial targets come from its separate mobie and tel fields. Null blanks the
     * header and both numbers, so the phone button then shows 未查找到号码.
     */
    public void setDHeadInfo(LogisticsD_InfoModle d_infoModle) {
        logisticsD_InfoModle = d_infoModle;
        if (d_infoModle != null) {
            tv_adress.setText(d_infoModle.address);
            tv_linkPhone.setText(d_infoModle.name + "  " + d_infoModle.telmobile);
            mobile = d_infoModle.mobie;
            tel = d_infoModle.tel;
        } else {
            tv_adress.setText("");
            tv_linkPhone.setText("");
            mobile = "";
            tel = "";
        }
    }

    /**
     * Counts the checked rows on the current tab and how many of them already have an sddocno. For
     * example, three checked sales documents, one with an sddocno, give 3张销售单,1单重新发运.
     */
    public void setLogisticsNums() {
        if (slideTag == 0) {//按单发运
            int nums = 0;
            int doubule = 0;
            for (int i = 0; i < d_DocnoForwardingFragment.mList.size(); i++) {
                LogisticsD_InfoModle d_infoModle = (LogisticsD_InfoModle) d_DocnoForwardingFragment.mList.get(i);
                if (d_infoModle.isCheck) {
                    nums++;
                    if (!StringUtil.isEmpty(d_infoModle.sddocno)) {
                        doubule++;
                    }
                }
            }
            tv_logisticsNums.setText(nums + "张销售单," + doubule + "单重新发运");
        } else {
            int nums = 0;
            int doubule = 0;
            for (int i = 0; i < d_PackForwardingFragment.mList.size(); i++) {
                PackForwardingModle packForwardingModle = (PackForwardingModle) d_PackForwardingFragment.mList.get(i);
                if (packForwardingModle.isCheck) {
                    nums++;
                    if (!StringUtil.isEmpty(packForwardingModle.sddocno)) {
                        doubule++;
                    }
                }
            }
            tv_logisticsNums.setText(nums + "个箱包," + doubule + "个重新发运");
        }
    }

    /**
     * Ticks select-all only when the current tab's list is non-empty and every row is checked. The
     * first unchecked row unticks it and returns.
     */
    public void isAllCheck() {
        if (slideTag == 0) {
            //按单
            for (int i = 0; i < d_DocnoForwardingFragment.mList.size(); i++) {
                LogisticsD_InfoModle d_infoModle = (LogisticsD_InfoModle) d_DocnoForwardingFragment.mList.get(i);
                if (!d_infoModle.isCheck) {
                    ck_all.setChecked(false);
                    return;
                }
            }
            if (d_DocnoForwardingFragment.mList.size() == 0) {
                ck_all.setChecked(false);
            } else {
                ck_all.setChecked(true);
            }
        } else {
            for (int i = 0; i < d_PackForwardingFragment.mList.size(); i++) {
                PackForwardingModle packForwardingModle = (PackForwardingModle) d_PackForwardingFragment.mList.get(i);
                if (!packForwardingModle.isCheck) {
                    ck_all.setChecked(false);
                    return;
                }
            }
            if (d_PackForwardingFragment.mList.size() == 0) {
                ck_all.setChecked(false);
            } else {
                ck_all.setChecked(true);
            }
        }
    }

    //设置底部状态
    public void setBottomDatas() {
        // Adds one "1" per selected note through MyDoubleUtils.add, starting from an empty string.
        // StringUtil.parseEmptyNumber formats the total, including the case with no selection,
        // where s stays empty.
        String s = "";
        for (int i = 0; i < mList.size(); i++) {
            if (((ForwardingListModle) mList.get(i)).isSeleck) {
                s = MyDoubleUtils.add(s, "1");
            }
        }
        tv_logisticsNums.setText(StringUtil.parseEmptyNumber(s) + "个发运单去发运");
    }

    //设置全选 0-按列表刷新全选框状态，1-按全选框设置列表选中
    public void setAllSelect(int tagF) {
        // Case 0 derives the box from the list. On an empty list no row fails the test, so it
        // ticks the box, which is why the list response unticks it again afterwards. Case 1 copies
        // the box state onto every note.
        switch (tagF) {
            case 0:
                boolean isck = true;
                for (int i = 0; i < mList.size(); i++) {
                    if (!((ForwardingListModle) mList.get(i)).isSeleck) {
                        isck = false;
                    }
                }
                ck_all.setChecked(isck);
                dispatchListAdapter.notifyDataSetChanged();
                break;
            case 1:
                for (int i = 0; i < mList.size(); i++) {
                    ((ForwardingListModle) mList.get(i)).isSeleck = ck_all.isChecked();
                }
                dispatchListAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 弹窗中的条目
     */
    public void lisnerItemDialog(List<YetLogisticsDocnosMolde> mList, View view1, final Dialog dialog) {
        // Builds the append dialog's list. Entry 0 is a template copied from the first checked row
        // of the current tab (freight company, code, address and remark), and it is the only row
        // whose tap starts a new delivery. The server's existing deliveries follow it. The append
        // button is enabled only with two or more entries, that is, with at least one existing
        // delivery.
        onlySelect = 0;
        ListView lv = view1.findViewById(com.mj_library.R.id.lv);
        TextView tv_back = view1.findViewById(R.id.tv_back);
        tv_inDocno = view1.findViewById(R.id.tv_inDocno);
        // A fresh list for each dialog, so entries and marks from an earlier dialog are not
        // reused.
        mListYet_logisticsDocnos = new ArrayList<>();
        mListYet_logisticsDocnos.clear();
        if (slideTag == 0) {
            for (int i = 0; i < d_DocnoForwardingFragment.mList.size(); i++) {
                LogisticsD_InfoModle info = (LogisticsD_InfoModle) d_DocnoForwardingFragment.mList.get(i);
                if (info.isCheck) {
                    YetLogisticsDocnosMolde logisticsDocnosMolde1 = new YetLogisticsDocnosMolde();
                    logisticsDocnosMolde1.freightcompanyname = info.freightcompanyname;
                    logisticsDocnosMolde1.freightcode = info.freightcode;
                    logisticsDocnosMolde1.address = info.deliveryaddr;
                    logisticsDocnosMolde1.remark = info.remark;
                    mListYet_logisticsDocnos.add(logisticsDocnosMolde1);
                    break;
                }
            }
        } else {
            for (int i = 0; i < d_PackForwardingFragment.mList.size(); i++) {
                PackForwardingModle myPackForwardingModle = (PackForwardingModle) d_PackForwardingFragment.mList.get(i);
                if (myPackForwardingModle.isCheck) {
                    YetLogisticsDocnosMolde logisticsDocnosMolde2 = new YetLogisticsDocnosMolde();
                    logisticsDocnosMolde2.freightcompanyname = myPackForwardingModle.freightcompanyname;
                    logisticsDocnosMolde2.freightcode = myPackForwardingModle.freightcode;
                    logisticsDocnosMolde2.address = myPackForwardingModle.deliveryaddr;
                    logisticsDocnosMolde2.remark = myPackForwardingModle.sdremark;
                    mListYet_logisticsDocnos.add(logisticsDocnosMolde2);
                    break;
                }
            }
        }
        // onlySelect always counts the document fragment's checked rows, also when the package tab
        // is current.
        for (int i = 0; i < d_DocnoForwardingFragment.mList.size(); i++) {
            if (((LogisticsD_InfoModle) d_DocnoForwardingFragment.mList.get(i)).isCheck) {
                onlySelect++;
            }
        }
        // The parameter shadows the activity's mList; here it holds the server's existing
        // deliveries. Each non-empty freight_image, freight_image1 and freight_image2 is added to
        // that entry's mListPic as a remote picture.
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (!StringUtil.isEmpty(mList.get(i).freight_image)) {
                    PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                    picUrlHttpOrFileModle.picUrlHttp = mList.get(i).freight_image;
                    mList.get(i).mListPic.add(picUrlHttpOrFileModle);
                }
                if (!StringUtil.isEmpty(mList.get(i).freight_image1)) {
                    PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                    picUrlHttpOrFileModle.picUrlHttp = mList.get(i).freight_image1;
                    mList.get(i).mListPic.add(picUrlHttpOrFileModle);
                }
                if (!StringUtil.isEmpty(mList.get(i).freight_image2)) {
                    PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                    picUrlHttpOrFileModle.picUrlHttp = mList.get(i).freight_image2;
                    mList.get(i).mListPic.add(picUrlHttpOrFileModle);
                }
                // With exactly one checked document, the delivery whose docno equals that
                // document's sddocno is marked, and the others are unmarked. For example, a
                // checked row with sddocno FY-7 marks the entry numbered FY-7.
                if (onlySelect == 1) {
                    for (int j = 0; j < d_DocnoForwardingFragment.mList.size(); j++) {
                        LogisticsD_InfoModle logisticsD_InfoModle = (LogisticsD_InfoModle) d_DocnoForwardingFragment.mList.get(j);
                        if (logisticsD_InfoModle.isCheck && StringUtil.isSame(logisticsD_InfoModle.sddocno, mList.get(i).docno)) {
                            mList.get(i).isSecelt = true;
                            break;
                        } else {
                            mList.get(i).isSecelt = false;
                        }
                    }

                }
            }
            mListYet_logisticsDocnos.addAll(mList);
        }
        // Without exactly one checked document, entry 1, the first existing delivery, is marked.
        // For example, the template plus two existing deliveries make three entries, the button is
        // enabled and entry 1 is marked.
        if (mListYet_logisticsDocnos != null && mListYet_logisticsDocnos.size() >= 2) {//默认第一条选中效果 进行追加到当前单
            if (onlySelect != 1) {
                mListYet_logisticsDocnos.get(1).isSecelt = true;
            }
            tv_inDocno.setEnabled(true);
            tv_inDocno.setBackgroundResource(R.drawable.textround_blue);
        } else {
            tv_inDocno.setEnabled(false);
            tv_inDocno.setBackgroundResource(R.drawable.textround_gray_f2);
        }
        setTextShow();
        Yet_logisticsDocnoAdapter adapter2 = new Yet_logisticsDocnoAdapter(LogisticsYetInfoActivity.this, mListYet_logisticsDocnos);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //只能点击第一个新建物流单
                if (position == 0) {
                    dialog.dismiss();
                    newDocnoDialog();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        adapter2.getClick(LogisticsYetInfoActivity.this);
        lv.setAdapter(adapter2);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Appending starts LogisticsDeliveryUpdateActivity the same way newDocnoDialog does, plus
        // the marked existing delivery. If several entries are marked, the last one in list order
        // is sent.
        tv_inDocno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(LogisticsYetInfoActivity.this, LogisticsDeliveryUpdateActivity.class);
                if (slideTag == 0) {
                    //按单发运
                    List<LogisticsD_InfoModle> frontList = new ArrayList<>();
                    // Rows whose sdid is empty or "0" are moved to the front, keeping their
                    // relative order. For example, A (sdid 5), B (sdid 0) and C (no sdid) become
                    // B, C, A. The reordered list itself is handed over through
                    // ListInfoDetails.setBean.
                    for (int i = 0; i < d_DocnoForwardingFragment.mList.size(); i++) {
                        LogisticsD_InfoModle d_infoModle = (LogisticsD_InfoModle) d_DocnoForwardingFragment.mList.get(i);
                        if (StringUtil.isEmpty(d_infoModle.sdid) || StringUtil.isSame(d_infoModle.sdid, "0")) {
                            frontList.add(d_infoModle);
                        }
                    }
                    d_DocnoForwardingFragment.mList.removeAll(frontList);
                    d_DocnoForwardingFragment.mList.addAll(0, frontList);
                    ListInfoDetails.setBean(d_DocnoForwardingFragment.mList);
                } else {
                    //按箱包发运
                    ListInfoDetails.setBean(d_PackForwardingFragment.mList);
                    // The package list is copied into mListTempPack right after it is handed over.
                    d_PackForwardingFragment.mListTempPack.clear();
                    d_PackForwardingFragment.mListTempPack.addAll(d_PackForwardingFragment.mList);
                }
                intent.putExtra("customerId", logisticsD_InfoModle != null ? logisticsD_InfoModle.id : "");
                intent.putExtra("customerName", logisticsD_InfoModle != null ? logisticsD_InfoModle.name : "");
                //获取选中的物流列表
                for (int i = 0; i < mListYet_logisticsDocnos.size(); i++) {
                    YetLogisticsDocnosMolde yetLogisticsDocnosMoldeTemp = mListYet_logisticsDocnos.get(i);
                    if (yetLogisticsDocnosMoldeTemp.isSecelt) {
                        intent.putExtra("yetLogisticsDocnosMolde", yetLogisticsDocnosMoldeTemp);
                    }
                }
                intent.putExtra("logisticsD_InfoModle", logisticsD_InfoModle);
                startActivityForResult(intent, 102);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Called by Yet_logisticsDocnoAdapter when the marked entry changes, so the append button
     * names the new docno.
     */
    @Override
    public void sucess() {//条目选中效果
        setTextShow();
    }

    /**
     * Row taps in either fragment recompute the select-all box and the bottom counts.
     */
    @Override
    public void sucessDocnoClick() {//按发运单选中效果
        isAllCheck();
        setLogisticsNums();
    }

    @Override
    public void sucessPackClick() {
        isAllCheck();
        setLogisticsNums();
    }

    /**
     * Audit request from a dispatch-list row. When the stored prodDisposeModleTemp has a non-empty
     * FREIGHTMONEY, a freight amount is required, and an empty one stops here with a toast.
     * Otherwise the note id goes to getYetAduit.
     */
    @Override
    public void setAduit(String mid, String freightmoney) {
        boolean isInputFreiht = AppContext.getInstance().get("prodDisposeModleTemp") != null && !StringUtil.isEmpty(((ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp")).FREIGHTMONEY);
        if (isInputFreiht && StringUtil.isEmpty(freightmoney)) {
            ToastUtil.showToast("物流费用不能为空哦！");
            return;
        }
        getYetAduit(mid);
    }

    /**
     * Row tap in dispatch-list mode. With isMergeSD "0" a tap simply toggles the note. Otherwise
     * unselecting always works, but selecting is refused with a toast while any other note,
     * compared by reference, is selected, so this path never adds a second selection. The bottom
     * count and select-all box are refreshed afterwards.
     */
    @Override
    public void setSelect(ForwardingListModle forwardingListModle) {
        //如果禁止了与其他合并发运则只能支持当前的单据则提示
        if (AppContext.getInstance().get("isMergeSD") != null && StringUtil.isSame(AppContext.getInstance().get("isMergeSD").toString(), "0")) {
            if (forwardingListModle.isSeleck) {
                forwardingListModle.isSeleck = false;
            } else {
                forwardingListModle.isSeleck = true;
            }
        } else {
            if (forwardingListModle.isSeleck) {
                forwardingListModle.isSeleck = false;
            } else {
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i) != forwardingListModle) {
                        if (((ForwardingListModle) mList.get(i)).isSeleck) {
                            ToastUtil.showmToast(LogisticsYetInfoActivity.this, "此权限开启了不允许合并发运的的管控，请去修改后在使用！");
                            return;
                        }
                    }
                }
                forwardingListModle.isSeleck = true;
            }
        }
        setBottomDatas();
        setAllSelect(0);
        dispatchListAdapter.notifyDataSetChanged();
    }

    public void setTextShow() {
        // Writes the marked entry's docno into the append button. With several marked entries the
        // last one wins; with none, the button keeps its layout text.
        if (mListYet_logisticsDocnos == null || mListYet_logisticsDocnos.size() == 0) {
            return;
        }
        for (int i = 0; i < mListYet_logisticsDocnos.size(); i++) {
            YetLogisticsDocnosMolde yetLogisticsDocnosMolde = mListYet_logisticsDocnos.get(i);
            if (yetLogisticsDocnosMolde.isSecelt) {
                if (tv_inDocno != null) {
                    tv_inDocno.setText("追加到当前单[" + mListYet_logisticsDocnos.get(i).docno + "]发运");
                }
            }
        }
    }

    /**
     * 跳转新建单据
     */
    public void newDocnoDialog() {
        // Opens no dialog. It starts LogisticsDeliveryUpdateActivity for a new delivery with
        // request code 102, passing the current tab's list through ListInfoDetails (document rows
        // reordered so those without an sdid come first) and the header customer.
        Intent intent = new Intent(LogisticsYetInfoActivity.this, LogisticsDeliveryUpdateActivity.class);
        if (slideTag == 0) {
            //按单发运
            List<LogisticsD_InfoModle> frontList = new ArrayList<>();
            for (int i = 0; i < d_DocnoForwardingFragment.mList.size(); i++) {
                LogisticsD_InfoModle d_infoModle = (LogisticsD_InfoModle) d_DocnoForwardingFragment.mList.get(i);
                if (StringUtil.isEmpty(d_infoModle.sdid) || StringUtil.isSame(d_infoModle.sdid, "0")) {
                    frontList.add(d_infoModle);
                }
            }
            d_DocnoForwardingFragment.mList.removeAll(frontList);
            d_DocnoForwardingFragment.mList.addAll(0, frontList);
            ListInfoDetails.setBean(d_DocnoForwardingFragment.mList);
        } else {
            //按箱包发运
            ListInfoDetails.setBean(d_PackForwardingFragment.mList);
            d_PackForwardingFragment.mListTempPack.clear();
            d_PackForwardingFragment.mListTempPack.addAll(d_PackForwardingFragment.mList);
        }
        intent.putExtra("customerId", logisticsD_InfoModle != null ? logisticsD_InfoModle.id : "");
        intent.putExtra("customerName", logisticsD_InfoModle != null ? logisticsD_InfoModle.name : "");
        intent.putExtra("logisticsD_InfoModle", logisticsD_InfoModle);
        startActivityForResult(intent, 102);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and every dispatch-tab change restart at page 1; the response then
        // replaces mList instead of appending to it.
        page = 1;
        getForwardingList();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, and the failure handler undoes it. For example, with
        // page 2 loaded, load-more asks for page 3, and a failure sets page back to 2.
        page = page + 1;
        getForwardingList();
    }

    /**
     * Ends only the pull-to-refresh animation; each response branch stops the load-more footer
     * separately.
     */
    private void onLoad() {
        lv_dispatchList.stopRefresh();
    }

    //发运列表
    public void getForwardingList() {
        showLoadDialog();
        // Requests one page of 10 delivery notes for the customer, filtered by orderState, the
        // search text and the launch date range.
        Paramats paramats = new Paramats("SalDeliveryAction.GetSalDelivsByCustomer", mUser.rentid);
        paramats.setParameter("customerId", customerId);
        paramats.setParameter("isGetDoc", "1");
        paramats.setParameter("orderState", orderState);
        paramats.setParameter("keyword", et_search.getText().toString());
        paramats.setParameter("begin_Date", starttime);
        paramats.setParameter("end_Date", endtime);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 caller2 = new ApiCaller2(new GetForwardingList(LogisticsYetInfoActivity.this));
        caller2.entrace(Constant.getErpUrl(LogisticsYetInfoActivity.this), paramats, LogisticsYetInfoActivity.this, false);
    }

    /**
     * On success, each row is stamped with the current orderState, the list is replaced on page 1
     * or appended on later pages, and the bottom count and select-all box are reset. An empty page
     * 1 clears the list and passes -1 to the list view's setResult.
     */
    private class GetForwardingList extends DefaultHttpCallback {

        public GetForwardingList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            List<ForwardingListModle> datas = r.getPersons("dt", ForwardingListModle.class);
            onLoad();
            // On page 2 or later, an empty reply leaves the list as it is and only stops the
            // footer.
            if (datas != null && datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).orderState = orderState;
                }
                if (page == 1) {
                    mList.clear();
                }
                lv_dispatchList.setResult(datas.size());
                lv_dispatchList.stopLoadMore();
                mList.addAll(datas);
                dispatchListAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    mList.clear();
                    dispatchListAdapter.notifyDataSetChanged();
                    lv_dispatchList.setResult(-1);
                }
                lv_dispatchList.stopLoadMore();
            }
            // setAllSelect(0) would tick the box for an empty list, so the explicit unticking
            // after it decides the final state.
            setAllSelect(0);
            setBottomDatas();
            ck_all.setChecked(false);
            // After a merge, this opens the merged note (the first selected id) if it is among the
            // loaded rows. packflag "0" sends pagOrDocno 0 and any other value sends 1. Its return
            // under request code 101 refreshes the list. A note outside the loaded rows is not
            // opened.
            if (!StringUtil.isEmpty(strId)) {
                for (int i = 0; i < mList.size(); i++) {
                    if (StringUtil.isSame(((ForwardingListModle) mList.get(i)).id, strId)) {
                        Intent intent = new Intent(LogisticsYetInfoActivity.this, LogisticsInfoActivity.class);
                        intent.putExtra("forwardingListModle", (ForwardingListModle) mList.get(i));
                        if (StringUtil.isSame(((ForwardingListModle) mList.get(i)).packflag, "0")) {
                            intent.putExtra("pagOrDocno", 0);
                        } else {
                            intent.putExtra("pagOrDocno", 1);
                        }
                        intent.putExtra("cusName", customerName);
                        intent.putExtra("customerId", customerId);
                        intent.putExtra("starttime", starttime);
                        intent.putExtra("endtime", endtime);
                        intent.putExtra("ssdocnos", ssdocnos);
                        intent.putExtra("isMerge", true);
                        startActivityForResult(intent, 101);
                        strId = "";
                        break;
                    }
                }
            }
            // Cleared on every success, so a later refresh never reopens the note.
            strId = "";
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(LogisticsYetInfoActivity.this, r.Message);
            } else {
                ToastUtil.showToast(LogisticsYetInfoActivity.this, getString(R.string.server_error));
            }
            onLoad();
            // A first-page failure clears the list and puts the list view into its empty-result
            // state.
            if (page == 1) {
                mList.clear();
                dispatchListAdapter.notifyDataSetChanged();
                lv_dispatchList.setResult(-1);
            } else {
                // Rolls back onLoadMore's increment, so the next load-more asks for the same page.
                page--;
            }
            lv_dispatchList.stopLoadMore();
            strId = "";
        }
    }

    //获取可追加的发运单
    public void getYet_logisticsDocnos() {
        showLoadDialog();
        // Fetches the customer's deliveries with docState "0"; the reply fills the append dialog.
        Paramats paramats = new Paramats("SalDeliveryAction.GetSalDeliveries", mUser.rentid);
        paramats.setParameter("customerId", customerId);
        paramats.setParameter("docState", "0");
        ApiCaller2 caller2 = new ApiCaller2(new GetYet_logisticsDocnos(LogisticsYetInfoActivity.this));
        caller2.entrace(Constant.getErpUrl(LogisticsYetInfoActivity.this), paramats, LogisticsYetInfoActivity.this, false);
    }

    private class GetYet_logisticsDocnos extends DefaultHttpCallback {

        public GetYet_logisticsDocnos(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            //已拥有单据
            List<YetLogisticsDocnosMolde> mList = r.getPersons("dtSalDelivery", YetLogisticsDocnosMolde.class);
            Dialog dialog_sex = new Dialog(LogisticsYetInfoActivity.this, R.style.Theme_Transparent);
            View view1 = LayoutInflater.from(LogisticsYetInfoActivity.this).inflate(R.layout.dialog_yet_logistics, null);
            dialog_sex.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_sex.setContentView(view1);
            if (!dialog_sex.isShowing()) {
                if (!isFinishing()) {
                    dialog_sex.show();
                }
            }
            // Filled after the dialog is shown. lisnerItemDialog wires the list and buttons
            // against this dialog, so each of them can dismiss it.
            lisnerItemDialog(mList, view1, dialog_sex);
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog_sex.getWindow().getAttributes();
            // The dialog is 90% of the display width, truncated; a display 1080 pixels wide gives
            // 972.
            lp.width = (int) (display.getWidth() * 0.90);//设置宽度
            dialog_sex.getWindow().setAttributes(lp);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(LogisticsYetInfoActivity.this, r.Message);
            } else {
                ToastUtil.showToast(LogisticsYetInfoActivity.this, getString(R.string.server_error));
            }
        }
    }

    //审核发运单
    public void getYetAduit(String mid) {
        showLoadDialog();
        // Audits one delivery note by its mid; success only reloads the dispatch list from page 1.
        Paramats paramats = new Paramats("SalDeliveryAction.AuditSalDelivery", mUser.rentid);
        paramats.setParameter("mid", mid);
        ApiCaller2 caller2 = new ApiCaller2(new GetYetAduit(LogisticsYetInfoActivity.this));
        caller2.entrace(Constant.getErpUrl(LogisticsYetInfoActivity.this), paramats, LogisticsYetInfoActivity.this, false);
    }

    private class GetYetAduit extends DefaultHttpCallback {

        public GetYetAduit(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            //刷新
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(LogisticsYetInfoActivity.this, r.Message);
            } else {
                ToastUtil.showToast(LogisticsYetInfoActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Sends every selected note for merging. strIds lists each selected id followed by a comma,
     * and strId is the first selected one. For example, selected ids 7 and 9 give strIds "7,9,"
     * and strId "7"; a single selection gives "7," and "7". strId is also kept so the refresh can
     * open the merged note.
     */
    public void getSalDeliveryActionMergeDeliveryInFo() {
        showLoadDialog();
        StringBuffer id = new StringBuffer();
        StringBuffer firId = new StringBuffer();
        Paramats paramats = new Paramats("SalDeliveryAction.MergeDeliveryInFo", mUser.rentid);
        for (int i = 0; i < mList.size(); i++) {
            if (((ForwardingListModle) mList.get(i)).isSeleck) {
                id.append(((ForwardingListModle) mList.get(i)).id);
                id.append(",");
                if (StringUtil.isEmpty(firId.toString())) {
                    firId.append(((ForwardingListModle) mList.get(i)).id);
                }
            }
        }
        strId = firId.toString();
        paramats.setParameter("strIds", id.toString());//要合并的源单id,源单之间用逗号分隔
        paramats.setParameter("strId", firId.toString());//要合并到的单据id
        ApiCaller2 caller2 = new ApiCaller2(new GetSalDeliveryActionMergeDeliveryInFo(LogisticsYetInfoActivity.this));
        caller2.entrace(Constant.getErpUrl(LogisticsYetInfoActivity.this), paramats, LogisticsYetInfoActivity.this, false);
    }

    private class GetSalDeliveryActionMergeDeliveryInFo extends DefaultHttpCallback {

        public GetSalDeliveryActionMergeDeliveryInFo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            // The reload is what opens the merged note through strId.
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(LogisticsYetInfoActivity.this, r.Message);
            } else {
                ToastUtil.showToast(LogisticsYetInfoActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Batch data from the launching intent. It is read in onCreate before initView hands it to the
     * package fragment.
     */
    BatchLogisticsModle batchLogisticsModle;

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only on the package tab after a delivery was saved; any other exit
        // finishes without setting a result.
        if (slideTag == 1 && isAduit) {
            setResult(RESULT_OK, new Intent());
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 means the note detail screen reported a change, so the dispatch list reloads. 102
        // means a delivery was saved, so isAduit is set and only the current pager tab's fragment
        // reloads; the package tab calls both getBearDatas(true) and getPackDatas. 99 is a camera
        // scan, handled like other scans, with a toast when no productId came back.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            onRefresh();
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            isAduit = true;
            if (slideTag == 0) {
                d_DocnoForwardingFragment.getDDatas();
            } else {
                d_PackForwardingFragment.getBearDatas(true);
                d_PackForwardingFragment.getPackDatas();
            }
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("productId");
            if (result != null) {
                et_search.setText(result);
                if (StringUtil.isContain(title_listTitle.getText().toString(), "发运列表")) {
                    if (slideTag == 0) {
                        serachDocno = result;
                        d_DocnoForwardingFragment.setIsSelect(true, result);
                    } else {
                        serachPack = result;
                        d_PackForwardingFragment.setIsSelect(true, result);
                    }
                    isAllCheck();
                    setLogisticsNums();
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        ForwardingListModle forwardingListModle = (ForwardingListModle) mList.get(i);
                        String docno = forwardingListModle.docno;
                        docno = docno.replaceAll("-", "");
                        //得到单据的数字
                        String fDocno = "";
                        if (!StringUtil.isEmpty(docno)) {
                            fDocno = StringUtil.getNums(docno);
                        } else {
                            fDocno = "";
                        }
                        //得到搜索的数字
                        String mMsg = "";
                        if (!StringUtil.isEmpty(et_search.getText().toString())) {
                            mMsg = et_search.getText().toString().replaceAll("-", "");
                            mMsg = StringUtil.getNums(mMsg);
                        } else {
                            mMsg = "";
                        }
                        if (StringUtil.isSame(fDocno, mMsg)) {
                            forwardingListModle.isSeleck = true;
                        }
                    }
                    dispatchListAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.showToast(LogisticsYetInfoActivity.this, "未扫到任何信息！");
            }
        }
    }
}
