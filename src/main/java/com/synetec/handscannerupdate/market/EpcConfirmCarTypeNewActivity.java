/*
 * Lets the user type or scan a 17-character VIN, sends it to the MJ SDK for vehicle data, and
 * resolves a matching vehicle on the app server before opening DrawActivity. Control passes
 * through initMJSDK, which initialises the SDK if needed and then calls VINQuery. That result goes
 * to matchVIN(String, MatchVIN, boolean), then to matchCarId, and from there through the MatchVIN
 * callback into parseVINInfo, which merges the SDK and server data. parseVINInfo writes the merged
 * result into the static carInfo and carModleMJ fields and prepends it to a history of at most ten
 * entries. That history is saved as JSON in SharedPreferences under the user id plus "EPCList" and
 * reloaded in onResume. The AppContext keys "isMJSDKSucess" and "vinFromAppTypeAndSence" are
 * shared with the rest of the app and decide whether the SDK is re-initialised and what source tag
 * goes with each VIN lookup.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kernal.smartvision.ocr.CameraActivity;
import com.mj.sdk.bean.CarInfo;
import com.mj.sdk.callback.OnSdkInitLisener;
import com.mj.sdk.callback.QueryCallBack;
import com.mj.sdk.exception.LicenseNotFoundException;
import com.mj.sdk.service.MJSdkService;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.VINUtils;
import com.synetec.handscanner.view.KeyVINRequestResult;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.DrawActivity;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean.CarModleMJ;
import com.synetec.handscannerupdate.market.adapt.CarTypeHistoryAdapter;
import com.synetec.handscannerupdate.mymodle.CarTypeBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版选择车型(带新版图片识别)
 */
public class EpcConfirmCarTypeNewActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Rows behind the match dialog's adapter; created only in showCarTypeDialog, so it stays null
     * until that dialog has been built, which is why the error-correction click checks it for null
     * first.
     */
    private ArrayList<CarTypeBean> carTypeData;
    private com.synetec.handscannerupdate.market.adapt.CarTypeAdapter carTypeAdapter;
    /**
     * Built once by showCarTypeDialog and reused after that, so its child views and the
     * carTypeData list survive between lookups.
     */
    private Dialog matchingCarTypeDialog;
    private TextView tv_dialog_select_carType;
    private ListView resultLv;
    private View rl_no_data;
    private TextView tv_dialog_vin;

    View view;
    private LineEditText et_vin;
    ImageView img_camera;
    /**
     * Rebuilt on every tv_photo click, so each popup gets a fresh selection callback.
     */
    SelectPicPopupWindow04 menuWindowVin;
    SharedPreferencesHelper sp;
    ImageView img_del;
    /**
     * Holds the delete-history prompt so the prompt's own confirm listener can dismiss it before
     * clearing the list.
     */
    Dialog comfirmDialog;
    private ListView lv;
    // 历史记录数据
    private List<CarModleMJ> carTypeHistoryData = new ArrayList<CarModleMJ>();
    private CarTypeHistoryAdapter carTypeHistoryAdapter;

    TextView tv_camera;
    TextView tv_VIN;
    private boolean isNeedReload = false;
    TextView tv_lookPic;
    /**
     * Path of the cropped photo from the last camera result; an empty value hides tv_lookPic
     * through picVisible.
     */
    String mCroppedFilePath;
    private View rl_load;
    private View view_loading;
    ImageView img_VIN;
    /**
     * Static, so it is shared across instances of this activity; parseVINInfo replaces it with a
     * new object on each successful lookup, and matchCarId later adds brand fields to that same
     * object.
     */
    public static CarModleMJ carModleMJ = new CarModleMJ();
    /**
     * Static and replaced by parseVINInfo; getThirdInterfaceDataSaveNoCarModelByMJ reads it, so it
     * must be set before that request is built.
     */
    public static CarInfo carInfo;
    /**
     * Part names from the first SDK vehicle entry; cleared on every successful parse and passed to
     * DrawActivity as the "topN" string array.
     */
    private List<String> standardNames = new ArrayList<> ();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(EpcConfirmCarTypeNewActivity.this).inflate(R.layout.activity_confirm_car_type_new, null);
        setContentView(view);


        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // An empty string from the helper means no saved history, so the list is left as it is;
        // otherwise the list is rebuilt from the saved JSON each time the activity resumes.
        if (!"".equals(sp.getString(mUser.userid + "EPCList"))){
            Gson gson = new Gson();
            List<CarModleMJ> carModleMJList = gson.fromJson(sp.getString(mUser.userid + "EPCList"), new TypeToken<List<CarModleMJ>>() {}.getType());
            carTypeHistoryData.clear();
            carTypeHistoryData.addAll(carModleMJList);
            // Duplicate entries are removed after loading; the result is assigned back to the
            // field.
            carTypeHistoryData =  ListUtils.removeSameEPCS(carTypeHistoryData);
            if (carTypeHistoryAdapter != null) {
                carTypeHistoryAdapter.notifyDataSetChanged();
            }
            // Only shows the delete icon; hiding it is done by the delete confirm handler in
            // onClick.
            if (carTypeHistoryData.size()!=0){
                img_del.setVisibility(View.VISIBLE);
            }
        }
        // Refreshes the "view picture" link in case a camera result changed mCroppedFilePath.
        picVisible();
    }

    /**
     * 初始化MJ SDK（未初始化时）并查询VIN
     *
     * @param VIN
     */
    public void initMJSDK(final String VIN) {
        // A missing or empty "isMJSDKSucess" value means the SDK has not been initialised, or its
        // last initialisation failed, in this app session.
        String isMJSDKSucess = AppContext.getInstance().get("isMJSDKSucess") != null ? AppContext.getInstance().get("isMJSDKSucess").toString() : "";
        // First path: initialise the SDK, then query; the else branch queries directly and handles
        // the result the same way.
        if (StringUtil.isEmpty(isMJSDKSucess)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Initialisation reports back through the listener; the
                        // LicenseNotFoundException catch handles a failure thrown synchronously by
                        // init itself.
                        MJSdkService.getInstance().init(EpcConfirmCarTypeNewActivity.this.getApplication(), "qpy_userId", new OnSdkInitLisener() {
                            @Override
                            public void onInitSuccess() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The flag is set before the query so any later lookup
                                        // takes the else branch and skips initialisation.
                                        AppContext.getInstance().put("isMJSDKSucess", "1");
                                        MJSdkService.getInstance().VINQuery(VIN, 3, new QueryCallBack() {
                                            @Override
                                            public void onSuccess(final String responseBody) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        boolean isSUCESS = false;
                                                        // If the body is not valid JSON, or its "code" is
                                                        // not "0000", isSUCESS stays false, and matchVIN
                                                        // then sends the fallback CorrectThirdCarData action
                                                        // instead of GetVehicleByVin.
                                                        try {
                                                            JSONObject obj = new JSONObject(responseBody);
                                                            isSUCESS = obj.optString("code").equals("0000");
                                                        } catch (Exception ex) {
                                                            // 解析错误
                                                        }

                                                        // The raw SDK body is held in the closure and handed
                                                        // to parseVINInfo together with whatever server
                                                        // match matchVIN finds.
                                                        matchVIN(VIN, new MatchVIN() {
                                                            @Override
                                                            public void sucess(CarTypeBean carTypeBean, String type, String vehicleId, String carid, String sericesname) {
                                                                parseVINInfo(responseBody, VIN, carTypeBean, type, vehicleId, carid, sericesname);
                                                            }

                                                            @Override
                                                            public void faiule() {
                                                                // With no server match, parseVINInfo either builds
                                                                // the entry from SDK data alone or, if the SDK code
                                                                // was not "0000", only shows a toast.
                                                                parseVINInfo(responseBody, VIN, null, null, null, null, null);
                                                            }
                                                        }, isSUCESS);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFail(final Exception exception) {
                                                exception.printStackTrace();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Shows the exception message and clears the loading
                                                        // dialog that the caller opened before starting the
                                                        // lookup.
                                                        Toast.makeText(EpcConfirmCarTypeNewActivity.this, "VINQuery failed " + exception.getMessage(), Toast.LENGTH_LONG).show();
                                                        dismissLoadDialog();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onInitFailure(Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clearing the flag makes the next lookup try
                                        // initialisation again.
                                        AppContext.getInstance().put("isMJSDKSucess", "");
                                        Toast.makeText(EpcConfirmCarTypeNewActivity.this, "获取失败,可能是次数已超出了哦！", Toast.LENGTH_SHORT).show();
                                        EpcConfirmCarTypeNewActivity.this.dismissLoadDialog();
                                    }
                                });
                            }
                        });
                    } catch (LicenseNotFoundException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same reset as in onInitFailure, so a missing licence does not
                                // leave the flag set.
                                AppContext.getInstance().put("isMJSDKSucess", "");
                                Toast.makeText(EpcConfirmCarTypeNewActivity.this, "异常请求！", Toast.LENGTH_SHORT).show();
                                EpcConfirmCarTypeNewActivity.this.dismissLoadDialog();
                            }
                        });

                    }
                }
            });

        } else {
            // SDK already initialised: the same success and failure handling as in the
            // initialisation branch.
            MJSdkService.getInstance().VINQuery(VIN, 3, new QueryCallBack() {
                @Override
                public void onSuccess(final String responseBody) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isSUCESS = false;
                            try {
                                JSONObject obj = new JSONObject(responseBody);
                                isSUCESS = obj.optString("code").equals("0000");
                            } catch (Exception ex) {
                                // 解析错误
                            }
                            matchVIN(VIN, new MatchVIN() {
                                @Override
                                public void sucess(CarTypeBean carTypeBean, String type, String vehicleId, String carid, String sericesname) {
                                    parseVINInfo(responseBody, VIN, carTypeBean, type, vehicleId, carid, sericesname);
                                }

                                @Override
                                public void faiule() {
                                    parseVINInfo(responseBody, VIN, null, null, null, null, null);
                                }
                            }, isSUCESS);

                        }
                    });
                }

                @Override
                public void onFail(final Exception exception) {
                    exception.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EpcConfirmCarTypeNewActivity.this, "VINQuery failed " + exception.getMessage(), Toast.LENGTH_LONG).show();
                            dismissLoadDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * Wires every clickable view to onClick; the history list is bound to carTypeHistoryData here,
     * before onResume fills it.
     */
    private void initView() {
        sp = new SharedPreferencesHelper(EpcConfirmCarTypeNewActivity.this);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(com.mj_library.R.id.tv_title)).setText("EPC数据");

        img_camera = (ImageView) findViewById(R.id.img_camera);
        tv_lookPic = (TextView) findViewById(R.id.tv_lookPic);

        img_VIN = (ImageView) findViewById(R.id.img_VIN);

        img_del = (ImageView) findViewById(R.id.img_del);
        tv_camera = (TextView) findViewById(R.id.tv_camera);
        tv_VIN = (TextView) findViewById(R.id.tv_VIN);
        img_camera.setOnClickListener(this);
        img_VIN.setOnClickListener(this);
        img_del.setOnClickListener(this);
        tv_camera.setOnClickListener(this);
        tv_VIN.setOnClickListener(this);
        tv_lookPic.setOnClickListener(this);
        findViewById(R.id.tv_photo).setOnClickListener(this);
        findViewById(com.mj_library.R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_select_carType).setOnClickListener(this);
        et_vin = (LineEditText) findViewById(R.id.et_vin);
        et_vin.setOnClickListener(this);
        et_vin.addTextChangedListener(this);
        // Hides the system soft keyboard whenever the VIN field gains focus, because input comes
        // from the custom VIN keyboard opened in onClick.
        et_vin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                et_vin.setHasFocus(hasFocus);
                if (hasFocus){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_vin.getWindowToken(), 0);
                }
            }
        });

        lv = (ListView) findViewById(com.mj_library.R.id.lv);
        carTypeHistoryAdapter = new CarTypeHistoryAdapter(this, carTypeHistoryData);
        // Passes 2 to the adapter's getTag before the adapter is attached to the list.
        carTypeHistoryAdapter.getTag(2);
        lv.setAdapter(carTypeHistoryAdapter);
        // Tapping a history row runs a fresh SDK lookup on the stored VIN; unlike the confirm
        // button, it neither posts VIN history nor sets vinFromAppTypeAndSence.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showLoadDialog();
                String vinCode  = carTypeHistoryData.get(position).getVinCode();
                initMJSDK(vinCode);
                isNeedReload = true;
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.tv_confirm:// 确认车型
                // The source tag is stored before validation, so it is set even when the VIN is
                // then rejected; matchVIN reads it later.
                AppContext.getInstance().put("vinFromAppTypeAndSence", "5_503");
                if (StringUtil.isEmpty(et_vin.getText().toString())) {
                    ToastUtil.showToast("VIN码不能为空");
                }else if (et_vin.getText().toString().length()==17){
                    if (VINUtils.isValidVin(et_vin.getText().toString())) {
                        showLoadDialog();
                        if (KeyVINRequestResult.getInstence().lr_gv!=null){
                            // Hides the custom keyboard grid, if it has been created, before the
                            // lookup starts.
                            KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                        }
                        // The SDK receives the trimmed, upper-cased VIN, while
                        // getThirdInterfaceDataSaveVinHistory sends the raw field text.
                        initMJSDK(et_vin.getText().toString().trim().toUpperCase());
                        // 保存vin码
                        getThirdInterfaceDataSaveVinHistory();
                    } else {
                        ToastUtil.showmToast(EpcConfirmCarTypeNewActivity.this,"VIN不合法！");
                    }
                } else {
                    ToastUtil.showToast("请输入正确VIN码");
                }

                break;
            case R.id.tv_dialog_select_carType:// 手动选择车型-----弹窗
            case R.id.tv_select_carType:// 手动选择车型-----主页
                // Opens manual vehicle selection and closes the match dialog if it is open; both
                // the dialog link and the main-page link reach this case.
                startActivity(new Intent(EpcConfirmCarTypeNewActivity.this, EPCActivity.class));
                if (matchingCarTypeDialog != null && matchingCarTypeDialog.isShowing()
                        && !EpcConfirmCarTypeNewActivity.this.isFinishing()) {
                    matchingCarTypeDialog.dismiss();
                }
                isNeedReload = true;
                break;
            case R.id.et_vin:
                // Hides the system keyboard and opens the custom VIN keyboard, which calls back
                // with a type code for each key pressed.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_vin.getWindowToken(),0);
                KeyVINRequestResult.getInstence().setKeyVINRequestResult(this,0,view,new KeyVINRequestResult.GetKeyVINRequestResult(){

                    @Override
                    public void sucess(int type,String keyCode) {
                        switch (type){
                            // Type 2 deletes the character before the cursor; at index 0 there is
                            // nothing before it, so nothing happens.
                            case 2:
                                if (EditextUtils.getEditTextCursorIndex(et_vin)!=0){
                                    EditextUtils.deleteText(et_vin);
                                }

                                break;
                            // Type 3 inserts the pressed key's text at the cursor.
                            case 3:
                                EditextUtils.insertText(et_vin,keyCode);

                                break;
                            // Type 4 submits the VIN, with the same checks and lookup as the
                            // confirm button, except that it does not store the source tag.
                            case 4:
                                if (StringUtil.isEmpty(et_vin.getText().toString())) {
                                    ToastUtil.showToast("VIN码不能为空");
                                }else if (et_vin.getText().toString().length()==17){
                                    if (VINUtils.isValidVin(et_vin.getText().toString())) {
                                        showLoadDialog();
                                        if (KeyVINRequestResult.getInstence().lr_gv!=null){
                                            KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                                        }
                                        String VIN = et_vin.getText().toString().trim().toUpperCase();
                                        initMJSDK(VIN);
                                        // 保存vin码
                                        getThirdInterfaceDataSaveVinHistory();
                                    } else {
                                        ToastUtil.showmToast(EpcConfirmCarTypeNewActivity.this,"VIN不合法！");
                                    }
                                } else {
                                    ToastUtil.showToast("请输入正确VIN码");
                                }

                                break;
                            // Type 5 moves the cursor one place left, stopping at 0.
                            case 5:
                                int index5 = EditextUtils.getEditTextCursorIndex(et_vin);
                                if (index5!=0){
                                    EditextUtils.setCursor(et_vin,index5-1);
                                }
                                break;
                            case 6:
                                // Type 6 moves the cursor one place right while it is before the
                                // end; for a 17-character VIN the cursor stops at 17.
                                int index6 = EditextUtils.getEditTextCursorIndex(et_vin);
                                if (index6<et_vin.getText().length()){
                                    EditextUtils.setCursor(et_vin,index6+1);
                                }
                                break;

                        }

                    }
                });
                break;

            case R.id.img_camera:
            case R.id.tv_camera:

                // A one-element array lets the anonymous listener change the counter; only the
                // first callback opens the camera, so repeated permission callbacks do not open it
                // twice.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(EpcConfirmCarTypeNewActivity.this, "", new String[]{
                                Manifest.permission.CAMERA
                        },
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessT[0]++;
                                if (sucessT[0] == 1) {
                                    showLoadDialog();
                                    // Opens the camera from the kernal passportreader SDK with
                                    // request code 101; onActivityResult handles every camera on
                                    // that single code.
                                    Intent intent = new Intent(EpcConfirmCarTypeNewActivity.this, com.kernal.passportreader.sdk.CameraActivity.class);
                                    isNeedReload = true;
                                    dismissLoadDialog();
                                    intent.putExtra("isEpcConfirm", true);
                                    startActivityForResult(intent, 101);
                                }
                            }
                        });

                break;
            case R.id.img_VIN:
            case R.id.tv_VIN:

                // Same one-shot counter as the camera case, but this one asks for both camera and
                // storage permission and opens the smartvision OCR CameraActivity.
                final int[] sucessTT = {0};
                PermissionManger.checkPermission(EpcConfirmCarTypeNewActivity.this, "", new String[]{
                                Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                // The source tag is stored when permission arrives, so a VIN read
                                // by this camera carries it into matchVIN.
                                AppContext.getInstance().put("vinFromAppTypeAndSence", "5_503");
                                sucessTT[0]++;
                                if (sucessTT[0] == 1) {
                                    showLoadDialog();

                                    Intent intent = new Intent(EpcConfirmCarTypeNewActivity.this, CameraActivity.class);
                                    isNeedReload = true;
                                    dismissLoadDialog();
                                    intent.putExtra("isEpcConfirm", true);
                                    startActivityForResult(intent, 101);
                                }
                            }
                        });

                break;
            case R.id.img_del:
                // Clearing history waits for the prompt's confirm button; cancelling leaves the
                // list and the stored JSON as they are.
                Dialog dialog2 = DialogUtil.getPromptDialog(EpcConfirmCarTypeNewActivity.this,
                        "确定要删除历史车型记录？", "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (comfirmDialog != null && comfirmDialog.isShowing()
                                        && !EpcConfirmCarTypeNewActivity.this.isFinishing()) {
                                    comfirmDialog.dismiss();
                                }
                                carTypeHistoryData.clear();
                                Gson gson = new Gson();
                                // Gson writes the empty list as "[]", which is not empty, so
                                // onResume still parses it, gets an empty list, and leaves the
                                // delete icon hidden.
                                String json = gson.toJson(carTypeHistoryData);

                                sp.putString(mUser.userid + "EPCList",json);
                                if (carTypeHistoryAdapter != null) {
                                    carTypeHistoryAdapter.notifyDataSetChanged();
                                }
                                ToastUtil.showToast("删除成功");
                                img_del.setVisibility(View.GONE);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }, true);
                comfirmDialog = dialog2;
                if (comfirmDialog != null && !comfirmDialog.isShowing()
                        && !EpcConfirmCarTypeNewActivity.this.isFinishing()) {
                    comfirmDialog.show();
                }

                break;
            case R.id.iv_dialog_delete:
                if (matchingCarTypeDialog != null && matchingCarTypeDialog.isShowing()
                        && !EpcConfirmCarTypeNewActivity.this.isFinishing()) {
                    matchingCarTypeDialog.dismiss();
                }
                break;
            case com.mj_library.R.id.rl_back:
                this.finish();
                break;
            case R.id.tv_lookPic:
                // Shows the cropped VIN photo full size, or a "no picture" toast if no camera
                // result has supplied a path.
                if (StringUtil.isEmpty(mCroppedFilePath)) {
                    ToastUtil.showmToast(EpcConfirmCarTypeNewActivity.this,"暂无图片！");
                }else {
                    ImageUtil.loogBigPic(EpcConfirmCarTypeNewActivity.this,1,mCroppedFilePath);

                }
                break;
            case R.id.tv_photo:
                PermissionManger.checkPermission(EpcConfirmCarTypeNewActivity.this, "", new String[]{
                                Manifest.permission.CAMERA
                        },
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {

                            }
                        });
                // Popup option 0 opens the VIN OCR camera and option 1 opens the passportreader
                // camera; the position in this list is the pupPosition received by the callback.
                List<Object> listVIN = new ArrayList<>();
                listVIN.add("vin");
                listVIN.add("行驶证");
                    menuWindowVin = new SelectPicPopupWindow04(EpcConfirmCarTypeNewActivity.this, -1, listVIN, new PopupSelectPositionResult() {
                        @Override
                        public void sucess(int pupPosition) {
                            showLoadDialog();
                            // 权限回调中也会赋值，故用数组承载
                            final Intent[] intent = {null};

                            // Case 0 opens the camera from inside its permission callback; case 1
                            // sets the intent directly and opens it in the check below.
                            switch (pupPosition){
                                case 0:
                                    // One-shot counter, as in the camera cases, so only the first
                                    // permission callback opens the camera.
                                    final int[] sucessTASD = {0};
                                    PermissionManger.checkPermission(EpcConfirmCarTypeNewActivity.this, "", new String[]{
                                                    Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            },
                                            new PermissionManger.HasPermissionListener() {
                                                @Override
                                                public void onHasPermission(String permissionType) {

                                                    sucessTASD[0]++;
                                                    if (sucessTASD[0] == 1) {
                                                        intent[0] = new Intent(EpcConfirmCarTypeNewActivity.this, CameraActivity.class);
                                                        isNeedReload = true;
                                                        if (intent[0] != null) {
                                                            dismissLoadDialog();
                                                            intent[0].putExtra("isEpcConfirm", true);
                                                            startActivityForResult(intent[0], 101);
                                                        }
                                                    }

                                                }
                                            });
                                    break;
                                case 1:
                                    intent[0] = new Intent(EpcConfirmCarTypeNewActivity.this, com.kernal.passportreader.sdk.CameraActivity.class);
                                    isNeedReload = true;
                                    break;
                            }
                            if (intent[0] != null) {
                                dismissLoadDialog();
                                intent[0].putExtra("isEpcConfirm", true);
                                startActivityForResult(intent[0], 101);
                            }
                        }

                        @Override
                        public void failue() {
                        }
                    });
                menuWindowVin.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case R.id.tv_error_correction:
                // Reports the first matched vehicle to ErrorUserActivity as a CarModel flagged for
                // error correction; with no matches, or before the dialog exists, nothing happens.
                if (carTypeData != null && carTypeData.size() > 0) {
                    CarTypeBean carTypeBeans = carTypeData.get(0);
                    CarModel carModel = new CarModel(carTypeBeans.vehicleuuid, carTypeBeans.vehicledesc, carTypeBeans.servicestypecy, carTypeBeans.servicestypejx, carTypeBeans.servicestypesg, carTypeBeans.servicestypeby, carTypeBeans.vin, StringUtil.parseEmpty(carTypeBeans.bom_table_suffix), StringUtil.parseEmpty(carTypeBeans.bom_main_key_uuid), StringUtil.parseEmpty(carTypeBeans.brandname), StringUtil.parseEmpty(carTypeBeans.brandid), StringUtil.parseEmpty(carTypeBeans.branduuid), StringUtil.parseEmpty(carTypeBeans.defaultimage));
                    carModel.setErrorCorrection();
                    Intent errorUser = new Intent(EpcConfirmCarTypeNewActivity.this, ErrorUserActivity.class);
                    errorUser.putExtra("carModel", carModel);
                    startActivity(errorUser);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示VIN匹配车型的弹窗
     */
    private void showCarTypeDialog() {

        // Builds the dialog, its views, its list and its adapter only on first use; later calls
        // just refresh the VIN label and reload.
        if (matchingCarTypeDialog == null) {
            matchingCarTypeDialog = new Dialog(EpcConfirmCarTypeNewActivity.this, com.mj_library.R.style.confirm_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_matching_car_type, null);
            tv_dialog_vin = (TextView) view.findViewById(R.id.tv_dialog_vin);
            view.findViewById(R.id.iv_dialog_delete).setOnClickListener(this);
            resultLv = (ListView) view.findViewById(R.id.xlv);
            rl_no_data = view.findViewById(R.id.rl_no_data);
            rl_load = view.findViewById(R.id.rl_load);
            view_loading = view.findViewById(R.id.view_loading);
            tv_dialog_select_carType = (TextView) view.findViewById(R.id.tv_dialog_select_carType);
            tv_dialog_select_carType.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
            TextView tv_error_correction = (TextView) view.findViewById(R.id.tv_error_correction);
            tv_error_correction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
            tv_error_correction.setOnClickListener(this);

            tv_dialog_select_carType.setOnClickListener(this);

            matchingCarTypeDialog.setContentView(view);
            matchingCarTypeDialog.setCancelable(true);
            carTypeData = new ArrayList<CarTypeBean>();
            carTypeAdapter = new com.synetec.handscannerupdate.market.adapt.CarTypeAdapter(EpcConfirmCarTypeNewActivity.this,
                    carTypeData);
            carTypeAdapter.setVinVisible(false);
            resultLv.setAdapter(carTypeAdapter);
            // Picking a match builds a CarModel from that row, with empty strings in place of null
            // optional fields, opens SelectCarEPCDataActivity and closes the dialog.
            resultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(EpcConfirmCarTypeNewActivity.this, SelectCarEPCDataActivity.class);
                    CarTypeBean carTypeBeans = carTypeData.get(position);
                    CarModel carModel = new CarModel(carTypeBeans.vehicleuuid, carTypeBeans.vehicledesc, carTypeBeans.servicestypecy, carTypeBeans.servicestypejx, carTypeBeans.servicestypesg, carTypeBeans.servicestypeby, carTypeBeans.vin,
                            StringUtil.parseEmpty(carTypeBeans.bom_table_suffix), StringUtil.parseEmpty(carTypeBeans.bom_main_key_uuid), StringUtil.parseEmpty(carTypeBeans.brandname), StringUtil.parseEmpty(carTypeBeans.brandid), StringUtil.parseEmpty(carTypeBeans.branduuid), StringUtil.parseEmpty(carTypeBeans.defaultimage));
                    intent.putExtra("carModel", carModel);
                    startActivity(intent);
                    if (matchingCarTypeDialog != null && matchingCarTypeDialog.isShowing()
                            && !EpcConfirmCarTypeNewActivity.this.isFinishing()) {
                        matchingCarTypeDialog.dismiss();
                    }

                    isNeedReload = true;
                    SensorsDataAutoTrackHelper.trackListView(parent,view,position);
                }
            });
        }

        // Shows the VIN as currently typed, before any trimming or upper-casing.
        tv_dialog_vin.setText("VIN：" + et_vin.getText().toString());
        if (matchingCarTypeDialog != null && !matchingCarTypeDialog.isShowing()
                && !EpcConfirmCarTypeNewActivity.this.isFinishing()) {
            matchingCarTypeDialog.show();
        }
        // Runs a replacing reload with the spinner shown, so the list always reflects the VIN now
        // in the field.
        reLoad();
    }

    /**
     * 匹配VIN
     *
     * @param isLoadMore 是否加载更多
     * @param isNeedDialog 是否显示加载框
     */
    private void matchVIN(final boolean isLoadMore, final boolean isNeedDialog) {
        // Depends on showCarTypeDialog having created view_loading, rl_load and rl_no_data;
        // isNeedDialog chooses whether the spinner and loading panel are shown.
        if (isNeedDialog) {
            view_loading.setVisibility(View.VISIBLE);
            rl_load.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
        } else {
            view_loading.setVisibility(View.GONE);
        }

        // Sends the field's current VIN with user, client IP and, if present, the stored source
        // tag to the GetVehicleByVin action.
        Paramats paramats = new Paramats("EPCSearchAction.GetVehicleByVin", mUser.rentid);
        paramats.setParameter("vin", et_vin.getText().toString());
        paramats.setParameter("ip", CommonUtil.getIPAddress(this));
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("rentid", mUser.rentid);
        if (AppContext.getInstance().get("vinFromAppTypeAndSence") != null) {
            paramats.setParameter("vinFromAppTypeAndSence", AppContext.getInstance().get("vinFromAppTypeAndSence").toString());
        }

        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                MobclickAgent.onEvent(EpcConfirmCarTypeNewActivity.this, "epc_vin_discern", UmengparameterUtils.setParameter());
                StatService.onEvent(EpcConfirmCarTypeNewActivity.this, "epc_vin_discern", "epc_vin_discern", 1,
                UmengparameterUtils.setParameter());
                rl_load.setVisibility(View.GONE);
                ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
                // Vehicle rows are read from the "table" result set of the response.
                ArrayList<CarTypeBean> carTypeBeans = rv.getPersons("table", CarTypeBean.class);

                if (carTypeBeans != null && carTypeBeans.size() > 0) {
                    view_loading.setVisibility(View.GONE);
                    // A reload replaces the rows and a load-more appends them; for example, 3 rows
                    // plus 2 more with isLoadMore true gives 5.
                    if (!isLoadMore) {
                        carTypeData.clear();
                    }
                    carTypeData.addAll(carTypeBeans);
                    carTypeAdapter.notifyDataSetChanged();
                    // Exactly one match skips the list and opens SelectCarEPCDataActivity for that
                    // vehicle straight away; the dialog stays open behind it.
                    if (carTypeData.size()==1){
                        Intent intent = new Intent(EpcConfirmCarTypeNewActivity.this, SelectCarEPCDataActivity.class);
                        CarTypeBean carTypeBeans1 = carTypeData.get(0);
                        CarModel carModel = new CarModel(carTypeBeans1.vehicleuuid, carTypeBeans1.vehicledesc, carTypeBeans1.servicestypecy, carTypeBeans1.servicestypejx, carTypeBeans1.servicestypesg, carTypeBeans1.servicestypeby, carTypeBeans1.vin,
                                StringUtil.parseEmpty(carTypeBeans1.bom_table_suffix), StringUtil.parseEmpty(carTypeBeans1.bom_main_key_uuid), StringUtil.parseEmpty(carTypeBeans1.brandname), StringUtil.parseEmpty(carTypeBeans1.brandid), StringUtil.parseEmpty(carTypeBeans1.branduuid),
                                StringUtil.parseEmpty(carTypeBeans1.defaultimage));
                        intent.putExtra("carModel", carModel);
                        startActivity(intent);
                        isNeedReload = true;
                    }
                } else {
                    // An empty result shows the no-data panel only on a reload, so a load-more
                    // with no new rows keeps the existing list on screen.
                    if (!isLoadMore) {
                        rl_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                if (!isLoadMore) {
                    rl_no_data.setVisibility(View.VISIBLE);
                }
                rl_load.setVisibility(View.GONE);
            }
        });
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * 刷新车型数据
     */
    public void reLoad() {
        // Replacing reload with the spinner shown.
        matchVIN(false, true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = 0; i < s.toString().length(); i++) {
            String charAt = s.toString().charAt(i) + "";
            if (StringUtil.isSame(charAt, "I")) {
                s.delete(i, i + 1);
                s.insert(i, "1");
            } else if (StringUtil.isSame(charAt, "Q")) {
                s.delete(i, i + 1);
                s.insert(i, "0");
            } else if (StringUtil.isSame(charAt, "O")) {
                s.delete(i, i + 1);
                s.insert(i, "0");
            }
        }
    }

    /**
     * 解析vin码
     */
    public void parseVINInfo(String result, final String VIN, final CarTypeBean carTypeBean, final String type, final String vehicleId, final String carid,final String sericesname) {
        // Turns the SDK JSON and the optional server match into the static carInfo and carModleMJ,
        // records them in history and opens DrawActivity; the server-only path is used when the
        // SDK code is not "0000".
        try {
            JSONObject obj = new JSONObject(result);
            boolean isSUCESS = obj.optString("code").equals("0000");
            if (isSUCESS) {
                CarInfo carInfo = new CarInfo();
                JSONArray vehicleList = obj.optJSONArray("vehicleList");
                // Only the first SDK vehicle entry is used; an empty list leaves every field and
                // the history unchanged.
                if (vehicleList.length() > 0) {
                    JSONObject obs = vehicleList.optJSONObject(0);
                    JSONObject vehicle = obs.optJSONObject("vehicle");
                    String body = vehicle.optString("body");
                    // A missing body, or the literal string "null", is replaced by a fixed default
                    // body label.
                    if (TextUtils.isEmpty(body) || body.equals("") || body.equals("null")) {
                        body = "三厢4门";
                    }
                    carInfo.setBrand(vehicle.optString("gyroBrand"));
                    carInfo.setBody(body);
                    carInfo.setVinCode(VIN);
                    carInfo.setOptionCode(vehicle.optString("optionCode"));
                    carInfo.setCountry(vehicle.optString("carCountry"));
                    carInfo.setMaker(vehicle.optString("maker"));
                    carInfo.setVehicleChn(vehicle.optString("vehicleChn"));
                    carInfo.setCarGrade(vehicle.optString("carGrade"));
                    carInfo.setMinPrice(vehicle.optString("minPrice"));
                    carInfo.setMaxPrice(vehicle.optString("maxPrice"));
                    carInfo.setPrefix(vehicle.optString("prefix"));
                    // carInfo is written to the static field here, so later readers such as
                    // getThirdInterfaceDataSaveNoCarModelByMJ see this lookup.
                    this.carInfo = carInfo;

                    this.carModleMJ = new CarModleMJ();
                    this.carModleMJ.setVinCode(VIN);
                    this.carModleMJ.setBrand(vehicle.optString("gyroBrand"));
                    this.carModleMJ.setMaker(vehicle.optString("maker"));
                    this.carModleMJ.setOptionCode(vehicle.optString("optionCode"));
                    this.carModleMJ.setCarGrade(vehicle.optString("carGrade"));
                    // 车型中文名
                    this.carModleMJ.setT4sSaleModelName(vehicle.optString("t4sSaleModelName"));
                    // 年份
                    this.carModleMJ.setYear(vehicle.optString("year"));
                    // 排量
                    this.carModleMJ.setDisplacement(vehicle.optString("displacement"));
                    // 变速箱
                    this.carModleMJ.setTransmission(vehicle.optString("transmission"));
                    this.carModleMJ.setType(type);
                    this.carModleMJ.setVehicleId(vehicleId);
                    // With a server match, the display name, image and vehicle uuid come from the
                    // server row; without one, they are built from SDK fields below.
                    if (carTypeBean!=null){
                        this.carModleMJ.setQpyName(carTypeBean.name);
                        this.carModleMJ.setQpyUrl(carTypeBean.defaultimage);
                        this.carModleMJ.setVehicleuuid(carTypeBean.vehicleuuid);
                    } else {
                        // Joins brand, model name, year with the year-model suffix, displacement
                        // and transmission with spaces; brand "B", model "M", year "2018",
                        // displacement "1.5T" and transmission "CVT" give "B M 2018年款 1.5T CVT".
                        this.carModleMJ.setQpyName(carModleMJ.getBrand()+" "+carModleMJ.getT4sSaleModelName()+" "+ carModleMJ.getYear()+"年款"+ " "+ carModleMJ.getDisplacement()+" "+carModleMJ.getTransmission());
                        this.carModleMJ.setQpyUrl("");
                        // Reports the unmatched vehicle to the server; it must run after carInfo
                        // and carModleMJ, including the name above, are set, because it reads both
                        // static fields.
                        getThirdInterfaceDataSaveNoCarModelByMJ();
                    }

                    this.carModleMJ.setCarId(carid);
                    this.carModleMJ.setSericesname(sericesname);

                    // A missing part-name array leaves standardNames empty, so DrawActivity then
                    // gets a zero-length topN array.
                    JSONArray partNameListAsList = obs.optJSONArray("partNameListAsList");
                    standardNames.clear();
                    if (partNameListAsList != null) {
                        for (int i = 0; i < partNameListAsList.length(); i++) {
                            standardNames.add(partNameListAsList.optString(i));
                        }
                    }
                    dismissLoadDialog();

                    // Newest lookup goes first; the same VIN can appear again until onResume
                    // removes duplicates.
                    carTypeHistoryData.add(0,carModleMJ);


                    // Keeps indices 0 to 9; with 10 saved entries plus the new one, the eleventh,
                    // oldest entry is dropped.
                    List<CarModleMJ> New = new ArrayList<CarModleMJ>();
                    for (int i = 0; i < carTypeHistoryData.size(); i++) {
                        if (i <= 9)
                        {
                            New.add(carTypeHistoryData.get(i));
                        }
                    }

                    carTypeHistoryData.clear();
                    carTypeHistoryData.addAll(New);
                    if (carTypeHistoryAdapter!=null){
                        carTypeHistoryAdapter.notifyDataSetChanged();
                    }
                    // History is saved per user under the user id plus "EPCList", the key onResume
                    // and the delete handler also use.
                    Gson gson = new Gson();
                    String json = gson.toJson(carTypeHistoryData);

                    sp.putString(mUser.userid + "EPCList",json);
                    img_del.setVisibility(View.VISIBLE);

                    //跳转到EPC子系统展示界面
                    Intent intent = new Intent(EpcConfirmCarTypeNewActivity.this, DrawActivity.class);
                    // The part names go to DrawActivity as a String array extra named "topN".
                    String[] titleNames = new String[standardNames.size()];
                    intent.putExtra("topN",standardNames.toArray(titleNames));
                    startActivity(intent);

                }
            } else {
                // SDK lookup failed but the server matched a vehicle: the entry is built from the
                // server match with blank SDK fields, and DrawActivity is opened without topN.
                if (carTypeBean != null) {
                    CarInfo carInfo = new CarInfo();


                    carInfo.setBrand("");
                    carInfo.setBody("");
                    carInfo.setVinCode(VIN);
                    carInfo.setOptionCode("");
                    carInfo.setCountry("");
                    carInfo.setMaker("");
                    carInfo.setVehicleChn("");
                    carInfo.setCarGrade("");
                    carInfo.setMinPrice("");
                    carInfo.setMaxPrice("");
                    carInfo.setPrefix("");
                    this.carInfo = carInfo;

                    this.carModleMJ = new CarModleMJ();
                    this.carModleMJ.setVinCode(VIN);
                    this.carModleMJ.setBrand("");
                    // 车型中文名
                    this.carModleMJ.setT4sSaleModelName("");
                    // 年份
                    this.carModleMJ.setYear("");
                    // 排量
                    this.carModleMJ.setDisplacement("");
                    // 变速箱
                    this.carModleMJ.setTransmission("");
                    this.carModleMJ.setType(type);
                    this.carModleMJ.setVehicleId(vehicleId);
                    this.carModleMJ.setQpyName(carTypeBean.name);
                    this.carModleMJ.setQpyUrl(carTypeBean.defaultimage);
                    this.carModleMJ.setVehicleuuid(carTypeBean.vehicleuuid);
                    this.carModleMJ.setCarId(carid);
                    this.carModleMJ.setSericesname(sericesname);
                    dismissLoadDialog();

                    // Same prepend, trim to ten and save sequence as the success path.
                    carTypeHistoryData.add(0,carModleMJ);

                    List<CarModleMJ> New = new ArrayList<CarModleMJ>();
                    for (int i = 0; i < carTypeHistoryData.size(); i++) {
                        if (i <= 9)
                        {
                            New.add(carTypeHistoryData.get(i));
                        }
                    }

                    carTypeHistoryData.clear();
                    carTypeHistoryData.addAll(New);
                    if (carTypeHistoryAdapter!=null){
                        carTypeHistoryAdapter.notifyDataSetChanged();
                    }

                    Gson gson = new Gson();
                    String json = gson.toJson(carTypeHistoryData);

                    sp.putString(mUser.userid + "EPCList",json);
                    img_del.setVisibility(View.VISIBLE);

                    //跳转到EPC子系统展示界面
                    Intent intent = new Intent(EpcConfirmCarTypeNewActivity.this, DrawActivity.class);
                    startActivity(intent);

                } else {
                    // Neither source identified the vehicle, so only a toast built from the SDK's
                    // brand, codeDescription and toastMessage fields is shown.
                    Toast.makeText(this, "车型：" + obj.optString("brand") + "\n说明：" + obj.optString("codeDescription") + "，" + obj.optString("toastMessage"), Toast.LENGTH_LONG).show();
                }
                dismissLoadDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // 解析数据失败
        }
    }

    /**
     * Sends the unmatched vehicle's SDK details and generated name to the SaveNoCarModelByMJ
     * action; it reads the static carInfo and carModleMJ, and both response callbacks are empty.
     */
    private void getThirdInterfaceDataSaveNoCarModelByMJ() {
        Paramats paramats = new Paramats("ThirdInterfaceData.SaveNoCarModelByMJ", mUser.rentid);
        paramats.setParameter("companyName",mUser.rentname);
        paramats.setParameter("vin",carInfo.getVinCode());
        paramats.setParameter("brand",carInfo.getBrand());
        paramats.setParameter("minPrice",carInfo.getMinPrice());
        paramats.setParameter("maxPrice",carInfo.getMaxPrice());
        paramats.setParameter("carName",carModleMJ.getQpyName());
        paramats.setParameter("year",carModleMJ.getYear());
        paramats.setParameter("displacement",carModleMJ.getDisplacement());
        paramats.setParameter("transmission",carModleMJ.getTransmission());
        paramats.setParameter("maker",carModleMJ.getMaker());
        paramats.setParameter("optionCode",carModleMJ.getOptionCode());
        paramats.setParameter("carGrade",carModleMJ.getCarGrade());

        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
            }

            @Override
            public void onResponseFailed(String result) {

            }
        });
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * Posts the VIN field's raw text with company name and type "2" to SaveVinHistory; the lookup
     * does not wait for this request, and both response callbacks are empty.
     */
    private void getThirdInterfaceDataSaveVinHistory() {
        Paramats paramats = new Paramats("ThirdInterfaceData.SaveVinHistory", mUser.rentid);
        paramats.setParameter("vin",et_vin.getText().toString());
        paramats.setParameter("companyName",mUser.rentname);
        paramats.setParameter("type","2");

        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
            }

            @Override
            public void onResponseFailed(String result) {

            }
        });
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * Result of a server match: sucess carries the matched row, the response's type and vehicleId,
     * and the series uuid and name from matchCarId; faiule means no usable row.
     */
    public interface MatchVIN {
        void sucess(CarTypeBean carTypeBean, String type, String vehicleId, String carid,String sericesname);

        void faiule();
    }

    /**
     * VIN匹配车型
     */
    private void matchVIN(final String VIN, final MatchVIN matchVIN, final boolean isSUCESS) {
        // isSUCESS is whether the SDK returned code "0000"; it picks GetVehicleByVin with user, IP
        // and source tag, or CorrectThirdCarData with a fixed epcAction and company name.
        Paramats paramats;
        if (isSUCESS){
             paramats = new Paramats("EPCSearchAction.GetVehicleByVin", mUser.rentid);
        } else {
            paramats = new Paramats("EPCSearchAction.CorrectThirdCarData", mUser.rentid);
        }
        if (isSUCESS){
            paramats.setParameter("vin", VIN);
            paramats.setParameter("ip", CommonUtil.getIPAddress(this));
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("rentid", mUser.rentid);
            if (AppContext.getInstance().get("vinFromAppTypeAndSence") != null) {
                paramats.setParameter("vinFromAppTypeAndSence", AppContext.getInstance().get("vinFromAppTypeAndSence").toString());
            }
        } else {
            paramats.setParameter("epcAction", "getVinData");
            paramats.setParameter("ip", CommonUtil.getIPAddress(this));
            paramats.setParameter("companyName", mUser.chainname);
            paramats.setParameter("vin", VIN);
        }
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                MobclickAgent.onEvent(EpcConfirmCarTypeNewActivity.this, "epc_vin_discern", UmengparameterUtils.setParameter());
                StatService.onEvent(EpcConfirmCarTypeNewActivity.this, "epc_vin_discern", "epc_vin_discern", 1,
                UmengparameterUtils.setParameter());
                ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (rv != null) {
                    // type and vehicleId are read from the response and passed on unchanged to
                    // parseVINInfo through matchCarId.
                    String type = rv.getDataFieldValue("type");
                    String vehicleId = rv.getDataFieldValue("vehicleId");
                    ArrayList<CarTypeBean> carTypeBeans;
                    if (!isSUCESS) {
                        carTypeBeans = rv.getPersons("table0", CarTypeBean.class);
                    } else {
                        // For GetVehicleByVin, rows are read from "table0" when type is JY, LY or
                        // 36 and from "table" otherwise; CorrectThirdCarData always uses "table0".
                        if (StringUtil.isSame(type, "JY") || StringUtil.isSame(type, "LY") || StringUtil.isSame(type, "36")) {
                            carTypeBeans = rv.getPersons("table0", CarTypeBean.class);
                        } else {
                            carTypeBeans = rv.getPersons("table", CarTypeBean.class);
                        }
                    }
                    if (carTypeBeans != null && carTypeBeans.size() > 0) {
                        // Only the first row is used: its vehicleuuid goes to matchCarId to fetch
                        // series and brand details.
                        matchCarId(carTypeBeans.get(0).vehicleuuid, carTypeBeans.get(0), type, vehicleId, matchVIN);
                    } else {
                        dismissLoadDialog();
                        matchVIN.faiule();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // A response containing the points-shortage message only shows that message, and
                // parseVINInfo is skipped; any other failure goes to faiule, so the SDK data can
                // still be used.
                dismissLoadDialog();
                ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (rv != null && StringUtil.isContain(rv.Message, "点数不足")) {
                    ToastUtil.showmToast(EpcConfirmCarTypeNewActivity.this, rv.Message);
                } else {
                    matchVIN.faiule();
                }
            }
        });
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    // 匹配车型ID
    private void matchCarId(String uuid, final CarTypeBean carTypeBean, final String type, final String vehicleId, final MatchVIN matchVIN) {
        // Looks up the series and brand of the matched vehicle by its uuid, then completes the
        // lookup through the MatchVIN callback whether this request succeeds or fails.
        Paramats paramats = new Paramats("EPCSearchAction.GetVehicleDesc", mUser.rentid);
        paramats.setParameter("uuid", uuid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("rentid", mUser.rentid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                MobclickAgent.onEvent(EpcConfirmCarTypeNewActivity.this, "epc_vin_discern", UmengparameterUtils.setParameter());
                StatService.onEvent(EpcConfirmCarTypeNewActivity.this, "epc_vin_discern", "epc_vin_discern", 1,
                UmengparameterUtils.setParameter());
                ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (rv != null) {
                    List<Map<String, Object>> dataTableFieldValue = rv.getDataTableFieldValue("table0");
                    // With no "table0" rows, the match is still reported as a success, with empty
                    // series id and name.
                    if (dataTableFieldValue == null || dataTableFieldValue.size() == 0) {
                        if (matchVIN != null) {
                            matchVIN.sucess(carTypeBean, type, vehicleId, "","");
                        }
                    } else {
                        if (matchVIN != null) {
                            // The first row's sericesuuid fills the callback's carid argument, and
                            // null values become empty strings.
                            matchVIN.sucess(carTypeBean, type, vehicleId
                                    , dataTableFieldValue.get(0).get("sericesuuid") != null ? dataTableFieldValue.get(0).get("sericesuuid").toString() : ""
                                    , dataTableFieldValue.get(0).get("sericesname") != null ? dataTableFieldValue.get(0).get("sericesname").toString() : "");
                            // These setters run after sucess returns, so they land on the
                            // CarModleMJ that parseVINInfo has just created, stored in the static
                            // field and placed at the head of the history list.
                            carModleMJ.setBrandname(dataTableFieldValue.get(0).get("brandname") != null ? dataTableFieldValue.get(0).get("brandname").toString() : "");
                            carModleMJ.setBrandid(dataTableFieldValue.get(0).get("brandid") != null ? dataTableFieldValue.get(0).get("brandid").toString() : "");
                            carModleMJ.setBranduuid(dataTableFieldValue.get(0).get("branduuid") != null ? dataTableFieldValue.get(0).get("branduuid").toString() : "");
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // A failed detail request still reports success with the matched row and empty
                // series fields, so parseVINInfo runs anyway.
                dismissLoadDialog();
                if (matchVIN != null) {
                    matchVIN.sucess(carTypeBean, type, vehicleId,"","");
                }
            }
        });
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }
    /**
     * The "view picture" link is shown only when a cropped photo path exists.
     */
    public void picVisible() {
        if (StringUtil.isEmpty(mCroppedFilePath)){
            tv_lookPic.setVisibility(View.GONE);
        }else {
            tv_lookPic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is shared by every camera screen this activity opens, and each returns
        // the VIN and the cropped photo path as extras.
        if (requestCode==101){
            if (resultCode == RESULT_OK && null != data) {
                String result = data.getStringExtra("vin");
                String result_confrim = result;
                if (!StringUtil.isEmpty(result)){
                    // Applies the same letter-to-digit mapping as afterTextChanged, for example
                    // "1HGCM8263QA00435I" becomes "1HGCM82630A004351"; a null or empty result is
                    // passed through unchanged.
                    result_confrim = result.replaceAll("I", "1").replaceAll("O", "0").replaceAll("Q", "0");
                }
                mCroppedFilePath = data.getStringExtra("mCroppedFilePath");
                picVisible();
                // Setting the text also runs afterTextChanged; the text then goes through the same
                // validation and lookup as the confirm button.
                et_vin.setText(result_confrim);
                if (StringUtil.isEmpty(et_vin.getText().toString())) {
                    ToastUtil.showToast("VIN码不能为空");
                }else if (et_vin.getText().toString().length()==17){
                    if (VINUtils.isValidVin(et_vin.getText().toString())) {
                        showLoadDialog();
                        if (KeyVINRequestResult.getInstence().lr_gv!=null){
                            KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                        }
                        initMJSDK(et_vin.getText().toString().trim().toUpperCase());
                        // 保存vin码
                        getThirdInterfaceDataSaveVinHistory();
                    } else {
                        ToastUtil.showmToast(EpcConfirmCarTypeNewActivity.this,"VIN不合法！");
                    }
                } else {
                    ToastUtil.showToast("请输入正确VIN码");
                }

            }
        }

    }

}
