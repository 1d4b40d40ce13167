package com.welnonia.ads;

/**
 * The failure half of every load listener.
 */
public interface ErrorCallback {
    void onError(int code, String message);
}
