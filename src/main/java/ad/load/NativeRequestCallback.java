/*
 * Turns one HTTP ad response into a single NativeInsertAd and delivers it to a LoaderCallback. A
 * 200 response is parsed into AdData and the ad starts preloading its image for the Activity.
 * NativeResultNotifier then posts the one-element list through UiHandler. Other status codes,
 * exceptions and transport failures go to onError and are reported to analytics.
 */
package ad.load;

import ad.data.model.AdData;
import ad.insert.view.NativeInsertAd;
import android.app.Activity;
import app.ads.net.HttpRequest;
import app.ads.net.HttpResponse;
import app.analytics.event.AdEventReporter;
import app.common.util.AdErrorReporter;
import app.common.util.UiHandler;

import java.util.ArrayList;
import java.util.List;

public class NativeRequestCallback implements HttpRequest.ResponseListener {
    public final RequestSender sender;
    public final AdLoader.LoaderCallback listener;
    public final Activity activity;

    public NativeRequestCallback(RequestSender sender,
                                 AdLoader.LoaderCallback listener, Activity activity) {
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
                final NativeInsertAd nativeAd = new NativeInsertAd(adData);
                nativeAd.preloadImage(activity);
                ads.add(nativeAd);
                UiHandler.post( new NativeResultNotifier(this, ads));
            } else {
                // The listener sees the real status code, while analytics records -300; this path
                // does not go through UiHandler.
                listener.onError(response.getCode(), "error code: " + response.getCode());
                AdEventReporter.report(AdEventReporter.requestEvent, -300, "request error");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception from parsing or building the ad maps to code -300 with the exception
            // message.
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
