package com.welnonia.ads;

import android.content.Context;

/**
 * Loads image banners (request type 1).
 */
public class BannerAdManager {
    private static final int BANNER_TYPE = 1;
    private static BannerAdManager instance;
    private final Context context;

    private BannerAdManager(Context context) {
        this.context = context;
    }

    public static synchronized BannerAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new BannerAdManager(context.getApplicationContext());
        }
        return instance;
    }

    public void load(AdSlot slot, final BannerLoader.BannerLoaderListener listener) {
        AppContextHolder.getAdRequester().requestAds(slot, null, BANNER_TYPE, new AdRequester.RequestCallback() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(AdResponse response) {
                AdInfo ad = response.first(listener);
                if (ad != null) {
                    listener.onBannerAdLoad(new ImageBannerAd(context, ad));
                }
            }
        });
    }
}
