package com.welnonia.ads;

/**
 * The HTTP proxy that an image load goes through.
 */
public class ProxyConfig {
    public final String host;
    public final int port;

    public ProxyConfig(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
