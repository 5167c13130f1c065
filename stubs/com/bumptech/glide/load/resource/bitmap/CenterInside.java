// Stand-in for com.bumptech.glide.load.resource.bitmap.CenterInside (Glide): shrinks to fit the size, never enlarges.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class CenterInside extends BitmapTransformation {
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap in, int width, int height) {
        if (in.getWidth() <= width && in.getHeight() <= height) return in;
        float scale = Math.min((float) width / in.getWidth(), (float) height / in.getHeight());
        return Bitmap.createScaledBitmap(in, Math.max(1, Math.round(in.getWidth() * scale)), Math.max(1, Math.round(in.getHeight() * scale)), true);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Glide hashes its full class name, not this short name.
        messageDigest.update("CenterInside".getBytes());
    }
}
