/*
 * Serves as the WebView DownloadListener for the given web ad activity, which it holds from
 * construction; onDownloadStart has an empty body.
 */
package app.webview.listener;

import android.webkit.DownloadListener;

import com.jd.ad.sdk.activity.JadWebviewActivity;

public class WebDownloadListener implements DownloadListener {
    public final JadWebviewActivity activity;

    public WebDownloadListener(JadWebviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    }
}
