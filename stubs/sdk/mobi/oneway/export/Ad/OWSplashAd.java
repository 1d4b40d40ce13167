/* Stand-in for the OneWay ad SDK (mobi.oneway.export): a splash shown straight into a container; it finishes after 5 s or on its "skip". */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.graphics.Color;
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
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                OnewaySdkError error = OnewaySdk.check(placementId);
                if (error != null) {
                    listener.onAdError(error, error + ": " + placementId);
                    return;
                }
                final AdPlaceholder[] view = new AdPlaceholder[1];
                view[0] = new AdPlaceholder(activity, "oneway splash " + placementId, Color.rgb(90, 110, 20), new AdPlaceholder.Events() {
                    @Override
                    public void on(String event) {
                        if (event.equals("show")) {
                            listener.onAdShow();
                        } else if (event.equals("click")) {
                            listener.onAdClick();
                        } else if (event.equals("end") || event.equals("skip")) {
                            view[0].dismiss();
                            listener.onAdFinish();
                        }
                    }
                }, "skip").countdown(5000);
                container.addView(view[0]);
            }
        }, 0);
    }
}
