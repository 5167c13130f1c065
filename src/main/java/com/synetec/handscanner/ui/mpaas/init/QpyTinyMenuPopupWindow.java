/*
 * Bottom-anchored dialog that serves as a mini-program's menu, showing a company title, a logo and
 * four fixed actions (share, add to desktop, follow, reload) built from company info cached in
 * preferences. It can also lay out framework-supplied menu items in rows of five. showMenu draws
 * the host activity's content into a bitmap off the main thread, blurs it on an executor, then
 * shows the dialog on the main thread. Each onStart resets the dismiss flag, refreshes the action
 * tip and height, and rereads company info, fetching it over HTTP when both name and logo are
 * missing. onDismiss clears the shown flag and the blur bitmap, then notifies the registered
 * listener.
 */
package com.synetec.handscanner.ui.mpaas.init;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.StatusBarUtils;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.mpaas.mriver.base.util.H5ImageListener;
import com.mpaas.mriver.base.util.H5ImageUtil;
import com.mpaas.mriver.integration.view.ITinyMenuPopupWindow;
import com.mpaas.mriver.integration.view.IconView;
import com.mpaas.mriver.integration.view.menu.TinyMenuBgDrawable;
import com.mpaas.mriver.integration.view.menu.TinyMenuItemData;
import com.mpaas.mriver.integration.view.menu.TinyMenuViewModel;
import com.mpaas.mriver.integration.view.menu.blur.Blur;
import com.mpaas.mriver.integration.view.menu.blur.BlurFactor;
import com.mpaas.mriver.integration.view.menu.state.TinyAppActionState;
import com.mpaas.mriver.integration.view.menu.state.TinyAppActionStatePoint;
import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.bean.QpyCompanyInfoSBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.mpaas.helper.MiniProgEventHelper;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.TextViewUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.first.enterprise.EnterpriseAccountHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Implements the framework menu contract and also acts as its own click, dismiss and global-layout
 * listener; the global-layout role is only registered below API 26 by initPaddingComp.
 */
public class QpyTinyMenuPopupWindow extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener , ViewTreeObserver.OnGlobalLayoutListener, ITinyMenuPopupWindow  {

    private static final String TAG = "TinyMenuPopupWindow";
    /**
     * inflateMenuItems starts a new row each time the item index reaches a multiple of this value;
     * initMenuItemWidth divides by the literal 5.
     */
    protected static final int MAX_MENU_ITEM_COUNT_ROW = 5;
    /**
     * In dp; multiplied by mDensity and rounded before use as a left and right row margin.
     */
    protected static final int ROW_MARGIN_HORIZONTAL = 8;
    /**
     * In dp; applied on both sides of every menu item view, so each item takes its width plus
     * twice this margin.
     */
    protected static final int MENU_HORIZONTAL_MARGIN = 2;
    /**菜单ITEM和上面的右边框的距离*/
    protected static final int ROW_MARGIN_TOP = 8;


    protected Context mContext;
    protected View mMenuContent;
    protected View mInternalContent;
    private LinearLayout mMenuArea;
    private View mClose;
    /**
     * Replaced by setMenus with a list of copies; the old list is what checkMenusEqual compares
     * against.
     */
    private List<TinyMenuItemData> mMenus = new ArrayList<>();
    /**是否需要计算高度*/
    private boolean isNeedMeasure = true;
    /**菜单小程序菜单是否显示中*/
    private boolean isShow = false;
    /**map key menuid, value icon font*/
    private Map<String, String> mMenuItemIconFont = new HashMap<>();
    /**
     * Rebuilt on every inflateMenuItems call; when two items share a mid, the later view
     * overwrites the earlier one.
     */
    private Map<String, View> mMenuItemViewByMid = new HashMap<>();
    /**菜单 dismiss 回调 listener*/
    private ITinyMenuPopupWindow.OnMenuWindowDismissListener mMenuWindowDismissListener;
    /**菜单的高度，除Action信息*/
    private int mMenuOriginHeight = 0;
    /**菜单的高度*/
    private int mMenuHeight = 0;
    /**屏幕密度比例*/
    private float mDensity;
    /**模糊后的bitmap*/
    private Bitmap mBlurMenuBg;
    /**标题view*/
    private TextView mMenuTitle;
    private IconView mMiniTinyAppAboutIcon;
    private LinearLayout mActionContent;
    private TextView mActionText;

    private TextView mTvMenu1;
    private TextView mTvMenu2;
    private TextView mTvMenu3;
    private ImageView mIvEnterLogo;
    private TextView mTvMenu4;
    /**
     * Read from the cached company info on each onStart; 0 selects the four-button layout and 1
     * the reload-only layout, while other values leave the views as inflated.
     */
    private int miniProgTag;
    /**
     * Reloaded from preferences on each onStart, then filled by getCompanyInfoById and flipped by
     * the follow action, so its state lasts only until the next show.
     */
    private QpyCompanyInfoSBean infoSBean;

    /**
     * 是否正在进行dismiss动画
     */
    private boolean mDoingDismissAnimation = false;

