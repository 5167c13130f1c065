/*
 * Lets the user view, add, delete and upload up to five photos for a bill identified by billId and
 * billType. On start it loads the bill's existing images into selImageList, which also holds a
 * placeholder "add" tile whose url is local_path_def. Camera and gallery photos are inserted at
 * the front of that list. Pressing commit walks selImageList with uploadIndex through a chain
 * driven by callbacks. Server URLs are kept, and local files are compressed and uploaded one at a
 * time. Once every entry is handled, the collected list goes to CommonAction.UploadImage and the
 * screen finishes with RESULT_OK.
 */
package com.synetec.handscannerupdate.warehouse.activity.pic;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.widget.MyGridView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.image.ImageUploadHelper;
import com.synetec.handscanner.util.image.WeChatPresenter;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.synetec.handscannerupdate.warehouse.adapt.InventoryPicAdapter;
import com.synetec.handscannerupdate.warehouse.bean.InventoryImageBean;
import com.synetec.handscannerupdate.warehouse.bean.UploadImageFileBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**盘点清单图片上传
 */

public class InventoryPicUploadActivity extends BaseActivity {


    @BindView(R.id.gvPic)
    MyGridView gvPic;
    @BindView(R.id.tvCommitBtn)
    TextView tvCommitBtn;
    private InventoryPicAdapter adapter;
    private List<UploadImageFileBean> selImageList = new ArrayList<>(); // 用户选择的图片列表（包含'加号'）
    private List<UploadImageFileBean> uploadImageList = new ArrayList<>(); // 已经上传的图片列表（仅包含上传成功）
    /**
     * Shared by addUploadImageFile and the upload callbacks. It is reset to 0 after the last entry
     * or on any failure, so a retry starts from the beginning.
     */
    private int uploadIndex = 0; // 记录当前的上传图片下标
    private boolean isChangeImageList = false; // 是否修改图片（新增||删除）
    /**
     * Gates the commit click handler. It changes only through updateUploadButton and the commit
     * success callback; while it is false, a click does nothing beyond tracking.
     */
    private boolean isUploadCompleted = true; // 上传是否完成
    //当前单号
    private String billId,billType;

