/*
 * Adapts the openadsdk interaction express ad API to the CustomAdEvent lifecycle as an
 * interstitial. loadAd checks the activity and placement, prepares a TTAdNative through
 * TTAdManagerHolder, and requests one ad through an anonymous listener that stores it in expressAd
 * and reports success. renderAd binds InnerAdInteractionListener, plus download-state logging for
 * one interaction type, and renders the ad. A successful render shows the ad directly on the
 * adapter's activity. Request, load, exposure, click and dismiss events go to AdEventReporter with
 * ids drawn from requestId, which is replaced whenever a report would repeat its own last id.
 */
package com.jd.ad.sdk.adapter;

import app.ad.callback.AdListener;
import app.ad.callback.AdLoadCallback;
import ad.config.SdkConstants;
import app.analytics.event.AdEventReporter;
import app.ad.model.AdSlot;
import app.ad.sdk.internal.model.error.AdErrorFactory;
import com.jd.ad.sdk.core.event.CustomAdEvent;
import app.common.util.AdLog;
import app.common.util.IdGenerator;
import app.text.StringHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.ref.WeakReference;
import java.util.List;

public class TTInterstitial extends CustomAdEvent implements AdLoadCallback {
    public TTNativeExpressAd expressAd;
    /**
     * Flips to true on the first active-download callback so the in-progress message is logged
     * once; nothing in this class resets it.
     */
    public boolean downloading = false;
    public TTAdNative adNative;
    public AdListener adLoadCallback;

    public String appId;
    /**
     * Current id shared by the report methods; see reportAction for how it rotates.
     */
    public String requestId;
    public String requestEventId;
    public String loadEventId;
    /**
     * Reset to -1 for each request and sent with action and exposure reports.
     */
    public int sequence;
    public String actionEventId;
    public String exposureEventId;

    @Override
    public void destroy(Activity activity) {
        StringHelper.appendAndLog(StringHelper
                .newBuilder("[load] TTInterstitial destroy, pid: "), mPlacementId);
        // The flag makes the load-error and render callbacks return early; the SDK ad is released
        // after it is set.
        isDestroyed = true;
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public void loadAd(final Activity activity, AdSlot adSlot, AdListener adLoadCallback) {
        super.loadAd(activity, adSlot, adLoadCallback);
        AdLog.info("[load] TTInterstitial load ");
        // A missing or finishing activity fails before the callback and app id are stored.
        if (activity == null || activity.isFinishing()) {
            AdLog.warn("[load] TTInterstitial load failed, activity is empty");
            if (adLoadCallback != null) adLoadCallback.onFailure(mPlacementId);
            return;
        }
        // Stored before the placement check, so appId and the callback are kept even when the
        // placement id turns out empty.
        this.adLoadCallback = adLoadCallback;
        this.appId = adSlot.getAppId();
        if (TextUtils.isEmpty(mPlacementId)) {
            AdLog.warn("[load] TTInterstitial PlacementId is empty");
            if (adLoadCallback != null) adLoadCallback.onFailure(mPlacementId);
            return;
        }
        initAdSdk(activity, adSlot);
        // A null adNative here means the holder was unavailable on this and on every earlier load
        // of this adapter; the request fails without reaching the SDK.
        if (adNative == null) {
            if (adLoadCallback != null) adLoadCallback.onFailure(mPlacementId);
            return;
        }
        // Sizes are cast to int, so a fractional 480.5 becomes 480.
        loadExpressAd(this.mPlacementId, (int) adSlot.getWidth(), (int) adSlot.getHeight());
    }

    @Override
    public void renderAd() {
        StringHelper.appendAndLog(StringHelper
                .newBuilder("[load] TTInterstitial b & w, pid: "), mPlacementId);
        if (isDestroyed) return;

        // Reports load success to the base class before rendering, even when expressAd is null.
        onInsLoadSuccess();
        if(expressAd != null){
            // The interaction listener must be in place before render() so that onRenderSuccess
            // can show the ad.
            bindAdListeners(expressAd);
            expressAd.render();
        }
    }

    @Override
    public void onLoadFailed(String errMsg) {
        StringHelper.appendAndLog(StringHelper
                .newBuilder("[load] TTInterstitial b & f, pid: "), mPlacementId);
    }

    /**
     * Holds the interstitial weakly so the SDK's reference to this listener does not keep it
     * alive; click, show and dismiss run as long as the adapter exists, while the render callbacks
     * also skip a destroyed adapter.
     */
    private static class InnerAdInteractionListener implements TTNativeExpressAd.AdInteractionListener {
        public WeakReference<TTInterstitial> interstitialRef;

        public InnerAdInteractionListener(TTInterstitial interstitial) {
            this.interstitialRef = new WeakReference<>(interstitial);
        }

        @Override
        public void onAdClicked(View view, int type) {
            TTInterstitial interstitial = interstitialRef.get();
            if (interstitial != null) {
                // The click report goes out before the base-class notice, the reverse of the feed
                // adapter's order.
                interstitial.reportAction(SdkConstants.AdAction.AD);
                interstitial.onInsClicked();
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            TTInterstitial interstitial = interstitialRef.get();
            if (interstitial != null) {
                interstitial.reportExposure();
                interstitial.onInsExposure();
            }
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            TTInterstitial interstitial = interstitialRef.get();
            if (interstitial == null || interstitial.isDestroyed) return;
            // The SDK code is folded into the message text, e.g. code 5 gives "Render Failed with
            // code 5".
            interstitial.onInsRenderFailed(AdErrorFactory.create("Banner", "TikTokInterstitial", 20, "Render Failed with code " + code));
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            if (interstitialRef != null && interstitialRef.get() != null) {
                TTInterstitial interstitial = interstitialRef.get();
                if (interstitial.isDestroyed) return;
                // The SDK displays the ad on the adapter's activity, so onInsRenderSuccess
                // receives null instead of a view.
                interstitial.expressAd.showInteractionExpressAd(interstitial.getActivity());
                interstitial.onInsRenderSuccess(null);
            }
        }

        @Override
        public void onAdDismiss() {
            TTInterstitial interstitial = interstitialRef.get();
            if (interstitial != null) {
                // A dismiss is reported as a CLOSE action, then the base class is told the ad
                // closed.
                interstitial.reportAction(SdkConstants.AdAction.CLOSE);
                interstitial.onInsClosed();
            }
        }
    }

    private void loadExpressAd(final String placementId, final int width, final int height) {
        AdLog.info(StringHelper.newBuilder("[load] TTInterstitial load Express ad, pid: ").append(mPlacementId).toString());
        // 创建TT-SDK请求广告时的参数
        com.bytedance.sdk.openadsdk.AdSlot adSlot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(placementId) /* 广告位id */
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        // A fresh id for each request; reportRequest below normally reports it unchanged.
        requestId = IdGenerator.generateUuid();
        sequence = -1;
        // The anonymous listener reads the outer fields when it runs, so a later load that
        // replaces adLoadCallback also receives a result still pending from this request.
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // After destroy the error is dropped without notifying the listener.
                if (isDestroyed) return;
                if (adLoadCallback != null) adLoadCallback.onFailure(mPlacementId);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result ends here with neither success nor failure sent;
                // otherwise the first of the single requested ads is kept for renderAd.
                if (ads == null || ads.size() == 0) return;
                expressAd = ads.get(0);
                if (adLoadCallback != null) adLoadCallback.onSuccess(mPlacementId);
                reportLoadSuccess();
            }
        });

