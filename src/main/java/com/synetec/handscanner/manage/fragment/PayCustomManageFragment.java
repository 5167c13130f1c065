/*
 * Shows a paged customer list from the CustomerAction.GetCustomersListForMobile call, filtered by
 * the name typed in the search box, and opens a customer's details when a row is tapped. onRefresh
 * and onLoadMore set pageIndex, then getCustomList builds the request, and GetCustomListListener
 * handles the reply. The reply either replaces mList (page 1) or appends to it, and the adapter
 * shares that list. pageIndex is shared state: it is rolled back after a failed or offline
 * load-more, so the next pull asks for the same page again. Tapping a row passes that row's map to
 * PayCustomInfoActivity.
 */
package com.synetec.handscanner.manage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.CustomManageFragmentAdapt;
import com.synetec.handscanner.manage.ui.PayCustomInfoActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.SerializableMap;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 客户管理：客户列表（按名称搜索，每页 10 条），点击进入客户详情
 */
public class PayCustomManageFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Set in onAttach and used as the context for the adapter, intents, connectivity checks and
     * toasts; the lifecycle runs onAttach before onCreateView, so it is set when the view is
     * built.
     */
    Activity mPayMainActivity;
    /**
     * rlFirstLoad is the first-load overlay that holds the other two: rlLoad is shown while a
     * retry runs and rlClick after an offline attempt. Any server reply hides the whole overlay.
     */
    RelativeLayout rlFirstLoad, rlLoad, rlClick;
    EditText etKey;
    XListView mLvCustom;
    CustomManageFragmentAdapt mAdapt;
    /**
     * Handed to the adapter by reference, so the listener changes it in place and then calls
     * notifyDataSetChanged instead of creating a new list.
     */
    List<Map<String, Object>> mList = new ArrayList<>();
    /**
     * 1-based page number sent as Pager.PageIndex; page 1 means replace the list, and higher pages
     * append to it.
     */
    int pageIndex = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mPayMainActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_custom_manage, null);
        rlFirstLoad = (RelativeLayout) view.findViewById(R.id.first_load);
        // The two retry states are looked up inside the overlay, not in the whole view.
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        etKey = (EditText) view.findViewById(R.id.et_key);
        view.findViewById(R.id.bn_search).setOnClickListener(this);
        mLvCustom = (XListView) view.findViewById(R.id.lv_custom);
        mAdapt = new CustomManageFragmentAdapt(mPayMainActivity, mList, mUser);
        mLvCustom.setAdapter(mAdapt);
        mLvCustom.setOnItemClickListener(this);
        mLvCustom.setPullRefreshEnable(true);
        mLvCustom.setPullLoadEnable(true);
        mLvCustom.setXListViewListener(this);
        // Loads page 1 each time the view is created.
        onRefresh();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_click:
                // Swaps the retry prompt for the loading state before page 1 is requested again.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.bn_search:
                // A search restarts from page 1, so the new name filter replaces the list instead
                // of adding to it.
                onRefresh();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // XListView 头部占第 0 行
        if (position < 1 || position > mList.size()) {
            return;
        }
        SerializableMap serializableMap = new SerializableMap();
        // position - 1 maps a list position to an mList index: with the header at 0, tapping
        // position 3 opens mList.get(2). The check above also rejects any position past the last
        // data row.
        serializableMap.setMap(mList.get(position - 1));
        Intent intent = new Intent(mPayMainActivity, PayCustomInfoActivity.class);
        intent.putExtra("serializablemap", serializableMap);
        startActivity(intent);
    }

    /**
     * Sends one page request. Each early return stops both the refresh and the load-more
     * indicators, so the list does not stay in a loading state.
     */
    private void getCustomList() {
        if (!ConnectivityUtil.isOnline(mPayMainActivity)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            // An offline load-more undoes the increment from onLoadMore: if page 3 is requested
            // offline, pageIndex drops back to 2 and the next pull asks for 3 again.
            if (pageIndex > 1) pageIndex--;
            mLvCustom.stopRefresh();
            mLvCustom.stopLoadMore();
            return;
        }
        if (mUser == null) {
            ToastUtil.showToast(mPayMainActivity, getString(R.string.no_login));
            mLvCustom.stopRefresh();
            mLvCustom.stopLoadMore();
            return;
        }
        Paramats paramats = new Paramats("CustomerAction.GetCustomersListForMobile", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        // The trimmed search text is sent; an empty box sends an empty filter.
        paramats.setParameter("custname", etKey.getText().toString().trim());
        paramats.setParameter("isdelete", "0");
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        // Ten rows per page; setResult later receives the number of rows actually returned.
        pager.PageSize = 10;
        paramats.Pager = pager;
        // The callback reads pageIndex when the reply arrives, not the value it had when the
        // request was sent.
        new ApiCaller2(new GetCustomListListener(mPayMainActivity)).entrace(Constant.getErpUrl(mPayMainActivity), paramats, mPayMainActivity, false);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getCustomList();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getCustomList();
    }

    class GetCustomListListener extends DefaultHttpCallback {
        public GetCustomListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            mLvCustom.stopRefresh();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
            // The list is cleared only here, after the reply, so the old rows stay visible while a
            // refresh is in flight.
            if (pageIndex == 1) {
                mList.clear();
            }
            if (list != null && list.size() > 0) {
                // A non-empty page passes its row count, and -1 marks an empty first page. An
                // empty later page only stops load-more and keeps the existing rows.
                mLvCustom.setResult(list.size());
                mList.addAll(list);
            } else if (pageIndex == 1) {
                mLvCustom.setResult(-1);
            }
            mLvCustom.stopLoadMore();
            mAdapt.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            mLvCustom.stopRefresh();
            // A failed first page empties the list and shows the -1 state; a failed later page
            // keeps its rows and passes -2 when there are any.
            if (pageIndex == 1) {
                mList.clear();
                mLvCustom.setResult(-1);
                mAdapt.notifyDataSetChanged();
            } else if (mList.size() > 0) {
                mLvCustom.setResult(-2);
            }
            // Rolls back the load-more increment, so a retry asks for the same page.
            if (pageIndex > 1) pageIndex--;
            mLvCustom.stopLoadMore();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Shows the server's Message when the body parses, and otherwise the generic server
            // error.
            ToastUtil.showmToast(mPayMainActivity, returnValue != null ? returnValue.Message : mPayMainActivity.getString(R.string.server_error), 1);
        }
    }
}
