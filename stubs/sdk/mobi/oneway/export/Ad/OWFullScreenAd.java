/* Stand-in for the OneWay ad SDK (mobi.oneway.export): what the rewarded video and the image interstitial share: load, then show a placeholder over the Activity. */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.graphics.Color;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

import standin.ads.AdPlaceholder;

/** A video plays 5 s and closes COMPLETED after that, SKIPPED before; an image closes COMPLETED. */
abstract class OWFullScreenAd {
    private final String placementId;
    private final long playMillis;
    private final OWRewardedAdListener listener;
    private boolean ready;
    private AdPlaceholder view;

    OWFullScreenAd(String placementId, long playMillis, OWRewardedAdListener listener) {
        this.placementId = placementId;
        this.playMillis = playMillis;
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                OnewaySdkError error = OnewaySdk.check(placementId);
                if (error != null) {
                    listener.onSdkError(error, error + ": " + placementId);
                    return;
                }
                ready = true;
                listener.onAdReady();
            }
        }, 0);
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            listener.onSdkError(OnewaySdkError.NOT_READY, "show before ready: " + placementId);
            return;
        }
        ready = false;
        view = new AdPlaceholder(activity, "oneway " + placementId, Color.rgb(90, 110, 20), new AdPlaceholder.Events() {
            @Override
            public void on(String event) {
                if (event.equals("show")) {
                    listener.onAdShow(placementId);
                } else if (event.equals("click")) {
                    listener.onAdClick(placementId);
                } else if (event.equals("close")) {
                    view.dismiss();
                    OnewayAdCloseType type = view.left() == 0 ? OnewayAdCloseType.COMPLETED : OnewayAdCloseType.SKIPPED;
                    listener.onAdFinish(placementId, type, placementId);
                    listener.onAdClose(placementId, type);
                }
            }
        }, "close").countdown(playMillis);
        view.showOver(activity);
    }

    public void destory() {
        ready = false;
        if (view != null) {
            view.dismiss();
        }
    }
}
