/*
 * Shows a purchase report screen with five tabs (today, yesterday, this week, this month, custom),
 * each backed by its own CaiGouFrament in a ViewPager. The static pag holds the selected tab
 * index: the tab-click and swipe listeners update it, and the search result handler reads it. A
 * custom date range picked through DefineTimeUtil goes to the fragment at index 4 and is shown in
 * the time bar. While the screen is resumed, the report-type label arrives by local broadcast and
 * is relayed onward as a type key; the same label also picks the code sent to the search screen,
 * whose result is forwarded to all five fragments.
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

import java.util.ArrayList;
import java.util.List;

public class CaiGouActivity extends BaseActivity implements View.OnClickListener, CaiGouFrament.IGetSucessInface {
    /**
     * Tab titles by index; their order must match the fragment order in framents, so index 4 is
     * the custom-range tab.
     */
    private final String[] TITLES1 = {"今天", "昨天", "本周", "本月", "自定义"};
    ViewPager vp_pager;
    RelativeLayout rl_pupop, rl_back, rl_search, rl_outside;
    LinearLayout lr_time, lr_zhangHu;
    TextView tv_title, tv_time, tv_zhangHu;
    /**
     * Current date range, seeded in onCreate and overwritten by every DefineTimeUtil callback, so
     * onResume passes the last chosen range back to the dialog.
     */
    String startTime = "", endTime = "";
    /**
     * Kept in tab order; instantiateItem swaps in the fragments the FragmentManager actually
     * attaches, so later calls reach the live instances.
     */
    public List<Fragment> framents;
    View view;
    /**
     * Static, so it outlives this instance; onCreate resets it to 0 before initView may change it
     * from the intent extras.
     */
    public static int pag;
    /**
     * While false, tab clicks are refused with a toast; sucess() sets it back to true.
     */
    public boolean isButtonClick = true;

    // Slide-in animation for the custom time panel
    AnimationSet animationSet;

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so report-type broadcasts are handled only
        // while this screen is in the foreground.
        IntentFilter filter = new IntentFilter("jason.broadcast.LS");
        lbm.registerReceiver(broadcastReceiver, filter);
        // Registers the range callback again, with the fields as they stand now, so a custom range
        // chosen earlier is handed back to the dialog after a resume.
        DefineTimeUtil.getInstance().setShowTimeDialog(this, startTime, endTime, view, new DefineTimeResult() {

            @Override
            public void sucess(String start_time, String end_time) {
                // The fields take the new values before the empty checks, so an empty start or end
                // still replaces the stored range even though it is not applied.
                startTime = start_time;
                endTime = end_time;

                if ("".equals(start_time)) {
                    ToastUtil.showToast(CaiGouActivity.this, "开始时间不能为空");
                    return;
                }
                if ("".equals(end_time)) {
                    ToastUtil.showToast(CaiGouActivity.this, "结束时间不能为空");
                    return;
                }
                // Only a complete range reaches here: the time bar is shown with the text
                // "start----end", and the range is passed to the custom-range fragment at index 4.
                lr_time.setVisibility(View.VISIBLE);
                tv_time.setText(startTime + "----" + endTime);
                ((CaiGouFrament) (framents.get(4))).setMyTime(start_time, end_time);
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

    /**
     * Receives the chosen report name, shows it as the current label, and rebroadcasts a matching
     * type key under the "type" extra; both "by document" and any unlisted name give an empty key.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String zhangName = intent.getStringExtra("zhangName");
            String pupup = "";
            tv_zhangHu.setText(zhangName);

            if ("采购明细".equals(zhangName)) {
                pupup = "PurchaseDetail";
            } else if ("按单据汇总".equals(zhangName)) {
                pupup = "";
            } else if ("按商品汇总".equals(zhangName)) {
                pupup = "CommoditySummary";
            } else if ("按供应商汇总".equals(zhangName)) {
                pupup = "SupplierSummary";
            } else if ("按采购员汇总".equals(zhangName)) {
                pupup = "BuyerSummary";
            } else if ("按门店汇总".equals(zhangName)) {
                pupup = "StoreSummary";
            }

            Intent intent1 = new Intent("jason.broadcast.PupSearch");
            intent1.putExtra("type", pupup);
            LocalBroadcastManager.getInstance(CaiGouActivity.this).sendBroadcast(intent1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in view because DefineTimeUtil needs it to attach its dialog.
        view = LayoutInflater.from(this).inflate(R.layout.activity_u_caigou, null);
        setContentView(view);
        pag = 0;
        initView();

        // Start and end both take the same MyTimeUtils.getTime1() value, so the first range covers
        // a single point in time.
        startTime = MyTimeUtils.getTime1();
        endTime = MyTimeUtils.getTime1();

        // Same callback as in onResume; any difference between the two copies changes behaviour
        // depending on whether the range was chosen before or after a resume.
        DefineTimeUtil.getInstance().setShowTimeDialog(this, startTime, endTime, view, new DefineTimeResult() {

            @Override
            public void sucess(String start_time, String end_time) {
                startTime = start_time;
                endTime = end_time;
                if ("".equals(start_time)) {
                    ToastUtil.showToast(CaiGouActivity.this, "开始时间不能为空");
                    return;
                }
                if ("".equals(end_time)) {
                    ToastUtil.showToast(CaiGouActivity.this, "结束时间不能为空");
                    return;
                }
                lr_time.setVisibility(View.VISIBLE);
                tv_time.setText(startTime + "----" + endTime);
                ((CaiGouFrament) (framents.get(4))).setMyTime(start_time, end_time);
            }

            @Override
            public void failue() {

            }
        });
    }


    /**
     * Binds the views, builds the five fragments and the pager, selects the first tab from the
     * intent extras, and attaches the two tab listeners; initDatas must run first because it fills
     * tv_title and tv_zhangHu.
     */
    public void initView() {
        rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rl_pupop = (RelativeLayout) findViewById(R.id.rl_pupop);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_outside = (RelativeLayout) findViewById(R.id.rl_outside);
        lr_time = (LinearLayout) findViewById(R.id.lr_time);
        tv_title = (TextView) findViewById(butterknife.R.id.title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_zhangHu = (TextView) findViewById(R.id.tv_zhangHu);

        rl_pupop.setVisibility(View.VISIBLE);
        // The time bar stays hidden until a custom range is chosen or the custom tab is shown with
        // a range already set.
        lr_time.setVisibility(View.GONE);

        rl_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        findViewById(R.id.lr_zhangHu).setOnClickListener(this);

        initDatas();


        framents = new ArrayList<Fragment>();
        framents.clear();

        CaiGouFrament orderAllFragment = new CaiGouFrament();
        CaiGouFrament orderAllFragment2 = new CaiGouFrament();
        CaiGouFrament orderAllFragment3 = new CaiGouFrament();
        CaiGouFrament orderAllFragment4 = new CaiGouFrament();
        CaiGouFrament orderAllFragment5 = new CaiGouFrament();

        // Each fragment reports back through sucess(), which is what clears the tab-click lock.
        orderAllFragment.setIGetSucessInface(this);
        orderAllFragment2.setIGetSucessInface(this);
        orderAllFragment3.setIGetSucessInface(this);
        orderAllFragment4.setIGetSucessInface(this);
        orderAllFragment5.setIGetSucessInface(this);

        framents.add(orderAllFragment);
        framents.add(orderAllFragment2);
        framents.add(orderAllFragment3);
        framents.add(orderAllFragment4);
        framents.add(orderAllFragment5);

        vp_pager = (ViewPager) findViewById(R.id.pager2);
        FragmentManager fm = getSupportFragmentManager();

        MyPagerAdapter adapter = new MyPagerAdapter(fm);
        vp_pager.setAdapter(adapter);
        // With five pages, a limit of 4 keeps every page alive: from page 0, page 4 is exactly 4
        // away, so no fragment is destroyed on a tab switch.
        vp_pager.setOffscreenPageLimit(4);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(vp_pager);
        tabStrip.setTextColor(Color.parseColor("#666666"));
        tabStrip.setTextSize(LayoutParamentUtils.dip2px(this, 12.0F));

        // The page-change listener is attached only further down, so pag is set here directly to
        // match the page opened from the intent; with none of these extras the pager stays on page
        // 0 and pag keeps the 0 set in onCreate.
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

        // Tab-click path: first checks the busy flag, then updates the time bar and pag, and only
        // then moves the pager.
        tabStrip.setSelectCurrent(new PagerSlidingTabStrip.SelectCurrentListerener() {
            @Override
            public void setCurrent(int currentPage) {
                // A refused click returns before setCurrentItem, so the pager and pag stay on the
                // old tab.
                if (!isButtonClick) {
                    dismissLoadDialog();
                    ToastUtil.showmToast(CaiGouActivity.this, "请求太快啦，正在玩命请求数据哦！");
                    return;
                }
                if (currentPage == 0) {
                    lr_time.setVisibility(View.GONE);
                    pag = 0;
                } else if (currentPage == 1) {
                    lr_time.setVisibility(View.GONE);
                    pag = 1;
                } else if (currentPage == 2) {
                    lr_time.setVisibility(View.GONE);
                    pag = 2;
                } else if (currentPage == 3) {
                    lr_time.setVisibility(View.GONE);
                    pag = 3;
                } else {
                    // Custom tab: the time bar returns only if tv_time already holds a range, and
                    // the animation is loaded once and reused each time rl_outside slides in.
                    pag = 4;
                    if (!StringUtil.isEmpty(tv_time.getText().toString())) {
                        lr_time.setVisibility(View.VISIBLE);
                    }
                    pag = 4;
                    if (animationSet == null) {
                        animationSet = (AnimationSet) AnimationUtils.loadAnimation(CaiGouActivity.this, R.anim.push_bottom_in);
                    }
                    rl_outside.startAnimation(animationSet);
                    rl_outside.setVisibility(View.VISIBLE);
                }
                vp_pager.setCurrentItem(currentPage);
            }
        });

        // Swipe path: the same updates as a tab click but without the busy check, because a swipe
        // does not go through setCurrent.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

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
                } else {
                    pag = 4;
                    if (!StringUtil.isEmpty(tv_time.getText().toString())) {
                        lr_time.setVisibility(View.VISIBLE);
                    }
                    pag = 4;
                    if (animationSet == null) {
                        animationSet = (AnimationSet) AnimationUtils.loadAnimation(CaiGouActivity.this, R.anim.push_bottom_in);
                    }
                    rl_outside.startAnimation(animationSet);
                    rl_outside.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The report label starts as "by document" when the isDocno extra is present and "by supplier"
     * otherwise; the search button maps this label to its code.
     */
    public void initDatas() {
        tv_title.setText("采购报表");
        if (getIntent().hasExtra("isDocno")){
            tv_zhangHu.setText("按单据汇总");
        }else {
            tv_zhangHu.setText("按供应商汇总");
        }
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES1[position];
        }

        @Override
        public Fragment getItem(int i) {
            return framents.get(i);
        }

        /**
         * The FragmentManager may hand back a fragment it already holds instead of calling
         * getItem, for example after the activity is recreated; writing that instance back into
         * framents keeps setMyTime and onActivityResult aimed at the fragments actually on screen.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            framents.set(position, fragment);
            return fragment;
        }

        /**
         * Five fragments against five titles, so getPageTitle never indexes past TITLES1.
         */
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
        } else if (id == R.id.lr_zhangHu) {
            // The report-type popup is created on first use and reused; rl_outside is hidden so
            // the custom panel does not stay open behind it.
            if (menuWindow3 == null) {
                menuWindow3 = new SelectPicPopupWindow03(CaiGouActivity.this, 3);
            }
            menuWindow3.showAtLocation((View) findViewById(R.id.lr_zhangHu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            rl_outside.setVisibility(View.GONE);
        } else if (id == R.id.rl_search) {
            Intent intent = new Intent(this, AllSearchDynamicActivity.class);
            // Maps the current report label to a code from "4_1" to "4_6"; for any other label no
            // "pag" extra is added, and the search screen opens without one.
            if ("采购明细".equals(tv_zhangHu.getText().toString())) {
                intent.putExtra("pag", "4_1");
            } else if ("按单据汇总".equals(tv_zhangHu.getText().toString())) {
                intent.putExtra("pag", "4_2");
            } else if ("按商品汇总".equals(tv_zhangHu.getText().toString())) {
                intent.putExtra("pag", "4_3");
            } else if ("按供应商汇总".equals(tv_zhangHu.getText().toString())) {
                intent.putExtra("pag", "4_4");
            } else if ("按采购员汇总".equals(tv_zhangHu.getText().toString())) {
                intent.putExtra("pag", "4_5");
            } else if ("按门店汇总".equals(tv_zhangHu.getText().toString())) {
                intent.putExtra("pag", "4_6");
            }
            // Request code 3 is the one onActivityResult checks before forwarding the result.
            startActivityForResult(intent, 3);
        }
    }

    SelectPicPopupWindow03 menuWindow3;

    /**
     * Called back by a fragment through IGetSucessInface; it reopens tab clicks blocked by
     * isButtonClick.
     */
    @Override
    public void sucess() {
        isButtonClick = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // The null check looks only at the current tab's entry, but once it passes the
                // result goes to all five fragments, so every date tab receives the search result.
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
}
