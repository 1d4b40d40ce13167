/*
 * Turns one HTTP ad response into a single BannerAdView and delivers it to an AdLoaderListener
 * along with the count given at construction. A 200 response is parsed into AdData and the view
 * starts loading its first image. FeedResultNotifier then posts the one-element list through
 * UiHandler. Other status codes, exceptions and transport failures go to onError and are reported
 * to analytics.
 */
package ad.load;

import ad.banner.ui.BannerAdView;
import ad.data.model.AdData;
import android.app.Activity;
import app.ads.net.HttpRequest;
import app.ads.net.HttpResponse;
import app.analytics.event.AdEventReporter;
import app.common.util.AdErrorReporter;
import app.common.util.UiHandler;

import java.util.ArrayList;
import java.util.List;

// Feed
public class FeedRequestCallback implements HttpRequest.ResponseListener {
    public final RequestSender sender;
    public final AdLoader.AdLoaderListener listener;
    public final Activity activity;
    /**
     * Not used to size the result, which holds one view; FeedResultNotifier only echoes it as the
     * feedId.
     */
    public final int count;
    public FeedRequestCallback(RequestSender sender, AdLoader.AdLoaderListener listener,
                                       Activity activity, int count) {
        this.sender = sender;
        this.listener = listener;
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void onResponse(HttpResponse response) {
        List ads = new ArrayList();
        try {
            if (response.getCode() == 200) {
                String json = response.getBody().getContent();
                AdData adData = AdData.parse(json);
                BannerAdView newAdView = new BannerAdView(adData);
                                newAdView.loadFirstImage(activity);
                ads.add(newAdView);

                UiHandler.post( new FeedResultNotifier(this, ads));
            } else {
                // Failures reach the listener directly on this callback's thread. The status code
                // goes to the listener, and -300 goes to analytics.
                listener.onError(response.getCode(), "error code: " + response.getCode());
                AdEventReporter.report(AdEventReporter.requestEvent, -300, "request error");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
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
