/*
 * Lets the user crop an image in a ClipImageLayout01 and saves the crop as a JPEG on external
 * storage, returning its path to the calling screen. Tapping the crop button calls clip and passes
 * the bitmap to saveJpeg. saveJpeg writes the file to a fixed folder, asks the media scanner to
 * index it, sets result code 4 with a "picPath" extra and finishes. Back finishes without setting
 * a result.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.zhy.view.ClipImageLayout01;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class CaiJian01Activity extends BaseActivity implements View.OnClickListener{

    private ClipImageLayout01 mClipImageLayout;
    TextView textCaiJian,textBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cai_jian01);
        initView();
    }
    File file;
    /**
     * Path of the most recently saved crop; the same value is returned to the caller in the result
     * intent.
     */
    String picPath;
    public void initView(){
        mClipImageLayout=findViewById(R.id.id_clipImageLayout);
        textCaiJian= (TextView) findViewById(R.id.textViewCai);
        textBack=(TextView) findViewById(R.id.back);
        textCaiJian.setOnClickListener(this);
        textBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.textViewCai:

                showLoadDialog("玩命裁剪中...");
                // clip produces the bitmap of the area the user framed in the layout.
                Bitmap bitmap = mClipImageLayout.clip();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
                if(bitmap!=null){
                    saveJpeg(bitmap);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With no mounted external storage, only a toast is shown and the activity stays open, so the
     * caller gets no result.
     */
    public void saveJpeg(Bitmap bm) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "未找到SD卡", Toast.LENGTH_SHORT).show();
        } else {
            // mkdirs creates any missing parent folders; the toast is shown only on the save that
            // first finds the folder missing.
            File destDir = new File(android.os.Environment.getExternalStorageDirectory() + File.separator + "图片pic");
            if (!destDir.exists()) {
                destDir.mkdirs();
                Toast.makeText(this, "创建拍照文件目录成功", Toast.LENGTH_SHORT).show();
            }

            // The file name is the current time to the second followed by .jpg.
            String imageName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";

            BufferedOutputStream out = null;
            try {
                picPath = destDir + File.separator + imageName;
                out = new BufferedOutputStream(new FileOutputStream(picPath));
                //100为图片质量
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                File file = new File(picPath);
                Uri localUri = Uri.fromFile(file);
                //通知相册更新

                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                // The broadcast lets the gallery pick up the new file without waiting for a later
                // scan.
                sendBroadcast(localIntent);

                Intent intent = new Intent();
                intent.putExtra("picPath", picPath);
                // Result code 4 identifies this cropper; CaiJian02Activity returns 5, so a caller
                // can tell which one replied.
                setResult(4, intent);
                finish();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream whether or not the write succeeded.
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
