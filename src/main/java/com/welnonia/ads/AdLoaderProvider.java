/*
 * Starts express, native, reward video and splash ad requests through the loader's BannerLoader
 * and turns the results into SdkAdListener callbacks. Each load method rejects an empty code id
 * with ERROR_NOT_READY, builds an AdSlot from AdConfig, records a load event with EventTracker,
 * and hands the result to a listener that tracks fetch, show and click events and forwards them.
 * The load methods reach the ad manager through the appContext that only getInstance sets. Shared
 * static state holds the splash ad ids that reportSplashShow uses to report each splash show once,
 * and each provider holds its latest reward video for showRewardVideo.
 */
package com.welnonia.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.welnonia.angel.AdConfig;
import com.welnonia.angel.SdkAdListener;
import com.birdhfn.angel.BirdSdk;

import java.util.List;

public class AdLoaderProvider {
    /**
     * Error codes passed to SdkAdListener.onError.
     */
    public static final int ERROR_CODE_BASE = 1024;
    /**
     * ERROR_NOT_READY is sent when a load gets a null or empty code id, ERROR_NO_AD when a native
     * load returns no ads or a splash load returns none, and ERROR_TIMEOUT when the splash load
     * times out.
     */
    public static final int ERROR_NOT_READY = 1025;
    public static final int ERROR_NO_AD = 1026;
    public static final int ERROR_TIMEOUT = 1027;
    public static Application application;
    public static AdLoaderProvider instance;
    /**
     * Ids of splash ads that were loaded but not yet reported as shown; SplashLoadListener
     * replaces it with a fresh one-element list on each splash load, and reportSplashShow removes
     * an id once it reports that id's show.
     */
    public static List<String> shownAdIds;
    public static SdkCore sdkCore;
    /**
     * Most recently loaded reward video ad, set by RewardVideoLoadListener; each new load
     * overwrites it, and showRewardVideo plays whatever it holds.
     */
    public RewardVideoAdImpl rewardVideoAd;

    public static Context appContext;

