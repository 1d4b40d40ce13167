/*
 * Builds a CustomAdEvent for an AdInstance in two steps: its id picks a factory implementation,
 * then its ad type picks the event. A null instance or any unmapped value yields null.
 */
package app.ad.instance;

import ad.config.AdEventFactoryImpl;
import ad.config.AdEventFactoryReflective;
import app.ad.model.AdInstance;

import com.jd.ad.sdk.core.event.CustomAdEvent;

public class AdEventFactory {

    public static CustomAdEvent createEvent(AdInstance adInstance) {
        if (adInstance == null) {
            return null;
        }
        ad.config.AdEventFactory imp = resolveAdType(adInstance.getId());
        if (imp == null) return null;
        // Types 1, 2, 4 and 5 give splash, feed, interstitial and banner events, and any other
        // type gives null; for example, id 2 with type 4 gives the reflective factory's
        // interstitial event.
        switch (adInstance.getAdType()) {
            case 1:
                return imp.createSplashEvent();
            case 2:
                return imp.createFeedEvent();
            case 4:
                return imp.createInterstitialEvent();
            case 5:
                return imp.createBannerEvent();
            default:
                return null;
        }
    }

    /**
     * Only ids 1 and 2 map to a factory.
     */
    public static ad.config.AdEventFactory resolveAdType(int id) {
        if (id == 1) {
            return AdEventFactoryImpl.SingletonHolder.INSTANCE;
        } else if (id == 2) {
            return AdEventFactoryReflective.SingletonHolder.INSTANCE;
        }
        return null;
    }
}
