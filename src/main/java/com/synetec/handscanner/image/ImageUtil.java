/*
 * Static helpers for photos: start the camera or the gallery with request codes 0 and 1, turn a
 * picked URI into a file path, show a full-screen zoomable preview and scale bitmaps. A caller
 * keeps the path from takePhoto and reads it when onActivityResult arrives with code 0, because
 * the camera writes to that file.
 */
package com.synetec.handscanner.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.synetec.handscanner.util.Bimp;
import com.synetec.handscanner.util.CommonUtil;

import java.io.File;
import java.io.IOException;

/**
 * 拍照、选图、看大图、图片压缩
 */
public class ImageUtil {

    /** 打开相机(requestCode 0)，返回照片将保存的路径 */
    public static String takePhoto(Activity activity, String fileName) {
        // Creates the qpy folder under the root path; the mkdirs result is ignored, so a folder
        // that already exists is fine.
        File dir = new File(CommonUtil.getRootFilePath() + "qpy/");
        dir.mkdirs();
        File file = new File(dir, fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is told to write the full image to this file, which is the same path returned
        // below.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, 0);
        return file.getAbsolutePath();
    }

    /** 打开相册(requestCode 1) */
    public static void choosePhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 1);
    }

    /** 相册返回的uri转文件路径 */
    public static String uriConverToPath(Context context, Uri uri) {
        // File URIs already carry the path; other schemes are looked up in MediaStore's DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // No row, a null cursor or any exception gives null; try-with-resources closes the
            // cursor.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** 全屏看大图：type 1 网络图片，2 本地文件 */
    public static void loogBigPic(Context context, int type, String path) {
        // A full-screen black dialog holds the zoomable view, and tapping the image dismisses it.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView view = new PhotoView(context);
        if (type == 1) {
            // Builds a new ImageLoader on each call, but its memory cache and thread pool are
            // static and shared.
            new ImageLoader(context).DisplayImage(path, view, false);
        } else {
            view.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        dialog.show();
    }

    /** 缩放到指定宽高 */
    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        Matrix matrix = new Matrix();
        // The x and y factors are separate, so the aspect ratio is not kept: 200x100 to 100x100
        // scales x by 0.5 and y by 1.0.
        matrix.postScale((float) (newWidth / bitmap.getWidth()), (float) (newHeight / bitmap.getHeight()));
        // The filter flag set to true gives smoother resampling when scaling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap revitionImageSize(String path) throws IOException {
        return Bimp.revitionImageSize(path);
    }
}
