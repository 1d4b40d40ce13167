package com.welnonia.ads;

import java.util.List;

/**
 * One tracker of an ad: its addresses, and how TrackUrlManager sends them (an empty method is a
 * GET; otherwise the body is posted with the content type).
 */
public class TrackInfo {
    private final List<String> urls;
    private final String requestMethod;
    private final String contentType;
    private final String body;

    public TrackInfo(List<String> urls, String requestMethod, String contentType, String body) {
        this.urls = urls;
        this.requestMethod = requestMethod;
        this.contentType = contentType;
        this.body = body;
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public String getContentType() {
        return contentType;
    }

    public String getBody() {
        return body;
    }
}
