package com.welnonia.ads;

import android.graphics.drawable.Drawable;

/**
 * What a NetworkRequest got: its HTTP status and result (the text, or for an image the drawable),
 * or the error.
 */
public class NetworkResponse<T> {
    public int code;
    public T result;
    public Drawable drawable;
    public HttpException error;

    public boolean isSuccess() {
        return error == null;
    }
}
