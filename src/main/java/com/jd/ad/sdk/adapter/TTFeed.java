/*
 * Adapts the openadsdk native express (feed) ad API to the CustomAdEvent lifecycle. loadAd checks
 * the activity and placement, prepares a TTAdNative through TTAdManagerHolder, and requests one ad
 * with this object as the load listener. A loaded ad is kept in expressAd and announced through
 * the AdListener. renderAd then attaches dislike and interaction listeners and renders the ad, and
 * the rendered view reaches adView through InnerAdInteractionListener. Request, load, exposure,
 * click and close events go to AdEventReporter with ids drawn from requestId, and the isDestroyed
 * flag set by destroy makes the load and render callbacks return early.
 */
package com.jd.ad.sdk.adapter;

import app.ad.callback.AdListener;
import app.ad.callback.AdLoadCallback;
import ad.config.SdkConstants;
import app.analytics.event.AdEventReporter;
import app.ad.model.AdSlot;
import app.ad.sdk.internal.model.error.AdErrorFactory;
import app.common.util.AdLog;
import app.common.util.IdGenerator;
import app.text.StringHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jd.ad.sdk.core.event.CustomAdEvent;

import java.lang.ref.WeakReference;
import java.util.List;

public class TTFeed extends CustomAdEvent implements TTAdNative.NativeExpressAdListener, AdLoadCallback {
    public static String logPrefix = "Jad-TikTok: ";
    public TTNativeExpressAd expressAd;
    public TTAdNative adNative;
    public View adView;
    public AdListener adLoadCallback;
    public String appId;
    /**
     * Current event id handed to the report methods; loadNativeAd sets a fresh one per request,
     * and each report method replaces it when it equals that method's own last id.
     */
    public String requestId;
    /**
     * Last id sent by reportRequest; loadEventId, actionEventId and exposureEventId play the same
     * role for their own reports.
     */
    public String requestEventId;
    public String loadEventId;
    /**
     * Sent with action and exposure reports; loadNativeAd resets it to -1 for each request.
     */
    public int sequence;
    public String actionEventId;
    public String exposureEventId;

