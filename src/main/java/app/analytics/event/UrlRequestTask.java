package app.analytics.event;

import app.ads.net.HttpClient;
import app.ads.net.RequestParams;
import app.common.util.Callbacks;
import app.common.util.NetworkUtil;

/**
 * Sends a request to each of the given URLs.
 */
public class UrlRequestTask implements Runnable {

    public final EventManager uploader;
    public final String[] urls;

    public UrlRequestTask(EventManager uploader, String[] urls) {
        this.uploader = uploader;
        this.urls = urls;
    }

    @Override
    public void run() {
        // Built once and reused for every URL in this run.
        RequestParams requestParams = NetworkUtil.createHeaders();
        // urls must be non-null; each URL is sent on its own, and one failure does not stop the
        // rest.
        for (int i = 0; i < urls.length; i++) {
            // No listener: a tracker's answer is not the event batch's, which EventManager's
            // onResponse and onFailure settle.
            HttpClient.newRequest().url(urls[i])
                    .params(requestParams)
                    .connectTimeout(50000)
                    .readTimeout(100000)
                    .send(Callbacks.getContext());
        }
    }
}
