/*
 * Launches mini programs in the Mriver container for a chosen shop. It also takes images picked or
 * shot inside a mini program and sends them to upload, text OCR, VIN recognition or plate
 * recognition, giving the results back through listener callbacks. Each launch saves the shop info
 * as JSON and an "<appId>_<xpartsid>" tag in preferences. When open apps must be closed first,
 * they are exited and the start is posted 200 ms later. The image entry points copy the request
 * context into static fields that getVinErpOtherForS reads later. Camera and crop screens are
 * started for result, and 200 ms later their result listener is attached through a static activity
 * reference.
 */
package com.synetec.handscanner.ui.mpaas.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.kernal.smartvision.ocr.CameraActivity;
import com.mpaas.mriver.api.app.MriverApp;
import com.mpaas.mriver.api.integration.Mriver;
import com.synetec.android.common.bean.QpyCompanyInfoSBean;
import com.synetec.android.common.bean.QpyOcrResultBean;
import com.synetec.android.common.helper.QpyModuleHelper;
import com.synetec.android.common.listener.OnResponseListener;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.helper.listener.OnUploadImageCallbackListener;
import com.synetec.handscanner.helper.listener.OnUploadImageJSSendListener;
import com.synetec.handscanner.helper.listener.OnZxbUploadImageJSSendListener;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.smartcropper.CropFromMiniProgramActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.image.ImageUploadHelper;
import com.synetec.handscannerupdate.market.mark_up.mvp.VinSelectModule;

import java.util.List;
import java.util.Stack;

/**
 * Holds only static members and static state, so every caller in the process shares the same
 * context fields below.
 */
public class MiniProgEventHelper {

    /**
     * Request context for VIN recognition. Each call to toGetImageUrlForMriver or
     * toCropImageAndGetVinInfoForMriver overwrites these fields, so the last caller's values go
     * into getVinErpOtherForS; before any such call they hold null and 0.
     */
    private static String vinfromapptypeandsence;
    private static int iscommercialcarvin;
    private static String companyxpartsid;
    private static String accountname;
    private static String accountid;
    private static String customername;
    private static String customerid;
    private static String clientip;
    private static String minitype;
    private static String miniprogname;

    /**
     * 描述：打开调用小程序方法
     **/
    public static void startAppForMiniProgram(Activity activity, String xpartsid,
                                              String companyName, String companyLogoUrl, String rentid, String chainid,
                                              int isfollow, int yearauthState, int markettype) {
        // The remap runs before the guard, so only -1 and 0 reach the limit toast; for example,
        // markettype 2 becomes 1, passes the check and launches.
        if (markettype == 2) {
            markettype = 1;
        }
        if (markettype == -1 || markettype == 0 || markettype == 2) {
            QpyModuleHelper.showToastOfMiniProgramLimit(AppContext.getContext(), markettype);
            return;
        }

        // The current user supplies the mobile for the query string, and its fields are
        // dereferenced without a null check.
        User user = DataUtil.findCurrentUser(AppContext.getContext());

        // Starts at once when no tag is stored yet or the stored tag is this app and this shop;
        // any other tag means a different shop or app was open last, so the else branch exits the
        // open apps first.
        if (TextUtils.isEmpty(MySPUtils.getMPaaSMriverTag()) || ("0000000000000001_" + xpartsid).equals(MySPUtils.getMPaaSMriverTag())) {
            // The shop info is saved before the launch, with miniProgTag 0 marking the regular
            // shop path.
            toSaveCompanyInfoS(0, xpartsid, companyName, companyLogoUrl, rentid, chainid, isfollow, yearauthState, markettype);

            Bundle bundle1 = new Bundle();
            // For xpartsid "123" this builds "mobile=<user mobile>&xpartsid=123", which is handed
            // to the mini program as its launch query.
            bundle1.putString(
                    "query",
                    "mobile=" + user.mobile + "&xpartsid=" + xpartsid);
            bundle1.putString("transparentTitle", "always");
            Mriver.startApp(activity, "0000000000000001", bundle1);
        }else {
            //切换到其他店铺时先退出已打开的小程序，再延迟启动
            Stack<App> stack = MriverApp.getAppStack();
            for (int i = 0; i < stack.size(); i++) {
                App app = stack.get(i);

                if (app != null) {
                    app.exit();
                }
            }

            toSaveCompanyInfoS(0, xpartsid, companyName, companyLogoUrl, rentid, chainid, isfollow, yearauthState, markettype);

            // A no-argument Handler posts to the calling thread's Looper, and the 200 ms delay
            // lets the exits above run before the same app id is started again.
            new Handler().postDelayed(() -> {
                Bundle bundle1 = new Bundle();
                bundle1.putString(
                        "query",
                        "mobile=" + user.mobile + "&xpartsid=" + xpartsid);
                bundle1.putString("transparentTitle", "always");
                Mriver.startApp(activity, "0000000000000001", bundle1);
            }, 200);

        }
        // The tag is written straight away in both branches, before the delayed start fires, so
        // the next call compares against this shop even within the 200 ms window.
        MySPUtils.saveMPaaSMriverTag("0000000000000001_" + xpartsid);
    }

