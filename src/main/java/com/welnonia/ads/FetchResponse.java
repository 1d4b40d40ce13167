package com.welnonia.ads;

/**
 * What an Fetcher fetched: the HTTP status and the body.
 */
public class FetchResponse {
    public final int statusCode;
    public final byte[] body;

    public FetchResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
