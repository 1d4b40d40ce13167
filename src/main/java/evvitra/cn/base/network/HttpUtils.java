/*
 * Singleton wrapper around a shared OkHttpClient that sends GET, form POST, string-body and
 * byte-body requests asynchronously and hands results to HttpCallBack or DownloadCallBack on the
 * Android main thread. Each entry point builds or receives an OkHttp Request, enqueues it, and in
 * the callback checks the status, body and text before optionally AES-decrypting with AesCipher.
 * Results and numeric error codes both go through deliverSuccess or deliverFailure, which post to
 * mainHandler. Calls are grouped by the class of the request's tag, so cancelCall can cancel a
 * group; both cancel methods also purge every pending post on the main handler.
 */
package evvitra.cn.base.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import evvitra.cn.base.network.api.HttpConfig;
import evvitra.cn.base.network.util.DownloadCallBack;
import evvitra.cn.base.network.util.HttpCallBack;
import evvitra.cn.base.utils.AesCipher;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.NetworkUtil;

public class HttpUtils {
    private final static String logTag = HttpUtils.class.getName();
    /**
     * Bound to the main looper so every callback runs on the UI thread; the deliver methods skip
     * delivery entirely when it is null.
     */
    private Handler mainHandler;
    private static HttpUtils instance = null;
    private static OkHttpClient client = null;
    /**
     * Maps a tag's class to the calls started with a tag of that class; entries are added by
     * trackCall and removed only by the cancel methods.
     */
    private static Map<Class<?>, List<Call>> callsByClass = new ConcurrentHashMap();

