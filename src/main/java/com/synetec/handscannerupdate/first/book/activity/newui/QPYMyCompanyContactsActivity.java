/*
 * Shows the linkmen of one customer company, passed in through the intent, as a paged and
 * searchable list. onCreate binds the views, registers for events and sets up the list with
 * pull-to-refresh and load-more, then initData fills the company header and asks for page 1. Every
 * request goes through loadData, which sends the current pageIndex, keyword and customerid; its
 * callback replaces the list on page 1 or appends on later pages. pageIndex is shared by all load
 * paths: refreshes reset it to 1, load-more raises it, and a failed later page steps it back.
 * Tapping a row opens the person's page, or first looks up their IM account by mobile.
 */
package com.synetec.handscannerupdate.first.book.activity.newui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.helper.event.OnRefreshDataEvent;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.book.AddressBookHelper;
import com.synetec.handscannerupdate.first.book.bean.QpyMyCustInfoBean;
import com.synetec.handscannerupdate.first.book.bean.QpyMyLinkManBean;
import com.synetec.handscannerupdate.first.enterprise.EnterpriseAccountHelper;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的联系人，点击企业进入查看企业里的联系人
 */
public class QPYMyCompanyContactsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ivBackBtn)
    ImageView ivBackBtn;
    @BindView(com.synetec.handscanner.R.id.ivAddBtn)
    ImageView ivAddBtn;
    @BindView(com.synetec.handscanner.R.id.ivCompanyLogo)
    ImageView ivCompanyLogo;
    @BindView(com.synetec.handscanner.R.id.llSwitchCompanyInfo)
    LinearLayout llSwitchCompanyInfo;
    @BindView(com.synetec.handscanner.R.id.ivCompanyTagIcon)
    ImageView ivCompanyTagIcon;
    @BindView(com.synetec.handscanner.R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(com.synetec.handscanner.R.id.tvSwitchCompanyName)
    TextView tvSwitchCompanyName;
    @BindView(com.synetec.handscanner.R.id.ivRZTagIcon)
    ImageView ivRZTagIcon;
    @BindView(R.id.etInputKeyword)
    MyClearEditText etInputKeyword;
    @BindView(R.id.ivSearchBtn)
    ImageView ivSearchBtn;
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.synetec.handscanner.R.id.rvMyContatcsList)
    RecyclerView rvMyContatcsList;

    /**
     * Company read from the intent; when it is absent, customerid stays "" and no request is ever
     * made.
     */
    private QpyMyCustInfoBean custInfoBean;
    private List<QpyMyLinkManBean> dataList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * 1-based page of the most recent request, read by the response callback to choose between
     * replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * Sent with every request and changed only by the two search actions, so refresh and load-more
     * keep the last search.
     */
    private String keyword = "";
    private String customerid = "";

    /**
     * Ignores its arguments and always passes true, true and null to the base class.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isTitleBar, boolean isDarkFont, View titleBar) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_qpy_my_company_contacts);
        ButterKnife.bind(this);
        // Unregistered in onDestroy; while registered, onRefreshDataEvent can trigger reloads.
        MyEventBusUtils.register(this);

        // initView must run before initData, because initData starts a request whose callback
        // writes into myAdapter.
        initView();
        initData();
        initViewListener();
    }

    /**
     * The company travels as a Serializable extra under "my_cust_info", the key initData reads
     * back; 203 is the request code.
     */
    public static void openActivity(Activity activity, QpyMyCustInfoBean custInfoBean) {
        Intent intent = new Intent();
        intent.putExtra("my_cust_info", custInfoBean);
        MyAppUtils.startActivityIntentWithDataForResult(activity, QPYMyCompanyContactsActivity.class, intent, 203);
    }

    private void initView() {
        initRv();
    }

    private void initRv() {
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        ComMethodHelper.setRvLayoutManager(mActivity, rvMyContatcsList);
        // The null check keeps a second call from replacing the adapter and losing its rows and
        // load-more listener.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, dataList);
            rvMyContatcsList.setAdapter(myAdapter);
            // Scrolling to the end calls onLoadMore, which fetches the next page.
            myAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvMyContatcsList, myAdapter);
    }


    private void initData() {
        custInfoBean = (QpyMyCustInfoBean) getIntent().getSerializableExtra("my_cust_info");
        if (custInfoBean != null) {
            customerid = custInfoBean.getId();
            MyTextUtils.setText(tvCompanyName, custInfoBean.getName());
            MyGlideUtils.getInstance().showImage(mActivity, ivCompanyLogo, custInfoBean.getMiniprog_logo());

            // -1 hides the badge; any other value is shown and its icon chosen by HomepageHelper.
            if (custInfoBean.getYearauthstate() == -1) {
                MyViewHelper.gone(ivRZTagIcon);
            } else {
                MyViewHelper.visible(ivRZTagIcon);
                HomepageHelper.setEnterpriseRZIcon(ivRZTagIcon, custInfoBean.getYearauthstate());
            }


            // The switch-company row is shown only for a non-empty name; otherwise it is hidden
            // and its text cleared.
            if (!TextUtils.isEmpty(custInfoBean.getSwitch_name())) {
                MyViewHelper.visible(llSwitchCompanyInfo);
                MyTextUtils.setText(tvSwitchCompanyName, custInfoBean.getSwitch_name());
            } else {
                MyViewHelper.gone(llSwitchCompanyInfo);
                MyTextUtils.setText(tvSwitchCompanyName, "");
            }

            refreshData();
        }
    }

    private void initViewListener() {
        ivBackBtn.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The add button only records the click.
        ivAddBtn.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 输入关键字后按键盘搜索
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, keyword -> {
            // this.keyword is needed because the lambda parameter shadows the field; the search
            // then reloads from page 1 without a dialog.
            this.keyword = keyword;
            onRefresh();
        });
        ivSearchBtn.setOnClickListener(v -> {
            // The button reads the text straight from the input field, then reloads from page 1.
            keyword = MyTextUtils.getEditText(etInputKeyword);
            onRefresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 加载数据
     *
     * @param isLoading 是否显示加载框
     */
    private void loadData(boolean isLoading) {
        // Only refreshData passes true; pull-to-refresh, load-more and search rely on the list's
        // own indicators.
        if (isLoading) {
            showLoadDialog();
        }

        // customerid limits the results to the opened company, and keyword filters them.
        String Action = "CustomerAction.GetLinkmen";
        Paramats paramats = new Paramats(Action, mUser.rentid);
        paramats.setParameter("isnewlogin", 1);
        paramats.setParameter("keyword", keyword);
        paramats.setParameter("customerid", customerid);
        paramats.setParameter("issetaccount", 0);
        paramats.setParameter("isFollow", 0);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        // Must stay equal to the 10 checked in the callback, which uses a short page to detect the
        // end.
        pager.PageSize = 10;
        paramats.Pager = pager;

        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                // The dialog and spinner are cleared before parsing, so they close even when the
                // result cannot be parsed.
                setCancelLoading(isLoading);
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (rv != null) {
                    List<QpyMyLinkManBean> tempList = rv.getPersons("dtLinkMen", QpyMyLinkManBean.class);
                    if (tempList != null) {
                        // Page 1 replaces the rows, so a new search or refresh drops old results;
                        // later pages append.
                        if (pageIndex == 1) {
                            myAdapter.setList(tempList);
                        } else {
                            myAdapter.addData(tempList);
                        }
                        // For example, a page of 10 rows leaves load-more open for page
                        // pageIndex+1, while 7 rows ends it.
                        if (tempList.size() < 10) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            myAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // A missing list after earlier rows ends load-more; with no rows nothing
                        // changes and the empty view stays.
                        if (myAdapter.getData().size() > 0) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                setCancelLoading(isLoading);
                // A failed later page is requested again on the next load-more.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // Load-more state is only touched when rows exist; a failed first load leaves the
                // list as it was.
                if (myAdapter.getData().size() > 0) {
                    myAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });

        // The response arrives through the callback above, after loadData has already returned.
        apiCaller2.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    private void setCancelLoading(boolean isLoading) {
        if (isLoading) {
            dismissLoadDialog();
        }
        // Stops the pull-to-refresh spinner whichever path started the request.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 刷新数据.
     */
    public void refreshData() {
        // Same as onRefresh except that it shows the loading dialog.
        pageIndex = 1;
        loadData(true);
    }

    // ==下拉刷新==
    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData(false);
    }

    // ==上拉加载==
    @Override
    public void onLoadMore() {
        // Raised before the request goes out; onResponseFailed undoes it so the same page is tried
        // again.
        pageIndex++;
        loadData(false);
    }

    @Subscribe
    public void onRefreshDataEvent(OnRefreshDataEvent event) {
        // Events that arrive while the screen is closing are ignored.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Event types 2 and 3 reload page 1 with the dialog; other types are ignored.
        if (event.getEventType() == 3
                || event.getEventType() == 2) {
            refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyEventBusUtils.unregister(this);
    }

    /**
     * Implementing LoadMoreModule is what makes getLoadMoreModule available to the activity.
     */
    public static class MyAdapter extends BaseQuickAdapter<QpyMyLinkManBean, BaseViewHolder> implements LoadMoreModule {
        /**
         * Used to start the next screen and to pass the activity's mUser to the lookup.
         */
        private QPYMyCompanyContactsActivity mActivity;

        public MyAdapter(QPYMyCompanyContactsActivity activity, List<QpyMyLinkManBean> data) {
            super(com.synetec.handscanner.R.layout.item_qpy_my_company_contacts, data);
            this.mActivity = activity;
        }

        @Override
        protected void convert(BaseViewHolder helper, QpyMyLinkManBean item) {
            LinearLayout llItemLayout = helper.getView(com.synetec.handscanner.R.id.llItemLayout);
            ImageView ivLinkManAvatar = helper.getView(com.synetec.handscanner.R.id.ivLinkManAvatar);
            TextView tvLinkName = helper.getView(com.synetec.handscanner.R.id.tvLinkName);
            TextView tvLinkCompanyName = helper.getView(com.synetec.handscanner.R.id.tvLinkCompanyName);

            // Any exception while binding a row is caught and logged, leaving that row partly
            // filled.
            try {
                int position = helper.getAbsoluteAdapterPosition();
                MyTextUtils.setText(tvLinkName, item.getLinkname());
                EnterpriseAccountHelper.setSwitchEnterName(tvLinkCompanyName, item.getSwitch_name());

                MyGlideUtils.getInstance().showImage(getContext(), ivLinkManAvatar, item.getAvatarurl());

                // The listener is set on every bind, so it always captures the item currently
                // shown in this row.
                llItemLayout.setOnClickListener(v -> {
                    String id = item.getId();
                    String customerid = item.getCustomerid();
                    String switch_xpartsid = item.getSwitch_xpartsid();

                    // With no IM account, the lookup goes through AddressBookHelper by phone
                    // number, using mobileno when mobile is empty.
                    if (TextUtils.isEmpty(item.getImaccount())) {
                        String mobile = item.getMobile();
                        if (TextUtils.isEmpty(mobile)) {
                            mobile = item.getMobileno();
                        }
                        AddressBookHelper.getLinkManImAccountList(mActivity, mActivity.mUser, mobile, customerid, id, switch_xpartsid);
                    } else {
                        // A known IM account opens the personal info screen directly with the
                        // row's ids.
                        QPYMyPersonalInfoActivity.openActivity(mActivity, customerid, id, switch_xpartsid);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } catch (Exception e) {
                e.printStackTrace();
                MyLogUtils.e(e.toString());
            }
        }

    }
}
