/* Stand-in for the OneWay ad SDK (mobi.oneway.export): a splash shown straight into a container; it finishes after AdPlaceholder.PLAY_MILLIS or on its skip button. */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.view.ViewGroup;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

import standin.ads.AdPlaceholder;

public class OWSplashAd {
    private final String placementId;

    public OWSplashAd(String placementId) {
        this.placementId = placementId;
    }

    public void show(final Activity activity, final ViewGroup container, final OWSplashAdListener listener) {
        AdPlaceholder.answer(new Runnable() {
            @Override
            public void run() {
                OnewaySdkError error = OnewaySdk.check(placementId);
                if (error != null) {
                    listener.onAdError(error, error + ": " + placementId);
                    return;
                }
                final AdPlaceholder[] view = new AdPlaceholder[1];
                view[0] = new AdPlaceholder(activity, "oneway splash " + placementId, AdPlaceholder.PLAY_MILLIS, new AdPlaceholder.Events() {
                    @Override
                    public void shown() {
                        listener.onAdShow();
                    }

                    @Override
                    public void clicked() {
                        listener.onAdClick();
                    }

                    @Override
                    public void ended() {
                        view[0].dismiss();
                        listener.onAdFinish();
                    }

                    @Override
                    public void closed() {
                        listener.onAdFinish();
                    }
                });
                container.addView(view[0], new ViewGroup.LayoutParams(-1, -1));
            }
        });
    }
}
