/*
 * Bitmap helpers: drawing a laid-out view into a bitmap, shrinking a bitmap by lowering JPEG
 * quality, and downloading a bitmap from a URL on a new thread. The download path decodes the
 * stream and, if asked, runs compressBitmap with a 100 KB limit. It then posts success or failure
 * to the main thread.
 */
package com.synetec.android.common.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.synetec.android.common.listener.img.ImageCallBackListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片处理：视图截图、压缩、按地址下载
 */
public class ImageUtils {

    /**
     * 把已布局的视图绘制成图片
     */
    public static Bitmap convertViewToBitmap(View view) {
        // The view must already be laid out. A zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 按 JPEG 质量逐步压缩，直到不超过 maxSizeKb
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxSizeKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps through 100, 90 and down to 10, so there are at most ten encodes, and the
        // quality-10 result is kept even if it is still too big. Size is compared in whole KB, so
        // with a limit of 100 a 103423-byte result passes, since 103423 / 1024 = 100, which is not
        // greater than 100.
        while (out.size() / 1024 > maxSizeKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // The result is a fresh decode of the JPEG bytes, so any transparency is gone and the
        // input bitmap is left as it was.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 子线程下载图片，主线程回调；isCompress 为 true 时压缩到 100KB 以内
     */
    public static void getBitmapByImageUrl(String imageUrl, boolean isCompress, ImageCallBackListener listener) {
        // The handler is bound to the main looper, so both callbacks run on the UI thread even
        // though the work runs on a new thread.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
                Bitmap bitmap;
                try (InputStream in = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                // decodeStream returns null for data it cannot decode. Throwing here sends that
                // case through onFailed like any other error.
                if (bitmap == null) throw new IllegalStateException("decode failed: " + imageUrl);
                Bitmap result = isCompress ? compressBitmap(bitmap, 100) : bitmap;
                handler.post(() -> listener.onSuccess(result));
            } catch (Exception e) {
                // Any Exception, from the URL, the connection, decoding or compression, reaches
                // onFailed on the main thread.
                handler.post(() -> listener.onFailed(e));
            }
        }).start();
    }
}
