/*
 * Runnable posted by notifyExposure; running it calls the ad's onExposure hook.
 */
package app.ad.instance;

public class ExposureTask implements Runnable {
    public final AdBase ad;

    public ExposureTask(AdBase ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.onExposure();
    }
}
