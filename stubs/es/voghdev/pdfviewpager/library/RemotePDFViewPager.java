// Stand-in for es.voghdev.pdfviewpager.library.RemotePDFViewPager (PdfViewPager): downloads a PDF into the cache folder, then pages through it.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class RemotePDFViewPager extends ViewPager implements DownloadFile {
    private final DownloadFile.Listener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RemotePDFViewPager(Context context, String pdfUrl, DownloadFile.Listener listener) {
        super(context);
        this.listener = listener;
        download(pdfUrl, new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(pdfUrl)).getAbsolutePath());
    }

    @Override
    public void download(String url, String destinationPath) {
        new Thread(() -> {
            try {
                URLConnection c = new URL(url).openConnection();
                int total = c.getContentLength(), done = 0;
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(destinationPath)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        int progress = done += n;
                        main.post(() -> listener.onProgressUpdate(progress, total));
                    }
                }
                main.post(() -> listener.onSuccess(url, destinationPath));
            } catch (IOException | RuntimeException e) {
                main.post(() -> listener.onFailure(e));
            }
        }, "pdf-download").start();
    }
}
