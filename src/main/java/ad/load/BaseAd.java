/*
 * Abstract ad event base that keeps the listener in adCallback, after the parent's loadAd runs,
 * for subclasses to use; subclasses must also expose getAdInfo.
 */
package ad.load;

import app.ad.model.AdSlot;
import android.app.Activity;
import app.ad.callback.AdListener;
import app.ad.callback.AdLoadCallback;

import com.jd.ad.sdk.core.event.CustomAdEvent;

public abstract class BaseAd extends CustomAdEvent implements AdLoadCallback {
    public AdListener adCallback;

    @Override
    public void loadAd(Activity activity, AdSlot adSlot, AdListener listener) {
        super.loadAd(activity, adSlot, listener);
        adCallback = listener;
    }

    public abstract Object getAdInfo();
}
