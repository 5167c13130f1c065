// Stand-in for com.yancy.imageselector.ImageSelectorActivity: with no gallery here, it asks the system picker and answers with the picked images as file paths.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";
    static final String EXTRA_MULTI = "imageselector_multi", EXTRA_MAX = "imageselector_max";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (getIntent().getBooleanExtra(EXTRA_MULTI, false)) pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK) return;
        ArrayList<String> paths = new ArrayList<>();
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        try {
            ClipData clip = data == null ? null : data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) paths.add(toFile(clip.getItemAt(i).getUri()));
            } else if (data != null && data.getData() != null) {
                paths.add(toFile(data.getData()));
            }
        } catch (IOException e) {
            paths.clear();
        }
        if (resultCode == RESULT_OK && !paths.isEmpty()) setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        else setResult(RESULT_CANCELED);
        finish();
    }

    private String toFile(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File dir = new File(getCacheDir(), "imageselector");
        dir.mkdirs();
        // A picked content URI is copied into the app's cache under a new .jpg name, whatever the
        // image type, so the path handed back names a copy; the library hands back the image's own
        // file path.
        File f = new File(dir, System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(f)) {
            if (in == null) throw new IOException("cannot open " + uri);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        }
        return f.getAbsolutePath();
    }
}
