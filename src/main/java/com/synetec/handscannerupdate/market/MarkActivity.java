/*
 * Shows a paged list of either sales documents or cart orders, chosen by four tab indicator views
 * whose visibility every load, click and row binding checks. Filters come from a search screen,
 * barcode or Bluetooth scans, voice input or the keyword box, and are kept in fields.
 * getXiaoLieBiao or getAllTrolley sends them, and the callbacks fill xiaoModles or allTrollerys
 * for MyAdapter. Swiping a row shows actions that audit, convert, delete, print, share or collect
 * payment, each through its own HTTP callback that updates the list. The flag isButtonClick
 * throttles requests, and currentOpen tracks the one open swipe row.
 */
package com.synetec.handscannerupdate.market;

import android.widget.FrameLayout;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.DistributionDialogUtils;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.MarketCatActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GatheringGetGatheringUitls;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscannerupdate.basis.zkc_print.ZKCPrintUtils;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.interface_modle.AatheringActionSucess;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintCallback;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintModel;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintPresenter;
import com.synetec.handscannerupdate.market.mark_up.activity.MarketCatFoundUpdateActivity;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.market.prod_service_update.activity.OnelineOrderUpdateActivity;
import com.synetec.handscannerupdate.mymodle.MarketNewOrYetModel;
import com.synetec.handscannerupdate.mymodle.SaleBean;
import com.synetec.handscannerupdate.mymodle.ScanCodePayModle;
import com.synetec.handscannerupdate.mymodle.XiaoShouModle;
import com.synetec.handscannerupdate.statistics.duizhang.CustomerDZDInfoActivity;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity implements the click, item-click and pull-to-refresh listener interfaces itself, so
 * initView registers this one instance for the toolbar, the tab bar and the XListView.
 */
