/*
 * Asks the system media scanner to index one file and reports when that scan is done. The
 * constructor connects at once. The connected callback starts the scan. The completion callback
 * disconnects and then calls the optional listener.
 */
package com.synetec.android.common.utils.file;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 通知系统媒体库扫描单个文件，扫描完成回调
 */
public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private final MediaScannerConnection connection;
    private final String path;
    private final ScanListener listener;

    public interface ScanListener {
        void onScanFinish();
    }

    public SingleMediaScanner(Context context, String path, ScanListener listener) {
        this.path = path;
        this.listener = listener;
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        connection.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
        // The listener is called only after disconnecting, and only when one was given.
        if (listener != null) listener.onScanFinish();
    }
}
