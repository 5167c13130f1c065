/*
 * Shows a paged list of visitors to an enterprise account, with three totals above it. The current
 * page lives in pageIndex. refreshData (with a dialog, at start), onRefresh (swipe and search) and
 * onLoadMore each set pageIndex and call loadData, which requests 10 rows per page. A successful
 * first page replaces the list and updates the totals, and later pages are appended. A page
 * shorter than 10 rows ends load-more. A failed first page clears the list, and a failed later
 * page steps pageIndex back so the next load-more asks for the same page again.
 */
package com.synetec.handscannerupdate.first.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mj_library.R;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.card.CardMyVisitorBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业号：我的访客-列表
 */
public class QPYEnterVisitorListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(com.synetec.handscanner.R.id.tvHistoricalVisits)
    TextView tvHistoricalVisits;
    @BindView(com.synetec.handscanner.R.id.tvVisitsToday)
    TextView tvVisitsToday;
    @BindView(com.synetec.handscanner.R.id.tvSharedNum)
    TextView tvSharedNum;
    @BindView(R.id.etInputKeyword)
    MyClearEditText etInputKeyword;
    @BindView(R.id.ivSearchBtn)
    ImageView ivSearchBtn;
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.synetec.handscanner.R.id.rvEnterVisitorList)
    RecyclerView rvEnterVisitorList;

    /**
     * Handed to the adapter once at creation; afterwards the adapter changes it through setList
     * and addData.
     */
    private List<CardMyVisitorBean> dataList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * One-based page number, reset to 1 by both refresh paths and advanced by onLoadMore.
     */
    private int pageIndex = 1;
    /**
     * Updated from the search box before each search-triggered refresh.
     */
    private String keyword = "";
    private String companyXpartsid;

    public static void openActivity(Activity mActivity, String enterpriseXpartsId) {
        Intent intent = new Intent();
        intent.putExtra("enterprise_account_xpartsid", enterpriseXpartsId);
        // Started for a result with request code 203.
        MyAppUtils.startActivityIntentWithDataForResult(mActivity, QPYEnterVisitorListActivity.class, intent, 203);
    }

    @Override
    protected void isImmersionBarEnabled(boolean initView, boolean initViewListener, View view) {
        // Passes no status bar view, unlike screens that supply one.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_qpy_enter_account_visitor_list);
        ButterKnife.bind(this);
        // initView must run first, because loadData reads companyXpartsid and the adapter as soon
        // as initData calls it.
        initView();
        initData();
        initViewListener();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, "我的访客", "", null);
        initRv();
        if (getIntent() != null) {
            companyXpartsid = getIntent().getStringExtra("enterprise_account_xpartsid");
        }
    }

    private void initRv() {
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        ComMethodHelper.setRvLayoutManager(mActivity, rvEnterVisitorList);
        // The null guard keeps a repeated call from replacing the adapter or registering the
        // load-more listener twice.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(dataList);
            rvEnterVisitorList.setAdapter(myAdapter);
            myAdapter.getLoadMoreModule().setOnLoadMoreListener(QPYEnterVisitorListActivity.this::onLoadMore);
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvEnterVisitorList, myAdapter);
    }

    private void initData() {
        refreshData();
    }

    private void initViewListener() {
        // The editor action passes the typed text directly, while the button reads the field; both
        // restart at page 1 without a dialog.
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, v -> {
            keyword = v;
            onRefresh();
        });
        ivSearchBtn.setOnClickListener(v -> {
            keyword = MyTextUtils.getEditText(etInputKeyword);
            onRefresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    private void loadData(boolean dialog) {
        if (dialog) {
            showLoadDialog();
        }
        Paramats params = new Paramats("CompanyAction.GetCompanyAccountVisit", mUser.rentid);
        params.setParameter("xpartsid", companyXpartsid);
        // istoday is always 0 in this request.
        params.setParameter("istoday", 0);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        // The page size here must match the 10 compared against the row count in the success
        // callback.
        pager.PageSize = 10;
        params.Pager = pager;
        new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                // Dismisses the dialog only if this call showed it, and stops the swipe spinner if
                // it is running.
                setCancelLoading(dialog);
                ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (mReturnValue != null) {
                    List<CardMyVisitorBean> mList = mReturnValue.getPersons("dt", CardMyVisitorBean.class);
                    if (mList != null) {
                        // pageIndex is read when the response arrives, so page 1 replaces the list
                        // and refreshes the totals, while any other page appends.
                        if (pageIndex == 1) {
                            updateTopInfo(mReturnValue);
                            myAdapter.setList(mList);
                        } else {
                            myAdapter.addData(mList);
                        }
                        // For example, 7 rows end load-more for good, while exactly 10 rows mark
                        // it complete, so the next scroll asks for another page.
                        if (mList.size() < 10) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            myAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // With a null list, load-more is ended only if rows are already shown; an
                        // empty list is left untouched.
                        if (myAdapter.getData().size() > 0) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                setCancelLoading(dialog);
                // For example, if page 3 fails, pageIndex returns to 2, so the next onLoadMore
                // requests page 3 again; a first-page failure instead empties the list.
                if (pageIndex == 1) {
                    myAdapter.getData().clear();
                    myAdapter.notifyDataSetChanged();
                    myAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    pageIndex--;
                    if (myAdapter.getData().size() > 0) {
                        myAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }
        }).entrace("https://api.service.example/appservice.asmx/", params, AppContext.getContext(), false, false);
    }

    private void updateTopInfo(ReturnValue mValue) {
        // The totals are read as strings from the page-1 response's data fields and written to the
        // header views as they are.
        String totalCount = mValue.getDataFieldValue("totalcount");
        String todayCount = mValue.getDataFieldValue("todaycount");
        String sharecount = mValue.getDataFieldValue("sharecount");
        MyTextUtils.setText(tvHistoricalVisits, totalCount);
        MyTextUtils.setText(tvVisitsToday, todayCount);
        MyTextUtils.setText(tvSharedNum, sharecount);
    }

    private void setCancelLoading(boolean dialog) {
        if (dialog) {
            dismissLoadDialog();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void refreshData() {
        // Same reset as onRefresh, but shows the loading dialog; it is used for the first load.
        pageIndex = 1;
        loadData(true);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        // Increments before the request; the failure path undoes this so the page is not skipped.
        pageIndex++;
        loadData(false);
    }

    /**
     * Binds one visitor row per bean; implementing LoadMoreModule gives the adapter the module
     * that the paging code drives.
     */
    public static class MyAdapter extends BaseQuickAdapter<CardMyVisitorBean, BaseViewHolder> implements LoadMoreModule {
        public MyAdapter(List<CardMyVisitorBean> data) {
            super(com.synetec.handscanner.R.layout.item_enter_account_visitor_info, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CardMyVisitorBean bean) {
            ImageView ivVisitAvatar = holder.getView(com.synetec.handscanner.R.id.ivVisitAvatar);
            TextView tvVisitName = holder.getView(com.synetec.handscanner.R.id.tvVisitName);
            TextView tvVisitEnterName = holder.getView(com.synetec.handscanner.R.id.tvVisitEnterName);
            TextView tvContentSource = holder.getView(com.synetec.handscanner.R.id.tvContentSource);
            TextView tvVisitTime = holder.getView(com.synetec.handscanner.R.id.tvVisitTime);
            TextView tvSeeDetailBtn = holder.getView(com.synetec.handscanner.R.id.tvSeeDetailBtn);

            MyGlideUtils.getInstance().showImage(getContext(), ivVisitAvatar, bean.getPortrait());
            MyTextUtils.setText(tvVisitName, bean.getUsername());
            // The company name goes through the enterprise account helper rather than plain
            // setText.
            EnterpriseAccountHelper.setSwitchEnterName(tvVisitEnterName, bean.getCompanyname());
            MyTextUtils.setText(tvContentSource, bean.getSourcename());
            MyTextUtils.setText(tvVisitTime, bean.getCreatedate());
            tvSeeDetailBtn.setOnClickListener(v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

    }

}
