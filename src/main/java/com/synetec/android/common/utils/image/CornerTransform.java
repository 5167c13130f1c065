/*
 * Glide transformation that rounds all four corners of a bitmap, taking the radius in dp. It
 * converts dp to pixels once and passes every transform to a GlideRoundCornersTransUtils with zero
 * margin.
 */
package com.synetec.android.common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide 四角圆角变换，radius 单位 dp
 */
public class CornerTransform extends BitmapTransformation {
    private final GlideRoundCornersTransUtils roundCorners;
    private final float radius;

    public CornerTransform(Context context, float radius) {
        this.radius = radius;
        // Converts dp to px, rounded to the nearest pixel. For example, radius 8 at density 2.75
        // gives 8 * 2.75 + 0.5 = 22.5, which the cast cuts to 22.
        int px = (int) (radius * context.getResources().getDisplayMetrics().density + 0.5f);
        roundCorners = new GlideRoundCornersTransUtils(px, 0, GlideRoundCornersTransUtils.CornerType.ALL);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners.transform(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key holds the dp radius, so transforms with equal radius share one disk cache entry.
        messageDigest.update(("CornerTransform" + radius).getBytes());
    }
}
