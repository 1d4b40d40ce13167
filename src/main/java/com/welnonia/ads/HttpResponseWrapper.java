package com.welnonia.ads;

/**
 * An HttpStack's HttpResult as the FetchResponse of the request it answers.
 */
public class HttpResponseWrapper extends FetchResponse {
    public final FetchRequest request;

    public HttpResponseWrapper(HttpResult result, FetchRequest request) {
        super(result.statusCode, result.body);
        this.request = request;
    }
}
