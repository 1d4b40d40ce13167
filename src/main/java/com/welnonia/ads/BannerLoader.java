package com.welnonia.ads;

import java.util.List;

/**
 * Loads each ad format from the ad server (AdLoader).
 */
public interface BannerLoader {
    /** Express ads of request type 1 (banner). */
    void loadBannerExpressAd(AdSlot slot, ExpressAdListener listener);

    void loadInteractionAd(AdSlot slot, InteractionAdListener listener);

    /** Express ads of request type 2 (interstitial). */
    void loadInteractionExpressAd(AdSlot slot, ExpressAdListener listener);

    /** Express ads of request type 5 (feed). */
    void loadNativeExpressAd(AdSlot slot, ExpressAdListener listener);

    void loadFullScreenAd(AdSlot slot, FullScreenAdListener listener);

    /** The splash ad; the listener hears onTimeout when none has come within timeoutMs. */
    void loadSplashAd(AdSlot slot, SplashLoadCallback listener, int timeoutMs);

    void loadRewardVideoAd(AdSlot slot, RewardVideoLoadCallback listener);

    void loadRewardVideoAdWithType(AdSlot slot, RewardVideoLoadCallback listener, int type);

    void loadFeedAd(AdSlot slot, FeedAdListener listener);

    void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener);

    void loadNativeAd(AdSlot slot, NativeLoadCallback listener);

    void loadBannerAd(AdSlot slot, BannerLoaderListener listener);

    interface ExpressAdListener extends ErrorCallback {
        void onNativeExpressAdLoad(List<ExpressAd> ads);
    }

    interface InteractionAdListener extends ErrorCallback {
        void onInteractionAdLoad(InteractionAd ad);
    }

    /** A full-screen video ad loads as a reward video without the reward. */
    interface FullScreenAdListener extends RewardVideoLoadCallback {
    }

    interface SplashLoadCallback extends ErrorCallback {
        void onSplashAdLoad(SplashAd ad);

        void onTimeout();
    }

    interface RewardVideoLoadCallback extends ErrorCallback {
        void onRewardVideoAdLoad(RewardVideoAdImpl ad);

        void onRewardVideoCached();
    }

    interface FeedAdListener extends ErrorCallback {
        void onFeedAdLoad(List<FeedAd> ads);
    }

    interface DrawFeedAdListener extends ErrorCallback {
        void onDrawFeedAdLoad(List<DrawFeedAd> ads);
    }

    interface NativeLoadCallback extends ErrorCallback {
        void onNativeAdLoad(List<NativeAdData> ads);
    }

    interface BannerLoaderListener extends ErrorCallback {
        void onBannerAdLoad(ImageBannerAd ad);
    }
}
