/*
 * Feeds a ViewPager2 from a list of Fragment instances that the owner supplies through
 * addFragment. The page count is the list size, and each position returns the stored instance.
 */
package com.synetec.handscannerupdate.first.homepage.pulldown;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页两层页面（一层首页、二层下拉页）的 ViewPager2 适配器
 */
public class TwoLevelAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();

    public TwoLevelAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /**
     * The list is only appended to, so pages appear in the order they were added.
     */
    public void addFragment(Fragment fragment) {
        fragmentList.add(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance for this position; an index outside the added pages throws
        // IndexOutOfBoundsException.
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }
}
