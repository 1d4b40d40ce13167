/* Stand-in for the InMobi ad SDK (com.inmobi): a native ad, its texts and a placeholder primary view that the app lays out. */
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import standin.ads.AdPlaceholder;

/** The ad counts as impressed when its primary view is first on screen; clicks on it, or reported ones, count as clicks. */
public class InMobiNative {
    private final long placementId;
    private final NativeAdEventListener listener;
    private boolean loaded;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                String missing = InMobiSdk.check(placementId);
                if (missing != null) {
                    listener.onAdLoadFailed(InMobiNative.this, new InMobiAdRequestStatus(missing));
                    return;
                }
                loaded = true;
                listener.onAdLoadSucceeded(InMobiNative.this);
            }
        }, 0);
    }

    public String getAdTitle() {
        return loaded ? "InMobi ad " + placementId : null;
    }

    public String getAdDescription() {
        return loaded ? "A stand-in native ad" : null;
    }

    /** The stand-in has no icon to fetch. */
    public String getAdIconUrl() {
        return null;
    }

    public View getPrimaryView(Context context) {
        return new AdPlaceholder(context, "inmobi native " + placementId, Color.rgb(40, 40, 140), new AdPlaceholder.Events() {
            @Override
            public void on(String event) {
                if (event.equals("show")) {
                    listener.onAdImpressed(InMobiNative.this);
                } else if (event.equals("click")) {
                    reportAdClick();
                }
            }
        });
    }

    /** Reports a click on the app's own rendering of the ad. */
    public void reportAdClick() {
        if (loaded) {
            listener.onAdClicked(this);
        }
    }
}
