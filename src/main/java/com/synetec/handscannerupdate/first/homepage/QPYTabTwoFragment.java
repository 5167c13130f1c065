/*
 * Builds the second home tab: a sliding tab strip over a ViewPager whose pages come from a tab
 * list cached as JSON in preferences, plus a bottom dialog for editing that list. initData parses
 * the cache and maps each tab code to a page fragment, filling fragmentList and appTabDataList in
 * step so that page index i and tab bean index i always describe the same tab. In the dialog, pin,
 * delete and add each send one ERP request. Each success re-fetches the user's tab list, rewrites
 * the cache, resets the saved page to 0 and rebuilds the pager through initData(true). An EventBus
 * event can retitle the "shop" tab in place and update the parent fragment's second-tab UI.
 */
package com.synetec.handscannerupdate.first.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.helper.event.OnRefreshTabTwoFragmentEvent;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.BasisFragment;
import com.synetec.handscannerupdate.first.UpdateMainFragment;
import com.synetec.handscannerupdate.first.bean.CustAppAllTabDataBean;
import com.synetec.handscannerupdate.first.bean.CustAppTabDataBean;
import com.synetec.handscannerupdate.first.bean.common.QpyHomeTabInfoBean;
import com.synetec.handscannerupdate.first.homepage.adapter.MainTabSidebarAdapter;
import com.synetec.handscannerupdate.first.homepage.store.QPYFollowYunStoreFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class QPYTabTwoFragment extends BaseFragment {
    private RecyclerView rvMyTabList, rvAllTabTypeList, rvAllTabItemList;
    private ImageView ivMoreTabBtn;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private final List<CharSequence> tabTitleList = new ArrayList<>();
    /**
     * Page index i here must match bean index i in appTabDataList. MyPagerAdapter reads this list
     * directly, so after clearing or refilling it the pager must be notified or rebound.
     */
    private final List<Fragment> fragmentList = new ArrayList<>(); //所有Fragment
    /**
     * Index of the page on screen. It is set from the restored position in initTabLayout and
     * updated by the page listener; the event handler uses it to find the bean of the visible tab.
     */
    public int curPosition = 0;
    /**
     * Host activity saved in onAttach; used as the context for user lookups, loading dialogs and
     * the edit dialog.
     */
    private Activity activity;
    private MyPagerAdapter mViewPagerAdapter;
    /**
     * The edit dialog's "my tabs" adapter is also built on this list, so the dialog starts from
     * the same beans the pager shows.
     */
    private List<CustAppTabDataBean> appTabDataList = new ArrayList<>(); //ViewPager上的标签实体类集合
    private List<CustAppTabDataBean> dialogMyTabDataList = new ArrayList<>();//我的导航
    private MyTabListAdapter dialogMyTabListAdapter;
    private MainTabSidebarAdapter dialogTabTypeAdapter;
    private List<CustAppTabDataBean> dialogAllTabTypeList = new ArrayList<>();//全部导航 类型
    private TabNameListAdapter dialogAllItemTabAdapter;
    private List<CustAppAllTabDataBean> dialogAllTabList = new ArrayList<>();//全部导航 导航列表
    /**
     * Stays null when the fragment is built by the no-argument constructor, as the framework does
     * when it re-creates fragments. Every use below checks for null first.
     */
    private UpdateMainFragment updateMainFragment;

    /**
     * Needed so the framework can re-create this fragment; it leaves updateMainFragment null.
     */
    public QPYTabTwoFragment() {
    }

    public QPYTabTwoFragment(UpdateMainFragment updateMainFragment) {
        this.updateMainFragment = updateMainFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qpy_tab_two, container, false);
        // Registered before initData so the subscriber below can receive refresh events while the
        // fragment lives; onDestroy unregisters it.
        MyEventBusUtils.register(this);
        initView(view);
        // false: first build, so there are no child fragments to remove from the manager yet.
        initData(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current user on every resume, so later requests send that user's ids.
        mUser = DataUtil.findCurrentUser(activity);
    }

    private void initView(final View view) {
        ivMoreTabBtn = view.findViewById(R.id.ivMoreTabBtn);
        mSlidingTabLayout = view.findViewById(R.id.slidingTabLayout);
        mViewPager = view.findViewById(R.id.viewPager);
        // If mUser is still null at this point, the button keeps its layout visibility.
        // initData(true) re-evaluates it later when it is GONE.
        setIsEditMoreBtn();
        ivMoreTabBtn.setOnClickListener(view1 -> {
            // Ignores rapid repeat taps, so one tap sends one request and opens one dialog.
            if (!MySystemUtils.isFastClick()) {
                // true opens the dialog once data arrives; false means no existing dialog adapters
                // are refreshed.
                getAllTabData(true, false);//获取全部导航并显示编辑弹窗
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }

    /**
     * Shows or hides the edit button according to whether the user has ERP enabled. Does nothing
     * while mUser is null.
     */
    public void setIsEditMoreBtn() {
        if (mUser != null) {
            MyViewHelper.setVisibilityByStatus(ivMoreTabBtn,
                    HomepageHelper.isOpenErp(mUser.isERP));
        }
    }

    /**
     * Rebuilds the pages from the cached tab JSON. For example, an ERP user whose cache holds
     * codes sale, store and xyz gets two pages, market and warehouse; xyz matches no case and adds
     * neither a page nor a bean, so both lists stay the same length.
     */
    public void initData(boolean isRefreshViewPager) {
        try {
            // A detached or finishing host has no usable child fragment manager or views, so
            // nothing is rebuilt.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            mUser = DataUtil.findCurrentUser(activity);
            if (isRefreshViewPager) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                if (fragmentList.size() > 0) {
                    for (Fragment fragment : fragmentList) {
                        ft.remove(fragment);
                    }
                    // FragmentPagerAdapter finds an existing fragment by a tag made from the pager
                    // id and the position. If the old fragments were not removed at once, the new
                    // list's getItem would be skipped and stale pages reattached. The state-loss
                    // variant avoids an exception if state was already saved.
                    ft.commitNowAllowingStateLoss();
                    fragmentList.clear();
                }
                // Re-evaluates the edit button only when it is hidden, for example when the user
                // was not yet loaded in initView.
                if (ivMoreTabBtn.getVisibility() == View.GONE) {
                    MyViewHelper.setVisibilityByStatus(ivMoreTabBtn,
                            HomepageHelper.isOpenErp(mUser.isERP));
                }
            } else {
                // On the first build only the references are dropped; nothing is removed from the
                // fragment manager.
                if (fragmentList.size() > 0) {
                    fragmentList.clear();
                }
            }
            if (appTabDataList.size() > 0) {
                appTabDataList.clear();
            }
            // A missing or empty cache leaves both lists empty, which leads to the notify-only
            // branch below.
            List<QpyHomeTabInfoBean> mainTabList = MyGsonUtils.parseStringToList(MySPUtils.getMyAppTab(), QpyHomeTabInfoBean.class);
            if (mainTabList != null && mainTabList.size() > 0) {
                // ERP users can get six page kinds. Matching ignores the entry type and uses only
                // the lowercased code.
                if (HomepageHelper.isOpenErp(mUser.isERP)) {
                    for (int i = 0; i < mainTabList.size(); i++) {
                        QpyHomeTabInfoBean bean = mainTabList.get(i);
                        CustAppTabDataBean tabBean = new CustAppTabDataBean(bean.getName(), bean.getCode());
                        tabBean.setSelected(true);
                        tabBean.setType(bean.getType());
                        tabBean.setTypename(bean.getTypename());
                        tabBean.setMiniprog_logo(bean.getMiniprog_logo());
                        tabBean.setCompanyid(bean.getCompanyid());
                        tabBean.setCompanyname(bean.getCompanyname());

                        // Lowercasing lets codes such as Shop and SHOP match the lowercase cases.
                        switch (bean.getCode().toLowerCase()) {
                            case "try":
                                fragmentList.add(new QPYExperienceFragment());
                                appTabDataList.add(tabBean);
                                break;
                            case "shop":
                                // The store page is created for the company id carried by this tab
                                // entry.
                                fragmentList.add(QPYFollowYunStoreFragment.getInstance(tabBean.getCompanyid()));
                                appTabDataList.add(tabBean);
                                break;
                            case "statistics":
                                fragmentList.add(new QPYStatisticsFragment());
                                appTabDataList.add(tabBean);
                                break;
                            case "sale":
                                fragmentList.add(new QPYMarketFragment());
                                appTabDataList.add(tabBean);
                                break;
                            case "store":
                                fragmentList.add(new QPYWarehouseFragment());
                                appTabDataList.add(tabBean);
                                break;
                            case "base":
                                fragmentList.add(new BasisFragment());
                                appTabDataList.add(tabBean);
                                break;
                        }
                    }
                } else {
                    // Non-ERP users get pages only for entries of type 2 with code try or shop.
                    // Here shop opens QPYEnterAccountFragment instead of the follow-store page.
                    for (int i = 0; i < mainTabList.size(); i++) {
                        QpyHomeTabInfoBean bean = mainTabList.get(i);
                        int type = bean.getType();
                        String code = bean.getCode().toLowerCase();
                        CustAppTabDataBean tabBean = new CustAppTabDataBean(bean.getName(), bean.getCode());
                        tabBean.setSelected(true);
                        tabBean.setType(bean.getType());
                        tabBean.setTypename(bean.getTypename());
                        tabBean.setMiniprog_logo(bean.getMiniprog_logo());
                        tabBean.setCompanyid(bean.getCompanyid());
                        tabBean.setCompanyname(bean.getCompanyname());
                        if (type == 2) {
                            if (code.equals("try")) {
                                fragmentList.add(new QPYExperienceFragment());
                                appTabDataList.add(tabBean);
                            } else if (code.equals("shop")) {
                                fragmentList.add(QPYEnterAccountFragment.getInstance(tabBean.getCompanyid()));
                                appTabDataList.add(tabBean);
                            }
                        }
                    }
                }
            }
            // The pager is rebound only when there is at least one page. Otherwise a notify makes
            // the existing adapter drop the pages after the lists were cleared.
            if (fragmentList.size() > 0 && appTabDataList.size() > 0) {
                if (mViewPager != null) {
                    // Clears page views left from the previous build before the adapter
                    // repopulates the pager.
                    mViewPager.removeAllViews();
                }
                initTabLayout();
            } else {
                if (mViewPagerAdapter != null) {
                    mViewPagerAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any exception during the rebuild is logged and swallowed. The pager then keeps
            // whatever state it had.
            HttpHelper.showLogByTryCatch(e, "QPYTabTwoFragment initData()");
        }
    }

    /**
     * The adapter is created once and is set again on a newly inflated pager. Later calls on the
     * same pager only notify it, which together with POSITION_NONE recreates every page.
     */
    private void initTabLayout() {
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(mViewPagerAdapter);
        } else if (mViewPager.getAdapter() != mViewPagerAdapter) {
            mViewPager.setAdapter(mViewPagerAdapter);
        } else {
            mViewPagerAdapter.notifyDataSetChanged();
        }
        // Rebuilds the tab strip titles from getPageTitle for the current page count.
        mSlidingTabLayout.setViewPager(mViewPager);
        // Restores the last saved page. ViewPager clamps an index past the end, so a saved 4 with
        // only 2 pages shows page 1.
        mViewPager.setCurrentItem(MySPUtils.getMainSecondTabPosi());
        // Read back from the pager rather than from preferences, so curPosition holds the index
        // after clamping.
        curPosition = mViewPager.getCurrentItem();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                MyLogUtils.e("mViewPager onPageSelected() position: " + i);
                curPosition = i;
                // Persisted so the next rebuild restores this page; a tab edit resets it to 0.
                MySPUtils.saveMainSecondTabPosi(i);
                // Lets the parent refresh its home menu bar for this tab whenever the page
                // changes.
                if (updateMainFragment != null) {
                    //获取和更新首页菜单栏
                    updateMainFragment.getAndUpdateMenuItem(1, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Reads the outer lists directly, so counts and titles always reflect their current contents.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        // 每个tab页面对应的Fragment
        @Override
        public Fragment getItem(int position) {
            // Only called for positions that have no fragment already attached under the pager's
            // tag.
            return fragmentList.get(position);
        }

        // 页卡数量
        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Guards against the bean list being shorter than the page list while a rebuild is in
            // progress.
            if (appTabDataList != null && position < appTabDataList.size()) {
                CustAppTabDataBean bean = appTabDataList.get(position);
                String data = bean.getName();
                // A shop tab is titled with its company name instead of its tab name.
                if (bean.getCode().equalsIgnoreCase("shop")) {
                    data = bean.getCompanyname();
                }
                return HomepageHelper.getEasyStr(data);
            }
            return "";
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and re-create all pages,
            // which the rebuild needs because the whole fragment list is replaced.
            return POSITION_NONE;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // When the result for request 203 arrives, the current user is reloaded. Other request
            // codes are ignored.
            case 203:
                mUser = DataUtil.findCurrentUser(activity);
                break;
        }
    }

    /**
     * 获取我的导航并刷新标签栏
     *
     * @param clickTag 0-置顶刷新，1-删除刷新，2-添加刷新；1、2时同时刷新全部导航
     */
    private void getMyAppTabAndUpdateTabLayout(final int clickTag) {
        //仅开通ERP时获取
        if (HomepageHelper.isOpenErp(mUser.isERP)) {
            MyLogUtils.e("getMyAppTabAndUpdateTabLayout() clickTag: " + clickTag);
            // Builds the ERP tab-list request from the user and adds the data-center user id.
            Paramats paramats = ApiRequestUtils.getMyAppTabInfoParamsByErp(mUser, "CommonAction.GetMyAppTab");
            paramats.setParameter("dcuserid", mUser.datecenterId);
            // Only success is handled here; on failure the cache, dialog and pager stay as they
            // were.
            ApiCaller2 api_C = new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String result) {
                    ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                    if (returnValue != null) {
                        List<CustAppTabDataBean> mainTabList = returnValue.getPersons("dt", CustAppTabDataBean.class);
                        // The cache is written as CustAppTabDataBean JSON, and initData reads it
                        // back as QpyHomeTabInfoBean, so the two classes meet through their JSON
                        // field names.
                        MySPUtils.saveMyAppTab(MyGsonUtils.objectToJson(mainTabList));
                        MySPUtils.saveMyAppTabForFollowStore(MyGsonUtils.objectToJson(returnValue.
                                getPersons("dtFollow", QpyHomeTabInfoBean.class)));
                        if (dialogMyTabListAdapter != null) {
                            dialogMyTabListAdapter.setList(mainTabList);
                        }
                        // After a delete or an add, the all-tabs data is fetched again and pushed
                        // into the open dialog's adapters without opening a second dialog. A pin
                        // (tag 0) skips this.
                        if (clickTag == 1 || clickTag == 2) {
                            getAllTabData(false, true); //刷新全部导航数据
                        }
                        // The saved page is reset before the rebuild, so a removed or moved tab
                        // cannot leave the restored index pointing at a different tab.
                        MySPUtils.saveMainSecondTabPosi(0);
                        initData(true);

                        if (updateMainFragment != null) {
                            //获取和更新首页菜单栏
                            updateMainFragment.getAndUpdateMenuItem(1, true);
                        }
                    }
                }
            });
            api_C.entrace(Constant.getErpUrl(AppContext.getContext()), paramats, AppContext.getContext(), false);
        }
    }

    // 获取全部导航数据
    private void getAllTabData(final boolean isShowEditTabDialog, final boolean isUpdateTag) {
        //未开通ERP则不处理
        if (!HomepageHelper.isOpenErp(mUser.isERP)) {
            return;
        }
        // Requests the full catalog of tabs, with the tenant, chain, user and data-center ids as
        // parameters.
        Paramats paramats = new Paramats("CommonAction.GetBaseAppTab", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("dcuserid", mUser.datecenterId);
        ApiCaller2 apiCaller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                try {
                    ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                    if (returnValue != null) {
                        // The "dtType" rows are the categories. Each is copied into a new bean
                        // whose display name is its typename, and only the first is marked
                        // selected, so the sidebar starts on the first category.
                        List<CustAppTabDataBean> tabAllTypeData = returnValue.getPersons("dtType", CustAppTabDataBean.class);
                        if (dialogAllTabTypeList.size() > 0) {
                            dialogAllTabTypeList.clear();
                        }
                        if (tabAllTypeData != null && tabAllTypeData.size() > 0) {
                            CustAppTabDataBean bean, myBean;
                            for (int i = 0; i < tabAllTypeData.size(); i++) {
                                bean = tabAllTypeData.get(i);
                                myBean = new CustAppTabDataBean();
                                myBean.setType(bean.getType());
                                myBean.setTypename(bean.getTypename());
                                myBean.setName(bean.getTypename());
                                if (i == 0) {
                                    myBean.setSelected(true);
                                }
                                dialogAllTabTypeList.add(myBean);
                            }
                        }
                        // Existing dialog adapters are refreshed only on request. When the dialog
                        // is opened instead, showEditTabDataDialog builds its adapters from these
                        // same lists.
                        if (isUpdateTag) {
                            if (dialogTabTypeAdapter != null) {
                                dialogTabTypeAdapter.setListData(activity, dialogAllTabTypeList);
                            }
                        }
                        List<CustAppTabDataBean> tabAllData = returnValue.getPersons("dt", CustAppTabDataBean.class);
                        if (dialogAllTabList.size() > 0) {
                            dialogAllTabList.clear();
                        }
                        // Groups tabs under their category by matching type. For example,
                        // categories of type 1 and 2 with items of types 1, 2, 1 give category 1
                        // two tabs and category 2 one. Items whose type has no category are
                        // dropped, and a category with no items gets an empty list.
                        if (tabAllData != null && tabAllData.size() > 0 && tabAllTypeData != null && tabAllTypeData.size() > 0) {
                            CustAppTabDataBean typeBean;
                            for (int i = 0; i < tabAllTypeData.size(); i++) {
                                typeBean = tabAllTypeData.get(i);
                                int type = typeBean.getType();
                                String typename = typeBean.getTypename();
                                CustAppAllTabDataBean bean = new CustAppAllTabDataBean();
                                bean.setType(type);
                                bean.setTypename(typename);
                                // A local list distinct from the field of the same name; it holds
                                // one category's tabs.
                                List<CustAppTabDataBean> appTabDataList = new ArrayList<>();
                                CustAppTabDataBean itemBean;
                                for (int k = 0; k < tabAllData.size(); k++) {
                                    itemBean = tabAllData.get(k);
                                    if (type == itemBean.getType()) {
                                        appTabDataList.add(itemBean);
                                    }
                                }
                                bean.setTabs(appTabDataList);
                                dialogAllTabList.add(bean);
                            }
                        }
                        if (isUpdateTag) {
                            if (dialogAllItemTabAdapter != null) {
                                dialogAllItemTabAdapter.setList(dialogAllTabList);
                            }
                        }
                        if (isShowEditTabDialog) {
                            // The dialog opens only after both category and item lists are filled,
                            // so its adapters start with data.
                            showEditTabDataDialog(mactivity, mUser);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only printed; the lists may be half-filled and no dialog
                    // is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
            }
        });
        apiCaller.entrace(Constant.getErpUrl(AppContext.getContext()), paramats, AppContext.getContext(), false);
    }

    /**
     * One row per category: its name, plus an inner list of that category's tabs.
     */
    public class TabNameListAdapter extends BaseQuickAdapter<CustAppAllTabDataBean, BaseViewHolder> {
        public TabNameListAdapter(List<CustAppAllTabDataBean> list) {
            super(R.layout.item_my_tab_info_all_name, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustAppAllTabDataBean item) {
            TextView tvAllTabName = helper.getView(R.id.tvTabName);
            RecyclerView rvAllTabNameList = helper.getView(R.id.rvAllTabNameList);
            MyTextUtils.setText(tvAllTabName, item.getTypename());
            List<CustAppTabDataBean> list = item.getTabs();
            if (list != null) {
                // Each bind builds a fresh inner adapter over this category's tabs.
                ComMethodHelper.setRvLayoutManager(activity, rvAllTabNameList);
                AllTabNameListAdapter adapter = new AllTabNameListAdapter(list);
                rvAllTabNameList.setAdapter(adapter);
            }
        }
    }

    /**
     * Rows of the full catalog, each with an add button.
     */
    public class AllTabNameListAdapter extends BaseQuickAdapter<CustAppTabDataBean, BaseViewHolder> {
        public AllTabNameListAdapter(List<CustAppTabDataBean> list) {
            super(R.layout.item_my_tab_info_all, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustAppTabDataBean item) {
            ImageView ivTabIcon = helper.getView(R.id.ivTabIcon);
            TextView tvTabName = helper.getView(R.id.tvTabName);
            ImageView ivTabAddBtn = helper.getView(R.id.ivTabAddBtn);

            MyTextUtils.setText(tvTabName, item.getName());
            // The lowercased code is what the add request sends.
            final String code = item.getCode().toLowerCase();
            HomepageHelper.setTabIcon(getContext(), ivTabIcon, item.getType(), code, item.getMiniprog_logo());
            ivTabAddBtn.setOnClickListener(view -> {
                // Sends the add request with this row's code, name and type. On success the tab
                // lists are refreshed with tag 2.
                toAddTab(code, item.getName(), item.getType());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    /**
     * Rows of the user's own tabs, each with a pin icon and a delete button.
     */
    class MyTabListAdapter extends BaseQuickAdapter<CustAppTabDataBean, BaseViewHolder> {
        public MyTabListAdapter(List<CustAppTabDataBean> list) {
            super(R.layout.item_my_tab_info, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustAppTabDataBean item) {
            try {
                ImageView ivTabIconTag = helper.getView(R.id.ivTabIconTag);
                ImageView ivTabIcon = helper.getView(R.id.ivTabIcon);
                TextView tvTabName = helper.getView(R.id.tvTabName);
                ImageView ivTabDelBtn = helper.getView(R.id.ivTabDelBtn);
                MyTextUtils.setText(tvTabName, item.getName());
                final String code = item.getCode().toLowerCase();
                HomepageHelper.setTabIcon(getContext(), ivTabIcon, item.getType(), code, item.getMiniprog_logo());

                // Tapping the tag icon pins this tab to the top.
                ivTabIconTag.setOnClickListener(view -> {
                    toTopTab(code);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                ivTabDelBtn.setOnClickListener(view -> {
                    try {
                        // The adapter's own row count decides this: deleting is refused while one
                        // row or none is left, so the user keeps at least one tab.
                        if (getData().size() <= 1) {
                            MyToastUtils.toastBottomView(AppContext.getContext(), "至少保留一个导航菜单哦~");
                        } else {
                            toDelTab(code);
                        }
                    } catch (Exception ex) {
                        HttpHelper.showLogByTryCatch(ex, "ivTabDelBtn.setOnClickListener(");
                    } finally {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                MyLogUtils.e(e.toString());
            }
        }
    }

    /**
     * 置顶导航
     */
    private void toTopTab(final String code) {
        // A loading dialog shows while the request runs, and each callback dismisses it.
        DialogUtil.showLoadingDialog(activity, true);
        Paramats paramats = new Paramats("CommonAction.SetTopMyAppTab", mUser.rentid);
        paramats.setParameter("code", code);
        ApiCaller2 apiCaller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (value != null) {
                    // Shows the server's message when there is one, otherwise a local success
                    // text.
                    toastBottomView(value.Message == null ? "置顶成功" : value.Message);
                }
                // Tag 0 refreshes the user's tabs and the pager only.
                getMyAppTabAndUpdateTabLayout(0);
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        });
        apiCaller.entrace(Constant.getErpUrl(AppContext.getContext()), paramats, AppContext.getContext(), false);
    }

    /**
     * 删除导航
     */
    private void toDelTab(final String code) {
        // Same flow as pinning, but a success refreshes with tag 1.
        DialogUtil.showLoadingDialog(activity, true);
        Paramats paramats = new Paramats("CommonAction.DeleteMyAppTab", mUser.rentid);
        paramats.setParameter("code", code);
        ApiCaller2 apiCaller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (value != null) {
                    toastBottomView(value.Message == null ? "删除成功" : value.Message);
                }
                // Tag 1 also refetches the full catalog, so the open dialog reflects the removal.
                getMyAppTabAndUpdateTabLayout(1);
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        });
        apiCaller.entrace(Constant.getErpUrl(AppContext.getContext()), paramats, AppContext.getContext(), false);
    }

    /**
     * 添加导航
     */
    private void toAddTab(final String code, String name, int type) {
        // Same flow as pinning; the request also carries the name and type from the catalog row.
        DialogUtil.showLoadingDialog(activity, true);
        Paramats paramats = new Paramats("CommonAction.AddMyAppTab", mUser.rentid);
        paramats.setParameter("code", code);
        paramats.setParameter("name", name);
        paramats.setParameter("type", type);
        ApiCaller2 apiCaller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (value != null) {
                    toastBottomView(value.Message == null ? "添加成功" : value.Message);
                }
                // Tag 2 also refetches the full catalog into the open dialog.
                getMyAppTabAndUpdateTabLayout(2);
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        });
        apiCaller.entrace(Constant.getErpUrl(AppContext.getContext()), paramats, AppContext.getContext(), false);
    }

    /**
     * Builds a new dialog on every call. Its adapters are stored in fields, so later refreshes
     * reach the dialog built most recently.
     */
    public void showEditTabDataDialog(Activity activity, User user) {
        Dialog qpyBelowViewDialog = new Dialog(activity, com.mj_library.R.style.myDialog);
        qpyBelowViewDialog.setContentView(R.layout.layout_dialog_second_tab_edit_update);

        rvMyTabList = qpyBelowViewDialog.findViewById(R.id.rvMyTabList);
        rvAllTabTypeList = qpyBelowViewDialog.findViewById(R.id.rvAllTabTypeList);
        rvAllTabItemList = qpyBelowViewDialog.findViewById(R.id.rvAllTabItemList);

        try {
            ComMethodHelper.setRvLayoutManager(activity, rvMyTabList);
            // The "my tabs" list is backed by the pager's bean list, so it opens in the same order
            // as the tab strip.
            dialogMyTabListAdapter = new MyTabListAdapter(appTabDataList);
            rvMyTabList.setAdapter(dialogMyTabListAdapter);

            dialogTabTypeAdapter = new MainTabSidebarAdapter();
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            rvAllTabTypeList.setLayoutManager(manager);
            rvAllTabTypeList.setAdapter(dialogTabTypeAdapter);
            // Fills the category sidebar from the list that getAllTabData has just prepared.
            dialogTabTypeAdapter.setListData(activity, dialogAllTabTypeList);
            dialogTabTypeAdapter.setOnItemClickListener(position -> {
            });

            ComMethodHelper.setRvLayoutManager(activity, rvAllTabItemList);
            // The catalog list is backed by the grouped categories built in getAllTabData.
            dialogAllItemTabAdapter = new TabNameListAdapter(dialogAllTabList);
            rvAllTabItemList.setAdapter(dialogAllItemTabAdapter);

            // Only this close icon dismisses the dialog explicitly; touching outside also cancels
            // it.
            qpyBelowViewDialog.findViewById(com.mj_library.R.id.ivDialogClose).setOnClickListener(view -> {
                qpyBelowViewDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        qpyBelowViewDialog.setCanceledOnTouchOutside(true);
        // Style setup runs before show() so the dialog first appears already styled.
        MyDialogUtils.setDialogSimpleStyle1(qpyBelowViewDialog);
        qpyBelowViewDialog.show();
    }

    /**
     * Handles refresh events posted through EventBus while this fragment is registered.
     */
    @Subscribe
    public void onRefreshTabTwoFragmentEvent(OnRefreshTabTwoFragmentEvent event) {
        // Events that arrive while the host is missing or finishing are ignored.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MyLogUtils.e("onRefreshTabEvent() event.getEventType():" + event.getEventType());
        // Only event type 1 is handled; other types only log.
        if (event.getEventType() == 1) {
            QpyHomeTabInfoBean tabInfoBean = event.getTabInfoBean();
            if (tabInfoBean != null) {
                if (appTabDataList != null && curPosition < appTabDataList.size()) {
                    // The title is changed only when the visible tab is a shop tab. It updates the
                    // strip's TextView directly rather than rebuilding the pager.
                    if ("shop".equalsIgnoreCase(appTabDataList.get(curPosition).getCode())) {
                        if (mSlidingTabLayout != null) {
                            TextView titleView = mSlidingTabLayout.getTitleView(curPosition);
                            String data = HomepageHelper.getEasyStr(tabInfoBean.getCompanyname());
                            if (titleView != null) {
                                titleView.setText(data);
                            }
                        }
                    }
                }
                // The parent's second-tab UI is updated only when the event carries a non-empty
                // logo.
                if (!TextUtils.isEmpty(tabInfoBean.getMiniprog_logo())) {
                    if (updateMainFragment != null) {
                        updateMainFragment.updateSecondTabUI(1,
                                tabInfoBean.getCompanyname(),
                                tabInfoBean.getMiniprog_logo());
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so no events are delivered after
        // destruction.
        MyEventBusUtils.unregister(this);
    }
}
