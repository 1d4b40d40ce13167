/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): a loaded rewarded video; showAd() plays a placeholder over the Activity, which rewards once it has played through. */
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import com.meishu.sdk.core.loader.InteractionListener;

import standin.ads.AdPlaceholder;

public class RewardVideoAd implements AdPlaceholder.Events {
    private final Activity activity;
    private final String posId;
    private final RewardVideoAdListener listener;
    private InteractionListener interaction;
    AdPlaceholder view;

    RewardVideoAd(Activity activity, String posId, RewardVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void showAd() {
        view = new AdPlaceholder(activity, "meishu video " + posId, AdPlaceholder.PLAY_MILLIS, this);
        view.showFullScreen(activity);
    }

    public void setInteractionListener(InteractionListener listener) {
        interaction = listener;
    }

    @Override
    public void shown() {
        listener.onAdExposure();
    }

    @Override
    public void clicked() {
        if (interaction != null) {
            interaction.onAdClicked();
        }
    }

    @Override
    public void ended() {
        listener.onReward();
    }

    @Override
    public void closed() {
        listener.onAdClosed();
    }
}
