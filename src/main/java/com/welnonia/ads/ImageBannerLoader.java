/*
 * Starts a banner load. It checks the ad position id, builds an AdSlot from that id and the
 * config's accepted image size, and logs a load event. It then hands the request to the banner
 * loader with a BannerLoadHandler that reports results to the listener.
 */
package com.welnonia.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.welnonia.angel.AdConfig;
import com.welnonia.angel.SdkAdListener;

public class ImageBannerLoader{
    public static final int ERROR_NOT_READY=1025;
    public static final int ERROR_NO_AD =1026;
    public static void loadBanner(Activity activity, AdConfig config, String adPosId, ViewGroup container, final SdkAdListener listener) {
        // A null or empty id fails at once with ERROR_NOT_READY, with nothing logged or loaded.
        if (adPosId == null || adPosId.equals("")) {
            if (listener != null) {
                listener.onError(ERROR_NOT_READY, "not ready");
            }
            return;
        }
        AdSlot slot;
        slot = new AdSlot.Builder()
                .setCodeId(adPosId).setSupportDeepLink(true)
                .setImageSize(config.getImgAcceptedWidth(), config.getImgAcceptedHeight())
                .build();
        BannerLoader loader = AdLoaderProvider.getInstance(activity).getAdManager().getBannerLoader(activity);

        EventTracker.track("banner","load",adPosId,config.getmPosId(),"","main","oldBanner","");

        loader.loadBannerAd(slot, new BannerLoadHandler(adPosId,config,listener));
    }
}
