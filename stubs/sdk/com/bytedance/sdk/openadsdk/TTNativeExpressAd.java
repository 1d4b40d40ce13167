/* Stand-in for the tt (com.bytedance) ad SDK's template ad (banner, interstitial, feed, draw): a placeholder view. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.ads.AdPlaceholder;

/**
 * render() answers with the placeholder view; the view reports its show and click through the interaction listener.
 * Its "close" takes it off the screen and reports onAdDismiss (interstitial) and the dislike callback. A click on
 * the ad, which counts as a download ad, reports the app's download through the download listener.
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final AdSlot slot;
    private final AdPlaceholder view;
    private ExpressAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context, final String label, AdSlot slot) {
        this.slot = slot;
        view = new AdPlaceholder(context, label, Color.rgb(0, 90, 160), new AdPlaceholder.Events() {
            @Override
            public void on(String event) {
                if (event.equals("show") && listener != null) {
                    listener.onAdShow(view, getInteractionType());
                } else if (event.equals("click")) {
                    if (listener != null) {
                        listener.onAdClicked(view, getInteractionType());
                    }
                    if (downloadListener != null) {
                        downloadListener.onDownloadActive(100, 50, label + ".apk", label);
                        downloadListener.onDownloadFinished(100, label + ".apk", label);
                    }
                } else if (event.equals("close")) {
                    view.dismiss();
                    if (listener instanceof AdInteractionListener) {
                        ((AdInteractionListener) listener).onAdDismiss();
                    }
                    if (dislike != null) {
                        dislike.onSelected(0, "close");
                    }
                }
            }
        }, "close");
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    public View getExpressAdView() {
        return view;
    }

    /** Renders the placeholder at the size asked for and hands it to the listener. */
    public void render() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
                }
            }
        }, 0);
    }

    /** Shows the rendered ad over the Activity, as an interstitial. */
    public void showInteractionExpressAd(Activity activity) {
        view.showOver(activity);
    }

    public void destroy() {
        view.dismiss();
    }
}
