/*
 * Runnable posted by AdBase.startLoad after validation passes. It starts the actual load through
 * AdLoader with the ad's activity and params, and passes the ad itself as the third argument.
 */
package app.ad.instance;

import app.ad.load.AdLoader;
import app.common.util.AdErrorReporter;

public class LoadTask implements Runnable {
    public final AdBase ad;

    public LoadTask(AdBase ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            AdLoader.InstanceHolder.instance.load(ad.activity, ad.params, ad);
        } catch (Exception ex) {
            ex.printStackTrace();
            ad.notifyLoadFailed(ex.getMessage());
            AdErrorReporter.getInstance().report(ex);
        } catch (Throwable ex) {
            ex.printStackTrace();
            ad.notifyLoadFailed(ex.getMessage());
            AdErrorReporter.getInstance().report(ex);
        }
    }
}
