/*
 * Relays native ad interaction events to the caller's listener and records native show and click
 * events with the code id and position id held by the wrapper's load listener. Creative clicks are
 * forwarded without tracking.
 */
package com.welnonia.ads;

import android.view.View;

import com.welnonia.angel.NativeAd;

public class NativeStatsInteractionAdapter implements NativeAdData.NativeAdInteractionRegistrar {
    public final NativeAd ad;
    public final NativeAdWrapper adWrapper;
    public final NativeAd.AdInteractionListener listener;

    public NativeStatsInteractionAdapter(NativeAdWrapper nativeAdWrapper, NativeAd.AdInteractionListener adInteractionListener, NativeAd nativeAd) {
        this.adWrapper = nativeAdWrapper;
        this.listener = adInteractionListener;
        this.ad = nativeAd;
    }

    @Override
    public void onAdClicked(View view, NativeAdData nativeAdData) {
        // The tracking call comes first, so the event is recorded before the caller's listener
        // runs.
        EventTracker.track("native", "click", this.adWrapper.loadListener.adId, this.adWrapper.loadListener.config.getmPosId(), "", "main", "ttbird", "");
        this.listener.onAdClicked(view, this.ad);
    }

    @Override
    public void onAdCreativeClick(View view, NativeAdData nativeAdData) {
        this.listener.onAdCreativeClick(view, this.ad);
    }

    @Override
    public void onAdShow(NativeAdData nativeAdData) {
        EventTracker.track("native", "show", this.adWrapper.loadListener.adId, this.adWrapper.loadListener.config.getmPosId(), "", "main", "ttbird", "");
        this.listener.onAdShow(this.ad);
    }
}
