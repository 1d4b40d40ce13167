/* Stand-in for the OneWay ad SDK (mobi.oneway.export): loads feed ads. */
package mobi.oneway.export.Ad;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

import standin.ads.AdPlaceholder;

public class OWFeedAd {
    private final String placementId;

    public OWFeedAd(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void load(final OWFeedAdListener listener) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                OnewaySdkError error = OnewaySdk.check(placementId);
                if (error != null) {
                    listener.onError(error, error + ": " + placementId);
                    return;
                }
                List<IFeedAd> ads = Collections.<IFeedAd>singletonList(new IFeedAd() {
                    @Override
                    public String getTitle() {
                        return "OneWay ad " + placementId;
                    }
                });
                listener.onAdLoad(ads);
            }
        }, 0);
    }
}
