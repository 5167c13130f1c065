/*
 * Lists the operations of the parts-query backend. Each request operation takes a RequestSetting
 * carrying its headers and JSON body. Most report through an ApiServiceCallback; the license login
 * also has a blocking form that returns the response text, and downloadSync returns a raw stream
 * for a URL.
 */
package com.mj.network.Service;

import android.accounts.NetworkErrorException;

import com.mj.network.Callback.ApiServiceCallback;
import com.mj.network.Common.Bean.RequestSetting;

import java.io.IOException;
import java.io.InputStream;

/**
 * 配件查询服务接口
 */
public interface IApiService {

    void oauthByLisence(RequestSetting setting, ApiServiceCallback callback);

    /**
     * Blocking form of the login: it returns the response text or throws, instead of calling back.
     */
    String oauthByLisence(RequestSetting setting) throws IOException, NetworkErrorException;

    void vinQuery(RequestSetting setting, ApiServiceCallback callback);

    void queryPartsByDraw(RequestSetting setting, ApiServiceCallback callback);

    void queryRecommendPartsBySelected(RequestSetting setting, ApiServiceCallback callback);

    void queryRelatedParts(RequestSetting setting, ApiServiceCallback callback);

    void queryPartsByKey(RequestSetting setting, ApiServiceCallback callback);

    void queryThinkedKeys(RequestSetting setting, ApiServiceCallback callback);

    void getPartThumbnail(RequestSetting setting, ApiServiceCallback callback);

    void getPartEPCBitmap(RequestSetting setting, ApiServiceCallback callback);

    void estimateByParts(RequestSetting setting, ApiServiceCallback callback);

    void queryVehicleBodyImg(RequestSetting setting, ApiServiceCallback callback);

    /**
     * Takes a plain URL string rather than a RequestSetting.
     */
    InputStream downloadSync(String urlPath) throws IOException, NetworkErrorException;

    void queryPartAnalysis(RequestSetting setting, ApiServiceCallback callback);
}
