/* Stand-in for the tt (com.bytedance) ad SDK's reward video: a placeholder over the Activity that plays 5 s. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;

import standin.ads.AdPlaceholder;

/** The play ends in onVideoComplete and onRewardVerify; a close before the end skips the video. */
public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private final String slotId;
    private RewardAdInteractionListener listener;
    private AdPlaceholder view;

    TTRewardVideoAd(String slotId) {
        this.slotId = slotId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        view = new AdPlaceholder(activity, "tt reward video " + slotId, Color.rgb(0, 90, 160), new AdPlaceholder.Events() {
            @Override
            public void on(String event) {
                if (listener == null) {
                    return;
                }
                if (event.equals("show")) {
                    listener.onAdShow();
                } else if (event.equals("click")) {
                    listener.onAdVideoBarClick();
                } else if (event.equals("end")) {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, 1, "reward");
                } else if (event.equals("close")) {
                    if (view.left() > 0) {
                        listener.onSkippedVideo();
                    }
                    view.dismiss();
                    listener.onAdClose();
                }
            }
        }, "close").countdown(5000);
        view.showOver(activity);
    }
}
