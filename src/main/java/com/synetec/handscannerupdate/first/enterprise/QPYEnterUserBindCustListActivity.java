/*
 * Shows a searchable, paged list of customers so that one can be picked and bound to an enterprise
 * user. openActivity passes three company and user ids in the Intent. onCreate binds the views,
 * reads those ids back and loads page one. refreshData, onRefresh and onLoadMore each set
 * pageIndex and then call loadData, whose callback either replaces or appends adapter rows.
 * Tapping a row's bind button sends that customer with the three ids and, once the reply parses,
 * closes the screen; returning from the add-customer screen reloads from page one.
 */
package com.synetec.handscannerupdate.first.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.AddCustomActivity;
import com.synetec.handscannerupdate.first.book.bean.QpyMyCustInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so the pull-down gesture calls onRefresh; load-more is wired
 * separately, through the adapter's module.
 */
public class QPYEnterUserBindCustListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.etInputKeyword)
    MyClearEditText etInputKeyword;
    @BindView(R.id.ivSearchBtn)
    ImageView ivSearchBtn;
    @BindView(com.synetec.handscanner.R.id.tvFliterDataBtn)
    TextView tvFliterDataBtn;
    @BindView(com.synetec.handscanner.R.id.tvTotalRecords)
    TextView tvTotalRecords;
    @BindView(com.synetec.handscanner.R.id.tvAddCustomer)
    TextView tvAddCustomer;

    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;            // 下拉刷新控件
    @BindView(R.id.rvCustomerList)
    RecyclerView rvCustomerList;

    /**
     * Handed to the adapter as its initial data; later updates go through the adapter's setList,
     * addData and getData rather than through this field.
     */
    private List<QpyMyCustInfoBean> dataList = new ArrayList<>();
    private QPYEnterUserBindCustListActivity.MyAdapter myAdapter;
    /**
     * Page number of the latest list request, starting at 1. A refresh resets it to 1, load-more
     * raises it before each request, and a failed load-more lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Sent as the keyword parameter of every list request. Only the two search actions change it,
     * so pull-down refresh and load-more reuse the last search.
     */
    private String keyword = "";

    /**
     * These three values come from the launching Intent and are used only by the bind request;
     * they stay null if the Intent lacks the extras.
     */
    private String companyXpartsid;
    private String companyUserid;
    private String userXpartsid;

    /**
     * 打开Activity
     */
    public static void openActivity(Activity activity, String companyXpartsid, String companyUserid, String userXpartsid) {
        // These extra keys must match the ones read back in initView.
        Intent mIntent = new Intent();
        mIntent.putExtra("enterprise_account_xpartsid", companyXpartsid);
        mIntent.putExtra("enterprise_user_id", companyUserid);
        mIntent.putExtra("enterprise_user_xparts_id", userXpartsid);
        // Starts this screen for a result with request code 262, so the caller's onActivityResult
        // can react when it finishes after a bind.
        MyAppUtils.startActivityIntentWithDataForResult(activity, QPYEnterUserBindCustListActivity.class, mIntent, 262);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isEnabled, boolean isDarkMode, View view) {
        // Ignores its own arguments and always asks the base class for an enabled bar in dark
        // mode, with no view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.synetec.handscanner.R.layout.activity_qpy_enter_user_bind_cust_list);
        // Views must be bound before initView, which uses swipeRefreshLayout and rvCustomerList,
        // and before initData, whose callback writes to the adapter and to tvTotalRecords.
        ButterKnife.bind(this);
        initView();
        initData();
        initViewListener();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, "用户管理", "", null);

        initRv();

        if (getIntent() != null) {
            companyXpartsid = getIntent().getStringExtra("enterprise_account_xpartsid");
            companyUserid = getIntent().getStringExtra("enterprise_user_id");
            userXpartsid = getIntent().getStringExtra("enterprise_user_xparts_id");
        }
    }

    private void initRv() {
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        ComMethodHelper.setRvLayoutManager(mActivity, rvCustomerList);  // 设置RecyclerView布局管理器
        // The adapter and its load-more listener are created only once, so running initRv again
        // never attaches a second listener.
        if (myAdapter == null) {
            myAdapter = new QPYEnterUserBindCustListActivity.MyAdapter(this, dataList);
            rvCustomerList.setAdapter(myAdapter);
            myAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvCustomerList, myAdapter);
    }

    private void initData() {
        refreshData();
    }

    private void initViewListener() {
        /**
         * 添加客户 事件
         */
        tvAddCustomer.setOnClickListener(v -> {
            // onActivityResult checks for request code 254 to reload the list after a customer is
            // added.
            MyAppUtils.startActivityForResult(mActivity, AddCustomActivity.class, 254);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 输入框 搜索事件
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, inputKeyword -> {
            // The editor action supplies the typed text; the list then restarts from page 1
            // without a loading dialog.
            keyword = inputKeyword;
            onRefresh();
        });

        // 搜索按钮 搜索事件
        ivSearchBtn.setOnClickListener(v -> {
            keyword = MyTextUtils.getEditText(etInputKeyword);
            onRefresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Requests one page of customers. isShowLoadingDlg decides whether a blocking dialog is shown,
     * and both callbacks pass the same flag to setCancelLoading so that only a dialog this call
     * showed gets dismissed.
     */
    private void loadData(boolean isShowLoadingDlg) {
        if (isShowLoadingDlg) {
            showLoadDialog();
        }

        Paramats paramats = new Paramats("CustomerAction.GetCustomersListForMobile", mUser.rentid);
        paramats.setParameter("keyword", keyword);
        paramats.setParameter("flag", 0);
        paramats.setParameter("isdelete", 0);
        paramats.setParameter("isnewlogin", 1);
        paramats.setParameter("logintoken", mUser.logintoken);

        // Ten rows per page. The success callback compares the row count it receives against the
        // same 10 to decide whether more pages exist, so both values must change together.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        paramats.Pager = pager;

        ApiCaller2 mApi = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                // Hides the loading indicators before the reply is parsed, so they are cleared
                // even when parsing yields nothing.
                setCancelLoading(isShowLoadingDlg);

                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (rv != null) {
                    List<QpyMyCustInfoBean> itemList = rv.getPersons("table", QpyMyCustInfoBean.class);
                    if (itemList != null) {
                        // Page 1 replaces all rows and updates the total shown above the list;
                        // every later page is appended.
                        if (pageIndex == 1) {
                            myAdapter.setList(itemList);
                            // 记录总数
                            String recordCount = rv.getDataFieldValue("recordCount");
                            MyTextUtils.setText(tvTotalRecords, recordCount);
                        } else {
                            myAdapter.addData(itemList);
                        }

                        // 设定是否结束加载
                        if (itemList.size() < 10) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            myAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // 有数据
                        if (myAdapter.getData().size() > 0) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                setCancelLoading(isShowLoadingDlg);
                // A failed first page empties the list and turns off load-more. A failed later
                // page steps pageIndex back so the next load-more asks for the same page: a
                // failure on page 3 leaves pageIndex at 2, and the retry requests 3 again.
                if (pageIndex == 1) {
                    myAdapter.getData().clear();
                    myAdapter.notifyDataSetChanged();
                    myAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    pageIndex--;
                    // 有数据
                    if (myAdapter.getData().size() > 0) {
                        myAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }
        });

        mApi.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    /**
     * Shared by both list callbacks. It dismisses the dialog only if this request showed one, and
     * stops the pull-down spinner if it is running.
     */
    private void setCancelLoading(boolean isShowLoadingDlg) {
        if (isShowLoadingDlg) {
            dismissLoadDialog();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Used for the first load; unlike onRefresh, it shows the loading dialog.
        pageIndex = 1;
        loadData(true);
    }


    /**
     * SwipeRefreshLayout下拉刷新监听
     */
    @Override
    public void onRefresh() {
        // Also called by both search actions and after returning from the add-customer screen; it
        // shows no dialog.
        pageIndex = 1;
        loadData(false);
    }

    /**
     * 上拉加载监听
     */
    @Override
    public void onLoadMore() {
        // Incremented before the request is sent; loadData's failure path undoes the increment.
        pageIndex++;
        loadData(false);
    }

    /**
     * 客户列表适配器
     */
    public class MyAdapter extends BaseQuickAdapter<QpyMyCustInfoBean, BaseViewHolder> implements LoadMoreModule {

        private QPYEnterUserBindCustListActivity mActivity;

        /**
         * 构造函数
         *
         * @param activity
         * @param data
         */
        public MyAdapter(QPYEnterUserBindCustListActivity activity, List<QpyMyCustInfoBean> data) {
            // Implementing LoadMoreModule is what lets callers use getLoadMoreModule() on this
            // adapter; each row is inflated from the customer item layout.
            super(com.synetec.handscanner.R.layout.item_qpy_enter_user_bind_cust, data);
            this.mActivity = activity;
        }

        @Override
        protected void convert(BaseViewHolder helper, QpyMyCustInfoBean item) {
            // 获取控件
            LinearLayout llItemLayout = helper.getView(com.synetec.handscanner.R.id.llItemLayout);
            TextView tvCustName = helper.getView(com.synetec.handscanner.R.id.tvCustName);
            TextView tvCustPhoneNum = helper.getView(com.synetec.handscanner.R.id.tvCustPhoneNum);
            TextView tvCustBindBtn = helper.getView(com.synetec.handscanner.R.id.tvCustBindBtn);

            // 设置参数
            MyTextUtils.setText(tvCustName, item.getName());
            MyTextUtils.setText(tvCustPhoneNum, item.getMobile());

            // The listener is set again on every bind because rows are recycled; it captures this
            // call's item, so a reused row binds the customer it now shows.
            tvCustBindBtn.setOnClickListener(v -> {
                toCommitBindEvent(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }


    // 绑定事件提交
    private void toCommitBindEvent(final QpyMyCustInfoBean item) {
        // The dialog stays up for the whole bind request; each callback dismisses it.
        showLoadDialog();

        // Links the tapped customer, by id and name, to the enterprise account and user taken from
        // the Intent.
        Paramats paramats = new Paramats("CompanyAction.SetComapnyFollowCustomer", mUser.rentid);
        paramats.setParameter("xpartsid", companyXpartsid);
        paramats.setParameter("followuserid", companyUserid);
        paramats.setParameter("userxpartsid", userXpartsid);
        paramats.setParameter("customerid", item.id);
        paramats.setParameter("customername", item.name);

        ApiCaller2 mApi = new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();

                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (rv != null) {
                    // Any reply that parses is treated as success: the server's message is shown
                    // if present, otherwise a default success text.
                    MyToastUtils.toastBottomView(AppContext.getContext(), (rv.Message == null) ? "操作成功" : rv.Message);

                    // 延时 返回
                    rvCustomerList.postDelayed(QPYEnterUserBindCustListActivity.this::finish, 500);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
            }
        });

        // Unlike the list request, this call uses a fixed service address and the application
        // context instead of the activity.
        mApi.entrace("https://dc.service.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request 254 reloads page 1 whatever the resultCode, so leaving the
        // add-customer screen without saving also refreshes the list.
        if (requestCode == 254) {
            onRefresh();
        }
    }
}
