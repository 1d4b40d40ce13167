/*
 * Loads, renders and reports a banner ad for an Activity. loadAd checks the activity, placement id
 * and slot size, and snaps the size. It then lazily gets an AdLoader, issues a type 0 request and
 * posts a ShowBannerTask that may issue a type 1 request 500 ms later. onFeedAdsLoaded keeps the
 * returned BannerAdView or rebinds fresh data into it, and renderAd wraps its inflated template in
 * a touch container. WeakBannerListener relays click, close, exposure and render results back, and
 * the report methods send analytics events keyed by a requestId that they share and refresh.
 */
package app.ad.loader;

import ad.banner.ui.BannerAdView;
import ad.config.SdkConstants.AdAction;
import ad.config.SdkConstants.AdSource;
import ad.config.SdkConstants.AdType;
import ad.load.AdItem;
import ad.load.AdItem.AdActionListener;
import ad.load.AdLoader;
import ad.load.AdLoader.AdLoaderListener;
import ad.load.AdLoaderFactory.AdLoaderProviderHolder;
import ad.load.AdSize;
import ad.load.BaseAd;
import ad.load.LayoutResolver;
import app.ad.callback.AdListener;
import app.analytics.event.AdEventReporter;
import app.analytics.event.EventManager;
import app.common.util.AdLog;
import app.common.util.IdGenerator;
import app.common.util.UiHandler;

