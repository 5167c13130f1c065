/*
 * Shows in-progress orders under five tabs; each tab sets type and the paid, state and ischeck
 * filters, then calls onRefresh to reload page 1. getOrderList sends those filters, the search
 * keyword and a 10-row pager to the ERP endpoint, and the return tab uses the refund list call
 * instead. GetUnconfirmedOrderListener replaces or appends rows in mList, which the adapter
 * shares, and updates the five tab counts. Pull-to-refresh, load-more, keyword changes, a
 * successful return from the customer editor and a refresh flag in AppContext all lead into the
 * same onRefresh path.
 */
package com.synetec.handscanner.manage.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.CarrientOutFragmentAdapt;
import com.synetec.handscanner.manage.ui.PayAlterCustomActivity;
import com.synetec.handscanner.manage.ui.PayOrderDetailCartActivity2;
import com.synetec.handscanner.manage.ui.SalesReturnDetail;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 进行中的订单：待确认、待付款、待发货、待退货、待收货五个页签，每页 10 条
 */
public class CarrienOutFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        XListView.IXListViewListener {

    /**
     * Current tab: 0 confirm, 1 pay, 2 send, 3 return, 7 receipt; it picks the request in
     * getOrderList, the branch in onItemClick and the adapter's row type.
     */
    int type = 0;

    Activity mPayMainActivity;
    /**
     * The adapter holds this same instance, so every change here must be followed by
     * notifyDataSetChanged.
     */
    List<Map<String, Object>> mList;
    CarrientOutFragmentAdapt mCarrientOutFragmentAdapt;
    LinearLayout mlyConfirm;
    LinearLayout mlyToBePay;
    LinearLayout mlyTvToBeReturn;
    LinearLayout mlyTvToBeSend;
    TextView mTvConfirmNum;
    TextView mTvToBePay;
    TextView mTvToBeSend;
    TextView mTvToBeReturn;
    TextView mTvConfirmNumIndicate;
    TextView mTvToBePayIndicate;
    TextView mTvToBeSendIndicate;
    TextView mTvToBeReturnIndicate;
    TextView mTvReceiptGoodsIndicate;
    /**
     * The first_load overlay: rl_load shows while the first request runs, and rl_click offers a
     * retry when the device is offline; any server response hides the whole overlay.
     */
    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad;
    RelativeLayout rlClick;
    LinearLayout lyReceiptGoodsNum;
    TextView mTvReceiptGoodsNum;

    XListView mLvCarrienOut;
    /**
     * 1-based page number; onRefresh resets it to 1 and onLoadMore advances it, while failed or
     * offline loads step it back so the next load-more asks for the same page again.
     */
    int pageIndex = 1;
    /**
     * These filters go with the order-list request, and each tab assigns its own combination; the
     * return tab leaves them untouched because its refund request does not send them.
     */
    int paid = 0;
    int state = 0;
    int ischeck = 0;

