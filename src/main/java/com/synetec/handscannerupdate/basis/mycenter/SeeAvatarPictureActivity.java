/*
 * Shows the user's avatar full-size and, from the title bar's more menu, lets them replace it or
 * save it to the device. The URL arrives in the "image_url_avatar" extra set by openActivity.
 * Picking a new image runs crop, then compression through lunBanPressTo, then a multipart upload
 * whose reply text becomes the new imageUrl. Back navigation returns that URL in the same extra
 * only when isUploadSuccess is set, so the caller sees a change only after a successful upload.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.DownloadPictureUtil;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.image.WeChatPresenter;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 查看头像大图界面
 */
public class SeeAvatarPictureActivity extends BaseActivity {

    @BindView(R.id.ivPicture)
    ImageView ivPicture;

    private String imageUrl;
    /**
     * Set true by a successful upload and false by a failed one; it decides whether the back
     * result carries imageUrl.
     */
    private boolean isUploadSuccess;
    /**
     * Path of the cropped file from the picker, read by addUpload for compression.
     */
    private String cropImagePath;

    /**
     * Started for a result with request code 210; the caller reads the new avatar URL from the
     * returned intent.
     */
    public static void openActivity(Activity activity, String imageUrlAvatar) {
        Intent intent = new Intent();
        intent.putExtra("image_url_avatar", imageUrlAvatar);
        MyAppUtils.startActivityIntentWithDataForResult(
                activity, SeeAvatarPictureActivity.class,
                intent, 210);
    }

    @Override
    protected void isImmersionBarEnabled(boolean immersionBarEnabled,
                                         boolean hasNavigationBar, View view) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_avatar_picture);
        ButterKnife.bind(this);

        initTitleBar();
        initData();
    }


    private void initTitleBar() {
        MyTitleBarUtils.setIconTitleBarAndAllBtnClickListener(mActivity, getString(R.string.my_personal_avatar), com.mj_library.R.drawable.ic_more_menu, v -> {
            //标题栏返回点击事件
            Intent intent = new Intent();
            // Without a successful upload the returned intent carries no extra.
            if (isUploadSuccess)
                intent.putExtra("image_url_avatar", imageUrl);
            ComMethodHelper.onBackListener(mActivity, intent);
        }, v -> {
            //标题栏更多点击事件
            DialogUtil.switchMoreMenuDialog(mActivity, i -> {
                // The permissions are requested before either action; menu index 0 picks a new
                // image, 1 downloads the current one, and any other index does nothing.
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.CAMERA
                }, s -> {
                    if (i == 0)
                        selectPicture();
                    else if (i == 1)
                        downloadCurrentImg();
                });
            });
        });
    }


    private void initData() {
        // The URL from the extra is displayed at once and reused by download and by the back
        // result.
        if (getIntent() != null) {
            imageUrl = getIntent().getStringExtra("image_url_avatar");
            MyGlideUtils.getInstance().showImage(mActivity, ivPicture, imageUrl, true);
        }
    }


    /**
     * 下载当前图片
     */
    private void downloadCurrentImg() {
        // A blank URL, as when no extra was passed, starts no download.
        if (StringUtils.isNotBlank(imageUrl)) {
            DownloadPictureUtil.downloadPicture(AppContext.getInstance().getApplicationContext(), imageUrl);
        }
    }

    private void selectPicture() {
        // Configured for one image cropped as an avatar, with the camera offered in the grid.
        ImagePicker.withMulti(new WeChatPresenter())
                .setColumnCount(4)//列
                .mimeTypes(MimeType.ofImage())
                .setSingleCropCutNeedTop(true)//头像需要裁剪
                .showCamera(true)//展示相机按键
                .cropSaveInDCIM(false)//是否存在本地文件夹 DCIM
                .cropStyle(1)//单图裁剪
                .crop(this, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // Only the first item is used; a null or empty result leaves the avatar
                        // unchanged.
                        if (items != null && !items.isEmpty()) {
                            cropImagePath = items.get(0).getCropUrl();
                            addUpload();
                        }
                    }
                });
    }


    private void addUpload() {
        try {
            ImageselectorUtils.lunBanPressTo(mActivity, cropImagePath, new ImageselectorUtilsSucess() {
                @Override
                public void sucess(File f) {
                    // A null compressed file stops here, before any request is built.
                    if (f == null) {
                        dismissLoadDialog();
                        toastCenter("压缩文件不存在!");
                        return;
                    }
                    showLoadDialog();
                    ApiCaller call = new ApiCaller(new CommHttpCallback() {
                        @Override
                        public void onResponseSuccess(String resultStr) {
                            super.onResponseSuccess(resultStr);
                            dismissLoadDialog();
                            // An empty reply leaves imageUrl and isUploadSuccess as they were.
                            if (!StringUtil.isEmpty(resultStr)) {
                                imageUrl = resultStr;
                                isUploadSuccess = true;
                                MyGlideUtils.getInstance().showImage(mActivity, ivPicture, imageUrl, true);
                                toastCenter(getString(R.string.picture_upload_success));
                            }
                        }

                        @Override
                        public void onResponseFailed(String error) {
                            super.onResponseFailed(error);
                            dismissLoadDialog();
                            isUploadSuccess = false;
                        }
                    });
                    // Text fields identify the user and tenant for the upload endpoint, alongside
                    // the file's name.
                    Map<String, Object> fields = new HashMap<>();
                    fields.put("userId", mUser.userid);
                    fields.put("userToken", userToken);
                    fields.put("chainId", mUser.chainid);
                    fields.put("rentId", mUser.rentid);
                    fields.put("fileName", f.getName());

                    MultipartFormEntity multi = new MultipartFormEntity(Constant.getUploadUrl(SeeAvatarPictureActivity.this));
                    multi.setTextFields(fields);
                    multi.setFileField(f);
                    // The file's own name is used as the form field name too.
                    multi.setFileFieldName(f.getName());
                    call.call(multi, SeeAvatarPictureActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadDialog();
            toastCenter(getString(R.string.exception_picture_upload));
            isUploadSuccess = false;
        }
    }


}
