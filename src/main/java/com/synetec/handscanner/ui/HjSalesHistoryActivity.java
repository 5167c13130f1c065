/*
 * Shows a paged, filterable history list in one of three modes chosen from the launching intent:
 * sales returns, purchase stock-in, or sale cart orders. initView stores the mode in isSale, wires
 * up the list and gestures, and calls onRefresh. After a 2-second delay, onRefresh resets
 * pageIndex and calls the one fetch method for that mode; onLoadMore does the same with the next
 * page. Each fetch builds a request from the logged-in user and the shared filter fields, and its
 * listener merges the returned rows into mList, which backs the adapter. A popup edits the
 * filters, and row taps and deletes are routed by the same mode value.
 */
package com.synetec.handscanner.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjSalesHistoryAdapt;
import com.synetec.handscanner.adapt.HjSearchAdapt;
import com.synetec.handscanner.hjui.produce.HjProductActivity;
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
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * @功能:销售历史记录
 */
public class HjSalesHistoryActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Overlay shown before the first response arrives; it holds rl_load (the spinner area) and
     * rl_click (a retry area shown when the device is offline). Every list listener hides the
     * whole overlay once any response comes back.
     */
    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad;
    RelativeLayout rlClick;
    /**
     * The popup fields below are assigned only in showPopuWindow, so they are null until the
     * filter popup has been opened at least once.
     */
    EditText mEtCode;
    TextView mTvBeginDate;
    TextView mTvEndDate;
    XListView mLvSalesHistory;
    /**
     * Rows backing the adapter. Page 1 replaces the contents and later pages append. The same list
     * instance is handed to the adapter, so it must be changed in place and never reassigned.
     */
    List<Map<String, Object>> mList;
    HjSalesHistoryAdapt mHjAccessorieSalesHistoryAdapt;
    /**
     * The filter popup. A new one is built on every showPopuWindow call, and this field keeps the
     * latest so the search button can dismiss it.
     */
    PopupWindow mPw;
    TextView mTvCustom;
    HjSearchAdapt mHjsearchAdapt;
    /**
     * Display name of the chosen customer or vendor, kept so that a reopened popup and the lookup
     * dialog show the current choice.
     */
    String mynameStr;
    TextView mtvStatusTextView;
    /**
     * Label of the chosen state. In purchase mode the popup shows this text directly, while the
     * other modes derive their label from stateStr.
     */
    String stateNameStr;
    String[] status;
    View mViewHuise;
    int isSale = 0;//0:销售，1：退货，2：入库

    /**
     * Filter values sent with every list request. All start empty, so the first load runs
     * unfiltered. The search button copies the popup fields into the first three; stateStr and
     * customIdStr are set by the pick dialogs.
     */
    String begindateStr = "";
    String enddateStr = "";
    String docnoStr = "";
    String stateStr = "";
    /**
     * Sent as "customerid" by the two sales queries and as "vendorid" by the purchase query.
     */
    String customIdStr = "";

    /**
     * One-based page number sent in the Pager. onRefresh resets it to 1 and onLoadMore increments
     * it before fetching. The listeners read it when the response arrives to decide whether to
     * replace or append rows.
     */
    int pageIndex = 1;
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_history);
        initData();
        initView();
    }

    private void initData() {
        // Clears the shared refresh flag so that the first onResume does not start a second load
        // on top of the one initView starts.
        AppContext.getInstance().put("qpysalethistoryfresh", "");
    }

    private void initView() {
        // Selects the mode from the "salecartstr" extra: a missing or empty value means sales
        // returns (1), "produce" means purchase stock-in (2), and any other value means the sale
        // cart (0). isSale must be set before the adapter is built, because the adapter receives
        // it.
        String salecartstr = "";
        Intent intent = getIntent();
        if (intent != null) {
            salecartstr = intent.getStringExtra("salecartstr");
        }
        mViewHuise = findViewById(R.id.view_huise);

        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        RelativeLayout rlAddAccessoriesSearch = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);
        rlAddAccessoriesSearch.setVisibility(View.VISIBLE);
        rlAddAccessoriesSearch.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // Looks up the same view as rlAddAccessoriesSearch again. A final reference is needed so
        // the anonymous scroller listener below can anchor the popup to it.
        final RelativeLayout rlAddAccessoriesSearch2 = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);
        rlAddAccessoriesSearch2.setOnClickListener(this);
        rlAddAccessoriesSearch2.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(salecartstr)) {
            tvTitle.setText("销售退货历史");
            isSale = 1;
            status = getResources().getStringArray(R.array.return_history);
        } else {
            if (StringUtil.isSame(salecartstr, "produce")) {
                tvTitle.setText("采购入库历史");
                isSale = 2;
                status = getResources().getStringArray(R.array.produce_history);

            } else {
                tvTitle.setText("销售手推车历史");
                isSale = 0;
                status = getResources().getStringArray(R.array.sale_cart_return_history);
            }

        }

        // Swipe gestures: a right swipe closes the screen and a left swipe opens the filter popup,
        // the same as tapping the search bar.
        setScrollerListener(new ScrollerListener() {
            @Override
            public void right() {
                HjSalesHistoryActivity.this.finish();
            }

            @Override
            public void left() {
                showPopuWindow(rlAddAccessoriesSearch2);
            }
        });

        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);

        mLvSalesHistory = (XListView) findViewById(R.id.lv_sales_history);
        mLvSalesHistory.setPullRefreshEnable(true);
        mLvSalesHistory.setPullLoadEnable(true);
        mLvSalesHistory.setXListViewListener(this);
        mList = new ArrayList<Map<String, Object>>();
        mHjAccessorieSalesHistoryAdapt = new HjSalesHistoryAdapt(this, mList, isSale);
        mLvSalesHistory.setAdapter(mHjAccessorieSalesHistoryAdapt);
        // Forwards list touches to the gesture detector so the swipes above also work over the
        // list. Its return value decides whether the list still receives the event.
        mLvSalesHistory.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });
        // Clears the flag again just before the first load, for the same reason as in initData.
        AppContext.getInstance().put("qpysalethistoryfresh", "");
        onRefresh();
    }

    /**
     * Loads one page of sales returns using the current filters and pageIndex. When offline it
     * swaps the spinner for the retry area and sends nothing; when no user is logged in it
     * dismisses any loading dialog and shows a toast. The result arrives asynchronously in
     * GetSaleReturnListListener.
     */
    private void getSaleReturnList() {
        if (!ConnectivityUtil.isOnline(HjSalesHistoryActivity.this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }
        if (mUser == null) {
            if (!(loadDialog == null || this.isFinishing())) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats mDucEntity = new Paramats("GetSaleReturnList", mUser.rentid);
        mDucEntity.setParameter("rentid", mUser.rentid);
        mDucEntity.setParameter("chainid", mUser.chainid);
        mDucEntity.setParameter("userid", mUser.userid);
        mDucEntity.setParameter("usertoken", HjSalesHistoryActivity.this.userToken);
        mDucEntity.setParameter("begindate", begindateStr);
        mDucEntity.setParameter("enddate", enddateStr);
        mDucEntity.setParameter("docno", docnoStr);
        mDucEntity.setParameter("state", stateStr);
        mDucEntity.setParameter("customerid", customIdStr);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        mDucEntity.Pager = pager;
        ApiCaller2 mApiCaller = new ApiCaller2(new GetSaleReturnListListener(this));
        mApiCaller.entrace(Constant.getErpUrl(this), mDucEntity, this, false);
    }

    /**
     * Handles sales-return list responses. On success it dismisses the loading dialog, hides the
     * first-load overlay and merges the "table" rows into mList. On failure it reports the server
     * message and marks the list state.
     */
    private class GetSaleReturnListListener extends DefaultHttpCallback {

        public GetSaleReturnListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (!(loadDialog == null || HjSalesHistoryActivity.this.isFinishing())) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> mListTemp = person.getDataTableFieldValue("table");
            // An empty page changes nothing: on page 1 the old rows stay, and stopLoadMore is not
            // called here.
            if (mListTemp.size() > 0) {
                // Page 1 replaces the list, so a refresh or a new search never appends to stale
                // rows. For example, 10 rows on page 1 followed by 4 rows on page 2 leave 14 rows.
                if (pageIndex == 1) {
                    mList.clear();
                }
                // Passes the count of rows received, for example 4, to the list view before
                // stopping the footer and appending.
                mLvSalesHistory.setResult(mListTemp.size());
                mLvSalesHistory.stopLoadMore();
                mList.addAll(mListTemp);
                mHjAccessorieSalesHistoryAdapt.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            if (!(loadDialog == null || HjSalesHistoryActivity.this.isFinishing())) {
                loadDialog.dismiss();
            }
            // Prefers the server's Message when the failure body parses, and otherwise falls back
            // to the generic server-error text.
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            // A failed first page empties the list and passes -1. A failed later page keeps the
            // rows already shown and passes -2 only when there are rows, so an empty list does not
            // get the later-page marker.
            if (pageIndex == 1) {
                mList.clear();
                mHjAccessorieSalesHistoryAdapt.notifyDataSetChanged();
                mLvSalesHistory.setResult(-1);
            } else {
                if (mList.size() > 0) {
                    mLvSalesHistory.setResult(-2);
                }
            }
            mLvSalesHistory.stopLoadMore();
        }
    }

    /**
     * Same flow as getSaleReturnList for sale cart orders. It adds an empty "orderby" and sends
     * the current user as "creater", so the request is always tied to that user's id.
     */
    private void getSaleOrderList() {
        if (!ConnectivityUtil.isOnline(HjSalesHistoryActivity.this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }
        if (mUser == null) {
            if (!(loadDialog == null || this.isFinishing())) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats mDucEntity = new Paramats("GetSaleOrderList", mUser.rentid);
        mDucEntity.setParameter("rentid", mUser.rentid);
        mDucEntity.setParameter("chainid", mUser.chainid);
        mDucEntity.setParameter("userid", mUser.userid);
        mDucEntity.setParameter("usertoken", HjSalesHistoryActivity.this.userToken);
        mDucEntity.setParameter("orderby", "");
        mDucEntity.setParameter("begindate", begindateStr);
        mDucEntity.setParameter("enddate", enddateStr);
        mDucEntity.setParameter("docno", docnoStr);
        mDucEntity.setParameter("state", stateStr);
        mDucEntity.setParameter("customerid", customIdStr);
        mDucEntity.setParameter("creater", mUser.userid);

        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        mDucEntity.Pager = pager;
        ApiCaller2 mApiCaller = new ApiCaller2(new GetSaleOrderListListener(this));
        mApiCaller.entrace(Constant.getErpUrl(this), mDucEntity, this, false);
    }

    /**
     * Same flow for purchase stock-in records. The selected party is sent as "vendorid" instead of
     * "customerid", and no creator filter is sent.
     */
    private void getPurchaseList() {
        if (!ConnectivityUtil.isOnline(HjSalesHistoryActivity.this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }
        if (mUser == null) {
            if (!(loadDialog == null || this.isFinishing())) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats mDucEntity = new Paramats("GetPurchaseList", mUser.rentid);
        mDucEntity.setParameter("rentid", mUser.rentid);
        mDucEntity.setParameter("chainid", mUser.chainid);
        mDucEntity.setParameter("userid", mUser.userid);
        mDucEntity.setParameter("usertoken", HjSalesHistoryActivity.this.userToken);
        mDucEntity.setParameter("orderby", "");
        mDucEntity.setParameter("begindate", begindateStr);
        mDucEntity.setParameter("enddate", enddateStr);
        mDucEntity.setParameter("docno", docnoStr);
        mDucEntity.setParameter("state", stateStr);
        mDucEntity.setParameter("vendorid", customIdStr);

        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        mDucEntity.Pager = pager;
        ApiCaller2 mApiCaller = new ApiCaller2(new GetPurchaseListener(this));
        mApiCaller.entrace(Constant.getErpUrl(this), mDucEntity, this, false);
    }

    /**
     * Same handling as GetSaleReturnListListener, applied to sale cart order responses.
     */
    private class GetSaleOrderListListener extends DefaultHttpCallback {

        public GetSaleOrderListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (!(loadDialog == null || HjSalesHistoryActivity.this.isFinishing())) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> mListTemp = person.getDataTableFieldValue("table");
            if (mListTemp.size() > 0) {
                if (pageIndex == 1) {
                    mList.clear();
                }
                mLvSalesHistory.setResult(mListTemp.size());
                mLvSalesHistory.stopLoadMore();
                mList.addAll(mListTemp);
                mHjAccessorieSalesHistoryAdapt.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            if (!(loadDialog == null || HjSalesHistoryActivity.this.isFinishing())) {
                loadDialog.dismiss();
            }
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            if (pageIndex == 1) {
                mList.clear();
                mHjAccessorieSalesHistoryAdapt.notifyDataSetChanged();
                mLvSalesHistory.setResult(-1);
            } else {
                if (mList.size() > 0) {
                    mLvSalesHistory.setResult(-2);
                }
            }
            mLvSalesHistory.stopLoadMore();
        }
    }

    /**
     * Purchase list handler. Unlike the sales handlers, it clears mList for page 1 before checking
     * the page size, so an empty first page drops the old rows from mList. The adapter is notified
     * only when rows arrive.
     */
    private class GetPurchaseListener extends DefaultHttpCallback {

        public GetPurchaseListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (!(loadDialog == null || HjSalesHistoryActivity.this.isFinishing())) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> mListTemp = person.getDataTableFieldValue("table");
            if (pageIndex == 1) {
                mList.clear();
            }
            if (mListTemp.size() > 0) {
                mList.addAll(mListTemp);
                mHjAccessorieSalesHistoryAdapt.notifyDataSetChanged();
                mLvSalesHistory.setResult(mListTemp.size());
                mLvSalesHistory.stopLoadMore();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            if (!(loadDialog == null || HjSalesHistoryActivity.this.isFinishing())) {
                loadDialog.dismiss();
            }
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            if (pageIndex == 1) {
                mList.clear();
                mHjAccessorieSalesHistoryAdapt.notifyDataSetChanged();
                mLvSalesHistory.setResult(-1);
            } else {
                if (mList.size() > 0) {
                    mLvSalesHistory.setResult(-2);
                }
            }
            mLvSalesHistory.stopLoadMore();
        }
    }

    /**
     * Single click handler for the activity's own views and for the views inside the filter popup,
     * which register this activity as their listener.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.rl_add_accessories_search:
                showPopuWindow(v);
                break;
            // Search copies the popup's text fields into the filter strings, closes the popup,
            // shows a loading dialog and reloads from page 1. The list listeners dismiss the
            // dialog when the response arrives.
            case R.id.bn_search:
                docnoStr = mEtCode.getText().toString();
                begindateStr = mTvBeginDate.getText().toString();
                enddateStr = mTvEndDate.getText().toString();
                if (mPw != null) {
                    mPw.dismiss();
                }
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (!(loadDialog == null || this.isFinishing())) {
                    loadDialog.show();
                }
                onRefresh();

                break;
            case R.id.tv_begin_date:
                // The flag 1 writes the chosen date into the begin field and 0 writes it into the
                // end field.
                showDateDialog(1);
                break;
            case R.id.tv_end_date:

                showDateDialog(0);
                break;
            case R.id.tv_custom:
                // Passes 1 to the lookup dialog in purchase mode and 0 in the sales modes,
                // together with the current name as its initial text.
                int statestring = 0;
                if (isSale == 2) {
                    statestring = 1;
                }
                showCustomDialog(0, mynameStr, statestring, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (!(mfuzzyQueryDialog == null || HjSalesHistoryActivity.this.isFinishing())) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("myname"))) {
                            mynameStr = map.get("myname").toString();
                            mTvCustom.setText(mynameStr);
                        }
                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            // The id may come back as a decimal string, so it is parsed to double
                            // and truncated; for example, "123.0" becomes "123".
                            customIdStr = (int) StringUtil.parseDouble(map.get("customerid").toString()) + "";
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        customIdStr = "";
                        mynameStr = "";
                        mTvCustom.setText("");
                    }

                    @Override
                    public void setValue(String carStr) {

                    }
                });

                break;
            case R.id.tv_status:
                // Selects which state list the dialog offers: 5 for the sale cart, 6 for returns
                // and 7 for purchases.
                int state = 5;
                if (isSale == 0) {
                    state = 5;
                } else if (isSale == 1) {
                    state = 6;
                } else if (isSale == 2) {
                    state = 7;
                }
                showPublicDialog(state, 6, "", "", this, new HandleDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (!(mPublicDialog == null || HjSalesHistoryActivity.this.isFinishing())) {
                            mPublicDialog.dismiss();
                        }
                        Map<String, Object> map = mPublicList.get(posiontion);
                        // The chosen row's id becomes the state filter and its name becomes the
                        // label. The filter only takes effect when the search button is pressed.
                        stateStr = map.get("id").toString();
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            stateNameStr = map.get("name").toString();
                            mtvStatusTextView.setText(stateNameStr);
                        }
                    }
                });

                break;
            case R.id.rl_click:
                // Retry after an offline attempt: the spinner comes back and a fresh page-1 load
                // is scheduled.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens a date picker set to today. On confirm it writes year-month-day into the begin or end
     * field; nothing reaches the filters until search is pressed.
     */
    private void showDateDialog(final int isBeginOrEnd) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_date, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dataPicker);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.updateDate(year, month, day);
        new AlertDialog.Builder(this).setTitle("设置日期").setView(view).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        int year = datePicker.getYear();
                        int day = datePicker.getDayOfMonth();
                        // DatePicker months are zero-based, hence the +1. Parts are not
                        // zero-padded, so month index 2 and day 5 produce text ending in "-3-5".
                        int month = datePicker.getMonth() + 1;
                        if (isBeginOrEnd == 1) {
                            mTvBeginDate.setText(year + "-" + month + "-" + day);
                        } else if (isBeginOrEnd == 0) {
                            mTvEndDate.setText(year + "-" + month + "-" + day);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();

    }

    /**
     * Builds the filter popup from the current filter fields, so reopening it shows the last
     * search, and registers this activity for its clicks. Its date label is changed only in
     * purchase mode.
     */
    private void showPopuWindow(View destView) {
        View popView = getLayoutInflater().inflate(R.layout.ppw_produce_history_search_info, null);

        TextView tv_date_indicate = (TextView) popView.findViewById(R.id.tv_date_indicate);
        if (isSale == 2) {
            tv_date_indicate.setText("开单日期");
        }

        TextView tvName = (TextView) popView.findViewById(R.id.tv_name);
        mEtCode = (EditText) popView.findViewById(R.id.et_code);
        mEtCode.setText(docnoStr);
        Button bnSearch = (Button) popView.findViewById(R.id.bn_search);
        View viewHuise = popView.findViewById(R.id.view_huise);
        mTvBeginDate = (TextView) popView.findViewById(R.id.tv_begin_date);
        mTvBeginDate.setText(begindateStr);
        mTvEndDate = (TextView) popView.findViewById(R.id.tv_end_date);
        mTvEndDate.setText(enddateStr);
        // Only the two sales modes relabel the party field; purchase mode keeps the layout's own
        // text.
        if (isSale == 0 || isSale == 1) {
            tvName.setText("客户");
        }
        mtvStatusTextView = (TextView) popView.findViewById(R.id.tv_status);
        mtvStatusTextView.setOnClickListener(this);
        // The state label is rebuilt from stateStr for returns ("1" and "3" get their own labels)
        // and for the sale cart ("0"). Any other value shows the "all" label. Purchase mode shows
        // stateNameStr, which stays null until a state has been picked.
        if (isSale == 1) {
            if (StringUtil.isSame(stateStr, "1")) {
                mtvStatusTextView.setText("新增");
            } else if (StringUtil.isSame(stateStr, "3")) {
                mtvStatusTextView.setText("审核");
            } else {
                mtvStatusTextView.setText("全部");
            }
        } else if (isSale == 0) {
            if (StringUtil.isSame(stateStr, "0")) {
                mtvStatusTextView.setText("新增");
            } else {
                mtvStatusTextView.setText("全部");
            }

        } else if (isSale == 2) {
            mtvStatusTextView.setText(stateNameStr);
        }

        mTvCustom = (TextView) popView.findViewById(R.id.tv_custom);
        mTvCustom.setText(mynameStr);
        mTvCustom.setOnClickListener(this);
        mTvBeginDate.setOnClickListener(this);
        mTvEndDate.setOnClickListener(this);

        int width = CommonUtil.getScreenWidth(this);
        // The popup spans the full screen width and the parent's height. The transparent
        // background drawable lets the popup react to outside touches, which setOutsideTouchable
        // enables.
        mPw = new PopupWindow(popView, width, ViewGroup.LayoutParams.MATCH_PARENT);
        mPw.setOutsideTouchable(true);
        mPw.setFocusable(true);
        mPw.setAnimationStyle(R.style.popwin_anim_style);
        mPw.setBackgroundDrawable(new ColorDrawable(0));

        mPw.showAsDropDown(destView, 0, 0);
        // Shades the activity behind the popup; the dismiss listener hides the shade again however
        // the popup closes.
        mViewHuise.setVisibility(View.VISIBLE);
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewHuise.setVisibility(View.GONE);
            }
        });
        // Tapping the popup's own shaded area also closes it.
        viewHuise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPw.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bnSearch.setOnClickListener(this);
    }

    /**
     * Opens the detail screen for row index of mList, chosen by mode: the product screen with a
     * "history" marker for purchases, the return detail for returns, and the sale cart for sales.
     * The row's id is truncated to an integer string and defaults to "0" when missing.
     */
    public void convetClick(int index) {
        Map<String, Object> map = mList.get(index);
        String id = "0";
        if (!StringUtil.isEmpty(map.get("id"))) {
            id = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
        }
        if (isSale == 2) {
            Intent intent = new Intent(HjSalesHistoryActivity.this, HjProductActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("history", "history");
            startActivity(intent);
        } else if (isSale == 1) {
            Intent intent = new Intent(HjSalesHistoryActivity.this, HjSalesReturnHistoryDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(HjSalesHistoryActivity.this, HjSalesCartActivity.class);
            intent.putExtra("id", id);
            // The sale cart also receives the row's payment flag when one is present.
            if (!StringUtil.isEmpty(map.get("paymentflag"))) {
                intent.putExtra("paymentflag", map.get("paymentflag").toString());
            }
            intent.putExtra("salecarhistory", "history");
            startActivity(intent);
        }
    }

    /**
     * Asks for confirmation before deleteSale. Cancel only closes the dialog.
     */
    public void showDeleteDialog(final String id) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("您确认要删除吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteSale(id);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
            }
        }).show();
    }

    /**
     * Shows a loading dialog and then sends the delete call for the current mode. The dialog stays
     * up until a list refresh or a delete failure dismisses it.
     */
    public void deleteSale(String id) {
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (!(loadDialog == null || this.isFinishing())) {
            loadDialog.show();
        }
        if (isSale == 1) {
            deleteSalesReturn(id);

        } else if (isSale == 2) {
            deletePurchase(id);
        } else if (isSale == 0) {
            deletSaleOrder(id);
        }

    }

    /**
     * Sends a purchase delete for id. With no user it shows a toast and returns, leaving the
     * loading dialog from deleteSale open.
     */
    private void deletePurchase(String id) {
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats mDucEntity = new Paramats("DeletePurchase", mUser.rentid);
        mDucEntity.setParameter("rentid", mUser.rentid);
        mDucEntity.setParameter("chainid", mUser.chainid);
        mDucEntity.setParameter("userid", mUser.userid);
        mDucEntity.setParameter("usertoken", HjSalesHistoryActivity.this.userToken);
        mDucEntity.setParameter("id", id);
        ApiCaller2 mApiCaller = new ApiCaller2(new DeletePurchaseListener(this));
        mApiCaller.entrace(Constant.getErpUrl(this), mDucEntity, this, false);
    }

    /**
     * Sends a sale-order delete for id, with the same login check as deletePurchase.
     */
    private void deletSaleOrder(String id) {
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats mDucEntity = new Paramats("DeleteSaleOrder", mUser.rentid);
        mDucEntity.setParameter("rentid", mUser.rentid);
        mDucEntity.setParameter("chainid", mUser.chainid);
        mDucEntity.setParameter("userid", mUser.userid);
        mDucEntity.setParameter("usertoken", HjSalesHistoryActivity.this.userToken);
        mDucEntity.setParameter("id", id);
        ApiCaller2 mApiCaller = new ApiCaller2(new DeleteSaleOrderListener(this));
        mApiCaller.entrace(Constant.getErpUrl(this), mDucEntity, this, false);
    }

    /**
     * Sends a sales-return delete for id, with the same login check as deletePurchase.
     */
    private void deleteSalesReturn(String id) {
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats mDucEntity = new Paramats("DeleteSalesReturn", mUser.rentid);
        mDucEntity.setParameter("rentid", mUser.rentid);
        mDucEntity.setParameter("chainid", mUser.chainid);
        mDucEntity.setParameter("userid", mUser.userid);
        mDucEntity.setParameter("usertoken", HjSalesHistoryActivity.this.userToken);
        mDucEntity.setParameter("id", id);
        ApiCaller2 mApiCaller = new ApiCaller2(new DeleteSalesReturnListener(this));
        mApiCaller.entrace(Constant.getErpUrl(this), mDucEntity, this, false);
    }

    /**
     * On success it shows the server message and schedules a page-1 reload, whose listener
     * dismisses the loading dialog. On failure it dismisses the dialog and shows the message only
     * when the body parses.
     */
    private class DeleteSalesReturnListener extends DefaultHttpCallback {

        public DeleteSalesReturnListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            }
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            if (!(loadDialog == null || HjSalesHistoryActivity.this.isFinishing())) {
                loadDialog.dismiss();
            }
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            }
        }
    }

    /**
     * Same handling as DeleteSalesReturnListener, for sale-order deletes.
     */
    private class DeleteSaleOrderListener extends DefaultHttpCallback {

        public DeleteSaleOrderListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            }
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            if (!(loadDialog == null || HjSalesHistoryActivity.this.isFinishing())) {
                loadDialog.dismiss();
            }
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            }
        }
    }

    /**
     * Same handling as DeleteSalesReturnListener, for purchase deletes.
     */
    private class DeletePurchaseListener extends DefaultHttpCallback {

        public DeletePurchaseListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            }
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            if (!(loadDialog == null || HjSalesHistoryActivity.this.isFinishing())) {
                loadDialog.dismiss();
            }
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            }
        }
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        // Called right after a fetch has been sent, not when its response returns, so the pull
        // header closes before the data arrives.
        mLvSalesHistory.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Waits 2 seconds on the list's handler and then resets to page 1. The modes use separate
        // fetch methods because their requests and parameters differ.
        mLvSalesHistory.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                if (isSale == 1) {
                    getSaleReturnList();
                } else if (isSale == 2) {
                    getPurchaseList();
                } else if (isSale == 0) {
                    getSaleOrderList();
                }
                onLoad();
            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        mLvSalesHistory.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageIndex is incremented before the request, so the listener reading it sees the
                // page that was asked for. Each call moves one page further, for example from 1 to
                // 2 with pageSize 10.
                pageIndex++;
                if (isSale == 1) {
                    getSaleReturnList();
                } else if (isSale == 2) {
                    getPurchaseList();
                } else if (isSale == 0) {
                    getSaleOrderList();
                }
                onLoad();

            }
        }, 2000);
    }

    /**
     * 加载完回来的时候判断
     */
    @Override
    protected void onResume() {
        super.onResume();
        // When another screen has put a non-empty value in the shared "qpysalethistoryfresh" flag,
        // this clears it first so the reload happens once, then shows the loading dialog and
        // reloads page 1.
        String str = (String) AppContext.getInstance().get("qpysalethistoryfresh");
        if (!StringUtil.isEmpty(str)) {
            AppContext.getInstance().put("qpysalethistoryfresh", "");
            loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
            if (!(loadDialog == null || this.isFinishing())) {
                loadDialog.show();
            }
            onRefresh();
        }
    }
}