    /**
     * Starts the screen for a result with request code 211. The caller gets RESULT_OK after the
     * image list has been committed.
     */
    public static void openActivity(Activity mActivity,String billId,String billType) {
        Intent intent = new Intent();
        intent.putExtra("billId", billId);
        intent.putExtra("billType", billType);
        MyAppUtils.startActivityIntentWithDataForResult(mActivity, InventoryPicUploadActivity.class, intent, 211);
    }
    @Override
    protected void isImmersionBarEnabled(boolean fitsSystemWindow, boolean darkFont, View titleViewId) {
        // The incoming arguments are ignored: the bar is set up with fitsSystemWindow and dark
        // font on and no title view.
        super.isImmersionBarEnabled(true, true, null);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_pic_uoload);
        // Views must be bound before initView, which uses gvPic and tvCommitBtn.
        ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initView() {
        initTitleBar();
        initList();
        //确定按钮
        tvCommitBtn.setOnClickListener(view -> {
            if (isUploadCompleted) {
                // A list holding only the placeholder means no photo was added or loaded.
                if (selImageList.size() == 1 && selImageList.get(0).getUrl().equals("local_path_def")) {
                    toastBottomView("请先添加图片！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // isChangeImageList turns true on an add attempt or a delete, so resending an
                // untouched server list is refused.
                if (!isChangeImageList){
                    toastBottomView("未改变图片，无需上传！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // 准备上传图片
                updateUploadButton(false);
                addUploadImageFile();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initTitleBar() {
        MyTitleBarUtils.setCommonTitle(mActivity, "上传清单图片", "", null);

    }
    private void initList() {
        // 初始化图片列表（加号图片）
        UploadImageFileBean imgFile = new UploadImageFileBean();
        imgFile.setUrl("local_path_def"); // 以'加号'作为起始点url的标识
        selImageList.add(imgFile);
        adapter = new InventoryPicAdapter(mActivity,selImageList, 1);
        gvPic.setAdapter(adapter);
        adapter.setOnClickDelAndLook(new InventoryPicAdapter.OnClickDelAndLook() {
            @Override
            public void delPic(int position, int type) {
                toDelPic(position);
            }
            @Override
            public void lookPic(View v,final int position, int type) {
                try {
                    if (selImageList.get(position).getUrl().equals("local_path_def")) {
                        // The placeholder counts toward the size, so six entries means five real
                        // photos.
                        if (selImageList.size() >= 6) {
                            toastBottomView("最多只能上传5张图片");
                            return;
                        }
                        DialogUtil.switchAddPicDialog(mActivity, which -> {

                            PermissionManger.checkPermission(mActivity,
                                    "",
                                    new String[]{Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.CAMERA},
                                    granted -> {
                                        isChangeImageList = true;
                                        if (which == 0) {
                                            takePhoto();
                                        } else if (which == 1) {
                                            // With the placeholder counted, max = 6 - size gives
                                            // the room left; for example, size 3 (two photos plus
                                            // the tile) allows three more picks, which reaches
                                            // five.
                                            int max;
                                            if (selImageList.size() > 0) {
                                                max = 6 - selImageList.size();
                                            } else {
                                                max = 6;
                                            }
                                            selectPicture(false, max);
                                        }
                                    });

                        });
                    } else {
                        // Builds the preview list without the placeholder. Every addition is
                        // inserted at index 0, so while the tile sits at the end, position still
                        // matches the index in imageList.
                        List<String> imageList = new ArrayList<>();
                        for (int i = 0; i < selImageList.size(); i++) {
                            UploadImageFileBean imgFile = selImageList.get(i);
                            if (!imgFile.getUrl().equals("local_path_def")) {// 自动添加的本地'加号'图, 需要排除
                                imageList.add(imgFile.getUrl());
                            }
                        }
                        // 点击预览大图时，需要注意下标匹配的问题
                        ImageUploadHelper.seeBigImages(mActivity,imageList, position);
                    }
                } catch (Exception e) {
                    HttpHelper.showLogByTryCatch(e, "setOnClickDelAndLook()");
                }

            }
        });
    }

    private void initData() {
        if (getIntent()!=null) {
            billId = getIntent().getStringExtra("billId");
            // billType is passed through MyStringUtils.getInterceptFirst2OfString and sent in that
            // form to both the load and the commit requests.
            billType = MyStringUtils.getInterceptFirst2OfString(getIntent().getStringExtra("billType"));
            loadImageData();
        }
    }


    //加载当前订单图片
    private void loadImageData() {
        showLoadDialog();
        // Asks the ERP endpoint for the images already stored for this bill under the user's
        // rentid.
        Paramats params = new Paramats("CommonAction.GetImageList",mUser.rentid);
        params.setParameter("billId",billId);
        params.setParameter("billType",billType);
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {

            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if(rv!=null){
                    // Rows are read from the dtImage table of the response; a missing or empty
                    // table leaves only the placeholder in the grid.
                    List<InventoryImageBean> inventoryImageBeans = rv.getPersons("dtImage",InventoryImageBean.class);
                    if(inventoryImageBeans==null || inventoryImageBeans.size()<1){
                        return;
                    }
                    // Reversing and then inserting each at index 0 keeps server order ahead of the
                    // tile: [A, B, C] becomes [C, B, A], and the inserts give [A, B, C,
                    // placeholder].
                    Collections.reverse(inventoryImageBeans);
                    for (int i = 0; i < inventoryImageBeans.size(); i++) {
                        InventoryImageBean inventoryImageBean = inventoryImageBeans.get(i);
                        UploadImageFileBean imgFile = new UploadImageFileBean();
                        imgFile.setUrl(inventoryImageBean.picturepath);
                        imgFile.setName(inventoryImageBean.picturename);
                        selImageList.add(0, imgFile);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // On failure only the dialog is hidden, and the grid keeps just the placeholder.
                dismissLoadDialog();
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(mActivity), params, mActivity,false);
    }

    // 删除当前图片
    private void toDelPic(int position) {
        // The button labelled 确定 is the cancel button, so the deletion runs in the cancel listener
        // and the confirm button only closes the dialog.
        new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE).setTitleText("确定删除此照片?").setCancelText("确定").setConfirmText("取消").showCancelButton(true)
                .setCancelClickListener(sweetAlertDialog -> {
                    // Finds the tapped entry by reference and removes the first match.
                    UploadImageFileBean imgFile = selImageList.get(position);
                    for (int i = 0; i < selImageList.size(); i++) {
                        if (selImageList.get(i) == imgFile) {
                            selImageList.remove(i);
                            break;
                        }
                    }
                    MyLogUtils.d("当前页面展示的图片数量：" + selImageList.size() + "条（包含默认的'加号'）");
                    adapter.notifyDataSetChanged();
                    isChangeImageList = true; // 标识图片被修改
                    sweetAlertDialog.dismiss();
                })
                .setConfirmClickListener(Dialog::dismiss).show();
    }

    /**
     * 相册
     **/
    private void selectPicture(boolean isShowCamera, int max) {
        // Gallery picks are images only, limited to max, shown through WeChatPresenter; the add
        // dialog passes isShowCamera as false.
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(max)
                .setColumnCount(4)
                .mimeTypes(MimeType.ofImage())
                .showCamera(isShowCamera)
                .setPreview(true)
                .setOriginal(true)
                .pick(this, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        if (items != null) {
                            // Each item is inserted at index 0, so picks [X, Y] end up as Y, X
                            // ahead of earlier photos and the placeholder.
                            for (int i = 0; i < items.size(); i++) {
                                String imgPath = items.get(i).getPath();
                                UploadImageFileBean bean = new UploadImageFileBean();
                                bean.setUrl(imgPath);
                                selImageList.add(0, bean); // 添加到图片列表中
                            }
                            adapter.notifyDataSetChanged(); // 刷新列表
                        }
                    }
                });
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // 拍照
        String fName = "qpy_" + MyTimeUtils.getTime1ff();
        // The photo is named qpy_ plus MyTimeUtils.getTime1ff(); a null result adds nothing.
        ImagePicker.takePhoto(mActivity, fName, true, items -> {
            if(items==null){
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                String imgPath = items.get(i).getPath();
                UploadImageFileBean bean = new UploadImageFileBean();
                bean.setUrl(imgPath);
                selImageList.add(0, bean); // 添加到图片列表中
            }
            adapter.notifyDataSetChanged(); // 刷新列表
        });

    }

    /**
     * 逐个准备去上传图片
     */
    private void addUploadImageFile() {
        // The loading dialog is shown only when a chain starts, not on each recursive step.
        if (uploadIndex == 0) {
            showLoadDialog("正在上传图片...");
        }
        // The chain ends after the last entry, placeholder included. Trace: [a.jpg local, http b,
        // placeholder] uploads a, keeps b, skips the tile, then at index 3 commits two entries.
        if (uploadIndex == selImageList.size()) {
            uploadIndex = 0;
            // 图片上传完毕后，调用提交数据接口
            commitData();
        } else {
            final String imagePath = selImageList.get(uploadIndex).getUrl();
            // The placeholder is skipped without a network call.
            if (!TextUtils.isEmpty(imagePath) && imagePath.equals("local_path_def")) {
                uploadIndex++;
                addUploadImageFile();
            } else if (!TextUtils.isEmpty(imagePath) && ImageUploadHelper.isHttpUrl(imagePath)) {
                UploadImageFileBean file = new UploadImageFileBean();
                file.setUrl(imagePath);
                file.setName(selImageList.get(uploadIndex).getName());
                uploadImageList.add(file);
                uploadIndex++;
                addUploadImageFile();
            } else {
                try {
                    // Local files are compressed first, and the callback continues the chain. A
                    // null file aborts the chain and clears progress, so the next commit restarts
                    // at index 0.
                    ImageselectorUtils.lunBanPressTo(mActivity,imagePath, newFile -> {
                        if (newFile != null) {
                            toUploadImage(newFile);
                        } else {
                            dismissLoadDialog();
                            uploadIndex = 0;
                            uploadImageList.clear();
                            toastCenter("压缩文件不存在!");
                            updateUploadButton(true);
                        }
                    });

                } catch (Exception e) {
                    // A throw while starting compression is handled like a failed upload.
                    e.printStackTrace();
                    dismissLoadDialog();
                    uploadIndex = 0;
                    uploadImageList.clear();
                    toastCenter(getString(R.string.exception_picture_upload));
                    updateUploadButton(true);
                }
            }
        }
    }


    /**
     * 上传压缩后的图片
     *
     * @param imageFile 压缩过后的图片
     */
    private void toUploadImage(File imageFile) {
        // 构建上传图片请求
        final String fileName = imageFile.getName();
        // The text fields identify the user and tenant for the upload endpoint; the file part uses
        // the compressed file's name as its field name.
        Map<String, Object> textKeyValue = new HashMap<>();
        textKeyValue.put("userId", mUser.userid);
        textKeyValue.put("userToken", userToken);
        textKeyValue.put("chainId", mUser.chainid);
        textKeyValue.put("rentId", mUser.rentid);
        textKeyValue.put("fileName", imageFile.getName());
        MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(mActivity));
        entity.setTextFields(textKeyValue);
        entity.setFileField(imageFile);
        entity.setFileFieldName(imageFile.getName());
        // The one-element array gives the anonymous callback a writable slot for the returned URL.
        final String imageUrl[] = {""};
        new ApiCaller(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                // The response body itself is stored as the image URL. An empty body skips this
                // image but still moves on to the next one.
                if (!StringUtil.isEmpty(result)) {
                    // 获取到上传图片的返回值
                    imageUrl[0] = result;

                    // Adds the uploaded image file and name to the upload image list
                    UploadImageFileBean file = new UploadImageFileBean();
                    file.setUrl(imageUrl[0]);
                    file.setName(fileName);
                    uploadImageList.add(file);

                }
                MyLogUtils.d("已上传的下标点：" + uploadIndex);
                // Advancing only after the round trip is what makes the uploads run one at a time.
                uploadIndex++;
                // Uploads the next image
                addUploadImageFile();
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                // A failed upload discards everything gathered so far and enables the button
                // again.
                dismissLoadDialog();
                uploadIndex = 0;
                uploadImageList.clear();
                toastCenter(getString(R.string.exception_picture_upload));
                updateUploadButton(true);
            }
        }).call(entity, mActivity);
    }

    /**
     * 提交数据到服务端
     * CommonAction.UploadImage
     */
    private void commitData() {
        Paramats params = new Paramats("CommonAction.UploadImage",mUser.rentid);
        params.setParameter("billId",billId);
        params.setParameter("billType",billType);
        // files carries uploadImageList as JSON, one url and name per kept or newly uploaded
        // image, in selImageList order.
        params.setParameter("files",MyGsonUtils.objectToJson(uploadImageList));
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                ReturnValue rv = GsonUtil.getPerson(result,ReturnValue.class);
                if(rv!=null){
                    toastCenter(TextUtils.isEmpty(rv.Message) ? "上传成功" : rv.Message);
                    // The short delay lets the toast appear before the screen returns RESULT_OK to
                    // the caller that used openActivity.
                    tvCommitBtn.postDelayed(() -> {
                        setResult(RESULT_OK);
                        finish();
                    }, 500);
                }
                isUploadCompleted = true;
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
                // Reset so the next commit uploads every local image again from the start.
                uploadIndex = 0;
                uploadImageList.clear();
                updateUploadButton(true);
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(mActivity), params, mActivity,false);
    }

    /**
     * 更新提交按钮
     */
    private void updateUploadButton(boolean completed) {
        // Enabled and selected move in opposite directions, so a disabled button is also drawn in
        // its selected state.
        isUploadCompleted = completed;
        tvCommitBtn.setEnabled(completed);
        tvCommitBtn.setSelected(!isUploadCompleted);

    }

}
