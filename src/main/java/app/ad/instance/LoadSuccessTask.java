/*
 * Runnable posted by notifySuccess; it calls the ad's onSuccess hook without rechecking destroyed.
 */
package app.ad.instance;

public class LoadSuccessTask implements Runnable {
    public final AdBase ad;

    public LoadSuccessTask(AdBase ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.onSuccess();
    }
}
