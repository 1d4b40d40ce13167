/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): loads an interstitial. */
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.AdSdk;

import standin.ads.AdPlaceholder;

public class InterstitialAdLoader {
    private final Activity activity;
    private final String posId;
    private final InterstitialAdListener listener;

    public InterstitialAdLoader(Activity activity, String posId, InterstitialAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                if (AdSdk.canServe(posId)) {
                    listener.onAdLoaded(new InterstitialAd(activity, posId, listener));
                } else {
                    listener.onAdError();
                }
            }
        }, 0);
    }
}