    @Override
    public void destroy(Activity activity) {
        AdLog.info("[load] TTFeed destroy ");
        // Set before the SDK ad is released, so callbacks that check this flag and arrive
        // afterwards return without notifying the listener.
        isDestroyed = true;
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public void loadAd(final Activity activity, AdSlot adSlot, AdListener adLoadCallback) {
        super.loadAd(activity, adSlot, adLoadCallback);
        AdLog.info("[load] TTFeed load ");
        // A missing or finishing activity fails at once with the placement id, before the callback
        // is stored or the SDK is touched.
        if (activity == null || activity.isFinishing()) {
            AdLog.warn("[load] TTFeed load failed, activity is empty");
            if (adLoadCallback != null) adLoadCallback.onFailure(mPlacementId);
            return;
        }
        if (TextUtils.isEmpty(mPlacementId)) {
            AdLog.warn("[load] TTFeed PlacementId is empty");
            if (adLoadCallback != null) adLoadCallback.onFailure(mPlacementId);
            return;
        }
        this.adLoadCallback = adLoadCallback;
        this.appId = adSlot.getAppId();
        initAdSdk(activity, adSlot);
        // initAdSdk leaves adNative null when TTAdManagerHolder.isAvailable() is false. The load then fails
        // here instead of going on to the SDK.
        if (adNative == null) {
            if (this.adLoadCallback != null) this.adLoadCallback.onFailure(mPlacementId);
            return;
        }
        // Slot sizes are cast to int, so a fractional width such as 320.7 is passed as 320.
        loadNativeAd(this.mPlacementId, (int) adSlot.getWidth(), (int) adSlot.getHeight());
    }

    @Override
    public void onError(int code, String message) {
        StringHelper.appendAndLog(StringHelper
                .newBuilder("[load] TTFeed load error, pid: ")
                .append(mPlacementId)
                .append(", code: ")
                .append(code)
                .append(", message: "), message);
        // The error is logged even after destroy, but the listener is told only while the adapter
        // is live.
        if (isDestroyed) return;
        if (adLoadCallback != null) adLoadCallback.onFailure(mPlacementId);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        StringHelper.appendAndLog(StringHelper
                .newBuilder("[load] TTFeed load success, pid: "), mPlacementId);
        if (isDestroyed) return;

        // A null or empty list returns with neither onSuccess nor onFailure; otherwise only the
        // first ad is kept, matching the single ad requested in loadNativeAd.
        if (ads == null || ads.size() == 0) {
            return;
        }
        this.expressAd = ads.get(0);
        // The listener hears of success before the load report is sent.
        if (adLoadCallback != null) adLoadCallback.onSuccess(mPlacementId);
        reportLoadSuccess();
    }

    @Override
    public void renderAd() {
        StringHelper.appendAndLog(StringHelper
                .newBuilder("[load] TTFeed b & w, pid: "), mPlacementId);
        if (isDestroyed) return;

        // Signals load success to the base class even when expressAd is null; only the SDK calls
        // below depend on it.
        onInsLoadSuccess();
        if (expressAd != null) {
            // Listeners are bound before render() so the render outcome and later dislike, show
            // and click events reach this adapter.
            bindDislikeCallback(getActivity(), expressAd);
            expressAd.setExpressInteractionListener(new InnerAdInteractionListener(this));
            expressAd.render();
        }
    }

    @Override
    public void onLoadFailed(String errMsg) {
        StringHelper.appendAndLog(StringHelper
                .newBuilder("[load] TTFeed b & f, pid: "), mPlacementId);
        if (isDestroyed) return;
    }

    /**
     * Holds the adapter through a WeakReference so the SDK, which keeps this listener, does not
     * keep the adapter alive; once the adapter is collected or destroyed, each callback does
     * nothing.
     */
    private static class InnerAdInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
        public WeakReference<TTFeed> feedRef;

        public InnerAdInteractionListener(TTFeed feed) {
            this.feedRef = new WeakReference<>(feed);
        }

        @Override
        public void onAdClicked(View view, int type) {
            if (feedRef != null && feedRef.get() != null) {
                TTFeed feed = feedRef.get();
                if (feed.isDestroyed) return;
                // The base-class click notice comes first, then a click report with AdAction.AD.
                feed.onInsClicked();
                feed.reportAction(SdkConstants.AdAction.AD);
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            if (feedRef != null && feedRef.get() != null) {
                TTFeed feed = feedRef.get();
                if (feed.isDestroyed) return;
                feed.onInsExposure();
                feed.reportExposure();
            }
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            TTFeed feed = feedRef.get();
            if (feed == null || feed.isDestroyed) return;
            // The SDK code is folded into the message, e.g. code 5 gives "Render Failed with code
            // 5"; the SDK's own message text is not passed on.
            feed.onInsRenderFailed(AdErrorFactory.create("Feed", "TikTokBanner", 20, "Render Failed with code " + code));
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            if (feedRef != null && feedRef.get() != null) {
                TTFeed feed = feedRef.get();
                if (feed.isDestroyed) return;
                // Stored so the dislike callback can later detach this view from its parent.
                feed.adView = view;
                feed.onInsRenderSuccess(view);
            }
        }
    }

    private void loadNativeAd(final String placementId, final int width, final int height) {
        AdLog.info(StringHelper.newBuilder("[load] TTFeed load native ad, pid: ").append(mPlacementId).toString());
        // 创建TT-SDK请求广告时的参数
        com.bytedance.sdk.openadsdk.AdSlot slot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(placementId)/*广告位id*/
                .setSupportDeepLink(true)/*支持deeplink的广告样式*/
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        // A fresh id per request; reportRequest then normally reports it unchanged, since
        // requestEventId holds an older id.
        requestId = IdGenerator.generateUuid();
        sequence = -1;
        // This adapter is the load listener, so onError or onNativeExpressAdLoad answers this
        // call.
        adNative.loadNativeExpressAd(slot, this);

        reportRequest();
    }

    private void initAdSdk(Activity act, AdSlot adSlot) {
        AdLog.info("[load] TTFeed init ");
        // When TTAdManagerHolder.isAvailable() is false, adNative keeps its earlier value, which may be
        // null.
        if (!TTAdManagerHolder.isAvailable()) return;
        // init runs on every load while the holder is available, but the TTAdNative is created
        // once and reused by later loads on this adapter.
        TTAdManagerHolder.init(act.getApplication(), adSlot.getAppId());
        if (adNative == null) adNative = TTAdManagerHolder.get().createAdNative(act);
    }

    private void bindDislikeCallback(final Activity activity, TTNativeExpressAd ad) {
        if (activity == null || ad == null) return;
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // The view is removed only while it still has a ViewGroup parent, then adView is
                // cleared so a repeat selection skips the removal; the close notice and report are
                // sent either way.
                if (TTFeed.this.adView != null && TTFeed.this.adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) TTFeed.this.adView.getParent()).removeView(TTFeed.this.adView);
                    TTFeed.this.adView = null;
                }
                TTFeed.this.onInsClosed();
                TTFeed.this.reportAction(SdkConstants.AdAction.CLOSE);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }

    private int getSequence() {
        return sequence;
    }

    private void setSequence(int sequence) {
        this.sequence = sequence;
    }


    /**
     * Id rotation example: after loadNativeAd sets requestId to U1, a first click finds
     * actionEventId null and reports U1; a second click finds actionEventId equal to U1, so
     * requestId becomes a new U2, which is reported and is then also used by later reports whose
     * own last id differs.
     */
    public void reportAction(SdkConstants.AdAction action) {
        if (requestId.equals(actionEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        actionEventId = requestId;
        AdEventReporter.reportAction(appId, actionEventId, mPlacementId,
                SdkConstants.AdSource.TIKTOK, SdkConstants.AdType.FEED, getSequence(), action);
    }

    /**
     * Same rotation keyed on exposureEventId, so a repeated show event gets its own id.
     */
    public void reportExposure() {
        if (requestId.equals(exposureEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        exposureEventId = requestId;
        AdEventReporter.reportExposure(appId, exposureEventId, mPlacementId,
                SdkConstants.AdSource.TIKTOK, SdkConstants.AdType.FEED, getSequence());
    }

    /**
     * Called right after the SDK request is issued; rotates only if requestEventId already equals
     * requestId.
     */
    public void reportRequest() {
        if (requestId.equals(requestEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        requestEventId = requestId;
        AdEventReporter.reportRequest(appId, requestEventId, mPlacementId,
                SdkConstants.AdSource.TIKTOK, SdkConstants.AdType.FEED);
    }

    /**
     * Called only from onNativeExpressAdLoad after a non-empty result, with the same rotation
     * keyed on loadEventId.
     */
    public void reportLoadSuccess() {
        if (requestId.equals(loadEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        loadEventId = requestId;
        AdEventReporter.reportLoadSuccess(appId, loadEventId, mPlacementId,
                SdkConstants.AdSource.TIKTOK, SdkConstants.AdType.FEED);
    }
}
