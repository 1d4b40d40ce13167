/*
 * Loads, renders and reports a native feed ad for an Activity. loadAd checks the activity,
 * placement id and slot size, snaps the size and picks a template from the snapped size and
 * placement. It then issues one batch request through a lazily created AdLoader. onFeedAdsLoaded
 * keeps the first AdItem, and renderAd inflates its template inside a touch container made by the
 * FeedAdView it is cast to. WeakFeedListener relays click, close, exposure and render events, and
 * the report methods send analytics events keyed by a shared requestId.
 */
package app.ad.loader;

import app.feed.ad.FeedAdView;
import app.text.StringHelper;
import app.analytics.event.AdEventReporter;
import app.analytics.event.EventManager;
import app.common.util.AdLog;
import app.common.util.IdGenerator;
import app.ad.callback.AdListener;
import ad.config.SdkConstants.AdAction;
import ad.config.SdkConstants.AdSource;
import ad.config.SdkConstants.AdType;
import ad.load.AdItem;
import ad.load.AdItem.AdActionListener;
import ad.load.AdLoader;
import ad.load.AdLoader.AdLoaderListener;
import ad.load.AdLoaderFactory;
import ad.load.AdSize;
import ad.load.BaseAd;
import ad.load.LayoutResolver;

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

public class FeedAd extends BaseAd implements AdLoaderListener {

    public AdLoader renderer;
    public AdSlot adParams;
    public AdItem adItem;
    public View adView;
    public int templateType;
    /**
     * Analytics id shared by all report methods. It is fresh on each load and replaced when its
     * event kind already used it.
     */
    public String requestId;
    public String slotId;
    /**
     * Each of these holds the last id used by one event kind. Click and close both track
     * clickEventId.
     */
    public String requestEventId;
    public String clickEventId;
    public String successEventId;
    public String exposureEventId;

    @Override
    public void loadAd(Activity activity, AdSlot adParam, AdListener adListener) {
        super.loadAd(activity, adParam, adListener);
        AdLog.debug("[load] JadFeed load ");
        if (activity == null || activity.isFinishing()) {
            AdLog.warn("[load] JadFeed load failed, activity is empty");
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }
        if (TextUtils.isEmpty(mPlacementId)) {
            AdLog.warn("[load] JadFeed PlacementId is empty");
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }
        // The slot and slot id are stored before the size checks, so they stay set even when the
        // load fails on size or template.
        adParams = adParam;
        slotId = adParam.getSlotId();
        float height = adParam.getHeight();
        float width = adParam.getWidth();
        if (height <= 0 || width <= 0) {
            AdLog.warn("[load] JadFeed err height or width (" + height + " , " + width + ")");
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }
        AdSize adSize = AdSize.chooseFeedSize(width, height);
        if (AdSize.ILLEGAL_SIZE == adSize) {
            AdLog.warn("[load] JadFeed Ad Size is illegal");
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }
        // The template below is chosen from the snapped size, not the original one, and its id is
        // written into the caller's AdSlot.
        adParam.setWidth(adSize.getWidth());
        adParam.setHeight(adSize.getHeight());
        int layout = LayoutResolver.chooseFeedTemplate(mPlacementId, adParam.getWidth(), adParam.getHeight());
        templateType = layout;
        if (layout == -1) {// no template fits this placement and size
            AdLog.warn("[load] JadFeed template is illegal");
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }
        adParam.setTemplateId(layout);
        if (renderer == null) {
            renderer = AdLoaderFactory.AdLoaderProviderHolder.instance.getSender(activity);
        }
        // A new id per load, so the request event is not sent under an id from an earlier load.
        requestId = IdGenerator.generateUuid();
        // One batch request; its result arrives in onFeedAdsLoaded or onError.
        renderer.loadFeedBatch(getActivity(), adParam,this);
        reportAdShow();
    }

    @Override
    public Object getAdInfo() {
        return adView;
    }

    @Override
    public void onFeedAdsLoaded(List<AdItem> ads, int templateType) {
        // Logged before the destroyed check, so it also appears for results that are then dropped.
        StringHelper.appendAndLog(StringHelper.newBuilder("[load] JadFeed load success, pid: "),mPlacementId);
        if (isDestroyed) {
            return;
        }
        if (ads == null || ads.size() == 0) {
            AdLog.warn("[load] JadFeed result ad is null ");
            if (adCallback != null) {
                adCallback.onFailure(mPlacementId);
            }
            return;
        }
        // Only the first item is kept; any further items are not stored.
        adItem = ads.get(0);
        // The success callback runs before the load success event is reported.
        if (adCallback != null) {
            adCallback.onSuccess(mPlacementId);
        }
        reportLoadSuccess();
    }

    @Override
    public void onError(int code, String message) {
        AdLog.debug(StringHelper.newBuilder("[load] JadFeed load error, pid: ").append(mPlacementId)
                .append(", code: ").append(code).toString());
        if (isDestroyed) {
            return;
        }
        if (adCallback != null) {
            adCallback.onFailure(mPlacementId);
        }
    }

