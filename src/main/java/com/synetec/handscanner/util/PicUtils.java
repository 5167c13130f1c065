/*
 * Deletes local images, and downloads images from a URL on a background thread into the qpy folder
 * under CommonUtil's root path.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.synetec.handscannerupdate.interface_modle.IDownFinishListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 图片下载、删除
 */
public class PicUtils {

    /** 删除本地图片并通知图库 */
    public static void deleteImage(Context context, String path) {
        File file = new File(path);
        if (file.delete()) {
            // Sent only after a successful delete, asking the media scanner to drop the file from
            // the gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    /** 下载图片到根目录qpy下，完成后在主线程回调路径(失败为"") */
    public static void downPic(final String url, final IDownFinishListener listener) {
        new Thread(() -> {
            String path = "";
            File dir = new File(CommonUtil.getRootFilePath() + "qpy/");
            // Named by the current time in milliseconds, so repeated downloads of one URL get
            // separate files.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try (InputStream in = new URL(url).openStream()) {
                dir.mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                path = file.getAbsolutePath();
            } catch (Exception e) {
                LogFactory.createLog().e(e.getMessage());
            }
            final String result = path;
            // The listener is called exactly once on the main thread, with the saved path or,
            // after any failure, an empty string.
            new Handler(Looper.getMainLooper()).post(() -> listener.getDownPath(result));
        }).start();
    }
}
