/*
 * Builds OkHttp Request objects without sending them, handed out through a lazily created
 * singleton from getInstance. Many POST builders serialize a whole Param to JSON and send it as a
 * single url-encoded form field named data through addPostData, which in turn uses
 * toUrlEncodedFormParams. Other builders assemble multipart bodies for image, audio and other file
 * uploads, or plain GET, form and JSON POST requests. Most builders pass their URL through
 * Constant.serverUrl; getGetRequest, getPostRequest and getPostRequestByJsonObject use the
 * concatenated base and path directly. Apart from the singleton field the class keeps no state, so
 * one instance serves all callers.
 */
package com.synetec.handscanner.http.okhttp;

import android.content.Context;

import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.mymodel.AttachmentUrlHttpOrFileModle;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.baidu_speak.FileUtil;
import com.synetec.handscannerupdate.mymodle.RecorderModle;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestManage {
    /**
     * Content type shared by every url-encoded form body built here, both the single data wrapper
     * from addPostData and the flat key/value forms.
     */
    public static final MediaType FORM_CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static RequestManage RequestManage;

    public static RequestManage getInstance() {
        // The outer null test skips the class-level lock once the instance exists; the inner test
        // stops two threads that both passed the outer test from each creating an instance.
        if (RequestManage == null) {
            synchronized (OkHttpManage.class) {
                if (RequestManage == null) {
                    RequestManage = new RequestManage();
                }
            }
        }
        return RequestManage;
    }

    /**
     * 单纯的Post请求(给予参数Param)
     **/
    public Request postRequest(Context pContext, Param pParam){
        Request.Builder requestBuilder = new Request.Builder();
        // Targets the ERP base from getErpUrl for this Context with the fixed Entrance endpoint
        // appended; the whole Param travels as JSON in the data field.
        requestBuilder.url(Constant.serverUrl(Constant.getErpUrl(pContext) + "Entrance"));
        requestBuilder.post(addPostData(pParam));
        return requestBuilder.build();
    }

    /**
     * 单纯的Post请求(给予参数Param)
     **/
    public Request postWebViewRequest(String urlstr, Param pParam){
        Request.Builder requestBuilder = new Request.Builder();
        // The caller's URL is used as given, apart from serverUrl; the body has the same
        // data-field JSON form as postRequest.
        requestBuilder.url(Constant.serverUrl(urlstr));
        requestBuilder.post(addPostData(pParam));
        return requestBuilder.build();
    }

    /**
     * 单纯的Post请求(给予参数Param)
     **/
    public Request postEPCRequest(Param pParam){
        Request.Builder requestBuilder = new Request.Builder();
        // Fixed endpoint that does not depend on the Context-based ERP setting; the body format
        // matches postRequest.
        requestBuilder.url(Constant.serverUrl("http://203.0.113.1:10004//Hosting/AppServer.asmx/"));
        requestBuilder.post(addPostData(pParam));
        return requestBuilder.build();
    }

    /**
     * 单纯的Post请求(给予参数Param)
     **/
    public Request postERPRequest(Context pContext,Param pParam, String url,boolean isPostJson) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(Constant.serverUrl(Constant.getErpUrl(pContext)+url));
        // isPostJson chooses between one data field holding the JSON of the whole Param and a flat
        // form where each Parametere becomes its own Key=Value pair.
        if(isPostJson) {
            requestBuilder.post(addPostData(pParam));
        } else {
            // Because the pairs pass through a HashMap, a repeated Key keeps only its last Value,
            // and field order in the body follows hash order rather than list order.
            HashMap<String, Object> hashMap = new HashMap<>();
            // A null parameter list gives an empty map and therefore an empty form body.
            if(pParam.Parameteres != null) {
                for(int i = 0; i < pParam.Parameteres.size();i ++) {
                    hashMap.put(pParam.Parameteres.get(i).Key,pParam.Parameteres.get(i).Value);
                }
            }
            requestBuilder.post(RequestBody.create(FORM_CONTENT_TYPE, toUrlEncodedFormParams(hashMap)));
        }
        return requestBuilder.build();
    }

    /**
     * 单纯的Post请求(给予参数Param)
     **/
    public Request postDataRequest(Context pContext, Param pParam){
        Request.Builder requestBuilder = new Request.Builder();
        // Fixed endpoint; pContext is not used by this builder.
        requestBuilder.url(Constant.serverUrl("https://dc.service.example/appservice.asmx/"));
        requestBuilder.post(addPostData(pParam));
        return requestBuilder.build();
    }

    /**
     * 添加post请求参数
     **/
    private String toUrlEncodedFormParams(Map<String, Object> params) {//拼接请求参数
        // Joins pairs as key=value with & between them, e.g. {a:1, b:"x y"} becomes a=1&b=x+y in
        // the map's iteration order; keys are appended as they are, and only values are
        // URL-encoded as UTF-8.
        StringBuffer paramsBuffer = new StringBuffer();
        Iterator<String> keySet = params.keySet().iterator();
        while (keySet.hasNext()) {
            String key = keySet.next();
            // A null value, or an encoding failure, leaves the value empty, so the pair is still
            // sent as key=.
            String value = "";
            if(params.get(key) != null) {
                try {
                    value = URLEncoder.encode(params.get(key).toString(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            paramsBuffer.append(key).append("=").append(value);
            // The separator goes only between pairs, so there is no trailing &, and an empty map
            // yields an empty string.
            if (keySet.hasNext()) {
                paramsBuffer.append("&");
            }
        }
        return paramsBuffer.toString();
    }

    /**
     * 添加post请求参数
     **/
    private RequestBody addPostData(Param pParam){
        Map<String, Object> hashMap = new HashMap<>();
        // The whole Param becomes one JSON string, sent as data=<url-encoded JSON>.
        hashMap.put("data", GsonUtil.converToJson(pParam));
        RequestBody body = RequestBody.create(FORM_CONTENT_TYPE, toUrlEncodedFormParams(hashMap));
        return body;
    }

    /**
     * 上传图片
     **/
    public Request pushImageRequest(Parametere pParam) {
        Request.Builder builder = new Request.Builder();
        builder.url(Constant.serverUrl("http://203.0.113.2:10003/ashx/UploadUserImage.ashx"));
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Value must hold a file path, read through its toString; the file's name becomes the part
        // filename, and the part is labeled image/png.
        File file = new File(pParam.Value.toString());
        requestBody.addFormDataPart(pParam.Key, file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        builder.post(requestBody.build());
        return builder.build();
    }

    /**
     * 上传图片(附带参数Param)
     **/
    public Request pushImageRequest(Parametere pParam,Param ET) {
        Request.Builder builder = new Request.Builder();
        builder.url(Constant.serverUrl("http://203.0.113.2:10003/ashx/UploadUserImage.ashx"));
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(pParam.Value.toString());
        requestBody.addFormDataPart(pParam.Key, file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        // Extra text fields follow the image part; each Value must be non-null because toString is
        // called on it.
        if(ET.Parameteres != null) {
            for(int i = 0; i < ET.Parameteres.size(); i ++) {
                requestBody.addFormDataPart(ET.Parameteres.get(i).Key,ET.Parameteres.get(i).Value.toString());
            }
        }
        builder.post(requestBody.build());
        return builder.build();
    }

    /**
     * 上传多张图片(附带参数Param)
     **/
    public Request pushImageRequest(List<Parametere> pParam, Param ET) {
        Request.Builder builder = new Request.Builder();
        builder.url(Constant.serverUrl("http://203.0.113.2:10003/ashx/UploadUserImage.ashx"));
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null list counts as empty; each entry adds one image part under its own Key.
        for(int j = 0; pParam != null && j < pParam.size(); j++) {
            File file = new File(pParam.get(j).Value.toString());
            requestBody.addFormDataPart(pParam.get(j).Key, file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        }
        if(ET.Parameteres != null) {
            for(int i = 0; i < ET.Parameteres.size(); i ++) {
                // Unlike the single-image overloads, this one sends a null Value as an empty
                // string.
                requestBody.addFormDataPart(ET.Parameteres.get(i).Key,ET.Parameteres.get(i).Value != null ? ET.Parameteres.get(i).Value.toString() : "");
            }
        }
        builder.post(requestBody.build());
        return builder.build();
    }

    /**
     * 上传图片(附带参数Param, 回调上传进度)
     **/
    public Request pushImageRequest(Parametere pParam,Param ET , final ImagePushListener listener) {
        Request.Builder builder = new Request.Builder();
        builder.url(Constant.serverUrl("http://203.0.113.2:10003/ashx/UploadUserImage.ashx"));
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(pParam.Value.toString());
        // The file body is wrapped in an anonymous CmlRequestBody whose loading callback forwards
        // current and done to the listener; total is not passed on.
        requestBody.addFormDataPart(pParam.Key, file.getName(), new CmlRequestBody(RequestBody.create(MediaType.parse("image/png"), file)) {
            @Override
            public void loading(long current, long total, boolean done) {
                listener.setProgress(current,done);
            }
        });
        if(ET.Parameteres != null) {
            for(int i = 0; i < ET.Parameteres.size(); i ++) {
                requestBody.addFormDataPart(ET.Parameteres.get(i).Key,ET.Parameteres.get(i).Value.toString());
            }
        }
        builder.post(requestBody.build());
        return builder.build();
    }

    /**
     * 图片上传进度
     **/
    public interface ImagePushListener {
        /**
         * Receives the current and done values that the progress overload of pushImageRequest
         * forwards from its wrapped body.
         */
        public void setProgress(long size,boolean isEnd);
    }

    /***通用类型**/

    public Request getRequest(RequestEntity entity) {
        // A MultipartFormEntity becomes a multipart POST. Any other entity with text fields
        // becomes a url-encoded form POST. An entity with no text fields remains a GET, the
        // Request.Builder default.
        Request.Builder builder = new Request.Builder();
        builder.url(Constant.serverUrl(entity.getUrl()));
        // Every request from this builder carries a fixed Referer header.
        builder.addHeader("Referer","www.service.example");
        if(entity instanceof MultipartFormEntity) {
            MultipartFormEntity multipartEntity = (MultipartFormEntity)entity;
            MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // A single fileField takes precedence. It is sent as part "file" with getFileFieldName
            // as its filename, and the files list is then ignored.
            if(multipartEntity.getFileField() != null) {
                requestBody.addFormDataPart("file", multipartEntity.getFileFieldName(), RequestBody.create(MediaType.parse("image/png"), multipartEntity.getFileField()));
                builder.post(requestBody.build());
            } else {
                // Otherwise each non-null file in the list becomes part file_0, file_1 and so on.
                // Names keep the list index, so a null entry leaves a gap in the numbering.
                for(int i = 0; multipartEntity.getFiles() != null && i < multipartEntity.getFiles().size(); i ++) {
                    if(multipartEntity.getFiles().get(i) != null) {
                        requestBody.addFormDataPart("file_"+i, multipartEntity.getFiles().get(i).getName(), RequestBody.create(MediaType.parse("image/png"), multipartEntity.getFiles().get(i)));
                    }
                }
            }
            // Text fields are added after the files in either branch, with null values sent as
            // empty strings.
            if(multipartEntity.getTextFields() != null) {
                for (String str : multipartEntity.getTextFields().keySet()) {
                    requestBody.addFormDataPart(str,multipartEntity.getTextFields().get(str) != null ? multipartEntity.getTextFields().get(str).toString() : "");
                }
            }
            // Multipart entities return here, so the url-encoded branch below handles only plain
            // entities.
            builder.post(requestBody.build());
            return builder.build();
        }
        if(entity.getTextFields() != null) {
            Map<String, Object> hashMap = entity.getTextFields();
            RequestBody body = RequestBody.create(FORM_CONTENT_TYPE, toUrlEncodedFormParams(hashMap));
            builder.post(body);
        }
        return builder.build();
    }

    public Request pushAudioRequest(Context pContext, List<RecorderModle> pParam) {
        Request.Builder builder = new Request.Builder();
        // Upload target comes from getUploadUrl for this Context, the same endpoint that
        // pushMoreType uses.
        builder.url(Constant.serverUrl(Constant.getUploadUrl(pContext)));
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null list counts as empty. Each recording becomes part soundlist0, soundlist1 and so
        // on, typed audio/mp3, followed by a fileName text part with its name, so the body holds
        // one fileName field per file.
        for(int i = 0; pParam != null && i < pParam.size(); i ++) {
            File file = new File(pParam.get(i).file);
            requestBody.addFormDataPart("soundlist"+i, file.getName(), RequestBody.create(MediaType.parse("audio/mp3"), file));
            requestBody.addFormDataPart("fileName",file.getName());
        }
        builder.post(requestBody.build());
        return builder.build();
    }

    public Request pushMoreType(Context pContext,int id,AttachmentUrlHttpOrFileModle pMoreModle) {
        Request.Builder builder = new Request.Builder();
        builder.url(Constant.serverUrl(Constant.getUploadUrl(pContext)));
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The caller's id numbers the soundlist part. The MIME type comes from the file name
        // through FileUtil.getMIMEType rather than being fixed.
        File file = new File(pMoreModle.urlFile);
        String type = FileUtil.getMIMEType(file.getName());
        requestBody.addFormDataPart("soundlist"+id, file.getName(), RequestBody.create(MediaType.parse(type), file));
        requestBody.addFormDataPart("fileName",file.getName());
        builder.post(requestBody.build());
        return builder.build();
    }

    public Request getRequest(String url) {
        Request.Builder builder = new Request.Builder();
        // Plain GET with no query string; the URL passes through serverUrl first.
        builder.url(Constant.serverUrl(url));
        builder.get();
        return builder.build();
    }

    /**
     * 通过Get的方式拼接处最终的url
     **/
    private String getHttpUrlByGet(String baseUrl, Map<String, Object> params) {
        StringBuilder SB = new StringBuilder();
        // Each entry is appended as key=value& and the last character is then dropped. E.g. base x
        // with {a:1} gives x?a=1&, cut to x?a=1. With an empty map the cut would remove the ?,
        // which is why getGetRequest calls this only for non-empty maps.
        SB.append(baseUrl).append("?");
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            String value = "";
            // Only values are URL-encoded as UTF-8; a null value or an encoding failure gives key=
            // with nothing after it.
            if (entry.getValue() != null) {
                try {
                    value = URLEncoder.encode(entry.getValue().toString(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            SB.append(key).append("=").append(value).append("&");
        }
        return SB.substring(0, SB.length() - 1);
    }

    public Request getGetRequest(String baseUrl, String apiPath, Map<String, Object> params) {
        Request.Builder builder = new Request.Builder();
        // A query string is built only when there is at least one parameter; otherwise base and
        // path are just joined.
        if (null != params && params.size() >= 1) {//拼接get请求的路径
            baseUrl = getHttpUrlByGet(baseUrl + apiPath, params);
            builder.url(baseUrl);
        } else {//url的拼接
            baseUrl = baseUrl + apiPath;
            builder.url(baseUrl);
        }
        builder.get();
        return builder.build();
    }

    public Request getPostRequest(String baseUrl, String apiPath, Map<String, Object> params) {
        Request.Builder builder = new Request.Builder();
        // Base and path are concatenated without serverUrl and without adding any separator
        // between them.
        builder.url(baseUrl+apiPath);
        // A null map still produces a POST, with an empty form body.
        if (null != params) {
            RequestBody body = RequestBody.create(FORM_CONTENT_TYPE, toUrlEncodedFormParams(params));
            builder.post(body);
        } else {
            RequestBody body = RequestBody.create(FORM_CONTENT_TYPE, "");
            builder.post(body);
        }
        return builder.build();
    }

    public Request getPostRequestByJsonObject(String baseUrl, String apiPath, String jsonObject) {
        Request.Builder builder = new Request.Builder();
        builder.url(baseUrl + apiPath);

        // The string is sent as given as a JSON body; a null argument becomes an empty body rather
        // than the text null.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonObject == null ? "" : jsonObject);
        builder.post(body);

        return builder.build();
    }
}
