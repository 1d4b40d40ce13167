/*
 * Adds no behaviour of its own and only passes its delegate to the RequestWrapper constructor.
 */
package com.welnonia.ads;

public class AdRequestWrapper extends RequestWrapper {
    public AdRequestWrapper(WrappedRequest delegate) {
        super(delegate);
    }
}
