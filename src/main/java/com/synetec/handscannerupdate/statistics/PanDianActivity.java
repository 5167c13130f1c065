/*
 * Hosts an inventory-count report screen made of five PanDianFrament pages in a ViewPager driven
 * by a tab strip, plus a date-range picker, a summary-mode popup and a search button. The picker's
 * result is stored in startTime and endTime and passed to the fifth, custom-range page through
 * setMyTime. A popup choice arrives as a local broadcast on "jason.broadcast.LS"; it updates the
 * mode label and is re-broadcast as a type string on "jason.broadcast.PupSearch". Search opens
 * AllSearchDynamicActivity with a code chosen from that label, and an OK result is handed to all
 * five fragments.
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

public class PanDianActivity extends BaseActivity implements
        View.OnClickListener,PanDianFrament.IGetSucessInface {
    View view;
    ViewPager vp_pager;
    TextView tv_title, tv_time,tv_zhangHu;
    RelativeLayout rl_back, rl_outside, rl_search,rl_pupop;
    public List<Fragment> framents;
    /**
     * Tab titles by page index, read by getPageTitle; the five entries must line up with the five
     * fragments added in initView, or a title lookup throws.
     */
    private final String[] TITLES1 = {"今天", "昨天", "本周", "本月", "自定义"};
    LinearLayout lr_time, lr_zhangHu;
    /**
     * Set to MyTimeUtils.getTime1() for both ends in onCreate, then replaced by each picker
     * result, even an empty one.
     */
    String startTime = "", endTime = "";
    AnimationSet animationSet;
    /**
     * Static index of the selected page, 0 to 4, written by both tab listeners and read in
     * onActivityResult to pick the fragment checked for null; being static, it is shared by every
     * instance of this activity.
     */
    public static int pag = 0;
    /**
     * Tab taps are refused while this is false; in this class it is only ever set back to true, by
     * sucess().
     */
    public boolean isButtonClick = true;//判断按钮是否可以点击，等成功后再点击
    SelectPicPopupWindow03 menuWindow3;

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered here and unregistered in onPause, so popup choices are only
        // handled while the screen is in the foreground.
        IntentFilter filter = new IntentFilter("jason.broadcast.LS");
        lbm.registerReceiver(broadcastReceiver, filter);
        // Re-installs the picker on each resume with the current startTime and endTime, so it
        // reflects the last range chosen.
        DefineTimeUtil.getInstance().setShowTimeDialog(this, startTime, endTime, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                // The fields are assigned before the empty checks, so an empty start is still
                // stored: start "" gives startTime "" and a toast, while tv_time and the custom
                // page keep the old range.
                startTime = start_time;
                endTime = end_time;
                if ("".equals(start_time)) {
                    ToastUtil.showToast(PanDianActivity.this, "开始时间不能为空");
                    return;
                }
                if ("".equals(end_time)) {
                    ToastUtil.showToast(PanDianActivity.this, "结束时间不能为空");
                    return;
                }
                lr_time.setVisibility(View.VISIBLE);
                tv_time.setText(startTime + "----" + endTime);
                ((PanDianFrament) framents.get(4)).setMyTime(start_time, end_time);
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null)
            lbm.unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (broadcastReceiver != null)
            lbm.unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_u_pandian, null);
        setContentView(view);
        initView();
        // Both ends start at the same getTime1() value, so the first range spans a single value.
        startTime = MyTimeUtils.getTime1();
        endTime = MyTimeUtils.getTime1();
        // Same callback as the one in onResume; a change to its behaviour has to be made in both
        // places.
        DefineTimeUtil.getInstance().setShowTimeDialog(PanDianActivity.this, startTime, endTime, view, new DefineTimeResult() {
            @Override
            public void sucess(String start_time, String end_time) {
                startTime = start_time;
                endTime = end_time;
                if ("".equals(start_time)) {
                    ToastUtil.showToast(PanDianActivity.this, "开始时间不能为空");
                    return;
                }
                if ("".equals(end_time)) {
                    ToastUtil.showToast(PanDianActivity.this, "结束时间不能为空");
                    return;
                }
                lr_time.setVisibility(View.VISIBLE);
                tv_time.setText(startTime + "----" + endTime);
                ((PanDianFrament) framents.get(4)).setMyTime(start_time, end_time);

            }

            @Override
            public void failue() {

            }
        });
    }

    public void initView() {
        rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_outside = (RelativeLayout) findViewById(R.id.rl_outside);
        lr_time = (LinearLayout) findViewById(R.id.lr_time);
        rl_pupop = (RelativeLayout)findViewById(R.id.rl_pupop);
        tv_title = (TextView) findViewById(butterknife.R.id.title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_zhangHu = (TextView)findViewById(R.id.tv_zhangHu);
        rl_pupop.setVisibility(View.VISIBLE);
        // The range row stays hidden until a valid custom range is picked, or the custom tab is
        // opened while tv_time already holds text.
        lr_time.setVisibility(View.GONE);

        rl_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        findViewById(R.id.lr_zhangHu).setOnClickListener(this);

        // Must run after tv_title and tv_zhangHu are looked up above, since it writes to both.
        initDatas();
        framents = new ArrayList<Fragment>();
        framents.clear();
        PanDianFrament fragment = new PanDianFrament();
        PanDianFrament fragment1 = new PanDianFrament();
        PanDianFrament fragment2 = new PanDianFrament();
        PanDianFrament fragment3 = new PanDianFrament();
        PanDianFrament fragment4 = new PanDianFrament();
        // Each page gets this activity as its callback, so its sucess() call can re-enable tab
        // switching.
        fragment.setIGetSucessInface(this);
        fragment1.setIGetSucessInface(this);
        fragment2.setIGetSucessInface(this);
        fragment3.setIGetSucessInface(this);
        fragment4.setIGetSucessInface(this);

        framents.add(fragment);
        framents.add(fragment1);
        framents.add(fragment2);
        framents.add(fragment3);
        framents.add(fragment4);
        vp_pager = (ViewPager) findViewById(R.id.pager2);
        FragmentManager fm = getSupportFragmentManager();
        MyPagerAdapter adapter = new MyPagerAdapter(fm);
        vp_pager.setAdapter(adapter);
        // A limit of 4 keeps the current page plus four neighbours alive, which covers all five
        // pages, so none is destroyed while the screen is open.
        vp_pager.setOffscreenPageLimit(4);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(vp_pager);
        tabs.setTextColor(Color.parseColor("#666666"));
        // setTextSize receives pixels here, converted from 12dp.
        tabs.setTextSize(LayoutParamentUtils.dip2px(PanDianActivity.this, 12f));
        // Handles taps on the tab strip; page swipes are handled by onPageSelected below with the
        // same visibility logic, so the two must be kept in step.
        tabs.setSelectCurrent(new PagerSlidingTabStrip.SelectCurrentListerener() {

            @Override
            public void setCurrent(int position) {
                // A tap while a request is pending closes the loading dialog and shows a toast,
                // and the page does not change.
                if (!isButtonClick) {
                    dismissLoadDialog();
                    ToastUtil.showmToast(PanDianActivity.this, "请求太快啦，正在玩命请求数据哦！");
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
                } else {
                    pag = 4;
                    if (!StringUtil.isEmpty(tv_time.getText().toString())) {
                        lr_time.setVisibility(View.VISIBLE);
                    }
                    if (animationSet == null) {
                        animationSet = (AnimationSet) AnimationUtils.loadAnimation(PanDianActivity.this, R.anim.push_bottom_in);
                    }
                    rl_outside.startAnimation(animationSet);
                    rl_outside.setVisibility(View.VISIBLE);
                }

                vp_pager.setCurrentItem(position);
            }
        });
        // Runs when the page changes by swiping; unlike setCurrent, it does not check
        // isButtonClick.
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
                        animationSet = (AnimationSet) AnimationUtils.loadAnimation(PanDianActivity.this, R.anim.push_bottom_in);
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
        tv_title.setText("盘点报表");
        tv_zhangHu.setText("按商品汇总");
    }

    //页面ViewPager
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Indexed by pager position, which getCount limits to framents.size(), so it stays
            // within the five titles.
            return TITLES1[position];
        }

        @Override
        public Fragment getItem(int position) {

            return framents.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a state restore, FragmentManager can return a restored fragment instead of the
            // one from getItem. Writing it back into framents and re-attaching the callback keeps
            // setMyTime and onActivityResult aimed at the fragment actually shown.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            framents.set(position, f);
            ((PanDianFrament) f).setIGetSucessInface(PanDianActivity.this);
            return f;
        }

        @Override
        public int getCount() {
            return framents.size();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_search) {
            Intent intent = new Intent(PanDianActivity.this, AllSearchDynamicActivity.class);
            // The mode label picks the search code. The initial label set in initDatas gives
            // "6_2", and a label matching none of the three leaves out the extra.
            if ("盘点明细".equals(tv_zhangHu.getText().toString())) {
                intent.putExtra("pag", "6_1");
            }else if ("按商品汇总".equals(tv_zhangHu.getText().toString())) {
                intent.putExtra("pag", "6_2");
            }else if ("按仓库汇总".equals(tv_zhangHu.getText().toString())) {
                intent.putExtra("pag", "6_3");
            }

            // Request code 3 is the one onActivityResult accepts.
            startActivityForResult(intent, 3);
        } else if (id == R.id.lr_zhangHu) {
            if (menuWindow3 == null) {
                // Created on first use and reused afterwards; the 4 is passed to
                // SelectPicPopupWindow03 as it stands.
                menuWindow3 = new SelectPicPopupWindow03(PanDianActivity.this, 4);
            }
            menuWindow3.showAtLocation((View) findViewById(R.id.lr_zhangHu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The sliding panel is hidden while the popup is open.
            rl_outside.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The chosen label replaces tv_zhangHu, so the next search sends the code that matches
            // it.
            String zhangName = intent.getStringExtra("zhangName");
            tv_zhangHu.setText(zhangName);
            // Maps the label to a type string. Detail mode, or a label matching none of the three,
            // sends "".
            String type ="";//CommoditySummary按商品汇总  WhidSummary按仓库汇总
            if ("盘点明细".equals(zhangName)) {
                // 盘点明细：type 保持为空
            }else if ("按商品汇总".equals(zhangName)) {
                type ="CommoditySummary";
            }else if ("按仓库汇总".equals(zhangName)) {
                type ="WhidSummary";
            }
            Intent intent1 = new Intent("jason.broadcast.PupSearch");
            intent1.putExtra("type", type);
            // Passes the type on to whoever listens for "jason.broadcast.PupSearch".
            LocalBroadcastManager.getInstance(PanDianActivity.this).sendBroadcast(intent1);
        }
    };


    @Override
    public void sucess() {
        isButtonClick = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the search screen (request 3) is handled. It goes to all five
        // stored fragments once the entry for the current page is non-null.
        if (requestCode == 3 && resultCode == RESULT_OK) {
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
