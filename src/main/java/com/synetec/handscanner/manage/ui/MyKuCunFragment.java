/*
 * Hosts a three-page ViewPager of child fragments (a ScreenFragment followed by two
 * WarehouseFragment instances) under a header of tab views. The filter icon and linearImage stand
 * for page 0, linear01 for page 1 and linear02 for page 2. initUI runs from onCreateView; it finds
 * the views, builds the page list and installs the adapter and a page listener. The header stays
 * in step with the pager in two ways: a tab tap restyles it and moves the pager, and a swipe
 * restyles it in onPageSelected. Both record the current page in the static pag, and activity
 * results are passed on to the first page only.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.fragment.ScreenFragment;
import com.synetec.handscanner.manage.fragment.WarehouseFragment;
import com.synetec.handscanner.ui.BaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MyKuCunFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root inflated in onCreateView; initUI finds every child view through it, so it must be set
     * before initUI runs.
     */
    View view;

    RelativeLayout relativeBack;
    /**
     * 标题
     */
    TextView textTitle;
    ImageView saiXuan;
    TextView textCang, textGong, textChe, textFen;

    LinearLayout linear01, linear02, linear03, linear04, linearImage;
    /**
     * These are the pages in adapter order and also the adapter's only store. instantiateItem
     * replaces each entry with the fragment the pager actually attaches.
     */
    public List<Fragment> framents;

    ViewPager pager;
    /**
     * Index of the page last chosen by a tap or a swipe. Because it is public and static, it is
     * shared by every instance and keeps its value after this fragment is gone.
     */
    public static int pag = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_ku_cun, container, false);
        initUI();

        return view;


    }


    @Override
    public void onPause() {
        super.onPause();

    }




    /**
     * Builds a new framents list on each call, so a fresh view always starts with new fragment
     * objects unless the fragment manager hands back ones it already holds.
     */
    public void initUI() {
        relativeBack = (RelativeLayout) view.findViewById(R.id.rl_back);
        textTitle = (TextView) view.findViewById(R.id.tv_title);
        textTitle.setText("库存商品拍照");

        saiXuan = (ImageView) view.findViewById(R.id.saixuan);
        // The header starts in the page-0 style (filter drawable, orange linearImage) to match the
        // pager's initial item 0.
        saiXuan.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shaixuanbai));

        linearImage = (LinearLayout) view.findViewById(R.id.linearImage);
        linearImage.setBackgroundColor(Color.parseColor("#FF9900"));
        linear01 = (LinearLayout) view.findViewById(R.id.linear01);
        linear02 = (LinearLayout) view.findViewById(R.id.linear02);
        linear03 = (LinearLayout) view.findViewById(R.id.linear03);
        linear04 = (LinearLayout) view.findViewById(R.id.linear04);
        // Disabled views do not fire their click listeners, so only the filter icon, linearImage,
        // linear01 and linear02 respond to taps.
        linear03.setEnabled(false);
        linear04.setEnabled(false);
        textCang = (TextView) view.findViewById(R.id.cangku);
        textGong = (TextView) view.findViewById(R.id.gongyingshang);
        textChe = (TextView) view.findViewById(R.id.chexing);
        textFen = (TextView) view.findViewById(R.id.fenlei);


        saiXuan.setOnClickListener(this);
        linear01.setOnClickListener(this);
        linear02.setOnClickListener(this);
        linear03.setOnClickListener(this);
        linear04.setOnClickListener(this);
        linearImage.setOnClickListener(this);

        relativeBack.setOnClickListener(this);
        // This order fixes which page index each tab maps to. The last two pages are separate
        // WarehouseFragment objects.
        framents = new ArrayList<Fragment>();
        framents.add(new ScreenFragment());
        framents.add(new WarehouseFragment());
        framents.add(new WarehouseFragment());
        pager = (ViewPager) view.findViewById(R.id.pager2);

        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        FragmentManager fm = getChildFragmentManager();
        MyPagerAdapter adapter = new MyPagerAdapter(fm);
        pager.setAdapter(adapter);

        // A limit of 5 is larger than the three pages, so all pages stay alive together instead of
        // being destroyed when they scroll off screen.
        pager.setOffscreenPageLimit(5);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    linearImage.setBackgroundColor(Color.parseColor("#FF9900"));
                    linear01.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    linear02.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    linear03.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    linear04.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    textCang.setTextColor(Color.parseColor("#FF9900"));
                    textGong.setTextColor(Color.parseColor("#FF9900"));
                    saiXuan.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shaixuanbai));
                    pag = 0;

                } else if (position == 1) {
                    linear01.setBackgroundColor(Color.parseColor("#FF9900"));
                    linear02.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    linear03.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    linear04.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    linearImage.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    // Page 1 belongs to linear01, so textCang turns white on its orange tab while
                    // textGong goes back to orange.
                    textCang.setTextColor(Color.parseColor("#ffffff"));
                    textGong.setTextColor(Color.parseColor("#FF9900"));
                    saiXuan.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shaixuanhuang));
                    pag = 1;


                } else if (position == 2) {
                    linear02.setBackgroundColor(Color.parseColor("#FF9900"));
                    linear01.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    linear03.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    linear04.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    linearImage.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    // Page 2 belongs to linear02, so the roles of textGong and textCang swap
                    // compared with page 1.
                    textGong.setTextColor(Color.parseColor("#ffffff"));
                    textCang.setTextColor(Color.parseColor("#FF9900"));
                    saiXuan.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shaixuanhuang));
                    pag = 2;
                } else if (position == 3) {
                    linear03.setBackgroundColor(Color.parseColor("#FF9900"));
                    linear01.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    linear02.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    linear04.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    linearImage.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    textGong.setTextColor(Color.parseColor("#FF9900"));
                    textCang.setTextColor(Color.parseColor("#FF9900"));
                    saiXuan.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shaixuanhuang));
                    pag = 3;
                } else if (position == 4) {
                    linear04.setBackgroundColor(Color.parseColor("#FF9900"));
                    linear01.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    linear02.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    linear03.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    linearImage.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    textGong.setTextColor(Color.parseColor("#FF9900"));
                    textCang.setTextColor(Color.parseColor("#FF9900"));
                    saiXuan.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shaixuanhuang));
                    pag = 4;
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Each tab branch applies the same styling as the matching onPageSelected case and then calls
     * setCurrentItem. When that changes the page, onPageSelected runs as well and applies the
     * styling again, so an edit to one block must be copied to the other.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear01:
                linear01.setBackgroundColor(Color.parseColor("#FF9900"));
                linear02.setBackgroundColor(Color.parseColor("#FFFFFF"));
                linear03.setBackgroundColor(Color.parseColor("#FFFFFF"));
                linear04.setBackgroundColor(Color.parseColor("#FFFFFF"));
                saiXuan.setBackgroundColor(Color.parseColor("#FFFFFF"));
                textCang.setTextColor(Color.parseColor("#ffffff"));
                textGong.setTextColor(Color.parseColor("#FF9900"));
                saiXuan.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shaixuanhuang));
                pag = 1;
                pager.setCurrentItem(1);
                break;
            case R.id.linear02:
                linear02.setBackgroundColor(Color.parseColor("#FF9900"));
                linear01.setBackgroundColor(Color.parseColor("#FFFFFF"));
                linear03.setBackgroundColor(Color.parseColor("#FFFFFF"));
                linear04.setBackgroundColor(Color.parseColor("#FFFFFF"));
                saiXuan.setBackgroundColor(Color.parseColor("#FFFFFF"));
                textGong.setTextColor(Color.parseColor("#ffffff"));
                textCang.setTextColor(Color.parseColor("#FF9900"));
                saiXuan.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shaixuanhuang));
                pag = 2;
                pager.setCurrentItem(2);
                break;
            case R.id.linear03:
                linear03.setBackgroundColor(Color.parseColor("#FF9900"));
                linear01.setBackgroundColor(Color.parseColor("#FFFFFF"));
                linear02.setBackgroundColor(Color.parseColor("#FFFFFF"));
                linear04.setBackgroundColor(Color.parseColor("#FFFFFF"));
                saiXuan.setBackgroundColor(Color.parseColor("#FFFFFF"));
                textGong.setTextColor(Color.parseColor("#FF9900"));
                textCang.setTextColor(Color.parseColor("#FF9900"));
                saiXuan.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shaixuanhuang));
                pag = 3;
                pager.setCurrentItem(3);
                break;
            case R.id.linear04:
                linear04.setBackgroundColor(Color.parseColor("#FF9900"));
                linear01.setBackgroundColor(Color.parseColor("#FFFFFF"));
                linear02.setBackgroundColor(Color.parseColor("#FFFFFF"));
                linear03.setBackgroundColor(Color.parseColor("#FFFFFF"));
                saiXuan.setBackgroundColor(Color.parseColor("#FFFFFF"));
                textGong.setTextColor(Color.parseColor("#FF9900"));
                textCang.setTextColor(Color.parseColor("#FF9900"));
                saiXuan.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shaixuanhuang));
                pag = 4;
                pager.setCurrentItem(4);
                break;

            case R.id.rl_head:
                getActivity().finish();
                break;
            // The filter icon selects page 0, and its branch sets both labels back to orange.
            case R.id.saixuan:
                saiXuan.setBackgroundColor(Color.parseColor("#FF9900"));
                linear01.setBackgroundColor(Color.parseColor("#FFFFFF"));
                linear02.setBackgroundColor(Color.parseColor("#FFFFFF"));
                linear03.setBackgroundColor(Color.parseColor("#FFFFFF"));
                linear04.setBackgroundColor(Color.parseColor("#FFFFFF"));
                textCang.setTextColor(Color.parseColor("#FF9900"));
                textGong.setTextColor(Color.parseColor("#FF9900"));
                saiXuan.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shaixuanbai));
                pag = 0;
                pager.setCurrentItem(0);
                break;
            // Closes the whole hosting activity, not just this fragment.
            case R.id.rl_back:
                getActivity().finish();
                break;


        }
        // This runs after the switch, so clicks on views without a case, such as linearImage, are
        // still reported to the analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Serves pages straight from framents, so the list's size is the page count and its order is
     * the page order.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return framents.get(position);
        }

        @Override
        public int getCount() {
            return framents.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem can return a fragment the manager already holds, for example
            // one restored after recreation, instead of the one from getItem. Writing it back into
            // framents keeps the list pointing at the attached instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            framents.set(position, fragment);
            return fragment;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to page 0, the ScreenFragment, which instantiateItem has made the live
        // instance. The null and size checks cover a result arriving before initUI has built the
        // list.
        if (framents != null && framents.size() > 0) {
            framents.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }
}
