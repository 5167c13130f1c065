// Stand-in for com.bumptech.glide.RequestManager (Glide): starts the loads of one context on the main thread, can pause, resume and clear them.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestManager {
    private static final Map<Object, Runnable> CURRENT = new WeakHashMap<>();
    private final Context context;
    private final List<Runnable> paused = new ArrayList<>(), mine = new ArrayList<>();
    private boolean isPaused;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(String string) {
        return new RequestBuilder<Drawable>(this, context, RequestBuilder.AS_DRAWABLE).load(string);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return new RequestBuilder<Drawable>(this, context, RequestBuilder.AS_DRAWABLE).load(resourceId);
    }

    /** An animated image shows its first frame. */
    public RequestBuilder<Drawable> asGif() {
        return new RequestBuilder<>(this, context, RequestBuilder.AS_DRAWABLE);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(this, context, RequestBuilder.AS_BITMAP);
    }

    public RequestBuilder<File> downloadOnly() {
        return new RequestBuilder<>(this, context, RequestBuilder.AS_FILE);
    }

    /** Runs a load for key after the ones queued before; a newer load of the same key cancels it. */
    void enqueue(Object key, Runnable load) {
        Runnable[] self = new Runnable[1];
        self[0] = () -> {
            mine.remove(self[0]);
            if (CURRENT.get(key) != self[0]) return;
            CURRENT.remove(key);
            load.run();
        };
        CURRENT.put(key, self[0]);
        mine.add(self[0]);
        if (isPaused) paused.add(self[0]);
        else new Handler(Looper.getMainLooper()).post(self[0]);
    }

    public void pauseRequests() {
        isPaused = true;
    }

    public void resumeRequests() {
        isPaused = false;
        for (Runnable r : paused) new Handler(Looper.getMainLooper()).post(r);
        paused.clear();
    }

    public void clear(View view) {
        CURRENT.remove(view);
        if (view instanceof ImageView) ((ImageView) view).setImageDrawable(null);
    }

    /** Drops the loads that this manager has not delivered yet. */
    public void onDestroy() {
        CURRENT.values().removeAll(mine);
        mine.clear();
        paused.clear();
    }
}
