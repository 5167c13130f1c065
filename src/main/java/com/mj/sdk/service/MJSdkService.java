/*
 * Single entry point to the parts-query backend. init reads the license text from the app's
 * assets, posts it with the user id to the license login, and keeps the returned token. Each query
 * method serializes its input to JSON and sends it through request, which adds the token as the
 * Authorization header and passes the result to a QueryCallBack. Until a login succeeds the token
 * is null, and every query fails at once without a network call. The token is shared state between
 * the login callback and later queries.
 */
package com.mj.sdk.service;

import android.content.Context;

import com.google.gson.Gson;
import com.mj.base.App.MJBase;
import com.mj.network.Callback.ApiServiceCallback;
import com.mj.network.Common.Bean.RequestSetting;
import com.mj.network.Service.ApiServiceFactory;
import com.mj.network.Service.IApiService;
import com.mj.sdk.bean.QueryPartsByKeyRequesParams;
import com.mj.sdk.bean.RecommendPartsRequesParams;
import com.mj.sdk.callback.OnSdkInitLisener;
import com.mj.sdk.callback.QueryCallBack;
import com.mj.sdk.exception.LicenseNotFoundException;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;
import java.util.function.BiConsumer;

/**
 * 配件查询 SDK 入口：凭应用内授权文件登录取得令牌，之后按 VIN、关键字、绘图查询配件
 */
public class MJSdkService {
    private static final String LICENSE_ASSET = "mj_sdk.license";
    private static final MJSdkService instance = new MJSdkService();
    private final IApiService apiService = ApiServiceFactory.create(null);
    private final Gson gson = new Gson();
    /**
     * Null until the first successful login; a later refused or failed login leaves the previous
     * token in place.
     */
    private String token;

    public static MJSdkService getInstance() {
        return instance;
    }

    /**
     * 读取授权文件并授权登录；没有授权文件时抛出 LicenseNotFoundException
     */
    public void init(Context context, String userId, OnSdkInitLisener listener) throws LicenseNotFoundException {
        // Runs before the license is read, so it takes effect even when init then throws.
        MJBase.setBaseContext(context.getApplicationContext());
        String license;
        try (InputStream in = context.getAssets().open(LICENSE_ASSET); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter makes the scanner return the whole stream as one token; an empty
            // file gives "".
            license = scanner.useDelimiter("\\A").hasNext() ? scanner.next().trim() : "";
        } catch (Exception e) {
            throw new LicenseNotFoundException("license not found: " + LICENSE_ASSET);
        }
        // After trimming, a file holding only whitespace also counts as empty.
        if (license.isEmpty()) throw new LicenseNotFoundException("license is empty: " + LICENSE_ASSET);
        String body;
        try {
            body = new JSONObject().put("license", license).put("userId", userId).toString();
        } catch (Exception e) {
            // License problems are thrown, while every later failure reaches the listener and init
            // returns normally.
            listener.onInitFailure(e);
            return;
        }
        apiService.oauthByLisence(new RequestSetting().setBody(body), new ApiServiceCallback() {
            @Override
            public void onSuccess(String responseBody) {
                String newToken;
                try {
                    // optString yields "" when there is no token key, and a body that is not JSON
                    // also ends as "".
                    newToken = new JSONObject(responseBody).optString("token");
                } catch (Exception e) {
                    newToken = "";
                }
                if (newToken.isEmpty()) {
                    // An empty token counts as a refusal, and the response text is kept in the
                    // message.
                    listener.onInitFailure(new Exception("license refused: " + responseBody));
                } else {
                    token = newToken;
                    listener.onInitSuccess();
                }
            }

            @Override
            public void onFailure(Exception e) {
                listener.onInitFailure(e);
            }
        });
    }

    public void VINQuery(String vin, int queryType, QueryCallBack callback) {
        // gson.toJson quotes and escapes the VIN: "LSV123" with queryType 1 gives
        // {"vin":"LSV123","queryType":1}.
        request("{\"vin\":" + gson.toJson(vin) + ",\"queryType\":" + queryType + "}", apiService::vinQuery, callback);
    }

    public void queryPartsByKey(QueryPartsByKeyRequesParams params, QueryCallBack callback) {
        request(gson.toJson(params), apiService::queryPartsByKey, callback);
    }

    public void queryRecommendPartsBySelected(RecommendPartsRequesParams params, QueryCallBack callback) {
        request(gson.toJson(params), apiService::queryRecommendPartsBySelected, callback);
    }

    public void queryPartsByDraw(String body, QueryCallBack callback) {
        // The body is sent exactly as given, with no serialization.
        request(body, apiService::queryPartsByDraw, callback);
    }

    /**
     * 未授权时直接回调失败，否则带令牌请求
     */
    private void request(String body, BiConsumer<RequestSetting, ApiServiceCallback> call, QueryCallBack callback) {
        // Only null is checked; a stored token is never empty, because login success requires a
        // non-empty one.
        if (token == null) {
            callback.onFail(new IllegalStateException("SDK is not authorized"));
            return;
        }
        // The token is sent as the whole header value, with no scheme prefix.
        call.accept(new RequestSetting().addHeader("Authorization", token).setBody(body), new ApiServiceCallback() {
            @Override
            public void onSuccess(String responseBody) {
                callback.onSuccess(responseBody);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFail(e);
            }
        });
    }
}
