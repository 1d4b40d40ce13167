/*
 * Relays click, creative-click and show events from a native ad's data to the caller's
 * AdInteractionListener, reporting the stored ad instead of the data argument. NativeAdWrapper
 * uses it when a single view is registered, and no tracking events are recorded on these paths.
 */
package com.welnonia.ads;

import android.view.View;

import com.welnonia.angel.NativeAd;

public class NativeInteractionAdapter implements NativeAdData.NativeAdInteractionRegistrar {
    public final NativeAd ad;
    public final NativeAdWrapper adWrapper;
    public final NativeAd.AdInteractionListener listener;

    public NativeInteractionAdapter(NativeAdWrapper nativeAdWrapper, NativeAd.AdInteractionListener adInteractionListener, NativeAd nativeAd) {
        this.adWrapper = nativeAdWrapper;
        this.listener = adInteractionListener;
        this.ad = nativeAd;
    }

    @Override
    public void onAdClicked(View view, NativeAdData nativeAdData) {
        this.listener.onAdClicked(view, this.ad);
    }

    @Override
    public void onAdCreativeClick(View view, NativeAdData nativeAdData) {
        this.listener.onAdCreativeClick(view, this.ad);
    }

    @Override
    public void onAdShow(NativeAdData nativeAdData) {
        this.listener.onAdShow(this.ad);
    }
}
