/* Stand-in for the OneWay ad SDK (mobi.oneway.export): a rewarded video that plays 5 s. */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;

public class OWRewardedAd extends OWFullScreenAd {

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        super(placementId, 5000, listener);
    }
}
