package com.welnonia.ads;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request without a body whose result is the raw answer.
 */
public class SimpleHttpRequest implements HttpRequest<Void, byte[]> {
    private final String method;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public SimpleHttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    @Override
    public void addHeader(RangeHeader header) {
        headers.put(header.name, header.toString());
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }
}