    private HttpUtils() {
        // Copies the static client from HttpConfig, so every request sent here shares that
        // client's configuration.
        this.client = HttpConfig.client;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static HttpUtils getInstance() {
        // The outer null test avoids locking once the instance exists; the inner test stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    private void trackCall(Object tag, Call call) {
        // Requests without a tag are never recorded, so neither cancel method can reach them.
        if (tag == null) {
            return;
        }
        // Calls are keyed by the tag's class, not the tag object. For example, two different tag
        // objects of class Foo put both their calls into the single Foo list.
        List<Call> calls = callsByClass.get(tag.getClass());
        if (calls == null) {
            calls = new LinkedList<>();
            calls.add(call);
            callsByClass.put(tag.getClass(), calls);
        } else {
            calls.add(call);
        }

    }

    public void cancelCall(Object tag) {
        // The tag must not be null, since its class is read before any check.
        Class<?> clazz = tag.getClass();
        List<Call> calls = callsByClass.get(clazz);
        if (calls != null) {
            for (Call call : calls) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
            // The whole list is dropped after cancelling, so a later cancelCall for the same class
            // finds nothing until new calls are tracked.
            callsByClass.remove(clazz);
        }
        if (mainHandler != null) {
            // Passing null removes every pending Runnable on this handler, so posted results of
            // other tags' requests that have not run yet are discarded too.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    public void cancelAllCall() {
        if (callsByClass != null) {
            Set<Map.Entry<Class<?>, List<Call>>> voldKeys = callsByClass.entrySet();
            for (Map.Entry<Class<?>, List<Call>> voldKey : voldKeys) {
                if (voldKey != null) {
                    List<Call> calls = voldKey.getValue();
                    for (Call call : calls) {
                        if (!call.isCanceled()) {
                            call.cancel();
                        }
                    }
                    // Removing entries while iterating is allowed because ConcurrentHashMap
                    // iterators are weakly consistent and do not throw on concurrent change.
                    callsByClass.remove(voldKey.getKey());
                }
            }
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds the request from url, params and method, then always decrypts a non-empty body with
     * aesKey; unlike the overload taking a Request, it has no pass-through for an empty key.
     */
    public void request(final Context context, final String aesKey, final String requestURL, final Map<String, String> params, HttpMethod method, final HttpCallBack callback) {
        // 构造请求
        Request request = buildRequest(requestURL, params, method);

        final String url = getRequestUrl(request);

        AppUtil.log(logTag, "request.url:" + url);

        Call call = client.newCall(request);
        trackCall(request.tag(), call);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                // Transport failure is 1001 when NetworkUtil.checkNetwork returns true and 1003
                // when it returns false, so callers can separate network loss from other I/O
                // errors.
                Log.e(logTag, "onFailure");
                // 请求失败
                deliverFailure(NetworkUtil.checkNetwork(context) ? 1001 : 1003,
                        e.getMessage(), url, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.e(logTag, "onResponse" + response.isRedirect() + "+++response.isSuccessful():" + response.isSuccessful());
                // A non-2xx status goes straight to 1005. A successful response then passes three
                // checks: a null body gives 1006, a read error gives 1007, and empty text gives
                // 1008.
                if (response.isSuccessful()) {
                    /**
                     * 验证返回结果是否为空，若为空，则执行失败回调
                     * 若不为空，获取返回String的值，判断其是否为空，若为空，则执行失败回调
                     */
                    ResponseBody  responseBody = response.body();
                    if (responseBody != null) {
                        String responseStr = null;
                        try {
                            // ResponseBody.string() reads the whole body into memory and closes
                            // it, so the body cannot be read again.
                            responseStr = new String(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            deliverFailure(1007, e.toString(), url, callback);
                        }
                        if (!TextUtils.isEmpty(responseStr)) {
                            // 响应成功则解析并回调
                            // 解析
                            AesCipher cipher = AesCipher.getInstance(aesKey);
                            // The key selects the cipher instance and is also passed to decrypt;
                            // any exception thrown there, such as one from malformed ciphertext,
                            // becomes 1002 with the exception message.
                            try {
                                String jsonRes = cipher.decrypt(context,responseStr, aesKey,callback);
                                AppUtil.log(logTag, "decrypt:" + jsonRes);
                                deliverSuccess(jsonRes, url, callback);
                            } catch (Exception e) {
                                e.printStackTrace();
                                deliverFailure(1002, e.getMessage(), url, callback);
                            }

                        } else {
                            deliverFailure(1008, "ERROR_RESPONSESTRING_ISEMPTY", url, callback);
                        }
                    } else {
                        deliverFailure(1006, "ERROR_RESPONSEBODY_ISNULL", url, callback);
                    }
                } else {
                    deliverFailure(1005, "ERROR_RESPONSE_ISNOTSUCCESSFUL", url, callback);
                }
            }
        });
    }

    /**
     *
     * @param context
     * @param aesKey 此处传入空，则不解密
     * @param request
     * @param callback
     */
    public void request(final Context context, final String aesKey, Request request, final HttpCallBack callback) {
        // Takes a prebuilt Request and is the path used by the keyed get, post and both postBody
        // methods.
        final String url = getRequestUrl(request);
        AppUtil.log(logTag, "request.url:" + url);

        Call call = client.newCall(request);
        trackCall(request.tag(), call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(NetworkUtil.checkNetwork(context) ? 1001 : 1003,
                        e.getMessage(), url, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                AppUtil.log(logTag, "response.isSuccessful():" + response.isSuccessful());
                if (response.isSuccessful()) {
                    /**
                     * 验证返回结果是否为空，若为空，则执行失败回调
                     * 若不为空，获取返回String的值，判断其是否为空，若为空，则执行失败回调
                     */
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String responseStr = null;
                        try {
                            responseStr = new String(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // In this overload a read error is reported as 1006 with the null-body
                            // text, while the other overloads use 1007.
                            deliverFailure(1006, "ERROR_RESPONSEBODY_ISNULL", url, callback);
                        }
                        if (!TextUtils.isEmpty(responseStr)) {
                            AppUtil.log(logTag, "key is empty:" + TextUtils.isEmpty(aesKey));
                            if (TextUtils.isEmpty(aesKey)) {
                                deliverSuccess(responseStr, url, callback);
                                return;
                            }
                            // 响应成功则解析并回调
                            // 解析
                            AesCipher cipher = AesCipher.getInstance(aesKey);
                            try {
                                AppUtil.log(logTag, "decrypt responseString:" + responseStr);
                                String jsonRes = cipher.decrypt(context,responseStr, aesKey,callback);
                                AppUtil.log(logTag, "decrypt:" + jsonRes);
                                deliverSuccess(jsonRes, url, callback);
                            } catch (Exception e) {
                                e.printStackTrace();
                                deliverFailure(1002, e.getMessage(), url, callback);
                            }

                        } else {
                            deliverFailure(1008, "ERROR_RESPONSESTRING_ISEMPTY", url, callback);
                        }
                    } else {
                        deliverFailure(1006, "ERROR_RESPONSEBODY_ISNULL", url, callback);
                    }
                } else {
                    deliverFailure(1005, "ERROR_RESPONSE_ISNOTSUCCESSFUL", url, callback);
                }
            }
        });
    }

    /**
     * Plain-text variant with no key and no decryption: transport failures are always 1003 with no
     * network check, and a non-empty body is delivered exactly as received.
     */
    public void request(Request request, boolean isNeedResponse, final HttpCallBack callback) {
        final String url = getRequestUrl(request);
        AppUtil.log(logTag, "request.url:" + url);

        Call call = client.newCall(request);
        trackCall(request.tag(), call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(1003, e.getMessage(), url, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    // When the caller does not need the body, success is delivered with an empty
                    // string and the body is closed unread.
                    if (!isNeedResponse) {
                        //不需要返回结果信息
                        if (response.body() != null) {
                            // Closing the unread body releases its connection resources.
                            response.body().close();
                        }
                        deliverSuccess("", url, callback);
                        return;
                    }
                    /**
                     * 验证返回结果是否为空，若为空，则执行失败回调
                     * 若不为空，获取返回String的值，判断其是否为空，若为空，则执行失败回调
                     */
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String responseStr = null;
                        try {
                            responseStr = new String(responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            deliverFailure(1007, e.toString(), url, callback);
                        }
                        if (!TextUtils.isEmpty(responseStr)) {
                            // 响应成功则解析并回调
                            deliverSuccess(responseStr, url, callback);
                        } else {
                            deliverFailure(1008, "ERROR_RESPONSESTRING_ISEMPTY", url, callback);
                        }
                    } else {
                        deliverFailure(1006, "ERROR_RESPONSEBODY_ISNULL", url, callback);
                    }
                } else {
                    deliverFailure(1005, "ERROR_RESPONSE_ISNOTSUCCESSFUL", url, callback);
                }
            }
        });
    }


