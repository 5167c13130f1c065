/*
 * Opens a photo picker in single-select or multi-select mode, with Glide drawing each thumbnail,
 * and compresses a chosen image file with Luban, passing the compressed file to a callback.
 * Callers get the picker through a lazily created shared instance returned by getInstence. Both
 * compression methods are static and report through ImageselectorUtilsSucess.sucess: the
 * compressed File on success, or null on error. ILubanCallBack lets a caller implement
 * lubanSuccess instead, since its default sucess forwards to it.
 */
package com.synetec.handscannerupdate.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageLoader;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageselectorUtils {
    public static ImageselectorUtils imageselectorUtils;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static  ImageselectorUtils getInstence(){
        if (imageselectorUtils==null){
            imageselectorUtils=new ImageselectorUtils();
        }
        return imageselectorUtils;
    }
    /**
     * Limits the picker to one image and tints its title bar with head_color. The chosen path is
     * not returned here; the picker is only opened.
     */
    public void showImageSingleSelector(Activity activity){
        ImageConfig imageConfig
                = new ImageConfig.Builder(activity, new GlideLoader())
                .titleBgColor(activity.getResources().getColor(R.color.head_color))
                .singleSelect()


                .build();
        ImageSelector.open(imageConfig);   // 开启图片选择器

    }

    /**
     * Sets count as the most images the user may pick; PicAddPhotoAdapter passes 6.
     */
    public void showImageSelector(Activity activity,int count){
        ImageConfig imageConfig
                = new ImageConfig.Builder(activity, new GlideLoader())
                .titleBgColor(activity.getResources().getColor(R.color.head_color))
                // 多选时的最大数量
                .mutiSelect()
                .mutiSelectMaxSize(count)

                .build();
        ImageSelector.open(imageConfig);   // 开启图片选择器

    }
    /**
     * An inner, non-static class, so each loader keeps a reference to the ImageselectorUtils that
     * created it.
     */
    public class GlideLoader implements ImageLoader {

        @Override
        public void displayImage(Context context, String path, ImageView imageView) {

            // Shows the placeholder until the image at path loads, then center-crops the image to
            // fill the view.
            Glide.with(context)
                    .load(path)
                    .placeholder(com.mj_library.R.mipmap.imageselector_photo).centerCrop().into(imageView);
        }
    }

    /**
     * Lets a caller supply lubanSuccess wherever an ImageselectorUtilsSucess is expected.
     */
    public interface ILubanCallBack extends ImageselectorUtilsSucess {
        void lubanSuccess(File file);

        @Override
        default void sucess(File file) {
            lubanSuccess(file);
        }
    }

    /**
     * 单张鲁班压缩
     */
    public static void lunBanPressTo(Context context, String picPath, final ImageselectorUtilsSucess imageselectorUtilsSucess){
        String filTpath= Environment.getExternalStorageDirectory().getPath();

        // Luban leaves images under 100 KB uncompressed, as set by ignoreBy(100), and launch()
        // starts the work, which reports only through the listener.
        Luban.with(context).load(picPath)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Hands the file to the callback before measuring it, so the callback
                        // still runs if reading the size fails.
                        imageselectorUtilsSucess.sucess(file);
                        try {
                            // Uses the bytes available on a fresh stream as the file size; for
                            // example, 51200 bytes logs as kb 50.0.
                            int size = new FileInputStream(file).available();
                            Log.i("tag", "鲁班压缩 size--->:" + "byte:" + size + "    kb:" + size/1024f);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any compression error reaches the callback as a null file, so callbacks
                        // must handle null.
                        imageselectorUtilsSucess.sucess(null);

                    }
                }).launch();

    }

    /**
     * 压缩文件
     */
    public static void lubanZipFile(Context context, String picPath, final ImageselectorUtilsSucess imageselectorUtilsSucess){
        String filTpath = Environment.getExternalStorageDirectory().getPath();

        // Takes the same steps as lunBanPressTo, except that the size is logged through
        // MyLogUtils.
        Luban.with(context).load(picPath)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        imageselectorUtilsSucess.sucess(file);
                        try {
                            int size = new FileInputStream(file).available();
                            MyLogUtils.i("鲁班压缩后文件大小，byte:" + size + "  kb:" + size / 1024f);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors arrive as a null file here too.
                        imageselectorUtilsSucess.sucess(null);

                    }
                }).launch();

    }

}
