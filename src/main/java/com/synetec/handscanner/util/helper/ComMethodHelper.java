/*
 * Static helpers shared by many screens. They set up RecyclerView, list and refresh layouts; open
 * detail, web and dialer screens from bill codes or ids; share to WeChat through the WeChat SDK
 * and Umeng; switch chains, log out, and run a few server lookups. Server calls follow one
 * pattern: a Paramats names the action and its arguments, ApiCaller2 sends it, and the callback
 * parses a ReturnValue before updating the UI, a cache or a listener the caller passed in. Some
 * chains need a fixed order, such as getMainChain before getAppImageActionGetXpartsAppid, and
 * switchChainAndlogin before toCommitSwitchChain and LoginHttpListener. Three static fields are
 * shared state: a Handler used by the share-image worker threads, the listener for the mini
 * program lookup, and the merged share bitmap that the share dialogs create and that
 * umShareListener and onDestroy recycle.
 */
package com.synetec.handscanner.util.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synetec.android.common.bean.CommonFilterItemBean;
import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.listener.IStoreCheckByIdCallback;
import com.synetec.android.common.listener.OnDialogResultListener;
import com.synetec.android.common.listener.OnResponseListener;
import com.synetec.android.common.listener.img.ImageCallBackListener;
import com.synetec.android.common.utils.DocnoMoreUtils;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.android.common.utils.image.ImageUtils;
import com.synetec.android.common.widget.WrapContentLinearLayoutManager;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.helper.event.OnCutShardsInFoEvent;
import com.synetec.handscanner.helper.event.OnRefreshDataEvent;
import com.synetec.handscanner.helper.event.OnUpdatePersonalInfoEvent;
import com.synetec.handscanner.helper.listener.OnBannerDataListener;
import com.synetec.handscanner.helper.listener.UserRadarUnreadListener;
import com.synetec.handscanner.helper.listener.UserShareSuccessListener;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.PayOrderDetailCartActivity2;
import com.synetec.handscanner.model.ChainList;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.model.bean.main.RadarInfoBean;
import com.synetec.handscanner.tencent_im.utils.TUIUtils;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.radarlog.RadarH5Activity;
import com.synetec.handscanner.ui.radarlog.VisitLogListActivity;
import com.synetec.handscanner.ui.user.QPYLoginActivity;
import com.synetec.handscanner.ui.user.QPYLoginManager;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.share.WXSdkUtils;
import com.synetec.handscanner.view.MyGridLayoutManager;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.basis.customer_update.CustomerDetailUpdateActivity;
import com.synetec.handscannerupdate.basis.expense.mvp.IExpenseListInfoAllCallback;
import com.synetec.handscannerupdate.basis.expense.mvp.MessageMoreSetModel;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.basis.model.bean.CustomerInfoBean;
import com.synetec.handscannerupdate.basis.mycenter.contacts.CreateContactDetailsActivity;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.first.model.GetAppImgInfo;
import com.synetec.handscannerupdate.market.LogisticsInfoActivity;
import com.synetec.handscannerupdate.market.MarkInfoActivity;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintCallback;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintModel;
import com.synetec.handscannerupdate.market.mark_up.activity.MarketCatFoundUpdateActivity;
import com.synetec.handscannerupdate.mymodle.LinkNameModle;
import com.synetec.handscannerupdate.mymodle.ShareInfoBean;
import com.synetec.handscannerupdate.statistics.PeiSongFragment;
import com.synetec.handscannerupdate.statistics.ReconciliationDocnoInfoActivity;
import com.synetec.handscannerupdate.statistics.RepairOrderActivity;
import com.synetec.handscannerupdate.statistics.duizhang.CustomerDZDInfoActivity;
import com.synetec.handscannerupdate.warehouse.ProduceReturnStorageActivity;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;
import com.synetec.handscannerupdate.web.QpyWebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tuicore.util.TUISpUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 常用的一些方法、事件设置等
 */

public class ComMethodHelper {

    /**
     * Built with the no-argument constructor when the class is initialized, so it binds to the
     * looper of the thread that first touches ComMethodHelper. The share-image worker threads post
     * their dialog work through it, and that work reaches the main thread only when the class was
     * first touched there.
     */
    public static Handler handler = new Handler();
    /**
     * Holds the listener from the latest getMainChain call. Both getMainChain's callback and
     * getAppImageActionGetXpartsAppid report through it, so a second call made before the first
     * finishes sends the first call's result to the newer listener.
     */
    private static UserShareSuccessListener mUserShareSuccessListener;
    /**
     * The merged long image currently being shared. showShareDocnoDialog recycles the previous one
     * before replacing it; each terminal callback of umShareListener, and onDestroy, recycle it
     * and set it to null.
     */
    static Bitmap bitmapShare;
    /**
     * 设置密码是否显示
     */
    public static void setIsShowPassword(EditText editText, ImageView ivButton) {

        // Null views make the call a no-op instead of a crash.
        if (editText == null || ivButton == null) {
            return;
        }

        // The check compares the whole input type with the bare password variation flag, so only a
        // field holding exactly that value takes the first branch. Any other value, including
        // TYPE_CLASS_TEXT combined with the password flag, is set back to the bare flag and gets
        // the hide icon, so each call flips between these two values.
        if (editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivButton.setImageResource(R.drawable.ic_pw_show);
        } else {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivButton.setImageResource(R.drawable.ic_pw_hide);
        }
        Editable etext = editText.getText();
        // Changing the input type can move the caret, so it is put back after the last character;
        // requireNonNull throws if the field has no Editable.
        editText.setSelection(Objects.requireNonNull(etext).length());
    }

    /**
     * Same toggle rule as setIsShowPassword; only the two eye icons, taken from mipmap, differ.
     */
    public static void setIsShowCloudPassword(EditText editText, ImageView ivButton) {

        if (editText == null || ivButton == null) {
            return;
        }

        if (editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivButton.setImageResource(R.mipmap.yanjing_hei_no);
        } else {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivButton.setImageResource(R.mipmap.yanjing_hei_yes);
        }
        Editable etext = editText.getText();
        editText.setSelection(Objects.requireNonNull(etext).length());
    }

    /**
     * 设置RecyclerView默认竖向布局
     *
     * @param context
     * @param rv
     */
    public static void setRvLayoutManager(Context context, RecyclerView rv) {

        if (rv == null) {
            return;
        }

        // Vertical and not reversed, using the wrap-content manager; calling again replaces both
        // the manager and the animator.
        rv.setLayoutManager(new WrapContentLinearLayoutManager(
                context, RecyclerView.VERTICAL, false));
        rv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * RecyclerView添加分割线
     *
     * @param context
     * @param rv
     * @param color
     */
    public static void setRvAddItemDecoration(Context context, RecyclerView rv, int orientationStyle, Drawable color) {
        // A divider is added only when the list has no decoration yet, or when its first
        // decoration slot is null. Repeated calls on the same RecyclerView therefore do not stack
        // dividers, and any existing decoration at index 0, of whatever kind, blocks the new one.
        if (rv.getItemDecorationCount() > 0) {
            RecyclerView.ItemDecoration itemDecoration = rv.getItemDecorationAt(0);
            if (itemDecoration == null) {
                DividerItemDecoration dividerItem = new DividerItemDecoration(context, orientationStyle);
                dividerItem.setDrawable(color);
                rv.addItemDecoration(dividerItem);
            }
        } else {
            DividerItemDecoration dividerItem = new DividerItemDecoration(context, orientationStyle);
            dividerItem.setDrawable(color);
            rv.addItemDecoration(dividerItem);
        }
    }

    /**
     * Same setup as setRvLayoutManager, but it returns the manager so the caller can query
     * positions or scroll. It returns null and touches nothing when rv is null.
     */
    public static LinearLayoutManager getRvLayoutManager(Context context, RecyclerView rv) {

        LinearLayoutManager manager;
        if (rv == null) {
            return null;
        }
        manager = new WrapContentLinearLayoutManager(
                context, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(manager);
        rv.setItemAnimator(new DefaultItemAnimator());
        return manager;
    }

    /**
     * 设置RecyclerView默认横向布局
     *
     * @param context
     * @param rv
     */
    public static void setRvLayoutHLManager(Context context, RecyclerView rv) {

        if (rv == null) {
            return;
        }

        rv.setLayoutManager(new WrapContentLinearLayoutManager(
                context, RecyclerView.HORIZONTAL, false));
        rv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 设置RecyclerView网格布局
     *
     * @param context
     * @param rv
     * @param spanCount
     */
    public static void setRvGridLayoutManager(Context context, RecyclerView rv, int spanCount) {
        if (rv == null) {
            return;
        }
        // spanCount must be at least 1; GridLayoutManager rejects smaller values with an
        // IllegalArgumentException.
        rv.setLayoutManager(new GridLayoutManager(context, spanCount));
        rv.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * 设置RecyclerView网格布局
     *
     * @param context
     * @param rv
     * @param spanCount
     */
    public static void setMyRvGridLayoutManager(Context context, RecyclerView rv, int spanCount) {
        if (rv == null) {
            return;
        }
        // Same as setRvGridLayoutManager, but with the project's MyGridLayoutManager, vertical and
        // not reversed.
        rv.setLayoutManager(new MyGridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false));
        rv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 防止RecyclerView与SwipeRefreshLayout下拉冲突的问题
     * 主要是解决RecyclerView滑动到顶部下拉时，滑动也会传到SwipeRefreshLayout，导致既刷新又回弹
     */
    public static void swpOrrvSlideConflict(RecyclerView rv, SwipeRefreshLayout sw) {
        if (rv == null || sw == null) return;
        // This adds a listener instead of replacing one, so each call registers another. The
        // listener keeps the refresh gesture enabled only while the list sits at its very top.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Trace: the first visible child at top 0 with no room to scroll up gives true, so
                // pull-to-refresh is on. After a scroll puts the first child's top at -40, the
                // result is false and the refresh layout ignores the drag. An empty list counts as
                // top 0.
                int topRowVerticalPosition = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                sw.setEnabled(topRowVerticalPosition >= 0 && !recyclerView.canScrollVertically(-1));
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * 设置RecyclerView瀑布流布局
     *
     * @param rv
     */
    public static void setRvGridLayoutManager(RecyclerView rv) {

        if (rv == null) {
            return;
        }

        // Two fixed columns, laid out vertically.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //防止item跳动
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        //重新排布item
        layoutManager.invalidateSpanAssignments();
        rv.setLayoutManager(layoutManager);
        //取消局部变化闪烁
        ((DefaultItemAnimator) Objects.requireNonNull(rv.getItemAnimator())).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Together with the two casts above, this needs the RecyclerView to still carry its
        // DefaultItemAnimator. A null animator throws from requireNonNull and another animator
        // class throws ClassCastException. Change animations are off and change duration is zero,
        // so updated cells redraw without a fade.
        rv.getItemAnimator().setChangeDuration(0);
        //防止第一行到顶部有空白区域 和 item左右来回切换
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Span assignments are recomputed on every scroll state change, so items keep
                // their columns and no gap opens above the first row. Each call to this method
                // adds another such listener.
                layoutManager.invalidateSpanAssignments();
            }
        });
    }

    //RecyclerView添加EmptyView
    public static void setEmptyViewByRv(Activity activity, RecyclerView rvList, BaseQuickAdapter adapter) {

        // Uses BaseQuickAdapter's empty view, which shows while the adapter has no data. Inflating
        // against rvList with attachToRoot false gives the view a RecyclerView child's layout
        // params without adding it to the list.
        if (activity == null || rvList == null || adapter == null) {
            return;
        }
        View emptyView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_empty_view_for_common_list, rvList, false);
        adapter.setEmptyView(emptyView);
    }

    //RecyclerView添加EmptyView
    public static void setEmptyViewByRv(Activity activity, RecyclerView rvList, BaseQuickAdapter adapter, int resourceLayoutId) {

        if (activity == null || rvList == null || adapter == null) {
            return;
        }
        View emptyView = LayoutInflater.from(activity)
                .inflate(resourceLayoutId, rvList, false);
        adapter.setEmptyView(emptyView);
    }

    //RecyclerView添加EmptyView
    public static void setEmptyViewByRv(Activity activity, RecyclerView rvList, BaseQuickAdapter adapter, int resourceLayoutId, String emptyViewBgColor) {
        if (activity == null || rvList == null || adapter == null) {
            return;
        }
        View emptyView = LayoutInflater.from(activity)
                .inflate(resourceLayoutId, rvList, false);
        if (emptyView == null) {
            return;
        }
        // The chosen layout must contain llEmptyLayout, or findViewById returns null and the next
        // line throws. emptyViewBgColor must be a format Color.parseColor accepts, such as
        // #F5F5F5, or it throws IllegalArgumentException.
        View llEmptyLayout = emptyView.findViewById(R.id.llEmptyLayout);
        llEmptyLayout.setBackgroundColor(Color.parseColor(emptyViewBgColor));
        adapter.setEmptyView(emptyView);
    }

    /**
     * 设置SwipeRefreshLayout颜色
     */
    public static void setColorSchemeColors(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout != null) {
            // 0xFF0F8AFF is a fully opaque ARGB colour; initRefreshLayout uses the same value.
            swipeRefreshLayout.setColorSchemeColors(0xFF0F8AFF);
        }
    }

