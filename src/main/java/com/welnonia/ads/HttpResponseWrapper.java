package com.welnonia.ads;

/**
 * An HttpStack's HttpResult as the Response2 of the request it answers.
 */
public class HttpResponseWrapper extends Response2 {
    public final Request2 request;

    public HttpResponseWrapper(HttpResult result, Request2 request) {
        super(result.statusCode, result.body);
        this.request = request;
    }
}