    //保存当前店铺信息
    public static void toSaveCompanyInfoS(int miniProgTag, String companyXpartsid, String companyName, String companyLogoUrl,
                                          String rentid, String chainid, int isfollow, int yearauthState, int markettype) {
        // Serializes one bean to JSON and stores it as the single saved shop record, replacing
        // whatever was stored before; miniProgTag is 0 for shop launches and 1 for the ZhuiXiuBao
        // launch.
        QpyCompanyInfoSBean mCompanyInfoS = new QpyCompanyInfoSBean();
        mCompanyInfoS.setMiniProgTag(miniProgTag);
        mCompanyInfoS.setCompanyid(companyXpartsid);
        mCompanyInfoS.setCompanyname(companyName);
        mCompanyInfoS.setCompanyLogoUrl(companyLogoUrl);
        mCompanyInfoS.setRentid(rentid);
        mCompanyInfoS.setChainid(chainid);
        mCompanyInfoS.setIsfollow(isfollow);
        mCompanyInfoS.setYearauthstate(yearauthState);
        mCompanyInfoS.setMarkettype(markettype);
        MySPUtils.saveCompanyInfoS(MyGsonUtils.objectToJson(mCompanyInfoS));
    }

    /**
     * 描述：切换公司启动
     **/
    public static void startAppForMiniProgramByReload(Activity activity, String xpartsid,
                                                      String companyName, String companyLogoUrl, String rentid, String chainid,
                                                      int isfollow, int yearauthState) {
        // Starts at once with no exit pass and no delay, with markettype fixed at 1 and
        // closeAllActivityAnimation set to true; transparentTitle is not set on this path.
        User user = DataUtil.findCurrentUser(AppContext.getContext());

        toSaveCompanyInfoS(0, xpartsid, companyName, companyLogoUrl, rentid, chainid, isfollow, yearauthState, 1);

        Bundle bundle1 = new Bundle();
        bundle1.putString(
                "query",
                "mobile=" + user.mobile + "&xpartsid=" + xpartsid);
        bundle1.putBoolean("closeAllActivityAnimation", true);
        Mriver.startApp(activity, "0000000000000001", bundle1);
        MySPUtils.saveMPaaSMriverTag("0000000000000001_" + xpartsid);
    }

    //退出已打开的小程序后，打开小程序的指定页面
    public static void startAppForMiniProgramByPage(Activity activity, String pagePath, String xpartsid,
                                                    String companyName, String companyLogoUrl, String rentid, String chainid,
                                                    int isfollow, int yearauthState) {
        // Unlike startAppForMiniProgram, this exits every open app whatever the stored tag says,
        // because it must land on a specific page.
        Stack<App> stack = MriverApp.getAppStack();
        for (int i = 0; i < stack.size(); i++) {
            App app = stack.get(i);

            if (app != null) {
                app.exit();
            }
        }

        User user = DataUtil.findCurrentUser(AppContext.getContext());

        toSaveCompanyInfoS(0, xpartsid, companyName, companyLogoUrl, rentid, chainid, isfollow, yearauthState, 1);

        new Handler().postDelayed(() -> {
            String mQuery = "mobile=" + user.mobile + "&xpartsid=" + xpartsid;

            Bundle bundle1 = new Bundle();
            bundle1.putString("query", mQuery);
            // The "page" key sends the app to pagePath instead of its default entry page.
            bundle1.putString("page", pagePath);
            bundle1.putString("transparentTitle", "always");
            Mriver.startApp(activity, "0000000000000001", bundle1);
        }, 200);

        // The tag is saved before the delayed start runs, matching startAppForMiniProgram.
        MySPUtils.saveMPaaSMriverTag("0000000000000001_" + xpartsid);
    }

