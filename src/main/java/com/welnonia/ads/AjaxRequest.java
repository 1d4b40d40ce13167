package com.welnonia.ads;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request for BaseQuery: address, method (0 GET, 1 POST), headers, time limit and the
 * type of result (String or byte[]). After it has run, getStatus tells how it ended and callback
 * receives the result.
 */
public class AjaxRequest<T> {
    String url;
    Class<T> type;
    int method;
    int timeout = 30000;
    String body;
    final Map<String, String> headers = new LinkedHashMap<>();
    RequestStatus status;

    public AjaxRequest<T> url(String url) {
        this.url = url;
        return this;
    }

    public AjaxRequest<T> type(Class<T> type) {
        this.type = type;
        return this;
    }

    public AjaxRequest<T> method(int method) {
        this.method = method;
        return this;
    }

    public AjaxRequest<T> timeout(int timeoutMs) {
        this.timeout = timeoutMs;
        return this;
    }

    public AjaxRequest<T> header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public RequestStatus getStatus() {
        return status;
    }

    /** Called with the result (null on failure) once the request has run. */
    public void callback(String url, T result, RequestStatus status) {
    }
}
