package com.pelridex.sdk.ad.model;

import com.pelridex.sdk.WNAdDownloadListener;
import com.pelridex.sdk.WNRewardVideoAd;

/** An ad waiting in AdHelper's cache for the Activity that shows it, with the host's listeners. */
public class AdCacheEntry {
    public final AdInfo adInfo;
    private final WNRewardVideoAd.InteractionListener interactionListener;
    private final WNAdDownloadListener downloadListener;

    public AdCacheEntry(AdInfo adInfo, WNRewardVideoAd.InteractionListener interactionListener, WNAdDownloadListener downloadListener) {
        this.adInfo = adInfo;
        this.interactionListener = interactionListener;
        this.downloadListener = downloadListener;
    }

    public WNRewardVideoAd.InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public WNAdDownloadListener getDownloadListener() {
        return downloadListener;
    }
}
