/*
 * Searches address-book contacts, members, customer groups, suppliers and followed companies by
 * keyword and shows the matches in one paged list. A horizontal tab list sets tabFlag. refreshData
 * maps tabFlag to a server action and a result key, resets to page one and calls loadData.
 * loadData adds per-tab parameters and posts the request to the ERP address, or for followed
 * companies to a separate service. The response callback replaces or appends adapter rows, shows
 * the total on page one and ends or continues load-more by page size. MyAdapter reads the same
 * tabFlag to choose which part of the row to show and which screen a tap opens.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mj_library.R;
import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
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
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.book.AddressBookHelper;
import com.synetec.handscannerupdate.first.book.activity.BookListMyInfoActivity;
import com.synetec.handscannerupdate.first.book.adapter.SearchTabSidebarAdapter;
import com.synetec.handscannerupdate.first.book.bean.QpyAddressBookSearchBean;
import com.synetec.handscannerupdate.first.book.bean.QpyMyCustInfoBean;
import com.synetec.handscannerupdate.first.enterprise.EnterpriseAccountHelper;
import com.synetec.handscannerupdate.first.enterprise.QPYEnterHomepageActivity;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 通讯录搜索页面
 *
 */
public class QPYSearchAddressBookActivity extends BaseActivity {

    /**
     * The list is handed to MyAdapter when it is created; later pages reach the screen through the
     * adapter's setList and addData, not through this field.
     */
    private List<QpyAddressBookSearchBean> dataList = new ArrayList<>();
    @BindView(R.id.ivSearchBtn)
    ImageView ivSearchBtn;
    @BindView(R.id.etInputKeyword)
    MyClearEditText etInputKeyword;
    @BindView(com.synetec.handscanner.R.id.tvCancelBtn)
    TextView tvCancelBtn;
    @BindView(com.synetec.handscanner.R.id.tvTotalRecords)
    TextView tvTotalRecords;
    @BindView(com.synetec.handscanner.R.id.rvTabLayout)
    RecyclerView rvTabLayout;
    private SearchTabSidebarAdapter tabSidebarAdapter;
    @BindView(com.synetec.handscanner.R.id.rvResultList)
    RecyclerView rvResultList;
    private MyAdapter myAdapter;
    /**
     * A 1-based page number sent with each request. refreshData resets it to 1, onLoadMore raises
     * it, and a failed later page lowers it again.
     */
    private int pageIndex = 1;
    /**
     * 当前选中的Tab标签
     * 0 通讯录
     * 1 成员
     * 2 进货客户
     * 3 零售客户
     * 4 供应商
     * 5 关注公司
     */
    private int tabFlag = 0;
    /**
     * 搜索相关请求参数
     */
    private String actionPath = "CustomerAction.GetLinkmen";
    /**
     * The key under which the response holds the result rows. refreshData sets it together with
     * actionPath, so tab 1, for example, reads "dtUser".
     */
    private String keyStr = "dt";
    private String keyStr_totalcount = "totalcount";

    /**
     * Starts the search screen for a result with request code 203, so the caller's
     * onActivityResult receives that code.
     */
    public static void openActivity(Activity activity) {
        MyAppUtils.startActivityIntentWithDataForResult(activity, QPYSearchAddressBookActivity.class, new Intent(), 203);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isEnabled, boolean isDarkMode, View barView) {
        // Ignores the flags passed in and always enables the immersion bar in dark mode with no
        // bar view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_qpy_search_address_book);
        // Binding must run before initView, because it fills the @BindView fields the init methods
        // use. initData then requests page one of tab 0 before the click listeners are attached.
        ButterKnife.bind(this);
        initView();
        initData();
        initViewListener();
    }

    private void initView() {
        initTabList();
        initRv();
    }

    /**
     * 初始化横向的 标签Tab选项卡列表
     */
    private void initTabList() {
        tabSidebarAdapter = new SearchTabSidebarAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        rvTabLayout.setLayoutManager(layoutManager);
        rvTabLayout.setAdapter(tabSidebarAdapter);
        // The tapped tab's data string is parsed as the tab index, and a new search starts at page
        // 1 right away.
        tabSidebarAdapter.setOnItemClickListener((position, data) -> {
            tabFlag = MyIntegerUtils.parseInt(data);
            refreshData();
        });
        tabSidebarAdapter.setListData(mActivity, AddressBookHelper.getSearchAddrBookTabInfoList());//加载原始标签Tags列表数据
    }

