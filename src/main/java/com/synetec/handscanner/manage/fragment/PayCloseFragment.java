/*
 * Shows a paged, searchable list of closed orders with pull-to-refresh and load-more, and opens a
 * return detail or an order detail on tap. onRefresh and onLoadMore each post a task delayed by
 * two seconds that sets pageIndex and calls GetCloseOrderList, which requests a page of 10 rows
 * filtered by keyStr. GetCloseOrderListener then replaces mList on page 1 or appends to it on
 * later pages. pageIndex is shared state: it is stepped back when a later page fails or the device
 * is offline, so the next load-more asks for the same page. setKeyRefresh changes the keyword and
 * reloads behind a loading dialog, while setKeyStr only stores the keyword for the next load.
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
import android.widget.RelativeLayout;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.CarrientOutFragmentAdapt;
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

public class PayCloseFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnClickListener {

    //页码
    int pageIndex = 1;
    //数据
    List<Map<String, Object>> mList;
    /**
     * Built over mList. Each change to mList is followed by notifyDataSetChanged.
     */
    CarrientOutFragmentAdapt mCarrientOutFragmentAdapt;

    XListView mlvClose;

    /**
     * Loading dialog created only by setKeyRefresh. Each path that ends a request dismisses it
     * when present.
     */
    Dialog mLoadDial;


    String keyStr = "";

    Activity mPayMainActivity;
    /**
     * First-load overlay. Going offline swaps rlLoad for rlClick, and tapping rlClick swaps them
     * back and refreshes.
     */
    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad;
    RelativeLayout rlClick;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mPayMainActivity = activity;
    }

    /**
     * Stores the keyword without reloading. The new value takes effect on the next refresh or
     * load-more.
     */
    public void setKeyStr(String lastkeyStr) {
        if (StringUtil.isSame(keyStr, lastkeyStr)) {
            return;
        }
        keyStr = lastkeyStr;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_close, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rlFirstLoad = view.findViewById(R.id.first_load);
        rlLoad = rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        mList = new ArrayList<>();
        mCarrientOutFragmentAdapt = new CarrientOutFragmentAdapt(mPayMainActivity, mList);

        mCarrientOutFragmentAdapt.setType(6);
        mlvClose = view.findViewById(R.id.lv_close);
        mlvClose.setAdapter(mCarrientOutFragmentAdapt);
        mlvClose.setOnItemClickListener(this);
        mlvClose.setXListViewListener(this);
        mlvClose.setPullRefreshEnable(true);
        mlvClose.setPullLoadEnable(true);
        // The first page loads two seconds after the view is built, through the same delayed path
        // as pull-to-refresh.
        onRefresh();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position runs one ahead of mList, so position 1 maps to mList index 0.
        Map<String, Object> map = mList.get(position - 1);
        String doctype = StringUtil.getMapValue(map, "doctype");
        // Doctype RR, in any letter case, opens the return detail by id. Any other doctype,
        // including a missing one, opens the order detail with both doctype and id.
        if (!StringUtil.isEmpty(doctype) && StringUtil.isSame(doctype.toUpperCase(), "RR")) {
            Intent intent = new Intent(mPayMainActivity, SalesReturnDetail.class);
            intent.putExtra("id", StringUtil.getMapValue(map, "id"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(mPayMainActivity, PayOrderDetailCartActivity2.class);
            intent.putExtra("doctype", doctype);

            intent.putExtra("id", StringUtil.getMapValue(map, "id"));
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void GetCloseOrderList() {
        // Offline: the retry target is shown, the load-more step is undone so a retry asks for the
        // same page (e.g. 3 back to 2), and the load-more indicator stops.
        if (!ConnectivityUtil.isOnline(mPayMainActivity)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                mLoadDial.dismiss();
            }
            if (pageIndex > 1) {
                pageIndex--;
            }
            mlvClose.stopLoadMore();
            return;
        }
        // Without a user, no request is sent and a login prompt is shown.
        if (mUser == null) {
            if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                mLoadDial.dismiss();
            }
            ToastUtil.showToast(mPayMainActivity, getString(R.string.no_login));
            return;
        }
        Paramats paramats = new Paramats("OrderManageAction.GetCloseOrderList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userId", mUser.userid);
        paramats.setParameter("keywords", keyStr);

        // When the host was started with isSerViceProd, tag 1 and the vendor id are added.
        // customerXid is added only when it is non-empty.
        if (mPayMainActivity.getIntent().hasExtra("isSerViceProd")) {
            paramats.setParameter("tag", "1");
            paramats.setParameter("vendorXpartsId", mUser.xpartscompanyid);
            String customerXid = StringUtil.parseEmpty(mPayMainActivity.getIntent().getStringExtra("customerXid"));
            if (!StringUtil.isEmpty(customerXid)) {
                paramats.setParameter("customerXid", StringUtil.parseEmpty(mPayMainActivity.getIntent().getStringExtra("customerXid")));
            }
        }

        // pageIndex starts at 1, and the page size is fixed at 10.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 mApiCaller = new ApiCaller2(new GetCloseOrderListener(mPayMainActivity));
        mApiCaller.entrace(Constant.getErpUrl(mPayMainActivity), paramats, mPayMainActivity, false);
    }


    private void onLoad() {
        // Ends the pull-refresh animation. It is called right after the request is issued, not
        // from the callback.
        mlvClose.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // The two-second delay applies to every refresh, including the first load and the retry
        // tap. Resetting to page 1 makes the response replace the list.
        mlvClose.postDelayed(new Runnable() {

            @Override
            public void run() {
                //从第一页重新加载
                pageIndex = 1;
                GetCloseOrderList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mlvClose.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances to the next page before requesting it. The failure and offline paths
                // step it back.
                pageIndex++;
                GetCloseOrderList();
                onLoad();
            }
        }, 2000);
    }


    /**
     * Unlike setKeyStr, a changed keyword shows a loading dialog and reloads from page 1. An
     * unchanged keyword does nothing.
     */
    public void setKeyRefresh(String closeKeyValueStr) {
        if (StringUtil.isSame(keyStr, closeKeyValueStr)) {
            return;
        }
        keyStr = closeKeyValueStr;
        mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
        if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
            mLoadDial.show();
        }
        onRefresh();
    }


    class GetCloseOrderListener extends DefaultHttpCallback {
        public GetCloseOrderListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Any response, success or failure, hides the first-load overlay.
            rlFirstLoad.setVisibility(View.GONE);
            if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                mLoadDial.dismiss();
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> table = returnValue.getDataTableFieldValue("table");
            // setResult and stopLoadMore run only for a non-empty page. An empty later page
            // appends nothing.
            if (table.size() > 0) {
                mlvClose.setResult(table.size());
                mlvClose.stopLoadMore();
            }
            // Page 1 replaces the list and later pages append, e.g. two full pages leave 20 rows.
            if (pageIndex == 1) {
                mList.clear();
            }
            mList.addAll(table);
            mCarrientOutFragmentAdapt.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            if (mLoadDial != null && !mPayMainActivity.isFinishing()) {
                mLoadDial.dismiss();
            }
            // A failed first page empties the list. A failed later page keeps the rows and steps
            // pageIndex back, so the next load-more retries that page.
            if (pageIndex == 1) {
                mList.clear();
                mCarrientOutFragmentAdapt.notifyDataSetChanged();
            } else {
                pageIndex--;
            }
            // setResult receives -2 when rows remain and -1 when the list is empty.
            if (mList != null && mList.size() > 0) {
                mlvClose.setResult(-2);
            } else {
                mlvClose.setResult(-1);
            }
            mlvClose.stopLoadMore();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The retry tap swaps the overlay back to its loading view and restarts from page 1.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
