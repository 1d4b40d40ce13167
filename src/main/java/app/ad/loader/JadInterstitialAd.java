/*
 * Loads one native interstitial through an AdLoader, wraps its view in a touch container, and
 * passes its lifecycle to the BaseAd callbacks while sending analytics events. loadAd checks the
 * activity, placement id and slot size, snaps the slot to a supported interstitial size, starts an
 * asynchronous native load and reports a request event. onAdsLoaded or onError then signals
 * adCallback. renderAd works on the ad stored by onAdsLoaded, so it must run after a successful
 * load. All report methods share one traceId, which is reused across event kinds and replaced only
 * when a kind would resend the id it last used.
 */
package app.ad.loader;

import ad.config.SdkConstants;
import ad.insert.view.InsertAdInteraction;
import ad.insert.view.NativeInsertAd;
import ad.load.AdItem;
import ad.load.AdLoader;
import ad.load.AdLoaderFactory;
import ad.load.AdSize;
import ad.load.BaseAd;
import ad.load.LayoutResolver;
import app.ad.callback.AdListener;
import app.ad.sdk.internal.model.error.AdErrorFactory;
import app.ad.model.AdSlot;
import ad.data.model.AdData;
import app.analytics.event.AdEventReporter;
import app.analytics.event.EventManager;
import app.common.util.AdLog;
import app.common.util.IdGenerator;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Interstitial ad that loads, renders and reports a Jad interstitial.
 */
public class JadInterstitialAd extends BaseAd implements AdLoader.LoaderCallback, AdItem.AdActionListener {
    /**
     * Copied from the slot in loadAd and sent with every analytics event.
     */
    public String slotId;
    /**
     * Kept from loadAd so renderAd can bind the ad with the slot as it was resized there.
     */
    public AdSlot adSlot;
    /**
     * The first ad of the last successful load; null before that and after destroy.
     */
    public InsertAdInteraction ad;
    /**
     * Created once in loadAd and reused for later loads until destroy clears it.
     */
    public AdLoader adLoader;

    /**
     * Template id from LayoutResolver, not the AdSize chosen in loadAd; it is passed to createView
     * and sent with exposure and action reports.
     */
    public int adSize;
    /**
     * Each of these ids holds the trace id last sent for its event kind, and each report method
     * compares traceId with it before sending.
     */
    public String exposureEventId;
    /**
     * Shared by reportClose and reportClick, so a close that follows a click always gets a fresh
     * trace id.
     */
    public String interactionId;
    public String renderEventId;
    public String showEventId;
    /**
     * Set to a new UUID at the start of each loadAd.
     */
    public String traceId;


    /**
     * Casts to NativeInsertAd, so the stored ad must be that type; returns null before a load or
     * after destroy.
     */
    private String[] getClickUrls() {
        return ad != null ? ((NativeInsertAd) ad).getClickUrls() : null;
    }

    /**
     * The ad's image URLs serve as the exposure URLs flushed by reportExposure.
     */
    private String[] getExposureUrls() {
        return ad != null ? ((NativeInsertAd) ad).getImageUrls() : null;
    }

    private int getAdSize() {
        return adSize;
    }

    @Override
    public void onLoadFailed(String error) {
        AdLog.info("[load] JadInterstitial b fail, pid: " + mPlacementId);
        if (isDestroyed) {
            return;
        }

    }

    @Override
    public void onAdsLoaded(List<InsertAdInteraction> results) {
        AdLog.info("[load] JadInterstitial load success, pid: " + mPlacementId);
        // The empty-result check comes before the destroyed check, so an empty result reports
        // failure even on a destroyed instance.
        if (results == null || results.size() == 0) {
            AdLog.error("[load] JadInterstitial result ad is null ");
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }
        if (isDestroyed) {
            return;
        }
        // Only the first result is kept and the rest are dropped.
        this.ad = results.get(0);
        if (adCallback != null) {
            adCallback.onSuccess(mPlacementId);
        }
        // The render event is a load-success report; it normally reuses the trace id from loadAd.
        reportRender();
    }