    /**
     * Creates the provider on the first call only and keeps that call's application context; later
     * calls return the same instance and ignore their context argument.
     */
    public static AdLoaderProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoaderProvider();
            appContext = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Render success, not load, is what delivers the ad view to the caller through onAdLoad, so
     * the ad has to be rendered after this binding for the caller to get a view; render failures
     * arrive as onError with the renderer's code and message.
     */
    private void bindExpressListener(ExpressAd expressAd, final SdkAdListener sdkAdListener, final AdConfig adConfig) {
        expressAd.setInteractionListener(new ExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int interactionType) {
                sdkAdListener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int interactionType) {
                sdkAdListener.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                sdkAdListener.onError(code, message);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                sdkAdListener.onAdLoad(view);
            }
        });
    }

    /**
     * Reports a splash show at most once per load. Example: a load of ad A leaves shownAdIds as
     * [A]; the first show finds A, tracks it and removes it, leaving []; a second show of A finds
     * nothing and only logs. While the list is still null, every call tracks.
     */
    public static void reportSplashShow(SplashAd splashAd, String codeId, AdConfig adConfig) {
        String adId = splashAd.getAdId();
        Logger.debug("广告本身标记id  =  " + adId);
        Log.i("BirdTest", "  0422");
        if (shownAdIds == null || shownAdIds.contains(adId)) {
            EventTracker.track("flash", "show", codeId, adConfig.getmPosId(), "", "main", "bird", "");
            Logger.debug("广告展示上报统计");
            if (shownAdIds != null) {
                shownAdIds.remove(adId);
            }
        } else {
            Logger.debug("广告展示已上报，不需要重复上报！");
        }
        Logger.debug("广告 firstLoadAds  =  " + String.valueOf(shownAdIds));
    }


    public static RewardVideoAdImpl getRewardVideoAd(AdLoaderProvider provider) {
        return provider.rewardVideoAd;
    }

    public static RewardVideoAdImpl setRewardVideoAd(AdLoaderProvider provider, RewardVideoAdImpl rewardVideoAd) {
        provider.rewardVideoAd = rewardVideoAd;
        return rewardVideoAd;
    }



    public static List getShownAdIds() {
        return shownAdIds;
    }



    public static void onSplashShown(SplashAd splashAd, String codeId, AdConfig adConfig) {
        reportSplashShow(splashAd, codeId, adConfig);
    }

    public static void bindExpressAd(AdLoaderProvider provider, ExpressAd expressAd, SdkAdListener sdkAdListener, AdConfig adConfig) {
        provider.bindExpressListener(expressAd, sdkAdListener, adConfig);
    }



    /**
     * Loads express interaction ads but binds and renders only the first one returned, whose view
     * reaches sdkAdListener on render success; a null or empty list ends the request without any
     * callback.
     */
    public void loadExpressAd(Activity activity, String codeId, AdConfig adConfig, final SdkAdListener sdkAdListener) {
        // A null or empty code id fails at once with ERROR_NOT_READY, or silently when there is no
        // listener; no slot is built and nothing is tracked.
        if (codeId == null || codeId.equals("")) {
            if (sdkAdListener != null) {
                sdkAdListener.onError(ERROR_NOT_READY, "not ready");
                return;
            }
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(adConfig.getAdCount()).setExpressSize(adConfig.getExpressViewAcceptedWidth(), adConfig.getExpressViewAcceptedHeight()).setImageSize(640, 320).build();
        BannerLoader bannerLoader = getAdManager().getBannerLoader(activity);
        EventTracker.track("native", "load", codeId, adConfig.getmPosId(), "", "main", "ttbird", "");
        BannerLoader.ExpressAdListener expressAdListener = new BannerLoader.ExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                sdkAdListener.onError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<ExpressAd> list) {
                if (list == null || list.size() == 0) {
                    return;
                }
                ExpressAd expressAd = list.get(0);
                AdLoaderProvider.bindExpressAd(AdLoaderProvider.this, expressAd, sdkAdListener, adConfig);
                expressAd.render();
            }
        };
        bannerLoader.loadInteractionExpressAd(slot, expressAdListener);
    }

    public void loadNativeAd(Activity activity, String codeId, AdConfig adConfig, SdkAdListener sdkAdListener) {
        if (codeId == null || codeId.equals("")) {
            if (sdkAdListener != null) {
                sdkAdListener.onError(ERROR_NOT_READY, "not ready");
                return;
            }
            return;
        }
        // Unlike the express slot, the native slot takes its image size and native ad type from
        // adConfig; the result goes to NativeLoadListener, which wraps each ad.
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageSize(adConfig.getImgAcceptedWidth(), adConfig.getImgAcceptedHeight()).setNativeAdType(adConfig.getNativeAdType()).setAdCount(adConfig.getAdCount()).build();
        BannerLoader bannerLoader = getAdManager().getBannerLoader(activity);
        EventTracker.track("native", "load", codeId, adConfig.getmPosId(), "", "main", "ttbird", "");
        NativeLoadListener nativeLoadListener = new NativeLoadListener(this, sdkAdListener, codeId, adConfig);
        bannerLoader.loadNativeAd(slot, nativeLoadListener);
    }

    /**
     * category is the event category used for every tracked event of this request. showOnLoad
     * makes the ad show on the given activity as soon as it loads.
     */
    public void loadRewardVideoAd(Activity activity, String codeId, AdConfig adConfig, SdkAdListener sdkAdListener, boolean showOnLoad, String category) {
        if (codeId == null || codeId.equals("")) {
            if (sdkAdListener != null) {
                sdkAdListener.onError(ERROR_NOT_READY, "not ready");
                return;
            }
            return;
        }
        Logger.info("adId ---  " + codeId);
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageSize(adConfig.getImgAcceptedWidth(), adConfig.getImgAcceptedHeight()).setRewardName(adConfig.getRewardName()).setRewardAmount(adConfig.getRewardAmount()).setUserId(adConfig.getUserID()).setMediaExtra(adConfig.getMediaExtra()).setOrientation(adConfig.getOrientation()).build();
        BannerLoader bannerLoader = getAdManager().getBannerLoader(activity);
        EventTracker.track(category, "load", codeId, adConfig.getmPosId(), "", "main", "ttbird", "");
        // The listener keeps the activity and showOnLoad so it can play the ad on that activity
        // right after it loads, and it stores the ad on this provider for showRewardVideo.
        RewardVideoLoadListener rewardVideoLoadListener = new RewardVideoLoadListener(this, sdkAdListener, category, codeId, adConfig, showOnLoad, activity);
        bannerLoader.loadRewardVideoAd(slot, rewardVideoLoadListener);
    }

    /**
     * Plays the ad from the most recent successful reward video load; with none loaded yet it does
     * nothing.
     */
    public void showRewardVideo(Activity activity) {
        RewardVideoAdImpl ad = this.rewardVideoAd;
        if (ad != null) {
            ad.show(activity);
        }
    }

    /**
     * timeoutMs is passed through to the loader's load call together with the splash slot.
     */
    public void loadSplashAd(Activity activity, String codeId, AdConfig adConfig, int timeoutMs, SdkAdListener sdkAdListener) {
        if (codeId == null || codeId.equals("")) {
            if (sdkAdListener != null) {
                sdkAdListener.onError(ERROR_NOT_READY, "not ready");
                return;
            }
            return;
        }
        // The splash slot adds only the skip-text flag from adConfig; SplashLoadListener records
        // the loaded ad's id so that its first show is reported once.
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageSize(adConfig.getImgAcceptedWidth(), adConfig.getImgAcceptedHeight()).setShowSkipText(adConfig.getIsShowSkipText()).build();
        BannerLoader bannerLoader = getAdManager().getBannerLoader(activity);
        EventTracker.track("flash", "load", codeId, adConfig.getmPosId(), "", "main", "ttbird", "");
        SplashLoadListener splashLoadListener = new SplashLoadListener(this, sdkAdListener, codeId, adConfig);
        bannerLoader.loadSplashAd(slot, splashLoadListener, timeoutMs);
    }

    public AdManager getAdManager() {
        return BirdSdk.getAdManager(appContext);
    }

    public static List setShownAdIds(List list) {
        shownAdIds = list;
        return list;
    }
}
