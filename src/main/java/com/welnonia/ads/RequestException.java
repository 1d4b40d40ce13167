package com.welnonia.ads;

/**
 * A request that can't be built (its fields).
 */
public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