    /**
     * 获取请求的url地址
     *
     * @param request
     * @return
     */
    public String getRequestUrl(Request request) {
        // Returns "" for a null request so logging and callbacks never receive a null url.
        String url = "";
        if (request != null && request.url() != null) {
            url = request.url().toString();
        }
        return url;
    }

    /**
     * 调用成功回调
     *
     * @param data
     * @param callback
     */
    private void deliverSuccess(final String data, final String url, final HttpCallBack callback) {
        // With no handler, the result is dropped and the callback is never invoked.
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread; callback must be non-null or this throws inside the
                // posted Runnable.
                callback.onSuccess(data, url);
            }
        });
    }

    /***
     * 调用失败回调
     *
     * @param errorNo
     * @param strMsg
     * @param callback
     */
    private void deliverFailure(final int errorNo, final String strMsg, final String url, final HttpCallBack callback) {
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(errorNo, strMsg, url);
            }
        });
    }

    /**
     * 下载文件失败回调
     *
     * @param strMsg
     * @param callback
     */
    private void deliverDownloadFailure(final int errorNo, final String strMsg, final DownloadCallBack callback) {
        if (mainHandler == null) {
            return;
        }
        // The error code and message only reach the log, because DownloadCallBack.onFail takes no
        // arguments.
        Log.e(logTag, "callbackFailure:" + errorNo + "++" + strMsg);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail();
            }
        });
    }

    /**
     * 下载成功
     *
     * @param responseBody
     * @param callback
     */
    private void deliverDownloadSuccess(final ResponseBody responseBody, final DownloadCallBack callback) {
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The body is handed over unread and still open; reading and closing it is left to
                // the callback.
                callback.onSuccess(responseBody);
            }
        });
    }

    /**
     * 发起Get异步Http请求
     *
     * @param aeskey
     * @param requestURL
     * @param params
     * @param callback
     */
    public void get(final Context context, String aeskey, String requestURL, Map<String, String> params, HttpCallBack callback) {

        // Goes through the Request overload, so an empty aeskey returns the raw body without
        // decrypting it.
        request(context, aeskey, buildRequest(requestURL, params, HttpMethod.GET), callback);
    }

    /**
     * 发起请求Http请求 不需要解析数据 只需要返回值，或者结果
     *
     * @param requestURL
     * @param params
     * @param callback
     */
    public void get(String requestURL, Map<String, String> params, boolean isNeedResponse, HttpCallBack callback) {
        // Uses the keyless overload, so the body is returned as plain text, or as "" when
        // isNeedResponse is false.
        request(buildRequest(requestURL, params, HttpMethod.GET), isNeedResponse, callback);
    }

    /**
     * 发起Post异步Http请求
     *
     * @param aeskey
     * @param requestURL
     * @param params
     * @param callback
     */
    public void post(final Context context, String aeskey, String requestURL, Map<String, String> params, HttpCallBack callback) {


        // Sends params as a form body; the URL string is used as given, with no query parameters
        // added.
        request(context, aeskey, buildRequest(requestURL, params, HttpMethod.POST), callback);
    }

    /**
     * 发送字符串格式参数
     *
     * @param aeskey
     * @param requestURL
     * @param params
     * @param callback
     */
    public void postBody(final Context context, String aeskey, String requestURL, String params, HttpCallBack callback) {
        // The media type is guessed by treating the params string itself as a file name and falls
        // back to application/octet-stream.
        RequestBody body = RequestBody.create(MediaType.parse(getContentType(params)), params);
        Request.Builder builder = new Request.Builder();
        builder.url(requestURL).post(body);
        Request request = builder.build();
        request(context, aeskey, request, callback);
    }

    /**
     * byte字节文件上传
     *
     * @param context
     * @param aeskey
     * @param requestURL
     * @param params
     * @param callback
     */
    public void postBody(final Context context, String aeskey, String requestURL, byte[] params, HttpCallBack callback) {
        // Byte uploads are always labelled application/octet-stream, whatever the bytes contain.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), params);
        Request.Builder builder = new Request.Builder();
        builder.url(requestURL).post(body);
        Request request = builder.build();
        request(context, aeskey, request, callback);
    }

    /**
     * contentType
     *
     * @param string
     * @return
     */
    private static String getContentType(String string) {
        // The JDK file-name map matches by extension; a null result means no match was found.
        String contentType = URLConnection.getFileNameMap().getContentTypeFor(string);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }


    /**
     * 构造OKHttpClient需要的Request
     *
     * @param requestURL
     * @param params
     * @param method
     * @return
     */
    private Request buildRequest(String requestURL, Map<String, String> params, HttpMethod method) {
        Request.Builder builder = new Request.Builder();

        // HttpUrl.parse returns null for a string it cannot parse, such as a relative URL.
        HttpUrl httpUrl = HttpUrl.parse(requestURL);
        HttpUrl.Builder urlBuilder = null;
        if (method == HttpMethod.GET) {
            if (params != null) {
                // Query parameters are added only when the URL parsed; with an unparseable URL the
                // params are skipped and the raw string is used below.
                if (httpUrl != null) {
                    urlBuilder = httpUrl.newBuilder();// 使用HttpUrl的newBuilder方法时，不能使用relative URL，否则会抛出异常
                }
                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                Map.Entry<String, String> entry;
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    if (urlBuilder != null) {
                        // addQueryParameter percent-encodes each name and value before appending
                        // it.
                        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
            builder.get();// 如果是使用get请求，builder默认就是get请求，可以不写的
        } else if (method == HttpMethod.POST) {
            // For POST, params go into a form body and the URL keeps no added query; null params
            // give an empty form.
            RequestBody body = buildFormBody(params);
            builder.post(body);
        }
        // urlBuilder is non-null only for a GET with params and a parseable URL; every other case
        // sets the URL from the raw string.
        if (urlBuilder == null) {
            builder.url(requestURL);
        } else {
            builder.url(urlBuilder.build());
        }


        return builder.build();
    }

    /**
     * 构造post请求的Request Body
     *
     * @param params
     * @return
     */
    private RequestBody buildFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            Map.Entry<String, String> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                // Entries are added in the map's iteration order, which becomes the field order of
                // the form body.
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * 下载文件
     *
     * @param url
     * @return
     */
    public Call downLoad(final String url, final DownloadCallBack callback) {
        // This call is never passed to trackCall, so the cancel methods cannot reach it; the
        // returned Call lets the caller cancel it.
        Log.e(logTag, "donwload:" + url);
        final Request request = new Request.Builder().url(url).build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(logTag, "onFailure:" + e.toString());
                // Download transport errors are always reported as 1003, with no network check.
                deliverDownloadFailure(1003, e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        deliverDownloadSuccess(response.body(), callback);
                    } else {
                        deliverDownloadFailure(1006, "ERROR_RESPONSEBODY_ISNULL", callback);
                    }
                } else {
                    deliverDownloadFailure(1005, "ERROR_RESPONSE_ISNOTSUCCESSFUL", callback);
                }

            }
        });
        return call;
    }

    ////////////////////////////////////// enum //////////////////////////////////////////////////////

    private enum HttpMethod {
        /**
         * Selects how buildRequest places params: as the URL query for GET, or as a form body for
         * POST.
         */
        GET, POST
    }

}
