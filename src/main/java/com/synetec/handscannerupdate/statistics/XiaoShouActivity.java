/*
 * Runs a sales report screen with five XiaoShouFragment pages in a ViewPager driven by a
 * PagerSlidingTabStrip, one page per time range: today, yesterday, this week, this month and a
 * custom range. The activity holds the shared query state: pag (current page index), pupType
 * (grouping key), orderByType (sort code) and isGift (gift flag). The filter buttons, the sort
 * popup and the gift toggle push that state into a fragment through setAllMarkAllot. A local
 * broadcast on "jason.broadcast.LS" carries a newly chosen grouping label; the receiver maps it to
 * pupType, re-broadcasts it on "jason.broadcast.PupSearch" and resets the filters. The
 * isButtonClick flag blocks new requests until a fragment calls sucess(), and the custom-range
 * dialog passes its dates to page 4 only.
 */
package com.synetec.handscannerupdate.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DefineTimeResult;
import com.synetec.handscanner.util.DefineTimeUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PagerSlidingTabStrip;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IGetSucessInface so that each fragment can call sucess() and reopen the isButtonClick
 * gate after it has been handed this activity.
 */
public class XiaoShouActivity extends BaseActivity implements View.OnClickListener, XiaoShouFragment.IGetSucessInface {
    //判断上方显示的类型
    public static int pag;
    /**
     * Five fragments in tab order, where index 4 is the custom-range page. instantiateItem
     * overwrites entries with the fragments the FragmentManager actually attaches.
     */
    public List<Fragment> framents;
    /**
     * getPageTitle indexes this array directly by position. It must have at least as many entries
     * as framents, or an ArrayIndexOutOfBoundsException is thrown.
     */
    private final String[] TITLES1 = {"今天", "昨天", "本周", "本月", "自定义"};
    //1.Activity主布局
    View view;
    //顶部
    LinearLayout lr_time;
    ImageView ivSearchBtn;
    /**
     * Panel that slides in when the custom page is selected, and is hidden again when the grouping
     * popup opens.
     */
    RelativeLayout rl_outside;
    TextView tv_time;
    /**
     * Its text is the current grouping label, and it acts as state: onClick and setOnClick read it
     * back to choose the search tag and the sort options. The broadcast receiver changes it.
     */
    TextView tv_zhangHu;
    TextView tv_all;
    TextView tv_mark;
    TextView tv_allot;
    TextView tv_is_gift;
    TextView tv_sort;
    //其他
    ViewPager vp_pager;
    PagerSlidingTabStrip psts;
    /**
     * Start and end of the custom range. onCreate sets both to MyTimeUtils.getTime1(), and the
     * dialog callback overwrites them.
     */
    String startTime = "";
    String endTime = "";

    /**
     * 帐户选择器
     */
    SelectPicPopupWindow03 menuWindow3;

    /**
     * Gate against overlapping requests. While it is false, tab taps, filter buttons, the gift
     * toggle and sort choices dismiss the load dialog, show a toast and do nothing else. sucess()
     * sets it back to true.
     */
    public boolean isButtonClick = true;
    /**
     * 动画
     */
    AnimationSet animationSet;

    /**
     * Sort options rebuilt on each sort click. The popup's returned position indexes this list, so
     * the list must not change while the popup is open.
     */
    private List<Object> listPupop = new ArrayList<>();
    /**
     * Null until a sort is picked. It is set to "" when the grouping changes, and it is passed to
     * fragments unchanged.
     */
    private String orderByType;//排序的查询条件

    /**
     * Static, so other classes can read the gift setting through getIsGift without holding an
     * instance. It is reset in onCreate so it matches the unselected button.
     */
    private static int isGift = 0;  //0不含赠品，1含





    /**
     * 单据类型
     */
    String pupType = "";


