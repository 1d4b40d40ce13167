/*
 * Sends ad bid requests over HTTP for splash, feed, feed-batch and native ads, and reports results
 * through the caller's callback or listener. Each load method reads the SDK config, picks the URL
 * from the slot's ad type, builds a byte bid-request body from the activity and slot, sets headers
 * and timeouts taken from the config, and enqueues the request on the shared dispatcher. A
 * response callback specific to the ad type receives this sender and handles the reply. Problems
 * found before sending, such as a null or finishing activity, go straight to the caller as errors.
 * Callers normally use the single instance from getInstance().
 */
package ad.load;

import android.app.Activity;

import app.ad.model.AdSlot;
import app.ad.sdk.core.model.config.AdConfig;
import app.ads.net.ByteBodyEntity;
import app.ads.net.HttpClient;
import app.ads.net.HttpRequest;
import app.ads.net.RequestFactory;
import app.ad.storage.AdConfigProvider;
import app.common.util.AdErrorReporter;
import app.common.util.Callbacks;
import app.common.util.NetworkUtil;

public class RequestSender implements AdLoader {

    /**
     * The JVM creates this instance when Holder is first touched, which is the first getInstance()
     * call.
     */
    static class Holder {
        public static RequestSender instance = new RequestSender();
    }

    public static RequestSender getInstance() {
        return Holder.instance;
    }

    /**
     * The config is read again on every load rather than cached. The splash and native paths check
     * it for null before using it.
     */
    private AdConfig getConfig() {
        return AdConfigProvider.getConfig();
    }

    public RequestSender() {}

    @Override
    public void loadSplashAd(final Activity context, final AdSlot adSlot, final ShowCallback callback) {
        loadSplashAdWithTimeout(context, adSlot, callback, 5);
    }

    @Override
    public void loadSplashAdWithTimeout(final Activity context, final AdSlot adSlot, final AdLoader.ShowCallback callback, int timeout) {
        final AdConfig config = getConfig();
        // With no config nothing is requested, and the callback gets onAdLoaded(null)
        // synchronously rather than onError.
        if (config == null) {
            callback.onAdLoaded(null);
            return;
        }

        final HttpRequest.RequestBuilder builder;
        final String url = RequestFactory.selectUrl(adSlot.getAdType());
        // The request is only built and sent for a live activity; otherwise the callback gets
        // error -300 synchronously. This path has no try/catch, so an exception while building the
        // request reaches the caller.
        if (null != context && !context.isFinishing()) {
            final byte[] bidRequest = RequestFactory.buildBidRequest(context, adSlot);
            final ByteBodyEntity paramEntity = new ByteBodyEntity(bidRequest);
            builder = HttpClient.newRequest();
            builder.setUrl(url);
            builder.setBody(paramEntity);
            builder.setHeaders(NetworkUtil.createHeaders());
            // the timeout argument is not used; both timeouts come from the SDK configuration
            builder.setConnectTimeout((int) config.getTimeout());
            builder.setReadTimeout((int) config.getTimeout());
            // SplashRequestCallback gets this sender, the caller's callback, the slot and the
            // activity, and handles the reply once the dispatcher runs the request.
            builder.setCallback(new SplashRequestCallback(this, callback, adSlot, context)).enqueue(Callbacks.getDispatcher());
        } else {
            callback.onError(-300, "Activity is null or destroyed");
        }
    }

    @Override
    public void loadFeedAds(final Activity activity, final int count, final AdSlot adSlot, final AdLoader.AdLoaderListener listener) {
        // Unlike the splash path, any exception while building or enqueueing is caught, passed to
        // the listener as -300 with its message, and sent to AdErrorReporter.
        try {
            final AdConfig config = getConfig();
            final String url = RequestFactory.selectUrl(adSlot.getAdType());
            final HttpRequest.RequestBuilder builder;
            if (null != activity && !activity.isFinishing()) {
                final byte[] bidRequest = RequestFactory.buildBidRequest(activity, adSlot);
                final ByteBodyEntity paramEntity = new ByteBodyEntity(bidRequest);
                builder = HttpClient.newRequest();
                builder.setUrl(url);
                builder.setBody(paramEntity);
                builder.setHeaders(NetworkUtil.createHeaders());
                builder.setConnectTimeout((int) config.getTimeout());
                builder.setReadTimeout((int) config.getTimeout());
                // count goes only to FeedRequestCallback; the bid request itself is built from the
                // slot alone.
                builder.setCallback(new FeedRequestCallback(this, listener, activity, count));
                builder.enqueue(Callbacks.getDispatcher());
            } else {
                listener.onError(-300, "Activity is null or destroyed");
            }
        } catch (Exception e) {
            listener.onError(-300, e.getMessage());
            AdErrorReporter.getInstance().report(e);
        }
    }

    @Override
    public void loadFeedBatch(final Activity activity, final AdSlot adSlot, final AdLoader.AdLoaderListener listener) {
        // Builds the same request as loadFeedAds, but BannerRequestCallback answers it without a
        // count, and a caught exception reaches the listener with code 1 instead of -300.
        try {
            final AdConfig config = getConfig();
            final String url = RequestFactory.selectUrl(adSlot.getAdType());
            final HttpRequest.RequestBuilder builder;
            if (null != activity && !activity.isFinishing()) {
                final byte[] bidRequest = RequestFactory.buildBidRequest(activity, adSlot);
                final ByteBodyEntity paramEntity = new ByteBodyEntity(bidRequest);
                builder = HttpClient.newRequest();
                builder.setUrl(url);
                builder.setBody(paramEntity);
                builder.setHeaders(NetworkUtil.createHeaders());
                builder.setConnectTimeout((int) config.getTimeout());
                builder.setReadTimeout((int) config.getTimeout());
                builder.setCallback(new BannerRequestCallback(this, listener, activity));
                builder.enqueue(Callbacks.getDispatcher());
            } else {
                listener.onError(-300, "Activity is null or destroyed");
            }
        } catch (Exception e) {
            listener.onError(1, e.getMessage());
            AdErrorReporter.getInstance().report(e);
        }
    }

    @Override
    public void loadNativeAds(final Activity activity, final AdSlot adSlot, final AdLoader.LoaderCallback callback) {
        try {
            final AdConfig config = getConfig();
            // As on the splash path, a missing config yields onAdsLoaded(null) instead of an
            // error.
            if (config == null) {
                callback.onAdsLoaded(null);
                return;
            }

            final HttpRequest.RequestBuilder builder;
            final String url = RequestFactory.selectUrl(adSlot.getAdType());
            if (null != activity && !activity.isFinishing()) {
                final byte[] bidRequest = RequestFactory.buildBidRequest(activity, adSlot);
                final ByteBodyEntity paramEntity = new ByteBodyEntity(bidRequest);
                builder = HttpClient.newRequest();
                builder.setUrl(url);
                builder.setBody(paramEntity);
                builder.setHeaders(NetworkUtil.createHeaders());
                builder.setConnectTimeout((int) config.getTimeout());
                builder.setReadTimeout((int) config.getTimeout());
                builder.setCallback(new NativeRequestCallback(this, callback, activity));
                builder.enqueue(Callbacks.getDispatcher());
            } else {
                callback.onError(-300, "Activity is null or destroyed");
            }
        } catch (Exception e) {
            // Exceptions are both passed to the caller and sent to AdErrorReporter, so the caller
            // always hears back, even when sending fails.
            callback.onError(-300, e.getMessage());
            AdErrorReporter.getInstance().report(e);
        }
    }

}
