/*
 * Lists the user's finished orders as a paged, pull-to-refresh list with two tabs: sales orders
 * (doctype "SS") and returns (doctype "RR"). A tab tap, a search keyword, a returned detail screen
 * or a "refresh" flag in AppContext all end in onRefresh, which resets to page 1 after a 2000 ms
 * delay and calls getFinishOrderList. getFinishOrderList builds the request from saleOrReturn,
 * keyStr, pageIndex and the host activity's intent extras. FinishOrderListListener then fills
 * mList, updates both tab counters and closes the loading dialog. pageIndex is raised before a
 * page-2+ load and lowered again when that load fails or the device is offline, so it keeps
 * pointing at the last page actually shown.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayFinishFragment extends BaseFragment implements View.OnClickListener
    , AdapterView.OnItemClickListener, XListView.IXListViewListener
{
    Activity mPayMainActivity;
    LinearLayout mLyFinishSend; //已发送
    TextView mTvFinishSend;  //已发送
    TextView mTvFinishSendIndicate;  //已发送
    LinearLayout mlyFinishReturn; //已退回
    TextView mTvFinishReturn;  //已退回
    TextView mTvFinishReturnIndicate;  //已退回
    XListView mLvFinish;
    CarrientOutFragmentAdapt mCarrientOutFragmentAdapt;
    /**
     * Rows shown by the adapter; each row is the raw field map of one order from the response
     * "table".
     */
    List<Map<String, Object>> mList;
    /**
     * Replaced by a fresh dialog each time loading starts; both response callbacks dismiss
     * whichever dialog it points to at that moment.
     */
    Dialog mLoadDial;
    /**
     * rlFirstLoad wraps the first-load area, rlLoad is its spinner and rlClick is the
     * tap-to-reload view shown when offline.
     */
    RelativeLayout rlFirstLoad, rlClick, rlLoad; //点击刷新

    int type = 4;   //4已发送5已退回
    int pageIndex = 1;
    /**
     * Chooses the doctype sent in the request: "SS" when 0, "RR" otherwise.
     */
    int saleOrReturn = 0;   //销售单0；退货单1
    /**
     * Sent as "keywords" on every request; changing it only takes effect on the next load.
     */
    String keyStr = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mPayMainActivity = activity;
    }

    /**
     * Stores the keyword without reloading, unlike setKeyRefresh.
     */
    public void setKeyStr(String str) {
        if (StringUtil.isSame(this.keyStr, str)) return;
        this.keyStr = str;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's layout parameters from the XML are not applied.
        View rootview = inflater.inflate(R.layout.fragment_pay_finish, null);
        initView(rootview);
        return rootview;
    }

    private void initView(View rootview) {

        rlFirstLoad = rootview.findViewById(R.id.first_load);
        rlLoad = rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        mTvFinishReturnIndicate = (TextView) rootview.findViewById(R.id.tv_finish_return_indicate);
        mTvFinishReturn = (TextView) rootview.findViewById(R.id.tv_finish_return);

        mTvFinishSend = (TextView) rootview.findViewById(R.id.tv_finish_send);
        mTvFinishSendIndicate = (TextView) rootview.findViewById(R.id.tv_finish_send_indicate);

        mLyFinishSend = (LinearLayout) rootview.findViewById(R.id.ly_finish_send);
        mLyFinishSend.setOnClickListener(this);
        mlyFinishReturn = (LinearLayout) rootview.findViewById(R.id.ly_finish_return);
        mlyFinishReturn.setOnClickListener(this);

        // One empty map is added so the adapter has a row before the first response; a page-1
        // success or failure clears it.
        mList = new ArrayList<Map<String, Object>>();
        mList.add(new HashMap<String, Object>());
        mCarrientOutFragmentAdapt = new CarrientOutFragmentAdapt(mPayMainActivity, mList);
        mCarrientOutFragmentAdapt.setType(4);
        mLvFinish = (XListView) rootview.findViewById(R.id.lv_finish);
        mLvFinish.setAdapter(mCarrientOutFragmentAdapt);
        mLvFinish.setOnItemClickListener(this);

        mLvFinish.setPullRefreshEnable(true);
        mLvFinish.setPullLoadEnable(true);
        mLvFinish.setXListViewListener(this);

        // The first load starts as soon as the view is built, still after the 2000 ms delay in
        // onRefresh.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_finish_return:  //退货完成
                // When isERP parses to 0, the return tab is highlighted and emptied but no request
                // is sent. type, saleOrReturn and the adapter type keep their previous values
                // here.
                if (StringUtil.parseDouble(mUser.isERP) == 0) {
                    changeCurrentBackColor(1);
                    mList.clear();
                    mCarrientOutFragmentAdapt.notifyDataSetChanged();
                    mLvFinish.setResult(-1);
                    mLvFinish.stopLoadMore();
                    // Tracked here because the early return skips the tracking call at the end of
                    // the method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // type is kept in step with the adapter's type: 4 for sales and 5 for returns.
                type = 5;
                changeCurrentBackColor(1);
                saleOrReturn = 1;
                mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
                if (mLoadDial != null && !mPayMainActivity.isFinishing())
                    mLoadDial.show();
                mCarrientOutFragmentAdapt.setType(5);
                onRefresh();
                break;
            case R.id.ly_finish_send:  //销售单
                type = 4;
                changeCurrentBackColor(0);
                saleOrReturn = 0;
                mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
                if (mLoadDial != null && !mPayMainActivity.isFinishing())
                    mLoadDial.show();
                mCarrientOutFragmentAdapt.setType(4);
                onRefresh();
                break;
            // Tap-to-reload after an offline attempt: the spinner is swapped back in before
            // retrying.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);   //点击刷新
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets both tabs to the plain background and black text, then highlights only the chosen
     * one: 0 for sales, 1 for returns. Any other value leaves both tabs plain.
     */
    private void changeCurrentBackColor(int posittion) {
        mLyFinishSend.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mlyFinishReturn.setBackgroundColor(getResources().getColor(R.color.hj_back_color));

        mTvFinishSend.setTextColor(getResources().getColor(R.color.black));
        mTvFinishReturnIndicate.setTextColor(getResources().getColor(R.color.black));
        mTvFinishSendIndicate.setTextColor(getResources().getColor(R.color.black));
        mTvFinishReturn.setTextColor(getResources().getColor(R.color.black));

        if (posittion == 0) {
            mTvFinishSendIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mTvFinishSend.setTextColor(getResources().getColor(R.color.red_color));
            mLyFinishSend.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (posittion == 1) {
            mTvFinishReturnIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mTvFinishReturn.setTextColor(getResources().getColor(R.color.red_color));
            mlyFinishReturn.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's positions are offset by one from mList, so a tap at position 1 opens
        // mList.get(0).
        Map<String, Object> item = mList.get(position - 1);
        String temp = StringUtil.getMapValue(item,"doctype");
        // The doctype is compared case-insensitively, so "rr" and "RR" both open the return
        // detail, with only the id passed. Every other doctype, including a missing one, opens the
        // order detail.
        if (!StringUtil.isEmpty(temp) && StringUtil.isSame(temp.toUpperCase(),"RR")) {
            Intent intent = new Intent(mPayMainActivity, SalesReturnDetail.class);
            intent.putExtra("id", StringUtil.getMapValue(item, "id"));
            startActivity(intent);
        }else{
            Intent intent = new Intent(mPayMainActivity, PayOrderDetailCartActivity2.class);
            intent.putExtra("doctype",  StringUtil.getMapValue(item, "doctype"));
            intent.putExtra("id",  StringUtil.getMapValue(item, "id"));
            // Request code 99 is matched in onActivityResult, which reloads when the detail screen
            // returns RESULT_OK.
            startActivityForResult(intent, 99);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    //获取已完成列表
    private void getFinishOrderList() {
        // When offline, the tap-to-reload view is shown, the loading dialog is dismissed and a
        // raised pageIndex is lowered again.
        if (!ConnectivityUtil.isOnline(mPayMainActivity)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            if (mLoadDial != null && !mPayMainActivity.isFinishing())
                mLoadDial.dismiss();
            if (pageIndex > 1)
                pageIndex--;
            mLvFinish.stopLoadMore();
            return;
        }
        // Without a user no request is sent and only a not-logged-in toast is shown.
        if (mUser == null) {
            mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
            if (mLoadDial != null && !mPayMainActivity.isFinishing())
                mLoadDial.dismiss();
            ToastUtil.showToast(mPayMainActivity, getString(R.string.no_login));
            return;
        }
        Paramats params = new Paramats("OrderManageAction.FinishOrderList", mUser.rentid);
        if (saleOrReturn == 0) {
            params.setParameter("doctype", "SS");
        } else {
            params.setParameter("doctype", "RR");
        }
        // refundstate is always 1 and signin always 1, whichever tab is active.
        params.setParameter("refundstate", 1);
        // Only when the host activity was started with "isSerViceProd" are tag and vendor sent.
        // customerXid is added only when that extra is non-empty.
        if (mPayMainActivity.getIntent().hasExtra("isSerViceProd")) {
            params.setParameter("tag", "1");
            params.setParameter("vendorXpartsId", mUser.xpartscompanyid);
            if (!StringUtil.isEmpty(StringUtil.parseEmpty(mPayMainActivity.getIntent().getStringExtra("customerXid")))) {
                params.setParameter("customerXid", StringUtil.parseEmpty(mPayMainActivity.getIntent().getStringExtra("customerXid")));
            }
        }
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("signin", 1);
        params.setParameter("usertoken", mUser.userToken);
        params.setParameter("userId", mUser.userid);
        params.setParameter("iserp", mUser.isERP);
        params.setParameter("keywords", keyStr);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        // Ten rows per page, so page 3 asks for rows 21–30.
        pager.PageSize = 10;
        params.Pager = pager;
        // The response arrives through FinishOrderListListener, which reads pageIndex and
        // saleOrReturn as they are at that time, not as they were when the request was built.
        ApiCaller2 apiCaller2 = new ApiCaller2(new FinishOrderListListener(mPayMainActivity));
        apiCaller2.entrace(Constant.getErpUrl(mPayMainActivity), params, mPayMainActivity, false);
    }

    /**
     * Ends only the pull-to-refresh animation. Load-more is stopped by the response callbacks or
     * the offline branch.
     */
    private void onLoad() {
        mLvFinish.stopRefresh();
    }

    @Override
    public void onRefresh() {

        // Both refresh and load-more wait 2000 ms. Calls made within that window each post their
        // own load.
        mLvFinish.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                getFinishOrderList();
                // Runs right after the request is started, without waiting for the response.
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mLvFinish.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page number is raised before the request; a failed or offline load lowers it
                // again.
                pageIndex++;
                getFinishOrderList();
                onLoad();
            }
        }, 2000);
    }


    /**
     * The same keyword is ignored. A new one shows the loading dialog and restarts from page 1.
     */
    public void setKeyRefresh(String keyvalue) {
       if (StringUtil.isSame(keyStr, keyvalue)) return;
        this.keyStr = keyvalue;
        mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
        if (mLoadDial != null && !mPayMainActivity.isFinishing())
            mLoadDial.show();
        onRefresh();
    }

    /**
     * Inner class so it can write straight into the fragment's list, tab counters and dialog.
     */
    class FinishOrderListListener extends DefaultHttpCallback {

        public FinishOrderListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            if (mLoadDial != null && !mPayMainActivity.isFinishing())
                mLoadDial.dismiss();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
            // salCount and salReturnCount are shown on the two tabs even when the page has no
            // rows.
            Object ObjectRefenceCount = returnValue.getDataFieldValue("salCount");
            Object ObjectConfenceCount = returnValue.getDataFieldValue("salReturnCount");
            if (!StringUtil.isEmpty(ObjectRefenceCount)) {
                // Counts are parsed as doubles and truncated, so "12.0" is shown as "12".
                mTvFinishSend.setText("" + (int) StringUtil.parseDouble(ObjectRefenceCount.toString()));
            }
            if (!StringUtil.isEmpty(ObjectConfenceCount)) {
                mTvFinishReturn.setText("" + (int) StringUtil.parseDouble(ObjectConfenceCount.toString()));
            }

            // setResult and stopLoadMore are called only for a non-empty page. An empty page
            // leaves the list's footer as it was.
            if (list.size() > 0) {
                mLvFinish.setResult(list.size());
                mLvFinish.stopLoadMore();
            }

            // Page 1 replaces the list, which also drops the placeholder row; later pages append
            // to it.
            if(pageIndex==1) {
                mList.clear();   //先清空
            }

            mList.addAll(list);
            mCarrientOutFragmentAdapt.notifyDataSetChanged();

        }

        @Override
        public void onResponseFailed(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            if (mLoadDial != null && !mPayMainActivity.isFinishing())
                mLoadDial.dismiss();
            // A body that does not parse shows the exception's message instead of the server
            // message.
            try {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {

                    // On page 1 the list is emptied and marked -1. On later pages the rows already
                    // loaded stay and the list is marked -2.
                    if (pageIndex == 1) {
                        mList.clear();  //先清空
                        mLvFinish.setResult(-1);
                        mCarrientOutFragmentAdapt.notifyDataSetChanged();
                    } else {
                        if (mList != null && mList.size() > 0) {
                            mLvFinish.setResult(-2);
                        }
                    }
                    ToastUtil.showmToast(mPayMainActivity, returnValue.Message, 1);
                }
            } catch (Exception e) {
                ToastUtil.showmToast(mPayMainActivity, e.getMessage(), 1);
            }
            // Undoes the increment from onLoadMore, so page 3 failing leaves pageIndex at 2 and
            // the next load-more asks for 3 again.
            if (pageIndex > 1)
                pageIndex--;
            mLvFinish.stopLoadMore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
            if (mLoadDial != null && !mPayMainActivity.isFinishing())
                mLoadDial.show();
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another screen sets a non-empty "refresh" value to ask for a reload. It is cleared first
        // so each request triggers one reload.
        if (!StringUtil.isEmpty(AppContext.getInstance().get("refresh"))) {
            //已完成已回调重新刷新
            AppContext.getInstance().put("refresh", "");
            mLoadDial = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
            if (mLoadDial != null && !mPayMainActivity.isFinishing())
                mLoadDial.show();
            onRefresh();
        }
    }

}
