/*
 * getBitmapByImageUrl downloads and decodes a URL on a new thread and delivers the result on the
 * main thread or on that worker thread. imageUrlToBase64 uses it to produce a base64 JPEG string.
 * Two further methods compress a Bitmap to JPEG bytes, one at full quality and one that lowers
 * quality to fit under a size limit.
 */
package com.synetec.handscanner.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.synetec.handscanner.helper.listener.OnImageUrlToBase64Listener;
import com.synetec.handscanner.helper.listener.OnImageUrlToBitmapListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 图片转换：网络图片转Bitmap/base64，Bitmap转字节(分享缩略图)
 */
public class MyImageTools {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** 后台下载图片，onMainThread为true时在主线程回调 */
    public static void getBitmapByImageUrl(final String url, final boolean onMainThread, final OnImageUrlToBitmapListener listener) {
        new Thread(() -> {
            Runnable result;
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode, and that null reaches
                // onFinish, not onError.
                result = () -> listener.onFinish(bitmap);
            } catch (Exception e) {
                result = () -> listener.onError(e);
            }
            // When this is false, the listener runs on the worker thread and must not touch views.
            if (onMainThread) {
                handler.post(result);
            } else {
                result.run();
            }
        }).start();
    }

    /** 网络图片转base64(jpg)，在主线程回调 */
    public static void imageUrlToBase64(String url, final OnImageUrlToBase64Listener listener) {
        getBitmapByImageUrl(url, true, new OnImageUrlToBitmapListener() {
            @Override
            public void onFinish(Bitmap bitmap) {
                // A null bitmap from undecodable data is reported here as an error.
                if (bitmap == null) {
                    listener.onError("图片读取失败");
                } else {
                    // NO_WRAP produces one line with no line breaks.
                    listener.onFinish(Base64.encodeToString(bmpToByteArray(bitmap, false), Base64.NO_WRAP));
                }
            }

            @Override
            public void onError(Exception e) {
                // Exceptions are reduced to their message, which can be null.
                listener.onError(e.getMessage());
            }
        });
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 100; JPEG has no alpha channel, so any transparency is
        // lost.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // After recycle, the caller must not use bmp again.
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }

    /** 小程序封面：逐步降低质量直到不超过128KB */
    public static byte[] bmpToByteArrayByWXMiniProgram(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // Starts at 100 and steps down by 10. For example, 160 KB at quality 100 and 120 KB at 90
        // stops at 90. The last try is at quality 10, so the result can still exceed 128 KB.
        do {
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > 128 * 1024 && quality > 0);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
