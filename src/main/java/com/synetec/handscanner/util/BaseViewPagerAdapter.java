/*
 * A ViewPager adapter that serves fragments from a list the caller keeps and may change; a null
 * list shows zero pages.
 */
package com.synetec.handscanner.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment列表的ViewPager适配器
 */
public class BaseViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, so changes the caller makes show up once notifyDataSetChanged runs.
     */
    private final List<Fragment> fragments;

    public BaseViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
