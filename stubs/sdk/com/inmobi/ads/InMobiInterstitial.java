/* Stand-in for the InMobi ad SDK (com.inmobi): an interstitial; show() puts a placeholder over the Activity. */
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;

import standin.ads.AdPlaceholder;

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
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                String missing = InMobiSdk.check(placementId);
                if (missing != null) {
                    listener.onAdLoadFailed(InMobiInterstitial.this, new InMobiAdRequestStatus(missing));
                    return;
                }
                listener.onAdReceived(InMobiInterstitial.this);
                ready = true;
                listener.onAdLoadSucceeded(InMobiInterstitial.this);
            }
        }, 0);
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        final InMobiInterstitial ad = this;
        if (!ready || !(context instanceof Activity)) {
            listener.onAdDisplayFailed(ad);
            return;
        }
        ready = false;
        listener.onAdWillDisplay(ad);
        final AdPlaceholder[] view = new AdPlaceholder[1];
        view[0] = new AdPlaceholder(context, "inmobi interstitial " + placementId, Color.rgb(40, 40, 140), new AdPlaceholder.Events() {
            @Override
            public void on(String event) {
                if (event.equals("show")) {
                    listener.onAdDisplayed(ad);
                } else if (event.equals("click")) {
                    listener.onAdClicked(ad, new HashMap<Object, Object>());
                    listener.onUserLeftApplication(ad);
                } else if (event.equals("close")) {
                    view[0].dismiss();
                    listener.onAdDismissed(ad);
                }
            }
        }, "close");
        view[0].showOver((Activity) context);
    }
}
