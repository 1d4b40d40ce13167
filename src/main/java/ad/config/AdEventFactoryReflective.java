/*
 * Builds ad events by loading adapter classes by name at run time, so a format works only when its
 * class is on the classpath. Each create method calls instantiate and turns any failure into a
 * printed stack trace and a null return.
 */
package ad.config;

import com.jd.ad.sdk.core.event.CustomAdEvent;

import java.lang.reflect.Constructor;

public class AdEventFactoryReflective implements AdEventFactory {

    public static AdEventFactoryReflective getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static AdEventFactoryReflective INSTANCE = new AdEventFactoryReflective();
    }

    @Override
    public CustomAdEvent createFeedEvent() {
        try {
            return instantiate("com.jd.ad.sdk.adapter.TTFeed");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public CustomAdEvent createSplashEvent() {
        try {
            return instantiate("com.jd.ad.sdk.adapter.TTSplash");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public CustomAdEvent createInterstitialEvent() {
        try {
            return instantiate("com.jd.ad.sdk.adapter.TTInterstitial");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public CustomAdEvent createBannerEvent() {
        try {
            return instantiate("com.jd.ad.sdk.adapter.TTBanner");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads the class and checks that it extends CustomAdEvent, since asSubclass throws
     * ClassCastException otherwise. It then opens the no-argument constructor even if it is
     * private and calls it; any throwable is rethrown unchanged.
     */
    public CustomAdEvent instantiate(String eventClass) {
        try {
            Class clazz = Class.forName(eventClass);
            Constructor constructor = clazz.asSubclass(CustomAdEvent.class).getDeclaredConstructor();
            constructor.setAccessible(true);
            return (CustomAdEvent) constructor.newInstance();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Casting to an unchecked type variable lets the original throwable, checked or not, propagate
     * without wrapping. The RuntimeException return type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }



}
