/*
 * Shows a paged, pull-to-refresh list of the user's ally customers. The user can search by
 * keyword, open a contact page, open a company web page, or follow and unfollow a row with a long
 * press. refreshData, onRefresh and onLoadMore set pageIndex and then call loadData. Its callback
 * replaces the adapter list for page 1 or appends later pages, then tells the load-more module
 * whether more pages remain. While binding rows, the adapter reads and writes the activity's
 * first-follow and first-unfollow fields, so those must be reset before each page-1 reload.
 */
package com.synetec.handscannerupdate.first.book.activity.newui;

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
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyClearEditText;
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
import com.synetec.handscannerupdate.first.book.bean.QpyMyCustInfoBean;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.market.mark_up.activity.AddAllianceListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的盟友
 */
public class QPYMyAllyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ivBackBtn)
    ImageView ivBackBtn;
    @BindView(com.synetec.handscanner.R.id.ivAddBtn)
    ImageView ivAddBtn;
    @BindView(R.id.etInputKeyword)
    MyClearEditText etInputKeyword;
    @BindView(R.id.ivSearchBtn)
    ImageView ivSearchBtn;

    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.synetec.handscanner.R.id.rvMyAllyList)
    RecyclerView rvMyAllyList;

    /**
     * Handed to the adapter at construction; loadData then changes rows through the adapter's
     * setList and addData, not through this field.
     */
    private List<QpyMyCustInfoBean> dataList = new ArrayList<>();
    private MyCustInfoAdapter myAdapter;

    /**
     * 1-based page number sent in the pager; refreshes set it to 1 and onLoadMore increments it.
     * If that later page fails it is decremented again, so a retry asks for the same page.
     */
    private int pageIndex = 1;
    private String keyword = "";//客户名称/微信昵称
    /**
     * Extra filters passed straight into every list request by loadData.
     */
    private String salesmanid, areaid, custype, payment, transfid;

    private PopupWindow popupWindow;

    //是否是第一次显示出已关注、未关注的标识
    private boolean isFirstShowFollowState = false;//是否是第一次显示出已关注状态的item
    private boolean isFirstShowUnFollowState = false;//是否是第一次显示出未关注状态的item
    /**
     * Adapter position of the first bound row with follow state 1, or -1 when none has been seen
     * yet; convert compares each row's position against it.
     */
    private int firstShowFollowPos = -1;//第一次显示出已关注的位置index
    private int firstShowUnFollowPos = -1;//第一次显示出未关注的位置index

    /**
     * @param activity 启动该Activity的Activity对象
     */
    public static void openActivity(Activity activity) {
        Intent intent = new Intent();
        // Opens this screen for a result with request code 203 and an intent without extras.
        MyAppUtils.startActivityIntentWithDataForResult(activity, QPYMyAllyActivity.class, intent, 203);
    }

    //==============================================================================================================================
    //================================================== 系统相关（如Activity生命周期等） ================================================
    //==============================================================================================================================
    @Override
    protected void isImmersionBarEnabled(boolean isTran, boolean isDark, View viewBar) {
        // Ignores the passed arguments and always enables the immersion bar with true, true and no
        // bar view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_qpy_my_ally);
        // Binding must come first, because initRv and initViewListener dereference the bound
        // views.
        ButterKnife.bind(this);

        initView();
        // initView runs before this because the response callback of the first load writes into
        // myAdapter, which initRv creates.
        initData();
        initViewListener();
    }


    //==============================================================================================================================
    //================================================== 数据初始化 ====================================================================
    //==============================================================================================================================

    /**
     * 初始化视图
     */
    private void initView() {
        initRv();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRv() {
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        ComMethodHelper.setRvLayoutManager(mActivity, rvMyAllyList);
        // Guarded so the adapter and its load-more listener are created and attached only once.
        if (myAdapter == null) {
            myAdapter = new MyCustInfoAdapter(this, dataList);
            rvMyAllyList.setAdapter(myAdapter);
            // Reaching the end of the list calls onLoadMore, which requests the next page.
            myAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
        //设置空视图
        ComMethodHelper.setEmptyViewByRv(mActivity, rvMyAllyList, myAdapter);
    }

    private void initData() {
        refreshData();
    }


    /**
     * 初始化监听事件
     */
    private void initViewListener() {
        ivBackBtn.setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        ivAddBtn.setOnClickListener(v -> {
            //跳到添加盟友页面
            Intent intent = new Intent();
            intent.putExtra("page_tag", 1);
            MyAppUtils.startActivityIntentWithDataForResult(mActivity, AddAllianceListActivity.class, intent, 0x109);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The keyboard's action key searches with the text the helper passes back, while the
        // search button below reads the field itself; both restart from page 1 through
        // refreshData.
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, keyword -> {
            this.keyword = keyword;
            refreshData();
        });

        ivSearchBtn.setOnClickListener(v -> {
            keyword = MyTextUtils.getEditText(etInputKeyword);
            refreshData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * 加载数据
     *
     * @param isLoading 是否显示loading框
     */
    private void loadData(final boolean isLoading) {
        // Only refreshData passes true; pull-to-refresh and load-more pass false because the swipe
        // spinner or the load-more footer is shown instead.
        if (isLoading) {
            showLoadDialog();
        }
        Paramats paramats = new Paramats("CustomerAction.GetCustomersListForMobile", mUser.rentid);
        paramats.setParameter("keyword", keyword);
        paramats.setParameter("flag", -1);//客户/供应商标签：-1 全部的，1潜在客户，2交易中客户，3忠实客户，4供应商
        paramats.setParameter("isdelete", 0);//是否回收站，默认传0
        paramats.setParameter("salesmanid", salesmanid);
        paramats.setParameter("areaid", areaid);
        paramats.setParameter("custype", custype);
        paramats.setParameter("payment", payment);
        paramats.setParameter("transfid", transfid);
        paramats.setParameter("isleague", 1);//盟友标签0：非盟友，1:是盟友
        paramats.setParameter("isFollow", 0);//是否查看已关注，传1代表查/传0查未关注，默认不传
        paramats.setParameter("isnewlogin", 1);//是否新登录接口：传1
        paramats.setParameter("logintoken", mUser.logintoken);//是否新登录接口token

        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        // Page size 10 is also the end-of-data threshold checked in the success callback.
        pager.PageSize = 10;
        paramats.Pager = pager;
        final ApiCaller2 apiCaller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String responseString) {
                super.onResponseSuccess(responseString);
                // Runs before parsing so the dialog and spinner stop even when the body cannot be
                // read.
                setCancelLoading(isLoading);
                ReturnValue returnValue = GsonUtil.getPerson(responseString, ReturnValue.class);
                // If the body does not parse, the list and load-more state are left unchanged.
                if (returnValue != null) {
                    List<QpyMyCustInfoBean> users = returnValue.getPersons("table", QpyMyCustInfoBean.class);
                    if (users != null) {
                        // Page 1 replaces the whole list after a new search or refresh, and later
                        // pages are appended.
                        if (pageIndex == 1) {
                            myAdapter.setList(users);
                        } else {
                            myAdapter.addData(users);
                        }
                        // A short page means no more rows. For example, 7 rows with size 10 ends
                        // loading, while exactly 10 keeps load-more on, so one more page that may
                        // be empty is requested.
                        if (users.size() < pager.PageSize) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            myAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // A missing table ends load-more only when rows are already shown; with an
                        // empty list the adapter is left as it is.
                        if (myAdapter.getData().size() > 0) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String error) {
                setCancelLoading(isLoading);
                // A failed first page clears the rows so results from an earlier search are not
                // left on screen. A failed later page rolls pageIndex back and marks load-more
                // failed, so its retry fetches the same page.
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
        apiCaller.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    /**
     * 停止加载动画效果
     */
    private void setCancelLoading(boolean isLoading) {
        if (isLoading) {
            dismissLoadDialog();
        }
        // Clears the pull-to-refresh spinner whichever of the three entry points started the load.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Resets the header-tag tracking so binds after a page-1 reload pick the tagged rows afresh;
     * otherwise positions from the previous list would keep their tags.
     */
    private void initListItemViewStatus() {
        isFirstShowFollowState = false;
        isFirstShowUnFollowState = false;
        firstShowFollowPos = -1;
        firstShowUnFollowPos = -1;
    }

    /**
     * Full reload with the loading dialog; also called after a follow change succeeds.
     */
    public void refreshData() {
        initListItemViewStatus();
        pageIndex = 1;
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // Same reset as refreshData but without the dialog, since the swipe gesture shows its own
        // spinner.
        initListItemViewStatus();
        pageIndex = 1;
        loadData(false);
    }


    @Override
    public void onLoadMore() {
        // Advances the page before loading; onResponseFailed undoes this step when that page
        // fails.
        pageIndex++;
        loadData(false);
    }

    /**
     * 提交关注、取消关注
     */
    private void toCommitFollowEvent(QpyMyCustInfoBean bean, int flag) {
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.FollowCustomer", mUser.rentid);
        // flag comes from the follow popup's callback and is forwarded unchanged together with the
        // row's id.
        paramats.setParameter("flag", flag);
        paramats.setParameter("customerid", bean.getId());

        final ApiCaller2 apiCaller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String responseString) {
                super.onResponseSuccess(responseString);
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(responseString, ReturnValue.class);
                if (returnValue != null) {
                    // Shows the server message, or a default success text when the message is
                    // null.
                    toastBottomView(returnValue.Message == null ? "操作成功" : returnValue.Message);
                    // Reloads from page 1 so the row's new follow state and the header tags are
                    // recomputed.
                    refreshData();
                }
            }

            @Override
            public void onResponseFailed(String error) {
                super.onResponseFailed(error);
                // On failure only the dialog is dismissed and the list stays as it was.
                dismissLoadDialog();
            }
        });
        apiCaller.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }


    /**
     * B端企业信息-列表适配器
     */
    public class MyCustInfoAdapter extends BaseQuickAdapter<QpyMyCustInfoBean, BaseViewHolder> implements LoadMoreModule {

        /**
         * Used to start screens and dialogs from row clicks; this field hides the outer activity's
         * mActivity inside the adapter.
         */
        private QPYMyAllyActivity mActivity;

        public MyCustInfoAdapter(QPYMyAllyActivity activity, List<QpyMyCustInfoBean> strings) {
            super(com.synetec.handscanner.R.layout.item_my_ally_or_cust_or_supplier_list_line_m, strings);
            mActivity = activity;
        }

        @Override
        protected void convert(BaseViewHolder holder, QpyMyCustInfoBean bean) {
            TextView tvFollowTagName = holder.getView(com.synetec.handscanner.R.id.tvFollowTagName);
            TextView tvUnFollowTagName = holder.getView(com.synetec.handscanner.R.id.tvUnFollowTagName);
            LinearLayout llItemLayout = holder.getView(com.synetec.handscanner.R.id.llItemLayout);
            ImageView ivCompanyLogo = holder.getView(com.synetec.handscanner.R.id.ivCompanyLogo);
            TextView tvName = holder.getView(com.synetec.handscanner.R.id.tvName);
            ImageView ivRZTagIcon = holder.getView(com.synetec.handscanner.R.id.ivRZTagIcon);
            ImageView ivLXTagIcon = holder.getView(com.synetec.handscanner.R.id.ivLXTagIcon);
            ImageView ivCompanyTagIcon = holder.getView(com.synetec.handscanner.R.id.ivCompanyTagIcon);
            TextView tvCompanyName = holder.getView(com.synetec.handscanner.R.id.tvCompanyName);
            try {
                //初始化参数与赋值
                MyTextUtils.setText(tvName, bean.getName());
                int followState = bean.getIsfollow();//IsFollow 是否关注 Number 1 1是 0否
                // The first bound row with state 1 records its position, and every later bind only
                // compares against the stored positions. If rows bind in order with states
                // 1,1,0,0, position 0 shows the followed tag and position 2 the unfollowed tag,
                // and rebinding any of them gives the same result.
                int adapterPosition = holder.getAbsoluteAdapterPosition();

                if (followState == 1 && !isFirstShowFollowState) {
                    isFirstShowFollowState = true;
                    firstShowFollowPos = adapterPosition;
                }
                // Visibility is set on every bind because a recycled view may still show a tag
                // from another position.
                MyViewHelper.setVisibilityByStatus(tvFollowTagName, firstShowFollowPos == adapterPosition);

                if (followState == 0 && !isFirstShowUnFollowState) {
                    isFirstShowUnFollowState = true;
                    firstShowUnFollowPos = adapterPosition;
                }
                MyViewHelper.setVisibilityByStatus(tvUnFollowTagName, firstShowUnFollowPos == adapterPosition);


                // Value -1 hides the certification icon; any other value is handed to the helper,
                // which sets the icon.
                if (bean.getYearauthstate() == -1) {
                    MyViewHelper.gone(ivRZTagIcon);
                } else {
                    MyViewHelper.visible(ivRZTagIcon);
                    HomepageHelper.setEnterpriseRZIcon(ivRZTagIcon, bean.getYearauthstate());
                }


                // The company icon follows switch_name, so an empty or null name hides it.
                MyViewHelper.setVisibilityByStatus(ivCompanyTagIcon, !TextUtils.isEmpty(bean.getSwitch_name()));
                MyTextUtils.setText(tvCompanyName, bean.getSwitch_name());

                MyViewHelper.visible(ivLXTagIcon);
                // Falls back to the default enterprise logo when the logo URL is empty.
                MyGlideUtils.getInstance().showImageWhenImageUrlIsEmpty(getContext(), ivCompanyLogo, bean.getMiniprog_logo(), com.synetec.handscanner.R.drawable.ic_kehu_logo_def_enterprise);

                //================================================================
                //================================== 点击事件 ===================================
                //================================================================
                ivCompanyLogo.setOnClickListener(v -> {
                    // Users without ERP get the buy-app dialog instead of the company page, and
                    // the click is still tracked before returning.
                    if (!HomepageHelper.isOpenErp(mUser.isERP)) {
                        MyLogUtils.e("用户未开通ERP，盟友列表点击Logo提示开通任意一款应用的提示");
                        HomepageHelper.showBuyAppTipsDialog(mActivity, mUser);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    ComMethodHelper.toOpenWebActivity(mActivity, bean.getUrl(), getString(com.synetec.handscanner.R.string.app_company_info), getString(R.string.qpy_click_to_see_details), true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                llItemLayout.setOnClickListener(v -> {
                    QPYMyCompanyContactsActivity.openActivity(mActivity, bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                });
                // Returning true consumes the long press, so the click listener on the same layout
                // does not also fire.
                llItemLayout.setOnLongClickListener(v -> {
                    // The popup reports the chosen flag, which toCommitFollowEvent sends together
                    // with this row's bean.
                    HomepageHelper.showPopupWindowForFollow(mActivity, llItemLayout, bean, flag -> toCommitFollowEvent(bean, flag));
                    return true;
                });

            } catch (Exception e) {
                // A failure while binding one row is logged, and that row stays partly filled
                // instead of stopping the list.
                e.printStackTrace();
                MyLogUtils.e(e.toString());
            }
        }
    }

}
