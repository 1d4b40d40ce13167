/*
 * Receives the result of a banner load and passes it to an optional SdkAdListener. Errors go
 * straight through. A loaded ad is logged as fetched and its view handed over, and then an
 * interaction listener is attached so later clicks and shows reach the same listener.
 */
package com.welnonia.ads;

import android.view.View;

import com.welnonia.angel.AdConfig;
import com.welnonia.angel.SdkAdListener;

public final class BannerLoadHandler implements BannerLoader.BannerLoaderListener {
    public final String adPosId;
    public final AdConfig config;
    public final SdkAdListener listener;

    public BannerLoadHandler(String adPosId, AdConfig config, SdkAdListener listener) {
        this.adPosId = adPosId;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null)
            listener.onError(code, msg);
    }

    @Override
    public void onBannerAdLoad(ImageBannerAd ad) {
        // Logged before the null checks, so a fetch event is recorded even when no ad or view
        // arrives.
        EventTracker.track("banner","fetched",adPosId,config.getmPosId(),"","main","oldBanner","");
        if (ad == null) {
            if (listener != null)
                listener.onError(ImageBannerLoader.ERROR_NO_AD, "no ad");
            return;
        }
        View adView = ad.getAdView();
        if (adView == null) {
            if (listener != null)
                listener.onError(ImageBannerLoader.ERROR_NO_AD, "no adview");
            return;
        }
        if (listener != null)
            listener.onAdLoad(adView);

        // Attached only after onAdLoad; the early returns for a null ad or view skip it.
        ad.setInteractionListener(new BannerInteractionListener(this));
    }
}
