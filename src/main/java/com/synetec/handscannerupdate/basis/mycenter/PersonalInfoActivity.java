/*
 * Loads the signed-in user's detail record from the ERP endpoint, fills an edit form from it, and
 * sends the edited record back. onCreate binds the views, registers on the event bus, reads the
 * page tag and starts the fetch. The response sets dataBean and the working fields (avatar and
 * QR-code URLs, sex, birthday, education code, WeChat bind state); the pickers, uploads and the
 * bind flow later change these fields. Saving copies the fields and text boxes into dataBean,
 * sends it as "dtUser", and on success caches parts locally, posts an update event and closes.
 * WeChat binding takes two steps: the bind button asks the WeChat SDK for authorization, and the
 * code arrives later as an OnWXCallbackEvent that starts the bind or unbind call.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.helper.pickview.PickerViewHelpers;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MySimpleDateFormatUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.event.OnUpdatePersonalInfoEvent;
import com.synetec.handscanner.helper.event.OnWXCallbackEvent;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.image.ImageUploadHelper;
import com.synetec.handscanner.util.image.WeChatPresenter;
import com.synetec.handscanner.util.share.WXSdkUtils;
import com.synetec.handscannerupdate.mymodle.UserDetailInfoBean;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.MimeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人信息
 */
public class PersonalInfoActivity extends BaseActivity {
    @BindView(com.mj_library.R.id.tvRightBtn)
    TextView tvRightBtn;
    @BindView(R.id.ivAvatar)
    MyRoundedImageView ivAvatar;
    @BindView(R.id.ivWxErCode)
    MyRoundedImageView ivWxErCode;
    @BindView(R.id.tvLiansuoBtn)
    TextView tvLiansuoBtn;
    @BindView(R.id.llUserName)
    LinearLayout llUserName;
    @BindView(R.id.etInputUserName)
    EditText etInputUserName;
    @BindView(R.id.llSetRemarks)
    LinearLayout llSetRemarks;
    @BindView(R.id.etInputRemarks)
    EditText etInputRemarks;
    @BindView(R.id.etInputAddress)
    EditText etInputAddress;
    @BindView(R.id.etInputIDCard)
    EditText etInputIDCard;
    @BindView(R.id.tvGenderBtn)
    TextView tvGenderBtn;
    @BindView(R.id.etInputNation)
    EditText etInputNation;
    @BindView(R.id.tvBirthdayBtn)
    TextView tvBirthdayBtn;
    @BindView(R.id.etInputNativePlace)
    EditText etInputNativePlace;
    @BindView(R.id.tvPhoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.etInputQQNum)
    EditText etInputQQNum;
    @BindView(R.id.etInputWentToSchool)
    EditText etInputWentToSchool;
    @BindView(R.id.tvXueliBtn)
    TextView tvXueliBtn;
    @BindView(R.id.etInputEmail)
    EditText etInputEmail;
    @BindView(R.id.tvBindingBtn)
    TextView tvBindingBtn;
    @BindView(R.id.tvWXNickname)
    TextView tvWXNickname;
    @BindView(R.id.etInputWxAccount)
    EditText etInputWxAccount;
    @BindView(R.id.llMyBusinessCardInfo)
    LinearLayout llMyBusinessCardInfo;


    /**
     * Replaced in initData by a fixed-size list built from MyConsUtils.USER_EDUCATION_LIST; entry
     * i stands for education code i + 1.
     */
    private List<String> educationStrList = new ArrayList<>();
    /**
     * Gender labels shown by the gender picker, also replaced in initData by a fixed-size list.
     */
    private List<String> sexStrList = new ArrayList<>();
    /**
     * Read from the "page_tag" extra; 0 when the extra is absent.
     */
    private int pageTag;
    /**
     * Kept as a string: "0" is shown as women, and any other value, null included, is shown as
     * man. The picker sets only "0" or "1".
     */
    private String sex;
    /**
     * Either the server value or a picker date formatted by yearMonthDayFormat; commitData writes
     * this field, not the button text, into the record.
     */
    private String birthday;
    /**
     * 1-based education code sent on save; 0 or an out-of-range value leaves the education button
     * text unchanged.
     */
    private int educationTag;

