/*
 * Wraps the process-wide Universal Image Loader singleton so callers can load a URL into an
 * ImageView with one static call per kind of image. Each public display method picks a
 * DisplayImageOptions preset from a private builder method. That method creates the preset on
 * first use, keeps it in a static field and returns the same instance afterwards. Every preset
 * except the one from initOptions shows a single placeholder drawable for empty URIs, during
 * loading and on failure, and caches in memory and on disk. Several display methods also pass a
 * shared listener that fades a bitmap in the first time its URI finishes loading.
 */
package com.synetec.android.common.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.synetec.common.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * UIL工具类
 */
public class MyUILUtils {

    /**
     * One listener instance is shared by every animated display call. Its record of shown URIs is
     * a static list, so each URI fades in once for as long as the class stays loaded, not once per
     * view.
     */
    private static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Unlike the presets below, this one is filled in by initOptions, which returns nothing, so
     * callers have to call initOptions before reading this field.
     */
    private static DisplayImageOptions options;
    /**
     * These presets start null and are each set once by their matching init method; display
     * methods read them only through that method's return value.
     */
    private static DisplayImageOptions optionsProd;
    private static DisplayImageOptions optionsZPH;
    private static DisplayImageOptions optionsUrgentDispose;
    private static DisplayImageOptions optionsVendor;
    private static DisplayImageOptions optionsChat;

    private static DisplayImageOptions optionsRobotDocno;


    private static DisplayImageOptions optionsCar;
    private static DisplayImageOptions optionsSvgProd;
    private static DisplayImageOptions optionsSvgNull;
    private static DisplayImageOptions miniprogVendor;
    private static DisplayImageOptions optionsRobot;

    /**
     * Only the disk cache is cleared; bitmaps already held in the memory cache are not touched by
     * this call.
     */
    public static void clearCache() {
        ImageLoader.getInstance().clearDiskCache();
    }


    /**
     * 普通图片框架
     */
    public static void displayImageNoAnim(String imageUrls, ImageView Images) {
        // This call must come first, because it is the only thing that sets the options field read
        // on the next line.
        initOptions();
        // The null listener means no fade-in, so the image appears as soon as it is decoded.
        ImageLoader.getInstance().displayImage(imageUrls, Images, options, null);
    }

    /**
     * 普通图片框架
     */
    public static void displayImage(String imageUrls, ImageView Images) {
        initOptions();
        // Uses the same preset as displayImageNoAnim but with the shared fade-in listener, so the
        // first completed load of each URI animates.
        ImageLoader.getInstance().displayImage(imageUrls, Images, options, animateFirstListener);
    }


    /**
     * 普通车辆图片框架
     */
    public static void displayCarImage(String imageUrls, ImageView Images) {
        // initCarOptions builds the car preset once and returns it, so repeated calls reuse one
        // options object.
        ImageLoader.getInstance().displayImage(imageUrls, Images, initCarOptions(), animateFirstListener);
    }

    /**
     * 商品图片框架
     */
    public static void displayProdImage(String imageUrls, ImageView Images) {
        // Product images show the morenpeijian placeholder while empty, loading or failed, and
        // fade in on first load.
        ImageLoader.getInstance().displayImage(imageUrls, Images, initProdOptions(), animateFirstListener);
    }


    /**
     * 急需处理商品图片
     */
    public static void displayProdImageUrgentDispose(String imageUrls, ImageView Images) {
        // Same flow as displayProdImage, but with the peijianmoren placeholder.
        ImageLoader.getInstance().displayImage(imageUrls, Images, initProdOptionsUrgentDispose(), animateFirstListener);
    }


    /**
     * 急需处理商家头像
     */
    public static void displayProdImageUrgentDisposeVendor(String imageUrls, ImageView Images) {
        // Same flow, with the qiyemingcheng placeholder.
        ImageLoader.getInstance().displayImage(imageUrls, Images, initProdOptionsVendor(), animateFirstListener);
    }

    /**** 小程序店铺头像 ****/
    public static void displayProdImageMiniprogVendor(String imageUrls, ImageView Images) {
        // Same flow, with the gongyingshang_moren placeholder.
        ImageLoader.getInstance().displayImage(imageUrls, Images, initProdMiniprogVendor(), animateFirstListener);
    }

