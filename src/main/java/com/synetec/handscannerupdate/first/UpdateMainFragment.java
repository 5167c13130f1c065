/*
 * Hosts the home screen's five bottom tabs and its left drawer with the user's profile, chain list
 * and account actions. onCreateView runs initView, which registers with EventBus, fills the drawer
 * and builds the tab fragments; onDestroy unregisters. Taps on a tab pass through an
 * ERP/enterprise gate, then changeNavigationItem, which ignores repeat taps within 500 ms, swaps
 * fragments by hide/show and locks or unlocks the drawer. The second tab's title and icon come
 * from a cached tab list and a cached selected position, and company name/logo overrides can
 * replace them. EventBus posts set the message badge and trigger reloads of the second tab.
 */
package com.synetec.handscannerupdate.first;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.GlideRoundCornersTransUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.helper.event.OnMessageListSlidingEvent;
import com.synetec.handscanner.helper.event.OnRefreshTabTwoFragmentEvent;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.manage.ui.ToggleLinkUpdateActivity;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.mycenter.BasicSettingsActivity;
import com.synetec.handscannerupdate.basis.mycenter.PersonalInfoActivity;
import com.synetec.handscannerupdate.basis.mycenter.card.MybusinessCardActivity;
import com.synetec.handscannerupdate.first.bean.common.QpyHomeTabInfoBean;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.first.homepage.QPYAddressBookFragment;
import com.synetec.handscannerupdate.first.homepage.QPYMyFragment;
import com.synetec.handscannerupdate.first.homepage.QPYTabTwoFragment;
import com.synetec.handscannerupdate.first.homepage.QPYWorkbenchFragment;
import com.synetec.handscannerupdate.first.homepage.TabOneFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页底部 tab 切换组件类
 */
@SuppressLint("RestrictedApi")
public class UpdateMainFragment extends BaseFragment {

    /**
     * Only tab main_tab_a leaves it unlocked; updateFragmentData locks it closed on every other
     * tab.
     */
    private DrawerLayout drawerLayout;                          //侧滑菜单的底层布局控件
    private BottomNavigationView navigationView;                //底部tab控件
    /**
     * Badge view inflated into the first tab's item view by initBottomNavigationItemView; null
     * until then, so onEvent checks it.
     */
    private TextView tvMsgCount;                                //底部tab消息数量

    /**
     * Set only when the host activity is an UpdateMainActivity; otherwise it stays null, which
     * showStatusBarBlackEvent checks for.
     */
    public UpdateMainActivity updateMainActivity;               //首页的 Activity 类
    /**
     * Index 0..4 maps to main_tab_a..main_tab_e; onChangeNavigationItemSelected turns item ids
     * into these indexes, so the add order in initNaviView must match.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();      //tab 对应的 fragment 集合
    /**
     * Index of the fragment now shown; a transaction runs only when the tapped tab's index differs
     * from it.
     */
    public int currentIndex = 0;                                        //当前的 fragment 位置

    /**
     * Rebuilt from the cached JSON on each getAndUpdateMenuItem call; updateSecondTabUI(MenuItem)
     * reads whatever was parsed last and treats null or a too-short list as "no data".
     */
    private List<QpyHomeTabInfoBean> tabInfoBeanList = new ArrayList<>();     //我的应用Tab导航栏的数据集合
    /**
     * Loaded once in initView and reused for every hide/show; hideBottomTabWidget and
     * showBottomTabWidget expect them to be loaded.
     */
    private Animation hideAnim, showAnim;                      //底部和顶部 view 隐藏和显示的动画

    private ImageView ivAvatar, ivGender;                      //用户头像，性别
    private TextView tvNickname, tvPosition;                   //用户名字，职位
    private RecyclerView rvMyShop;                             //连锁列表
    private SharedPreferencesHelper sp;

    /**
     * Override set by updateSecondTabUI(int, String, String); used only when the selected entry's
     * code is "shop", and cleared by getAndUpdateMenuItem when its flag is true.
     */
    private String curTabCompanyName = "";                      //当前Tab栏的公司名称
    /**
     * Logo override paired with curTabCompanyName, with the same lifetime: it replaces the entry's
     * mini-program logo only for "shop" entries.
     */
    private String curTabCompanyLogoUrl = "";                   //当前Tab栏的公司Logo url

