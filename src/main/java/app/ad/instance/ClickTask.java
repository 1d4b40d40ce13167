/*
 * Runnable posted by notifyClick; running it calls the ad's onClick hook.
 */
package app.ad.instance;

public class ClickTask implements Runnable {
    public final AdBase ad;

    public ClickTask(AdBase ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.onClick();
    }
}
