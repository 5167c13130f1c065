/*
 * Receives Mriver page and app lifecycle callbacks once MriverInitImpl registers it for these
 * eleven point interfaces. Entering or resuming a page makes the host activity follow the
 * orientation given in the page's start parameters. Page entry also stores the entry time in
 * MriverInitImpl.sPageTime under the page URI. Exiting a mini-program clears the saved company
 * info through MySPUtils. The other callbacks only log or do nothing.
 */
package com.synetec.handscanner.ui.mpaas.init;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.App;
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
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.engine.extensions.page.PageFinishedContext;
import com.mpaas.mriver.engine.extensions.page.PageFinishedPoint;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;

public class PageLifeCycleExtension implements PageEnterPoint, PageResumePoint, PagePausePoint, PageFinishedPoint, PageBackPoint, PageDestroyPoint,
        AppStartPoint, AppResumePoint, AppPausePoint, AppDestroyPoint, AppExitPoint {
    private static final String TAG = "PageLifeCycleExtension";

    /**
     * Last page given to onPageEnter; read only by onPageFinish.
     */
    Page mPage;

    /**
     * Engine初始化完成后回调
     */
    @Override
    public void onInitialized() {
        MyLogUtils.e("onInitialized()");
    }

    @Override
    public void onFinalized() {
        MyLogUtils.e("onFinalized()");
    }

    /**
     * 小程序页面进入
     */
    @Override
    public void onPageEnter(Page page) {
        MyLogUtils.e("onPageEnter()");
        mPage = page;
        checkOrientation(page);
        Log.i("PageLifeCycleExtension", "SecondPageTime: " + System.currentTimeMillis() + " " + page.getPageURI());
        // A later entry of the same URI overwrites the earlier time.
        MriverInitImpl.sPageTime.put(page.getPageURI(), System.currentTimeMillis());
    }

    /**
     * 小程序页面恢复、激活
     */
    @Override
    public void onPageResume(Page page) {
        checkOrientation(page);
    }

    /**
     * 小程序页面暂停
     */
    @Override
    public void onPagePause(Page page) {

    }

    /**
     * 小程序Back触发
     */
    @Override
    public void onBackPerformed(Page page) {

    }

    /**
     * 小程序页面销毁
     */
    @Override
    public void onPageDestroy(Page page) {

    }

    @Override
    public void onPageFinish(PageFinishedContext pageFinishedContext) {
        if (mPage != null && mPage.isDestroyed()) {
            return;
        }
    }

    /**
     * 小程序App启动
     */
    @Override
    public void onAppStart(App app) {
        MyLogUtils.e("onAppStart()");
        // Both the app and its start parameters may be null, so the query is logged only when both
        // exist.
        if (app != null && app.getStartParams() != null) {
            MyLogUtils.d("onAppStart() 跳转小程序的参数:" + app.getStartParams().get("query"));
        }
    }

    /**
     * 小程序从pause -> resume
     */
    @Override
    public void onAppResume(App app) {
        MyLogUtils.e("onAppResume()");
    }

    /**
     * 小程序从resume -> pause
     */
    @Override
    public void onAppPause(App app) {
        MyLogUtils.e("onAppPause()");
    }

    /**
     * 小程序App销毁
     */
    @Override
    public void onAppDestroy(App app) {
        MyLogUtils.e("onAppDestroy()");
    }

    /**
     * 小程序App退出，清空保存的公司信息
     */
    @Override
    public void onAppExit(App app) {
        if (app != null) {
            MyLogUtils.e("onAppExit(), isExited:" + app.isExited() + " ,isDestroyed: " + app.isDestroyed()
                    + " ,isFirstPage: " + app.isFirstPage() + " ,getAppId: " + app.getAppId()
                    + " ,isTinyApp: " + app.isTinyApp() + " ,isShadowNode: " + app.isShadowNode() );
        }
        // Outside the null check, so the company info is cleared even when app is null.
        MySPUtils.saveCompanyInfoS("");
    }

    /**
     * 横屏/竖屏
     * 横屏：0
     * 竖屏：1
     */
    private void checkOrientation(Page page) {
        String statusTitleColor = BundleUtils.getString(page.getStartParams(), "statusTitleColor");
        int requestedOrientation = 1;
        if (!TextUtils.isEmpty(statusTitleColor)) {
            JSONObject jsonObject = JSON.parseObject(statusTitleColor);
            if (jsonObject != null) {
                String pageOrientation = jsonObject.getString("pageOrientation");
                if ("landscape".equalsIgnoreCase(pageOrientation)) {
                    requestedOrientation = 0;
                } else {
                    requestedOrientation = 1;
                }
            }
        }

        if (page.getPageContext() != null) {
            Activity activity = page.getPageContext().getActivity();
            // A missing or finishing activity is left alone.
            if (activity != null && !activity.isFinishing()) {
                //横向0，纵向为1
                int orientation = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;

                // Skips the request when the activity already matches, which also skips the log
                // below.
                if (requestedOrientation == orientation) {
                    return;
                }
                activity.setRequestedOrientation(requestedOrientation);
            }
        }
        MyLogUtils.e("pageEnter: " + statusTitleColor);
    }
}
