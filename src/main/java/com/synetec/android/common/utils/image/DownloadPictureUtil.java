/*
 * Saves an image from a URL into shared storage. Glide downloads the content to a File through
 * FileTarget callbacks, which also report progress with bottom toasts. When the file is ready, a
 * name is built from the URL and an extension from the decoded MIME type. On Android 10 and later
 * the bytes are streamed into a new MediaStore row under Pictures/<folder>. On earlier versions
 * the file is copied to <external storage root>/<folder> and a media scan is started. folderName
 * is static, so one setFolderName call changes the folder for every later save.
 */
package com.synetec.android.common.utils.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.synetec.android.common.utils.MyMD5Utils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.android.common.utils.file.MyFileUtils;
import com.synetec.android.common.utils.file.SingleMediaScanner;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DownloadPictureUtil {

    // 下载图片时保存的文件夹
    public static String folderName = "Download";

    /**
     * An instance method writing a static field: setting it on any instance affects all saves.
     */
    public void setFolderName(String folderName) {
        DownloadPictureUtil.folderName = folderName;
    }

    public DownloadPictureUtil() {
    }

    /**
     * 下载图片
     *
     * @param context  上下文
     * @param imageUrl 图片URL
     */
    public static void downloadPicture(final Context context, final String imageUrl) {
        // downloadOnly makes Glide deliver the downloaded file itself rather than a decoded
        // bitmap, so the original bytes are what get saved.
        Glide.with(context).downloadOnly().load(imageUrl).into(new FileTarget() {

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // Each callback first calls super so FileTarget keeps its own handling, then shows
                // a status toast.
                toastSaveMessage(context, "保存中...");
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                toastSaveMessage(context, "保存失败");
            }

            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                super.onResourceReady(resource, transition);
                // The folder is read when the download finishes, so a setFolderName call made
                // while it was loading still takes effect.
                String folderName = getFolderName();
                String fileName = generateName(imageUrl);
                String mimeType = getImageMimeType(resource.getAbsolutePath());
                // For example, a name plus the subtype "jpeg" becomes "<name>.jpeg".
                fileName = fileName + "." + mimeType;
                // Q is API 29; from there the image is saved through MediaStore rather than a
                // direct path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // 高版本
                    /*ContentValues((ContentValues)values)：存储具体信息值得类。
                    MediaStore.Images.Media.DISPLAY_NAME:图片文件名，包含扩展名和不包含扩展名的都可以。
                    MediaStore.Images.Media.DESCRIPTION：图片描述。
                    MediaStore.Images.Media.MIME_TYPE ："image/png"：图片文件的MIME type。
                    MediaStore.Images.Media.RELATIVE_PATH:相对于路径，Environment.DIRECTORY_PICTURES路径，也就是打开相册的时候看到的内容等级路径。
                    这样，(relative_path)就代表了直接访问的相册等级路径。
                     */
                    ContentResolver resolver = context.getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                    values.put(MediaStore.Images.Media.DESCRIPTION, fileName);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + mimeType);
                    // With the default folder this gives the relative path "Pictures/Download/".
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folderName + "/");

                    //ContentResolver.insert  返回的是一个Uri对象，用于后面写入图片数据
                    Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);//拿到了图片对应的uri


                    // Both streams start as null so the finally block can tell which ones were
                    // actually opened.
                    BufferedInputStream is = null;
                    OutputStream outputStream = null;
                    try {
                        is = new BufferedInputStream(new FileInputStream(resource.getAbsolutePath()));
                        //打开这个uri所对应的输出流，返回一个OutputStream。注意，这里打开的，就是刚才创建的这个图片！
                        if (imageUri != null) {
                            // If insert returned null, outputStream stays null and the else branch
                            // reports failure.
                            outputStream = resolver.openOutputStream(imageUri);
                        }
                        if (outputStream != null) {
                            // Copies in 4096-byte chunks until read returns -1 at end of file,
                            // then flushes before reporting success.
                            byte[] data = new byte[4096];
                            int count;
                            while ((count = is.read(data)) != -1)
                                outputStream.write(data, 0, count);
                            outputStream.flush();
                            toastSaveMessage(context, "成功保存到 " + Environment.DIRECTORY_PICTURES + "/" + folderName);
                        } else {
                            toastSaveMessage(context, "保存失败");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        toastSaveMessage(context, "保存失败");
                    } finally {
                        // Each stream is closed in its own try, so a failure closing one still
                        // lets the other be closed.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                } else {
                    // 版本小于29 目录位置：外部存储根目录下的folderName文件夹
                    String destDir = Environment.getExternalStorageDirectory() + "/" + folderName + "/";
                    // The full target path is passed to MyFileUtils.createFileByDeleteOldFile
                    // before copyFile writes into destDir under the same file name.
                    MyFileUtils.createFileByDeleteOldFile(destDir + fileName);
                    boolean result = MyFileUtils.copyFile(resource, destDir, fileName);
                    if (result) {
                        toastSaveMessage(context, "成功保存到 " + destDir);
                        // The scan listener is empty, so nothing further happens once scanning
                        // ends.
                        new SingleMediaScanner(context, destDir + fileName, new SingleMediaScanner.ScanListener() {
                            @Override
                            public void onScanFinish() {
                            }
                        });
                    } else {
                        toastSaveMessage(context, "保存失败");
                    }
                }

            }
        });
    }

    // 提示文字
    private static void toastSaveMessage(Context context, String message) {
        // All save messages use the bottom toast, so a new status replaces the previous one
        // instead of stacking.
        MyToastUtils.toastBottomView(context, message);
    }

    /**
     * Takes the last path segment and removes its final extension before passing it to
     * MyMD5Utils.md5Encode. For example, ".../a/photo.jpg" gives "photo", and a segment with no
     * dot is used whole.
     */
    private static String generateName(final String imageUrl) {
        String name;
        try {
            String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            name = MyMD5Utils.md5Encode(fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a null URL, falls back to the current time in milliseconds as
            // the name.
            name = System.currentTimeMillis() + "";
        }
        return name;

    }

    // 获取图片MIME_TYPE
    private static String getImageMimeType(String imgPath) {
        // inJustDecodeBounds reads only the image header, so the MIME type is found without
        // allocating pixels.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, opts);
        String mimeType = opts.outMimeType;
        // substring(6) drops the "image/" prefix: "image/png" gives "png". A file that cannot be
        // decoded gives an empty string.
        return TextUtils.isEmpty(mimeType) ? "" : mimeType.substring(6);
    }

    /**
     * A null or empty folderName is reset to "Download" and written back to the static field, so
     * later reads see the default.
     */
    public static String getFolderName() {
        // 默认
        if (TextUtils.isEmpty(folderName)) {
            folderName = "Download";
        }
        return folderName;
    }

}