    //追修宝调用小程序启动
    public static void startAppForMiniProgramByZhuiXiuBao(Activity activity, User user,boolean isCloseAllActivityAnimation) {
        // Every open app is exited, since this path starts a different app id than the shop
        // launches.
        Stack<App> stack = MriverApp.getAppStack();
        for (int i = 0; i < stack.size(); i++) {
            App app = stack.get(i);

            if (app != null) {
                app.exit();
            }
        }

        // Marks the record with miniProgTag 1 and stores a fixed company name, an empty logo,
        // isfollow 0 and markettype 1 in place of caller-supplied shop values.
        toSaveCompanyInfoS(1, user.xpartscompanyid, "智修宝", "", user.rentid, user.chainid, 0, user.yearauthstate,1);

        new Handler().postDelayed(() -> {
            // The user fields are read when the delayed task runs, 200 ms after the call, from the
            // same User object passed in.
            String mobile = user.mobile;
            String xpartscompanyid = user.xpartscompanyid;
            String rentid = user.rentid;
            String chainid = user.chainid;
            String code = user.code;
            String username = user.username;

            // The query carries six pairs in order: mobile, xpartsid, rentid, chainid, userCode
            // and name, each joined with "&".
            String mQuery = "mobile=" + mobile + "&xpartsid=" + xpartscompanyid
                    + "&rentid=" + rentid + "&chainid=" + chainid + "&userCode=" + code + "&name=" + username;
            Bundle bundle1 = new Bundle();
            bundle1.putString("query", mQuery);
            bundle1.putString("transparentTitle", "always");
            bundle1.putBoolean("closeAllActivityAnimation", isCloseAllActivityAnimation);

            // This is a different app id than the shop launches, so the saved tag uses its prefix
            // and a later startAppForMiniProgram sees a mismatch and exits this app first.
            Mriver.startApp(activity, "0000000000000003", bundle1);
        }, 200);

        MySPUtils.saveMPaaSMriverTag("0000000000000003_" + user.xpartscompanyid);
    }

    //追修宝调用小程序重新加载开启（关闭页面动画）
    public static void reloadMriverAppByZhuiXiuBao(Activity activity, QpyCompanyInfoSBean companyInfoSBean) {
        //本地存储的用户信息
        User user = DataUtil.findCurrentUser(AppContext.getContext());

        // Reloads with the locally stored current user and closeAllActivityAnimation set to true;
        // the shop info is rebuilt from the user rather than from the bean passed in.
        startAppForMiniProgramByZhuiXiuBao(activity, user, true);
    }

