/*
 * Forwards click and show events from an image banner to the SdkAdListener held by its
 * BannerLoadHandler, logging a tracking event before each callback; when that listener is null
 * only the event is logged.
 */
package com.welnonia.ads;

import android.view.View;

public class BannerInteractionListener implements ImageBannerAd.BannerInteractionCallback {
    public final BannerLoadHandler handler;

    public BannerInteractionListener(BannerLoadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdClicked(View view, int vendorType) {
        EventTracker.track("banner", "click", handler.adPosId, handler.config.getmPosId(), "", "main", "oldBanner", "");
        if (handler.listener != null) {
            handler.listener.onAdClicked();
        }
    }

    @Override
    public void onAdShown(View view, int vendorType) {
        EventTracker.track("banner", "show", handler.adPosId, handler.config.getmPosId(), "", "main", "oldBanner", "");
        if (handler.listener != null) {
            handler.listener.onAdShow();
        }
    }
}
