package com.welnonia.ads;

/**
 * Stands in for another request, which it keeps.
 */
public class RequestWrapper implements WrappedRequest {
    public final WrappedRequest delegate;

    public RequestWrapper(WrappedRequest delegate) {
        this.delegate = delegate;
    }
}