    /**
     * 拍照或者相册选择照片：公共调用可能作用于所有入口
     *
     * @param onClickTag 1，相册；2，拍照；其他，弹框选择
     */
    public static void toGetImageUrlForMriver(Activity activity, int onClickTag, String apiPath,
                                              String vinfromapptypeandsence, int iscommercialcarvin, String companyxpartsid, String accountname, String accountid,
                                              String customername, String customerid, String clientip,
                                              String minitype, String miniprogname, OnUploadImageJSSendListener listener) {
        // A null activity returns before the static context is touched, so the fields keep the
        // previous caller's values.
        if (activity == null) {
            return;
        }
        // These assignments must come before any image flow starts, because the VIN branch of
        // toHandleEvents reads them later through getVinErpOtherForS.
        MiniProgEventHelper.vinfromapptypeandsence = vinfromapptypeandsence;
        MiniProgEventHelper.iscommercialcarvin = iscommercialcarvin;
        MiniProgEventHelper.companyxpartsid = companyxpartsid;
        MiniProgEventHelper.accountname = accountname;
        MiniProgEventHelper.accountid = accountid;
        MiniProgEventHelper.customername = customername;
        MiniProgEventHelper.customerid = customerid;
        MiniProgEventHelper.clientip = clientip;
        MiniProgEventHelper.minitype = minitype;
        MiniProgEventHelper.miniprogname = miniprogname;

        // Runs the dialog and activity starts on the UI thread, whatever thread calls this method.
        activity.runOnUiThread(() -> {
            if (onClickTag == 1) {
                toSelectAlbum(activity, apiPath, listener);
            } else if (onClickTag == 2) {
                toTakePhoto(activity, apiPath, listener);
            } else {
                // The dialog returns type 0 for camera and 1 for album; any other type does
                // nothing. Both choices go through the permission check first, while tags 1 and 2
                // skip the dialog.
                DialogUtil.switchAddPicDialog(activity, type -> PermissionManger.checkPermission(activity, "",
                        new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, result -> {
                            if (type == 0) {
                                toTakePhoto(activity, apiPath, listener);
                            } else if (type == 1) {
                                toSelectAlbum(activity, apiPath, listener);
                            }
                        }));
            }
        });
    }

