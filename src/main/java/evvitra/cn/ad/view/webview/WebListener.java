/*
 * Callback that ADWebView's client fires for each tapped non-null URL, before any trackers.
 */
package evvitra.cn.ad.view.webview;

public interface WebListener {


    /**
     * EvviTraWebView即将打开Webview广告时回调
     */
    void onUrlLoading();
}
