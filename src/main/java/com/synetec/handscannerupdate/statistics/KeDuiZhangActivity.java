/*
 * Shows a tabbed pager of DuiZhangFragment pages for customer or supplier reconciliation, chosen
 * by the "pag" intent extra: "1" builds three customer pages and shows the statement-list entry,
 * any other value builds two supplier pages. The static pag field follows the selected tab through
 * both tab taps and swipes. Fragments report back through setIndatas, which writes counts into the
 * tab titles, and through sucess, which re-enables tab switching. Enter in the search box sends
 * the text as a local broadcast. The search button opens AllSearchDynamicActivity with request
 * code 3, and its result is handed to every page.
 */
package com.synetec.handscannerupdate.statistics;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PagerSlidingTabStrip;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户/供应商对账
 */
public class KeDuiZhangActivity extends BaseActivity implements View.OnClickListener, DuiZhangFragment.IGetSucessInface {
    RelativeLayout rl_back, rl_search;
    ViewPager vp_pager;
    EditText et_edit;
    TextView tv_title;
    PagerSlidingTabStrip psts;
    MyPagerAdapter myPagerAdapter;
    /**
     * Static, so it is shared by every instance of this screen; initView resets it to 0, and
     * onActivityResult uses it as an index into framents.
     */
    public static int pag = 0;
    /**
     * The entries are replaced at runtime: setIndatas rewrites them with counts appended, and
     * getPageTitle reads them back by page position.
     */
    private final String[] TITLES1 = {"未对账客户", "欠款客户", "全部客户"};
    private final String[] TITLES2 = {"全部供应商", "未付供应商",};
    String isGongOrKe = "";

