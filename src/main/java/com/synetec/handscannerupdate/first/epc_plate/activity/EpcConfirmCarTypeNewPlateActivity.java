/*
 * Lets the user enter or scan a licence plate, turns it into a VIN through a server lookup, then
 * decodes that VIN with MJSdkService and matches it against the EPC vehicle service before opening
 * DrawActivity. The flow runs from the plate keyboard or camera result (onActivityResult, keyboard
 * callback) to getVIN, then initMJSDK, then matchVIN, then parseVINInfo. A history of decoded
 * vehicles is shared between onResume, parseVINInfo and the delete action through
 * SharedPreferences under the user id plus "EPCList". Tapping a history row skips the plate step
 * and calls initMJSDK with the stored VIN.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpcConfirmCarTypeNewPlateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Root of the inflated layout, kept because CarkeyboardUtil.setTextPosition is given this view
     * in both initView and onResume.
     */
    View view;
    TextView tv_nowRecognitionPlate;//当前识别到的车牌
    TextView tv_confirm;
    ImageView img_driving;
    ImageView img_del;
    TextView tv_driving;
    TextView tv_plate;
    TextView tv_2;
    ImageView img_plate;
    private ListView lv;
    private View rl_no_data;
    private View view_loading;
    private ListView resultLv;
    private TextView tv_dialog_select_carType;
    private TextView tv_dialog_vin;
    private View rl_load;
    private CarTypeAdapter carTypeAdapter;
    private ArrayList<CarTypeBean> carTypeData;
    private CarTypeHistoryAdapter carTypeHistoryAdapter;
    SelectPicPopupWindow04 menuWindowVin;
    Dialog comfirmDialog;
    private Dialog matchingCarTypeDialog;
    private List<CarModleMJ> carTypeHistoryData = new ArrayList<>();
    private boolean isNeedReload = false;
    /**
     * Part names from the first vehicle of the last successful VIN decode, cleared and refilled in
     * parseVINInfo and passed to DrawActivity as the "topN" array.
     */
    private List<String> standardNames = new ArrayList<>();

    /**
     * Public static, and replaced on each successful decode in parseVINInfo, so other screens can
     * read the last decoded vehicle without an Intent extra.
     */
    public static CarInfo carInfo;
    /**
     * Same sharing as carInfo; parseVINInfo swaps in a new instance each time, so a reader holding
     * the old object will not see later decodes.
     */
    public static CarModleMJ carModleMJ = new CarModleMJ();
    SharedPreferencesHelper sp;
    /**
     * Plate text, assigned only by the keyboard callbacks; getVIN sends it as plateNumber and
     * confirmIsClick checks its length.
     */
    String myCarCode = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated manually instead of by resource id so the root view can be kept
        // in the view field for the keyboard helper.
        view = LayoutInflater.from(this).inflate(R.layout.activity_epc_confirm_car_type_new_plate, null);
        setContentView(view);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty stored string skips the reload; after a history delete the stored value is
        // "[]", which parses to an empty list, so the delete icon stays hidden.
        if (!"".equals(sp.getString(mUser.userid + "EPCList"))){
            List<CarModleMJ> epcListTemp = new Gson().fromJson(sp.getString(mUser.userid + "EPCList"),
                    new TypeToken<List<CarModleMJ>>() {
                    }.getType());
            carTypeHistoryData.clear();
            carTypeHistoryData.addAll(epcListTemp);
            //最近车型去重
            carTypeHistoryData = ListUtils.removeSameEPCS(carTypeHistoryData);
            if (carTypeHistoryAdapter != null) {
                carTypeHistoryAdapter.notifyDataSetChanged();
            }
            // The delete icon is only shown here, never hidden, so it keeps whatever visibility it
            // had when the reloaded list is empty.
            if (carTypeHistoryData.size() != 0) {
                img_del.setVisibility(View.VISIBLE);
            }
        }

        // Registered again on each resume; unlike the callback in initView, this one also calls
        // confirmIsClick so the confirm button tracks the typed plate length.
        CarkeyboardUtil.getInstance().setTextPosition(this, view, new CarKeyboardResult() {
            @Override
            public void sucess(String value) {
                myCarCode = value;
                confirmIsClick();
                tv_nowRecognitionPlate.setText("");
                tv_nowRecognitionPlate.setVisibility(View.INVISIBLE);
            }

            @Override
            public void failue() {
            }
        });
    }

    /**
     * Result callback for matchVIN: sucess receives the first row the EPC service returned, and
     * faiule runs on an empty table, a failed response or the prepared callback.
     */
    public interface MatchVIN {
        void sucess(CarTypeBean item);

        void faiule();
    }

    /**
     * Decodes a VIN with MJSdkService and, on success, chains matchVIN and then parseVINInfo. The
     * SDK is initialised only when AppContext holds no "isMJSDKSucess" flag; otherwise VINQuery
     * runs directly.
     */
    public void initMJSDK(final String VIN) {
        // A missing key becomes an empty string, so null and "" both send the call down the init
        // branch.
        String isMJSDKSucess = AppContext.getInstance().get("isMJSDKSucess") == null ? "" : AppContext.getInstance().get("isMJSDKSucess").toString();

        // The init branch is posted to the UI thread and each SDK callback posts back again, so
        // toasts, dialog dismissal and the next request all run on the main thread.
        if (StringUtil.isEmpty(isMJSDKSucess)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // init may throw LicenseNotFoundException synchronously, which the catch
                        // below turns into a toast and a cleared flag.
                        MJSdkService.getInstance().init(getApplication(), "qpy_userId", new OnSdkInitLisener() {
                            @Override
                            public void onInitSuccess() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The flag is set only after a successful init, so a later
                                        // call skips straight to VINQuery; both failure paths
                                        // reset it to "" so the next call retries init.
                                        AppContext.getInstance().put("isMJSDKSucess", "1");
                                        // After a successful query the raw response body is held
                                        // until matchVIN supplies an EPC row, because parseVINInfo
                                        // needs both.
                                        MJSdkService.getInstance().VINQuery(VIN, 3, new QueryCallBack() {
                                            @Override
                                            public void onSuccess(final String responseBody) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The EPC match runs after the SDK decode, and
                                                        // parseVINInfo is reached only when the match also
                                                        // succeeds; on faiule only a toast is shown.
                                                        matchVIN(VIN, new MatchVIN() {
                                                            @Override
                                                            public void sucess(CarTypeBean item) {
                                                                parseVINInfo(responseBody, VIN, item);
                                                            }

                                                            @Override
                                                            public void faiule() {
                                                                ToastUtil.showToast("车架号错误或无法解析！");
                                                            }
                                                        });
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFail(Exception e) {
                                                e.printStackTrace();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dismissLoadDialog();
                                                        Toast.makeText(EpcConfirmCarTypeNewPlateActivity.this, "VINQuery failed " + e.getMessage(), Toast.LENGTH_LONG).show();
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
                                        // Clearing the flag makes the next initMJSDK call try init
                                        // again rather than calling VINQuery on an SDK that did
                                        // not start.
                                        AppContext.getInstance().put("isMJSDKSucess", "");
                                        Toast.makeText(EpcConfirmCarTypeNewPlateActivity.this, "获取失败,可能是次数已超出了哦！", Toast.LENGTH_SHORT).show();
                                        dismissLoadDialog();
                                    }
                                });
                            }
                        });
                    } catch (LicenseNotFoundException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The license error handles the flag and the loading dialog the
                                // same way as onInitFailure.
                                AppContext.getInstance().put("isMJSDKSucess", "");
                                Toast.makeText(EpcConfirmCarTypeNewPlateActivity.this, "异常请求！", Toast.LENGTH_SHORT).show();
                                dismissLoadDialog();
                            }
                        });
                    }
                }
            });
        } else {
            // Fast path when the SDK was already initialised in this process; the callbacks mirror
            // the init branch exactly.
            MJSdkService.getInstance().VINQuery(VIN, 3, new QueryCallBack() {
                @Override
                public void onSuccess(final String responseBody) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            matchVIN(VIN, new MatchVIN() {
                                @Override
                                public void sucess(CarTypeBean item) {
                                    parseVINInfo(responseBody, VIN, item);
                                }

                                @Override
                                public void faiule() {
                                    ToastUtil.showToast("车架号错误或无法解析！");
                                }
                            });
                        }
                    });

                }

                @Override
                public void onFail(Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadDialog();
                            Toast.makeText(EpcConfirmCarTypeNewPlateActivity.this, "VINQuery failed " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * Binds views and click handlers and wires the history list to the adapter. It must run before
     * onResume, which uses sp and img_del.
     */
    private void initView() {
        sp = new SharedPreferencesHelper(this);

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(com.mj_library.R.id.tv_title)).setText("EPC数据");
        tv_nowRecognitionPlate = findViewById(R.id.tv_nowRecognitionPlate);
        tv_confirm = findViewById(com.mj_library.R.id.tv_confirm);
        img_driving = findViewById(R.id.img_driving);
        img_plate = findViewById(R.id.img_plate);
        img_del = findViewById(R.id.img_del);
        tv_driving = findViewById(R.id.tv_driving);
        tv_plate = findViewById(R.id.tv_plate);
        tv_2 = findViewById(R.id.tv_2);

        img_driving.setOnClickListener(this);
        img_plate.setOnClickListener(this);
        img_del.setOnClickListener(this);
        tv_driving.setOnClickListener(this);
        tv_plate.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        lv = findViewById(com.mj_library.R.id.lv);
        // The adapter receives the carTypeHistoryData list object, so notifyDataSetChanged only
        // reflects changes made to that same instance.
        carTypeHistoryAdapter = new CarTypeHistoryAdapter(this, carTypeHistoryData);
        carTypeHistoryAdapter.getTag(2);
        lv.setAdapter(carTypeHistoryAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                showLoadDialog();
                // A history row already holds a decoded VIN, so the plate lookup in getVIN is
                // skipped and the SDK decode runs directly.
                String vinCode = carTypeHistoryData.get(position).getVinCode();
                initMJSDK(vinCode);
                isNeedReload = true;
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // First keyboard registration; it stores the plate and hides the recognised-plate label
        // but does not update the confirm button, which the onResume registration does.
        CarkeyboardUtil.getInstance().setTextPosition(this, view, new CarKeyboardResult() {
            @Override
            public void sucess(String value) {
                myCarCode = value;
                tv_nowRecognitionPlate.setText("");
                tv_nowRecognitionPlate.setVisibility(View.INVISIBLE);
            }

            @Override
            public void failue() {
            }
        });
    }


    /**
     * Dispatches every click in the screen. The tracking call after the switch runs for all views,
     * including ids with no case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_del:
                // The history is deleted only from the dialog's confirm button; closing the dialog
                // leaves the list and stored JSON unchanged.
                Dialog promptDialog = DialogUtil.getPromptDialog(this, "确定要删除历史车型记录？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm listener closes the dialog through the comfirmDialog field,
                        // which is assigned just after the dialog is built, before it can be
                        // shown.
                        if (comfirmDialog != null && comfirmDialog.isShowing() && !isFinishing()) {
                            comfirmDialog.dismiss();
                        }

                        // The list is cleared in place rather than replaced, so the adapter, which
                        // holds this instance, sees the change.
                        carTypeHistoryData.clear();
                        Gson gson = new Gson();
                        String json = gson.toJson(carTypeHistoryData);
                        // Saves an empty JSON array rather than removing the key, which onResume
                        // parses into an empty list.
                        sp.putString(mUser.userid + "EPCList", json);

                        if (carTypeHistoryAdapter != null) {
                            carTypeHistoryAdapter.notifyDataSetChanged();
                        }
                        ToastUtil.showToast("删除成功");
                        // GONE here, while onResume only makes the icon VISIBLE, so it reappears
                        // once a new decode adds history.
                        img_del.setVisibility(View.GONE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, true);
                comfirmDialog = promptDialog;
                if (promptDialog != null && !promptDialog.isShowing() && !isFinishing()) {
                    comfirmDialog.show();
                }
                break;
            case R.id.img_driving:
            case R.id.tv_driving:
                // A one-element array so the anonymous listener can count calls; if the permission
                // listener fires more than once, only the first call opens the camera.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        // Counting keeps a single CameraActivity launch; with request code 101 its
                        // result comes back through onActivityResult.
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            showLoadDialog();
                            Intent intent2 = new Intent(EpcConfirmCarTypeNewPlateActivity.this, CameraActivity.class);
                            isNeedReload = true;
                            dismissLoadDialog();
                            intent2.putExtra("isEpcConfirm", true);

                            startActivityForResult(intent2, 101);
                        }
                    }
                });
                break;
            case R.id.img_plate:
            case R.id.tv_plate:
                final int[] sucessTT = {0};
                // Two permissions are requested here, and the counter below makes sure only the
                // first grant callback starts the plate camera.
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE},
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                // Without this counter, one callback per granted permission would
                                // launch MemoryCameraActivity twice.
                                sucessTT[0]++;
                                if (sucessTT[0] == 1) {
                                    showLoadDialog();
                                    Intent intent2 = new Intent(EpcConfirmCarTypeNewPlateActivity.this, MemoryCameraActivity.class);
                                    isNeedReload = true;
                                    dismissLoadDialog();

                                    intent2.putExtra("camera", true);
                                    intent2.putExtra("isEpcConfirm", true);
                                    // A static flag on RecogService, set before the camera starts,
                                    // since the camera is launched without passing it in the
                                    // Intent.
                                    RecogService.recogModel = true;
                                    startActivityForResult(intent2, 101);
                                }
                            }
                        });
                break;
            case com.mj_library.R.id.tv_confirm:
                // The confirm button is made visible by confirmIsClick only when the plate has the
                // expected length, so getVIN normally sees a complete plate.
                getVIN();
                break;
            case R.id.iv_dialog_delete:
                if (matchingCarTypeDialog != null && matchingCarTypeDialog.isShowing() && !isFinishing()) {
                    matchingCarTypeDialog.dismiss();
                }


                break;
            case R.id.tv_error_correction:
                //车型纠错
                if (carTypeData != null && carTypeData.size() > 0) {
                    // Only the first bean is used; it is unpacked field by field, with optional
                    // strings passed through parseEmpty before reaching CarModel.
                    CarTypeBean bean = carTypeData.get(0);
                    CarModel carModel = new CarModel(bean.vehicleuuid, bean.vehicledesc,
                            bean.servicestypecy, bean.servicestypejx,
                            bean.servicestypesg, bean.servicestypeby, bean.vin,
                            StringUtil.parseEmpty(bean.bom_table_suffix),
                            StringUtil.parseEmpty(bean.bom_main_key_uuid),
                            StringUtil.parseEmpty(bean.brandname),
                            StringUtil.parseEmpty(bean.brandid),
                            StringUtil.parseEmpty(bean.branduuid),
                            StringUtil.parseEmpty(bean.defaultimage));
                    carModel.setErrorCorrection();
                    Intent intent = new Intent(this, ErrorUserActivity.class);
                    intent.putExtra("carModel", carModel);
                    startActivity(intent);
                }
                break;
        }
        // Analytics hook for every click handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the confirm button only for a complete plate: 8 characters when tv_2 reads "WJ",
     * otherwise 7. For example, a typed plate of 7 characters with tv_2 not "WJ" makes it visible,
     * and 6 or 8 characters hides it.
     */
    public void confirmIsClick() {
        // StringUtil.isSame compares the label text exactly, so any other prefix text falls into
        // the 7-character branch.
        boolean wj = StringUtil.isSame(tv_2.getText().toString(), "WJ");
        if (wj) {
            if (myCarCode.length() == 8) {
                tv_confirm.setVisibility(View.VISIBLE);
            } else {
                tv_confirm.setVisibility(View.INVISIBLE);
            }
        } else {
            if (myCarCode.length() == 7) {
                tv_confirm.setVisibility(View.VISIBLE);
            } else {
                tv_confirm.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Turns the SDK response plus the matched EPC row into CarInfo and CarModleMJ, updates and
     * saves the history, then opens DrawActivity. Only the first entry of vehicleList is used; a
     * JSONException is printed and nothing else happens, leaving the loading dialog as it was.
     */
    public void parseVINInfo(String responseBody, String VIN, CarTypeBean carTypeBean) {
        try {
            JSONObject obj = new JSONObject(responseBody);
            String code = obj.optString("code");
            // "0000" is the only code treated as success; any other code shows the brand,
            // description and toast message from the response instead.
            if (code.equals("0000")) {
                CarInfo carInfo = new CarInfo();
                //解析VIN码成功
                JSONArray vehicleList = obj.optJSONArray("vehicleList");
                // An empty vehicleList with code "0000" does nothing, not even dismissing the
                // loading dialog.
                if (vehicleList.length() > 0) {
                    JSONObject vehicleObject = vehicleList.optJSONObject(0);
                    JSONObject vehicle = vehicleObject.optJSONObject("vehicle");
                    String body = vehicle.optString("body");
                    // optString can return the literal text "null" for a JSON null, so that value
                    // is handled like an empty body and replaced with the default.
                    if (TextUtils.isEmpty(body) || body.equals("") || body.equals("null")) {
                        body = "三厢4门";
                    }
                    carInfo.setBrand(vehicle.optString("gyroBrand"));//品牌
                    carInfo.setBody(body);//车身结构
                    carInfo.setVinCode(VIN);//vin码
                    carInfo.setOptionCode(vehicle.optString("optionCode"));//optionCode（用于拼接车辆图片）
                    carInfo.setCountry(vehicle.optString("carCountry"));//国产或者合资
                    carInfo.setMaker(vehicle.optString("maker"));//厂商(上海大众/上海通用)
                    carInfo.setVehicleChn(vehicle.optString("vehicleChn"));//车型
                    carInfo.setCarGrade(vehicle.optString("carGrade"));//车型档次
                    carInfo.setMinPrice(vehicle.optString("minPrice"));//车辆最小价格
                    carInfo.setMaxPrice(vehicle.optString("maxPrice"));//车辆最大价格
                    carInfo.setPrefix(vehicle.optString("prefix"));//新能源/汽油/柴油

                    // The local carInfo shadows the static field, so the class name is needed to
                    // publish it.
                    EpcConfirmCarTypeNewPlateActivity.carInfo = carInfo;
                    carModleMJ = new CarModleMJ();
                    carModleMJ.setVinCode(VIN);
                    carModleMJ.setBrand(vehicle.optString("gyroBrand"));
                    carModleMJ.setT4sSaleModelName(vehicle.optString("t4sSaleModelName"));
                    carModleMJ.setYear(vehicle.optString("year"));
                    carModleMJ.setDisplacement(vehicle.optString("displacement"));
                    carModleMJ.setTransmission(vehicle.optString("transmission"));
                    // The name and image come from the EPC match rather than the SDK response,
                    // which is why parseVINInfo is only called after matchVIN succeeds.
                    carModleMJ.setQpyName(carTypeBean.name);
                    carModleMJ.setQpyUrl(carTypeBean.defaultimage);
                    /* EPC数据比对标准件名称 */
                    JSONArray partNameListAsList = vehicleObject.optJSONArray("partNameListAsList");
                    // Cleared before refilling so part names from an earlier decode never leak
                    // into this one; a missing array leaves the list empty.
                    standardNames.clear();
                    if (partNameListAsList != null) {
                        for (int i = 0; i < partNameListAsList.length(); i++) {
                            standardNames.add(partNameListAsList.optString(i));
                        }
                    }
                    dismissLoadDialog();
                    // New entry goes to the front, so the newest decode is first in the list and
                    // the oldest is trimmed.
                    carTypeHistoryData.add(0,carModleMJ);
                    // 历史记录最多保留10条
                    List<CarModleMJ> epcList = new ArrayList<>();
                    // Keeps indices 0 to 9. For example, 10 stored entries plus this new one make
                    // 11, and index 10, the oldest, is dropped. Duplicates are not removed here;
                    // onResume does that on the next load.
                    for (int i = 0;i<carTypeHistoryData.size();i++){
                        if (i<=9){
                            epcList.add(carTypeHistoryData.get(i));
                        }
                    }
                    carTypeHistoryData.clear();
                    carTypeHistoryData.addAll(epcList);
                    Gson gson = new Gson();
                    String json4 = gson.toJson(carTypeHistoryData);
                    // Persisted under the same per-user key that onResume reads and the delete
                    // action overwrites.
                    sp.putString(mUser.userid + "EPCList", json4);

                    img_del.setVisibility(View.VISIBLE);

                    // DrawActivity gets the vehicle through these statics on the other activity,
                    // while the part names travel as the "topN" extra.
                    EpcConfirmCarTypeNewActivity.carInfo = carInfo;
                    EpcConfirmCarTypeNewActivity.carModleMJ = carModleMJ;
                    Intent intent=new Intent(this, DrawActivity.class);
                    String[] strings = new String[standardNames.size()];
                    // toArray is given an array sized to the list, so the extra is a String[] with
                    // exactly the collected names.
                    intent.putExtra("topN",standardNames.toArray(strings));
                    startActivity(intent);
                }
            } else {
                // Failure fields are read with optString, so a missing field shows as an empty
                // string in the toast.
                String brand = obj.optString("brand");
                String codeDescription = obj.optString("codeDescription");
                String toastMessage = obj.optString("toastMessage");
                Toast.makeText(this, "车型：" + brand + "\n说明：" + codeDescription + "，" + toastMessage, Toast.LENGTH_LONG).show();
                dismissLoadDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据VIN从EPC接口匹配车型
     */
    private void matchVIN(String VIN, final MatchVIN matchVIN) {
        // Posts EPCSearchAction.GetVehicleByVin for the given VIN with the caller's IP, user id
        // and rent id, and reports only the first table row to the callback.
        Paramats paramats = new Paramats("EPCSearchAction.GetVehicleByVin", mUser.rentid);
        paramats.setParameter("vin", VIN);
        paramats.setParameter("ip", CommonUtil.getIPAddress(this));
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("rentid", mUser.rentid);
        // vinFromAppTypeAndSence is read from AppContext and sent only when present; otherwise the
        // parameter is left out.
        if (AppContext.getInstance().get("vinFromAppTypeAndSence") != null) {
            String vinFromAppTypeAndSence = AppContext.getInstance().get("vinFromAppTypeAndSence").toString();
            paramats.setParameter("vinFromAppTypeAndSence", vinFromAppTypeAndSence);
        }
        ApiCaller2 api2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                MobclickAgent.onEvent(EpcConfirmCarTypeNewPlateActivity.this, "epc_vin_discern", UmengparameterUtils.setParameter());
                StatService.onEvent(EpcConfirmCarTypeNewPlateActivity.this, "epc_vin_discern", "epc_vin_discern", 1, UmengparameterUtils.setParameter());
                // The analytics events above fire on every successful response, even if the table
                // later turns out empty.
                ReturnValue result1 = MyGsonUtils.parseJSON(result, ReturnValue.class);
                ArrayList<CarTypeBean> carTypeData = result1.getPersons("table", CarTypeBean.class);
                // An empty or missing table is reported as faiule, so a reachable server with no
                // match gives the same toast as a failed request.
                if (carTypeData != null && carTypeData.size() > 0) {
                    if (matchVIN != null) {
                        matchVIN.sucess(carTypeData.get(0));
                    }
                } else {
                    dismissLoadDialog();
                    matchVIN.faiule();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // Failed responses and the prepared callback both end the lookup as a failure and
                // dismiss the loading dialog.
                dismissLoadDialog();
                matchVIN.faiule();
            }

            @Override
            public void onRequestPrepared() {
                dismissLoadDialog();
                matchVIN.faiule();
            }
        });
        api2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }


    /**
     * 根据车牌号获取VIN
     */
    private void getVIN() {
        // The dialog opened here is dismissed on every callback below, and opened again only when
        // a valid VIN continues into initMJSDK.
        showLoadDialog();
        Paramats paramats = new Paramats("CommonAction.GetVinByPlateNumber", mUser.rentid);
        // myCarCode is the plate from the keyboard; the VIN field named "vin" is read from the
        // response data.
        paramats.setParameter("plateNumber", myCarCode);
        ApiCaller2 api2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                dismissLoadDialog();
                // A response that does not parse into ReturnValue is treated as a server error
                // rather than as a missing VIN.
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (value != null) {
                    String vinCode = value.getDataFieldValue("vin");
                    if (StringUtil.isEmpty(vinCode)) {
                        ToastUtil.showToast("VIN码不能为空");
                    } else {
                        // The length check runs on the untrimmed value, while the query uses the
                        // trimmed, upper-cased form; lowercase letters in a 17-character VIN are
                        // therefore upper-cased before decoding.
                        if (vinCode.length() == 17) {
                            showLoadDialog();
                            /* 隐藏识别失败View */
                            if (KeyVINRequestResult.getInstence().lr_gv != null) {
                                KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                            }
                            // Upper-casing makes a VIN returned in lowercase decode the same as
                            // one in uppercase.
                            String utcVin = vinCode.trim().toUpperCase();
                            initMJSDK(utcVin);
                            // History is saved with the VIN exactly as the server returned it, not
                            // the normalised copy sent to the SDK, and runs in parallel with the
                            // decode.
                            getThirdInterfaceDataSaveVinHistory(vinCode);
                        } else {
                            ToastUtil.showToast("请输入正确VIN码");
                        }
                    }
                } else {
                    // Reached when the body does not parse; the error string comes from resources.
                    ToastUtil.showToast(EpcConfirmCarTypeNewPlateActivity.this, getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String result) {
                dismissLoadDialog();
                // On a failed response the server's Message is shown when the body parses;
                // otherwise the generic server error string is used.
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (value != null) {
                    ToastUtil.showToast(EpcConfirmCarTypeNewPlateActivity.this, value.Message);
                } else {
                    ToastUtil.showToast(EpcConfirmCarTypeNewPlateActivity.this, getString(R.string.server_error));
                }
            }

            @Override
            public void onRequestPrepared() {
                dismissLoadDialog();
            }
        });
        // The plate lookup goes to the ERP endpoint from Constant, unlike matchVIN and the history
        // save, which use the fixed service address.
        api2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 获取VIN之后保存VIN历史
     */
    private void getThirdInterfaceDataSaveVinHistory(String vinCode) {
        // Posts ThirdInterfaceData.SaveVinHistory with the VIN, company name and type "2".
        Paramats paramats = new Paramats("ThirdInterfaceData.SaveVinHistory", mUser.rentid);
        paramats.setParameter("vin", vinCode);
        paramats.setParameter("companyName", mUser.rentname);
        paramats.setParameter("type", "2");
        // All three callbacks are empty, so the result of the save never affects the screen and no
        // dialog is involved.
        ApiCaller2 api2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
            }

            @Override
            public void onResponseFailed(String result) {
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        api2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is shared by both camera launches, so a result from either is handled
        // the same way.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // This local shadows the field, so the recognised plate reaches myCarCode only
                    // if the keyboard helper passes it back through its callback.
                    String myCarCode = data.getStringExtra("myCarCode");
                    // The plate is pushed into the keyboard helper instead of being used directly,
                    // so typing and scanning share one input path.
                    CarkeyboardUtil.getInstance().setCarPlatenumber(myCarCode, true);
                    tv_nowRecognitionPlate.setText("当前识别到的车牌：" + myCarCode);
                    // The label text is set even for an empty plate, but it is only shown when the
                    // plate is non-empty.
                    if (!StringUtil.isEmpty(myCarCode)) {
                        tv_nowRecognitionPlate.setVisibility(View.VISIBLE);
                    } else {
                        tv_nowRecognitionPlate.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
