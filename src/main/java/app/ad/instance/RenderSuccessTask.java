/*
 * Runnable posted by notifyRenderSuccess, which showAd reaches, that calls the ad's
 * onRenderSuccess hook.
 */
package app.ad.instance;

public class RenderSuccessTask implements Runnable {
    public final AdBase ad;

    public RenderSuccessTask(AdBase ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.onRenderSuccess();
    }
}