    /**
     * Keeps a typed reference to the host so later code can call its status-bar method and use it
     * as a Context.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof UpdateMainActivity) {
            this.updateMainActivity = (UpdateMainActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root is not attached here; initView must bind every
        // view field before the view is returned.
        View view = inflater.inflate(R.layout.activity_update_main, null);
        initView(view);
        return view;
    }

    private void initView(View view) {

        // Registration happens here and is undone in onDestroy; onEvent and onRefreshTabEvent
        // receive posts only in between.
        EventBus.getDefault().register(this);               // 注册广播
        sp = new SharedPreferencesHelper(updateMainActivity);
        // Runs before the navigation setup because it binds ivAvatar and tvNickname, which the
        // delayed invite callback below and updateMyPersonalInfo use.
        initDrawerLayout(view);

        navigationView = view.findViewById(R.id.navigationView);
        initNaviView();

        TextView tvYcService = view.findViewById(R.id.tv_ycService);
        // The service entry is shown only when the user's series_type equals "1"; any other value,
        // including empty, hides it.
        if (StringUtil.isSame(mUser.series_type, "1")) {    //series_type 为 "1" 时显示服务入口
            tvYcService.setVisibility(View.VISIBLE);
        } else {
            tvYcService.setVisibility(View.GONE);
        }
        tvYcService.setOnClickListener(v -> {
            Intent intent = new Intent(updateMainActivity, YcServiceRecyViewActivity.class);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The null checks keep the loaded animation instances if initView runs again instead of
        // loading new ones.
        if (showAnim == null) {
            showAnim = AnimationUtils.loadAnimation(mactivity, com.mj_library.R.anim.anim_bottombar_show);
        }
        if (hideAnim == null) {
            hideAnim = AnimationUtils.loadAnimation(mactivity, com.mj_library.R.anim.anim_bottombar_hide);
        }

        //获取邀请人信息（获取用户头像，昵称）
        navigationView.postDelayed(() -> {
            // Runs 500 ms after being posted, and only when isPass equals "0"; on resultCode 0 it
            // refreshes the first tab's company data and the drawer's avatar and nickname from the
            // cache.
            if (mUser.isPass.equals("0")) {
                HomepageHelper.getInviteCustomerInfoByMobile(mactivity, mUser, (resultCode, message) -> {
                    if (resultCode == 0) {
                        updateHomepageBottomGuideView();
                        if (ivAvatar != null && StringUtils.isNotBlank(MySPUtils.getUserAvatar())) {

                        }
                    }
                });
            }
        }, 500);
    }

    /**
     * Setting the icon tint list to null lets each icon show its own colors, so selector drawables
     * and the remote logo on the second tab are not recolored.
     */
    private void initNaviView() {
        //布局模式设为光学边界
        navigationView.setLayoutMode(ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS);
        navigationView.setItemIconTintList(null);

        // The returned boolean decides whether the item becomes selected; it is true only when
        // changeNavigationItem reports that the tap got past the 500 ms filter.
        navigationView.setOnNavigationItemSelectedListener(item -> {
            User user = DataUtil.findCurrentUser(updateMainActivity);
            //未开通ERP且未注册企业时为true
            boolean code = !(HomepageHelper.isOpenErp(user.isERP) || HomepageHelper.isRegisteredEnterprise(user.companyregisterstate));
            if (code) {
                //只允许切换到首页、第2个tab和我的
                if (item.getItemId() == R.id.main_tab_a) {
                    boolean accepted = changeNavigationItem(item);
                    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                    return accepted;
                } else if (item.getItemId() == R.id.main_tab_b) {
                    boolean accepted = changeNavigationItem(item);
                    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                    return accepted;
                } else if (item.getItemId() == R.id.main_tab_e) {
                    //我的
                    boolean accepted = changeNavigationItem(item);
                    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                    return accepted;
                }
                // Tabs c and d in the restricted state open the join-enterprise dialog and return
                // false, so the highlight stays on the current tab.
                HomepageHelper.showJoinEenterpriseDialog(updateMainActivity);
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return false;
            } else {
                boolean accepted = changeNavigationItem(item);
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return accepted;
            }
        });

        // Order matches positions 0..4; the second-tab fragment gets this host so it can call back
        // into it.
        fragmentList.add(new TabOneFragment());
        fragmentList.add(new QPYTabTwoFragment(this));
        fragmentList.add(new QPYWorkbenchFragment());
        fragmentList.add(new QPYAddressBookFragment());
        fragmentList.add(new QPYMyFragment());

        //刚开始添加第1个Fragment，底部tab就显示首页
        getChildFragmentManager().beginTransaction().add(R.id.layout_content, fragmentList.get(0)).commitAllowingStateLoss();
        // Only the first fragment is added now; the others are added lazily the first time their
        // tab is chosen.
        currentIndex = 0;

        // The badge must be attached before any count event arrives; getAndUpdateMenuItem(1, true)
        // then sets the second item's title and icon with no company override.
        initBottomNavigationItemView();
        getAndUpdateMenuItem(1, true);
    }

