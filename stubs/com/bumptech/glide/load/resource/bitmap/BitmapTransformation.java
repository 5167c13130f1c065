// Stand-in for com.bumptech.glide.load.resource.bitmap.BitmapTransformation (Glide): a transformation of bitmaps.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
    private static final BitmapPool POOL = Bitmap::createBitmap;

    @Override
    public final Bitmap transform(Context context, Bitmap resource, int outWidth, int outHeight) {
        // Zero or negative sizes use the bitmap's; Glide throws unless SIZE_ORIGINAL.
        return transform(POOL, resource, outWidth > 0 ? outWidth : resource.getWidth(), outHeight > 0 ? outHeight : resource.getHeight());
    }

    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);
}
