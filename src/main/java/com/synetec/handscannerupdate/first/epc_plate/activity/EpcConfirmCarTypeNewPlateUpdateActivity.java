/*
 * Turns a plate number, or a stored history entry, into EPC vehicle data and then opens the
 * parts-drawing screen. The plate comes from the on-screen car keyboard or from a camera scan
 * returned to onActivityResult. Confirm asks the ERP server for the VIN; initMJSDK queries the
 * SDK, matchVIN and matchCarId look the VIN up on the EPC server, and parseVINInfo merges both
 * answers. parseVINInfo then prepends the result to carTypeHistoryData, keeps ten entries, and
 * saves them as JSON under the user id plus EPCList. It hands CarInfo and CarModleMJ to
 * EpcConfirmCarTypeNewActivity's static fields before starting DrawActivity.
 */
package com.synetec.handscannerupdate.first.epc_plate.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kernal.passportreader.sdk.CameraActivity;
import com.kernal.plateid.MemoryCameraActivity;
import com.kernal.plateid.RecogService;
import com.mj.sdk.bean.CarInfo;
import com.mj.sdk.callback.OnSdkInitLisener;
import com.mj.sdk.callback.QueryCallBack;
import com.mj.sdk.exception.LicenseNotFoundException;
import com.mj.sdk.service.MJSdkService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.carkeyboard.CarKeyboardResult;
import com.synetec.handscanner.util.carkeyboard.CarkeyboardUtil;
import com.synetec.handscanner.view.KeyVINRequestResult;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.DrawActivity;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean.CarModleMJ;
import com.synetec.handscannerupdate.market.EpcConfirmCarTypeNewActivity;
import com.synetec.handscannerupdate.market.ErrorUserActivity;
import com.synetec.handscannerupdate.market.adapt.CarTypeAdapter;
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

//车型选择(新版强)
public class EpcConfirmCarTypeNewPlateUpdateActivity extends BaseActivity implements View.OnClickListener {



    private TextView tv_dialog_select_carType;

    /**
     * Dialog closed by the iv_dialog_delete click case, and only while it is showing and the
     * activity is not finishing.
     */
    private Dialog matchingCarTypeDialog;

    /**
     * Static, so the last parsed vehicle outlives this instance. parseVINInfo assigns it and
     * copies it to EpcConfirmCarTypeNewActivity.carInfo. getThirdInterfaceDataSaveNoCarModelByMJ
     * reads VIN, brand and prices from it.
     */
    public static CarInfo carInfo;
    /**
     * Static record rebuilt by each parseVINInfo call that navigates. It becomes the newest
     * history entry and is shared through EpcConfirmCarTypeNewActivity.carModleMJ.
     */
    public static CarModleMJ carModleMJ = new CarModleMJ();

    private View rl_load;

    private ListView resultLv;

    private View rl_no_data;

    private View view_loading;

    /**
     * Root view inflated in onCreate; the car keyboard is positioned against it in both initView
     * and onResume.
     */
    View view;
    TextView tv_driving;
    TextView tv_plate;
    TextView tv_confirm;
    ImageView img_driving;
    ImageView img_plate;
    ImageView img_del;
    /**
     * Holds the plate prefix text; confirmIsClick compares it with WJ to decide whether 8 or 7
     * characters make a full plate.
     */
    TextView tv_2;
    Dialog comfirmDialog;

