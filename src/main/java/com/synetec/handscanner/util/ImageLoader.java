/*
 * Process-wide image loader. loadImage serves a memory-cache hit at once; otherwise it queues a
 * decode task and submits one pool job. That job takes either the newest or the oldest queued
 * task, so with LIFO the most recently requested images load first. Decoded bitmaps go into an LRU
 * cache sized in bytes and are posted to the main thread. There, the view's tag filters out
 * results for a path the view no longer shows.
 */
package com.synetec.handscanner.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载(本地文件或网络地址)：按控件大小压缩，内存缓存，任务按FIFO或LIFO顺序执行
 */
public class ImageLoader {
    public enum Type {FIFO, LIFO}

    private static ImageLoader instance;
    /**
     * The budget is an eighth of the maximum heap, counted in bitmap bytes through sizeOf.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final LinkedList<Runnable> tasks = new LinkedList<>();
    private final ExecutorService pool;
    private final Type type;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageLoader(int threadCount, Type type) {
        pool = Executors.newFixedThreadPool(threadCount);
        this.type = type;
    }

    public static ImageLoader getInstance() {
        return getInstance(3, Type.LIFO);
    }

    /**
     * Only the first call's arguments take effect; later calls return the existing loader
     * unchanged.
     */
    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new ImageLoader(threadCount, type);
        }
        return instance;
    }

    public void loadImage(final String path, final ImageView imageView) {
        // The tag records the latest requested path, so an earlier, slower load cannot overwrite
        // the view.
        imageView.setTag(path);
        Bitmap bitmap = cache.get(path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        synchronized (tasks) {
            tasks.add(() -> {
                // A view not yet laid out reports 0, so 200 is the minimum target size.
                Bitmap b = decode(path, Math.max(imageView.getWidth(), 200), Math.max(imageView.getHeight(), 200));
                if (b != null) {
                    cache.put(path, b);
                    handler.post(() -> {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(b);
                        }
                    });
                }
            });
        }
        // One job per queued task keeps the counts equal. Each job runs whichever task sits at the
        // chosen end when it starts.
        pool.execute(() -> {
            Runnable task;
            synchronized (tasks) {
                task = type == Type.LIFO ? tasks.pollLast() : tasks.pollFirst();
            }
            if (task != null) {
                task.run();
            }
        });
    }

    private static Bitmap decode(String path, int reqWidth, int reqHeight) {
        // Anything starting with http, https included, is decoded at full size without sampling.
        if (path.startsWith("http")) {
            try (java.io.InputStream in = new java.net.URL(path).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved image still covers both targets. For a 1600x1200
        // file and 200x200 targets it goes 1, 2, 4 and stops because 1200/8 is 150, so the image
        // decodes at 400x300.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Returns null when the file cannot be decoded, and nothing is cached then.
        return BitmapFactory.decodeFile(path, options);
    }
}