    /**** 在招配件图片 ****/
    public static void displayProdImageZPH(String imageUrls, ImageView Images) {
        // Same flow, with the zph_moren placeholder.
        ImageLoader.getInstance().displayImage(imageUrls, Images, initProdOptionsZPH(), animateFirstListener);
    }


    /**
     * 聊天头像图片
     */
    public static void displayChatImage(String imageUrls, ImageView Images) {

        // No listener is passed here, so chat avatars never fade in, even on their first load.
        ImageLoader.getInstance().displayImage(imageUrls, Images, initProdOptionsChat(), null);
    }


    public static void displayRobotDocnoImage(String imageUrls, ImageView Images) {

        // Uses the dingdantuisong placeholder, with no fade-in.
        ImageLoader.getInstance().displayImage(imageUrls, Images, initProdOptionsRobotDocno(), null);
    }

    public static void displayRobotImage(String imageUrls, ImageView Images) {

        // Uses the qunjiqiren placeholder, with no fade-in.
        ImageLoader.getInstance().displayImage(imageUrls, Images, initProdOptionsRobot(), null);
    }

    /**
     * 商品图片框架
     */
    public static void displayProdImageNoAnimate(String imageUrls, ImageView Images) {
        // The three-argument displayImage sets no listener, so this shares the product preset with
        // displayProdImage but skips the fade.
        ImageLoader.getInstance().displayImage(imageUrls, Images, initProdOptions());
    }

