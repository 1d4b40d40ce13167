/* Stand-in for the OneWay ad SDK (mobi.oneway.export): what the rewarded video and the image interstitial share: load, then show a placeholder over the Activity. */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

import standin.ads.AdPlaceholder;

/** A video placeholder counts as played through (COMPLETED) after AdPlaceholder.PLAY_MILLIS, an image one at once. */
abstract class OWFullScreenAd {
    private final String placementId;
    private final long playMillis;
    private boolean ready;
    private AdPlaceholder view;

    OWFullScreenAd(String placementId, long playMillis) {
        this.placementId = placementId;
        this.playMillis = playMillis;
    }

    abstract void ready();

    abstract void error(OnewaySdkError error, String message);

    abstract void shown(String tag);

    abstract void clicked(String tag);

    abstract void closed(String tag, OnewayAdCloseType type);

    public void loadAd() {
        AdPlaceholder.answer(new Runnable() {
            @Override
            public void run() {
                OnewaySdkError error = OnewaySdk.check(placementId);
                if (error != null) {
                    error(error, error + ": " + placementId);
                    return;
                }
                ready = true;
                ready();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            error(OnewaySdkError.NOT_READY, "show before ready: " + placementId);
            return;
        }
        ready = false;
        final boolean[] complete = {playMillis == 0};
        view = new AdPlaceholder(activity, "oneway " + placementId, playMillis, new AdPlaceholder.Events() {
            @Override
            public void shown() {
                OWFullScreenAd.this.shown(placementId);
            }

            @Override
            public void clicked() {
                OWFullScreenAd.this.clicked(placementId);
            }

            @Override
            public void ended() {
                complete[0] = true;
            }

            @Override
            public void closed() {
                OWFullScreenAd.this.closed(placementId, complete[0] ? OnewayAdCloseType.COMPLETED : OnewayAdCloseType.SKIPPED);
            }
        });
        view.showFullScreen(activity);
    }

    public void destory() {
        ready = false;
        if (view != null) {
            view.dismiss();
        }
    }
}
