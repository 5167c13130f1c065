/*
 * Runs a five-tab report screen: a ViewPager of PeiSongFragment pages with a PagerSlidingTabStrip,
 * a popup that picks the summary type, a search button and a custom date-range dialog. The label
 * in tv_zhangHu is the shared state. A local broadcast on jason.broadcast.LS sets it, and it is
 * passed on to the pages as a type code; the search button reads it to pick a page key. The date
 * dialog's callback stores startTime/endTime and sends the range to the fifth page. Each tab
 * change records its index in pag, and onActivityResult checks that slot before sending search
 * results to every page.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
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
 * 配送
 */
public class PeiSongActivity extends BaseActivity implements View.OnClickListener, PeiSongFragment.IGetSucessInface {

    RelativeLayout rl_back;
    RelativeLayout rl_pupop;
    RelativeLayout rl_search;
    RelativeLayout rl_outside;
    TextView tv_time;
    SelectPicPopupWindow03 menuWindow3;
    AnimationSet animationSet;
    TextView tv_title;
    TextView tv_zhangHu;
    LinearLayout lr_zhangHu;
    LinearLayout lr_time;

    /**
     * Tab titles by position; its length of five matches the five fragments built in initView, and
     * getPageTitle indexes it directly.
     */
    private final String[] TITLES1 = {"今天", "昨天", "本周", "本月", "自定义"};
    private ViewPager vp_pager;
    /**
     * Holds the pager's fragments by position; index 4 is the custom-range page that receives
     * dates from the time dialog.
     */
    public List<Fragment> framents;
    View view;
    /**
     * Start and end of the custom range; onCreate sets them, and onResume passes them back to the
     * dialog so it reopens with the last values.
     */
    String startTime = "";
    String endTime = "";
    /**
     * While false, tab taps are rejected with a toast; sucess() sets it back to true.
     */
    public boolean isButtonClick = true;
    /**
     * Static, so its value is shared by all instances of this activity; it holds the last selected
     * tab index, 0 to 4.
     */
    public static int pag;

