/*
 * Exposes native actions to mini-program JavaScript through the Ariver bridge. Each @ActionFilter
 * method receives bound request parameters and a BridgeCallback, and answers by sending a JSON
 * object built from BridgeResponse.SUCCESS with result fields added. Image, OCR and VIN requests
 * go to MiniProgEventHelper, whose listeners fill in the response. The payment and driving-license
 * flows start another activity, then wait 200 ms on a main-thread handler or view before attaching
 * the callback or listener to that activity's static instance; if the instance is absent by then,
 * no answer is ever sent. getPageInfo writes the current page into static fields of
 * MriverInitImpl.
 */
package com.synetec.handscanner.ui.mpaas.jsapi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;
import com.alibaba.fastjson.JSONObject;
import com.kernal.passport.sdk.utils.OnGetOcrResultListener;
import com.kernal.passportreader.sdk.CameraActivity;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.helper.listener.OnUploadImageJSSendListener;
import com.synetec.handscanner.ui.mpaas.helper.MiniProgEventHelper;
import com.synetec.handscanner.ui.mpaas.init.MriverInitImpl;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscannerupdate.web.LklWebViewActivity;

/**
 * @Description: 小程序 JsApi【自定义】 接口拓展类
 */
public class CustomApiBridgeExtension extends SimpleBridgeExtension {

    //webToNativeForPay() 打开支付页面
    public static final String WEB_TO_NATIVE = "webToNativeForPay";

    /**
     * Values of the apiPath parameter, compared case-insensitively in webToNativeForImageUpload to
     * decide which result fields the response carries.
     */
    public static final String API_PATH_OCR = "IdentifyTextOcr";
    public static final String API_PATH_GET_VIN_CODE = "RecogniseVinWordForVehicle";
    public static final String API_PATH_GET_VIN_CODE_BY_CAMERA = "RecogniseVinByCamera";
    public static final String API_PATH_GET_VIN_CODE_BY_PHOTO_CROP = "RecogniseVinByPhotoCrop";


    /**
     * Bound to the main looper so delayed hand-offs run on the UI thread. It is used when the
     * payment flow has no internal view to post to, and in the driving-license flow.
     */
    Handler mUIHandler = new Handler(Looper.getMainLooper());


    /**
     * 打开支付页面，并保存小程序的回调
     */
    @ActionFilter
    public void webToNativeForPay(
            @BindingApiContext ApiContext apiContext,
            @BindingRequest JSONObject requestData,
            @BindingParam("pay_h5_url") String h5PayUrl,
            @BindingCallback BridgeCallback bridgeCallback) {
        Log.d("qpyapp", "webToNativeForPay() 客户端接收到参数：" + h5PayUrl);

        // With no activity nothing is opened and the bridge callback is never answered.
        Activity activity = apiContext.getActivity();
        if (activity != null) {

            // Activity start is asynchronous, so the new page's static instance is read only after
            // the delay below, not right here.
            LklWebViewActivity.openActivity(activity, h5PayUrl);

            if (apiContext.getInternalView() != null) {
                // After 200 ms the lambda runs on the view's thread; if the payment page has not
                // set its static instance by then, the callback is not stored.
                apiContext.getInternalView().postDelayed(() -> {
                    //在WebView开启之后，将CallBack保存
                    if (LklWebViewActivity.lklWebViewActivity != null) {
                        // This method sends no response itself; any reply to the mini program
                        // depends on the payment page using the stored callback.
                        LklWebViewActivity.lklWebViewActivity.setBridgeCallback(bridgeCallback);
                    }
                }, 200);
            } else {
                // Without an internal view the same 200 ms delay runs on the main looper, so the
                // callback goes to the new payment page once it exists.
                mUIHandler.postDelayed(() -> {
                    //在WebView开启之后，将CallBack保存
                    if (LklWebViewActivity.lklWebViewActivity != null) {
                        LklWebViewActivity.lklWebViewActivity.setBridgeCallback(bridgeCallback);
                    }
                }, 200);
            }
        }
    }

