/*
 * Runnable posted by SplashRequestCallback that passes the one prepared splash ad to the
 * listener's onAdLoaded; it makes no timeout or error call.
 */
package ad.load;

import ad.splash.view.SplashAdImpl;

public class SplashResultNotifier implements Runnable {
    public final SplashRequestCallback request;
    public final SplashAdImpl splashAd;
    public SplashResultNotifier(SplashRequestCallback request, SplashAdImpl splashAd) {
        this.request = request;
        this.splashAd = splashAd;
    }

    @Override
    public void run() {
        request.listener.onAdLoaded(splashAd);
    }
}
