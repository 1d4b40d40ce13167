/* Stand-in for the OneWay ad SDK (mobi.oneway.export): a rewarded video. */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWRewardedAd extends OWFullScreenAd {
    private final OWRewardedAdListener listener;

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        super(placementId, 5000);
        this.listener = listener;
    }

    void ready() {
        listener.onAdReady();
    }

    void error(OnewaySdkError error, String message) {
        listener.onSdkError(error, message);
    }

    void shown(String tag) {
        listener.onAdShow(tag);
    }

    void clicked(String tag) {
        listener.onAdClick(tag);
    }

    void closed(String tag, OnewayAdCloseType type) {
        listener.onAdFinish(tag, type, tag);
        listener.onAdClose(tag, type);
    }
}
