package com.welnonia.ads;

/**
 * The HttpStack that the host sets for the SDK, or null for the default one.
 */
public class HttpStackFactory {
    public static HttpStack httpStack;

    public static HttpStack getHttpStack() {
        return httpStack;
    }
}
