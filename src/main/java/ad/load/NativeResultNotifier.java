/*
 * Runnable posted by NativeRequestCallback that hands the list of loaded ads to the listener's
 * onAdsLoaded.
 */
package ad.load;

import java.util.List;

public class NativeResultNotifier implements Runnable {
    public final NativeRequestCallback request;
    public final List ads;
    public NativeResultNotifier(NativeRequestCallback request, List ads) {
        this.request = request;
        this.ads = ads;
    }

    @Override
    public void run() {
        request.listener.onAdsLoaded(ads);
    }
}
