/*
 * Glide transformation that redraws a bitmap as a rounded rectangle, with a corner radius and an
 * inset margin in pixels. transform paints the source through a shader into a new bitmap of the
 * source's size. updateDiskCacheKey folds all three settings into the cache key.
 */
package com.synetec.android.common.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide 圆角变换：radius 圆角半径(px)，margin 内缩(px)，type 圆角位置
 */
public class GlideRoundCornersTransUtils extends BitmapTransformation {
    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    /**
     * ALL is the only value, and transform never reads the type; it affects only the cache key.
     */
    public enum CornerType {
        ALL
    }

    public GlideRoundCornersTransUtils(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth(), height = toTransform.getHeight();
        // The output keeps the source size, and outWidth and outHeight are not used. The bitmap is
        // created directly rather than taken from the pool.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With a CLAMP shader, source pixels map one to one from the origin, so the rounded
        // rectangle cuts them where they already lie. The area outside the rectangle stays
        // transparent.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The margin insets all four sides. For example, a 100x60 bitmap with margin 4 draws the
        // rectangle (4,4)-(96,56).
        new Canvas(bitmap).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Radius, margin and type are appended to the class name to form the key bytes.
        messageDigest.update(("GlideRoundCornersTransUtils" + radius + margin + cornerType).getBytes());
    }
}
