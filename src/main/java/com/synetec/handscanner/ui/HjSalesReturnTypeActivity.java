/*
 * Lets the user pick goods to return, either from past sales lines or from stock balance, and adds
 * each chosen line to a sales-return document. The mode is fixed by the "stockreturn" intent
 * extra: empty means sales lines (GetSalesList), anything else means stock
 * (GetBalanceProductList). Filters typed into the search popup, or a scanned barcode, are kept in
 * fields that the two request builders read. onRefresh and onLoadMore post those requests after a
 * delay, and the response listeners fill the shared mList. Tapping a row stores it in currentMap
 * and opens a dialog for quantity, price, reason and warehouse. Confirming posts
 * AddSalesReturnDetial and refreshes, and the returned document number and id are reused by later
 * submissions.
 */
package com.synetec.handscanner.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjReturnSalesAdapt;
import com.synetec.handscanner.adapt.HjReturnStockAdapt;
import com.synetec.handscanner.adapt.HjSaleReturnAdapt;
import com.synetec.handscanner.adapt.HjWarehouseAdapt;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks, row taps and the list's pull gestures; XListView calls onRefresh on a
 * pull down and onLoadMore on a pull up.
 */
public class HjSalesReturnTypeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    XListView mLvSalesReturn;

    /**
     * Full-screen first-load overlay; both response listeners hide it, whether the request
     * succeeds or fails. Inside it, rlLoad is the spinner and rlClick is the retry area that is
     * shown when there is no connection.
     */
    RelativeLayout mRlFirstLoad;
    RelativeLayout rlLoad, rlClick;// 加载时的转圈,点击button出现

    /**
     * Only one of these two adapters is created, chosen by stockreturnStr in initView; the other
     * stays null, and each mode's listener only notifies its own.
     */
    HjReturnSalesAdapt mHjReturnSalesAdapt;
    HjReturnStockAdapt mHjReturnStockAdapt;


    // 搜索条件
    PopupWindow mPwSearch;
    /**
     * Search trigger in the title bar; it is also the anchor for the popup when a left swipe opens
     * it.
     */
    RelativeLayout rlAddAccessoriesSearch;
    TextView mTvBeginDate;// 搜索开始时间
    TextView mTvEndDate;// 搜索结束时间
    EditText mEtCode;// 产品编码
    EditText etSpecial;// 特价编码
    View mViewHuise;// 弹出搜索框时的灰色背景

    /**
     * These popup views are looked up again each time the popup is built; the String fields below
     * keep the filter values between popups.
     */
    TextView mTvWarehouse;
    String mWareHouseName;
    TextView mTvName;
    TextView mTvCarModel;
    TextView mTvSupply;


    /**
     * Rows backing whichever adapter is active. A first-page response replaces them, and later
     * pages are appended.
     */
    List<Map<String, Object>> mList;
    /**
     * Row picked in onItemClick; initDialog reads its price and whid, and addSalesReturnDetial
     * reads its ids.
     */
    Map<String, Object> currentMap;//行的信息
    /**
     * Empty selects the sales-line mode and any other value selects the stock mode; the layout,
     * popup, requests and returntype all branch on it.
     */
    String stockreturnStr = "";//是否是库存退货
    /**
     * Sent as "reason"; set to the first reason that loads and then updated by the reason spinner.
     */
    int returnReasonId;
    /**
     * Sent as "whid" with the detail; it starts from the row's whid and follows the warehouse
     * spinner. 0 is treated as "no default" when the warehouse list loads.
     */
    int returnSaleWarhouseId;//默认退货仓库
    String customIdStr = "";//客户 id
    /**
     * Passed through from the intent and sent as "paymentid"; settleTypeStr is sent as
     * "deliverid".
     */
    String resultTypeStr = "";
    String settleTypeStr = "";//结算类型
    String reduceAmountStr = "";//核减金额
    String remarkStr = "";//备注
    /**
     * Only read and sent in stock mode.
     */
    String specStr;//特价编码

    /**
     * Filled by the dialog's OK button just before addSalesReturnDetial reads them.
     */
    String priceStr;//退货价格
    String qtyStr;//退货的数量

    /**
     * Warehouse filter id as text; "" sends no warehouse limit, and an id of 0 is turned into "".
     */
    String whidStr = "";//仓库
    /**
     * Dates are built as year-month-day without zero padding, such as a month index of 2 giving
     * "-3-".
     */
    String begindateStr = "";//起始时间
    String enddateStr = "";//结束时间
    String drawingnoStr = "";//图号
    String addressnameStr = "";//货位号
    String prodNameStr = "";//名称
    String verdoridStr = "";//供应商

    String CarModelStr = "";//车型

    /**
     * Warehouses are cached for the activity's lifetime; initDialog requests them only while this
     * list is empty.
     */
    List<Map<String, Object>> mWareHouses = new ArrayList<Map<String, Object>>();

    /**
     * prodcodeStr mirrors the code field of the popup and is cleared after a response when the
     * search came from the key listener.
     */
    String featurecodeStr, prodcodeStr;// 特征码，产品编码

    /**
     * Reset to 1 by onRefresh and raised by onLoadMore. The listeners compare it with 1 to decide
     * between replacing and appending rows.
     */
    int pageIndex = 1;// 页面刷新
    int pageSize = 10;
    /**
     * Sent as "mid"; replaced by the mid that comes back after a successful submission, so later
     * lines go to the same document.
     */
    String mSalesReceiptIdStr = "";//商售票ID
    String mDocnoStr = "";

    String myname;//供应商
    String logisticIdStr;//物流客户ID

    //条码
    private String barcode;//条形码
    /**
     * Read from AppContext "isScan"; 1 routes typed scans through Constant.confirmPick, and any
     * other value routes them through Constant.getBarcode.
     */
    double isScane = 0;// 0 表示不是扫码 1 表示扫
    /**
     * 1 only when the scan key started the search; the success listeners then clear prodcodeStr.
     * The other search triggers reset it to 0.
     */
    int isScacode = 0;//0 表示不是扫 1表示扫


    /**
     * initDate has to run before initView, because initView picks the title and adapter from
     * stockreturnStr. onRefresh then loads the first page after its delay.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_sales_return_type);
        // When nothing is stored under "isScan", isScane keeps its default of 0.
        Object data = AppContext.getInstance().get("isScan");
        if (!StringUtil.isEmpty(data)) {
            isScane = StringUtil.parseDouble(data.toString());
        }
        initDate();
        initView();
        onRefresh();
    }

    /**
     * getStringExtra returns null for a missing extra, so these fields can hold null instead of
     * their "" initial values.
     */
    private void initDate() {
        Intent intent = getIntent();
        if (intent != null) {
            mDocnoStr = intent.getStringExtra("docnoStr");
            mSalesReceiptIdStr = intent.getStringExtra("salesReceiptId");
            customIdStr = intent.getStringExtra("customIdStr");
            resultTypeStr = intent.getStringExtra("resultType");
            settleTypeStr = intent.getStringExtra("settleType");
            reduceAmountStr = intent.getStringExtra("reduceAmount");
            remarkStr = intent.getStringExtra("remark");
            stockreturnStr = intent.getStringExtra("stockreturn");//是否是库存退货
            logisticIdStr = intent.getStringExtra("logisticId");//物流客户ID

        }
    }

    private void initView() {

        // Gray overlay of the activity that is shown while the search popup is open.
        mViewHuise = findViewById(R.id.view_huise);

        mRlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) mRlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) mRlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title); //标题

        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);//返回
        rlBack.setOnClickListener(this);

        rlAddAccessoriesSearch = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);//搜索
        rlAddAccessoriesSearch.setOnClickListener(this);
        rlAddAccessoriesSearch.setVisibility(View.VISIBLE);

        // Swiping right closes the screen, and swiping left opens the search popup under the
        // search button.
        setScrollerListener(new ScrollerListener() {
            @Override
            public void right() {
                finish();
            }

            @Override
            public void left() {
                showPopuWindow(rlAddAccessoriesSearch);
            }
        });


        mLvSalesReturn = (XListView) findViewById(R.id.lv_sales_return);
        // List touches are passed to mDetector, and its return value decides whether the list
        // consumes them.
        mLvSalesReturn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });
        mList = new ArrayList<Map<String, Object>>();

        // Sales-line mode.
        if (StringUtil.isEmpty(stockreturnStr)) {//如果是等于空 即是按销售退货
            tvTitle.setText("按销售退货");
            // 设置适配器
            mHjReturnSalesAdapt = new HjReturnSalesAdapt(this, mList);
            mLvSalesReturn.setAdapter(mHjReturnSalesAdapt);

        } else {//相反 即是按库存退货
            // Stock mode hides the scan row of the layout and uses the stock adapter.
            RelativeLayout sweep = (RelativeLayout) findViewById(R.id.rl_sweep);//扫描条形码
            sweep.setVisibility(View.GONE);
            TextView tv_scanner = (TextView) findViewById(R.id.tv_scanner);//搜索条形码
            TextView et_scanner = (TextView) findViewById(R.id.et_scanner);
            tv_scanner.setOnClickListener(this);

            tvTitle.setText("按库存退货");

            mHjReturnStockAdapt = new HjReturnStockAdapt(this, mList);
            mLvSalesReturn.setAdapter(mHjReturnStockAdapt);

        }

        // Both pull directions are enabled; this activity gets the pull callbacks and the row
        // taps.
        mLvSalesReturn.setOnItemClickListener(this);
        mLvSalesReturn.setPullRefreshEnable(true);//下拉
        mLvSalesReturn.setPullLoadEnable(true);//上拉
        mLvSalesReturn.setXListViewListener(this);

    }

    /**
     * 获取搜索条件之后,搜索库存产品
     */
    private void requestGetBalanceProductList() {
        // 判断互联
        if (!ConnectivityUtil.isOnline(this)) {

            // Offline: the spinner is swapped for the retry area, whose click runs onRefresh
            // again, and any loading dialog is closed. Nothing is sent.
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            return;
        }
        // Without a logged-in user, no request is sent and only the loading dialog is closed.
        if (mUser == null) {
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            return;
        }
        // Stock search: it sends the popup filters plus the special code, but no date range. Empty
        // strings are passed for filters the user left blank.
        Paramats paramats = new Paramats("GetBalanceProductList", mUser.rentid);

        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("orderby", "");
        paramats.setParameter("vendorid", verdoridStr);
        paramats.setParameter("vendorname", myname);//供应商名称
        paramats.setParameter("prodcode", prodcodeStr);
        paramats.setParameter("drawingno", drawingnoStr);
        paramats.setParameter("prodname", prodNameStr);
        paramats.setParameter("fitcar", CarModelStr);
        paramats.setParameter("fitcarid", "");
        //特价编码
        paramats.setParameter("spec", specStr);
        paramats.setParameter("addressname", addressnameStr);
        paramats.setParameter("whid", whidStr);
        paramats.setParameter("customerid", customIdStr);

        // The barcode is whatever the last scan left; the response listeners clear it, so one scan
        // affects only one request.
        paramats.setParameter("barcode", StringUtil.parseEmpty(barcode));
        paramats.setParameter("featurecodes", featurecodeStr);

        // Page number and size, for example pageIndex 3 with size 10 asks for the third block of
        // ten rows.
        Pager pager = new Pager();

        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        paramats.Pager = pager;

        // The response goes to GetBalanceProductListener, which fills mList for the stock adapter.
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetBalanceProductListener(
                this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats,
                this, false);
    }

    /**
     * 获取搜索条件之后,搜索订单
     */
    private void requestGetSalesList() {
        // 判断互联
        if (!ConnectivityUtil.isOnline(this)) {

            // Same offline handling as the stock search: show retry, close the dialog, send
            // nothing.
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            return;
        }
        if (mUser == null) {
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            return;
        }

        // Sales-line search: the same filters as the stock search plus type and the begin and end
        // dates, without the special code.
        Paramats paramats = new Paramats("GetSalesList", mUser.rentid);

        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("type", "");
        paramats.setParameter("orderby", "");
        paramats.setParameter("vendorid", verdoridStr);//供应商
        paramats.setParameter("vendorname", myname);//供应商名称
        paramats.setParameter("prodcode", prodcodeStr);
        paramats.setParameter("drawingno", drawingnoStr);
        paramats.setParameter("prodname", prodNameStr);
        paramats.setParameter("fitcar", CarModelStr);
        paramats.setParameter("fitcarid", "");
        paramats.setParameter("addressname", addressnameStr);
        paramats.setParameter("whid", whidStr);
        paramats.setParameter("begindate", begindateStr);
        paramats.setParameter("enddate", enddateStr);
        paramats.setParameter("customerid", customIdStr);

        paramats.setParameter("barcode", StringUtil.parseEmpty(barcode));
        paramats.setParameter("featurecodes", featurecodeStr);
        Pager pager = new Pager();

        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        paramats.Pager = pager;

        // The response goes to GetSalesListListener.
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetSalesListListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats,
                this, false);
    }

    @Override
    public void onClick(View v) {
        // Popup views register this activity as their listener, so the date, warehouse, name,
        // car-model, supplier and scan cases can only fire while the popup exists.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_add_accessories_search:// 搜索
                showPopuWindow(v);
                break;
            // 开始时间
            case R.id.tv_begin_date:
                showDateDialog(1);// 1:开始时间
                break;
            // 结束时间
            case R.id.tv_end_date:
                showDateDialog(0);// 0:结束时间
                break;

            // 仓库
            case R.id.tv_warehouse:
                // The picked entry is read from mPublicList at the tapped position. Its id is
                // parsed and truncated, so "3.0" becomes "3", and a missing id or 0 clears
                // whidStr.
                showPublicDialog(1, 6, "1", "", this, new HandleDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mPublicDialog != null && !isFinishing())
                            mPublicDialog.dismiss();
                        Map<String, Object> map = mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            whidStr = (int) StringUtil.parseDouble(map.get(
                                    "id").toString()) + "";
                            if(StringUtil.isSame("0",whidStr)){//id为0时视为不限仓库
                                whidStr="";
                            }
                        } else {
                            whidStr = "";
                        }
                        // Without a name the previous label stays on screen, and the search button
                        // only clears whidStr when that label is empty.
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            mWareHouseName = map.get("name").toString();
                            mTvWarehouse.setText(mWareHouseName);
                        }
                    }
                });
                break;
            // 配件名称
            case R.id.tv_name:
                //根据type：1供应商；2产品关键字；3车型
                showCustomDialog(0, prodNameStr, 2, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing())
                            mfuzzyQueryDialog.dismiss();

                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("prodname"))) {
                            prodNameStr = map.get("prodname").toString();
                            mTvName.setText(prodNameStr);
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        prodNameStr = "";
                        mTvName.setText(prodNameStr);
                    }

                    @Override
                    public void setValue(String str) {//手写时返回文本信息str
                        prodNameStr = str;
                        mTvName.setText(prodNameStr);
                    }


                });
                break;
            // 车型
            case R.id.tv_car_model:
                //根据type：1供应商；2产品关键字；3车型
                showCustomDialog(0, CarModelStr, 3, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing())
                            mfuzzyQueryDialog.dismiss();

                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            CarModelStr = (String) map.get("name");
                            mTvCarModel.setText(CarModelStr);
                        } else if (!StringUtil.isEmpty(map.get("prodname"))) {
                            CarModelStr = (String) map.get("prodname");
                            mTvCarModel.setText(CarModelStr);
                        }
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            mCarIdStr = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        CarModelStr = "";
                        mTvCarModel.setText(CarModelStr);
                        mCarIdStr = "";
                    }

                    @Override
                    public void setValue(String str) {//手写时返回文本信息str
                        CarModelStr = str;
                        mTvCarModel.setText(CarModelStr);
                    }

                });
                break;
            // 供应商
            case R.id.tv_supply:
                // For the supplier, the display name and the customerid are kept together as
                // myname and verdoridStr. setValue is empty, so typed text does not change either
                // one.
                showCustomDialog(0, myname, 1, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing())
                            mfuzzyQueryDialog.dismiss();

                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("myname"))) {
                            myname = map.get("myname").toString();
                            mTvSupply.setText(myname);
                        }
                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            verdoridStr = map.get("customerid").toString();
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        myname = "";
                        mTvSupply.setText(myname);
                        verdoridStr = "";
                    }

                    @Override
                    public void setValue(String str) {
                    }
                });
                break;

            // Retry after being offline: the spinner is shown again and a normal, non-scan refresh
            // runs.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                isScacode = 0;
                onRefresh();
                break;

            case R.id.bn_scan_code:// 扫描条码
                // 检测app拥有摄像头的权限
                int[] sucessTP = new int[]{0};
                PermissionManger.checkPermission(mActivity,
                        "", new String[]{Manifest.permission.CAMERA},
                        new PermissionManger.HasPermissionListener() {

                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessTP[0]++;
                                if (sucessTP[0] == 1) {
                                    Intent intent = new Intent(HjSalesReturnTypeActivity.this,
                                            MipcaActivityCapture.class);
                                    intent.putExtra("addepcdata", 1);
                                    // Request code 99 is the one onActivityResult checks for.
                                    startActivityForResult(intent, 99);
                                }
                            }
                        });
                break;
            default:
                break;
        }
        // Records every handled click for analytics, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with data searches; cancelling the scanner leaves the filters and
        // the list as they were.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            if (data != null) {// 扫码
                // The scanned value comes back in the "productId" extra and is sent as the barcode
                // filter.
                barcode = data.getStringExtra("productId");
                loadDialog = DialogUtil.createLoadingDialog(
                        HjSalesReturnTypeActivity.this,
                        getString(R.string.wait));
                loadDialog.show();
                if (mPwSearch != null && mPwSearch.isShowing()) {
                    mPwSearch.dismiss();
                }
                // Camera scans leave prodcodeStr alone; only key-triggered scans clear it after
                // the response.
                isScacode = 0;
                onRefresh();
            }
        }

    }

    /**
     * 扫码输入框的按键监听
     */
    View.OnKeyListener onKey = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Logs the view id, key code and action of every key that reaches the code field.
            LogFactory.createLog().i(v.getId() + "--->" + keyCode + "-->" + event.getAction());
            switch (v.getId()) {
                case R.id.et_code:
                    // Key code 120 is matched for any action, so a press and its release both come
                    // here.
                    if (120 == keyCode) {
                        CommonUtil.hiddenInput(HjSalesReturnTypeActivity.this, v);
                        String data = ((EditText) v).getText().toString();
                        // Clearing the field means the second event of the same key finds no text,
                        // returns true and sends no second search.
                        mEtCode.setText("");

                        if (!StringUtil.isEmpty(data)) {
                            if (null != mPwSearch) {
                                mPwSearch.dismiss();
                            }
                            // The raw text is turned into a barcode by one of two Constant
                            // helpers, chosen by the isScan setting read in onCreate.
                            if (isScane != 1) {
                                barcode = Constant.getBarcode(data);
                            } else {
                                barcode = Constant.confirmPick(data, HjSalesReturnTypeActivity.this, true);
                            }
                            loadDialog = DialogUtil.createLoadingDialog(
                                    HjSalesReturnTypeActivity.this,
                                    getString(R.string.wait));
                            loadDialog.show();
                            // Marks this as a key-triggered search, so the success listener clears
                            // prodcodeStr afterwards.
                            isScacode = 1;
                            onRefresh();
                        }
                        // The key is consumed even when the field was empty.
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * 筛选的PopuWindow
     */
    private void showPopuWindow(View v) {
        // The popup is rebuilt on every call and refilled from the stored filter fields, so
        // closing it keeps the filters for the next search.
        View popupwindow_view = null;
        // Sales mode adds the begin and end date pickers; stock mode uses a different layout with
        // the special-code field.
        if (StringUtil.isEmpty(stockreturnStr)) {
            popupwindow_view = getLayoutInflater().inflate(R.layout.ppw_sales_return_search_info, null);

            // 开始时间
            mTvBeginDate = (TextView) popupwindow_view.findViewById(R.id.tv_begin_date);
            mTvBeginDate.setText(begindateStr);
            mTvBeginDate.setOnClickListener(this);

            // 结束时间
            mTvEndDate = (TextView) popupwindow_view.findViewById(R.id.tv_end_date);
            mTvEndDate.setText(enddateStr);
            mTvEndDate.setOnClickListener(this);

        } else {
            View view = getLayoutInflater().inflate(R.layout.ppw_return_stock_search_info, null);
            popupwindow_view = view;

            etSpecial = (EditText) view.findViewById(R.id.et_special);//特价编码
            etSpecial.setText(specStr);
        }

        //编码
        final EditText etFeaturecodes = (EditText) popupwindow_view.findViewById(R.id.et_featurecodes);
        etFeaturecodes.setText(featurecodeStr);

        //扫描按钮
        Button bnScanCode = (Button) popupwindow_view.findViewById(R.id.bn_scan_code);
        bnScanCode.setOnClickListener(this);
        //扫描输入文本框
        mEtCode = (EditText) popupwindow_view.findViewById(R.id.et_code);
        mEtCode.setText(prodcodeStr);
        mEtCode.setOnKeyListener(onKey);

        // 图纸
        final EditText mEtDrawNo = (EditText) popupwindow_view.findViewById(R.id.et_draw_no);
        mEtDrawNo.setText(drawingnoStr);

        // 货位号
        final EditText mEtPlace = (EditText) popupwindow_view.findViewById(R.id.et_place);
        mEtPlace.setText(addressnameStr);

        //仓库
        mTvWarehouse = (TextView) popupwindow_view.findViewById(R.id.tv_warehouse);
        mTvWarehouse.setText(mWareHouseName);
        mTvWarehouse.setOnClickListener(this);

        //配件名称
        mTvName = (TextView) popupwindow_view.findViewById(R.id.tv_name);
        mTvName.setText(prodNameStr);
        mTvName.setOnClickListener(this);

        //车型
        mTvCarModel = (TextView) popupwindow_view.findViewById(R.id.tv_car_model);
        mTvCarModel.setText(CarModelStr);
        mTvCarModel.setOnClickListener(this);

        //供应商
        mTvSupply = (TextView) popupwindow_view.findViewById(R.id.tv_supply);
        mTvSupply.setText(myname);
        mTvSupply.setOnClickListener(this);

        // 搜索
        Button buttonSearch = (Button) popupwindow_view.findViewById(R.id.bn_search);
        // Copies the typed filters into the fields. Name, car model, supplier and warehouse were
        // already stored by their own pickers.
        buttonSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                addressnameStr = mEtPlace.getText().toString();// 货位号
                drawingnoStr = mEtDrawNo.getText().toString();// 图纸
                String warehouse = mTvWarehouse.getText().toString();
                prodcodeStr = mEtCode.getText().toString();
                featurecodeStr = etFeaturecodes.getText().toString();
                // An empty warehouse label clears the warehouse id, so a stale id is not sent.
                if (StringUtil.isEmpty(warehouse)) {
                    whidStr = "";
                }

                // The special code is only read in stock mode, where etSpecial comes from the
                // stock layout.
                if (!StringUtil.isEmpty(stockreturnStr)) {
                    if (etSpecial != null) {
                        specStr = etSpecial.getText().toString();//特价编码
                    }
                }


                // mPwSearch is assigned further down in this method, before the button can be
                // pressed, so this branch runs on every normal tap.
                if (null != mPwSearch) {
                    mPwSearch.dismiss();
                    loadDialog = DialogUtil.createLoadingDialog(
                            HjSalesReturnTypeActivity.this,
                            HjSalesReturnTypeActivity.this.getString(R.string.wait));
                    if (loadDialog != null && !isFinishing()) {
                        loadDialog.show();
                    }
                    isScacode = 0;
                    onRefresh();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The gray area inside the popup closes it when tapped.
        View view = popupwindow_view.findViewById(R.id.view_huise);
        int mScreenWith = CommonUtil.getScreenWidth(HjSalesReturnTypeActivity.this);
        // The popup is as wide as the screen and fills the height. It is focusable so its
        // EditTexts can take input, and outside touches close it.
        mPwSearch = new PopupWindow(popupwindow_view, mScreenWith,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPwSearch.setOutsideTouchable(true);
        mPwSearch.setFocusable(true);
        // 设置动画样式
        mPwSearch.setAnimationStyle(R.style.popwin_anim_style);
        // 设置背景颜色
        mPwSearch.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 在下方显示
        mPwSearch.showAsDropDown(v, 0, 0);
        // 消失
        mPwSearch
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        mViewHuise.setVisibility(View.GONE);
                    }
                });
        // The activity's gray overlay appears with the popup and is hidden again by the dismiss
        // listener.
        mViewHuise.setVisibility(View.VISIBLE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPwSearch.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 开始和结束日期
     *
     * @param flage 开始/结束时间 标识
     */
    private void showDateDialog(final int flage) {
        // The picker starts at today's date, whatever the field already shows.
        LayoutInflater inflater = LayoutInflater.from(HjSalesReturnTypeActivity.this);
        View textEntryView = inflater.inflate(R.layout.dialog_date, null);

        // 填值
        final DatePicker datePicker = (DatePicker) textEntryView
                .findViewById(R.id.dataPicker);
        Calendar calendar = Calendar.getInstance();
        datePicker.updateDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        AlertDialog.Builder builder = new AlertDialog.Builder(HjSalesReturnTypeActivity.this);
        builder.setTitle("设置日期");
        builder.setView(textEntryView);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                int year = datePicker.getYear();
                int day = datePicker.getDayOfMonth();
                // DatePicker months start at 0, so 1 is added; index 11 is stored as 12.
                int month = datePicker.getMonth() + 1;

                // Flag 1 writes the begin date and flag 0 the end date, matching the two onClick
                // cases.
                if (flage == 1) {// 开始时间
                    begindateStr = year + "-" + (month) + "-" + day;
                    mTvBeginDate.setText(begindateStr);
                } else if (flage == 0) {// 结束时间
                    enddateStr = year + "-" + (month) + "-" + day;
                    mTvEndDate.setText(enddateStr);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog,which);
            }
        });
        builder.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one, so the first data row arrives as 1 and reads mList index
        // 0.
        currentMap = mList.get(position - 1);
        initDialog();
        SensorsDataAutoTrackHelper.trackListView(parent,view,position);
    }

    /**
     * 退货数据
     */
    private void initDialog() {

        // A new dialog is built on every row tap; its widgets only live as long as this call.
        final Dialog dialog = new Dialog(HjSalesReturnTypeActivity.this, R.style.alertView);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dlg_alert_return_goods, null);

        final EditText etReturnGoodsCount = (EditText) view.findViewById(R.id.et_return_goods_count);
        // Keeps the quantity to a plain decimal: at most two places, a lone "." becomes "0.", and
        // a leading zero may only be followed by ".".
        etReturnGoodsCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the point; "1.234" has length 5 and the point at 1,
                    // giving 3 > 2, so it is cut to "1.23".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etReturnGoodsCount.setText(s);
                        etReturnGoodsCount.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed string, so this only matches text that is
                // exactly ".".
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etReturnGoodsCount.setText(s);
                    etReturnGoodsCount.setSelection(2);
                }

                // "07" is cut back to "0", while "0.7" passes because its second character is the
                // point.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etReturnGoodsCount.setText(s.subSequence(0, 1));
                        etReturnGoodsCount.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        final EditText etReturnGoodsPrice = (EditText) view.findViewById(R.id.et_return_goods_price);
        // The row price is only prefilled when it is above zero; otherwise the field starts empty.
        if (!StringUtil.isEmpty(currentMap.get("price"))) {
            String strPrice = currentMap.get("price").toString().trim();
            if (StringUtil.parseDouble(strPrice) > 0) {
                etReturnGoodsPrice.setText(strPrice);
            }
        }
        // Same two-decimal and leading-zero rules as the quantity field.
        etReturnGoodsPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etReturnGoodsPrice.setText(s);
                        etReturnGoodsPrice.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etReturnGoodsPrice.setText(s);
                    etReturnGoodsPrice.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etReturnGoodsPrice.setText(s.subSequence(0, 1));
                        etReturnGoodsPrice.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 原因Spinner
        final Spinner spReturnGoodsReson = (Spinner) view.findViewById(R.id.sp_return_goods_reson);
        // The reason list starts empty and is filled by bindsReturnReasonItme's success callback.
        final List<Map<String, Object>> saleReturns = new ArrayList<Map<String, Object>>();
        final HjSaleReturnAdapt hjSaleReturnAdapt = new HjSaleReturnAdapt(this, saleReturns);
        spReturnGoodsReson.setAdapter(hjSaleReturnAdapt);
        spReturnGoodsReson.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The chosen reason's id replaces returnReasonId.
                Map<String, Object> map = saleReturns.get(position);
                if (!StringUtil.isEmpty(map.get("id"))) {
                    returnReasonId = (int) StringUtil.parseDouble(map.get("id")
                            .toString());
                }
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        bindsReturnReasonItme(new SaleReturnResult() {

            @Override
            public void sucess(
                    List<Map<String, Object>> hjSaleReturnList) {
                // An empty or failed load leaves the spinner empty and returnReasonId unchanged.
                // Otherwise the first reason becomes the default without any selection.
                if (hjSaleReturnList != null && hjSaleReturnList.size() > 0) {
                    saleReturns.clear();
                    saleReturns.addAll(hjSaleReturnList);
                    Map<String, Object> map = saleReturns.get(0);
                    if (!StringUtil.isEmpty(map.get("id"))) {
                        returnReasonId = (int) StringUtil.parseDouble(map.get(
                                "id").toString());
                    }
                    hjSaleReturnAdapt.notifyDataSetChanged();
                }
            }

            @Override
            public void failue() {
            }
        });

        // 默认仓库
        if (!StringUtil.isEmpty(currentMap.get("whid"))) {
            // The row's warehouse is the default return warehouse, for example a row whid of "2.0"
            // gives 2.
            returnSaleWarhouseId = (int) StringUtil.parseDouble(currentMap.get("whid").toString());
        }
        // 退货仓库
        final Spinner spWareouse = (Spinner) view.findViewById(R.id.sp_wareouse);

        // 适配器
        final HjWarehouseAdapt mHjWarehouseAdapt = new HjWarehouseAdapt(this, mWareHouses);
        spWareouse.setAdapter(mHjWarehouseAdapt);

        // With the warehouses cached, the spinner moves to the entry whose id matches the default;
        // without a match, the selection is left as it is.
        if (mWareHouses.size() != 0) {
            for (int i = 0; i < mWareHouses.size(); i++) {
                Map<String, Object> map = mWareHouses.get(i);
                if (!StringUtil.isEmpty(map.get("id"))) {
                    int index = (int) StringUtil.parseDouble(map.get("id")
                            .toString());
                    if (index == returnSaleWarhouseId) {
                        spWareouse.setSelection(i);
                        break;
                    }
                }
            }
        } else {
            // First use: warehouses are fetched and cached in mWareHouses, so later dialogs skip
            // this request.
            GetStoresList("", "1", "", new GetWarehouseListRequestResult() {

                @Override
                public void sucess(List<Map<String, Object>> warehouseList) {
                    if (warehouseList != null && warehouseList.size() > 0) {
                        mWareHouses.clear();
                        mWareHouses.addAll(warehouseList);
                        mHjWarehouseAdapt.notifyDataSetChanged();

                        // With a default, the matching warehouse is selected. Without one (0), the
                        // first warehouse's id becomes the return warehouse.
                        if (returnSaleWarhouseId != 0) {
                            for (int i = 0; i < mWareHouses.size(); i++) {
                                Map<String, Object> map = mWareHouses
                                        .get(i);
                                if (!StringUtil.isEmpty(map.get("id"))) {
                                    int index = (int) StringUtil
                                            .parseDouble(map.get("id")
                                                    .toString());
                                    if (index == returnSaleWarhouseId) {
                                        spWareouse.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        } else {
                            Map<String, Object> map = warehouseList.get(0);
                            if (!StringUtil.isEmpty(map.get("id"))) {
                                returnSaleWarhouseId = (int) StringUtil
                                        .parseDouble(map.get("id")
                                                .toString());
                            }
                        }
                    }
                }

                @Override
                public void failue() {
                    // A failed load leaves the cache empty, so the next dialog tries again.
                    mWareHouses.clear();
                    mHjWarehouseAdapt.notifyDataSetChanged();
                }
            });
        }

        spWareouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The selected warehouse's id replaces the default.
                Map<String, Object> map = mWareHouses.get(position);
                if (!StringUtil.isEmpty(map.get("id"))) {
                    returnSaleWarhouseId = (int) StringUtil.parseDouble(map
                            .get("id").toString());//退货仓库
                }
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button mBtnCancle = (Button) view.findViewById(R.id.bn_cancle);
        Button mBtnOk = (Button) view.findViewById(R.id.bn_ok);
        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (null != dialog && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Checks run in order: empty quantity, empty price, quantity not above 0, price
                // not above 0. "0.00" is rejected by the third check.
                priceStr = etReturnGoodsPrice.getText().toString();
                qtyStr = etReturnGoodsCount.getText().toString();
                if (StringUtil.isEmpty(qtyStr)) {
                    ToastUtil.showToast(getApplicationContext(), "数量不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    return;
                }
                if (StringUtil.isEmpty(priceStr)) {
                    ToastUtil.showToast(getApplicationContext(), "价格不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    return;

                }
                double qty = StringUtil.parseDouble(qtyStr);//数量
                if (qty <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "数量必须大于0");
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    return;
                }
                double price = StringUtil.parseDouble(priceStr);
                if (price <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "价格必须大于0");
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    return;
                }
                // The dialog closes only after all checks pass, so a rejected entry keeps the
                // user's input.
                if (null != dialog && !isFinishing()) {
                    dialog.dismiss();
                }
                addSalesReturnDetial();//提交数量和价格
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        // Centers the dialog window with an animation; the content view is set after the first
        // show.
        final Window d = dialog.getWindow();
        d.setGravity(Gravity.CENTER);
        d.setWindowAnimations(R.style.mystyle); // 添加动画
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 提交数量和价格
     */
    private void addSalesReturnDetial() {
        // Nothing is sent without a logged-in user or a selected row.
        if (mUser == null) {
            return;
        }
        if (currentMap != null) {
            String did = StringUtil.getMapValue(currentMap, "did");
            String vendorId = "";
            if (!StringUtil.isEmpty(currentMap.get("supplyid"))) {
                vendorId = currentMap.get("supplyid").toString();

            }
            String prodId = "";
            if (!StringUtil.isEmpty(currentMap.get("prodid"))) {
                // Without a product id the method returns before any loading dialog is shown.
                // "1024.0" is sent as "1024".
                prodId = (int) StringUtil.parseDouble(currentMap.get("prodid")
                        .toString()) + "";
            } else {
                return;
            }
            String refdocno = "";
            String refiorder = "";
            // Only sales-line returns refer to the original sale by its document number and detail
            // id; stock returns send both empty.
            if (StringUtil.isEmpty(stockreturnStr)) {
                if (!StringUtil.isEmpty(currentMap.get("docno"))) {
                    refdocno = currentMap.get("docno").toString();
                }

                if (!StringUtil.isEmpty(currentMap.get("did"))) {
                    refiorder = currentMap.get("did").toString();
                }
            }
            loadDialog = DialogUtil.createLoadingDialog(
                    HjSalesReturnTypeActivity.this, getString(R.string.wait));
            if (null != loadDialog && !isFinishing())
                loadDialog.show();
            // This loading dialog stays open after a successful submit until the list refresh that
            // follows dismisses it.
            Paramats paramats = new Paramats("AddSalesReturnDetial", mUser.rentid);

            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("mid", mSalesReceiptIdStr);//商售票ID
            paramats.setParameter("prodid", prodId);
            paramats.setParameter("paymentid", resultTypeStr);
            paramats.setParameter("deliverid", settleTypeStr);//结算类型
            paramats.setParameter("empid", mUser.userid);
            paramats.setParameter("decamt", reduceAmountStr);//核减金额
            paramats.setParameter("creater", mUser.userid);
            // Returns are posted as negative quantities: "3" is sent as -3.0.
            paramats.setParameter("qty", StringUtil.parseDouble(qtyStr) * -1);//-1*数量
            paramats.setParameter("price", priceStr);//价格

            paramats.setParameter("refdocno", refdocno);
            paramats.setParameter("refbilltype", "");
            paramats.setParameter("refiorder", refiorder);
            paramats.setParameter("whid", returnSaleWarhouseId);
            paramats.setParameter("stkid", "");
            paramats.setParameter("kind", 1);
            paramats.setParameter("reason", returnReasonId);

            paramats.setParameter("storageid", "");
            // Empty on the first line of a new document; later lines send the docno returned by
            // the first success.
            paramats.setParameter("docno", mDocnoStr);//单据号
            paramats.setParameter("customerid", customIdStr);//客户
            // Return type 1 is for sales-line mode and 2 for stock mode, following stockreturnStr.
            if (StringUtil.isEmpty(stockreturnStr)) {
                //按销售退货
                paramats.setParameter("returntype", "1");
            } else {
                //按库存退货
                paramats.setParameter("returntype", "2");
            }

            paramats.setParameter("vendorid", vendorId);
            paramats.setParameter("voucherprice", "");//传空值
            paramats.setParameter("remark", remarkStr);//备注
            paramats.setParameter("remarks", remarkStr);
            // The row's "did" goes out both here and, in sales mode, as refiorder.
            paramats.setParameter("saledetailid", did);//详情ID
            paramats.setParameter("acccustomerid", logisticIdStr);
            ApiCaller2 apiCaller2 = new ApiCaller2(
                    new AddSalesReturnDetialListener(this));
            apiCaller2.entrace(Constant.getErpUrl(this), paramats,
                    this, false);
        }
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        // Closes the pull-down header of the list.
        mLvSalesReturn.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Waits 2000 ms, resets to page 1 and calls the request for the mode. onLoad runs right
        // after the request is sent, not after the response.
        mLvSalesReturn.postDelayed(new Runnable() {

            @Override
            public void run() {
                pageIndex = 1;
                if (StringUtil.isEmpty(stockreturnStr)) {
                    requestGetSalesList();//按销售退货
                } else {
                    requestGetBalanceProductList();//按库存退货
                }
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is raised before the request, for example from 1 to 2, and the listener
        // appends that page.
        mLvSalesReturn.postDelayed(new Runnable() {

            @Override
            public void run() {
                pageIndex++;
                if (StringUtil.isEmpty(stockreturnStr)) {
                    requestGetSalesList();
                } else {
                    requestGetBalanceProductList();
                }
                onLoad();
            }
        }, 2000);
    }

    /**
     * Handles GetSalesList responses: it closes the loading state, parses "table" into rows and
     * updates the sales adapter.
     */
    private class GetSalesListListener extends DefaultHttpCallback {

        public GetSalesListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            // The barcode is cleared first, so a later refresh searches without the scanned value.
            barcode = "";
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            mRlFirstLoad.setVisibility(View.GONE);
            ReturnValue retVal = GsonUtil
                    .getPerson(result, ReturnValue.class);

            List<Map<String, Object>> list = retVal
                    .getDataTableFieldValue("table");

            retVal.getDataTableFieldValue("customertable");

            // After a key-triggered scan search, the typed code filter is dropped as well.
            if (isScacode == 1) {
                prodcodeStr = "";
            }

            // A first-page refresh clears the previous rows even when it returns none, and later
            // pages are appended.
            if (pageIndex == 1) {
                mList.clear();
            }
            // setResult gets the page's row count; failures pass -1 on the first page and -2 on
            // later pages when rows are already shown.
            mLvSalesReturn.setResult(list.size());
            mLvSalesReturn.stopLoadMore();
            if (list.size() > 0) {
                mList.addAll(list);
            }
            mHjReturnSalesAdapt.notifyDataSetChanged();// 刷新
            Log.e("LOG", "Barcode = " + barcode);
        }

        @Override
        public void onResponseFailed(String result) {
            // Failure also clears the barcode and closes the loading dialog before showing the
            // server message, or a generic error when the body does not parse.
            barcode = "";
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            ReturnValue retVal = GsonUtil
                    .getPerson(result, ReturnValue.class);
            mRlFirstLoad.setVisibility(View.GONE);
            if (retVal != null) {
                ToastUtil.showToast(getApplicationContext(), retVal.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(),
                        getString(R.string.server_error));
            }
            // A failed first page empties the list; a failed later page keeps the rows already
            // shown.
            if (pageIndex == 1) {
                mList.clear();
                mHjReturnSalesAdapt.notifyDataSetChanged();// 刷新
                mLvSalesReturn.setResult(-1);
            } else {
                if (mList.size() > 0) {
                    mLvSalesReturn.setResult(-2);
                }
            }
            mLvSalesReturn.stopLoadMore();
        }
    }

    /**
     * Stock counterpart of GetSalesListListener; it updates the stock adapter instead.
     */
    class GetBalanceProductListener extends DefaultHttpCallback {

        public GetBalanceProductListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            barcode = "";
            LogFactory.createLog().i(result);
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            mRlFirstLoad.setVisibility(View.GONE);
            ReturnValue retVal = GsonUtil
                    .getPerson(result, ReturnValue.class);
            List<Map<String, Object>> list = retVal
                    .getDataTableFieldValue("table");

            // Same as the sales listener: a key-triggered scan search drops the typed code filter
            // after success.
            if (isScacode == 1) {
                prodcodeStr = "";
            }
            if (pageIndex == 1) {
                mList.clear();
            }
            mLvSalesReturn.setResult(list.size());
            mLvSalesReturn.stopLoadMore();
            if (list.size() > 0) {
                mList.addAll(list);
            }
            mHjReturnStockAdapt.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue retVal = GsonUtil
                    .getPerson(result, ReturnValue.class);
            mRlFirstLoad.setVisibility(View.GONE);
            if (retVal != null) {
                ToastUtil
                        .showToast(getApplicationContext(), retVal.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(),
                        getString(R.string.server_error));
            }
            // A failed first page empties the list, and a failed later page keeps the rows already
            // shown.
            if (pageIndex == 1) {
                mList.clear();
                mHjReturnStockAdapt.notifyDataSetChanged();
                mLvSalesReturn.setResult(-1);
            } else {
                if (mList.size() > 0) {
                    mLvSalesReturn.setResult(-2);
                }
            }
            mLvSalesReturn.stopLoadMore();
            // The barcode is cleared on failure as well, so one scan feeds only one request.
            barcode = "";
        }

    }

    /**
     * 提交数量和价格
     */
    private class AddSalesReturnDetialListener extends DefaultHttpCallback {
        /**
         * Handles AddSalesReturnDetial: it keeps the returned document number and id and then
         * reloads the list.
         */
        public AddSalesReturnDetialListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue retVal = GsonUtil.getPerson(result, ReturnValue.class);
            // The response carries the document's mid and docno; they are empty when the server
            // does not return them.
            String mid = retVal.getDataFieldValue("mid");
            String docno = retVal.getDataFieldValue("docno");
            ToastUtil.showToast(getApplicationContext(), retVal.Message);
            // A returned docno replaces mDocnoStr; otherwise the existing one is stored. Either
            // way AppContext gets "qpysalreturndoc" when a value exists.
            if (!StringUtil.isEmpty(docno)) {
                mDocnoStr = docno;
                AppContext.getInstance().put("qpysalreturndoc", docno);
            } else {
                if (!StringUtil.isEmpty(mDocnoStr)) {
                    AppContext.getInstance().put("qpysalreturndoc", mDocnoStr);
                }
            }
            // The same pattern for the document id under "qpysalreturntfresh"; the stored id is
            // sent as "mid" by the next submission.
            if (!StringUtil.isEmpty(mid)) {
                mSalesReceiptIdStr = mid;
                AppContext.getInstance().put("qpysalreturntfresh", mSalesReceiptIdStr);
            } else {
                if (!StringUtil.isEmpty(mSalesReceiptIdStr)) {
                    AppContext.getInstance().put("qpysalreturntfresh", mSalesReceiptIdStr);
                }
            }
            // Refreshes as a normal search, and the list listener then closes the loading dialog
            // left open by the submit.
            isScacode = 0;
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the loading dialog is closed and the server message is shown, or a
            // generic error when the body does not parse; the list is not reloaded.
            ReturnValue retVal = GsonUtil.getPerson(result, ReturnValue.class);
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            if (retVal != null) {
                ToastUtil.showToast(getApplicationContext(), retVal.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(),
                        getString(R.string.server_error));
            }
        }

    }

}
