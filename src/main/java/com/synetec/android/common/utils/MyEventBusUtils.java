/*
 * Wrappers over the default EventBus; register and unregister check registration first, so
 * repeated calls do nothing.
 */
package com.synetec.android.common.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：EventBus 注册、注销、发送事件
 */
public class MyEventBusUtils {

    private MyEventBusUtils() {
    }

    public static void register(Object subscriber) {
        // EventBus throws if a subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
