/*
 * Supplies the mPaaS startup parameters for the Mriver mini-program engine and finishes its setup
 * once the engine reports it is ready. initParam wraps the default MriverInitParam, whose callback
 * calls initFinished on success and only logs on error. In the main process, initFinished sets
 * engine config switches and installs a transparent status bar color provider, a custom menu
 * popup, a custom JS API bridge, and PageLifeCycleExtension for eleven page and app lifecycle
 * points. The debug console is enabled in any process where init succeeds. The public static
 * fields are shared state; for example, PageLifeCycleExtension fills sPageTime on page entry.
 */
package com.synetec.handscanner.ui.mpaas.init;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.app.AppDestroyPoint;
import com.alibaba.ariver.app.api.point.app.AppExitPoint;
import com.alibaba.ariver.app.api.point.app.AppPausePoint;
import com.alibaba.ariver.app.api.point.app.AppResumePoint;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.ariver.app.api.point.page.PageBackPoint;
import com.alibaba.ariver.app.api.point.page.PageDestroyPoint;
import com.alibaba.ariver.app.api.point.page.PageEnterPoint;
import com.alibaba.ariver.app.api.point.page.PagePausePoint;
import com.alibaba.ariver.app.api.point.page.PageResumePoint;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alipay.mobile.nebula.provider.H5TransStatusBarColorProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mpaas.MPInitParamManifest;
import com.mpaas.core.MPInitParam;
import com.mpaas.mriver.api.engine.MriverEngine;
import com.mpaas.mriver.api.init.MriverInitParam;
import com.mpaas.mriver.api.integration.Mriver;
import com.mpaas.mriver.api.resource.MriverResource;
import com.mpaas.mriver.engine.extensions.page.PageFinishedPoint;
import com.mpaas.mriver.integration.view.ITinyMenuPopupWindow;
import com.mpaas.mriver.integration.view.menu.MRTinyMenuProxy;
import com.mpaas.mriver.integration.view.menu.TinyMenuViewModel;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.ui.mpaas.jsapi.CustomApiBridgeExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MriverInitImpl implements MPInitParamManifest {
    public static Page sPage;
    /**
     * Maps a page URI to the System.currentTimeMillis time when that page was last entered; a
     * concurrent map, so it can be read and written from different threads without external
     * locking.
     */
    public static Map<String, Long> sPageTime = new ConcurrentHashMap<>();
    public static String sPagePath = "";
    public static int sPageShareTag = 0;
    public static int sCapturePictureWidth = 0;
    public static int sCapturePictureHeight = 0;
    /**
     * Bound to the main looper so the toast in parseTime runs on the UI thread, whatever thread
     * parseTime is called on.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    @Override
    public MPInitParam initParam(Context context) {
        MriverInitParam richInitParam = createInitParams();
        MPInitParam mpInitParam = MPInitParam.obtain();
        return mpInitParam.addComponentInitParam(richInitParam);
    }

    MriverInitParam createInitParams() {
        // Starts from the library defaults; only the callback is changed. If onError fires,
        // initFinished never runs, so none of the config, proxies or lifecycle registration below
        // take effect.
        MriverInitParam mriverInitParam = MriverInitParam.getDefault();
        mriverInitParam.setMriverInitCallback(new MriverInitParam.MriverInitCallback() {
            @Override
            public void onInit() {
                initFinished();
            }

            @Override
            public void onError(Exception error) {
                Log.e("qpyapp", "MriverApp setMriverInitCallback onError , msg: " + error.toString());
            }
        });

        return mriverInitParam;
    }

    private void initFinished() {
        // Config, providers, bridge and lifecycle points are set only in the main process; other
        // processes skip straight to enabling the debug console.
        if (ProcessUtils.isMainProcess()) {
            Log.i("qpyapp", "MriverApp initFinished()");

            // Config values are passed as strings, with YES or NO as switches.
            Mriver.setConfig("mr_use_inner_net", "YES");
            //显示小程序分享菜单项
            Mriver.setConfig("mr_showShareMenuItem", "YES");
            //允许小程序使用本地文件选择功能
            Mriver.setConfig("mriver_support_chooseFile", "YES");

            Mriver.setConfig("enable_keep_alive", "YES");
            Mriver.setConfig("mriver_keep_alive_time", "120000");
            //小程序保活最大个数
            Mriver.setConfig("mriver_keepalive_max", "3");
            // 仅在 Android 5.0/5.1 上开启低版本兼容
            Mriver.setConfig("ta_worker_init_low_version_compat", (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) ? "YES" : "NO");
            Mriver.setConfig("miniapp_location_enable_search", "yes");
            Mriver.setConfig("miniapp_location_enable_all_search", "YES");

            // Registered under the provider interface's class name; the implementation below
            // returns a fully transparent color.
            H5Utils.setProvider(H5TransStatusBarColorProvider.class.getName(), new H5TransStatusBarColorProviderImpl());

            // Every tiny-menu popup requested through this proxy is a QpyTinyMenuPopupWindow built
            // from the given context and menu view model.
            Mriver.setProxy(MRTinyMenuProxy.class, new MRTinyMenuProxy() {
                @Override
                public ITinyMenuPopupWindow createTinyMenuPopupWindow(Context context, TinyMenuViewModel  tinyMenuViewModel){
                    return new QpyTinyMenuPopupWindow(context, tinyMenuViewModel);
                }
            });

            //注册api
            MriverEngine.registerBridge(CustomApiBridgeExtension.class);

            MriverResource.disableVerify();

            // Names of the lifecycle point interfaces to route to PageLifeCycleExtension; that
            // class implements each one listed, six page points and five app points.
            List<String> events = new ArrayList<>();
            // PAGE
            events.add(PageEnterPoint.class.getName());
            events.add(PageResumePoint.class.getName());
            events.add(PagePausePoint.class.getName());
            events.add(PageFinishedPoint.class.getName());
            events.add(PageBackPoint.class.getName());
            events.add(PageDestroyPoint.class.getName());
            // APP
            events.add(AppStartPoint.class.getName());
            events.add(AppResumePoint.class.getName());
            events.add(AppPausePoint.class.getName());
            events.add(AppDestroyPoint.class.getName());
            events.add(AppExitPoint.class.getName());
            Mriver.registerPoint(PageLifeCycleExtension.class.getName(), events);
        }

        // 开启小程序调试控制台
        MriverEngine.enableDebugConsole();
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the enclosing MriverInitImpl.
     */
    public class H5TransStatusBarColorProviderImpl implements H5TransStatusBarColorProvider {
        public H5TransStatusBarColorProviderImpl() {
        }

        @Override
        public int getColor() {
            // Alpha 0 makes the status bar color fully transparent regardless of the RGB parts.
            return Color.argb(0, 0, 0, 0);
        }
    }

    /**
     * Parses a caret-separated list of name=value timestamps and, when all four stages are
     * present, logs and toasts their durations. Example:
     * mini_st_ts0=100^mini_st_ts7=250^mini_st_end_ts=400^mini_t2_ts=600 gives prep 150, core 150,
     * business 200 and total 500. Names are matched ignoring case, a segment that does not split
     * into exactly two parts on '=' is skipped, and a non-numeric value makes Long.parseLong throw
     * NumberFormatException out of the method.
     */
    private void parseTime(boolean isFirstPage, String time) {
        String[] split = time.split("\\^");
        long ts0 = 0;
        long ts7 = 0;
        long endTs = 0;
        long t2ts = 0;
        boolean firstPage = false;
        for (String item : split) {
            String[] split1 = item.split("=");
            if (split1.length != 2) {
                continue;
            }
            String field = split1[0];
            String value = split1[1];
            if ("mini_st_ts0".equalsIgnoreCase(field)) {
                ts0 = Long.parseLong(value);
            } else if ("mini_st_ts7".equalsIgnoreCase(field)) {
                ts7 = Long.parseLong(value);
            } else if ("mini_st_end_ts".equalsIgnoreCase(field)) {
                endTs = Long.parseLong(value);
            } else if ("mini_t2_ts".equalsIgnoreCase(field)) {
                t2ts = Long.parseLong(value);
            } else {
                // The flag is set only when the caller passes isFirstPage true and the string
                // carries isFirstPage=false; it then suppresses the output below.
                if (isFirstPage && "isFirstPage".equalsIgnoreCase(field) && "false".equalsIgnoreCase(value)) {
                    firstPage = true;
                }
            }
        }
        // Any timestamp left at 0, because it is missing or zero in the input, suppresses the log
        // and the toast.
        if (!firstPage && ts0 > 0 && ts7 > 0 && endTs > 0 && t2ts > 0) {
            final String toastStr = "准备耗时=" + (ts7 - ts0) + " 核心耗时=" + (endTs - ts7) + " 业务耗时=" + (t2ts - endTs) + " 总耗时=" + (t2ts - ts0);
            Log.i("MiniStartTime", toastStr);
            // Posted through the main-looper handler because the toast touches views.
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    MyToastUtils.toastBottomView(AppContext.getContext(), toastStr);
                }
            });
        }
    }
}
