/*
 * Sends requests through one shared OkHttp client and hands each outcome to a caller's callback as
 * a ReturnValue or a raw string. getInstance builds the single instance lazily, with fixed
 * timeouts and a logging interceptor. Each exec method enqueues its call asynchronously and, on
 * OkHttp's worker thread, sorts the result into success, failure or error. execRequest maps the
 * body with Gson and switches threads through the Activity. The login, reconnect and SVG variants
 * keep the body as a string and post through the shared Handler. The reconnect variant reissues a
 * timed-out call once before reporting.
 */
package com.synetec.handscanner.http.okhttp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.MyHttpLoggingInterceptor;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求
 */

public class OkHttpTimeChangeManage {
    /**
     * Marked volatile so the double-checked initialization in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile OkHttpTimeChangeManage mOkHttpManage;
    /**
     * Created without a Looper argument, so it binds to the thread that first runs the constructor
     * through getInstance. Every callback posted through it runs on that thread.
     */
    private Handler handler = new Handler();
    private OkHttpClient mOkHttpClient;

    private OkHttpTimeChangeManage() {
        // Connect and read are limited to 30 seconds and write to 20 seconds. Every request sent
        // by this class shares these limits and the interceptor.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS) // 设置连接超时时间
                .readTimeout(30, TimeUnit.SECONDS) // 设置读取超时时间
                .writeTimeout(20, TimeUnit.SECONDS) // 设置写入超时时间
                .addInterceptor(new MyHttpLoggingInterceptor())
                .build();
    }

