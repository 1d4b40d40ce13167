package app.ad.loader;

import app.ad.model.AdSlot;

/**
 * Posted 500 ms after a banner load to send a type 1 request for the same slot.
 */
public class ShowBannerTask implements Runnable {

    public final AdSlot adItem;
    public final BannerAd2 banner;

    public ShowBannerTask(BannerAd2 banner, AdSlot adItem) {
        this.banner = banner;
        this.adItem = adItem;
    }
    @Override
    public void run() {
        // Only request again (type 1) when the wait time lies within the allowed range.
        if (banner.adParams.getWaitTime() < BannerAd2.minWaitTime ||
                banner.adParams.getWaitTime() > BannerAd2.maxWaitTime) {
            return;
        }
        // Type 1 results rebind data into the existing banner view rather than replacing it.
        banner.renderer.loadFeedAds(banner.getActivity(),1,adItem,banner);
    }
}
