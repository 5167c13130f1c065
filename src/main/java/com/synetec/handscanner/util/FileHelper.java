/*
 * Filesystem helpers built on java.io.File. They create or recursively delete directories and
 * write a Bitmap as a timestamp-named JPEG. The JPEG goes into the temporary image folder, a named
 * folder under the app root, or that folder plus a media-scanner notice. Paths hang off
 * CommonUtil.getRootFilePath(). The save variants differ in JPEG quality (100 or 70) and in
 * whether I/O errors are thrown or turned into null.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 文件工具：目录、删除、保存图片
 */
public class FileHelper {
    /** 临时图片目录 */
    public static final String CACHETEMPIMAGE = CommonUtil.getRootFilePath() + "qpy/cachetempimage/";

    /** 创建目录：0已存在，1创建成功，-1失败 */
    public static int createDirectory(String dir) {
        File f = new File(dir);
        if (f.exists()) {
            return 0;
        }
        // mkdirs also creates missing parents; it returns false on failure, which gives -1.
        return f.mkdirs() ? 1 : -1;
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** 删除目录及其内容 */
    public static boolean deleteDir(String dir) {
        return deleteDirectory(dir);
    }

    public static boolean deleteDirectory(String dir) {
        return delete(new File(dir));
    }

    private static boolean delete(File f) {
        // listFiles is null for a plain file or an unlistable directory; then only the delete
        // below runs.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                // Children go first because a directory must be empty to be deleted. Their results
                // are ignored, so only the top-level delete decides the return value.
                delete(c);
            }
        }
        return f.delete();
    }

    private static File save(Bitmap bitmap, String dir, int quality) throws IOException {
        if (bitmap == null) {
            return null;
        }
        // The result code is not checked; a missing directory shows up as an exception from
        // FileOutputStream.
        createDirectory(dir);
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file;
    }

    /** 保存到临时图片目录，无图时为null */
    public static File saveBitmap(Bitmap bitmap) throws IOException {
        return save(bitmap, CACHETEMPIMAGE, 100);
    }

    /** 压缩后保存到临时图片目录，失败为null */
    public static File saveBitmapAndCompressPicture(Bitmap bitmap) {
        try {
            return save(bitmap, CACHETEMPIMAGE, 70);
        } catch (Exception e) {
            return null;
        }
    }

    /** 保存到根目录下的dirName，失败为null */
    public static File saveMyBitmap(Bitmap bitmap, String dirName) {
        try {
            return save(bitmap, CommonUtil.getRootFilePath() + dirName + "/", 100);
        } catch (Exception e) {
            return null;
        }
    }

    /** 保存到相册目录并通知图库 */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        File file = saveMyBitmap(bitmap, "qpy");
        if (file == null) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
