/*
 * Sends HTTP requests through one shared OkHttp client and turns each outcome into a callback on a
 * thread with a Looper. One group of methods takes a prepared Request and reads a state field from
 * the JSON reply: "State"/"state" equal to 1, or "is_success" equal to "T" for the cloud login.
 * This group reports onSuccess, onFailure for a rejected reply, or onError for transport and
 * non-200 failures. The other group builds GET or POST requests against the Java base URL, checks
 * connectivity, and can show a loading dialog. That group hands the raw body to a
 * ResponseJavaCallback only when both the HTTP status and the body's code are 200. Callbacks that
 * run UI work come back either through Activity.runOnUiThread or through the handler field.
 */
package com.synetec.handscanner.http.okhttp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.MyHttpLoggingInterceptor;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.bean.BaseResultBean;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.MyNetWorkUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class OkHttpManage {
    /**
     * Code passed to ResponseJavaCallback.onFailure when there is no HTTP status to report: no
     * network, or an IOException from the transport.
     */
    public static final int HTTP_ERR_CODE = 0;
    /**
     * Used both for the HTTP status and for the code field inside a BaseResultBean body, so a body
     * code of 200 also means success.
     */
    public static final int HTTP_RESPONSE_CODE_SUCCESS = 200;

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile OkHttpManage mOkHttpManage = null;

    /**
     * Shared by every request, so all calls share one connection pool and the same timeouts and
     * logging interceptor.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * every handler.post callback runs on that thread, normally the main thread. Creating the
     * singleton on a thread without a Looper throws.
     */
    private Handler handler = new Handler();

    public static OkHttpManage getInstance() {
        // The first check skips locking once the instance exists. The second check inside the lock
        // stops two racing threads from each building a client.
        if (mOkHttpManage == null) {
            synchronized (OkHttpManage.class) {
                if (mOkHttpManage == null) {
                    mOkHttpManage = new OkHttpManage();
                }
            }
        }
        return mOkHttpManage;
    }

    private OkHttpManage() {
        // Connect may take up to 30 s, but each read waits only 15 s and each write 20 s. A slow
        // server therefore usually fails on the read timeout before the connect limit matters.
        mOkHttpClient = new OkHttpClient
                .Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new MyHttpLoggingInterceptor())
                .build();
    }

    /**
     * get, post
     *
     * @param request request
     */
    public void execRequest(final Context context, Request request, final ResponseCallback responseCallback) {
        // enqueue runs both callbacks on an OkHttp worker thread, which is why each UI-touching
        // step below hops back through runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only the exception message is carried to the caller. State keeps its default,
                // and the caller must tell failures apart by which callback fires.
                final ReturnValue returnValue = new ReturnValue();
                returnValue.Message = e.getMessage();

                // Every outcome in this method is delivered only when context is an Activity. With
                // any other Context the callback is never invoked.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty message, or one exactly equal to
                            // "java.net.SocketTimeoutException", is treated as a timeout and
                            // always shows the retry-later toast. Any other message shows the
                            // poor-network toast only when ConnectivityUtil reports the device
                            // offline.
                            if (!StringUtil.isEmpty(returnValue.Message) && !StringUtil.isSame(returnValue.Message, "java.net.SocketTimeoutException")) {
                                if (!ConnectivityUtil.isOnline(context)) {
                                    ToastUtil.showToast(context, "网络不给力，请检查网络设置。");
                                }
                            } else {
                                ToastUtil.showToast(context, "请求超时,请稍候重试!");
                            }

                            // onError runs after the toast on every transport failure, whichever
                            // branch picked the toast.
                            responseCallback.onError(call, returnValue);
                        }
                    });
                }
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                if (response.code() == HTTP_RESPONSE_CODE_SUCCESS) {
                    // string() consumes the body, so it can be read only once. GsonUtil.getPerson
                    // maps the whole trimmed body onto ReturnValue, and a null result is handled
                    // below as a failure.
                    final ReturnValue returnValue = GsonUtil.getPerson(response.body().string().trim(),
                            ReturnValue.class);
                    // Only State 1 counts as success. A parsed reply with State 0, 2 or -1 goes to
                    // onFailure with the server's own ReturnValue.
                    if (returnValue != null
                            && returnValue.State == 1) {
                        if (context instanceof Activity) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    responseCallback.onSuccess(returnValue);
                                }
                            });
                        }
                    } else {
                        // A fresh ReturnValue stands in when the body could not be parsed, so
                        // onFailure always receives a non-null object.
                        final ReturnValue returnValueNew = new ReturnValue();

                        if (returnValue == null) {
                            if (StringUtil.isEmpty(returnValueNew.Message)) {
                                returnValueNew.Message = "";
                            }
                            if (context instanceof Activity) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        responseCallback.onFailure(returnValueNew);
                                    }
                                });
                            }
                        } else {
                            // Normalises a missing message to an empty string, so the failure
                            // callback can read Message without a null check.
                            if (StringUtil.isEmpty(returnValue.Message)) {
                                returnValue.Message = "";
                            }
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
                    // For a non-200 status the HTTP reason phrase becomes the message, and onError
                    // is used rather than onFailure. Callers can therefore tell transport and
                    // protocol errors apart from replies the server rejected.
                    final ReturnValue returnValue = new ReturnValue();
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
     * login   get, post
     *
     * @param request request
     */
    public void execLoginRequest(final Context context, Request request, final ResponseCallback responseCallback) {
        // Login variant: unlike execRequest, it dispatches through the shared handler instead of
        // runOnUiThread. It therefore also works with a non-Activity Context, and it puts the
        // whole raw reply body in Message.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                final ReturnValue returnValue = new ReturnValue();
                returnValue.Message = e.getMessage();

                // Drops the result when the Activity is already finishing, so no toast or callback
                // touches a closing screen. The success and HTTP-error branches of onResponse make
                // no such check.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Within the non-timeout branch, a message containing one fixed
                        // certificate-validity text is swapped for a message asking the user to
                        // correct the device clock. No toast is shown in that case, and the
                        // replaced text reaches onError.
                        if (!StringUtil.isEmpty(returnValue.Message) && !StringUtil.isSame(returnValue.Message, "java.net.SocketTimeoutException")) {
                            if (!StringUtil.isEmpty(returnValue.Message) && StringUtil.isContain(returnValue.Message,
                                    "Certificate not valid until Mon Nov 27 20:46:10 GMT+08:00 2017")) {
                                returnValue.Message = "您当前APP系统时间有误，请核对正确在进行登录！";
                            } else {
                                if (!ConnectivityUtil.isOnline(context)) {
                                    ToastUtil.showToast(context, "网络不给力，请检查网络设置。");
                                }
                            }
                        } else {
                            ToastUtil.showToast(context, "请求超时,请稍候重试!");
                        }

                        responseCallback.onError(call, returnValue);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                if (response.code() == HTTP_RESPONSE_CODE_SUCCESS) {
                    // A missing body becomes an empty string, so the logging and key lookups below
                    // never receive null.
                    String loginResult = response.body() != null ? response.body().string().trim() : "";

                    // Logging is wrapped in its own try so that a failure to print the request or
                    // reply can never stop the callback from being delivered.
                    try {
                        Request request = call.request();
                        // With the original request the log line can be tagged with the action
                        // taken from the request body. Otherwise only the reply is logged.
                        if (request != null) {
                            printRequestBodyAndRespResult(request, loginResult);
                        } else {
                            printRespResult(loginResult);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final ReturnValue returnValue = new ReturnValue();
                    try {
                        // The state key is tried in lower case first and then capitalised. For a
                        // body {"State":1}, the first parse fails with NumberFormatException, the
                        // second yields 1, and the call succeeds. If neither value parses as an
                        // int, State becomes -1 and the failure path is taken.
                        returnValue.State = Integer.parseInt(JsonUtil.getJsonValueByKey(loginResult, "state"));
                    } catch (NumberFormatException e1) {
                        try {
                            returnValue.State = Integer.parseInt(JsonUtil.getJsonValueByKey(loginResult, "State"));
                        } catch (NumberFormatException e2) {
                            returnValue.State = -1;
                        }
                    }
                    if (returnValue != null
                            && returnValue.State == 1) {
                        // On success Message carries the full raw JSON, so callers parse their own
                        // payload out of it rather than getting a typed object.
                        returnValue.Message = loginResult;

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                responseCallback.onSuccess(returnValue);
                            }
                        });
                    } else {
                        returnValue.Message = loginResult;

                        // Only when the raw body is empty does this look for a "message" key,
                        // falling back to an empty string so Message is never null.
                        if (StringUtil.isEmpty(returnValue.Message)) {
                            returnValue.Message = JsonUtil.getJsonValueByKey(loginResult, "message");
                            if (StringUtil.isEmpty(returnValue.Message)) {
                                returnValue.Message = "";
                            }
                        }

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                responseCallback.onFailure(returnValue);
                            }
                        });
                    }
                } else {
                    // A non-200 status reports the HTTP reason phrase through onError, posted on
                    // the handler.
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
     * login cloud get, post
     *
     * @param request request
     */
    public void execLoginCloudRequest(final Context context, Request request, final ResponseCallback responseCallback) {
        ReloadBean reload = new ReloadBean();
        // Cloud login variant: success is decided by the string field "is_success" rather than a
        // numeric state, and error text is also copied into error_msg.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                final ReturnValue returnValue = new ReturnValue();
                returnValue.Message = e.getMessage();
                // error_msg mirrors Message so that callers that read error_msg for cloud logins
                // see the exception text too.
                returnValue.error_msg = e.getMessage();

                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the other login paths there is no timeout check here. The offline
                        // toast is the only feedback before onError.
                        if (!ConnectivityUtil.isOnline(context)) {
                            ToastUtil.showToast(context, "网络不给力，请检查网络设置。");
                        }

                        responseCallback.onError(call, returnValue);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                if (response.code() == HTTP_RESPONSE_CODE_SUCCESS) {
                    String loginResult = response.body() != null ? response.body().string().trim() : "";

                    try {
                        Request request = call.request();
                        if (request != null) {
                            printRequestBodyAndRespResult(request, loginResult);
                        } else {
                            printRespResult(loginResult);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final ReturnValue returnValue = new ReturnValue();
                    // Defaults mean that a reply lacking "is_success" fails, with an empty
                    // error_msg.
                    String is_success = "F";
                    String error_msg = "";
                    try {
                        is_success = JsonUtil.getJsonValueByKey(loginResult, "is_success");
                        error_msg = JsonUtil.getJsonValueByKey(loginResult, "error_msg");
                    } catch (NumberFormatException e2) {
                        try {
                            is_success = JsonUtil.getJsonValueByKey(loginResult, "is_success");
                            error_msg = JsonUtil.getJsonValueByKey(loginResult, "error_msg");
                        } catch (NumberFormatException e3) {
                            error_msg = e3.toString();
                            is_success = "F";
                        }
                    }

                    // Only the exact string "T" counts as success. "t", "true" or a missing key
                    // all go to onFailure with the server's error_msg attached.
                    if (StringUtil.isSame(is_success, "T")) {
                        returnValue.Message = loginResult;

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                responseCallback.onSuccess(returnValue);
                            }
                        });
                    } else {
                        returnValue.Message = loginResult;
                        returnValue.error_msg = error_msg;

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
                    // Both message fields carry the HTTP reason phrase, matching what onFailure in
                    // this method puts in error_msg.
                    returnValue.error_msg = response.message();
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
     * get, post  reconnect
     *
     * @param request request
     */
    public void execReconnectRequest(final Context context, Request request, final ResponseCallback responseCallback) {
        // One ReloadBean is created per call and shared by every retry of that call, so isReload
        // survives from the first failure into the second.
        ReloadBean reload = new ReloadBean();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                final ReturnValue returnValue = new ReturnValue();
                returnValue.Message = e.getMessage();

                // A finishing Activity suppresses both the error report and any retry.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }

                // The error is reported at once for a real error message, or when a retry has
                // already happened. For example, a first failure with message
                // "java.net.SocketTimeoutException" and isReload false skips this block and
                // retries. A second identical failure finds isReload true and reports it with the
                // timeout toast.
                if ((!StringUtil.isEmpty(returnValue.Message) && !StringUtil.isSame(returnValue.Message, "java.net.SocketTimeoutException")) || reload.isReload) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!StringUtil.isEmpty(returnValue.Message) && !StringUtil.isSame(returnValue.Message, "java.net.SocketTimeoutException")) {
                                if (!StringUtil.isEmpty(returnValue.Message) && StringUtil.isContain(returnValue.Message,
                                        "Certificate not valid until Mon Nov 27 20:46:10 GMT+08:00 2017")) {
                                    returnValue.Message = "您当前APP系统时间有误，请核对正确在进行登录！";
                                } else {
                                    if (!ConnectivityUtil.isOnline(context)) {
                                        ToastUtil.showToast(context, "网络不给力，请检查网络设置。");
                                    }
                                }
                            } else {
                                ToastUtil.showToast(context, "请求超时,请稍候重试!");
                            }

                            responseCallback.onError(call, returnValue);
                        }
                    });
                    // Returning here keeps a reported failure from also falling through to the
                    // retry below.
                    return;
                }

                //只请求2次
                reload.isReload = true;
                // Builds a new Call from the same Request, since an OkHttp Call cannot be executed
                // twice. It reuses this callback so the retry's outcome runs through the same
                // logic and the same reload flag.
                mOkHttpClient.newCall(call.request()).enqueue(this);
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                if (response.code() == HTTP_RESPONSE_CODE_SUCCESS) {
                    // From here on the reply handling matches execLoginRequest: state or State
                    // must be 1, and Message holds the raw body.
                    String reconnectResult = response.body() != null ? response.body().string().trim() : "";

                    try {
                        Request request = call.request();
                        if (request != null) {
                            printRequestBodyAndRespResult(request, reconnectResult);
                        } else {
                            printRespResult(reconnectResult);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final ReturnValue returnValue = new ReturnValue();
                    try {
                        returnValue.State = Integer.parseInt(JsonUtil.getJsonValueByKey(reconnectResult, "state"));
                    } catch (NumberFormatException e1) {
                        try {
                            returnValue.State = Integer.parseInt(JsonUtil.getJsonValueByKey(reconnectResult, "State"));
                        } catch (NumberFormatException e2) {
                            returnValue.State = -1;
                        }
                    }
                    if (returnValue != null
                            && returnValue.State == 1) {
                        returnValue.Message = reconnectResult;

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                responseCallback.onSuccess(returnValue);
                            }
                        });
                    } else {
                        returnValue.Message = reconnectResult;

                        if (StringUtil.isEmpty(returnValue.Message)) {
                            returnValue.Message = JsonUtil.getJsonValueByKey(reconnectResult, "message");
                            if (StringUtil.isEmpty(returnValue.Message)) {
                                returnValue.Message = "";
                            }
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
     * svg
     *
     * @param request request
     */
    public void execSVGRequest(final Request request, final SvgResponseCallback responseCallback) {
        // Fetches a body as text for an SvgResponseCallback. This path has no ReturnValue, toast
        // or Activity check, and the three outcomes are distinguished only by which callback
        // fires.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                handler.post(() -> responseCallback.onError(call));
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                if (response.code() == HTTP_RESPONSE_CODE_SUCCESS) {
                    // Captured effectively final, so the lambda posted below can carry it to the
                    // handler's thread.
                    String svgResult = response.body() != null ? response.body().string().trim() : "";

                    try {
                        Request request = call.request();
                        if (request != null) {
                            printRequestBodyAndRespResult(request, svgResult);
                        } else {
                            printRespResult(svgResult);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    handler.post(() -> responseCallback.onSuccess(svgResult));
                } else {
                    // Any non-200 status calls the no-argument onFailure, without the status code
                    // or reason phrase.
                    handler.post(responseCallback::onFailure);
                }
            }
        });
    }

    private void printRespResult(String respResult) {
        try {
            // The whole log line is URL-decoded as UTF-8, so percent escapes are decoded and '+'
            // becomes a space. For example, "a+b" is logged as "a b". A malformed escape throws,
            // which lands in the catch and is logged as an error instead.
            MyLogUtils.i(URLDecoder.decode("Response result：" + (MyLogUtils.isIncludeSpecialCharacters(respResult) ? MyLogUtils.getEscapeString(respResult) : respResult), "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }

    private void printRequestBodyAndRespResult(Request request, String respResult) {
        // Logs the reply tagged with the action named in a form-encoded "data=" request body, when
        // there is one.
        try {
            //应答有特殊字符时转义
            if (MyLogUtils.isIncludeSpecialCharacters(respResult)) {
                respResult = MyLogUtils.getEscapeString(respResult);
            }

            // An IOException while reading the body yields a fixed placeholder string. It does not
            // start with "data=", so the log line falls back to the untagged form.
            String requestStr = bodyToString(request);
            String action = "";
            if (!TextUtils.isEmpty(requestStr) && requestStr.startsWith("data=")) {
                // replace removes every occurrence of "data=", not just the leading one, so a JSON
                // value containing that text is also altered before parsing.
                requestStr = requestStr.replace("data=", "");
                // An encoded double quote (%22) shows the JSON is still percent-encoded. For
                // data=%7B%22k%22%3A1%7D, stripping gives %7B%22k%22%3A1%7D, which contains %22
                // and decodes to {"k":1} before parsing.
                if (requestStr.contains("%22")) {
                    //需要解码
                    requestStr = URLDecoder.decode(requestStr, "utf-8");
                }
                // A body that is not JSON, or lacks an action, leaves action empty, and the
                // untagged log line is used.
                Paramats paramats = MyGsonUtils.parseJSON(requestStr, Paramats.class);
                if (paramats != null) {
                    action = paramats.getAction();
                }
            }

            if (TextUtils.isEmpty(action)) {
                MyLogUtils.i(URLDecoder.decode("Response result：" + respResult, "utf-8"));
            } else {
                // The reply itself goes through URL decoding here too, so its percent escapes and
                // '+' characters are rewritten in the log just as in printRespResult.
                MyLogUtils.i(URLDecoder.decode("[Action:" + action + "] Response result：" + respResult, "utf-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }

    private String bodyToString(final Request request) {
        try {
            // Works on a rebuilt Request and reads the body into a separate okio Buffer, so the
            // body is rendered only for logging.
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            // Decodes the buffered bytes as UTF-8. Non-text bodies come out as replacement
            // characters rather than failing.
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "something error when show requestBody.";
        }
    }

    public void execGetRequestByJava(final Context context, String apiPath, Map<String, Object> params, final boolean isShowLoadDialog, final ResponseJavaCallback callback) {
        // The client is assigned in the only constructor, so this guard returns early only if that
        // field has been cleared. Without the client no request can be sent.
        if (mOkHttpClient == null) {
            return;
        }

        // When offline, getNetworkStatus has already toasted and called onFailure synchronously on
        // the caller's thread, so returning is all that is left to do.
        if (!getNetworkStatus(context, callback)) {
            return;
        }

        // Query parameters come from params. The base URL is read from Constant on every call, so
        // a changed base URL applies to the next request.
        Request request = RequestManage.getInstance().getGetRequest(Constant.getJavaBaseUrl(), apiPath, params);
        // The dialog is shown before enqueueing, and both completion paths below cancel it when
        // isShowLoadDialog is true.
        DialogUtil.showLoadingDialog(context, isShowLoadDialog);
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                // A transport failure is reported with HTTP_ERR_CODE (0) and the exception
                // message, which may be null.
                setJavaFailedResult(context, isShowLoadDialog, OkHttpManage.HTTP_ERR_CODE, e.getMessage(), callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                // Status code and body checks happen inside setJavaSuccessResult, so even an HTTP
                // error arrives here and is routed to onFailure there.
                setJavaSuccessResult(isShowLoadDialog, response, callback);
            }
        });
    }

    public void execPostRequestByJava(final Context context, String apiPath, Map<String, Object> params, final boolean isShowLoadDialog, final ResponseJavaCallback callback) {
        if (mOkHttpClient == null) {
            return;
        }

        // Same flow as the GET variant, except that params become a POST body built by
        // RequestManage.
        if (!getNetworkStatus(context, callback)) {
            return;
        }

        Request request = RequestManage.getInstance().getPostRequest(Constant.getJavaBaseUrl(), apiPath, params);
        DialogUtil.showLoadingDialog(context, isShowLoadDialog);

        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, IOException e) {
                setJavaFailedResult(context, isShowLoadDialog, OkHttpManage.HTTP_ERR_CODE, e.getMessage(), callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                setJavaSuccessResult(isShowLoadDialog, response, callback);
            }
        });
    }

    public void execPostRequestByJavaJson(final Context context, String apiPath, String params, final boolean isShowLoadDialog, final ResponseJavaCallback callback) {
        if (mOkHttpClient == null) {
            return;
        }

        if (!getNetworkStatus(context, callback)) {
            return;
        }

        // Here params is an already serialised JSON string, passed unchanged to RequestManage to
        // build the POST body.
        Request request = RequestManage.getInstance().getPostRequestByJsonObject(Constant.getJavaBaseUrl(), apiPath, params);
        DialogUtil.showLoadingDialog(context, isShowLoadDialog);
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, IOException e) {
                setJavaFailedResult(context, isShowLoadDialog, OkHttpManage.HTTP_ERR_CODE, e.getMessage(), callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                setJavaSuccessResult(isShowLoadDialog, response, callback);
            }
        });
    }

    public boolean getNetworkStatus(Context context, ResponseJavaCallback callback) {
        // Returns true only when MyNetWorkUtils sees a usable network. Otherwise it toasts the
        // no-network text and reports it to a non-null callback with code 0 before returning
        // false.
        if (!MyNetWorkUtils.isNetworkAvailable(context)) {
            MyToastUtils.toastCenter(context, AppContext.getContext().getString(R.string.request_error_no_network));
            if (callback != null) {
                callback.onFailure(OkHttpManage.HTTP_ERR_CODE, AppContext.getContext().getString(R.string.request_error_no_network));
            }
            // The callback runs on the caller's thread, not through the handler, so it fires
            // before the calling exec method returns.
            return false;
        }

        return true;
    }

    private void setJavaFailedResult(Context context, boolean isShowLoadDialog, final int errCode, final String msg, final ResponseJavaCallback callback) {
        // The dialog is cancelled before the finishing check, so it is dismissed even when the
        // callback is dropped.
        if (isShowLoadDialog) {
            DialogUtil.cancleLoadingDialog();
        }
        // A finishing Activity gets no failure callback. Any other Context, or a live Activity,
        // does.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Moves the failure callback from the OkHttp worker thread onto the handler's thread.
        handler.post(() -> setFailedResultCallback(errCode, msg, callback));
    }

    private void setJavaSuccessResult(boolean isShowLoadDialog, Response response, final ResponseJavaCallback callback) {
        try {
            if (isShowLoadDialog) {
                DialogUtil.cancleLoadingDialog();
            }

            // Two levels decide success: HTTP status 200 and then the body's own code 200. For
            // example, HTTP 200 with a parsed code of 500 becomes onFailure(500, msg from the
            // body).
            int code = response.code();
            if (code == HTTP_RESPONSE_CODE_SUCCESS) {
                // The body is read on the worker thread, so only the resulting string is handed to
                // the posted lambda.
                String respResult = response.body() != null ? response.body().string().trim() : "";
                printRespResult(respResult);

                // A body that does not parse into BaseResultBean yields null and is reported with
                // the HTTP code (200) and a generic retry-later message.
                BaseResultBean data = MyGsonUtils.parseJSON(respResult, BaseResultBean.class);
                if (data != null) {
                    if (data.getCode() == HTTP_RESPONSE_CODE_SUCCESS) {
                        handler.post(() -> {
                            if (callback != null) {
                                // The raw body string, not the parsed bean, goes to onSuccess, and
                                // callers parse their own data type from it.
                                callback.onSuccess(respResult);
                            }
                        });
                    } else {
                        handler.post(() -> setFailedResultCallback(data.getCode(), data.getMsg(), callback));
                    }
                } else {
                    handler.post(() -> setFailedResultCallback(code, "发生异常错误啦，请稍后重试", callback));
                }
            } else {
                // A 404 gets a message saying the service address was not found. Any other non-200
                // status gets the generic error message, and the status code itself is passed
                // along.
                String errorMsg = code == 404?"未找到访问的服务地址，请稍后重试":"发生异常错误啦，请稍后重试";
                handler.post(() -> setFailedResultCallback(code, errorMsg, callback));
            }
        } catch (Exception e) {
            // Posted through handler, like the other outcomes.
            handler.post(() -> setFailedResultCallback(response.code(), e.getMessage(), callback));
        } finally {
            // Closing in finally releases the connection back to the pool on every path, including
            // the exception path and branches that never read the body.
            if (response.body() != null) {
                response.body().close();
            }
        }
    }

    private void setFailedResultCallback(int errCode, String errMsg, ResponseJavaCallback callback) {
        // Every failure from the Java-API methods is logged here before the callback, whether it
        // comes from the transport, an HTTP status or the body's own code.
        MyLogUtils.e("errCode：" + errCode + " errMsg:：" + errMsg);
        // The callback may be null. The failure is then only logged.
        if (callback != null) {
            callback.onFailure(errCode, errMsg);
        }
    }
}
