/*
 * Turns a picked Uri into a filesystem path. A file Uri returns its path directly. Any other Uri
 * is copied into the app cache directory under its display name, and the copy's path is returned,
 * or null on any failure.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择文件返回的uri转为本地文件路径(content类型复制到缓存目录)
 */
public class GetFilePathFromUri {

    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Fallback name, used when the provider reports no usable display name or the query fails.
        String name = "file_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.getString(index) != null) {
                    // Only the last path segment is kept, so a/b.pdf becomes b.pdf and the copy
                    // stays inside the cache directory; empty, . and .. are rejected.
                    String displayName = new File(cursor.getString(index)).getName();
                    if (!displayName.isEmpty() && !".".equals(displayName) && !"..".equals(displayName)) {
                        name = displayName;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        File file = new File(context.getCacheDir(), name);
        // A cache file with the same name is overwritten. If the resolver returns a null stream,
        // the read fails and the catch returns null.
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
