/*
 * Shows a paged, searchable list of visit logs for the order given in the "order_id" and
 * "order_type" extras. On start it sets up the title and the XListView, reads the extras and loads
 * page 1. Pull-to-refresh, the search button and the keyboard action all restart at page 1, while
 * load-more advances the page. Each request sends the order, the keyword and the tenant id, with
 * 10 rows per page. GetDataListener clears mList for page 1, appends the "dt" rows and tells the
 * list whether rows came back, none did or the end was reached.
 */
package com.synetec.handscanner.ui.radarlog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.log.VisitLogListAdapter;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.VisitLogsBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class VisitLogListActivity extends BaseActivity implements XListView.IXListViewListener{
    @BindView(R.id.ivSearchBtn)
    AppCompatImageView ivSearchBtn;
    @BindView(R.id.etInputKeyword)
    MyClearEditText etInputKeyword;
    @BindView(R.id.xListView)
    XListView xListView;

    /**
     * Search text from the last committed search. It is sent as searchkey on every request,
     * including plain refreshes and load-more.
     */
    private String keyword = "";

    private String orderId = "";
    private String orderType = "";

    private List<VisitLogsBean> mList=new ArrayList<>();
    private VisitLogListAdapter mAdapter;
    /**
     * 1-based page index. onRefresh resets it to 1 and onLoadMore increments it before requesting.
     * The callbacks read it to choose between replacing and appending rows.
     */
    private int page = 1;
    /**
     * Only the keyboard search sets this, and both callbacks clear it. It lets a repeated keyboard
     * search for the same text just show the dialog instead of sending another request.
     */
    boolean isLoading = false;

    public static void openActivity(Activity mActivity,String orderId,String orderType){
        Intent intent=new Intent();
        intent.putExtra("order_id",orderId);
        intent.putExtra("order_type",orderType);
        MyAppUtils.startActivityDataWithIntent(mActivity,VisitLogListActivity.class,intent);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isImmersionBar, boolean isStatusBarDarkFont, View titleBarView) {
        super.isImmersionBarEnabled(true, false, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_visit_log_list);
        ButterKnife.bind(this);

        // initView must come first, because initData calls onRefresh, and the response callback
        // uses the adapter that initLv creates.
        initView();
        initData();
        initViewListener();
    }

    private void initView(){
        MyTitleBarUtils.setCommonTitle(mActivity,getString(R.string.visit_log),"",null);
        initLv();
    }

    private void initData(){
        if (getIntent() != null) {
            orderId=getIntent().getStringExtra("order_id");
            orderType=getIntent().getStringExtra("order_type");
        }
        onRefresh();
    }

    private void initLv(){
        ComMethodHelper.initXListView(xListView,this,null);
        // The adapter wraps mList itself. Changing mList and then calling notifyDataSetChanged is
        // how rows reach the screen.
        mAdapter=new VisitLogListAdapter(this,mList);
        xListView.setAdapter(mAdapter);
        ComMethodHelper.setEmptyViewByXListView(mActivity,xListView);
    }

    private void initViewListener() {
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, s -> {
            // Example: searching "abc" sends a request and sets isLoading. Pressing the action
            // again with "abc" before the reply only shows the dialog. Changing the text to "abcd"
            // sends a new request.
            if (isLoading && MyTextUtils.getEditText(etInputKeyword).equals(keyword)) {
                showLoadDialog();
            } else {
                isLoading = true;
                keyword = MyTextUtils.getEditText(etInputKeyword);
                onRefresh();
            }
        });
    }

    private void loadData(boolean isShowDialog) {
        if (isShowDialog) {
            showLoadDialog();
        }
        // The tenant id is passed twice: once to the Paramats constructor and once as the ShardId
        // parameter.
        Paramats paramats = new Paramats("LogRecordAction.GetVisitLogsInfo", mUser.rentid);
        paramats.setParameter("orderid", orderId);
        paramats.setParameter("ordertype", orderType);
        paramats.setParameter("searchkey", keyword);
        paramats.setParameter("ShardId", mUser.rentid);

        Pager pager = new Pager();
        // PageIndex uses the same 1-based page field, so the first request asks for page 1 with 10
        // rows.
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetDataListener(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false);
    }
    @Override
    public void onRefresh() {
        page = 1;
        loadData(true);
    }


    @Override
    public void onLoadMore() {
        page += 1;
        // The page advances before the request is sent, and load-more sends it without a loading
        // dialog.
        loadData(false);
    }

    @OnClick({R.id.ivSearchBtn, })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearchBtn:
                // keyword is assigned before the empty check. An empty field therefore also clears
                // keyword but sends no request, while non-empty text starts a fresh page-1 search.
                if (TextUtils.isEmpty(keyword = MyTextUtils.getEditText(etInputKeyword))){
                    showToast(getString(R.string.input_tips_visit_log));
                } else {
                    onRefresh();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private class GetDataListener extends DefaultHttpCallback {
        public GetDataListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Every response ends the loading state and dismisses the dialog. A body that cannot
            // be parsed only stops the refresh and leaves the rows as they were.
            dismissLoadDialog();
            isLoading = false;
            ReturnValue rtv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rtv == null) {
                xListView.stopRefresh();
                return;
            }
            List<VisitLogsBean> list = rtv.getPersons("dt", VisitLogsBean.class);

            xListView.stopRefresh();
            // Page 1 drops the old rows before the new ones are added; later pages append to them.
            if (page == 1) {
                mList.clear();
            }
            // Example: page 1 returning 10 rows passes 10 to setResult. Page 2 returning nothing
            // passes -2 and keeps the first page's rows on screen.
            if (list != null && list.size() > 0) {
                xListView.setResult(list.size());//是否已到最后一页
                xListView.stopLoadMore();//加载更多
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    xListView.setResult(-1);//空数据
                    xListView.stopLoadMore();//加载更多
                    mAdapter.notifyDataSetChanged();
                } else {
                    xListView.setResult(-2);//到了底部
                    xListView.stopLoadMore();//加载更多
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoading = false;
            HttpHelper.setHttpResponseFailedBottomTips(result);
            xListView.stopRefresh();
            // A failed first page empties the list and shows the empty state. A failed later page
            // keeps the rows already shown and marks the bottom as reached.
            if (page == 1) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
                xListView.setResult(-1);//失败了
            } else {
                xListView.setResult(-2);
            }
            xListView.stopLoadMore();//加载更多
        }
    }

}
