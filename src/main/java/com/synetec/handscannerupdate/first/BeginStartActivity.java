/*
 * Shows a three-page first-run guide in a ViewPager and, once the user scrolls onto the last page,
 * hands off to QpySplashAdActivity and closes itself. Each page is a BannerFragment given a
 * drawable resource id as a string, which it displays as a local image. The adapter is installed
 * from a Handler message posted in onCreate, so it is set on a later pass of the main loop after
 * the views are found.
 */
package com.synetec.handscannerupdate.first;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.start.QpySplashAdActivity;
import com.synetec.handscanner.util.PagerIndicator;

import java.util.ArrayList;

public class BeginStartActivity extends BaseActivity {


    private ViewPager mPager;
    private PagerIndicator mPagerIndicator;
    private ArrayList<String> mBanners = new ArrayList<>();
    int pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_begin);
        initView();
        getBanner();
    }

    public void initView() {
        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerIndicator = (PagerIndicator) findViewById(R.id.pagerIndicator);
    }

    /**
     * Stores resource ids as text; for example, R.mipmap.guide_page_1 becomes its decimal string,
     * which BannerFragment parses back to a positive number and shows through setImageResource.
     */
    public void getBanner() {
        if (mBanners != null) {
            mBanners.clear();
        }
        mBanners.add(String.valueOf(R.mipmap.guide_page_1));
        mBanners.add(String.valueOf(R.mipmap.guide_page_2));
        mBanners.add(String.valueOf(R.mipmap.guide_page_3));

        if (mBanners != null && mBanners.size() > 0) {
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * Message 0 is the only case handled: it builds the adapter, jumps to the first page without
     * animation and attaches the scroll listener.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    FragmentManager fm = getSupportFragmentManager();
                    mPager.setAdapter(new BannerAdapter(fm));
                    mPager.setCurrentItem(0, false);
                    mPager.setOnPageChangeListener(new BannerListener());
                    break;
            }
        }
    };

    private class BannerAdapter extends FragmentPagerAdapter {
        public BannerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (mBanners != null && mBanners.size() > 0) {
                // Position indexes mBanners directly, so it must stay within the list; getCount's
                // fixed 3 matches the three entries added in getBanner.
                return new BannerFragment(BeginStartActivity.this, mBanners.get(position), position, BannerFragment.FIRST_BANNER_TYPE);
            }
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    class BannerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float percent, int positionOffsetPixels) {
            // Passes the page count so the indicator can place itself between pages as the scroll
            // percent changes.
            mPagerIndicator.move(position, percent, mBanners.size());
            // Reaching the last page hands off to the splash screen; tag depends on whether a user is set
            if (position >= 2 && mUser != null) {
                // finish closes the guide, so going back does not return to it.
                Intent intent = new Intent(BeginStartActivity.this, QpySplashAdActivity.class);
                intent.putExtra("tag", 2);
                startActivity(intent);
                finish();
            } else if (position >= 2) {
                Intent intent = new Intent(BeginStartActivity.this, QpySplashAdActivity.class);
                intent.putExtra("tag", 1);
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onPageSelected(int arg0) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

}