    private ListView lv;
    private CarTypeAdapter carTypeAdapter;
    private CarTypeHistoryAdapter carTypeHistoryAdapter;
    /**
     * Read only by the error-correction click, which uses its first element; when it is null or
     * empty, that click does nothing.
     */
    private ArrayList<CarTypeBean> carTypeData;
    /**
     * Backing list of carTypeHistoryAdapter, newest first, at most ten entries after parseVINInfo.
     * Persisted as JSON in sp under mUser.userid plus EPCList.
     */
    private List<CarModleMJ> carTypeHistoryData = new ArrayList<>();
    private boolean isNeedReload = false;
    SelectPicPopupWindow04 menuWindowVin;
    /**
     * Preferences helper created in initView; onResume reads from it, which relies on initView
     * having run during onCreate.
     */
    SharedPreferencesHelper sp;
    /**
     * Shows the plate last recognised by a camera scan; it is cleared and hidden as soon as the
     * keyboard reports a plate.
     */
    TextView tv_nowRecognitionPlate;
    /**
     * Plate text last reported by the car keyboard; getVIN sends it as plateNumber and
     * confirmIsClick measures its length.
     */
    String myCarCode = "";
    /**
     * Part names from the SDK's partNameListAsList. Each full parseVINInfo refills it, and it is
     * passed to DrawActivity as the topN extra.
     */
    private List<String> standardNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view is kept in the view field so the car keyboard can be attached to it
        // later.
        view = LayoutInflater.from(this).inflate(R.layout.activity_epc_confirm_car_type_new_plate, null);
        setContentView(view);
        // initView must follow setContentView, because it looks every view up with findViewById.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //历史数据添加
        if(!"".equals(sp.getString(mUser.userid+"EPCList"))) {
            List<CarModleMJ> tempData = new Gson().fromJson(sp.getString(mUser.userid + "EPCList"), new TypeToken<List<CarModleMJ>>() {
            }.getType());
            // Cleared and refilled in place because carTypeHistoryAdapter was built on this list
            // instance; the field is then reassigned to the list removeSameEPCS returns.
            carTypeHistoryData.clear();
            carTypeHistoryData.addAll(tempData);
            carTypeHistoryData = ListUtils.removeSameEPCS(carTypeHistoryData);
            if (carTypeHistoryAdapter != null){
                carTypeHistoryAdapter.notifyDataSetChanged();
            }
            // The delete icon is only shown here, never hidden; the delete confirmation handler
            // hides it.
            if(carTypeHistoryData.size()!= 0){
                img_del.setVisibility(View.VISIBLE);
            }
        }
        // Unlike the registration in initView, this callback also calls confirmIsClick, so the
        // confirm button follows the typed plate length once the screen is resumed.
        CarkeyboardUtil.getInstance().setTextPosition(this, view, new CarKeyboardResult() {
            @Override
            public void sucess(String carCode) {
                myCarCode = carCode;
                confirmIsClick();
                // A typed plate replaces any camera-recognition hint set in onActivityResult.
                tv_nowRecognitionPlate.setText("");
                tv_nowRecognitionPlate.setVisibility(View.INVISIBLE);
            }

            @Override
            public void failue() {

            }
        });

    }

    /**
     * Shows confirm only for a complete plate: with prefix WJ it needs 8 characters, otherwise 7.
     * For example, under a non-WJ prefix a 7-character plate shows confirm, while 6 or 8
     * characters hide it.
     */
    public void confirmIsClick() {
        if (StringUtil.isSame(tv_2.getText().toString(), "WJ")) {
            if (myCarCode.length() == 8) {
                tv_confirm.setVisibility(View.VISIBLE);
            } else {
                tv_confirm.setVisibility(View.INVISIBLE);
            }
        }else{
            if (myCarCode.length() == 7) {
                tv_confirm.setVisibility(View.VISIBLE);
            } else {
                tv_confirm.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Runs the SDK VIN query, first initialising the SDK when the AppContext flag isMJSDKSucess is
     * missing or empty. On a query success, matchVIN matches the VIN on the EPC server, and either
     * outcome ends in parseVINInfo, with nulls for the server fields when nothing matched. Init or
     * query failures dismiss the loading dialog and show a toast. Both callers show the loading
     * dialog before calling.
     */
    public void initMJSDK(final String VIN) {
        // The flag holds 1 after a successful init and is reset to an empty string on init failure
        // or a missing licence, so the next call tries init again.
        if(StringUtil.isEmpty(AppContext.getInstance().get("isMJSDKSucess") != null?AppContext.getInstance().get("isMJSDKSucess").toString():"")) {
            // Initialisation is posted to the UI thread, and each SDK callback posts back to it,
            // because matchVIN and parseVINInfo touch views and dialogs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MJSdkService.getInstance().init(getApplication(), "qpy_userId", new OnSdkInitLisener() {
                            @Override
                            public void onInitSuccess() {
                                EpcConfirmCarTypeNewPlateUpdateActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Setting the flag before the first query lets later calls
                                        // skip init and go straight to the else branch.
                                        AppContext.getInstance().put("isMJSDKSucess", "1");
                                        MJSdkService.getInstance().VINQuery(VIN, 3, new QueryCallBack()  {
                                         public void onSuccess (final String responseBody){
                                            EpcConfirmCarTypeNewPlateUpdateActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    matchVIN(VIN, new MatchVIN() {
                                                        @Override
                                                        public void sucess(CarTypeBean carTypeBean, String type, String vehicleId, String carid, String sericesname) {
                                                            parseVINInfo(responseBody, VIN, carTypeBean, type, vehicleId, carid, sericesname);
                                                        }

                                                        @Override
                                                        public void faiule() {
                                                            // No server match: parseVINInfo gets nulls, builds
                                                            // the display name from SDK fields and reports the
                                                            // unmatched model.
                                                            parseVINInfo(responseBody, VIN, null, null, null, null, null);
                                                        }
                                                    });
                                                }
                                            });

                                        }

                                        public void onFail (final Exception e){
                                            e.printStackTrace();
                                            EpcConfirmCarTypeNewPlateUpdateActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    EpcConfirmCarTypeNewPlateUpdateActivity.this.dismissLoadDialog();
                                                    Toast.makeText(EpcConfirmCarTypeNewPlateUpdateActivity.this, "VINQuery failed " + e.getMessage(), Toast.LENGTH_LONG).show();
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
                                EpcConfirmCarTypeNewPlateUpdateActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Resetting the flag makes the next initMJSDK call attempt
                                        // init again instead of querying an uninitialised SDK.
                                        AppContext.getInstance().put("isMJSDKSucess", "");
                                        Toast.makeText(EpcConfirmCarTypeNewPlateUpdateActivity.this, "获取失败,可能是次数已超出了哦！", Toast.LENGTH_SHORT).show();
                                        EpcConfirmCarTypeNewPlateUpdateActivity.this.dismissLoadDialog();
                                    }
                                });
                            }

                        });

                    } catch (LicenseNotFoundException e) {
                        // init can throw synchronously when the licence is absent; the flag is
                        // reset and the dialog dismissed, as for an asynchronous init failure.
                        e.printStackTrace();
                        EpcConfirmCarTypeNewPlateUpdateActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppContext.getInstance().put("isMJSDKSucess", "");
                                Toast.makeText(EpcConfirmCarTypeNewPlateUpdateActivity.this, "异常请求！", Toast.LENGTH_SHORT).show();
                                EpcConfirmCarTypeNewPlateUpdateActivity.this.dismissLoadDialog();
                            }
                        });
                    }
                }
            });

        }else{
            // SDK already initialised: query directly, with the same success chain and failure
            // handling as the init path.
            MJSdkService.getInstance().VINQuery(VIN, 3, new QueryCallBack()  {
                public void onSuccess (final String responseBody){
                EpcConfirmCarTypeNewPlateUpdateActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        matchVIN(VIN, new MatchVIN() {
                            @Override
                            public void sucess(CarTypeBean carTypeBean, String type, String vehicleId, String carid, String sericesname) {
                                parseVINInfo(responseBody, VIN, carTypeBean, type, vehicleId, carid, sericesname);
                            }

                            @Override
                            public void faiule() {
                                parseVINInfo(responseBody, VIN, null, null, null, null, null);
                            }
                        });
                    }
                });
                }

                public void onFail (final Exception e){
                    e.printStackTrace();
                    EpcConfirmCarTypeNewPlateUpdateActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EpcConfirmCarTypeNewPlateUpdateActivity.this.dismissLoadDialog();
                            Toast.makeText(EpcConfirmCarTypeNewPlateUpdateActivity.this, "VINQuery failed " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }

            });

        }
    }

    /**
     * Binds views, routes every clickable view to onClick and attaches the history list. sp and
     * img_del are assigned here, and onResume depends on them.
     */
    private void initView() {
        sp = new SharedPreferencesHelper(this);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(com.mj_library.R.id.tv_title)).setText("EPC数据");
        tv_nowRecognitionPlate = (TextView) findViewById(R.id.tv_nowRecognitionPlate);
        tv_confirm = (TextView) findViewById(com.mj_library.R.id.tv_confirm);
        img_driving = (ImageView) findViewById(R.id.img_driving);
        img_plate = (ImageView) findViewById(R.id.img_plate);
        img_del = (ImageView) findViewById(R.id.img_del);
        tv_driving = (TextView) findViewById(R.id.tv_driving);
        tv_plate = (TextView) findViewById(R.id.tv_plate);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        img_driving.setOnClickListener(this);
        img_plate.setOnClickListener(this);
        img_del.setOnClickListener(this);
        tv_driving.setOnClickListener(this);
        tv_plate.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        lv = (ListView)findViewById(com.mj_library.R.id.lv);
        // The adapter keeps a reference to carTypeHistoryData, which is why onResume and the
        // delete handler change that list in place and then notify.
        carTypeHistoryAdapter = new CarTypeHistoryAdapter(this, carTypeHistoryData);
        carTypeHistoryAdapter.getTag(2);
        lv.setAdapter(carTypeHistoryAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-runs the SDK query for the tapped entry's stored VIN. parseVINInfo then
                // prepends a newly built entry; duplicates are dropped only when onResume applies
                // removeSameEPCS.
                showLoadDialog();
                String VIN = carTypeHistoryData.get(position).getVinCode();
                initMJSDK(VIN);
                isNeedReload = true;
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // This registration only stores the plate and clears the hint; the one in onResume also
        // updates confirm visibility.
        CarkeyboardUtil.getInstance().setTextPosition(this, view, new CarKeyboardResult() {
            @Override
            public void sucess(String carCode) {
                myCarCode = carCode;
                tv_nowRecognitionPlate.setText("");
                tv_nowRecognitionPlate.setVisibility(View.INVISIBLE);
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_driving:
            case R.id.img_driving:
                // The counter sits in a one-element array so the anonymous listener can change it.
                // Only the first permission callback opens the scanner, so repeated callbacks
                // cannot start it twice.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            showLoadDialog();
                            Intent intent2 = new Intent(EpcConfirmCarTypeNewPlateUpdateActivity.this, CameraActivity.class);
                            isNeedReload = true;
                            dismissLoadDialog();
                            intent2.putExtra("isEpcConfirm", true);
                            // Request code 101 is shared with the plate scanner; onActivityResult
                            // handles both alike and reads myCarCode from the result.
                            startActivityForResult(intent2, 101);
                        }
                    }
                });
                break;
            case R.id.tv_plate:
            case R.id.img_plate:
                final int[] sucessTT = {0};
                // Plate scanning requests camera and phone-state permissions; the counter again
                // limits the launch to the first callback.
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTT[0]++;
                        if (sucessTT[0] == 1) {
                            showLoadDialog();
                            Intent intent2 = new Intent(EpcConfirmCarTypeNewPlateUpdateActivity.this, MemoryCameraActivity.class);
                            isNeedReload = true;
                            dismissLoadDialog();
                            intent2.putExtra("camera", true);
                            intent2.putExtra("isEpcConfirm", true);
                            RecogService.recogModel = true;
                            startActivityForResult(intent2, 101);
                        }
                    }
                });
                break;
            case R.id.img_del:
                // Deletion asks for confirmation first; the history is cleared only in the
                // dialog's positive callback.
                comfirmDialog = DialogUtil.getPromptDialog(EpcConfirmCarTypeNewPlateUpdateActivity.this,"确定要删除历史车型记录？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (comfirmDialog != null && comfirmDialog.isShowing() && !isFinishing()) {
                            comfirmDialog.dismiss();
                        }
                        // Clearing and then saving serialises the empty list as [], so onResume
                        // later parses an empty history instead of skipping the stored value.
                        carTypeHistoryData.clear();
                        String tempData = new Gson().toJson(carTypeHistoryData);//集合转字符
                        sp.putString(mUser.userid+"EPCList", tempData);
                        if (carTypeHistoryAdapter != null){
                            carTypeHistoryAdapter.notifyDataSetChanged();
                        }
                        ToastUtil.showToast("删除成功");
                        img_del.setVisibility(View.GONE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, true);
                // Shown only if the dialog was created, is not already showing and the activity is
                // not finishing.
                if (comfirmDialog != null && !comfirmDialog.isShowing() && !isFinishing()) {
                    comfirmDialog.show();
                }
                break;
            case com.mj_library.R.id.tv_confirm: //确认车牌抓取VIN
                getVIN();
                break;
            case R.id.iv_dialog_delete://弹出框删除
                if (matchingCarTypeDialog != null && matchingCarTypeDialog.isShowing() && !isFinishing()) {
                    matchingCarTypeDialog.dismiss();
                }
                break;
            case R.id.tv_error_correction:
                // Uses the first entry of carTypeData; several string fields pass through
                // StringUtil.parseEmpty before going into CarModel.
                if (carTypeData != null && carTypeData.size() > 0) {
                    CarTypeBean carTypeBean = carTypeData.get(0);
                    CarModel carModel = new CarModel(carTypeBean.vehicleuuid, carTypeBean.vehicledesc,
                            carTypeBean.servicestypecy, carTypeBean.servicestypejx, carTypeBean.servicestypesg,
                            carTypeBean.servicestypeby, carTypeBean.vin, StringUtil.parseEmpty(carTypeBean.bom_table_suffix),
                            StringUtil.parseEmpty(carTypeBean.bom_main_key_uuid), StringUtil.parseEmpty(carTypeBean.brandname),
                            StringUtil.parseEmpty(carTypeBean.brandid), StringUtil.parseEmpty(carTypeBean.branduuid)
                            , StringUtil.parseEmpty(carTypeBean.defaultimage));
                    // The model is marked for error correction before it is passed to
                    // ErrorUserActivity as the carModel extra.
                    carModel.setErrorCorrection();
                    Intent intent = new Intent(this, ErrorUserActivity.class);
                    intent.putExtra("carModel", carModel);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        // Every click, including ids with no matching case, is reported to the analytics helper
        // after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*获取vin码信息获取*/
    public void parseVINInfo(String mj_VinCode, String VINCode, CarTypeBean carTypeBean, String type, String vehicleId, String carid, String sericesname) {
        // Merges the SDK JSON in mj_VinCode with the optional server match. Code 0000 with at
        // least one vehicle builds CarInfo and CarModleMJ from vehicleList[0].vehicle. Any other
        // code still proceeds when carTypeBean is non-null, using blank SDK fields; otherwise a
        // toast shows the SDK explanation. Paths that build a record add it to history and open
        // DrawActivity. A JSONException is only printed.
        try {
            JSONObject object = new JSONObject(mj_VinCode);
            if (object.optString("code").equals("0000")) {
                CarInfo carInfo = new CarInfo();
                JSONArray vehicleList = object.optJSONArray("vehicleList");
                // With code 0000 and an empty vehicleList, nothing below runs.
                if (vehicleList.length() > 0) {
                    JSONObject vehicleListAt0 = vehicleList.optJSONObject(0);
                    JSONObject vehicle = vehicleListAt0.optJSONObject("vehicle");
                    String body = vehicle.optString("body");
                    // A missing body, including the literal text null that optString returns for a
                    // JSON null, defaults to 三厢4门.
                    if (TextUtils.isEmpty(body) || body.equals("") || body.equals("null")) {
                        body = "三厢4门";
                    }
                    carInfo.setBrand(vehicle.optString("gyroBrand"));
                    carInfo.setBody(body);
                    carInfo.setVinCode(VINCode);
                    carInfo.setOptionCode(vehicle.optString("optionCode"));//型号
                    carInfo.setCountry(vehicle.optString("carCountry"));
                    carInfo.setMaker(vehicle.optString("maker"));
                    carInfo.setVehicleChn(vehicle.optString("vehicleChn"));
                    carInfo.setCarGrade(vehicle.optString("carGrade"));
                    carInfo.setMinPrice(vehicle.optString("minPrice"));
                    carInfo.setMaxPrice(vehicle.optString("maxPrice"));
                    carInfo.setPrefix(vehicle.optString("prefix"));
                    // this.carInfo writes the static field, because the local variable of the same
                    // name shadows it.
                    this.carInfo = carInfo;
                    carModleMJ = new CarModleMJ();
                    carModleMJ.setVinCode(VINCode);
                    carModleMJ.setBrand(vehicle.optString("gyroBrand"));//品牌
                    carModleMJ.setMaker(vehicle.optString("maker"));
                    carModleMJ.setOptionCode(vehicle.optString("optionCode"));
                    carModleMJ.setCarGrade(vehicle.optString("carGrade"));
                    carModleMJ.setT4sSaleModelName(vehicle.optString("t4sSaleModelName"));//系列
                    carModleMJ.setYear(vehicle.optString("year"));//款式
                    carModleMJ.setDisplacement(vehicle.optString("displacement"));//排量
                    carModleMJ.setTransmission(vehicle.optString("transmission"));
                    carModleMJ.setType(type);
                    carModleMJ.setVehicleId(vehicleId);
                    // With a server match, name, image and uuid come from the EPC server. Without
                    // one, the name is assembled from SDK fields: brand B, series S, year Y,
                    // displacement D and transmission T give B S Y年款 D T, and the unmatched model
                    // is reported to the server.
                    if (carTypeBean != null) {
                        carModleMJ.setQpyName(carTypeBean.name);
                        carModleMJ.setQpyUrl(carTypeBean.defaultimage);
                        carModleMJ.setVehicleuuid(carTypeBean.vehicleuuid);
                    } else {
                        carModleMJ.setQpyName(carModleMJ.getBrand() + " " + carModleMJ.getT4sSaleModelName() + " " + carModleMJ.getYear() + "年款 " + carModleMJ.getDisplacement() + " " + carModleMJ.getTransmission());
                        carModleMJ.setQpyUrl("");
                        // Called only after carModleMJ is filled, because it reads year,
                        // displacement, transmission and the new name from it, and VIN and prices
                        // from carInfo.
                        getThirdInterfaceDataSaveNoCarModelByMJ();
                    }
                    // carid and sericesname are empty strings when matchCarId found no
                    // description, and null when matchVIN found no match.
                    carModleMJ.setCarId(carid);
                    carModleMJ.setSericesname(sericesname);
                    JSONArray partNameListAsList = vehicleListAt0.optJSONArray("partNameListAsList");
                    // Cleared first so names from a previous vehicle never carry over; an absent
                    // partNameListAsList leaves the list empty.
                    standardNames.clear();
                    if (partNameListAsList != null) {
                        for (int j = 0; j < partNameListAsList.length(); j++) {
                            standardNames.add(partNameListAsList.optString(j));
                        }
                    }
                    dismissLoadDialog();
                    // The new entry goes first and the loop keeps indices 0 to 9. For example, ten
                    // stored entries plus this one make eleven, and the oldest, at index 10, is
                    // dropped.
                    this.carTypeHistoryData.add(0, carModleMJ);
                    // 历史记录最多保留10条
                    List<CarModleMJ> tempPieceData = new ArrayList<>();
                    for (int i=0;i<carTypeHistoryData.size();i++) {
                        if(i<=9){
                            tempPieceData.add(carTypeHistoryData.get(i));
                        }
                    }
                    carTypeHistoryData.clear();
                    carTypeHistoryData.addAll(tempPieceData);
                    String tempData = new Gson().toJson(carTypeHistoryData);//集合转字符
                    // Saved under the user id plus EPCList, giving each user a separate history;
                    // onResume and the delete handler use the same key.
                    sp.putString(mUser.userid+"EPCList", tempData);
                    img_del.setVisibility(View.VISIBLE);
                    // Published to EpcConfirmCarTypeNewActivity's static fields; matchCarId
                    // afterwards sets brand fields on this same object.
                    EpcConfirmCarTypeNewActivity.carInfo = this.carInfo;
                    EpcConfirmCarTypeNewActivity.carModleMJ = this.carModleMJ;
                    Intent intent = new Intent(EpcConfirmCarTypeNewPlateUpdateActivity.this, DrawActivity.class);
                    String[] myStringArray = new String[standardNames.size()];
                    // toArray into a presized array yields the String[] the topN extra carries;
                    // the blank-data path below starts DrawActivity without this extra.
                    intent.putExtra("topN", standardNames.toArray(myStringArray));
                    startActivity(intent);
                    return;
                }
            } else {
                // Non-0000 SDK code with a server match: the record carries only the VIN, the
                // server name, image, uuid and the series, and every SDK-derived field is blank.
                if (carTypeBean != null) {
                    CarInfo carInfo = new CarInfo();
                    carInfo.setBrand("");
                    carInfo.setBody("");
                    carInfo.setVinCode(VINCode);
                    carInfo.setOptionCode("");//型号
                    carInfo.setCountry("");
                    carInfo.setMaker("");
                    carInfo.setVehicleChn("");
                    carInfo.setCarGrade("");
                    carInfo.setMinPrice("");
                    carInfo.setMaxPrice("");
                    carInfo.setPrefix("");
                    this.carInfo = carInfo;
                    carModleMJ = new CarModleMJ();
                    carModleMJ.setVinCode(VINCode);
                    carModleMJ.setBrand("");//品牌
                    carModleMJ.setT4sSaleModelName("");//系列
                    carModleMJ.setYear("");//款式
                    carModleMJ.setDisplacement("");//排量
                    carModleMJ.setTransmission("");
                    carModleMJ.setQpyName(carTypeBean.name);
                    carModleMJ.setQpyUrl(carTypeBean.defaultimage);
                    carModleMJ.setVehicleuuid(carTypeBean.vehicleuuid);
                    carModleMJ.setCarId(carid);
                    carModleMJ.setSericesname(sericesname);
                    dismissLoadDialog();
                    // The same ten-entry cap as in the full-data branch.
                    this.carTypeHistoryData.add(0, carModleMJ);
                    // 历史记录最多保留10条
                    List<CarModleMJ> tempPieceData = new ArrayList<>();
                    for (int i=0;i<carTypeHistoryData.size();i++) {
                        if(i<=9){
                            tempPieceData.add(carTypeHistoryData.get(i));
                        }
                    }
                    carTypeHistoryData.clear();
                    carTypeHistoryData.addAll(tempPieceData);
                    String tempData = new Gson().toJson(carTypeHistoryData);//集合转字符
                    sp.putString(mUser.userid+"EPCList", tempData);
                    img_del.setVisibility(View.VISIBLE);
                    EpcConfirmCarTypeNewActivity.carInfo = this.carInfo;
                    EpcConfirmCarTypeNewActivity.carModleMJ = this.carModleMJ;
                    startActivity(new Intent(EpcConfirmCarTypeNewPlateUpdateActivity.this, DrawActivity.class));
                } else {
                    // No SDK data and no server match: only a toast with brand, codeDescription
                    // and toastMessage from the SDK response appears, and nothing is saved.
                    Toast.makeText(this, "车型：" + object.optString("brand") + "\n" + "说明：" + object.optString("codeDescription") + "，" + object.optString("toastMessage"), Toast.LENGTH_LONG).show();
                }
                // Reached by both non-0000 outcomes, so the dialog is dismissed after the toast as
                // well.
                dismissLoadDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fire-and-forget report of a VIN the EPC server could not match. It is built from the static
     * carInfo and carModleMJ that parseVINInfo has just filled; all three listener callbacks are
     * empty, so the result is ignored.
     */
    private void getThirdInterfaceDataSaveNoCarModelByMJ() {
        Paramats paramats = new Paramats("ThirdInterfaceData.SaveNoCarModelByMJ", mUser.rentid);
        paramats.setParameter("companyName", mUser.rentname);
        paramats.setParameter("vin", carInfo.getVinCode());
        paramats.setParameter("brand", carInfo.getBrand());
        paramats.setParameter("minPrice", carInfo.getMinPrice());
        paramats.setParameter("maxPrice", carInfo.getMaxPrice());
        paramats.setParameter("carName", carModleMJ.getQpyName());
        paramats.setParameter("year", carModleMJ.getYear());
        paramats.setParameter("displacement", carModleMJ.getDisplacement());
        paramats.setParameter("transmission", carModleMJ.getTransmission());
        paramats.setParameter("maker", carModleMJ.getMaker());
        paramats.setParameter("optionCode", carModleMJ.getOptionCode());
        paramats.setParameter("carGrade", carModleMJ.getCarGrade());
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String response) {

            }

            @Override
            public void onResponseFailed(String response) {

            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }


    /**
     * 数据匹配。
     */
    private void matchVIN(String mj_vinCode, final MatchVIN matchVIN) {
        // Asks the EPC server for car types matching the VIN, sending the device IP and the user
        // and company ids, plus vinFromAppTypeAndSence when AppContext holds one. A non-empty
        // match chains to matchCarId with the first car type. An empty match or a failed response
        // dismisses the dialog and calls faiule.
        Paramats paramats = new Paramats("EPCSearchAction.GetVehicleByVin", mUser.rentid);
        paramats.setParameter("vin", mj_vinCode);
        paramats.setParameter("ip", CommonUtil.getIPAddress(this));
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("rentid", mUser.rentid);
        if(AppContext.getInstance().get("vinFromAppTypeAndSence") != null){
            paramats.setParameter("vinFromAppTypeAndSence", AppContext.getInstance().get("vinFromAppTypeAndSence").toString());
        }
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String response) {
                // Each successful response is counted as an epc_vin_discern event in two analytics
                // services.
                MobclickAgent.onEvent(EpcConfirmCarTypeNewPlateUpdateActivity.this, "epc_vin_discern", UmengparameterUtils.setParameter());
                StatService.onEvent(EpcConfirmCarTypeNewPlateUpdateActivity.this, "epc_vin_discern", "epc_vin_discern", 1, UmengparameterUtils.setParameter());
                ReturnValue result = MyGsonUtils.parseJSON(response, ReturnValue.class);
                if (result != null) {
                    String type = result.getDataFieldValue("type");
                    String vehicleId = result.getDataFieldValue("vehicleId");
                    ArrayList<CarTypeBean> matchedCarTypes;
                    // Types JY, LY and 36 return their rows in table0, every other type in table;
                    // for example, type JY reads table0 and type XX reads table.
                    if (StringUtil.isSame(type, "JY") || StringUtil.isSame(type, "LY") || StringUtil.isSame(type, "36")) {
                        matchedCarTypes = result.getPersons("table0", CarTypeBean.class);
                    } else {
                        matchedCarTypes = result.getPersons("table", CarTypeBean.class);
                    }
                    if (matchedCarTypes == null || matchedCarTypes.size() <= 0) {
                        dismissLoadDialog();
                        matchVIN.faiule();
                    } else {
                        matchCarId(matchedCarTypes.get(0).vehicleuuid, matchedCarTypes.get(0), type, vehicleId, matchVIN);
                    }
                }
            }

            @Override
            public void onResponseFailed(String response) {
                dismissLoadDialog();
                matchVIN.faiule();
            }

            @Override
            public void onRequestPrepared() {
                dismissLoadDialog();
                matchVIN.faiule();
            }

        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * Fetches the vehicle description for the matched vehicleuuid and forwards the series id and
     * name from row 0 of table0. A failed request, or an empty table0, still calls sucess with
     * empty carid and sericesname, so the car type matched by matchVIN is kept.
     */
    private void matchCarId(String uuid, final CarTypeBean carTypeBean, final String type, final String vehicleId, final MatchVIN matchVIN) {
        Paramats paramats = new Paramats("EPCSearchAction.GetVehicleDesc", mUser.rentid);
        paramats.setParameter("uuid", uuid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("rentid", mUser.rentid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String response) {
                MobclickAgent.onEvent(EpcConfirmCarTypeNewPlateUpdateActivity.this, "epc_vin_discern", UmengparameterUtils.setParameter());
                StatService.onEvent(EpcConfirmCarTypeNewPlateUpdateActivity.this, "epc_vin_discern", "epc_vin_discern", 1, UmengparameterUtils.setParameter());
                ReturnValue result = MyGsonUtils.parseJSON(response, ReturnValue.class);
                if (result != null) {
                    List<Map<String, Object>> list = result.getDataTableFieldValue("table0");
                    if (list == null || list.size() == 0) {
                        if (matchVIN != null) {
                            matchVIN.sucess(carTypeBean, type, vehicleId, "", "");
                        }
                    } else {
                        if (matchVIN != null) {
                            // Missing map values become empty strings rather than null. sucess
                            // runs parseVINInfo synchronously, and on its navigation paths that
                            // replaces EpcConfirmCarTypeNewActivity.carModleMJ, so the brand
                            // fields set next land on the record just built.
                            matchVIN.sucess(carTypeBean, type, vehicleId, list.get(0).get("sericesuuid") != null ? list.get(0).get("sericesuuid").toString() : "", list.get(0).get("sericesname") != null ? list.get(0).get("sericesname").toString() : "");
                            EpcConfirmCarTypeNewActivity.carModleMJ.setBrandname(list.get(0).get("brandname") != null ? list.get(0).get("brandname").toString() : "");
                            EpcConfirmCarTypeNewActivity.carModleMJ.setBrandid(list.get(0).get("brandid") != null ? list.get(0).get("brandid").toString() : "");
                            EpcConfirmCarTypeNewActivity.carModleMJ.setBranduuid(list.get(0).get("branduuid") != null ? list.get(0).get("branduuid").toString() : "");
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String response) {
                dismissLoadDialog();
                if (matchVIN != null) {
                    matchVIN.sucess(carTypeBean, type, vehicleId, "", "");
                }
            }

            @Override
            public void onRequestPrepared() {
                dismissLoadDialog();
                if (matchVIN != null) {
                    matchVIN.sucess(carTypeBean, type, vehicleId, "", "");
                }
            }

        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * Callback that links matchVIN and matchCarId to parseVINInfo: sucess carries the matched car
     * type with type, vehicleId, series id and name, and faiule means no usable match.
     */
    public interface MatchVIN {
        void sucess(CarTypeBean carTypeBean, String type, String vehicleId, String carid, String sericesname);

        void faiule();
    }

    /**
     * Resolves myCarCode to a VIN through the ERP endpoint. A 17-character VIN starts the SDK
     * query with a trimmed upper-case copy and records the raw VIN. An empty VIN, a wrong length
     * or an unparsable response only shows a toast. The dialog is dismissed on the response and
     * shown again before initMJSDK, which expects it.
     */
    private void getVIN() {
        showLoadDialog();
        Paramats paramats = new Paramats("CommonAction.GetVinByPlateNumber", mUser.rentid);
        paramats.setParameter("plateNumber", myCarCode);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String response) {
                dismissLoadDialog();
                ReturnValue result = MyGsonUtils.parseJSON(response, ReturnValue.class);
                if (result != null) {
                    String vin = result.getDataFieldValue("vin");
                    if (StringUtil.isEmpty(vin)) {
                        ToastUtil.showToast("VIN码不能为空");
                    } else {
                        // Length is checked before trimming, so a padded value fails: 17
                        // characters plus a trailing space is 18.
                        if (vin.length() == 17) {
                            showLoadDialog();
                            if (KeyVINRequestResult.getInstence().lr_gv != null) {
                                KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                            }
                            String VIN = vin.trim().toUpperCase();
                            initMJSDK(VIN);
                            getThirdInterfaceDataSaveVinHistory(vin);
                        } else {
                            ToastUtil.showToast("请输入正确VIN码");
                        }
                    }
                } else {
                    ToastUtil.showToast(EpcConfirmCarTypeNewPlateUpdateActivity.this, getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String response) {
                dismissLoadDialog();
                ReturnValue result = MyGsonUtils.parseJSON(response, ReturnValue.class);
                // The server's own message is shown when the failure body parses; otherwise the
                // generic server error string is shown.
                if (result != null) {
                    ToastUtil.showToast(EpcConfirmCarTypeNewPlateUpdateActivity.this, result.Message);
                } else {
                    ToastUtil.showToast(EpcConfirmCarTypeNewPlateUpdateActivity.this, getString(R.string.server_error));
                }
            }

            @Override
            public void onRequestPrepared() {
                dismissLoadDialog();
            }

        }).entrace(Constant.getErpUrl(EpcConfirmCarTypeNewPlateUpdateActivity.this), paramats, EpcConfirmCarTypeNewPlateUpdateActivity.this, false);
    }

    // 保存vin码
    private void getThirdInterfaceDataSaveVinHistory(String vin) {
        // Fire-and-forget record of the looked-up VIN, sent with type 2 and the company name;
        // every response is ignored.
        Paramats paramats = new Paramats("ThirdInterfaceData.SaveVinHistory", mUser.rentid);
        paramats.setParameter("vin", vin);
        paramats.setParameter("companyName", mUser.rentname);
        paramats.setParameter("type", "2");
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String response) {

            }

            @Override
            public void onResponseFailed(String response) {

            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both scanners return with request code 101. A RESULT_OK result pushes the recognised
        // plate into the car keyboard and shows it in tv_nowRecognitionPlate, and an empty plate
        // keeps the label invisible. Cancelled results and null data change nothing.
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String stringExtra = data.getStringExtra("myCarCode");
                        CarkeyboardUtil.getInstance().setCarPlatenumber(stringExtra, true);
                        tv_nowRecognitionPlate.setText("当前识别到的车牌：" + stringExtra);
                        if (!StringUtil.isEmpty(stringExtra)) {
                            tv_nowRecognitionPlate.setVisibility(View.VISIBLE);
                        } else {
                            tv_nowRecognitionPlate.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
        }
    }

}
