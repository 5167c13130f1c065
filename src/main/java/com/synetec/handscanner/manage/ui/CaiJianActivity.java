/*
 * Lets the user crop an image and attach it to a product as one of its pictures. A tap on the crop
 * button takes the cropped bitmap from the ClipImageLayout and saves it as a JPEG on external
 * storage. The file is compressed through ImageselectorUtils, uploaded as a multipart form, and
 * the returned string is sent to the product service as the picture's URL. Each stage reports
 * through a callback that starts the next one. The isLoading flag is shared across all stages and
 * is reset on every failure path, so the user can try again.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.PhotoModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GetDcProdUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.zhy.view.ClipImageLayout;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaiJianActivity extends BaseActivity implements View.OnClickListener {
    private ClipImageLayout mClipImageLayout;
    TextView textCaiJian;
    TextView textBack;
    /**
     * Product id, picture id, tag name and tag come from the launching Intent and are sent
     * unchanged in the final picture record.
     */
    String peiId;
    String imgId;
    String imgTagName;
    /**
     * Set when an upload begins and cleared on success or on any failure. While it is set, a crop
     * tap only shows the progress dialog again.
     */
    boolean isLoading = false;
    /**
     * Filled in asynchronously by the lookup in initView. It stays null if the lookup fails or has
     * not answered before the upload finishes.
     */
    String dcProdid;
    String imgTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cai_jian);
        initView();

    }

    public void initView() {
        peiId = getIntent().getStringExtra("peiId");
        imgId = getIntent().getStringExtra("imgId");
        imgTagName = getIntent().getStringExtra("imgTagName");
        imgTag = getIntent().getStringExtra("imgTag");
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        textCaiJian = findViewById(R.id.textViewCai);
        textBack = findViewById(R.id.back);
        textCaiJian.setOnClickListener(this);
        textBack.setOnClickListener(this);
        // The lookup runs only when a product id was passed. If it fails, dcProdid keeps no value
        // and getChuanPhoto uses the plain product action.
        if (!StringUtil.isEmpty(peiId)) {
            new GetDcProdUtils().getProductActiongetDcproductId(this, peiId, new GetDcProdUtils.IGetDcProdId() {
                @Override
                public void getProdId(String prodId) {
                    dcProdid = prodId;
                }

                @Override
                public void failue() {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.textViewCai:
                // An upload is already running, so no second crop or save is started.
                if (isLoading) {
                    showLoadDialog();
                } else {
                    try {
                        Bitmap bitmap = mClipImageLayout.clip();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        if (bitmap != null) {
                            // The flag is set before saveJpeg, so a tap during the save or upload
                            // cannot start another chain.
                            isLoading = true;
                            saveJpeg(bitmap);
                            showLoadDialog("玩命裁剪上传中...");
                        }
                    } catch (Exception e) {
                        // Any exception from cropping or compressing is shown as a toast, and
                        // isLoading stays false.
                        ToastUtil.showToast(this, e.toString());
                    }
                }

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Full path of the last saved JPEG, built in saveJpeg from the folder and the timestamp name.
     */
    String picPath;

    public void saveJpeg(Bitmap bm) {

        // Without mounted external storage nothing can be written, so the loading state is undone
        // at once.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 判断SD卡是否挂载
            dismissLoadDialog();
            isLoading = false;
            Toast.makeText(this, "未找到SD卡", Toast.LENGTH_SHORT).show();
        } else {
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "图片pic");
            if (!file.exists()) {
                file.mkdirs();
                Toast.makeText(CaiJianActivity.this, "创建拍照文件目录成功", Toast.LENGTH_SHORT).show();
            }
            // The name is built from date digits, an underscore and the 12-hour clock time to the
            // second, plus ".jpg". Two crops within the same second get the same name.
            String fileName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg"; // 照片命名
            BufferedOutputStream bos = null;
            try {
                picPath = file + File.separator + fileName; // 照片全路径
                bos = new BufferedOutputStream(new FileOutputStream(picPath));
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                Uri uri = Uri.fromFile(new File(picPath));
                // Asks the media scanner to index the new file so that it appears in the gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)); // 更新图库
                // Starts the compress-and-upload chain. From here on, success and failure are
                // reported only through the callbacks.
                getTuShangChuan(picPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                dismissLoadDialog();
                isLoading = false;
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /***
     * 上传图片 到使用自己项目的服务器上
     */
    public void getTuShangChuan(String pic) {
        try {
            ImageselectorUtils.getInstence();
            // Compresses the image at the given path and returns the compressed file in sucess. A
            // null file is treated as a failed compression.
            ImageselectorUtils.lunBanPressTo(this, pic, new ImageselectorUtilsSucess() {
                @Override
                public void sucess(File file) {
                    if (file != null) {
                        // The callback is given the application context, so it does not hold on to
                        // this Activity through that argument.
                        ApiCaller caller = new ApiCaller(new AddUserPhotoCallback(CaiJianActivity.this.getApplicationContext()));
                        MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(CaiJianActivity.this));
                        entity.setFileField(file);
                        // The multipart field is named after the compressed file's own name.
                        entity.setFileFieldName(file.getName());
                        caller.call(entity, CaiJianActivity.this);
                    } else {
                        dismissLoadDialog();
                        isLoading = false;
                        ToastUtil.showToast(CaiJianActivity.this, "压缩文件不存在!");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadDialog();
            isLoading = false;
        }
    }

    File file;

    /**
     * Handles the reply to the file upload. On success, the server's reply string is passed on as
     * the image URL for the product update.
     */
    class AddUserPhotoCallback extends DefaultHttpCallback {

        public AddUserPhotoCallback(Context context) {
            super(context);
        }


        @Override
        public void onResponseSuccess(String result) {
            // Deletes the file only when the activity field has been set. It is checked on both
            // success and failure.
            if (file != null) {
                file.delete();
            }
            getChuanPhoto(result);
        }

        @Override
        public void onResponseFailed(String reason) {
            if (file != null) {
                file.delete();
            }
            dismissLoadDialog();
            isLoading = false;
            ToastUtil.showmToast(getApplicationContext(), "上传失败,请重试", 1);
        }

        @Override
        public void onRequestPrepared() {
        }
    }


    /**
     * 图片上传到商品
     *
     * @param imgUrl
     */
    public void getChuanPhoto(final String imgUrl) {
        try {
            final Paramats p;
            // The Dc action is chosen only when a product id exists and dcProdid parses above
            // zero. For example, dcProdid "125" gives EditDcProductImage with productId 125. A
            // lookup that has not answered falls back to EditProductImage with peiId.
            if (StringUtil.isEmpty(peiId) || !(MyIntegerUtils.parseDouble(dcProdid) > 0)) {
                p = new Paramats("ProductAction.EditProductImage", mUser.rentid);
                p.setParameter("productId", peiId);
            } else {
                p = new Paramats("ProductAction.EditDcProductImage", mUser.rentid);
                p.setParameter("productId", dcProdid);
            }
            // User, chain and token values come from mUser, which is provided by BaseActivity.
            p.setParameter("rentid", mUser.rentid);
            p.setParameter("chainId", mUser.chainid);
            p.setParameter("userid", mUser.userid);
            p.setParameter("usertoken", mUser.userToken);
            List<String> imgInfo = new ArrayList<>();
            // The loop runs once, so imgInfo always holds exactly one picture record.
            for (int i = 0; i < 1; i++) {
                PhotoModle photoModle = new PhotoModle(imgId, imgUrl, imgTagName, imgTag);
                imgInfo.add(new Gson().toJson(photoModle));
            }
            // Each element is already a JSON string from Gson, so imgInfo becomes a JSON array of
            // encoded strings rather than of nested objects.
            p.setParameter("imgInfo", new JSONArray(imgInfo).toString());

            // The listener receives the uploaded URL along with the activity context.
            ApiCaller2 apiCaller = new ApiCaller2(new ActivityCutMainAddListener01(this, imgUrl));
            apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", p, this, false);
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadDialog();
            isLoading = false;
        }
    }

    /**
     * Handles the reply to the product picture update. It finishes the activity with result code 4
     * only when the server reports success.
     */
    class ActivityCutMainAddListener01 extends DefaultHttpCallback {

        public ActivityCutMainAddListener01(Context context, String imgUrl) {
            super(context);
            imageUrl = imgUrl;
        }

        String imageUrl;

        @Override
        public void onResponseSuccess(String result) {
            // The dialog and the flag are reset before parsing, so any reply, even one that cannot
            // be parsed, lets the user retry.
            dismissLoadDialog();
            isLoading = false;
            try {
                JSONObject obj = new JSONObject(result);
                String wantNum = obj.getString("State");
                // Only a State of "1" counts as success. Any other value leaves the activity open
                // and shows no message.
                if (wantNum.equals("1")) {
                    ToastUtil.showToast(CaiJianActivity.this, "更新图片成功");
                    dismissLoadDialog();
                    Intent intent = new Intent();
                    // Result code 4 lets the calling screen know that the picture changed.
                    setResult(4, intent);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                dismissLoadDialog();
                isLoading = false;
            }
        }

        @Override
        public void onResponseFailed(String reason) {
            dismissLoadDialog();
            isLoading = false;
            // The failure text is parsed as a ReturnValue. If it parses, its Message is shown;
            // otherwise the generic server error string is shown.
            ReturnValue obj = GsonUtil.getPerson(reason, ReturnValue.class);
            if (obj != null) {//获取到错误返回信息
                ToastUtil.showToast(getApplicationContext(), obj.Message);
            } else {//服务器错误
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

}
