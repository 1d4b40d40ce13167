/*
 * Loads a splash ad through an AdLoader, with a timeout taken from the slot when one is given,
 * then wraps its view in a touch container, renders it and attaches it once it reports ready.
 * loadAd checks input and size, starts the load and reports a request event. onAdLoaded stores the
 * ad and reports load success, while onError or onTimeout report failure to adCallback. renderAd
 * needs the stored ad, and onAdReady hands off to show. destroy sets isDestroyed, after which
 * isReady is false and most callbacks do nothing.
 */
package app.ad.loader;

import ad.config.SdkConstants;
import ad.load.AdLoader;
import ad.load.AdLoaderFactory;
import ad.load.AdSize;
import ad.load.LayoutResolver;
import ad.splash.view.BaseSplashAd;
import ad.splash.view.SplashAdImpl;
import ad.splash.view.SplashAdView;
import app.ad.callback.AdListener;
import app.ad.sdk.internal.model.error.AdErrorFactory;
import app.ad.model.AdSlot;
import app.analytics.event.AdEventReporter;
import app.analytics.event.EventManager;
import app.common.util.AdLog;
import app.common.util.IdGenerator;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Splash ad that loads, renders and reports a Jad splash.
 */
public class JadSplashAd extends BaseSplashAd implements AdLoader.ShowCallback, SplashAdView.SplashAdListener {
    /**
     * The ad from onAdLoaded; null before that and after destroy.
     */
    public SplashAdView ad;
    /**
     * Created once in loadAd and reused for later loads until destroy clears it.
     */
    public AdLoader adLoader;

    /**
     * Template id from LayoutResolver, sent with exposure and action reports.
     */
    public int adSize;
    /**
     * Each of these ids holds the trace id last sent for its event kind; interactionId is shared
     * by close and click.
     */
    public String exposureEventId;
    public String interactionId;
    public String loadEventId;
    public String renderEventId;
    public String slotId;
    /**
     * Set to a new UUID at the start of each loadAd.
     */
    public String traceId;


    private int getAdSize() {
        return adSize;
    }

    /**
     * Casts to SplashAdImpl, so the stored ad must be that type; returns null when no ad is
     * stored.
     */
    private String[] getClickUrls() {
        return ad != null ? ((SplashAdImpl) ad).getClickUrls() : null;
    }

    private String[] getExposureUrls() {
        return ad != null ? ((SplashAdImpl) ad).getImageUrls() : null;
    }

    @Override
    public void onLoadFailed(String error) {
        if (isDestroyed) {
            return;
        }
    }

    @Override
    public void onAdLoaded(SplashAdView ad) {
        // Unlike the other callbacks, a destroyed instance still reports failure here instead of
        // returning silently.
        if (isDestroyed) {
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }
        if (ad == null) {
            AdLog.error("JadSplash ad Load Failed,result ad is null");
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }
        this.ad = ad;
        if (adCallback != null) {
            adCallback.onSuccess(this.mPlacementId);
        }
        reportRender();
    }

    @Override
    public boolean isReady() {
        return !isDestroyed && !TextUtils.isEmpty(mPlacementId) && this.ad != null;
    }

    /**
     * Render success is reported before attaching, and show receives the inner ad's container or
     * null when there is no inner ad.
     */
    @Override
    public void onAdReady() {
        if (isDestroyed) {
            return;
        }
        onInsRenderSuccess(getAdInfo());
        show(ad.getAd() == null ? null : ad.getAd().getContainer());
    }

    @Override
    public void onError(int code, String msg) {
        if (isDestroyed) {
            return;
        }
        AdLog.error("[load] JadSplash code: " + code);
        if (adCallback != null) {
            adCallback.onFailure(mPlacementId);
        }
    }

    /**
     * Skip and time-over both end in the same close notification and close report.
     */
    @Override
    public void onAdSkip() {
        if (isDestroyed) {
            return;
        }
        onInsClosed();
        reportClose();
    }

    @Override
    public void onAdTimeOver() {
        if (isDestroyed) {
            return;
        }
        onInsClosed();
        reportClose();
    }