import app.ad.model.AdSlot;
import ad.data.model.AdData;
import app.ad.sdk.internal.model.error.AdErrorFactory;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerAd2 extends BaseAd implements AdLoaderListener {

    public AdLoader renderer;
    public BannerAdView adAdapter;
    public AdSlot adParams;
    public View adView;
    /**
     * Bounds in milliseconds (30 s and 120 s) on the slot wait time. ShowBannerTask issues its
     * follow-up request only when getWaitTime falls inside them, ends included.
     */
    public static long minWaitTime = 30 * 1000L;
    public static long maxWaitTime = 120 * 1000L;
    /**
     * Template chosen from the unsnapped width and height. It is passed to inflateTemplate and to
     * every reported exposure and action.
     */
    public int sizeType;
    /**
     * Id attached to analytics events. It is set fresh on each load and replaced by a report
     * method when that method's event kind already used it.
     */
    public String requestId;
    /**
     * Each of these holds the last requestId used by one event kind, for the matching report
     * method to compare against. Click and close both use closeEventId.
     */
    public String loadEventId;
    public String successEventId;
    public String exposureEventId;
    public String closeEventId;
    public String adSlot;

    @Override
    public void loadAd(Activity activity, AdSlot adParam, AdListener adListener) {
        // Checks run after super.loadAd. Each failed check below calls onFailure with the
        // placement id and returns before any request or event is sent.
        super.loadAd(activity, adParam, adListener);
        if (activity == null || activity.isFinishing()) {
            AdLog.warn("[load] JadBanner load failed, activity is empty");
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }
        if (TextUtils.isEmpty(mPlacementId)) {
            AdLog.warn("[load] JadBanner PlacementId is empty");
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }
        float height = adParam.getHeight();
        float width = adParam.getWidth();
        if (height <= 0 || width <= 0) {
            AdLog.warn("[load]  JadBanner err height or width (" + height + " , " + width + ")");
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }
        AdSize adSize = AdSize.chooseBannerSize(width, height);
        if (AdSize.ILLEGAL_SIZE == adSize) {
            AdLog.warn("[load] JadBanner Ad Size is illegal");
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }
        // Overwrites the caller's AdSlot with the snapped size. The template choice below still
        // uses the original width and height.
        adParam.setWidth(adSize.getWidth());
        adParam.setHeight(adSize.getHeight());
        adParams = adParam;
        adSlot = adParam.getSlotId();

        // The loader is created once and reused on later loads of this instance.
        if (renderer == null) {
            renderer = AdLoaderProviderHolder.instance.getSender(activity);
        }
        // A new id per load, so the request event sent below is not tied to an earlier load.
        requestId = IdGenerator.generateUuid();
        setSizeType(LayoutResolver.chooseBannerTemplate(width, height));
        // Type 0 asks for the ad itself. The delayed task issues a type 1 request with the same
        // AdSlot, and that result only rebinds data in onFeedAdsLoaded.
        renderer.loadFeedAds(getActivity(), 0,adParams,this);
        UiHandler.postDelayed(new ShowBannerTask(this,adParams),500L);
        reportLoadEvent();
    }

    @Override
    public Object getAdInfo() {
        return adView;
    }

    @Override
    public void onFeedAdsLoaded(List<AdItem> ads, int reqType) {
        // Results that arrive after destruction are dropped without any callback.
        if (isDestroyed) {
            return;
        }
        if (ads == null|| ads.size() == 0) {
            AdLog.warn("[load] JadBanner result ad is null ");
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }
        // Sent for both request types, so a type 1 result also produces a load success event.
        reportLoadSuccess();
        // Request type 0 delivers the ad itself; any other type delivers data for the existing ad.
        if (reqType == 0 && ads.get(0) != null) {
            adAdapter = (BannerAdView) ads.get(0);
            if (adCallback != null) {
                adCallback.onSuccess(mPlacementId);
            }
            return;
        }
        // A follow-up result is ignored when no ad is held from an earlier type 0 response.
        if (adAdapter != null && ads.get(0) != null) {
            adAdapter.bindAd(getActivity(), adParams,((BannerAdView) ads.get(0)).getData());
        }
    }

    @Override
    public void onError(int code, String message) {
        if (isDestroyed) {
            return;
        }
        // The error code and message are not passed on; the callback only gets the placement id.
        if (adCallback != null) {
            adCallback.onFailure(mPlacementId);
        }
    }

    @Override
    public void renderAd() {
        if (isDestroyed) {
            return;
        }
        // Load success is signalled before any view work, so it fires even when adAdapter is null
        // and nothing is rendered.
        onInsLoadSuccess();
        if (adAdapter != null) {
            // The listener holds this banner weakly, so an adapter that keeps the listener does
            // not keep the banner alive.
            adAdapter.setListener(new WeakBannerListener(this));
            View contentView = adAdapter.inflateTemplate(getActivity(), sizeType);
            if (contentView != null) {
                // A template view already in a layout is moved out, and the touch container is
                // appended to that same parent instead. Without the removal, addView would throw
                // because a view can have only one parent.
                ViewGroup oldParent = (ViewGroup) contentView.getParent();
                if (oldParent != null) {
                    oldParent.removeView(contentView);
                }
                FrameLayout container = adAdapter.createTouchView(getActivity());
                if (container == null) {
                    // Error codes 101 (no container) and 102 (no template view) tell the two
                    // render failures apart.
                    onInsRenderFailed(AdErrorFactory.create("Banner", BannerAd2.class.getCanonicalName(), 101, "Container null"));
                    return;
                }
                container.addView(contentView);
                if (oldParent != null) {
                    oldParent.addView(container);
                }
                // The adapter is given the container, not the bare template, as its view before
                // the slot data is bound.
                adAdapter.setView(container);
                adAdapter.bind(getActivity(), adParams);
            } else {
                onInsRenderFailed(AdErrorFactory.create("Banner", BannerAd2.class.getCanonicalName(), 102, "ad null"));
            }
        }
    }

    @Override
    public void onLoadFailed(String error) {
        if (isDestroyed) {
            return;
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void destroy(Activity activity) {
        // Drops the view, loader and adapter. Afterwards renderAd only signals load success, and
        // getAdInfo returns null.
        adView = null;
        renderer = null;
        adAdapter = null;
    }

    /**
     * Relays adapter events to a banner it holds weakly. Each callback returns early when the
     * banner has been collected or is destroyed.
     */
    static class WeakBannerListener implements AdActionListener {

        public WeakReference<BannerAd2> viewRef;

        public WeakBannerListener(BannerAd2 banner) {
            viewRef = new WeakReference<>(banner);
        }

        @Override
        public void onAdClicked(View view, AdData ad) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            BannerAd2 banner = viewRef.get();
            if (banner.isDestroyed) {
                return;
            }
            banner.onInsClicked();
            banner.reportAdClick(ad);
        }


        @Override
        public void onAdClosed(View view, AdData ad) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            BannerAd2 banner = viewRef.get();
            if (banner.isDestroyed) {
                return;
            }
            banner.reportCloseEvent();
            banner.onInsClosed();
        }

        @Override
        public void onAdExposed(View view, AdData ad) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            BannerAd2 banner = viewRef.get();
            if (banner.isDestroyed) {
                return;
            }
            banner.onInsExposure();
            banner.reportAdExposure(ad);
        }

        @Override
        public void onRenderFailed(View view, AdData ad, int errCode, String error) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            BannerAd2 banner = viewRef.get();
            if (banner.isDestroyed) {
                return;
            }
            // The created error keeps the adapter's own error code and message.
            banner.onInsRenderFailed(AdErrorFactory.create("Banner", WeakBannerListener.class.getCanonicalName(), errCode, error));
        }

        @Override
        public void onRenderSuccess(View view, AdData ad) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            BannerAd2 banner = viewRef.get();
            if (banner.isDestroyed) {
                return;
            }
            // The rendered view is stored first so that getAdInfo can pass it to
            // onInsRenderSuccess.
            banner.adView = view;
            banner.onInsRenderSuccess(banner.getAdInfo());
        }
    }

    private void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    private int getSizeType() {
        return sizeType;
    }

    /**
     * Both tracker getters return null when no adapter is loaded.
     */
    private String[] getClickTrackers(AdData ad) {
        return adAdapter != null ? adAdapter.getAdUrls(ad) : null;
    }

    private String[] getExposureTrackers(AdData ad) {
        return adAdapter != null ? adAdapter.getRawImageUrls(ad) : null;
    }

    /**
     * Each report method follows one pattern: if requestId was already used for this event kind, a
     * new UUID replaces it, then the id is recorded and sent. Example: after a load with id R, the
     * first exposure sends R, and a second exposure finds exposureEventId equal to R and sends a
     * new id R2.
     */
    public void reportAdExposure(AdData ad) {
        if (requestId.equals(exposureEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        exposureEventId = requestId;
        AdEventReporter.reportExposure(adSlot, requestId, mPlacementId, AdSource.AN, AdType.BANNER, sizeType);
        // The ad's raw image URLs serve as exposure trackers and are flushed through EventManager.
        String[] exposureTracks = adAdapter != null ? adAdapter.getRawImageUrls(ad) : null;
        EventManager.InstanceHolder.INSTANCE.flushEvents(exposureTracks);
    }

    public void reportAdClick(AdData ad) {
        // This uses closeEventId, the same field as reportCloseEvent, so a close that follows a
        // click under the same id is sent under a new id.
        if (requestId.equals(closeEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        closeEventId = requestId;
        AdEventReporter.reportAction(adSlot, requestId, mPlacementId, AdSource.AN, AdType.BANNER, sizeType, AdAction.AD);
        String[] adTracks = adAdapter != null ? adAdapter.getAdUrls(ad) : null;
        EventManager.InstanceHolder.INSTANCE.flushEvents(adTracks);
    }

    public void reportCloseEvent() {
        if (requestId.equals(closeEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        closeEventId = requestId;
        AdEventReporter.reportAction(adSlot,requestId, mPlacementId, AdSource.AN, AdType.BANNER, sizeType, AdAction.CLOSE);
    }

    public void reportLoadEvent() {
        if (requestId.equals(loadEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        loadEventId = requestId;
        AdEventReporter.reportRequest(adSlot,requestId, mPlacementId, AdSource.AN, AdType.BANNER);
    }

    public void reportLoadSuccess() {
        if (requestId.equals(successEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        successEventId = requestId;
        AdEventReporter.reportLoadSuccess(adSlot,requestId, mPlacementId, AdSource.AN, AdType.BANNER);
    }

}
