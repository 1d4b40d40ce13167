/*
 * Runnable posted by BannerRequestCallback that hands the ads to its listener, always passing 0 as
 * the feed id.
 */
package ad.load;

import java.util.List;

// Feed
public class BannerResultNotifier implements Runnable {
    public final BannerRequestCallback request;
    public final List ads;
    public BannerResultNotifier(BannerRequestCallback request, List ads) {
        this.request = request;
        this.ads = ads;
    }
    @Override
    public void run() {
        request.listener.onFeedAdsLoaded(ads, 0);
    }
}
