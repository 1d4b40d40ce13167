/*
 * Reacts to events of a displayed splash ad, forwarding them to the caller's listener held by the
 * SplashLoadListener that attached it. Clicks are tracked on every occurrence, while shows go
 * through AdLoaderProvider.onSplashShown, which reports a given load's show at most once.
 */
package com.welnonia.ads;

import android.view.View;

public class SplashInteractionListener implements SplashAd.SplashAdInteractionRegistrar {
    public final SplashLoadListener loadListener;
    public final SplashAd splashAd;

    public SplashInteractionListener(SplashLoadListener splashLoadListener, SplashAd splashAd) {
        this.loadListener = splashLoadListener;
        this.splashAd = splashAd;
    }

    @Override
    public void onAdClicked(View view, int interactionType) {
        EventTracker.track("flash", "click", this.loadListener.adId, this.loadListener.config.getmPosId(), "", "main", "ttbird", "");
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow(View view, int interactionType) {
        // Show reporting happens before the caller's onAdShow runs.
        AdLoaderProvider.onSplashShown(this.splashAd, this.loadListener.adId, this.loadListener.config);
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdShow();
        }
    }

    @Override
    public void onAdSkip() {
        // Skip and time-over are forwarded without tracking.
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdSkip();
        }
    }

    @Override
    public void onAdTimeOver() {
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdTimeOver();
        }
    }
}
