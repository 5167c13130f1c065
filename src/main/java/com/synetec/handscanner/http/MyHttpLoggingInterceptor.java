/*
 * An OkHttp interceptor that logs each request before sending it, and the elapsed time once the
 * response arrives. intercept takes a start time, logs the method, URL, headers, content type and
 * any text body, then passes the request down the chain. A failure is logged and rethrown. The
 * response itself is returned unchanged, with only a start line and the time in milliseconds
 * logged. Every message is URL-decoded before logging, so percent-encoded form bodies appear
 * readable.
 */
package com.synetec.handscanner.http;

import android.text.TextUtils;

import com.synetec.handscanner.util.MyLogUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class MyHttpLoggingInterceptor implements Interceptor {

    /**
     * Default tag, used when the two-argument constructor gets a null or empty tag.
     */
    public static final String TAG = "qpyapp";

    /**
     * Stays null with the no-argument constructor, in which case log and logE call the tag-less
     * MyLogUtils methods.
     */
    private String tag;
    /**
     * 是否打印返回详情 ，默认显示
     */
    private boolean showResponse = true;


    public MyHttpLoggingInterceptor() {

    }

    /**
     * @param tag          自定义显示的log tag
     * @param showResponse 是否打印返回详情
     */
    public MyHttpLoggingInterceptor(String tag, boolean showResponse) {
        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }
        this.showResponse = showResponse;
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The start time is taken before request logging, so the reported time includes the cost
        // of logging the request.
        long t1 = System.nanoTime();
        Request request = chain.request();
        logForRequest(request);

        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            logE("<-- HTTP FAILED: " + e);
            throw e;
        }
        long t2 = System.nanoTime();
        // For example, 250,000,000 ns elapsed is logged as 250 ms.
        return logForResponse(response, TimeUnit.NANOSECONDS.toMillis(t2 - t1));
    }

    private void logForRequest(Request request) {
        // Any exception while logging is caught here, so a logging problem never stops the request
        // from being sent.
        try {
            String url = request.url().toString();
            Headers headers = request.headers();

            log("======== Request  Log ======= Start");
            log("@" + request.method() + "  ApiUrl:" + url);
            //打印请求头
            if (headers.size() > 0) {
                log("headers：" + headers.toString());
            }
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null) {
                    log("contentType：" + mediaType.toString());
                    // Only text-like bodies are read. Others, such as multipart file uploads, get
                    // a placeholder line so large binary content is not buffered. A body with no
                    // content type is not logged at all.
                    if (isText(mediaType)) {
                        log("RequestBody params: " + bodyToString(request));
                    } else {
                        log("RequestBody params:  maybe [file part] , too large too print , ignored!");
                    }
                }
            }
            log("======== Request  Log ======= End");
        } catch (Exception e) {
            logE(e.toString());
        }
    }

    private Response logForResponse(Response response, long tookMs) {
        try {
            // The response body is not read here, so its stream is left untouched for the code
            // that consumes the response.
            log("======== Response Log ======= Start (resTime：" + tookMs + "ms)");
        } catch (Exception e) {
            logE(e.toString());
            log("======== Response Log ======= End (catch Exception)");
        }

        return response;
    }

    private boolean isText(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        // Any "text" type matches. Otherwise the lowercased subtype is checked for substrings:
        // "application/json; charset=utf-8" gives the subtype "json" and matches, while
        // "multipart/form-data" does not.
        if (mediaType.type().equals("text")) {
            return true;
        }
        String subtype = mediaType.subtype();
        subtype = subtype.toLowerCase();
        if (subtype.contains("x-www-form-urlencoded")
                || subtype.contains("json")
                || subtype.contains("xml")
                || subtype.contains("html")
                || subtype.contains("webviewhtml")) {
            return true;
        }
        return false;
    }

    private String bodyToString(final Request request) {
        try {
            // The body is written into an okio Buffer and read back as UTF-8. A null body makes
            // requireNonNull throw, and logForRequest's catch handles that.
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            Objects.requireNonNull(copy.body()).writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "something error when show requestBody.";
        }
    }

    private void log(String message) {
        try {
            if(TextUtils.isEmpty(tag)){
                // URLDecoder turns "a%20b+c" into "a b c". A malformed percent sequence throws,
                // and then only the exception text is logged instead of the message.
                MyLogUtils.i(URLDecoder.decode(message, "utf-8"));
            }else{
                MyLogUtils.i(tag, URLDecoder.decode(message, "utf-8"));
            }
        } catch (Exception e) {
            MyLogUtils.e(e.toString());
        }
    }

    private void logE(String message) {
        try {
            if(TextUtils.isEmpty(tag)){
                MyLogUtils.e(URLDecoder.decode(message, "utf-8"));
            }else{
                MyLogUtils.e(tag, URLDecoder.decode(message, "utf-8"));
            }
        } catch (Exception e) {
            MyLogUtils.e(e.toString());
        }
    }


    private String replacer(StringBuffer outBuffer){
        String data = outBuffer.toString();

        try{
            data = data.replace("%(?![0-9a-fA-F]{2})","%25");
            data = data.replace("\\+", "%2B");
            data = URLDecoder.decode(data,"utf-8");
        }catch (Exception e){
            e.printStackTrace();
        }

        return data;
    }

}
