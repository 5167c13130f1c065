/*
 * Tab row for a ViewPager: one equal-width TextView per adapter page, titled by getPageTitle, with
 * the current page's tab drawn in the selected color. setViewPager must come first, since
 * notifyDataSetChanged builds no tabs without a pager. setViewPager registers a listener that
 * refreshes the highlight on page selection and forwards every event to the delegate. That
 * delegate is read at event time, so setOnPageChangeListener may be called before or after.
 * Tapping a tab goes to selectCurrent when one is set, otherwise straight to the pager.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager的标签栏：标题取自适配器的getPageTitle，当前页标签高亮
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /** 点击标签的回调，由调用方切换页面 */
    public interface SelectCurrentListerener {
        void setCurrent(int position);
    }

    private final LinearLayout tabs;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private SelectCurrentListerener selectCurrent;
    private int textColor = Color.parseColor("#666666");
    private int selectedColor = Color.parseColor("#FF6600");
    /**
     * Text size in pixels, applied with COMPLEX_UNIT_PX rather than scaled as sp.
     */
    private int textSize = 28;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab row stretch to the full width when the tabs fit.
        setFillViewport(true);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (delegate != null) {
                    delegate.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateTabs();
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    public void setSelectCurrent(SelectCurrentListerener listener) {
        selectCurrent = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    /** px */
    public void setTextSize(int size) {
        textSize = size;
        updateTabs();
    }

    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        // Without a pager or adapter the count is 0 and the row stays empty.
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                if (selectCurrent != null) {
                    selectCurrent.setCurrent(position);
                } else {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly: three tabs in a 720 px row get 240 px
            // each.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Tab index i matches page index because the tabs are built in adapter order.
            tab.setTextColor(pager != null && pager.getCurrentItem() == i ? selectedColor : textColor);
        }
    }
}
