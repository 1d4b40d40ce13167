/*
 * An SdkException for ad failures that carries a message and its underlying cause.
 */
package com.welnonia.ads;

public class AdException extends SdkException {
    public AdException(String message, Throwable cause) {
        super(message, cause);
    }
}
