// Stand-in for com.bumptech.glide.load.MultiTransformation (Glide): applies several transformations in order.
package com.bumptech.glide.load;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

public class MultiTransformation<T> implements Transformation<T> {
    private final List<Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformations) {
        // Empty arguments pass the resource through here; Glide throws IllegalArgumentException
        // instead.
        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public T transform(Context context, T resource, int outWidth, int outHeight) {
        for (Transformation<T> t : transformations) resource = t.transform(context, resource, outWidth, outHeight);
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (Transformation<T> t : transformations) t.updateDiskCacheKey(messageDigest);
    }
}
