/*
 * Runnable that LoadFinishTask posts to the main thread; when it runs, it reads the loader's
 * loadedAd, looks up that instance's cached event and asks it, cast to AdLoadCallback, to render.
 */
package app.ad.load;

import ad.config.AdEventCache;
import app.ad.callback.AdLoadCallback;

/**
 * 其他广告源加载完成后渲染广告
 */
public class ShowAdTask implements Runnable {
    public final LoadFinishTask finishTask;

    public ShowAdTask(LoadFinishTask finishTask) {
        this.finishTask = finishTask;
    }

    @Override
    public void run() {
        AdLoadCallback callback = (AdLoadCallback) AdEventCache.SingletonHolder.INSTANCE.get(finishTask.loader.loadedAd);
        callback.renderAd();
    }
}
