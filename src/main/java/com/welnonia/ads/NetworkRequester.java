/*
 * Sends an HTTP request through the shared request queue and blocks the calling thread until the
 * future completes. It then reports to a RequestCallback either the result string or an exception.
 * Parameters are turned into strings only when the request asks for them.
 */
package com.welnonia.ads;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 请求管理器
 */
public class NetworkRequester implements RequestSender {
    private final WeakReference<Context> contextRef;

    public NetworkRequester(Context ctx) {
        contextRef = new WeakReference<>(ctx);

    }

    @Override
    public void sendRequest(String method, String url, final Map<String, Object> params,RequestCallback callback) {


        // Any method other than "POST" keeps type 0, the same as "GET".
        int type = 0;
        switch (method) {
            case "GET":
                break;
            case "POST":
                type = 1;
                break;
        }

        ResponseFuture future = ResponseFuture.newFuture();
        NetworkRequest networkRequest = new NetworkRequest(type, url, future) {
            @Override
            public Map<String, String> getParams() throws RequestException {
                Map<String, String> parms = new HashMap<>();
                Set<Map.Entry<String, Object>> set = params.entrySet();
                Iterator<Map.Entry<String, Object>> iterator = set.iterator();
                while(iterator.hasNext()){
                    Map.Entry<String, Object> entry = iterator.next();
                    // Each value goes through String.valueOf, so a null value becomes the text
                    // "null".
                    parms.put(entry.getKey(),String.valueOf(entry.getValue()));
                }
                return parms;
            }
        };
        RequestQueue requestQueue = RequestManager.getInstance(AppContextHolder.getContext()).getRequestQueue();
        networkRequest.addTo(requestQueue);

        // blocks until the request completes
        NetworkResponse response = null;
        try {
            // Any exception from the wait is discarded and leaves response null, which then takes
            // the failure branch.
            response = future.get();
        } catch (Throwable t) {

        }
        if (response != null && response.isSuccess()) {
            if (callback != null) callback.onResponse((String) response.result);
        } else {
            boolean isNetworkError = false;
            String msg = null;
            if (response != null && response.error != null) msg = response.error.getMessage();
            // The failure message is the error's message when that is non-empty, else the response
            // code, else an empty string; a response with code 500 and no error message gives
            // "500".
            if (!TextUtils.isEmpty(msg)) isNetworkError = true;

            if (callback != null) {
                callback.onFailure(new Exception(isNetworkError ? response.error.getMessage() : response != null ? String.valueOf(response.code) : ""));
            }
        }
    }
}