    private String wxErCodeUrl;
    /**
     * Starts as the server avatar URL and is replaced by an upload response or by the avatar
     * viewer's result; commitData sends whatever it holds.
     */
    private String avatarUrl;
    /**
     * Path of the cropped image, which is passed to compression before upload.
     */
    private String cropImagePath;
    /**
     * Stays null until the detail fetch parses, and commitData refuses to save while it is null.
     * On save it is modified in place and serialized whole.
     */
    private UserDetailInfoBean dataBean;
    /**
     * Stays 0 until the record loads, and commitBindOrUnbindWX refuses to run while it is 0 or
     * less.
     */
    private long erpUserId;

    /**
     * 0 means unbound and 1 means bound. Bind and unbind are chosen from this value, and only
     * these two values flip after a successful call.
     */
    private int hasbindwechat;
    private String wechatname = "";

    @Override
    protected void isImmersionBarEnabled(boolean statusBarFlag, boolean darkModeFlag
            , View customStatusBarView) {
        // Ignores the passed arguments and always enables the immersive bar with dark mode and no
        // custom status view.
        super.isImmersionBarEnabled(true, true, null);
    }


    /**
     * Starts this screen with pageTag under the "page_tag" extra, which initData reads back.
     */
    public static void openActivity(Activity context, int pageTag) {
        Intent intent = new Intent();
        intent.putExtra("page_tag", pageTag);
        MyAppUtils.startActivityDataWithIntent(context, PersonalInfoActivity.class, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        // Registration is needed for getWXCallbackEvent to receive the WeChat code and is undone
        // in onDestroy.
        MyEventBusUtils.register(this);

        // Views must already be bound, because initView styles tvRightBtn and the fetch started by
        // initData ends in updateUI writing to bound views.
        initView();
        initData();
    }

    private void initView() {
        // The title bar's save button goes to onClick, whose tvRightBtn case calls commitData.
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.my_personal_info), getString(com.mj_library.R.string.save), this::onClick);
        tvRightBtn.setTextColor(Color.parseColor("#0074FD"));
        tvRightBtn.setTextSize(16);
    }

    private void initData() {
        educationStrList = Arrays.asList(MyConsUtils.USER_EDUCATION_LIST);
        sexStrList = Arrays.asList(MyConsUtils.USER_GENDER_LIST);

        // Without an intent, pageTag keeps its default of 0.
        if (getIntent() != null) {
            pageTag = getIntent().getIntExtra("page_tag", 0);
        }
        getUserDetailInfo();
    }


    /**
     * 获取用户详细资料
     */
    private void getUserDetailInfo() {
        // Both callbacks cancel this dialog, so it stays up until the request ends.
        DialogUtil.showLoadingDialog(mActivity, true);
        Paramats paramats = new Paramats("UserAction.GetUserDetails", mUser.rentid);


        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String response) {
                DialogUtil.cancleLoadingDialog();
                try {
                    // A parse failure is printed and ignored, which leaves the form empty and
                    // dataBean null, so saving is then refused.
                    ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                    if (null != returnValue) {
                        // The record comes from the "dtUser" entry, the same key commitData uses
                        // to send it back.
                        dataBean = returnValue.getPerson("dtUser", UserDetailInfoBean.class);
                        if (dataBean != null) {
                            updateUI();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseFailed(String response) {
                DialogUtil.cancleLoadingDialog();
                HttpHelper.setHttpResponseFailedBottomTips(response);
            }
        }).entrace(Constant.getErpUrl(mActivity), paramats, AppContext.getInstance().getApplicationContext(), false);
    }


    /**
     * 刷新UI数据
     */
    private void updateUI() {
        // Copies the values the screen edits into fields first, because pickers, uploads and the
        // bind flow work on the fields rather than on dataBean.
        erpUserId = dataBean.getUserid();
        avatarUrl = dataBean.getAvatarurl();
        wxErCodeUrl = dataBean.getWechatqrcode();

        // Caches sex, name and avatar locally from the server values as soon as they load, before
        // any edit.
        MySPUtils.saveUserSex(dataBean.sex + "");
        MySPUtils.saveUserName(dataBean.getUsername());
        MySPUtils.saveUserAvatar(avatarUrl);

        sex = dataBean.getSex();
        birthday = dataBean.getBirthday();

        // The avatar image is loaded only for a non-blank URL, so the view's current image stays
        // otherwise.
        if (StringUtils.isNotBlank(dataBean.getAvatarurl())) {
            MyGlideUtils.getInstance().showImage(mActivity, ivAvatar, avatarUrl);
        }

        hasbindwechat = dataBean.getHasbindwechat();
        wechatname = dataBean.getWechatname();
        setWeChatBindStatus();

        MyTextUtils.setText(tvLiansuoBtn, dataBean.getChainname());
        MyTextUtils.setEditText(etInputUserName, dataBean.getUsername(), "");
        MyTextUtils.setEditText(etInputRemarks, dataBean.getRemark(), "");
        MyTextUtils.setEditText(etInputAddress, dataBean.getFamilyaddress(), "");
        MyTextUtils.setEditText(etInputIDCard, dataBean.getIdcard(), "");
        // Only the exact string "0" shows the women label; every other value shows man.
        MyTextUtils.setText(tvGenderBtn, getString("0".equals(sex) ? com.mj_library.R.string.women : com.mj_library.R.string.man));
        MyTextUtils.setEditText(etInputNation, dataBean.getNationality(), "");
        MyTextUtils.setText(tvBirthdayBtn, dataBean.getBirthday());
        MyTextUtils.setEditText(etInputNativePlace, dataBean.getOrigo(), "");
        MyTextUtils.setText(tvPhoneNum, dataBean.getMobile());
        MyTextUtils.setEditText(etInputQQNum, dataBean.getQq(), "");
        MyTextUtils.setEditText(etInputWentToSchool, dataBean.getSchool(), "");

        // The server stores education as a 1-based code, kept as it is in educationTag, while the
        // picker list is 0-based. For example, education 3 selects educationStrList.get(2). A code
        // of 0, or one past the list size, gives an index outside the range, and the button text
        // is left unchanged.
        educationTag = dataBean.getEducation();
        for (int i = 0; i < educationStrList.size(); i++) {
            if (educationTag >= 1 && educationTag <= educationStrList.size()) {
                if (educationTag - 1 == i) {
                    String eduStr = educationStrList.get(i);
                    MyTextUtils.setText(tvXueliBtn, eduStr);
                    break;
                }
            }
        }

        MyTextUtils.setEditText(etInputEmail, dataBean.getEmail(), "");
        MyTextUtils.setEditText(etInputWxAccount, dataBean.getWechatid(), "");

        // As with the avatar, the QR image is loaded only when a URL exists.
        if (StringUtils.isNotBlank(wxErCodeUrl)) {
            MyGlideUtils.getInstance().showImage(mActivity, ivWxErCode, wxErCodeUrl);
        }
    }

    private void setWeChatBindStatus() {
        // Any value other than 0 is shown as bound, with the unbind label and the selected state
        // set.
        if (hasbindwechat == 0) {
            MyTextUtils.setText(tvBindingBtn, getString(com.mj_library.R.string.binding));
            tvBindingBtn.setSelected(false);
        } else {
            MyTextUtils.setText(tvBindingBtn, getString(com.mj_library.R.string.unbound));
            tvBindingBtn.setSelected(true);
        }
        // The nickname is shown for both states; after an unbind it is the empty string.
        MyTextUtils.setText(tvWXNickname, wechatname);
    }

    @OnClick({com.mj_library.R.id.tvRightBtn, R.id.ivAvatar, R.id.ivAvatarSelectBtn, R.id.tvChangeAvatarBtn, R.id.tvGenderBtn
            , R.id.tvBirthdayBtn, R.id.tvBindingBtn, R.id.llWxErCode, R.id.ivWxErCode, R.id.tvXueliBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.mj_library.R.id.tvRightBtn:
                // The save runs only when isSmallFastClick returns false, so a quick repeated tap
                // does not send the record twice.
                if (!MySystemUtils.isSmallFastClick()) {
                    commitData();
                }
                break;
            case R.id.ivAvatar: //查看头像
                // Opens the avatar viewer with the current URL; a changed avatar can come back
                // through onActivityResult under request code 210.
                SeeAvatarPictureActivity.openActivity(mActivity, avatarUrl);
                break;
            case R.id.ivAvatarSelectBtn:
                SeeAvatarPictureActivity.openActivity(mActivity, avatarUrl);
                break;
            case R.id.tvChangeAvatarBtn: //修改头像
                // Requests phone state, storage and camera permission, and selectPicture runs only
                // from the granted callback.
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, s -> selectPicture());
                break;
            case R.id.tvGenderBtn:    //修改性别
                selectUserGender();
                break;
            case R.id.tvBirthdayBtn:    //选择生日
                selectDateForBirthday();
                break;
            case R.id.tvBindingBtn:  // 绑定微信
                getWechatAuthorization();
                break;
            case R.id.llWxErCode: //选择微信二维码图片
                selectWechatErCodePicture();
                break;
            case R.id.ivWxErCode:     //查看大图
                // With no QR URL yet, tapping the image starts picking one instead of opening an
                // empty preview.
                if (StringUtils.isEmpty(wxErCodeUrl)) {
                    selectWechatErCodePicture();
                } else {
                    ImageUploadHelper.seeBigImage(mActivity, wxErCodeUrl);
                }
                break;
            case R.id.tvXueliBtn:    //修改学历
                selectUserEducation();
                break;
        }

    }

    /**
     * 选择图片
     */
    private void selectPicture() {
        // Opens a multi-picker with a cropper. The crop callback returns the picked items, and
        // only the first item's crop path is used.
        ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                .setColumnCount(4)//设置列数
                .mimeTypes(MimeType.ofImage())//设置要加载的文件类型，可指定单一类型
                .setSingleCropCutNeedTop(true)
                .showCamera(true)
                .showCameraOnlyInAllMediaSet(true)
                .cropSaveInDCIM(false)
                .cropStyle(1)
                .crop(PersonalInfoActivity.this, list -> {
                    if (list != null) {
                        MyLogUtils.d("items[0].path: " + list.get(0).path);
                        MyLogUtils.d("items[0].getCropUrl(): " + list.get(0).getCropUrl());
                        // The cropped file's path, not the original path, is what gets compressed
                        // and uploaded.
                        cropImagePath = list.get(0).getCropUrl();
                        addUpload();
                    }
                });
    }

    // 压缩上传
    private void addUpload() {
        try {
            // Compression reports back through a callback. A null file means compression gave
            // nothing, so the user is told and no upload is made.
            ImageselectorUtils.lunBanPressTo(mActivity, cropImagePath, file -> {
                if (file == null) {
                    dismissLoadDialog();
                    toastCenter("压缩文件不存在!");
                    return;
                }
                // The dialog appears only after compression succeeds; both upload callbacks
                // dismiss it.
                showLoadDialog();
                ApiCaller caller = new ApiCaller(new CommHttpCallback() {
                    @Override
                    public void onResponseSuccess(String response) {
                        super.onResponseSuccess(response);
                        dismissLoadDialog();
                        if (!StringUtil.isEmpty(response)) {
                            // The response body itself is taken as the new avatar URL. It reaches
                            // the server record only when commitData later sends avatarUrl.
                            avatarUrl = response;
                            MyGlideUtils.getInstance().showImage(mActivity, ivAvatar, avatarUrl);
                            toastCenter(getString(R.string.picture_upload_success));
                        }
                    }

                    @Override
                    public void onResponseFailed(String response) {
                        super.onResponseFailed(response);
                        dismissLoadDialog();
                    }
                });
                // Text fields that identify the user travel with the file in the multipart form;
                // the file name is sent as a text field and also as the file field's name.
                Map<String, Object> extraParams = new HashMap<>();
                extraParams.put("userId", mUser.userid);
                extraParams.put("userToken", userToken);
                extraParams.put("chainId", mUser.chainid);
                extraParams.put("rentId", mUser.rentid);
                extraParams.put("fileName", file.getName());
                MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(mActivity));
                entity.setTextFields(extraParams);
                entity.setFileField(file);
                entity.setFileFieldName(file.getName());
                caller.call(entity, mActivity);
            });

        } catch (Exception e) {
            // Failures thrown while starting compression end here with the dialog dismissed and an
            // upload error toast.
            e.printStackTrace();
            dismissLoadDialog();
            toastCenter(getString(R.string.exception_picture_upload));
        }

    }

    /**
     * 获取微信授权
     */
    private void getWechatAuthorization() {
        // Authorization runs outside this screen; its code comes back as an OnWXCallbackEvent to
        // getWXCallbackEvent.
        WXSdkUtils.getInstance().getWechatAuthorization();
    }

    /**
     * 选择用户性别
     */
    private void selectUserGender() {
        // With no labels there is nothing to pick, so no picker is shown.
        if (sexStrList.size() < 1) {
            return;
        }
        //条件选择器
        PickerViewHelpers.showOptionsPicker(mActivity, sexStrList, s -> {
            MyLogUtils.d(s);
            if (StringUtils.isNotBlank(s)) {
                MyTextUtils.setText(tvGenderBtn, s);
                // A label equal to the women string sets "0"; any other non-blank label sets "1".
                // The change reaches the server only on save.
                if (s.equals(getString(com.mj_library.R.string.women))) {
                    sex = "0";
                } else {
                    sex = "1";
                }
            }
        });
    }

    /**
     * 选择学历
     */
    private void selectUserEducation() {
        // Same empty-list guard as the gender picker.
        if (educationStrList.size() < 1) {
            return;
        }
        //条件选择器
        PickerViewHelpers.showOptionsPicker(mActivity, educationStrList, s -> {
            if (StringUtils.isNotBlank(s)) {
                MyTextUtils.setText(tvXueliBtn, s);
                // Maps the picked label back to its 1-based code. For example, the third entry
                // sets educationTag to 3, and a label that matches no entry leaves the previous
                // code.
                for (int i = 0; i < educationStrList.size(); i++) {
                    if (educationStrList.get(i).equals(s)) {
                        educationTag = i + 1;
                        break;
                    }
                }
                MyLogUtils.d("学历：" + s + "  educationTag: " + educationTag);
            }
        });
    }

    /**
     * 选择生日
     */
    private void selectDateForBirthday() {
        PickerViewHelpers.showDatePicker(mActivity, "生日", (date, v) -> {
            // The picked date is stored in the same format the form sends on save.
            String birhtStr = MySimpleDateFormatUtils.yearMonthDayFormat().format(date);
            if (StringUtils.isNotBlank(birhtStr)) {
                birthday = birhtStr;
                MyTextUtils.setText(tvBirthdayBtn, birhtStr);
            }
        });
    }


    /**
     * Shows a received WeChat code and copies it to the clipboard on confirm.
     */
    private void testShowCodeInfoDialog(String code) {
        new AlertDialog.Builder(this)
                .setTitle("微信信息")
                .setMessage("是否要复制微信返回的code码:" + code + "?")
                .setPositiveButton("确定", (dialog, which) -> {
                    MySystemUtils.setClipboardManager(PersonalInfoActivity.this, code, getString(com.mj_library.R.string.copy_success));
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * 上传修改后的资料
     */
    private void commitData() {//修改用户信息接口  "UserAction.EditUserDetails"
        // The name is checked before dataBean, so an empty name is reported even when the record
        // never loaded.
        String nick = MyTextUtils.getEditText(etInputUserName);
        if (StringUtils.isEmpty(nick)) {
            showToastBottom("姓名不能为空");
            return;
        }

        if (dataBean == null) {
            showToastBottom("用户ID信息异常，请稍后重试");
            return;
        }

        // Only these fields are overwritten; every other field of the fetched record, such as the
        // user id and mobile, goes back unchanged.
        dataBean.setAvatarurl(avatarUrl);
        dataBean.setWechatname(wechatname);
        dataBean.setHasbindwechat(hasbindwechat);
        dataBean.setRemark(MyTextUtils.getEditText(etInputRemarks));
        dataBean.setFamilyaddress(MyTextUtils.getEditText(etInputAddress));
        dataBean.setIdcard(MyTextUtils.getEditText(etInputIDCard));
        // Birthday, sex and education come from the working fields set by the pickers, not from
        // the button texts.
        dataBean.setBirthday(birthday);
        dataBean.setSex(sex);
        dataBean.setNationality(MyTextUtils.getEditText(etInputNation));
        dataBean.setOrigo(MyTextUtils.getEditText(etInputNativePlace));
        dataBean.setQq(MyTextUtils.getEditText(etInputQQNum));
        dataBean.setSchool(MyTextUtils.getEditText(etInputWentToSchool));
        dataBean.setEducation(educationTag);
        dataBean.setUsername(nick);
        dataBean.setEmail(MyTextUtils.getEditText(etInputEmail));
        dataBean.setWechatid(MyTextUtils.getEditText(etInputWxAccount));
        dataBean.setWechatqrcode(wxErCodeUrl);

        DialogUtil.showLoadingDialog(mActivity, true);
        Paramats paramats = new Paramats("UserAction.EditUserDetails", mUser.rentid);
        // The whole record goes as one JSON string under "dtUser", the same key the fetch reads.
        paramats.setParameter("dtUser", MyGsonUtils.objectToJson(dataBean));

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String response) {
                DialogUtil.cancleLoadingDialog();
                ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                if (returnValue != null) {
                    // Any parsed ReturnValue leads to the steps below; no status field is checked,
                    // and a null parse leaves the screen open with no message.
                    showToast(returnValue.Message);
                    // The cache writes, event post and finish run 300 ms later through this view's
                    // message queue.
                    tvBirthdayBtn.postDelayed(() -> {
                        MySPUtils.saveUserSex(sex + "");
                        MySPUtils.saveUserName(dataBean.getUsername());
                        MySPUtils.saveUserAvatar(avatarUrl);
                        mUser.setAvatarurl(avatarUrl);
                        // The position is taken from mUser, because this form has no position
                        // field.
                        MySPUtils.saveUserPosition(mUser.position);
                        MySPUtils.saveUserEmail(dataBean.getEmail());
                        MySPUtils.saveUserFamilyAddress(dataBean.getFamilyaddress());
                        // Tells other screens that personal info changed, just before this screen
                        // closes.
                        MyEventBusUtils.post(new OnUpdatePersonalInfoEvent(true, 0));
                        finish();
                    }, 300);
                }
            }

            @Override
            public void onResponseFailed(String response) {
                DialogUtil.cancleLoadingDialog();
                HttpHelper.setHttpResponseFailedBottomTips(response);
            }
        }).entrace(Constant.getErpUrl(mActivity), paramats, AppContext.getInstance().getApplicationContext(), false);
    }

    /**
     * 绑定或解绑微信
     */
    private void commitBindOrUnbindWX(String code) {
        // A missing user id or an empty code shows the same error toast, and no request is made.
        if (erpUserId <= 0 || StringUtils.isEmpty(code)) {
            ToastUtil.showToast(AppContext.getInstance().getApplicationContext(), "用户ID信息异常，请稍后重试");
            return;
        }

        String method;
        // A value of 1 unbinds; any other value, 0 included, binds.
        if (hasbindwechat == 1) {
            method = "XtUserAction.UnBinderWeChat";
        } else {
            method = "XtUserAction.BinderWeChat";
        }

        DialogUtil.showLoadingDialog(mActivity, true);
        Paramats paramats = new Paramats(method, mUser.rentid);

        // The service matches the user by chain, mobile, the WeChat code and the ERP user id.
        paramats.setParameter("chainId", mUser.chainid);
        paramats.setParameter("mobile", mUser.mobile);
        paramats.setParameter("code", code);
        paramats.setParameter("erpUserId", erpUserId);

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String response) {
                DialogUtil.cancleLoadingDialog();
                ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                if (null != returnValue) {
                    //提示信息，给视图赋值。
                    ToastUtil.showToast(AppContext.getInstance().getApplicationContext(), returnValue.Message);

                    // Flips the local state without reloading: after a bind the nickname comes
                    // from the response's "nickname" data field, and after an unbind it is
                    // cleared.
                    if (hasbindwechat == 0) {
                        hasbindwechat = 1;
                        wechatname = returnValue.getDataFieldValue("nickname");
                    } else if (hasbindwechat == 1) {
                        hasbindwechat = 0;
                        wechatname = "";
                    }
                    setWeChatBindStatus();
                    MyLogUtils.d("hasbindwechat status( 0=未绑定;1=已绑定): " + hasbindwechat);
                }
            }

            @Override
            public void onResponseFailed(String response) {
                DialogUtil.cancleLoadingDialog();
                HttpHelper.setHttpResponseFailedBottomTips(response);
            }
        }).entrace("https://dc.service.example/appservice.asmx/", paramats, AppContext.getInstance().getApplicationContext(), false);
    }

    private void selectWechatErCodePicture() {
        // The lambda parameter shadows the field, so this.wxErCodeUrl is the field; an empty
        // result leaves the old QR code.
        ImageUploadHelper.selectPictureAndUpload(mActivity, false, wxErCodeUrl -> {
            if (StringUtils.isNotEmpty(wxErCodeUrl)) {
                this.wxErCodeUrl = wxErCodeUrl;
                MyGlideUtils.getInstance().showImage(mActivity, ivWxErCode, this.wxErCodeUrl);
            }
        });
    }

    /**
     * 监听返回的微信code
     */
    @Subscribe
    public void getWXCallbackEvent(OnWXCallbackEvent event) {
        // Events that arrive after the screen starts finishing are dropped.
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        String code = event.getCode();
        // Logs only whether a code arrived, not the code itself.
        MyLogUtils.d("getWXCallbackEvent() code received: " + StringUtils.isNotEmpty(code));
        commitBindOrUnbindWX(code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the subscriber stops WeChat events from reaching a destroyed screen.
        MyEventBusUtils.unregister(this);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 210 brings a possible new avatar URL in "image_url_avatar". It is applied only
        // when non-blank and different from the current URL, and is saved with the next
        // commitData.
        if (requestCode == 210 && data != null) { //查看头像返回后刷新
            String imgAvatarPath = data.getStringExtra("image_url_avatar");
            if (StringUtils.isNotBlank(imgAvatarPath) && !imgAvatarPath.equals(avatarUrl)) {
                avatarUrl = imgAvatarPath;
                MyGlideUtils.getInstance().showImage(mActivity, ivAvatar, avatarUrl);
            }
        }
    }

}
