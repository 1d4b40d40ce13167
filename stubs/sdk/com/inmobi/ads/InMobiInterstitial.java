/* Stand-in for the InMobi ad SDK (com.inmobi): an interstitial; show() puts a placeholder over the Activity. */
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;

import standin.ads.AdPlaceholder;

/** The placeholder plays {@link AdPlaceholder#PLAY_MILLIS} (a rewarded use counts it as watched) and closes on its button. */
public class InMobiInterstitial {
    private final Context context;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.answer(new Runnable() {
            @Override
            public void run() {
                String error = InMobiSdk.check(placementId);
                if (error != null) {
                    listener.onAdLoadFailed(InMobiInterstitial.this, new InMobiAdRequestStatus(error));
                    return;
                }
                listener.onAdReceived(InMobiInterstitial.this);
                ready = true;
                listener.onAdLoadSucceeded(InMobiInterstitial.this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready || !(context instanceof Activity)) {
            listener.onAdDisplayFailed(this);
            return;
        }
        ready = false;
        listener.onAdWillDisplay(this);
        final InMobiInterstitial ad = this;
        new AdPlaceholder(context, "inmobi interstitial " + placementId, AdPlaceholder.PLAY_MILLIS, new AdPlaceholder.Events() {
            @Override
            public void shown() {
                listener.onAdDisplayed(ad);
            }

            @Override
            public void clicked() {
                listener.onAdClicked(ad, new HashMap<Object, Object>());
                listener.onUserLeftApplication(ad);
            }

            @Override
            public void ended() {
            }

            @Override
            public void closed() {
                listener.onAdDismissed(ad);
            }
        }).showFullScreen((Activity) context);
    }
}