    /**
     * Reloads only when the keyword really changed, so repeating the same search sends no request;
     * it shows the loading dialog, then onRefresh restarts from page 1.
     */
    public void setKeyRefresh(String lastkeyStr) {
        if (StringUtil.isSame(keyStr, lastkeyStr)) {
            return;
        }
        this.keyStr = lastkeyStr;
        mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
        // Showing or dismissing a dialog on a finishing activity can throw, so every show and
        // dismiss in this class is guarded by isFinishing.
        if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
            mLoadDial.show();
        }
        onRefresh();
    }
    Dialog mLoadDial;
    String keyStr = "";

    /**
     * Sets the keyword without reloading, unlike setKeyRefresh; the next refresh sends it.
     */
    public void setKeyStr(String str) {
        this.keyStr = str;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity is kept for dialogs, intents and network calls, all of which run
        // after attach.
        mPayMainActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_carried_out, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rlFirstLoad = (RelativeLayout) view.findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        lyReceiptGoodsNum = (LinearLayout) view.findViewById(R.id.ly_receipt_goods_num);
        lyReceiptGoodsNum.setOnClickListener(this);
        mlyConfirm = (LinearLayout) view.findViewById(R.id.ly_confirm);
        mlyConfirm.setOnClickListener(this);
        mlyToBePay = (LinearLayout) view.findViewById(R.id.ly_to_be_pay);
        mlyToBePay.setOnClickListener(this);
        mlyTvToBeSend = (LinearLayout) view.findViewById(R.id.ly_tv_to_be_send);
        mlyTvToBeSend.setOnClickListener(this);
        mlyTvToBeReturn = (LinearLayout) view.findViewById(R.id.ly_tv_to_be_return);
        mlyTvToBeReturn.setOnClickListener(this);

        mTvConfirmNumIndicate = (TextView) view.findViewById(R.id.tv_confirm_num_indicate);
        mTvToBePayIndicate = (TextView) view.findViewById(R.id.tv_to_be_pay_indicate);
        mTvToBeSendIndicate = (TextView) view.findViewById(R.id.tv_to_be_send_indicate);
        mTvToBeReturnIndicate = (TextView) view.findViewById(R.id.tv_to_be_return_indicate);
        mTvReceiptGoodsNum = (TextView) view.findViewById(R.id.tv_receipt_goods_num);
        mTvReceiptGoodsIndicate = (TextView) view.findViewById(R.id.tv_receipt_goods_indicate);
        mTvConfirmNum = (TextView) view.findViewById(R.id.tv_confirm_num);
        mTvToBePay = (TextView) view.findViewById(R.id.tv_to_be_pay);
        mTvToBeSend = (TextView) view.findViewById(R.id.tv_to_be_send);
        mTvToBeReturn = (TextView) view.findViewById(R.id.tv_to_be_return);

        // The adapter gets this same list instance, so rows added in the callback appear after
        // notifyDataSetChanged.
        mList = new ArrayList<Map<String, Object>>();
        mCarrientOutFragmentAdapt = new CarrientOutFragmentAdapt(mPayMainActivity, mList);
        mCarrientOutFragmentAdapt.setType(0);

        mLvCarrienOut = (XListView) view.findViewById(R.id.lv_carrien_out);
        mLvCarrienOut.setAdapter(mCarrientOutFragmentAdapt);
        mLvCarrienOut.setOnItemClickListener(this);
        mLvCarrienOut.setPullRefreshEnable(true);
        mLvCarrienOut.setPullLoadEnable(true);
        mLvCarrienOut.setXListViewListener(this);

        // Opens on the send tab (type 2, paid 1, state 0, ischeck 1) and loads it at once,
        // overriding the setType(0) above; no loading dialog is shown because the first_load
        // overlay covers the first request.
        type = 2;
        paid = 1;
        state = 0;
        ischeck = 1;
        changeCurrentBackColor(2);
        mCarrientOutFragmentAdapt.setType(2);
        onRefresh();

    }

    @Override
    public void onClick(View v) {
        // Each tab sets type and its filters, highlights itself, shows the loading dialog and
        // reloads from page 1; for example, the pay tab sends ischeck 1, paid 0 and state 0.
        switch (v.getId()) {
            case R.id.ly_confirm:
                type = 0;
                paid = 0;
                state = 0;
                ischeck = 0;
                changeCurrentBackColor(0);
                mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
                if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                    mLoadDial.show();
                }
                mCarrientOutFragmentAdapt.setType(0);
                onRefresh();
                break;
            case R.id.ly_to_be_pay:
                type = 1;
                paid = 0;
                state = 0;
                ischeck = 1;
                changeCurrentBackColor(1);
                mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
                if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                    mLoadDial.show();
                }
                mCarrientOutFragmentAdapt.setType(1);
                onRefresh();
                break;
            case R.id.ly_tv_to_be_send:
                type = 2;
                paid = 1;
                state = 0;
                ischeck = 1;
                changeCurrentBackColor(2);
                mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
                if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                    mLoadDial.show();
                }
                mCarrientOutFragmentAdapt.setType(2);
                onRefresh();
                break;
            case R.id.ly_tv_to_be_return:
                // Only type changes here, because the refund request sends state "0,1" and does
                // not use paid, state or ischeck.
                type = 3;
                changeCurrentBackColor(3);
                mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
                if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                    mLoadDial.show();
                }
                mCarrientOutFragmentAdapt.setType(3);
                onRefresh();
                break;
            case R.id.ly_receipt_goods_num:
                // The receipt tab uses type 7 but highlight index 4, and getOrderList adds signin
                // 0 for it.
                type = 7;
                paid = 1;
                state = 1;
                ischeck = 1;
                changeCurrentBackColor(4);
                mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
                if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                    mLoadDial.show();
                }
                mCarrientOutFragmentAdapt.setType(7);
                onRefresh();
                break;
            case R.id.rl_click:
                // Retry after an offline first load: the retry view goes back to the spinner and
                // the same request is tried again.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            default:
                break;
        }
        // Reports the click to the Sensors Data SDK for every view, including ids not handled
        // above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets all five tabs to the default background and black text, then marks only the tab at
     * index current (0 to 4) red on white; any other index leaves no tab highlighted.
     */
    private void changeCurrentBackColor(int current) {
        mlyConfirm.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mlyToBePay.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mlyTvToBeSend.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mlyTvToBeReturn.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        lyReceiptGoodsNum.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mTvReceiptGoodsNum.setTextColor(getResources().getColor(R.color.black));
        mTvConfirmNum.setTextColor(getResources().getColor(R.color.black));
        mTvToBePay.setTextColor(getResources().getColor(R.color.black));
        mTvToBeSend.setTextColor(getResources().getColor(R.color.black));
        mTvToBeReturn.setTextColor(getResources().getColor(R.color.black));
        mTvConfirmNumIndicate.setTextColor(getResources().getColor(R.color.black));
        mTvToBePayIndicate.setTextColor(getResources().getColor(R.color.black));
        mTvToBeSendIndicate.setTextColor(getResources().getColor(R.color.black));
        mTvToBeReturnIndicate.setTextColor(getResources().getColor(R.color.black));
        mTvReceiptGoodsIndicate.setTextColor(getResources().getColor(R.color.black));
        if (current == 0) {
            mTvConfirmNum.setTextColor(getResources().getColor(R.color.red_color));
            mTvConfirmNumIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mlyConfirm.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (current == 1) {
            mTvToBePayIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mTvToBePay.setTextColor(getResources().getColor(R.color.red_color));
            mlyToBePay.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (current == 2) {
            mTvToBeSendIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mTvToBeSend.setTextColor(getResources().getColor(R.color.red_color));
            mlyTvToBeSend.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (current == 3) {
            mTvToBeReturnIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mTvToBeReturn.setTextColor(getResources().getColor(R.color.red_color));
            mlyTvToBeReturn.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (current == 4) {
            mTvReceiptGoodsIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mTvReceiptGoodsNum.setTextColor(getResources().getColor(R.color.red_color));
            lyReceiptGoodsNum.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions are offset by one for the list's header row, so position 1 is mList index 0.
        Map map = mList.get(position - 1);

        if (type == 0 || type == 1 || type == 2 || type == 7) {
            if (StringUtil.isEmpty(map.get("name"))) {
                Intent intent = new Intent(mPayMainActivity, PayAlterCustomActivity.class);
                intent.putExtra("isaddoralter", 4);
                // On the order tabs, an entry with no name opens the customer editor instead. Its
                // customerxpartsid is parsed as a double and truncated, so "12.0" is sent as "12".
                // The result comes back under request code 99.
                intent.putExtra("customerxpartsid", (int) StringUtil.exactDoubleValue(map.get("customerxpartsid").toString()) + "");
                startActivityForResult(intent, 99);
            } else {
                Intent intent = new Intent(mPayMainActivity, PayOrderDetailCartActivity2.class);
                intent.putExtra("doctype", StringUtil.getMapValue(map, "doctype"));
                intent.putExtra("id", StringUtil.getMapValue(map, "id"));
                startActivity(intent);
            }

        } else if (type == 3) {
            // Return rows open the refund detail screen by id alone.
            Intent intent = new Intent(mPayMainActivity, SalesReturnDetail.class);
            intent.putExtra("id", StringUtil.getMapValue(map, "id"));
            startActivity(intent);
        } else {
            // Any other type opens the order detail screen with doctype and id.
            Intent intent = new Intent(mPayMainActivity, PayOrderDetailCartActivity2.class);
            intent.putExtra("doctype", StringUtil.getMapValue(map, "doctype"));
            intent.putExtra("id", StringUtil.getMapValue(map, "id"));
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Builds and sends the request for the current tab and page; the result arrives in
     * GetUnconfirmedOrderListener.
     */
    private void getOrderList() {
        // When offline it sends nothing: it stops the refresh and load-more indicators, undoes the
        // page increment from onLoadMore and swaps the first-load spinner for the retry view.
        if (!ConnectivityUtil.isOnline(mPayMainActivity)) {
            if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                mLoadDial.dismiss();
            }
            onLoad();
            mLvCarrienOut.stopLoadMore();
            if (pageIndex > 1) {
                pageIndex--;
            }
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }
        // Without a logged-in user it closes the dialog and shows a toast, and no request is made.
        if (mUser == null) {
            if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                mLoadDial.dismiss();
            }
            ToastUtil.showToast(mPayMainActivity, getString(R.string.no_login));
            return;
        }
        Paramats paramats;

        // The return tab asks for refunds in state 0 or 1; every other tab asks for the order list
        // with its three filters.
        if (type == 3) {
            paramats = new Paramats("SalRefundAction.GetRefundList", mUser.rentid);
            paramats.setParameter("state", "0,1");
        } else {
            paramats = new Paramats("OrderManageAction.GetUnconfirmedOrderList", mUser.rentid);
            paramats.setParameter("ischeck", ischeck);
            paramats.setParameter("paid", paid);
            paramats.setParameter("state", state);
        }
        // The receipt tab also sends signin 0 on top of its order filters.
        if (type == 7) {
            paramats.setParameter("signin", 0);
        }
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userId", mUser.userid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("keywords", keyStr);
        // The page size is fixed at 10, so page 3 asks for rows 21 to 30.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 mApiCaller2 = new ApiCaller2(new GetUnconfirmedOrderListener(mPayMainActivity));
        mApiCaller2.entrace(Constant.getErpUrl(mPayMainActivity), paramats, mPayMainActivity, false);
    }

    /**
     * Handles both order and refund responses, since both requests use this callback.
     */
    class GetUnconfirmedOrderListener extends DefaultHttpCallback {


        public GetUnconfirmedOrderListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Any answer hides the first-load overlay, the loading dialog and the pull-to-refresh
            // indicator.
            rlFirstLoad.setVisibility(View.GONE);
            if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                mLoadDial.dismiss();
            }
            onLoad();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            // Rows come from the result table named table; load-more is stopped and the row count
            // passed to setResult only when that page returned rows.
            List<Map<String, Object>> listmap = person.getDataTableFieldValue("table");
            if (listmap.size() > 0) {
                mLvCarrienOut.setResult(listmap.size());
                mLvCarrienOut.stopLoadMore();
            }
            // Page 1 replaces the list and later pages append to it; clearing comes before addAll,
            // so a refresh after several load-mores starts clean.
            if (pageIndex == 1) {
                mList.clear();
            }
            setHeadValue(person);

            mList.addAll(listmap);

            mCarrientOutFragmentAdapt.notifyDataSetChanged();
        }

        /**
         * Copies five counts from the response into the tab badges. Each is parsed as a double and
         * truncated, so "3.0" shows as 3, and a missing field leaves the old badge text.
         */
        private void setHeadValue(ReturnValue person) {
            int saleNum, rentidsStockcheckNum;
            String mConfirmNum, mToBePayNum, mToBeSendNum, mToBeReturnNum, mIswaitReciveNum;
            mConfirmNum = person.getDataFieldValue("isNotCheckCount");
            mToBePayNum = person.getDataFieldValue("isNotPaidCount");
            mToBeSendNum = person.getDataFieldValue("isNotSendCount");
            mToBeReturnNum = person.getDataFieldValue("salReturnCount");
            mIswaitReciveNum = person.getDataFieldValue("isWaitRecive");
            if (mConfirmNum != null) {
                mTvConfirmNum.setText((int) StringUtil.parseDouble(mConfirmNum.toString()) + "");
            }
            if (mToBePayNum != null) {
                mTvToBePay.setText((int) StringUtil.parseDouble(mToBePayNum.toString()) + "");
            }
            if (mToBeSendNum != null) {
                saleNum = (int) StringUtil.parseDouble(mToBeSendNum.toString());
                mTvToBeSend.setText(saleNum + "");
            }
            if (mToBeReturnNum != null) {
                rentidsStockcheckNum = (int) StringUtil.parseDouble(mToBeReturnNum.toString());
                mTvToBeReturn.setText(rentidsStockcheckNum + "");
            }
            if (mIswaitReciveNum != null) {
                mTvReceiptGoodsNum.setText((int) StringUtil.parseDouble(mIswaitReciveNum.toString()) + "");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure, page 1 empties the list and passes -1 to setResult, while a later page
            // is stepped back so the next load-more retries it; if rows remain, -2 is passed
            // instead.
            rlFirstLoad.setVisibility(View.GONE);
            if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                mLoadDial.dismiss();
            }
            onLoad();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (pageIndex == 1) {
                mList.clear();
                mLvCarrienOut.setResult(-1);
                mCarrientOutFragmentAdapt.notifyDataSetChanged();
            } else {
                pageIndex--;
            }
            if (mList != null && mList.size() > 0) {
                mLvCarrienOut.setResult(-2);
            }
            mLvCarrienOut.stopLoadMore();
            // The tab counts are still refreshed when the failure body parses into a ReturnValue.
            if (person != null) {
                setHeadValue(person);
            }
        }
    }

    /**
     * Stops only the pull-to-refresh header; load-more is stopped separately where needed.
     */
    private void onLoad() {
        mLvCarrienOut.stopRefresh();
    }

    @Override
    public void onRefresh() {

        // Restarts from the first page; mList is cleared only when the response arrives, so the
        // old rows stay visible in the meantime.
        pageIndex = 1;
        getOrderList();
    }

    @Override
    public void onLoadMore() {

        // Advances the page before requesting; failed or offline loads undo this.
        pageIndex++;
        getOrderList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the customer editor opened in onItemClick reloads the
        // list.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
            if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                mLoadDial.show();
            }
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Another screen can set refresh in AppContext; the flag is cleared before reloading, so
        // each time it is set causes a single reload.
        if (!StringUtil.isEmpty(AppContext.getInstance().get("refresh"))) {
            AppContext.getInstance().put("refresh", "");
            mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
            if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                mLoadDial.show();
            }
            onRefresh();
        }

    }

}