    @Override
    public void onError(int code, String msg) {
        AdLog.info("[load] JadInterstitial load error, pid: " + mPlacementId + ", code: " + code + ", message: " + msg);
        if (isDestroyed) {
            return;
        }
        if (adCallback != null) {
            adCallback.onFailure(mPlacementId);
        }
    }

    @Override
    public Object getAdInfo() {
        return null;
    }

    @Override
    public void destroy(Activity activity) {
        AdLog.info("[load] JadInterstitial destroy, pid: " + mPlacementId);
        adLoader = null;
        ad = null;
    }

    /**
     * Example: loadAd sets traceId to T1 and reportShow stores T1; onAdsLoaded then finds
     * renderEventId still null, so the render event also goes out with T1.
     */
    public void reportRender() {
        // a new trace id is taken when this event was already sent with the current one
        if (traceId.equals(renderEventId)) {
            traceId = IdGenerator.generateUuid();
        }
        renderEventId = traceId;
        AdEventReporter.reportLoadSuccess(slotId, renderEventId, mPlacementId, SdkConstants.AdSource.AN, SdkConstants.AdType.INTERSTITIAL);
    }

    public void reportShow() {
        if (traceId.equals(showEventId)) {
            traceId = IdGenerator.generateUuid();
        }
        showEventId = traceId;
        AdEventReporter.reportRequest(slotId, showEventId, mPlacementId, SdkConstants.AdSource.AN, SdkConstants.AdType.INTERSTITIAL);
    }

    /**
     * Example: if exposure fires twice, the first sends T1 and the second finds exposureEventId
     * equal to T1, so it draws T2, and later events of other kinds reuse T2.
     */
    public void reportExposure() {
        if (traceId.equals(exposureEventId)) {
            traceId = IdGenerator.generateUuid();
        }
        exposureEventId = traceId;
        AdEventReporter.reportExposure(slotId, exposureEventId, mPlacementId, SdkConstants.AdSource.AN, SdkConstants.AdType.INTERSTITIAL, adSize);
        // Flushes the exposure URLs through the shared EventManager after the event; the array is
        // null when no ad is stored.
        EventManager.InstanceHolder.INSTANCE.flushEvents(getExposureUrls());
    }

    public void reportClose() {
        if (traceId.equals(interactionId)) {
            traceId = IdGenerator.generateUuid();
        }
        interactionId = traceId;
        AdEventReporter.reportAction(slotId, interactionId, mPlacementId, SdkConstants.AdSource.AN, SdkConstants.AdType.INTERSTITIAL, adSize, SdkConstants.AdAction.CLOSE);
    }

    public void reportClick() {
        if (traceId.equals(interactionId)) {
            traceId = IdGenerator.generateUuid();
        }
        interactionId = traceId;
        AdEventReporter.reportAction(slotId, interactionId, mPlacementId, SdkConstants.AdSource.AN, SdkConstants.AdType.INTERSTITIAL, adSize, SdkConstants.AdAction.AD);
        // Flushes the click URLs after the click action is reported.
        EventManager.InstanceHolder.INSTANCE.flushEvents(getClickUrls());
    }