    /**
     * Reads BottomNavigationView's internal child views, which is why the class suppresses
     * RestrictedApi: child 0 is the menu view and its child 0 is the first tab, so the message
     * badge sits on the home tab.
     */
    private void initBottomNavigationItemView() {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        if (menuView == null) return;
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(0);
        View view = LayoutInflater.from(mactivity).inflate(R.layout.menu_badge_num, menuView, false);
        itemView.addView(view);
        tvMsgCount = view.findViewById(R.id.tv_msg_count);
    }

    /**
     * Time of the last accepted tab tap; starting at 0 lets the first tap always pass the 500 ms
     * check.
     */
    private long firstPressTime = 0;          //记录第1次的按下时间

    /**
     * Saves firstPressTime, runs the switch and reports whether the value moved, which happens
     * only on an accepted tap. Example: previous accepted tap at 10 000 ms, new tap at 10 300 ms,
     * difference 300, not accepted, so the method returns false.
     */
    private boolean changeNavigationItem(MenuItem menuItem) {
        long lastPressTime = firstPressTime;
        onChangeNavigationItemSelected(menuItem);
        return firstPressTime != lastPressTime;
    }

    /**
     * 底部导航itemView被点击时触发
     * 设置当前选中的导航页面 并切换显示的页面
     *
     * @param menuItem 从已存的item列表中，查找给定id的menu项
     */
    private void onChangeNavigationItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();

        // Example: firstPressTime 20 000 and now 20 600 give a difference of 600, which is over
        // 500, so the tap is accepted and becomes the new firstPressTime.
        long secondPressTime = System.currentTimeMillis();              //记录第2次的按键时间
        long timeDifference = secondPressTime - firstPressTime;         //记录时间差
        // Stays 0 for main_tab_a and for any id not listed in the switch, so unknown ids show the
        // home fragment.
        int position = 0;

        // Strictly greater, so a second tap exactly 500 ms later still counts as a repeat and is
        // ignored.
        if (timeDifference > 500) {
            //第2次按下时间大于500毫秒
            firstPressTime = secondPressTime;
            switch (id) {
                case R.id.main_tab_a:
                    //首页

                    break;
                case R.id.main_tab_b:
                    //微店
                    position = 1;
                    // Choosing tab b refreshes its title and icon from the cached list and any
                    // company override before the fragment is shown.
                    updateSecondTabUI(menuItem);
                    break;
                case R.id.main_tab_c:
                    //工作台
                    position = 2;
                    break;
                case R.id.main_tab_d:
                    //通讯录
                    position = 3;
                    break;
                case R.id.main_tab_e:
                    //我的
                    position = 4;
                    break;
            }
            //将当前显示的Fragment隐藏，并切换到所选的Fragment
            if (currentIndex != position) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                Fragment targetFragment = fragmentList.get(position);
                Fragment curFragment = fragmentList.get(currentIndex);
                if (targetFragment.isAdded()) {
                    transaction.hide(curFragment).show(targetFragment);
                } else {
                    transaction.add(R.id.layout_content, targetFragment).hide(curFragment);
                }
                transaction.commitAllowingStateLoss();
                // Updated right after commit scheduling, so the transaction may still be pending
                // when updateFragmentData reads the fragment below.
                currentIndex = position;
            }

            //修改侧滑菜单和首页顶部改变状态栏的颜色.
            showStatusBarBlackEvent(id);

            //更新选中之后的 fragment 数据信息
            updateFragmentData(currentIndex, id);

