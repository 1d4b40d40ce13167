/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): loads a rewarded video. */
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import com.meishu.sdk.core.AdSdk;

import standin.ads.AdPlaceholder;

public class RewardVideoLoader {
    private final Activity activity;
    private final String posId;
    private final RewardVideoAdListener listener;
    private RewardVideoAd ad;

    public RewardVideoLoader(Activity activity, String posId, RewardVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                if (!AdSdk.canServe(posId)) {
                    listener.onAdError();
                    return;
                }
                ad = new RewardVideoAd(activity, posId, listener);
                listener.onAdLoaded(ad);
                listener.onVideoCached();
            }
        }, 0);
    }

    /** Takes a video that is still on screen off it. */
    public void destroy() {
        if (ad != null && ad.view != null) {
            ad.view.dismiss();
        }
    }
}
