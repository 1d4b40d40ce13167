package com.welnonia.ads;

/**
 * A failure inside the SDK, with its cause.
 */
public class SdkException extends Exception {
    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
