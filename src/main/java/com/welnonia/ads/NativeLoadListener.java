/*
 * Receives the result of a native ad request started by AdLoaderProvider.loadNativeAd and reports
 * it to the caller, wrapping each returned NativeAdData in a NativeAdWrapper. The code id and
 * config it keeps are read later by the wrappers' stats adapter for tracking.
 */
package com.welnonia.ads;

import com.welnonia.angel.AdConfig;
import com.welnonia.angel.NativeAd;
import com.welnonia.angel.SdkAdListener;

import java.util.ArrayList;
import java.util.List;

public class NativeLoadListener implements BannerLoader.NativeLoadCallback {
    public final String adId;
    public final AdConfig config;
    public final AdLoaderProvider provider;

    public final SdkAdListener listener;

    public NativeLoadListener(AdLoaderProvider adLoaderProvider, SdkAdListener sdkAdListener, String codeId, AdConfig adConfig) {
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
    public void onNativeAdLoad(List<NativeAdData> list) {
        // A null or empty list becomes ERROR_NO_AD, and no fetched event is tracked.
        if (list == null || list.size() == 0) {
            if (this.listener != null) {
                this.listener.onError(AdLoaderProvider.ERROR_NO_AD, "no ad");
            }
            return;
        }
        // The fetched event is recorded even when no listener is set; wrapping happens only for a
        // listener, one wrapper per item in order, so three ads yield three wrappers sharing this
        // listener.
        EventTracker.track("native", "fetched", this.adId, this.config.getmPosId(), "", "main", "ttbird", "");
        if (this.listener != null) {
            List<NativeAd> nativeAds = new ArrayList<>();
            for (NativeAdData nativeAdData : list) {
                nativeAds.add(new NativeAdWrapper(this, nativeAdData));
            }
            this.listener.onNativeAdLoad(nativeAds);
        }
    }
}
