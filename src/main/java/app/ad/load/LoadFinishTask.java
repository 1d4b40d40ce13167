/*
 * Runs off the main thread and blocks until every source of the current AdLoader load has
 * reported. It then settles the outcome: it does nothing more if AN already succeeded, sends a
 * failure to the listener if no other ad loaded, and otherwise posts ShowAdTask to the main
 * thread.
 */
package app.ad.load;

import app.ad.model.AdInstance;
import app.ads.net.HttpRequest;
import app.common.util.AdErrorReporter;
import app.common.util.AdLog;
import app.common.util.UiHandler;

/**开个线程来同步加载状态，这样主线程就不会被阻塞。 */
/** 给个线程，防阻塞主线程 */
public class LoadFinishTask implements Runnable {

    public final AdLoader loader;
    public final HttpRequest.ResponseListener listener;

    public LoadFinishTask(AdLoader loader, HttpRequest.ResponseListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // 等待加载结果，此时云控获取的广告平台都已经调用sdk完毕
            loader.loadLatch.await();
            AdLog.log("[work] load finish A");
            // The AN success path already posted its own rendering, so the listener is not called
            // here.
            if (loader.anLoaded.get()) {
                // AN 广告源已加载并展示
                AdLog.log("[work] load finish AJ");
                return;
            }
            AdLog.log("[work] load finish B");
            AdInstance loadedAd = loader.loadedAd;
            if (loadedAd == null) {
                AdLog.log("[work] load finish all fail");
                listener.onFailure("load finish all fail");
                return;
            }
            AdLog.log("[work] load finish C");
            // 切换到主线程展示广告
            UiHandler.post(new ShowAdTask(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
            // If the wait is interrupted, the listener receives the exception's message as the
            // failure reason and the exception is also reported.
            listener.onFailure(e.getMessage());
            AdErrorReporter.getInstance().report(e);
        }
    }
}