    public static OkHttpTimeChangeManage getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building a client.
        if (mOkHttpManage == null) {
            synchronized (OkHttpManage.class) {
                if (mOkHttpManage == null) {
                    mOkHttpManage = new OkHttpTimeChangeManage();
                }
            }
        }
        return mOkHttpManage;
    }


    /**
     * Callbacks reach responseCallback only when context is an Activity, through runOnUiThread;
     * for any other context nothing is called back. onSuccess covers HTTP 200 with State 1,
     * onFailure covers 200 with any other state or an unmappable body, and onError covers
     * transport failures and non-200 codes.
     */
    public void execRequest(final Context context, Request request, final ResponseCallback responseCallback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                final ReturnValue returnValue = new ReturnValue();
                returnValue.Message = e.getMessage();
                // An exception message exactly equal to "timeout" is swapped for a user-facing
                // reload prompt before it is passed on.
                if (StringUtil.isSame(e.getMessage(), "timeout")) {
                    returnValue.Message = "查询超时，请重新加载数据！";
                }
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty message, or one exactly equal to the timeout exception's
                            // class name, shows the retry toast. Otherwise the network toast
                            // appears only when the device is offline. onError runs in every case.
                            if ((StringUtil.isEmpty(returnValue.Message))
                                    || (StringUtil.isSame(returnValue.Message, "java.net.SocketTimeoutException"))) {
                                ToastUtil.showToast(context, "请求超时,请稍候重试!");
                            } else if (!ConnectivityUtil.isOnline(context)) {
                                ToastUtil.showToast(context, "网络不给力，请检查网络设置。");
                            }
                            responseCallback.onError(call, returnValue);
                        }
                    });
                }
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String defStr = "";
                    // The body can be read only once; it is trimmed and mapped by Gson. A null
                    // result falls into the failure branch, which then reports a fresh, empty
                    // ReturnValue.
                    ReturnValue returnValue = GsonUtil.getPerson(response.body().string().trim(), ReturnValue.class);
                    // Only State 1 counts as success. For example, a body whose State is 0 goes to
                    // onFailure carrying the parsed object and its own Message.
                    if ((returnValue != null && returnValue.State == 1)) {
                        if (context instanceof Activity) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    responseCallback.onSuccess(returnValue);
                                }
                            });
                        }
                    } else {
                        final ReturnValue returnValueNew = new ReturnValue();
                        if (returnValue == null) {
                            if (StringUtil.isEmpty(returnValueNew.Message))
                                returnValueNew.Message = defStr;
                            if (context instanceof Activity) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        responseCallback.onFailure(returnValueNew);
                                    }
                                });
                            }
                        } else {
                            if (StringUtil.isEmpty(returnValue.Message))
                                returnValue.Message = defStr;
                            if (context instanceof Activity) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        responseCallback.onFailure(returnValue);
                                    }
                                });
                            }
                        }

                    }
                } else {
                    final ReturnValue returnValue = new ReturnValue();
                    // For a non-200 code, Message holds the status line's reason phrase, such as
                    // "Not Found" for 404.
                    returnValue.Message = response.message();
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                responseCallback.onError(call, returnValue);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Unlike execRequest, results are posted through the shared Handler, so any Context receives
     * them. The body is kept whole in Message instead of being mapped into fields.
     */
    public void execLoginRequest(final Context context, Request request, final ResponseCallback responseCallback) {
        final ReloadBean reload = new ReloadBean();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                final ReturnValue returnValue = new ReturnValue();
                returnValue.Message = e.getMessage();
                if (StringUtil.isSame(e.getMessage(), "timeout")) {
                    returnValue.Message = "查询超时，请重新加载数据！";
                }
                // Drops the failure when the Activity is finishing, so no toast or onError reaches
                // a closing screen.
                if (context instanceof Activity && ((Activity) context).isFinishing()) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ((StringUtil.isEmpty(returnValue.Message))
                                || (StringUtil.isSame(returnValue.Message, "java.net.SocketTimeoutException"))) {
                            ToastUtil.showToast(context, "请求超时,请稍候重试!");
                        } else if (!StringUtil.isEmpty(returnValue.Message) &&
                                StringUtil.isContain(returnValue.Message, "Certificate not valid until Mon Nov 27 20:46:10 GMT+08:00 2017")) {
                            // When the error text contains the given certificate-validity message,
                            // it is replaced with a prompt to check the device clock and no toast
                            // is shown. onError then carries that prompt.
                            returnValue.Message = "您当前APP系统时间有误，请核对正确在进行登录！";
                        } else if (!ConnectivityUtil.isOnline(context)) {
                            ToastUtil.showToast(context, "网络不给力，请检查网络设置。");
                        }
                        responseCallback.onError(call, returnValue);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String result = "";
                    // A null body leaves result as the empty string, so logging and the key
                    // lookups below still receive a string.
                    if (response.body() != null) {
                        result = response.body().string().trim();
                    }
                    printRespResult(result);
                    final ReturnValue returnValue = new ReturnValue();
                    // Reads the lowercase key first and the capitalized key second; if neither
                    // parses as an integer, State becomes -1. For example, a body with "State":"1"
                    // fails the first lookup, yields 1 on the second and takes the success path.
                    try {
                        returnValue.State = Integer.valueOf(JsonUtil.getJsonValueByKey(result, "state"));
                    } catch (NumberFormatException e) {
                        try {
                            returnValue.State = Integer.valueOf(JsonUtil.getJsonValueByKey(result, "State"));
                        } catch (NumberFormatException e1) {
                            returnValue.State = -1;
                        }
                    }
                    if ((returnValue.State == 1)) {
                        // On success, Message holds the whole trimmed body, so the caller extracts
                        // its own data from it.
                        returnValue.Message = result;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                responseCallback.onSuccess(returnValue);
                            }
                        });
                    } else {
                        returnValue.Message = result;
                        // Message was just set to result, so this lookup runs only when the body
                        // is empty.
                        if (StringUtil.isEmpty(returnValue.Message)) {
                            returnValue.Message = JsonUtil.getJsonValueByKey(result, "message");
                            if (StringUtil.isEmpty(returnValue.Message))
                                returnValue.Message = "";
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                responseCallback.onFailure(returnValue);
                            }
                        });
                    }
                } else {
                    final ReturnValue returnValue = new ReturnValue();
                    // Message holds the HTTP reason phrase for the non-200 code.
                    returnValue.Message = response.message();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseCallback.onError(call, returnValue);
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles responses exactly as execLoginRequest does, but a qualifying timeout is retried once
     * before onError is reported.
     */
    public void execReconnectRequest(final Context context, Request request, final ResponseCallback responseCallback) {
        // Created once per call and captured by the Callback. Because the retry enqueues this same
        // Callback, the flag carries over into the second attempt.
        final ReloadBean reload = new ReloadBean();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                final ReturnValue returnValue = new ReturnValue();
                returnValue.Message = e.getMessage();
                if (StringUtil.isSame(e.getMessage(), "timeout")) {
                    returnValue.Message = "查询超时，请重新加载数据！";
                }
                if (context instanceof Activity && ((Activity) context).isFinishing()) return;
                // 超时时只自动重试一次
                if ((StringUtil.isEmpty(returnValue.Message) || StringUtil.isSame(returnValue.Message, "java.net.SocketTimeoutException")) && !reload.isReload) {
                    // Trace: the first attempt fails with an empty message and isReload is false,
                    // so the flag is set and the request is enqueued again. If the second attempt
                    // fails the same way, the flag is already true and control goes to the toast
                    // and onError branch. A message replaced by the reload prompt matches neither
                    // test, so it is reported at once.
                    reload.isReload = true;
                    // A new Call is built from the same Request because an OkHttp Call can be
                    // executed only once.
                    mOkHttpClient.newCall(call.request())
                            .enqueue(this);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if ((StringUtil.isEmpty(returnValue.Message))
                                    || (StringUtil.isSame(returnValue.Message, "java.net.SocketTimeoutException"))) {
                                ToastUtil.showToast(context, "请求超时,请稍候重试!");
                            } else if (!StringUtil.isEmpty(returnValue.Message) &&
                                    StringUtil.isContain(returnValue.Message, "Certificate not valid until Mon Nov 27 20:46:10 GMT+08:00 2017")) {
                                returnValue.Message = "您当前APP系统时间有误，请核对正确在进行登录！";
                            } else if (!ConnectivityUtil.isOnline(context)) {
                                ToastUtil.showToast(context, "网络不给力，请检查网络设置。");
                            }
                            responseCallback.onError(call, returnValue);
                        }
                    });
                }

            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String result = "";
                    if (response.body() != null) {
                        result = response.body().string().trim();
                    }
                    printRespResult(result);
                    final ReturnValue returnValue = new ReturnValue();
                    try {
                        returnValue.State = Integer.valueOf(JsonUtil.getJsonValueByKey(result, "state"));
                    } catch (NumberFormatException e) {
                        try {
                            returnValue.State = Integer.valueOf(JsonUtil.getJsonValueByKey(result, "State"));
                        } catch (NumberFormatException e1) {
                            returnValue.State = -1;
                        }
                    }
                    if ((returnValue.State == 1)) {
                        returnValue.Message = result;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                responseCallback.onSuccess(returnValue);
                            }
                        });
                    } else {
                        returnValue.Message = result;
                        if (StringUtil.isEmpty(returnValue.Message)) {
                            returnValue.Message = JsonUtil.getJsonValueByKey(result, "message");
                            if (StringUtil.isEmpty(returnValue.Message))
                                returnValue.Message = "";
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                responseCallback.onFailure(returnValue);
                            }
                        });
                    }
                } else {
                    final ReturnValue returnValue = new ReturnValue();
                    returnValue.Message = response.message();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseCallback.onError(call, returnValue);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取svg请求返回结果
     */
    public void execSVGRequest(Request request, final SvgResponseCallback responseCallback) {
        // Skips JSON handling entirely. A 200 delivers the trimmed body string, other codes call
        // onFailure and transport errors call onError, all posted through the Handler whatever the
        // caller's context.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                handler.post(() -> responseCallback.onError(call));
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String result = "";
                    if (response.body() != null) {
                        result = response.body().string().trim();
                    }
                    printRespResult(result);
                    final String resultStr = result;
                    handler.post(() -> responseCallback.onSuccess(resultStr));
                } else {
                    handler.post(responseCallback::onFailure);
                }
            }
        });

    }

    /**
     * 打印结果
     */
    private void printRespResult(String responseStr) {
        // Escapes special characters first and then URL-decodes the whole line as UTF-8, which
        // also turns '+' into spaces. A malformed '%' sequence throws an exception, which is
        // caught and logged so that logging never interrupts response handling.
        try {
            String respContent = URLDecoder.decode("Response result：" +
                    ((MyLogUtils.isIncludeSpecialCharacters(responseStr)) ? MyLogUtils.getEscapeString(responseStr) : responseStr), "utf-8");
            MyLogUtils.i(respContent);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }

    /**
     * 打印结果
     */
    private void printRespResultWithUrl(String url, String responseStr) {
        try {

            // Same decoding as printRespResult, with the request URL on its own line before the
            // result.
            String respContent = URLDecoder.decode("Request Url：" + url + "\n" +
                            "Response result：" + ((MyLogUtils.isIncludeSpecialCharacters(responseStr)) ? MyLogUtils.getEscapeString(responseStr) : responseStr),
                    "utf-8");
            MyLogUtils.i(respContent);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }

    /**
     * 打印结果
     */
    private void printRespResultWithUrlAndParams(String url, String params, String responseStr) {
        try {
            // Same decoding again, with the URL, params and result on a single line.
            String respContent = URLDecoder.decode("Request Url：" + url + " Params：" + params + " Response result：" +
                    ((MyLogUtils.isIncludeSpecialCharacters(responseStr)) ? MyLogUtils.getEscapeString(responseStr) : responseStr), "utf-8");
            MyLogUtils.i(respContent);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }

}
