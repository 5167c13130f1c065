/*
 * Static helpers for showing image previews, picking or capturing images once permissions are
 * granted, and uploading an image as a multipart form. The pick and capture helpers turn
 * ImagePicker results into path strings for an OnSelectImageResultListener. The "AndUpload"
 * variants take the first chosen image and pass it to uploadImage. The three upload methods differ
 * in how the file is made: a resized bitmap saved by FileHelper, a Luban-compressed file, or a
 * Bitmap the caller supplies. Each one posts the current user's userId, userToken, chainId and
 * rentId along with the fileName. Each reports the server reply through onSuccess and passes an
 * empty string when the request fails.
 */
package com.synetec.handscanner.util.image;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;

import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.helper.listener.OnSelectImageResultListener;
import com.synetec.handscanner.helper.listener.OnUploadImageCallbackListener;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FileHelper;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ImageUploadHelper {

    /**
     * 判断输入的字符串是否是网络路径
     */
    public static boolean isHttpUrl(String image) {
        // Null or empty input is false. Otherwise the test matches a substring, so a value
        // containing "http" anywhere returns true, not only one that starts with it.
        if (TextUtils.isEmpty(image)) {
            return false;
        }
        if (image.contains("http") || image.contains("https")) {
            return true;
        }

        return false;
    }

    public static void seeBigImage(Activity activity, String imgUrl) {
        // An empty URL is ignored. Otherwise a single-image preview opens with the download button
        // hidden.
        if (StringUtils.isNotEmpty(imgUrl)) {
            ImagePreview.getInstance().setContext(activity).setShowDownButton(false).setImage(imgUrl).start();
        }
    }

    public static void seeBigImages(Activity activity, List<String> imgUrl, int position) {
        // position is the index in imgUrl that the preview opens at. A null or empty list opens
        // nothing.
        if (imgUrl != null && imgUrl.size() > 0) {
            ImagePreview.getInstance().setContext(activity).setShowDownButton(false).setIndex(position).setImageList(imgUrl).start();
        }
    }

    public static void selectPicture(Activity activity, boolean showCamera, OnSelectImageResultListener listener) {
        // The picker only starts from the callback given to checkPermission, which asks for
        // phone-state, storage and camera permissions. This is a single crop pick, and the result
        // is the crop output path of each item.
        PermissionManger.checkPermission(activity, "", new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, (s) -> ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                .setColumnCount(4)//设置列数
                .mimeTypes(MimeType.ofImage())//设置要加载的文件类型,可指定单一类型
                .setSingleCropCutNeedTop(true) //单选裁剪模式下,设置截图框是否靠上，默认居中
                .showCamera(showCamera)//显示拍照
                .cropSaveInDCIM(false)//设置存储地址
                .cropStyle(1)//设置剪切控件style
                .crop(activity, list -> {
            // A null result list means no selection, and the listener is not called.
            if (list != null) {
                List<String> listPath = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    listPath.add(list.get(i).getCropUrl());
                }

                if (listener != null) {
                    listener.onResult(listPath);
                }
            }

        }));
    }


    private void selectPicture(Activity activity, boolean showCamera, int maxNum, OnSelectImageResultListener listener) {
        // Multi-pick of up to maxNum images with preview and original-size option, returning each
        // item's source path rather than a cropped copy.
        PermissionManger.checkPermission(activity, "", new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, (s) -> ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                .setMaxCount(maxNum) //设置最大选择张数
                .setColumnCount(4)//设置列数
                .mimeTypes(MimeType.ofImage())//设置要加载的文件类型,可指定单一类型
                .showCamera(showCamera)//显示拍照
                .setPreview(true)//开启预览
                .setOriginal(true)
                .pick(activity, new OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(ArrayList<ImageItem> items) {
                if (items == null) {
                    return;
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    list.add(items.get(i).getPath());
                }

                if (listener != null) {
                    listener.onResult(list);
                }
            }
        }));
    }

    public static void takePhoto(Activity activity, OnSelectImageResultListener listener) {
        PermissionManger.checkPermission(activity, "", new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, (s) -> {
            // The captured file name is "qpy_" followed by a time string from
            // MyTimeUtils.getTime1ff, so each capture gets a time-based name.
            ImagePicker.takePhoto(activity, "qpy_" + MyTimeUtils.getTime1ff(), true, new OnImagePickCompleteListener() {
                @Override
                public void onImagePickComplete(ArrayList<ImageItem> items) {
                    if (items == null) {
                        return;
                    }
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        list.add(items.get(i).getPath());
                    }

                    if (listener != null) {
                        listener.onResult(list);
                    }
                }
            });
        });
    }

    /**
     * 不需要裁剪功能 的 从相册中获取一张图片，并且上传
     */
    public static void selectPictureNotCropAndUpload(Activity activity, boolean showCamera, OnUploadImageCallbackListener listerner) {
        // The count is capped at 1 and no crop step runs. The first picked item's path goes
        // straight to uploadImage, with custom toasts turned on.
        PermissionManger.checkPermission(activity, "", new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, (s) -> ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                .setMaxCount(1) //设置最大选择张数
                .setColumnCount(4)//设置列数
                .mimeTypes(MimeType.ofImage())//设置要加载的文件类型,可指定单一类型
                .showCamera(showCamera)//显示拍照
                .setPreview(true)//开启预览
                .setOriginal(true)
                .pick(activity, new OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(ArrayList<ImageItem> items) {
                if (items == null) {
                    return;
                }
                String urlPath = items.get(0).getPath();
                ImageUploadHelper.uploadImage(activity, urlPath, true, listerner);
            }
        }));
    }


    /**
     * 从相册中获取一张图片，并且上传
     */
    public static void selectPictureAndUpload(Activity activity, boolean showCamera, OnUploadImageCallbackListener listerner) {
        // This follows the same crop flow as selectPicture, but only the first cropped path is
        // used, and it is uploaded with custom toasts turned on.
        PermissionManger.checkPermission(activity, "", new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, (s) -> ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                .setColumnCount(4)//设置列数
                .mimeTypes(MimeType.ofImage())//设置要加载的文件类型,可指定单一类型
                .setSingleCropCutNeedTop(true) //单选裁剪模式下,设置截图框是否靠上，默认居中
                .showCamera(showCamera)//显示拍照
                .cropSaveInDCIM(false)//设置存储地址
                .cropStyle(1)//设置剪切控件style
                .crop(activity, list -> {
            if (list != null) {
                String filePath = list.get(0).getCropUrl();
                uploadImage(activity, filePath, true, listerner);
            }
        }));
    }

    /**
     * 上传图片到服务器
     */
    public static void uploadImage(Activity context, String filePath, boolean isShowCustomToast, OnUploadImageCallbackListener listener) {

        try {
            // The image at filePath is loaded as a resized bitmap, then saved and compressed to a
            // file. A null file ends in the "file is empty" toast instead of a request.
            Bitmap mBitmap = ImageUtil.revitionImageSize(filePath);

            File file = FileHelper.saveBitmapAndCompressPicture(mBitmap);

            if (file != null) {
                // The loading dialog opens before the request is sent. The finally block below
                // closes it when this method returns, whatever path it took.
                DialogUtil.showLoadingDialog(context, true);
                Map<String, Object> textfields = new HashMap<>();
                User user = DataUtil.findCurrentUser(context);
                textfields.put("userId", user.userid);
                textfields.put("userToken", user.userToken);
                textfields.put("chainId", user.chainid);
                textfields.put("rentId", user.rentid);
                textfields.put("fileName", file.getName());

                String url = Constant.getUploadUrl(context);
                // When the configured upload URL is empty or does not start with http, a fixed
                // fallback upload address is used.
                if (TextUtils.isEmpty(url) || !(url.startsWith("http") || url.startsWith("https"))) {
                    url = "http://203.0.113.10:10003/ashx/UploadUserImage.ashx";
                }

                MultipartFormEntity entity = new MultipartFormEntity(url);
                entity.setTextFields(textfields);
                entity.setFileField(file);
                entity.setFileFieldName(file.getName());

                // Success is forwarded only when the reply is non-empty. Failure calls onSuccess
                // with "", so callers must treat an empty string as a failed upload.
                new ApiCaller(new CommHttpCallback() {
                    @Override
                    public void onResponseSuccess(String string) {
                        if (StringUtils.isNotEmpty(string)) {
                            if (listener != null) {
                                listener.onSuccess(string);
                            }
                        }
                    }

                    @Override
                    public void onResponseFailed(String string) {
                        if (listener != null) {
                            listener.onSuccess("");
                        }
                    }
                }).call(entity, context);
            } else {
                if (isShowCustomToast) {
                    ToastUtil.showToastBottom(AppContext.getContext(), AppContext.getContext().getString(R.string.exception_file_is_empty_upload_fialed), Toast.LENGTH_LONG);
                }
            }
        } catch (Exception e) {
            // An exception at any step, such as loading the bitmap or finding the user, is logged.
            // If isShowCustomToast is set, the picture-upload error toast is shown.
            HttpHelper.showLogByTryCatch(e, "uploadImage()");
            if (isShowCustomToast) {
                ToastUtil.showToastBottom(AppContext.getContext(), AppContext.getContext().getString(R.string.exception_picture_upload), Toast.LENGTH_LONG);
            }
        } finally {
            DialogUtil.cancleLoadingDialog();
        }
    }


    /**
     * 上传图片到服务器,先进行压缩处理
     */
    public static void uploadImageWithLubanZip(Activity context, String filePath, boolean isShowDialog, boolean isShowCustomToast, OnUploadImageCallbackListener listener) {
        // Compression runs first, and everything else happens in its callback. A null compressed
        // file shows a centered toast (if enabled) and sends nothing.
        ImageselectorUtils.lubanZipFile(context, filePath, new ImageselectorUtilsSucess() {
            @Override
            public void sucess(File file) {
                if (file == null) {
                    if (isShowCustomToast) {
                        MyToastUtils.toastCenter(AppContext.getContext(), "压缩文件不存在!");
                    }
                    return;
                }
                // The dialog is shown only with a non-null context and isShowDialog. Each response
                // callback closes it again, whenever isShowDialog is true.
                if (context != null && isShowDialog) {
                    DialogUtil.showLoadingDialog(context, true);
                }

                // The user lookup and upload URL use the application context, not the activity.
                // This URL has no fallback, unlike the one in uploadImage.
                User user = DataUtil.findCurrentUser(AppContext.getContext());

                Map<String, Object> textfields = new HashMap<>();
                textfields.put("userId", user.userid);
                textfields.put("userToken", user.userToken);
                textfields.put("chainId", user.chainid);
                textfields.put("rentId", user.rentid);
                textfields.put("fileName", file.getName());

                MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(AppContext.getContext()));
                entity.setTextFields(textfields);
                entity.setFileField(file);
                entity.setFileFieldName(file.getName());

                new ApiCaller(new CommHttpCallback() {
                    @Override
                    public void onResponseSuccess(String string) {
                        // The base CommHttpCallback handling runs first in both callbacks, before
                        // the dialog closes and the listener is notified.
                        super.onResponseSuccess(string);
                        if (isShowDialog) {
                            DialogUtil.cancleLoadingDialog();
                        }
                        if (listener != null) {
                            // The reply is forwarded even when it is empty, unlike in uploadImage,
                            // where empty replies are dropped.
                            listener.onSuccess(string);
                        }

                    }

                    @Override
                    public void onResponseFailed(String string) {
                        super.onResponseFailed(string);
                        if (isShowDialog) {
                            DialogUtil.cancleLoadingDialog();
                        }
                        if (listener != null) {
                            listener.onSuccess("");
                        }
                    }
                }).call(entity, AppContext.getContext());

            }
        });
    }


    /**
     * Bitmap 上传至服务器
     */
    public static void uploadImageOfBitmap(Activity context, Bitmap bitmap, boolean isShowDialog, boolean isShowCustomToast, OnUploadImageCallbackListener listener) {
        try {
            // A null bitmap is only logged, and no toast appears and the listener is not called.
            if (bitmap == null) {
                MyLogUtils.e("bitmap is null !");
                return;
            }
            File file = FileHelper.saveBitmapAndCompressPicture(bitmap);

            if (file == null) {
                if (isShowCustomToast) {
                    ToastUtil.showToastBottom(AppContext.getContext(), AppContext.getContext().getString(R.string.exception_file_is_empty_upload_fialed), Toast.LENGTH_LONG);
                }
                return;
            }

            // isShowDialog is passed to showLoadingDialog as its second argument. The finally
            // block closes the dialog only when the same flag is set.
            DialogUtil.showLoadingDialog(context, isShowDialog);

            Map<String, Object> textfields = new HashMap<>();
            User user = DataUtil.findCurrentUser(context);
            textfields.put("userId", user.userid);
            textfields.put("userToken", user.userToken);
            textfields.put("chainId", user.chainid);
            textfields.put("rentId", user.rentid);
            textfields.put("fileName", file.getName());

            MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(context));
            entity.setTextFields(textfields);
            entity.setFileField(file);
            entity.setFileFieldName(file.getName());

            new ApiCaller(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String string) {
                    // As in uploadImage, only non-empty replies reach onSuccess, and a failure is
                    // reported as onSuccess("").
                    if (StringUtils.isNotEmpty(string)) {
                        listener.onSuccess(string);
                    }
                }

                @Override
                public void onResponseFailed(String string) {
                    listener.onSuccess("");
                }
            }).call(entity, context);

        } catch (Exception e) {
            // Exceptions are printed rather than sent through HttpHelper. The error toast still
            // depends on isShowCustomToast.
            e.printStackTrace();
            if (isShowCustomToast) {
                ToastUtil.showToastBottom(AppContext.getContext(), AppContext.getContext().getString(R.string.exception_picture_upload), Toast.LENGTH_LONG);
            }
        } finally {
            if (isShowDialog) {
                DialogUtil.cancleLoadingDialog();
            }
        }
    }
}
