/*
 * Declares one creation method per ad format, each returning a custom ad event.
 */
package ad.config;

import com.jd.ad.sdk.core.event.CustomAdEvent;

public interface AdEventFactory {

    CustomAdEvent createFeedEvent();

    CustomAdEvent createSplashEvent();

    CustomAdEvent createInterstitialEvent();

    CustomAdEvent createBannerEvent();

}
