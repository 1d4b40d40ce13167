/*
 * Runnable posted by notifyRenderFailed that passes the caller-built message to the ad's
 * onRenderFailed hook.
 */
package app.ad.instance;

public class RenderFailedTask implements Runnable {
    public final AdBase ad;
    public final String message;

    public RenderFailedTask(AdBase ad, String message) {
        this.ad = ad;
        this.message = message;
    }

    @Override
    public void run() {
        ad.onRenderFailed(message);
    }
}
