/*
 * Builds the address book home screen: a header of shortcut entries (partners, customers,
 * suppliers, enterprise accounts, company address book, digital employees) above a paged list of
 * contacts. onCreateView registers for refresh events, inflates the views, wires the click
 * handlers and calls initData. initData runs getLinkmenBtnview, which sets the isBtnview gate and,
 * when allowed, starts refreshData, loadData and toUpdateList. Scrolling to the end calls
 * onLoadMore, which moves pageIndex forward. The list adapter shares the follow-label markers with
 * the refresh methods, and the inherited mUser must already be set when onCreateView runs.
 */
package com.synetec.handscannerupdate.first.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.helper.event.OnRefreshDataEvent;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.digitalemployees.activity.DigitalEmployeesListActivity;
import com.synetec.handscannerupdate.first.book.AddressBookHelper;
import com.synetec.handscannerupdate.first.book.activity.newui.QPYMyAllyActivity;
import com.synetec.handscannerupdate.first.book.activity.newui.QPYMyCompanyAddressBookActivity;
import com.synetec.handscannerupdate.first.book.activity.newui.QPYMyCustomerActivity;
import com.synetec.handscannerupdate.first.book.activity.newui.QPYMyPersonalInfoActivity;
import com.synetec.handscannerupdate.first.book.activity.newui.QPYMySupplierActivity;
import com.synetec.handscannerupdate.first.book.activity.newui.QPYSearchAddressBookActivity;
import com.synetec.handscannerupdate.first.book.bean.QpyMyLinkManBean;
import com.synetec.handscannerupdate.first.enterprise.EnterpriseAccountHelper;
import com.synetec.handscannerupdate.first.enterprise.QPYEnterFollowedListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description : 通讯录 - 首页
 * 常用功能：我的伙伴、我的客户、  我的供应商、 更多功能
 */
public class QPYAddressBookFragment extends BaseFragment  {

    /**
     * Captured in onAttach and used as the context for navigation, dialogs and requests;
     * onRefreshDataEvent checks it before reloading.
     */
    private Activity activity;

    /**
     * 在一开始加载页面的时的初始化方法
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * 加载布局
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initView creates the header views through initRv, initViewListener
        // attaches handlers to them, and initData last may start a request.
        View view = inflater.inflate(R.layout.fragment_qpy_address_book, container, false);
        MyEventBusUtils.register(this);
        initView(view);
        initViewListener();
        initData();
        return view;
    }

    /**
     * 界面获取数据和设置资源
     */
    @Override
    public void onResume() {
        super.onResume();
        // The user is reloaded on each resume so the header's company name and certification icon
        // reflect the latest stored user; updateCurData does nothing until the header exists.
        mUser = DataUtil.findCurrentUser(activity);
        updateCurData();
    }

    private MyLinkManAdapter myAdapter;
    private ImageView ivBookSearchBtn;  //通讯录页面搜索按钮
    private LinearLayout ll_address_book_view;
    //header
    private LinearLayout llMYLayout, llKHLayout, llGYSLayout, llQYHLayout, llWDQYLayout, llDigitalEmployeesLayout;
    private ImageView ivCompanyLogoTag;
    private TextView tvCompanyName,tvDigitalEmployees;
    /**
     * Gate set only by getLinkmenBtnview; while it is false, refreshData, onRefresh and onLoadMore
     * return without requesting anything.
     */
    public boolean isBtnview;
    private RecyclerView rvAddressBookList;
    /**
     * Backing list handed to the adapter when it is created; page loads then go through the
     * adapter's setList and addData.
     */
    private List<QpyMyLinkManBean> dataList = new ArrayList<>();
    /**
     * One-based page number: page 1 replaces the list and later pages append. A failed request
     * moves it back by one.
     */
    private int pageIndex = 1;
    /**
     * The four fields below record the absolute position of the first bound row with each follow
     * state. The value -1 means no such row has been seen yet. initListItemViewStatus resets them
     * before every page-1 reload.
     */
    private boolean isFirstShowFollowState = false;
    private boolean isFirstShowUnFollowState = false;
    private int firstShowFollowPos = -1;
    private int firstShowUnFollowPos = -1;

    private void initView(View view) {
        rvAddressBookList = view.findViewById(R.id.rvAddressBookList);
        ivBookSearchBtn = view.findViewById(R.id.iv_book_search_btn);
        initRv();

        // The search button is shown only when AddressBookHelper reports a rent id, matching the
        // condition loadData uses to choose its endpoint.
        MyViewHelper.setVisibilityByStatus(ivBookSearchBtn, AddressBookHelper.isHaveRentId());
    }

