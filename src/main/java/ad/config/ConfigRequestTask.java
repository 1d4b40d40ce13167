/*
 * Runs one config request on the executor. It logs the attempt against the budget, sends the
 * request with a ResponseCallback for the same app id, and reports any exception thrown while
 * sending.
 */
package ad.config;

import app.ad.load.HttpClient;
import app.common.util.AdErrorReporter;
import app.common.util.AdLog;

public final class ConfigRequestTask implements Runnable {

    public final String appId;

    public ConfigRequestTask(String appId) {
        this.appId = appId;
    }

    @Override
    public void run() {
        try {
            AdLog.info("[config] req int: " + ConfigManager.getCurrentRequestCount() + "/" + ConfigManager.maxRequests);
            HttpClient.requestAd(appId, new ConfigManager.ResponseCallback(appId));
        } catch (Exception e) {
            AdErrorReporter.getInstance().report(e);
            e.printStackTrace();
        }
    }
}
