/*
 * Posted after a failed config request; running it calls requestConfig again, which spends one
 * more unit of the budget.
 */
package ad.config;

import app.common.util.AdLog;

public final class ConfigRetryTask implements Runnable {

    public final String appId;

    public ConfigRetryTask(String appId) {
        this.appId = appId;
    }

    @Override
    public void run() {
        AdLog.info("[config] req  ag ~  ");
        ConfigManager.requestConfig(appId);
    }
}
