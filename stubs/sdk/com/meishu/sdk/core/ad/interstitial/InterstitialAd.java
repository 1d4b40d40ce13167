/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): a loaded interstitial; showAd() puts a placeholder over the Activity. */
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;
import android.graphics.Color;

import com.meishu.sdk.core.loader.InteractionListener;

import standin.ads.AdPlaceholder;

public class InterstitialAd implements AdPlaceholder.Events {
    private final Activity activity;
    private final String posId;
    private final InterstitialAdListener listener;
    private InteractionListener interaction;
    private AdPlaceholder view;

    InterstitialAd(Activity activity, String posId, InterstitialAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void showAd() {
        view = new AdPlaceholder(activity, "meishu interstitial " + posId, Color.rgb(170, 0, 120), this, "close");
        view.showOver(activity);
    }

    public void setInteractionListener(InteractionListener listener) {
        interaction = listener;
    }

    @Override
    public void on(String event) {
        if (event.equals("show")) {
            listener.onAdExposure();
        } else if (event.equals("click") && interaction != null) {
            interaction.onAdClicked();
        } else if (event.equals("close")) {
            view.dismiss();
            listener.onAdClosed();
        }
    }
}