    /**
     * Ignores all three arguments and always asks the base class for an immersive bar with dark
     * font and no immersion view.
     */
    @Override
    protected void isImmersionBarEnabled(boolean enabled, boolean isDarkFont, View immersionView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    /**
     * Registers the grouping receiver on every resume, paired with unregistering it in onPause, so
     * labels are only received while the screen is in the foreground. It also re-binds the
     * custom-range dialog with the latest startTime and endTime.
     */
    @Override
    protected void onResume() {
        super.onResume();


        IntentFilter intentFilter = new IntentFilter("jason.broadcast.LS");
        lbm.registerReceiver(broadcastReceiver, intentFilter);


        DefineTimeUtil.getInstance().setShowTimeDialog(this, startTime, endTime, view, new DefineTimeResult() {
            @Override
            public void sucess(String setime1, String setime2) {
                // Both values are stored before they are checked, so an empty start or end is kept
                // in the fields even though the toast rejects it.
                startTime = setime1;
                endTime = setime2;
                if ("".equals(setime1)) {
                    ToastUtil.showToast(XiaoShouActivity.this, "开始时间不能为空");
                } else if ("".equals(setime2)) {
                    ToastUtil.showToast(XiaoShouActivity.this, "结束时间不能为空");
                } else {
                    // The range bar is only shown once both dates are non-empty. With start A and
                    // end B, tv_time reads "A----B", and the custom page reloads with those dates.
                    lr_time.setVisibility(View.VISIBLE);
                    tv_time.setText(startTime + "----" + endTime);
                    //刷新自定义
                    ((XiaoShouFragment) framents.get(4)).setMyTime(setime1, setime2);
                }
            }

            @Override
            public void failue() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in view because DefineTimeUtil needs it when the dialog is
        // bound.
        view = LayoutInflater.from(this).inflate(R.layout.activity_u_xiaoshou, null);
        setContentView(view);
        // Both statics outlive any single instance. Resetting them makes a new screen start on
        // page 0 and without gifts, which matches tv_is_gift being unselected.
        pag = 0;
        isGift = 0;
        initView();
        startTime = MyTimeUtils.getTime1();
        endTime = MyTimeUtils.getTime1();
        // Same callback as in onResume: it stores the dates, rejects an empty start or end with a
        // toast, and otherwise shows the range bar and reloads page 4.
        DefineTimeUtil.getInstance().setShowTimeDialog(this, startTime, endTime, view, new DefineTimeResult() {
            @Override
            public void sucess(String setime1, String setime2) {
                startTime = setime1;
                endTime = setime2;
                if ("".equals(setime1)) {
                    ToastUtil.showToast(XiaoShouActivity.this, "开始时间不能为空");
                } else if ("".equals(setime2)) {
                    ToastUtil.showToast(XiaoShouActivity.this, "结束时间不能为空");
                } else {
                    lr_time.setVisibility(View.VISIBLE);
                    tv_time.setText(startTime + "----" + endTime);
                    //刷新自定义
                    ((XiaoShouFragment) framents.get(4)).setMyTime(setime1, setime2);
                }
            }

            @Override
            public void failue() {
            }
        });
    }


    /**
     * Binds views and click listeners, then builds the five fragments and attaches the adapter and
     * tab strip. It then picks the starting page from intent extras and installs the tab-tap and
     * page-swipe handlers. initDatas must run after tv_zhangHu and tv_all are bound, because it
     * writes to both.
     */
    public void initView() {
        //顶部
        lr_time = (LinearLayout) findViewById(R.id.lr_time);
        ivSearchBtn = (ImageView) findViewById(com.mj_library.R.id.ivSearchBtn);
        rl_outside = (RelativeLayout) findViewById(R.id.rl_outside);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_zhangHu = (TextView) findViewById(com.mj_library.R.id.tvRightBtn);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_mark = (TextView) findViewById(R.id.tv_mark);
        tv_allot = (TextView) findViewById(R.id.tv_allot);
        tv_is_gift = (TextView) findViewById(R.id.tv_is_gift);
        tv_sort = (TextView) findViewById(R.id.tv_sort);

        // The range bar stays hidden until a custom range has been applied.
        lr_time.setVisibility(View.GONE);
        tv_zhangHu.setOnClickListener(this);
        ivSearchBtn.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_mark.setOnClickListener(this);
        tv_allot.setOnClickListener(this);
        tv_is_gift.setOnClickListener(this);
        tv_sort.setOnClickListener(this);

        initDatas();

        //5个fragment
        framents = new ArrayList<>();
        // Each fragment is given this activity as its callback, so any of them can reopen the
        // isButtonClick gate.
        XiaoShouFragment page1 = new XiaoShouFragment();
        page1.setIGetSucessInface(this);
        XiaoShouFragment page2 = new XiaoShouFragment();
        page2.setIGetSucessInface(this);
        XiaoShouFragment page3 = new XiaoShouFragment();
        page3.setIGetSucessInface(this);
        XiaoShouFragment page4 = new XiaoShouFragment();
        page4.setIGetSucessInface(this);
        XiaoShouFragment page5 = new XiaoShouFragment();
        page5.setIGetSucessInface(this);
        framents.add(page1);
        framents.add(page2);
        framents.add(page3);
        framents.add(page4);
        framents.add(page5);

        //ViewPager
        vp_pager = (ViewPager) findViewById(R.id.pager2);
        FragmentManager fm = getSupportFragmentManager();
        MyPagerAdapter adapter = new MyPagerAdapter(fm);
        vp_pager.setAdapter(adapter);
        // A limit of 5 keeps every page's fragment held by the pager instead of destroyed when it
        // goes off screen, so indexes into framents keep pointing at live pages.
        vp_pager.setOffscreenPageLimit(5);
        //psts与viewpagerp绑定
        psts = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        psts.setViewPager(vp_pager);
        psts.setTextColor(Color.parseColor("#86888B"));//设置tab上字体颜色
        // Converts 16dp to pixels for the current screen density before passing the size to the
        // strip.
        psts.setTextSize(LayoutParamentUtils.dip2px(this, 16));//设置tab上字体大小


        //根据传入的标记停在对应的页
        if (getIntent().hasExtra("isWeek")) {
            pag = 2;
            vp_pager.setCurrentItem(2);
        } else if (getIntent().hasExtra("isMonth")) {
            pag = 3;
            vp_pager.setCurrentItem(3);
        } else if (getIntent().hasExtra("isNow")) {
            pag = 0;
            vp_pager.setCurrentItem(0);
        } else if (getIntent().hasExtra("isYesterday")) {
            pag = 1;
            vp_pager.setCurrentItem(1);
        }


        // Tab-tap path. When the gate is closed it returns before setCurrentItem, so the page does
        // not change. Otherwise it updates pag and the range bar for positions 0 to 3, and any
        // other position is handled as the custom page.
        psts.setSelectCurrent(new PagerSlidingTabStrip.SelectCurrentListerener() {
            @Override
            public void setCurrent(int position) {

                if (!isButtonClick) {
                    dismissLoadDialog();
                    ToastUtil.showmToast(XiaoShouActivity.this, "请求太快啦，正在玩命请求数据哦！");
                    return;
                }

                if (position == 0) {
                    lr_time.setVisibility(View.GONE);
                    pag = 0;
                } else if (position == 1) {
                    lr_time.setVisibility(View.GONE);
                    pag = 1;
                } else if (position == 2) {
                    lr_time.setVisibility(View.GONE);
                    pag = 2;
                } else if (position == 3) {
                    lr_time.setVisibility(View.GONE);
                    pag = 3;
                } else {//自定义
                    // The range bar appears only if tv_time already has text, which means a custom
                    // range was applied earlier.
                    if (!StringUtil.isEmpty(tv_time.getText().toString())) {//如果已经选择了就显示
                        lr_time.setVisibility(View.VISIBLE);
                    }
                    pag = 4;
                    if (animationSet == null) {
                        // The cast assumes the animation resource's root element is a set;
                        // otherwise it throws ClassCastException.
                        animationSet = (AnimationSet) AnimationUtils.loadAnimation(XiaoShouActivity.this, R.anim.push_bottom_in);
                    }
                    rl_outside.startAnimation(animationSet);
                    rl_outside.setVisibility(View.VISIBLE);


                }
                // This call is what moves the pager after a tap; everything above it only updates
                // state.
                vp_pager.setCurrentItem(position);
            }
        });

        // Swipe path. It updates pag, the range bar and the panel in the same way as a tap, but it
        // has no isButtonClick check, so a swipe changes pag even while a request is pending.
        psts.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    lr_time.setVisibility(View.GONE);
                    pag = 0;
                } else if (position == 1) {
                    lr_time.setVisibility(View.GONE);
                    pag = 1;
                } else if (position == 2) {
                    lr_time.setVisibility(View.GONE);
                    pag = 2;
                } else if (position == 3) {
                    lr_time.setVisibility(View.GONE);
                    pag = 3;
                } else {//自定义
                    if (!StringUtil.isEmpty(tv_time.getText().toString())) {//如果已经选择了就显示
                        lr_time.setVisibility(View.VISIBLE);
                    }
                    pag = 4;
                    if (animationSet == null) {
                        animationSet = (AnimationSet) AnimationUtils.loadAnimation(XiaoShouActivity.this, R.anim.push_bottom_in);
                    }
                    rl_outside.startAnimation(animationSet);
                    rl_outside.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


    }

    public void initDatas() {
        // Sets the default state: the report title, the customer-summary grouping label and the
        // first filter button as selected.
        MyTitleBarUtils.setCommonTitle(mActivity, "销售报表", null, null);
        tv_zhangHu.setText("按客户汇总");
        tv_all.setSelected(true);

        tv_all.setSelected(true);

        pupType = "CustomerSummary";
    }

    @Override
    public void onClick(View v) {
        // Each early return below calls trackViewOnClick itself before leaving, and the normal
        // path calls it once after the switch, so every click is tracked exactly once.
        switch (v.getId()) {

            case com.mj_library.R.id.ivSearchBtn:
                // Maps the current grouping label to a "pag" tag for the advanced search screen.
                // Several labels share a tag: category and brand both send 3_7, and the three
                // salesman or creator labels send 3_5. A label with no match sends no extra.
                // Request code 3 is what onActivityResult checks for.
                Intent intent = new Intent(this, AllSearchDynamicActivity.class);
                String zt = tv_zhangHu.getText().toString();
                if ("销售明细".equals(zt)) {
                    intent.putExtra("pag", "3_1");
                } else if ("按单据汇总".equals(zt)) {
                    intent.putExtra("pag", "3_2");
                } else if ("按商品汇总".equals(zt)) {
                    intent.putExtra("pag", "3_3");
                } else if ("按商品品类汇总".equals(zt)) {
                    intent.putExtra("pag", "3_7");
                } else if ("按品牌汇总".equals(zt)) {
                    intent.putExtra("pag", "3_7");
                } else if ("按客户汇总".equals(zt)) {
                    intent.putExtra("pag", "3_4");
                } else if ("按客户所属业务员汇总".equals(zt)) {
                    intent.putExtra("pag", "3_5");
                } else if ("按销售单业务员汇总".equals(zt)) {
                    intent.putExtra("pag", "3_5");
                } else if ("按制单人汇总".equals(zt)) {
                    intent.putExtra("pag", "3_5");
                } else if ("按门店汇总".equals(zt)) {
                    intent.putExtra("pag", "3_6");
                } else if ("按客户所属部门汇总".equals(zt)) {
                    intent.putExtra("pag", "3_8");
                } else if (getString(R.string.sales_report_pup_type_depart_summary).equals(zt)) {
                    intent.putExtra("pag", "3_9");
                }
                startActivityForResult(intent, 3);

                break;
            // Both this layout and the title-bar button open the same lazily created grouping
            // popup, anchored at the bottom, and they hide the custom-range panel.
            case R.id.lr_zhangHu:

                if (menuWindow3 == null) {
                    menuWindow3 = new SelectPicPopupWindow03(XiaoShouActivity.this, 2);
                }
                menuWindow3.showAtLocation((View) findViewById(R.id.lr_zhangHu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                rl_outside.setVisibility(View.GONE);


                break;
            case com.mj_library.R.id.tvRightBtn:
                if (menuWindow3 == null) {
                    menuWindow3 = new SelectPicPopupWindow03(XiaoShouActivity.this, 2);
                }
                menuWindow3.showAtLocation((View) findViewById(com.mj_library.R.id.tvRightBtn), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                rl_outside.setVisibility(View.GONE);

                break;
            case R.id.tv_all:
                if (!isButtonClick) {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The four filter buttons map to indexes 1 to 4 for setOnClick, once the gate is
                // open.
                setOnClick(v, 1);
                break;
            case R.id.tv_mark:
                if (!isButtonClick) {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                setOnClick(v, 2);
                break;
            case R.id.tv_allot:

                if (!isButtonClick) {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                setOnClick(v, 3);
                break;
            case R.id.tv_sort:

                if (!isButtonClick) {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                setOnClick(v, 4);
                break;
            case R.id.tv_is_gift:

                if (!isButtonClick) {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }


                // Flips the toggle and derives isGift from the new state, so unselected becomes
                // selected and gives 1. Only the fragment at pag reloads, with type "-1" and the
                // current sort and grouping.
                boolean giftSelected = tv_is_gift.isSelected();
                tv_is_gift.setSelected(!giftSelected);
                isGift = tv_is_gift.isSelected() ? 1 : 0;
                ((XiaoShouFragment) framents.get(pag)).setAllMarkAllot("-1", orderByType, pupType, isGift);



                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Clears all four filter selections and then selects the one for i. For i from 1 to 3 it
     * reloads the visible fragment with a type code. For i equal to 4 it opens the sort popup
     * instead, and the reload happens when an option is picked. Other values of i select nothing
     * and reload with type "2".
     */
    public void setOnClick(View v, int i) {
        tv_all.setSelected(false);
        tv_mark.setSelected(false);
        tv_allot.setSelected(false);
        tv_sort.setSelected(false);


        // The broadcast receiver passes null after a grouping change. The sort code and its label
        // are reset there, because each grouping offers its own sort options.
        if (v == null) {
            //不排序
            orderByType = "";
            tv_sort.setText("排序");
        }

        switch (i) {
            case 1:
                tv_all.setSelected(true);
                break;
            case 2:
                tv_mark.setSelected(true);
                break;
            case 3:
                tv_allot.setSelected(true);
                break;
            case 4:
                tv_sort.setSelected(true);

                // The options depend on the label. Detail offers margin rate, margin and amount.
                // The goods, category and brand groupings add quantity. The other groupings add
                // item count instead. An unmatched label leaves the list empty.
                listPupop.clear();
                String sort = tv_zhangHu.getText().toString();
                if ("销售明细".equals(tv_zhangHu.getText().toString())) {
                    listPupop.add("毛利率升序");
                    listPupop.add("毛利率降序");
                    listPupop.add("毛利升序");
                    listPupop.add("毛利降序");
                    listPupop.add("金额升序");
                    listPupop.add("金额降序");

                } else if ("按单据汇总".equals(tv_zhangHu.getText().toString())) {
                    listPupop.add("品种数升序");
                    listPupop.add("品种数降序");
                    listPupop.add("毛利率升序");
                    listPupop.add("毛利率降序");
                    listPupop.add("毛利升序");
                    listPupop.add("毛利降序");
                    listPupop.add("金额升序");
                    listPupop.add("金额降序");

                } else if ("按商品汇总".equals(tv_zhangHu.getText().toString())) {
                    listPupop.add("毛利率升序");
                    listPupop.add("毛利率降序");
                    listPupop.add("毛利升序");
                    listPupop.add("毛利降序");
                    listPupop.add("金额升序");
                    listPupop.add("金额降序");
                    listPupop.add("数量升序");
                    listPupop.add("数量降序");
                } else if ("按商品品类汇总".equals(tv_zhangHu.getText().toString())) {
                    listPupop.add("毛利率升序");
                    listPupop.add("毛利率降序");
                    listPupop.add("毛利升序");
                    listPupop.add("毛利降序");
                    listPupop.add("金额升序");
                    listPupop.add("金额降序");
                    listPupop.add("数量升序");
                    listPupop.add("数量降序");
                } else if ("按品牌汇总".equals(tv_zhangHu.getText().toString())) {
                    listPupop.add("毛利率升序");
                    listPupop.add("毛利率降序");
                    listPupop.add("毛利升序");
                    listPupop.add("毛利降序");
                    listPupop.add("金额升序");
                    listPupop.add("金额降序");
                    listPupop.add("数量升序");
                    listPupop.add("数量降序");
                } else if ("按客户汇总".equals(tv_zhangHu.getText().toString())) {
                    listPupop.add("品种数升序");
                    listPupop.add("品种数降序");
                    listPupop.add("毛利率升序");
                    listPupop.add("毛利率降序");
                    listPupop.add("毛利升序");
                    listPupop.add("毛利降序");
                    listPupop.add("金额升序");
                    listPupop.add("金额降序");
                } else if ("按客户所属业务员汇总".equals(tv_zhangHu.getText().toString())) {
                    listPupop.add("品种数升序");
                    listPupop.add("品种数降序");
                    listPupop.add("毛利率升序");
                    listPupop.add("毛利率降序");
                    listPupop.add("毛利升序");
                    listPupop.add("毛利降序");
                    listPupop.add("金额升序");
                    listPupop.add("金额降序");
                } else if ("按销售单业务员汇总".equals(tv_zhangHu.getText().toString())) {
                    listPupop.add("品种数升序");
                    listPupop.add("品种数降序");
                    listPupop.add("毛利率升序");
                    listPupop.add("毛利率降序");
                    listPupop.add("毛利升序");
                    listPupop.add("毛利降序");
                    listPupop.add("金额升序");
                    listPupop.add("金额降序");
                } else if ("按制单人汇总".equals(tv_zhangHu.getText().toString())) {
                    listPupop.add("品种数升序");
                    listPupop.add("品种数降序");
                    listPupop.add("毛利率升序");
                    listPupop.add("毛利率降序");
                    listPupop.add("毛利升序");
                    listPupop.add("毛利降序");
                    listPupop.add("金额升序");
                    listPupop.add("金额降序");
                } else if ("按门店汇总".equals(tv_zhangHu.getText().toString())) {
                    listPupop.add("品种数升序");
                    listPupop.add("品种数降序");
                    listPupop.add("毛利率升序");
                    listPupop.add("毛利率降序");
                    listPupop.add("毛利升序");
                    listPupop.add("毛利降序");
                    listPupop.add("金额升序");
                    listPupop.add("金额降序");
                } else if ("按客户所属部门汇总".equals(sort) || getString(R.string.sales_report_pup_type_depart_summary).equals(sort)) {
                    listPupop.add("品种数升序");
                    listPupop.add("品种数降序");
                    listPupop.add("毛利率升序");
                    listPupop.add("毛利率降序");
                    listPupop.add("毛利升序");
                    listPupop.add("毛利降序");
                    listPupop.add("金额升序");
                    listPupop.add("金额降序");
                }


                // When the user picks an option, it runs the gate check, shows the chosen text on
                // tv_sort and maps the text to an orderByType code. It then reloads the first
                // menu-visible fragment with type "-1", keeping the current grouping and gift
                // flag.
                new SelectPicPopupWindow04(this, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        if (!isButtonClick) {
                            dismissLoadDialog();
                            ToastUtil.showmToast(XiaoShouActivity.this, "请求太快啦，正在玩命请求数据哦！");
                            return;
                        }
                        tv_sort.setText(listPupop.get(position).toString());
                        switch (listPupop.get(position).toString()) {
                            case "品种数升序":
                                orderByType = "tlpzasc";
                                break;
                            case "品种数降序":
                                orderByType = "tlpzdesc";
                                break;
                            case "毛利率升序":
                                orderByType = "mlamtperasc";
                                break;
                            case "毛利率降序":
                                orderByType = "mlamtperdesc";
                                break;
                            case "数量升序":
                                orderByType = "tlqtyasc";
                                break;
                            case "数量降序":
                                orderByType = "tlqtydesc";
                                break;
                            case "毛利升序":
                                orderByType = "mlamtasc";
                                break;
                            case "毛利降序":
                                orderByType = "mlamtdesc";
                                break;
                            case "金额升序":
                                orderByType = "tlamtasc";
                                break;
                            case "金额降序":
                                orderByType = "tlamtdesc";
                                break;
                        }
                        // The button stays selected only for ascending codes. For example, picking
                        // amount descending gives "tlamtdesc", which does not contain "asc", so
                        // tv_sort ends unselected even though it was selected before the popup
                        // opened.
                        tv_sort.setSelected(orderByType.contains("asc"));

                        // FragmentPagerAdapter marks only the primary page's fragment as
                        // menu-visible, so this chain finds the page on screen, and the first
                        // match wins.
                        if (framents.get(0).isMenuVisible()) {
                            ((XiaoShouFragment) framents.get(0)).setAllMarkAllot("-1", orderByType, pupType, isGift);
                        } else if (framents.get(1).isMenuVisible()) {
                            ((XiaoShouFragment) framents.get(1)).setAllMarkAllot("-1", orderByType, pupType, isGift);
                        } else if (framents.get(2).isMenuVisible()) {
                            ((XiaoShouFragment) framents.get(2)).setAllMarkAllot("-1", orderByType, pupType, isGift);
                        } else if (framents.get(3).isMenuVisible()) {
                            ((XiaoShouFragment) framents.get(3)).setAllMarkAllot("-1", orderByType, pupType, isGift);
                        } else if (framents.get(4).isMenuVisible()) {
                            ((XiaoShouFragment) framents.get(4)).setAllMarkAllot("-1", orderByType, pupType, isGift);
                        }


                    }

                    @Override
                    public void failue() {

                    }
                }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
        // For i equal to 4 the reload happens in the popup callback instead. Here index 1 sends
        // "0", index 2 sends "1", and index 3 (or any value other than 4) sends "2", together with
        // the current sort, grouping and gift flag.
        if (i != 4) {
            //1对应"0"，2对应"1"，其余为"2"
            String type = i == 1 ? "0" : i == 2 ? "1" : "2";
            if (framents.get(0).isMenuVisible()) {
                ((XiaoShouFragment) framents.get(0)).setAllMarkAllot(type, orderByType, pupType, isGift);
            } else if (framents.get(1).isMenuVisible()) {
                ((XiaoShouFragment) framents.get(1)).setAllMarkAllot(type, orderByType, pupType, isGift);
            } else if (framents.get(2).isMenuVisible()) {
                ((XiaoShouFragment) framents.get(2)).setAllMarkAllot(type, orderByType, pupType, isGift);
            } else if (framents.get(3).isMenuVisible()) {
                ((XiaoShouFragment) framents.get(3)).setAllMarkAllot(type, orderByType, pupType, isGift);
            } else if (framents.get(4).isMenuVisible()) {
                ((XiaoShouFragment) framents.get(4)).setAllMarkAllot(type, orderByType, pupType, isGift);
            }
        }
    }


    /**
     * Called back by a fragment through IGetSucessInface; it reopens the gate for taps, filters
     * and sort choices.
     */
    @Override
    public void sucess() {
        isButtonClick = true;
    }


    /**
     * Page count comes from framents and titles come from TITLES1, so both must stay the same
     * length.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES1[position];
        }

        @Override
        public Fragment getItem(int position) {
            return framents.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore, the FragmentManager can return a previously saved fragment instead
            // of calling getItem. Writing it back into framents and re-attaching the callback
            // keeps the activity's index lookups pointed at the fragments actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            ((XiaoShouFragment) fragment).setIGetSucessInface(XiaoShouActivity.this);
            framents.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return framents.size();
        }
    }

    /**
     * 单据类型
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Receives the chosen grouping label in "zhangName" and shows it in the title bar. It
            // maps the label to pupType; a label with no match keeps the previous pupType. It then
            // broadcasts the new type on "jason.broadcast.PupSearch" and calls setOnClick(null,
            // 1), which selects the first filter, clears the sort and reloads the visible page.
            String zhanghu = intent.getStringExtra("zhangName");
            tv_zhangHu.setText(zhanghu);


            if ("销售明细".equals(zhanghu)) {
                pupType = "";
            } else if ("按单据汇总".equals(zhanghu)) {
                pupType = "BillAggregate";
            } else if ("按商品汇总".equals(zhanghu)) {
                pupType = "CommoditySummary";
            } else if ("按商品品类汇总".equals(zhanghu)) {
                pupType = "ProdtypeSummary";
            } else if ("按品牌汇总".equals(zhanghu)) {
                pupType = "brandsummary";
            } else if ("按客户汇总".equals(zhanghu)) {
                pupType = "CustomerSummary";
            } else if ("按客户所属业务员汇总".equals(zhanghu)) {
                pupType = "SalesmenSummary";
            } else if ("按销售单业务员汇总".equals(zhanghu)) {
                pupType = "salsalemensummary";
            } else if ("按制单人汇总".equals(zhanghu)) {
                pupType = "salcreatesummary";
            } else if ("按门店汇总".equals(zhanghu)) {
                pupType = "StoreSummary";
            } else if ("按客户所属部门汇总".equals(zhanghu)) {
                pupType = "cusdepartmentsummary";
            } else if (getString(R.string.sales_report_pup_type_depart_summary).equals(zhanghu)) {
                pupType = "billdepartmentsummary";
            }

            Intent intent1 = new Intent("jason.broadcast.PupSearch");
            intent1.putExtra("type", pupType);
            LocalBroadcastManager.getInstance(XiaoShouActivity.this).sendBroadcast(intent1);
            setOnClick(null, 1);
        }

    };

    /**
     * 判断是否是销售报表
     *
     * @param pageFilterTypeTag
     * @return
     */
    public static boolean isPageOfSalesReport(String pageFilterTypeTag) {
        // A null tag gives false. Only "3_1" through "3_9" count as sales report tags.
        if (pageFilterTypeTag == null) return false;
        // Each tag that onClick can put into the search intent (3_1 to 3_9) makes this return
        // true.
        return pageFilterTypeTag.equals("3_1")
                || pageFilterTypeTag.equals("3_2")
                || pageFilterTypeTag.equals("3_3")
                || pageFilterTypeTag.equals("3_4")
                || pageFilterTypeTag.equals("3_5")
                || pageFilterTypeTag.equals("3_6")
                || pageFilterTypeTag.equals("3_7")
                || pageFilterTypeTag.equals("3_8")
                || pageFilterTypeTag.equals("3_9");
    }

    /**
     * 是否含赠品，0不含，1含
     */
    public static int getIsGift() {
        // The value comes from the static field, so it reflects the gift toggle of the most
        // recently created instance.
        return isGift;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 matches the advanced search launch, and only RESULT_OK results are passed
        // on. The null check covers only the entry at pag, but the result is forwarded to all five
        // fragments so that every page gets the same filter.
        if (requestCode == 3 && resultCode == RESULT_OK) {//高级筛选
            if (framents.get(pag) != null) {
                framents.get(0).onActivityResult(requestCode, resultCode, data);
                framents.get(1).onActivityResult(requestCode, resultCode, data);
                framents.get(2).onActivityResult(requestCode, resultCode, data);
                framents.get(3).onActivityResult(requestCode, resultCode, data);
                framents.get(4).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is only active while the screen
        // is resumed.
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same unregister runs again when the activity is destroyed.
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }
}
