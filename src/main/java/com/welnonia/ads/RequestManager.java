package com.welnonia.ads;

import android.content.Context;

/**
 * The SDK's request queue and the image loader on it.
 */
public class RequestManager {
    private static RequestManager instance;
    private final RequestQueue requestQueue = new RequestQueue();
    private final ImageLoader imageLoader = new ImageLoader(requestQueue);

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
