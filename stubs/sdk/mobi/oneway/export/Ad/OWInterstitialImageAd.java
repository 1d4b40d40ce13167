/* Stand-in for the OneWay ad SDK (mobi.oneway.export): an image interstitial. */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWInterstitialImageAd extends OWFullScreenAd {
    private final OWInterstitialImageAdListener listener;

    public OWInterstitialImageAd(Activity activity, String placementId, OWInterstitialImageAdListener listener) {
        super(placementId, 0);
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
