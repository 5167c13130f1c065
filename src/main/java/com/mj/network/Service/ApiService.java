/*
 * Maps each service operation to a fixed relative path, prefixes it with a host chosen by the
 * current MJBase environment, and hands the URL and RequestSetting to HttpClient. Most operations
 * are asynchronous and report through the ApiServiceCallback. License login also has a variant
 * that returns the response text directly. downloadSync passes its URL through without any host
 * prefix. The class keeps no state of its own, so the environment in effect at call time decides
 * the host for each request.
 */
package com.mj.network.Service;

import android.accounts.NetworkErrorException;

import com.mj.base.App.MJBase;
import com.mj.network.Callback.ApiServiceCallback;
import com.mj.network.Common.Bean.RequestSetting;

import java.io.IOException;
import java.io.InputStream;

import com.mj.network.Common.HttpClient;

public class ApiService implements IApiService {

    /**
     * Relative paths appended to a host base; none starts with a slash because every base URL in
     * buildUrl ends with one.
     */
    private static class ApiPaths {
        private static final String LOGIN_BY_LICENSE_PATH = "oauth/loginByLicense";

        private static final String VIN_QUERY_PATH = "service/common/vehicle/vinQuery";

        private static final String PART_RECOMMEND_PATH = "service/common/part/partRecommendV1";

        public static final String QUERY_PART_BY_IMAGE_PATH = "service/common/part/queryPartByImage"; //照片查图

        public static final String QUERY_PART_BY_KEY_PATH = "service/common/part/queryPartByKey";  //关键字查图

        public static final String REQ_PART_IMAGE_PATH = "service/common/part/reqPartImage";   //获取部件缩略图

        public static final String ESTIMATE_PATH = "product/sdk/calculate/estimate";

        public static final String BODY_IMAGE_PATH = "product/sdk/vehicle/bodyImage";

        //query part analysis path
        public static final String QUERY_PART_ANALYSIS_PATH="service/common/part/queryPartAnalysis";

    }


    /**
     * Reads the environment on every call, so changing it in MJBase affects later requests without
     * recreating the service. For example, with DEV and VIN_QUERY_PATH the result is the test host
     * base followed by service/common/vehicle/vinQuery.
     */
    private String buildUrl(String path) {
        StringBuilder sb = new StringBuilder();
        String env =  MJBase.getEnvironmentType();
        // A switch on a String throws NullPointerException if the environment was set to null; any
        // unknown name falls through to the release host.
        switch (env) {
            case MJBase.EnvironmentType.DEV:
                sb.append("https://test.service.example:8012/");
                break;
            case MJBase.EnvironmentType.UAT:
                sb.append("https://api.service.example:7045/");
                break;
            case MJBase.EnvironmentType.RELEASE:
            default:
                sb.append("https://api.service.example:8045/");
                break;
        }
        sb.append(path);
        return sb.toString();
    }

    @Override
    public void oauthByLisence(RequestSetting setting, ApiServiceCallback callback) {
        String url = buildUrl(ApiPaths.LOGIN_BY_LICENSE_PATH);
        HttpClient.requestAsync(url, setting, callback);
    }

    /**
     * Returns the response as a String and propagates IOException or NetworkErrorException from
     * HttpClient to the caller instead of using a callback.
     */
    @Override
    public String oauthByLisence(RequestSetting setting) throws IOException, NetworkErrorException {
        String url = buildUrl(ApiPaths.LOGIN_BY_LICENSE_PATH);
        return HttpClient.requestSync(url, setting);
    }

    @Override
    public void vinQuery(RequestSetting setting, ApiServiceCallback callback) {
        String url = buildUrl(ApiPaths.VIN_QUERY_PATH);
        HttpClient.requestAsync(url, setting, callback);
    }

    @Override
    public void queryPartsByDraw(RequestSetting setting, ApiServiceCallback callback) {
        String url = buildUrl(ApiPaths.PART_RECOMMEND_PATH);
        HttpClient.requestAsync(url, setting, callback);
    }

    /**
     * Shares PART_RECOMMEND_PATH with queryPartsByDraw; the two calls differ only in the
     * RequestSetting the caller supplies.
     */
    @Override
    public void queryRecommendPartsBySelected(RequestSetting setting, ApiServiceCallback callback) {
        String url = buildUrl(ApiPaths.PART_RECOMMEND_PATH);
        HttpClient.requestAsync(url, setting, callback);
    }

    @Override
    public void queryRelatedParts(RequestSetting setting, ApiServiceCallback callback) {
        String url = buildUrl(ApiPaths.QUERY_PART_BY_IMAGE_PATH);
        HttpClient.requestAsync(url, setting, callback);
    }

    @Override
    public void queryPartsByKey(RequestSetting setting, ApiServiceCallback callback) {
        String url = buildUrl(ApiPaths.QUERY_PART_BY_KEY_PATH);
        HttpClient.requestAsync(url, setting, callback);
    }

    @Override
    public void queryThinkedKeys(RequestSetting setting, ApiServiceCallback callback) {
    }

    @Override
    public void getPartThumbnail(RequestSetting setting, ApiServiceCallback callback) {
        String url = buildUrl(ApiPaths.REQ_PART_IMAGE_PATH);
        HttpClient.requestAsync(url, setting, callback);
    }

    /**
     * Same endpoint as getPartThumbnail; what comes back depends only on the request setting.
     */
    @Override
    public void getPartEPCBitmap(RequestSetting setting, ApiServiceCallback callback) {
        String url = buildUrl(ApiPaths.REQ_PART_IMAGE_PATH);
        HttpClient.requestAsync(url, setting, callback);
    }

    @Override
    public void estimateByParts(RequestSetting setting, ApiServiceCallback callback) {
        String url = buildUrl(ApiPaths.ESTIMATE_PATH);
        HttpClient.requestAsync(url, setting, callback);
    }

    @Override
    public void queryVehicleBodyImg(RequestSetting setting, ApiServiceCallback callback) {
        String url = buildUrl(ApiPaths.BODY_IMAGE_PATH);
        HttpClient.requestAsync(url, setting, callback);
    }


    /**
     * Uses urlPath as given, without buildUrl, so callers pass a full URL; the caller owns the
     * returned stream and must close it.
     */
    @Override
    public InputStream downloadSync(String urlPath) throws IOException, NetworkErrorException {
        return  HttpClient.downloadStream(urlPath);
    }

    //query part analysis
    @Override
    public void queryPartAnalysis(RequestSetting setting, ApiServiceCallback callback) {
        String url=buildUrl(ApiPaths.QUERY_PART_ANALYSIS_PATH);
        HttpClient.requestAsync(url,setting,callback);
    }


}
