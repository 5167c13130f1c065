/*
 * Drives a screen with two modes chosen by the int extra "tag". Mode 1 asks for storage
 * permission, opens an image picker and sends the first chosen picture to VIN recognition. Mode 2
 * takes a VIN, starts the SDK presenter and, on success, opens VINRecognitionActivity. A
 * successful recognition in mode 1 relaunches this same class in mode 2 with the VIN and picture
 * path, so a picked photo passes through two instances. Any other tag only shows the layout, and
 * onResume finishes the screen when the user returns from elsewhere without having picked a
 * picture.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.CommHttpJavaCallback;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.model.bean.BaseBodyBean;
import com.synetec.handscanner.model.bean.BaseCommParamsBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.smartcropper.CropActivity;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.bean.IMChatgptUserPointBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.MJSDKPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.VinSelectModule;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;

import java.util.List;

public class VINRecognitionDialogActivity extends BaseActivity{
    /**
     * Mode from the intent; it is 0 when the extra is absent, which matches no case.
     */
    int tag;
    /**
     * VIN and picture path from the intent; mode 2 needs a non-empty vin, while an empty pic only
     * makes initMJSDK store a page flag.
     */
    public String vin;
    public String pic;
    VINRecognitionModel vinRecognitionModel;
    MJSDKPresenter mjsdkPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vinrecognition_dialog);
        tag = getIntent().getIntExtra("tag", 0);
        vin = getIntent().getStringExtra("vin");
        pic = getIntent().getStringExtra("pic");
        switch (tag) {
            case 1:
                //选择图片
                int[] sucessTT={0};
                PermissionManger.checkPermission(VINRecognitionDialogActivity.this, "",
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                // sucessTT is a one-element array so the anonymous listener can
                                // change it; only the first onHasPermission call opens the
                                // selector, so repeated grants do not open a second picker.
                                sucessTT[0] =sucessTT[0]+1;
                                if (sucessTT[0]==1){
                                    // 去选照片
                                    ImageselectorUtils.getInstence().showImageSelector(VINRecognitionDialogActivity.this, 1);
                                }
                            }
                        });
                break;
            case 2:
                //从结果跳转过来
                vinRecognitionModel = new VINRecognitionModel(VINRecognitionDialogActivity.this);
                mjsdkPresenter = new MJSDKPresenter();
                // Checked before initMJSDK, which passes vin to the SDK; on an empty VIN a toast
                // is shown and the screen closes instead.
                if(StringUtil.isEmpty(vin)){
                   ToastUtil.showToast("VIN为空！");
                   finish();
                   return;
                }
                initMJSDK();
                break;
        }
    }

    /**
     * The parameters are ignored: the base method is always called with true, true and a null
     * view.
     */
    @Override
    protected void isImmersionBarEnabled(boolean first, boolean isEnable, View view) {
        super.isImmersionBarEnabled(true, true, null);
    }

    /**
     * isFirst clears after the first onResume; isStopped is set in onStop and never cleared, so
     * once the screen has been stopped every later resume without a picture closes it.
     */
    boolean isFirst=true;
    boolean isSelectPic;
    boolean isStopped;
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped, and so is a resume after a dialog that did not stop this
        // screen. A later resume after a stop means the user came back from another screen, and
        // without a chosen picture this screen closes. onActivityResult runs before onResume, so
        // isSelectPic is already set when a picture came back.
        if (!isSelectPic&&!isFirst&&isStopped){
            finish();
        }
        isFirst=false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped=true;
    }

    /**
     * Needs mjsdkPresenter to exist, so it is only called from mode 2 of onCreate, after vin has
     * been checked as non-empty.
     */
    public void initMJSDK() {
        if (StringUtil.isEmpty(pic)) {
            //无图片直接跳过来的给个默认值
            AppContext.getInstance().put("VINRecognitionPag", 1);
        }
        // The history save that follows is called right after this, without waiting for either
        // callback, so it is requested whether init succeeds or fails.
        mjsdkPresenter.initMJSDK(this, 1, vin, new VINRecognitionCallback.IInitMJSDKCallback() {
            @Override
            public void mjSdkIntSucess(String[] standardNames) {
                // Success hands the SDK's standardNames array to VINRecognitionActivity and closes
                // this screen, so back navigation skips it.
                Intent intent = new Intent();
                intent.putExtra("standardNames", standardNames);
                MyAppUtils.startActivityDataWithIntent(VINRecognitionDialogActivity.this, VINRecognitionActivity.class, intent);
                finish();
            }

            @Override
            public void mjSdkIntFailue() {
                // On failure the screen just closes; no message is shown here.
                finish();
            }
        });
        //保存vin识别记录
        mjsdkPresenter.getThirdInterfaceDataSaveVinHistory(this, vin);
    }


    private void getUserPointData() {
        // -1 is sent for the rent and chain ids unless the user's value parses to a number above
        // 0.
        String rentId = "-1";
        String chainId = "-1";
        if (StringUtil.parseInt(mUser.rentid) > 0) {
            rentId = mUser.rentid;
        }
        if (StringUtil.parseInt(mUser.chainid) > 0) {
            chainId = mUser.chainid;
        }
        BaseCommParamsBean baseCommParamsPamasBean = new BaseCommParamsBean(rentId, chainId);
        baseCommParamsPamasBean.xpartsId = mUser.xpartscompanyid;
        String jsonBeanParam = MyGsonUtils.beanToJson(new BaseBodyBean<>(baseCommParamsPamasBean));
        OkHttpManage.getInstance().execPostRequestByJavaJson(this, "im/userpoint/getUserPoint", jsonBeanParam, true, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String beanS) {
                IMChatgptUserPointBean baseBean = MyGsonUtils.parseJSON(beanS, IMChatgptUserPointBean.class);
                if (baseBean != null) {
                    String transactionStr = String.valueOf(baseBean.getData());
                    if (TextUtils.isEmpty(transactionStr) || (transactionStr.equals("{}"))) {
                        return;
                    } else if (transactionStr.equals("0")) {

                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected path is used.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            // Reached only for request code 1002 with RESULT_OK; a canceled picker skips this
            // block, leaving isSelectPic false so the onResume check can close the screen.
            if (data != null) {
                List<String> fileNamesPic = data.getStringArrayListExtra("select_result");
                if (fileNamesPic != null && fileNamesPic.size() > 0) {
                    // Set before recognition starts, so the onResume that follows this result does
                    // not finish the screen while VinSelectModule is working.
                    isSelectPic=true;
                    new VinSelectModule().getVinErp(mActivity, fileNamesPic.get(0), new CropActivity.IGetVinDataStr() {
                        @Override
                        public void getVIN(String vin) {
                            // isVIN is added here but not read by this class; the new instance
                            // reads tag, vin and pic.
                            Intent intent1 = new Intent();
                            intent1.putExtra("tag", 2);
                            intent1.putExtra("vin", vin);
                            intent1.putExtra("pic", fileNamesPic.get(0));
                            intent1.putExtra("isVIN", true);
                            MyAppUtils.startActivityDataWithIntent(VINRecognitionDialogActivity.this, VINRecognitionDialogActivity.class, intent1);
                            finish();
                        }

                        @Override
                        public void getVINFailue() {
                            // On failure the picture goes to CropActivity with isEpcFirstTo set,
                            // started with request code 500, and this instance finishes
                            // immediately afterwards.
                            Intent intent2 = new Intent();
                            intent2.putExtra("vinPic", fileNamesPic.get(0));
                            intent2.putExtra("isEpcFirstTo", true);
                            MyAppUtils.startActivityIntentWithDataForResult(VINRecognitionDialogActivity.this, CropActivity.class, intent2, 500);
                            finish();
                        }
                    });
                }
            }
        }
    }

}