    private void initRv() {
        ComMethodHelper.setRvLayoutManager(mActivity, rvResultList);
        // The adapter is created only once, so a repeated initRv call keeps the same adapter and
        // the same load-more listener.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, dataList);
            rvResultList.setAdapter(myAdapter);
            // Reaching the end of the list calls onLoadMore, which fetches the next page without
            // the loading dialog.
            myAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
        //设置空视图
        ComMethodHelper.setEmptyViewByRv(mActivity, rvResultList, myAdapter);
    }

    private void initData() {
        refreshData();
    }

    private void initViewListener() {
        tvCancelBtn.setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The keyboard's action key in the keyword box runs the same search as the search button.
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, v -> refreshData());
        ivSearchBtn.setOnClickListener(view -> {
            refreshData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    // -------------------- 后台请求数据操作 --------------------

    /**
     * Desc: 请求后台数据
     *
     * @param isLoadAnim 是否加载等待动画
     */
    private void loadData(boolean isLoadAnim) {
        // refreshData passes true and onLoadMore passes false, so only page-one searches show the
        // dialog. Both callbacks dismiss it using the same flag.
        if (isLoadAnim) {
            showLoadDialog();
        }

        Paramats paramats = new Paramats(actionPath, mUser.rentid);
        // Adds per-tab filters; tab 1 and unknown tabs add none. For example, tab 4 sends flag -1,
        // isdelete 0 and isleague 1 to the customer list action.
        switch (tabFlag) {
            case 0://通讯录
                paramats.setParameter("isnewlogin", 1);
                paramats.setParameter("isFollow", 0);
                paramats.setParameter("issetaccount", 0);
                break;
            case 2://进货客户
                paramats.setParameter("flag", 0);
                paramats.setParameter("isdelete", 0);
                break;
            case 3://零售客户
                paramats.setParameter("flag", 1);
                paramats.setParameter("isdelete", 0);
                break;
            case 4://供应商
                paramats.setParameter("flag", -1);
                paramats.setParameter("isdelete", 0);
                paramats.setParameter("isleague", 1);//供应商
                break;
            case 5://关注公司
                paramats.setParameter("flag", 1);//关注
                paramats.setParameter("isextend", 0);
                paramats.setParameter("userxpartsid", mUser.xpartscompanyid);
                break;
            default:
                break;
        }
        // These parameters go out for every tab. The keyword is read from the input box when the
        // request is built, not when the tab was chosen.
        paramats.setParameter("isnewlogin", 1);
        paramats.setParameter("logintoken", mUser.logintoken);
        paramats.setParameter("keyword", MyTextUtils.getEditText(etInputKeyword));//搜索的关键字
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        // The page size of 20 must match the 20 used in the callback to detect the last page.
        pager.PageSize = 20;
        paramats.Pager = pager;
        ApiCaller2 caller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                setCancelLoading(isLoadAnim);
                ReturnValue personResult = GsonUtil.getPerson(result, ReturnValue.class);
                // When the response cannot be parsed, the method returns without touching the list
                // or the load-more state.
                if (personResult == null) {
                    return;
                }
                // Rows are read under keyStr, the key refreshData chose for the current action.
                List<QpyAddressBookSearchBean> dataList = personResult.getPersons(keyStr, QpyAddressBookSearchBean.class);
                if (dataList != null) {
                    if (pageIndex == 1) {
                        // Customer list tabs 2 to 4 report their total under "recordCount", and
                        // the others under "totalcount". For example, tab 3 with recordCount "57"
                        // shows 共57条, while a blank value or "0" hides the label.
                        String totalcount = personResult.getDataFieldValue(actionPath.equals("CustomerAction.GetCustomersListForMobile") ? "recordCount" : "totalcount");
                        if (StringUtils.isNotBlank(totalcount) && !totalcount.equals("0")) {
                            MyViewHelper.visible(tvTotalRecords);
                            MyTextUtils.setText(tvTotalRecords, "共" + totalcount + "条");
                        } else {
                            MyViewHelper.gone(tvTotalRecords);
                        }
                        // Page one replaces the whole list; later pages are appended.
                        myAdapter.setList(dataList);
                    } else {
                        myAdapter.addData(dataList);
                    }
                    // A page shorter than 20 rows means no more data. With 45 matches the pages
                    // hold 20, 20 and 5 rows, and the third page ends load-more.
                    if (dataList.size() < 20) {
                        myAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        myAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    // When the response has no row table, load-more ends only if rows are already
                    // shown; an empty list leaves the load-more state unchanged.
                    if (myAdapter.getData().size() > 0) {
                        myAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                setCancelLoading(isLoadAnim);
                // A failed first page clears the list and ends load-more. A failed later page
                // steps pageIndex back, so the next load-more asks for the same page again.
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
        });
        //关注公司走单独的服务地址，其余走ERP地址
        if (tabFlag == 5) {
            caller.entrace("https://data.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
        } else {
            caller.entrace(Constant.getErpUrl(mActivity), paramats, AppContext.getContext(), false);
        }
    }

    /**
     * 设置等待动画dialog是否消失
     *
     * @param isLoadAnim 是否要取消等待框
     */
    private void setCancelLoading(boolean isLoadAnim) {
        if (isLoadAnim) {
            dismissLoadDialog();
        }
    }

    /**
     * Desc: 刷新数据
     */
    public void refreshData() {
        // Each tab maps to one server action and one result key. Tabs 2, 3 and 4 share the
        // customer list action and differ only by the filters loadData adds. An unknown tab keeps
        // the previous action and key.
        switch (tabFlag) {
            case 0://通讯录
                actionPath = "CustomerAction.GetLinkmen";
                keyStr = "dtLinkMen";
                break;
            case 1://成员
                actionPath = "UserAction.GetUsersByKeyWord";
                keyStr = "dtUser";
                break;
            case 2://进货客户
            case 3://零售客户
            case 4://供应商
                actionPath = "CustomerAction.GetCustomersListForMobile";
                keyStr = "table";
                break;
            case 5://关注公司
                actionPath = "CompanyAction.GetCompanyFollow";
                keyStr = "dt";
                break;
            default:
                break;
        }
        //重置一下当前页
        pageIndex = 1;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before loading, and the failure callback undoes this step.
        pageIndex++;
        loadData(false);
    }

    // -------------------- Adapter操作 --------------------

    public class MyAdapter extends BaseQuickAdapter<QpyAddressBookSearchBean, BaseViewHolder> implements LoadMoreModule {
        /**
         * The outer activity, used to start screens and dialogs from row taps.
         */
        private QPYSearchAddressBookActivity mActivity;

        public MyAdapter(QPYSearchAddressBookActivity mActivity, List<QpyAddressBookSearchBean> data) {
            // All tabs share one row layout. convert shows either the contact part or the company
            // part and hides the other.
            super(com.synetec.handscanner.R.layout.item_qpy_search_address_book, data);
            this.mActivity = mActivity;
        }

        @Override
        protected void convert(BaseViewHolder holder, QpyAddressBookSearchBean bean) {
            LinearLayout llContactsItemLayout = holder.getView(com.synetec.handscanner.R.id.llContactsItemLayout);
            ImageView ivLinkManAvatar = holder.getView(com.synetec.handscanner.R.id.ivLinkManAvatar);
            TextView tvLinkName = holder.getView(com.synetec.handscanner.R.id.tvLinkName);
            TextView tvLinkCompanyName = holder.getView(com.synetec.handscanner.R.id.tvLinkCompanyName);

            LinearLayout llItemLayout = holder.getView(com.synetec.handscanner.R.id.llItemLayout);
            ImageView ivEnterLogo = holder.getView(com.synetec.handscanner.R.id.ivEnterLogo);
            TextView tvEnterName = holder.getView(com.synetec.handscanner.R.id.tvEnterName);
            TextView tvRZStatusName = holder.getView(com.synetec.handscanner.R.id.tvRZStatusName); //认证状态
            TextView tvSwitchCompanyName = holder.getView(com.synetec.handscanner.R.id.tvSwitchCompanyName);

            // Exceptions while binding a row are caught and logged, so that row may be left partly
            // bound.
            try {
                //根据不同项签列表，展示不同的UI
                if (tabFlag == 0 || tabFlag == 1) {
                    //通讯录和成员
                    MyViewHelper.visible(llContactsItemLayout);
                    MyViewHelper.gone(llItemLayout);
                    // Members show only the user name. Address-book contacts show the link name
                    // plus the switched company name.
                    if (tabFlag == 1) {
                        MyTextUtils.setText(tvLinkName, bean.getUsername());
                    } else {
                        MyTextUtils.setText(tvLinkName, bean.getLinkname());
                        EnterpriseAccountHelper.setSwitchEnterName(tvLinkCompanyName, bean.getSwitch_name());
                    }
                    MyGlideUtils.getInstance().showImageWhenImageUrlIsEmpty(getContext(), ivLinkManAvatar, bean.getAvatarurl(), com.synetec.handscanner.R.drawable.ic_avatar_def_man);//默认加载头像图片
                } else {
                    //其他查询项签
                    MyViewHelper.gone(llContactsItemLayout);
                    MyViewHelper.visible(llItemLayout);
                    //加载Logo图片
                    MyGlideUtils.getInstance().showImageWhenImageUrlIsEmpty(getContext(), ivEnterLogo, bean.getMiniprog_logo(), com.synetec.handscanner.R.drawable.ic_kehu_logo_def_enterprise);
                    // Followed companies show the company name and a certification status from
                    // yearauthstate, and hide the switch name. Customer and supplier tabs hide the
                    // status and show switch_name only when it is not empty.
                    if (tabFlag == 5) {
                        //关注公司 -- 需要处理企业实名认证
                        MyViewHelper.visible(tvRZStatusName);
                        MyViewHelper.gone(tvSwitchCompanyName);//先隐藏切换公司名称
                        int yearauthstate = bean.getYearauthstate();
                        MyTextUtils.setText(tvEnterName, bean.getCompanyname());
                        HomepageHelper.setEnterpriseRZStatusNameAndLeftIcon(tvRZStatusName, yearauthstate);//设置认证状态值 和 左侧图标

                    } else {
                        MyViewHelper.gone(tvRZStatusName);
                        if (TextUtils.isEmpty(bean.getSwitch_name())) {
                            //切换公司名称为空不显示
                            MyViewHelper.gone(tvSwitchCompanyName);
                        } else {
                            //切换公司名称不为空 需要先显示出来
                            MyViewHelper.visible(tvSwitchCompanyName);
                            MyTextUtils.setText(tvSwitchCompanyName, bean.getSwitch_name());
                        }
                        MyTextUtils.setText(tvEnterName, bean.getName());
                    }

                    //公司logo的点击事件
                    ivEnterLogo.setOnClickListener(view -> {
                        // Customer and supplier tabs need ERP enabled. Without it, a purchase tip
                        // dialog appears and the tap is tracked before returning, so tracking
                        // happens on both paths.
                        if (tabFlag == 2 || tabFlag == 3 || tabFlag == 4) {
                            //判断用户是否开通ERP，没开通的情况，给与提示，开通了才去实现查看公司信息功能
                            if (!HomepageHelper.isOpenErp(mUser.isERP)) {
                                MyLogUtils.e("用户未开通ERP，客户列表点击Logo提示开通任意一款应用的提示");
                                HomepageHelper.showBuyAppTipsDialog(mActivity, mUser);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            ComMethodHelper.toOpenWebActivity(mActivity, bean.getUrl(), getString(com.synetec.handscanner.R.string.app_company_info),
                                    getString(R.string.qpy_click_to_see_details), true);
                        } else if (tabFlag == 5) {
                            //跳转公司主页
                            QpyCompanyInfoBean companyDetail = new QpyCompanyInfoBean();
                            // Copies the fields the company homepage needs. isfollow is fixed to 1
                            // because every row on this tab comes from the follow list.
                            companyDetail.setImaccount(bean.getImaccount());
                            companyDetail.setCompanyid(bean.getCompanyid());
                            companyDetail.setCompanyname(bean.getCompanyname());
                            companyDetail.setMiniprog_logo(bean.getMiniprog_logo());
                            companyDetail.setXpartsid(bean.getXpartsid());
                            companyDetail.setRentid(bean.getRentid());
                            companyDetail.setChainid(bean.getChainid());
                            companyDetail.setYearauthstate(bean.getYearauthstate());
                            companyDetail.setVouchercount(bean.getVouchercount());
                            companyDetail.setLotteryCount(bean.getLotteryCount());
                            companyDetail.setAmount(bean.getAmount());
                            companyDetail.setIntegrals(bean.getIntegrals());
                            companyDetail.setAddress(bean.getAddress());
                            companyDetail.setIsfollow(1);  //关注公司列表中默认为已关注
                            QPYEnterHomepageActivity.openActivity(mActivity, companyDetail, bean.getXpartsid());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                }

                //企业列表item的点击事件
                llItemLayout.setOnClickListener(view -> {
                    if (tabFlag == 5) {
                        //跳转公司主页
                        QpyCompanyInfoBean companyDetail = new QpyCompanyInfoBean();
                        companyDetail.setImaccount(bean.getImaccount());
                        companyDetail.setCompanyid(bean.getCompanyid());
                        companyDetail.setCompanyname(bean.getCompanyname());
                        companyDetail.setMiniprog_logo(bean.getMiniprog_logo());
                        companyDetail.setXpartsid(bean.getXpartsid());
                        companyDetail.setRentid(bean.getRentid());
                        companyDetail.setChainid(bean.getChainid());
                        companyDetail.setYearauthstate(bean.getYearauthstate());
                        companyDetail.setVouchercount(bean.getVouchercount());
                        companyDetail.setLotteryCount(bean.getLotteryCount());
                        companyDetail.setAmount(bean.getAmount());
                        companyDetail.setIntegrals(bean.getIntegrals());
                        companyDetail.setAddress(bean.getAddress());
                        companyDetail.setIsfollow(1);  //关注公司列表中默认为已关注
                        QPYEnterHomepageActivity.openActivity(mActivity, companyDetail, bean.getXpartsid());
                    } else {
                        //跳转到公司联系人页面
                        QpyMyCustInfoBean myCustInfoBean = new QpyMyCustInfoBean();
                        myCustInfoBean.setId(bean.getId());
                        myCustInfoBean.setName(bean.getName());
                        myCustInfoBean.setMobile(bean.getMobile());
                        myCustInfoBean.setMiniprog_logo(bean.getMiniprog_logo());
                        myCustInfoBean.setSwitch_xpartsid(bean.getSwitch_xpartsid());
                        myCustInfoBean.setSwitch_name(bean.getSwitch_name());
                        myCustInfoBean.setYearauthstate(bean.getYearauthstate());
                        myCustInfoBean.setMobile(bean.getMobile());
                        myCustInfoBean.setLinkname(bean.getLinkname());
                        myCustInfoBean.setXpartsid(bean.getXpartsid());
                        myCustInfoBean.setIsfollow(bean.getIsfollow());
                        QPYMyCompanyContactsActivity.openActivity(mActivity, myCustInfoBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

                //通讯录和成员item的点击事件
                llContactsItemLayout.setOnClickListener(v -> {
                    // Members open the member info screen by IM account. Address-book contacts
                    // open the personal info screen directly when they have an IM account;
                    // otherwise their IM account is looked up by mobile number first.
                    if (tabFlag == 1) {
                        //成员列表，点击跳转成员信息界面 [BookListMyInfoActivity]
                        Intent intent = new Intent(mActivity, BookListMyInfoActivity.class);
                        intent.putExtra("im_accountid", bean.getImaccount());
                        startActivity(intent);
                    } else {
                        //通讯录：有IM账号直接进个人信息页，否则先查询联系人的IM账号
                        String id = bean.getId();
                        String linkmanId = bean.getCustomerid();
                        String switch_xpartsid = bean.getSwitch_xpartsid();
                        if (TextUtils.isEmpty(bean.getImaccount())) {
                            String mobileno = bean.getMobile();
                            // Uses mobile, and falls back to mobileno when mobile is empty.
                            String mobile = TextUtils.isEmpty(mobileno) ? bean.getMobileno() : mobileno;
                            AddressBookHelper.getLinkManImAccountList(mActivity, mActivity.mUser, mobile, linkmanId, id, switch_xpartsid);
                        } else {
                            QPYMyPersonalInfoActivity.openActivity(mActivity, linkmanId, id, switch_xpartsid);
                        }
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
