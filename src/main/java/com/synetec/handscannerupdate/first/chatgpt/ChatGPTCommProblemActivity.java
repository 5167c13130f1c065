/*
 * Shows a paged list of common questions fetched from the server, with pull-to-refresh and
 * scroll-to-load-more. onCreate binds views, wires the adapter to mDataList, then requests page 1
 * with a progress dialog. onRefresh resets pageIndex to 1 and onLoadMore increments it before
 * calling loadData. loadData's callback replaces the adapter's rows for page 1 and appends them
 * for later pages. A page of fewer than 10 records ends paging, and a failed request rolls
 * pageIndex back so the same page is retried on the next load-more.
 */
package com.synetec.handscannerupdate.first.chatgpt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mj_library.R;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.handscanner.http.CommHttpJavaCallback;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.model.bean.BaseBodyListBean;
import com.synetec.handscanner.model.bean.BaseCommParamsBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.bean.ComProbBean;
import com.synetec.handscannerupdate.first.bean.ComProbItemBean;
import com.synetec.handscannerupdate.first.chatgpt.adapter.CommProblemAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * ChatGPT常见问题
 */
public class ChatGPTCommProblemActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ivBackBtn)
    ImageView ivBackBtn;

    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.synetec.handscanner.R.id.rvList)
    RecyclerView rvList;

    /**
     * The null check in initRv keeps a repeat call from replacing the adapter and its load-more
     * listener.
     */
    private CommProblemAdapter mAdapter;
    /**
     * Passed to the adapter as its starting data; the callbacks change rows only through setList
     * and addData on the adapter.
     */
    private List<ComProbItemBean> mDataList = new ArrayList<>();
    /**
     * 1-based page number sent to the server. It is changed before each request, so the callback
     * reads it to choose between replacing and appending rows.
     */
    private int pageIndex = 1;

    @Override
    protected void isImmersionBarEnabled(boolean darkFont, boolean navigationBarEnable, View toolView) {
        // Ignores the arguments it receives and always asks the base class for dark status-bar
        // text and navigation-bar handling, with no toolbar view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_chat_gpt_comm_problem);
        // Views must be bound before initView and initViewListener touch them, and the adapter
        // must exist before the first response callback uses it.
        ButterKnife.bind(this);
        initView();
        initViewListener();
        initData();
    }

    private void initView() {
        initRv();
    }

    private void initRv() {
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        ComMethodHelper.setRvLayoutManager(mActivity, rvList);
        if (mAdapter == null) {
            mAdapter = new CommProblemAdapter(mActivity, mDataList);
            rvList.setAdapter(mAdapter);
            // Reaching the end of the list calls onLoadMore, which advances pageIndex.
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvList, mAdapter, com.synetec.handscanner.R.layout.layout_empty_view_for_common_list);
    }

    private void initViewListener() {
        ivBackBtn.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    private void initData() {
        loadData(true);
    }

    private void loadData(boolean isShowDialog) {
        // A value whose StringUtil.parseInt result is not above 0 is sent as "-1". For example,
        // rentid "0" becomes "-1" and "25" stays "25".
        String rentId = StringUtil.parseInt(mUser.rentid) > 0 ? mUser.rentid : "-1";
        String chainId = StringUtil.parseInt(mUser.chainid) > 0 ? mUser.chainid : "-1";
        BaseCommParamsBean baseCommParamsBean = new BaseCommParamsBean(rentId, chainId, mUser.userid, mUser.username, "", "");

        // Asks for page pageIndex with a page size of 10; the callback uses the same 10 as the
        // threshold for treating a page as the last.
        BaseBodyListBean<BaseCommParamsBean> baseBodyBean = new BaseBodyListBean<>(baseCommParamsBean, pageIndex, 10);
        String strBaseBody = MyGsonUtils.beanToJson(baseBodyBean);

        OkHttpManage.getInstance().execPostRequestByJavaJson(mActivity, "im/chatmequestion/page", strBaseBody, isShowDialog, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                // Stops the refresh spinner whether or not the response carries data.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                ComProbBean mBean = MyGsonUtils.parseJSON(result, ComProbBean.class);

                if (mBean != null && mBean.getData() != null) {
                    List<ComProbItemBean> records = mBean.getData().getRecords();

                    if (records != null) {
                        // pageIndex 1 means a first load or a pull-to-refresh, so the rows are
                        // replaced rather than appended.
                        if (pageIndex == 1) {
                            mAdapter.setList(records);
                        } else {
                            mAdapter.addData(records);
                        }

                        // Example: 10 records keep load-more active for page pageIndex+1, while 7
                        // records mark the end of the data.
                        if (records.size() < 10) {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // End is signalled only when rows already exist; with an empty list
                        // nothing is changed.
                        if (mAdapter.getData().size() > 0) {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                } else {
                    if (mAdapter.getData().size() > 0) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                super.onFailure(code, errMsg);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Undoes the increment made by onLoadMore so the failed page is asked for again
                // next time; page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // The load-more failure state is shown only when the list already has rows.
                if (mAdapter.getData().size() > 0) {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resetting to 1 makes the callback replace the whole list.
        pageIndex = 1;
        loadData(false);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Incremented before the request; onFailure decrements it again if the request fails.
        pageIndex++;
        loadData(false);
    }
}
