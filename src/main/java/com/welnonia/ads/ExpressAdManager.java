package com.welnonia.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads express ads of a request type (1 banner, 2 interstitial, 5 feed) within a time limit; the
 * valid ones come back as ExpressAds.
 */
public class ExpressAdManager {
    private static ExpressAdManager instance;
    private final Context context;

    private ExpressAdManager(Context context) {
        this.context = context;
    }

    public static synchronized ExpressAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new ExpressAdManager(context.getApplicationContext());
        }
        return instance;
    }

    public void load(final AdSlot slot, int type, final BannerLoader.ExpressAdListener listener, int timeoutMs) {
        AppContextHolder.getAdRequester().requestAds(slot, type, timeoutMs, new AdRequester.RequestCallback() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(AdResponse response) {
                List<ExpressAd> ads = new ArrayList<>();
                for (AdInfo ad : response.getAds()) {
                    if (ad.isValid()) {
                        ads.add(new ExpressAd(context, ad, slot));
                    }
                }
                if (ads.isEmpty()) {
                    response.first(listener);
                } else {
                    listener.onNativeExpressAdLoad(ads);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onError(ErrorCodes.TIMEOUT, ErrorCodes.getMessage(ErrorCodes.TIMEOUT));
            }
        });
    }
}
