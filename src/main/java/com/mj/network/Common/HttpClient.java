/*
 * Makes plain HttpURLConnection calls with 15-second connect and read timeouts. requestSync posts
 * a RequestSetting's JSON body with its headers and returns the UTF-8 response text; requestAsync
 * runs it on a new thread and hands the result or any exception to the callback. downloadStream
 * opens a GET and returns the raw stream. Any status other than 200 becomes a
 * NetworkErrorException.
 */
package com.mj.network.Common;

import android.accounts.NetworkErrorException;

import com.mj.network.Callback.ApiServiceCallback;
import com.mj.network.Common.Bean.RequestSetting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 配件查询服务的 http 客户端：json POST 请求与文件下载
 */
public class HttpClient {
    private static final int TIMEOUT = 15000;

    public static void requestAsync(String url, RequestSetting setting, ApiServiceCallback callback) {
        new Thread(() -> {
            try {
                // The callback runs on this worker thread, not the main thread. An exception
                // thrown by onSuccess itself is also caught and passed to onFailure.
                callback.onSuccess(requestSync(url, setting));
            } catch (Exception e) {
                callback.onFailure(e);
            }
        }).start();
    }

    public static String requestSync(String url, RequestSetting setting) throws IOException, NetworkErrorException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        // Caller headers are applied after the default Content-Type, so a Content-Type in the
        // setting replaces it.
        for (Map.Entry<String, String> header : setting.getHeaders().entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        // The output stream is closed before the response code is read.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(setting.getBody().getBytes(StandardCharsets.UTF_8));
        }
        // Only 200 is accepted; a 201 or 204 also throws.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new NetworkErrorException("http " + conn.getResponseCode() + ": " + url);
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop stops when read returns 0 or -1.
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8");
        } finally {
            // The connection is dropped only after the whole body has been read.
            conn.disconnect();
        }
    }

    public static InputStream downloadStream(String url) throws IOException, NetworkErrorException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new NetworkErrorException("http " + conn.getResponseCode() + ": " + url);
        }
        // The caller gets the open stream and must close it; the connection is not disconnected
        // here.
        return conn.getInputStream();
    }
}
