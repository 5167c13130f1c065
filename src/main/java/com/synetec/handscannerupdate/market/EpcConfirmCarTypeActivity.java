/*
 * Shows the user's vehicle lookup history and lets them find a vehicle model by its 17-character
 * VIN, then opens SelectCarEPCDataActivity with the chosen match. The VIN can come from a custom
 * on-screen keypad, from a camera recognition screen, or be picked from the history list;
 * afterTextChanged rewrites I, Q and O as digits. Confirming a VIN opens a reusable dialog and
 * calls matchVIN, which fills carTypeData from the server and jumps straight to the detail screen
 * when there is exactly one match. Each route away from this screen sets isNeedReload, so onResume
 * fetches the history list again when the user comes back.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.view.KeyVINRequestResult;
import com.synetec.handscannerupdate.market.adapt.CarTypeHistoryAdapter;
import com.synetec.handscannerupdate.mymodle.CarTypeBean;
import com.synetec.handscannerupdate.mymodle.CarTypeHistoryBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles every click on this screen and its dialog in onClick, and watches et_vin's text through
 * the TextWatcher methods at the end of the class.
 */
public class EpcConfirmCarTypeActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ListView lv;
    private CarTypeHistoryAdapter carTypeHistoryAdapter;
    /**
     * Backs the history list; the list is cleared and refilled in place so that
     * carTypeHistoryAdapter keeps pointing at the same list object.
     */
    private ArrayList<CarTypeHistoryBean> carTypeHistoryData;
    private LineEditText et_vin;
    /**
     * Created lazily on the first showCarTypeDialog call and then reused, along with the views and
     * adapter fields that follow it.
     */
    private Dialog matchingCarTypeDialog;
    private ListView resultLv;
    private com.synetec.handscannerupdate.market.adapt.CarTypeAdapter carTypeAdapter;
    /**
     * Stays null until the dialog is first built, so matchVIN and the error-correction click
     * depend on showCarTypeDialog having run first.
     */
    private ArrayList<CarTypeBean> carTypeData;
    private TextView tv_dialog_vin;
    private View rl_no_data;
    private View rl_load;
    private View view_loading;
    private TextView tv_dialog_select_carType;
    View view;
    /**
     * Set whenever this screen starts another screen whose result may change the history, and
     * cleared in onResume once the history has been fetched again.
     */
    private boolean isNeedReload = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a field because the VIN keypad is attached to it when
        // et_vin is clicked.
        view = LayoutInflater.from(this).inflate(R.layout.activity_confirm_car_type, null);
        setContentView(view);
        initView();
        // Loads the history once at creation; later reloads happen only through onResume.
        getCarTypeHistoryData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload only after a return from a screen this activity started, and reset the flag so
        // that a plain resume does not fetch again.
        if(isNeedReload){
            getCarTypeHistoryData();
            isNeedReload = false;
        }

    }

    private void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(com.mj_library.R.id.tv_title)).setText("EPC数据");
        findViewById(R.id.tv_photo).setOnClickListener(this);
        findViewById(com.mj_library.R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_select_carType).setOnClickListener(this);

        et_vin = (LineEditText) findViewById(R.id.et_vin);
        et_vin.setOnClickListener(this);
        et_vin.addTextChangedListener(this);
        // The system keyboard is hidden whenever the VIN field gains focus, because input goes
        // through the custom keypad that a click on the field opens.
        et_vin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                et_vin.setHasFocus(hasFocus);
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_vin.getWindowToken(), 0);
                }
            }
        });
        lv = (ListView) findViewById(com.mj_library.R.id.lv);
        carTypeHistoryData = new ArrayList<>();
        carTypeHistoryAdapter = new CarTypeHistoryAdapter(this, carTypeHistoryData);
        carTypeHistoryAdapter.getTag(1);
        lv.setAdapter(carTypeHistoryAdapter);
        // A history row is turned into a CarModel and passed to the detail screen; the optional
        // string fields go through StringUtil.parseEmpty before they are passed to the
        // constructor.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EpcConfirmCarTypeActivity.this,SelectCarEPCDataActivity.class);
                CarTypeHistoryBean bean = carTypeHistoryData.get(position);
                CarModel carModel = new CarModel(bean.vehicleuuid,bean.vehicledesc,bean.services_type_cy, bean.services_type_jx,bean.services_type_sg, bean.services_type_by, bean.vin, StringUtil.parseEmpty(bean.bom_table_suffix),StringUtil.parseEmpty( bean.bom_main_key_uuid),StringUtil.parseEmpty( bean.brandname),StringUtil.parseEmpty( bean.brandid),StringUtil.parseEmpty( bean.branduuid),StringUtil.parseEmpty( bean.defaultimage));
                intent.putExtra("carModel",carModel);
                carModel.setErrorCorrection();
                startActivity(intent);
                // Marks the history as stale so it is fetched again when the user comes back from
                // the detail screen.
                isNeedReload = true;
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                this.finish();
                break;
            case com.mj_library.R.id.tv_confirm:
                // The VIN is checked in two steps: an empty field gives one message, and any
                // length other than exactly 17 gives another, so a 16-character entry never
                // reaches the server.
                if (StringUtil.isEmpty(et_vin.getText().toString())) {
                    ToastUtil.showToast("VIN码不能为空");
                } else if (et_vin.getText().toString().length() == 17) {
                    // Hides the keypad panel, if it was ever created, before the match dialog
                    // covers the screen.
                    if (KeyVINRequestResult.getInstence().lr_gv != null)
                        KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                    showCarTypeDialog();
                } else {
                    ToastUtil.showToast("请输入正确VIN码");
                }
                break;
            case R.id.tv_photo:
                // A one-element array is used as a counter that the anonymous listener can change,
                // because a local captured by an inner class must be effectively final.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(EpcConfirmCarTypeActivity.this, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {

                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        // The popup offers two choices: position 0 for VIN recognition and
                        // position 1 for vehicle licence recognition.
                        if (sucessT[0] == 1) {//防止重复初始化
                            List list = new ArrayList();
                            list.add("vin");
                            list.add("行驶证");
                            SelectPicPopupWindow04 itemsOnClick = new SelectPicPopupWindow04(EpcConfirmCarTypeActivity.this, -1, list, new PopupSelectPositionResult() {
                                @Override
                                public void sucess(int pupPosition) {
                                    // The loading dialog is shown before either camera screen
                                    // starts and dismissed just before startActivityForResult.
                                    showLoadDialog();
                                    final Intent[] identify = {null};
                                    switch (pupPosition) {
                                        case 0:
                                            // Position 0 asks for camera and storage permissions
                                            // first, then builds and launches the VIN camera
                                            // intent from inside that callback, guarded by its own
                                            // counter.
                                            final int[] sucessTT = {0};
                                            PermissionManger.checkPermission(EpcConfirmCarTypeActivity.this, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                                @Override
                                                public void onHasPermission(String permissionType) {
                                                    sucessTT[0]++;
                                                    if (sucessTT[0] == 1) {//防止重复初始化
                                                        identify[0] = new Intent(EpcConfirmCarTypeActivity.this, com.kernal.smartvision.ocr.CameraActivity.class);
                                                        isNeedReload = true;
                                                        if (identify[0] != null){
                                                            dismissLoadDialog();
                                                            identify[0].putExtra("isEpcConfirm", true);
                                                            startActivityForResult(identify[0], 101);
                                                        }
                                                    }
                                                }
                                            });
                                            break;
                                        // Position 1 builds its intent without a further
                                        // permission check, so it is launched by the block after
                                        // the switch.
                                        case 1:
                                            identify[0] = new Intent(EpcConfirmCarTypeActivity.this, com.kernal.passportreader.sdk.CameraActivity.class);
                                            isNeedReload = true;
                                            break;
                                    }
                                    // Both camera screens are started with request code 101 and
                                    // the extra isEpcConfirm set to true.
                                    if (identify[0] != null) {
                                        dismissLoadDialog();
                                        identify[0].putExtra("isEpcConfirm", true);
                                        startActivityForResult(identify[0], 101);
                                    }

                                }

                                @Override
                                public void failue() {

                                }
                            });
                            itemsOnClick.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                });

                break;
            case R.id.et_vin:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_vin.getWindowToken(), 0);
                // The keypad reports a style code with each key press. Code 2 deletes the
                // character before the cursor, 3 inserts str, 5 and 6 move the cursor one place
                // left or right, and 4 confirms the VIN.
                KeyVINRequestResult.getInstence().setKeyVINRequestResult(this, 0, this.view, new KeyVINRequestResult.GetKeyVINRequestResult() {
                    @Override
                    public void sucess(int style, String str) {
                        switch (style) {
                            case 2:
                                // Deleting is skipped at cursor index 0 because there is no
                                // character before it.
                                if (EditextUtils.getEditTextCursorIndex(et_vin) != 0){
                                    EditextUtils.deleteText(et_vin);
                                }
                                break;
                            case 3:
                                EditextUtils.insertText(et_vin, str);
                                break;
                            case 5:
                                int position = EditextUtils.getEditTextCursorIndex(et_vin);
                                // For example, a cursor at index 0 stays at 0, and a cursor at
                                // index 17 in a 17-character VIN stays there when code 6 arrives.
                                if (position != 0) {
                                    EditextUtils.setCursor(et_vin, position-1);
                                }
                                break;
                            case 6:
                                position = EditextUtils.getEditTextCursorIndex(et_vin);
                                if (position < et_vin.getText().length()) {
                                    EditextUtils.setCursor(et_vin, position+1);
                                }
                                break;
                            case 4:
                                // Code 4 applies the same empty and 17-character checks as the
                                // confirm button.
                                if(StringUtil.isEmpty(et_vin.getText().toString())){
                                    ToastUtil.showToast("VIN码不能为空");
                                }else if(et_vin.getText().toString().length() == 17){
                                    if (KeyVINRequestResult.getInstence().lr_gv != null)
                                        KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                                    showCarTypeDialog();
                                }else{
                                    ToastUtil.showToast("请输入正确VIN码");
                                }
                                break;
                        }
                    }
                });
                break;
            case R.id.iv_dialog_delete:
                // Every dismiss in this class first checks that the dialog exists, is showing and
                // that the activity is not finishing.
                if (matchingCarTypeDialog != null && matchingCarTypeDialog.isShowing() && !isFinishing())
                    matchingCarTypeDialog.dismiss();
                break;
            case R.id.tv_error_correction:
                // Error correction always uses the first match in carTypeData and does nothing
                // while the list is null or empty.
                if(carTypeData != null && carTypeData.size() > 0){
                    CarTypeBean bean = carTypeData.get(0);
                    // The dialog's list fills CarModel from the bean's servicestype* fields, while
                    // the history rows use services_type_* fields, because the two bean classes
                    // name them differently.
                    CarModel model = new CarModel(bean.vehicleuuid,bean.vehicledesc, bean.servicestypecy, bean.servicestypejx, bean.servicestypesg, bean.servicestypeby, bean.vin, StringUtil.parseEmpty(bean.bom_table_suffix),StringUtil.parseEmpty( bean.bom_main_key_uuid),StringUtil.parseEmpty( bean.brandname),StringUtil.parseEmpty( bean.brandid),StringUtil.parseEmpty( bean.branduuid),StringUtil.parseEmpty( bean.defaultimage));
                    model.setErrorCorrection();
                    Intent intent = new Intent(this, ErrorUserActivity.class);
                    intent.putExtra("carModel",model);
                    startActivity(intent);
                }

                break;
            case R.id.tv_dialog_select_carType:
            // Both the main screen's link and the dialog's link open the manual vehicle selection
            // screen, close the dialog if it is open, and mark the history for reload.
            case R.id.tv_select_carType:
                startActivity(new Intent(this, EPCActivity.class));
                if (matchingCarTypeDialog != null && matchingCarTypeDialog.isShowing() && !isFinishing())
                    matchingCarTypeDialog.dismiss();
                isNeedReload = true;
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Builds the dialog only on the first call; later calls only update the VIN label, show the
     * dialog and start a new match.
     */
    private void showCarTypeDialog() {
        if (matchingCarTypeDialog == null) {
            matchingCarTypeDialog = new Dialog(EpcConfirmCarTypeActivity.this, com.mj_library.R.style.confirm_dialog);
            View view = LayoutInflater.from(EpcConfirmCarTypeActivity.this).inflate(R.layout.dialog_matching_car_type, null);

            tv_dialog_vin = (TextView) view.findViewById(R.id.tv_dialog_vin);
            view.findViewById(R.id.iv_dialog_delete).setOnClickListener(this);
            resultLv = (ListView) view.findViewById(R.id.xlv);
            rl_no_data = view.findViewById(R.id.rl_no_data);
            rl_load = view.findViewById(R.id.rl_load);
            view_loading = view.findViewById(R.id.view_loading);
            tv_dialog_select_carType = (TextView) view.findViewById(R.id.tv_dialog_select_carType);
            // setFlags replaces all of the paint's flags with the underline flag rather than
            // adding it to the existing ones.
            tv_dialog_select_carType.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            TextView tv_error_correction = (TextView) view.findViewById(R.id.tv_error_correction);
            tv_error_correction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_error_correction.setOnClickListener(this);
            tv_dialog_select_carType.setOnClickListener(this);

            matchingCarTypeDialog.setContentView(view);
            matchingCarTypeDialog.setCancelable(true);

            // The adapter is tied to this list object, so matchVIN clears and refills it instead
            // of assigning a new list.
            carTypeData = new ArrayList<>();
            carTypeAdapter = new com.synetec.handscannerupdate.market.adapt.CarTypeAdapter(this, carTypeData);
            carTypeAdapter.setVinVisible(false);
            resultLv.setAdapter(carTypeAdapter);
            resultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                    Intent intent = new Intent(EpcConfirmCarTypeActivity.this, SelectCarEPCDataActivity.class);
                    CarTypeBean carTypeBean = carTypeData.get(position);
                    CarModel carModel = new CarModel(carTypeBean.vehicleuuid, carTypeBean.vehicledesc, carTypeBean.servicestypecy, carTypeBean.servicestypejx,carTypeBean.servicestypesg, carTypeBean.servicestypeby, carTypeBean.vin, StringUtil.parseEmpty(carTypeBean.bom_table_suffix),StringUtil.parseEmpty( carTypeBean.bom_main_key_uuid),StringUtil.parseEmpty( carTypeBean.brandname),StringUtil.parseEmpty( carTypeBean.brandid),StringUtil.parseEmpty( carTypeBean.branduuid),StringUtil.parseEmpty( carTypeBean.defaultimage));
                    intent.putExtra("carModel", carModel);
                    startActivity(intent);
                    // Choosing a match closes the dialog after starting the detail screen, so the
                    // dialog is not showing when the user comes back.
                    if(matchingCarTypeDialog!=null && matchingCarTypeDialog.isShowing()&&!isFinishing()){
                        matchingCarTypeDialog.dismiss();
                    }
                    isNeedReload = true;
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
        // The label is refreshed on every call, because the dialog views are reused for each VIN
        // the user confirms.
        tv_dialog_vin.setText("VIN：" + et_vin.getText().toString());
        if (matchingCarTypeDialog != null && !matchingCarTypeDialog.isShowing() && !isFinishing())
            matchingCarTypeDialog.show();
        // Each time the dialog opens, a fresh search is started that replaces the previous
        // results.
        reLoad();
    }
    /**
     * Fetches the search history for the user's rentid and refills the list; the loading dialog is
     * dismissed on both success and failure.
     */
    private void getCarTypeHistoryData() {
        showLoadDialog("请稍候。。。");
        Paramats paramats = new Paramats("EPCSearchAction.GetCarModelSearchHistory",mUser.rentid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String jsonString) {
                ArrayList<CarTypeHistoryBean> list = MyGsonUtils.parseJSON(jsonString,ReturnValue.class).getPersons("table",CarTypeHistoryBean.class);
                // An empty or unparsable result leaves the list as it was, so old rows stay
                // visible rather than being cleared.
                if(list != null && list.size()>0){
                    carTypeHistoryData.clear();
                    carTypeHistoryData.addAll(list);
                    carTypeHistoryAdapter.notifyDataSetChanged();
                }
                dismissLoadDialog();
            }

            @Override
            public void onResponseFailed(String message) {
                dismissLoadDialog();
            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/",paramats,this,false);
    }

    /**
     * isLoadMore keeps the current results and appends the new ones; isNeedDialog shows the
     * loading indicator and hides the no-data view. reLoad is the only caller shown, and it passes
     * false and true.
     */
    private void matchVIN(final boolean isLoadMore, final boolean isNeedDialog) {
        if (isNeedDialog) {
            view_loading.setVisibility(View.VISIBLE);
            rl_load.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
        } else {
            view_loading.setVisibility(View.GONE);
        }
        // The old matches are cleared straight away on a fresh search, so results for a previous
        // VIN do not stay visible while the request runs.
        if (!isLoadMore) {
            carTypeData.clear();
            carTypeAdapter.notifyDataSetChanged();
        }
        Paramats paramats = new Paramats("EPCSearchAction.GetVehicleByVin", mUser.rentid);
        paramats.setParameter("vin", et_vin.getText().toString());
        paramats.setParameter("ip", CommonUtil.getIPAddress(this));
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("rentid", mUser.rentid);
        // The value stored under vinFromAppTypeAndSence in AppContext is sent as text only when it
        // is set.
        if (AppContext.getInstance().get("vinFromAppTypeAndSence")!=null){
            paramats.setParameter("vinFromAppTypeAndSence",AppContext.getInstance().get("vinFromAppTypeAndSence").toString());
        }

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String jsonString) {
                MobclickAgent.onEvent(EpcConfirmCarTypeActivity.this, "epc_vin_discern", UmengparameterUtils.setParameter());
                StatService.onEvent(EpcConfirmCarTypeActivity.this, "epc_vin_discern", "epc_vin_discern", 1, UmengparameterUtils.setParameter());
                rl_load.setVisibility(View.GONE);
                ArrayList<CarTypeBean> carTypeBeen = MyGsonUtils.parseJSON(jsonString, ReturnValue.class).getPersons("table", CarTypeBean.class);
                if (carTypeBeen != null && carTypeBeen.size() > 0) {
                    view_loading.setVisibility(View.GONE);
                    if (!isLoadMore) {
                        // The list is cleared a second time here, in case results were added
                        // between the request and the response.
                        carTypeData.clear();
                    }
                    carTypeData.addAll(carTypeBeen);
                    carTypeAdapter.notifyDataSetChanged();
                    // With exactly one match the detail screen opens at once, and the dialog stays
                    // open behind it. With two or more matches the user picks one from the list.
                    if(carTypeData.size() == 1){
                        Intent intent = new Intent(EpcConfirmCarTypeActivity.this, SelectCarEPCDataActivity.class);
                        CarTypeBean carTypeBean = carTypeData.get(0);
                        CarModel carModel = new CarModel(carTypeBean.vehicleuuid, carTypeBean.vehicledesc, carTypeBean.servicestypecy, carTypeBean.servicestypejx,carTypeBean.servicestypesg, carTypeBean.servicestypeby, carTypeBean.vin, StringUtil.parseEmpty(carTypeBean.bom_table_suffix),StringUtil.parseEmpty( carTypeBean.bom_main_key_uuid),StringUtil.parseEmpty( carTypeBean.brandname),StringUtil.parseEmpty( carTypeBean.brandid),StringUtil.parseEmpty( carTypeBean.branduuid),StringUtil.parseEmpty( carTypeBean.defaultimage));
                        intent.putExtra("carModel", carModel);
                        startActivity(intent);
                        isNeedReload = true;
                    }
                } else {
                    // On an empty result or a failure, the no-data view appears only for a fresh
                    // search; a load-more keeps the rows it already has.
                    if (!isLoadMore) {
                        rl_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onResponseFailed(String message) {
                if (!isLoadMore) {
                    rl_no_data.setVisibility(View.VISIBLE);
                }
                rl_load.setVisibility(View.GONE);
            }

        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }
    /**
     * Starts a fresh search that clears the results and shows the loading indicator.
     */
    public void reLoad(){
        matchVIN(false,true);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each replacement edits the Editable, and Android calls afterTextChanged again for that
        // edit, so the scan runs again on the changed text. The calls end because the digits put
        // in are never I, Q or O. For example, "1HGIO" becomes "1HG1O" and then "1HG10".
        for (int i = 0; i < s.toString().length(); i++) {
            if (StringUtil.isSame(s.toString().charAt(i) + "", "I")) {   //I 转为1
                // The character is deleted and the digit inserted at the same index, so the text
                // keeps its length and the loop index still points at the replaced position.
                s.delete(i, i + 1);
                s.insert(i, "1");
            } else if (StringUtil.isSame(s.toString().charAt(i) + "", "Q")) { //Q 转为0
                s.delete(i, i + 1);
                s.insert(i, "0");
            } else if (StringUtil.isSame(s.toString().charAt(i) + "", "O")) { //O 转为0
                s.delete(i, i + 1);
                s.insert(i, "0");
            }
        }
    }
}
