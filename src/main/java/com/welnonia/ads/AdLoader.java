/*
 * Entry point that turns each load call into a request for one ad format. Each public loader
 * consults the global ad switch through rejectIfDisabled, which reports error 1000 and stops the
 * call when requests are off. It then validates the AdSlot and takes one of two paths. Some
 * formats hand the slot to a per-format manager singleton obtained with the stored context. Others
 * call the shared AdRequester directly with a numeric type code and convert the returned AdInfo
 * list into ad objects, reporting NO_AD when the response holds no ads and INVALID_AD when none
 * passes isValid.
 */
package com.welnonia.ads;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdLoader implements BannerLoader {
    /**
     * Taken from AppContextHolder once, when the loader is built, and shared by the loaders that
     * call requestAds directly: interaction, feed, draw feed and native.
     */
    public final AdRequester requester = AppContextHolder.getAdRequester();
    /**
     * Passed to every manager singleton and to each ad object built from a response.
     */
    public final Context context;

    public AdLoader(Context context) {
        this.context = context;
    }

    /**
     * Validates a slot for loadNativeAd: image width and height must be positive and a native ad
     * type above zero must be set, because that same value is later sent as the request type code.
     */
    private void checkNativeParams(AdSlot slot) {
        checkImageSize(slot);
        ParamChecker.check(slot.getNativeAdType() > 0, "必须设置请求原生广告的类型，目前支持TYPE_BANNER和TYPE_INTERACTION_AD");
    }

    /**
     * Returns true when AdSwitch is off, after reporting code 1000 to the callback if there is
     * one; callers go on only on false, so with a null listener a disabled call simply does
     * nothing.
     */
    private boolean rejectIfDisabled(ErrorCallback callback) {
        if (AdSwitch.isEnabled()) {
            return false;
        }
        if (callback != null) {
            callback.onError(1000, "广告请求开关已关闭,请联系管理员");
        }
        return true;
    }

    /**
     * Counterpart of checkNativeParams for the non-native formats: the image size must be set and
     * the native ad type must be exactly 0.
     */
    private void checkNonNativeParams(AdSlot slot) {
        checkImageSize(slot);
        ParamChecker.check(slot.getNativeAdType() == 0, "请求非原生广告的类型，请勿调用setNativeAdType()方法");
    }

    private void checkImageSize(AdSlot slot) {
        // Height is folded into a flag so both dimensions are checked with the same message; a
        // slot of 0 by 300 fails on width, 300 by 0 on height.
        boolean valid = true;
        ParamChecker.check(slot.getImgWidth() > 0, "必须设置图片素材尺寸");
        if (!(slot.getImgHeight() > 0)) {
            valid = false;
        }
        ParamChecker.check(valid, "必须设置图片素材尺寸");
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, BannerLoader.ExpressAdListener listener) {
        // Here the image size is validated before the switch check, so it runs even when requests
        // are disabled; the other loaders that validate do so only after the switch allows the
        // request.
        checkImageSize(slot);
        if (!rejectIfDisabled(listener)) {
            // The slot is tagged with the same type code 1 that is passed to the express manager.
            slot.setAdType(1);
            ExpressAdManager.getInstance(this.context).load(slot, 1, listener, 5000);
        }
    }

    @Override
    public void loadInteractionAd(AdSlot slot, final BannerLoader.InteractionAdListener listener) {
        if (!rejectIfDisabled(listener)) {
            checkNonNativeParams(slot);
            this.requester.requestAds(slot, null, 2, new AdRequester.RequestCallback() {
                @Override
                public void onError(int code, String message) {
                    listener.onError(code, message);
                }

                @Override
                public void onSuccess(AdResponse response) {
                    // A null or empty ad list is reported as NO_AD.
                    if (response.getAds() == null || response.getAds().isEmpty()) {
                        listener.onError(ErrorCodes.NO_AD, ErrorCodes.getMessage(ErrorCodes.NO_AD));
                        return;
                    }
                    // Only the first returned ad is used; any further ads in the response are
                    // ignored.
                    final AdInfo clientAd = response.getAds().get(0);
                    if (clientAd.isValid()) {
                        final InteractionAd interactionAd = new InteractionAd(AdLoader.this.context, clientAd);
                        // The listener receives the ad only after its material loads; a material
                        // failure is reported as MATERIAL instead.
                        interactionAd.loadMaterial(new MaterialLoadListener() {
                            @Override
                            public void onLoadFailed() {
                                listener.onError(ErrorCodes.MATERIAL, ErrorCodes.getMessage(ErrorCodes.MATERIAL));
                            }

                            @Override
                            public void onLoadSuccess() {
                                listener.onInteractionAdLoad(interactionAd);
                            }
                        });
                        return;
                    }
                    // Reached only when the first ad fails isValid.
                    listener.onError(ErrorCodes.INVALID_AD, ErrorCodes.getMessage(ErrorCodes.INVALID_AD));
                }
            });
        }
    }

    @Override
    public void loadInteractionExpressAd(AdSlot slot, BannerLoader.ExpressAdListener listener) {
        // No slot validation is done for this format; only the switch is checked before tagging
        // the slot with type 2.
        if (!rejectIfDisabled(listener)) {
            slot.setAdType(2);
            ExpressAdManager.getInstance(this.context).load(slot, 2, listener, 5000);
        }
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, BannerLoader.ExpressAdListener listener) {
        if (!rejectIfDisabled(listener)) {
            checkImageSize(slot);
            // Unlike the other express loaders, the slot's ad type is not set here; type code 5
            // goes only to the manager.
            ExpressAdManager.getInstance(this.context).load(slot, 5, listener, 5000);
        }
    }

    @Override
    public void loadFullScreenAd(AdSlot slot, BannerLoader.FullScreenAdListener listener) {
        if (!rejectIfDisabled(listener)) {
            checkImageSize(slot);
            FullScreenAdManager.getInstance(this.context).load(slot, listener);
        }
    }

    @Override
    public void loadSplashAd(AdSlot slot, BannerLoader.SplashLoadCallback listener, int timeoutMs) {
        if (!rejectIfDisabled(listener)) {
            checkNonNativeParams(slot);
            // The caller's timeoutMs is forwarded unchanged to the splash manager.
            SplashAdManager.getInstance(this.context).load(slot, listener, timeoutMs);
        }
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, BannerLoader.RewardVideoLoadCallback listener) {
        if (!rejectIfDisabled(listener)) {
            checkNonNativeParams(slot);
            // Behaves like loadRewardVideoAdWithType with a type of 0.
            RewardVideoAdManager.getInstance(this.context).load(slot, listener, 0);
        }
    }

    @Override
    public void loadRewardVideoAdWithType(AdSlot slot, BannerLoader.RewardVideoLoadCallback listener, int type) {
        if (!rejectIfDisabled(listener)) {
            checkNonNativeParams(slot);
            RewardVideoAdManager.getInstance(this.context).load(slot, listener, type);
        }
    }

    @Override
    public void loadFeedAd(AdSlot slot, final BannerLoader.FeedAdListener listener) {
        if (!rejectIfDisabled(listener)) {
            checkNonNativeParams(slot);
            this.requester.requestAds(slot, null, 5, new AdRequester.RequestCallback() {
                @Override
                public void onSuccess(AdResponse response) {
                    if (response.getAds() == null || response.getAds().isEmpty()) {
                        listener.onError(ErrorCodes.NO_AD, ErrorCodes.getMessage(ErrorCodes.NO_AD));
                        return;
                    }
                    List<AdInfo> data = response.getAds();
                    List<FeedAd> ads = new ArrayList<>(data.size());
                    // Valid ads are wrapped in response order and invalid ones are skipped, so 3
                    // ads with one invalid yield a list of 2.
                    for (final AdInfo ad : data) {
                        if (ad.isValid()) {
                            ads.add(new FeedAdImpl(AdLoader.this.context, ad, 5));
                        }
                        // Video preloading is decided separately from isValid: an ad with image
                        // mode 5 and a video URL is preloaded when both the cache and preload
                        // settings are on for its slot id, looked up as a string such as "42".
                        if (ad.getImageMode() == 5 && ad.getVideo() != null && ad.getVideo().getVideoUrl() != null) {
                            int channel = SdkUtils.getSlotId(ad.getExtraInfo());
                            if (AppContextHolder.getSettings().isVideoCacheEnabled(String.valueOf(channel)) && AppContextHolder.getSettings().isVideoPreloadEnabled(String.valueOf(channel))) {
                                VideoCacheLoader loader = VideoCacheLoader.getInstance(AppContextHolder.getContext());
                                loader.preload(ad.getVideo().getVideoUrl());
                            }
                        }
                    }
                    // INVALID_AD here means the response had ads but none passed isValid.
                    if (ads.isEmpty()) {
                        listener.onError(ErrorCodes.INVALID_AD, ErrorCodes.getMessage(ErrorCodes.INVALID_AD));
                    } else {
                        listener.onFeedAdLoad(ads);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    // Failures are logged at debug level before being forwarded unchanged.
                    Log.d("Test---", "广告返回：code = " + code + ", msg = " + message);
                    listener.onError(code, message);
                }
            });
        }
    }

    @Override
    public void loadDrawFeedAd(AdSlot slot, final BannerLoader.DrawFeedAdListener listener) {
        if (!rejectIfDisabled(listener)) {
            // Draw feed needs only the image size; the native ad type is not checked.
            checkImageSize(slot);
            this.requester.requestAds(slot, null, 9, new AdRequester.RequestCallback() {
                @Override
                public void onSuccess(AdResponse response) {
                    if (response.getAds() == null || response.getAds().isEmpty()) {
                        listener.onError(ErrorCodes.NO_AD, ErrorCodes.getMessage(ErrorCodes.NO_AD));
                        return;
                    }
                    List<AdInfo> data = response.getAds();
                    List<DrawFeedAd> drawAds = new ArrayList<>(data.size());
                    for (AdInfo ad : data) {
                        if (ad.isValid()) {
                            drawAds.add(new DrawFeedAdImpl(AdLoader.this.context, ad, 9));
                        }
                        // Image modes 5 and 15 both qualify here, and preloading goes through
                        // VideoPreloader with a VideoCacheItem carrying only the URL, not through
                        // VideoCacheLoader as in loadFeedAd.
                        if ((ad.getImageMode() == 5 || ad.getImageMode() == 15) && ad.getVideo() != null && ad.getVideo().getVideoUrl() != null) {
                            int channel = SdkUtils.getSlotId(ad.getExtraInfo());
                            if (AppContextHolder.getSettings().isVideoCacheEnabled(String.valueOf(channel)) && AppContextHolder.getSettings().isVideoPreloadEnabled(String.valueOf(channel))) {
                                VideoCacheItem dvi = new VideoCacheItem();
                                dvi.videoUrl = ad.getVideo().getVideoUrl();
                                VideoPreloader.getInstance().preload(dvi);
                            }
                        }
                    }
                    if (drawAds.isEmpty()) {
                        listener.onError(ErrorCodes.INVALID_AD, ErrorCodes.getMessage(ErrorCodes.INVALID_AD));
                    } else {
                        listener.onDrawFeedAdLoad(drawAds);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    listener.onError(code, message);
                }
            });
        }
    }

    @Override
    public void loadNativeAd(final AdSlot slot, final BannerLoader.NativeLoadCallback listener) {
        if (!rejectIfDisabled(listener)) {
            checkNativeParams(slot);
            // The slot's native ad type doubles as the request type code and is also passed to
            // each NativeAdImpl.
            this.requester.requestAds(slot, null, slot.getNativeAdType(), new AdRequester.RequestCallback() {
                @Override
                public void onSuccess(AdResponse response) {
                    if (response.getAds() == null || response.getAds().isEmpty()) {
                        listener.onError(ErrorCodes.NO_AD, ErrorCodes.getMessage(ErrorCodes.NO_AD));
                        return;
                    }
                    List<AdInfo> data = response.getAds();
                    List<NativeAdData> ads = new ArrayList<>(data.size());
                    for (AdInfo ad : data) {
                        if (ad.isValid()) {
                            ads.add(new NativeAdImpl(AdLoader.this.context, ad, slot.getNativeAdType()) {
                            });
                        }
                    }
                    if (ads.isEmpty()) {
                        listener.onError(ErrorCodes.INVALID_AD, ErrorCodes.getMessage(ErrorCodes.INVALID_AD));
                    } else {
                        listener.onNativeAdLoad(ads);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    listener.onError(code, message);
                }
            });
        }
    }

    @Override
    public void loadBannerAd(AdSlot slot, BannerLoader.BannerLoaderListener listener) {
        if (!rejectIfDisabled(listener)) {
            checkNonNativeParams(slot);
            // Banner loading is left entirely to the BannerAdManager singleton.
            BannerAdManager.getInstance(this.context).load(slot, listener);
        }
    }
}
