/*
 * Runnable posted by notifyLoadFailed that carries the failure message, possibly null, to the ad's
 * onLoadFailed hook.
 */
package app.ad.instance;

public class LoadFailedTask implements Runnable {
    public final AdBase ad;
    public final String message;

    public LoadFailedTask(AdBase ad, String message) {
        this.ad = ad;
        this.message = message;
    }

    @Override
    public void run() {
        ad.onLoadFailed(message);
    }
}
