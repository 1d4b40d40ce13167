/*
 * Turns one HTTP ad response into a SplashAdImpl tied to the requested AdSlot and delivers it to a
 * ShowCallback. A 200 response is parsed into AdData and the splash ad starts loading its drawable
 * for the Activity. SplashResultNotifier then posts it through UiHandler. Other status codes,
 * exceptions and transport failures go to onError and are reported to analytics.
 */
package ad.load;

import app.ad.model.AdSlot;
import ad.data.model.AdData;
import ad.splash.view.SplashAdImpl;
import android.app.Activity;
import app.ads.net.HttpRequest;
import app.ads.net.HttpResponse;
import app.analytics.event.AdEventReporter;
import app.common.util.AdErrorReporter;
import app.common.util.UiHandler;

public class SplashRequestCallback implements HttpRequest.ResponseListener {
    public final RequestSender sender;
    public final AdLoader.ShowCallback listener;
    public final AdSlot slot;
    public final Activity activity;
    public SplashRequestCallback(RequestSender sender, AdLoader.ShowCallback listener,
                                      AdSlot slot, Activity activity) {
        this.sender = sender;
        this.listener = listener;
        this.slot = slot;
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            if (response.getCode() == 200) {
                String json = response.getBody().getContent();
                AdData adData = AdData.parse(json);
                // The slot given at construction is passed into the splash ad alongside the parsed
                // data.
                final SplashAdImpl splashAd = new SplashAdImpl(adData, slot);
                splashAd.loadDrawable(activity);
                UiHandler.post(new SplashResultNotifier(this, splashAd));
            } else {
                // Nothing here calls onTimeout; non-200 responses, exceptions and failures all end
                // in onError.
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
