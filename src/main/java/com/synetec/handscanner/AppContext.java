/*
 * Application subclass that holds process-wide state: a static instance, a Context marked current
 * by callers, a key-value session map, the cached user, a login flag and two Activity lists that
 * can be finished by class. onCreate registers the app with TUIConfig, sets up the image loader
 * and text-to-speech, and initialises the SDKs when the privacy flag is saved as true. The user is
 * read lazily from saved preferences and cleared on every login change, so the next getUserBean
 * reads it again.
 */
package com.synetec.handscanner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.ariver.app.api.App;
import com.mpaas.mriver.api.app.MriverApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synetec.handscanner.helper.SDKinitHelper;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.StartActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PreferencesUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.tencent.qcloud.tuicore.TUIConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局Application：会话数据、当前用户、界面栈
 */
public class AppContext extends Application {
    /**
     * Set in onCreate; null before that.
     */
    private static AppContext instance;
    /**
     * Changed only through setCurrentContext; nothing here clears it.
     */
    private static Context currentContext;
    /**
     * Public flag that this class neither reads nor writes.
     */
    public static boolean isActive;
    /**
     * In memory only, in a plain HashMap with no locking; it is lost when the process ends.
     */
    private final Map<String, Object> session = new HashMap<>();
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Kept apart from activities. Each finish method acts on one list, while clearActivity acts on
     * both.
     */
    private final List<Activity> activities2 = new ArrayList<>();
    private User userBean;
    private boolean login;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TUIConfig.setAppContext(this);
        // Uses the default image loader configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        //推送的语音通知在未打开扫描页面时也能朗读
        SpeechUtils.getInstance().initTTs(this);
        //已同意隐私政策时启动即初始化SDK
        if (new SharedPreferencesHelper(this).getBoolean(StartActivity.AGREE_PRIVACY_POLICY)) {
            SDKinitHelper.initSDK(this);
        }
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Same object as getInstance, typed as Context.
        return instance;
    }

    public static Context getCurrentContext() {
        return currentContext;
    }

    public static void setCurrentContext(Context context) {
        currentContext = context;
    }

    public Object get(String key) {
        return session.get(key);
    }

    /** 没有时返回defaultValue */
    public Object get(String key, Object defaultValue) {
        // containsKey tells a missing key from one mapped to null: after put(k, null), get(k, d)
        // returns null, not d.
        return session.containsKey(key) ? session.get(key) : defaultValue;
    }

    public void put(String key, Object value) {
        session.put(key, value);
    }

    public User getUserBean() {
        if (userBean == null) {
            // Cached after the first read. If parsing yields null, the next call reads the
            // preferences again.
            userBean = GsonUtil.getPerson(PreferencesUtils.getData(this, "USER_KEY", "USER_KEY"), User.class);
        }
        return userBean;
    }

    public void setUserBean(User user) {
        userBean = user;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
        userBean = null;//登录状态变化后重新读取保存的用户
    }

    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package lookup fails.
            return 0;
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void addActivity2(Activity activity) {
        activities2.add(activity);
    }

    public void finishActivity(Class<?> cls) {
        // Acts only on activities, and compares classes with ==, so subclasses of cls are left
        // alone.
        finish(activities, cls, true);
    }

    public void finishActivity2(Class<?> cls) {
        finish(activities2, cls, true);
    }

    /** 关闭除cls以外的界面 */
    public void finishOthersActivity(Class<?> cls) {
        finish(activities, cls, false);
    }

    public void clearActivity() {
        // With cls null, getClass() == null is false, which matches same = false, so every
        // activity in both lists is finished.
        finish(activities, null, false);
        finish(activities2, null, false);
    }

    /**
     * same = true finishes activities of exactly cls; same = false finishes all the others. The
     * loop runs over a copy, so removing from list does not throw ConcurrentModificationException.
     */
    private static void finish(List<Activity> list, Class<?> cls, boolean same) {
        for (Activity activity : new ArrayList<>(list)) {
            if ((activity.getClass() == cls) == same) {
                list.remove(activity);
                // An activity already finishing is still removed from the list but not finished
                // again.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /** 退出已打开的小程序 */
    public void exitMriverApp() {
        // Loops over a copy, so the loop is not disturbed if exiting changes the stack; null
        // entries are skipped.
        for (App app : new ArrayList<>(MriverApp.getAppStack())) {
            if (app != null) {
                app.exit();
            }
        }
    }
}
