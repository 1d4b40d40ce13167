/* Stand-in for the ks (com.kwad) ad SDK's ad loader: answers each load on the main thread with placeholder ads. */
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

import standin.ads.AdPlaceholder;

/** A load fails through the listener's onError when the SDK has no app id or the scene no slot id. */
public class KsLoadManager {

    /** The error code of a load that fails. */
    public static final int ERROR_NO_AD = 40001;

    public interface SplashScreenAdListener {
        void onError(int code, String message);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String message);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    KsLoadManager() {
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                String why = missing(scene);
                if (why != null) {
                    listener.onError(ERROR_NO_AD, why);
                } else {
                    listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.posId));
                }
            }
        }, 0);
    }

    public void loadFeedAd(final KsScene scene, final FeedAdListener listener) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                String why = missing(scene);
                if (why != null) {
                    listener.onError(ERROR_NO_AD, why);
                    return;
                }
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                    ads.add(new KsFeedAd(scene.posId));
                }
                listener.onFeedAdLoad(ads);
            }
        }, 0);
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                String why = missing(scene);
                if (why != null) {
                    listener.onError(ERROR_NO_AD, why);
                    return;
                }
                List<KsNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                    ads.add(new KsNativeAd(scene.posId));
                }
                listener.onNativeAdLoad(ads);
            }
        }, 0);
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                String why = missing(scene);
                if (why != null) {
                    listener.onError(ERROR_NO_AD, why);
                    return;
                }
                List<KsDrawAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                    ads.add(new KsDrawAd(scene.posId));
                }
                listener.onDrawAdLoad(ads);
            }
        }, 0);
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                String why = missing(scene);
                if (why != null) {
                    listener.onError(ERROR_NO_AD, why);
                    return;
                }
                List<KsRewardVideoAd> ads = new ArrayList<>();
                ads.add(new KsRewardVideoAd(scene.posId));
                listener.onRewardVideoAdLoad(ads);
            }
        }, 0);
    }

    /** The content page, or null when the SDK has no app id or the scene no slot id. */
    public KsContentPage loadContentPage(KsScene scene) {
        return missing(scene) != null ? null : new KsContentPage(scene.posId);
    }

    private static String missing(KsScene scene) {
        return AdPlaceholder.missing(KsAdSDK.appId, scene.posId > 0 ? String.valueOf(scene.posId) : null);
    }
}
