package com.welnonia.ads;

import android.content.Context;

/**
 * Loads splash ads (request type 3), within the caller's time limit.
 */
public class SplashAdManager {
    private static final int SPLASH_TYPE = 3;
    private static SplashAdManager instance;
    private final Context context;

    private SplashAdManager(Context context) {
        this.context = context;
    }

    public static synchronized SplashAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new SplashAdManager(context.getApplicationContext());
        }
        return instance;
    }

    public void load(final AdSlot slot, final BannerLoader.SplashLoadCallback listener, int timeoutMs) {
        AppContextHolder.getAdRequester().requestAds(slot, SPLASH_TYPE, timeoutMs, new AdRequester.RequestCallback() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(AdResponse response) {
                AdInfo ad = response.first(listener);
                if (ad != null) {
                    listener.onSplashAdLoad(new SplashAd(context, ad, slot));
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onTimeout();
            }
        });
    }
}
