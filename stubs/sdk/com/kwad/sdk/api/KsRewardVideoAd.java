/* Stand-in for the ks (com.kwad) ad SDK's reward video: a placeholder over the Activity that plays 5 s, shown once. */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.ads.AdPlaceholder;

public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    private final long posId;
    private RewardAdInteractionListener listener;
    private AdPlaceholder view;

    KsRewardVideoAd(long posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return view == null;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, Object config) {
        view = new AdPlaceholder(activity, "ks reward video " + posId, PlaceholderFragment.COLOUR, new AdPlaceholder.Events() {
            @Override
            public void on(String event) {
                if (event.equals("close")) {
                    view.dismiss();
                }
                if (listener == null) {
                    return;
                }
                if (event.equals("show")) {
                    listener.onVideoPlayStart();
                } else if (event.equals("click")) {
                    listener.onAdClicked();
                } else if (event.equals("end")) {
                    listener.onVideoPlayEnd();
                    listener.onRewardVerify();
                } else if (event.equals("close")) {
                    listener.onPageDismiss();
                }
            }
        }, "close").countdown(5000);
        view.showOver(activity);
    }
}
