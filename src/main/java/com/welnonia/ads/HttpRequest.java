package com.welnonia.ads;

import java.util.Map;

/**
 * An HTTP request that an HttpStack runs: method, address and headers. B and R are the types of
 * its body and of the result it is read into.
 */
public interface HttpRequest<B, R> {
    void addHeader(RangeHeader header);

    String getMethod();

    String getUrl();

    Map<String, String> getHeaders();
}
