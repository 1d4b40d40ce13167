package com.welnonia.ads;

import java.util.Map;

/**
 * Sends a request ("GET" or "POST" with form fields) and tells the callback the answer's text.
 */
public interface RequestSender {
    void sendRequest(String method, String url, Map<String, Object> params, RequestCallback callback);
}
