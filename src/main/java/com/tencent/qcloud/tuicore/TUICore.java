/*
 * Links TUI components without direct references, in two ways. startActivity resolves a short
 * activity name against the app's own manifest and launches it. registerEvent, unRegisterEvent and
 * notifyEvent keep listener lists in one static map guarded by that map's lock. notifyEvent copies
 * a list under the lock and then calls each listener outside it, on the caller's thread, so
 * listeners may register or unregister during a callback.
 */
package com.tencent.qcloud.tuicore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TUI 组件间通信：按页面简名跳转、事件注册与通知
 */
public class TUICore {

    /**
     * Keyed by key and subKey joined with no separator. For example, "ab"+"c" and "a"+"bc" both
     * give "abc" and share one list.
     */
    private static final Map<String, List<ITUINotification>> eventMap = new HashMap<>();

    public static void startActivity(String activityName, Bundle param) {
        // With no starter, this uses the application context and a requestCode of -1, so it always
        // does a plain start in a new task.
        startActivity(null, activityName, param, -1);
    }

    /**
     * 按清单中注册的页面简名启动页面，starter 为 Activity 且 requestCode >= 0 时等待结果
     */
    public static void startActivity(Object starter, String activityName, Bundle param, int requestCode) {
        // A starter that is not a Context, such as a plain object, falls back to the TUIConfig
        // context, which must already be set.
        Context context = starter instanceof Context ? (Context) starter : TUIConfig.getAppContext();
        String className = findActivity(context, activityName);
        // An unknown activity name launches nothing and reports no error.
        if (className == null) return;
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (param != null) intent.putExtras(param);
        // A result is awaited only when the starter really is an Activity and requestCode is zero
        // or more.
        if (starter instanceof Activity && requestCode >= 0) {
            ((Activity) starter).startActivityForResult(intent, requestCode);
        } else {
            // A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or Android refuses
            // the launch.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static String findActivity(Context context, String activityName) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities == null) return null;
            for (ActivityInfo info : activities) {
                // Matches on the "." + name suffix, so "ChatActivity" matches "com.x.ChatActivity"
                // but not "com.x.GroupChatActivity". The first match in manifest order wins.
                if (info.name.endsWith("." + activityName)) return info.name;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

    public static void registerEvent(String key, String subKey, ITUINotification notification) {
        synchronized (eventMap) {
            List<ITUINotification> list = eventMap.get(key + subKey);
            // Creates the list the first time a key is registered.
            if (list == null) eventMap.put(key + subKey, list = new ArrayList<>());
            // Registering the same listener twice for one key keeps a single entry, so it is
            // notified once.
            if (!list.contains(notification)) list.add(notification);
        }
    }

    public static void unRegisterEvent(String key, String subKey, ITUINotification notification) {
        synchronized (eventMap) {
            List<ITUINotification> list = eventMap.get(key + subKey);
            // An unregister leaves an empty list in the map rather than removing the key.
            if (list != null) list.remove(notification);
        }
    }

    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        List<ITUINotification> list;
        synchronized (eventMap) {
            list = eventMap.get(key + subKey);
            if (list == null) return;
            // Takes a snapshot so that callbacks changing the registrations cannot disturb this
            // iteration.
            list = new ArrayList<>(list);
        }
        for (ITUINotification notification : list) {
            notification.onNotifyEvent(key, subKey, param);
        }
    }
}
