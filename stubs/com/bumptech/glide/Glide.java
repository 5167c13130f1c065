// Stand-in for com.bumptech.glide.Glide (Glide): the entry point, one request manager per context.
package com.bumptech.glide;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class Glide {
    private static final Map<Context, RequestManager> MANAGERS = new WeakHashMap<>();

    private static final Glide GLIDE = new Glide();

    public static Glide get(Context context) {
        return GLIDE;
    }

    // Loads are not cached here, on disk or in memory: there is nothing to clear.
    public void clearDiskCache() {
    }

    public void clearMemory() {
    }

    public static synchronized RequestManager with(Context context) {
        RequestManager manager = MANAGERS.get(context);
        if (manager == null) MANAGERS.put(context, manager = new RequestManager(context));
        return manager;
    }
}