    @Override
    public void onAdShow(View adView, int type) {
        if (isDestroyed) {
            return;
        }
        onInsExposure();
        reportExposure();
    }

    @Override
    public void onAdClicked(View adView, int type) {
        if (isDestroyed) {
            return;
        }
        onInsClicked();
        reportClick();
    }

    public Object getAdInfo() {
        return null;
    }

    @Override
    public void destroy(Activity activity) {
        isDestroyed = true;
        adLoader = null;
        ad = null;
    }

    /**
     * Example: loadAd sets traceId to T1 and reportLoad stores it; onAdLoaded's render event then
     * also uses T1, because renderEventId does not yet hold it.
     */
    public void reportLoad() {
        // a new trace id is taken when this event was already sent with the current one
        if (traceId.equals(loadEventId)) {
            traceId = IdGenerator.generateUuid();
        }
        loadEventId = traceId;
        AdEventReporter.reportRequest(slotId, loadEventId, mPlacementId, SdkConstants.AdSource.AN, SdkConstants.AdType.SPLASH);
    }

    public void reportRender() {
        if (traceId.equals(renderEventId)) {
            traceId = IdGenerator.generateUuid();
        }
        renderEventId = traceId;
        AdEventReporter.reportLoadSuccess(slotId, renderEventId, mPlacementId, SdkConstants.AdSource.AN, SdkConstants.AdType.SPLASH);
    }

    /**
     * Example: if onAdShow fires twice, the first sends T1 and the second finds exposureEventId
     * equal to T1, so it draws T2.
     */
    public void reportExposure() {
        if (traceId.equals(exposureEventId)) {
            traceId = IdGenerator.generateUuid();
        }
        exposureEventId = traceId;
        AdEventReporter.reportExposure(slotId, exposureEventId, mPlacementId, SdkConstants.AdSource.AN, SdkConstants.AdType.SPLASH, adSize);
        EventManager.InstanceHolder.INSTANCE.flushEvents(getExposureUrls());
    }

    public void reportClose() {
        if (traceId.equals(interactionId)) {
            traceId = IdGenerator.generateUuid();
        }
        interactionId = traceId;
        AdEventReporter.reportAction(slotId, interactionId, mPlacementId, SdkConstants.AdSource.AN, SdkConstants.AdType.SPLASH, adSize, SdkConstants.AdAction.CLOSE);
    }

    public void reportClick() {
        // After a skip or time-over has sent a close with the current trace id, a click draws a
        // new one.
        if (traceId.equals(interactionId)) {
            traceId = IdGenerator.generateUuid();
        }
        interactionId = traceId;
        AdEventReporter.reportAction(slotId, interactionId, mPlacementId, SdkConstants.AdSource.AN, SdkConstants.AdType.SPLASH, adSize, SdkConstants.AdAction.AD);
        EventManager.InstanceHolder.INSTANCE.flushEvents(getClickUrls());
    }

