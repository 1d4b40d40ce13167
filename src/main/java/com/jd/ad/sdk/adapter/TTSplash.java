/*
 * Adapts a third-party splash ad SDK to the host's custom splash event so a splash ad can be
 * loaded, rendered into a container and tracked. loadAd checks the activity and placement id,
 * initialises the SDK through TTAdManagerHolder and passes a request built from the AdSlot to
 * loadSplashAd on the UI thread. The SDK answers through the listener methods: a loaded ad is
 * cached in ads under the placement id and later taken out by show. Interaction callbacks forward
 * to the base dispatchers and to AdEventReporter. Once destroy has run, the isDestroyed flag makes
 * the callbacks return early.
 */
package com.jd.ad.sdk.adapter;

import app.ad.callback.AdListener;
import app.ad.callback.AdLoadCallback;
import app.analytics.event.AdEventReporter;
import app.common.util.AdLog;
import app.common.util.IdGenerator;
import app.common.util.UiHandler;
import app.text.StringHelper;
import app.ad.model.AdSlot;
import app.ad.sdk.internal.model.error.AdErrorFactory;
import ad.config.SdkConstants;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.jd.ad.sdk.imp.splash.CustomSplashEvent;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TTSplash extends CustomSplashEvent implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener, AdLoadCallback {

    public static String LOG_PREFIX = "Jad-TikTok: ";
    public final static String KEY_TIMEOUT = "Timeout";
    public final static String KEY_WIDTH = "Width";
    public final static String KEY_HEIGHT = "Height";

    /**
     * slotId for report.
     */
    public String slotId;
    /**
     * Id sent with each report; the last*Id fields hold the id last used for each event kind, so a
     * repeated event of the same kind gets a fresh id.
     */
    public String requestId;
    public String lastLoadId;
    public String lastRenderId;
    public String lastClickId;
    public String lastExposureId;
    /**
     * 广告回调
     */
    public AdListener adListener;
    /**
     * 广告
     */
    public TTAdNative adNative;
    /**
     * Loaded ads keyed by placement id; show removes the entry, so each loaded ad can be shown
     * only once.
     */
    public ConcurrentMap<String, TTSplashAd> ads;

    /**
     * Reset to -1 by every load and passed with exposure and click reports.
     */
    public int bidPrice;

    /**
     * Held weakly so this adapter does not keep the host's container view alive; renderAd skips
     * showing if it has been collected.
     */
    public WeakReference<ViewGroup> containerRef;

    @Override
    public boolean isReady() {
        // Ready only when not destroyed and an ad is cached for the current placement id, which is
        // also the check show relies on.
        return !isDestroyed && !TextUtils.isEmpty(mPlacementId) && ads != null && ads.containsKey(mPlacementId);
    }

    @Override
    public void destroy(Activity activity) {
        // Sets the flag directly rather than through super, and drops both the cached ads and the
        // SDK handle so a later load must create them again.
        isDestroyed = true;
        AdLog.debug("[load] TTSplash destroy ");
        if (ads != null) {
            ads.clear();
        }
        adNative = null;
    }

    @Override
    public void loadAd(final Activity activity, AdSlot adSlot, AdListener adListener) {
        // Must run first: it stores the activity, clears isDestroyed and sets mPlacementId, which
        // the checks below read.
        super.loadAd(activity, adSlot, adListener);
        AdLog.debug("[load] TTSplash load ");
        if (activity == null || activity.isFinishing()) {
            AdLog.error("[load] TTSplash load failed, activity is empty");
            if (null != adListener) {
                adListener.onFailure(mPlacementId);
            }
            return;
        }
        if (TextUtils.isEmpty(mPlacementId)) {
            AdLog.error("[load] TTSplash PlacementId is empty");
            if (null != adListener) {
                adListener.onFailure(mPlacementId);
            }
            return;
        }
        this.adListener = adListener;
        if (ads == null) {
            ads = new ConcurrentHashMap();
        }
        // The app id from the slot is used as the slot id in every report.
        slotId = adSlot.getAppId();
        initSdk(activity, adSlot);
        // adNative stays null when TTAdManagerHolder reports the SDK unavailable, so that case
        // ends as a load failure.
        if (adNative == null) {
            if (null != this.adListener) {
                this.adListener.onFailure(mPlacementId);
            }
            return;
        }
        loadNativeAd(activity, mPlacementId, adSlot);
    }

    private void initSdk(final Activity activity, final AdSlot adSlot) {
        AdLog.debug("[load] TTSplash init ");
        if(!TTAdManagerHolder.isAvailable())
            return;

        TTAdManagerHolder.init(activity.getApplication(), adSlot.getAppId());
        // Created once and reused on later loads until destroy clears it.
        if (adNative == null) {
            adNative = TTAdManagerHolder.get().createAdNative(activity);
        }
    }

    private void loadNativeAd(Activity activity, final String placementId, final AdSlot adSlot) {
        int timeOut = 0;
        // Any getter that throws leaves its value at 0, which then selects a fallback below.
        try {
            timeOut = adSlot.getTimeout();
        } catch (Exception ignored) {
        }
        int width = 0;
        try {
            width = (int) adSlot.getWidth();
        } catch (Exception ignored) {
        }
        // Non-positive widths fall back to the screen width, e.g. width 0 on a 1080-pixel-wide
        // screen requests 1080.
        if (width <= 0) {
            width = getScreenWidth(activity);
        }
        int height = 0;
        try {
            height = (int) adSlot.getHeight();
        } catch (Exception ignored) {
        }
        if (height <= 0) {
            height = getScreenHeight(activity);
        }
        setBidPrice(-1);
        AdLog.debug("[load] TTSplash load native ad, pid: " + placementId);
        containerRef = new WeakReference(adSlot.getContainer());
        final com.bytedance.sdk.openadsdk.AdSlot adSlot_ = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();
        // Fresh id per load, so load and render reports for one request share it.
        requestId = IdGenerator.generateUuid();

        //请求广告，调用开屏广告异步请求接口
        final int timeOut_ = timeOut;
        UiHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A timeout of 0 or below uses the overload without a timeout, leaving the SDK's
                // own limit in place.
                if (timeOut_ <= 0) {
                    adNative.loadSplashAd(adSlot_, TTSplash.this);
                } else {
                    adNative.loadSplashAd(adSlot_, TTSplash.this, timeOut_);
                }
            }
        });

        // Reported as soon as the request is posted, before any result arrives.
        reportLoad();

    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onError(final int code, final String message) {
        AdLog.error(StringHelper.newBuilder("[load] TTSplash load error, pid: ").append(mPlacementId).append(", code: ").append(code).append(", message: ").append(message).toString());
        // Errors after destroy are logged but not passed to the listener.
        if (isDestroyed) {
            return;
        }
        if (null != adListener) {
            adListener.onFailure(mPlacementId);
        }
    }

    @Override
    public void onTimeout() {
        if (isDestroyed) {
            return;
        }
        if (null != adListener) {
            adListener.onFailure(mPlacementId);
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        StringHelper.appendAndLog(StringHelper.newBuilder("[load] TTSplash load success, pid: "), mPlacementId);
        // Unlike the other callbacks, a load arriving after destroy is still reported as a
        // failure, so the caller is not left waiting, and the ad is discarded.
        if (isDestroyed) {
            if (null != adListener) {
                adListener.onFailure(mPlacementId);
            }
            return;
        }
        if (ad == null) {
            AdLog.error("TTSplash ad Load Failed,result ad is null");
            if (null != adListener) {
                adListener.onFailure(mPlacementId);
            }
            return;
        }
        // The cached ad is what makes isReady true and what show later takes out.
        this.ads.put(mPlacementId, ad);
        AdLog.debug(LOG_PREFIX + "Splash ad onSplashAdLoad");
        if (null != adListener) {
            adListener.onSuccess(mPlacementId);
        }
        reportRender();
    }

    @Override
    public void renderAd() {
        StringHelper.appendAndLog(StringHelper.newBuilder("[load] TTSplash b & w, pid: "), mPlacementId);
        if (isDestroyed) {
            return;
        }
        // Dispatches the loaded event before showing, so the host gets loaded before ready.
        onInsLoadSuccess();
        if (this.containerRef != null && this.containerRef.get() != null) {
            show(this.containerRef.get());
        }
    }

    @Override
    public void onLoadFailed(final String message) {
        StringHelper.appendAndLog(StringHelper.newBuilder("[load] TTSplash b & f, pid: "), mPlacementId);
        if (isDestroyed) {
            return;
        }
    }

    /**
     * 广告交互事件
     */
    @Override
    public void onAdShow(View view, int type) {
        if (isDestroyed) {
            return;
        }
        AdLog.debug(LOG_PREFIX + "Splash ad onAdShow");
        onInsExposure();
        reportExposure();
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (isDestroyed) {
            return;
        }
        onInsClicked();
        reportClick(SdkConstants.AdAction.AD);
    }

    @Override
    public void onAdSkip() {
        if (isDestroyed) {
            return;
        }
        AdLog.debug(LOG_PREFIX + "Splash ad onAdSkip");
        onInsClosed();
        reportClick(SdkConstants.AdAction.CLOSE);
    }

    @Override
    public void onAdTimeOver() {
        if (isDestroyed) {
            return;
        }
        AdLog.debug(LOG_PREFIX + "Splash ad onAdTimeOver");
        onInsClosed();
    }

    @Override
    public void show(ViewGroup container) {
        if (!isReady()) {
            // Code 21 marks a show attempted with no cached ad or after destroy.
            onInsRenderFailed(AdErrorFactory.create("Splash", mAdapterName, 21, "SplashAd not ready"));
            return;
        }
        try {
            TTSplashAd ad = ads.get(mPlacementId);
            // Removed before use, so a failure below still consumes the ad.
            ads.remove(mPlacementId);
            View adView = ad.getSplashView();
            onInsRenderSuccess(adView);
            // An Android View can have only one parent, so addView would throw if the splash view
            // were still attached elsewhere.
            if(adView.getParent() instanceof ViewGroup){
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            container.removeAllViews();
            container.addView(adView);
            // Registered after the view is attached; from here the SDK sends show, click, skip and
            // time-over callbacks to this instance.
            ad.setSplashInteractionListener(this);
        } catch (Exception e) {
            // Code 22 covers any exception while attaching the view.
            onInsRenderFailed(AdErrorFactory.create("Splash", mAdapterName, 22, e.getMessage()));
        }
    }

    private void reportLoad() {
        // With equal ids, as when a second load report would reuse the last id, a new id is
        // generated; a first report for a kind finds a different or null last id and keeps the
        // current one.
        if (requestId.equals(lastLoadId)) {
            requestId = IdGenerator.generateUuid();
        }
        lastLoadId = requestId;
        AdEventReporter.reportRequest(slotId, lastLoadId, mPlacementId, SdkConstants.AdSource.TIKTOK, SdkConstants.AdType.SPLASH);
    }

    private void reportRender() {
        if (requestId.equals(lastRenderId)) {
            requestId = IdGenerator.generateUuid();
        }
        lastRenderId = requestId;
        AdEventReporter.reportLoadSuccess(slotId, lastRenderId, mPlacementId, SdkConstants.AdSource.TIKTOK, SdkConstants.AdType.SPLASH);
    }

    private void reportExposure() {
        // E.g. after load and render both used id A, the first exposure also uses A; a second
        // exposure finds A again and switches to a new id B, which later events then share.
        if (requestId.equals(lastExposureId)) {
            requestId = IdGenerator.generateUuid();
        }
        lastExposureId = requestId;
        AdEventReporter.reportExposure(slotId, lastExposureId, mPlacementId, SdkConstants.AdSource.TIKTOK, SdkConstants.AdType.SPLASH, bidPrice);
    }

    private void reportClick(SdkConstants.AdAction adAction) {
        if (requestId.equals(lastClickId)) {
            requestId = IdGenerator.generateUuid();
        }
        lastClickId = requestId;
        AdEventReporter.reportAction(slotId, lastClickId, mPlacementId, SdkConstants.AdSource.TIKTOK, SdkConstants.AdType.SPLASH, bidPrice, adAction);
    }

    private int getBidPrice() {
        return bidPrice;
    }

    private void setBidPrice(int bidPrice) {
        this.bidPrice = bidPrice;
    }

}
