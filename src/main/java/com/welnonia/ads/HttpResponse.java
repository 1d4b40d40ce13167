package com.welnonia.ads;

/**
 * The response of a request (ProxyProvider).
 */
public interface HttpResponse {
}
