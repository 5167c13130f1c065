/*
 * Runs the workbench home tab: a list of followed company accounts, topped by a header with a
 * banner carousel and a grid of workbench apps. On creation it builds the list and its header,
 * then starts three loads: the company accounts page by page, the app grid through two chained
 * server calls (authorized modules, then desk modules), and the banner images. The app list and
 * the company list are held here and handed to their adapters, so they are changed in place and
 * then the adapter is notified. EventBus events and the result of the add-function screen trigger
 * reloads.
 */
package com.synetec.handscannerupdate.first.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.event.OnChangeWorkbenchDataEvent;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.text.MyTextSwitchBanner;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.helper.event.OnRefreshDataEvent;
import com.synetec.handscanner.helper.listener.UserShareSuccessListener;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.ui.mpaas.helper.MiniProgEventHelper;
import com.synetec.handscanner.ui.start.activity.QpyTenAnniversaryActivity;
import com.synetec.handscanner.ui.user.QPYAppMarketActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.helper.WorkbenchHelper;
import com.synetec.handscannerupdate.basis.model.GetDeskModuleList;
import com.synetec.handscannerupdate.basis.model.bean.BannerInfoBean;
import com.synetec.handscannerupdate.first.AllFunditionActivity;
import com.synetec.handscannerupdate.first.adapt.FuntionIndexAdapt;
import com.synetec.handscannerupdate.first.bean.company.QpyEnterActivityInfoBean;
import com.synetec.handscannerupdate.first.enterprise.EnterpriseAccountHelper;
import com.synetec.handscannerupdate.first.model.GetAppImgInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class QPYWorkbenchFragment extends BaseFragment {
    /**
     * Host activity saved in onAttach; dialogs, adapters and screen launches all use it as their
     * context.
     */
    private Activity activity;
    private LinearLayout llCommAppLayout;
    private GridView gv_workbench;
    private FuntionIndexAdapt commAppAdapter;
    /**
     * Backing list of the app grid, shared with FuntionIndexAdapt; getDeskModuleListNew clears and
     * refills it, then calls notifyDataSetChanged.
     */
    private List<GetDeskModuleList> commAppDataList = new ArrayList<>();
    private View headerView;
    private XBanner mXBanner;
    private FrameLayout flEnterAccountInfoLayout;
    private RecyclerView rvEnterAccountInfoList;
    private MyAdapter myAdapter;
    /**
     * Passed to MyAdapter when it is created; later pages reach it through setList and addData.
     */
    private List<QpyCompanyInfoBean> enterAccountList = new ArrayList<>();
    /**
     * One-based page number of the company list; onRefresh resets it to 1, onLoadMore raises it,
     * and a failed later page lowers it again.
     */
    private int pageIndex = 1;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Kept before any view work, since initView and the header setup read this field.
        this.activity = activity;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qpy_work_bench, container, false);
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers only run
        // while the fragment exists.
        MyEventBusUtils.register(this);
        // initView must run before initData, because initBannerData uses mXBanner and the grid
        // loads use commAppAdapter, and both are created while the header is built.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the current user each time the tab returns, so later requests and clicks use
        // fresh rent and ERP values.
        mUser = DataUtil.findCurrentUser(activity);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initView(View view) {
        flEnterAccountInfoLayout = view.findViewById(R.id.flEnterAccountInfoLayout);
        rvEnterAccountInfoList = view.findViewById(R.id.rvEnterAccountInfoList);
        view.findViewById(R.id.tv_see_appmarket_btn).setOnClickListener(v -> {
            QPYAppMarketActivity.openActivity(activity, "");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        initRv();
        // The recommended-accounts dialog is requested only when the first-login state equals 1
        // and the matching show-once flag is still set.
        int isFirstUseApp = MySPUtils.getUserFirstLoginState();
        if (isFirstUseApp == 1 && MySPUtils.getIsFirstShowRecomEnterAccoListDialog()) {
            EnterpriseAccountHelper.getRecommendEnterAccountList(activity, mUser);
        }
    }

    private void initRv() {
        ComMethodHelper.setRvLayoutManager(activity, rvEnterAccountInfoList);
        // The adapter is created only once and attached to each new list view. Removing existing
        // headers first keeps the banner and grid from being added twice.
        if (null == myAdapter) {
            myAdapter = new MyAdapter(enterAccountList);
            myAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
            myAdapter.setHeaderWithEmptyEnable(true);
        }
        // The adapter is attached before the header is swapped, so the new header is added to the
        // adapter that this list view uses.
        rvEnterAccountInfoList.setAdapter(myAdapter);
        if (myAdapter.hasHeaderLayout()) {
            myAdapter.removeAllHeaderView();
        }
        myAdapter.addHeaderView(getHeadView());
    }

    @SuppressLint("ClickableViewAccessibility")
    private View getHeadView() {
        // Inflated against the list's parent only to get layout params; attachToRoot is false
        // because the adapter owns the header.
        headerView = getLayoutInflater().inflate(R.layout.header_qpy_work_bench, (ViewGroup) rvEnterAccountInfoList.getParent(), false);
        mXBanner = headerView.findViewById(R.id.xbanner);
        llCommAppLayout = headerView.findViewById(R.id.llCommAppLayout);
        gv_workbench = headerView.findViewById(R.id.gv_workbench);
        // A new grid adapter is made for each header, but it wraps the same commAppDataList, so
        // modules that were already loaded show again.
        commAppAdapter = new FuntionIndexAdapt(activity, commAppDataList);
        gv_workbench.setAdapter(commAppAdapter);
        commAppAdapter.setOnFuntionItemClickListener(item -> {
            try {
                // Taps that come too close together are ignored as a whole.
                if (!MySystemUtils.isSmallFastClick()) {
                    // Items with this code skip the ERP-expiry check below; every other item is
                    // blocked by the renew dialog once the ERP account has expired.
                    if (StringUtil.isSame("zhixiubao", item.code)) {
                        WorkbenchHelper.setWorkbenchListItemClick(activity, mUser, item, null);
                        return;
                    }
                    if (MySPUtils.getIsExpiredOfErp()) {
                        HomepageHelper.showNeedRenewErpDialog(activity);
                        return;
                    }
                    // Code "0" is the synthetic add-function tile appended in
                    // getDeskModuleListNew; its screen is opened for result with request 202,
                    // which onActivityResult watches for.
                    if (StringUtil.isSame("0", item.code)) {
                        Intent intent = new Intent(activity, AllFunditionActivity.class);
                        intent.putExtra("tag", 2);
                        startActivityForResult(intent, 202);
                        return;
                    } else {
                        WorkbenchHelper.setWorkbenchListItemClick(activity, mUser, item, null);
                    }
                }
            } catch (Exception e) {
                // Failures inside the click handler are logged and swallowed, so one bad item
                // cannot crash the tab.
                HttpHelper.showLogByTryCatch(e, "gv_workbench.setOnItemClickListener");
            }
        });
        ComMethodHelper.setEmptyViewByGridView(activity, gv_workbench, R.layout.layout_empty_view_for_workbench_gv_list, getString(R.string.main_workbench_app_no_data_tips));
        return headerView;
    }

    private void initData() {
        // The first page shows the loading dialog; refreshes caused by events pass false and load
        // without it.
        onRefresh(true);
        getPopedomActionGetAuthorizedAppModule(false);
        initBannerData();
    }

    public void onRefresh(boolean isLoading) {
        // Going back to page 1 makes the response handler replace the list with setList instead of
        // appending.
        pageIndex = 1;
        loadData(isLoading);
    }

    public void onLoadMore() {
        pageIndex++;
        loadData(false);
    }

    private void loadData(boolean isLoading) {
        if (isLoading) {
            // isLoading also gates the dismiss in both callbacks, so the dialog is closed only
            // when this call opened it.
            showLoadDialog();
        }
        Paramats t = new Paramats("CompanyAction.GetCompanyFollow", mUser.rentid);
        t.setParameter("flag", 1);
        t.setParameter("isextend", 1);
        t.setParameter("userxpartsid", mUser.xpartscompanyid);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        // Three companies per page; onLoadMore fetches the next three.
        pager.PageSize = 3;
        t.Pager = pager;
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String json) {
                super.onResponseSuccess(json);
                if (isLoading) {
                    dismissLoadDialog();
                }
                ReturnValue rv = GsonUtil.getPerson(json, ReturnValue.class);
                if (rv != null) {
                    // Company rows come from the "dt" table of the reply; a null list and an empty
                    // list take different branches below.
                    List<QpyCompanyInfoBean> companyInfoBeanList = rv.getPersons("dt", QpyCompanyInfoBean.class);
                    if (companyInfoBeanList != null) {
                        if (pageIndex == 1) {
                            myAdapter.setList(companyInfoBeanList);
                            // With no followed companies on the first page, the app-grid section
                            // is forced visible so the tab is not left blank.
                            if (companyInfoBeanList.size() <= 0) {
                                MyViewHelper.visible(llCommAppLayout);
                            }
                        } else {
                            myAdapter.addData(companyInfoBeanList);
                        }
                        // A page of 0 or 1 rows ends paging with loadMoreEnd; 2 or more rows let
                        // the adapter ask for the next page. For example, pages of 3, 3 and 1 rows
                        // load three pages and then stop.
                        if (companyInfoBeanList.size() < 2) {
                            myAdapter.getLoadMoreModule().loadMoreEnd(true);
                        } else {
                            myAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // A null row list on a later page ends paging; on an empty list it only
                        // makes the app section visible.
                        if (myAdapter.getData().size() > 0) {
                            myAdapter.getLoadMoreModule().loadMoreEnd(true);
                        }
                        if (myAdapter.getData().size() <= 0) {
                            MyViewHelper.visible(llCommAppLayout);
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                if (isLoading) {
                    dismissLoadDialog();
                }
                if (pageIndex == 1) {
                    // A failed first page clears the shown rows and disables load-more rather than
                    // keeping stale data.
                    myAdapter.getData().clear();
                    myAdapter.notifyDataSetChanged();
                    myAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    // Rolls the page back so the next load-more asks for the same page again; for
                    // example, a failure on page 3 resets pageIndex to 2 and the retry sends 3
                    // once more.
                    pageIndex--;
                    if (myAdapter.getData().size() > 0) {
                        myAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }
        }).entrace("https://service.example/appservice.asmx/", t, AppContext.getContext(), false, false);
    }

    /**
     * isNotifyUpdateData is passed through to getDeskModuleListNew, which posts a change event
     * only when it is true.
     */
    private void getPopedomActionGetAuthorizedAppModule(boolean isNotifyUpdateData) {
        if (HomepageHelper.isHaveRentId()) {
            Paramats paramats = new Paramats("PopedomAction.GetAuthorizedAppModule", mUser.rentid);
            new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String s) {
                    ReturnValue person = GsonUtil.getPerson(s, ReturnValue.class);
                    String isAdmin = null;
                    List<Map<String, Object>> data = null;
                    if (person != null) {
                        // If the reply cannot be parsed, isAdmin and data stay null and are still
                        // forwarded, so the desk-module request is always sent.
                        isAdmin = person.getDataFieldValue("is_admin");
                        data = person.getDataTableFieldValue("data");
                    }
                    getDeskModuleListNew(isAdmin, data, isNotifyUpdateData);
                }
            }).entrace(Constant.getErpEmptyUrl(AppContext.getContext()), paramats, AppContext.getContext(), false);
        } else {
            // Without a rent id, no request is made: the grid is emptied and its section is shown
            // with the empty view set up in getHeadView.
            if (commAppDataList != null && commAppDataList.size() > 0) {
                commAppDataList.clear();
            }
            commAppAdapter.notifyDataSetChanged();
            if (!MyViewHelper.getVisibility(llCommAppLayout)) {
                MyViewHelper.visible(llCommAppLayout);
            }
        }
    }

    private void getDeskModuleListNew(String is_admin, List<Map<String, Object>> data, boolean isNotifyUpdateData) {
        Paramats paramats = new Paramats("ModuleAction.GetMyDeskModulesNew", mUser.rentid);
        paramats.setParameter("is_admin", is_admin);
        paramats.setParameter("data", data);// 当前拥有权限的应用
        paramats.setParameter("ftype", MySPUtils.getMyCompanyType());
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String json) {
                ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
                // An unparsable reply leaves the current grid and cache untouched.
                if (person == null) {
                    return;
                }
                // Cleared only after a reply parses, so a bad reply never blanks the grid.
                if (commAppDataList.size() > 0) {
                    commAppDataList.clear();
                }
                List<GetDeskModuleList> data = person.getPersons("data", GetDeskModuleList.class);
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        //模块7131只对指定账号显示
                        if (StringUtil.isSame(data.get(i).code, "7131")) {
                            // Entries with that code are added only for these two user codes;
                            // every other code is added as it is.
                            if (StringUtil.isSame(mUser.code, "demo001") || StringUtil.isSame(mUser.code, "10000000000")) {
                                commAppDataList.add(data.get(i));
                            }
                        } else {
                            commAppDataList.add(data.get(i));
                        }
                    }
                }

                //开通erp后，添加一个添加功能的按钮
                if (HomepageHelper.isOpenErp(mUser.isERP)) {
                    // The tile uses code "0", which the grid click handler sends to
                    // AllFunditionActivity.
                    GetDeskModuleList getDeskModuleList = new GetDeskModuleList();
                    getDeskModuleList.code = "0";
                    getDeskModuleList.id = "0";
                    getDeskModuleList.name = "添加功能";
                    getDeskModuleList.setted = 1;
                    commAppDataList.add(getDeskModuleList);
                }
                //从工作台移除193和234522模块
                GetDeskModuleList deleteModule193 = null;
                GetDeskModuleList deleteModule234522 = null;
                // The loop keeps the last entry found for each code, and each code then gets one
                // remove call, so at most one entry per code is removed.
                for (int i = 0; i < commAppDataList.size(); i++) {
                    if (StringUtil.isSame(commAppDataList.get(i).code, "193")) {
                        deleteModule193 = commAppDataList.get(i);
                    }
                    if (StringUtil.isSame(commAppDataList.get(i).code, "234522")) {
                        deleteModule234522 = commAppDataList.get(i);
                    }
                }
                if (null != deleteModule193) {
                    commAppDataList.remove(deleteModule193);
                }
                if (null != deleteModule234522) {
                    commAppDataList.remove(deleteModule234522);
                }
                commAppAdapter.notifyDataSetChanged();
                // The app section is shown only when at least one module, the add tile included,
                // is left.
                MyViewHelper.setVisibilityByStatus(llCommAppLayout, commAppDataList.size() > 0);
                //缓存工作台数据
                MySPUtils.putString("desk_module_data_list", MyGsonUtils.objectToJson(commAppDataList));
                //通知工作台应用数据发生了变化
                if (isNotifyUpdateData) {
                    // This fragment also subscribes to the event, but its handler reloads with
                    // false, so the post does not start a loop.
                    MyEventBusUtils.post(new OnChangeWorkbenchDataEvent(1));
                }
            }
        }).entrace("https://service.example/appservice.asmx/", paramats, AppContext.getContext(), false);
    }

    @SuppressLint("ResourceAsColor")
    private void initBannerData() {
        List<BannerInfoBean> bannerInfoBeanList = new ArrayList<>();
        // The placeholder is set before the asynchronous banner data arrives, so the carousel
        // shows it in the meantime.
        mXBanner.setBannerPlaceholderImg(R.drawable.img_def_nopicture_banner, ImageView.ScaleType.CENTER_CROP);
        // Each GetAppImgInfo is copied field by field into a BannerInfoBean, the model type the
        // carousel and its click handler cast to.
        ComMethodHelper.getCommonBannerData(AppContext.getContext(), mUser.rentid, getAppImgInfos -> {
            for (GetAppImgInfo getAppImgInfo : getAppImgInfos) {
                BannerInfoBean bannerInfoBean = new BannerInfoBean();
                bannerInfoBean.setId(getAppImgInfo.id);
                bannerInfoBean.setImageurl(getAppImgInfo.imageurl);
                bannerInfoBean.setLinkurl(getAppImgInfo.linkurl);
                bannerInfoBean.setLinktype(getAppImgInfo.linktype);
                bannerInfoBean.setState(getAppImgInfo.state);
                bannerInfoBean.setProdcode(getAppImgInfo.prodcode);
                bannerInfoBean.setProductid(getAppImgInfo.productid);
                bannerInfoBean.setMini_type(getAppImgInfo.getMini_type());
                bannerInfoBean.setOriginalId(getAppImgInfo.getOriginalId());
                bannerInfoBean.setRedirecttype(getAppImgInfo.getRedirecttype());
                bannerInfoBeanList.add(bannerInfoBean);
            }
            mXBanner.setBannerData(bannerInfoBeanList);
            //加载图片
            mXBanner.loadImage((banner, model, view, position) -> {
                String imageUrl = ((BannerInfoBean) model).getXBannerUrl();
                // Images are drawn center-cropped with rounded corners of radius 8.
                MyGlideUtils.getInstance().showRoundCenterCropImage(AppContext.getContext(), (ImageView) view, imageUrl, 8, null);
            });
        });

        //设置图片点击事件
        mXBanner.setOnItemClickListener((banner, model, view, position) -> {
            BannerInfoBean bannerInfoBean = (BannerInfoBean) model;
            // In-app redirects end here: only the one known link value opens a screen, and any
            // other link with this redirect type does nothing.
            if (StringUtils.isNotBlank(bannerInfoBean.getRedirecttype()) && "qipeiyunapp".equals(bannerInfoBean.getRedirecttype())) {
                if ("10thAnniversaryPromotionEvent".equals(bannerInfoBean.getLinkurl())) {
                    MyAppUtils.startActivity(mactivity, QpyTenAnniversaryActivity.class);
                }
                return;
            }
            //originalId不为空，打开微信小程序
            if (StringUtils.isNotEmpty(bannerInfoBean.getOriginalId())) {
                ComMethodHelper.openWXLaunchMiniProgram(AppContext.getContext(), "WX_APP_ID_PLACEHOLDER", bannerInfoBean.getOriginalId(), bannerInfoBean.getLinkurl());
                return;
            } else {
                setBannerItemClickListener(bannerInfoBean.getMini_type(), bannerInfoBean.getLinkurl(), bannerInfoBean.getProdname());
            }
        });
    }

    private void setBannerItemClickListener(String mini_type, String linkurl, String prodname) {
        // Without ERP only the open-ERP dialog is shown; with ERP the chain's mini-program details
        // are fetched first.
        if (HomepageHelper.isOpenErp(mUser.isERP)) {
            ComMethodHelper.getMainChain(activity, mini_type, mUser.rentid, new UserShareSuccessListener() {
                @Override
                public void sucessUserName(String appid, String user_name, String indexUrl) {
                    ComMethodHelper.openWXLaunchMiniProgram(AppContext.getContext(), appid, user_name, indexUrl, 0);
                }

                @Override
                public void failueUserName() {
                    // When no mini program is found, the banner's link opens in the in-app shop
                    // page, but only if a link is present.
                    if (StringUtils.isNotEmpty(linkurl)) {
                        HjWeiShopActivity.openActivity(activity, linkurl, prodname, "");
                    }
                }
            });
        } else {
            HomepageHelper.showOpenErpDialog(activity);
        }
    }

    @Subscribe()
    public void onChangeDataEvent(OnChangeWorkbenchDataEvent event) {
        // Skipped when the fragment has no activity, since the reload touches views and the user.
        if (getActivity() != null) {
            getPopedomActionGetAuthorizedAppModule(false);
        }
    }

    @Subscribe()
    public void onRefreshDataEvent(OnRefreshDataEvent event) {
        // Events that arrive while the host is finishing are dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (event.getEventType()) {
            case 0:
            case 1:
                // Types 0 and 1 both reload the user and the company list without a dialog; type 0
                // also reloads the app grid, and any other type is ignored.
                mUser = DataUtil.findCurrentUser(activity);
                onRefresh(false);
                if (event.getEventType() == 0) {
                    getPopedomActionGetAuthorizedAppModule(false);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 202 is the add-function screen; the grid is reloaded only when that screen left
        // a non-empty "modulerefresh" flag.
        if (requestCode == 202 && !StringUtil.isEmpty(AppContext.getInstance().get("modulerefresh"))) {
            // The flag is cleared first so a later return does not reload again; true makes the
            // reload post the change event to other subscribers.
            AppContext.getInstance().put("modulerefresh", "");
            getPopedomActionGetAuthorizedAppModule(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyEventBusUtils.unregister(this);
    }

    /**
     * Inner class so that rows can reach the fragment's mactivity; implementing LoadMoreModule
     * gives getLoadMoreModule the paging used by loadData.
     */
    public class MyAdapter extends BaseQuickAdapter<QpyCompanyInfoBean, BaseViewHolder> implements LoadMoreModule {

        public MyAdapter(@Nullable List<QpyCompanyInfoBean> data) {
            super(R.layout.item_enter_account_info, data);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(@NonNull BaseViewHolder holder, QpyCompanyInfoBean bean) {
            LinearLayout llItemLayout = holder.getView(R.id.llItemLayout);
            LinearLayout llEnterInfoLayout = holder.getView(R.id.llEnterInfoLayout);
            LinearLayout llYouhuiquan = holder.getView(R.id.llYouhuiquan);
            LinearLayout llChoujiangquan = holder.getView(R.id.llChoujiangquan);
            LinearLayout llChuzhijin = holder.getView(R.id.llChuzhijin);
            LinearLayout llJifenbi = holder.getView(R.id.llJifenbi);
            ImageView ivEnterLogo = holder.getView(R.id.ivEnterLogo);
            TextView tvEnterName = holder.getView(R.id.tvEnterName);
            TextView tvRZStatus = holder.getView(R.id.tvRZStatus);
            TextView tvYouhuiquan = holder.getView(R.id.tvYouhuiquan);
            TextView tvChoujiangquan = holder.getView(R.id.tvChoujiangquan);
            TextView tvChuzhijin = holder.getView(R.id.tvChuzhijin);
            TextView tvJifenbi = holder.getView(R.id.tvJifenbi);
            LinearLayout llStoreMsgNoticeLayout = holder.getView(R.id.llStoreMsgNoticeLayout);
            TextSwitcher tvStoreMsgNotice = holder.getView(R.id.tvStoreMsgNotice);
            // Binding errors for one row are caught and logged, so a bad company record does not
            // stop the list.
            try {
                MyTextUtils.setText(tvEnterName, bean.getCompanyname());
                MyGlideUtils.getInstance().showImage(getContext(), ivEnterLogo, bean.getMiniprog_logo());
                HomepageHelper.setEnterpriseRZStatusNameAndLeftIcon(tvRZStatus, bean.getYearauthstate());
                MyTextUtils.setText(tvYouhuiquan, String.valueOf(bean.getVouchercount()));
                MyTextUtils.setText(tvChoujiangquan, String.valueOf(bean.getLotteryCount()));
                MyTextUtils.setText(tvChuzhijin, String.valueOf(bean.getAmount()));
                MyTextUtils.setText(tvJifenbi, String.valueOf(bean.getIntegrals()));
                //门店资讯
                if (StringUtils.isNotBlank(bean.getActivitylist())) {
                    MyViewHelper.visible(llStoreMsgNoticeLayout);
                    List<QpyEnterActivityInfoBean> activityList = MyGsonUtils.parseStringToList(bean.getActivitylist(), QpyEnterActivityInfoBean.class);
                    if (activityList.size() > 0) {
                        List<String> activityNameList = new ArrayList<>();
                        for (QpyEnterActivityInfoBean MessageBean : activityList) {
                            activityNameList.add(MessageBean.getActivityname());
                        }
                        MyTextSwitchBanner textSwitcher = new MyTextSwitchBanner(getContext(), tvStoreMsgNotice);
                        // Only the activity names are shown in the switcher; a tap maps the
                        // position back to the full activity entry.
                        textSwitcher.update(activityNameList);
                        textSwitcher.setOnItemClickListener((textSwitcher1, position) -> {
                            // Guards a position beyond the parsed activities before indexing the
                            // list.
                            if (position < activityList.size()) {
                                String pageto_activitynew = bean.getPageto_activitynew();
                                QpyEnterActivityInfoBean messageInfoBean = activityList.get(position);
                                // Page parameters are flag, promotion type and id joined with
                                // underscores; for example flag a, type 2 and id 15 give "a_2_15",
                                // which is appended to the bean's activity page path.
                                String param = messageInfoBean.getActivityflag() + "_" + messageInfoBean.getPromotiontype() + "_" + messageInfoBean.getActivityid();
                                String pageUrl = pageto_activitynew + param;
                                // The mini-program original id is looked up by the company's rent
                                // id before opening, and the page opens inside that callback.
                                EnterpriseAccountHelper.getXpartsXCXOriginalIdByRentId(bean.getRentid(), PromotionOriginalId -> {
                                    EnterpriseAccountHelper.openWeChatMiniProgram(PromotionOriginalId, pageUrl, bean.getChainid());
                                });
                            }
                        });
                    }
                } else {
                    MyViewHelper.gone(llStoreMsgNoticeLayout);
                }
                //优惠券
                llYouhuiquan.setOnClickListener(v -> {
                    EnterpriseAccountHelper.getXpartsXCXOriginalIdByRentId(bean.getRentid(), originalId -> {
                        // The four value tiles differ only in the first argument: 1 here, then 3,
                        // 4 and 5 for the lottery, stored-value and points tiles.
                        EnterpriseAccountHelper.openWeChatMiniProgram(1, originalId, bean);
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                //抽奖券
                llChoujiangquan.setOnClickListener(v -> {
                    EnterpriseAccountHelper.getXpartsXCXOriginalIdByRentId(bean.getRentid(), originalId -> {
                        EnterpriseAccountHelper.openWeChatMiniProgram(3, originalId, bean);
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                //储值金
                llChuzhijin.setOnClickListener(v -> {
                    EnterpriseAccountHelper.getXpartsXCXOriginalIdByRentId(bean.getRentid(), originalId -> {
                        EnterpriseAccountHelper.openWeChatMiniProgram(4, originalId, bean);
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                //积分币
                llJifenbi.setOnClickListener(v -> {
                    EnterpriseAccountHelper.getXpartsXCXOriginalIdByRentId(bean.getRentid(), originalId -> {
                        EnterpriseAccountHelper.openWeChatMiniProgram(5, originalId, bean);
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                llItemLayout.setOnClickListener(v -> {
                    //如果进入小程序，将自动关注
                    bean.setIsfollow(1);
                    MiniProgEventHelper.startAppForMiniProgram(mactivity, bean.getXpartsid(), bean.getCompanyname(), bean.getMiniprog_logo(), bean.getRentid(), bean.getChainid(), bean.getIsfollow(), bean.getYearauthstate(), bean.getMarkettype());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } catch (Exception e) {
                e.printStackTrace();
                MyLogUtils.e(e.toString());
            }
        }
    }
}
