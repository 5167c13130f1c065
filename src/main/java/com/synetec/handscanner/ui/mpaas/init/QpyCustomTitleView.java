/*
 * Custom title bar for Mriver mini-program pages. The constructor inflates the bar layout, looks
 * up the back, title, more-menu and close views plus a status-bar spacer, and makes itself the
 * click listener for all four. The engine then drives it through the ITitleView setters for title,
 * theme, background, alpha and status bar color, which update those views directly. setPage stores
 * the page and enables a long-press restart on the title. Clicks are forwarded to the dispatcher
 * given by setTitleEventDispatcher, but only once a page is set; several interface methods are
 * empty.
 */
package com.synetec.handscanner.ui.mpaas.init;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.StatusBarUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.base.view.ITitleEventDispatcher;
import com.mpaas.mriver.base.view.TitleBarTheme;
import com.mpaas.mriver.base.view.TitleViewSpecProvider;
import com.mpaas.mriver.base.view.spec.TitleViewIconSpec;
import com.mpaas.mriver.base.view.spec.TitleViewStyleSpec;
import com.mpaas.mriver.base.view.title.ITitleView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.util.MyLogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class QpyCustomTitleView implements ITitleView, View.OnClickListener {
    public static final String TAG = "MrAriverInt:CustomQpyTitleView";
    protected Context mContext;
    protected QpyTitleBarFrameLayout contentView;
    protected ImageView ivBackBtn;
    protected TextView tvTitle;
    protected ImageView ivMoreMenuBtn;
    protected ImageView ivCloseBtn;
    protected View mDivider;
    protected int visibleOptionNum;
    protected List<ImageButton> btIconList = new ArrayList<>();
    protected View statusBarAdjustView;
    protected TitleViewStyleSpec mLightStyleSpec;
    protected TitleViewStyleSpec mDarkStyleSpec;
    protected TitleViewIconSpec mTitleViewIconSpec;
    protected Page mPage;
    protected ITitleEventDispatcher mTitleEventDispatcher;


    /**
     * Inflates against the activity's content view only when the context is an Activity with a
     * window, otherwise against null; attachToRoot is false either way, so the bar is not added
     * here and is handed out by getContentView. The cast requires the layout's root to be a
     * QpyTitleBarFrameLayout.
     */
    public QpyCustomTitleView(Context context) {
        mContext = context;
        ViewGroup parent = null;
        if (mContext instanceof Activity && ((Activity) mContext).getWindow() != null) {
            parent = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);
        }
        mTitleViewIconSpec = TitleViewSpecProvider.g().getIconSpec();
        mDarkStyleSpec = TitleViewSpecProvider.g().getDarkSpec();
        mLightStyleSpec = TitleViewSpecProvider.g().getLightSpec();
        contentView = (QpyTitleBarFrameLayout) LayoutInflater.from(mContext).inflate(R.layout.mriver_title_bar_qpy_app, parent, false);
        statusBarAdjustView = contentView.findViewById(R.id.v_status_bar_adjust_view);
        ivBackBtn = contentView.findViewById(R.id.iv_back_btn);
        tvTitle = contentView.findViewById(R.id.tv_title);
        ivMoreMenuBtn = contentView.findViewById(R.id.iv_more_menu_btn);
        ivCloseBtn = contentView.findViewById(R.id.iv_close_btn);
        visibleOptionNum = 2;
        // All four views share this listener; onClick tells them apart by identity.
        tvTitle.setOnClickListener(this);
        ivBackBtn.setOnClickListener(this);
        ivMoreMenuBtn.setOnClickListener(this);
        ivCloseBtn.setOnClickListener(this);
        applyViewStyleAndIcon();
        contentView.setIsIntercept(true);
    }

    protected void applyViewStyleAndIcon() {
    }

    /**
     * Treats an empty list, or one shorter than num, as out of bound; for example, num 3 with
     * length 2 is out, num 1 with length 2 is in.
     */
    protected boolean isOutOfBound(int num, int length) {
        return length == 0 || length < num;
    }

    protected void setButtonIcon(Bitmap btIcon, int index) {
        if (isOutOfBound(index, btIconList.size())) {
            return;
        }
        btIconList.get(index).setImageBitmap(btIcon);
    }

    @Override
    public void setTitle(String title) {
        if (tvTitle != null && title != null) {
            if (enableSetTitle(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
        }
    }


    protected boolean enableSetTitle(String title) {
        return !title.startsWith("http://") && !title.startsWith("https://");
    }

    @Override
    public void setTitleImage(Bitmap bitmapDrawable, String title) {
    }

    @Override
    public void showTitleLoading(boolean show) {

    }

    @Override
    public void setOptionMenu(Bitmap bitmap) {
        visibleOptionNum = 2;
        // The option menu icon always goes to slot 1 of btIconList.
        setButtonIcon(bitmap, 1);
    }

    @Override
    public boolean isShowHomeButton() {
        // Always reports the home button as shown; showHomeButton ignores its argument.
        return true;
    }

    @Override
    public void showHomeButton(boolean showHome) {
    }

    @Override
    public void showOptionMenu(boolean b) {

    }

    @Override
    public void showBackButton(boolean showBack) {
        // GONE rather than INVISIBLE, so a hidden back button frees its space.
        ivBackBtn.setVisibility(showBack ? View.VISIBLE : View.GONE);
        addLeftMarginOnTitle();
    }

    protected void addLeftMarginOnTitle() {

    }

    @Override
    public void setTitleEventDispatcher(ITitleEventDispatcher dispatcher) {
        this.mTitleEventDispatcher = dispatcher;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void onClick(View view) {
        RVLogger.d(TAG, "onClick " + view);
        // Until setPage has been called, clicks are only passed to the analytics tracker and not
        // dispatched.
        if (mPage == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Back and close both trigger the dispatcher's back handling.
        if (view.equals(ivBackBtn) || view.equals(ivCloseBtn)) {
            if (mTitleEventDispatcher != null) {
                mTitleEventDispatcher.onBackPressed();
            }
        } else if (view.equals(tvTitle)) {
            if (mTitleEventDispatcher != null) {
                mTitleEventDispatcher.onTitleClick();
            }
        } else if (view.equals(ivMoreMenuBtn)) {
            if (mTitleEventDispatcher != null) {
                MyLogUtils.e("onClick ivMoreMenuBtn ----------------------------");
                // Menu index 1, the same slot setOptionMenu fills.
                mTitleEventDispatcher.onOptionMenuClick(1);
            }
        }
        // Dispatched clicks are tracked as well.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void setPage(Page page) {
        this.mPage = page;
        if (tvTitle != null) {
            // 长按标题从服务端重启小程序
            tvTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Uses the page current at long-press time; returns false, so the long press
                    // is not reported as consumed.
                    QpyCustomTitleView.this.mPage.getApp().restartFromServer(null);
                    return false;
                }
            });
        }
    }

    @Override
    public View getOptionMenuContainer() {
        // Both overloads return the more-menu button, whatever index is asked for.
        return ivMoreMenuBtn;
    }

    @Override
    public View getOptionMenuContainer(int i) {
        return ivMoreMenuBtn;
    }


    @Override
    public View getDivider() {
        return mDivider;
    }

    @Override
    public void addCapsuleButtonGroup(View view) {

    }

    protected void switchToLightTheme() {
        if (tvTitle != null) {
            tvTitle.setTextColor(mLightStyleSpec.getTitleTextColor());
        }
    }

    protected void switchToDarkTheme() {
        if (tvTitle != null) {
            tvTitle.setTextColor(mDarkStyleSpec.getTitleTextColor());
        }
    }


    @Override
    public void applyTheme(TitleBarTheme theme) {
        // Themes other than DARK and LIGHT leave the title color unchanged.
        if (theme == TitleBarTheme.DARK) {
            switchToDarkTheme();
        } else if (theme == TitleBarTheme.LIGHT) {
            switchToLightTheme();
        }
    }

    @Override
    public void onRelease() {
        // Only the icon list is cleared; views and listeners stay in place.
        btIconList.clear();
    }

    @Override
    public void setStatusBarColor(int color) {
        // When StatusBarUtils reports no support or a status bar height of 0, nothing changes.
        // Otherwise the spacer is resized to the status bar height and shown before the color is
        // applied.
        if (StatusBarUtils.isSupport()) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
            if (statusBarHeight == 0) {
                return;
            }

            // The cast requires the spacer's parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarAdjustView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBarAdjustView.setLayoutParams(layoutParams);
            statusBarAdjustView.setVisibility(View.VISIBLE);
            // The Activity cast sits inside the try, so a non-Activity context is logged rather
            // than thrown.
            try {
                StatusBarUtils.setTransparentColor((Activity) mContext, color);
            } catch (Exception e) {
                RVLogger.e(TAG, e);
                HttpHelper.showLogByTryCatch(e, "setStatusBarColor()");
            }
        }
    }

    @Override
    public void setAlpha(int alpha, boolean titleTextAlphaEnabled) {
        contentView.getContentBgView().setAlpha(alpha);
        // The background always takes the alpha; the title text follows only when
        // titleTextAlphaEnabled is true.
        if (titleTextAlphaEnabled) {
            if (tvTitle != null) tvTitle.setAlpha(alpha);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        contentView.getContentBgView().setColor(color);
    }

    @Override
    public void setTitlePenetrate(boolean isPenetrate) {
        contentView.setPreventTouchEvent(true);
    }

    @Override
    public String getTitle() {
        // Returns null when the title view is missing.
        String title = null;
        if (tvTitle != null) {
            title = tvTitle.getText().toString();
        }
        return title;
    }

}
