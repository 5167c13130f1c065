// Stand-in for com.jude.rollviewpager.RollPagerView (RollViewPager): a pager that moves to its next page every play delay.
package com.jude.rollviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class RollPagerView extends RelativeLayout {
    private final ViewPager viewPager;
    private int delay = 3000;
    private final Runnable play = new Runnable() {
        @Override
        public void run() {
            PagerAdapter a = viewPager.getAdapter();
            if (a != null && a.getCount() > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % a.getCount());
            postDelayed(this, delay);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayDelay(int delay) {
        this.delay = delay;
        restart();
    }

    /** The page change animation's length: pages change at once here. */
    public void setAnimationDurtion(int duration) {
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        restart();
    }

    /** Shows the page and counts the play delay from now. */
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
        restart();
    }

    private void restart() {
        removeCallbacks(play);
        if (delay > 0 && isAttachedToWindow()) postDelayed(play, delay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(play);
        super.onDetachedFromWindow();
    }
}
