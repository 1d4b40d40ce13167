/*
 * Builds ad events by directly constructing the loader class for each ad format, with a new object
 * on every call.
 */
package ad.config;

import app.ad.loader.BannerAd2;
import app.ad.loader.FeedAd;
import app.ad.loader.JadInterstitialAd;
import app.ad.loader.JadSplashAd;

import com.jd.ad.sdk.core.event.CustomAdEvent;

public class AdEventFactoryImpl implements AdEventFactory {


    public static AdEventFactoryImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the JVM's class
     * initialization creates the singleton lazily and only once.
     */
    public static class SingletonHolder {
        public static AdEventFactoryImpl INSTANCE = new AdEventFactoryImpl();
    }

    @Override
    public CustomAdEvent createFeedEvent() {

        return new FeedAd();
    }

    @Override
    public CustomAdEvent createSplashEvent() {

        return new JadSplashAd();
    }

    @Override
    public CustomAdEvent createInterstitialEvent() {
        return new JadInterstitialAd();
    }

    @Override
    public CustomAdEvent createBannerEvent() {
        return new BannerAd2();
    }

}
