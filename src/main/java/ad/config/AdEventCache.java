/*
 * Lazily creates one custom ad event per ad instance and keeps it, so later lookups for the same
 * ad return the same event. Callers use get, which builds and stores a missing event through the
 * imported factory, and remove once an ad is finished. The shared instance is reached through
 * getInstance and its holder class.
 */
package ad.config;

import app.ad.instance.AdEventFactory;
import app.common.util.AdErrorReporter;
import app.ad.model.AdInstance;

import com.jd.ad.sdk.core.event.CustomAdEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存广告实例和事件实例的对应关系
 */
public class AdEventCache {

    /**
     * Keyed by AdInstance, so lookups depend on its equals and hashCode; a plain HashMap with no
     * locking.
     */
    public Map<AdInstance, CustomAdEvent> cache = new HashMap<>();

    public static AdEventCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public AdEventCache() {

    }

    /**
     * @param ad
     * 移除 广告实例 -> 移除 事件实例
     */
    public void remove(AdInstance ad) {
        if (cache.isEmpty()) {
            return;
        }
        cache.remove(ad);
    }

    private void put(AdInstance ad, CustomAdEvent event) {
        if (ad == null || event == null) {
            return;
        }
        cache.put(ad, event);
    }

    public CustomAdEvent get(AdInstance ad) {
        if (ad == null) {
            return null;
        }
        try {
            CustomAdEvent event = cache.get(ad);
            if (event == null) {
                /**
                 * 创建事件实例
                 */
                event = AdEventFactory.createEvent(ad);
                // put drops a null event, so a factory that returns null caches nothing and the
                // next get for that ad tries to create it again.
                put(ad, event);
            }
            return event;
        } catch (Exception e) {
            e.printStackTrace();
            AdErrorReporter.getInstance().report(e);
        }
        return null;
    }

    public static final class SingletonHolder {

        public static final AdEventCache INSTANCE = new AdEventCache();

        public static AdEventCache getInstance() {
            return INSTANCE;
        }
    }


}
