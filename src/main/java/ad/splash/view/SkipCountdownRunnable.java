/*
 * Runnable posted by SplashAdImpl.start that begins the skip button countdown on the UI handler.
 */
package ad.splash.view;

public class SkipCountdownRunnable implements Runnable {

    public final SplashAdImpl splashAd;

    public SkipCountdownRunnable(SplashAdImpl splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void run() {
        splashAd.skipView.startCountdown();
    }
}
