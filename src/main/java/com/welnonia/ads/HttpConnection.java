package com.welnonia.ads;

/**
 * The connection a request goes over (ProxyProvider).
 */
public interface HttpConnection {
}
