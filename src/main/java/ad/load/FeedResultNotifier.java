/*
 * Runnable posted by FeedRequestCallback that hands the ads to its listener, passing the request's
 * count as the feed id.
 */
package ad.load;

import java.util.List;

// Feed
public class FeedResultNotifier implements Runnable {
    public final FeedRequestCallback request;
    public final List ads;
    public FeedResultNotifier(FeedRequestCallback request, List ads) {
        this.request = request;
        this.ads = ads;
    }
    @Override
    public void run() {
        request.listener.onFeedAdsLoaded(ads, request.count);
    }
}
