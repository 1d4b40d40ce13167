/*
 * Handles the result of a splash request from AdLoaderProvider.loadSplashAd: it reports the ad
 * view, errors or a timeout to the caller and prepares show reporting for the loaded ad.
 */
package com.welnonia.ads;

import com.welnonia.angel.AdConfig;
import com.welnonia.angel.SdkAdListener;

import java.util.ArrayList;

public class SplashLoadListener implements BannerLoader.SplashLoadCallback {
    public final String adId;
    public final AdConfig config;

    public final SdkAdListener listener;
    public final AdLoaderProvider provider;

    public SplashLoadListener(AdLoaderProvider adLoaderProvider, SdkAdListener sdkAdListener, String codeId, AdConfig adConfig) {
        this.provider = adLoaderProvider;
        this.listener = sdkAdListener;
        this.adId = codeId;
        this.config = adConfig;
    }

    @Override
    public void onError(int code, String message) {
        if (this.listener != null) {
            this.listener.onError(code, message);
        }
    }

    @Override
    public void onSplashAdLoad(SplashAd splashAd) {
        // The fetched event is tracked before the null check, so it is recorded even when no ad
        // came back.
        EventTracker.track("flash", "fetched", this.adId, this.config.getmPosId(), "", "main", "ttbird", "");
        if (splashAd == null) {
            if (this.listener != null) {
                this.listener.onError(AdLoaderProvider.ERROR_NO_AD, "no ad");
                return;
            }
            return;
        }
        if (this.listener != null) {
            // The caller gets the view before the id list is reset and the interaction listener is
            // attached.
            this.listener.onAdLoad(splashAd.getView());
        }
        // A new list holding only this ad's id replaces any earlier one, so
        // AdLoaderProvider.reportSplashShow reports this ad's first show only.
        AdLoaderProvider.setShownAdIds(new ArrayList());
        AdLoaderProvider.getShownAdIds().add(splashAd.getAdId());
        splashAd.setInteractionListener(new SplashInteractionListener(this, splashAd));
    }

    @Override
    public void onTimeout() {
        if (this.listener != null) {
            this.listener.onError(AdLoaderProvider.ERROR_TIMEOUT, "load time out");
        }
    }
}
