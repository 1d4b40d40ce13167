/* Stand-in for the InMobi ad SDK (com.inmobi): a native ad, its texts and a placeholder primary view that the app lays out. */
package com.inmobi.ads;

import android.content.Context;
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
        AdPlaceholder.answer(new Runnable() {
            @Override
            public void run() {
                String error = InMobiSdk.check(placementId);
                if (error != null) {
                    listener.onAdLoadFailed(InMobiNative.this, new InMobiAdRequestStatus(error));
                    return;
                }
                loaded = true;
                listener.onAdLoadSucceeded(InMobiNative.this);
            }
        });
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
        AdPlaceholder view = new AdPlaceholder(context, "inmobi native " + placementId, 0, new AdPlaceholder.Events() {
            @Override
            public void shown() {
                listener.onAdImpressed(InMobiNative.this);
            }

            @Override
            public void clicked() {
                reportAdClick();
            }

            @Override
            public void ended() {
            }

            @Override
            public void closed() {
            }
        });
        view.close.setVisibility(View.GONE);
        return view;
    }

    /** Reports a click on the app's own rendering of the ad. */
    public void reportAdClick() {
        if (loaded) {
            listener.onAdClicked(this);
        }
    }
}
