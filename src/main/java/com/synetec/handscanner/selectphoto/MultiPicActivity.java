package com.synetec.handscanner.selectphoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.synetec.handscanner.util.GetFilePathFromUri;

import java.util.ArrayList;

/**
 * 从相册多选图片，以"Pics"(路径列表)返回
 */
public class MultiPicActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> pics = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    add(pics, data.getClipData().getItemAt(i).getUri());
                }
            } else {
                add(pics, data.getData());
            }
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("Pics", pics);
        setResult(pics.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    private void add(ArrayList<String> pics, Uri uri) {
        String path = GetFilePathFromUri.getFileAbsolutePath(this, uri);
        if (path != null) {
            pics.add(path);
        }
    }
}
