/*
 * Shows a paged, searchable and filterable list of users linked to one company account, fetched
 * from the server ten rows per request. The launcher passes a button tag and a company id, and tag
 * 2 adds a yesterday-only flag to every list query. Search, pull-to-refresh, filter dialog results
 * and a return with request code 261 all reset pageIndex to 1 and reload, while scrolling to the
 * end increments it. loadData reads pageIndex in its callbacks to decide whether to replace or
 * append rows. A separate request fills the option lists that the filter dialog shows, and tapping
 * a row opens the personal-info screen for that user.
 */
package com.synetec.handscannerupdate.first.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mj_library.R;
import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.bean.SingleItemBean;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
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
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.synetec.handscannerupdate.first.book.AddressBookHelper;
import com.synetec.handscannerupdate.first.book.bean.QpyMyCustOrSuppFilterInfoBean;
import com.synetec.handscannerupdate.first.homepage.OnCustFilterDataListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class QPYEnterUserManageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Starts this screen for a result under request code 203, passing the tag and company id as
     * extras that initView reads back under the same keys.
     */
    public static void openActivity(Activity mActivity, int tag, String companyXpartsid) {
        Intent intent = new Intent();
        intent.putExtra("enterp_account_btn_tag", tag);
        intent.putExtra("enterprise_account_xpartsid", companyXpartsid);
        MyAppUtils.startActivityIntentWithDataForResult(mActivity, QPYEnterUserManageActivity.class, intent, 203);
    }

    @BindView(R.id.etInputKeyword)
    MyClearEditText etInputKeyword;
    @BindView(R.id.ivSearchBtn)
    ImageView ivSearchBtn;
    @BindView(com.synetec.handscanner.R.id.tvFliterDataBtn)
    TextView tvFliterDataBtn;
    @BindView(com.synetec.handscanner.R.id.tvTotalRecords)
    TextView tvTotalRecords;
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.synetec.handscanner.R.id.rvUserManageList)
    RecyclerView rvUserManageList;

    private PopupWindow popupWindow;
    private MyAdapter myAdapter;
    /**
     * Backing list handed to the adapter when it is built; later changes to the rows go through
     * the adapter rather than this field.
     */
    private List<QpyCompanyInfoBean> dataList = new ArrayList<>();
    /**
     * One-based page number sent in the Pager. Every reload sets it back to 1, load-more adds 1,
     * and a failed later page subtracts it again.
     */
    private int pageIndex = 1;
    private int clickSourceTag;//2=昨日新增
    /**
     * Company id sent as the xpartsid parameter of every list request; it stays null when the
     * extra is absent.
     */
    private String companyXpartsid;
    private String keyword = "";//搜索关键字
    /**
     * Last result of the filter dialog, handed back to the dialog the next time it opens; null
     * until the first result arrives.
     */
    private QpyMyCustOrSuppFilterInfoBean filterInfoBean;
    /**
     * Last-contact date range taken from the filter result and sent as begindate and enddate; both
     * stay null until a filter is applied.
     */
    private String begindate;
    private String enddate;
    /**
     * Option lists for the filter dialog, filled by the base-info response; each entry holds a
     * server id as a string code plus a display name.
     */
    private List<SingleItemBean> salesmanList = new ArrayList<>();
    private List<SingleItemBean> areaList = new ArrayList<>();
    private List<SingleItemBean> kehuTypeList = new ArrayList<>();
    private List<SingleItemBean> jiesuanTypeList = new ArrayList<>();
    private List<SingleItemBean> songhuoTypeList = new ArrayList<>();
    /**
     * Whole parsed base-info response, also handed to the filter dialog; null until that request
     * succeeds.
     */
    private ReturnValue dialogReturnValue;

    /**
     * Ignores the arguments it receives and always calls the base with true, true and null.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isFlag, boolean isTwoFlag, View isView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_qpy_enter_user_manage);
        // Binding must follow setContentView so the annotated views exist, and must come before
        // initView, which uses swipeRefreshLayout and rvUserManageList.
        ButterKnife.bind(this);
        initView();
        // initData runs after initView, so the adapter exists and clickSourceTag and
        // companyXpartsid are set before the first request is built.
        initData();
        initViewListener();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, "用户管理", "", null);
        initRv();
        if (getIntent() != null) {
            // A missing tag extra falls back to 1, so no yesterday flag is sent.
            clickSourceTag = getIntent().getIntExtra("enterp_account_btn_tag", 1);
            companyXpartsid = getIntent().getStringExtra("enterprise_account_xpartsid");
        }
    }

    private void initRv() {
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        ComMethodHelper.setRvLayoutManager(mActivity, rvUserManageList);
        // The guard keeps a single adapter and a single load-more listener even if initRv runs
        // again.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(QPYEnterUserManageActivity.this, dataList);
            rvUserManageList.setAdapter(myAdapter);
            myAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                QPYEnterUserManageActivity.this.onLoadMore();
            });
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvUserManageList, myAdapter);
    }

    private void initData() {
        // The first page shows the blocking loading dialog; the filter options are requested
        // separately and do not hold up the list.
        refreshData();
        getAllFilterData();
    }

    private void initViewListener() {
        tvFliterDataBtn.setOnClickListener(v -> {
            toFilterData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The keyboard search action passes in the typed text, while the search button reads the
        // field itself; both then reload from page 1 without the loading dialog.
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, s -> {
            keyword = s;
            onRefresh();
        });
        ivSearchBtn.setOnClickListener(v -> {
            keyword = MyTextUtils.getEditText(etInputKeyword);
            onRefresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void toFilterData() {
        // Opens the shared filter dialog with the current option lists and the previous
        // filterInfoBean. On a result, the new bean replaces the old one and its last-contact
        // range feeds the next request.
        AddressBookHelper.showCustomerDataFilterDialog(QPYEnterUserManageActivity.this, mUser, dialogReturnValue, 1, salesmanList, areaList, kehuTypeList, jiesuanTypeList, songhuoTypeList, filterInfoBean, new OnCustFilterDataListener() {
            @Override
            public void onResult(QpyMyCustOrSuppFilterInfoBean infoBean) {
                filterInfoBean = infoBean;
                MyLogUtils.d("Customer filterInfoBean: " + filterInfoBean.toString());
                begindate = filterInfoBean.lastContactStartDate;
                enddate = filterInfoBean.lastContactEndDate;
                // Reloads from page 1 so the new date range applies to the whole list, not only to
                // later pages.
                onRefresh();
            }
        });
    }

    private void getAllFilterData() {
        // Asks the ERP endpoint for customer base data with flag 0; only four of the returned
        // tables are read here.
        Paramats paramats = new Paramats("CustomerAction.GetCustomerBaseInfo", mUser.rentid);
        paramats.setParameter("flag", 0);
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String returnValue) {
                // A body that cannot be parsed yields null and leaves the option lists and
                // dialogReturnValue unchanged.
                ReturnValue returnValue1 = GsonUtil.getPerson(returnValue, ReturnValue.class);
                if (returnValue1 != null) {
                    QPYEnterUserManageActivity.this.dialogReturnValue = returnValue1;
                    // Each table is read on its own, so a missing table is skipped while the
                    // others still fill.
                    List<IdNameModel> areaTypeList = returnValue1.getPersons("areatb", IdNameModel.class);//地区
                    List<IdNameModel> kehuTypeList = returnValue1.getPersons("custypetb", IdNameModel.class);//客户类型
                    List<IdNameModel> jiesuanTypeList = returnValue1.getPersons("paymenttb", IdNameModel.class);//结算方式
                    List<IdNameModel> songhuoTypeList = returnValue1.getPersons("transtb", IdNameModel.class);//送货方式
                    if (areaTypeList != null) {
                        for (int i = 0; i < areaTypeList.size(); i++) {
                            IdNameModel areaBean = areaTypeList.get(i);
                            SingleItemBean singleItemBean = new SingleItemBean();
                            // Each id becomes its string form as the item code; for example, id 5
                            // becomes code "5".
                            singleItemBean.setCode(String.valueOf(areaBean.id));
                            singleItemBean.setName(areaBean.name);
                            // Rows are appended to the list's existing contents rather than
                            // replacing them.
                            QPYEnterUserManageActivity.this.areaList.add(singleItemBean);
                        }
                    }
                    if (kehuTypeList != null) {
                        for (int i = 0; i < kehuTypeList.size(); i++) {
                            IdNameModel kehuBean = kehuTypeList.get(i);
                            SingleItemBean singleItemBean = new SingleItemBean();
                            singleItemBean.setCode(String.valueOf(kehuBean.id));
                            singleItemBean.setName(kehuBean.name);
                            QPYEnterUserManageActivity.this.kehuTypeList.add(singleItemBean);
                        }
                    }
                    if (jiesuanTypeList != null) {
                        for (int i = 0; i < jiesuanTypeList.size(); i++) {
                            IdNameModel jiesuanBean = jiesuanTypeList.get(i);
                            SingleItemBean singleItemBean = new SingleItemBean();
                            singleItemBean.setCode(String.valueOf(jiesuanBean.id));
                            singleItemBean.setName(jiesuanBean.name);
                            QPYEnterUserManageActivity.this.jiesuanTypeList.add(singleItemBean);
                        }
                    }
                    if (songhuoTypeList != null) {
                        for (int i = 0; i < songhuoTypeList.size(); i++) {
                            IdNameModel songhuoBean = songhuoTypeList.get(i);
                            SingleItemBean singleItemBean = new SingleItemBean();
                            singleItemBean.setCode(String.valueOf(songhuoBean.id));
                            singleItemBean.setName(songhuoBean.name);
                            QPYEnterUserManageActivity.this.songhuoTypeList.add(singleItemBean);
                        }
                    }
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(mActivity), paramats, mActivity, false);
    }

    /**
     * Builds the list query from the current keyword, company id, date range, source tag and
     * pageIndex; isLoading only decides whether the blocking dialog is shown.
     */
    private void loadData(boolean isLoading) {
        if (isLoading) {
            showLoadDialog();
        }
        Paramats paramats = new Paramats("CompanyAction.GetCompanyFollow", mUser.rentid);
        paramats.setParameter("flag", 0);
        paramats.setParameter("isextend", 0);
        paramats.setParameter("xpartsid", companyXpartsid);
        paramats.setParameter("keyword", keyword);
        paramats.setParameter("userxpartsid", mUser.xpartscompanyid);
        paramats.setParameter("begindate", begindate);
        paramats.setParameter("enddate", enddate);
        // Only tag 2 adds the isyesterday parameter; any other tag leaves it out.
        if (clickSourceTag == 2) {
            paramats.setParameter("isyesterday", 1);
        }
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        // Page size 10 must match the size check in the success callback, which decides whether
        // more pages exist.
        pager.PageSize = 10;
        paramats.Pager = pager;

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String returnValue) {
                super.onResponseSuccess(returnValue);
                // Hides the dialog and the spinner before parsing, so a response that parses to
                // null still clears them.
                setCancelLoading(isLoading);
                ReturnValue returnValue1 = GsonUtil.getPerson(returnValue, ReturnValue.class);
                if (returnValue1 != null) {
                    List<QpyCompanyInfoBean> dataList = returnValue1.getPersons("dt", QpyCompanyInfoBean.class);
                    if (dataList != null) {
                        // pageIndex is read when the response arrives, so it reflects the latest
                        // value rather than the one the request was built with.
                        if (pageIndex == 1) {
                            QPYEnterUserManageActivity.this.myAdapter.setList(dataList);
                        } else {
                            QPYEnterUserManageActivity.this.myAdapter.addData(dataList);
                        }
                        // A short page, for example 7 rows, ends loading. Exactly 10 rows allows
                        // another load-more, so a final full page is followed by one more request
                        // that returns fewer rows.
                        if (dataList.size() < 10) {
                            QPYEnterUserManageActivity.this.myAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            QPYEnterUserManageActivity.this.myAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // A missing dt table ends load-more only when rows are already shown; with
                        // no rows, the adapter is left as it is.
                        if (QPYEnterUserManageActivity.this.myAdapter.getData().size() > 0) {
                            QPYEnterUserManageActivity.this.myAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String failed) {
                setCancelLoading(isLoading);
                // A failed first page empties the list. A failed later page rolls pageIndex back,
                // for example from 3 to 2, so the next load-more asks for page 3 again.
                if (pageIndex == 1) {
                    QPYEnterUserManageActivity.this.myAdapter.getData().clear();
                    QPYEnterUserManageActivity.this.myAdapter.notifyDataSetChanged();
                    QPYEnterUserManageActivity.this.myAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    pageIndex--;
                    if (QPYEnterUserManageActivity.this.myAdapter.getData().size() > 0) {
                        QPYEnterUserManageActivity.this.myAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }
        }).entrace("https://dc.erp.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
    }

    /**
     * Both callbacks call this, so the dialog (shown only when isLoading is true) and the pull
     * spinner are dismissed on success and on failure alike.
     */
    private void setCancelLoading(boolean isLoading) {
        if (isLoading) {
            dismissLoadDialog();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Used for the first load and after returning with request code 261; unlike onRefresh, it
     * shows the blocking dialog.
     */
    public void refreshData() {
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
        pageIndex++;
        loadData(false);
    }

    /**
     * Binds each company-user row and opens that user's detail screen on tap. Implementing
     * LoadMoreModule is what gives the activity access to getLoadMoreModule for paging.
     */
    public class MyAdapter extends BaseQuickAdapter<QpyCompanyInfoBean, BaseViewHolder> implements LoadMoreModule {

        /**
         * Hosting activity, used as the context for image loading and for opening the detail
         * screen.
         */
        private QPYEnterUserManageActivity mActivity;

        public MyAdapter(QPYEnterUserManageActivity mActivity, List<QpyCompanyInfoBean> data) {
            super(com.synetec.handscanner.R.layout.item_qpy_enter_user_manage, data);
            this.mActivity = mActivity;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, QpyCompanyInfoBean qpyCompanyInfoBean) {
            LinearLayout llItemLayout = baseViewHolder.getView(com.synetec.handscanner.R.id.llItemLayout);
            ImageView ivUserAvatar = baseViewHolder.getView(com.synetec.handscanner.R.id.ivUserAvatar);
            TextView tvName = baseViewHolder.getView(com.synetec.handscanner.R.id.tvName);
            TextView tvEnterName = baseViewHolder.getView(com.synetec.handscanner.R.id.tvEnterName);
            TextView tvSuoshuGongsi = baseViewHolder.getView(com.synetec.handscanner.R.id.tvSuoshuGongsi);
            TextView tvGuanzhuShijian = baseViewHolder.getView(com.synetec.handscanner.R.id.tvGuanzhuShijian);
            MyTextUtils.setText(tvName, qpyCompanyInfoBean.getUsername());
            // The company name is set through EnterpriseAccountHelper instead of plain setText.
            EnterpriseAccountHelper.setSwitchEnterName(tvEnterName, qpyCompanyInfoBean.getUser_companyname());
            MyTextUtils.setText(tvSuoshuGongsi, qpyCompanyInfoBean.getCustomername());
            MyTextUtils.setText(tvGuanzhuShijian, qpyCompanyInfoBean.getCreatedate());
            MyGlideUtils.getInstance().showImage(mActivity, ivUserAvatar, qpyCompanyInfoBean.getPortrait());
            llItemLayout.setOnClickListener(v -> {
                // Navigation needs both userid and userxpartsid to be non-empty; otherwise only a
                // toast is shown.
                if (!TextUtils.isEmpty(qpyCompanyInfoBean.getUserid()) && !TextUtils.isEmpty(qpyCompanyInfoBean.getUserxpartsid())) {
                    QPYEnterUserPersonalInfoActivity.openActivity(mActivity, qpyCompanyInfoBean.getXpartsid(), qpyCompanyInfoBean.getUserid(), qpyCompanyInfoBean.getUserxpartsid());
                } else {
                    toastBottomView("未获取到用户信息，请退出重试");
                }
                // The click is tracked whether or not navigation took place.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 261 triggers a full reload from page 1; the result code and the returned
        // data are ignored.
        if (requestCode == 261) {
            refreshData();
        }
    }

}