    private void initRv() {
        ComMethodHelper.setRvLayoutManager(activity, rvAddressBookList);
        // The adapter is built only when it is null, so the header and the load-more listener are
        // added once per adapter even if initRv runs again.
        if (myAdapter == null) {
            myAdapter = new MyLinkManAdapter(dataList);

            if (myAdapter.hasHeaderLayout()) {
                myAdapter.removeAllHeaderView();
            }
            // The header is the adapter's first item. Enabling header-with-empty keeps the
            // shortcut entries visible when the contact list has no rows.
            myAdapter.addHeaderView(getHeadView());//设置头
            myAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
            myAdapter.setHeaderWithEmptyEnable(true);
        }
        rvAddressBookList.setAdapter(myAdapter);
        //无数据显示操作
        ComMethodHelper.setEmptyViewByRv(activity, rvAddressBookList, myAdapter, R.layout.layout_empty_view_for_common_list_upward);
    }

    /**
     * 添加头布局
     *
     * @return
     */
    private View headerView;

    private View getHeadView() {
        // The RecyclerView's parent is passed only for layout parameters. attachToRoot is false
        // because the adapter adds the header itself.
        headerView = getLayoutInflater().inflate(R.layout.header_qpy_address_book, (ViewGroup) rvAddressBookList.getParent(), false);
        ll_address_book_view = headerView.findViewById(R.id.ll_address_book_view);

        llMYLayout = headerView.findViewById(R.id.llMYLayout);
        llKHLayout = headerView.findViewById(R.id.llKHLayout);
        llGYSLayout = headerView.findViewById(R.id.llGYSLayout);
        llQYHLayout = headerView.findViewById(R.id.llQYHLayout);
        llWDQYLayout = headerView.findViewById(R.id.llWDQYLayout);
        llDigitalEmployeesLayout = headerView.findViewById(R.id.llDigitalEmployeesLayout);

        tvCompanyName = headerView.findViewById(R.id.tvCompanyName);
        tvDigitalEmployees = headerView.findViewById(R.id.tv_digitalEmployees);
        ivCompanyLogoTag = headerView.findViewById(R.id.ivCompanyLogoTag);

        return headerView;
    }

