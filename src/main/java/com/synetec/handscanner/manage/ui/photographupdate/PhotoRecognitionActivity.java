/*
 * Camera screen that gets an image from a live Camera preview on a SurfaceView or from the album
 * picker. It sends that image as base64 to the ProductsAction.OCRGetWords service. Captured JPEG
 * bytes are first written to a file, so both paths reach recognize with a file path. On success,
 * the raw response, the image path and the starting page_type go to PhotoRecognitionResultActivity
 * and this screen finishes; on failure only the loading dialog closes. The camera opens when the
 * surface is created and is released through destroyCamera, which does nothing once mCamera is
 * null.
 */
package com.synetec.handscanner.manage.ui.photographupdate;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.image.ImageUploadHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照识别：拍照或从相册选图，OCR 识别后进入识别结果页（"page_type" 0 完整、1 名称、2 图号）
 */
public class PhotoRecognitionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Non-null only between a successful open in surfaceCreated and destroyCamera. The shutter
     * button checks it before use.
     */
    private Camera mCamera;
    /**
     * Only forwarded to the result page. It defaults to 0 when the extra is absent.
     */
    private int pageType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_recog_content);
        pageType = getIntent().getIntExtra("page_type", 0);
        findViewById(R.id.ivBackBtn).setOnClickListener(this);
        findViewById(R.id.ivTakeAPicBtn).setOnClickListener(this);
        findViewById(R.id.tvAlbumSelBtn).setOnClickListener(this);
        ((SurfaceView) findViewById(R.id.surfaceView)).getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // A failure at any step here is caught and reported with a toast. If open
                    // itself failed, mCamera stays null and the shutter button does nothing.
                    mCamera = Camera.open();
                    mCamera.setPreviewDisplay(holder);
                    mCamera.startPreview();
                } catch (Exception e) {
                    ToastUtil.showToast(getApplicationContext(), "相机打开失败");
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releases the camera whenever the preview surface goes away, so surfaceCreated
                // can open it again when the surface returns.
                destroyCamera();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackBtn:
                finish();
                break;
            case R.id.ivTakeAPicBtn:
                if (mCamera != null) {
                    // Only the JPEG callback is supplied; the shutter and raw callbacks are null.
                    mCamera.takePicture(null, null, (data, camera) -> {
                        // Preview stops after a picture is taken, so it is restarted before the
                        // file write and the upload begin.
                        camera.startPreview();
                        savePicture(data);
                    });
                }
                break;
            case R.id.tvAlbumSelBtn:
                // Only the first returned path is used. A null or empty result does nothing.
                ImageUploadHelper.selectPicture(mActivity, false, imgUrl -> {
                    if (imgUrl != null && imgUrl.size() > 0) {
                        recognize(imgUrl.get(0));
                    }
                });
                break;
        }
    }

    private void savePicture(byte[] data) {
        // Photos go into the qpy_iamges folder on external storage. The mkdirs result is not
        // checked, so a folder that cannot be created shows up as an IOException when the stream
        // opens, and that case takes the toast branch.
        File dirFile = new File(Environment.getExternalStorageDirectory() + File.separator + "qpy_iamges");
        dirFile.mkdirs();
        // A millisecond timestamp as the file name gives each capture its own file.
        File file = new File(dirFile, System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream before recognize reads the file back.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            ToastUtil.showToast(getApplicationContext(), "获取照片异常，请稍后重试！");
            // No recognition is attempted when the write failed.
            return;
        }
        recognize(file.getAbsolutePath());
    }

    /**
     * OCR 识别图片，结果原样交给识别结果页解析
     */
    private void recognize(final String imgPath) {
        // Both response callbacks close this dialog.
        DialogUtil.showLoadingDialog(this, true, "图片识别中...");
        // The request is scoped by the rentid of the inherited mUser.
        Paramats paramats = new Paramats("ProductsAction.OCRGetWords", mUser.rentid);
        // The whole image is encoded in memory as base64 before it is sent.
        paramats.setParameter("base64", BitmapUtil.imageToBase64(imgPath));
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                Intent intent = new Intent();
                intent.putExtra("page_type", pageType);
                intent.putExtra("prod_photo_path", imgPath);
                // The response string is forwarded unparsed; the result page interprets it.
                intent.putExtra("prod_photo_info", result);
                MyAppUtils.startActivityDataWithIntent(mActivity, PhotoRecognitionResultActivity.class, intent);
                // Finishing after the launch means pressing back on the result page does not
                // return to this camera screen.
                finish();
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                // On failure the user stays on the camera screen, and this method shows nothing
                // beyond what the superclass callback does.
                DialogUtil.cancleLoadingDialog();
            }
        }).entrace(Constant.getErpUrl(mActivity), paramats, AppContext.getContext(), false);
    }

    /**
     * Clears mCamera after release, so a second call does nothing. This matters because onDestroy
     * calls it after surfaceDestroyed may already have done so.
     */
    private void destroyCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyCamera();
    }
}
