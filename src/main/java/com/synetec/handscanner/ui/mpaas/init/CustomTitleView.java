/*
 * Provides the title bar that the mriver container shows above a page, built from one inflated
 * layout whose child views are looked up once in the constructor and then changed through the
 * ITitleView callbacks. Colors and the home button font come from the specs that
 * TitleViewSpecProvider supplies, with the light spec applied first and applyTheme switching
 * between light and dark. Taps on the back, title and home views go to the ITitleEventDispatcher,
 * but only once setPage has supplied a page, and every tap is also reported to the Sensors Data
 * tracker. Showing either the back or the home button hides the other, and each such change
 * recomputes the title's left margin.
 */
package com.synetec.handscanner.ui.mpaas.init;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.StateListUtils;
import com.alibaba.ariver.app.api.ui.StatusBarUtils;
import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.base.view.ITitleEventDispatcher;
import com.mpaas.mriver.base.view.TitleBarFrameLayout;
import com.mpaas.mriver.base.view.TitleBarTheme;
import com.mpaas.mriver.base.view.TitleViewSpecProvider;
import com.mpaas.mriver.base.view.spec.TitleViewIconSpec;
import com.mpaas.mriver.base.view.spec.TitleViewStyleSpec;
import com.mpaas.mriver.base.view.title.ITitleView;
import com.synetec.handscanner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomTitleView implements ITitleView, View.OnClickListener {
    public static final String TAG = "MrAriverInt:MRTitleView";

    protected TitleBarFrameLayout contentView;
    protected ImageView btBack;
    protected TextView tvTitle;
    protected ImageView ivImageTitle;
    protected TextView btBackToHome;
    protected RelativeLayout rlTitle;
    protected View statusBarAdjustView;
    protected Context mContext;
    protected TitleViewIconSpec mTitleViewIconSpec;
    protected TitleViewStyleSpec mDarkStyleSpec;
    protected TitleViewStyleSpec mLightStyleSpec;
    /**
     * Stays null until setPage runs; while null, onClick only records the tap and the dispatcher
     * is never called.
     */
    protected Page mPage;
    /**
     * Icon buttons addressed by index in setButtonIcon; onRelease empties it, and while it has no
     * entries setButtonIcon does nothing.
     */
    protected List<ImageButton> btIconList = new ArrayList<>();
    protected ITitleEventDispatcher mTitleEventDispatcher;
    protected View mDivider;
    protected int visibleOptionNum;

    public CustomTitleView(Context context) {
        mContext = context;
        // Inflating against the activity's content view lets the layout root's size and margin
        // attributes resolve, while attachToRoot false keeps it from being added there; without an
        // Activity that has a window, the parent stays null and those root attributes are dropped.
        ViewGroup parent = null;
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            parent = (ViewGroup)((Activity) mContext).findViewById(android.R.id.content);
        }
        // The icon spec may be null, which applyViewStyleAndIcon tolerates by falling back to the
        // bundled font.
        mTitleViewIconSpec = TitleViewSpecProvider.g().getIconSpec();
        mDarkStyleSpec = TitleViewSpecProvider.g().getDarkSpec();
        mLightStyleSpec = TitleViewSpecProvider.g().getLightSpec();
        // The cast requires the root of this layout to be a TitleBarFrameLayout; its background
        // view is what setBackgroundColor and setAlpha change.
        contentView = (TitleBarFrameLayout) LayoutInflater.from(context).inflate(R.layout.mriver_title_bar_demo, parent, false);
        tvTitle = (TextView) contentView.findViewById(R.id.h5_tv_title);
        ivImageTitle = (ImageView) contentView.findViewById(R.id.h5_tv_title_img);
        statusBarAdjustView = contentView.findViewById(R.id.h5_status_bar_adjust_view);
        // The text title is shown by default; setTitleImage swaps to the image and an accepted
        // setTitle swaps back.
        ivImageTitle.setVisibility(View.GONE);
        tvTitle.setOnClickListener(this);
        ivImageTitle.setOnClickListener(this);
        btBack = contentView.findViewById(R.id.h5_tv_nav_back);
        btBackToHome = contentView.findViewById(R.id.h5_tv_nav_back_to_home);
        mDivider = contentView.findViewById(R.id.h5_h_divider_intitle);
        rlTitle = contentView.findViewById(R.id.h5_rl_title);
        visibleOptionNum = 1;
        btBack.setOnClickListener(this);
        btBackToHome.setOnClickListener(this);
        // Runs last because it needs btBackToHome and all three specs already assigned.
        applyViewStyleAndIcon();
    }

    /**
     * Takes the home button's typeface from the icon spec entry's key and its text from the value;
     * without an entry only the bundled icon font is set and the layout's own text stays. The
     * color always starts from the light spec, so applyTheme must be called to get dark colors.
     */
    protected void applyViewStyleAndIcon() {
        boolean customHomeButton = false;
        if (mTitleViewIconSpec != null) {
            TitleViewIconSpec.IconSpecEntry homeButtonSpec = mTitleViewIconSpec.getHomeButton();
            if (homeButtonSpec != null) {
                customHomeButton = true;
                btBackToHome.setTypeface(homeButtonSpec.getKey());
                btBackToHome.setText(homeButtonSpec.getValue());
            }
        }
        // Fall back to the bundled icon font when no home button icon is configured
        if( !customHomeButton) {
            Typeface iconfont0 = Typeface.createFromAsset(mContext.getAssets(), "mrv_iconfont.ttf");
            btBackToHome.setTypeface(iconfont0);
        }
        btBackToHome.setTextColor(StateListUtils.getStateColor(mLightStyleSpec.getHomeButtonColor()));
    }

    /**
     * Silently ignores indexes that isOutOfBound rejects, including any index while the list is
     * empty.
     */
    protected void setButtonIcon(Bitmap btIcon, int index) {
        if (isOutOfBound(index, btIconList.size())) {
            return;
        }
        btIconList.get(index).setImageBitmap(btIcon);
    }

    /**
     * Null and URL-like titles are ignored and the current title stays; an accepted title replaces
     * any image title set by setTitleImage.
     */
    @Override
    public void setTitle(String title) {
        if (title == null || !enableSetTitle(title)) {
            return;
        }
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        ivImageTitle.setVisibility(View.GONE);
    }

    // URLs are not shown as titles
    protected boolean enableSetTitle(String title) {
        return !title.startsWith("http://") && !title.startsWith("https://");
    }

    @Override
    public void showTitleLoading(boolean isLoading) {
    }

    /**
     * Showing back hides home, but hiding back leaves home as it is, so both can end up hidden;
     * the margin is then recomputed from the resulting visibilities.
     */
    @Override
    public void showBackButton(boolean show) {
        btBack.setVisibility(show ? View.VISIBLE : View.GONE);
        if(show && btBackToHome != null) {
            btBackToHome.setVisibility(View.GONE);
        }
        addLeftMarginOnTitle();
    }

    /**
     * Mirrors showBackButton: showing home hides back, then the title margin is recomputed.
     */
    @Override
    public void showHomeButton(boolean show) {
        btBackToHome.setVisibility(show ? View.VISIBLE : View.GONE);
        if(show) {
            btBack.setVisibility(View.GONE);
        }
        addLeftMarginOnTitle();
    }

    /**
     * Reports false whatever the home button's visibility is.
     */
    @Override
    public boolean isShowHomeButton() {
        return false;
    }

    /**
     * Without a dispatcher, taps on back, title and home are still tracked but trigger nothing.
     */
    @Override
    public void setTitleEventDispatcher(ITitleEventDispatcher dispatcher) {
        this.mTitleEventDispatcher = dispatcher;
    }

    /**
     * Gives the title a 16dp left margin, converted to pixels, when back or home is visible, and 0
     * when both are hidden; e.g. showBackButton(false) with home already hidden yields 0. The
     * params are edited in place, so rlTitle must sit in a RelativeLayout.
     */
    protected void addLeftMarginOnTitle() {
        boolean showLeftButton = (btBack.getVisibility() == View.VISIBLE) || (btBackToHome.getVisibility() == View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlTitle.getLayoutParams();
        lp.setMargins( showLeftButton ? DimensionUtil.dip2px(mContext, 16) : 0, 0, 0, 0);
    }

    @Override
    public void addCapsuleButtonGroup(View buttonGroup) {
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * Matches the clicked view against the cached views by reference; title text and title image
     * share one action, and any other view is only tracked.
     */
    @Override
    public void onClick(View v) {
        RVLogger.d(TAG, "onClick " + v);
        if (mPage == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v.equals(btBack)) {
            if (mTitleEventDispatcher != null) {
                mTitleEventDispatcher.onBackPressed();
            }
        } else if (v.equals(tvTitle) || v.equals(ivImageTitle)) {
            if (mTitleEventDispatcher != null) {
                mTitleEventDispatcher.onTitleClick();
            }
        } else if (v.equals(btBackToHome)) {
            if (mTitleEventDispatcher != null) {
                mTitleEventDispatcher.onHomeClick();
            }
        }
        // Both the early-return path and this one track the click exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each call replaces the title's long-click listener; the listener reads mPage when pressed,
     * so it acts on the latest page.
     */
    @Override
    public void setPage(Page page) {
        mPage = page;
        // Long-pressing the title restarts the app from the server
        tvTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                mPage.getApp().restartFromServer(null);
                // Returning false leaves the long press unconsumed, so the ordinary title click
                // still fires when the finger lifts.
                return false;
            }
        });
    }

    /**
     * E.g. with size 0 every index is rejected, and with size 3 index 4 is rejected.
     */
    protected boolean isOutOfBound(int index, int size) {
        return size == 0 || size < index;
    }

    @Override
    public View getDivider() {
        return mDivider;
    }

    /**
     * Recolors only the title text and home button; the back button and background keep their
     * colors.
     */
    protected void switchToLightTheme() {
        tvTitle.setTextColor(mLightStyleSpec.getTitleTextColor());
        btBackToHome.setTextColor(StateListUtils.getStateColor(mLightStyleSpec.getHomeButtonColor()));
    }

    protected void switchToDarkTheme() {
        tvTitle.setTextColor(mDarkStyleSpec.getTitleTextColor());
        btBackToHome.setTextColor(StateListUtils.getStateColor(mDarkStyleSpec.getHomeButtonColor()));
    }

    @Override
    public void applyTheme(TitleBarTheme theme) {
        // Themes other than DARK and LIGHT leave the colors unchanged.
        if (theme == TitleBarTheme.DARK) {
            switchToDarkTheme();
        } else if (theme == TitleBarTheme.LIGHT) {
            switchToLightTheme();
        }
    }

    @Override
    public View getOptionMenuContainer() {
        return null;
    }

    @Override public View getOptionMenuContainer(int num) {
        return null;
    }

    @Override public void showOptionMenu(boolean visible) {

    }

    /**
     * Marks a second option as visible and targets icon slot 1; with an empty icon list the bitmap
     * is dropped.
     */
    @Override public void setOptionMenu(Bitmap bitmap) {
        visibleOptionNum = 2;
        setButtonIcon(bitmap, 1);
    }

    /**
     * Description and bitmap apply independently: an empty description keeps the previous one, and
     * a null bitmap leaves the current text or image title visible.
     */
    @Override public void setTitleImage(Bitmap imgTitle, String ivContentDescription) {
        if (!TextUtils.isEmpty(ivContentDescription)) {
            ivImageTitle.setContentDescription(ivContentDescription);
        }
        if (imgTitle != null) {
            RVLogger.d(TAG, "imgTitle width " + imgTitle.getWidth() + ", imgTitle height " + imgTitle.getHeight());
            ivImageTitle.setImageBitmap(imgTitle);
            ivImageTitle.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            RVLogger.d(TAG, "ivImageTitle width " + ivImageTitle.getWidth() + ", ivImageTitle height " + ivImageTitle.getHeight());
        }
    }

    /**
     * Always null; the displayed text is not read back from tvTitle.
     */
    @Override public String getTitle() {
        return null;
    }

    @Override
    public void onRelease() {
        // Only the icon list is cleared; the inflated views and dispatcher stay referenced.
        btIconList.clear();
    }

    @Override
    public void setBackgroundColor(int bgColor) {
        contentView.getContentBgView().setColor(bgColor);
    }

    /**
     * The background takes alpha on every call, the title text only when immersiveChanged is true.
     */
    @Override public void setAlpha(int alpha, boolean immersiveChanged) {
        contentView.getContentBgView().setAlpha(alpha);
        if (immersiveChanged) {
            tvTitle.setAlpha(alpha);
        }
    }

    @Override
    public void setStatusBarColor(int statusBarColor) {
        // Does nothing unless StatusBarUtils reports support and a non-zero status bar height, so
        // the spacer otherwise keeps its current visibility.
        if (StatusBarUtils.isSupport()) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
            if (statusBarHeight == 0) {
                return;
            }
            // The spacer's parent must be a LinearLayout for this cast; sizing it to the status
            // bar height pushes the title row below the status bar.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusBarAdjustView.getLayoutParams();
            lp.height = statusBarHeight;
            statusBarAdjustView.setLayoutParams(lp);
            statusBarAdjustView.setVisibility(View.VISIBLE);
            // The Activity cast sits inside the try, so a non-Activity context is logged here
            // instead of thrown.
            try {
                StatusBarUtils.setTransparentColor((Activity) mContext, statusBarColor);
            } catch (Exception e) {
                RVLogger.e(TAG, e);
            }
        }
    }

    @Override public void setTitlePenetrate(boolean penetrate) {
        // Passes the inverse flag, so penetrate true turns the frame's touch prevention off.
        contentView.setPreventTouchEvent(!penetrate);
    }
}
