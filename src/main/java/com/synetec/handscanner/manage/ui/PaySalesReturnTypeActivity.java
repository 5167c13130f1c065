/*
 * Lists the goods a user can return against a sales-return document and adds each chosen line to
 * that document, in one of two modes set by the "stockreturn" extra: empty lists past sales
 * through GetSalesList, non-empty lists stock balance through GetBalanceProductList. The filter
 * popup and the barcode scan write shared filter fields, and onRefresh then resets pageIndex to 1
 * and sends the request for the current mode after a delay. The response listeners replace or
 * extend mList and notify that mode's adapter. Tapping a row stores it in currentMap and opens a
 * dialog for quantity, price, reason and warehouse. Confirming sends AddSalesReturnDetial, whose
 * success listener keeps the returned header id and document number and reloads the list.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.synetec.handscanner.ui.BaseActivity;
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
 * 销售退货界面
 */
public class PaySalesReturnTypeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * These filter labels are bound again each time showPopuWindow inflates a new popup, so they
     * stay null until the popup first opens; the picker and date callbacks that write to them can
     * only be reached from inside that popup.
     */
    TextView mTvWarehouse;//仓库
    TextView mTvCarModel;//车型
    TextView mTvName;//品名
    TextView mTvSupply;//供应商
    TextView mTvBeginDate;//开始时间
    TextView mTvEndDate;//结束时间
    View mViewHuise;
    /**
     * Pull-to-refresh list for both modes; its touch events are also passed to mDetector so the
     * swipe gestures still work over the list.
     */
    XListView mLvSalesReturn;
    PopupWindow mPwSearch;
    /**
     * Rows behind whichever adapter initView created. Both modes share this one list, and
     * onItemClick reads it with an offset of one.
     */
    List<Map<String, Object>> mList;
    /**
     * initView creates only one of these two adapters, chosen by stockreturnStr, and the other
     * stays null; each list listener therefore notifies only the adapter of its own mode.
     */
    HjReturnSalesAdapt mHjReturnSalesAdapt;//按销售
    HjReturnStockAdapt mHjReturnStockAdapt;//按库存
    /**
     * mRlFirstLoad covers the list until the first response arrives; inside it, rlLoad is the
     * waiting view and rlClick is the tap-to-retry view shown when the device is offline.
     */
    RelativeLayout mRlFirstLoad, rlClick, rlLoad, rlAddAccessoriesSearch;//数据
    /**
     * The row last tapped in the list; initDialog reads price and whid from it, and
     * addSalesReturnDetial reads prodid, supplyid, docno and did from it.
     */
    Map<String, Object> currentMap;//当前Item;
    /**
     * 参数
     */
    String stockreturnStr = "", customIdStr = "", resultTypeStr = "", settleTypeStr = "", reduceAmountStr = "", remarkStr = "",myname,
            whidStr = "", begindateStr = "", enddateStr = "", drawingnoStr = "", addressnameStr = "", prodNameStr = "", verdoridStr = "", CarModelStr = "";
    /**
     * Text shown on the warehouse label in the popup; the id that is actually sent is kept
     * separately in whidStr.
     */
    String mWareHouseName;//仓库名称
    /**
     * Stays null until the search button is pressed for the first time, and is passed to the
     * request as it is.
     */
    String prodcodeStr;//搜索编码
    /**
     * Warehouse list cached for the return dialog. The first dialog fills it through
     * GetStoresList, and later dialogs reuse it without asking again.
     */
    List<Map<String, Object>> mWareHouses = new ArrayList<>();
    /**
     * One-based page number. onRefresh sets it to 1, onLoadMore adds one, and a failed later page
     * takes one off so the next load-more asks for the same page again.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Code from the scanner, sent with the next list request only; every list listener clears it
     * whether the request succeeds or fails.
     */
    private String barcode;//扫描回来的码

    /**
     * Header id and document number of the return. They start from the intent and are replaced by
     * the values from the first successful add, so later lines go to the same document.
     */
    String mSalesReceiptIdStr = "", mDocnoStr = "";
    /**
     * Exists only in the stock-mode popup layout; in sales mode it stays null.
     */
    EditText etSpecial = null;

    /**
     * initDate must run before initView, because initView reads stockreturnStr to choose the
     * title, the layout parts and the adapter; onRefresh then schedules the first page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_return_type);
        initDate();
        initView();
        onRefresh();
    }

    /**
     * 获取数据
     */
    private void initDate() {
        // getStringExtra gives null for a missing extra, so these fields can lose their ""
        // defaults; later checks therefore go through StringUtil.isEmpty instead of comparing with
        // "".
        Intent intent = getIntent();
        if (intent != null) {
            mDocnoStr = intent.getStringExtra("docnoStr");
            mSalesReceiptIdStr = intent.getStringExtra("salesReceiptId");
            customIdStr = intent.getStringExtra("customIdStr");
            resultTypeStr = intent.getStringExtra("resultType");
            settleTypeStr = intent.getStringExtra("settleType");
            reduceAmountStr = intent.getStringExtra("reduceAmount");
            remarkStr = intent.getStringExtra("remark");
            // Selects the mode for the whole screen: empty or missing means return by sale, any
            // other value means return by stock.
            stockreturnStr = intent.getStringExtra("stockreturn");
        }
    }

    /**
     * Binds the header, the retry overlay, the swipe gestures and the list, and chooses the
     * adapter for the current mode.
     */
    private void initView() {
        mViewHuise = findViewById(R.id.view_huise);
        mRlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) mRlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) mRlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        rlAddAccessoriesSearch = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);
        rlAddAccessoriesSearch.setOnClickListener(this);
        // The search entry is shown in both modes; it opens the same filter popup as a left swipe.
        rlAddAccessoriesSearch.setVisibility(View.VISIBLE);

        // Gestures seen by mDetector come here: a right swipe closes the screen and a left swipe
        // opens the filter popup below the search button.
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
        // When mDetector reports an event as handled, returning true keeps that touch from the
        // list itself.
        mLvSalesReturn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mDetector.onTouchEvent(motionEvent);
            }
        });
        mList = new ArrayList<>();
        // Sales mode keeps the scan row and uses HjReturnSalesAdapt. Stock mode hides rl_sweep,
        // wires tv_scanner to onClick and uses HjReturnStockAdapt.
        if (StringUtil.isEmpty(stockreturnStr)) {
            tvTitle.setText("按销售退货");
            mHjReturnSalesAdapt = new HjReturnSalesAdapt(this, mList);
            mLvSalesReturn.setAdapter(mHjReturnSalesAdapt);
        } else {
            findViewById(R.id.rl_sweep).setVisibility(View.GONE);
            TextView tvScanner = (TextView) findViewById(R.id.tv_scanner);
            TextView etAddAccesses = (TextView) findViewById(R.id.et_scanner);
            tvScanner.setOnClickListener(this);
            tvTitle.setText("按库存退货");
            mHjReturnStockAdapt = new HjReturnStockAdapt(this, mList);
            mLvSalesReturn.setAdapter(mHjReturnStockAdapt);
        }
        // Both pull-to-refresh and load-more are on; the list calls back into onRefresh and
        // onLoadMore through this activity.
        mLvSalesReturn.setOnItemClickListener(this);
        mLvSalesReturn.setPullRefreshEnable(true);
        mLvSalesReturn.setPullLoadEnable(true);
        mLvSalesReturn.setXListViewListener(this);
    }

    /**
     * Asks for one page of stock-balance rows, filtered by the current filter fields. When offline
     * it dismisses the loader and swaps the overlay to the retry view; when no user is signed in
     * it only dismisses the loader and sends nothing.
     */
    private void requestGetBalanceProductList() {
        if (!ConnectivityUtil.isOnline(this)) {
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }
        if (mUser == null) {
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            return;
        }
        // Each filter is sent as it is stored, so fields that were never set go out as null; only
        // the barcode is passed through parseEmpty first.
        String methodName = "GetBalanceProductList"; //api 名称
        Paramats paramats = new Paramats(methodName, mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid); //租户id
        paramats.setParameter("chainid", mUser.chainid); // 企业id
        paramats.setParameter("userid", mUser.userid); // 操作者id
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("orderby", "");
        paramats.setParameter("vendorid", verdoridStr);
        paramats.setParameter("vendorname", myname);
        paramats.setParameter("prodcode", prodcodeStr);
        paramats.setParameter("drawingno", drawingnoStr);
        paramats.setParameter("prodname", prodNameStr);
        paramats.setParameter("fitcar", CarModelStr);
        paramats.setParameter("fitcarid", "");
        // specStr is sent only in this stock-mode request, and the search button in the stock
        // popup is what sets it.
        paramats.setParameter("spec", specStr);
        paramats.setParameter("addressname", addressnameStr);
        paramats.setParameter("whid", whidStr);
        paramats.setParameter("customerid", customIdStr);
        paramats.setParameter("barcode", StringUtil.parseEmpty(barcode));
        // The page sent is the current pageIndex with pageSize rows, for example page 3 with 10
        // rows after two load-mores.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex; //页码 (List的数据起始pageIndex=1)
        pager.PageSize = pageSize; //页大小
        paramats.Pager = pager;
        // The result comes back later through GetBalanceProductListener, which reads pageIndex
        // again to decide whether to replace or append.
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetBalanceProductListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Handles stock-mode list responses and updates mList through HjReturnStockAdapt, which exists
     * only in stock mode.
     */
    class GetBalanceProductListener extends DefaultHttpCallback {
        public GetBalanceProductListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Clearing the barcode here means a scanned code filters only the one request it
            // started.
            barcode = "";
            LogFactory.createLog().i(result);
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            // The first response, good or empty, removes the first-load overlay for good.
            mRlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class); //返回json统一为returnValue
            List<Map<String, Object>> tableFieldValue = returnValue.getDataTableFieldValue("table");

            // An empty table stops load-more; on page 1 it also empties the list.
            if (tableFieldValue.size() > 0) {
                // Page 1 replaces the list and later pages append. For example, refresh gives 10
                // rows and one load-more adds 4 more, so the list shows 14.
                if (pageIndex == 1) {
                    mList.clear();
                }
                // Across this file setResult gets the row count of the page, 0 for an empty page,
                // -1 for a failed first page and -2 for a failed later page while rows are shown.
                mLvSalesReturn.setResult(tableFieldValue.size());
                mLvSalesReturn.stopLoadMore();
                mList.addAll(tableFieldValue);
                mHjReturnStockAdapt.notifyDataSetChanged();
            } else {
                // An empty later page leaves the rows already shown; an empty first page clears
                // them, so a search with no matches shows an empty list.
                if (pageIndex == 1) {
                    mList.clear();
                    mHjReturnStockAdapt.notifyDataSetChanged();
                }
                mLvSalesReturn.setResult(0);
                mLvSalesReturn.stopLoadMore();
            }
        }

        @Override
        public void onResponseFailed(String json) {
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            // The null check covers a reply body that did not parse into a ReturnValue; in that
            // case the general server-error text is shown.
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class); //返回json统一为returnValue
            mRlFirstLoad.setVisibility(View.GONE);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            // A failed first page clears the list. A failed later page keeps the rows and steps
            // pageIndex back, so if page 3 fails, pageIndex goes back to 2 and the next load-more
            // asks for page 3 again.
            if (pageIndex == 1) {
                mList.clear();
                mHjReturnStockAdapt.notifyDataSetChanged();
                mLvSalesReturn.setResult(-1);
            } else {
                if (mList.size() > 0) {
                    mLvSalesReturn.setResult(-2);
                }
                pageIndex--;
            }
            mLvSalesReturn.stopLoadMore();
            barcode = "";
        }
    }

    /**
     * Sales-mode version of the list request: it sends the same filters as the stock request, adds
     * type and the begin and end dates, and leaves out spec.
     */
    private void requestGetSalesList() {
        if (!ConnectivityUtil.isOnline(this)) {
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }
        if (mUser == null) {
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            return;
        }
        String methodName = "GetSalesList"; //api 名称
        Paramats paramats = new Paramats(methodName, mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid); //租户id
        paramats.setParameter("chainid", mUser.chainid); // 企业id
        paramats.setParameter("userid", mUser.userid); // 操作者id
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("type", "");
        paramats.setParameter("orderby", "");
        paramats.setParameter("vendorid", verdoridStr);
        paramats.setParameter("vendorname", myname);
        paramats.setParameter("prodcode", prodcodeStr);
        paramats.setParameter("drawingno", drawingnoStr);
        paramats.setParameter("prodname", prodNameStr);
        paramats.setParameter("fitcar", CarModelStr);
        paramats.setParameter("fitcarid", "");
        paramats.setParameter("addressname", addressnameStr);
        paramats.setParameter("whid", whidStr);
        // Dates are sent as showDateDialog built them, year-month-day with no zero padding, or
        // empty or null if none was chosen.
        paramats.setParameter("begindate", begindateStr);
        paramats.setParameter("enddate", enddateStr);
        paramats.setParameter("customerid", customIdStr);
        paramats.setParameter("barcode", StringUtil.parseEmpty(barcode));
        Pager pager = new Pager();
        pager.PageIndex = pageIndex; //页码 (List的数据起始pageIndex=1)
        pager.PageSize = pageSize; //页大小
        paramats.Pager = pager;
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetSalesListListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * One handler serves the header buttons, the retry view, and the buttons and labels inside the
     * filter popup, since showPopuWindow registers this activity on each of them.
     */
    @Override
    public void onClick(View v) {
        //@formatter:off
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.rl_add_accessories_search://搜索
                showPopuWindow(v);
                break;
            // Retry after being offline: it shows the waiting view again and reloads from page 1.
            case R.id.rl_click://再次加载
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.bn_scan_code://扫码
                // A one-element array lets the callback keep a count; only the first callback
                // opens the scanner, so a listener that fires more than once still starts only one
                // capture screen.
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] != 1) {
                            return;
                        }
                        Intent intent = new Intent(PaySalesReturnTypeActivity.this, MipcaActivityCapture.class);
                        intent.putExtra("addepcdata", 1);
                        // Request code 99 is the one onActivityResult checks before it reads the
                        // scanned code.
                        startActivityForResult(intent, 99);
                    }
                });
                break;

            case R.id.tv_begin_date://开始时间
                showDateDialog(1);
                break;
            case R.id.tv_car_model:
                // Car-model picker (kind 3, seeded with the current text). A chosen row gives
                // "name", or "prodname" when "name" is empty; its id goes through double to int,
                // so "12.0" becomes "12".
                showCustomDialog(0, CarModelStr, 3, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int positiont) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(positiont);
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            CarModelStr = (String) map.get("name");
                            mTvCarModel.setText(CarModelStr);
                        } else {
                            if (!StringUtil.isEmpty(map.get("prodname"))) {
                                CarModelStr = (String) map.get("prodname");
                                mTvCarModel.setText(CarModelStr);
                            }
                        }
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            mCarIdStr = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                        }
                    }

                    // Called when the picker has nothing to pick; it clears the car-model filter,
                    // its label and its id together.
                    @Override
                    public void noValueListenener() {
                        CarModelStr = "";
                        mTvCarModel.setText("");
                        mCarIdStr = "";
                    }

                    // Text typed into the picker becomes the filter directly, without an id.
                    @Override
                    public void setValue(String value) {
                        CarModelStr = value;
                        mTvCarModel.setText(value);
                    }

                });
                break;
            case R.id.tv_end_date://结束日期
                showDateDialog(0);
                break;
            case R.id.tv_name:
                // Product-name picker (kind 2): it takes "prodname" from the chosen row, clears on
                // no value, and keeps typed text as the filter.
                showCustomDialog(0, prodNameStr, 2, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int positiont) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(positiont);
                        if (!StringUtil.isEmpty(map.get("prodname"))) {
                            prodNameStr = map.get("prodname").toString();
                            mTvName.setText(prodNameStr);
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        prodNameStr = "";
                        mTvName.setText("");
                    }

                    @Override
                    public void setValue(String value) {
                        prodNameStr = value;
                        mTvName.setText(value);
                    }
                });
                break;
            case R.id.tv_supply:
                // Supplier picker (kind 1): the row's "myname" becomes the label and filter, and
                // its "customerid" becomes verdoridStr, which is sent as vendorid. Typed text is
                // ignored here, so only a picked row sets the supplier.
                showCustomDialog(0, myname, 1, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int positiont) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(positiont);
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
                        mTvSupply.setText("");
                        verdoridStr = "";
                    }

                    @Override
                    public void setValue(String value) {

                    }
                });
                break;
            case R.id.tv_warehouse://仓库
                // Warehouse picker. The id goes through double to int to string, and an id of 0 is
                // turned into "" so that no warehouse filter is sent; for example "0.0" becomes 0,
                // then "0", then "".
                showPublicDialog(1, 6, "1", "", this, new HandleDialogItemClickEvent() {
                    @Override
                    public void itemclick(int positiont) {
                        if (mPublicDialog != null && !isFinishing()) {
                            mPublicDialog.dismiss();
                        }
                        Map<String, Object> map = mPublicList.get(positiont);
                        if (!StringUtil.isEmpty(map.get("id"))) {//仓库id
                            whidStr = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                            if (StringUtil.isSame("0", whidStr)) {
                                whidStr = "";
                            }
                        } else {
                            whidStr = "";
                        }
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            mWareHouseName = map.get("name").toString();
                            mTvWarehouse.setText(mWareHouseName);
                        }
                    }
                });
                break;
        }
        // Every click through this handler is reported to the analytics helper after it has been
        // handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Handles a scan from the capture screen started in onClick. The code is stored in barcode, a
     * loader is shown, the popup that held the scan button is closed, and the list reloads from
     * page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK && data != null) {
            barcode = data.getStringExtra("productId");
            loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
            loadDialog.show();
            // mPwSearch is set here because the scan button exists only inside the popup, so the
            // popup was created before the scan started.
            if (mPwSearch.isShowing()) {
                mPwSearch.dismiss();
            }
            onRefresh();
        }
    }

    /**
     * 弹出筛选的对话框
     */
    private void showPopuWindow(View v) {
        View contentView;
        if (StringUtil.isEmpty(stockreturnStr)) {
            contentView = getLayoutInflater().inflate(R.layout.ppw_sales_return_search_info, null);
            mTvBeginDate = (TextView) contentView.findViewById(R.id.tv_begin_date);//开始日期
            mTvBeginDate.setText(begindateStr);
            mTvBeginDate.setOnClickListener(this);
            mTvEndDate = (TextView) contentView.findViewById(R.id.tv_end_date);//结束日期
            mTvEndDate.setText(enddateStr);
            mTvEndDate.setOnClickListener(this);
        } else {
            contentView = getLayoutInflater().inflate(R.layout.ppw_return_stock_search_info, null);
            etSpecial = (EditText) contentView.findViewById(R.id.et_special);//特殊搜索
            etSpecial.setText(specStr);
        }
        // Both layouts have the scan button, and its clicks go to onClick, case bn_scan_code.
        Button bnScanCode = (Button) contentView.findViewById(R.id.bn_scan_code);
        bnScanCode.setOnClickListener(this);
        final EditText mEtCode = (EditText) contentView.findViewById(R.id.et_code);//搜索编号
        mEtCode.setText(prodcodeStr);
        final EditText mEtDrawNo = (EditText) contentView.findViewById(R.id.et_draw_no);//搜索图号
        mEtDrawNo.setText(drawingnoStr);
        final EditText mEtPlace = (EditText) contentView.findViewById(R.id.et_place);//搜索产地
        mEtPlace.setText(addressnameStr);

        // These labels are bound again to the new popup's views, so the picker callbacks in
        // onClick update the popup that is open now.
        mTvWarehouse = (TextView) contentView.findViewById(R.id.tv_warehouse);//仓库
        mTvWarehouse.setText(mWareHouseName);
        mTvWarehouse.setOnClickListener(this);
        mTvName = (TextView) contentView.findViewById(R.id.tv_name);//品名
        mTvName.setText(prodNameStr);
        mTvName.setOnClickListener(this);

        mTvCarModel = (TextView) contentView.findViewById(R.id.tv_car_model);//车型
        mTvCarModel.setText(CarModelStr);
        mTvCarModel.setOnClickListener(this);

        mTvSupply = (TextView) contentView.findViewById(R.id.tv_supply);//供应商
        mTvSupply.setText(myname);
        mTvSupply.setOnClickListener(this);

        Button bnSearch = (Button) contentView.findViewById(R.id.bn_search);//搜索
        bnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search copies the typed fields into the filter strings. An empty warehouse label
                // also clears whidStr, because the id can only come from the picker.
                addressnameStr = mEtPlace.getText().toString();
                drawingnoStr = mEtDrawNo.getText().toString();
                String warehouseStr = mTvWarehouse.getText().toString();
                prodcodeStr = mEtCode.getText().toString();
                if (StringUtil.isEmpty(warehouseStr)) {
                    whidStr = "";
                }
                // specStr is read only in stock mode, where etSpecial exists.
                if (!StringUtil.isEmpty(stockreturnStr) && etSpecial != null) {
                    specStr = etSpecial.getText().toString();
                }
                // The popup closes first and the loader is shown, then onRefresh reloads from page
                // 1; the list listener dismisses the loader.
                if (mPwSearch != null) {
                    mPwSearch.dismiss();
                    loadDialog = DialogUtil.createLoadingDialog(PaySalesReturnTypeActivity.this, getString(R.string.wait));
                    if (null != loadDialog && !isFinishing()) {
                        loadDialog.show();
                    }
                    onRefresh();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

        });
        final View v1 = contentView.findViewById(R.id.view_huise);
        int width = CommonUtil.getScreenWidth(this);
        // Full screen width and full height, shown as a drop-down under the view that opened it,
        // with a transparent background.
        mPwSearch = new PopupWindow(contentView, width, LinearLayout.LayoutParams.MATCH_PARENT);
        mPwSearch.setOutsideTouchable(true);
        mPwSearch.setFocusable(true);
        mPwSearch.setAnimationStyle(R.style.popwin_anim_style);
        mPwSearch.setBackgroundDrawable(new ColorDrawable(0));
        mPwSearch.showAsDropDown(v, 0, 0);
        // mViewHuise is shown while the popup is open, and this listener hides it again however
        // the popup is closed.
        mPwSearch.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewHuise.setVisibility(View.GONE);
            }
        });
        mViewHuise.setVisibility(View.VISIBLE);
        // Tapping the popup's own view_huise area closes the popup, and the dismiss listener then
        // hides mViewHuise.
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPwSearch.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * The list's positions run one ahead of mList, so position i maps to row i - 1; the row is
     * kept in currentMap before the return dialog is built.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        currentMap = mList.get(i - 1);
        initDialog();
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    /**
     * These fields outlive each dialog. If a row has no whid, the warehouse id keeps the value
     * from the previous dialog until the spinner or the fetch changes it.
     */
    int returnSaleWarhouseId, returnReasonId;//仓库TAG,退货原因TAG
    /**
     * priceStr and qtyStr are set only when OK is pressed and are read by addSalesReturnDetial;
     * specStr is the stock-mode filter from the popup.
     */
    String priceStr, qtyStr,specStr;//价格 ,数量

    /**
     * Builds the dialog for one return line, from currentMap. Reasons and, when not cached,
     * warehouses arrive asynchronously and fill the spinners after the dialog is shown; OK checks
     * the input and then sends the line.
     */
    private void initDialog() {
        final Dialog dialog = new Dialog(this, R.style.alertView);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dlg_alert_return_goods, null);
        final EditText etReturnGoodsCount = (EditText) contentView.findViewById(R.id.et_return_goods_count);//数量
        // Keeps the quantity to two decimals: "1.234" becomes "1.23", a lone "." becomes "0.", and
        // "05" becomes "0". Each setText runs this watcher again, but the rewritten text passes
        // every check, so it runs only once more.
        etReturnGoodsCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Digits after the point are length - 1 - indexOf("."); for "1.234" that is 5
                    // - 1 - 1 = 3, which is more than 2, so the text is cut at indexOf + 3 to give
                    // "1.23".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etReturnGoodsCount.setText(s);
                        etReturnGoodsCount.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed text, so this matches only when the text is
                // exactly ".".
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etReturnGoodsCount.setText(s);
                    etReturnGoodsCount.setSelection(2);
                }

                // A leading zero is kept only when a point follows it, so "0.5" stays as it is
                // while "07" is cut back to "0" with the cursor after it.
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
            public void afterTextChanged(Editable s) {
            }
        });
        final EditText etReturnGoodsPrice = (EditText) contentView.findViewById(R.id.et_return_goods_price);//价格
        // The row's price fills the field only when it is above zero; otherwise the user has to
        // type one.
        if (!StringUtil.isEmpty(currentMap.get("price"))) {
            String priceStr = currentMap.get("price").toString().trim();
            if (StringUtil.parseDouble(priceStr) > 0) {
                etReturnGoodsPrice.setText(priceStr);
            }
        }
        // Same two-decimal and leading-zero rules as the quantity field.
        etReturnGoodsPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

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
            public void afterTextChanged(Editable s) {
            }
        });
        // The reason spinner starts with an empty list; bindsReturnReasonItme fills it later, and
        // from then on returnReasonId follows the selection.
        Spinner spReturnGoodsReson = (Spinner) contentView.findViewById(R.id.sp_return_goods_reson);//退货原因
        final List<Map<String, Object>> saleReturns = new ArrayList<>();
        final HjSaleReturnAdapt hjSaleReturnAdapt = new HjSaleReturnAdapt(this, saleReturns);
        spReturnGoodsReson.setAdapter(hjSaleReturnAdapt);
        spReturnGoodsReson.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Map<String, Object> map = saleReturns.get(i);
                if (!StringUtil.isEmpty(map.get("id"))) {
                    returnReasonId = (int) StringUtil.parseDouble(map.get("id").toString());
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // When reasons arrive, the first one's id is taken as the default so a reason is set even
        // if the user never opens the spinner; an empty or failed result leaves returnReasonId as
        // it was.
        bindsReturnReasonItme(new SaleReturnResult() {
            @Override
            public void sucess(List<Map<String, Object>> list) {
                if (list != null && list.size() > 0) {
                    saleReturns.clear();
                    saleReturns.addAll(list);
                    Map<String, Object> map = saleReturns.get(0);
                    if (!StringUtil.isEmpty(map.get("id"))) {
                        returnReasonId = (int) StringUtil.parseDouble(map.get("id").toString());
                    }
                    hjSaleReturnAdapt.notifyDataSetChanged();
                }
            }

            @Override
            public void failue() {
            }
        });

        // The row's warehouse becomes the default return warehouse, and the ids go through double
        // to int to match the spinner entries.
        Object returnWarhouseIdObj = currentMap.get("whid");
        if (!StringUtil.isEmpty(returnWarhouseIdObj)) {
            returnSaleWarhouseId = (int) StringUtil.parseDouble(returnWarhouseIdObj.toString());
        }
        final Spinner spWareouse = (Spinner) contentView.findViewById(R.id.sp_wareouse);//仓库
        final HjWarehouseAdapt mHjWarehouseAdapt = new HjWarehouseAdapt(this, mWareHouses);
        spWareouse.setAdapter(mHjWarehouseAdapt);
        // With a cached list, the entry whose id matches the row's warehouse is selected; if none
        // matches, the spinner keeps its default selection.
        if (mWareHouses.size() != 0) {
            for (int i = 0; i < mWareHouses.size(); i++) {
                Map<String, Object> map = mWareHouses.get(i);
                if (!StringUtil.isEmpty(map.get("id"))
                        && (int) StringUtil.parseDouble(map.get("id").toString()) == returnSaleWarhouseId) {
                    spWareouse.setSelection(i);
                    break;
                }
            }
        } else {
            // When nothing is cached the list is fetched, and the match is made only when the
            // result arrives.
            GetStoresList("", "1", "", new GetWarehouseListRequestResult() {
                @Override
                public void sucess(List<Map<String, Object>> list) {
                    if (list != null && list.size() > 0) {
                        mWareHouses.clear();
                        mWareHouses.addAll(list);
                        mHjWarehouseAdapt.notifyDataSetChanged();
                        // With a known warehouse id, the matching entry is selected; with 0, the
                        // first entry's id becomes the return warehouse.
                        if (returnSaleWarhouseId != 0) {
                            for (int i = 0; i < mWareHouses.size(); i++) {
                                Map<String, Object> map = mWareHouses.get(i);
                                if (!StringUtil.isEmpty(map.get("id"))
                                        && (int) StringUtil.parseDouble(map.get("id").toString()) == returnSaleWarhouseId) {
                                    spWareouse.setSelection(i);
                                    break;
                                }
                            }
                        } else {
                            Map<String, Object> map = list.get(0);
                            if (!StringUtil.isEmpty(map.get("id"))) {
                                returnSaleWarhouseId = (int) StringUtil.parseDouble(map.get("id").toString());
                            }
                        }
                    }
                }

                @Override
                public void failue() {
                    // On a failed fetch the cache stays empty, so the next dialog tries to fetch
                    // again.
                    mWareHouses.clear();
                    mHjWarehouseAdapt.notifyDataSetChanged();
                }
            });
        }
        // Whatever the user selects replaces the default, and only entries with an id change
        // returnSaleWarhouseId.
        spWareouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Map<String, Object> map = mWareHouses.get(i);
                if (!StringUtil.isEmpty(map.get("id"))) {
                    returnSaleWarhouseId = (int) StringUtil.parseDouble(map.get("id").toString());
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        Button bnCancle = (Button) contentView.findViewById(R.id.bn_cancle);
        Button bnOk = (Button) contentView.findViewById(R.id.bn_ok);
        bnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != dialog && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Checks run in order: quantity present, price present, quantity above 0, price above 0.
        // The first one that fails shows a toast and keeps the dialog open; for example "0" passes
        // the first check but fails the third.
        bnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceStr = etReturnGoodsPrice.getText().toString();
                qtyStr = etReturnGoodsCount.getText().toString();//数量
                if (StringUtil.isEmpty(qtyStr)) {//数量
                    ToastUtil.showToast(getApplicationContext(), "数量不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (StringUtil.isEmpty(priceStr)) {//价格
                    ToastUtil.showToast(getApplicationContext(), "价格不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (StringUtil.parseDouble(qtyStr) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "数量必须大于0");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (StringUtil.parseDouble(priceStr) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "价格必须大于0");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The dialog closes only after all checks pass, and then the line is sent.
                if (null != dialog && !isFinishing()) {
                    dialog.dismiss();
                }
                addSalesReturnDetial();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The window is centred with an animation, and a tap outside cancels the dialog.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
        dialog.show();
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 创建选择日期的对话框
     *
     * @param isBeginOrEnd 1表示开始日期，0表示结束日期
     */
    private void showDateDialog(final int isBeginOrEnd) {
        // 获取对话框
        View dateContentView = LayoutInflater.from(this).inflate(R.layout.dialog_date, null);
        // The picker always opens on today's date, not on the date already chosen.
        final DatePicker datePicker = (DatePicker) dateContentView.findViewById(R.id.dataPicker);//日期选择器
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.updateDate(year, month, day);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("设置日期")
                .setView(dateContentView)
                .setNegativeButton("取消",
                        null)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int year = datePicker.getYear();
                                int dayOfMonth = datePicker.getDayOfMonth();
                                // DatePicker months start at 0, so one is added; the string is
                                // built without zero padding.
                                int month = datePicker.getMonth() + 1;
                                // 1 writes the begin date and 0 writes the end date. Both labels
                                // come from the open popup, which is where the date fields are
                                // clicked.
                                if (isBeginOrEnd == 1) {
                                    begindateStr = year + "-" + month + "-" + dayOfMonth;
                                    mTvBeginDate.setText(begindateStr);
                                } else if (isBeginOrEnd == 0) {
                                    enddateStr = year + "-" + month + "-" + dayOfMonth;
                                    mTvEndDate.setText(enddateStr);
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).show();
    }

    /**
     * Sends one return line built from currentMap and the dialog values. It stops without a loader
     * or a message when there is no user, no row, or no prodid in the row.
     */
    private void addSalesReturnDetial() {
        if (mUser == null) {
            return;
        }
        if (null == currentMap) {
            return;
        }
        Map<String, Object> currentMap = this.currentMap;
        // did is sent as saledetailid in both modes; only sales mode also sends it as refiorder,
        // together with the row's docno as refdocno.
        String didStr = StringUtil.getMapValue(currentMap, "did");
        String prodId = "";//商品id
        Object supplyIdObj = this.currentMap.get("supplyid");
        String supplyId = "";//供应商id
        if (!StringUtil.isEmpty(supplyIdObj)) {
            supplyId = supplyIdObj.toString();
        }
        Object prodIdObj = this.currentMap.get("prodid");
        if (!StringUtil.isEmpty(prodIdObj)) {
            // prodid goes through double to int, so "345.0" is sent as "345".
            prodId = "" + (int) StringUtil.parseDouble(prodIdObj.toString());
        } else {
            return;
        }
        String docNoStr = "";//单号
        String didStr2 = "";
        if (StringUtil.isEmpty(stockreturnStr)) {
            Object docnoObj = this.currentMap.get("docno");
            if (!StringUtil.isEmpty(docnoObj)) {
                docNoStr = docnoObj.toString();
            }
            Object didStrObj = this.currentMap.get("did");
            if (!StringUtil.isEmpty(didStrObj)) {
                didStr2 = didStrObj.toString();
            }
        }
        // The loader shown here is dismissed by the list listener after onRefresh on success, or
        // by the failure branch below.
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (null != loadDialog && !isFinishing()) {
            loadDialog.show();
        }
        String methodName = "AddSalesReturnDetial"; //api 名称
        Paramats paramats = new Paramats(methodName, mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid); //租户id
        paramats.setParameter("chainid", mUser.chainid); // 企业id
        paramats.setParameter("userid", mUser.userid); // 操作者id
        paramats.setParameter("usertoken", userToken);
        // mid and docno carry the return header, which comes from the intent at first and from the
        // last successful add after that.
        paramats.setParameter("mid", mSalesReceiptIdStr);
        paramats.setParameter("prodid", prodId);
        paramats.setParameter("paymentid", resultTypeStr);
        paramats.setParameter("deliverid", settleTypeStr);
        paramats.setParameter("decamt", reduceAmountStr);
        paramats.setParameter("creater", mUser.userid);
        // The quantity is sent as a negative value, so "2.5" goes out as -2.5.
        paramats.setParameter("qty", -1 * StringUtil.parseDouble(qtyStr));//退货数量为负数
        paramats.setParameter("price", priceStr);
        paramats.setParameter("refdocno", docNoStr);
        paramats.setParameter("refbilltype", "");
        paramats.setParameter("refiorder", didStr2);
        // whid and reason are the ids chosen or defaulted in the dialog, and are sent as int
        // values.
        paramats.setParameter("whid", returnSaleWarhouseId);
        paramats.setParameter("stkid", "");
        paramats.setParameter("kind", 1);
        paramats.setParameter("reason", returnReasonId);
        paramats.setParameter("storageid", "");
        paramats.setParameter("docno", mDocnoStr);
        paramats.setParameter("customerid", customIdStr);
        // returntype tells the two modes apart: "1" for return by sale and "2" for return by
        // stock.
        if (StringUtil.isEmpty(stockreturnStr)) {
            paramats.setParameter("returntype", "1");
        } else {
            paramats.setParameter("returntype", "2");
        }
        paramats.setParameter("empid", mUser.userid);
        paramats.setParameter("vendorid", supplyId);
        paramats.setParameter("voucherprice", "");
        paramats.setParameter("remark", remarkStr);
        paramats.setParameter("saledetailid", didStr);
        ApiCaller2 apiCaller2 = new ApiCaller2(new AddSalesReturnDetialListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Handles the add-line reply: it keeps the header the server returns so later lines join it,
     * and shares it through AppContext.
     */
    private class AddSalesReturnDetialListener extends DefaultHttpCallback {
        public AddSalesReturnDetialListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class); //返回json统一为returnValue
            // The reply may carry a new header id and document number; empty values leave the
            // current ones in place.
            String mSalesReceiptId = returnValue.getDataFieldValue("mid");
            String docno = returnValue.getDataFieldValue("docno");
            ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            if (!StringUtil.isEmpty(docno)) {
                mDocnoStr = docno;
                AppContext.getInstance().put("qpysalreturndoc", docno);
            } else {
                if (!StringUtil.isEmpty(docno)) {
                    AppContext.getInstance().put("qpysalreturndoc", docno);
                }
            }
            // A new id replaces mSalesReceiptIdStr; otherwise the existing id, if there is one, is
            // still put into AppContext under the same key.
            if (!StringUtil.isEmpty(mSalesReceiptId)) {
                mSalesReceiptIdStr = mSalesReceiptId;
                AppContext.getInstance().put("qpysalreturntfresh", mSalesReceiptIdStr);
            } else if (!StringUtil.isEmpty(mSalesReceiptIdStr)) {
                AppContext.getInstance().put("qpysalreturntfresh", mSalesReceiptIdStr);
            }
            // Reloads from page 1 after the delay in onRefresh, and that list response is what
            // dismisses the loader shown for this add.
            onRefresh();
        }

        @Override
        public void onResponseFailed(String json) {
            // A failed add leaves the header fields and the list unchanged; only the loader is
            // dismissed and the reason is shown.
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class); //返回json统一为returnValue
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }


    /**
     * Stops the pull-to-refresh indicator. It is called right after the request is sent, not when
     * the response comes back.
     */
    private void onLoad() {
        mLvSalesReturn.stopRefresh();
    }

    /**
     * Waits 2000 ms before setting pageIndex to 1 and sending the request for the current mode, so
     * a refresh's first page is requested only after the delay.
     */
    @Override
    public void onRefresh() {
        mLvSalesReturn.postDelayed(new Runnable() {

            @Override
            public void run() {
                pageIndex = 1;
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
     * Adds one to pageIndex inside the delayed task; a failed page later takes one off again in
     * the listener.
     */
    @Override
    public void onLoadMore() {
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
     * Sales-mode counterpart of GetBalanceProductListener, with the same page and setResult rules,
     * applied to HjReturnSalesAdapt.
     */
    private class GetSalesListListener extends DefaultHttpCallback {
        public GetSalesListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            // Cleared before the list is updated, so a scanned code filters only this one request.
            barcode = "";
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            mRlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class); //返回json统一为returnValue
            List<Map<String, Object>> tableFieldValue = returnValue.getDataTableFieldValue("table");
            returnValue.getDataTableFieldValue("customertable");
            // Page 1 replaces mList and later pages append; an empty first page clears the list.
            if (tableFieldValue.size() > 0) {
                if (pageIndex == 1) {
                    mList.clear();
                }
                mLvSalesReturn.setResult(tableFieldValue.size());
                mLvSalesReturn.stopLoadMore();
                mList.addAll(tableFieldValue);
                mHjReturnSalesAdapt.notifyDataSetChanged();
            } else {
                if (pageIndex == 1) {
                    mList.clear();
                    mHjReturnSalesAdapt.notifyDataSetChanged();
                }
                mLvSalesReturn.setResult(0);
                mLvSalesReturn.stopLoadMore();
            }
            Log.e("LOG", "Barcode = " + barcode);
        }

        @Override
        public void onResponseFailed(String json) {
            // A failed request also clears the scanned code, so it is not sent again on the next
            // reload.
            barcode = "";
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue value = GsonUtil.getPerson(json, ReturnValue.class); //返回json统一为returnValue
            mRlFirstLoad.setVisibility(View.GONE);
            if (null != value) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            // As in stock mode, a failed later page steps pageIndex back so the next load-more
            // asks for the same page again.
            if (pageIndex == 1) {
                mList.clear();
                mHjReturnSalesAdapt.notifyDataSetChanged();
                mLvSalesReturn.setResult(-1);
            } else {
                if (mList.size() > 0) {
                    mLvSalesReturn.setResult(-2);
                }
                pageIndex--;
            }
            mLvSalesReturn.stopLoadMore();
        }
    }


}
