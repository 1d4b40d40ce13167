/*
 * Runnable posted by notifyClose; running it calls the ad's onClose hook.
 */
package app.ad.instance;

public class CloseTask implements Runnable {
    public final AdBase ad;

    public CloseTask(AdBase ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.onClose();
    }
}