            // Stores the string "true" under the key isClickTab in the application instance after
            // each accepted tap.
            AppContext.getInstance().put("isClickTab", "true");
        } else {

            //500毫秒内再次点击首页时，通知消息列表滑动
            if (id == R.id.main_tab_a) {
                // Only the home tab reacts to a quick repeat tap, by posting
                // OnMessageListSlidingEvent(0); fast repeats on other tabs do nothing.
                MyEventBusUtils.post(new OnMessageListSlidingEvent(0));
            }
        }
    }

    /**
     * 获取并且更新 底部第2个 Tab 位置的数据
     *
     * @param menuItemPosition 因为是更新底部的导航栏控件item，传递的是控件的item位置，非view的id
     * @param isClearCurTabCompanyInfo 是否清除当前Tab栏的公司名称或Logo Url的数据
     */
    public void getAndUpdateMenuItem(int menuItemPosition, boolean isClearCurTabCompanyInfo) {
        // Callers may reach this before the view exists, and nothing runs until navigationView is
        // bound.
        if (navigationView == null) return;
        if (isClearCurTabCompanyInfo) {
            curTabCompanyName = "";
            curTabCompanyLogoUrl = "";
        }
        // The cached tab list is a JSON string; the parse result can be null, which both branches
        // below handle.
        String myAppTabInfoList = MySPUtils.getMyAppTab();
        tabInfoBeanList = MyGsonUtils.parseStringToList(myAppTabInfoList, QpyHomeTabInfoBean.class);
        MyLogUtils.d("初始化首页第二个Tab页签的顶部Tab导航栏数据: " + myAppTabInfoList);

        // The user is reloaded so that the ERP state below reflects the current account, for
        // example after a company switch.
        mUser = DataUtil.findCurrentUser(AppContext.getContext());
        if (HomepageHelper.isOpenErp(mUser.isERP)) {
            //开通了ERP的企业
            MenuItem mainBItem = navigationView.getMenu().getItem(menuItemPosition);
            updateSecondTabUI(mainBItem);
        } else {
            //未开通ERP的企业
            MenuItem mainBItem = navigationView.getMenu().getItem(menuItemPosition);
            // Needs a non-empty list and a cached position inside it. Example: position 2 with 2
            // entries fails 2 < 2, so the tab falls back to the "体验" title and icon.
            if (tabInfoBeanList != null && tabInfoBeanList.size() > 0 && MySPUtils.getMainSecondTabPosi() < tabInfoBeanList.size()) {
                //获取对应业务的数据
                int mainSecondTabPosi = MySPUtils.getMainSecondTabPosi();
                QpyHomeTabInfoBean infoBean = tabInfoBeanList.get(mainSecondTabPosi);
                String itemName = HomepageHelper.getTabItemName(infoBean);
                mainBItem.setTitle(itemName);
                // Here the code is compared case-sensitively and the entry must also have type 1;
                // updateSecondTabUI lowercases the code first and does not check type.
                if (infoBean.getType() == 1 && "shop".equals(infoBean.getCode())) {
                    setBottomNavigationSecondItemViewIcon(mainBItem, infoBean.getMiniprog_logo());
                } else {
                    mainBItem.setIcon(R.drawable.selector_main_tab_tiyan);
                }
            } else {
                mainBItem.setIcon(R.drawable.selector_main_tab_tiyan);
                mainBItem.setTitle("体验");
            }
        }
    }

    /**
     * 更新底部tab中“微店”的item的UI
     *
     * @param mainBItem 底部第2个tab对应的item
     */
    private void updateSecondTabUI(MenuItem mainBItem) {
        // Shared by the ERP refresh path and by taps on tab b; it uses tabInfoBeanList as last
        // parsed and does not re-read the cache.
        if (mainBItem == null) return;
        // 获取已经保存的顶部导航栏数据，并且更新这个第2个 tab 控件的显示的内容
        int mainSecondTabPosi = MySPUtils.getMainSecondTabPosi();
        // An empty list fails the bound check (0 < 0), so it gets the same fallback as a null
        // list.
        if (tabInfoBeanList != null && mainSecondTabPosi < tabInfoBeanList.size()) {
            QpyHomeTabInfoBean infoBean = tabInfoBeanList.get(mainSecondTabPosi);
            String code = infoBean.getCode().toLowerCase();
            if ("shop".equals(code)) {
                // The company override replaces the title only for "shop" entries; every other
                // code always uses the entry's own name.
                if (!TextUtils.isEmpty(curTabCompanyName)) {
                    mainBItem.setTitle(curTabCompanyName);
                } else {
                    mainBItem.setTitle(HomepageHelper.getTabItemName(infoBean));
                }
            } else {
                mainBItem.setTitle(HomepageHelper.getTabItemName(infoBean));
            }
            // Codes not listed keep whatever icon the item already had, although the title has
            // been updated above.
            switch (code) {
                case "shop":
                    //微店小程序
                    if (!TextUtils.isEmpty(curTabCompanyLogoUrl)) {
                        setBottomNavigationSecondItemViewIcon(mainBItem, curTabCompanyLogoUrl);
                    } else {
                        setBottomNavigationSecondItemViewIcon(mainBItem, infoBean.getMiniprog_logo());
                    }
                    break;
                case "base":
                    //基础业务
                    mainBItem.setIcon(R.drawable.selector_main_tab_b_jichu);
                    break;
                case "sale":
                    //销售
                    mainBItem.setIcon(R.drawable.selector_main_tab_b_sales);
                    break;
                case "store":
                    //库存
                    mainBItem.setIcon(R.drawable.selector_main_tab_b_warehouse);
                    break;
                case "statistics":
                    //统计
                    mainBItem.setIcon(R.drawable.selector_main_tab_b);
                    break;
                case "try":
                    //体验
                    mainBItem.setIcon(R.drawable.selector_main_tab_tiyan);
                    break;
                default:
                    break;
            }
        } else {
            mainBItem.setIcon(R.drawable.selector_main_tab_tiyan);
            mainBItem.setTitle("体验");
        }
    }

    /**
     * 更新微店第2个Tab的UI
     *
     * @param itemPosition 结合 BottomNavigationView 的控件的item位置即可
     * @param companyName
     * @param companyLogoUrl
     */
    public void updateSecondTabUI(int itemPosition, String companyName, String companyLogoUrl) {
        // Stores the overrides so that later refreshes of tab b keep showing them until
        // getAndUpdateMenuItem clears them. The title is stored after getEasyStr, but the logo URL
        // is stored as given.
        if (navigationView == null) return;
        MenuItem menuItem = navigationView.getMenu().getItem(itemPosition);
        if (menuItem == null) return;
        curTabCompanyName = HomepageHelper.getEasyStr(companyName);
        curTabCompanyLogoUrl = companyLogoUrl;
        menuItem.setTitle(curTabCompanyName);
        setBottomNavigationSecondItemViewIcon(menuItem, companyLogoUrl);
    }

    /**
     * 获取底部导航栏控件
     */
    public BottomNavigationView getNavigationView() {
        return navigationView;
    }

    /**
     * 设置底部导航栏item的图标
     *
     * @param logoUrl 图片url
     */
    public void setBottomNavigationSecondItemViewIcon(MenuItem menuItem, String logoUrl) {
        // Always loads into the item view at index 1 of the menu view, whatever menuItem was
        // passed; menuItem is used only to set the default icon when the menu view is missing or
        // any exception is thrown.
        if (navigationView == null) return;
        try {
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
            if (menuView != null) {
                BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(1);
                ImageView iconImg = itemView.findViewById(butterknife.R.id.icon);
                // Loads the URL into the item's icon ImageView with a 4-unit corner radius on all
                // corners, bypassing MenuItem.setIcon.
                MyGlideUtils.getInstance().showRoundCornerImage(mactivity, iconImg, logoUrl, 4, GlideRoundCornersTransUtils.CornerType.ALL);
            } else {
                if (menuItem != null) menuItem.setIcon(R.drawable.selector_main_tab_tiyan);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (menuItem != null) menuItem.setIcon(R.drawable.selector_main_tab_tiyan);
        }
    }

    /**
     * 初始化侧边栏
     */
    private void initDrawerLayout(View view) {
        // Binds the drawer's views, sizes it, fills the profile and chain list, and wires its
        // buttons and open/close tracking.
        drawerLayout = view.findViewById(R.id.drawerLayout);
        LinearLayout llPersonalCenter = view.findViewById(R.id.personal_center_layout);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        ivGender = view.findViewById(R.id.iv_gender);
        tvNickname = view.findViewById(R.id.tv_nickname);
        tvPosition = view.findViewById(R.id.tv_position);
        rvMyShop = view.findViewById(R.id.rv_my_shop);

        //设置手指拖动抽屉的有效区域
        DialogUtil.setDrawerLeftEdgeSize(mactivity, drawerLayout, 1);
        //设置侧边栏的宽度
        DialogUtil.setDrawerLayoutWidth(mactivity, llPersonalCenter, 0.85);

        // The username must be cached before updateUserInfo, which reads the nickname from the
        // cache and not from mUser.
        MySPUtils.saveUserName(mUser.username);
        updateUserInfo();

        //连锁列表
        ComMethodHelper.setRvLayoutManager(mactivity, rvMyShop);
        // The chain list needs its layout manager before GetUserChains fills it; flags 1, 2 and 3
        // of updateMyPersonalInfo call GetUserChains again.
        DialogUtil.GetUserChains(mactivity, rvMyShop);

        //点击头像
        view.findViewById(R.id.ll_user_info).setOnClickListener(v -> {
            // Navigation happens only when checkButtonStatus reports resultCode 1; otherwise the
            // click is only tracked.
            HomepageHelper.checkButtonStatus(mactivity, mUser, (resultCode, message) -> {
                if (resultCode == 1) {
                    PersonalInfoActivity.openActivity(mactivity, 0);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //我的名片
        view.findViewById(R.id.iv_my_card).setOnClickListener(v -> {
            HomepageHelper.checkButtonStatus(mactivity, mUser, (resultCode, message) -> {
                if (resultCode == 1) {
                    MyAppUtils.startActivity(mactivity, MybusinessCardActivity.class);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //在线学校
        view.findViewById(R.id.ll_online_school).setOnClickListener(v -> {
            // Opens an in-app web page, with the title and description taken from string
            // resources.
            HjWeiShopActivity.openActivity(mactivity, "https://online-school.example/",
                    AppContext.getInstance().getApplicationContext().getString(R.string.my_online_school),
                    AppContext.getContext().getString(R.string.my_online_school_desc));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //基本设置
        view.findViewById(R.id.tv_setting_btn).setOnClickListener(v -> {
            MyAppUtils.startActivity(mactivity, BasicSettingsActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //切换企业
        view.findViewById(R.id.tv_switch_company_btn).setOnClickListener(v -> {
            Intent intent = new Intent(mactivity, ToggleLinkUpdateActivity.class);
            // The extra "tag" with value 2 is passed to the company-switch screen.
            intent.putExtra("tag", 2);
            mactivity.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //退出
        view.findViewById(R.id.tv_exit_app_btn).setOnClickListener(v -> {
            ComMethodHelper.logoutApp(mactivity, (resultCode, message) -> {
                if (resultCode == 0) {
                    // Only a successful logout (resultCode 0) closes the drawer, 200 ms later,
                    // posted through ivAvatar's handler.
                    ivAvatar.postDelayed(() -> drawerLayout.closeDrawers(), 200);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //设置侧滑菜单抽屉监听
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Each time the drawer opens, the keyboard is hidden and the same
                // "my_user_infonew" event is sent to two analytics services with the same
                // parameters.
                MyAppUtils.hideIputKeyboard(updateMainActivity);
                MobclickAgent.onEvent(updateMainActivity, "my_user_infonew", UmengparameterUtils.setParameter());
                StatService.onEvent(updateMainActivity, "my_user_infonew", "my_user_infonew", 1, UmengparameterUtils.setParameter());
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

    }

    //更新个人信息（1、2：更新连锁列表及头像；3：将我的应用Tab设置为未编辑状态并更新相关数据；其他：更新头像和用户信息）
    public void updateMyPersonalInfo(int updateFlag) {
        // Flags: 1 and 2 reload chains and the cached avatar and name; 3 also resets tab b's data
        // and UI; any other value only redraws the profile. Exceptions are logged and not
        // rethrown.
        try {
            // Returns quietly if the drawer views are not bound yet, for example when called
            // before onCreateView.
            if (ivAvatar == null || ivGender == null || tvNickname == null || tvPosition == null || rvMyShop == null) {
                return;
            }
            if (updateFlag == 1 || updateFlag == 2) {
                //更新连锁列表（更新头像、更新连锁列表）
                DialogUtil.GetUserChains(mactivity, rvMyShop);
                closeDrawerLayout();
                //获取用户头像，昵称（主要获取用户头像）
                updateHomepageBottomGuideView();
            } else if (updateFlag == 3) {
                MyLogUtils.d("更新侧滑菜单弹窗的用户信息及连锁列表数据，并同时更新首页底部第2个tab导航栏数据及UI。（工作台和通讯录数据也需更新）");
                DialogUtil.GetUserChains(mactivity, rvMyShop);
                updateUserInfo();
                closeDrawerLayout();
                // Position 0 is saved before getAndUpdateMenuItem reads it, so tab b shows the
                // first entry of the list.
                MySPUtils.saveMainSecondTabPosi(0);                                     //缓存保存"微店"tab导航选中位置
                getAndUpdateMenuItem(1, true);            //更新底部导航栏第2个菜单Item
                // Only index 1 is used here; the list always has five entries once initNaviView
                // has run.
                if (fragmentList.size() > 2) {
                    Fragment fragment = fragmentList.get(1);
                    if (fragment instanceof QPYTabTwoFragment) {
                        QPYTabTwoFragment tabTwoFragment = (QPYTabTwoFragment) fragment;
                        MyLogUtils.d("更新首页底部第2个tab页面的顶部导航栏UI");
                        tabTwoFragment.setIsEditMoreBtn();
                        tabTwoFragment.initData(true);
                    }
                }

            } else {
                //更新头像和用户信息
                updateUserInfo();
            }
        } catch (Exception e) {
            HttpHelper.showLogByTryCatch(e,"updateMyPersonalInfo()");
        }

    }

    /**
     * Asks the first FirstUpdateFragment found among the home tab's child fragments to reload its
     * company data, then redraws the avatar and nickname from the cache.
     */
    private void updateHomepageBottomGuideView() {
        if (fragmentList.size() > 1) {
            Fragment firstTabFragment = fragmentList.get(0);
            if (firstTabFragment instanceof TabOneFragment) {
                TabOneFragment tabOneFragment = (TabOneFragment) firstTabFragment;
                List<Fragment> childList = tabOneFragment.getChildFragmentManager().getFragments();
                // The child list is empty until TabOneFragment has added its own children, and in
                // that case only the avatar and name are refreshed.
                if (childList.size() > 0) {
                    for (int i = 0; i < childList.size(); i++) {
                        Fragment fragment = childList.get(i);
                        if (fragment instanceof FirstUpdateFragment) {
                            FirstUpdateFragment firstUpdateFragment = (FirstUpdateFragment) fragment;
                            firstUpdateFragment.getCompanyByXpartsId();
                            break;
                        }
                    }
                }
            }
        }
        //更新用户头像或者用户名称
        MyGlideUtils.getInstance().showImage(mactivity, ivAvatar, MySPUtils.getUserAvatar());
        MyTextUtils.setText(tvNickname, MySPUtils.getUserName());

    }

    /**
     * Mixes sources: the position comes from the stored user record, while the avatar, nickname
     * and sex come from the cached values.
     */
    private void updateUserInfo() {
        User user = DataUtil.findCurrentUser(mactivity);
        MyGlideUtils.getInstance().showImage(mactivity, ivAvatar, MySPUtils.getUserAvatar());
        MyTextUtils.setText(tvNickname, MySPUtils.getUserName());
        MyTextUtils.setText(tvPosition, user.position);
        // Only the exact value "0" selects the women icon; any other value, including an empty
        // one, shows the man icon.
        if (MySPUtils.getUserSex().equals("0")) {
            ivGender.setImageResource(R.drawable.ic_gender_women);
        } else {
            ivGender.setImageResource(R.drawable.ic_gender_man);
        }
    }

    /**
     * 沉浸式状态栏
     *
     * @param itemId 对应的 item id
     */
    private void showStatusBarBlackEvent(int itemId) {
        // Passes true for any of the five tab ids and false for any other id.
        if (updateMainActivity != null) {
            //设置为状态栏字体、图标为黑色（白色背景）
            updateMainActivity.showStatusBarBlackEvent(itemId == R.id.main_tab_a || itemId == R.id.main_tab_b
                    || itemId == R.id.main_tab_c || itemId == R.id.main_tab_d || itemId == R.id.main_tab_e);
        }
    }

    /**
     * 更新选中之后的 fragment 数据
     *
     * @param position 被选中的 tab 位置
     * @param itemId
     */
    private void updateFragmentData(int position, int itemId) {
        // The bounds check keeps position inside fragmentList; mUser is refreshed so the fragments
        // below see the current user.
        if (fragmentList.size() > 0 && position < fragmentList.size()) {
            mUser = DataUtil.findCurrentUser(getContext());
            boolean openDrawerLayout = true;
            // Tabs b through e lock the drawer closed; main_tab_a and any unlisted id leave it
            // enabled.
            switch (itemId) {
                case R.id.main_tab_b:
                    //限制侧滑菜单打开，只有首页才可以打开
                    openDrawerLayout = false;
                    break;
                case R.id.main_tab_c:
                case R.id.main_tab_d:
                case R.id.main_tab_e:
                    openDrawerLayout = false;
                    break;
            }
            isEnableDrawerLayout(openDrawerLayout);

            Fragment fragment = fragmentList.get(position);
            // Only the "my" and address-book fragments reload on every accepted selection; the
            // other tabs do not reload here.
            if (fragment instanceof QPYMyFragment) {
                //我的
                QPYMyFragment myFragment = (QPYMyFragment) fragment;
                myFragment.updateCurData();
            } else if (fragment instanceof QPYAddressBookFragment) {
                //通讯录
                QPYAddressBookFragment myFragment = (QPYAddressBookFragment) fragment;
                myFragment.updateCurData();
            }
        }
    }

    /**
     * 隐藏底部 tab
     */
    public void hideBottomTabWidget() {
        // Checking visibility first keeps repeated calls from replaying the animation on a bar
        // that is already hidden.
        if (navigationView.getVisibility() == View.VISIBLE) {
            navigationView.startAnimation(hideAnim);
            navigationView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示底部 tab
     */
    public void showBottomTabWidget() {
        // Mirror of hideBottomTabWidget: animates only when the bar is currently GONE, so an
        // INVISIBLE bar is left as it is.
        if (navigationView.getVisibility() == View.GONE) {
            navigationView.startAnimation(showAnim);
            navigationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 打开侧滑菜单
     */
    public void openDrawerLayout() {
        if (drawerLayout != null) {
            // Opens with animation. A drawer locked closed by isEnableDrawerLayout can still be
            // opened from code this way.
            drawerLayout.openDrawer(Gravity.START, true);
        }
    }

    /**
     * 关闭侧滑菜单
     */
    public void closeDrawerLayout() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * 是否启用侧滑菜单
     *
     * @param isEnable true表示启用，false表示禁用
     */
    public void isEnableDrawerLayout(boolean isEnable) {
        // LOCK_MODE_LOCKED_CLOSED closes the drawer and blocks swipes, and LOCK_MODE_UNLOCKED
        // restores swipe opening.
        if (drawerLayout == null) return;
        if (isEnable) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any animation still running, then unregisters the EventBus subscription made in
        // initView.
        if (hideAnim != null) hideAnim.cancel();
        if (showAnim != null) showAnim.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted on the default bus. With the default thread mode it runs on the
     * posting thread, so the badge updates need posts from the main thread.
     */
    @Subscribe
    public void onEvent(String str_num) {
        if (tvMsgCount != null) {
            // Shown if the value parses above zero or is exactly "99+", which is matched as a
            // literal. Example: "3" shows "3", and "0" hides the badge.
            if (MyIntegerUtils.parseDouble(str_num) > 0 || StringUtil.isSame(str_num, "99+")) {
                MyViewHelper.visible(tvMsgCount);
                MyTextUtils.setText(tvMsgCount, str_num);
            } else {
                MyViewHelper.gone(tvMsgCount);
            }
        }
    }

    /**
     * 监听微店页面是否需要刷新页面数据
     *
     * @param updateEvent
     */
    @Subscribe
    public void onRefreshTabEvent(OnRefreshTabTwoFragmentEvent updateEvent) {
        // Events that arrive after the host activity has started finishing are dropped.
        if (mactivity == null || mactivity.isFinishing()) {
            return;
        }
        MyLogUtils.e("onRefreshTabEvent() event.getEventType():" + updateEvent.getEventType());

        // Only event type 0 is handled: the saved position is reset to 0 and the tab list is
        // fetched again.
        if (updateEvent.getEventType() == 0) {
            //将我的应用Tab设置为未编辑状态，并重新获取我的应用数据列表。
            MySPUtils.saveMainSecondTabPosi(0);             //缓存保存最新选中“微店”页签的导航tab位置
            HomepageHelper.getMyAppTabInfoList(mUser, (resultCode, message) -> {
                // The callback runs whatever resultCode is returned: the second-tab fragment
                // resets its edit state and reloads, and then the bottom item is rebuilt with the
                // company override cleared.
                if (fragmentList.size() > 1) {
                    Fragment fragment = fragmentList.get(1);
                    if (fragment instanceof QPYTabTwoFragment) {
                        QPYTabTwoFragment tabTwoFragment = (QPYTabTwoFragment) fragment;
                        tabTwoFragment.setIsEditMoreBtn();
                        tabTwoFragment.initData(true);
                    }
                }
                getAndUpdateMenuItem(1, true);
            });
        }
    }

}