    /**
     * 控件点击事件
     *
     */
    private void initViewListener() {
        //通讯录 搜索
        ivBookSearchBtn.setOnClickListener(view -> {
            QPYSearchAddressBookActivity.openActivity(mactivity);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        //功能 我的伙伴
        llMYLayout.setOnClickListener(view -> {
            // The tags 0, 1 and 2 choose the branch in toStartActivityByXX: partners open
            // directly, while customers and suppliers may need a module permission check.
            toStartActivityByXX(0, QPYMyAllyActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //功能 我的客户
        llKHLayout.setOnClickListener(view -> {
            toStartActivityByXX(1, QPYMyCustomerActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        //功能 我的供应商
        llGYSLayout.setOnClickListener(view -> {
            toStartActivityByXX(2, QPYMySupplierActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //功能 企业号
        llQYHLayout.setOnClickListener(view -> {
            MyAppUtils.startActivity(mactivity, QPYEnterFollowedListActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        //功能 我的企业 通讯录
        llWDQYLayout.setOnClickListener(view -> {
            QPYMyCompanyAddressBookActivity.openActivity(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //公司企业认证图标
        ivCompanyLogoTag.setOnClickListener(view -> {
            HomepageHelper.toAuthenEnterprise(activity, mUser,null);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //数字员工 功能
        llDigitalEmployeesLayout.setOnClickListener(view -> {
            // An ERP account that has expired gets the renewal dialog, an active one opens the
            // digital employee list, and a user without ERP gets the dialog for opening ERP.
            if (HomepageHelper.isOpenErp( mUser.isERP)) {
                if (MySPUtils.getIsExpiredOfErp()) {
                    HomepageHelper.showNeedRenewErpDialog(activity);
                } else {
                    DigitalEmployeesListActivity.openActivity(activity);
                }
            } else {
                HomepageHelper.showOpenErpDialog(activity);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 进入活动
     *
     * @param sourceTag
     * @param mclz
     */
    private void toStartActivityByXX(int sourceTag, final Class<?> mclz) {
        // Without a rent id, every tag shows the buy-app dialog. With one, tag 0 opens at once.
        // Tags 1 and 2 open at once when ERP is not open, show the renewal dialog when ERP has
        // expired, and otherwise check browse permission first.
        if (AddressBookHelper.isHaveRentId()) {
            if (sourceTag == 0) {
                MyAppUtils.startActivity(mactivity, mclz);
            } else {
                if (HomepageHelper.isOpenErp( mUser.isERP)) {
                    if (MySPUtils.getIsExpiredOfErp()) {
                        HomepageHelper.showNeedRenewErpDialog(activity);
                    } else {
                        String modeCode = getResources().getString(R.string.popedom_code_liulan);
                        // Stays empty for any tag other than 1 or 2; the click handlers pass only
                        // 0, 1 or 2, and tag 0 never reaches this point.
                        String moduleCode = "";
                        if (sourceTag == 1) {
                            moduleCode = getResources().getString(R.string.basis_ke_module_code);
                        } else if (sourceTag == 2) {
                            moduleCode = getResources().getString(R.string.basis_gong_module_code);
                        }
                        // The check is asynchronous: the activity opens only in sucess, and a
                        // failure shows the server's message as a bottom tip.
                        BaseActivity.checkModulePermissions(getActivity(), mUser, moduleCode, modeCode, new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String appid) {
                                MyAppUtils.startActivity(mactivity, mclz);
                            }
                            @Override
                            public void failure(String reuslt) {
                                HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                            }
                        });
                    }
                } else {
                    MyAppUtils.startActivity(mactivity, mclz);
                }
            }
        } else {
            HomepageHelper.showBuyAppTipsDialog(activity, mUser);
        }
    }

    /**
     * 设置资料
     */
    public void updateCurData() {
        // Both checks are needed because onResume can run before the header is inflated and the
        // stored user lookup may return null.
        if (mUser != null && tvCompanyName != null) {
            MyTextUtils.setText(tvCompanyName, mUser.chainname);
            tvDigitalEmployees.setText("数字员工");
            HomepageHelper.setEnterpriseRZIcon(ivCompanyLogoTag, mUser.yearauthstate);
        }
    }

    /**
     * 初始化数据方法
     */
    private void initData() {
        // Loading is deferred to the permission check, which decides whether refreshData runs at
        // all.
        getLinkmenBtnview();
    }

    /**
     * isCleanForData is true only from refreshData and shows a blocking dialog; pull refresh and
     * load more pass false and load silently. With a rent id, contacts come from the ERP
     * endpoint's dtLinkMen table; without one, invited contacts come from the dt table. Both
     * request 20 rows per page, the same size toUpdateList uses to detect the last page.
     */
    private void loadData(boolean isCleanForData) {
        if (isCleanForData) {
            showLoadDialog();
        }
        if (AddressBookHelper.isHaveRentId()) {
            Paramats params = new Paramats("CustomerAction.GetLinkmen", mUser.rentid);
            params.setParameter("isnewlogin", 1);
            params.setParameter("isFollow", 0);
            params.setParameter("issetaccount", 0);
            Pager pager = new Pager();
            pager.PageIndex = pageIndex;
            pager.PageSize = 20;
            params.Pager = pager;
            ApiCaller2 caller = new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String result) {
                    super.onResponseSuccess(result);
                    // Every response path dismisses the dialog this request may have shown, so it
                    // does not stay on screen.
                    setCancelLoading(isCleanForData);
                    ReturnValue data = GsonUtil.getPerson(result, ReturnValue.class);
                    // If the result cannot be parsed, the list and its load-more state stay
                    // unchanged.
                    if (data != null) {
                        List<QpyMyLinkManBean> newDataList = data.getPersons("dtLinkMen", QpyMyLinkManBean.class);
                        toUpdateList(newDataList);
                    }
                }

                @Override
                public void onResponseFailed(String result) {
                    super.onResponseFailed(result);
                    setCancelLoading(isCleanForData);
                    // Rolling back lets the next load-more ask for the same page again: if loading
                    // page 3 fails, pageIndex returns to 2, and the next onLoadMore requests page
                    // 3 again.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    // The load-more failure state is shown only when rows already exist; on an
                    // empty list the empty view is shown instead.
                    if (myAdapter.getData().size() > 0) {
                        myAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            });
            caller.entrace(Constant.getErpEmptyUrl(activity), params, activity, false);
        } else {
            Paramats params = new Paramats("UserCenterAction.GetInviteLinkMan", mUser.rentid);
            Pager pager = new Pager();
            pager.PageIndex = pageIndex;
            pager.PageSize = 20;
            params.Pager = pager;
            ApiCaller2 caller = new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String result) {
                    super.onResponseSuccess(result);
                    setCancelLoading(isCleanForData);
                    ReturnValue data = GsonUtil.getPerson(result, ReturnValue.class);
                    if (data != null) {
                        List<QpyMyLinkManBean> newDataList = data.getPersons("dt", QpyMyLinkManBean.class);
                        toUpdateList(newDataList);
                    }
                }

                @Override
                public void onResponseFailed(String result) {
                    super.onResponseFailed(result);
                    setCancelLoading(isCleanForData);
                    // This branch rolls back the page but does not mark load-more as failed.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
            });
            // Unlike the ERP branch, this request goes to a fixed service address and uses the
            // application context instead of the activity.
            caller.entrace("https://dc.vendor.example/appservice.asmx/", params, AppContext.getContext(), false, false);
        }
    }

    /**
     * A short page ends paging: 20 rows keep load-more active for another page, while 7 rows mark
     * the end. If page 1 returns exactly 20 rows and page 2 returns 0, the end is marked on page
     * 2. A null list marks the end only when rows are already shown.
     */
    private void toUpdateList(List<QpyMyLinkManBean> newDataList) {
        if (newDataList != null) {
            if (pageIndex == 1) {
                myAdapter.setList(newDataList);
            } else {
                myAdapter.addData(newDataList);
            }
            if (newDataList.size() < 20) {
                myAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                myAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            if (myAdapter.getData().size() > 0) {
                myAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    /**
     * 取消加载框
     */
    private void setCancelLoading(boolean isCleanForData) {
        if (isCleanForData) {
            dismissLoadDialog();
        }
    }

    /**
     * Without this reset, labels worked out for the old data would stay on the old positions after
     * a reload.
     */
    private void initListItemViewStatus(){
        isFirstShowFollowState = false;
        isFirstShowUnFollowState = false;
        firstShowFollowPos  = -1;
        firstShowUnFollowPos  = -1;
    }

    /**
     * Differs from onRefresh only in showing the blocking load dialog; follow changes and refresh
     * events use this method.
     */
    public void refreshData() {
        if (isBtnview) {
            initListItemViewStatus();
            pageIndex = 1;
            loadData(true);
        }
    }

    public void onRefresh() {
        if (isBtnview) {
            initListItemViewStatus();
            pageIndex = 1;
            loadData(false);
        }
    }

    /**
     * The page is moved forward before the request; loadData's failure callbacks move it back.
     */
    public void onLoadMore() {
        if (isBtnview) {
            pageIndex++;
            loadData(false);
        }
    }

    /**
     * Binds each contact row from item_qpy_address_book. Implementing LoadMoreModule enables the
     * load-more handling that initRv and toUpdateList drive.
     */
    public class MyLinkManAdapter extends BaseQuickAdapter<QpyMyLinkManBean, BaseViewHolder> implements LoadMoreModule {

        public MyLinkManAdapter(List<QpyMyLinkManBean> data) {
            super(R.layout.item_qpy_address_book, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, QpyMyLinkManBean model) {
            TextView tvFollowTagName = holder.getView(R.id.tvFollowTagName);
            TextView tvUnFollowTagName = holder.getView(R.id.tvUnFollowTagName);
            LinearLayout llItemLayout = holder.getView(R.id.llItemLayout);
            ImageView ivLinkManAvatar = holder.getView(R.id.ivLinkManAvatar);
            TextView tvLinkName = holder.getView(R.id.tvLinkName);
            TextView tvLinkCompanyName = holder.getView(R.id.tvLinkCompanyName);

            try {
                // The first row bound with isfollow 1 takes the follow label and the first with 0
                // takes the unfollow label. For example, states 1,1,0,0 label the first and third
                // contact rows. Positions include the header row, so the first contact is at
                // position 1.
                int followState = model.getIsfollow();
                int curPosition = holder.getAbsoluteAdapterPosition();
                if (followState == 1) {
                    if (!isFirstShowFollowState) {
                        isFirstShowFollowState = true;
                        firstShowFollowPos = curPosition;
                    }
                }
                // Visibility is set on every bind so that a recycled holder that had a label hides
                // it when reused for another row.
                MyViewHelper.setVisibilityByStatus(tvFollowTagName,firstShowFollowPos == curPosition);

                if (followState == 0) {
                    if (!isFirstShowUnFollowState) {
                        isFirstShowUnFollowState = true;
                        firstShowUnFollowPos = curPosition;
                    }
                }
                MyViewHelper.setVisibilityByStatus(tvUnFollowTagName,firstShowUnFollowPos == curPosition);

                MyTextUtils.setText(tvLinkName, model.getLinkname());
                EnterpriseAccountHelper.setSwitchEnterName(tvLinkCompanyName, model.getSwitch_name());
                MyGlideUtils.getInstance().showImage(getContext(), ivLinkManAvatar, model.getAvatarurl());

                ivLinkManAvatar.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
                llItemLayout.setOnClickListener(v -> {
                    String linkmanId = model.getId();
                    String customeId = model.getCustomerid();
                    String friendRentId = model.getSwitch_xpartsid();
                    // A contact without an IM account is looked up by mobile number, falling back
                    // to mobileno when mobile is empty. A contact with an account opens the
                    // personal info screen directly.
                    if (TextUtils.isEmpty(model.getImaccount())) {
                        String phone = model.getMobile();
                        if (TextUtils.isEmpty(phone)) {
                            phone = model.getMobileno();
                        }
                        //没有IM账号时先查询联系人的IM账号
                        AddressBookHelper.getLinkManImAccountList(activity, mUser, phone, customeId, linkmanId, friendRentId);
                    } else {
                        QPYMyPersonalInfoActivity.openActivity(activity, customeId, linkmanId, friendRentId);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                llItemLayout.setOnLongClickListener((v) -> {
                    // The follow menu appears only with a rent id. Returning true consumes the
                    // long press in either case, so the click handler does not also fire.
                    if (AddressBookHelper.isHaveRentId()) {
                        HomepageHelper.showPopupWindowForLinkMan(activity, llItemLayout, model, flag -> {
                            toCommitFollowEvent(model, flag);
                        });
                    }
                    return true;
                });

            } catch (Exception err) {
                // An exception while binding is logged, and the row stays as far as it was bound.
                err.printStackTrace();
                MyLogUtils.e(err.toString());
            }

        }

    }

    /**
     * 关注相关网络请求
     *
     * @param model
     * @param flag
     */
    private void toCommitFollowEvent(final QpyMyLinkManBean model, int flag) {
        // The flag chosen in the popup is sent unchanged with the contact id. On success the
        // server message, or a default text, is shown and refreshData reloads page 1 so the follow
        // labels are regrouped. On failure, or if the reply cannot be parsed, only the dialog is
        // dismissed.
        showLoadDialog();
        Paramats params = new Paramats("CustomerAction.FollowLinkMan", mUser.rentid);
        params.setParameter("flag", flag);
        params.setParameter("linkid", model.getId());

        ApiCaller2 caller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                ReturnValue data = GsonUtil.getPerson(result, ReturnValue.class);
                if (data != null) {
                    toastBottomView(data.Message == null ? "操作成功" : data.Message);
                    refreshData();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
            }
        });
        caller.entrace(Constant.getErpEmptyUrl(activity), params, activity, false);
    }

    /**
     * 跳转到添加成员
     */
    private void addMember() {
        if (!AddressBookHelper.isHaveRentId()) {
            HomepageHelper.showOpenErpDialog(getActivity());
        }
    }

    /**
     * 搜索
     */
    private void searchMember() {
    }

    /**
     * 刷新数据Bus
     */
    @Subscribe
    public void onRefreshDataEvent(OnRefreshDataEvent event) {
        // Event types 0 and 2 reload the stored user and the list; other types are ignored, and so
        // is any event after the activity has started finishing.
        if (activity != null && !activity.isFinishing()) {
            if (event.getEventType() == 0 || event.getEventType() == 2) {
                this.mUser = DataUtil.findCurrentUser(activity);
                refreshData();
            }
        }
    }

    /**
     * 界面销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView, so each created view registers once and
        // unregisters when it is destroyed.
        MyEventBusUtils.unregister(this);
    }

    public void getLinkmenBtnview() {
        // A user whose isERP is "0" is allowed at once. Otherwise the contacts module's browse
        // permission is checked: success allows loading, and failure allows it only if isERP is
        // "0", else the list stays empty below the header.
        if (StringUtil.isSame(this.mUser.isERP, "0")) {
            this.isBtnview = true;
            this.refreshData();
        } else {
            BaseActivity.checkUpdataMobileRight(this.getActivity(), this.mUser, this.getResources().getString(R.string.basis_linkmen_module_code), this.getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                public void sucess(String appid) {
                    QPYAddressBookFragment.this.isBtnview = true;
                    QPYAddressBookFragment.this.refreshData();
                }

                public void failure(String reuslt) {
                    if (StringUtil.isSame(QPYAddressBookFragment.this.mUser.isERP, "0")) {
                        QPYAddressBookFragment.this.isBtnview = true;
                        QPYAddressBookFragment.this.refreshData();
                    } else {
                        QPYAddressBookFragment.this.isBtnview = false;
                    }
                }
            });
        }
    }

}
