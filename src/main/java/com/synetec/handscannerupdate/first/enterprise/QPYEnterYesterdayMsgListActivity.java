/*
 * Shows a paged list of contact records for one customer, fetched from the ERP server, with the
 * customer passed in through the launching intent. onCreate binds the views, sets up the
 * pull-to-refresh list, then reads the customer and requests page one. Pull-to-refresh and
 * load-more both go through loadData, which reads the shared pageIndex and keyword fields at call
 * time. Its callback replaces the list on page one, appends on later pages, and uses the page size
 * to decide whether more pages remain.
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
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.book.bean.QpyMyCustInfoBean;
import com.synetec.handscannerupdate.first.book.bean.QpyMyLinkManBean;

import java.util.ArrayList;
import java.util.List;

public class QPYEnterYesterdayMsgListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ivEnterLogo)
    ImageView ivEnterLogo;
    @BindView(R.id.tvEnterName)
    TextView tvEnterName;
    @BindView(R.id.tvRZStatus)
    TextView tvRZStatus;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rvEnterMsgList)
    RecyclerView rvEnterMsgList;

    private MyAdapter myAdapter;
    private List<QpyMyLinkManBean> dataList = new ArrayList<>();
    /**
     * 1-based page for the next loadData call; refreshes reset it to 1, and load-more raises it
     * before the request.
     */
    private int pageIndex = 1;            //分页索引
    private String keyword = "";           //搜索关键字
    private QpyMyCustInfoBean custInfoBean;
    /**
     * Stays empty when no customer arrives in the intent, and in that case no request is made.
     */
    private String customerid = "";
    /**
     * Starts this screen for a result with request code 203, passing the customer as a
     * serializable extra that initData reads back under the same key.
     */
    public static void openActivity(Activity activity, QpyMyCustInfoBean custInfoBean){
        Intent intent = new Intent();
        intent.putExtra("my_cust_info",custInfoBean);
        MyAppUtils.startActivityIntentWithDataForResult(activity, QPYEnterYesterdayMsgListActivity.class, intent, 203);
    }
    @Override
    protected void isImmersionBarEnabled(boolean flag, boolean statusBarDarkFont, View statusBarColor) {
        // Ignores the arguments and always asks the base class for an immersive bar with dark
        // status-bar text and no status-bar colour view.
        super.isImmersionBarEnabled(true, true, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qpy_enter_yesterday_msg_list);
        // Views must be bound before initView configures them, and initData runs after it so the
        // adapter exists when the first response arrives.
        ButterKnife.bind(this);
        initView();
        initData();
        initViewListener();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity,"昨日消息量","",null);
        initRv();
    }

    private void initRv() {
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);                            //刷新回调
        ComMethodHelper.setRvLayoutManager(mActivity, rvEnterMsgList);
        // The null check keeps the adapter and its load-more listener from being replaced if
        // initRv runs again.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(dataList);
            rvEnterMsgList.setAdapter(myAdapter);
            myAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);                 //加载更多回调
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvEnterMsgList, myAdapter);
    }

    private void initData() {
        custInfoBean =  (QpyMyCustInfoBean)getIntent().getSerializableExtra("my_cust_info");
        // Without a customer extra the list stays on its empty view.
        if (custInfoBean != null){
            customerid = custInfoBean.getId();
            MyTextUtils.setText(tvEnterName,custInfoBean.getName());

            refreshData();
        }

    }

    /**
     * 刷新联系人列表
     *
     * @param isLoading 是否显示加载中
     */
    private void loadData(boolean isLoading) {
        if (isLoading)
            showLoadDialog();

        Paramats paramats = new Paramats("CustomerAction.GetLinkmen", mUser.rentid);
        paramats.setParameter("isnewlogin", 1);
        paramats.setParameter("keyword", keyword);
        paramats.setParameter("customerid", customerid);
        paramats.setParameter("issetaccount", 0);
        paramats.setParameter("isFollow", 0);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;                          //页码
        // Must match the 10 in the response check below, which treats a shorter page as the last
        // one.
        pager.PageSize = 10;                                //每页显示多少条
        paramats.Pager = pager;

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                setCancelLoading(isLoading);
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    List<QpyMyLinkManBean> listData = returnValue.getPersons("dtLinkMen", QpyMyLinkManBean.class);
                    // Page one replaces the whole list so a pull-to-refresh drops older rows;
                    // later pages are appended.
                    if (listData != null) {
                        // 应用到控件中去
                        if (pageIndex == 1)
                            myAdapter.setList(listData);
                        else
                            myAdapter.addData(listData);
                        // For example, page 3 returning 7 rows ends load-more, while 10 rows
                        // leaves it open so the next scroll asks for page 4.
                        if (listData.size() < 10) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            myAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // A missing row list counts as no more pages, but only when rows are
                        // already shown, so an empty first page keeps the empty view.
                        if (myAdapter.getData().size() > 0)
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                setCancelLoading(isLoading);
                // A failed later page is requested again on the next load-more.
                if (pageIndex > 1)
                    pageIndex--;
                // The fail state is shown only when there are rows to show it under.
                if (myAdapter.getData().size() > 0)
                    myAdapter.getLoadMoreModule().loadMoreFail();
            }
        }).entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }
    /**
     * 取消加载框及刷新状态
     *
     * @param isLoading 是否显示加载中
     */
    private void setCancelLoading(boolean isLoading) {
        // Dismisses the dialog only when this request opened one, and stops the swipe spinner
        // however the request ended.
        if (isLoading)
            dismissLoadDialog();
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }
    /**
     * 重新加载数据
     */
    public void refreshData() {
        // Reloads from page one with the loading dialog, unlike onRefresh, where the swipe spinner
        // is the indicator.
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
        // Raised before the request; a failed response lowers it back.
        pageIndex++;
        loadData(false);
    }
    private void initViewListener() {
    }

    /**
     * Implementing LoadMoreModule is what gives getLoadMoreModule a module to return for the
     * activity's paging calls.
     */
    public static class MyAdapter extends BaseQuickAdapter<QpyMyLinkManBean, BaseViewHolder> implements LoadMoreModule{

        public MyAdapter(List<QpyMyLinkManBean> list) {
            super(R.layout.item_qpy_enter_yest_msg_info,list);
        }

        @Override
        protected void convert(BaseViewHolder holder, QpyMyLinkManBean bean) {
            ImageView ivMsgSender = holder.getView(R.id.ivMsgSender);
            TextView tvMsgSender = holder.getView(R.id.tvMsgSender);
            TextView tvMsgTime = holder.getView(R.id.tvMsgTime);
            TextView tvMsgContent = holder.getView(R.id.tvMsgContent);

            MyTextUtils.setText(tvMsgSender,bean.getLinkname());
            MyGlideUtils.getInstance().showImage(getContext(), ivMsgSender, bean.getAvatarurl());
        }
    }
}
