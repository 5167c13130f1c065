/*
 * Lets the user edit a digital employee's display name and avatar. onCreate reads the employee id
 * from the intent and creates the two models, then loads the current record, whose success
 * callback fills the screen through initData. The edit button offers either a camera capture or a
 * gallery pick; onActivityResult uploads the chosen file through the VIN recognition model, and
 * the returned URL goes through initData into picUrlHttp. Save rejects an empty name and otherwise
 * sends the id, the name and picUrlHttp, then closes the screen on success.
 */
package com.synetec.handscannerupdate.digitalemployees.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogListUtils;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesInfoBeaan;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesCallback;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesModel;
import com.synetec.handscannerupdate.interface_modle.IDialogListTxtCallback;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class DigitalEmployeesEditActivity extends BaseActivity {



    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.mj_library.R.id.img_title)
    MyRoundedImageView imgTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.et_name)
    LineEditText etName;
    @BindView(R.id.tv_save)
    TextView tvSave;


    VINRecognitionModel vinRecognitionModel;
    DigitalEmployeesModel digitalEmployeesModel;
    /**
     * Read from the intent extra in onCreate; it stays null if the activity was started without
     * that extra.
     */
    String digitalEmployeesId;

    /**
     * The avatar URL that save sends; initData sets it from either a fresh upload or the loaded
     * record, and it is null until one of them runs.
     */
    String picUrlHttp;

    @BindView(com.mj_library.R.id.tv_name)
    TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_employees_edit);
        ButterKnife.bind(this);

        // The key has to match the one openActivity writes.
        digitalEmployeesId = getIntent().getStringExtra("digitalEmployeesId");

        vinRecognitionModel = new VINRecognitionModel(this);
        // Both models must exist before getDigitUserInfoById and the click handlers use them.
        digitalEmployeesModel = new DigitalEmployeesModel(this);

        initView();
        getDigitUserInfoById();
    }


    public static void openActivity(Activity activity, String digitalEmployeesId) {
        Intent intent = new Intent();
        intent.putExtra("digitalEmployeesId", digitalEmployeesId);
        MyAppUtils.startActivityDataWithIntent(activity, DigitalEmployeesEditActivity.class, intent);
    }


    /**
     * Callers pass one source at a time: ("", bean) after loading the record, and (url, null)
     * after an upload. If both were given, the bean's headUrl would win because it is applied
     * second.
     */
    public void initData(String picUrlHttp, DigitalEmployeesInfoBeaan digitalEmployeesInfoBeaan ){
        if (!StringUtil.isEmpty(picUrlHttp)){
            this.picUrlHttp = picUrlHttp;
            MyUILUtils.displayRobotImage(picUrlHttp, imgTitle);
        }
        if(digitalEmployeesInfoBeaan != null){
            // The bean's headUrl replaces the stored URL whatever its value, so a later save
            // resends the loaded avatar unless a new image is uploaded.
            this.picUrlHttp = digitalEmployeesInfoBeaan.headUrl;
            MyUILUtils.displayRobotImage(digitalEmployeesInfoBeaan.headUrl, imgTitle);
            etName.setText(digitalEmployeesInfoBeaan.nickName);
            // Applied again after setText, because setting the text resets the cursor position.
            EditextUtils.setSelection(etName);
        }


    }

    public void initView(){
        tvTitle.setText("编辑员工信息");
        EditextUtils.setSelection(etName);
    }


    @OnClick({com.mj_library.R.id.rl_back, R.id.tv_edit, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case com.mj_library.R.id.rl_back:
                finish();
                break;

            case R.id.tv_edit:
                List<Object> stringList = new ArrayList<>();
                stringList.add("相机拍照");
                stringList.add("从手机相册选择");
                new DialogListUtils(this).showListTxtBgFFFRadius16Dialog("请选择", stringList, new IDialogListTxtCallback() {
                    @Override
                    public void onItemClickSucess(int position) {
                        // The list order defines the mapping: position 0 is the camera, and any
                        // other position is the gallery.
                        if (position == 0){
                            // A one-element array gives the anonymous listener a mutable counter.
                            // If onHasPermission fires more than once, only the first call
                            // launches the camera.
                            final int[] sucessT = {0};
                            PermissionManger.checkPermission(DigitalEmployeesEditActivity.this, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionType) {
                                    sucessT[0]++;
                                    if(sucessT[0] == 1 ) {
                                        // Produces a unique name such as "img_<current
                                        // millis>.jpg", so each capture gets a new file.
                                        String date = System.currentTimeMillis() + "";
                                        String format = "img_" + date +".jpg";
                                        // The returned path is kept so that onActivityResult can
                                        // upload it when request code 0 returns OK.
                                        fileTemp = ImageUtil.takePhoto(DigitalEmployeesEditActivity.this, format);
                                    }
                                }
                            });

                        }else {
                            final int[] sucessTT = {0};
                            PermissionManger.checkPermission(DigitalEmployeesEditActivity.this, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionType) {
                                    sucessTT[0]++;
                                    if (sucessTT[0] == 1 ) {
                                        ImageselectorUtils.getInstence().showImageSelector(DigitalEmployeesEditActivity.this,1);
                                    }
                                }
                            });


                        }
                    }
                });
                break;

            case R.id.tv_save:
                // An empty name stops the save here; the click is tracked before returning because
                // the early return skips the tracking call at the end.
                if (StringUtil.isEmpty(etName.getText().toString())){
                    ToastUtil.showToast("名称不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // If no new image was chosen, picUrlHttp still holds the loaded headUrl, so the
                // avatar is resent unchanged.
                digitalEmployeesModel.getBasDigitUserActionUpdateDigitUserInfo(digitalEmployeesId,etName.getText().toString(),picUrlHttp, new DigitalEmployeesCallback.IUpdateDigitUserInfoCallback() {
                    @Override
                    public void updateDigitUserInfoSucess() {
                        finish();
                    }

                    @Override
                    public void updateDigitUserInfoFailue() {
                    }
                });
                break;
        }
        // Every click that reaches the end of the switch is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @Override
    protected void isImmersionBarEnabled(boolean darkFont, boolean transparentNavigationBar, View statusBarColorViewId) {
        // The arguments are ignored, so this screen always uses a dark status bar font, a
        // non-transparent navigation bar and no status bar view.
        super.isImmersionBarEnabled(true, false, null);
    }
    public void getDigitUserInfoById(){
        digitalEmployeesModel.getDigitUserInfoById(digitalEmployeesId, new DigitalEmployeesCallback.IGetDigitUserInfoByIdCallback() {
            @Override
            public void getGetDigitUserInfoByIdSucess(DigitalEmployeesInfoBeaan digitalEmployeesInfoBeaan) {
                // The empty string makes initData skip its URL branch, so only the loaded record
                // is applied.
                initData("",digitalEmployeesInfoBeaan);
            }

            @Override
            public void getGetDigitUserInfoByIdFailue() {

            }
        });
    }

    /**
     * Empty until a camera capture starts; an empty value makes the request-code-0 result do
     * nothing.
     */
    String fileTemp ="";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch handles the camera result and uploads the single file stored in fileTemp.
        if (resultCode == RESULT_OK && requestCode == 0) {
            if (!StringUtil.isEmpty(fileTemp)) {
                List<String> strings = new ArrayList<>();
                strings.add(fileTemp);
                vinRecognitionModel.getHttpImageListSeeUrl(strings, new VINRecognitionCallback.IGetPicHttpCallback() {

                    @Override
                    public void getPicHttpSucess(String picHttpUtl) {
                        initData(picHttpUtl,null);

                    }
                });
            }
        }else if(requestCode ==1002 && resultCode == RESULT_OK && data != null ) {
            List<String> strings = new ArrayList<>();
            if (data != null) {
                strings.addAll(data.getStringArrayListExtra("select_result"));
                // Every selected path goes into one upload call, and the callback yields the
                // single URL that initData then stores.
                vinRecognitionModel.getHttpImageListSeeUrl(strings, new VINRecognitionCallback.IGetPicHttpCallback() {
                    @Override
                    public void getPicHttpSucess(String picHttpUtl) {
                        initData(picHttpUtl,null);

                    }

                });
            }
        }
    }

}
