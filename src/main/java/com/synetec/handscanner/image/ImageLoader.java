/*
 * Loads network images into ImageViews through three layers: a static memory LruCache bounded by
 * bytes, a file cache under the app cache dir, then a download. DisplayImage checks memory on the
 * calling thread. A miss goes to a four-thread pool that runs load and posts the bitmap back to
 * the main thread. The imageViews map records each view's latest requested URL, so a recycled view
 * only shows the bitmap for its newest request.
 */
package com.synetec.handscanner.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.synetec.handscanner.cache.AbstractFileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：内存缓存、文件缓存、后台下载
 */
public class ImageLoader {
    /**
     * Sized in bytes through sizeOf, 8 MB in total; e.g. a 1000x1000 ARGB_8888 bitmap counts
     * 4,000,000 bytes, so about two fit. It is static, so every ImageLoader instance shares it.
     */
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Static and shared: at most four loads run at once, and the rest wait in the queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Weak keys so that recording a request does not keep the view alive.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AbstractFileCache fileCache;

    public ImageLoader(final Context context) {
        fileCache = new AbstractFileCache(context) {
            @Override
            public String getCacheDir() {
                return context.getCacheDir().getAbsolutePath() + "/image_cache/";
            }

            @Override
            public String getSavePath(String url) {
                // Files are named by the hex of url.hashCode(), so two URLs with equal hash codes
                // map to the same file.
                return getCacheDir() + Integer.toHexString(url.hashCode());
            }
        };
    }

    /** isLoadOnlyFromCache为true时只读缓存不下载 */
    public void DisplayImage(final String url, final ImageView imageView, final boolean isLoadOnlyFromCache) {
        if (url == null || imageView == null) {
            return;
        }
        // Recorded before the memory check, so an older pending load for this view sees later that
        // it was replaced.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        executor.execute(() -> {
            Bitmap b = load(url, isLoadOnlyFromCache);
            // A failed load posts nothing, and the view keeps whatever it showed before.
            if (b != null) {
                memoryCache.put(url, b);
                handler.post(() -> {
                    // Drops the result if the view has since been asked to show another URL.
                    if (url.equals(imageViews.get(imageView))) {
                        imageView.setImageBitmap(b);
                    }
                });
            }
        });
    }

    private Bitmap load(String url, boolean onlyCache) {
        File file = fileCache.getFile(url);
        // A cached file that fails to decode falls through to a fresh download, unless the call is
        // cache-only.
        Bitmap b = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (b != null || onlyCache) {
            return b;
        }
        // try-with-resources closes both streams before the finished file is decoded below; any
        // exception returns null.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // The loop copies 8 KB chunks and stops when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
