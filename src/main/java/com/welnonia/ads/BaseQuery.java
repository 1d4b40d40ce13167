package com.welnonia.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.welnonia.androidquery.callback.ImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

/**
 * Runs HTTP requests (ajax, post) and loads images into its view, with the options set on it
 * (cache policy, proxy) for the next call.
 */
public class BaseQuery {
    private final Context context;
    public View view;
    /** The progress widget of the next load (a ProgressBar, ProgressDialog, Activity or View), or null. */
    public Object progress;
    public Object accountHandle;
    public int policy;
    public String proxyHost;
    public int proxyPort;

    public BaseQuery(Context context) {
        this.context = context;
    }

    public BaseQuery(Activity activity) {
        this((Context) activity);
    }

    public BaseQuery(Activity activity, View view) {
        this((Context) activity);
        this.view = view;
    }

    public BaseQuery(View view) {
        this(view.getContext());
        this.view = view;
    }

    public Context getContext() {
        return context;
    }

    public BaseQuery self() {
        return this;
    }

    /** Clears the options of the last call. */
    public void reset() {
        progress = null;
        accountHandle = null;
        policy = 0;
    }

    public BaseQuery policy(int policy) {
        this.policy = policy;
        return self();
    }

    public BaseQuery proxy(String proxyHost, int proxyPort) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        return self();
    }

    /** Loads the image into the view when it is an ImageView, showing the preset until it comes. */
    public BaseQuery loadImage(String url, boolean memCache, boolean fileCache, int targetWidth, int fallbackId,
                               Bitmap preset, int animId, float ratio, int fileCachedExpired, String secret) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(preset);
        }
        return loadImage(url, null, secret);
    }

    public BaseQuery loadImage(String url, ImageOptions options, String secret) {
        if (view instanceof ImageView) {
            ImageLoaderHelper.loadAsync(null, context, (ImageView) view, url, progress, accountHandle, options,
                    proxyHost == null ? null : new ProxyConfig(proxyHost, proxyPort), secret);
            reset();
        }
        return self();
    }

    /** Runs the request on this thread, then hands its result to its callback. */
    public <T> void ajax(AjaxRequest<T> request) {
        byte[] body = null;
        int code = -1;
        try {
            URL url = new URL(request.url);
            HttpURLConnection connection = (HttpURLConnection) (proxyHost == null ? url.openConnection()
                    : url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort))));
            connection.setConnectTimeout(request.timeout);
            connection.setReadTimeout(request.timeout);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                if (header.getValue() != null && !header.getValue().isEmpty()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.method == 1) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(request.body == null ? new byte[0] : request.body.getBytes("UTF-8"));
                out.close();
            }
            code = connection.getResponseCode();
            if (code == 200) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                StreamUtil.copy(in, out);
                body = out.toByteArray();
            }
            connection.disconnect();
        } catch (Exception e) {
            Logger.debug("request failed: " + request.url + " " + e);
        }
        request.status = new RequestStatus(code);
        Object result = body == null ? null : request.type == byte[].class ? body : new String(body);
        request.callback(request.url, request.type == null ? null : request.type.cast(result), request.status);
    }

    /** Posts the body to the address; the callback receives the answer. */
    public <T> void post(String url, String body, Class<T> type, AjaxRequest<T> callback) {
        callback.url(url).type(type).method(1);
        callback.body = body;
        ajax(callback);
    }
}
