/*
 * Runs a screen of online orders as three swipeable pages, each a separate LianMengOrderFrament,
 * with a tab strip above them. The static pag holds the index of the selected page. Both tab taps
 * and swipes update it, and each fragment reads it when it becomes visible. Because pag is static,
 * it is reset to 0 only when the activity is created fresh, so a recreated activity keeps the last
 * value held in the process. The search row opens AllStatisticsSearchActivity, and back closes the
 * screen.
 */
package com.synetec.handscannerupdate.market;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.PagerSlidingTabStrip;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 网上订单列表
 */
public class LianMengOrderActivity extends BaseActivity implements View.OnClickListener {
    ViewPager vp_pager;
    public List<Fragment> framents;
    /**
     * Page titles, looked up by position in getPageTitle, so their order and count must match
     * framents.
     */
    private final String[] TITLES1 = new String[]{"待发货" , "已发货" , "已取消"};
    /**
     * Shared with LianMengOrderFrament.setUserVisibleHint, which reads it to decide whether and
     * how to load its list; only the values 0, 1 and 2 are ever written.
     */
    public static int pag = 0;
    RelativeLayout rl_add;
    RelativeLayout rl_search;
    RelativeLayout rl_back;
    TextView title;
    EditText editext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_lianmeng_order);
        // A restored instance skips this reset and keeps the page index already held in the static
        // field.
        if (savedInstanceState == null) {
            pag = 0;
        }
        initView();
    }

    public void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        editext = (EditText) findViewById(R.id.editext);

        // Only back and search get listeners; the add button is hidden, so onClick handles just
        // those two ids.
        rl_add.setVisibility(View.GONE);
        rl_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        title.setText("网上订单列表");
        editext.setHint("订单单号，客户名称，联系电话，送货地址");

        // Three distinct instances, one per tab, in the same order as TITLES1; the adapter hands
        // these exact objects to the pager.
        framents = new ArrayList<>();
        framents.clear();
        framents.add(new LianMengOrderFrament());
        framents.add(new LianMengOrderFrament());
        framents.add(new LianMengOrderFrament());
        vp_pager = (ViewPager) findViewById(R.id.pager2);
        FragmentManager fm3 = getSupportFragmentManager();

        MyPagerAdapter adapter2 = new MyPagerAdapter(fm3);
        vp_pager.setAdapter(adapter2);
        // With only three pages, this limit keeps every page attached, so swiping never destroys
        // and rebuilds a fragment's list.
        vp_pager.setOffscreenPageLimit(3);//缓存3个界面
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(vp_pager);
        tabs.setTextColor(Color.parseColor("#999999"));
        tabs.setTextSize(LayoutParamentUtils.dip2px(this, 14));
        // A tapped tab records its index in pag before moving the pager, so any visibility
        // callback fired by the page change already sees the new value; an index outside 0 to 2
        // moves the pager but leaves pag unchanged.
        tabs.setSelectCurrent(new PagerSlidingTabStrip.SelectCurrentListerener() {
            public void setCurrent(int currentPag) {
                if (currentPag == 0) {
                    pag = 0;
                } else if (currentPag == 1) {
                    pag = 1;
                } else if (currentPag == 2) {
                    pag = 2;
                }
                vp_pager.setCurrentItem(currentPag);
            }
        });
        // Swipes reach pag through this listener, which is registered on the tab strip, not on the
        // pager; only onPageSelected does any work.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    pag = 0;
                } else if (position == 1) {
                    pag = 1;
                } else if (position == 2) {
                    pag = 2;
                }
            }
        });
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment is attached yet for a position, so
     * it returns the prebuilt instance from framents and never creates one.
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
        public int getCount() {
            return framents.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:
                Intent mintent = new Intent(LianMengOrderActivity.this , AllStatisticsSearchActivity.class);
                // The search screen receives a fixed code in the "pag" extra.
                mintent.putExtra("pag" , "11_4");
                startActivity(mintent);
                break;
        }

        // Runs after the switch, so every click is tracked, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
