// Stand-in for com.bumptech.glide.request.RequestOptions (Glide): placeholder, error, size and transformation of a load.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class RequestOptions {
    public int placeholderId, errorId, overrideWidth, overrideHeight;
    public Transformation<Bitmap> transformation;
    public boolean skipMemoryCache;
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    public Priority priority = Priority.NORMAL;

    public static RequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        return new RequestOptions().transform(transformation);
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public RequestOptions centerCrop() {
        return transform(new CenterCrop());
    }

    public RequestOptions transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    @SafeVarargs
    public final RequestOptions transform(Transformation<Bitmap>... transformations) {
        // Wraps even zero or one argument; Glide passes one directly.
        return transform(new MultiTransformation<>(transformations));
    }

    public RequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return transform(transformation);
    }

    public RequestOptions skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public RequestOptions priority(Priority priority) {
        this.priority = priority;
        return this;
    }

    /** Takes over what other sets, as Glide's apply() does. */
    public RequestOptions apply(RequestOptions other) {
        // Zero counts as unset here; Glide copies any id other explicitly set.
        if (other.placeholderId != 0) placeholderId = other.placeholderId;
        if (other.errorId != 0) errorId = other.errorId;
        if (other.overrideWidth != 0) override(other.overrideWidth, other.overrideHeight);
        if (other.transformation != null) transformation = other.transformation;
        // Once true it stays true; Glide takes other's setting.
        skipMemoryCache |= other.skipMemoryCache;
        // These two always overwrite; Glide copies only what other explicitly set.
        diskCacheStrategy = other.diskCacheStrategy;
        priority = other.priority;
        return this;
    }
}
