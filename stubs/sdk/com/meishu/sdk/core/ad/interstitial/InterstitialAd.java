/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): a loaded interstitial; showAd() puts a placeholder over the Activity. */
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.loader.InteractionListener;

import standin.ads.AdPlaceholder;

public class InterstitialAd implements AdPlaceholder.Events {
    private final Activity activity;
    private final String posId;
    private final InterstitialAdListener listener;
    private InteractionListener interaction;

    InterstitialAd(Activity activity, String posId, InterstitialAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void showAd() {
        new AdPlaceholder(activity, "meishu interstitial " + posId, 0, this).showFullScreen(activity);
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
    }

    @Override
    public void closed() {
        listener.onAdClosed();
    }
}