    /**
     * Updates the label from the zhangName extra and sends a jason.broadcast.PupSearch broadcast
     * whose type extra is a code for that label. A label that matches none of the four cases keeps
     * str empty and still sends the broadcast.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String zhangName = intent.getStringExtra("zhangName");
            tv_zhangHu.setText(zhangName);
            String str = "";
            if ("配送明细".equals(zhangName)) {
                str = "DisDetail";
            } else if ("按客户汇总".equals(zhangName)) {
                str = "CustomerSummary";
            } else if ("按物流公司汇总".equals(zhangName)) {
                str = "FreightCompanyName";
            } else if ("按门店汇总".equals(zhangName)) {
                str = "StoreSummary";
            }
            Intent intent1 = new Intent("jason.broadcast.PupSearch");
            intent1.putExtra("type", str);
            LocalBroadcastManager.getInstance(PeiSongActivity.this).sendBroadcast(intent1);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Listens only for jason.broadcast.LS; registration is paired with the unregister in
        // onPause.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jason.broadcast.LS");
        lbm.registerReceiver(broadcastReceiver, intentFilter);
        // Installs the dialog again on every resume, using the current field values as its
        // starting range.
        DefineTimeUtil.getInstance().setShowTimeDialog(PeiSongActivity.this,
                startTime, endTime, view, new DefineTimeResult() {

                    @Override
                    public void sucess(String start_time, String end_time) {
                        // The fields are overwritten before the empty checks, so an empty start or
                        // end is kept in startTime/endTime even though the page is not updated.
                        startTime = start_time;
                        endTime = end_time;
                        if ("".equals(start_time)) {
                            ToastUtil.showToast(PeiSongActivity.this, "开始时间不能为空");
                            return;
                        } else if ("".equals(end_time)) {
                            ToastUtil.showToast(PeiSongActivity.this, "结束时间不能为空");
                            return;
                        } else {
                            // The range row is shown and filled only when both ends are non-empty,
                            // for example "startValue----endValue".
                            lr_time.setVisibility(View.VISIBLE);
                            tv_time.setText(startTime + "----" + endTime);
                        }

                        // Position 4 is the custom tab; this cast depends on every list entry
                        // being a PeiSongFragment.
                        PeiSongFragment ls = (PeiSongFragment) framents.get(4);
                        ls.setMyTime(start_time, end_time);
                    }

                    @Override
                    public void failue() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept in view because the time-dialog helper takes it as an argument.
        view = LayoutInflater.from(this).inflate(R.layout.activity_u_peisong,
                null);
        setContentView(view);
        initView();

        // Start and end begin as the same value from MyTimeUtils.getTime1, which makes the default
        // range a single point.
        startTime = MyTimeUtils.getTime1();
        endTime = MyTimeUtils.getTime1();

        DefineTimeUtil.getInstance().setShowTimeDialog(PeiSongActivity.this,
                startTime, endTime, view, new DefineTimeResult() {

                    @Override
                    public void sucess(String start_time, String end_time) {
                        startTime = start_time;
                        endTime = end_time;
                        if ("".equals(start_time)) {
                            ToastUtil.showToast(PeiSongActivity.this, "开始时间不能为空");
                            return;
                        } else if ("".equals(end_time)) {
                            ToastUtil.showToast(PeiSongActivity.this, "结束时间不能为空");
                            return;
                        } else {
                            lr_time.setVisibility(View.VISIBLE);
                            tv_time.setText(startTime + "----" + endTime);
                        }
                        PeiSongFragment ls = (PeiSongFragment) framents.get(4);
                        ls.setMyTime(start_time, end_time);
                    }

                    @Override
                    public void failue() {
                    }
                });
    }

    public void initView() {
        rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rl_pupop = (RelativeLayout) findViewById(R.id.rl_pupop);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_outside = (RelativeLayout) findViewById(R.id.rl_outside);
        lr_time = (LinearLayout) findViewById(R.id.lr_time);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_title = (TextView) findViewById(butterknife.R.id.title);
        tv_zhangHu = (TextView) findViewById(R.id.tv_zhangHu);
        lr_zhangHu = (LinearLayout) findViewById(R.id.lr_zhangHu);
        lr_zhangHu.setOnClickListener(this);

        // The time row stays hidden until the custom tab is chosen and a range exists.
        rl_pupop.setVisibility(View.VISIBLE);
        lr_time.setVisibility(View.GONE);
        rl_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        // Must run before the tab strip is wired, because the search button and the receiver both
        // read the default label it sets.
        initDatas();

        framents = new ArrayList<Fragment>();
        framents.clear();
        PeiSongFragment f01 = new PeiSongFragment();
        PeiSongFragment f02 = new PeiSongFragment();
        PeiSongFragment f03 = new PeiSongFragment();
        PeiSongFragment f04 = new PeiSongFragment();
        PeiSongFragment fp = new PeiSongFragment();

        // Each page reports back through sucess(), which unlocks tab switching.
        f01.setIGetSucessInface(this);
        f02.setIGetSucessInface(this);
        f03.setIGetSucessInface(this);
        f04.setIGetSucessInface(this);
        fp.setIGetSucessInface(this);

        framents.add(f01);
        framents.add(f02);
        framents.add(f03);
        framents.add(f04);
        framents.add(fp);
        vp_pager = (ViewPager) findViewById(R.id.pager2);
        FragmentManager fragmentManager = getSupportFragmentManager();

        MyPagerAdapter adapter = new MyPagerAdapter(fragmentManager);
        vp_pager.setAdapter(adapter);
        // A limit of 4 with five pages keeps all of them alive, so no page is destroyed when
        // switching tabs.
        vp_pager.setOffscreenPageLimit(4);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // Attach the view pager to the tab strip
        tabs.setViewPager(vp_pager);
        tabs.setTextColor(Color.parseColor("#666666"));
        tabs.setTextSize(LayoutParamentUtils.dip2px(this, 12));
        // Handles tab taps: it checks the isButtonClick guard, updates pag and the time row, and
        // only then moves the pager.
        tabs.setSelectCurrent(new PagerSlidingTabStrip.SelectCurrentListerener() {

            @Override
            public void setCurrent(int i) {

                if (!isButtonClick) {
                    // The loading dialog is dismissed even though the tap is rejected.
                    dismissLoadDialog();
                    ToastUtil.showmToast(PeiSongActivity.this, "请求太快啦，正在玩命请求数据哦！");
                    return;
                }
                if (i == 0) {
                    lr_time.setVisibility(View.GONE);
                    pag = 0;
                } else if (i == 1) {
                    lr_time.setVisibility(View.GONE);
                    pag = 1;
                } else if (i == 2) {
                    lr_time.setVisibility(View.GONE);
                    pag = 2;
                } else if (i == 3) {
                    lr_time.setVisibility(View.GONE);
                    pag = 3;
                } else {
                    // The custom tab shows the time row only if tv_time already holds a range, and
                    // it slides rl_outside in each time it is selected.
                    pag = 4;
                    if (!StringUtil.isEmpty(tv_time.getText().toString())) {
                        lr_time.setVisibility(View.VISIBLE);
                    }
                    // The animation is loaded once and reused on later selections.
                    if (animationSet == null) {
                        animationSet = (AnimationSet) AnimationUtils.loadAnimation(PeiSongActivity.this, R.anim.push_bottom_in);
                    }
                    rl_outside.startAnimation(animationSet);
                    rl_outside.setVisibility(View.VISIBLE);
                }
                vp_pager.setCurrentItem(i);
            }
        });

        // Repeats the setCurrent branching for pages selected through the pager, without the
        // isButtonClick guard and without calling setCurrentItem.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

                if (arg0 == 0) {
                    lr_time.setVisibility(View.GONE);
                    pag = 0;
                } else if (arg0 == 1) {
                    lr_time.setVisibility(View.GONE);
                    pag = 1;
                } else if (arg0 == 2) {
                    lr_time.setVisibility(View.GONE);
                    pag = 2;
                } else if (arg0 == 3) {
                    lr_time.setVisibility(View.GONE);
                    pag = 3;
                } else {
                    pag = 4;
                    if (!StringUtil.isEmpty(tv_time.getText().toString())) {
                        lr_time.setVisibility(View.VISIBLE);
                    }
                    if (animationSet == null) {
                        animationSet = (AnimationSet) AnimationUtils.loadAnimation(PeiSongActivity.this, R.anim.push_bottom_in);
                    }
                    rl_outside.startAnimation(animationSet);
                    rl_outside.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    public void initDatas() {
        tv_title.setText("物流报表");

        // Sets the default summary type; with it, search sends page key 7_2 until the popup or a
        // broadcast changes the label.
        tv_zhangHu.setText("按客户汇总");

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_search) {
            // Each of the four labels maps to a page key from 7_1 to 7_4; any other label starts
            // the search with no pag extra.
            Intent intent = new Intent(this, AllSearchDynamicActivity.class);
            if ("配送明细".equals(tv_zhangHu.getText().toString())) {
                intent.putExtra("pag", "7_1");
            } else if ("按客户汇总".equals(tv_zhangHu.getText().toString())) {
                intent.putExtra("pag", "7_2");
            } else if ("按物流公司汇总".equals(tv_zhangHu.getText().toString())) {
                intent.putExtra("pag", "7_3");
            } else if ("按门店汇总".equals(tv_zhangHu.getText().toString())) {
                intent.putExtra("pag", "7_4");
            }

            // Request code 3 is the only code that onActivityResult forwards to the pages.
            startActivityForResult(intent, 3);
        } else if (id == R.id.lr_zhangHu) {
            // The popup is created on first use with argument 5 and reused after that.
            if (menuWindow3 == null) {
                menuWindow3 = new SelectPicPopupWindow03(PeiSongActivity.this, 5);
            }
            // 显示窗口
            menuWindow3.showAtLocation(
                    (View) findViewById(R.id.lr_zhangHu),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The slide-in panel is hidden whenever the type popup opens.
            rl_outside.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Serves pages and titles from framents and TITLES1, so both must stay the same length.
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

        /**
         * FragmentPagerAdapter can return a fragment that its FragmentManager already holds
         * instead of one from getItem. The instance is written back into the list and its callback
         * is set again, so later framents.get calls reach the live page.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment instanceof PeiSongFragment) {
                ((PeiSongFragment) fragment).setIGetSucessInface(PeiSongActivity.this);
            }
            framents.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return framents.size();
        }

    }

    /**
     * Called back by the pages through IGetSucessInface; it reopens tab switching.
     */
    @Override
    public void sucess() {
        isButtonClick = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the search started with request code 3 and returning RESULT_OK are
        // handled.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // The null check uses the current tab's slot, and then all five pages receive the
            // result, not only the current one.
            if (framents.get(pag) != null) {
                framents.get(0).onActivityResult(requestCode, resultCode, data);
                framents.get(1).onActivityResult(requestCode, resultCode, data);
                framents.get(2).onActivityResult(requestCode, resultCode, data);
                framents.get(3).onActivityResult(requestCode, resultCode, data);
                framents.get(4).onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