    /**
     * Sets only the bitmap config, downsampling, disk caching and EXIF handling. No placeholders
     * are set, and memory caching is not switched on here.
     */
    private static void initOptions() {
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheOnDisk(true).considerExifParams(true)
                    .build();// 构建完成
        }
    }

    /**
     * 汽车图片框架
     */
    private static DisplayImageOptions initCarOptions() {
        // The check and the build are not locked. If two threads race here, each builds an equal
        // preset and the later assignment simply replaces the earlier one.
        if (optionsCar == null) {
            // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, so a 1000×1000 bitmap
            // takes about 2 MB rather than 4 MB, at the cost of an alpha channel. IN_SAMPLE_INT
            // decodes the image reduced by a whole-number factor toward the target size.
            // considerExifParams applies the photo's EXIF orientation.
            optionsCar = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.morenche)
                    .showImageOnLoading(R.mipmap.morenche)
                    .showImageOnFail(R.mipmap.morenche)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();// 构建完成
        }
        // From here on, the same object is returned on every call.
        return optionsCar;
    }

    /**
     * 商品图片框架
     */
    private static DisplayImageOptions initProdOptions() {
        if (optionsProd == null) {
            // Uses the same settings as the car preset, with morenpeijian as the empty, loading
            // and failure image.
            optionsProd = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.morenpeijian)
                    .showImageOnLoading(R.mipmap.morenpeijian)
                    .showImageOnFail(R.mipmap.morenpeijian)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();// 构建完成
        }
        return optionsProd;
    }


    /**
     * 急需图片框架
     */
    private static DisplayImageOptions initProdOptionsUrgentDispose() {
        if (optionsUrgentDispose == null) {
            // Same settings as the product preset, but with the peijianmoren placeholder.
            optionsUrgentDispose = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.peijianmoren)
                    .showImageOnLoading(R.mipmap.peijianmoren)
                    .showImageOnFail(R.mipmap.peijianmoren)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();// 构建完成
        }
        return optionsUrgentDispose;
    }

    /**
     * 商家头像
     */
    private static DisplayImageOptions initProdOptionsVendor() {
        if (optionsVendor == null) {
            // Same settings as the product preset, but with the qiyemingcheng placeholder.
            optionsVendor = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.qiyemingcheng)
                    .showImageOnLoading(R.mipmap.qiyemingcheng)
                    .showImageOnFail(R.mipmap.qiyemingcheng)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();// 构建完成
        }
        return optionsVendor;
    }


    /**
     * 小程序店铺头像
     */
    private static DisplayImageOptions initProdMiniprogVendor() {
        if (miniprogVendor == null) {
            // Same settings as the product preset, but with the gongyingshang_moren placeholder.
            miniprogVendor = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.gongyingshang_moren)
                    .showImageOnLoading(R.mipmap.gongyingshang_moren)
                    .showImageOnFail(R.mipmap.gongyingshang_moren)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();// 构建完成
        }
        return miniprogVendor;
    }

    /**
     * 在招配件图片框架
     */
    private static DisplayImageOptions initProdOptionsZPH() {
        if (optionsZPH == null) {
            // Same settings as the product preset, but with the zph_moren placeholder.
            optionsZPH = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.zph_moren)
                    .showImageOnLoading(R.mipmap.zph_moren)
                    .showImageOnFail(R.mipmap.zph_moren)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();// 构建完成
        }
        return optionsZPH;
    }


    private static DisplayImageOptions initProdOptionsChat() {
        if (optionsChat == null) {
            // Same settings as the product preset, but with the touxiang_lan placeholder.
            optionsChat = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.touxiang_lan)
                    .showImageOnLoading(R.mipmap.touxiang_lan)
                    .showImageOnFail(R.mipmap.touxiang_lan)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();// 构建完成
        }
        return optionsChat;
    }

    /**
     * 单据推送通知栏
     */
    private static DisplayImageOptions initProdOptionsRobotDocno() {
        if (optionsRobotDocno == null) {
            // Same settings as the product preset, but with the dingdantuisong placeholder.
            optionsRobotDocno = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.dingdantuisong)
                    .showImageOnLoading(R.mipmap.dingdantuisong)
                    .showImageOnFail(R.mipmap.dingdantuisong)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();// 构建完成
        }
        return optionsRobotDocno;
    }

    /**
     * 群机器人头像
     */
    private static DisplayImageOptions initProdOptionsRobot() {
        if (optionsRobot == null) {
            // Same settings as the product preset, but with the qunjiqiren placeholder.
            optionsRobot = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.qunjiqiren)
                    .showImageOnLoading(R.mipmap.qunjiqiren)
                    .showImageOnFail(R.mipmap.qunjiqiren)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();// 构建完成
        }
        return optionsRobot;
    }


    /**
     * 配件详情图片加载框架
     */
    private static DisplayImageOptions initSvgProdOptions() {
        if (optionsSvgProd == null) {
            // Differs from the product preset only in ImageScaleType.NONE, so the bitmap keeps its
            // source dimensions. For example, a 4000×3000 photo decodes to about 24 MB in RGB_565
            // instead of being sampled down toward the view.
            optionsSvgProd = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.morenpeijian)
                    .showImageOnLoading(R.mipmap.morenpeijian)
                    .showImageOnFail(R.mipmap.morenpeijian)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.NONE)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();// 构建完成
        }
        return optionsSvgProd;
    }


    /**
     * 无图片
     */
    private static DisplayImageOptions initSvgNullOptions() {
        if (optionsSvgNull == null) {
            // Unscaled like the preset above, but with wutu1 as the empty, loading and failure
            // image.
            optionsSvgNull = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.wutu1)
                    .showImageOnLoading(R.mipmap.wutu1)
                    .showImageOnFail(R.mipmap.wutu1)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.NONE)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();// 构建完成
        }
        return optionsSvgNull;
    }

    /**
     * 不压缩图片
     */
    public static void displayPartOriginSize(String imageUrls, ImageView Images) {
        // Three-argument call, so there is no fade-in; the image is shown at its original pixel
        // size.
        ImageLoader.getInstance().displayImage(imageUrls, Images, initSvgProdOptions());
    }

    /**
     * 不压缩图片
     */
    public static void displayNullOriginSize(String imageUrls, ImageView Images) {
        // Same as displayPartOriginSize, except that missing or failed images show wutu1.
        ImageLoader.getInstance().displayImage(imageUrls, Images, initSvgNullOptions());
    }


    /**
     * Adds the fade-in to the default no-op callbacks; only completion is handled.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Shared by every use of the listener and never cleared in this class, so a URI keeps
         * counting as shown after its view is gone.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap means nothing was decoded, so there is nothing to fade in.
            if (loadedImage != null) {
                // The cast holds because every call that passes this listener hands ImageLoader an
                // ImageView.
                ImageView imageView = (ImageView) view;
                // Example: when URL A first completes, contains returns false, so it fades and is
                // recorded. A later load of A, even into another view, finds it and shows without
                // animation.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades the view's alpha from transparent to opaque over 3000 ms.
                    FadeInBitmapDisplayer.animate(imageView, 3000);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