    /**
     * Failures here call the passed callback directly instead of adCallback.
     */
    @Override
    public void loadAd(Activity activity, AdSlot adSlot, AdListener callback) {
        super.loadAd(activity, adSlot, callback);
        if (activity == null || activity.isFinishing()) {
            AdLog.error("[load] JadSplash load failed, activity is empty");
            if (callback != null) {
                callback.onFailure(mPlacementId);
            }
            return;
        }
        if (TextUtils.isEmpty(mPlacementId)) {
            AdLog.error("[load] JadSplash PlacementId is empty");
            if (callback != null) {
                callback.onFailure(mPlacementId);
            }
            return;
        }

        // A slot whose getTimeout throws is treated as 0, which means no timeout.
        int fetchDelay = 0;
        try {
            fetchDelay = adSlot.getTimeout();
        } catch (Exception ignored) {
        }

        // The loader is created before the size checks, so it can exist even when this load then
        // fails.
        if (this.adLoader == null) {
            this.adLoader = AdLoaderFactory.getFactory().getSender(activity);
        }
        this.traceId = IdGenerator.generateUuid();
        this.slotId = adSlot.getSlotId();

        float adHeight = adSlot.getHeight();
        float adWidth = adSlot.getWidth();
        if (adHeight <= 0 || adWidth <= 0) {
            AdLog.error("[load] JadSplash err height or width (" + adHeight + " , " + adWidth + ")");
            if (callback != null) {
                callback.onFailure(mPlacementId);
            }
            return;
        }

        // The requested dimensions map to a supported splash size or ILLEGAL_SIZE, and the
        // caller's AdSlot is overwritten with the chosen size.
        AdSize adSize = AdSize.chooseSplashSize(adWidth, adHeight);
        if (AdSize.ILLEGAL_SIZE == adSize) {
            AdLog.error("[load] JadSplash Ad Size is illegal");
            if (callback != null) {
                callback.onFailure(mPlacementId);
            }
            return;
        }

        adSlot.setWidth(adSize.getWidth());
        adSlot.setHeight(adSize.getHeight());
        // The template comes from the original requested dimensions, read before the slot was
        // resized.
        setAdSize(LayoutResolver.chooseSplashTemplate(adWidth, adHeight));
        // A fetchDelay of zero, including one from a throwing getTimeout, picks the plain load;
        // any other value, even a negative one, goes to loadSplashAdWithTimeout.
        if (fetchDelay == 0) {
            this.adLoader.loadSplashAd(getActivity(), adSlot, this);
        } else {
            this.adLoader.loadSplashAdWithTimeout(getActivity(), adSlot, this, fetchDelay);
        }
        // The request event is sent after the load call has been issued.
        reportLoad();
    }

    @Override
    public void renderAd() {
        if (isDestroyed) {
            return;
        }

        // onInsLoadSuccess is signalled before the null check, so it fires even when no ad is
        // stored.
        onInsLoadSuccess();

        if (this.ad == null) {
            return;
        }

        // This object is registered for the splash view's show, click, skip and time-over
        // callbacks before the view is built.
        this.ad.setListener(this);
        View adView = this.ad.createView(getActivity());
        if (adView == null) {
            onInsRenderFailed(AdErrorFactory.createError("Splash", JadSplashAd.class.getCanonicalName(), 102, "ad null"));
            return;
        }

        // The ad view is detached from any parent, wrapped in the touch container, and the
        // container takes its place in the old parent.
        ViewGroup adParent = (ViewGroup) adView.getParent();
        if (adParent != null) {
            adParent.removeView(adView);
        }
        FrameLayout container = ((SplashAdImpl) this.ad).createTouchView(getActivity());
        if (container == null) {
            onInsRenderFailed(AdErrorFactory.createError("Splash", JadSplashAd.class.getCanonicalName(), 101, "Container null"));
            return;
        }

        container.addView(adView);
        if (adParent != null) {
            adParent.addView(container);
        }
        // The container becomes the ad's view before render is called.
        this.ad.setView(container);
        this.ad.render(getActivity());
    }

    /**
     * A timeout is reported the same way as a load error, through adCallback.onFailure.
     */
    @Override
    public void onTimeout() {
        if (isDestroyed) {
            return;
        }
        AdLog.error("[load] JadSplash onTimeout");
        if (adCallback != null) {
            adCallback.onFailure(mPlacementId);
        }
    }

    /**
     * Render errors from the loader are passed on with their own code and message.
     */
    @Override
    public void notifyError(int errorCode, String error) {
        if (isDestroyed) {
            return;
        }
        onInsRenderFailed(AdErrorFactory.createError("Splash", JadSplashAd.class.getCanonicalName(), errorCode, error));
    }

    private void setAdSize(int adSize) {
        this.adSize = adSize;
    }

    @Override
    public void show(ViewGroup container) {
        // Does nothing unless isReady. The container may be null when called from onAdReady.
        if (!isReady()) {
            return;
        }
        // The ad is attached to the given container on the current activity.
        ad.attachTo(getActivity(), container);
    }
}
