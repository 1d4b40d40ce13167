package com.welnonia.ads;

/**
 * A request that got no good answer: a network failure, or an HTTP status other than 200.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