    /**
     * 调用原生拍照-原生回传图片信息
     */
    @ActionFilter
    public void webToNativeForImageUpload(
            @BindingNode(App.class) App app,
            @BindingNode(Page.class) Page page,
            @BindingApiContext ApiContext apiContext,
            @BindingRequest JSONObject requestData,
            @BindingParam("onClickTag") int onClickTag,
            @BindingParam("apiPath") String apiPath,
            @BindingParam("vinfromapptypeandsence") String vinfromapptypeandsence,
            @BindingParam("iscommercialcarvin") int iscommercialcarvin,
            @BindingParam("companyxpartsid") String companyxpartsid,
            @BindingParam("accountname") String accountname,
            @BindingParam("accountid") String accountid,
            @BindingParam("customername") String customername,
            @BindingParam("customerid") String customerid,
            @BindingParam("clientip") String clientip,
            @BindingParam("minitype") String minitype,
            @BindingParam("miniprogname") String miniprogname,
            @BindingParam("vinQueryfailedImagePath") String vinQueryfailedImagePath,
            @BindingCallback BridgeCallback bridgeCallback) {

        if (TextUtils.isEmpty(vinQueryfailedImagePath)) {
            Log.d("qpyapp", "webToNativeForImageUpload() 客户端接收到参数, onClickTag：" + onClickTag + "  apiPath：" + apiPath);
        } else {
            Log.d("qpyapp", "webToNativeForImageUpload() 客户端接收到参数, onClickTag：" + onClickTag + "  apiPath：" + apiPath + " " +
                    " 需要裁剪的图片路径：" + vinQueryfailedImagePath);
        }
        boolean isVinApi = false;
        // Only these two paths count as VIN APIs. For example, "recognisevinbycamera" matches
        // because case is ignored, while RecogniseVinByPhotoCrop and IdentifyTextOcr leave
        // isVinApi false.
        if (apiPath.equalsIgnoreCase(API_PATH_GET_VIN_CODE) || apiPath.equalsIgnoreCase(API_PATH_GET_VIN_CODE_BY_CAMERA)) {
            isVinApi = true;
        }

        //如果有裁剪图片的路径
        if (!TextUtils.isEmpty(apiPath) && isVinApi && !TextUtils.isEmpty(vinQueryfailedImagePath)) {
            // When a VIN path comes with vinQueryfailedImagePath, the helper works from that
            // existing image path instead of onClickTag. The reply then carries only the three VIN
            // fields; the imageUrl and OCR arguments are ignored.
            MiniProgEventHelper.toCropImageAndGetVinInfoForMriver(apiContext.getActivity(), apiPath, vinQueryfailedImagePath, vinfromapptypeandsence, iscommercialcarvin, companyxpartsid, accountname, accountid, customername, customerid, clientip, minitype, miniprogname, new OnUploadImageJSSendListener() {
                @Override
                public void onSuccess(String imageUrl, String ocrResponseResult, String vinResponseResult, String vinStrImagePath, String vinStrImageUrl) {

                    // The shared success object is the base; result fields are added to it before
                    // it is sent.
                    JSONObject successObj = BridgeResponse.SUCCESS.get();
                    //返回VIN识别的结果
                    successObj.put("vinResponseResult", vinResponseResult);
                    successObj.put("vinStrImagePath", vinStrImagePath);
                    successObj.put("vinStrImageUrl", vinStrImageUrl);
                    bridgeCallback.sendJSONResponse(successObj);
                }
            });
        } else {
            // Copied into a final local because the anonymous listener can only capture
            // effectively final variables, and isVinApi is reassigned above.
            final boolean isThisAPI = isVinApi;

            //获取图片URL并回传给小程序
            MiniProgEventHelper.toGetImageUrlForMriver(apiContext.getActivity(), onClickTag, apiPath, vinfromapptypeandsence, iscommercialcarvin, companyxpartsid, accountname, accountid, customername, customerid, clientip, minitype, miniprogname, new OnUploadImageJSSendListener() {
                @Override
                public void onSuccess(String imageUrl, String ocrResponseResult, String vinResponseResult, String vinStrImagePath, String vinStrImageUrl) {
                    // Exactly one group of fields is added. The OCR path adds ocrResponseResult,
                    // the VIN paths add the three VIN fields, and any other path, including
                    // RecogniseVinByPhotoCrop, adds imageUrl.
                    JSONObject successObj = BridgeResponse.SUCCESS.get();

                    //根据不同的API 返回不同的结果
                    if (apiPath.equalsIgnoreCase(API_PATH_OCR)) {
                        successObj.put("ocrResponseResult", ocrResponseResult);

                    } else if (isThisAPI) {
                        successObj.put("vinResponseResult", vinResponseResult);
                        successObj.put("vinStrImagePath", vinStrImagePath);
                        successObj.put("vinStrImageUrl", vinStrImageUrl);

                    } else {
                        successObj.put("imageUrl", imageUrl);
                    }

                    bridgeCallback.sendJSONResponse(successObj);
                }
            });
        }

    }

    /**
     * 保存当前页面的 page、pagePath、isShareTag
     */
    @ActionFilter
    public void getPageInfo(@BindingNode(App.class) App app,
                            @BindingNode(Page.class) Page page,
                            @BindingApiContext ApiContext apiContext,
                            @BindingRequest JSONObject requestData,
                            @BindingParam("pagePath") String pagePath,
                            @BindingParam("isShareTag") int isShareTag,
                            @BindingCallback BridgeCallback bridgeCallback) {

        // These static fields are shared state, and each call overwrites the previous values, so
        // they hold the most recent caller's page. No response is sent through bridgeCallback.
        MriverInitImpl.sPage = page;
        MriverInitImpl.sPagePath = pagePath;
        MriverInitImpl.sPageShareTag = isShareTag;
        MyLogUtils.d("getPageInfo() 客户端接收到参数，pagePath：" + pagePath + "，isShareTag：" + isShareTag);
    }

