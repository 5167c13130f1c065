// Stand-in for com.bumptech.glide.load.Transformation (Glide): changes a loaded resource for a given output size.
package com.bumptech.glide.load;

import android.content.Context;

import java.security.MessageDigest;

public interface Transformation<T> {
    T transform(Context context, T resource, int outWidth, int outHeight);

    void updateDiskCacheKey(MessageDigest messageDigest);
}