    /**
     * 初始化下拉刷新控件
     */
    public static void initRefreshLayout(SwipeRefreshLayout mSwipeLayout) {
        // Unlike setColorSchemeColors there is no null check. The spinner starts at once, so the
        // caller must stop it with setRefreshing(false) after the first load.
        mSwipeLayout.setColorSchemeColors(0xFF0F8AFF);
        mSwipeLayout.setRefreshing(true);
    }
    /*************************************************上啦刷新XListView start*******************************************************************/

    /**
     * 初始化XListView
     *
     * @param xListView
     * @param xListViewListener
     * @param onItemClickListener
     */
    public static void initXListView(XListView xListView, XListView.IXListViewListener xListViewListener, AdapterView.OnItemClickListener onItemClickListener) {

        if (xListView == null) {
            return;
        }

        // Pull-to-refresh and load-more are both always on. Listeners are set only when given, so
        // passing null keeps any listener already attached.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);

        if (xListViewListener != null)
            xListView.setXListViewListener(xListViewListener);

        if (onItemClickListener != null)
            xListView.setOnItemClickListener(onItemClickListener);
    }

    public static void setEmptyViewByXListView(Activity activity, XListView mXListView) {

        if (activity == null || mXListView == null) return;

        // The empty view is inflated against the list for layout params but added to the list's
        // parent, which must be a ViewGroup. Each call adds another view to that parent.
        View ll_none = LayoutInflater.from(activity)
                .inflate(R.layout.layout_empty_view_for_common_list, mXListView, false);

        ((ViewGroup) mXListView.getParent()).addView(ll_none);
        mXListView.setEmptyView(ll_none);
    }

    /*************************************************上啦刷新XListView End*******************************************************************/
    public static void setEmptyViewByGridView(Activity activity, GridView mXListView, int resourceLayoutId, String guidance_tips) {

        if (activity == null || mXListView == null) return;

        View ll_none = LayoutInflater.from(activity)
                .inflate(resourceLayoutId, mXListView, false);
        // The tip text is written only when it is not blank, and then the layout must contain
        // tv_guidance_tips. A blank tip keeps the layout's own text.
        if (StringUtils.isNotBlank(guidance_tips)) {
            TextView tv_guidance_tips = ll_none.findViewById(R.id.tv_guidance_tips);
            MyTextUtils.setText(tv_guidance_tips, guidance_tips);
        }
        ((ViewGroup) mXListView.getParent()).addView(ll_none);
        mXListView.setEmptyView(ll_none);
    }

    /**
     * 跳转到小程序界面
     *
     * @param context
     * @param appId            appID，打开小程序需要
     * @param gh_id            小程序原始ID，打开小程序需要
     * @param mini_type_path   要打开的小程序路径，比如：小程序码扫出的拼接的参数
     * @param miniprogram_type 打开小程序的版本
     */
    public static void openWXLaunchMiniProgram(Context context, String appId, String gh_id, String mini_type_path, int miniprogram_type) {
        IWXAPI api;
        // A new IWXAPI is created for appId on every call. req.path is left unset when
        // mini_type_path is null or empty.
        api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //小程序原始id
        req.userName = gh_id;
        //小程序页面路径
        if (!TextUtils.isEmpty(mini_type_path)) {
            req.path = mini_type_path;
        }
        // miniprogram_type is passed through unchanged; the four-argument overload fixes it at 0.
        req.miniprogramType = miniprogram_type;
        //调用api接口
        api.sendReq(req);
    }

    /**
     * 跳转到小程序界面（正式版）
     *
     * @param context
     * @param appId         appID，打开小程序需要
     * @param gh_id         小程序原始ID，打开小程序需要
     * @param mini_type_path 要打开的小程序路径，比如：小程序码扫出的拼接的参数
     */
    public static void openWXLaunchMiniProgram(Context context, String appId, String gh_id, String mini_type_path) {
        IWXAPI api;
        api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //小程序原始id
        req.userName = gh_id;
        //小程序页面路径
        if (!TextUtils.isEmpty(mini_type_path)) {
            req.path = mini_type_path;
        }
        // Fixed at 0, the version this overload's heading calls the release build.
        req.miniprogramType = 0;
        //调用api接口
        api.sendReq(req);
    }

