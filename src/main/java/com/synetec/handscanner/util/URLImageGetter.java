/*
 * Supplies images for Html text. getDrawable returns an empty LevelListDrawable at once and starts
 * a background thread that downloads and decodes the URL. A post to the main thread then adds the
 * bitmap as level 1, sizes it and sets the TextView's text again so the span redraws with it. A
 * download that fails or cannot be decoded leaves the placeholder empty.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * Html中的网络图片：先占位，下载完成后刷新TextView
 */
public class URLImageGetter implements Html.ImageGetter {
    private final Context context;
    private final TextView textView;
    /**
     * The drawable and the TextView are changed only through this main-looper handler, because the
     * download runs on a separate worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public URLImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        new Thread(() -> {
            try (InputStream in = new URL(source).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    return;
                }
                handler.post(() -> {
                    drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
                    // Scales down to the TextView width and keeps the aspect ratio. For example, a
                    // 1200x800 bitmap in a 600-pixel-wide view gets bounds of 600x400. A view
                    // width of 0, before layout, falls back to the bitmap's own width.
                    int width = Math.min(bitmap.getWidth(), textView.getWidth() > 0 ? textView.getWidth() : bitmap.getWidth());
                    drawable.setBounds(0, 0, width, bitmap.getHeight() * width / bitmap.getWidth());
                    drawable.setLevel(1);
                    // Setting the same text again makes the TextView measure the image span again,
                    // now that the drawable has real bounds.
                    textView.setText(textView.getText());
                });
            } catch (Exception ignored) {
            }
        }).start();
        return drawable;
    }
}
