/*
 * Turns one HTTP ad response into a single FeedAdView and delivers it to an AdLoaderListener. A
 * 200 response is parsed into AdData and the view starts preloading its image for the Activity.
 * BannerResultNotifier then posts the one-element list through UiHandler. Other status codes,
 * exceptions and transport failures go to onError and are reported to analytics.
 */
package ad.load;

import ad.data.model.AdData;
import android.app.Activity;
import app.ads.net.HttpRequest;
import app.ads.net.HttpResponse;
import app.analytics.event.AdEventReporter;
import app.common.util.AdErrorReporter;
import app.common.util.UiHandler;
import app.feed.ad.FeedAdView;

import java.util.ArrayList;
import java.util.List;

// Feed
public class BannerRequestCallback implements HttpRequest.ResponseListener {
    public final RequestSender sender;
    public final AdLoader.AdLoaderListener listener;
    public final Activity activity;
    public BannerRequestCallback(RequestSender sender, AdLoader.AdLoaderListener listener,
                               Activity activity) {
        this.sender = sender;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse response) {
        List ads = new ArrayList();
        try {
            if (response.getCode() == 200) {
                String json = response.getBody().getContent();
                AdData adData = AdData.parse(json);
                     // Image preloading is started here, before the notifier is posted.
                     FeedAdView newAdView = new FeedAdView(adData);
                                newAdView.preloadImage(activity);
                ads.add(newAdView);

                UiHandler.post( new BannerResultNotifier(this, ads));
            } else {
                // Errors are passed straight to the listener on the thread running this callback,
                // while success is posted. The listener receives the HTTP status, and analytics
                // records -300.
                listener.onError(response.getCode(), "error code: " + response.getCode());
                AdEventReporter.report(AdEventReporter.requestEvent, -300, "request error");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A parse or view-building exception reports code -300 with the exception message,
            // which can be null.
            listener.onError(-300, ex.getMessage());
            AdErrorReporter.getInstance().reportException(ex);
        }
    }

    @Override
    public void onFailure(String message) {
        AdEventReporter.report(AdEventReporter.requestEvent, -300, message);
        listener.onError(-300, message);
    }
}
