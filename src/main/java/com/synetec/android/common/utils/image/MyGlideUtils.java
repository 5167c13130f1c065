/*
 * Loads images into ImageView widgets through Glide, from URL strings or drawable resource ids,
 * with preset failure and placeholder drawables, cache policies, crossfade, fixed sizes, and
 * circular or rounded-corner shapes. Each display method builds a RequestOptions first, then runs
 * Glide.with(context).load(source).apply(options).into(view), so the request is tied to the
 * lifecycle Glide derives from the context. The rest of the class drives Glide itself: pausing,
 * resuming and cancelling requests, preloading, and clearing the memory and disk caches. Instances
 * hold no state, so the shared instance from getInstance and the static helpers can be mixed
 * freely.
 */
package com.synetec.android.common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Image-loading helper reached through one shared instance; the instance carries no fields of its
 * own, so calls from different screens never affect each other through it.
 */
public class MyGlideUtils {

    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private MyGlideUtils() {
    }

    private static MyGlideUtils mInstance;

    /**
     * Lazily creates the shared instance on the first call; the second null check inside the lock
     * stops two threads that both saw null from each creating one.
     */
    public static MyGlideUtils getInstance() {
        if (mInstance == null) {
            synchronized (MyGlideUtils.class) {
                if (mInstance == null) {
                    mInstance = new MyGlideUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Loads a remote image, showing the common failure drawable if loading fails; both the
     * original and the decoded data go to the disk cache.
     */
    public void showImage(Context context, ImageView imageView, String imgUrl) {
        // A null context or view, or a null or empty URL, starts no request, so the view keeps
        // whatever it showed before.
        if (context == null || imageView == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }
        RequestOptions options = new RequestOptions().error(com.synetec.common.R.drawable.img_def_load_fail_pic).
                diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    /**
     * Always fetches from the source: the memory cache is skipped and nothing is read from or
     * written to disk, so a changed image at the same URL is picked up.
     */
    public void showImageNoCache(Context context, ImageView imageView, String imgUrl) {
        if (context == null || imageView == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }
        RequestOptions options = new RequestOptions().skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    /**
     * The caller's drawable serves as both placeholder and failure image; isOpenAnim adds a
     * crossfade from the placeholder to the loaded image.
     */
    public void showImage(Context context, ImageView imageView, String imgUrl, int errorImage, boolean isOpenAnim) {
        if (context == null || imageView == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(errorImage).error(errorImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (isOpenAnim) {
            Glide.with(context).load(imgUrl).apply(options).transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } else {
            Glide.with(context).load(imgUrl).apply(options).into(imageView);
        }
    }

    /**
     * Same as the four-argument overload with crossfade choice, but with the common failure
     * drawable as placeholder and error image.
     */
    public void showImage(Context context, ImageView imageView, String imgUrl, boolean isOpenAnim) {
        if (context == null || imageView == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(com.synetec.common.R.drawable.img_def_load_fail_pic)
                .error(com.synetec.common.R.drawable.img_def_load_fail_pic).diskCacheStrategy(DiskCacheStrategy.ALL);

        if (isOpenAnim) {
            Glide.with(context).load(imgUrl).apply(options).transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } else {
            Glide.with(context).load(imgUrl).apply(options).into(imageView);
        }
    }

    /**
     * An empty or null URL falls back to the given local resource, for example an avatar with no
     * URL shows the default avatar instead of the failure drawable.
     */
    public void showImageWhenImageUrlIsEmpty(Context context, ImageView imageView, String imgUrl, int resourceId) {

        if (context == null || imageView == null) {
            return;
        }

        if (TextUtils.isEmpty(imgUrl)) {
            showLocalImage(context, imageView, resourceId);
        } else {
            RequestOptions options = new RequestOptions().error(com.synetec.common.R.drawable.img_def_load_fail_pic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(imgUrl).apply(options).into(imageView);
        }
    }

    /**
     * Loads a drawable resource id; the disk cache still applies, so a transformed result can be
     * reused.
     */
    public void showLocalImage(Context context, ImageView imageView, int resourceId) {
        if (context == null || imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(resourceId).apply(options).into(imageView);
    }

    public void showLocalImage(Context context, ImageView imageView, int resourceId, int errorImage) {
        if (context == null || imageView == null) {
            return;
        }
        // Caches only the decoded, transformed result on disk and bypasses the memory cache, so
        // each call decodes from disk again.
        RequestOptions options = new RequestOptions().placeholder(errorImage).error(errorImage)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(resourceId).apply(options).into(imageView);
    }

    /**
     * override makes Glide decode at withSize by heightSize pixels instead of the view's measured
     * size; no null or empty checks run here.
     */
    public void showImageAndSetSize(Context context, ImageView imageView, String imgUrl, int errorImages, int withSize,
                                    int heightSize) {
        // 按指定的宽高加载图片
        RequestOptions options = new RequestOptions().placeholder(errorImages).error(errorImages)
                .override(withSize, heightSize).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    /**
     * 使用过渡动画
     */
    public void showImageWithAnimation(Context context, ImageView imageView, String urlPath) {
        // Crossfade only; no placeholder or failure drawable is set, so the view stays as it was
        // until the image arrives or on error.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(urlPath).apply(options).transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);

    }


    /**
     * 先显示缩略图
     */
    public void showImageWithThumbnail(Context context, ImageView imageView, String urlPath) {

        // Memory cache skipped and only the transformed resource kept on disk.
        RequestOptions options = new RequestOptions().error(com.synetec.common.R.drawable.img_def_load_fail_pic)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context)
                .load(urlPath)
                .apply(options)
                .thumbnail(0.5f)
                .into(imageView);

    }

    /**
     * 先用本地资源图作为缩略图，再显示网络图片
     */
    public void showImageWithLocalThumbnail(Context context, ImageView imageView, String urlPath, int imgResId) {
        // 用本地图片显示
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(imgResId);
        // 缩略图
        Glide.with(context).load(urlPath).thumbnail(thumbnailRequest).into(imageView);
    }

    /**
     * Plain load with the failure drawable; no circular shaping is applied, unlike
     * showCircleImage.
     */
    public void showCircleImageView(Context context, ImageView imageView, String urlPath) {
        RequestOptions options = new RequestOptions().error(com.synetec.common.R.drawable.img_def_load_fail_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(urlPath).apply(options).into(imageView);
    }

    /*
     * 显示圆形图片
     */
    public void showCircleImage(final Context context, String url, final ImageView imageView) {
        // No placeholder is set; the failure drawable is added on the next line and its return
        // value is not kept, so this relies on the options object being changed in place.
        RequestOptions options = new RequestOptions();
        options.error(com.synetec.common.R.drawable.img_def_load_fail_pic);
        // asBitmap makes Glide deliver a Bitmap, which the overridden setResource wraps instead of
        // letting the target set it directly.
        Glide.with(context).asBitmap().load(url).apply(options).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
                        .create(context.getResources(), resource);
                // Clips the bitmap to a circle whose diameter is the smaller of its width and
                // height.
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * Rounds corners instead of making a full circle, using the caller's radius.
     */
    public void showCircleImage(final Context context, String imgUrl, final ImageView imageView, final int radius_dp) {
        RequestOptions options = new RequestOptions();
        options.error(com.synetec.common.R.drawable.img_def_load_fail_pic);
        Glide.with(context).asBitmap().load(imgUrl).apply(options).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
                        .create(context.getResources(), resource);
                // radius_dp is handed to setCornerRadius as is, without dip2px, so it is applied
                // in pixels of the bitmap.
                circularBitmapDrawable.setCornerRadius(radius_dp);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * 显示圆角图片
     *
     * @param type 要设置圆角的类型 左上 右下 右上 左下
     */
    public void showRoundCornerImage(Context context, ImageView imageView, String imgUrl, int radius_dp,
                                     GlideRoundCornersTransUtils.CornerType type) {

        // Only the view is checked; a null context is passed on to dip2px and Glide.
        if (imageView == null)
            return;

        // The shape drawable shows while loading and the failure drawable on error; HIGH priority
        // moves this request ahead of queued normal ones, and the corner radius is converted from
        // dp to pixels before the transformation is built.
        RequestOptions options = new RequestOptions().placeholder(com.synetec.common.R.drawable.shape_bg_f5f6f8_corners_6dp)
                .error(com.synetec.common.R.drawable.img_def_load_fail_pic)
                .centerCrop()
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transform(new GlideRoundCornersTransUtils(dip2px(context, radius_dp), 0, type));

        // Crossfades from the placeholder shape to the rounded result.
        Glide.with(context).load(imgUrl).apply(options).transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 显示圆角图片
     */
    public void showRoundCornerImage(Context context, ImageView imageView, String imgUrl, int roundingRadiusPixel,
                                     int imageWidthPixelSize, int imageHeightPixelSize) {

        // Both radius and size are already in pixels; override fixes the decode size so cropping
        // and rounding work on that exact size.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(roundingRadiusPixel))
                .override(imageWidthPixelSize, imageHeightPixelSize);
        // Crop to fill the target size first, then round corners, so the corners fall on the
        // visible edges of the cropped image.
        options.transform(new CenterCrop(), new RoundedCorners(roundingRadiusPixel));

        // error is set on the builder rather than on options, so the failure drawable is used
        // while these options still govern the transformations.
        Glide.with(context).load(imgUrl).error(com.synetec.common.R.drawable.img_def_load_fail_pic).apply(options).into(imageView);
    }

    /**
     * 显示圆角图片 没有占位图
     *
     * @param type 要设置圆角的类型 左上 右下 右上 左下
     */
    public void showRoundCornerImageNoPlace(Context context, ImageView imageView, String imgUrl, int radius_dp,
                                            GlideRoundCornersTransUtils.CornerType type) {

        // Matches showRoundCornerImage without the placeholder, so the view keeps its previous
        // content until the result or the failure drawable arrives.
        RequestOptions options = new RequestOptions()
                .error(com.synetec.common.R.drawable.img_def_load_fail_pic)
                .centerCrop()
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transform(new GlideRoundCornersTransUtils(dip2px(context, radius_dp), 0, type));

        Glide.with(context).load(imgUrl).apply(options).transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 显示缩略图
     *
     * @param type 要设置圆角的类型 左上 右下 右上 左下
     */
    public void showThumbImageNoPlace(Context context, ImageView imageView, String imgUrl, int radius_dp,
                                      GlideRoundCornersTransUtils.CornerType type) {

        // AUTOMATIC lets Glide choose what to write to disk based on the data source instead of
        // always keeping both original and result.
        RequestOptions options = new RequestOptions()
                .error(com.synetec.common.R.drawable.img_def_load_fail_pic)
                .centerCrop()
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .priority(Priority.HIGH).transform(new GlideRoundCornersTransUtils(dip2px(context, radius_dp), 0, type));
        // A 20%-size version loads first and is shown until the full request completes, then the
        // full image crossfades in.
        Glide.with(context).load(imgUrl).thumbnail(0.2f).apply(options).transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 显示本地的圆角图片
     *
     * @param type 要设置圆角的类型 左上 右下 右上 左下
     */
    public void showLocalRoundCornerImage(Context context, ImageView imageView, int resourceId, int radius_dp,
                                          GlideRoundCornersTransUtils.CornerType type) {

        // Same rounded-corner options as the URL variant, applied to a drawable resource id.
        RequestOptions options = new RequestOptions().error(com.synetec.common.R.drawable.img_def_load_fail_pic)
                .centerCrop()
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transform(new GlideRoundCornersTransUtils(dip2px(context, radius_dp), 0, type));

        Glide.with(context).load(resourceId).apply(options).transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 显示圆角图片
     */
    public void showLocalRoundCenterCropImage(Context context, ImageView imageView, int resourceId, int radius_dp,
                                              GlideRoundCornersTransUtils.CornerType type) {

        // type is not used; all four corners get the same radius, applied after a center crop so
        // the rounding follows the cropped edges.
        RequestOptions options = new RequestOptions().error(com.synetec.common.R.drawable.img_def_load_fail_pic)
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(dip2px(context, radius_dp))));

        Glide.with(context).load(resourceId).apply(options).transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 显示圆角图片
     */
    public void showRoundCenterCropImage(Context context, ImageView imageView, String imageUrl, int radius_dp,
                                         GlideRoundCornersTransUtils.CornerType type) {

        // URL version of showLocalRoundCenterCropImage, with the same CenterCrop then
        // RoundedCorners order and type likewise not used.
        RequestOptions options = new RequestOptions().error(com.synetec.common.R.drawable.img_def_load_fail_pic)
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(dip2px(context, radius_dp))));

        Glide.with(context).load(imageUrl).apply(options).transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Static, so it can be called without getInstance; the listener receives Glide's load success
     * and failure callbacks before the target is updated.
     */
    public static void loadCornerImage(Context context, ImageView imageView, String imageUrl,
                                       RequestListener listener, float radius) {
        // The radius passes to CornerTransform as a float with the context; any dp conversion
        // happens inside that class.
        CornerTransform transformation = new CornerTransform(context, radius);
        RequestOptions options
                = new RequestOptions()
                .centerCrop()
                .placeholder(com.synetec.common.R.drawable.img_def_load_fail_pic)
                .transform(transformation);
        Glide.with(context).load(imageUrl).apply(options).listener(listener).into(imageView);
    }

    /**
     * 显示资源中的GIF图
     */
    public void showGifImage(final Context context, int resourceId, final ImageView imageView) {
        if (imageView == null) {
            return;
        }

        // asGif requires the resource to decode as an animated GIF; any other format ends in a
        // failed load, and nothing replaces the current image since no failure drawable is set.
        Glide.with(context).asGif().load(resourceId).into(imageView);
    }

    /**
     * 显示资源中的Webp图
     */
    public void showWebpImage(final Context context, int resourceId, final ImageView imageView) {
        CenterInside centerInside = new CenterInside();
        if (imageView == null) {
            return;
        }
        // optionalTransform applies CenterInside where the loaded type supports it and skips it
        // otherwise instead of failing, which keeps animated WebP resources loadable.
        Glide.with(context).load(resourceId).optionalTransform(centerInside).into(imageView);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Density is the ratio of pixels to dp for the screen, for example 1.5 or 3.0.
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5 rather than 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * resumeRequests： 重新启动加载的图片请求。
     */
    public void resumeRequests(Context context) {
        // Resumes requests tracked by the request manager for this context that pauseRequests held
        // back.
        Glide.with(context).resumeRequests();
    }

    /**
     * pauseRequests：暂停请求，停止加载，同时确保新请求不会开始。
     */
    public void pauseRequests(Context context) {
        // Typically paired with resumeRequests, for example during fast list scrolling; requests
        // made while paused are queued, not dropped.
        Glide.with(context).pauseRequests();
    }

    /**
     * 取消 View 上的加载请求
     */
    public void clearRequests(Context context, View imageView) {
        if (context == null || imageView == null) {
            return;
        }
        try {
            // Cancels the view's pending request and frees its resources; any exception is printed
            // and swallowed so callers are not interrupted.
            Glide.with(context).clear(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消该 context 对应的所有加载请求
     */
    public void clearAllRequests(Context context) {
        if (context == null) {
            return;
        }
        try {
            // Calls the lifecycle destroy hook of the context's request manager directly, which
            // cancels and clears all of its tracked requests.
            Glide.with(context).onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 预加载图片到缓存
     */
    public void preload(Context context, String imageUrl) {
        // Only null is rejected here, so an empty string still reaches Glide and fails there.
        if (context == null || imageUrl == null) {
            return;
        }
        // preload loads into the caches at the original size without a target, so a later load of
        // the same URL and options can come from cache.
        Glide.with(context).load(imageUrl).preload();
    }

    /*
     * 在后台线程中清除磁盘缓存
     */
    public void clearDiskCache(final Context context) {
        // Glide requires disk cache clearing off the main thread, hence the new thread; the call
        // returns before clearing finishes.
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }

    /*
     * 最好放在 Application 中或者闲置时清除.
     */
    public void clearMemory(Context context) {
        // Glide requires this call on the main thread, unlike clearDiskCache.
        Glide.get(context).clearMemory();
    }


    /**
     * The URL is not checked for emptiness, so an empty URL goes straight to the error drawable.
     */
    public void showAllImage(Context context, ImageView imageView, String imgUrl, int resourceId) {
        if (context == null || imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // -1 means no custom failure image and selects the common failure drawable; any other
        // value is used as the failure resource id.
        if (resourceId == -1) {
            options.error(com.synetec.common.R.drawable.img_def_load_fail_pic);
        } else {
            options.error(resourceId);
        }
        // The options object is built up by separate calls whose return values are not kept,
        // relying on it being changed in place.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

}