    /**
     * 关于按钮上次点击时间，用于防止连击
     */
    private long mMiniAboutDoubleClickLimitTime = 0;
    private String mAppId;
    /**
     * Read by onCreate for the app name, by showMenu as a precondition, and by showActionTips to
     * look up the tip state.
     */
    private Page mH5Page;
    /**
     * Only used in the constructor to seed mAppId and mH5Page; later setters replace those two
     * without touching this model.
     */
    private final TinyMenuViewModel mVM;
    /**每个menu项宽度*/
    protected int mMenuItemWidth;

    /**
     * Display width last used to compute mMenuItemWidth; the layout-change listener compares
     * against it to skip needless rebuilds.
     */
    private int mOldWidth = 0;

    private static final String PARAM_CHANNEL      = "chInfo";
    private static final String CHANNEL_TINY_LONG_PRESS = "ch_tinylongpress";

    private TextView mTinyAppDescView;

    /**
     * 监听 view 尺寸等变换的 listener
     */
    View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {

        // Recomputes item width and rebuilds the rows only when the display width differs from
        // mOldWidth, for example when rotation changes it from 1080 to 2340 pixels; failures are
        // logged so layout continues.
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            try {
                int width = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                RVLogger.debug(TAG, "on layout change width = " + width);
                if (width != mOldWidth) {
                    initScreenWidth();
                    inflateMenuItems();
                }
            } catch (Throwable t) {
                RVLogger.e(TAG, "onlayout change exception ", t);
            }
        }
    };
    /**
     * Shared by the title, the description and the about icon; it dismisses the menu and nothing
     * more.
     */
    private View.OnClickListener mMiniAboutOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // onStart always hides the about icon, so while it stays hidden, clicks routed
                // here end at this return.
                if (mMiniTinyAppAboutIcon != null && mMiniTinyAppAboutIcon.getVisibility() == View.GONE) {
                    return;
                }
                long time = System.currentTimeMillis();

                //check for 1s , fix for crazyclick
                if (time - mMiniAboutDoubleClickLimitTime >= 1000) {
                    mMiniAboutDoubleClickLimitTime = time;
                    doDismissWithAnimation(true);
                }
            } finally {
                // In a finally block so click tracking still runs after the early return above.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    };


    /**
     * The icon-font map built here is keyed by menu id, and inflateMenuItemView falls back to the
     * "default" entry when an id has no entry. If one resource lookup throws, the entries added
     * before it remain and the error is only logged.
     */
    public QpyTinyMenuPopupWindow(Context context, TinyMenuViewModel vm) {
        super(context, R.style.myDialog );

        mContext = context;
        Resources res = context.getResources();
        mVM = vm;
        mAppId = vm.getAppId();
        mH5Page = vm.getPage();
        if (res != null) {
            try {
                mMenuItemIconFont.put("1001", res.getString(R.string.mriver_menu_item_about));
                mMenuItemIconFont.put("1004", res.getString(R.string.mriver_menu_item_add_to_desktop));
                mMenuItemIconFont.put("1022", res.getString(R.string.mriver_menu_item_add_to_home));
                mMenuItemIconFont.put("BACK_TO_HOME", res.getString(R.string.mriver_bar_back_to_home));
                mMenuItemIconFont.put("1002", res.getString(R.string.mriver_menu_item_share));
                mMenuItemIconFont.put("1012", res.getString(R.string.mriver_menu_item_message));
                mMenuItemIconFont.put("1013", res.getString(R.string.mriver_menu_item_complaint));
                mMenuItemIconFont.put("1014", res.getString(R.string.mriver_menu_item_back_to_home));
                mMenuItemIconFont.put("OPEN_PERFORMANCE_ID", res.getString(R.string.mriver_menu_item_performance));
                mMenuItemIconFont.put("CLOSE_PERFORMANCE_ID", res.getString(R.string.mriver_menu_item_performance));
                mMenuItemIconFont.put("OPEN_VCONSOLE_ID", res.getString(R.string.mriver_menu_item_debug));
                mMenuItemIconFont.put("CLOSE_VCONSOLE_ID", res.getString(R.string.mriver_menu_item_debug));
                mMenuItemIconFont.put("INTERGRATE_SETTING_ID", res.getString(R.string.mriver_menu_setting_icon));
                mMenuItemIconFont.put("default", res.getString(R.string.mriver_menu_item_default));
            } catch(Throwable t) {
                RVLogger.e(TAG, t);
            }
        }
    }



    /**
     * Inflates the layout and binds its views, wires the four action buttons to onClick, and
     * configures the window. Every later lifecycle step (onStart, onGlobalLayout) assumes the
     * fields set here are non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMenuContent = LayoutInflater.from(mContext).inflate(R.layout.mriver_menu_layout_xml_qpy, null);
        mInternalContent = mMenuContent.findViewById(R.id.menu_content);
        mMenuArea = mMenuContent.findViewById(R.id.menu_area);
        mClose = mMenuContent.findViewById(R.id.close_menu);
        mMenuTitle = mMenuContent.findViewById(R.id.menu_title);
        mTinyAppDescView = mMenuContent.findViewById(R.id.tiny_app_desc);
        mMiniTinyAppAboutIcon = mMenuContent.findViewById(R.id.about_icon);
        mActionContent = mMenuContent.findViewById(R.id.menu_action_content);
        mActionText = mMenuContent.findViewById(R.id.menu_action_text);

        mIvEnterLogo = mMenuContent.findViewById(R.id.iv_enter_logo);
        mTvMenu1 = mMenuContent.findViewById(R.id.tvMenu1);
        mTvMenu2 = mMenuContent.findViewById(R.id.tvMenu2);
        mTvMenu3 = mMenuContent.findViewById(R.id.tvMenu3);
        mTvMenu4 = mMenuContent.findViewById(R.id.tvMenu4);
        // The four action buttons all route to onClick, which tells them apart by view id.
        mTvMenu1.setOnClickListener(this);
        mTvMenu2.setOnClickListener(this);
        mTvMenu3.setOnClickListener(this);
        mTvMenu4.setOnClickListener(this);

        ((IconView)mClose).setIconfontFileName("mrv_iconfont.ttf");
        ((IconView)mClose).setIconfontUnicode(getContext().getString(R.string.mriver_iconfont_cancel));
        ((IconView)mClose).setIconfontColor("#969696");
        mClose.setOnClickListener(v -> {
            try {
                if (!mDoingDismissAnimation) {
                    doDismissWithAnimation(true);
                }
            } finally {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The close icon is styled and wired but hidden, so from the layout the menu is left
        // through the cancel button, the back key or a touch outside.
        mClose.setVisibility(View.GONE);
        // The cancel view is optional in the layout, hence the null check before wiring it.
        View cancle = mMenuContent.findViewById(R.id.tv_cancle_btn);
        if (cancle != null) {
            cancle.setOnClickListener(view -> {
                if (!mDoingDismissAnimation) {
                    doDismissWithAnimation(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        // Must follow inflation because it registers on mMenuContent's view tree observer.
        initPaddingComp();
        // A missing page, app or app info lands in the catch; the title then keeps its layout text
        // and setup continues.
        try {
            initScreenWidth();

            final Resources res = mContext.getResources();
            final AppInfoModel appInfo =
                    RVProxy.get(RVAppInfoManager.class).getAppInfoModel(new AppInfoQuery(mH5Page.getApp().getAppId()));
            mMenuTitle.setText(appInfo.getName());
            mMiniTinyAppAboutIcon.setIconfontFileName("mrv_iconfont.ttf");
            mMiniTinyAppAboutIcon.setIconfontColor("#747474");
            mMiniTinyAppAboutIcon.setIconfontSize(16);
            mMiniTinyAppAboutIcon.setIconfontUnicode(res.getString(R.string.mriver_menu_mini_about_icon));
        } catch (Throwable e) {
            RVLogger.e(TAG, "initWidth...e=" + e);
        }
        // Android only accepts a window feature request before content is set, so this must
        // precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mMenuContent);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();

            // Full width, content height, pinned to the bottom with the content behind dimmed at
            // 0.4; the enter and exit animations come from the window style set below.
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.gravity = Gravity.BOTTOM;
            wlp.dimAmount = 0.4f;
            window.setAttributes(wlp);

            window.setWindowAnimations(R.style.dialog_get_pic_style);

            //去除黑框
            View root = window.getDecorView();
            if (root != null) {
                // Clearing the decor view's padding lets the menu reach the screen edges instead
                // of sitting inside the default dialog inset.
                root.setPadding(0, 0, 0, 0);
            }
        }
        setOnDismissListener(this);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes only the first key-up of Back and returns true, so Dialog's own back
                // handling, which runs on key-up, does not also cancel it; all other keys return
                // false and get default handling.
                if (!mDoingDismissAnimation && event.getAction() == KeyEvent.ACTION_UP &&
                        keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (!mDoingDismissAnimation) {
                        doDismissWithAnimation(true);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // onStart hides the description and about icon, so the title is the only one of these
        // three that stays visible for a click.
        mMenuTitle.setOnClickListener(mMiniAboutOnClickListener);
        mTinyAppDescView.setOnClickListener(mMiniAboutOnClickListener);
        mMiniTinyAppAboutIcon.setOnClickListener(mMiniAboutOnClickListener);

    }

    /**
     * Runs on every show. Height is measured only when a blur bitmap exists, and only once until
     * setMenus reports a changed menu list; for example, a measured height of 300 px at density 3
     * gives 366 px when the action tip is visible, since 22 dp adds 66 px.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Cleared here so the guards in the dismiss paths accept a new dismiss after the previous
        // one finished.
        mDoingDismissAnimation = false;
        // Runs before the height step because that step reads the visibility this call sets.
        showActionTips();

        if (mMenuContent != null && mInternalContent != null && mBlurMenuBg != null) {
            if(isNeedMeasure) {
                try {
                    // UNSPECIFIED lets the content report its full natural height rather than one
                    // limited by the window.
                    mMenuContent.measure(View.MeasureSpec.UNSPECIFIED,
                            View.MeasureSpec.UNSPECIFIED);
                } catch (Throwable t) {
                    RVLogger.e(TAG, t);
                }
                mMenuOriginHeight = mMenuContent.getMeasuredHeight();
                isNeedMeasure = false;
            }

            mMenuHeight = mMenuOriginHeight;

            if (mActionContent.getVisibility() == View.VISIBLE) {
                mMenuHeight += DimensionUtil.dip2px(getContext(), 22);
            }
        }
        if (mTinyAppDescView != null) {
            mTinyAppDescView.setVisibility(View.GONE);
        }
        if (mMiniTinyAppAboutIcon != null) {
            mMiniTinyAppAboutIcon.setVisibility(View.GONE);
        }

        // Called last so every show reflects the company info currently saved in preferences.
        setQpyMenuInfo();
    }

    /**
     * Parses the saved JSON on each call and uses an empty bean when parsing yields null. With tag
     * 0 it needs a company id or shows a toast and stops; it fetches from the server only when
     * name and logo are both empty, and otherwise fills the UI from the cache. Tag 1 hides the
     * first three buttons and shows only the reload button, using a bundled logo when the URL is
     * empty.
     */
    private void setQpyMenuInfo() {
        infoSBean = MyGsonUtils.parseJSON(MySPUtils.getCompanyInfoS(), QpyCompanyInfoSBean.class);//每次弹出都重新读取企业信息
        if (infoSBean == null) {
            infoSBean = new QpyCompanyInfoSBean();
        }
        miniProgTag = infoSBean.getMiniProgTag();
        if (miniProgTag == 0) {
            if (TextUtils.isEmpty(infoSBean.getCompanyid())) {
                MyLogUtils.e("infoSBean.getCompanyid() is empty !");
                MyToastUtils.toastCenter(AppContext.getContext(), "获取小程序信息失败，请稍后重试");
                return;
            }
            if (TextUtils.isEmpty(infoSBean.getCompanyname()) && TextUtils.isEmpty(infoSBean.getCompanyLogoUrl())) {
                getCompanyInfoById(infoSBean.getCompanyid());
            } else {
                updateDialogUI();
            }
        } else if (miniProgTag == 1) {
            MyViewHelper.gone(mTvMenu1);
            MyViewHelper.gone(mTvMenu2);
            MyViewHelper.gone(mTvMenu3);
            MyViewHelper.visible(mTvMenu4);
            MyTextUtils.setText(mMenuTitle, infoSBean.getCompanyname());
            if (!TextUtils.isEmpty(infoSBean.getCompanyLogoUrl())) {
                MyGlideUtils.getInstance().showImage(mContext, mIvEnterLogo, infoSBean.getCompanyLogoUrl());
            } else {
                MyGlideUtils.getInstance().showLocalImage(mContext, mIvEnterLogo, R.drawable.ic_logo_zhixiubao);
            }
        }
    }


    /**
     * Shows a loading dialog and posts a request keyed by company id, adding the current user's
     * ids when a user is stored. On success the first row of the "dt" list is copied into
     * infoSBean and the UI refreshed; an empty list shows a toast. Both success and failure close
     * the loading dialog. The fetched fields stay in memory only, so the next onStart rereads
     * preferences.
     */
    private void getCompanyInfoById(String companyid) {
        DialogUtil.showLoadingDialog(mContext, true);
        Paramats paramats = new Paramats("CompanyAction.GetFollowCompanyByXpartsId");
        paramats.setParameter("xpartsid", companyid);
        User user = DataUtil.findCurrentUser(AppContext.getContext());
        if (user != null) {
            paramats.setParameter("userid", user.datecenterId);
            paramats.setParameter("userxpartsid", user.xpartscompanyid);
        }
        ApiCaller2 caller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                DialogUtil.cancleLoadingDialog();
                // A null parse result ends the callback silently, after the loading dialog has
                // already been closed.
                ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
                if (value != null) {
                    List<QpyCompanyInfoBean> customers = value.getPersons("dt", QpyCompanyInfoBean.class);
                    if (customers != null && customers.size() > 0) {
                        QpyCompanyInfoBean infoBean = customers.get(0);
                        infoSBean.setCompanyname(infoBean.getCompanyname());
                        infoSBean.setCompanyLogoUrl(infoBean.getMiniprog_logo());
                        infoSBean.setRentid(infoBean.getRentid());
                        infoSBean.setChainid(infoBean.getChainid());
                        infoSBean.setIsfollow(infoBean.getIsfollow());
                        infoSBean.setYearauthstate(infoBean.getYearauthstate());
                        infoSBean.setMarkettype(infoBean.getMarkettype());
                        updateDialogUI();
                    } else {
                        MyToastUtils.toastCenter(AppContext.getContext(), "获取小程序信息失败，请稍后重试");
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        });
        caller.entraceSimple("https://dc.service.example/appservice.asmx/", paramats, AppContext.getContext(), false);
    }


    /**
     * Sets title and logo from infoSBean without a local logo fallback, labels the follow button
     * from isfollow (0 means not followed, anything else followed), and styles the share button as
     * active only when the static share tag in MriverInitImpl is 1.
     */
    private void updateDialogUI() {
        MyTextUtils.setText(mMenuTitle, infoSBean.getCompanyname());
        MyGlideUtils.getInstance().showImage(mContext, mIvEnterLogo, infoSBean.getCompanyLogoUrl());
        int isfollow = infoSBean.getIsfollow();
        MyTextUtils.setText(mTvMenu3, isfollow == 0 ? "关注店铺" : "已关注");
        if (MriverInitImpl.sPageShareTag == 1) {
            TextViewUtils.setTextDrawable(mContext, R.drawable.ic_xcx_zhuanfa, mTvMenu1);
            mTvMenu1.setTextColor(Color.parseColor("#20242E"));
        } else {
            TextViewUtils.setTextDrawable(mContext, R.drawable.ic_xcx_zhuanfa_no, mTvMenu1);
            mTvMenu1.setTextColor(Color.parseColor("#CECFD1"));
        }
    }


    /**
     * 初始化屏幕宽度，主要用来和菜单联动
     */
    @SuppressWarnings("deprecation")
    private void initScreenWidth() {
        try {
            // Density must be set before initMenuItemWidth, which converts its fixed 36 dp margin
            // with it.
            mDensity = mContext.getResources().getDisplayMetrics().density;
            int width = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            initMenuItemWidth(width);
            RVLogger.debug(TAG, "initScreenWidth width = " + width);
            // Recorded only after a successful computation, so a failed attempt leaves the old
            // width and the next layout change retries.
            mOldWidth = width;
        } catch (Throwable t) {
            RVLogger.e(TAG, "init screen width ", t);
        }
    }

    /**
     * 计算 menu item 宽度
     * @param screenWidth 屏幕宽度
     */
    protected void initMenuItemWidth(int screenWidth) {
        // Takes 36 dp off the screen width and splits the rest into five; at 1080 px and density
        // 3, 36 * 3 + 0.5 rounds to 109, and (1080 - 109) / 5 gives 194 by integer division.
        mMenuItemWidth = (screenWidth - Math.round(36 * mDensity + 0.5f)) / 5;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        isShow = false;
        if (mInternalContent != null) {
            // Dropping the bitmap makes each showMenu build a fresh blur, and onStart skips height
            // measurement until one exists.
            mBlurMenuBg = null;
        }

        if (mMenuWindowDismissListener != null) {
            mMenuWindowDismissListener.onDismiss(this);
        }
    }

    /**
     * Dispatches the four action buttons by id; any other view, such as an inflated menu item,
     * only schedules the dismiss. mContext is cast to Activity, so the dialog must be built with
     * an Activity context or these branches throw.
     */
    @Override
    public void onClick(final View view) {
        // A null view still gets tracked before returning, so every click goes through tracking.
        if (view == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (view.getId() == R.id.tvMenu1) {
            EnterpriseAccountHelper.shareToFriends((Activity) mContext, mTvMenu1, infoSBean);
        } else if (view.getId() == R.id.tvMenu2) {
            EnterpriseAccountHelper.dddToDesktop((Activity) mContext, infoSBean);
        } else if (view.getId() == R.id.tvMenu3) {
            User user = DataUtil.findCurrentUser(AppContext.getContext());
            // Passes -1 to remove an existing follow (isfollow 1) and 1 to add one; the callback
            // flips the flag and saves the bean so the next onStart sees the new state.
            EnterpriseAccountHelper.toAddOrDelCompanyFollow((Activity) mContext, user, infoSBean.getCompanyid(),  infoSBean.getIsfollow() == 1 ? -1 : 1,
                    result -> {
                        infoSBean.setIsfollow(infoSBean.getIsfollow() == 1 ? 0 : 1);
                        MySPUtils.saveCompanyInfoS(MyGsonUtils.objectToJson(infoSBean));
                    });
        } else if (view.getId() == R.id.tvMenu4) {
            // Tag 1 uses the alternate reload helper; every other tag, including 0, uses the
            // enterprise-account one.
            if (miniProgTag == 1) {
                MiniProgEventHelper.reloadMriverAppByZhuiXiuBao((Activity) mContext, infoSBean);
            } else {
                EnterpriseAccountHelper.reloadMriverApp((Activity) mContext, mTvMenu4,  infoSBean);
            }
        }
        //延迟50毫秒关闭菜单
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!mDoingDismissAnimation) {
                    doDismissWithAnimation(true);
                }
            }
        }, 50);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Hooks for subclasses; the window itself animates through the style set in onCreate.
     */
    protected int getShowAnimationId() {
        return R.anim.mriver_tiny_menu_in;
    }

    protected int getDismissAnimationId() {
        return R.anim.mriver_tiny_menu_out;
    }

    @Override
    public void setCurrentAppId(String appId) {
        mAppId = appId;
    }

    @Override
    public void setH5Page(Page h5Page) {
        mH5Page = h5Page;
    }

    @Override
    public boolean isShowMenu() {
        return isShow;
    }

    /**
     * 使用模糊效果
     */
    @Override
    @SuppressWarnings("deprecation")
    public void showMenu(final Context context) {
        // Sets the shown flag at once, before the dialog appears. Hops run executor, then main
        // thread, then executor: a display-sized bitmap is created, the activity's content view is
        // drawn into it, and it is blurred before internalShowMenu shows the dialog. A null page
        // or content view returns without showing, leaving the flag set; context must be an
        // Activity.
        isShow = true;
        RVExecutorService service = RVProxy.get(RVExecutorService.class);
        Executor urgentDisplay = service.getExecutor(ExecutorType.URGENT_DISPLAY);
        urgentDisplay.execute(new Runnable() {
            @Override
            public void run() {
                //模糊处理
                if (mH5Page == null) {
                    return;
                }

                final View rootView = ((Activity)context).findViewById(android.R.id.content);
                if (rootView == null) {
                    return;
                }
                //获取屏幕宽和高
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                int screenShotWidth = 0;
                int screenShotHeight = 0;
                if (displayMetrics != null) {
                    screenShotWidth = displayMetrics.widthPixels;
                    screenShotHeight = displayMetrics.heightPixels;
                }

                //生成位图
                Bitmap screenShot = null;
                try {
                    screenShot = Bitmap.createBitmap(screenShotWidth, screenShotHeight, Bitmap.Config.ARGB_8888);
                } catch (Throwable t) {
                    RVLogger.e(TAG, t);
                }
                // Without a bitmap the menu opens straight away with no blur background.
                if (screenShot == null) {//没有成功创建位图时，使用普通的dialog
                    internalShowMenu();
                    return;
                }
                Canvas canvas = null;
                try {
                    //构建一个画布
                    canvas = new Canvas(screenShot);
                } catch (Throwable t) {
                    RVLogger.e(TAG, t);
                }

                final int finalScreenShotWidth = screenShotWidth;
                final int finalScreenShotHeight = screenShotHeight;
                final Bitmap finalScreenShot = screenShot;
                final Canvas finalCanvas = canvas;
                // Drawing a view hierarchy has to happen on the main thread, so the capture step
                // hops back there.
                ExecutorUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        //把该窗口的视图绘制到画布上，模拟截图
                        boolean fail = true;
                        try {
                            if (finalCanvas != null) {
                                rootView.draw(finalCanvas);
                                fail = false;
                            } else {
                                RVLogger.d(TAG, "screen capture failed");
                            }
                        } catch (Throwable t) {
                            RVLogger.e(TAG, t);
                            RVLogger.d(TAG, "screen capture failed");
                        }
                        //模糊处理
                        final boolean finalFail = fail;
                        RVExecutorService service = RVProxy.get(RVExecutorService.class);
                        Executor urgentDisplay = service.getExecutor(ExecutorType.URGENT_DISPLAY);
                        // The blur runs on the executor again to keep the expensive work off the
                        // main thread.
                        urgentDisplay.execute(new Runnable() {
                            @Override
                            public void run() {

                                BlurFactor blurFactor = new BlurFactor();
                                // Blur settings use the screen size and a light grey overlay at
                                // alpha 230 of 255, with sampling set to 8.
                                blurFactor.sampling = 8;
                                blurFactor.width = finalScreenShotWidth;
                                blurFactor.height = finalScreenShotHeight;
                                blurFactor.color = Color.argb(230, 245, 245, 245);
                                try {
                                    if (!finalFail) {
                                        mBlurMenuBg = Blur.of(context, finalScreenShot, blurFactor);
                                    }
                                } catch (Throwable t) {
                                    RVLogger.e(TAG, t);
                                    RVLogger.e(TAG, "create menu blur failed");
                                    mBlurMenuBg = null;
                                }
                                // Runs whether or not capture and blur succeeded, so a failure
                                // leaves mBlurMenuBg null and still shows the menu.
                                internalShowMenu();
                            }
                        });
                    }
                });
            }
        });
    }

    private void internalShowMenu() {
        // Posts to the main thread because it is reached from executor threads; the isShowing
        // check prevents a second show when showMenu runs twice.
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if(!isShowing()) {
                    try {
                        RVLogger.d(TAG, "tiny pop menu really show!");
                        show();
                    } catch (Throwable t) {
                        RVLogger.e(TAG, t);
                    }
                }
            }
        });
    }

    /**
     * Action Tips 设置
     **/
    private void showActionTips() {
        // Starts hidden and becomes visible only when the extension point returns a state for the
        // page; onStart reads this visibility to add the tip height.
        mActionContent.setVisibility(View.GONE);
        TinyAppActionStatePoint point =  ExtensionPoint.as(TinyAppActionStatePoint.class).node(mH5Page).create();
        TinyAppActionState state = point.getCurrentState(mH5Page);
        if (state != null) {
            Resources resource = getContext().getResources();
            String text = state.getTips(resource);
            mActionText.setText(text);
            mActionContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOnMenuWindowDismissListener(ITinyMenuPopupWindow.OnMenuWindowDismissListener listener) {
        mMenuWindowDismissListener = listener;
    }

    @Override
    public void setMenus(List<TinyMenuItemData> menus) {
        // Compares the incoming mids, in order, against the old list before replacing it; any
        // difference, including a null entry, forces the next onStart to remeasure.
        if (!checkMenusEqual(menus, true)) {
            isNeedMeasure = true;
        }

        // A null argument keeps the previous list; null entries are dropped from the copy.
        if (menus != null) {
            mMenus = new ArrayList<>();
            for (TinyMenuItemData item : menus) {
                if (item != null) {
                    TinyMenuItemData copy = new TinyMenuItemData();
                    deepCopy(copy, item);
                    mMenus.add(copy);
                }
            }
        }

        if (mMenus == null) {
            mMenus = new ArrayList<>();
        }
    }

    /**
     * Assigns each field directly, so replacing fields on the caller's items later does not affect
     * these copies, while object-typed fields still refer to the same objects.
     */
    private void deepCopy(TinyMenuItemData copy, TinyMenuItemData beCopied) {
        if (copy == null || beCopied == null) {
            return;
        }

        copy.action = beCopied.action;
        copy.badgeType = beCopied.badgeType;
        copy.callback = beCopied.callback;
        copy.iconUrl = beCopied.iconUrl;
        copy.latestMsgTime = beCopied.latestMsgTime;
        copy.menuName = beCopied.menuName;
        copy.messageCount = beCopied.messageCount;
        copy.mid = beCopied.mid;
        copy.params = beCopied.params;
        copy.h5MenuIcon = beCopied.h5MenuIcon;
        copy.extra = beCopied.extra;
    }

    /**
     * 针对某方面，对两个菜单列表的对比
     */
    private boolean checkMenusEqual(List<TinyMenuItemData> list2, boolean checkMenuItemIdentifier) {
        // Null on either side counts as unequal. With the flag off, equal sizes are enough; with
        // it on, mids must match position by position, so [A, B] against [B, A] is unequal, and
        // two null mids count as equal.
        if (mMenus == null || list2 == null) {
            return false;
        }
        final int size1 = mMenus.size();
        int size2 = list2.size();

        //长度不等，必然不等
        if (size1 != size2) {
            return false;
        }
        //不需要检查每一个menu item，则只要长度相等，就当他们相等
        if (!checkMenuItemIdentifier) {
            return true;
        }

        TinyMenuItemData item1;
        TinyMenuItemData item2;
        //检查table
        for (int i = 0; i < size1 && i < size2; i++) {
            item1 = mMenus.get(i);
            item2 = list2.get(i);

            if (item1 == null || item2 == null) {
                return false;
            }

            if (!TextUtils.equals(item1.getMid(), item2.getMid())) {
                return false;
            }
        }

        return true;
    }

    /**
     * 填充 menu items
     */
    private void inflateMenuItems() {
        // An empty or absent list clears the area and the view map. Rows follow the item's index
        // in mMenus, counting skipped entries, so indices 0 to 4 share the first row and 5 to 9
        // the second.
        if (mContext == null || mMenuArea == null || mMenus == null || mMenus.size() <= 0) {
            mMenuItemViewByMid.clear();
            mMenuArea.removeAllViews();
            return;
        }

        //父容器布局参数
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // At density 3, 8 dp becomes round(24.5) = 25 px on the left, right and top of each row.
        parentParams.setMargins(
                Math.round(ROW_MARGIN_HORIZONTAL * mDensity + 0.5f), Math.round(ROW_MARGIN_TOP * mDensity + 0.5f),
                Math.round(ROW_MARGIN_HORIZONTAL * mDensity + 0.5f), 0);

        //孩子布局参数
        LinearLayout.LayoutParams childParams =
                new LinearLayout.LayoutParams(
                        mMenuItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT
                );
        // Every item gets the width from initMenuItemWidth plus 2 dp each side, at density 3
        // round(6.5) = 7 px.
        childParams.setMargins(Math.round(MENU_HORIZONTAL_MARGIN * mDensity + 0.5f), 0, Math.round(MENU_HORIZONTAL_MARGIN * mDensity +0.5f), 0);

        LinearLayout rowItem = null;
        mMenuItemViewByMid.clear();
        mMenuArea.removeAllViews();
        TinyMenuItemData item;
        for (int i = 0 , size = mMenus.size(); i < size; ++i) {
            item = mMenus.get(i);
            if (item == null || TextUtils.isEmpty(item.getMid())) {
                continue;
            }

            //5的倍数，且size>0,则添加一个row view
            if (i % MAX_MENU_ITEM_COUNT_ROW == 0) {
                rowItem = new LinearLayout(mContext);
                rowItem.setClipChildren(false);
                mMenuArea.addView(rowItem, parentParams);
            }
            // No row exists yet when the entry at a row-starting index was skipped, so later items
            // are not added until the next multiple of five opens a row.
            if (rowItem != null) {
                RelativeLayout itemView = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.mriver_menu_item, null);
                itemView.setTag(item);
                itemView.setClipChildren(false);
                // Gives earlier items higher elevation, so with clipping off anything they draw
                // outside their bounds stays above later neighbours.
                ViewCompat.setTranslationZ(itemView, -i);
                inflateMenuItemView(item, itemView);
                // Item clicks reach onClick, which matches none of the four action ids and only
                // schedules the dismiss.
                itemView.setOnClickListener(this);
                mMenuItemViewByMid.put(item.getMid(), itemView);
                rowItem.addView(itemView, childParams);
            }
        }
    }

    /**
     * Picks the icon in this order: a font glyph when there is neither URL nor drawable, then an
     * asynchronously loaded URL, then the supplied drawable. The font icon is made INVISIBLE
     * rather than GONE so it keeps its space and the layout matches across items.
     */
    private void inflateMenuItemView(TinyMenuItemData menuItem, View menuItemView) {
        if (menuItemView == null || menuItem == null ) {
            return;
        }
        TextView name = menuItemView.findViewById(R.id.menu_item_text);
        IconView fontIcon = menuItemView.findViewById(R.id.menu_item_font_icon);
        ImageView imageIcon = menuItemView.findViewById(R.id.menu_item_img_icon);

        if (name != null) {
            name.setText(menuItem.menuName);
        }
        if (fontIcon == null || imageIcon == null) {
            return;
        }
        if (TextUtils.isEmpty(menuItem.iconUrl) && menuItem.h5MenuIcon == null) {
            fontIcon.setVisibility(View.VISIBLE);
            imageIcon.setVisibility(View.GONE);
            // Unknown mids and missing map entries fall back to the "default" glyph.
            String unicode = mMenuItemIconFont.get(menuItem.mid);
            if (TextUtils.isEmpty(unicode)) {
                unicode = mMenuItemIconFont.get("default");
            }
            fontIcon.setIconfontFileName("mrv_iconfont.ttf");
            fontIcon.setIconfontUnicode(unicode);
            fontIcon.setIconfontColor(Color.parseColor("#3C4550"));
        } else {
            if (!TextUtils.isEmpty(menuItem.iconUrl)) {
                fontIcon.setVisibility(View.INVISIBLE);
                imageIcon.setVisibility(View.VISIBLE);
                // The image arrives later through TinyAppImageLoader, which leaves the view empty
                // when the bitmap is null.
                H5ImageUtil.loadImage(menuItem.iconUrl, mAppId, new TinyAppImageLoader(imageIcon));
            } else if (menuItem.h5MenuIcon != null) {
                fontIcon.setVisibility(View.INVISIBLE);
                imageIcon.setVisibility(View.VISIBLE);
                imageIcon.setImageDrawable(menuItem.h5MenuIcon);
            }
        }
    }

    @Override
    public void doDismissWithAnimation(boolean withAnimation) {
        // Set before dismiss so the delayed and repeated dismiss paths see it and do nothing; it
        // stays set until the next onStart clears it. The exit animation comes from the window
        // style.
        mDoingDismissAnimation = true;
        dismiss();
    }

    /**
     * Callback that puts a loaded icon bitmap into its ImageView, ignoring a null view or bitmap.
     */
    public class  TinyAppImageLoader implements H5ImageListener {

        private ImageView imageView;

        TinyAppImageLoader(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onImage(Bitmap bitmap) {
            if (imageView == null || bitmap == null) {
                return;
            }
            imageView.setImageBitmap(bitmap);
        }
    }

    private void initPaddingComp() {
        // Only below API 26 is the one-shot layout listener registered to add top padding.
        boolean needPadding = Build.VERSION.SDK_INT < 26;

        if (needPadding) {
            mMenuContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }


    protected TinyMenuBgDrawable createTinyMenuBackground(Bitmap bitmap) {
        // Coordinates are built from the status-bar height and mMenuHeight, so the result is only
        // meaningful after onStart has set that height; the bitmap must be non-null because its
        // width is read.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        return new TinyMenuBgDrawable(bitmap, 0, statusBarHeight, bitmap.getWidth(), mMenuHeight + statusBarHeight, 0, 0, bitmap.getWidth(), mMenuHeight);

    }

    @Override
    public void onGlobalLayout() {
        // After the first layout, if the menu's top is at or above screen y 0 and its parent is a
        // View, pads the parent down by the status-bar height, using 24 dp when that height is not
        // positive. It then unregisters so it runs only once.
        int[] c = new int[2];
        mMenuContent.getLocationOnScreen(c);

        //需要添加padding
        if (c[1] <= 0 && mMenuContent.getParent() instanceof View) {
            int sbh = StatusBarUtils.getStatusBarHeight(getContext());
            if (sbh <= 0) {
                sbh = DimensionUtil.dip2px(getContext(), 24);
            }
            ((View)mMenuContent.getParent()).setPadding(0, sbh, 0, 0);
        }

        RVLogger.d(TAG, "onGlobalLayout Menu  c,x=" + c[0] + ",y=" + c[1]);
        // removeOnGlobalLayoutListener exists only from API 16; older versions use the older
        // method name.
        if (Build.VERSION.SDK_INT >= 16) {
            mMenuContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            mMenuContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