    /**
     * Each failed check calls onFailure and returns before the loader is touched, so only a
     * request that passes every check is loaded and reported.
     */
    @Override
    public void loadAd(Activity activity, AdSlot adSlot, AdListener callback) {
        super.loadAd(activity, adSlot, callback);
        AdLog.info("[load] JadInterstitial load ");
        if (activity == null || activity.isFinishing()) {
            AdLog.error("[load] JadInterstitial load failed, activity is empty");
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }
        if (TextUtils.isEmpty(mPlacementId)) {
            AdLog.error("[load] JadInterstitial PlacementId is empty");
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }

        this.adSlot = adSlot;
        slotId = adSlot.getSlotId();
        float adHeight = adSlot.getHeight();
        float adWidth = adSlot.getWidth();
        if (adHeight <= 0 || adWidth <= 0) {
            AdLog.error("[load] err JadInterstitial height or width (" + adHeight + " , " + adWidth + ")");
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }

        // The requested dimensions map to a supported size or ILLEGAL_SIZE, and the caller's
        // AdSlot is then overwritten with the chosen size.
        AdSize adSize = AdSize.chooseInterstitialSize(adWidth, adHeight);
        if (AdSize.ILLEGAL_SIZE == adSize) {
            AdLog.error("[load] JadInterstitial Ad Size is illegal");
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }

        adSlot.setWidth(adSize.getWidth());
        adSlot.setHeight(adSize.getHeight());

        if (this.adLoader == null) {
            this.adLoader = AdLoaderFactory.getFactory().getSender(activity);
        }
        // A fresh trace id for each load, set before reportShow and before any load callback reads
        // it.
        this.traceId = IdGenerator.generateUuid();
        // The template comes from the originally requested width and height, read before the slot
        // was resized.
        setAdSize(LayoutResolver.chooseInterstitialTemplate(adWidth, adHeight));
        AdLog.info("[load] JadInterstitial load ad, pid: " + mPlacementId);
        this.adLoader.loadNativeAds(getActivity(), adSlot, this);
        // The request event is sent only after the load call has been issued.
        reportShow();
    }

    /**
     * onInsLoadSuccess is signalled before the null check, so it fires even when no ad is stored.
     */
    @Override
    public void renderAd() {
        AdLog.info("[load] JadInterstitial b & w, pid: " + mPlacementId);
        if (isDestroyed) {
            return;
        }

        onInsLoadSuccess();

        if (this.ad == null) {
            return;
        }

        bindInteraction(this.ad);
        View adView = this.ad.createView(getActivity(), getAdSize());
        if (adView == null) {
            onInsRenderFailed(AdErrorFactory.createError("Interstitial", JadInterstitialAd.class.getCanonicalName(), 102, "ad null"));
            return;
        }

        // The ad view is detached from any parent, wrapped in the ad's touch container, and the
        // container takes its place in the old parent.
        ViewGroup adParent = (ViewGroup) adView.getParent();
        if (adParent != null) {
            adParent.removeView(adView);
        }

        FrameLayout container = ((NativeInsertAd) this.ad).createTouchView(getActivity());
        if (container == null) {
            onInsRenderFailed(AdErrorFactory.createError("Interstitial", JadInterstitialAd.class.getCanonicalName(), 101, "Container null"));
            return;
        }

        container.addView(adView);
        if (adParent != null) {
            adParent.addView(container);
        }

        // The container becomes the ad's view before bind, so the ad binds with the wrapped view.
        this.ad.setView(container);
        this.ad.bind(getActivity(), adSlot);
    }

    private void bindInteraction(InsertAdInteraction ad) {
        ad.setListener(this);
        // Only interaction type 4 gets an extra ToastDownloadListener; every other type needs only
        // the listener set above.
        switch (ad.getInteractionType()) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                ad.onInteractionEvent(new ToastDownloadListener(this));
                break;
            case 5:
                break;
        }
    }

    private void setAdSize(int adSize) {
        this.adSize = adSize;
    }

    /**
     * The analytics report is sent before the base ad's exposure notification.
     */
    @Override
    public void onAdExposed(View view, AdData adData) {
        reportExposure();
        onInsExposure();
    }

    @Override
    public void onAdClicked(View view, AdData adData) {
        reportClick();
        onInsClicked();
    }

    @Override
    public void onAdClosed(View view, AdData adData) {
        reportClose();
        onInsClosed();
    }

    @Override
    public void onRenderSuccess(View adView, AdData adData) {
        if (isDestroyed) {
            return;
        }
        onInsRenderSuccess(adView);
    }

    @Override
    public void onRenderFailed(View adView, AdData adData, int errorCode, String error) {
        if (isDestroyed) {
            return;
        }
        onInsRenderFailed(AdErrorFactory.createError("Interstitial", JadInterstitialAd.class.getCanonicalName(), errorCode, error));
    }
}