public class MarkActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    ImageView imgVoice, mVoiceAnimImage1, mVoiceAnimImage2, mVoiceAnimImage3, mVoiceAnimImage4, mVoiceAnimImage5, mVoiceAnimImage6, mVoiceAnimImage7, mVoiceAnimIcon;//语音（ButterKnife 绑定）
    FrameLayout mVoiceAnimLayout;
    /**
     * The preview buttons on new-tab and approved-tab rows use this model to request a print
     * preview image for a sale document.
     */
    BillsAndWifiPrintModel billsAndWifiPrintModel;
    TextView title, tv_pupTag;
    ImageView img_search, img_add, img_more;
    RelativeLayout rl_back, rl_scan, rl_search, rl_add, rl_more, rl_moRen, rl_xinZeng, rl_yiShengHe, rl_shouTuiChe;
    TextView tv_default, tv_cart, tv_append, tv_audited;
    EditText editext;
    XListView xlistView;
    /**
     * Current page number, starting at 1. onRefresh resets it to 1 and onLoadMore increments it
     * before requesting. The response callbacks read this field, not the request argument, to
     * decide whether to clear the list, so it must be set before the request is sent.
     */
    int page = 1;
    MyAdapter mAdapter;
    /**
     * Tab indicator views. Which one is VISIBLE is the screen's mode: it picks the request, the
     * data list, the row layout and the action each button performs. view is the inflated root
     * layout.
     */
    View v_moRen, v_xinZeng, v_yiShengHe, v_shouTuiChe,view;
    /**
     * Document state sent as the docState filter. selectTabOfNew sets "0" and selectTabOfApproved
     * sets "1", and a salestatus entry from the search screen can overwrite it. It is also passed
     * to MarkInfoActivity when a sale row is opened.
     */
    String docState = "0";

    String markId,
            cusIDDis,//当前index的cusID
            midDis;//当前index的mid;
    int positionDis;//当前选择的index
    /**
     * Payment-status filter sent as paidname. The status popup sets "" for all, "2" for settled
     * and "1" for unsettled; the field starts at "0" before any choice is made.
     */
    public String paidname = "0";
    /**
     * Keyword of the last search that was started. The search-box and voice handlers compare new
     * input with it to skip a repeat while a request runs, and a non-empty value makes
     * getXiaoLieBiao drop the date range.
     */
    String keywordStr = "";
    /**
     * Static reference set in onCreate. editSearchKey, the permission checks in showPop and
     * onClickShanchu, and CustomerDZDInfoActivity.openActivity all receive it as their Activity.
     */
    public static MarkActivity activity;
    /**
     * Filter values sent with list requests. onActivityResult fills them from the search screen's
     * map, and most ids go through subZeroAndDot there. The dates can also come from the startTime
     * and endTime extras, and the customer_id extra seeds customerIdStr.
     */
    public String customerIdStr, customerNameStr, docNoStr, empId, empName, paymentId, deliverId, drpCode, freightCode, logisticsId, logisticsName, orderStartDate, orderEndDate;

    List<XiaoShouModle> xiaoModles = new ArrayList<>();//销售单列表
    List<AllTrolleyModle> allTrollerys = new ArrayList<>();//所有手推车
    /**
     * Request throttle flag. Tab taps, search input and cart printing clear it before sending, and
     * the list and cart-print callbacks set it back to true. A second tap while it is false only
     * shows a toast or the loading dialog, and no second request is sent.
     */
    private boolean isButtonClick = true;
    /**
     * Sent as isSearch. It is "0" unless the launching intent carries stc_is_search, and it
     * becomes "1" once filters come back from the search screen.
     */
    String isSearch = "0";

    SharedPreferencesHelper sp;
    /**
     * Position of the row whose swipe menu is open, or -1 when none is. Row swipe listeners set
     * and clear it, and tab changes reset it. While it is not -1, the touch listener installed by
     * setIsScollview consumes touches on the list.
     */
    int currentOpen = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The root view is kept in the view field because the Bluetooth scanner dialog and the
        // voice input helper in onResume both receive it.
        view = LayoutInflater.from(this).inflate(R.layout.activity_u_mark, null);
        setContentView(view);
        ButterKnife.bind(this);
        orderStartDate = getIntent().getStringExtra("startTime");
        orderEndDate = getIntent().getStringExtra("endTime");
        // getStringExtra returns null when the extra is absent, so isSearch falls back to "0".
        isSearch = getIntent().getStringExtra("stc_is_search") == null ? "0" : getIntent().getStringExtra("stc_is_search");

        // Gives the Bluetooth and Wi-Fi print helper this activity before any print request. The
        // same call is repeated after returning from screens opened with request codes 202 and
        // 111.
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        // The ZKC printer helper is set up here, torn down in onDestroy, and receives
        // request-code-1 results only on devices where CommonUtil.isPDAZKC is true.
        if (CommonUtil.isPDAZKC()) {
            ZKCPrintUtils.getInstance().getContext(this);
            ZKCPrintUtils.getInstance().onCreate();
        }
        initView();
    }

    /**
     * Looks up widgets, registers this activity as listener for the toolbar, tab bar and list,
     * attaches MyAdapter, then chooses the first tab and load. It must run after setContentView,
     * because every lookup searches the inflated layout.
     */
    public void initView() {
        billsAndWifiPrintModel = new BillsAndWifiPrintModel();
        sp = new SharedPreferencesHelper(MarkActivity.this);
        title = (TextView) findViewById(R.id.title);
        rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        tv_pupTag = (TextView) findViewById(R.id.tv_pupTag);

        editext = (EditText) findViewById(R.id.editext);
        rl_scan = (RelativeLayout) findViewById(R.id.rl_scan);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_more = (RelativeLayout) findViewById(R.id.rl_more);
        img_search = (ImageView) findViewById(R.id.img_search);
        img_add = (ImageView) findViewById(R.id.img_add);
        img_more = (ImageView) findViewById(com.mj_library.R.id.img_more);
        rl_moRen = (RelativeLayout) findViewById(R.id.rl_moRen);
        rl_xinZeng = (RelativeLayout) findViewById(R.id.rl_xinZeng);
        rl_yiShengHe = (RelativeLayout) findViewById(R.id.rl_yiShengHe);
        rl_shouTuiChe = (RelativeLayout) findViewById(R.id.rl_shouTuiChe);

        v_moRen = findViewById(R.id.moRen);
        v_xinZeng = findViewById(R.id.xinZeng);
        v_yiShengHe = findViewById(R.id.yiShengHe);
        v_shouTuiChe = findViewById(R.id.shouTuiChe);

        tv_default = (TextView) findViewById(R.id.tv_default);
        tv_cart = (TextView) findViewById(R.id.tv_cart);
        tv_append = (TextView) findViewById(R.id.tv_append);
        tv_audited = (TextView) findViewById(R.id.tv_audited);

        xlistView = (XListView) findViewById(R.id.xlistView);

        rl_add.setVisibility(View.VISIBLE);
        rl_more.setVisibility(View.VISIBLE);


        tv_pupTag.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        rl_scan.setOnClickListener(this);
        rl_add.setOnClickListener(this);
        rl_more.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        rl_moRen.setOnClickListener(this);
        rl_xinZeng.setOnClickListener(this);
        rl_yiShengHe.setOnClickListener(this);
        rl_shouTuiChe.setOnClickListener(this);
        // Enables both pull-to-refresh and load-more, so XListView calls onRefresh and onLoadMore
        // on this activity.
        xlistView.setPullRefreshEnable(true);
        xlistView.setPullLoadEnable(true);
        xlistView.setXListViewListener(this);
        xlistView.setOnItemClickListener(this);
        title.setText("销售单列表");
        img_search.setImageResource(R.mipmap.gengduobai);
        img_add.setImageResource(R.mipmap.iv_add_accessories_search);
        img_more.setImageResource(R.mipmap.iv_u_new_add);
        mAdapter = new MyAdapter();
        xlistView.setAdapter(mAdapter);

        // Chooses the start mode. An isSerViceProd extra opens the approved tab, isShowSalesList
        // true opens the new tab, and otherwise the cart list is requested without changing any
        // indicator. In that last case, later refreshes follow the layout's initial indicator
        // visibility.
        boolean isShowSalesList = getIntent().getBooleanExtra("isShowSalesList", false);

        /**
         * 根据客户ID查询客户对应的销售列表
         */
        customerIdStr = getIntent().getStringExtra("customer_id");
        if (getIntent().hasExtra("isSerViceProd")) {
            selectTabOfApproved();//默认进入已审核
        } else if (isShowSalesList) {
            selectTabOfNew();
        } else {
            getAllTrolley(page);
        }

        // Search-box handler. If a search is still in flight and the text equals keywordStr, only
        // the loading dialog is shown. Otherwise the flag is cleared, keywordStr takes the current
        // text and page 1 reloads. Example: submitting "A1" twice during one request sends a
        // single request.
        BaseActivity.editSearchKey(activity, editext, new BaseActivity.BaseResult() {

            @Override
            public void sucess(Object data) {
                if (!isButtonClick && StringUtil.isSame(data.toString(), keywordStr)) {
                    showLoadDialog();
                } else {
                    isButtonClick = false;
                    keywordStr = editext.getText().toString();
                    onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(v_shouTuiChe != null && v_shouTuiChe.getVisibility() == View.VISIBLE) {
            BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
        }else {
            BillsAndWifiPrintConnUpdateUtils.getInstence().onResumeBySS(1);
        }
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String surplusCode1, String barCodePid, String surplusCode2, String surplusCode3, String surplusCode4) {
                editext.setText("");// 清空搜索框；
                // A scanned code replaces the search text and becomes keywordStr, so
                // getXiaoLieBiao clears the date range and searches by the code alone.
                editext.setText(surplusCode1);
                keywordStr = editext.getText().toString();
                onRefresh();
            }
        });
        // Connects the Bluetooth scanner settings button in this layout. The listener below
        // receives barcodes the same way the broadcast scanner does, and it sets the connection
        // icon with setBleImage(1) on connect and setBleImage(-1) on failure.
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String surplusCode1, String barCodePid, String surplusCode2, String surplusCode3, String surplusCode4) {
                editext.setText("");// 清空搜索框；
                editext.setText(surplusCode1);
                keywordStr = editext.getText().toString();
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
        // Voice input puts the recognized text into the search box and uses the same
        // duplicate-search guard as the search-box handler.
        SpeechListenerDocnoUtils.getInstence().initVioce(this, view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String voice) {
                editext.setText(voice);
                if (!isButtonClick && StringUtil.isSame(voice, keywordStr)) {
                    showLoadDialog();
                } else {
                    isButtonClick = false;
                    keywordStr = editext.getText().toString();
                    onRefresh();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
        if (CommonUtil.isPDAZKC()) {
            ZKCPrintUtils.getInstance().onDestroy();
        }
        ComMethodHelper.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        Common.getInstance(MarkActivity.this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    /**
     * Sends a scanned payment code, the company id and a document id to the online payment
     * endpoint. It is started for request code 299.
     */
    public void scanCodePay(String code, String mid) {
        showLoadDialog();
        ApiCaller2 caller = new ApiCaller2(new ScanCodePay(this));
        String url = "https://pay.example/OnlinePay/ScanCodePay/";
        caller.entrace(url, this, code, mUser.xpartscompanyid, mid);
    }

    /**
     * Callback for scanCodePay. Both handlers dismiss the loading dialog before reading the
     * response.
     */
    private class ScanCodePay extends DefaultHttpCallback {

        public ScanCodePay(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue electMainModel = MyGsonUtils.parseJSON(result, ReturnValue.class);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ScanCodePayModle scanCodePayModle = GsonUtil.getPerson(result, ScanCodePayModle.class);
            if (StringUtil.isSame(scanCodePayModle.is_success, "T")) {
                ToastUtil.showToast("支付成功");
            } else if (StringUtil.isSame(scanCodePayModle.is_success, "F")) {
                ToastUtil.showToast( scanCodePayModle.error_msg);
            } else {
                ToastUtil.showToast( "接口未抛出任何提示信息！");
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Filter result for the sales list, which was opened with pag 11_1. Every filter is first
        // reset to "", so a filter removed on the search screen does not linger. docState is not
        // reset: it keeps its tab value unless a salestatus entry arrives.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Serializable map_item = data.getSerializableExtra("map");
            if (!StringUtil.isEmpty(map_item)) {
                docNoStr = "";
                customerIdStr = "";
                customerNameStr = "";
                empId = "";
                empName = "";
                paymentId = "";
                deliverId = "";
                drpCode = "";
                freightCode = "";
                logisticsId = "";
                logisticsName = "";
                orderStartDate = "";
                orderEndDate = "";

                // The search screen returns a map keyed by Integer. The keys carry no meaning
                // here; each entry's pag tag decides which field receives keyStr (an id) or
                // nameStr (display text). Example: an entry with pag "employ" sets empId from
                // keyStr through subZeroAndDot and empName from nameStr unchanged.
                Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) map_item;//声明一个map集合
                for (Integer integer : map.keySet()) {
                    SaveSearchModel saveSearchModel = map.get(integer);
                    if (StringUtil.isSame(saveSearchModel.pag, "doc")) {//单据号
                        this.docNoStr = StringUtil.subZeroAndDot(saveSearchModel.nameStr);
                    } else if (StringUtil.isSame(saveSearchModel.pag, "customer")) {//客户
                        this.customerIdStr = StringUtil.subZeroAndDot(saveSearchModel.keyStr);
                        this.customerNameStr = StringUtil.subZeroAndDot(saveSearchModel.nameStr);
                    } else if (StringUtil.isSame(saveSearchModel.pag, "employ")) {//业务员
                        this.empId = StringUtil.subZeroAndDot(saveSearchModel.keyStr);
                        this.empName = saveSearchModel.nameStr;
                    } else if (StringUtil.isSame(saveSearchModel.pag, "settlementmethod")) {//结算方式
                        this.paymentId = StringUtil.subZeroAndDot(saveSearchModel.keyStr);
                    } else if (StringUtil.isSame(saveSearchModel.pag, "deliverymode")) {//运送方式
                        this.deliverId = StringUtil.subZeroAndDot(saveSearchModel.keyStr);
                    } else if (StringUtil.isSame(saveSearchModel.pag, "deliverynumber")) {//发货单号
                        this.drpCode = StringUtil.subZeroAndDot(saveSearchModel.nameStr);
                    } else if (StringUtil.isSame(saveSearchModel.pag, "numberlogistics")) {//物流单号
                        this.freightCode = StringUtil.subZeroAndDot(saveSearchModel.nameStr);
                    } else if (StringUtil.isSame(saveSearchModel.pag, "logisticscompany")) {//物流公司
                        this.logisticsId = StringUtil.subZeroAndDot(saveSearchModel.keyStr);
                        this.logisticsName = saveSearchModel.nameStr;
                    } else if (StringUtil.isSame(saveSearchModel.pag, "salestatus")) {//销售状态
                        this.docState = StringUtil.subZeroAndDot(saveSearchModel.keyStr);
                    } else if (StringUtil.isSame(saveSearchModel.pag, "billingdate")) {//开单日期
                        this.orderStartDate = saveSearchModel.startimeStr;
                        this.orderEndDate = saveSearchModel.endtimeStr;
                    }
                }
                // Marks the request as a filtered search and reloads page 1 of whichever list the
                // visible tab selects.
                isSearch = "1";
                onRefresh();
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            Serializable map_item = data.getSerializableExtra("map");
            if (!StringUtil.isEmpty(map_item)) {
                docNoStr = "";
                customerIdStr = "";
                customerNameStr = "";
                empId = "";
                empName = "";
                paymentId = "";
                deliverId = "";
                logisticsId = "";
                logisticsName = "";
                orderStartDate = "";
                orderEndDate = "";

                Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) map_item;//声明一个map集合
                for (Integer integer : map.keySet()) {
                    SaveSearchModel saveSearchModel = map.get(integer);
                    if (StringUtil.isSame(saveSearchModel.pag, "doc")) {//单据号
                        this.docNoStr = StringUtil.subZeroAndDot(saveSearchModel.nameStr);
                    } else if (StringUtil.isSame(saveSearchModel.pag, "customer")) {//客户
                        this.customerIdStr = StringUtil.subZeroAndDot(saveSearchModel.keyStr);
                        this.customerNameStr = StringUtil.subZeroAndDot(saveSearchModel.nameStr);
                    } else if (StringUtil.isSame(saveSearchModel.pag, "employ")) {//业务员
                        this.empId = StringUtil.subZeroAndDot(saveSearchModel.keyStr);
                        this.empName = saveSearchModel.nameStr;
                    } else if (StringUtil.isSame(saveSearchModel.pag, "settlementmethod")) {//结算方式
                        this.paymentId = StringUtil.subZeroAndDot(saveSearchModel.keyStr);
                    } else if (StringUtil.isSame(saveSearchModel.pag, "deliverymode")) {//运送方式
                        this.deliverId = StringUtil.subZeroAndDot(saveSearchModel.keyStr);
                    } else if (StringUtil.isSame(saveSearchModel.pag, "logisticscompany")) {//物流公司
                        this.logisticsId = StringUtil.subZeroAndDot(saveSearchModel.keyStr);
                        this.logisticsName = saveSearchModel.nameStr;
                    } else if (StringUtil.isSame(saveSearchModel.pag, "salestatus")) {//销售状态
                        this.docState = StringUtil.subZeroAndDot(saveSearchModel.keyStr);
                    } else if (StringUtil.isSame(saveSearchModel.pag, "billingdate")) {//开单日期
                        this.orderStartDate = saveSearchModel.startimeStr;
                        this.orderEndDate = saveSearchModel.endtimeStr;
                    }
                }
                isSearch = "1";
                onRefresh();
            }
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            String message = data.getStringExtra("productId");
            if (message != null) {
                editext.setText("");// 清空搜索框；
                editext.setText(message);
                keywordStr = editext.getText().toString();
                onRefresh();
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 299 && resultCode == RESULT_OK) {
            String message = data.getStringExtra("productId");
            if (message != null) {
                scanCodePay(message, markId);
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 202) {
            BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
            onRefresh();
            Log.e("手机助手打印--", "刷新手推车页面");
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            currentOpen = -1;
            page = 1;
            docState = "0";
            getXiaoLieBiao(1);
        } else if (requestCode == 201 && resultCode == RESULT_OK) {
            currentOpen = -1;
            page = 1;
            docState = "1";
            getXiaoLieBiao(1);
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
            onRefresh();
        } else if (CommonUtil.isPDAZKC() && requestCode == 1 && resultCode == RESULT_OK && data != null) {
            ZKCPrintUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 888 && resultCode == RESULT_OK && data != null) {
            // A printer address chosen on another screen is ignored while the cart tab is visible.
            // Otherwise a non-empty mac is passed to the print helper with its id and remark.
            if (v_shouTuiChe.getVisibility() == View.VISIBLE) {
                return;
            }
            String mac = data.getStringExtra("mac");
            String mac_xid = data.getStringExtra("mac_xid");
            String remark = data.getStringExtra("remark");
            if (!StringUtil.isEmpty(mac)) {
                BillsAndWifiPrintConnUpdateUtils.getInstence().setPCMac(mac, mac_xid, remark);
            }
        } else if (requestCode == 889 && resultCode == RESULT_OK && data != null) {
            // A print style chosen on another screen is, as for 888, ignored on the cart tab and
            // otherwise stored in the print helper.
            if (v_shouTuiChe.getVisibility() == View.VISIBLE) {
                return;
            }
            String rdlcId = data.getStringExtra("rdlcid");
            String rdlcName = data.getStringExtra("rdlcName");
            BillsAndWifiPrintConnUpdateUtils.getInstence().setPCStyleOfBills(rdlcId, rdlcName);
        }
    }

    /**
     * 选择手推车的操作
     */
    private void selectTabOfShoutuiche() {
        // Resets the open-row marker before the adapter rebinds, because rows on the new tab have
        // different positions and view types.
        currentOpen = -1;
        v_moRen.setVisibility(View.GONE);
        v_xinZeng.setVisibility(View.GONE);
        v_yiShengHe.setVisibility(View.GONE);
        // Making the cart indicator visible is the mode switch that onRefresh, onItemClick,
        // getCount and getItem read, so it must happen before the refresh below. This tab hides
        // the payment filter and leaves docState unchanged.
        v_shouTuiChe.setVisibility(View.VISIBLE);

        tv_default.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));
        tv_cart.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_2));
        tv_append.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));
        tv_audited.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));
        // Redraws at once with the new view type. Until the response arrives, rows come from
        // whatever allTrollerys still holds from the last cart load.
        mAdapter.notifyDataSetChanged();
        tv_pupTag.setVisibility(View.GONE);
        onRefresh();
    }

    /**
     * 选择新增的操作
     */
    private void selectTabOfNew() {
        currentOpen = -1;
        v_moRen.setVisibility(View.GONE);
        v_xinZeng.setVisibility(View.VISIBLE);
        v_yiShengHe.setVisibility(View.GONE);
        v_shouTuiChe.setVisibility(View.GONE);

        tv_default.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));
        tv_cart.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));
        tv_append.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_2));
        tv_audited.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));
        mAdapter.notifyDataSetChanged();

        // Sets docState to "0" and shows the payment-status filter, so getXiaoLieBiao asks for new
        // documents.
        docState = "0";
        tv_pupTag.setVisibility(View.VISIBLE);
        onRefresh();
    }

    /**
     * 选择已审核的操作
     */
    private void selectTabOfApproved() {
        currentOpen = -1;
        v_moRen.setVisibility(View.GONE);
        v_xinZeng.setVisibility(View.GONE);
        v_yiShengHe.setVisibility(View.VISIBLE);
        v_shouTuiChe.setVisibility(View.GONE);

        tv_default.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));
        tv_cart.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));
        tv_append.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));
        tv_audited.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_2));
        mAdapter.notifyDataSetChanged();
        // Sets docState to "1", so getXiaoLieBiao asks for approved documents.
        docState = "1";
        tv_pupTag.setVisibility(View.VISIBLE);
        onRefresh();
    }


    @Override
    public void onClick(View v) {
        // Handles toolbar and tab taps by view id. After the switch, every click is also reported
        // to the auto-track helper.
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                this.finish();
                break;
            case R.id.rl_more:
                // Opening the new-cart screen needs the add permission on the cart module. On
                // failure the server message is shown, or a generic server error when the response
                // cannot be parsed.
                checkUpdataMobileRight(this, mUser, getResources().getString(R.string.markmodule_Car_code),
                        getResources().getString(R.string.popedom_code_xinzeng), new CheckTight() {

                            @Override
                            public void sucess(String result) {
                                Intent intent = new Intent(MarkActivity.this, MarketCatActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (returnValue != null) {
                                    ToastUtil.showToast(MarkActivity.this, returnValue.Message);
                                } else {
                                    ToastUtil.showToast(MarkActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                break;
            case R.id.rl_add://选择销售单
                // The search screen is opened with a different pag and request code for each list,
                // so that onActivityResult applies the right filter set: 101 for carts, 100 for
                // sales.
                if (v_shouTuiChe.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(this, AllStatisticsSearchActivity.class);
                    intent.putExtra("pag", "11_1_1");
                    startActivityForResult(intent, 101);
                } else {
                    Intent intent = new Intent(this, AllStatisticsSearchActivity.class);
                    intent.putExtra("pag", "11_1");
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.rl_search://顶部更多选择
                showPop(v);
                break;
            case R.id.rl_scan://扫一扫
                // The permission listener may be called more than once. A counter in a one-element
                // array, which the anonymous class can change, lets only the first call open the
                // scanner for request 99.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {

                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(MarkActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 99);
                        }
                    }

                });

                break;
            case R.id.rl_moRen://选择默认列表
                // The default tab only switches indicators and text colours. It does not reset
                // currentOpen or docState and loads nothing.
                v_moRen.setVisibility(View.VISIBLE);
                v_xinZeng.setVisibility(View.GONE);
                v_yiShengHe.setVisibility(View.GONE);
                v_shouTuiChe.setVisibility(View.GONE);

                tv_default.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_2));
                tv_cart.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));
                tv_append.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));
                tv_audited.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));

                break;
            case R.id.rl_xinZeng:

                // Tab taps are throttled by isButtonClick. A tap while a request runs dismisses
                // the dialog and shows a "too fast" toast, and the tab is not switched.
                if (isButtonClick) {
                    isButtonClick = false;
                    selectTabOfNew();
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                }

                break;
            case R.id.rl_yiShengHe:

                if (isButtonClick) {
                    isButtonClick = false;
                    selectTabOfApproved();
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                }

                break;
            case R.id.rl_shouTuiChe:
                if (isButtonClick) {
                    isButtonClick = false;
                    selectTabOfShoutuiche();
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                }

                break;
            case R.id.tv_pupTag://按付款状态筛选
                // The chosen label maps to paidname: 全部 gives "", 已结 gives "2", 未结 gives "1"; then
                // page 1 reloads. Example: picking 未结 sends paidname "1" and shows 未结 on the
                // filter label.
                List<String> listPupop = new ArrayList<>();
                listPupop.add("全部");
                listPupop.add("已结");
                listPupop.add("未结");
                SelectPicPopupWindow04 menuWindow = new SelectPicPopupWindow04(this, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        tv_pupTag.setText(listPupop.get(position).toString());
                        switch (listPupop.get(position).toString()) {
                            case "全部":
                                paidname = "";
                                break;
                            case "已结":
                                paidname = "2";
                                break;
                            case "未结":
                                paidname = "1";
                                break;
                        }
                        onRefresh();
                    }

                    @Override
                    public void failue() {

                    }
                });
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
                break;

        }

        /**
         * 埋点
         */
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Drops a menu half the screen wide below the tapped view, with two entries. The alliance
     * order list requires a browse permission; the online order list opens directly. The
     * background drawable together with the outside-touchable setting lets a tap outside the menu
     * close the popup.
     */
    public void showPop(View v) {
        View view = LayoutInflater.from(MarkActivity.this).inflate(R.layout.ppw_add_produce, null);
        final PopupWindow popupWindow = new PopupWindow(view, CommonUtil.getScreenWidth(getApplicationContext()) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_chain_get = (TextView) view.findViewById(R.id.tv_chain_get);
        TextView tv_shougong_add = (TextView) view.findViewById(R.id.tv_shougong_add);
        tv_chain_get.setText("联盟销售订单列表");
        tv_shougong_add.setText("网上订单列表");
        view.findViewById(R.id.tv_chain_get).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.mark_lianmeng_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new CheckTight() {

                            @Override
                            public void sucess(String result) {
                                Intent intent = new Intent(MarkActivity.this, LianMengOrderActivity2.class);
                                startActivity(intent);
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (returnValue != null) {
                                    ToastUtil.showToast(MarkActivity.this, returnValue.Message);
                                } else {
                                    ToastUtil.showToast(MarkActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                /**
                 * 埋点
                 */
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.tv_shougong_add).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Intent intent = new Intent(MarkActivity.this, OnelineOrderUpdateActivity.class);
                startActivity(intent);
                /**
                 * 埋点
                 */
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v);
    }


    //滚动列表
    @Override
    public void onRefresh() {
        // Called by pull-to-refresh and by every filter change. It resets paging and asks for page
        // 1 of whichever list the cart indicator selects; the callbacks clear the old rows only
        // when page is 1.
        page = 1;
        if (v_shouTuiChe.getVisibility() == View.VISIBLE) {
            getAllTrolley(page);
        } else {
            getXiaoLieBiao(page);
        }
    }

    @Override
    public void onLoadMore() {
        // Advances the shared page counter and asks for the next page. For any page after the
        // first, the callbacks append rows instead of replacing them.
        page++;
        if (v_shouTuiChe.getVisibility() == View.VISIBLE) {
            getAllTrolley(page);
        } else {
            getXiaoLieBiao(page);
        }
    }

    private void onLoad() {
        // Ends only the refresh animation; each callback ends load-more separately.
        xlistView.stopRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions are one higher than the data list indexes, hence position - 1. Cart
        // rows open the cart order screen for result 202. Sale rows open MarkInfoActivity for
        // result 111 with the document state and a SaleBean built from the row. In both cases the
        // print dialog handler is released first.
        if (v_shouTuiChe.getVisibility() == View.VISIBLE) {
            BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
            AllTrolleyModle modle = allTrollerys.get(position - 1);
            if (modle != null) {
                Intent intent = new Intent(this, MarketCatFoundUpdateActivity.class);
                intent.putExtra("danId", modle.id);
                intent.putExtra("danHao", modle.getDocno());
                intent.putExtra("keId", modle.getCustomerid());
                startActivityForResult(intent, 202);
            }
        } else {
            BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
            Intent intent = new Intent(this, MarkInfoActivity.class);
            intent.putExtra("pag", "1");
            intent.putExtra("docState", docState);
            intent.putExtra("danId", xiaoModles.get(position - 1).getId());
            intent.putExtra("danHao", xiaoModles.get(position - 1).getDocno());
            intent.putExtra("saleBean", new SaleBean(xiaoModles.get(position - 1)));
            startActivityForResult(intent, 111);
        }
        /**
         * 埋点
         */
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    //获取销售列表新数据
    public void getXiaoLieBiao(int page) {
        // Builds a SalSaleAction.GetSalSales request from the logged-in user, the keyword box and
        // every filter field, asking for pages of 10, and hands the result to GetXiaoLieBiao. The
        // page parameter shadows the field, but the callback reads the field.
        showLoadDialog();
        Paramats p = new Paramats("SalSaleAction.GetSalSales", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", mUser.userToken);
        // The keyword sent is the box's current text, not keywordStr; keywordStr only decides
        // whether the date range is dropped below.
        p.setParameter("keyword", editext.getText().toString());
        p.setParameter("docNo", docNoStr);
        p.setParameter("customerId", customerIdStr);
        p.setParameter("customerName", customerNameStr);
        p.setParameter("empId", empId);
        p.setParameter("empName", empName);
        p.setParameter("paymentId", paymentId);
        p.setParameter("deliverId", deliverId);
        p.setParameter("drpCode", drpCode);
        p.setParameter("freightCode", freightCode);
        p.setParameter("logisticsId", logisticsId);
        p.setParameter("logisticsName", logisticsName);
        p.setParameter("paidname", paidname);
        p.setParameter("isSearch", isSearch);
        p.setParameter("docState", docState);

        if (StringUtil.isEmpty(orderStartDate) && StringUtil.isEmpty(orderEndDate) && !getIntent().hasExtra("isSerViceProd")) {
            // Default date window: when both dates are empty and there is no isSerViceProd extra,
            // the range runs from getOld30Dates to getTime1. The fields keep these values, so
            // later requests reuse them until a filter result clears them.
            orderStartDate = MyTimeUtils.getOld30Dates();
            orderEndDate = MyTimeUtils.getTime1();
        }
        if (!StringUtil.isEmpty(keywordStr)) {//根据关键字搜索日期清空
            // A keyword search ignores dates by clearing both fields. The next request with an
            // empty keywordStr finds both dates empty and refills the default window above.
            orderStartDate = "";
            orderEndDate = "";
        }
        p.setParameter("orderStartDate", orderStartDate);
        p.setParameter("orderEndDate", orderEndDate);
        if (StringUtil.isContain("https://dc.example/appservice.asmx/", "203.0.113.10:10001")) {
            p.setParameter("istest", "1");
        } else {
            p.setParameter("istest", "0");
        }
        // In service-product mode (isSerViceProd without isChatGptto), the request is tagged and
        // carries the company id, plus customerXid when the launching intent gives a non-empty
        // one. getAllTrolley adds the same parameters.
        if (getIntent().hasExtra("isSerViceProd") && !getIntent().hasExtra("isChatGptto")) {
            p.setParameter("tag", "1");
            p.setParameter("vendorXpartsId", mUser.xpartscompanyid);
            if (!StringUtil.isEmpty(StringUtil.parseEmpty(getIntent().getStringExtra("customerXid")))) {
                p.setParameter("customerXid", StringUtil.parseEmpty(getIntent().getStringExtra("customerXid")));
            }
        }

        Pager pg = new Pager();
        pg.PageIndex = page;
        pg.PageSize = 10;
        p.Pager = pg;
        ApiCaller2 caller = new ApiCaller2(new GetXiaoLieBiao(this));
        String url = Constant.getErpUrl(this);
        caller.entrace(url, p, this, false);
    }

    //获取销售列表新数据
    private class GetXiaoLieBiao extends DefaultHttpCallback {

        public GetXiaoLieBiao(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The throttle flag is restored before anything else, so tabs and searches work again
            // even if the parsing below throws.
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue electMainModel = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // Rows come from the dtSalSale table. On page 1 the list is replaced; later pages are
            // appended. setResult gets the row count, or -1 when page 1 is empty, and an empty
            // later page leaves the list untouched. Example: page 1 returns 10 rows and the list
            // holds 10; page 2 returns 3 and it holds 13.
            List<XiaoShouModle> dataModel = (List<XiaoShouModle>) electMainModel.getPersons("dtSalSale", XiaoShouModle.class);
            onLoad();
            if (dataModel != null && dataModel.size() > 0) {
                if (page == 1) {
                    xiaoModles.clear();
                }
                xlistView.setResult(dataModel.size());
                xlistView.stopLoadMore();
                xiaoModles.addAll(dataModel);
                mAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    xiaoModles.clear();
                    mAdapter.notifyDataSetChanged();
                    xlistView.setResult(-1);
                    xlistView.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the server message, or a generic error, is shown. Page 1 is emptied with
            // setResult(-1), and load-more is stopped whatever the page.
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(MarkActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(MarkActivity.this, getString(R.string.server_error));
            }
            onLoad();
            if (page == 1) {
                xiaoModles.clear();
                mAdapter.notifyDataSetChanged();
                xlistView.setResult(-1);
            }
            xlistView.stopLoadMore();

        }

    }

    //获取手推车新数据
    public void getAllTrolley(int page) {
        // Requests SalesOrderAction.GetSaleOrders, the cart list, with most filters of the sales
        // list, and hands pages of 10 to MarkCatTui. It does not send docState, paidname, empId,
        // drpCode or freightCode, and it applies no default date window.
        showLoadDialog();
        Paramats p = new Paramats("SalesOrderAction.GetSaleOrders", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", userToken);
        p.setParameter("orderby", "");
        p.setParameter("state", "");
        p.setParameter("customerId", customerIdStr);
        p.setParameter("customerName", customerNameStr);
        p.setParameter("docNo", docNoStr);
        p.setParameter("empName", empName);
        p.setParameter("paymentId", paymentId);
        p.setParameter("deliverId", deliverId);
        p.setParameter("logisticsId", logisticsId);
        p.setParameter("logisticsName", logisticsName);
        p.setParameter("orderStartDate", orderStartDate);
        p.setParameter("orderEndDate", orderEndDate);
        p.setParameter("isSearch", isSearch);

        if (getIntent().hasExtra("isSerViceProd") && !getIntent().hasExtra("isChatGptto")) {
            p.setParameter("tag", "1");
            p.setParameter("vendorXpartsId", mUser.xpartscompanyid);
            if (!StringUtil.isEmpty(StringUtil.parseEmpty(getIntent().getStringExtra("customerXid")))) {
                p.setParameter("customerXid", StringUtil.parseEmpty(getIntent().getStringExtra("customerXid")));
            }
        }

        p.setParameter("keyword", editext.getText().toString());
        Pager pg = new Pager();
        pg.PageIndex = page;
        pg.PageSize = 10;
        p.Pager = pg;
        ApiCaller2 caller = new ApiCaller2(new MarkCatTui(this));
        String url = Constant.getErpUrl(this);
        caller.entrace(url, p, this, false);
    }

    /**
     * Response handler for getAllTrolley. It follows the same paging rules as GetXiaoLieBiao,
     * reading the table named "table" into allTrollerys.
     */
    class MarkCatTui extends DefaultHttpCallback {

        public MarkCatTui(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue electMainModel = MyGsonUtils.parseJSON(result, ReturnValue.class);
            List<AllTrolleyModle> dataModel = (List<AllTrolleyModle>) electMainModel.getPersons("table", AllTrolleyModle.class);
            onLoad();
            if (dataModel != null && dataModel.size() > 0) {
                if (page == 1) {
                    allTrollerys.clear();
                }
                xlistView.setResult(dataModel.size());
                xlistView.stopLoadMore();
                allTrollerys.addAll(dataModel);
                mAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    allTrollerys.clear();
                    mAdapter.notifyDataSetChanged();
                    xlistView.setResult(-1);
                    xlistView.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            // When the failure body cannot be parsed, only the generic toast and the dialog
            // dismissal happen. The refresh animation, the list and the load-more state stay as
            // they were.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(MarkActivity.this, returnValue.Message);
                dismissLoadDialog();
                onLoad();
                if (page == 1) {
                    allTrollerys.clear();
                    mAdapter.notifyDataSetChanged();
                    xlistView.setResult(-1);
                }
                xlistView.stopLoadMore();
            } else {
                ToastUtil.showToast(MarkActivity.this, getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    /**
     * Asks the server to create a payment collection code for a sale document id. The other
     * arguments ride along in the callback and are passed to ProceedsActivity only if a code comes
     * back.
     */
    public void getSalSaleActionCreateGatheringCode(String mid, String autamt, String cust_id, String customername, String mobile, String tel, String docno, String nocheck_gathering_url, String detail_url,String cfbornehandlingfee) {
        showLoadDialog();
        Paramats p = new Paramats("SalSaleAction.CreateGatheringCode", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", mUser.userToken);
        p.setParameter("id", mid);
        ApiCaller2 caller = new ApiCaller2(new GetSalSaleActionCreateGatheringCode(this, autamt, cust_id, customername, mobile, tel, docno, nocheck_gathering_url, detail_url,cfbornehandlingfee));
        String url = Constant.getErpUrl(this);
        caller.entrace(url, p, this, false);
    }

    private class GetSalSaleActionCreateGatheringCode extends DefaultHttpCallback {

        /**
         * Row values held until the collection code exists, then copied into the ProceedsActivity
         * extras.
         */
        String autamt, cust_id, customername, mobile, tel, docno, nocheck_gathering_url, detail_url,cfbornehandlingfee;

        public GetSalSaleActionCreateGatheringCode(Context context, String autamt, String cust_id, String customername, String mobile, String tel, String docno, String nocheck_gathering_url, String detail_url,String cfbornehandlingfee) {
            super(context);
            this.autamt = autamt;
            this.cust_id = cust_id;
            this.customername = customername;
            this.mobile = mobile;
            this.tel = tel;
            this.docno = docno;
            this.nocheck_gathering_url = nocheck_gathering_url;
            this.detail_url = detail_url;
            this.cfbornehandlingfee = cfbornehandlingfee;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue electMainModel = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (electMainModel != null) {
                // The new link is read from the gathering_url data field. The phone extra uses
                // mobile and falls back to tel. An empty link gives a "cannot collect now" toast
                // instead.
                String gathering_url = electMainModel.getDataFieldValue("gathering_url");
                if (!StringUtil.isEmpty(gathering_url)) {
                    /**
                     * 点击收款操作
                     */
                    Intent intent = new Intent(MarkActivity.this, ProceedsActivity.class);
                    intent.putExtra("PRICE_KEY", autamt);
                    intent.putExtra("QR_CODE_KEY_NOCHECK", nocheck_gathering_url);
                    intent.putExtra("QR_CODE_KEY_DETAIL", detail_url);
                    intent.putExtra("QR_CODE_KEY", gathering_url);
                    intent.putExtra("gathering_id", "");
                    intent.putExtra("customerId", cust_id);
                    intent.putExtra("customerName", customername);
                    intent.putExtra("LINKMAN_KEY", "");
                    intent.putExtra("TEL_KEY", !StringUtil.isEmpty(mobile) ? mobile : tel);
                    intent.putExtra("SHOP_NUMBER_KEY", "");
                    intent.putExtra("IS_SALE_ORDER", false);
                    intent.putExtra("DOCNO", docno);
                    intent.putExtra("CFBORNEHANDLINGFEE",cfbornehandlingfee);
                    intent.putExtra("isMarkInTo", "true");
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(MarkActivity.this,"系统异常，该销售单暂时无法收款，请稍后重试。");
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Failure text is shown through HttpHelper's shared bottom tip.
            HttpHelper.setHttpResponseFailedBottomTips(result);
            dismissLoadDialog();
        }
    }

    /**
     * Deletes the cart order at the given adapter position through DeleteSaleOrder. The position
     * travels with the callback, which removes that index locally instead of reloading.
     */
    public void shanMarkCatTui(int position) {
        showLoadDialog();
        Paramats p = new Paramats("DeleteSaleOrder", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", userToken);
        p.setParameter("id", allTrollerys.get(position).getId());
        ApiCaller2 caller = new ApiCaller2(new ShanMarkCatTui(this, position));
        String url = Constant.getErpUrl(this);
        caller.entrace(url, p, this, false);
    }

    class ShanMarkCatTui extends DefaultHttpCallback {
        int position;

        public ShanMarkCatTui(Context context, int position) {
            super(context);
            this.position = position;
        }

        @Override
        public void onResponseSuccess(String result) {
            // The reply body is not read; on success the row at the stored index is removed and
            // the list redrawn.
            ToastUtil.showToast(MarkActivity.this, "删除手推车成功");
            dismissLoadDialog();
            allTrollerys.remove(position);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    /**
     * Converts a cart order into a quotation through SalesOrderAction.ConvertSOtoSQ, sending the
     * user's name. On success, as with deletion, the order is removed from the local list.
     */
    public void baoJiaInfo(int position) {
        showLoadDialog("正在生成报价单！");
        Paramats p = new Paramats("SalesOrderAction.ConvertSOtoSQ", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", mUser.userToken);
        p.setParameter("userName", mUser.username);
        p.setParameter("docId", allTrollerys.get(position).getId());
        ApiCaller2 caller = new ApiCaller2(new BaoJiaInfo(this, position));
        String url = Constant.getErpUrl(this);
        caller.entrace(url, p, this, false);
    }

    class BaoJiaInfo extends DefaultHttpCallback {
        int position;

        public BaoJiaInfo(Context context, int position) {
            super(context);
            this.position = position;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ToastUtil.showToast(MarkActivity.this, "生成报价单成功！");
            allTrollerys.remove(position);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    /**
     * Audits a cart order with AuditDocno, bill type SO and isControlFirstAudit "1". Position, id
     * and customer id are first stored in fields, so the distribution dialog in the failure
     * handler can retry the same order.
     */
    public void shenHeInfo(int position) {
        this.positionDis = position;
        showLoadDialog("正在审核!");
        this.midDis = allTrollerys.get(position).getId();
        this.cusIDDis = allTrollerys.get(position).getCustomerid();

        Paramats p = new Paramats("AuditDocno", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", mUser.userToken);
        p.setParameter("userName", mUser.username);
        p.setParameter("ifErp", mUser.isERP);
        p.setParameter("xpartsId", mUser.xpartscompanyid);
        p.setParameter("billType", "SO");
        p.setParameter("state", "1");
        p.setParameter("docno", allTrollerys.get(position).getDocno());
        p.setParameter("id", allTrollerys.get(position).getId());
        p.setParameter("isControlFirstAudit", "1");//审核销售商品是否控制先收款后发货
        ApiCaller2 caller = new ApiCaller2(new ShenHeInfo(this, position));
        String url = Constant.getErpUrl(this);
        caller.entrace(url, p, this, false);
    }

    class ShenHeInfo extends DefaultHttpCallback {
        int position;

        public ShenHeInfo(Context context, int position) {
            super(context);
            this.position = position;
        }

        @Override
        public void onResponseSuccess(String result) {
            /**
             * 友盟统计
             */
            MobclickAgent.onEvent(MarkActivity.this, "market_audit_bills", UmengparameterUtils.setParameter());
            // A successful audit is reported to both analytics SDKs under the event
            // market_audit_bills before the list changes.
            StatService.onEvent(MarkActivity.this, "market_audit_bills", "market_audit_bills", 1, UmengparameterUtils.setParameter());

            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }

            // The audited order leaves the cart list locally, after the server message has been
            // shown if it could be parsed.
            allTrollerys.remove(position);
            mAdapter.notifyDataSetChanged();

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();

                // State -11, commented as missing distribution permission, opens the distribution
                // dialog for the stored order. If that dialog succeeds, shenHeInfo runs again with
                // positionDis and sends a new audit request.
                if (returnValue.State == -11) {//没有配送权限
                    DistributionDialogUtils.getInstence().showDistributionDialog(MarkActivity.this, midDis, cusIDDis, new DistributionDialogUtils.DistSucess() {
                        @Override
                        public void sucess() {
                            shenHeInfo(positionDis);
                        }
                    });
                }

            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    /**
     * Installs a list touch listener that consumes every touch while a swipe row is open
     * (currentOpen is not -1) and passes touches on otherwise. Row touch handlers call this each
     * time, replacing the previous listener.
     */
    public void setIsScollview() {
        xlistView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(currentOpen != -1) {
                    return true;
                }else {
                    return false;
                }
            }
        });
    }

    /**
     * Adapter over whichever list the cart indicator picks, with three layouts chosen by tab:
     * TYPE_2 for new, TYPE_3 for approved, TYPE_1 otherwise. Declaring three view types lets
     * ListView recycle each layout only into rows of the same type.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private final int VIEW_TYPE_NUM = 3;
        private final int TYPE_1 = 0;
        private final int TYPE_2 = 1;
        private final int TYPE_3 = 2;

        @Override
        public int getItemViewType(int position) {
            if (v_xinZeng.getVisibility() == View.VISIBLE) {
                return TYPE_2;
            } else if (v_yiShengHe.getVisibility() == View.VISIBLE) {
                return TYPE_3;
            } else {
                return TYPE_1;
            }
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_NUM;
        }

        @Override
        public int getCount() {
            // Count and items come from the list chosen by the cart indicator, and positions index
            // into that list.
            if (v_shouTuiChe.getVisibility() == View.VISIBLE) {
                return allTrollerys.size();
            } else {
                return xiaoModles.size();
            }
        }

        @Override
        public Object getItem(int position) {
            if (v_shouTuiChe.getVisibility() == View.VISIBLE) {
                return allTrollerys.get(position);
            } else {
                return xiaoModles.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Views of a cart row (TYPE_1), looked up once per inflated row.
         */
        class ViewHolder {
            LinearLayout lr_shouTuiChe, ly_click;
            TextView textDan, manName, jiLuNums, shangPinShu, cangName, moneyAnd, time1, tv_warninfo;
            TextView tv_shenhe, tv_baoJia, tv_shanChu, tv_printDocno, tv_printZKC, tv_gathering, tv_dispatch,tv_share_btn;
            SwipeLayout swipeLayout;
        }

        /**
         * Views of a new-tab row (TYPE_2).
         */
        class ViewHolder1 {
            SwipeLayout swipeLayout;
            LinearLayout ly_click;
            TextView dianName, money, danHao, tv_warninfo, renName, moneyState, time;
            TextView tv_shenhe, tv_baoJia, tv_shanChu, tv_printDocno, tv_printZKC, tv_gathering, tv_dispatch,tv_share_btn,tv_printDocnoimg;
        }

        /**
         * Views of an approved-tab row (TYPE_3), which adds the unpaid-amount area and the settled
         * or unsettled tag.
         */
        class ViewHolder2 {
            SwipeLayout swipeLayout;
            LinearLayout ly_click, lr_nullMoney;
            TextView dianName, money, danHao, tv_warninfo, renName, moneyState, time;
            TextView tv_shenhe, tv_baoJia, tv_shanChu, tv_printDocno, tv_printZKC, tv_gathering, tv_dispatch,tv_share_btn,tv_nullMoney, tv_moneyTag,tv_printDocnoimg;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder = null;
            ViewHolder1 holder1 = null;
            ViewHolder2 holder2 = null;
            int type = getItemViewType(position);
            // ListView only recycles views of the same type, so the holder cast in the else branch
            // matches.
            if (convertView == null) {
                inflater = LayoutInflater.from(mActivity);
                switch (type) {
                    case TYPE_1:
                        view = inflater.inflate(R.layout.item_u_mark, parent, false);
                        holder = new ViewHolder();
                        holder.ly_click = (LinearLayout) view.findViewById(R.id.ly_click);
                        holder.lr_shouTuiChe = (LinearLayout) view.findViewById(R.id.lr_shouTuiChe);
                        holder.textDan = (TextView) view.findViewById(R.id.danhao);
                        holder.cangName = (TextView) view.findViewById(R.id.manufacturers);
                        holder.jiLuNums = (TextView) view.findViewById(R.id.julu);
                        holder.moneyAnd = (TextView) view.findViewById(R.id.xianjinjia);//两色字体
                        holder.manName = (TextView) view.findViewById(R.id.name);
                        holder.time1 = (TextView) view.findViewById(R.id.time1);
                        holder.shangPinShu = (TextView) view.findViewById(R.id.shangpinshu);
                        holder.tv_warninfo = (TextView) view.findViewById(R.id.tv_warninfo);
                        holder.tv_shenhe = (TextView) view.findViewById(R.id.tv_shenhe);
                        holder.tv_baoJia = (TextView) view.findViewById(R.id.tv_baoJia);
                        holder.tv_shanChu = (TextView) view.findViewById(R.id.tv_shanChu);
                        holder.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_refresh_layout);
                        holder.tv_gathering = (TextView) view.findViewById(R.id.tv_gathering);
                        holder.tv_dispatch = (TextView) view.findViewById(R.id.tv_dispatch);
                        holder.tv_printDocno = (TextView) view.findViewById(R.id.tv_printDocno);
                        holder.tv_printZKC = (TextView) view.findViewById(R.id.tv_printZKC);
                        holder.tv_share_btn = (TextView) view.findViewById(R.id.tv_share_btn);
                        view.setTag(holder);
                        break;
                    case TYPE_2:
                        view = inflater.inflate(R.layout.item_u_mark_new_sales_order, parent, false);
                        holder1 = new ViewHolder1();
                        holder1.ly_click = (LinearLayout) view.findViewById(R.id.ly_click);
                        holder1.dianName = (TextView) view.findViewById(R.id.dianName);
                        holder1.money = (TextView) view.findViewById(R.id.money);
                        holder1.danHao = (TextView) view.findViewById(R.id.danHao);
                        holder1.tv_warninfo = (TextView) view.findViewById(R.id.tv_warninfo);
                        holder1.renName = (TextView) view.findViewById(R.id.renName);
                        holder1.moneyState = (TextView) view.findViewById(R.id.moneyState);
                        holder1.time = (TextView) view.findViewById(R.id.time);
                        holder1.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_layout);
                        holder1.tv_printZKC = (TextView) view.findViewById(R.id.tv_printZKC);
                        holder1.tv_gathering = (TextView) view.findViewById(R.id.tv_gathering);
                        holder1.tv_share_btn = (TextView) view.findViewById(R.id.tv_share_btn);
                        holder1.tv_printDocno = (TextView) view.findViewById(R.id.tv_printDocno);
                        holder1.tv_shenhe = (TextView) view.findViewById(R.id.tv_shenhe);
                        holder1.tv_dispatch = (TextView) view.findViewById(R.id.tv_dispatch);
                        holder1.tv_baoJia = (TextView) view.findViewById(R.id.tv_baoJia);
                        holder1.tv_shanChu = (TextView) view.findViewById(R.id.tv_shanChu);
                        holder1.tv_printDocnoimg = (TextView) view.findViewById(R.id.tv_printDocnoimg);
                        view.setTag(holder1);
                        break;
                    case TYPE_3:
                        view = inflater.inflate(R.layout.item_u_mark_reviewed, parent, false);
                        holder2 = new ViewHolder2();
                        holder2.ly_click = (LinearLayout) view.findViewById(R.id.ly_click);
                        holder2.dianName = (TextView) view.findViewById(R.id.dianName);
                        holder2.money = (TextView) view.findViewById(R.id.money);
                        holder2.danHao = (TextView) view.findViewById(R.id.danHao);
                        holder2.tv_warninfo = (TextView) view.findViewById(R.id.tv_warninfo);
                        holder2.renName = (TextView) view.findViewById(R.id.renName);
                        holder2.moneyState = (TextView) view.findViewById(R.id.moneyState);
                        holder2.time = (TextView) view.findViewById(R.id.time);
                        holder2.lr_nullMoney = (LinearLayout) view.findViewById(R.id.lr_nullMoney);
                        holder2.tv_nullMoney = (TextView) view.findViewById(R.id.tv_nullMoney);
                        holder2.tv_moneyTag = (TextView) view.findViewById(R.id.tv_moneyTag);
                        holder2.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_layout);
                        holder2.tv_printZKC = (TextView) view.findViewById(R.id.tv_printZKC);
                        holder2.tv_gathering = (TextView) view.findViewById(R.id.tv_gathering);
                        holder2.tv_share_btn = (TextView) view.findViewById(R.id.tv_share_btn);
                        holder2.tv_printDocno = (TextView) view.findViewById(R.id.tv_printDocno);
                        holder2.tv_shenhe = (TextView) view.findViewById(R.id.tv_shenhe);
                        holder2.tv_dispatch = (TextView) view.findViewById(R.id.tv_dispatch);
                        holder2.tv_baoJia = (TextView) view.findViewById(R.id.tv_baoJia);
                        holder2.tv_shanChu = (TextView) view.findViewById(R.id.tv_shanChu);
                        holder2.tv_printDocnoimg = (TextView) view.findViewById(R.id.tv_printDocnoimg);
                        view.setTag(holder2);
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_1:
                        holder = (ViewHolder) convertView.getTag();
                        break;
                    case TYPE_2:
                        holder1 = (ViewHolder1) convertView.getTag();
                        break;
                    case TYPE_3:
                        holder2 = (ViewHolder2) convertView.getTag();
                        break;
                }
            }

            switch (type) {
                case TYPE_1:
                    // Cart binding is wrapped so that any exception is logged through HttpHelper
                    // instead of ending the list drawing.
                    try {
                        // Cart rows show share, quotation, delete and print actions; collection,
                        // dispatch and ZKC printing are hidden.
                        holder.tv_gathering.setVisibility(View.GONE);//收款
                        holder.tv_dispatch.setVisibility(View.GONE);//寄件
                        holder.tv_share_btn.setVisibility(View.VISIBLE);
                        holder.lr_shouTuiChe.setVisibility(View.VISIBLE);
                        holder.tv_baoJia.setVisibility(View.VISIBLE);
                        holder.tv_shanChu.setVisibility(View.VISIBLE);
                        holder.tv_printDocno.setVisibility(View.VISIBLE);
                        holder.tv_printZKC.setVisibility(View.GONE);

                        holder.tv_shenhe.setText("审核");


                        final SwipeLayout swipeLayout = holder.swipeLayout;
                        // A recycled row may still be open from the position it showed before, so
                        // it is closed before rebinding.
                        swipeLayout.close();
                        final TextView tv_shenhe = holder.tv_shenhe;
                        // The audit button's tag holds the position this row now shows. Listeners
                        // compare it with their own captured position, so a listener from an
                        // earlier bind of this recycled view cannot set currentOpen to a stale
                        // position. Example: a view bound at 2 and then at 7 only lets the
                        // listener capturing 7 react.
                        tv_shenhe.setTag(position);
                        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                            @Override
                            public void onStartOpen(SwipeLayout layout) {

                            }

                            @Override
                            public void onOpen(SwipeLayout layout) {
                                // isShown skips a layout that is not on screen.
                                if (layout.isShown() && Integer.valueOf(tv_shenhe.getTag().toString()) == position) {
                                    currentOpen = position;
                                    Log.e("TYPE_1 手机助手打印--", "position===" + position);
                                    Log.e("TYPE_1 手机助手打印--", "currentOpen===" + currentOpen);
                                }
                            }

                            @Override
                            public void onStartClose(SwipeLayout layout) {

                            }

                            @Override
                            public void onClose(SwipeLayout layout) {
                                if (Integer.valueOf(tv_shenhe.getTag().toString()) == position) {
                                    currentOpen = -1;
                                    Log.e("TYPE_1 手机助手打印--", "position===" + position);
                                    Log.e("TYPE_1 手机助手打印--", "currentOpen===" + currentOpen);
                                }
                            }

                            @Override
                            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                            }

                            @Override
                            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                            }
                        });

                        holder.textDan.setText(allTrollerys.get(position).getDocno());
                        holder.cangName.setText(allTrollerys.get(position).getCustomername());
                        holder.time1.setText(allTrollerys.get(position).getDates());
                        holder.jiLuNums.setText(allTrollerys.get(position).getAutamt());
                        // When ispayfirst is "1", a two-part HTML string with a pay-first note is
                        // built. Otherwise payment, delivery and logistics names are joined with
                        // two spaces each.
                        if (StringUtil.isSame(allTrollerys.get(position).ispayfirst, "1")) {//先款后货
                            holder.moneyAnd.setText(Html.fromHtml(String.format(getResources().getString(R.string.mark_isPlayFirst1), allTrollerys.get(position).getPaymentname(), "（先款后货）", allTrollerys.get(position).getDelivername() + "  " + allTrollerys.get(position).getLogisticsname())));//两行字体
                        } else {
                            MyTextUtils.setText(holder.moneyAnd, allTrollerys.get(position).getPaymentname() + "  " + allTrollerys.get(position).getDelivername() + "  " + allTrollerys.get(position).getLogisticsname());//两行字体
                        }
                        MyTextUtils.setText(holder.manName, allTrollerys.get(position).getCreatername());
                        // Item and quantity counts go through subZeroAndDot before "商品N项，总数量M" is
                        // built.
                        String details = StringUtil.subZeroAndDot(allTrollerys.get(position).getDetails());
                        String detailcount = StringUtil.subZeroAndDot(allTrollerys.get(position).getDetailcount());
                        MyTextUtils.setText(holder.shangPinShu, "商品" + details + "项，总数量" + detailcount);

                        // When the app-wide str_isSaleStoreMinusQty value is "1", the audit button
                        // is hidden and the quotation button is relabelled 转销售单. It still calls
                        // the same quotation handler.
                        if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {//启用商品库存可以控制负数，这里需要隐藏审核按钮
                            holder.tv_shenhe.setVisibility(View.GONE);
                            holder.tv_baoJia.setText("转销售单");
                        } else {
                            holder.tv_shenhe.setVisibility(View.VISIBLE);
                            holder.tv_baoJia.setText("转报价单");
                        }

                        holder.tv_shenhe.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onClickShenhe(position, swipeLayout);
                                /**
                                 * 埋点
                                 */
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_baoJia.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onClickShengchengBaojiadan(position, swipeLayout);
                                /**
                                 * 埋点
                                 */
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_shanChu.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onClickShanchu(position, swipeLayout);
                                /**
                                 * 埋点
                                 */
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                            }
                        });
                        holder.tv_printDocno.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onClickDayin(position, swipeLayout);
                                /**
                                 * 埋点
                                 */
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_gathering.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onClickShoukuan(position, swipeLayout);
                                /**
                                 * 埋点
                                 */
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_dispatch.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onClickJijianQuxiao(position, swipeLayout);
                                /**
                                 * 埋点
                                 */
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_printZKC.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onClickDayinZKC(position, swipeLayout);
                                /**
                                 * 埋点
                                 */
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        holder.tv_share_btn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onClickShare(position, swipeLayout);
                                /**
                                 * 埋点
                                 */
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        // Touching the row body while a swipe is open installs the list touch
                        // blocker and redraws all rows, which closes them through the close call
                        // at bind time. Otherwise this row is closed if shown. Returning false
                        // lets the touch go on to the row.
                        holder.ly_click.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if(currentOpen != -1) {
                                    setIsScollview();
                                    mAdapter.notifyDataSetChanged();
                                }else {
                                    if (swipeLayout.isShown()) {
                                        setIsScollview();
                                        swipeLayout.close();
                                    }
                                }
                                return false;
                            }
                        });
                    }catch (Exception e){
                        HttpHelper.showLogByTryCatch(e,"MarkActivity$MyAdapter.getView()");
                    }
                    break;
                case TYPE_2:

                    // New-tab rows show share and print, hide quotation and delete, and show ZKC
                    // printing only on ZKC devices; the dispatch button is decided below.
                    holder1.tv_gathering.setVisibility(View.GONE);//收款
                    holder1.tv_dispatch.setVisibility(View.GONE);//寄件
                    holder1.tv_share_btn.setVisibility(View.VISIBLE);
                    holder1.tv_baoJia.setVisibility(View.GONE);
                    holder1.tv_shanChu.setVisibility(View.GONE);
                    holder1.tv_printDocno.setVisibility(View.VISIBLE);
                    MyViewHelper.setVisibilityByStatus(holder1.tv_printZKC, CommonUtil.isPDAZKC());

                    final SwipeLayout swipeLayout = holder1.swipeLayout;
                    swipeLayout.close();
                    final TextView tv_shenhe = holder1.tv_shenhe;
                    tv_shenhe.setTag(position);
                    swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                        @Override
                        public void onStartOpen(SwipeLayout layout) {

                        }

                        @Override
                        public void onOpen(SwipeLayout layout) {
                            if (layout.isShown() && Integer.valueOf(tv_shenhe.getTag().toString()) == position) {
                                currentOpen = position;
                                Log.e("TYPE_2 手机助手打印--", "position===" + position);
                                Log.e("TYPE_2 手机助手打印--", "currentOpen===" + currentOpen);
                            }
                        }

                        @Override
                        public void onStartClose(SwipeLayout layout) {

                        }

                        @Override
                        public void onClose(SwipeLayout layout) {
                            if (Integer.valueOf(tv_shenhe.getTag().toString()) == position) {
                                currentOpen = -1;
                                Log.e("TYPE_2 手机助手打印--", "position===" + position);
                                Log.e("TYPE_2 手机助手打印--", "currentOpen===" + currentOpen);
                            }
                        }

                        @Override
                        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                        }

                        @Override
                        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                        }
                    });

                    final XiaoShouModle xiaoShouModle = xiaoModles.get(position);
                    if (v_xinZeng.getVisibility() == View.VISIBLE) {
                        holder1.tv_shenhe.setText("审核");
                        //寄件
                        if (!StringUtil.isEmpty(xiaoShouModle.hasExigence) && StringUtil.isSame(xiaoShouModle.hasExigence, "1")) {
                            if (StringUtil.isEmpty(xiaoShouModle.cf_order_no) && !StringUtil.isSame(xiaoShouModle.paid, "1")) {
                                holder1.tv_dispatch.setVisibility(View.VISIBLE);
                            } else {
                                holder1.tv_dispatch.setVisibility(View.GONE);
                            }
                        } else {
                            holder1.tv_dispatch.setVisibility(View.GONE);
                        }
                    }
                    holder1.dianName.setText(xiaoShouModle.getCustomername());
                    holder1.money.setText(xiaoShouModle.getAutamt());
                    holder1.danHao.setText(xiaoShouModle.getDocno());
                    holder1.renName.setText(xiaoShouModle.getCreatername());
                    holder1.moneyState.setText(xiaoShouModle.getPaymentname() + "  " + xiaoShouModle.getDelivername());
                    holder1.time.setText(xiaoShouModle.getDatesstring());

                    /*--------------------显示红色框-----------------------*/

                    if (!StringUtil.isEmpty(xiaoShouModle.warninfo)) {
                        // A non-empty warninfo is shown in the warning box, which is hidden
                        // otherwise so that a recycled row does not keep an old warning.
                        holder1.tv_warninfo.setText(xiaoShouModle.warninfo);
                        holder1.tv_warninfo.setVisibility(View.VISIBLE);
                    } else {
                        holder1.tv_warninfo.setVisibility(View.GONE);
                    }

                    holder1.tv_printDocno.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickDayin(position, swipeLayout);
                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        }
                    });
                    holder1.tv_shenhe.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickShenhe(position, swipeLayout);
                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder1.tv_baoJia.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickShengchengBaojiadan(position, swipeLayout);
                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder1.tv_printZKC.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickDayinZKC(position, swipeLayout);
                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder1.tv_shanChu.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickShanchu(position, swipeLayout);
                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder1.tv_gathering.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickShoukuan(position, swipeLayout);
                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder1.tv_dispatch.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickJijianQuxiao(position, swipeLayout);
                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder1.tv_share_btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickShare(position, swipeLayout);
                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder1.ly_click.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if(currentOpen != -1) {
                                setIsScollview();
                                mAdapter.notifyDataSetChanged();
                            }else {
                                if (swipeLayout.isShown()) {
                                    setIsScollview();
                                    swipeLayout.close();
                                }
                            }
                            return false;
                        }
                    });

                    holder1.tv_printDocnoimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Requests a preview image for this sale document with type "2" and
                            // the style id saved under PRINT_PC_BILL_STYLE_ID (empty when unset),
                            // then shows the image through a new presenter.
                            billsAndWifiPrintModel.getPrintActionPrinterAppPreview(MarkActivity.this, "2", xiaoShouModle.getId(), StringUtil.parseEmpty(sp.getString("PRINT_PC_BILL_STYLE_ID")), new BillsAndWifiPrintCallback.IAppPreviewSucess() {
                                @Override
                                public void sucess(String img) {
                                    BillsAndWifiPrintPresenter presenter = new BillsAndWifiPrintPresenter(MarkActivity.this);
                                    presenter.showPrintImg(img);
                                }
                            });

                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;

                case TYPE_3:
                    // Approved-tab rows start with the same button visibility as new-tab rows,
                    // except that collection is then decided from dn_created.
                    holder2.tv_gathering.setVisibility(View.GONE);//收款
                    holder2.tv_dispatch.setVisibility(View.GONE);//寄件
                    holder2.tv_share_btn.setVisibility(View.VISIBLE);
                    holder2.tv_baoJia.setVisibility(View.GONE);
                    holder2.tv_shanChu.setVisibility(View.GONE);
                    holder2.tv_printDocno.setVisibility(View.VISIBLE);
                    MyViewHelper.setVisibilityByStatus(holder2.tv_printZKC, CommonUtil.isPDAZKC());

                    final SwipeLayout swipeLayout2 = holder2.swipeLayout;
                    swipeLayout2.close();
                    final TextView tv_shenhe2 = holder2.tv_shenhe;
                    tv_shenhe2.setTag(position);
                    swipeLayout2.addSwipeListener(new SwipeLayout.SwipeListener() {
                        @Override
                        public void onStartOpen(SwipeLayout layout) {

                        }

                        @Override
                        public void onOpen(SwipeLayout layout) {
                            if (layout.isShown() && Integer.valueOf(tv_shenhe2.getTag().toString()) == position) {
                                currentOpen = position;
                                Log.e("TYPE_3 手机助手打印--", "position===" + position);
                                Log.e("TYPE_3 手机助手打印--", "currentOpen===" + currentOpen);
                            }
                        }

                        @Override
                        public void onStartClose(SwipeLayout layout) {

                        }

                        @Override
                        public void onClose(SwipeLayout layout) {
                            if (Integer.valueOf(tv_shenhe2.getTag().toString()) == position) {
                                currentOpen = -1;
                                Log.e("TYPE_3 手机助手打印--", "position===" + position);
                                Log.e("TYPE_3 手机助手打印--", "currentOpen===" + currentOpen);
                            }
                        }

                        @Override
                        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                        }

                        @Override
                        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                        }
                    });

                    final XiaoShouModle xiaoShouModle2 = xiaoModles.get(position);
                    if (v_yiShengHe.getVisibility() == View.VISIBLE) {
                        // On the approved tab the audit button is relabelled as a cancel action,
                        // and onClickShenhe sends it to the cancel screen for result 201.
                        holder2.tv_shenhe.setText("销售\n取消");
                        //销售单未出库，才有收款按钮
                        MyViewHelper.setGoneByStatus(holder2.tv_gathering, xiaoShouModle2.getDn_created().equals("1"));
                    }
                    holder2.dianName.setText(xiaoShouModle2.getCustomername());
                    holder2.money.setText(xiaoShouModle2.getAutamt());
                    holder2.danHao.setText(xiaoShouModle2.getDocno());
                    holder2.renName.setText(xiaoShouModle2.getCreatername());
                    holder2.moneyState.setText(xiaoShouModle2.getPaymentname() + "  " + xiaoShouModle2.getDelivername());
                    holder2.time.setText(xiaoShouModle2.getDatesstring());
                    holder2.lr_nullMoney.setVisibility(View.VISIBLE);
                    // An unpaidamt at or below 0 counts as settled. Example: "0" shows 已结 and
                    // hides the unpaid line; "120.5" shows 未结 and 未结清:¥120.5.
                    if (MyIntegerUtils.parseDouble(xiaoShouModle2.unpaidamt) <= 0) {
                        holder2.tv_moneyTag.setVisibility(View.VISIBLE);
                        holder2.tv_moneyTag.setText("已结");
                        holder2.tv_moneyTag.setBackgroundResource(R.drawable.textround_lv_r8);
                        holder2.tv_nullMoney.setVisibility(View.GONE);
                    } else {
                        holder2.tv_moneyTag.setVisibility(View.VISIBLE);
                        holder2.tv_moneyTag.setText("未结");
                        holder2.tv_moneyTag.setBackgroundResource(R.drawable.textround_juse_r8);
                        holder2.tv_nullMoney.setVisibility(View.VISIBLE);
                        holder2.tv_nullMoney.setText("未结清:¥" + StringUtil.parseEmpty(xiaoShouModle2.unpaidamt));
                    }

                    /*--------------------显示红色框-----------------------*/

                    if (!StringUtil.isEmpty(xiaoShouModle2.warninfo)) {
                        holder2.tv_warninfo.setText(xiaoShouModle2.warninfo);
                        holder2.tv_warninfo.setVisibility(View.VISIBLE);
                    } else {
                        holder2.tv_warninfo.setVisibility(View.GONE);
                    }

                    holder2.tv_printDocno.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickDayin(position, swipeLayout2);
                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        }
                    });
                    holder2.tv_shenhe.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickShenhe(position, swipeLayout2);
                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder2.tv_baoJia.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickShengchengBaojiadan(position, swipeLayout2);
                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder2.tv_printZKC.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickDayinZKC(position, swipeLayout2);
                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder2.tv_shanChu.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickShanchu(position, swipeLayout2);
                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder2.tv_gathering.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickShoukuan(position, swipeLayout2);
                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder2.tv_dispatch.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickJijianQuxiao(position, swipeLayout2);
                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder2.tv_share_btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onClickShare(position, swipeLayout2);
                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder2.ly_click.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if(currentOpen != -1) {
                                setIsScollview();
                                mAdapter.notifyDataSetChanged();
                            }else {
                                if (swipeLayout2.isShown()) {
                                    setIsScollview();
                                    swipeLayout2.close();
                                }
                            }
                            return false;
                        }
                    });

                    holder2.tv_printDocnoimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            billsAndWifiPrintModel.getPrintActionPrinterAppPreview(MarkActivity.this, "2", xiaoShouModle2.getId(), StringUtil.parseEmpty(sp.getString("PRINT_PC_BILL_STYLE_ID")), new BillsAndWifiPrintCallback.IAppPreviewSucess() {
                                @Override
                                public void sucess(String img) {
                                    BillsAndWifiPrintPresenter presenter = new BillsAndWifiPrintPresenter(MarkActivity.this);
                                    presenter.showPrintImg(img);
                                }
                            });
                            /**
                             * 埋点
                             */
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;



            }

            return view;
        }

        /**
         * Shares a document by id and number taken from whichever list is active. With an empty
         * list both stay "" and the share dialog still opens.
         */
        private void onClickShare(int position, SwipeLayout swipeLayout) {
            //分享销售单
            //分享销售单必要参数：mid[String]，docno[String]
            if (swipeLayout != null) {
                swipeLayout.close();
            }
            String mid = "";
            String docno = "";
            if (v_shouTuiChe.getVisibility() == View.VISIBLE) {
                if (allTrollerys.size() > 0) {
                    mid = allTrollerys.get(position).getId();
                    docno = allTrollerys.get(position).getDocno();
                }
            } else {
                if (xiaoModles.size() > 0) {
                    mid = xiaoModles.get(position).getId();
                    docno = xiaoModles.get(position).getDocno();
                }
            }
            ComMethodHelper.showShareDocnoDialog(mActivity, mUser, mid, docno);
        }

        /**
         * ZKC printing fetches print data for the sale row and prints with tag 2 once the printer
         * connects. A failed connection does nothing.
         */
        private void onClickDayinZKC(final int position, SwipeLayout swipeLayout) {
            if (swipeLayout != null) {
                swipeLayout.close();
            }
            ZKCPrintUtils.getInstance().connPrint(new ZKCPrintUtils.ZKCPrintSucess() {
                @Override
                public void sucess() {
                    setDocnoDatas(2, xiaoModles.get(position));
                }

                @Override
                public void failue() {

                }
            });
        }

        /**
         * 删除手推车
         **/
        private void onClickShanchu(final int position, SwipeLayout swipeLayout) {
            // Deletion needs the delete permission on the cart module, and a denial is shown
            // through the shared bottom tip.
            if (swipeLayout != null) {
                swipeLayout.close();
            }
            checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.markmodule_Car_code),
                    getResources().getString(R.string.popedom_code_del), new CheckTight() {

                        @Override
                        public void sucess(String result) {
                            shanMarkCatTui(position);
                        }

                        @Override
                        public void failure(String reuslt) {
                            HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                        }
                    });
        }

        /**
         * 打印手推车或销售单
         **/
        private void onClickDayin(final int position, SwipeLayout swipeLayout) {
            if (swipeLayout != null) {
                swipeLayout.close();
            }
            // The print path depends on the tab. Cart rows fetch order details; sale rows fetch
            // sale print data with tag 1 for the Bluetooth and Wi-Fi printer.
            if (v_shouTuiChe.getVisibility() == View.VISIBLE) {
                setCartDocnoDatas(allTrollerys.get(position));
            } else {
                setDocnoDatas(1, xiaoModles.get(position));
            }
        }

        /**
         * 收款
         **/
        private void onClickShoukuan(final int position, SwipeLayout swipeLayout) {
            // Collection has three paths. A row with a debitid opens the customer statement. A row
            // with a link, a positive amount and a document number queries the collection state:
            // if collected it opens the finished screen, otherwise it opens ProceedsActivity with
            // the row's QR links. All other rows go to the checks below.
            try {
                if (!StringUtil.isEmpty(xiaoModles.get(position).debitid)) {
                    CustomerDZDInfoActivity.openActivity(activity, xiaoModles.get(position).getSource(), xiaoModles.get(position).debitid, xiaoModles.get(position).cust_id, xiaoModles.get(position).getCustomername(), xiaoModles.get(position).mobile);
                } else if (!StringUtil.isEmpty(xiaoModles.get(position).gathering_url) && MyIntegerUtils.parseDouble(xiaoModles.get(position).getAutamt()) > 0 && !StringUtil.isEmpty(xiaoModles.get(position).getDocno())) {
                    GatheringGetGatheringUitls.getInstence().gatheringAction_GetGatheringInfo(MarkActivity.this, mUser, xiaoModles.get(position).getDocno(), "SS", new AatheringActionSucess() {
                        @Override
                        public void sucess() {
                            Intent intent = new Intent(MarkActivity.this, LogsticPSInfoCusDetailGatheringFinishActivity.class);
                            intent.putExtra("price", xiaoModles.get(position).getAutamt());
                            startActivity(intent);
                        }

                        @Override
                        public void failue() {
                            /**
                             * 点击收款操作
                             */
                            Intent intent = new Intent(MarkActivity.this, ProceedsActivity.class);
                            intent.putExtra("PRICE_KEY", xiaoModles.get(position).getAutamt());
                            intent.putExtra("QR_CODE_KEY_NOCHECK", xiaoModles.get(position).nocheck_gathering_url);
                            intent.putExtra("QR_CODE_KEY_DETAIL", xiaoModles.get(position).detail_url);
                            intent.putExtra("QR_CODE_KEY", xiaoModles.get(position).gathering_url);
                            intent.putExtra("gathering_id", "");
                            intent.putExtra("customerId", xiaoModles.get(position).cust_id);
                            intent.putExtra("customerName", xiaoModles.get(position).getCustomername());
                            intent.putExtra("LINKMAN_KEY", "");
                            intent.putExtra("TEL_KEY", !StringUtil.isEmpty(xiaoModles.get(position).mobile) ? xiaoModles.get(position).mobile : xiaoModles.get(position).tel);
                            intent.putExtra("SHOP_NUMBER_KEY", "");
                            intent.putExtra("IS_SALE_ORDER", false);
                            intent.putExtra("DOCNO", xiaoModles.get(position).getDocno());
                            intent.putExtra("isMarkInTo", "true");
                            intent.putExtra("CFBORNEHANDLINGFEE",xiaoModles.get(position).cfbornehandlingfee);
                            startActivity(intent);
                        }
                    });
                } else {
                    // A zero amount or missing document number stops with a toast. Example: autamt
                    // "0" shows the toast; autamt "50" with a document number and no link asks the
                    // server to create a collection code.
                    if (MyIntegerUtils.parseDouble(xiaoModles.get(position).getAutamt()) <= 0 || StringUtil.isEmpty(xiaoModles.get(position).getDocno())) {
                        ToastUtil.showToast(MarkActivity.this,"收款金额为0或者销售单为空不能进行收款!");
                        return;
                    }
                    /**
                     * 点击收款操作
                     */
                    if (StringUtil.isEmpty(xiaoModles.get(position).gathering_url)) {
                        getSalSaleActionCreateGatheringCode(xiaoModles.get(position).getId(), xiaoModles.get(position).getAutamt(), xiaoModles.get(position).cust_id, xiaoModles.get(position).getCustomername(), xiaoModles.get(position).mobile, xiaoModles.get(position).tel, xiaoModles.get(position).getDocno(), xiaoModles.get(position).nocheck_gathering_url, xiaoModles.get(position).detail_url, xiaoModles.get(position).cfbornehandlingfee);
                    }

                }
            }catch (Exception e){
                HttpHelper.showLogByTryCatch(e,"onClickShoukuan()");
            }
        }

        /**
         * 寄件（取消寄件）
         **/
        private void onClickJijianQuxiao(int position, SwipeLayout swipeLayout) {
            // Opens the dispatch screen with pag "2" for result 200, which reloads the new-tab
            // list.
            Intent intent = new Intent(MarkActivity.this, JiJianCancelActivity.class);
            intent.putExtra("danId", xiaoModles.get(position).getId());
            intent.putExtra("pag", "2");
            startActivityForResult(intent, 200);
        }

        /**
         * 生成报价单
         **/
        private void onClickShengchengBaojiadan(final int position, SwipeLayout swipeLayout) {
            // The question is answered through the cancel button, which carries the 确定 label and
            // runs baoJiaInfo. The confirm button, labelled 取消, only closes the dialog.
            new SweetAlertDialog(MarkActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("是否生成报价单?")
                    .setCancelText("确定")
                    .setConfirmText("取消")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            baoJiaInfo(position);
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

        /**
         * 点击审核
         **/
        private void onClickShenhe(final int position, SwipeLayout swipeLayout) {
            // Uses the same button layout as the quotation dialog. On 确定 the visible tab decides:
            // the cart tab audits with shenHeInfo, the new tab audits the sale with getShenHe, and
            // the approved tab opens the cancel screen for result 201.
            new SweetAlertDialog(MarkActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("是否需要审核当前单据?")
                    .setCancelText("确定")
                    .setConfirmText("取消")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {

                            if (swipeLayout != null) {
                                swipeLayout.close();
                            }
                            if (v_shouTuiChe.getVisibility() == View.VISIBLE) {
                                shenHeInfo(position);
                            } else if (v_xinZeng.getVisibility() == View.VISIBLE) {
                                getShenHe(xiaoModles.get(position).getDocno(), xiaoModles.get(position).getId());
                            } else if (v_yiShengHe.getVisibility() == View.VISIBLE) {
                                Intent intent = new Intent(MarkActivity.this, JiJianCancelActivity.class);
                                intent.putExtra("danId", xiaoModles.get(position).getId());
                                intent.putExtra("pag", "1");
                                startActivityForResult(intent, 201);
                            }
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

    /**
     * Sale audit callback. On success it shows a toast and reloads page 1, so the audited document
     * leaves the new list.
     */
    private class GetShenHe extends DefaultHttpCallback {

        public GetShenHe(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ToastUtil.showToast("单据审核成功");
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                dismissLoadDialog();
                ToastUtil.showToast(MarkActivity.this, returnValue.Message);
            } else {
                dismissLoadDialog();
                ToastUtil.showToast(MarkActivity.this, getString(R.string.server_error));
            }
        }

    }

    /**
     * Audits a sale document with SalSaleAction.AuditSalSaleDoc. The first argument is sent as
     * docno and the second as id.
     */
    public void getShenHe(String id, String mid) {
        showLoadDialog();
        Paramats p = new Paramats("SalSaleAction.AuditSalSaleDoc", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", mUser.userToken);
        p.setParameter("ifErp", mUser.isERP);
        p.setParameter("docno", id);
        p.setParameter("id", mid);
        ApiCaller2 caller = new ApiCaller2(new GetShenHe(this));
        String url = Constant.getErpUrl(this);
        caller.entrace(url, p, this, false);
    }

    /**
     * Fetches print data for one sale document as a single page of up to 999 lines. Tag 1 prints
     * through the Bluetooth and Wi-Fi helper, any other tag through the ZKC printer. A null
     * document sends nothing.
     */
    public void setDocnoDatas(final int tag, final XiaoShouModle xiaoShouModle) {
        if (xiaoShouModle != null) {
            showLoadDialog();
            Paramats p = new Paramats("SalSaleAction.GetPrintData", mUser.rentid);
            p.setParameter("rentid", mUser.rentid);
            p.setParameter("chainid", mUser.chainid);
            p.setParameter("userid", mUser.userid);
            p.setParameter("usertoken", mUser.userToken);
            p.setParameter("mid", xiaoShouModle.getId());
            Pager pg = new Pager();
            pg.PageIndex = 1;
            pg.PageSize = 999;
            p.Pager = pg;
            ApiCaller2 caller = new ApiCaller2(new SetDocnoDatas(this, tag, xiaoShouModle));
            String url = Constant.getErpUrl(this);
            caller.entrace(url, p, this, false);
        }
    }

    /**
     * Keeps the tag and the source row, so the response is printed on the chosen printer with the
     * row's collection links.
     */
    private class SetDocnoDatas extends DefaultHttpCallback {
        int tag;
        XiaoShouModle xiaoShouModle;

        public SetDocnoDatas(Context context, int tag, XiaoShouModle xiaoShouModle) {
            super(context);
            this.tag = tag;
            this.xiaoShouModle = xiaoShouModle;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (returnValue != null) {
                // The header comes from the first row of dtSalSale and the lines from
                // dtSalSaleDetials, while the collection links come from the list row. Empty
                // tables leave the bean's defaults in place.
                List<MarketNewOrYetModel> headBeans = (List<MarketNewOrYetModel>) returnValue.getPersons("dtSalSale", MarketNewOrYetModel.class);
                List<MarketNewOrYetModel> bodyBeans = (List<MarketNewOrYetModel>) returnValue.getPersons("dtSalSaleDetials", MarketNewOrYetModel.class);
                BillsPrintBean billsPrintBean = new BillsPrintBean();
                //设置打印的表头数据
                if (headBeans == null || headBeans.size() == 0) {
                } else {
                    MarketNewOrYetModel headBean = headBeans.get(0);
                    billsPrintBean.companyName = headBean.chain_name;
                    billsPrintBean.companyTel = headBean.chaintel;
                    billsPrintBean.docno = headBean.docno;
                    billsPrintBean.id = headBean.id;
                    billsPrintBean.customerName = headBean.customername;
                    billsPrintBean.delivery = headBean.delivername;
                    billsPrintBean.settlement = headBean.paymentname;
                    billsPrintBean.remark = headBean.remarks;
                    billsPrintBean.tatalPrice = headBean.tlamt;
                    billsPrintBean.discountPrice = headBean.decamt;
                    billsPrintBean.creatername = headBean.creatername;
                    billsPrintBean.receivablePrice = headBean.autamt;
                    billsPrintBean.merchantRemark = headBean.print_remark;
                    billsPrintBean.gathering_url = xiaoShouModle.gathering_url;
                    billsPrintBean.nocheck_gathering_url = xiaoShouModle.nocheck_gathering_url;
                    billsPrintBean.detail_url = xiaoShouModle.detail_url;
                    billsPrintBean.tag = 1;
                }
                //设置打印的表体数据
                if (bodyBeans == null || bodyBeans.size() == 0) {
                } else {
                    for (int i = 0; i < bodyBeans.size(); i++) {
                        MarketNewOrYetModel bodyBean = bodyBeans.get(i);
                        BillsPartsBean billsPartsBean = new BillsPartsBean();
                        billsPartsBean.code = bodyBean.prodcode;
                        billsPartsBean.drowingno = bodyBean.drowingno;
                        billsPartsBean.stkid = bodyBean.stkid;
                        billsPartsBean.storename = bodyBean.storename;
                        billsPartsBean.batch = bodyBean.batch;
                        billsPartsBean.spec = bodyBean.spec;
                        billsPartsBean.name = bodyBean.prodname;
                        billsPartsBean.number = bodyBean.qty;
                        billsPartsBean.price = bodyBean.price;
                        billsPartsBean.stkid = bodyBean.stkid;
                        billsPartsBean.fitcar = bodyBean.fitcar;
                        billsPartsBean.brandname = bodyBean.brandname;
                        billsPartsBean.prodarea = bodyBean.prodarea;
                        billsPrintBean.parts.add(billsPartsBean);
                    }
                }
                if (tag == 1) {
                    BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocnoBySS(MarkActivity.this, billsPrintBean);
                } else {
                    ZKCPrintUtils.getInstance().PrintStr(billsPrintBean);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(MarkActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(MarkActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }

    }

    /**
     * Cart printing is throttled: while isButtonClick is false, only the loading dialog is shown.
     * A null order resets the flag at once; otherwise SetCartDocnoDatas resets it.
     */
    public void setCartDocnoDatas(AllTrolleyModle modle) {
        if (isButtonClick) {
            isButtonClick = false;
            if (modle != null) {
                showLoadDialog();
                Paramats p = new Paramats("SalesOrderAction.GetSaleOrderDetail", mUser.rentid);
                p.setParameter("rentid", mUser.rentid);
                p.setParameter("chainid", mUser.chainid);
                p.setParameter("userid", mUser.userid);
                p.setParameter("usertoken", mUser.userToken);
                p.setParameter("mid", modle.getId());
                if (StringUtil.isContain("https://dc.example/appservice.asmx/", "203.0.113.10:10001")) {
                    p.setParameter("istest", "1");
                } else {
                    p.setParameter("istest", "0");
                }
                Pager pg = new Pager();
                pg.PageIndex = 1;
                pg.PageSize = 999;
                p.Pager = pg;
                ApiCaller2 caller = new ApiCaller2(new SetCartDocnoDatas(this));
                String url = Constant.getErpUrl(this);
                caller.entrace(url, p, this, false);
            } else {
                dismissLoadDialog();
                isButtonClick = true;
            }
        } else {

            showLoadDialog();
        }
    }

    private class SetCartDocnoDatas extends DefaultHttpCallback {

        public SetCartDocnoDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isButtonClick = true;
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (returnValue != null) {
                // Header fields come from the first row of dtSalOrder, but the company name and
                // phone come from the logged-in user. Links are blank and the bean is marked tag
                // 2; lines come from dtSalOrderDetials.
                List<MarkCatTitleModle> headBeans = (List<MarkCatTitleModle>) returnValue.getPersons("dtSalOrder", MarkCatTitleModle.class);
                List<MarkCatPeisModle> bodyBeans = (List<MarkCatPeisModle>) returnValue.getPersons("dtSalOrderDetials", MarkCatPeisModle.class);
                BillsPrintBean billsPrintBean = new BillsPrintBean();
                //设置打印的表头数据
                if (headBeans == null || headBeans.size() == 0) {
                } else {
                    MarkCatTitleModle headBean = headBeans.get(0);
                    billsPrintBean.companyName = mUser.chainname;
                    billsPrintBean.companyTel = mUser.chaintel;
                    billsPrintBean.docno = headBean.getDocno();
                    billsPrintBean.id = headBean.getId() + "";
                    billsPrintBean.customerName = headBean.getCustomername();
                    billsPrintBean.delivery = headBean.getDelivername();
                    billsPrintBean.settlement = headBean.getPaymentname();
                    billsPrintBean.remark = headBean.getRemarks();
                    billsPrintBean.tatalPrice = headBean.getTlamt();
                    billsPrintBean.discountPrice = headBean.getDecamt();
                    billsPrintBean.creatername = headBean.creatername;
                    billsPrintBean.receivablePrice = headBean.getAutamt();
                    billsPrintBean.merchantRemark = "";
                    billsPrintBean.gathering_url = "";
                    billsPrintBean.nocheck_gathering_url = "";
                    billsPrintBean.detail_url = "";
                    billsPrintBean.tag = 2;
                }
                //设置打印的表体数据
                if (bodyBeans == null || bodyBeans.size() == 0) {
                } else {
                    for (int i = 0; i < bodyBeans.size(); i++) {
                        MarkCatPeisModle bodyBean = bodyBeans.get(i);
                        BillsPartsBean billsPartsBean = new BillsPartsBean();
                        billsPartsBean.code = bodyBean.getProdcode();
                        billsPartsBean.drowingno = bodyBean.getDrowingno();
                        billsPartsBean.stkid = bodyBean.getStkid();
                        billsPartsBean.storename = bodyBean.getStorename();
                        billsPartsBean.batch = bodyBean.batch;
                        billsPartsBean.spec = bodyBean.getSpec();
                        billsPartsBean.name = bodyBean.getProdname();
                        billsPartsBean.number = bodyBean.getQty();
                        billsPartsBean.price = bodyBean.getPrice();
                        billsPartsBean.stkid = bodyBean.getStkid();
                        billsPartsBean.fitcar = bodyBean.getFitcar();
                        billsPartsBean.brandname = bodyBean.brandname;
                        billsPartsBean.prodarea = bodyBean.getProdarea();
                        billsPrintBean.parts.add(billsPartsBean);
                    }
                }
                // The finished bean goes to setPrintDocno, whereas sale documents use
                // setPrintDocnoBySS.
                BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(billsPrintBean, MarkActivity.this);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Failure shows the shared bottom tip and restores the throttle flag so cart printing
            // can be tried again.
            HttpHelper.setHttpResponseFailedBottomTips(result);
            dismissLoadDialog();
            isButtonClick = true;
        }

    }

}
