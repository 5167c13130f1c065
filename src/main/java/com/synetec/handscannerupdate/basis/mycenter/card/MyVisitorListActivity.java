/*
 * Shows the signed-in user's card visitors as a paged, searchable list with three summary
 * counters. onRefresh resets page to 1 and onLoadMore advances it; both go through loadData. The
 * reply handler, GetDataListener, replaces the list and the counters on page 1 and appends rows on
 * later pages, reporting each outcome to the XListView through setResult. The keyboard search
 * action and the search button share the keyword field, and isLoading stops a keyboard search from
 * being repeated while it is still in flight.
 */
package com.synetec.handscannerupdate.basis.mycenter.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mj_library.R;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.adapt.log.MyVisitorListAdapter;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.card.CardMyVisitorBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *我的访客列表页
 */
public class MyVisitorListActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Summary counters, filled only from a page 1 reply, with "0" passed as the fallback text.
     */
    @BindView(com.synetec.handscanner.R.id.tvHistoricalVisits)
    TextView tvHistoricalVisits;
    @BindView(com.synetec.handscanner.R.id.tvVisitsToday)
    TextView tvVisitsToday;
    @BindView(com.synetec.handscanner.R.id.tvForwardedTimes)
    TextView tvForwardedTimes;
    @BindView(R.id.etInputKeyword)
    MyClearEditText etInputKeyword;
    @BindView(R.id.ivSearchBtn)
    AppCompatImageView ivSearchBtn;
    @BindView(com.synetec.handscanner.R.id.xListView)
    XListView xListView;
    private MyVisitorListAdapter mAdapter;
    /**
     * Starts empty, so the first load sends an empty keyword.
     */
    private String keyword = "";
    private List<CardMyVisitorBean> mList = new ArrayList<>();
    /**
     * Page index sent to the server, starting at 1.
     */
    private int page = 1;

    /**
     * Starts this screen from the given activity with an empty intent.
     */
    public static void openActivity(Activity mActivity) {
        Intent intent = new Intent();
        MyAppUtils.startActivityDataWithIntent(mActivity, MyVisitorListActivity.class, intent);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isTransparentBar, boolean isFullScreen, View barView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_my_visitor_list);
        ButterKnife.bind(this);
        initView();
        initData();
        initViewListener();
    }

    /**
     * 初始化view
     */
    private void initView() {
        //设置标题栏内容
        MyTitleBarUtils.setCommonTitle(mActivity, getString(com.synetec.handscanner.R.string.my_visitor), "", null);
        //初始化listview
        initLv();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //加载数据
        onRefresh();
    }

    /**
     * 初始化列表
     */
    private void initLv() {
        ComMethodHelper.initXListView(xListView, this, null);
        mAdapter = new MyVisitorListAdapter(this, mList);
        xListView.setAdapter(mAdapter);
        ComMethodHelper.setEmptyViewByXListView(mActivity, xListView);
    }

    /**
     * True from a keyboard search until its reply or failure arrives.
     */
    boolean isLoading = false;
    /**
     * 初始化监听器
     */
    private void initViewListener() {
        //编辑框键盘搜索事件
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, actionId -> {
            // Repeating the same keyword while that search runs only shows the dialog again; a new
            // keyword, or any keyword when idle, starts a fresh page 1 load, even if the keyword
            // is empty.
            if (isLoading && MyTextUtils.getEditText(etInputKeyword).equals(keyword)){
                showLoadDialog();
            }else {
                isLoading = true;
                keyword = MyTextUtils.getEditText(etInputKeyword);
                onRefresh();
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData(boolean isShow) {
        if (isShow) {
            //加载对话框
            showLoadDialog();
        }
        // Scoped to the current user's company and user id, with the current page and keyword.
        Paramats params = ApiRequestUtils.getMyVisitorListParams(page, mUser.xpartscompanyid, mUser.userid, keyword);
        new ApiCaller2(new GetDataListener(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", params, MyVisitorListActivity.this, false, false);
    }

    /**
     * 加载数据监听器
     */
    private class GetDataListener extends DefaultHttpCallback {
        public GetDataListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String info) {
            // Both callbacks clear isLoading so that the next keyboard search is not blocked.
            dismissLoadDialog();
            isLoading = false;
            ReturnValue returnValue = GsonUtil.getPerson(info, ReturnValue.class);
            // An unparsable reply stops the refresh spinner and leaves the list and counters as
            // they were.
            if (returnValue == null) {
                xListView.stopRefresh();
                return;
            }
            String dtCount = returnValue.getDataFieldValue("dtCount");
            String nowdayCount = returnValue.getDataFieldValue("nowdayCount");
            String sendCardCount = returnValue.getDataFieldValue("sendCardCount");
            List<CardMyVisitorBean> tempList = returnValue.getPersons("dt", CardMyVisitorBean.class);
            //停止刷新，等页面所有数据都刷新完毕才停止刷新
            xListView.stopRefresh();
            // Page 1 replaces the old rows; the counters come from this reply only.
            if (page == 1) {
                mList.clear();
                MyTextUtils.setText(tvHistoricalVisits,dtCount,"0");
                MyTextUtils.setText(tvVisitsToday,nowdayCount,"0");
                MyTextUtils.setText(tvForwardedTimes,sendCardCount,"0");
            }
            if (null != tempList && tempList.size() > 0) {
                // Result codes: the row count when rows arrived, -1 for an empty first page, -2
                // when a later page is empty.
                xListView.setResult(tempList.size());
                //停止加载
                xListView.stopLoadMore();
                mList.addAll(tempList);
                mAdapter.notifyDataSetChanged();
            } else {
                // Example: a search with no matches on page 1 leaves the list empty and reports
                // -1.
                if (page == 1) {
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                    mAdapter.notifyDataSetChanged();
                } else {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String info) {
            // A failed page 1 empties the list; a failed later page keeps the rows already shown.
            dismissLoadDialog();
            isLoading = false;
            //显示异常提示
            HttpHelper.setHttpResponseFailedBottomTips(info);
            xListView.stopRefresh();
            if (page == 1) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
                xListView.setResult(-1);
            } else {
                xListView.setResult(-2);
            }
            xListView.stopLoadMore();
        }
    }

    //刷新数据
    @Override
    public void onRefresh() {
        // Resetting page makes the reply handler clear the list and refresh the counters.
        page = 1;
        loadData(true);
    }

    //加载更多数据
    @Override
    public void onLoadMore() {
        // Incremented before the request is sent; no loading dialog is shown for load-more.
        page++;
        loadData(false);
    }
    @OnClick({R.id.ivSearchBtn})
    public void onClick(View view) {
        if (view.getId() == R.id.ivSearchBtn) {
            // Unlike the keyboard action, the button refuses an empty keyword and shows a tip
            // instead of reloading.
            keyword = MyTextUtils.getEditText(this.etInputKeyword);
            if (!TextUtils.isEmpty(keyword))
                onRefresh();
            else
                showToast(getString(com.synetec.handscanner.R.string.input_tips_visit_log));
        }
        // Reports the click to Sensors Data analytics for any view routed here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