    @Override
    public void renderAd() {
        StringHelper.appendAndLog(StringHelper.newBuilder("[load] JadFeed b & w, pid: "),mPlacementId);
        if (isDestroyed) {
            return;
        }
        // Load success is signalled before rendering, even when adItem is null and nothing else
        // happens.
        onInsLoadSuccess();
        if (adItem != null) {
            adItem.setListener(new WeakFeedListener(this));
            View contentView = adItem.inflateTemplate(getActivity(), templateType);
            if (contentView != null) {
                // A template view already in a layout is moved out, and the container is appended
                // to that parent instead. addView would throw on a view that still has a parent.
                ViewGroup oldParent = (ViewGroup) contentView.getParent();
                if (oldParent != null) {
                    oldParent.removeView(contentView);
                }
                // Rendering requires the loaded item to be a FeedAdView; otherwise this cast
                // throws ClassCastException.
                FeedAdView feedAdView = (FeedAdView) adItem;
                FrameLayout container = feedAdView.createTouchView(getActivity());
                if (container == null) {
                    // Codes 101 (no container) and 102 (no template view) tell the two render
                    // failures apart.
                    onInsRenderFailed(AdErrorFactory.create("Feed", FeedAd.class.getCanonicalName(), 101, "Container null"));
                    return;
                }
                container.addView(contentView);
                if (oldParent != null) {
                    oldParent.addView(container);
                }
                adItem.setView(container);
                adItem.bind(getActivity(), adParams);
            } else {
                onInsRenderFailed(AdErrorFactory.create("Feed", FeedAd.class.getCanonicalName(), 102, "ad null"));
            }
        }
    }

    @Override
    public void onLoadFailed(String error) {
        StringHelper.appendAndLog(StringHelper.newBuilder("[load] JadFeed b & f, pid: "),mPlacementId);
        if (isDestroyed) {
            return;
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void destroy(Activity activity) {
        // Drops the view, loader and item. After this, renderAd only signals load success and
        // getAdInfo returns null.
        adView = null;
        renderer = null;
        adItem = null;
    }

    /**
     * Relays item events to a feed ad it holds weakly, so the item does not keep it alive. Each
     * callback returns early when the ad has been collected or is destroyed.
     */
    static class WeakFeedListener implements AdActionListener {

        public WeakReference<FeedAd> viewRef;

        public WeakFeedListener(FeedAd feedAd) {
            viewRef = new WeakReference<>(feedAd);
        }

        @Override
        public void onAdClicked(View view, AdData ad) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            FeedAd feed = viewRef.get();
            if (feed.isDestroyed) {
                return;
            }
            feed.onInsClicked();
            feed.reportAdClick();
        }

        @Override
        public void onAdClosed(View view, AdData ad) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            FeedAd feed = viewRef.get();
            if (feed.isDestroyed) {
                return;
            }
            feed.onInsClosed();
            feed.reportAdClose();
        }

        @Override
        public void onAdExposed(View view, AdData ad) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            FeedAd feed = viewRef.get();
            if (feed.isDestroyed) {
                return;
            }
            feed.onInsExposure();
            feed.reportAdExposure();
        }

        @Override
        public void onRenderFailed(View view, AdData ad, int errCode, String error) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            FeedAd feed = viewRef.get();
            if (feed.isDestroyed) {
                return;
            }
            // The adapter's errCode and error are replaced by the fixed code 3 and a fixed
            // message.
            feed.onInsRenderFailed(AdErrorFactory.create("Feed", WeakFeedListener.class.getCanonicalName(), 3, "Render Failed"));
        }

        @Override
        public void onRenderSuccess(View view, AdData ad) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            FeedAd feed = viewRef.get();
            if (feed.isDestroyed) {
                return;
            }
            // The rendered view is stored first so that getAdInfo can pass it to
            // onInsRenderSuccess.
            feed.adView = view;
            feed.onInsRenderSuccess(feed.getAdInfo());
        }
    }

    /**
     * Both tracker getters cast adItem to FeedAdView and return null when no item is loaded.
     */
    private String[] getClickTrackers() {
        return adItem != null ? ((FeedAdView) adItem).getClickUrls() : null;
    }

    private String[] getExposureTrackers() {
        return adItem != null ? ((FeedAdView) adItem).getImageUrls() : null;
    }

    /**
     * If requestId was already used for exposure, a new UUID replaces it before the id is recorded
     * and sent. Example: after a load with id R, the first exposure sends R, and a second exposure
     * finds exposureEventId equal to R and sends a new id.
     */
    public void reportAdExposure() {
        if (requestId.equals(exposureEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        exposureEventId = requestId;
        AdEventReporter.reportExposure(slotId,requestId, mPlacementId, AdSource.AN, AdType.FEED,templateType);
        EventManager.InstanceHolder.INSTANCE.flushEvents(getExposureTrackers());
    }

    /**
     * Sends the request event when loadAd issues its batch request.
     */
    public void reportAdShow() {
        if (requestId.equals(requestEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        requestEventId = requestId;
        AdEventReporter.reportRequest(slotId,requestId, mPlacementId, AdSource.AN, AdType.FEED);
    }

    /**
     * The item's click URLs serve as click trackers and are flushed after the click event.
     */
    public void reportAdClick() {
        if (requestId.equals(clickEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        clickEventId = requestId;
        AdEventReporter.reportAction(slotId,requestId, mPlacementId, AdSource.AN, AdType.FEED,templateType,AdAction.AD);
        EventManager.InstanceHolder.INSTANCE.flushEvents(getClickTrackers());
    }

    public void reportAdClose() {
        // This shares clickEventId with reportAdClick, so a close that follows a click under the
        // same id is sent under a new one.
        if (requestId.equals(clickEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        clickEventId = requestId;
        AdEventReporter.reportAction(slotId,requestId, mPlacementId, AdSource.AN, AdType.FEED,templateType,AdAction.CLOSE);
    }

    public void reportLoadSuccess() {
        if (requestId.equals(successEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        successEventId = requestId;
        AdEventReporter.reportLoadSuccess(slotId,requestId, mPlacementId, AdSource.AN, AdType.FEED);
    }
}
