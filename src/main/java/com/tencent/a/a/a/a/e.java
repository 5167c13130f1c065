/*
 * Keeps the device info record as one string under a single key in a private preferences file.
 * Reading returns null until the first write, and apply() makes a write visible to later reads in
 * this process at once.
 */
package com.tencent.a.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Level 1: the app's shared preferences
 */
final class e extends f {
    private static final String KEY = "device_info";

    e(Context context) {
        super(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("tencent_device_info", Context.MODE_PRIVATE);
    }

    @Override
    protected String read() {
        return prefs().getString(KEY, null);
    }

    @Override
    protected void write(String text) {
        prefs().edit().putString(KEY, text).apply();
    }
}
