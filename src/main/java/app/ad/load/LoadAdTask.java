/*
 * Runnable that AdLoader posts to the main thread when an AN source succeeds; it fetches that
 * instance's cached event, casts it to AdLoadCallback and asks it to render.
 */
package app.ad.load;

import ad.config.AdEventCache;
import app.ad.callback.AdLoadCallback;
import app.ad.model.AdInstance;

/**
 * AN 广告源加载成功后渲染广告
 */
public class LoadAdTask implements Runnable {

    public final AdInstance ad;
    public final AdLoader loader;

    public LoadAdTask(AdLoader loader, AdInstance ad) {
        this.loader = loader;
        this.ad = ad;
    }

    @Override
    public void run() {
        AdLoadCallback callback = (AdLoadCallback) AdEventCache.SingletonHolder.INSTANCE.get(ad);
        callback.renderAd();
    }
}
