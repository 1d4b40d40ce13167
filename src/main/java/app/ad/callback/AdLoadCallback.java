/*
 * Callback for a failed load with its message, or for rendering.
 */
package app.ad.callback;

public interface AdLoadCallback {
    void onLoadFailed(String errMsg);

    void renderAd();
}