        reportRequest();
    }

    private void initAdSdk(Activity act, AdSlot adSlot) {
        AdLog.info("[load] TTInterstitial init ");
        // When TTAdManagerHolder.isAvailable() is false, adNative keeps its earlier value, and loadAd fails
        // if that is null.
        if (!TTAdManagerHolder.isAvailable()) return;
        TTAdManagerHolder.init(act.getApplication(), adSlot.getAppId());
        // init runs on each load while the holder is available; the TTAdNative is built once and
        // reused.
        if (adNative == null) adNative = TTAdManagerHolder.get().createAdNative(act);
    }

    private void bindAdListeners(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new InnerAdInteractionListener(this));
        // only download-type ads get a download listener
        if (ad.getInteractionType() != 4) return;
        // Logs each download state; only onDownloadActive is limited to one message, through the
        // downloading flag.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                AdLog.info("[download] TTInterstitial 点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloading) {
                    downloading = true;
                    AdLog.info("[download] TTInterstitial 下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                AdLog.info("[download] TTInterstitial 下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                AdLog.info("[download] TTInterstitial 下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                AdLog.info("[download] TTInterstitial 点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                AdLog.info("[download] TTInterstitial 安装完成，点击图片打开");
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
     * Id rotation example: with requestId U1 from loadExpressAd, a first dismiss finds
     * actionEventId null and reports U1; a click after it finds actionEventId equal to U1, so
     * requestId becomes a new U2, which is reported and then shared by later reports whose own
     * last id differs.
     */
    private void reportAction(SdkConstants.AdAction action) {
        if (requestId.equals(actionEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        actionEventId = requestId;
        AdEventReporter.reportAction(appId, actionEventId, mPlacementId,
                SdkConstants.AdSource.TIKTOK, SdkConstants.AdType.INTERSTITIAL, getSequence(), action);
    }

    /**
     * Same rotation keyed on exposureEventId, so a second show gets a new id rather than repeating
     * the first.
     */
    private void reportExposure() {
        if (requestId.equals(exposureEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        exposureEventId = requestId;
        AdEventReporter.reportExposure(appId, exposureEventId, mPlacementId,
                SdkConstants.AdSource.TIKTOK, SdkConstants.AdType.INTERSTITIAL, getSequence());
    }

    /**
     * Called just after the SDK request is issued; rotates only if requestEventId already equals
     * requestId.
     */
    private void reportRequest() {
        if (requestId.equals(requestEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        requestEventId = requestId;
        AdEventReporter.reportRequest(appId, requestEventId, mPlacementId,
                SdkConstants.AdSource.TIKTOK, SdkConstants.AdType.INTERSTITIAL);
    }

    /**
     * Called only after a non-empty load result, with the same rotation keyed on loadEventId.
     */
    private void reportLoadSuccess() {
        if (requestId.equals(loadEventId)) {
            requestId = IdGenerator.generateUuid();
        }
        loadEventId = requestId;
        AdEventReporter.reportLoadSuccess(appId, loadEventId, mPlacementId,
                SdkConstants.AdSource.TIKTOK, SdkConstants.AdType.INTERSTITIAL);
    }
}
