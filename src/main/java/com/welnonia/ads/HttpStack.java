package com.welnonia.ads;

import java.io.IOException;

/**
 * Runs an HttpRequest.
 */
public interface HttpStack {
    HttpResult execute(HttpRequest request, Object context) throws IOException, HttpException;
}
