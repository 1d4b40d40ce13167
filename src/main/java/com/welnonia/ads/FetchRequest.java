package com.welnonia.ads;

/**
 * A request for an Fetcher: method, address, the first byte wanted (-1 for all) and the
 * caller's context object.
 */
public class FetchRequest {
    public final String method;
    public final String url;
    public final long rangeStart;
    public final Object context;

    public FetchRequest(String method, String url, long rangeStart, Object context) {
        this.method = method;
        this.url = url;
        this.rangeStart = rangeStart;
        this.context = context;
    }
}