    /**
     * OCR接口 - 识别车牌号
     */
    @ActionFilter
    public void getCarNumByLicensePlate(@BindingNode(App.class) App app,
                                        @BindingNode(Page.class) Page page,
                                        @BindingApiContext ApiContext apiContext,
                                        @BindingCallback BridgeCallback bridgeCallback) {
        Log.d("qpyapp", "getCarNumByLicensePlate() OCR识别车牌号");
        Activity activity = apiContext.getActivity();
        // Returns without answering the callback, so the mini program gets no reply when there is
        // no activity.
        if (activity == null) {
            MyLogUtils.e("智修宝小程序页面 apiContext.getActivity() is null");
            return;
        }
        MiniProgEventHelper.getCarNumByZXB(activity, 0, respResult -> {
            // A null or empty result sends nothing, so the mini program gets no reply in that
            // case.
            if (!TextUtils.isEmpty(respResult)) {
                JSONObject successObj = BridgeResponse.SUCCESS.get();
                successObj.put("carNum", respResult);
                bridgeCallback.sendJSONResponse(successObj);
            }
        });
    }

    /**
     * OCR接口 - 扫描行驶证
     */
    @ActionFilter
    public void getCarNumByDrivingLicense(@BindingNode(App.class) App app,
                                          @BindingNode(Page.class) Page page,
                                          @BindingApiContext ApiContext apiContext,
                                          @BindingCallback BridgeCallback bridgeCallback) {
        Log.d("qpyapp", "getCarNumByDrivingLicense() OCR识别行驶证");
        final Activity activity = apiContext.getActivity();
        if (activity == null) {
            MyLogUtils.e("智修宝小程序页面 apiContext.getActivity() is null");
            return;
        }
        // A one-element array lets the anonymous listener increment a counter it captured, since a
        // captured local int could not be changed.
        int[] sucessT = {0};
        //权限回调可能触发多次，只处理第一次
        PermissionManger.checkPermission(activity, "",
                new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},

                new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String string) {
                        ++sucessT[0];
                        // Only the first grant, when the count reaches 1, opens the camera; later
                        // calls just raise the counter.
                        if (sucessT[0] == 1) {
                            //APP程序跳转到此时扫描行驶证页面
                            Intent intent = new Intent();
                            intent.putExtra("isMiniProgramTo", true);
                            // The scan result reaches the mini program through the listener
                            // attached below, not through this method's return.
                            MyAppUtils.startActivityIntentWithDataForResult(activity, CameraActivity.class, intent, 1002);

                            //延迟设置识别结果回调，把扫描得到的信息传回给小程序
                            mUIHandler.postDelayed(() -> {
                                // After 200 ms the static camera instance is checked. If it is
                                // null or already finishing, no listener is set and the license
                                // data never reaches the mini program.
                                if (CameraActivity.mActivity != null && !CameraActivity.mActivity.isFinishing()) {
                                    CameraActivity.mActivity.setmOnGetOcrResultListener(new OnGetOcrResultListener() {
                                        @Override
                                        public void onResult(String carNumber, String engineNumber, String vinCode, String carPerson, String carModel) {
                                            MyLogUtils.e("carNum:" + carNumber + " |engineNum:" + engineNumber + " |vinCode:" + vinCode + " |personName:" + carPerson + " |carModelName:" + carModel);

                                            // Each listener argument maps one-to-one to a
                                            // "d"-prefixed response field, whether or not its
                                            // value is empty.
                                            JSONObject successObj = BridgeResponse.SUCCESS.get();
                                            //返回行驶证识别的结果
                                            successObj.put("dCarNum", carNumber);
                                            successObj.put("dEngineNum", engineNumber);
                                            successObj.put("dVinCode", vinCode);
                                            successObj.put("dPersonName", carPerson);
                                            successObj.put("dCarModelName", carModel);
                                            bridgeCallback.sendJSONResponse(successObj);
                                        }
                                    });
                                }
                            }, 200);

                        }
                    }

                });


    }

    /**
     * 获取VIN码信息 - 通过 智修宝 获取VIN码
     */
    @ActionFilter
    public void getVinCodeInfoByZXB(@BindingNode(App.class) App app,
                                    @BindingNode(Page.class) Page page,
                                    @BindingApiContext ApiContext apiContext,
                                    @BindingParam("onClickTag") int onClickTag,
                                    @BindingParam("miniProgName") String miniProgName,
                                    @BindingCallback BridgeCallback bridgeCallback) {
        Log.d("qpyapp", "getVinCodeInfoByZXB() 客户端接收到参数 miniProgName：" + miniProgName);
        Activity activity = apiContext.getActivity();
        if (activity == null) {
            MyLogUtils.e("智修宝小程序页面 apiContext.getActivity() is null");
            return;
        }
        MiniProgEventHelper.getVinCodeInfoByZXBr(apiContext.getActivity(), onClickTag, miniProgName, respResult -> {
            // Unlike getCarNumByLicensePlate, the result is forwarded even when null or empty,
            // under the single key respResult.
            JSONObject successObj = BridgeResponse.SUCCESS.get();
            //返回接口结果
            successObj.put("respResult", respResult);
            bridgeCallback.sendJSONResponse(successObj);
        });

    }


}
