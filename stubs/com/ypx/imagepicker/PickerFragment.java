// Part of the ImagePicker stand-in (com.ypx.imagepicker): a headless fragment that starts the system picker or camera and turns its answer into image files.
package com.ypx.imagepicker;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PickerFragment extends Fragment {
    private static final int REQUEST = 0x3A1;
    private Intent request;
    private int maxCount;
    private boolean crop;
    private String photoName;
    private OnImagePickCompleteListener listener;

    static void launch(Activity activity, Intent request, int maxCount, boolean crop, String photoName, OnImagePickCompleteListener listener) {
        PickerFragment f = new PickerFragment();
        f.request = request;
        f.maxCount = maxCount;
        f.crop = crop;
        f.photoName = photoName;
        f.listener = listener;
        activity.getFragmentManager().beginTransaction().add(f, "ypx_picker").commitAllowingStateLoss();
        activity.getFragmentManager().executePendingTransactions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (request != null) startActivityForResult(request, REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST) return;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (resultCode != Activity.RESULT_OK || data == null || listener == null) return;
        ArrayList<ImageItem> items = new ArrayList<>();
        try {
            // The capture request carries no EXTRA_OUTPUT, so the camera app returns only a small
            // preview bitmap in this extra. The JPEG saved here is that thumbnail, not the
            // full-size photo the library's takePhoto keeps.
            Bitmap photo = data.getParcelableExtra("data");
            if (photo != null) {
                File f = new File(getActivity().getExternalFilesDir(null), photoName + ".jpg");
                try (OutputStream os = new FileOutputStream(f)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, os);
                }
                items.add(new ImageItem(f.getAbsolutePath()));
            }
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && items.size() < maxCount; i++) items.add(new ImageItem(toFile(clip.getItemAt(i).getUri())));
            } else if (data.getData() != null && items.isEmpty()) {
                items.add(new ImageItem(toFile(data.getData())));
            }
        } catch (IOException e) {
            return;
        }
        if (items.isEmpty()) return;
        // no cropping screen here: the crop of a picked image is the whole image
        if (crop) for (ImageItem item : items) item.setCropUrl(item.path);
        listener.onImagePickComplete(items);
    }

    private String toFile(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File dir = new File(getActivity().getCacheDir(), "imagepicker");
        dir.mkdirs();
        File f = new File(dir, System.nanoTime() + ".jpg");
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(f)) {
            if (in == null) throw new IOException("cannot open " + uri);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        }
        return f.getAbsolutePath();
    }
}
