/*
 * Abstract splash event that keeps the listener passed to loadAd, so subclasses can report results
 * while deciding readiness and display themselves.
 */
package ad.splash.view;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.callback.AdListener;
import app.ad.callback.AdLoadCallback;
import app.ad.model.AdSlot;

import com.jd.ad.sdk.imp.splash.CustomSplashEvent;

public abstract class BaseSplashAd extends CustomSplashEvent implements AdLoadCallback {

    public AdListener adCallback;

    @Override
    public void loadAd(Activity activity, AdSlot adSlot, AdListener callback) {
        // The parent load runs first, and the listener is stored only after that call returns.
        super.loadAd(activity, adSlot, callback);
        this.adCallback = callback;
    }

    @Override
    public abstract boolean isReady();

    @Override
    public abstract void show(ViewGroup adsContainer);
}
