/*
 * Recognises a VIN from an image through one of three remote paths and then records the outcome
 * with an analysis call. getVin(context, filePath, base64, …) posts a JSON body to a
 * card-recognition service. getVin(context, filePath, …) compresses the image and posts it as a
 * multipart form. getVinErp runs imageToBase64 and then getVinErpOther, whose GetVinErpOther
 * callback reads the reply. When a VIN is found, it goes to the caller's IGetVinDataStr,
 * getHttpImageUrl uploads the compressed image, and the analysis record is sent with state "1";
 * most failures send it with empty values and state "0". Every context is cast to BaseActivity,
 * and off-thread UI work is posted through the shared handler.
 */
package com.synetec.handscannerupdate.market.mark_up.mvp;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.synetec.android.common.listener.OnResponseListener;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.BusinessCardRecognition;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.smartcropper.CropActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VinSelectModule {
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this module, so
     * the dialogs and toasts posted through it only reach the UI thread when the module is built
     * there.
     */
    public Handler handler = new Handler();
    /**
     * Set by imageToBase64 just before getVinErpOther runs, then read and cleared by the
     * GetVinErpOther constructor; this is how the original image path reaches the upload step once
     * recognition succeeds.
     */
    private String erpFilePath;

    /**
     * The new thread only builds and enqueues the request; OkHttp runs the callbacks on its own
     * threads, which is why every dialog, toast and listener call below is posted to handler.
     */
    public void getVin(Context context, String filePath, String base64, final CropActivity.IGetVinDataStr iGetVinDataStr) {
        new Thread() {
            @Override
            public void run() {

                // Posted rather than called directly because run() executes on the background
                // thread, not the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) context).showLoadDialog("正在解析，请稍后...");
                    }
                });

                // The body is declared as UTF-8 plain text even though its content is the JSON
                // text built below.
                MediaType MEDIA_TYPE_MARKDOWN
                        = MediaType.parse("text/plain;charset=utf-8");

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("username", "test");
                    // The base64 image is joined to a fixed suffix to form paramdata; the other
                    // three fields are constants, so only the image varies between calls.
                    jsonObject.put("paramdata", base64 + "====##2007==##==##NULL");
                    jsonObject.put("signdata", "NULL");
                    jsonObject.put("imgtype", "jpg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OkHttpClient client = new OkHttpClient();

                // String.valueOf on the JSONObject gives its serialised JSON text, which becomes
                // the request body.
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, String.valueOf(jsonObject));

                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/cxfServerX/doAllCardRecon")
                        .post(requestBody)
                        .build();

                okhttp3.Call call1 = client.newCall(request);
                // enqueue returns at once; exactly one of onFailure or onResponse runs later.
                call1.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On a transport failure the dialog is closed and the caller receives an
                        // empty VIN rather than getVINFailue.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseActivity) context).dismissLoadDialog();
                                // The "0" record is only sent when a listener was given, because
                                // the record call sits inside this null check.
                                if (iGetVinDataStr != null) {
                                    iGetVinDataStr.getVIN("");
                                    getEPCSearchActionAddEpcVinAnalysisContentPublic(context, "", "", "0");
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // The dialog is dismissed before parsing, so the parse outcome below never
                        // leaves it open.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseActivity) context).dismissLoadDialog();
                            }
                        });

                        // The reply nests JSON as strings: data, then cardsinfo, then card, then
                        // item, and each level is parsed again from a string field. If any level
                        // is missing, the next getString call throws, and the catch below reports
                        // it as a parse error.
                        try {
                            String body = response.body().string();
                            com.alibaba.fastjson.JSONObject response_json = JSON.parseObject(body);
                            com.alibaba.fastjson.JSONObject data = JSON.parseObject(response_json.getString("data"));
                            com.alibaba.fastjson.JSONObject cardsinfo = JSON.parseObject(data.getString("cardsinfo"));
                            com.alibaba.fastjson.JSONObject card = JSON.parseObject(cardsinfo.getString("card"));
                            List<BusinessCardRecognition> organizationList =
                                    JSON.parseArray(card.getString("item"), BusinessCardRecognition.class);

                            // A null or empty item list counts as "nothing recognised" and takes
                            // the same failure route as an exception.
                            if (organizationList != null && organizationList.size() != 0) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (iGetVinDataStr != null) {
                                            // Only the first item's content is used as the VIN;
                                            // with two items, the second is ignored.
                                            iGetVinDataStr.getVIN(organizationList.get(0).content);
                                            // Uploads the original, uncompressed path;
                                            // getHttpImageUrl compresses it again before sending,
                                            // and state "1" marks a recognised image.
                                            getHttpImageUrl(context, filePath, organizationList.get(0).content, "1");
                                        }
                                    }
                                });
                            } else {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showmToast(context, "解析错误，请确认图片是否正确");
                                        if (iGetVinDataStr != null) {
                                            iGetVinDataStr.getVIN("");
                                            getEPCSearchActionAddEpcVinAnalysisContentPublic(context, "", "", "0");
                                        }
                                    }
                                });
                            }

                        } catch (Exception e) {

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The toast appends the exception text to the parse error
                                    // message so the cause is visible to the user.
                                    ToastUtil.showmToast(context, "解析错误，请确认图片是否正确，" + "错误信息：" + e.toString());
                                    if (iGetVinDataStr != null) {
                                        iGetVinDataStr.getVIN("");
                                        getEPCSearchActionAddEpcVinAnalysisContentPublic(context, "", "", "0");
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }.start();
    }


    /**
     * Checked by both AddUserPhotoCallback outcomes, which delete it when it is non-null. The file
     * parameter of the compression callbacks shadows this field inside them.
     */
    File file;

    /**
     * 获取http 图片地址
     *
     * @param context   上下文
     * @param filePath  图片地址
     * @param VIN       vin码
     * @param imageFrom 识别状态
     */
    public void getHttpImageUrl(Context context, String filePath, final String VIN, final String imageFrom) {
        // Without a logged-in user nothing happens: no upload, no record and no dialog dismissal.
        if (((BaseActivity) context).mUser != null) {
            try {
                // lunBanPressTo compresses the image at filePath and hands the result, or null, to
                // sucess.
                ImageselectorUtils.getInstence().lunBanPressTo(context, filePath, new ImageselectorUtilsSucess() {
                    @Override
                    public void sucess(File file) {
                        if (file == null) {
                            ((BaseActivity) context).dismissLoadDialog();
                            ToastUtil.showToast(context, "压缩文件不存在!");
                            return;
                        }
                        // The callback carries the VIN and state so that the upload reply can be
                        // turned into an analysis record.
                        ApiCaller apiCaller = new ApiCaller(new AddUserPhotoCallback(context, VIN, imageFrom));
                        MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(context));

                        // The compressed file is sent under a field name equal to its own file
                        // name.
                        entity.setFileField(file);
                        entity.setFileFieldName(file.getName());
                        apiCaller.call(entity, context);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 图片转 base64
     */
    public void imageToBase64(Context context, final String filePath, final CropActivity.IGetVinDataStr iGetVinDataStr) {
        // Compresses the image, reads the compressed file, encodes it as base64, stores the
        // original path in erpFilePath and starts getVinErpOther; any early exit closes the dialog
        // first.
        try {
            ImageselectorUtils.getInstence().lunBanPressTo(context, filePath, new ImageselectorUtilsSucess() {
                @Override
                public void sucess(File file) {
                    if (file == null) {
                        ((BaseActivity) context).dismissLoadDialog();
                        ToastUtil.showToast(context, "压缩文件不存在!");
                        return;
                    }
                    String path = file.getPath();
                    if (TextUtils.isEmpty(path)) {
                        ((BaseActivity) context).dismissLoadDialog();
                        ToastUtil.showmToast(context, "地址不能为空！");
                        return;
                    }

                    FileInputStream in = null;
                    String base64 = null;
                    try {
                        in = new FileInputStream(path);
                        // The buffer size comes from available() and is filled by one read, then
                        // encoded with NO_WRAP so the text has no line breaks.
                        byte[] buffer = new byte[in.available()];
                        in.read(buffer);
                        base64 = Base64.encodeToString(buffer, Base64.NO_WRAP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A null base64 means opening or reading the file threw; the caller gets
                    // getVINFailue and no request is sent.
                    if (base64 == null) {
                        ((BaseActivity) context).dismissLoadDialog();
                        if (iGetVinDataStr != null) {
                            iGetVinDataStr.getVINFailue();
                        }
                        return;
                    }
                    // Must be assigned before getVinErpOther, because that call builds
                    // GetVinErpOther, whose constructor consumes and clears the field.
                    erpFilePath = filePath;
                    getVinErpOther(context, base64, iGetVinDataStr);
                }
            });
        } catch (Exception e) {
            // Catches only exceptions raised while starting compression, not those inside the
            // sucess callback.
            e.printStackTrace();
            ToastUtil.showToast(context, e.toString());
            if (iGetVinDataStr != null) {
                iGetVinDataStr.getVINFailue();
            }
        }
    }

    /**
     * 图片压缩转 base64
     */
    public static void imageZipToBase64(Context context, final String filePath, final OnResponseListener listener) {
        // Being static, it cannot use handler or erpFilePath. Toasts use the application context,
        // and a null context is tolerated by skipping the dialog dismissal.
        try {
            ImageselectorUtils.lubanZipFile(context, filePath, file -> {
                // On a missing file or empty path the listener is never called, so a caller
                // waiting on it gets no result.
                if (file == null) {
                    if (context != null) {
                        ((BaseActivity) context).dismissLoadDialog();
                    }
                    ToastUtil.showToast(AppContext.getContext(), "压缩文件不存在!");
                    return;
                }
                String path = file.getPath();

                if (TextUtils.isEmpty(path)) {
                    if (context != null) {
                        ((BaseActivity) context).dismissLoadDialog();
                    }
                    ToastUtil.showmToast(AppContext.getContext(), "地址不能为空！");
                    return;
                }
                InputStream in = null;
                String base64 = null;
                try {
                    in = new FileInputStream(path);
                    byte[] buffer = new byte[in.available()];
                    in.read(buffer);
                    base64 = Base64.encodeToString(buffer, Base64.NO_WRAP);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The listener receives null when the read threw, or the base64 text otherwise.
                if (listener != null) {
                    listener.onResult(base64);
                }
            });
        } catch (Exception e) {
            // An exception while starting compression is reported as "", unlike the null from a
            // failed read.
            if (listener != null) {
                listener.onResult("");
            }
        }
    }

    /**
     * Upload callback for getHttpImageUrl. Whether the upload succeeds or fails, it closes the
     * dialog, deletes the file field when set and sends the analysis record with the stored VIN
     * and state.
     */
    class AddUserPhotoCallback extends DefaultHttpCallback {
        Context context;
        String VIN;
        String imageFrom;

        public AddUserPhotoCallback(Context context, String VIN, String imageFrom) {
            super(context);
            this.context = context;
            this.VIN = VIN;
            this.imageFrom = imageFrom;
        }

        /**
         * Left empty, so nothing extra happens before the upload starts.
         */
        @Override
        public void onRequestPrepared() {

        }

        @Override
        public void onResponseSuccess(String responseData) {
            ((BaseActivity) context).dismissLoadDialog();
            if (file != null) {
                file.delete();
            }
            // The raw response text is passed as the image URL of the record.
            getEPCSearchActionAddEpcVinAnalysisContentPublic(context, VIN, responseData, imageFrom);

        }

        @Override
        public void onResponseFailed(String responseData) {
            ((BaseActivity) context).dismissLoadDialog();
            if (file != null) {
                file.delete();
            }
            ((BaseActivity) context).dismissLoadDialog();
            // On failure the record keeps the VIN and state but has an empty URL, so a recognised
            // VIN is still logged without an image.
            getEPCSearchActionAddEpcVinAnalysisContentPublic(context, VIN, "", imageFrom);
        }


    }


    /**
     * Sends the analysis record: vin, imgUrl, state ("1" after recognition, "0" on failure), the
     * user name and a fixed analysisType of "2". It returns without sending anything when no user
     * is logged in.
     */
    public void getEPCSearchActionAddEpcVinAnalysisContentPublic(Context context, String VIN, String url, String imageFrom) {
        BaseActivity baseActivity = (BaseActivity) context;
        if (baseActivity.mUser == null) {
            return;
        }
        Paramats para = new Paramats("EPCSearchAction.AddEpcVinAnalysisContentPublic", baseActivity.mUser.rentid);
        para.setParameter("vin", VIN);
        para.setParameter("imgUrl", url);
        para.setParameter("analysisType", "2");
        para.setParameter("state", imageFrom);
        para.setParameter("userName", baseActivity.mUser.username);
        // The source tag is added only when AppContext holds a value under this key, and it is
        // converted with toString.
        if (AppContext.getInstance().get("vinFromAppTypeAndSence") != null) {
            para.setParameter("fromAppTypeAndSence", AppContext.getInstance().get("vinFromAppTypeAndSence").toString());
        }
        // The callback ignores both outcomes, so the record is fire-and-forget and never affects
        // the user.
        ApiCaller2 apiCaller = new ApiCaller2(new GetEPCSearchActionAddEpcVinAnalysisContentPublic(context));
        apiCaller.entrace("http://203.0.113.20:10004//Hosting/AppServer.asmx/", para, context, false);
    }

    /**
     * Both response handlers are empty; it exists only to satisfy ApiCaller2.
     */
    private class GetEPCSearchActionAddEpcVinAnalysisContentPublic extends DefaultHttpCallback {
        public GetEPCSearchActionAddEpcVinAnalysisContentPublic(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String responseData) {

        }

        @Override
        public void onResponseFailed(String responseData) {

        }

    }


    /**
     * Unlike the base64 overload, this path compresses first and sends the file itself as
     * multipart form data. It reads mUser fields directly when building the form, so it expects a
     * logged-in user.
     */
    public void getVin(Context context, String filePath, final CropActivity.IGetVinDataStr iGetVinDataStr) {
        new Thread() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) context).showLoadDialog("正在解析，请稍后...");
                    }
                });
                ImageselectorUtils.getInstence().lunBanPressTo(context, filePath, new ImageselectorUtilsSucess() {
                    @Override
                    public void sucess(File file) {
                        if (file == null) {
                            ((BaseActivity) context).dismissLoadDialog();
                            ToastUtil.showToast(context, "压缩文件不存在!");
                            return;
                        }
                        // The compressed file becomes the "file" part, sent with the fixed
                        // filename "head_image".
                        RequestBody file2 = RequestBody.create(MediaType.parse("multipart/form-data"), file);

                        // The imagetype field carries the text form of MultipartBody.FORM, that is
                        // "multipart/form-data". The remaining fields identify the user, tenant,
                        // chain and source tag "5_504".
                        MultipartBody multipartBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("file", "head_image", file2)
                                .addFormDataPart("imagetype", MultipartBody.FORM.toString())
                                .addFormDataPart("userId", ((BaseActivity) context).mUser.userid)
                                .addFormDataPart("userToken", ((BaseActivity) context).mUser.userToken)
                                .addFormDataPart("miniProgName", "mobile_assistant")
                                .addFormDataPart("minitype", "Android汽配云助手")
                                .addFormDataPart("rentId", ((BaseActivity) context).mUser.rentid)
                                .addFormDataPart("vinFromAppTypeAndSence", "5_504")
                                .addFormDataPart("chainId", ((BaseActivity) context).mUser.chainid)
                                .build();
                        okhttp3.Request request = new okhttp3.Request.Builder()
                                .url("https://api.vin-recognition.example/WeChat/RecogniseVinWords")
                                .post(multipartBody)
                                .build();
                        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
                        Call call = okHttpClient.newCall(request);
                        // On a transport failure only a toast with the exception text is shown;
                        // the listener is not notified and no record is sent.
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                ((BaseActivity) context).dismissLoadDialog();
                                String string = e.toString();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showmToast(context, string);
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                ((BaseActivity) context).dismissLoadDialog();
                                String string = response.body().string();
                                // A reply that parses to null ends here after the dialog is
                                // dismissed, with no toast or listener call.
                                CropBean cropBean = JSON.parseObject(string, CropBean.class);
                                if (cropBean != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // error_msg is checked before vin, so a reply carrying
                                            // both is treated as a failure. For example, error_msg
                                            // "x" with vin "ABC" produces "识别失败！" and
                                            // getVINFailue.
                                            if (!StringUtil.isEmpty(cropBean.error_msg)) {
                                                ToastUtil.showmToast(context, "识别失败！");
                                                getEPCSearchActionAddEpcVinAnalysisContentPublic(context, "", "", "0");
                                                if (iGetVinDataStr != null) {
                                                    iGetVinDataStr.getVINFailue();
                                                }
                                            } else if (!StringUtil.isEmpty(cropBean.vin)) {
                                                if (iGetVinDataStr != null) {
                                                    iGetVinDataStr.getVIN(cropBean.vin);
                                                }
                                                // Success mirrors the other paths: the VIN goes to
                                                // the listener first, then the image upload leads to
                                                // a state "1" record.
                                                getHttpImageUrl(context, filePath, cropBean.vin, "1");
                                            } else {
                                                if (iGetVinDataStr != null) {
                                                    iGetVinDataStr.getVINFailue();
                                                }
                                                getEPCSearchActionAddEpcVinAnalysisContentPublic(context, "", "", "0");
                                                ToastUtil.showmToast(context, "未识别出vin！");
                                            }
                                        }
                                    });
                                }
                            }
                        });

                    }
                });

            }
        }.start();
    }

    /**
     * 获取vin码，ERP接口
     *
     * @param filePath 图片地址
     */
    public void getVinErp(Context context, String filePath, final CropActivity.IGetVinDataStr iGetVinDataStr) {
        // An empty path stops here with a toast, before compression; the listener is not told.
        if (StringUtil.isEmpty(filePath)) {
            ToastUtil.showmToast(context, "地址不能为空！");
            return;
        }
        imageToBase64(context, filePath, iGetVinDataStr);
    }

    /**
     * other 接口 vin识别
     *
     * @param base64         图片转为base64
     * @param iGetVinDataStr 结果页面返回的 vin接口
     */
    public void getVinErpOther(Context context, String base64, final CropActivity.IGetVinDataStr iGetVinDataStr) {
        BaseActivity baseActivity = ((BaseActivity) context);
        // The dialog is shown before the user check, so the check's early return leaves it open.
        baseActivity.showLoadDialog("正在解析，请稍后...");
        if (baseActivity.mUser == null) {
            return;
        }
        Paramats para = new Paramats("CommonAction.RecogniseVinWords", baseActivity.mUser.rentid);
        // Strips a data-URI prefix if present; base64 from imageToBase64 has none, so the value
        // passes through unchanged.
        para.setParameter("base64", base64.replace("data:image/jpg;base64,", ""));
        para.setParameter("vinFromAppTypeAndSence", "5_504");
        // The constructor receives base64 but does not keep it; it takes the path from erpFilePath
        // instead.
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetVinErpOther(context, base64, iGetVinDataStr));
        // Posts to the ERP endpoint returned by Constant.getErpEmptyUrl, with the three trailing
        // string arguments left empty.
        apiCaller2.entraceErpEmpty(Constant.getErpEmptyUrl(context), para, context, false,
                "", "", "");
    }

    /**
     * Handles the ERP recognition reply: a non-empty vinCode leads to the listener, the image
     * upload and a state "1" record; everything else leads to getVINFailue and a state "0" record.
     */
    private class GetVinErpOther extends DefaultHttpCallback {
        Context context;
        String path;
        CropActivity.IGetVinDataStr iGetVinDataStr;

        public GetVinErpOther(Context context, String base64, CropActivity.IGetVinDataStr iGetVinDataStr) {
            super(context);
            this.context = context;
            // The path is captured and erpFilePath cleared at once, so a later recognition cannot
            // pick up this image's path.
            this.path = erpFilePath;
            erpFilePath = null;
            this.iGetVinDataStr = iGetVinDataStr;
        }

        @Override
        public void onResponseSuccess(String responseData) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue basicData = GsonUtil.getPerson(responseData, ReturnValue.class);
            // The VIN is read from the vinCode field of the returned data.
            String vinCode = basicData.getDataFieldValue("vinCode");

            // An empty or missing vinCode counts as "no VIN recognised", not as a server error.
            if (!StringUtil.isEmpty(vinCode)) {
                if (iGetVinDataStr != null) {
                    iGetVinDataStr.getVIN(vinCode);
                }
                getHttpImageUrl(context, path, vinCode, "1");
            } else {
                if (iGetVinDataStr != null) {
                    iGetVinDataStr.getVINFailue();
                }
                getEPCSearchActionAddEpcVinAnalysisContentPublic(context, "", "", "0");
                ToastUtil.showmToast(context, "未识别出vin！");
            }
        }

        @Override
        public void onResponseFailed(String responseData) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue info = null;
            // The server's Message is shown when the failure body parses; otherwise the generic
            // server_error string is used.
            info = GsonUtil.getPerson(responseData, ReturnValue.class);
            if (info != null) {
                ToastUtil.showToast(context, info.Message);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }

            // A server failure sends the same "0" record as a failed recognition, then notifies
            // the listener.
            getEPCSearchActionAddEpcVinAnalysisContentPublic(context, "", "", "0");
            if (iGetVinDataStr != null) {
                iGetVinDataStr.getVINFailue();
            }
        }

    }
}
