/*
 * A ViewPager adapter that serves fragments from a list the caller owns, with an optional parallel
 * list of titles. removeAllFragment takes every fragment out of the FragmentManager so the list
 * can be filled again.
 */
package com.synetec.handscanner.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment列表的ViewPager适配器，标题可为null
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, not copied: the caller and removeAllFragment both change it, and getCount
     * reads it each time it is called.
     */
    private final List<Fragment> fragments;
    private final List<String> titles;
    private final FragmentManager fm;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list may be null or shorter than the fragment list; a missing entry gives a
        // null title instead of an IndexOutOfBoundsException.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }

    /** 移除已加入的全部Fragment并清空列表，以便重新添加 */
    public void removeAllFragment() {
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        // The commit runs synchronously, so the fragments are gone before the list is cleared and
        // the pager refreshes. Allowing state loss lets this also run after onSaveInstanceState.
        transaction.commitNowAllowingStateLoss();
        fragments.clear();
        notifyDataSetChanged();
    }
}
