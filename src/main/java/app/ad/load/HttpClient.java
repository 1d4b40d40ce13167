/*
 * Sends the cloud-config request and reads the reply body. requestAd posts a body built by
 * RequestFactory, with headers from NetworkUtil, to SdkConstants.CONFIG_URL, and the network
 * client reports the outcome to the listener. readBody turns a response into bytes and returns
 * null for no response, a status other than 200, or a failed read.
 */
package app.ad.load;

import android.text.TextUtils;

import ad.config.SdkConstants;
import app.ads.net.ByteBodyEntity;
import app.ads.net.HttpRequest;
import app.ads.net.HttpResponse;
import app.ads.net.RequestParams;
import app.ads.net.RequestFactory;
import app.common.util.AdErrorReporter;
import app.common.util.Callbacks;
import app.common.util.NetworkUtil;

/**
 云控
 */
public class HttpClient {

    public static void requestAd(String url, final HttpRequest.ResponseListener listener) {
        // Without a listener no outcome could be reported, so nothing is sent.
        if (listener == null) {
            return;
        }
        String urlAd = SdkConstants.CONFIG_URL;
        if (TextUtils.isEmpty(urlAd)) {
            listener.onFailure("empty Url");
            return;
        }

        RequestParams headers = NetworkUtil.createHeaders();
        byte[] requestBody = RequestFactory.buildConfigRequest(Callbacks.getContext());
        // Fully qualified because this class has the same simple name as the network client.
        app.ads.net.HttpClient.newRequest()
                .url(urlAd)
                .params(headers)
                .body(new ByteBodyEntity(requestBody))
                .post(true)
                .listener(listener)
                .send(Callbacks.getContext());
    }

    public static byte[] readBody(HttpResponse httpResponse) {
        if (httpResponse == null) {
            return null;
        }
        int statusCode = httpResponse.getStatusCode();
        if (statusCode != 200) {
            return null;
        }
        byte[] bodyData = null;
        try {
            // A read error is reported and leaves bodyData null, so callers get the same null as
            // for a bad status.
            bodyData = httpResponse.getBody().readBytes();
        } catch (Exception e) {
            AdErrorReporter.getInstance().report(e);
        }

        return bodyData;
    }

}
