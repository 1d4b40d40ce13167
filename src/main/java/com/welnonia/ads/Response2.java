package com.welnonia.ads;

/**
 * What an Fetcher fetched: the HTTP status and the body.
 */
public class Response2 {
    public final int statusCode;
    public final byte[] body;

    public Response2(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