    public static void getCommonBannerData(Context context, String shardId, OnBannerDataListener bannerDataListener) {

        // shardId goes in the second Paramats slot, the one other calls fill with rentid.
        Paramats paramats = new Paramats("AppImageAction.GetAppImgInfo", shardId);
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String rs) {
                // 加载完成，List<GetAppImgInfo>
                ReturnValue rv = GsonUtil.getPerson(rs, ReturnValue.class);
                // bannerDataListener is called only when the body parses. A failed request or an
                // unparseable body leaves it uncalled, and a null listener throws here.
                if (rv != null) {
                    List<GetAppImgInfo> appImgInfoList = rv.getPersons("table", GetAppImgInfo.class);
                    bannerDataListener.onSuccess(appImgInfoList);
                }
            }
        });
        // Banner images come from a fixed service address, not from Constant as the ERP calls
        // below do.
        String httpUrl = "http://203.0.113.10:10004//Hosting/AppServer.asmx/";
        apiCaller2.entrace(httpUrl, paramats, context, false);
    }

    /**
     * 获取分享的商品链id并进行跳转小程序
     */
    public static void getMainChain(final Activity activity, final String mini_type, final String rentid, UserShareSuccessListener listener) {
        // First step of a two-request chain. This call looks up the company id for rentid, then
        // getAppImageActionGetXpartsAppid resolves the mini program name, and the listener
        // receives sucessUserName or failueUserName. The loading dialog opened here is cancelled
        // by both callbacks of this first request.
        mUserShareSuccessListener = listener;
        DialogUtil.showLoadingDialog(activity, true);
        Paramats paramats = new Paramats("XtChainAction.GetMainChain", rentid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String rs) {
                DialogUtil.cancleLoadingDialog();
                ReturnValue rv = GsonUtil.getPerson(rs, ReturnValue.class);
                String xpartscompanyid = "";
                if (rv != null) {
                    // Only the first row of table dt is read. A missing table, an empty table or a
                    // null xpartscompanyid leaves the id empty and ends the chain with
                    // failueUserName.
                    List<Map<String, Object>> mapsList = rv.getDataTableFieldValue("dt");
                    if (mapsList != null && mapsList.size() != 0) {
                        if (mapsList.get(0).get("xpartscompanyid") != null) {
                            xpartscompanyid = mapsList.get(0).get("xpartscompanyid").toString();
                        }
                    }
                }
                if (!StringUtil.isEmpty(xpartscompanyid)) {
                    getAppImageActionGetXpartsAppid(xpartscompanyid, mini_type, rentid);
                } else {
                    if (mUserShareSuccessListener != null)
                        mUserShareSuccessListener.failueUserName();
                }
            }

            @Override
            public void onResponseFailed(String rs) {
                super.onResponseFailed(rs);
                DialogUtil.cancleLoadingDialog();
                if (mUserShareSuccessListener != null)
                    mUserShareSuccessListener.failueUserName();
            }
        });
        // This lookup goes to the ERP empty URL from Constant; the second step uses the fixed
        // service address.
        String httpUrl = Constant.getErpEmptyUrl(AppContext.getContext());
        apiCaller2.entrace(httpUrl, paramats, AppContext.getContext(), false);
    }

    /**
     * 获取分享的小程序原id
     */
    public static void getAppImageActionGetXpartsAppid(String xpartsid, String mini_type, String rentid) {

        // This method is public, but it reports to the static listener stored by getMainChain. A
        // direct call therefore notifies whichever listener was stored last, or nobody.
        Paramats paramats = new Paramats("AppImageAction.GetXpartsAppid", rentid);
        paramats.setParameter("xpartsId", xpartsid);
        paramats.setParameter("miniType", mini_type);
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String rs) {
                DialogUtil.dismissLoadDialog();
                ReturnValue rv = GsonUtil.getPerson(rs, ReturnValue.class);
                String user_name = "";
                String indexUrl = "";
                String appid = "";
                if (rv != null) {
                    List<Map<String, Object>> mapsList = rv.getDataTableFieldValue("table");
                    // indexUrl and user_name come from the first row of table, and appid is set
                    // only when that row exists. Success needs a non-empty user_name; an empty
                    // indexUrl still counts as success.
                    if (mapsList != null && mapsList.size() != 0) {
                        if (mapsList.get(0).get("indexUrl") != null) {
                            indexUrl = mapsList.get(0).get("indexUrl").toString();
                        }
                        if (mapsList.get(0).get("user_name") != null) {
                            user_name = mapsList.get(0).get("user_name").toString();
                        }
                        // The same constant goes to every company; it is not read from the
                        // response.
                        appid = "YOUR_WX_APP_ID";
                    }
                }
                if (!StringUtil.isEmpty(user_name)) {
                    if (mUserShareSuccessListener != null)
                        mUserShareSuccessListener.sucessUserName(appid, user_name, indexUrl);
                } else {
                    if (mUserShareSuccessListener != null)
                        mUserShareSuccessListener.failueUserName();
                }
            }

            @Override
            public void onResponseFailed(String rs) {
                super.onResponseFailed(rs);
                DialogUtil.dismissLoadDialog();
                if (mUserShareSuccessListener != null)
                    mUserShareSuccessListener.failueUserName();
            }

        });
        String httpUrl = "http://203.0.113.10:10004//Hosting/AppServer.asmx/";
        apiCaller2.entrace(httpUrl, paramats, AppContext.getContext(), false);
    }

    /**
     * 获取分享的标题，为空的话获取默认的标题
     */
    public static String getShareTitle(String shareTitle) {
        // Falls back to the app_title string when shareTitle is null or empty. A title of only
        // spaces is kept as it is, because TextUtils.isEmpty does not trim.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = AppContext.getInstance().getApplicationContext().getString(R.string.app_title);
        }
        return shareTitle;
    }

    /**
     * 获取分享的二级标题，为空的话获取默认的标题
     */
    public static String getShareSubtitle(String shareSubtitle) {
        // Same fallback rule, using the app_slogan string.
        if (TextUtils.isEmpty(shareSubtitle)) {
            shareSubtitle = AppContext.getInstance().getApplicationContext().getString(R.string.app_slogan);
        }
        return shareSubtitle;
    }

    /**
     * 通过接口获取分享的url、name、sub_title等信息，再调用微信进行分享
     *
     * @param activity  上下文
     * @param userBean  登录人员实体
     * @param billId    单据id
     * @param docno     单据号码
     */
    public static void getShareInfoAndShareFriend(final Activity activity, User userBean, String billId, String docno) {
        DialogUtil.showLoadingDialog(activity, true);
        // Sends billId, docno, the user's datecenterId and an isTest flag to
        // CommonAction.GetBillShareInfo. userBean must be non-null, since its fields are read
        // before any request is made.
        Paramats paramats = new Paramats("CommonAction.GetBillShareInfo", userBean.rentid);
        paramats.setParameter("billId", billId);
        paramats.setParameter("docno", docno);
        paramats.setParameter("datecenterId", userBean.datecenterId);
        // isTest is "1" when StringUtil.isContain accepts the two literal strings and "0"
        // otherwise. Both operands are fixed text, so the flag does not change at runtime;
        // saveShareRecord, the five-argument overload and seeMoreProducts use the same check.
        paramats.setParameter("isTest", (StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.20:10004") ? "1" : "0"));
        Context context = AppContext.getContext();
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String rs) {
                DialogUtil.cancleLoadingDialog();
                // 加载完成，String
                ReturnValue rvShareInfo = GsonUtil.getPerson(rs, ReturnValue.class);
                // A null parse ends quietly with only the loading dialog closed. A parsed response
                // without shareInfo shows the share_info_failed_tips toast.
                if (rvShareInfo != null) {
                    ShareInfoBean shareInfo = rvShareInfo.getPerson("shareInfo", ShareInfoBean.class);
                    if (shareInfo != null) {
                        //有小程序原始id时分享小程序，否则分享普通网页
                        if (StringUtils.isNotBlank(shareInfo.getOriginalId())) {
                            // A non-blank original id selects the mini program card. Its image is
                            // fetched first and the share starts only in onSuccess, so a failed
                            // download shows the failure toast and shares nothing.
                            ImageUtils.getBitmapByImageUrl(shareInfo.getMiniProgramImgUrl(), false, new ImageCallBackListener() {
                                @Override
                                public void onSuccess(Bitmap obj) {
                                    WXSdkUtils.getInstance().shareWXMiniProgram(activity,
                                            "http://share.example/s/page",
                                            0,
                                            shareInfo.getOriginalId(),
                                            shareInfo.getShareUrl(),
                                            shareInfo.getTitle(),
                                            shareInfo.getSubtitle(),
                                            obj
                                    );
                                }

                                @Override
                                public void onFailed(Exception e) {
                                    MyLogUtils.e(e.toString());
                                    MyToastUtils.toastCenter(AppContext.getInstance().getApplicationContext(), AppContext.getInstance().getApplicationContext().getString(R.string.share_info_failed_tips));
                                }
                            });
                        } else {
                            // Without an original id a plain web page is shared, with the company
                            // logo URL cached by MySPUtils as its thumbnail.
                            WXSdkUtils.getInstance().shareWebPage(activity,
                                    true,
                                    shareInfo.getShareUrl(),
                                    shareInfo.getTitle(),
                                    shareInfo.getSubtitle(),
                                    MySPUtils.getUserCompanyLogoUrl()
                            );
                        }
                    } else {
                        MyToastUtils.toastCenter(AppContext.getInstance().getApplicationContext(), AppContext.getInstance().getApplicationContext().getString(R.string.share_info_failed_tips));
                    }
                }
            }

            @Override
            public void onResponseFailed(String rs) {
                // Failure only closes the dialog; unlike the five-argument overload, no failure
                // tip is shown.
                DialogUtil.cancleLoadingDialog();
            }
        });
        String httpUrl = Constant.getErpUrl(activity);
        apiCaller2.entrace(httpUrl, paramats, context, false);
    }

    /**
     * 保存分享记录
     *
     * @param context   上下文
     * @param userBean  登录人员实体
     * @param shareUrl  分享URL
     * @param billNo    分享URL对应的单据编号
     */
    public static void saveShareRecord(Context context, User userBean, String shareUrl, String billNo) {
        // Uses the same GetBillShareInfo action as the share lookups, but sends shareUrl instead
        // of billId. The response is only logged, and failures are not handled here.
        Paramats paramats = new Paramats("CommonAction.GetBillShareInfo", userBean.rentid);
        paramats.setParameter("shareUrl", shareUrl);
        // An empty or null billNo is replaced by the literal "AF", so the server always receives a
        // docno.
        if (TextUtils.isEmpty(billNo))
            paramats.setParameter("docno", "AF");
        else
            paramats.setParameter("docno", billNo);
        paramats.setParameter("isTest", (StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.20:10004") ? "1" : "0"));
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String rs) {
                // 加载完成，String
                MyLogUtils.i("保存分享记录成功！");
            }
        });
        String httpUrl = Constant.getErpUrl(AppContext.getContext());
        apiCaller2.entrace(httpUrl, paramats, AppContext.getContext(), false);
    }

    /**
     * 通过接口获取分享的url、name、sub_title等信息，再调用微信进行分享
     *
     * @param activity  上下文
     * @param userBean  登录人员实体
     * @param billId    单据id
     * @param docno     单据号码
     */
    public static void getShareInfoAndShareFriend(final Activity activity, User userBean, String billId, String docno, String billSourceCode) {
        // Same flow as the four-argument overload, plus dnSource taken from billSourceCode. It
        // uses DefaultHttpCallback and shows HttpHelper's bottom tip when the request fails.
        DialogUtil.showLoadingDialog(activity, true);
        Paramats paramats = new Paramats("CommonAction.GetBillShareInfo", userBean.rentid);
        paramats.setParameter("billId", billId);
        paramats.setParameter("docno", docno);
        paramats.setParameter("dnSource", billSourceCode);
        paramats.setParameter("datecenterId", userBean.datecenterId);
        paramats.setParameter("isTest", (StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.20:10004") ? "1" : "0"));
        ApiCaller2 apiCaller2 = new ApiCaller2(new DefaultHttpCallback() {
            @Override
            public void onResponseSuccess(String rs) {
                DialogUtil.cancleLoadingDialog();
                // 加载完成，String
                ReturnValue rvShareInfo = GsonUtil.getPerson(rs, ReturnValue.class);
                if (rvShareInfo != null) {
                    ShareInfoBean shareInfo = rvShareInfo.getPerson("shareInfo", ShareInfoBean.class);
                    if (shareInfo != null) {
                        //有小程序原始id时分享小程序，否则分享普通网页
                        if (StringUtils.isNotBlank(shareInfo.getOriginalId())) {
                            ImageUtils.getBitmapByImageUrl(shareInfo.getMiniProgramImgUrl(), false, new ImageCallBackListener() {
                                @Override
                                public void onSuccess(Bitmap obj) {
                                    WXSdkUtils.getInstance().shareWXMiniProgram(activity,
                                            "http://share.example/s/page",
                                            0,
                                            shareInfo.getOriginalId(),
                                            shareInfo.getShareUrl(),
                                            shareInfo.getTitle(),
                                            shareInfo.getSubtitle(),
                                            obj
                                    );
                                }

                                @Override
                                public void onFailed(Exception e) {
                                    MyLogUtils.e(e.toString());
                                    MyToastUtils.toastCenter(AppContext.getInstance().getApplicationContext(), AppContext.getInstance().getApplicationContext().getString(R.string.share_info_failed_tips));
                                }
                            });
                        } else {
                            WXSdkUtils.getInstance().shareWebPage(activity,
                                    true,
                                    shareInfo.getShareUrl(),
                                    shareInfo.getTitle(),
                                    shareInfo.getSubtitle(),
                                    MySPUtils.getUserCompanyLogoUrl()
                            );
                        }
                    } else {
                        MyToastUtils.toastCenter(AppContext.getInstance().getApplicationContext(), AppContext.getInstance().getApplicationContext().getString(R.string.share_info_failed_tips));
                    }
                }
            }

            @Override
            public void onResponseFailed(String rs) {
                DialogUtil.cancleLoadingDialog();
                HttpHelper.setHttpResponseFailedBottomTips(rs);
            }
        });
        String httpUrl = Constant.getErpUrl(activity);
        apiCaller2.entrace(httpUrl, paramats, AppContext.getInstance().getApplicationContext(), false);
    }

    /**
     * 保存分享记录-名片，并分享小程序
     *
     * @param activity         上下文
     * @param userBean         登录人员实体
     * @param miniprogramtype  跳转的小程序类型
     * @param original_id      原始id
     * @param mini_type_path   原始id后面的路径
     * @param share_card_title 分享卡片标题
     * @param share_card_des   分享卡片描述
     * @param bitmapThumb      分享卡片的公共图片
     */
    public static void addLogRecordByShareCard(Activity activity, User userBean, int miniprogramtype,
                                               String original_id, String mini_type_path,
                                               String share_card_title, String share_card_des, Bitmap bitmapThumb) {
        DialogUtil.showLoadingDialog(activity, true);
        // A fresh random UUID is sent as unioncode and is also appended to the mini program path,
        // so the log record and the shared card carry the same value.
        String unionCode = MyStringUtils.getRandomUUID();
        Paramats paramats = new Paramats("LogRecordAction.AddLogs");
        paramats.setParameter("userId", userBean.datecenterId); //分享人ID
        paramats.setParameter("username", userBean.username); //分享人姓名
        // logtype 4, sharechannel 2, action 1 and orderType MP are fixed codes for this card log;
        // orderid carries the user's userid.
        paramats.setParameter("logtype", 4);
        paramats.setParameter("shareid", userBean.datecenterId);
        paramats.setParameter("sharename", userBean.username);
        paramats.setParameter("sharechannel", 2);
        paramats.setParameter("datecenterId", userBean.datecenterId);
        paramats.setParameter("action", 1);
        paramats.setParameter("unioncode", unionCode); //生成对应的unionCode
        paramats.setParameter("orderType", "MP");
        paramats.setParameter("orderid", userBean.userid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new DefaultHttpCallback() {
            @Override
            public void onResponseSuccess(String rs) {
                // 加载完成，String
                DialogUtil.cancleLoadingDialog();
                ReturnValue returnValue = GsonUtil.getPerson(rs, ReturnValue.class);
                // The card is shared only when the body parses. An unparseable success body closes
                // the dialog and shares nothing, while a failed request still shares below.
                if (returnValue != null) {
                    WXSdkUtils.getInstance().shareWXMiniProgram(activity,
                            "http://share.example/s/page",
                            miniprogramtype,
                            original_id,
                            getMiniProgramPath(mini_type_path, unionCode),
                            share_card_title,
                            share_card_des,
                            bitmapThumb
                    );
                    MyLogUtils.d("分享名片的小程序路径：" + getMiniProgramPath(mini_type_path, unionCode));
                }
            }

            @Override
            public void onResponseFailed(String rs) {
                // 加载失败也继续分享
                DialogUtil.cancleLoadingDialog();
                WXSdkUtils.getInstance().shareWXMiniProgram(activity,
                        "http://share.example/s/page",
                        miniprogramtype,
                        original_id,
                        getMiniProgramPath(mini_type_path, unionCode),
                        share_card_title,
                        share_card_des,
                        bitmapThumb
                );
            }
        });
        // The log goes to the fixed service address, not to the ERP address from Constant.
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, AppContext.getContext(), false);
    }

    /**
     * 保存分享记录-名片，并分享网页
     *
     * @param activity         上下文
     * @param userBean         登录人员实体
     */
    public static void addLogRecordByShareCard(Activity activity, User userBean, String marketprogramurl,
                                               String shareTitle, String shareDesc, String imgurl) {
        DialogUtil.showLoadingDialog(activity, true);
        // A unionCode is generated and logged as in the card overload, but it is not added to
        // marketprogramurl, so the shared link does not carry it.
        String unionCode = MyStringUtils.getRandomUUID();
        Paramats paramats = new Paramats("LogRecordAction.AddLogs");
        paramats.setParameter("userId", userBean.datecenterId); //分享人ID
        paramats.setParameter("username", userBean.username); //分享人姓名
        paramats.setParameter("logtype", 4);
        paramats.setParameter("shareid", userBean.datecenterId);
        paramats.setParameter("sharename", userBean.username);
        paramats.setParameter("sharechannel", 2);
        paramats.setParameter("datecenterId", userBean.datecenterId);
        paramats.setParameter("action", 1);
        paramats.setParameter("unioncode", unionCode); //生成对应的unionCode
        paramats.setParameter("orderType", "MP");
        paramats.setParameter("orderid", userBean.userid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new DefaultHttpCallback() {
            @Override
            public void onResponseSuccess(String rs) {
                // 加载完成，String
                DialogUtil.cancleLoadingDialog();
                // Success and failure share the same web page, so the share never waits on the log
                // call succeeding.
                WXSdkUtils.getInstance().shareWebPage(activity, true,
                        marketprogramurl,
                        shareTitle,
                        shareDesc,
                        imgurl
                );
            }

            @Override
            public void onResponseFailed(String rs) {
                // 加载失败也继续分享
                DialogUtil.cancleLoadingDialog();
                WXSdkUtils.getInstance().shareWebPage(activity, true,
                        marketprogramurl,
                        shareTitle,
                        shareDesc,
                        imgurl
                );
            }
        });
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, AppContext.getInstance().getApplicationContext(), false);
    }

    /**
     * 获取小程序里需要传入的参数
     */
    public static String getMiniProgramPath(String mini_type_path, String unionCode) {
        // Example: mini_type_path "pages/card?id=7" with unionCode "ab12" gives
        // "pages/card?id=7_ab12". A null or empty path gives "" with no underscore, and that empty
        // path is what shareWXMiniProgram receives.
        return StringUtils.isNotEmpty(mini_type_path) ? mini_type_path + "_" + unionCode : "";
    }

    /**
     * 绑定微信账号 - 友盟授权验证-微信
     *
     * @param activity 分享目标Activity
     */
    public static void bindingWXByUmeng(Activity activity) {
        // getPlatformInfo runs Umeng's WeChat authorization and fetches the profile. Every
        // callback here only logs, so nothing is bound, stored or returned to the caller.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            //授权开始的回调
            @Override
            public void onStart(SHARE_MEDIA platform) {

                MyLogUtils.d("onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                MyLogUtils.d("onComplete 授权完成");

                // data must be non-null; a missing key only logs as null.
                String uid = data.get("uid");
                String openid = data.get("openid");
                String unionid = data.get("unionid");
                String expires_in = data.get("expires_in");
                String name = data.get("name");
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");

                MyLogUtils.i("uid:" + uid + " openid:" + openid + " unionid:" + unionid + " expires_in:" + expires_in + " name:" + name + " gender:" + gender + " iconurl:" + iconurl);
                MyLogUtils.i("result keys:" + data.keySet().toString());
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

                MyLogUtils.d("onError 授权失败");
                MyLogUtils.d("onError share_media " + platform.getName());
                MyLogUtils.d("onError i:" + t.toString());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

                MyLogUtils.d("onCancel 授权取消");
            }
        });
    }

    public static void switchChainAndlogin(Activity activity, User thisDclogin, ChainList chainList) {

        // A null user or chain stops the switch with a toast, before any request is sent.
        if (thisDclogin == null || chainList == null) {
            ToastUtil.showToast(AppContext.getContext(), "数据异常，请稍后再试~");
            return;
        }

        // The stored password is decrypted only to check that it is not empty; toCommitSwitchChain
        // still sends the stored form.
        String password = StringUtil.decrypt(thisDclogin.password);
        MyLogUtils.d("点击切换连锁，连锁ID：" + chainList.id + "  企业询配ID：" + chainList.xpartscompanyid);

        if (StringUtil.isEmpty(password)) {
            ToastUtil.showToast(AppContext.getContext(), "密码不能为空");
            return;
        }

        // The first request fetches the target company by chainList.xpartscompanyid, so its
        // certification state and authentication URL are cached before the switch.
        Paramats paramats = new Paramats("CompanyAction.GetCompanyByXpartsId", thisDclogin.rentid);
        paramats.setParameter("xpartsid", chainList.xpartscompanyid);
        paramats.setParameter("ignoreimg", 1);
        paramats.setParameter("istest", ApiRequestUtils.getIsTestValue());
        paramats.setParameter("logintoken", thisDclogin.logintoken);

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String rs) {
                super.onResponseSuccess(rs);

                ReturnValue rv = GsonUtil.getPerson(rs, ReturnValue.class);
                // An unparseable body ends here without committing the switch and without a
                // message. Every other outcome, including a failed request, goes on to
                // toCommitSwitchChain.
                if (rv != null) {
                    List<QpyCompanyInfoBean> companyInfoBeanList = rv.getPersons("table", QpyCompanyInfoBean.class);
                    if (companyInfoBeanList != null && companyInfoBeanList.size() > 0) {
                        QpyCompanyInfoBean qpyCompanyInfoBean = companyInfoBeanList.get(0);
                        String myCompanyInfo = MyGsonUtils.objectToJson(qpyCompanyInfoBean);
                        // The whole first company row is cached as JSON.
                        MySPUtils.saveMyCompanyInfo(myCompanyInfo);

                        // 保存是否是认证用户
                        if (qpyCompanyInfoBean != null) {
                            int yearauthstate = qpyCompanyInfoBean.getYearauthstate();
                            MySPUtils.saveMyCompanyRZState(yearauthstate);
                            MySPUtils.saveMyCompanyAuthenurl(qpyCompanyInfoBean.getAuthenurl());
                            // The fresh yearauthstate is preferred. When the company list is empty
                            // or its first entry is null, the user's current yearauthstate is
                            // reused.
                            toCommitSwitchChain(activity, thisDclogin, chainList, yearauthstate);
                        } else {
                            toCommitSwitchChain(activity, thisDclogin, chainList, thisDclogin.yearauthstate);
                        }
                    } else {
                        toCommitSwitchChain(activity, thisDclogin, chainList, thisDclogin.yearauthstate);
                    }
                }
            }

            @Override
            public void onResponseFailed(String rs) {
                super.onResponseFailed(rs);
                toCommitSwitchChain(activity, thisDclogin, chainList, thisDclogin.yearauthstate);
            }
        }).entrace("https://dc.service.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
    }

    /**
     * 提交切换连锁
     *
     * @param activity
     * @param thisDclogin
     * @param chainList
     */
    private static void toCommitSwitchChain(Activity activity, User thisDclogin, ChainList chainList, int yearauthstate) {

        // Opens the blocking dialog that LoginHttpListener closes in both its success path and its
        // failure path.
        DialogUtil.showLoadDialog(activity, "正在切换连锁，请稍后...");

        // GetShardsInFo gets the login code and the stored password. LoginHttpListener receives
        // the activity twice, as the callback context and as the one screen left open.
        Paramats paramats = new Paramats("GetShardsInFo");
        paramats.setParameter("code", thisDclogin.code);
        paramats.setParameter("pwd", thisDclogin.password);

        ApiCaller2 apiCaller2 = new ApiCaller2(new LoginHttpListener(activity, activity, thisDclogin, chainList, yearauthstate));
        apiCaller2.entrace("https://dc.service.example/appservice.asmx/", paramats, activity, false);
    }

    /**
     * 切换连锁的异步回调
     */
    private static class LoginHttpListener extends DefaultHttpCallback {

        /**
         * Values captured when the request is made; yearauthstate is the certification state
         * resolved in switchChainAndlogin.
         */
        private ChainList chainList;
        private Activity mActivity;
        private User mUser;
        private int yearauthstate;

        public LoginHttpListener(Context context, Activity activity, User user, ChainList chainList, int yearauthstate) {
            super(context);
            this.chainList = chainList;
            mActivity = activity;
            mUser = user;
            this.yearauthstate = yearauthstate;
        }

        @Override
        public void onResponseSuccess(String rs) {

            try {
                DialogUtil.dismissLoadDialog();
                // Any exception in this block lands in the catch and shows the generic retry
                // toast. Examples are a null parse, a missing key table, or a companyregisterstate
                // that is not an Integer. Steps finished before the exception stay done.
                ReturnValue rv = GsonUtil.getPerson(rs, ReturnValue.class);
                String userid = StringUtil.ifNull(rv.getDataTableFieldValue("key", "id"));
                int companyregisterstate = (Integer) rv.getDataTableFieldValue("key", "companyregisterstate");
                String isERP = rv.getDataFieldValue("isERP");
                String isPass = rv.getDataFieldValue("isPass");
                String level = rv.getDataFieldValue("level");
                // Cached data and every other screen are cleared before the user is rewritten,
                // leaving only mActivity open.
                QPYLoginManager.getInstance().clearCachedData();
                AppContext.getInstance().finishOthersActivity(mActivity.getClass());
                // The (int) cast truncates the parsed double, so a chain id of 12.7 becomes 12.
                int chainid = (int) StringUtil.parseDouble(chainList.id);
                String chainName = chainList.name;
                String xpartsid;
                try {
                    // Turns numeric ids into whole numbers: "1001.0" scales to 1001.00 and
                    // intValue gives "1001", and "1001.6" also gives 1001 because intValue drops
                    // the fraction. A non-numeric id makes BigDecimal throw and is kept unchanged.
                    xpartsid = (new BigDecimal(chainList.xpartscompanyid)).setScale(2, BigDecimal.ROUND_HALF_UP).intValue() + "";
                } catch (Exception e) {
                    xpartsid = chainList.xpartscompanyid;
                }
                mUser.xpartscompanyid = xpartsid;
                mUser.chainid = (chainid + "");
                mUser.chainname = (chainName);
                mUser.datecenterId = (userid);
                mUser.isERP = isERP;
                mUser.isPass = isPass;
                mUser.level = level;
                mUser.companyname = chainName;
                mUser.yearauthstate = yearauthstate;
                mUser.companyregisterstate = (companyregisterstate);
                // The updated user is written to the local database and made the app's current
                // user before the token refresh, so later reads see the new chain.
                DataUtil.addUser(AppContext.getContext(), mUser);
                AppContext.getInstance().setUserBean(mUser);
                //保存cat点击修改员工的数值
                if (mUser != null) {
                    // The expense user and chain keys are rewritten with the new chain's values.
                    new SharedPreferencesHelper(mActivity).putString("expenseUserId", mUser.userid);
                    new SharedPreferencesHelper(mActivity).putString("expenseChainId", mUser.chainid);
                }
                // 重新登录以获取新的 token
                BaseActivity base = new BaseActivity();
                // The new token arrives asynchronously and is stored through
                // BaseActivity.setUserNewToken. A failed re-login is ignored and the switch still
                // completes.
                base.newLogin(mUser.xpartscompanyid, mUser.code, StringUtil.parseEmpty(mUser.password),
                        new BaseActivity.ICheckTightLoginauth() {
                            @Override
                            public void sucess(String tokenString, String checkAuth, String authType, String qpyxpi) {
                                BaseActivity.setUserNewToken(tokenString);
                            }

                            @Override
                            public void failure(String reuslt) {
                            }
                        });
                // Blanks the two last-warehouse keys stored per userid, so values saved under the
                // previous chain are not reused.
                new SharedPreferencesHelper(mActivity).putString("QUICKMOVESTOREWHIDIDLASTINVEN" + mUser.userid, "");
                new SharedPreferencesHelper(mActivity).putString("QUICKMOVESTOREWHIDIDLASTINVENID" + mUser.userid, "");
                Log.e("qpyapp:切换连锁", "成功");
                MySPUtils.saveIsSwitchChainOrRent(true);
                // OnCutShardsInFoEvent(1) tells subscribers the chain changed. The home-parameter
                // fetch, started with no callback, and the tab refresh are then both started
                // without either waiting on the other.
                MyEventBusUtils.post(new OnCutShardsInFoEvent(1));
                // 连锁切换后，重新获取应用主页参数 appPageHomeIsIM
                getTaskActionGetWmsUserParametersByIds(mActivity, mUser.rentid, null);

                // 切换连锁，重新刷新首页相关数据
                HomepageHelper.getMyAppTabInfoList(mUser, (loadType, message) -> {
                    // Only loadType 0 closes the personal center dialog, flags user info for an
                    // update and posts the two refresh events.
                    if (loadType == 0) {
                        DialogUtil.cancleMyPersonalCenterDialog();
                        MySPUtils.saveIsUpdateUserInfo(true);
                        MyEventBusUtils.post(new OnUpdatePersonalInfoEvent(true, 3));
                        MyEventBusUtils.post(new OnRefreshDataEvent(0));
                    }
                });
            } catch (Exception e) {
                MyToastUtils.toastBottomView(AppContext.getContext(), AppContext.getContext().getString(R.string.request_error_simple_tips_and_retry));
                HttpHelper.showLogByTryCatch(e, "toCommitSwitchChain() LoginHttpListener onResponseSuccess()");
            }
        }

        @Override
        public void onResponseFailed(String rs) {
            DialogUtil.dismissLoadDialog();
            HttpHelper.setHttpResponseFailedTips(rs);
        }
    }

    /**
     * 获取应用主页参数 appPageHomeIsIM 并缓存，获取失败时缓存为 "0"
     */
    public static void getTaskActionGetWmsUserParametersByIds(final Activity activity, String rentid, PeiSongFragment.IGetSucessInface igetSucessInface) {
        // The result is cached in SharedPreferences under the key appPageHomeIsIM. The callback,
        // when given, runs once after every response, success or failure.
        final SharedPreferencesHelper sp = new SharedPreferencesHelper(activity);
        Paramats paramats = new Paramats("TaskAction.GetWmsUserParametersByIds", rentid);
        paramats.setParameter("parameters", "appPageHomeIsIM");
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String rs) {
                ReturnValue rv = GsonUtil.getPerson(rs, ReturnValue.class);
                if (rv != null) {
                    List<Map<String, Object>> mapList = rv.getDataTableFieldValue("dt");
                    if (mapList != null && mapList.size() != 0) {
                        // Example: a row with id appPageHomeIsIM and value 1 stores "1", and a
                        // matching row with a null value stores "". Rows that hold only other ids
                        // write nothing, so the earlier cached value survives.
                        for (int i = 0; i < mapList.size(); i++) {
                            String id = "";
                            if (mapList.get(i).get("id") != null) {
                                id = mapList.get(i).get("id").toString();
                            }
                            if (StringUtil.isSame(id, "appPageHomeIsIM")) {
                                String appPageHomeIsIM = "";
                                if (mapList.get(i).get("value") != null) {
                                    appPageHomeIsIM = mapList.get(i).get("value").toString();
                                }
                                sp.putString("appPageHomeIsIM", appPageHomeIsIM);
                            }
                        }
                    } else {
                        // An empty or missing table and an unparseable body both store "0".
                        sp.putString("appPageHomeIsIM", "0");
                    }
                } else {
                    sp.putString("appPageHomeIsIM", "0");
                }
                if (igetSucessInface != null) {
                    igetSucessInface.sucess();
                }
            }

            @Override
            public void onResponseFailed(String rs) {
                sp.putString("appPageHomeIsIM", "0");
                if (igetSucessInface != null) {
                    igetSucessInface.sucess();
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    /**
     * 退出登录
     *
     * @param activity
     * @param listener
     */
    public static void logoutApp(final Activity activity, final OnDialogResultListener listener) {
        // Confirm starts the server logoff and the local exit, then reports 0. Cancel dismisses
        // the dialog and reports 1. The Sensors Data calls only record the click.
        new AlertDialog.Builder(activity)
                .setTitle(AppContext.getContext().getString(R.string.dialog_exit_app_tips))
                .setPositiveButton(AppContext.getContext().getString(R.string.sure), (DialogInterface.OnClickListener) (dialog, which) -> {
                    // A current user must exist in the database at click time, because
                    // userActionLogOff reads its fields.
                    User user = DataUtil.findCurrentUser(AppContext.getContext());
                    ComMethodHelper.userActionLogOff(activity, user);
                    if (listener != null)
                        listener.onResult(0, "确定退出");
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }).setNegativeButton(AppContext.getContext().getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
            if (listener != null)
                listener.onResult(1, "取消退出");
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }).show();
    }

    /**
     * 注销方法
     */
    public static void userActionLogOff(Activity activity, User currentUser) {
        // isERP chooses between the ERP logoff and the DC logoff. In both, success and failure
        // alike call exit, so the local logout goes ahead whatever the server answers.
        if (HomepageHelper.isOpenErp(currentUser.isERP)) {
            Paramats paramats = new Paramats("UserAction.LogOff", currentUser.rentid);
            paramats.setParameter("deviceInfo", Build.SERIAL);
            new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String rs) {
                    ComMethodHelper.exit(activity);
                }

                @Override
                public void onResponseFailed(String rs) {
                    ComMethodHelper.exit(activity);
                }
            }).entrace(Constant.getErpUrl(activity), paramats, activity, false);
        } else {
            userActionLogOffByDC(activity, currentUser);
        }
    }

    /**
     * 注销方法 - DC系统
     */
    public static void userActionLogOffByDC(Activity activity, User currentUser) {
        // Sends the user's logintoken to the DC logoff action; any outcome leads to exit.
        Paramats paramats = new Paramats("UserCenterAction.LogOff", currentUser.rentid);
        paramats.setParameter("token", currentUser.logintoken);
        ApiCaller2 api = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String rs) {
                ComMethodHelper.exit(activity);
            }

            @Override
            public void onResponseFailed(String rs) {
                ComMethodHelper.exit(activity);
            }
        });
        // Unlike the ERP branch, this logoff goes to the fixed DC service address with the app
        // context.
        api.entrace("https://dc.service.example/appservice.asmx/", paramats, AppContext.getContext(), false);
    }

    /**
     * 退出登录
     *
     * @param activity
     */
    public static void exit(Activity activity) {
        // Order of exit: analytics events, clearing the stored current user, starting the login
        // screen, finishing the other screens, wiping cached user info, then an IM logout that
        // nobody waits for.
        MobclickAgent.onEvent(activity, "sideslip_exit_sys", UmengparameterUtils.setParameter());
        StatService.onEvent(activity, "sideslip_exit_sys", "sideslip_exit_sys", 1, UmengparameterUtils.setParameter());
        DataUtil.clearCurrentUser(activity);
        new SharedPreferencesHelper(activity).putString("isStartOrStopMid", null);
        Intent exitLoginIntent = new Intent(activity, QPYLoginActivity.class);
        activity.startActivity(exitLoginIntent);
        AppContext.getInstance().exitMriverApp();
        AppContext.getInstance().clearActivity();
        FinishSelectActivity.getInstance().finishAllActivity();
        MySPUtils.clearUserInfo();
        // 退出后取消 IM 登录
        TUIUtils.logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.e("qpyapp:IM登出", "成功");
            }

            @Override
            public void onError(final int cc, final String mmp) {
                Log.e("qpyapp:IM登出", "失败" + cc+mmp);
            }
        });
        // The calling activity is finished last, unless it is already finishing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 拜访记录列表界面
     */
    public static void openVisitLogListActivity(Activity activity, String danId, String docno) {
        // Both values must be non-empty, and docno needs at least two characters, because its
        // first two are passed on as the bill type. For example, "SO000123" gives "SO", while a
        // one-character docno throws StringIndexOutOfBoundsException.
        if (TextUtils.isEmpty(danId) || TextUtils.isEmpty(docno)) {
            ToastUtil.showToast(AppContext.getContext(), R.string.exception_bill_no_empty_tips);
            return;
        }
        VisitLogListActivity.openActivity(activity, danId, docno.substring(0, 2));
    }

    /**
     * 打开客户（供应商）详情 - 去询配打开
     *
     * @param activity
     * @param tabIndex
     * @param customerInfoBean
     */
    public static void openCustomerDetailActivity(Activity activity, int tabIndex, CustomerInfoBean customerInfoBean) {
        // Opens customer detail on tabIndex, with customer_id as text and a
        // CustomerOrSupplierModel copied field by field from customerInfoBean; the model's type is
        // fixed at 1.
        Intent intent = new Intent();
        intent.putExtra("customer_detail_item_index", tabIndex);
        intent.putExtra("customer_id", String.valueOf(customerInfoBean.getCustomerId()));
        {
            CustomerOrSupplierModel model = new CustomerOrSupplierModel();
            model.setId(customerInfoBean.getCustomerId());
            model.setName(customerInfoBean.getName());
            model.setImgurl(customerInfoBean.getImgurl());
            model.setCustomertype(customerInfoBean.getCustomertype());
            model.setProname(customerInfoBean.getProname());
            model.setCityname(customerInfoBean.getCityname());
            model.setDisname(customerInfoBean.getDisname());
            model.setAddress(customerInfoBean.getAddress());
            model.setDuty(customerInfoBean.getDuty());
            model.setCoordinate_x(customerInfoBean.getCoordinate_x());
            model.setCoordinate_y(customerInfoBean.getCoordinate_y());
            model.setType(1);
            intent.putExtra("customerOrSupplierModel", model);
        }
        MyAppUtils.startActivityDataWithIntent(activity, CustomerDetailUpdateActivity.class, intent);
    }

    /**
     * 打开拜访雷达列表界面
     */
    public static void openVisitRadarListActivity(Activity activity, User user, int radarUnreadNum) {
        // 有新的未读消息，本地红点显示的Num 调用接口更新数据
        if (radarUnreadNum > 0) {
            // Only a positive count triggers the server update; the H5 page opens either way.
            updateRadarUnreadNum(user);
        }
        //获取H5页面地址
        IMEventHelper.getLatestLoginToken(activity, user, logintoken -> {
            // Nested async chain: the latest login token, then the base H5 address, then the radar
            // page. The address must contain "http". Because "&type=boradar" starts with &, it
            // extends an existing query string rather than starting one.
            getH5PageBaseUrl(user, logintoken, pageLinkUrl -> {
                if (!TextUtils.isEmpty(pageLinkUrl) && pageLinkUrl.contains("http")) {
                    String params = "&type=boradar";
                    RadarH5Activity.openActivity(activity, pageLinkUrl + params);
                } else {
                    MyToastUtils.toastBottomView(AppContext.getContext(), "获取页面地址失败，请稍后重试");
                }
            });
        });
    }

    /**
     * 获取H5页面的 base 域名
     */
    public static void getH5PageBaseUrl(User user, String currentLogintoken, OnResponseListener listener) {

        // Asks for the base page link with the caller's login token. A non-empty result is cached
        // through TUISpUtils and passed to the listener; an unparseable body, an empty link or a
        // failed request never calls the listener.
        Paramats paramats = new Paramats("CommonAction.GetErpPageLinkUrl", user.rentid);
        paramats.setParameter("pagetype", "base");
        paramats.setParameter("logintoken", currentLogintoken);
        ApiCaller2 mApiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String rs) {
                super.onResponseSuccess(rs);
                ReturnValue rv = GsonUtil.getPerson(rs, ReturnValue.class);
                if (rv == null) {
                    return;
                }
                String pageLinkUrl = rv.getDataFieldValue("pageLinkUrl");
                if (!TextUtils.isEmpty(pageLinkUrl)) {
                    TUISpUtils.saveH5PageBaseUrl(pageLinkUrl);
                    if (listener != null) {
                        listener.onResult(pageLinkUrl);
                    }
                }
            }
        });
        mApiCaller2.entraceErpEmpty(Constant.getErpEmptyUrl(AppContext.getContext()),
                paramats, AppContext.getContext(), false, "", "", "");
    }


    /**
     * 通过客户小程序的openid获取客户信息
     * method：GetCustomerIdByOpenId
     * 参数: xpartsid	询配id    chainid	连锁id   openid	小程序openid
     */
    public static void getCustomerIdByOpenId(Activity activity, String rentid, String xpartsid, String chainid, String openid, String wxNickname, String wxAvatarUrl) {

        // rentid is sent twice, once as the Paramats shard and once as ShardId.
        Paramats paramats = new Paramats("LogRecordAction.GetCustomerIdByOpenId", rentid);
        paramats.setParameter("xpartsid", xpartsid);//企业id
        paramats.setParameter("chainid", chainid);//连锁id
        paramats.setParameter("openid", openid);//小程序openid
        paramats.setParameter("ShardId", rentid); //rentid
        ApiCaller2 apiCaller2 = new ApiCaller2(new DefaultHttpCallback() {
            @Override
            public void onResponseSuccess(String rs) {
                ReturnValue rv = GsonUtil.getPerson(rs, ReturnValue.class);
                if (rv != null) {
                    List<CustomerInfoBean> customerInfoBeanList = rv.getPersons("dt", CustomerInfoBean.class);
                    if (customerInfoBeanList != null && customerInfoBeanList.size() > 0) {
                        // Exactly one match opens its detail on tab 2, several matches open a
                        // chooser dialog, and none shows the not-found toast.
                        if (customerInfoBeanList.size() == 1) {
                            CustomerInfoBean customerInfoBean = customerInfoBeanList.get(0);
                            openCustomerDetailActivity(activity, 2, customerInfoBean);
                        } else {
                            DialogUtil.switchCustomerDialog(activity, customerInfoBeanList);
                        }
                    } else {
                        ToastUtil.showToastBottom(AppContext.getInstance().getApplicationContext(), AppContext.getInstance().getApplicationContext().getString(R.string.tips_customer_info_not_found), 1);
                    }
                }
            }

            @Override
            public void onResponseFailed(String rs) {
                // 加载失败， String
                HttpHelper.setHttpResponseFailedBottomTips(rs);
                ReturnValue rv = GsonUtil.getPerson(rs, ReturnValue.class);
                if (rv != null) {
                    // Failures are told apart by State. State 2 opens contact creation, prefilled
                    // with the first dtlink entry when there is one. State 3 opens it blank, and
                    // any other state toasts the server message. HttpHelper's tip is shown before
                    // this in every case.
                    if (rv.State == 2) {
                        List<LinkNameModle> linkNameBeans = rv.getPersons("dtlink", LinkNameModle.class);

                        if (linkNameBeans != null && linkNameBeans.size() > 0) {
                            LinkNameModle linkNameModle = linkNameBeans.get(0);
                            CreateContactDetailsActivity.openActivity(activity, openid, wxNickname, wxAvatarUrl, linkNameModle);
                        } else {
                            CreateContactDetailsActivity.openActivity(activity, openid, wxNickname, wxAvatarUrl, null);
                        }
                    } else if (rv.State == 3) {
                        CreateContactDetailsActivity.openActivity(activity, openid, wxNickname, wxAvatarUrl, null);
                    } else {
                        ToastUtil.showToastBottom(AppContext.getInstance().getApplicationContext(), rv.Message, 0);
                    }
                }
            }
        });
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, AppContext.getInstance().getApplicationContext(), false);
    }

    /**
     * 通过账号id获取客户信息，并打开客户详情
     * method：AccountAction.GetAccountById
     */
    public static void getAccountActionGetAccountById(Activity activity, String rentid, String xpartsid, String chainid, String openid, String accountid, String wxNickname, String wxAvatarUrl) {
        ((BaseActivity) activity).showLoadDialog();
        // activity must be a BaseActivity, because the loading dialog is shown and closed through
        // that cast.
        Paramats paramats = new Paramats("AccountAction.GetAccountById", rentid);
        paramats.setParameter("accountId", accountid);//账号id
        paramats.setParameter("miniType", "marketprods");
        ApiCaller2 apiCaller2 = new ApiCaller2(new DefaultHttpCallback() {
            @Override
            public void onResponseSuccess(String rs) {
                ((BaseActivity) activity).dismissLoadDialog();
                ReturnValue rv = GsonUtil.getPerson(rs, ReturnValue.class);
                if (rv != null) {
                    List<Map<String, Object>> mapList = rv.getDataTableFieldValue("dt");
                    if (mapList != null && mapList.size() > 0) {
                        // Any parsed customerid not above zero, such as "0", opens contact
                        // creation with the accountid instead. A value like "35" loads customer 35
                        // and opens its detail on tab 2.
                        double customerIdText = MyIntegerUtils.parseDouble(mapList.get(0).get("customerid") != null ? mapList.get(0).get("customerid").toString() : "");
                        if (customerIdText > 0) {
                            MessageMoreSetModel messageMoreSetModel = new MessageMoreSetModel();
                            String customerId = mapList.get(0).get("customerid") != null ? mapList.get(0).get("customerid").toString() : "";
                            messageMoreSetModel.customerAction_GetCustomerInfoById(activity, customerId, new IExpenseListInfoAllCallback.IMessageMoreGetCusDetail() {
                                @Override
                                public void getCusDetail(CustomerInfoBean cusBean) {
                                    ComMethodHelper.openCustomerDetailActivity(activity, 2, cusBean);
                                }
                            });
                        } else {
                            CreateContactDetailsActivity.openActivity(activity, openid, wxNickname, wxAvatarUrl, null, 1, accountid);
                            MyToastUtils.toastBottomView(AppContext.getContext(), AppContext.getContext().getString(R.string.tips_customer_info_not_found));
                        }
                    } else {
                        // No rows in dt means the account itself was not found.
                        MyToastUtils.toastBottomView(AppContext.getContext(), AppContext.getContext().getString(R.string.tips_account_info_not_found));
                    }
                }
            }

            @Override
            public void onResponseFailed(String rs) {
                // 加载失败， String
                ((BaseActivity) activity).dismissLoadDialog();
                HttpHelper.setHttpResponseFailedBottomTips(rs);
                ReturnValue rv = GsonUtil.getPerson(rs, ReturnValue.class);
                if (rv != null) {
                    MyToastUtils.toastBottomView(AppContext.getContext(), rv.Message);
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(activity), paramats, AppContext.getContext(), false);
    }

    /**
     * 更新拜访雷达的未读消息
     */
    public static void updateRadarUnreadNum(User user) {

        // Tells the server the radar messages were read. The response is ignored and failures are
        // not handled.
        Paramats paramats = new Paramats("LogRecordAction.UpdateRadarUnread");
        paramats.setParameter("datecenterId", user.datecenterId);
        paramats.setParameter("ShardId", user.rentid);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String rs) {
            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, AppContext.getContext(), false);
    }

    /**
     * 获取雷达的未读消息
     */
    public static void getRadarUnreadNum(Activity activity, User user, UserRadarUnreadListener listener) {

        // Asks for enquiry counts with source 3, and only the first dt row's unquotecount is used.
        // The listener is not called on failure, on an empty table or when it is null.
        Paramats paramats = new Paramats("EnquiryOrderMiniAction.GetEnquiryCount4Radar");
        paramats.setParameter("source", 3);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String rs) {
                ReturnValue rv = GsonUtil.getPerson(rs, ReturnValue.class);
                if (rv != null) {
                    List<RadarInfoBean> rvList = rv.getPersons("dt", RadarInfoBean.class);
                    if (rvList != null && rvList.size() > 0) {
                        if (listener != null) {
                            int unquotecount = rvList.get(0).unquotecount;
                            String nowUnReadNum = unquotecount + "";
                            // Example: 7 gives "7" and 150 gives "99+"; the listener still
                            // receives the raw 150 as the number.
                            nowUnReadNum = (unquotecount > 99) ? "99+" : nowUnReadNum;
                            listener.onResult(unquotecount, nowUnReadNum);
                        }
                    }
                }
            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, activity, false);
    }

    /**
     * 跟新赋值拜访雷达总未读消息数量
     */
    public static void updateUnreadNumForUI(TextView tvUnread, int unreadNum) {
        if (tvUnread == null) return;
        // Same 99 cap for the badge. A count of zero or below hides it with GONE, so it takes no
        // space.
        if (unreadNum > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
        } else {
            tvUnread.setVisibility(View.GONE);
        }
    }

    /**
     * 拨打电话小箱子
     */
    public static void callPhoneNum(Activity activity, String orderRepairPhone) {
        try {
            if (StringUtils.isEmpty(orderRepairPhone)) {
                ToastUtil.showToastBottom(AppContext.getContext(), "电话号码异常，请稍后再试", 1);
                return;
            }
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed. A missing dialer app throws, and the catch logs it.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderRepairPhone));
            activity.startActivity(intent);
        } catch (Exception e) {
            HttpHelper.showLogByTryCatch(e, "callPhoneNum() ");
        }
    }

    /**
     * 拨打电话小箱子,加提示操作
     */
    public static void callPhoneNumber(Activity activity, String orderRepairPhone) {
        try {
            if (StringUtils.isEmpty(orderRepairPhone)) {
                ToastUtil.showToastBottom(AppContext.getContext(), "电话号码异常，请稍后再试", 1);
                return;
            }

            // The one-element array is a counter the lambda can change. It lets the dialer open
            // only on the first callback, even if the permission check reports more than once, and
            // the dialer opens whatever isPermissionResult says.
            final int[] clickCount = {0};
            String[] permission = {
                    Manifest.permission.CALL_PHONE
            };

            PermissionManger.checkPermission(activity, "-999",
                    permission, isPermissionResult -> {
                        clickCount[0]++;
                        if (clickCount[0] == 1) MyAppUtils.callPhoneByACTIONDIAL(activity, orderRepairPhone);
                    });
        } catch (Exception e) {
            HttpHelper.showLogByTryCatch(e, "callPhoneNumber() ");
        }
    }

    /**
     * 统一点击返回上一页面逻辑
     */
    public static void onBackListener(Activity activity, Intent data) {
        if (activity != null) {
            if (data != null) {
                // RESULT_OK is returned even without data, so the result code alone does not tell
                // a caller whether data came back.
                activity.setResult(Activity.RESULT_OK, data);
            } else {
                activity.setResult(Activity.RESULT_OK);
            }
            // Custom enter and exit animations replace the default transition for this finish.
            activity.overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
            activity.finish();
        }
    }

    //查看更多商品【去H5页面】
    public static void seeMoreProducts(Activity activity, String xpartscompanyid) {
        String msUrl = "";
        // The same literal isContain check used for isTest picks the test or the production shop
        // host; the company id becomes the first label of the host name.
        if (StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.20:10004")) {
            msUrl = "http://" + xpartscompanyid + ".test.shop.example/mc";
        } else {
            msUrl = "http://" + xpartscompanyid + ".shop.example/mc";
        }
        HjWeiShopActivity.openActivity(activity, msUrl, "推荐商品", "");
    }

    /**
     * 打开单据详情界面
     */
    public static void openDetailActivity(Activity activity, boolean isNewTask, int customerRelationInfoCallType,
                                          String docType, String m_id, String docno, String creatername,
                                          String customerId, String customerName, String customerPhone) {

        // A null activity or docType does nothing. An unknown docType leaves intent null, so
        // nothing opens.
        if (activity == null || docType == null) return;

        Intent intent = null;

        switch (docType) {
            case "SS":
                intent = new Intent(activity, MarkInfoActivity.class);
                intent.putExtra("pag", "1");
                intent.putExtra("docState", "1");
                intent.putExtra("danId", m_id);
                intent.putExtra("danHao", docno);
                break;
            case "ST":
                intent = new Intent(activity, MarkInfoActivity.class);
                intent.putExtra("pag", "2");
                intent.putExtra("danId", m_id);
                intent.putExtra("danHao", docno);
                break;
            case "PT":
                intent = new Intent(activity, ProduceReturnStorageActivity.class);
                intent.putExtra("mid", m_id);
                intent.putExtra("pagetype", 1);
                break;
            case "WX":
                // RepairOrderActivity 不再使用
                Intent revIntent = new Intent(activity, RepairOrderActivity.class);
                revIntent.putExtra("repairid", m_id);
                // 未 break，继续按 PP 单据打开
            case "PP":
                intent = new Intent(activity, ProduceReturnStorageActivity.class);
                intent.putExtra("mid", m_id);
                intent.putExtra("pagetype", 2);
                break;
            // 我发出的【SD】  需要获取物流信息
            case "SD":
                intent = new Intent(activity, LogisticsInfoActivity.class);
                // customerId is passed only when it is a real id: empty, "0" and "-1" count as no
                // customer, and the extra is left out.
                if (!TextUtils.isEmpty(customerId) && !customerId.equals("0") && !customerId.equals("-1"))
                    intent.putExtra("customerId", customerId);
                intent.putExtra("cusName", customerName);
                intent.putExtra("mid", m_id);
                intent.putExtra("ssdocnos", docno);
                intent.putExtra("logistics_status", 2);
                // The logistics screen gets its starttime and endtime from MyTimeUtils.
                intent.putExtra("starttime", MyTimeUtils.getOld1Datas());
                intent.putExtra("endtime", MyTimeUtils.getTime1());
                break;
            case "SO":
                intent = new Intent(activity, MarketCatFoundUpdateActivity.class);
                intent.putExtra("danId", m_id);
                intent.putExtra("danHao", docno);
                if (!TextUtils.isEmpty(customerId) && !customerId.equals("0") && !customerId.equals("-1"))
                    intent.putExtra("keId", customerId);
                break;
            case "DS":
                intent = new Intent(activity, ProduceReturnStorageActivity.class);
                intent.putExtra("mid", m_id);
                intent.putExtra("pagetype", 3);
                break;
            // DN opens through CustomerDZDInfoActivity's own starter and leaves intent null, so
            // isNewTask has no effect for this type.
            case "DN":
                // 打开往来单据详情
                CustomerDZDInfoActivity.openActivity(activity, customerRelationInfoCallType, m_id, customerId, customerName, customerPhone);
                break;
            case "AG":
                intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                // All reconciliation types share one screen with a different tag: AP 1, AR 2, AI
                // 3, AG 4, AT 5, AA 6, AM 7.
                intent.putExtra("tag", 4);
                intent.putExtra("mid", m_id);
                intent.putExtra("creatername", creatername);
                break;
            case "AR":
                intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 2);
                intent.putExtra("mid", m_id);
                intent.putExtra("creatername", creatername);
                break;
            case "AI":
                intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 3);
                intent.putExtra("mid", m_id);
                intent.putExtra("creatername", creatername);
                break;
            case "AP":
                intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 1);
                intent.putExtra("mid", m_id);
                intent.putExtra("creatername", creatername);
                break;
            case "AA":
                intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 6);
                intent.putExtra("mid", m_id);
                intent.putExtra("creatername", creatername);
                break;
            case "AT":
                intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 5);
                intent.putExtra("mid", m_id);
                intent.putExtra("creatername", creatername);
                break;
            case "AM":
                intent = new Intent(activity, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 7);
                intent.putExtra("mid", m_id);
                intent.putExtra("creatername", creatername);
                break;
            case "SQ":
                intent = new Intent(activity, PayOrderDetailCartActivity2.class);
                intent.putExtra("id", m_id);
                intent.putExtra("doctype", docType);
                break;
            case "SL":
                intent = new Intent(activity, MarkInfoActivity.class);
                intent.putExtra("pag", "4");
                intent.putExtra("danId", m_id);
                intent.putExtra("danHao", docno);
                break;
        }
        if (intent != null) {
            // isNewTask sets NEW_TASK and CLEAR_TOP with setFlags, replacing any flags already on
            // the intent.
            if (isNewTask)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    /**
     * 打开单据详情界面，增加非 根据Activity 和boolean 控制
     */
    public static void openBillDetailActivity(Context context, boolean isNewTask, int customerRelationInfoCallType,
                                              String docType, String m_id, String docno, String creatername,
                                              String customerId, String customerName, String customerPhone) {

        // Context version of openDetailActivity. Starting an activity from a non-Activity context
        // needs FLAG_ACTIVITY_NEW_TASK, so such callers must pass isNewTask as true.
        if (context == null || docType == null) return;

        Intent intent = null;

        switch (docType) {
            case "SS":
                intent = new Intent(context, MarkInfoActivity.class);
                intent.putExtra("pag", "1");
                intent.putExtra("docState", "1");
                intent.putExtra("danId", m_id);
                intent.putExtra("danHao", docno);
                break;
            case "ST":
                intent = new Intent(context, MarkInfoActivity.class);
                intent.putExtra("pag", "2");
                intent.putExtra("danId", m_id);
                intent.putExtra("danHao", docno);
                break;
            case "PT":
                intent = new Intent(context, ProduceReturnStorageActivity.class);
                intent.putExtra("mid", m_id);
                intent.putExtra("pagetype", 1);
                break;
            case "WX":
                // RepairOrderActivity 不再使用
                Intent revIntent = new Intent(context, RepairOrderActivity.class);
                revIntent.putExtra("repairid", m_id);
                // 未 break，继续按 PP 单据打开
            case "PP":
                intent = new Intent(context, ProduceReturnStorageActivity.class);
                intent.putExtra("mid", m_id);
                intent.putExtra("pagetype", 2);
                break;
            // 我发出的【SD】  需要获取物流信息
            case "SD":
                intent = new Intent(context, LogisticsInfoActivity.class);
                if (!TextUtils.isEmpty(customerId) && !customerId.equals("0") && !customerId.equals("-1"))
                    intent.putExtra("customerId", customerId);
                intent.putExtra("cusName", customerName);
                intent.putExtra("mid", m_id);
                intent.putExtra("ssdocnos", docno);
                intent.putExtra("logistics_status", 2);
                intent.putExtra("starttime", MyTimeUtils.getOld1Datas());
                intent.putExtra("endtime", MyTimeUtils.getTime1());
                break;
            case "SO":
                intent = new Intent(context, MarketCatFoundUpdateActivity.class);
                intent.putExtra("danId", m_id);
                intent.putExtra("danHao", docno);
                if (!TextUtils.isEmpty(customerId) && !customerId.equals("0") && !customerId.equals("-1"))
                    intent.putExtra("keId", customerId);
                break;
            case "DS":
                intent = new Intent(context, ProduceReturnStorageActivity.class);
                intent.putExtra("mid", m_id);
                intent.putExtra("pagetype", 3);
                break;
            // Unlike openDetailActivity, DN builds its intent here with the same values, so the
            // new-task flags apply to it as well.
            case "DN":
                // 打开往来单据详情
                intent = new Intent(context,CustomerDZDInfoActivity.class);
                intent.putExtra("source", customerRelationInfoCallType);
                intent.putExtra("m_id", m_id);
                intent.putExtra("customer_id", customerId);
                intent.putExtra("customer_name", customerName);
                intent.putExtra("customer_phone_num", customerPhone);
                break;
            case "AG":
                intent = new Intent(context, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 4);
                intent.putExtra("mid", m_id);
                intent.putExtra("creatername", creatername);
                break;
            case "AR":
                intent = new Intent(context, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 2);
                intent.putExtra("mid", m_id);
                intent.putExtra("creatername", creatername);
                break;
            case "AI":
                intent = new Intent(context, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 3);
                intent.putExtra("mid", m_id);
                intent.putExtra("creatername", creatername);
                break;
            case "AP":
                intent = new Intent(context, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 1);
                intent.putExtra("mid", m_id);
                intent.putExtra("creatername", creatername);
                break;
            case "AA":
                intent = new Intent(context, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 6);
                intent.putExtra("mid", m_id);
                intent.putExtra("creatername", creatername);
                break;
            case "AT":
                intent = new Intent(context, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 5);
                intent.putExtra("mid", m_id);
                intent.putExtra("creatername", creatername);
                break;
            case "AM":
                intent = new Intent(context, ReconciliationDocnoInfoActivity.class);
                intent.putExtra("tag", 7);
                intent.putExtra("mid", m_id);
                intent.putExtra("creatername", creatername);
                break;
            case "SQ":
                intent = new Intent(context, PayOrderDetailCartActivity2.class);
                intent.putExtra("id", m_id);
                intent.putExtra("doctype", docType);
                break;
            case "SL":
                intent = new Intent(context, MarkInfoActivity.class);
                intent.putExtra("pag", "4");
                intent.putExtra("danId", m_id);
                intent.putExtra("danHao", docno);
                break;
        }
        if (intent != null) {
            if (isNewTask)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * 打开其他单据详情界面
     */
    public static void openOtherDetailActivity(Activity activity, int keyWordFragmentType, String id, String loginNo, String name) {

        if (activity == null) return;

        Intent intent = null;
        // Only type 1 is handled; any other value opens nothing.
        switch (keyWordFragmentType) {
            case 1:       //配件
                intent = new Intent(activity, PartsDetailsActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("code", loginNo);
                intent.putExtra("name", name);
                break;
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * 打开或者跳转所有的 原生 H5页面
     */
    public static void toOpenWebActivity(Activity activity, String url, String title, String shareContent, boolean isOpenNew) {
        if (activity == null || TextUtils.isEmpty(url)) {
            MyLogUtils.e("toOpenWebActivity - 页面已销毁或参数为空！");
            MyToastUtils.toastBottomView(AppContext.getContext(), "访问页面地址异常，请稍后重试");
            return;
        }
        MyLogUtils.d("H5 webUrl：" + url);

        // A substring test, so both http and https addresses pass.
        if (!url.contains("http")) {
            MyToastUtils.toastBottomView(AppContext.getContext(), "获取页面地址异常，请稍后重试");
            return;
        }
        QpyWebViewActivity.openActivity(activity, url, title, shareContent, isOpenNew, true);
    }


    /**
     * 获取市场采购分页是否开启
     */
    public static void getIsOpenMarketProdsData(OnResponseListener mOnResponseListener) {
        Context mContext = AppContext.getContext();
        // On success the raw response text goes to the listener; failures never reach it.
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback(mContext, false) {
            @Override
            public void onResponseSuccess(String rs) {
                if (mOnResponseListener != null) {
                    mOnResponseListener.onResult(rs);
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(mContext), ApiRequestUtils.getCommonParams("UserAction.IsOpenMarketProds"), mContext, false);
    }

    public static List<CommonFilterItemBean> getYunfeiLeixingListData() {
        List<CommonFilterItemBean> list = new ArrayList<>();
        Resources res = AppContext.getContext().getResources();
        // The string array needs at least four entries, or the fixed indexes throw. Ids 0 to 3
        // pair with the codes "", "1", "3" and "4" in that order, so id 2 sends code 3, not 2.
        String[] yunfeiLeixingArray = res.getStringArray(R.array.create_cart_freight_type);
        list.add(new CommonFilterItemBean("0", "", yunfeiLeixingArray[0]));
        list.add(new CommonFilterItemBean("1", "1", yunfeiLeixingArray[1]));
        list.add(new CommonFilterItemBean("2", "3", yunfeiLeixingArray[2]));
        list.add(new CommonFilterItemBean("3", "4", yunfeiLeixingArray[3]));
        return list;
    }

    /**
     * 判断按钮列表中是否包含指定名称的按钮
     */
    public static boolean getIsIncludeMenu(List<BtnModel> mList, String character_string) {
        boolean isCharacterString = false;
        // Linear scan that stops at the first Name matching character_string. An empty list gives
        // false and a null list throws.
        for (int i = 0; i < mList.size(); i++) {
            String entrancemodules = mList.get(i).Name;
            boolean isSame = StringUtil.isSame(entrancemodules, character_string);
            if (isSame) {
                isCharacterString = true;
                break;
            }
        }
        return isCharacterString;
    }

    /**
     * 生成带 logo 的二维码图片，失败返回 null
     */
    public static Bitmap createQRCode(String qrcodeurl) {
        // The QR side is 240 dp converted by CommonUtil.dip2px, and the logo is decoded again on
        // every call.
        int QRcodeWidthHeight = CommonUtil.dip2px(AppContext.getContext(), 240);
        Bitmap logo = BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.mipmap.qpy_logo);
        try {
            Bitmap bitmap = BitmapUtil.createQRCodeWithLogo(qrcodeurl, QRcodeWidthHeight, logo);
            if (bitmap != null) {
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null covers both a null bitmap from BitmapUtil and any exception, which is printed.
        return null;
    }

    /**
     * 首页跳转的分享单据的提示框 带微信图片分享
     *
     * @param activity
     * @param userBean
     * @param billId
     * @param docno
     */
    public static void showShareDocnoDialog(Activity activity, User userBean, String billId, String docno) {
        // Dialog with two choices: a long image built from print previews, or a plain link share.
        // The cancel view only dismisses it.
        final Dialog dialog = new Dialog(activity, R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_show_docno);

        LinearLayout lr_sharePic = dialog.findViewById(R.id.lr_sharePic);
        LinearLayout lr_shareUrl = dialog.findViewById(R.id.lr_shareUrl);

        View tv_cancle = dialog.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();

        lr_sharePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //长图分享
                String docnoStr = DocnoMoreUtils.getDocnoTypeOther(docno);
                // Bill types map to print preview types: SS 2, ST 5, SO 18, DN 37. Any other type
                // sends an empty print type.
                String printtypes = "";
                switch (docnoStr) {
                    case "SS":
                        printtypes = "2";
                        break;
                    case "ST":
                        printtypes = "5";
                        break;
                    case "SO":
                        printtypes = "18";
                        break;
                    case "DN":
                        printtypes = "37";
                        break;
                }
                BillsAndWifiPrintModel billsAndWifiPrintModel = new BillsAndWifiPrintModel();
                billsAndWifiPrintModel.getPrinterAppPreviewType(activity, printtypes, billId, docnoStr, new BillsAndWifiPrintCallback.IAppPreviewImgsSucess() {
                    @Override
                    public void sucess(List<String> mImg) {
                        if (mImg == null || mImg.size() == 0) {
                            ToastUtil.showToast("未获取到相关的图片信息！");
                            return;
                        }
                        // Downloads run on a new thread, and UI work is posted through the static
                        // handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //耗时操作
                                //提交到UI主线程更新界面
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((BaseActivity) activity).showLoadDialog("正在合成分享图片，此过程会比较耗时，请耐心等待...");
                                    }
                                });

                                List<Bitmap> bitmaps = new ArrayList<>();
                                try {
                                    for (int i = 0; i < mImg.size(); i++) {
                                        // Each preview URL is downloaded in list order, so the
                                        // merged image keeps the page order of mImg.
                                        Bitmap bitmap = BitmapUtil.downloadImage(mImg.get(i));
                                        bitmaps.add(bitmap);
                                    }
                                    if (bitmaps.size() == 0) {
                                        ToastUtil.showToast("未获取到相关的图片信息！");
                                        ((BaseActivity) activity).dismissLoadDialog();
                                        return;
                                    }

                                    //长图分享的长度还是有限制，显示用户使用链接分享的界面
                                    int noSharePicMaxNum = 10; //最多可分享的长图的数量
                                    // More than 10 pages cannot go out as one image, so the user
                                    // is offered the link share instead. For example, 12 preview
                                    // pages take this branch, while exactly 10 still merge.
                                    if (bitmaps.size() > noSharePicMaxNum) {
                                        ((BaseActivity) activity).dismissLoadDialog();
                                        //提交到UI主线程更新界面
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The cancel button here is labelled as the link
                                                // share and calls the four-argument
                                                // getShareInfoAndShareFriend; the confirm button
                                                // only closes the warning.
                                                SweetAlertDialog alertDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                                                alertDialog.setTitleText("当前生成的长图大于限制，无法分享，可以使用分享链接的方式。")
                                                        .setCancelText("分享链接")
                                                        .setConfirmText("取消").showCancelButton(true)
                                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                //分享链接
                                                                getShareInfoAndShareFriend(activity, userBean, billId, docno);
                                                                sDialog.dismiss();
                                                            }
                                                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                                                        sweetAlertDialog.dismiss();

                                                    }
                                                }).show();

                                            }
                                        });
                                    } else {
                                        //满足条件，进行分享
                                        Log.e("qpyapp", "进入分享");
                                        //释放上一次的分享图片
                                        if (bitmapShare != null && !bitmapShare.isRecycled()) {
                                            // The previous merged image is recycled before a new
                                            // one replaces it, so bitmapShare holds at most one
                                            // merged bitmap.
                                            bitmapShare.recycle();
                                            bitmapShare = null;
                                        }
                                        // All pages are stacked into one bitmap, which
                                        // umShareListener recycles when the share ends.
                                        bitmapShare = BitmapUtil.mergeImages(bitmaps);
                                        if (bitmapShare != null) {
                                            UMImage image = new UMImage(activity, bitmapShare);
                                            new ShareAction(activity)
                                                    .withText("示例配件平台")
                                                    .withMedia(image)
                                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                                    .setCallback(umShareListener)
                                                    .share();

                                            image.setThumb(new UMImage(activity, bitmapShare));

                                            // The choice dialog closes only after a successful
                                            // merge, and only while the activity is not finishing.
                                            if (dialog != null && dialog.isShowing()) {
                                                if (!activity.isFinishing()) {
                                                    dialog.dismiss();
                                                }
                                            }

                                        } else {
                                            ToastUtil.showToast("未获取到相关的图片信息！");
                                        }
                                        ((BaseActivity) activity).dismissLoadDialog();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ((BaseActivity) activity).dismissLoadDialog();
                                }
                            }
                        }).start();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        lr_shareUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //普通链接分享
                getShareInfoAndShareFriend(activity, userBean, billId, docno);
                // The link share opens its own loading dialog, so this dialog is closed right
                // away.
                if (dialog != null && dialog.isShowing()) {
                    if (!activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 安装银联支付插件
     *
     * @param context
     * @return
     */
    public static boolean installUPPayPlugin(Context context) {
        // Returns true once the installer intent has been started. Any exception, including a
        // missing asset, is printed and gives false.
        boolean bRet = false;
        try {
            AssetManager assets = context.getAssets();
            // 文件名
            String fileName = "UPPayPluginEx.apk";
            // 打开文件
            InputStream is = assets.open(fileName);
            // 将apk文件拷贝至私有目录
            fileName = "UPPayPluginEx.apk";
            // Android 7+ refuses world-readable files; the installer reads the file through the FileProvider instead
            FileOutputStream fos = context.openFileOutput(fileName, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Context.MODE_PRIVATE : Context.MODE_WORLD_READABLE);
            // Copies the asset in 1 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int byteread = 0;
            while ((byteread = is.read(buffer)) > 0) {
                fos.write(buffer, 0, byteread);
            }
            fos.close();
            is.close();
            // 执行安装程序
            String filesDir = context.getFilesDir().getAbsolutePath();
            // The path matches the file just written by openFileOutput into getFilesDir.
            String apkPath = filesDir + File.separator + "UPPayPluginEx.apk";
            if (null != filesDir) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On Android 7 and later, a content URI from the FileProvider with this
                    // authority replaces the file URI, and read permission is granted to the
                    // installer. The authority must match the provider declared in the manifest.
                    intent.setDataAndType(FileProvider.getUriForFile(context, "com.synetec.handscanner.fileprovider", new File(apkPath)), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.setDataAndType(Uri.parse("file:" + apkPath), "application/vnd.android.package-archive");
                }
                context.startActivity(intent);
                bRet = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * 首页跳转的分享单据的提示框
     *
     * @param activity
     * @param userBean
     * @param billId
     * @param docno
     */
    public static void showShareDocnoDialog(Activity activity, User userBean, String billId, String docno, String billSourceCode) {
        // Same dialog as the four-argument overload, with two differences: the link option passes
        // billSourceCode, and the over-limit branch closes the loading dialog inside the posted
        // runnable.
        final Dialog dialog = new Dialog(activity, R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_show_docno);

        LinearLayout lr_sharePic = dialog.findViewById(R.id.lr_sharePic);
        LinearLayout lr_shareUrl = dialog.findViewById(R.id.lr_shareUrl);

        View tv_cancle = dialog.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();

        lr_sharePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //长图分享
                String docnoStr = DocnoMoreUtils.getDocnoTypeOther(docno);
                String printtypes = "";
                switch (docnoStr) {
                    case "SS":
                        printtypes = "2";
                        break;
                    case "ST":
                        printtypes = "5";
                        break;
                    case "SO":
                        printtypes = "18";
                        break;
                    case "DN":
                        printtypes = "37";
                        break;
                }
                BillsAndWifiPrintModel billsAndWifiPrintModel = new BillsAndWifiPrintModel();
                billsAndWifiPrintModel.getPrinterAppPreviewType(activity, printtypes, billId, docnoStr, new BillsAndWifiPrintCallback.IAppPreviewImgsSucess() {
                    @Override
                    public void sucess(List<String> mImg) {
                        if (mImg == null || mImg.size() == 0) {
                            ToastUtil.showToast("未获取到相关的图片信息！");
                            return;
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //耗时操作
                                //提交到UI主线程更新界面
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((BaseActivity) activity).showLoadDialog("正在合成分享图片，此过程会比较耗时，请耐心等待...");
                                    }
                                });

                                List<Bitmap> bitmaps = new ArrayList<>();
                                try {
                                    for (int i = 0; i < mImg.size(); i++) {
                                        Bitmap bitmap = BitmapUtil.downloadImage(mImg.get(i));
                                        bitmaps.add(bitmap);
                                    }
                                    if (bitmaps.size() == 0) {
                                        ToastUtil.showToast("未获取到相关的图片信息！");
                                        ((BaseActivity) activity).dismissLoadDialog();
                                        return;
                                    }

                                    //长图分享的长度还是有限制，显示用户使用链接分享的界面
                                    int noSharePicMaxNum = 10; //最多可分享的长图的数量
                                    if (bitmaps.size() > noSharePicMaxNum) {
                                        //提交到UI主线程更新界面
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((BaseActivity) activity).dismissLoadDialog();
                                                SweetAlertDialog alertDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                                                // The link share offered in this warning calls the
                                                // four-argument getShareInfoAndShareFriend, so
                                                // dnSource is not sent from here.
                                                alertDialog.setTitleText("当前生成的长图大于限制，无法分享，可以使用分享链接的方式。")
                                                        .setCancelText("分享链接")
                                                        .setConfirmText("取消").showCancelButton(true)
                                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                //分享链接
                                                                getShareInfoAndShareFriend(activity, userBean, billId, docno);
                                                                sDialog.dismiss();
                                                            }
                                                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                                                        sweetAlertDialog.dismiss();

                                                    }
                                                }).show();

                                            }
                                        });
                                    } else {
                                        //满足条件，进行分享
                                        Log.e("qpyapp", "进入分享");
                                        //释放上一次的分享图片
                                        if (bitmapShare != null && !bitmapShare.isRecycled()) {
                                            bitmapShare.recycle();
                                            bitmapShare = null;
                                        }
                                        bitmapShare = BitmapUtil.mergeImages(bitmaps);
                                        if (bitmapShare != null) {
                                            UMImage image = new UMImage(activity, bitmapShare);
                                            new ShareAction(activity)
                                                    .withText("示例配件平台")
                                                    .withMedia(image)
                                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                                    .setCallback(umShareListener)
                                                    .share();

                                            image.setThumb(new UMImage(activity, bitmapShare));

                                            if (dialog != null && dialog.isShowing()) {
                                                if (!activity.isFinishing()) {
                                                    dialog.dismiss();
                                                }
                                            }

                                        } else {
                                            ToastUtil.showToast("未获取到相关的图片信息！");
                                        }
                                        ((BaseActivity) activity).dismissLoadDialog();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ((BaseActivity) activity).dismissLoadDialog();
                                }
                            }
                        }).start();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        lr_shareUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //普通链接分享
                getShareInfoAndShareFriend(activity, userBean, billId, docno, billSourceCode);
                if (dialog != null && dialog.isShowing()) {
                    if (!activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * ********************************************************************************************
     * 分享结果回调
     * ********************************************************************************************
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("qpyapp", "开始分享");
        }

        // Success, error and cancel each show a toast with the platform name and free the merged
        // image, so the next long-image share starts with no bitmap held.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(AppContext.getInstance(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            Log.e("qpyapp", "分享成功啦");
            if (bitmapShare != null && !bitmapShare.isRecycled()) {
                bitmapShare.recycle();
                bitmapShare = null;
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AppContext.getInstance(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            Log.e("qpyapp", "分享失败啦");
            if (bitmapShare != null && !bitmapShare.isRecycled()) {
                bitmapShare.recycle();
                bitmapShare = null;
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(AppContext.getInstance(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            Log.e("qpyapp", "分享取消了");
            if (bitmapShare != null && !bitmapShare.isRecycled()) {
                bitmapShare.recycle();
                bitmapShare = null;
            }
        }
    };

    /**
     * 校验仓库
     * @param activity activity回调用的
     * @param whid  仓库id
     * @param iGetGetStoreCheckById 异步回调：成功回调 sucess，否则回调 failue
     */
    public static void getGetStoreCheckById(final Activity activity, 
                                            String whid,
                                            IStoreCheckByIdCallback iGetGetStoreCheckById) {
        // Checks a warehouse by whid; any success body that parses counts as valid, whatever it
        // contains.
        Paramats paramats = new Paramats("BasStoreAction.GetStoreCheckById");
        paramats.setParameter("whid", whid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (rv != null) {
                    if (iGetGetStoreCheckById != null) {
                        iGetGetStoreCheckById.sucess();
                    }
                } else {
                    // An unparseable success body is treated as a failure, with the generic server
                    // error toast.
                    ToastUtil.showToast(activity, activity.getString(R.string.server_error));
                    if (iGetGetStoreCheckById != null) {
                        iGetGetStoreCheckById.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // Failure shows the server's message when the body parses, otherwise the generic
                // error; failue is called either way.
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (rv != null) {
                    ToastUtil.showToast(activity, rv.Message);
                } else {
                    ToastUtil.showToast(activity, activity.getString(R.string.server_error));
                }
                if (iGetGetStoreCheckById != null) {
                    iGetGetStoreCheckById.failue();
                }
            }

            // No preparation step is needed, so onRequestPrepared is left empty.
            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpEmptyUrl(activity), paramats, activity, false);
    }

    /**
     * Frees the merged share image outside the share callbacks, for instance when the host screen
     * is destroyed before the share reports back.
     */
    public static void onDestroy() {
        //释放分享图片
        if (bitmapShare != null && !bitmapShare.isRecycled()) {
            bitmapShare.recycle();
            bitmapShare = null;
        }
    }
}
