/*
 * Looks up a VIN through an external vehicle SDK, then asks the app server to match it to a
 * catalogue car type and, if one is found, to its series and brand, and finally builds car records
 * and hands the part names to the caller. initMJSDK sets up the SDK once per app session, using
 * the "isMJSDKSucess" flag in AppContext, and then runs the query. The code in the query result
 * picks the server action that matchVIN calls. matchVIN passes its first hit to matchCarId, and
 * both end in the MatchVIN callback, which calls parseVINInfo with the raw SDK result.
 * parseVINInfo fills the static carInfo and carModleMJ, stores a history of up to ten entries
 * under the user id, and reports to IInitMJSDKCallback. initMJSDK sets context, pageIndex, the
 * callback and sp, and every later step reads them, so it must be called first.
 */
package com.synetec.handscannerupdate.market.mark_up.mvp;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.mj.sdk.bean.CarInfo;
import com.mj.sdk.callback.OnSdkInitLisener;
import com.mj.sdk.callback.QueryCallBack;
import com.mj.sdk.exception.LicenseNotFoundException;
import com.mj.sdk.service.MJSdkService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.KeyVINSucessUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean.CarModleMJ;
import com.synetec.handscannerupdate.market.EpcConfirmCarTypeNewActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.mymodle.CarTypeBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MJSDKPresenter {
    /**
     * Every method casts this to BaseActivity for dialogs, the UI thread and the current user, so
     * it must be a BaseActivity.
     */
    Context context;
    /**
     * 0 selects the GetVehicleByVin action in matchVIN. Any other value selects
     * GetEpcDatasByProcedure, and 1 also forces the "table0" result table.
     */
    int pageIndex;
    /**
     * Static and shared by all instances; parseVINInfo replaces it with a new object on each parse
     * that produces a record.
     */
    public static CarModleMJ carModleMJ=new CarModleMJ();
    /**
     * Static; parseVINInfo sets it before getThirdInterfaceDataSaveNoCarModelByMJ reads it.
     */
    public static CarInfo carInfo;
    VINRecognitionCallback.IInitMJSDKCallback iInitMJSDKCallback;
    SharedPreferencesHelper sp;
    /**
     * Per-instance history kept newest first and capped at ten entries. It starts empty and is
     * never loaded from preferences, so the saved list holds only the entries this instance added.
     */
    private List<CarModleMJ> carTypeHistoryData = new ArrayList<>();
    /**
     * Cleared and refilled from the first vehicle's part names on each successful SDK parse.
     */
    private List<String>  standardNames = new ArrayList<>();

    /**
     * Stores the collaborators, shows the loading dialog, and starts an SDK query for the VIN,
     * initialising the SDK first when the session flag is missing or empty. On every success path
     * the result continues through matchVIN into parseVINInfo. Init failures, licence errors and
     * query failures call mjSdkIntFailue instead.
     */
    public void initMJSDK(Context context, final int pageIndex, final String VIN, VINRecognitionCallback.IInitMJSDKCallback iInitMJSDKCallback){
        this.context = context;
        this.pageIndex = pageIndex;
        this.iInitMJSDKCallback = iInitMJSDKCallback;
        sp = new SharedPreferencesHelper(context);
        ((BaseActivity)context).showLoadDialog("正在获取相关信息，请稍后...");
        // A missing or empty flag means the SDK has not been initialised successfully in this
        // session, so init runs before the query; otherwise the else branch queries directly.
        if(StringUtil.isEmpty(AppContext.getInstance().get("isMJSDKSucess")!= null ? AppContext.getInstance().get("isMJSDKSucess").toString():"")) {
            ((BaseActivity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A LicenseNotFoundException thrown by init is caught by the catch below,
                        // which leads to the same failure handling as onInitFailure.
                        MJSdkService.getInstance().init(context, "qpy_userId", new OnSdkInitLisener() {
                            @Override
                            public void onInitSuccess() {
                            ((BaseActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The flag is set before querying, so later calls skip init
                                    // even if this query fails.
                                    AppContext.getInstance().put("isMJSDKSucess", "1");
                                    // The same VIN, the argument 3 and the same callback logic are
                                    // used in the branch that skips init.
                                    MJSdkService.getInstance().VINQuery(VIN, 3, new QueryCallBack() {
                                        @Override
                                        public void onSuccess(final String s) {
                                            ((BaseActivity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // isMJ is true only when the result parses as JSON
                                                        // and its "code" is "0000". Unparsable text leaves
                                                        // it false, and matchVIN then uses the
                                                        // CorrectThirdCarData action.
                                                        boolean isMJ=false;
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(s);
                                                            String code = jsonObject.optString("code");
                                                            isMJ = code.equals("0000");
                                                        } catch (Exception e) {
                                                        }
                                                        // Both outcomes pass the same raw SDK string on. On
                                                        // failure the server fields are null, so
                                                        // parseVINInfo works from SDK data alone.
                                                        matchVIN(VIN, new EpcConfirmCarTypeNewActivity.MatchVIN() {
                                                        @Override
                                                        public void sucess(CarTypeBean carTypeBean, String type, String vehicleId,String carid,String sericesname) {
                                                            parseVINInfo(s, VIN, carTypeBean, type, vehicleId, carid,sericesname);
                                                        }

                                                        @Override
                                                        public void faiule() {
                                                            parseVINInfo(s, VIN, null, null, null, null,null);
                                                        }
                                                    }, isMJ);
                                                }
                                            });

                                        }

                                        @Override
                                        public void onFail(Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(context, "VINQuery failed " + e.getMessage(), Toast.LENGTH_LONG).show();
                                            if (iInitMJSDKCallback != null) {
                                                iInitMJSDKCallback.mjSdkIntFailue();
                                            }
                                        }
                                    });
                                }
                            });

                            }

                            @Override
                            public void onInitFailure(Exception e) {
                                e.printStackTrace();
                                ((BaseActivity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clearing the flag makes the next call try init again.
                                        AppContext.getInstance().put("isMJSDKSucess","");
                                        Toast.makeText(context, "获取失败,可能是次数已超出了哦！", Toast.LENGTH_SHORT).show();
                                        ((BaseActivity)context).dismissLoadDialog();
                                        if(iInitMJSDKCallback!=null){
                                            iInitMJSDKCallback.mjSdkIntFailue();
                                        }
                                    }
                                });

                            }
                        });
                    } catch (LicenseNotFoundException e) {
                        e.printStackTrace();
                        ((BaseActivity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same reset as after an init failure, so a later call retries
                                // init.
                                AppContext.getInstance().put("isMJSDKSucess","");
                                Toast.makeText(context, "异常请求！", Toast.LENGTH_SHORT).show();
                                ((BaseActivity)context).dismissLoadDialog();
                                if(iInitMJSDKCallback!=null){
                                    iInitMJSDKCallback.mjSdkIntFailue();
                                }
                            }
                        });

                    }

                }
            });


        }else{
            // The SDK is already initialised in this session, so only the query runs.
            MJSdkService.getInstance().VINQuery(VIN, 3, new QueryCallBack() {
                @Override
                public void onSuccess(final String s) {
                    ((BaseActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same result check as in the init branch: true only for a JSON result
                            // with code "0000".
                            boolean isMJ = false;
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.optString("code");
                                isMJ = code.equals("0000");
                            } catch (Exception e) {
                            }
                            // Continues into matchVIN exactly as the init branch does.
                            matchVIN(VIN, new EpcConfirmCarTypeNewActivity.MatchVIN() {
                                @Override
                                public void sucess(CarTypeBean carTypeBean, String type, String vehicleId, String carid, String sericesname) {
                                    parseVINInfo(s, VIN, carTypeBean, type, vehicleId, carid, sericesname);
                                }

                                @Override
                                public void faiule() {
                                    parseVINInfo(s, VIN, null, null, null, null, null);
                                }
                            }, isMJ);
                        }
                    });

                }

                @Override
                public void onFail(Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "VINQuery failed " + e.getMessage(), Toast.LENGTH_LONG).show();
                    if (iInitMJSDKCallback != null) {
                        iInitMJSDKCallback.mjSdkIntFailue();
                    }
                }
            });
        }


    }
    /**
     * Turns the raw SDK result plus the optional server match into carInfo, carModleMJ and a
     * history entry, then reports to the init callback. There are three outcomes: SDK data found,
     * only a server match, or neither (failure toast and mjSdkIntFailue).
     */
    public  void parseVINInfo(String resultStr, String VIN, CarTypeBean carTypeBean, String type, String vehicleId, String carid,String sericesname){

        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            String code = jsonObject.optString("code");
            // SDK hit: only the first entry of vehicleList is used. With an empty list the method
            // ends without changing state or calling back.
            if(code.equals("0000")){
                CarInfo carInfoDto ;
                carInfoDto = new CarInfo();
                JSONArray vehicleList = jsonObject.optJSONArray("vehicleList");//成功数据
                if(vehicleList.length()>0) {
                    JSONObject jsonObjectinfo = vehicleList.optJSONObject(0);
                    JSONObject vehicle = jsonObjectinfo.optJSONObject("vehicle");
                    String body = vehicle.optString("body");
                    // With org.json, optString returns "" for a missing key and "null" for a JSON
                    // null, so both cases get the default body.
                    if (TextUtils.isEmpty(body) || body.equals("") || body.equals("null")) {
                        body = "三厢4门";
                    }

                    carInfoDto.setBrand(vehicle.optString("gyroBrand"));
                    carInfoDto.setBody(body);
                    carInfoDto.setVinCode(VIN);
                    carInfoDto.setOptionCode(vehicle.optString("optionCode"));
                    carInfoDto.setCountry(vehicle.optString("carCountry"));
                    carInfoDto.setMaker(vehicle.optString("maker"));
                    carInfoDto.setVehicleChn(vehicle.optString("vehicleChn"));
                    carInfoDto.setCarGrade(vehicle.optString("carGrade"));
                    carInfoDto.setMinPrice(vehicle.optString("minPrice"));
                    carInfoDto.setMaxPrice(vehicle.optString("maxPrice"));
                    carInfoDto.setPrefix(vehicle.optString("prefix"));

                    // carInfo is assigned here, before the else branch below, because
                    // getThirdInterfaceDataSaveNoCarModelByMJ reads the VIN, brand and prices from
                    // it.
                    carInfo = carInfoDto;

                    // A new object is created instead of changing the old one, so history entries
                    // already stored keep their values.
                    carModleMJ = new CarModleMJ();
                    carModleMJ.setVinCode(VIN);
                    carModleMJ.setBrand(vehicle.optString("gyroBrand"));
                    carModleMJ.setMaker(vehicle.optString("maker"));
                    carModleMJ.setOptionCode(vehicle.optString("optionCode"));
                    carModleMJ.setCarGrade(vehicle.optString("carGrade"));
                    carModleMJ.setT4sSaleModelName(vehicle.optString("t4sSaleModelName"));
                    carModleMJ.setYear(vehicle.optString("year"));
                    carModleMJ.setDisplacement(vehicle.optString("displacement"));
                    carModleMJ.setTransmission(vehicle.optString("transmission"));
                    carModleMJ.setType(type);
                    carModleMJ.setVehicleId(vehicleId);
                    // With a server match, the catalogue name, image and uuid are used. Without
                    // one, a name is built from SDK fields, for example brand "A", model "B", year
                    // "2018", displacement "1.5L" and transmission "CVT" give "A B 2018年款 1.5L
                    // CVT", and the unmatched vehicle is reported to the server.
                    if (carTypeBean != null) {
                        carModleMJ.setQpyName(carTypeBean.name);
                        carModleMJ.setQpyUrl(carTypeBean.defaultimage);
                        carModleMJ.setVehicleuuid(carTypeBean.vehicleuuid);
                    } else {
                        carModleMJ.setQpyName(carModleMJ.getBrand() + " " + carModleMJ.getT4sSaleModelName() + " " + carModleMJ.getYear() + "年款 "
                                + carModleMJ.getDisplacement() + " " + carModleMJ.getTransmission());
                        carModleMJ.setQpyUrl("");
                        getThirdInterfaceDataSaveNoCarModelByMJ();
                    }
                    // carid is the series uuid from matchCarId. It is "" when no series was found
                    // and null when the server match failed.
                    carModleMJ.setCarId(carid);
                    carModleMJ.setSericesname(sericesname);

                    // This is the same first entry read above as jsonObjectinfo. A missing part
                    // list leaves standardNames empty.
                    JSONObject firstVehicle = vehicleList.optJSONObject(0);
                    JSONArray partNameListAsList = firstVehicle.optJSONArray("partNameListAsList");
                    standardNames.clear();
                    if (partNameListAsList != null) {
                        for (int i = 0; i < partNameListAsList.length(); i++) {
                            standardNames.add(partNameListAsList.optString(i));
                        }
                    }


                    ((BaseActivity)context).dismissLoadDialog();

                    // 最新的车型放在最前，只保留前10条
                    carTypeHistoryData.add(0, carModleMJ);
                    // Keeps list indexes 0 to 9. For example, adding an 11th model drops the
                    // oldest one at index 10.
                    List<CarModleMJ> tempCarTypeHistoryData = new ArrayList<>();
                    for (int i = 0; i < carTypeHistoryData.size(); i++) {
                        if (i <= 9) {
                            tempCarTypeHistoryData.add(carTypeHistoryData.get(i));
                        }
                    }
                    carTypeHistoryData.clear();
                    carTypeHistoryData.addAll(tempCarTypeHistoryData);

                    Gson gson = new Gson();
                    String toJson = gson.toJson(carTypeHistoryData);

                    // The key is the user id followed by "EPCList", and each save overwrites the
                    // whole stored list.
                    sp.putString(((BaseActivity)context).mUser.userid + "EPCList", toJson);

                    // Because the array is exactly the list's size, toArray fills and returns this
                    // same array both times. The bean and the callback therefore receive one
                    // shared array.
                    String [] s = new String[standardNames.size()];
                    // A bean created here is not put into AppContext, so only a bean that already
                    // exists there keeps the names.
                    VinAddMarkDocnoBean vinAddMarkDocnoBean = (VinAddMarkDocnoBean) AppContext.getInstance().get("vinAddMarkDocnoBean");
                    if(vinAddMarkDocnoBean==null)vinAddMarkDocnoBean=new VinAddMarkDocnoBean();
                    vinAddMarkDocnoBean.standardNames = standardNames.toArray(s);

                    if(iInitMJSDKCallback!=null){
                        iInitMJSDKCallback.mjSdkIntSucess(standardNames.toArray(s));
                    }
                }
            }else{
                // The SDK had no data but the server matched a car type. The records get empty SDK
                // fields, the catalogue name, image and uuid, and the callback receives null
                // instead of part names.
                if(carTypeBean!=null) {
                    //no carinfo
                    CarInfo carInfoDto ;
                    carInfoDto = new CarInfo();
                    carInfoDto.setBrand("");
                    carInfoDto.setBody("");
                    carInfoDto.setVinCode(VIN);
                    carInfoDto.setOptionCode("");
                    carInfoDto.setCountry("");
                    carInfoDto.setMaker("");
                    carInfoDto.setVehicleChn("");
                    carInfoDto.setCarGrade("");
                    carInfoDto.setMinPrice("");
                    carInfoDto.setMaxPrice("");
                    carInfoDto.setPrefix("");

                    carInfo = carInfoDto;

                    carModleMJ = new CarModleMJ();
                    carModleMJ.setVinCode(VIN);
                    carModleMJ.setBrand("");
                    carModleMJ.setT4sSaleModelName("");
                    carModleMJ.setYear("");
                    carModleMJ.setDisplacement("");
                    carModleMJ.setTransmission("");
                    carModleMJ.setType(type);
                    carModleMJ.setVehicleId(vehicleId);
                    carModleMJ.setQpyName(carTypeBean.name);
                    carModleMJ.setQpyUrl(carTypeBean.defaultimage);
                    carModleMJ.setVehicleuuid(carTypeBean.vehicleuuid);
                    carModleMJ.setCarId(carid);
                    carModleMJ.setSericesname(sericesname);

                    ((BaseActivity)context).dismissLoadDialog();

                    // Same newest-first, ten-entry trim and save as in the SDK branch.
                    carTypeHistoryData.add(0, carModleMJ);
                    List<CarModleMJ> tempCarTypeHistoryData = new ArrayList<>();
                    for (int i = 0; i < carTypeHistoryData.size(); i++) {
                        if (i <= 9) {
                            tempCarTypeHistoryData.add(carTypeHistoryData.get(i));
                        }
                    }
                    carTypeHistoryData.clear();
                    carTypeHistoryData.addAll(tempCarTypeHistoryData);

                    Gson gson = new Gson();
                    String toJson = gson.toJson(carTypeHistoryData);

                    sp.putString(((BaseActivity)context).mUser.userid + "EPCList", toJson);
                    if(iInitMJSDKCallback!=null){
                        // A null argument tells the callback there are no part names, unlike the
                        // SDK branch, which passes an array.
                        iInitMJSDKCallback.mjSdkIntSucess(null);
                    }

                }else{
                    // Neither source identified the car. The SDK's brand, description and message
                    // are shown to the user, and the failure callback follows.
                    String brand = jsonObject.optString("brand");
                    String codeDescription = jsonObject.optString("codeDescription");
                    String toastMessage = jsonObject.optString("toastMessage");
                    Toast.makeText(context, "车型："+brand+"\n" + "说明："+codeDescription + "，" + toastMessage, Toast.LENGTH_LONG).show();

                    if(iInitMJSDKCallback!=null){
                        iInitMJSDKCallback.mjSdkIntFailue();
                    }
                }
                ((BaseActivity)context).dismissLoadDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //没有车型信息 调用这个接口
    private void getThirdInterfaceDataSaveNoCarModelByMJ() {
        Paramats paramats = new Paramats("ThirdInterfaceData.SaveNoCarModelByMJ",((BaseActivity)context).mUser.rentid);
        paramats.setParameter("companyName", ((BaseActivity)context).mUser.rentname);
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

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {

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
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);

    }

    /**
     * Chooses a server action from isMJ and pageIndex, then reports through matchVIN. A usable
     * first match goes on to matchCarId, and most other outcomes call faiule.
     */
    private void matchVIN(String VIN,final EpcConfirmCarTypeNewActivity.MatchVIN matchVIN,boolean isMJ) {

        ((BaseActivity)context).showLoadDialog();
            Paramats paramats = null;
            // SDK hit with pageIndex 0 sends a VIN lookup with IP, user and rent ids, plus the
            // optional vinFromAppTypeAndSence value kept in AppContext. Other page indexes use the
            // procedure action with the fixed value "5_503".
            if(isMJ){
                if(pageIndex == 0) {
                    paramats = new Paramats("EPCSearchAction.GetVehicleByVin", ((BaseActivity)context).mUser.rentid);
                    paramats.setParameter("vin", VIN);
                    paramats.setParameter("ip", CommonUtil.getIPAddress(context));
                    paramats.setParameter("userid", ((BaseActivity)context).mUser.userid);
                    paramats.setParameter("rentid", ((BaseActivity)context).mUser.rentid);
                    if(AppContext.getInstance().get("vinFromAppTypeAndSence")!=null){
                        paramats.setParameter("vinFromAppTypeAndSence", AppContext.getInstance().get("vinFromAppTypeAndSence")
                                .toString());
                    }
                }else{
                    paramats = new Paramats("EPCSearchAction.GetEpcDatasByProcedure", ((BaseActivity)context).mUser.rentid);
                    paramats.setParameter("epcAction", "getVinData");
                    paramats.setParameter("vinCode", VIN);
                    paramats.setParameter("para", "vin=" + VIN);
                    paramats.setParameter("vinFromAppTypeAndSence", "5_503");
                }

            }else{
                // Without SDK data, CorrectThirdCarData is asked to match the VIN, sending the
                // company chain name and IP.
                paramats = new Paramats("EPCSearchAction.CorrectThirdCarData", ((BaseActivity)context).mUser.rentid);
                paramats.setParameter("epcAction", "getVinData");
                paramats.setParameter("ip", CommonUtil.getIPAddress(context));
                paramats.setParameter("companyName", ((BaseActivity)context).mUser.chainname);
                paramats.setParameter("vin", VIN);
            }

        // A copy for the anonymous listener below, since the listener reads isMJ.
        final boolean finalIsMJ = isMJ;
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
                ((BaseActivity)context).dismissLoadDialog();
                // This path also ends in faiule, so whenever ApiCaller2 calls onRequestPrepared
                // the chain continues with SDK data alone.
                matchVIN.faiule();
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnvalue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                String message = returnvalue.Message;
                // A message containing "点数不足" is only shown as a toast. faiule is not called, so
                // parseVINInfo and the init callback are not reached on this path.
                if (StringUtil.isContain(message, "点数不足")) {
                    ToastUtil.showmToast(context, returnvalue.Message);
                } else {
                    matchVIN.faiule();
                }
            }

            @Override
            public void onResponseSuccess(String result) {
                //统计VIN识别成功次数
                MobclickAgent.onEvent(context, "epc_vin_discern", UmengparameterUtils.setParameter());
                StatService.onEvent(context,  "epc_vin_discern",  "epc_vin_discern", 1,UmengparameterUtils.setParameter());

                ReturnValue returnvalue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                ArrayList<CarTypeBean> lists = null;
                // If the result cannot be parsed, nothing further is called and neither callback
                // fires.
                if(returnvalue != null){
                    String typeStr = returnvalue.getDataFieldValue("type");
                    String vehicleIdStr = returnvalue.getDataFieldValue("vehicleId");
                    // The result table is chosen as follows. No SDK hit, type JY, LY or 36, or
                    // pageIndex 1 all read "table0". Any other case reads "table", for example
                    // isMJ true, pageIndex 0 and type "XX".
                    if(!finalIsMJ){
                        lists = returnvalue.getPersons("table0",CarTypeBean.class);
                    }else if(StringUtil.isSame(typeStr,"JY")||StringUtil.isSame(typeStr,"LY")||StringUtil.isSame(typeStr,"36")){
                        lists = returnvalue.getPersons("table0",CarTypeBean.class);
                    }else if(pageIndex==1){
                        lists = returnvalue.getPersons("table0",CarTypeBean.class);
                    }else{
                        lists = returnvalue.getPersons("table",CarTypeBean.class);
                    }

                    if (lists == null || lists.size() <= 0) {
                        // 识别不成功
                        ((BaseActivity)context).dismissLoadDialog();
                        matchVIN.faiule();
                        return;
                    }
                    // Only the first match is used. The same CarTypeBean object goes to matchCarId
                    // and to the search history, and its vin is set before it is saved.
                    matchCarId(lists.get(0).vehicleuuid, lists.get(0), typeStr, vehicleIdStr,matchVIN);
                    lists.get(0).vin = VIN;
                    new VINRecognitionModel(context).addCarModelSearchHistory(lists.get(0));
                    KeyVINSucessUtils.getInstence().setUserPointActionConsumptionUserPiont(context);//vin识别成功后扣除VIN点数
                }

            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);

    }

    /**
     * Looks up series and brand details for the matched vehicle uuid. Every listener outcome that
     * has a result calls sucess, so parseVINInfo still gets the car type, with empty series fields
     * whenever the lookup fails or finds nothing.
     */
    private void matchCarId(String uuid, final CarTypeBean carTypeBean, final String type, final String vehicleId, final EpcConfirmCarTypeNewActivity.MatchVIN matchVIN) {

        ((BaseActivity)context).showLoadDialog();
        Paramats paramats = new Paramats("EPCSearchAction.GetVehicleDesc", ((BaseActivity)context).mUser.rentid);
        paramats.setParameter("uuid", uuid);
        paramats.setParameter("userid", ((BaseActivity)context).mUser.userid);
        paramats.setParameter("rentid", ((BaseActivity)context).mUser.rentid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
                ((BaseActivity)context).dismissLoadDialog();
                if(matchVIN!=null){
                    // A failed series lookup still counts as a match; only the series uuid and
                    // name are left empty.
                    matchVIN.sucess(carTypeBean, type, vehicleId,"","");
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ((BaseActivity)context).dismissLoadDialog();
                if(matchVIN!=null){
                    matchVIN.sucess(carTypeBean, type, vehicleId,"","");
                }
            }

            @Override
            public void onResponseSuccess(String result) {
                //统计VIN识别成功次数
                MobclickAgent.onEvent(context, "epc_vin_discern", UmengparameterUtils.setParameter());
                StatService.onEvent(context,  "epc_vin_discern",  "epc_vin_discern", 1,UmengparameterUtils.setParameter());

                ((BaseActivity)context).dismissLoadDialog();
                ReturnValue returnvalue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                // An unparsable result calls neither sucess nor faiule, so parseVINInfo is not
                // reached.
                if (returnvalue != null) {

                    List<Map<String,Object>> table0 = returnvalue.getDataTableFieldValue("table0");
                    if (table0!= null && table0.size() != 0) {
                        // 识别成功
                        if(matchVIN!=null){
                            // The series uuid fills the carid argument and the series name fills
                            // sericesname, and each missing key becomes "". The brand fields go to
                            // EpcConfirmCarTypeNewActivity's static carModleMJ, not this class's,
                            // and are written after sucess has already run.
                            matchVIN.sucess(carTypeBean, type, vehicleId,table0.get(0).get("sericesuuid")!=null?table0.get(0).get("sericesuuid").toString():"",table0.get(0).get("sericesname")!=null?table0.get(0).get("sericesname").toString():"");
                            EpcConfirmCarTypeNewActivity.carModleMJ.setBrandname(table0.get(0).get("brandname")!=null?table0.get(0).get("brandname").toString():"");
                            EpcConfirmCarTypeNewActivity.carModleMJ.setBrandid(table0.get(0).get("brandid")!=null?table0.get(0).get("brandid").toString():"");
                            EpcConfirmCarTypeNewActivity.carModleMJ.setBranduuid(table0.get(0).get("branduuid")!=null?table0.get(0).get("branduuid").toString():"");

                        }

                    }else {
                        //匹配失败
                        if(matchVIN!=null){
                            matchVIN.sucess(carTypeBean, type, vehicleId,"","");
                        }
                    }
                }
            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }
    /**
     * Records a VIN lookup on the server with the fixed type "2" and ignores the outcome. It uses
     * the context passed in rather than the field, so it works without initMJSDK having run.
     */
    public void getThirdInterfaceDataSaveVinHistory(final Context context, String vin) {
        Paramats paramats = new Paramats("ThirdInterfaceData.SaveVinHistory",((BaseActivity)context).mUser.rentid);
        paramats.setParameter("vin", vin);
        paramats.setParameter("companyName", ((BaseActivity)context).mUser.rentname);
        paramats.setParameter("type", "2");

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {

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
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);

    }
}
