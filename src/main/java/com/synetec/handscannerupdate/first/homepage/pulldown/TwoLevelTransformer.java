/*
 * Gives each ViewPager2 page its own motion while the list is scrolled, for a pull-down move from
 * a first-level page to a second-level page. The page id picks the branch: doInFloorPage handles
 * the lower page and doInCeilPage the upper one. doInFloorPage moves the page and fades its
 * toolbar and message area, switches the toolbar between two looks, and tells the owning fragment
 * whether the title is showing. Every page, matched or not, gets an elevation from its position,
 * so pages with a lower position are drawn above the others. The fromFloorPage flag decides
 * whether the upper page also moves and scales or only fades.
 */
package com.synetec.handscannerupdate.first.homepage.pulldown;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscannerupdate.first.homepage.TabOneFragment;

/**
 * 二级页面的显示/隐藏样式控制  这里主要是用一级界面渐变为二级界面
 */
public class TwoLevelTransformer implements ViewPager2.PageTransformer {

    /**
     * Told on every lower-page frame whether the toolbar title is on screen; a null fragment just
     * skips that call.
     */
    private TabOneFragment mFragment;

    /**
     * Starts true; while false, doInCeilPage only changes alpha and leaves translation and scale
     * as they were.
     */
    private boolean fromFloorPage = true;
    private ExpendPointView mExpendPointView;
    private ViewPager2 mViewPager;

    private LinearLayout mToolbar;
    private LinearLayout mLlMgsContainerLayout;
    private View mVTitlebarPlaceholder;
    private TextView mTvTitlebarTitle;
    private View mVTopDividerLine;
    private ImageView mIvMineBtn, mIvBookBtn, mIvAddBtn;

    /**
     * Once |position| passes this value the lower page starts to move down.
     */
    private static final float floorPageVisibleOffset = 0.93f;

    public TwoLevelTransformer(TabOneFragment fragment, ViewPager2 viewPager, ExpendPointView expendPointView) {
        this.mFragment = fragment;
        this.mViewPager = viewPager;
        this.mExpendPointView = expendPointView;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        try {
            // Id 2 or 5 (remainder 2) goes to the lower-page branch and id 3 or 6 to the upper
            // one. Id 4 matches neither, so that page only gets elevation.
            int childId = page.getId();
            if (childId == 2 || childId % 3 == 2) {//底层页面处理
                doInFloorPage(page, position);
            } else if (childId % 3 == 0) {//顶层页面滑动处理
                doInCeilPage(page, position);
            }
            // With a page limit of 1, position -1 gives elevation 2 and position 0 gives 1, so the
            // page further left draws on top.
            ViewCompat.setElevation(page, mViewPager.getOffscreenPageLimit() - position);
            page.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }

    }

    private void doInFloorPage(View page, float position) {
        // The views are looked up once, on the first lower page seen, and then reused for all
        // later calls, even if another lower page comes through.
        if (mToolbar == null || mLlMgsContainerLayout == null) {
            mToolbar = page.findViewById(R.id.ll_msg_titlebar_layout);
            mLlMgsContainerLayout = page.findViewById(R.id.ll_msg_container_layout);
            mVTitlebarPlaceholder = page.findViewById(R.id.tv_titlebar_placeholder);
            mTvTitlebarTitle = page.findViewById(R.id.tv_titlebar_title);
            mVTopDividerLine = page.findViewById(R.id.v_top_divider_line);
            mIvMineBtn = page.findViewById(R.id.iv_mine_btn);
            mIvBookBtn = page.findViewById(R.id.iv_book_btn);
            mIvAddBtn = page.findViewById(R.id.iv_add_btn);
        }

        float vpTransY;
        // Height 1000 and position -0.95 give 1000 × (0.95 − 0.93) = 20 px down. Any position
        // above -0.93 leaves the page in place.
        if (position > -floorPageVisibleOffset) {
            vpTransY = 0;
        } else {
            vpTransY = page.getHeight() * (Math.abs(position) - floorPageVisibleOffset);
        }
        page.setTranslationY(vpTransY);

        // Near rest (|position| < 0.21) the views stay fully opaque. Otherwise they follow the
        // point view's background alpha, but never below 0.5: a background alpha of 51 gives 0.2,
        // which is raised to 0.5.
        float alpha = Math.abs(position) < 0.21f ? 1f : Math.max(mExpendPointView.getBackgroundAlpha() / 255f, 0.5f);
        mToolbar.setAlpha(alpha);
        mLlMgsContainerLayout.setAlpha(alpha);

        //背景带圆角的bg布局
        int backgroundId;
        // Past 0.9 the toolbar shows the title with rounded corners and hides the three buttons;
        // otherwise the layout is reversed.
        if (Math.abs(position) > 0.9f) {
            backgroundId = R.drawable.show_toolbar_bg_round_corner;
            mVTitlebarPlaceholder.setVisibility(View.GONE);
            mTvTitlebarTitle.setVisibility(View.VISIBLE);
            mIvMineBtn.setVisibility(View.GONE);
            mIvBookBtn.setVisibility(View.GONE);
            mIvAddBtn.setVisibility(View.GONE);
            mVTopDividerLine.setBackgroundColor(Color.LTGRAY);
        } else {
            backgroundId = R.drawable.shape_toolbar_bg_rect_corner;
            mVTitlebarPlaceholder.setVisibility(View.VISIBLE);
            mTvTitlebarTitle.setVisibility(View.GONE);
            mIvMineBtn.setVisibility(View.VISIBLE);
            mIvBookBtn.setVisibility(View.VISIBLE);
            mIvAddBtn.setVisibility(View.VISIBLE);
            mVTopDividerLine.setBackgroundColor(Color.WHITE);
        }

        //通知title的显示状态
        if (mFragment != null) {
            // isShown also checks the parent views, so the fragment learns whether the title is
            // really visible, not just the flag set above.
            mFragment.setShowTitlebarTitleStatus(mTvTitlebarTitle.isShown());
        }

        mToolbar.setBackground(ContextCompat.getDrawable(mViewPager.getContext(), backgroundId));
    }

    private void doInCeilPage(View page, float position) {
        if (getFromFloorPage()) {
            //平移 y轴
            float vpTransY = -(page.getHeight() - 300) * position;
            page.setTranslationY(vpTransY);

            //View缩放
            float scale = Math.min(1 - 0.3f * position, 1f);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
        //透明度设置
        float alpha = 1 - (Math.abs(position));
        page.setAlpha(alpha);

    }

    public void setFromFloorPage(boolean fromFloorPage) {
        this.fromFloorPage = fromFloorPage;
    }

    public boolean getFromFloorPage() {
        return fromFloorPage;
    }
}
