/* Stand-in for the OneWay ad SDK (mobi.oneway.export): an image interstitial. */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;

public class OWInterstitialImageAd extends OWFullScreenAd {

    public OWInterstitialImageAd(Activity activity, String placementId, OWInterstitialImageAdListener listener) {
        super(placementId, 0, listener);
    }
}
