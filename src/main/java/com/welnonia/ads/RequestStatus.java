package com.welnonia.ads;

/**
 * How an AjaxRequest ended: the HTTP status, or -1 when no answer came.
 */
public class RequestStatus {
    private final int code;

    public RequestStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