    DuiZhangFragment duiZhangFragment1 = null;
    DuiZhangFragment duiZhangFragment2 = null;
    DuiZhangFragment duiZhangFragment3 = null;
    DuiZhangFragment duiZhangFragment4 = null;
    DuiZhangFragment duiZhangFragment5 = null;
    public List<Fragment> framents;//Fragment的集合
    //防止请求太快
    public boolean isButtonClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keduizhang);
        // A missing extra gives null, and "1".equals(null) is false, so that case takes the
        // supplier branch everywhere.
        isGongOrKe = getIntent().getStringExtra("pag");
        initView();
    }

    public void initView() {
        pag = 0;
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        tv_title = (TextView) findViewById(R.id.title);
        et_edit = (EditText) findViewById(R.id.editext);
        rl_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        et_edit.setOnClickListener(this);
        attachEnterListener();
        initDatas();
        framents = new ArrayList<Fragment>();
        framents.clear();
        // The number of pages built here must match the length of the title array for the mode,
        // because getPageTitle indexes TITLES1 or TITLES2 by page position.
        if ("1".equals(isGongOrKe)) {
            findViewById(R.id.rl_pupop).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_V).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_zhangHu)).setText("对账单列表");
            findViewById(R.id.rl_pupop).setOnClickListener(this);
            duiZhangFragment1 = new DuiZhangFragment(isGongOrKe, KeDuiZhangActivity.this);
            duiZhangFragment2 = new DuiZhangFragment(isGongOrKe, KeDuiZhangActivity.this);
            duiZhangFragment3 = new DuiZhangFragment(isGongOrKe, KeDuiZhangActivity.this);
            duiZhangFragment1.setIGetSucessInface(this);
            duiZhangFragment2.setIGetSucessInface(this);
            duiZhangFragment3.setIGetSucessInface(this);
            framents.add(duiZhangFragment1);
            framents.add(duiZhangFragment2);
            framents.add(duiZhangFragment3);
        } else {
            findViewById(R.id.rl_pupop).setVisibility(View.GONE);
            duiZhangFragment4 = new DuiZhangFragment(isGongOrKe, KeDuiZhangActivity.this);
            duiZhangFragment5 = new DuiZhangFragment(isGongOrKe, KeDuiZhangActivity.this);
            duiZhangFragment4.setIGetSucessInface(this);
            duiZhangFragment5.setIGetSucessInface(this);
            framents.add(duiZhangFragment4);
            framents.add(duiZhangFragment5);
        }
        vp_pager = (ViewPager) findViewById(R.id.pager2);
        myPagerAdapter = new MyPagerAdapter(
                getSupportFragmentManager());
        //viewPager加载adapter
        vp_pager.setAdapter(myPagerAdapter);
        // There are at most three pages, so a limit of 2 keeps every page created and attached,
        // which lets forwarded results reach all of them.
        vp_pager.setOffscreenPageLimit(2);
        //tab
        psts = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        psts.setViewPager(vp_pager);
        psts.setTextColor(Color.parseColor("#666666"));
        psts.setTextSize(LayoutParamentUtils.dip2px(KeDuiZhangActivity.this, 12));
        psts.setSelectCurrent(new PagerSlidingTabStrip.SelectCurrentListerener() {
            @Override
            public void setCurrent(int position) {
                // Returning early skips both the pag update and setCurrentItem, so the tap leaves
                // the current page showing.
                if (!isButtonClick) {
                    dismissLoadDialog();
                    ToastUtil.showmToast(KeDuiZhangActivity.this, "请求太快啦，正在玩命请求数据哦！");
                    return;
                }
                // Positions 0 to 2 map directly onto pag. A higher position would leave pag
                // unchanged.
                if (position == 0) {
                    pag = 0;
                } else if (position == 1) {
                    pag = 1;
                } else if (position == 2) {
                    pag = 2;
                }
                vp_pager.setCurrentItem(position);
            }
        });
        psts.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes arrive only here, so this keeps pag in step with the visible page when it
                // changes without a tab tap.
                if (position == 0) {
                    pag = 0;
                } else if (position == 1) {
                    pag = 1;
                } else if (position == 2) {
                    pag = 2;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void initDatas() {
        if ("1".equals(isGongOrKe)) {
            tv_title.setText("客户对账");
            et_edit.setHint("客户名称、联系电话");
        } else {
            tv_title.setText("供应商对账");
            et_edit.setHint("供应商名称、联系电话");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_pupop:
                Intent intent3 = new Intent(this, ReconciliationListActivity.class);
                // Empty id and name are passed, so the list screen opens without a customer
                // selected.
                intent3.putExtra("customerid", "");
                intent3.putExtra("customerName", "");
                startActivity(intent3);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.editext:
                break;
            case R.id.rl_search:
                // Both branches use request code 3, which onActivityResult matches. Only the mode
                // extra differs: "1" for customers, "2" for suppliers.
                if ("1".equals(isGongOrKe)) {
                    Intent intent = new Intent(this, AllSearchDynamicActivity.class);
                    intent.putExtra("pag", "1");
                    startActivityForResult(intent, 3);
                } else {
                    Intent intent2 = new Intent(this, AllSearchDynamicActivity.class);
                    intent2.putExtra("pag", "2");
                    startActivityForResult(intent2, 3);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void attachEnterListener() {
        // The listener returns false so the key still gets its default handling.
        et_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter sends, so one press broadcasts once. The text
                // goes out as typed, even when it is empty.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Intent intent = new Intent("demo.broadcast.head_Search");
                    intent.putExtra("search", et_edit.getText().toString());
                    LocalBroadcastManager.getInstance(KeDuiZhangActivity.this).sendBroadcast(intent);
                }
                return false;
            }
        });
    }

    /**
     * 给标题设置内容
     */
    public void setIndatas(int pag, String allKeNum, String qianKeNums, String reconciliations, int tag) {
        // The pag parameter shadows the static field: 1 updates the customer titles, 2 updates the
        // supplier titles, and any other value only refreshes the strip. The first customer title
        // changes only when tag is 2; otherwise it keeps its previous text. For example, pag 2
        // with allKeNum "12" makes TITLES2[0] read "全部供应商  [" + SubZero("12") + "]".
        if (pag == 1) {
            if (tag == 2) {
                TITLES1[0] = "未对账客户" + "  [" + MyStringUtil.SubZero(reconciliations) + "]";
            }
            TITLES1[1] = "欠款客户" + "  [" + MyStringUtil.SubZero(qianKeNums) + "]";
            TITLES1[2] = "全部客户" + "  [" +
                    MyStringUtil.SubZero(allKeNum) + "]";
        } else if (pag == 2) {
            TITLES2[0] = "全部供应商" + "  [" + MyStringUtil.SubZero(allKeNum) + "]";
            TITLES2[1] = "未付供应商" + "  [" +
                    MyStringUtil.SubZero(qianKeNums) + "]";
        }
        // The strip re-reads getPageTitle for each tab, which picks up the rewritten array
        // entries.
        psts.notifyDataSetChanged();
    }

    @Override
    public void sucess() {
        // The callback only re-enables tab switching, so a page must call it after each load or
        // tab taps stay refused.
        isButtonClick = true;
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if ("1".equals(isGongOrKe)) {
                return TITLES1[position];
            } else {
                return TITLES2[position];
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initView, which already has its mode and callback set.
            return framents.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a recreation the fragment manager hands back the page it restored, built
            // without the mode and host, so both are given to it and it takes its place in framents.
            DuiZhangFragment fragment = (DuiZhangFragment) super.instantiateItem(container, position);
            fragment.isGongOrKe = isGongOrKe;
            fragment.activity = KeDuiZhangActivity.this;
            fragment.setIGetSucessInface(KeDuiZhangActivity.this);
            framents.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // This returns 3 in customer mode and 2 in supplier mode, which matches the title
            // arrays.
            return framents.size();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pag serves only as a guard here. When the result passes the check, it goes to every page
        // of the current mode, not only the selected one, so each page can react to the same
        // search result.
        if (requestCode == 3 && resultCode == RESULT_OK && framents.get(pag) != null) {
            if ("1".equals(isGongOrKe)) {
                framents.get(0).onActivityResult(requestCode, resultCode, data);
                framents.get(1).onActivityResult(requestCode, resultCode, data);
                framents.get(2).onActivityResult(requestCode, resultCode, data);
            } else {
                framents.get(0).onActivityResult(requestCode, resultCode, data);
                framents.get(1).onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
