/*
 * Shows a paged accounts-receivable report list and lets the user filter it through a dropdown
 * popup by date range, customer, area, route and sort order. The filter fields are shared state:
 * the popup, its pickers and dialogs write them, and getRePortReceiveDetailList reads them into
 * each request. onRefresh and onLoadMore set pageIndex after a two-second delay and then send the
 * request. RePortNOReceiveAbleListener merges the returned rows into mList and notifies the
 * adapter. Tapping a row opens HjAccountsReceivableDetailActivity with that row's customer and the
 * current date range.
 */
package com.synetec.handscanner.hjui.report;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjAccountsReceivableAdapt;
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
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class HjAccountsReceivableActivity extends BaseActivity
        implements View.OnClickListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * One-based page number sent in the Pager. onRefresh resets it to 1 and onLoadMore increments
     * it. The callback steps it back when a later page comes back empty or fails, so the next
     * load-more asks for the same page again.
     */
    int pageIndex = 1;
    /**
     * Rows requested per page.
     */
    int pageSize = 10;
    RelativeLayout rlLoad, rlFirstLoad, rlClick, rlAddAccessoriesSearch;
    TextView mTvBegindate, mTvEndDate, mTvCustom, mTvArea, mTvRoute;
    XListView mlvAccountsReceivable;
    /**
     * Rows shown by the list. It is the list handed to the adapter, and the callback clears and
     * appends to it in place before calling notifyDataSetChanged.
     */
    List<Map<String, Object>> mList;
    HjAccountsReceivableAdapt mAccountsReceivableAdapt;

    /**
     * Filter values kept across popup openings and copied into each request. The customer id is
     * reset to "" when the customer is cleared, and the route id is reset to "" when the chosen
     * route's id is 0.
     */
    String begindateStr, enddateStr, customerIdStr, customNameStr;
    String routeStr, areaidStr, arearNameStr, routeIdStr;
    /**
     * Despite its name this is an int: the spinner position 0 to 3, sent as the "orderby"
     * parameter.
     */
    int orderbyStr;
    /**
     * Overlay view shown while the filter popup is open and hidden again when the popup is
     * dismissed.
     */
    View mViewHuise;
    /**
     * Labels for the sort-order spinner, loaded in onCreate before any popup can be opened.
     */
    String[] mTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_receivable);
        initDate();
        initView();
    }

    private void initDate() {
        mTypes = getResources().getStringArray(R.array.receive_orders);
    }

    private void initView() {
        // Default range runs from the first of the current month to today. Calendar.MONTH is
        // zero-based, hence the +1. Numbers are not zero-padded, so month index 2 with day 7
        // yields "-3-1" for the begin date and "-3-7" for the end date after the year.
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH) + 1;
        String yearStr = year + "";
        String monthStr = month + "";
        String dayStr = ca.get(Calendar.DATE) + "";
        begindateStr = yearStr + "-" + monthStr + "-" + "1";
        enddateStr = yearStr + "-" + monthStr + "-" + dayStr;

        mViewHuise = findViewById(R.id.view_huse);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("应收账款");

        // rlFirstLoad holds both the loading view (rlLoad) and the retry view (rlClick). Only one
        // of the two is visible at a time, and the whole container is hidden once any response
        // arrives.
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        rlAddAccessoriesSearch = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);
        rlAddAccessoriesSearch.setOnClickListener(this);
        rlAddAccessoriesSearch.setVisibility(View.VISIBLE);

        // The swipe callbacks close the screen on right() and open the filter popup on left(),
        // anchored at the search button.
        setScrollerListener(new ScrollerListener() {

            @Override
            public void right() {
                HjAccountsReceivableActivity.this.finish();
            }

            @Override
            public void left() {
                showPopuWindow(rlAddAccessoriesSearch);
            }
        });

        mlvAccountsReceivable = (XListView) findViewById(R.id.lv_accounts_receivable);
        // List touches are forwarded to mDetector so that swipes over the list reach the scroller
        // listener. Returning its result means a gesture it consumes is not also handled by the
        // list itself.
        mlvAccountsReceivable.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });
        mList = new ArrayList<Map<String, Object>>();
        mAccountsReceivableAdapt = new HjAccountsReceivableAdapt(this, mList);
        mlvAccountsReceivable.setAdapter(mAccountsReceivableAdapt);
        // Pull-to-refresh calls onRefresh and pull-up calls onLoadMore through the
        // IXListViewListener set below. The onRefresh call at the end loads the first page.
        mlvAccountsReceivable.setPullRefreshEnable(true);
        mlvAccountsReceivable.setPullLoadEnable(true);
        mlvAccountsReceivable.setXListViewListener(this);
        mlvAccountsReceivable.setOnItemClickListener(this);
        onRefresh();
    }

    /**
     * Requests one page using the current filters and pageIndex. When offline it closes the
     * loading dialog and swaps the loading view for the retry view, which calls onRefresh again
     * when clicked.
     */
    protected void getRePortReceiveDetailList() {
        if (!ConnectivityUtil.isOnline(this)) {
            dismissLoadDialog();
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }

        // Without a logged-in user no request is sent. The loading dialog is closed, but the retry
        // view is not shown.
        if (mUser == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        // Every filter field is sent whether or not the user set it. Customer, area and route stay
        // unset until chosen in a dialog.
        Paramats prt = new Paramats("RePortReceiveDetailList", mUser.rentid);
        prt.setParameter("rentid", mUser.rentid);
        prt.setParameter("chainid", mUser.chainid);
        prt.setParameter("userid", mUser.userid);
        prt.setParameter("usertoken", userToken);
        prt.setParameter("begindate", begindateStr);
        prt.setParameter("enddate", enddateStr);
        prt.setParameter("customerid", customerIdStr);
        prt.setParameter("orderby", orderbyStr);
        prt.setParameter("areaid", areaidStr);
        prt.setParameter("routeid", routeIdStr);

        // Paging is carried by the Pager attached to the request, not by named parameters.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        prt.Pager = pager;
        new ApiCaller2(new RePortNOReceiveAbleListener(this)).entrace(Constant.getErpUrl(this), prt, this, false);
    }

    @Override
    public void onClick(View v) {
        // The popup's date, customer, area and route views also land here, because showPopuWindow
        // registers this activity as their click listener.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_add_accessories_search:
                showPopuWindow(v);
                break;
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.tv_begin_date:
                showDateDialog(1);
                break;
            case R.id.tv_end_date:
                showDateDialog(0);
                break;
            case R.id.tv_custom:
                // Clearing the customer empties the name, the label and the id together. Picking a
                // row reads mListSearch at that position. setValue does nothing here.
                showCustomDialog(1, customNameStr, 0, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void noValueListenener() {
                        customNameStr = "";
                        mTvCustom.setText("");
                        customerIdStr = "";
                    }

                    @Override
                    public void setValue(String carStr) {

                    }

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("myname"))) {
                            customNameStr = map.get("myname").toString();
                            mTvCustom.setText(customNameStr);
                        }
                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            // The id is parsed as a double and truncated, so "12.0" becomes "12".
                            customerIdStr = (int) StringUtil.parseDouble(map.get("customerid").toString()) + "";
                        }
                    }
                });
                break;
            case R.id.tv_area:
                // Area selection stores the id and name of the chosen mPublicList row. Unlike
                // route, an id of 0 is kept as "0".
                showPublicDialog(3, 6, "", "", this, new HandleDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mPublicDialog != null && !isFinishing()) {
                            mPublicDialog.dismiss();
                        }
                        Map<String, Object> map = mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            areaidStr = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
                        }
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            arearNameStr = map.get("name").toString();
                            mTvArea.setText(arearNameStr);
                        }
                    }
                });
                break;
            case R.id.tv_route:
                showPublicDialog(0, 6, "", "", this, new HandleDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mPublicDialog != null && !isFinishing()) {
                            mPublicDialog.dismiss();
                        }
                        Map<String, Object> map = mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            // A row whose id parses to 0 (for example "0.0" becomes "0") clears
                            // the route id to "". Its name is still shown in the label.
                            routeIdStr = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
                            if (StringUtil.isSame("0", routeIdStr)) {
                                routeIdStr = "";
                            }
                        }
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            routeStr = map.get("name").toString();
                            mTvRoute.setText(routeStr);
                        }
                    }
                });
                break;
        }
        // Tracking runs after every click handled above, whichever case matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @param isBeginOrEnd 1 sets the begin date, 0 sets the end date
     */
    private void showDateDialog(final int isBeginOrEnd) {
        final DatePicker dataPicker;
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_date, null);
        dataPicker = (DatePicker) dialogView.findViewById(R.id.dataPicker);
        Calendar cal = Calendar.getInstance();
        dataPicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        new AlertDialog.Builder(this).setTitle("设置日期").setView(dialogView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // DatePicker months are zero-based like Calendar, so the +1 keeps the
                        // stored value consistent with initView.
                        int year = dataPicker.getYear();
                        int day = dataPicker.getDayOfMonth();
                        int month = dataPicker.getMonth() + 1;
                        if (isBeginOrEnd == 1) {
                            begindateStr = year + "-" + month + "-" + day;
                            mTvBegindate.setText(begindateStr);
                        } else if (isBeginOrEnd == 0) {
                            enddateStr = year + "-" + month + "-" + day;
                            mTvEndDate.setText(enddateStr);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }

    /**
     * Builds a fresh popup each time and rebinds the mTv* fields to its views. This lets the
     * dialog callbacks in onClick write into the popup that is currently shown. Each view is
     * refilled from the stored filter strings.
     */
    private void showPopuWindow(View view) {
        View menuView = getLayoutInflater().inflate(
                R.layout.ppw_accounts_receiva_search_info, null);

        View viewHuise = menuView.findViewById(R.id.view_huise);
        Button bnSearch = (Button) menuView.findViewById(R.id.bn_search);
        mTvBegindate = (TextView) menuView.findViewById(R.id.tv_begin_date);
        mTvBegindate.setText(begindateStr);
        mTvBegindate.setOnClickListener(this);
        mTvEndDate = (TextView) menuView.findViewById(R.id.tv_end_date);
        mTvEndDate.setOnClickListener(this);
        mTvEndDate.setText(enddateStr);
        mTvCustom = (TextView) menuView.findViewById(R.id.tv_custom);
        mTvCustom.setText(customNameStr);
        mTvCustom.setOnClickListener(this);
        mTvArea = (TextView) menuView.findViewById(R.id.tv_area);
        mTvArea.setText(arearNameStr);
        mTvArea.setOnClickListener(this);
        mTvRoute = (TextView) menuView.findViewById(R.id.tv_route);
        mTvRoute.setText(routeStr);
        mTvRoute.setOnClickListener(this);
        Spinner sp = (Spinner) menuView.findViewById(R.id.sp_orders);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, mTypes);
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(spinnerAdapter);
        // Restores the saved sort order. A value of 0 leaves the spinner at its default first
        // position.
        if(orderbyStr==1) {
            sp.setSelection(1);
        } else if(orderbyStr==2) {
            sp.setSelection(2);
        } else if(orderbyStr==3) {
            sp.setSelection(3);
        }
        // Copies the selected position into orderbyStr. Positions above 3 leave it unchanged, and
        // losing the selection resets it to 0.
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    orderbyStr = 0;
                } else if (i == 1) {
                    orderbyStr = 1;
                } else if (i == 2) {
                    orderbyStr = 2;
                } else if (i == 3) {
                    orderbyStr = 3;
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                orderbyStr = 0;
            }
        });

        if (mViewHuise.getVisibility() == View.GONE) {
            mViewHuise.setVisibility(View.VISIBLE);
        }
        // The popup spans the screen width and the full parent height below the anchor, with a
        // transparent background drawable. It can be dismissed by an outside touch, by the
        // overlay, or by Search.
        int w = CommonUtil.getScreenWidth(this);
        final PopupWindow mPw = new PopupWindow(menuView, w,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPw.setOutsideTouchable(true);
        mPw.setFocusable(true);
        mPw.setAnimationStyle(R.style.popwin_anim_style);
        mPw.setBackgroundDrawable(new ColorDrawable(0));
        mPw.showAsDropDown(view, 0, 0);
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mViewHuise.getVisibility() == View.VISIBLE) {
                    mViewHuise.setVisibility(View.GONE);
                }
            }
        });
        bnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty customer label clears the id too, so a stale customer id is not sent
                // with the search.
                if (StringUtil.isEmpty(mTvCustom.getText().toString())) {
                    customerIdStr = "";
                }
                mPw.dismiss();
                // This dialog is closed by either response callback, or by the offline or no-login branch.
                loadDialog = DialogUtil.createLoadingDialog(HjAccountsReceivableActivity.this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }
                // Search always restarts from page 1 with the current filter values.
                onRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The overlay view inside the popup closes it without searching.
        viewHuise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPw != null) {
                    mPw.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is shifted down by one before indexing mList, so list position 1 maps
        // to the first row.
        Map<String, Object> map = mList.get(position - 1);
        Intent intent = new Intent(this, HjAccountsReceivableDetailActivity.class);
        if (!StringUtil.isEmpty(map.get("customerid"))) {
            intent.putExtra("customerid", map.get("customerid").toString());
        }
        // These dates are read from the filter fields at click time. If they were edited in the
        // popup without a new search, they can differ from the range the visible rows were loaded
        // with.
        intent.putExtra("begindate", begindateStr);
        intent.putExtra("enddate", enddateStr);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);

    }

    /**
     * Stops the pull-to-refresh indicator. It is called right after the request is issued inside
     * the delayed runnables, not from the response callbacks.
     */
    private void onLoad() {
        mlvAccountsReceivable.stopRefresh();
    }

    /**
     * After a 2000 ms delay posted on the list, resets to page 1 and requests it. Old rows stay
     * until a response arrives, and the callback clears them then.
     */
    @Override
    public void onRefresh() {
        mlvAccountsReceivable.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                getRePortReceiveDetailList();
                onLoad();
            }
        }, 2000);
    }

    /**
     * Increments pageIndex before requesting. For example, with pages 1 and 2 loaded, page 3 is
     * asked for; if it comes back empty or fails, the callback restores pageIndex to 2.
     */
    @Override
    public void onLoadMore() {
        mlvAccountsReceivable.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex++;
                getRePortReceiveDetailList();
                onLoad();
            }
        }, 2000);
    }

    /**
     * Handles the report response for both first-page and load-more requests. It tells them apart
     * only by the current pageIndex.
     */
    private class RePortNOReceiveAbleListener extends DefaultHttpCallback {

        public RePortNOReceiveAbleListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            // Rows are read from the "table" data table of the parsed ReturnValue.
            ReturnValue retu = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> list = retu.getDataTableFieldValue("table");
            if (list != null && list.size() > 0) {
                // Page 1 replaces the rows and later pages append. The XListView is given the
                // count of rows just received.
                if (pageIndex == 1) {
                    mList.clear();
                }
                // The returned row count is passed to setResult before the rows are added.
                mlvAccountsReceivable.setResult(list.size());
                mlvAccountsReceivable.stopLoadMore();
                mList.addAll(list);
                mAccountsReceivableAdapt.notifyDataSetChanged();
            } else {
                // An empty later page leaves the list untouched, steps pageIndex back and ends
                // load-more. An empty first page empties the list and reports -1.
                if (pageIndex == 1) {
                    mList.clear();
                    mAccountsReceivableAdapt.notifyDataSetChanged();
                    // -1 is passed to setResult for an empty first page, and the same value is
                    // used on a failed first page.
                    mlvAccountsReceivable.setResult(-1);
                    mlvAccountsReceivable.stopLoadMore();
                } else {
                    pageIndex--;
                    mlvAccountsReceivable.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            // Shows the server's message when the body parses, and otherwise a generic
            // server-error text.
            ReturnValue retu = GsonUtil.getPerson(result, ReturnValue.class);
            if (retu != null) {
                ToastUtil.showToast(getApplicationContext(), retu.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            // This uses the same page rules as an empty result: a failed first page empties the
            // list, and a failed later page steps pageIndex back so it can be retried.
            if (pageIndex == 1) {
                mList.clear();
                mAccountsReceivableAdapt.notifyDataSetChanged();
                mlvAccountsReceivable.setResult(-1);
            } else {
                pageIndex--;
            }
            // Load-more is stopped on both branches so the footer does not stay in its loading
            // state.
            mlvAccountsReceivable.stopLoadMore();
        }
    }
}
