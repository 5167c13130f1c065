/*
 * Downloads a file from a URL on a background thread into the qpy_file folder under CommonUtil's
 * root path. When done it either toasts the saved path or opens the file with a matching app.
 * Results return to the main thread through a handler on the main looper, because toasts and
 * activity starts run there.
 */
package com.synetec.handscanner.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.synetec.handscanner.util.baidu_speak.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载PDF或文档到根目录qpy_file下，可下载后打开
 */
public class PDFOrDocumentDownLoadUtils {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PDFOrDocumentDownLoadUtils(Context context) {
        this.context = context;
    }

    /** 下载并提示保存位置 */
    public void downLoad(String url) {
        download(url, false);
    }

    /** 下载后用系统应用打开 */
    public void downLoadOpen(String url) {
        download(url, true);
    }

    private void download(final String url, final boolean open) {
        ToastUtil.showToast(context, "正在下载...");
        new Thread(() -> {
            File dir = new File(CommonUtil.getRootFilePath() + "qpy_file/");
            // The name is whatever follows the last slash, so a URL ending /a/report.pdf saves as
            // report.pdf. An existing file with that name is overwritten.
            File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
            try (InputStream in = new URL(url).openStream()) {
                // The folder is created only after the connection opens, so a failed request
                // leaves nothing on disk.
                dir.mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                handler.post(() -> done(file, open));
            } catch (Exception e) {
                handler.post(() -> ToastUtil.showToast(context, "下载失败"));
            }
        }).start();
    }

    private void done(File file, boolean open) {
        if (!open) {
            ToastUtil.showToast(context, "已保存至：" + file.getAbsolutePath());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type comes from the file name. NEW_TASK lets a context that is not an activity
        // start the viewer.
        intent.setDataAndType(Uri.fromFile(file), FileUtil.getMIMEType(file.getName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(context, "没有可打开此文件的应用");
        }
    }
}
