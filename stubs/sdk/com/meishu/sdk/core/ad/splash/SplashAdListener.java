/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): what a splash reports; onAdLoaded gets an ISplashAd, onAdTick the milliseconds left. */
package com.meishu.sdk.core.ad.splash;

public interface SplashAdListener {
    void onAdLoaded(Object ad);

    void onAdError();

    void onAdTick(long millisLeft);

    void onAdSkip(ISplashAd ad);

    void onAdTimeOver(ISplashAd ad);

    void onAdPresent(ISplashAd ad);

    void onAdExposure();

    void onAdClosed();
}