    /**
     * Opens the crop screen on the image whose VIN lookup failed, with request code 1001. The
     * cropped image path then goes through toHandleEvents with the same apiPath, after the static
     * context is refreshed just as in toGetImageUrlForMriver.
     */
    public static void toCropImageAndGetVinInfoForMriver(Activity activity, String apiPath, String vinQueryfailedImagePath,
                                                         String vinfromapptypeandsence, int iscommercialcarvin, String companyxpartsid, String accountname, String accountid,
                                                         String customername, String customerid, String clientip,
                                                         String minitype, String miniprogname, OnUploadImageJSSendListener listener) {
        if (activity == null) {
            return;
        }
        MiniProgEventHelper.vinfromapptypeandsence = vinfromapptypeandsence;
        MiniProgEventHelper.iscommercialcarvin = iscommercialcarvin;
        MiniProgEventHelper.companyxpartsid = companyxpartsid;
        MiniProgEventHelper.accountname = accountname;
        MiniProgEventHelper.accountid = accountid;
        MiniProgEventHelper.customername = customername;
        MiniProgEventHelper.customerid = customerid;
        MiniProgEventHelper.clientip = clientip;
        MiniProgEventHelper.minitype = minitype;
        MiniProgEventHelper.miniprogname = miniprogname;

        activity.runOnUiThread(() -> {
            Intent intent = new Intent();
            intent.putExtra("isMiniProgramTo", true);
            intent.putExtra("vinPic", vinQueryfailedImagePath);
            MyAppUtils.startActivityIntentWithDataForResult(activity, CropFromMiniProgramActivity.class,
                    intent, 1001);

            // The listener is attached through the crop activity's static reference 200 ms after
            // the start; if that reference is still null or finishing by then, no listener is set
            // and this path never reaches toHandleEvents.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (CropFromMiniProgramActivity.activity != null && !CropFromMiniProgramActivity.activity.isFinishing()) {
                    CropFromMiniProgramActivity.activity.setOnGetImageResultListener(imagePath ->
                            toHandleEvents(activity, apiPath, imagePath, listener));
                }
            }, 200);
        });
    }

    private static void toTakePhoto(Activity activity, String apiPath, OnUploadImageJSSendListener listener) {
        // Only the "RecogniseVinByCamera" path uses the dedicated CameraActivity; every other
        // apiPath uses the generic photo helper, and either way the image ends up in
        // toHandleEvents.
        if (apiPath.equalsIgnoreCase("RecogniseVinByCamera")) {
            PermissionManger.checkPermission(activity, "",
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}, result -> {
                        Intent intent = new Intent();
                        intent.putExtra("isMiniProgramTo", true);
                        // Request code 1000 is used for the camera screen, while the crop screen
                        // uses 1001.
                        MyAppUtils.startActivityIntentWithDataForResult(activity, CameraActivity.class,
                                intent, 1000);

                        // Same delayed listener attachment as the crop flow; it relies on
                        // CameraActivity being created and not finishing within 200 ms.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            if (CameraActivity.activity != null && !CameraActivity.activity.isFinishing()) {
                                CameraActivity.activity.setOnGetImageResultListener(imagePath ->
                                        toHandleEvents(activity, apiPath, imagePath, listener));
                            }
                        }, 200);
                    });
        } else {
            ImageUploadHelper.takePhoto(activity, images -> {
                // Only the first image is used; a null or empty result ends the flow without
                // calling the listener.
                if (images != null && images.size() > 0) {
                    toHandleEvents(activity, apiPath, images.get(0), listener);
                }
            });
        }
    }

    private static void toSelectAlbum(Activity activity, String apiPath, OnUploadImageJSSendListener listener) {
        ImageUploadHelper.selectPicture(activity, true, images -> {
            // As with the camera, only the first selected image goes on, and an empty selection
            // calls nothing.
            if (images != null && images.size() > 0) {
                toHandleEvents(activity, apiPath, images.get(0), listener);
            }
        });
    }

    /**
     * Sends the image to one handler based on apiPath. The five listener arguments are, in order:
     * uploaded URL, OCR text, VIN result, local path and VIN image URL. Each branch fills only its
     * own slots and leaves the rest as empty strings.
     */
    private static void toHandleEvents(Activity activity, String apiPath, String imgPath, OnUploadImageJSSendListener listener) {
        MyLogUtils.i("获取到的图片路径: " + imgPath);

        // An empty or null apiPath means a plain upload, so the compressed image's URL goes back
        // in the first slot.
        if (TextUtils.isEmpty(apiPath)) {
            ImageUploadHelper.uploadImageWithLubanZip(activity, imgPath,
                    true, true, imgUrl -> {
                        if (listener != null) {
                            listener.onSuccess(imgUrl, "", "", imgPath, "");
                        }
                    });
        } else {
            if (apiPath.equalsIgnoreCase("IdentifyTextOcr")) {
                //文本识别处理
                toIdentifyTextOcr(activity, imgPath, "", mResult -> {
                    if (listener != null) {
                        listener.onSuccess("", mResult, "", imgPath, "");
                    }
                });
            } else if (apiPath.equalsIgnoreCase("RecogniseVinWordForVehicle") ||
                    apiPath.equalsIgnoreCase("RecogniseVinByCamera")) {

                //车架号识别处理
                if (activity != null) {
                    // The dialog is opened here because getVinErpOtherForS is called with
                    // isShowLoading false, so its callbacks skip the dismissal. The callback below
                    // closes the dialog for both success and failure, since failure messages also
                    // arrive through onResult.
                    DialogUtil.showLoadingDialog(activity, true, "正在解析，请稍后...");
                }

                // Three steps run in order: upload the compressed image to get its URL, encode the
                // local file as base64, then send the VIN request. The URL from the first step is
                // returned in the fifth slot beside the recognition result.
                ImageUploadHelper.uploadImageWithLubanZip(activity, imgPath, false, true, imgUrl -> VinSelectModule.imageZipToBase64(activity, imgPath, imgBase64Str ->
                        getVinErpOtherForS(activity, false, imgBase64Str, result -> {
                            DialogUtil.cancleLoadingDialog();

                            if (listener != null) {
                                listener.onSuccess("", "", result, imgPath, imgUrl);
                            }
                        })));
            } else {
                //普通上传图片
                ImageUploadHelper.uploadImageWithLubanZip(activity, imgPath, true, true, imgUrl -> {
                    if (listener != null) {
                        listener.onSuccess(imgUrl, "", "", imgPath, "");
                    }
                });
            }
        }
    }


    //region -------------------------------------- 各种解析 -----------------------------------------------

    //文字识别
    public static void toIdentifyTextOcr(Activity activity, String imgPath, String imgUrl,
                                         OnUploadImageCallbackListener listener) {
        // Shows a dismissible loading dialog that both response callbacks close. A failure message
        // reaches the listener through the same onSuccess as a real result, so callers cannot tell
        // them apart by the callback alone.
        if (activity != null) {
            DialogUtil.showLoadingDialog(activity, true, "正在解析，请稍后...");
        }

        User user = DataUtil.findCurrentUser(AppContext.getContext());
        // A non-empty local path wins: the file is sent inline as base64. Only when the path is
        // empty is the remote imgUrl sent as targetImageUrl.
        if (!TextUtils.isEmpty(imgPath)) {
            VinSelectModule.imageZipToBase64(activity, imgPath, imgBase64Str -> {
                Paramats paramats = new Paramats("ProductsAction.IdentifyTextOcr", user.rentid);
                paramats.setParameter("userName", user.username);
                // Strips only the exact jpg data-URI prefix, so "data:image/jpg;base64,AAAA"
                // becomes "AAAA"; any other prefix is sent unchanged.
                paramats.setParameter("base64", imgBase64Str.replace("data:image/jpg;base64,", ""));

                new ApiCaller2(new CommHttpCallback() {
                    @Override
                    public void onResponseSuccess(String result) {
                        super.onResponseSuccess(result);

                        DialogUtil.cancleLoadingDialog();

                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onResponseFailed(String errMsg) {
                        DialogUtil.cancleLoadingDialog();

                        if (listener != null) {
                            listener.onSuccess(errMsg);
                        }
                    }
                }).entrace(Constant.getErpUrl(activity), paramats, activity, false);
            });
        } else {
            Paramats paramats = new Paramats("ProductsAction.IdentifyTextOcr", user.rentid);
            paramats.setParameter("userName", user.username);
            paramats.setParameter("targetImageUrl", imgUrl);

            new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String result) {
                    super.onResponseSuccess(result);

                    DialogUtil.cancleLoadingDialog();

                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                }

                @Override
                public void onResponseFailed(String errMsg) {
                    DialogUtil.cancleLoadingDialog();

                    if (listener != null) {
                        listener.onSuccess(errMsg);
                    }
                }
            }).entrace(Constant.getErpUrl(activity), paramats, activity, false);
        }
    }

    /**
     * Asks for VIN words from a base64 image with a fixed vinFromAppTypeAndSence value. It sends
     * miniProgName only when it is non-empty, and the dialog is dismissed only when isShowLoading
     * is true.
     */
    public static void getVinErpOther(Activity activity, boolean isShowLoading, String imgBase64Str,
                                      String miniProgName, OnResponseListener listener) {
        if (activity != null) {
            DialogUtil.showLoadingDialog(activity, isShowLoading, "正在解析，请稍后...");
        }

        Paramats paramats = new Paramats("CommonAction.RecogniseVinWords");
        paramats.setParameter("base64", imgBase64Str.replace("data:image/jpg;base64,", ""));
        paramats.setParameter("vinFromAppTypeAndSence", "5_504");

        if (!TextUtils.isEmpty(miniProgName)) {
            paramats.setParameter("miniProgName", miniProgName);
        }

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);

                // With isShowLoading false the caller owns the dialog and must dismiss it itself,
                // as toGetVinInfoResult does.
                if (isShowLoading) {
                    DialogUtil.cancleLoadingDialog();
                }

                if (listener != null) {
                    listener.onResult(result);
                }
            }

            @Override
            public void onResponseFailed(String errMsg) {
                if (isShowLoading) {
                    DialogUtil.cancleLoadingDialog();
                }

                // A failure message is passed to onResult just like a response body, so the
                // listener always fires once per request.
                if (listener != null) {
                    listener.onResult(errMsg);
                }
            }
        }).entraceErpEmpty(Constant.getErpEmptyUrl(activity), paramats, AppContext.getContext(),
                false, "", "", "");
    }

    /**
     * Same request shape as getVinErpOther, but it calls the vehicle VIN action and fills every
     * context parameter from the static fields instead of taking them as arguments.
     */
    public static void getVinErpOtherForS(Activity activity, boolean isShowLoading, String imgBase64Str,
                                          OnResponseListener listener) {
        if (activity != null) {
            DialogUtil.showLoadingDialog(activity, isShowLoading,
                    "正在解析，请稍后...");
        }

        Paramats paramats = new Paramats(
                "CommonAction.RecogniseVinWordForVehicle");
        paramats.setParameter("base64",
                imgBase64Str.replace("data:image/jpg;base64,", ""));
        // These values come from the last call to toGetImageUrlForMriver or
        // toCropImageAndGetVinInfoForMriver. Calling this method without either one first sends
        // null strings and 0.
        paramats.setParameter("vinfromapptypeandsence", vinfromapptypeandsence);
        paramats.setParameter("iscommercialcarvin", iscommercialcarvin);
        paramats.setParameter("companyxpartsid", companyxpartsid);
        paramats.setParameter("accountname", accountname);
        paramats.setParameter("accountid", accountid);
        paramats.setParameter("customername", customername);
        paramats.setParameter("customerid", customerid);
        paramats.setParameter("clientip", clientip);
        paramats.setParameter("minitype", minitype);
        paramats.setParameter("miniprogname", miniprogname);

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);

                if (isShowLoading) {
                    DialogUtil.cancleLoadingDialog();
                }

                if (listener != null) {
                    listener.onResult(result);
                }
            }

            @Override
            public void onResponseFailed(String errMsg) {
                if (isShowLoading) {
                    DialogUtil.cancleLoadingDialog();
                }

                if (listener != null) {
                    listener.onResult(errMsg);
                }
            }
        }).entraceErpEmpty(Constant.getErpEmptyUrl(activity), paramats, AppContext.getContext(),
                false, "", "", "");
    }
    //endregion

    //region -------------------------------------- 智修宝OCR识别 -----------------------------------------------

    //智修宝OCR识别车牌号
    public static void getCarNumByZXB(Activity activity, int onClickTag, OnZxbUploadImageJSSendListener listener) {
        // The method always takes a new photo after the permission check, and the onClickTag value
        // is not read.
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(() ->
                PermissionManger.checkPermission(activity, "",
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, result -> ImageUploadHelper.takePhoto(activity, images -> {
                    // Only the first captured image is recognized; an empty capture does nothing.
                    if (images != null && images.size() > 0) {
                        getCarNumInfo(activity, images.get(0), listener);
                    }
                })));
    }

    /**
     * Uploads the photo, asks the server to read the plate from the uploaded URL, and passes only
     * the first plate's text to the listener.
     */
    private static void getCarNumInfo(Activity activity, String imgPath, OnZxbUploadImageJSSendListener listener) {
        if (activity != null) {
            DialogUtil.showLoadingDialog(activity, true, "识别中...");
        }

        ImageUploadHelper.uploadImageWithLubanZip(activity, imgPath, false, true, imgUrl -> {
            // An empty upload URL means the upload failed, so the method shows a toast, closes the
            // dialog and returns before any request is sent.
            if (TextUtils.isEmpty(imgUrl)) {
                MyToastUtils.toastCenter(AppContext.getContext(), "图片异常，无法识别，请稍后再试!");
                DialogUtil.cancleLoadingDialog();
                return;
            }

            Paramats paramats = new Paramats("ZXBRepairAction.GetTokenZXBRMB");
            paramats.setParameter("imgurl", imgUrl);

            new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String result) {
                    super.onResponseSuccess(result);

                    DialogUtil.cancleLoadingDialog();

                    // The response is unwrapped twice: the "result" data field is itself a JSON
                    // string that is parsed again into the OCR bean.
                    ReturnValue bean = GsonUtil.getPerson(result, ReturnValue.class);
                    if (bean != null) {
                        String mResult = bean.getDataFieldValue("result");
                        if (TextUtils.isEmpty(mResult)) {
                            MyToastUtils.toastCenter(AppContext.getContext(), "OCR识别失败");
                        } else {
                            QpyOcrResultBean ocrResultBean =
                                    MyGsonUtils.parseJSON(mResult, QpyOcrResultBean.class);
                            if (ocrResultBean != null) {
                                List<QpyOcrResultBean.PlateBean> platesInfo = ocrResultBean.getPlates();
                                // A null bean, null plates or empty plate list ends silently with
                                // no toast and no listener call; only an empty "result" or an
                                // empty plate text shows the failure toast.
                                if (platesInfo != null && platesInfo.size() > 0) {
                                    QpyOcrResultBean.PlateBean vinInfo = platesInfo.get(0);
                                    if (vinInfo != null && !TextUtils.isEmpty(vinInfo.txt)) {
                                        if (listener != null) {
                                            listener.onSuccess(vinInfo.txt);
                                        }
                                    } else {
                                        MyToastUtils.toastCenter(AppContext.getContext(), "OCR识别失败");
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onResponseFailed(String errMsg) {
                    // On failure only a toast is shown, and the listener is not called.
                    DialogUtil.cancleLoadingDialog();
                    MyToastUtils.toastCenter(AppContext.getContext(), "OCR识别失败");
                }
            }).entraceErpEmpty(Constant.getErpEmptyUrl(activity), paramats, AppContext.getContext(),
                    false, "", "", "");
        });
    }

    //智修宝VIN码拍照或相册解析数据
    public static void getVinCodeInfoByZXBr(Activity activity, int onClickTag, String miniProgName,
                                            OnZxbUploadImageJSSendListener listener) {
        if (activity == null) {
            return;
        }

        // The camera/album dialog is always shown here. The permission check runs in the dialog
        // callback, and the camera branch repeats the same check inside toTakePhotoForGetVinInfo.
        activity.runOnUiThread(() -> DialogUtil.switchAddPicDialog(activity, type -> PermissionManger.checkPermission(activity, "",
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, result -> {
                    if (type == 0) {
                        toTakePhotoForGetVinInfo(activity, miniProgName, listener);
                    } else if (type == 1) {
                        toSelectAlbumForGetVinInfo(activity, miniProgName, listener);
                    }
                })));
    }

    private static void toTakePhotoForGetVinInfo(Activity activity, String miniProgName,
                                                 OnZxbUploadImageJSSendListener listener) {
        PermissionManger.checkPermission(activity, "",
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, result -> {
                    Intent intent = new Intent();
                    intent.putExtra("isMiniProgramTo", true);
                    // Uses the same CameraActivity and request code 1000 as the shop VIN flow,
                    // with the same 200 ms wait before attaching the listener.
                    MyAppUtils.startActivityIntentWithDataForResult(activity, CameraActivity.class, intent, 1000);

                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (CameraActivity.activity != null && !CameraActivity.activity.isFinishing())
                            CameraActivity.activity.setOnGetImageResultListener(imagePath ->
                                    toGetVinInfoResult(activity, miniProgName, imagePath, listener));
                    }, 200);
                });
    }

    private static void toSelectAlbumForGetVinInfo(Activity activity, String miniProgName,
                                                   OnZxbUploadImageJSSendListener listener) {
        ImageUploadHelper.selectPicture(activity, true, images -> {
            if (images != null && images.size() > 0) {
                toGetVinInfoResult(activity, miniProgName, images.get(0), listener);
            }
        });
    }

    private static void toGetVinInfoResult(Activity activity, String miniProgName, String imgPath,
                                           OnZxbUploadImageJSSendListener listener) {
        if (activity != null) {
            DialogUtil.showLoadingDialog(activity, true, "正在解析，请稍后...");
        }

        // Upload first, then base64-encode the local file, then run the VIN request. Because
        // getVinErpOther is called with isShowLoading false, the callback below closes the dialog,
        // and the raw response or error text is passed straight to the listener.
        ImageUploadHelper.uploadImageWithLubanZip(activity, imgPath, false, true, imgUrl -> VinSelectModule.imageZipToBase64(activity, imgPath, imgBase64Str -> getVinErpOther(activity, false, imgBase64Str,
                miniProgName, result -> {
            DialogUtil.cancleLoadingDialog();

            if (listener != null) {
                listener.onSuccess(result);
            }
        })));
    }
    //endregion

}
