/*
 * Connects the com.qq.e ad SDK to the app's base view manager. It loads banner, splash,
 * interstitial, native template and native self-render ads for one slot, taken from the primary
 * config entry. Each get method runs a readiness check through EvvitraMultUtils, submits request
 * tracking for the primary entry and the optional secondary entry, builds the SDK object with a
 * listener, and starts loading. The SDK listeners then submit response, impression and click
 * tracking and forward each event, keyed by requestKey, to the caller's listener, while failures
 * go to the inherited ToNextAD methods. Touch listeners on the ad containers feed monitorEvent,
 * and the splash close is completed either by the dismiss callback or by onResume, using three
 * shared flags.
 */
package evvitra.cn.gd;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.javabean.NativeFeeds;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.NativeExposuredCallback;
import evvitra.cn.inter.vlionnative.NativeSelfRenderExposuredCallback;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/**
 * 优量汇对接
 */
public class EvvitraGdtViewUtils extends EvvitraBaseViewManager {
    /**
     * Tag passed to AppUtil.log for every log line this class writes.
     */
    private final String logTag = EvvitraGdtViewUtils.class.getName();
    /**
     * Host activity used to initialise the SDK, to build every SDK ad object and the self-render
     * wrapper, and passed to next() after a splash closes.
     */
    public Activity activity;
    /**
     * Supplies appId and slotId, and its tracking lists are submitted at each stage; when it is
     * null, no tracking is submitted at any stage.
     */
    private MulAdData.DataBean primaryData;
    /**
     * Optional second entry whose tracking lists are submitted together with the primary's; when
     * it is null, null is passed in its place.
     */
    private MulAdData.DataBean secondaryData;
    private String appId;
    private String slotId;
    /**
     * Identifies this source in every listener callback and failover call; it is built once in the
     * constructor and never changes.
     */
    private String requestKey;
    /**
     * Records touches from the ad containers; it goes with every click report, while request,
     * response and impression reports pass null instead.
     */
    private MonitorEvent monitorEvent = new MonitorEvent();
    /**
     * Cleared by onPause and set again by onResume; onADDismissed finishes the splash itself only
     * while this is true.
     */
    public boolean inForeground = true;  // 标识广告落地页是否停留在前台
    /**
     * Set in onADPresent; onResume finishes a splash only when this flag and splashDismissed are
     * both true.
     */
    public boolean splashPresented = false;  // 标识广告是否展示给用户
    public boolean splashDismissed = false;  // 标识广告是否已关闭
    /**
     * Kept so onDestroy can destroy the banner; each getBannerView call that passes the readiness
     * check replaces it.
     */
    private UnifiedBannerView bannerView;
    /**
     * Read inside its own listener to show the ad once it arrives, and destroyed and cleared in
     * onDestroy.
     */
    private UnifiedInterstitialAD iad;
    /**
     * Stored by getSplash so that onResume can report a splash close that happened while the
     * activity was paused.
     */
    private EvvitraSplashViewListener splashListener;
    private NativeUnifiedAD nativeUnifiedAD;
    /**
     * Holds the first self-render ad from the latest load; it is assigned in onADLoaded.
     */
    private NativeUnifiedADData nativeUnifiedADData;

    /**
     * Shared by the native template path and the self-render path, so impression tracking is
     * submitted at most once per instance; nothing resets it, so later exposures still reach the
     * listener but submit no tracking.
     */
    private boolean isReportExpo = false;

    /**
     * The SDK is initialised with the primary entry's app id only when that entry exists;
     * requestKey is "G_" followed by the slot id, so slot id 123 gives "G_123".
     */
    public EvvitraGdtViewUtils(Activity activity, boolean isDebug, MulAdData.DataBean p, MulAdData.DataBean s) {
        this.activity = activity;
        this.primaryData = p;
        this.secondaryData = s;
        if (primaryData != null) {
            appId = primaryData.getAppid();
            slotId = primaryData.getSlotid();
            GDTADManager.getInstance().initWith(activity, appId);
        }
        requestKey = "G_" + slotId;
    }

    /**
     * Does nothing; getBannerView requests and shows a banner in a single step.
     */
    @Override
    public void loadBannerView(int viewWidth, int viewHeight, EvvitraSplashViewListener bannerViewListener) {

    }

    /**
     * Does nothing; the banner is placed in its container by getBannerView.
     */
    @Override
    public void showBannerView(ViewGroup container, EvvitraSplashViewListener bannerViewListener) {

    }

    /**
     * 加载横幅广告
     */
    @Override
    public void getBannerView(final ViewGroup container, int requestTimeout, int delayShowTime, final EvvitraBannerViewListener bannerViewListener) {
        // Returns at once when the helper reports that the banner cannot be requested; otherwise
        // the steps are: record touches, create the view with its listener, submit request
        // tracking, load, and attach the view.
        if (EvvitraMultUtils.isBannerNotReady(primaryData, activity, requestKey, container, bannerViewListener)) {   //优先判断
            return;
        }
        // Touches are recorded for click reporting; returning false lets the event carry on to the
        // banner so the ad's own click handling still runs.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (monitorEvent != null) {
                    monitorEvent.onTouch(event);
                }
                return false;
            }
        });

        // Response tracking is submitted on receive, impression tracking on exposure, and click
        // tracking with monitorEvent on click, and each is forwarded to bannerViewListener; the
        // success call gets -1 for both numeric arguments.
        bannerView = new UnifiedBannerView(activity, slotId,
                new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError error) {
                        AppUtil.log(logTag, "onNoAD+++" + error.getErrorCode() + error.getErrorMsg());
                        // The SDK's code and message go to the inherited failover path, not to
                        // bannerViewListener directly.
                        getRequestFailedToNextAD(requestKey, error.getErrorCode(), error.getErrorMsg());
                    }

                    /**
                     * 广告加载成功回调
                     */
                    @Override
                    public void onADReceive() {
                        AppUtil.log(logTag, "onADReceiv+++");
                        if (primaryData != null) {
                            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(), secondaryData == null ? null : secondaryData.getResp_tracking());
                        }

                        if (null != bannerViewListener) {
                            bannerViewListener.onBannerRequestSuccess(requestKey, -1, -1);
                        }

                    }

                    @Override
                    public void onADExposure() {
                        AppUtil.log(logTag, "onADExposure+++");
                        if (primaryData != null) {
                            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking(), secondaryData == null ? null : secondaryData.getImp_tracking());
                        }
                        if (null != bannerViewListener) {
                            bannerViewListener.onBannerShowSuccess(requestKey);
                        }
                    }

                    @Override
                    public void onADClosed() {
                        AppUtil.log(logTag, "onADClosed+++");
                        if (null != bannerViewListener) {
                            bannerViewListener.onBannerClose(requestKey);
                        }
                    }

                    @Override
                    public void onADClicked() {
                        AppUtil.log(logTag, "onADClicked+++");
                        if (primaryData != null) {
                            EvvitraMultUtils.submitMulADBehavior(monitorEvent, primaryData.getClk_tracking(), secondaryData == null ? null : secondaryData.getClk_tracking());
                        }
                        if (null != bannerViewListener) {
                            bannerViewListener.onBannerClicked(requestKey);
                        }
                    }

                    // Leaving the app and overlay open and close events are not forwarded to the
                    // caller.
                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADOpenOverlay() {

                    }

                    @Override
                    public void onADCloseOverlay() {

                    }
                });


        // Request tracking is sent before loadAD, so it comes before any response, impression or
        // click report the listener can produce.
        if (primaryData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking(), secondaryData == null ? null : secondaryData.getReq_tracking());
        }
        // The view is added to container right after loading starts, not in onADReceive.
        bannerView.loadAD();
        container.addView(bannerView);
    }

    /**
     * Does nothing; getSplash fetches and shows the splash in one call.
     */
    @Override
    public void loadSplash(int requestTimeout, int delayShowTime, TextView skipTextView, Class<?> cls, boolean manifestShowLogo, final EvvitraSplashViewListener splashViewListener) {

    }

    /**
     * Does nothing; fetchAndShowIn in getSplash already places the splash in its container.
     */
    @Override
    public void showSplash(ViewGroup adLaout) {

    }

    /**
     * 加载开屏广告
     */
    @Override
    public void getSplash(final ViewGroup container, final TextView skipTextView, int width, int height, boolean defaultLogoConfig, final EvvitraSplashViewListener splashViewListener) {
        // Returns early when the readiness helper rejects the request; the listener is stored only
        // after that check, for onResume to use.
        if (EvvitraMultUtils.isSplashNotReady(primaryData, activity, requestKey, container, splashViewListener)) {   //优先判断
            return;
        }
        splashListener = splashViewListener;

        // Touches on the splash container are recorded for the click report, and returning false
        // keeps them flowing to the splash.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (monitorEvent != null) {
                    monitorEvent.onTouch(event);
                }
                return false;
            }
        });


        // Request tracking is submitted before the SplashAD is created and fetched.
        if (primaryData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking(), secondaryData == null ? null : secondaryData.getReq_tracking());
        }
        // Response and impression tracking both go out from onADPresent, not from onADLoaded or
        // onADExposure, so both are sent only once the splash is actually shown.
        SplashAD splashAD = new SplashAD(activity, skipTextView, slotId, new SplashADListener() {
            /**
             * 开屏广告曝光回调
             */
            @Override
            public void onADExposure() {
            }

            /**
             * 开屏广告点击回调
             */
            @Override
            public void onADClicked() {
                // The click report carries monitorEvent, which holds the touches recorded on the
                // container.
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(monitorEvent, primaryData.getClk_tracking(), secondaryData == null ? null : secondaryData.getClk_tracking());
                }
                if (null != splashViewListener) {
                    splashViewListener.onSplashClicked(requestKey);
                }
            }

            /**
             * 开屏广告拉取成功回调
             *
             * @param expireTimestamp
             */
            @Override
            public void onADLoaded(long expireTimestamp) {
            }

            /**
             * 广告倒计时回调，返回广告还将被展示的剩余时间
             *
             * @param millisUntilFinished 剩余的时间ms
             */
            @Override
            public void onADTick(long millisUntilFinished) {
                // The remaining time is rounded to whole seconds: 4600 ms gives 4.6, which rounds
                // to 5, and 4400 ms gives 4; the label changes only when a skip view was supplied.
                if (null != skipTextView) {
                    skipTextView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));

                }
            }

            /**
             * 开屏广告关闭回调
             */
            @Override
            public void onADDismissed() {
                // The dismissal is recorded first, so that onResume can finish the splash if the
                // activity is paused right now.
                splashDismissed = true;
                // In the foreground the splash is finished here; while paused, for example with a
                // landing page open, this is skipped and onResume reports the close and calls
                // next.
                if (inForeground) {
                    if (null != splashViewListener) {
                        splashViewListener.onSplashClosed(requestKey);
                        // The inherited next(activity) runs only after onSplashClosed has been
                        // reported.
                        next(activity);
                    }
                }
            }

            /**
             * 开屏广告拉取失败回调
             *
             * @param adError
             */
            @Override
            public void onNoAD(AdError adError) {
                // Splash failures use the failover variant that takes the activity.
                getSplashRequestFailedToNextAD(activity, requestKey, adError.getErrorCode(), adError.getErrorMsg());
            }

            /**
             * 开屏广告成功展示的回调
             */
            @Override
            public void onADPresent() {
                // Marks the splash as shown, so a dismissal that happens while paused is later
                // finished by onResume.
                splashPresented = true;
                // The skip view becomes visible only now, so it appears together with the ad.
                if (null != skipTextView) {
                    skipTextView.setVisibility(View.VISIBLE);
                }
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(), secondaryData == null ? null : secondaryData.getResp_tracking());
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking(), secondaryData == null ? null : secondaryData.getImp_tracking());
                }
                if (null != splashViewListener) {
                    // Request success and show success are reported one after the other, with 0
                    // and 0 as the numeric arguments.
                    splashViewListener.onSplashRequestSuccess(requestKey, 0, 0);
                    splashViewListener.onSplashShowSuccess(requestKey);
                }
            }
        }, 0);
        // Fetching and showing happen in this one call, which is why showSplash has nothing to do.
        splashAD.fetchAndShowIn(container);
    }

    /**
     * Does nothing; getSpot loads the interstitial and shows it on arrival.
     */
    @Override
    public void loadSpot(int singleImgWidth, int singleImgHeight, EvvitraSpotViewListener spotViewListener) {

    }

    /**
     * 加载插屏广告，加载成功后直接展示
     *
     * @param spotViewListener   广告回调
     */
    @Override
    public void getSpot(int singleImgWidth, int singleImgHeight, final EvvitraSpotViewListener spotViewListener) {
        // Returns early on a readiness failure; no container is involved, because the interstitial
        // presents itself.
        if (EvvitraMultUtils.isSpotNotReady(primaryData, activity, requestKey, spotViewListener)) {   //优先判断
            return;
        }
        // The listener reads the iad field, which is assigned here before loadAD runs, so it is
        // already set when onADReceive fires.
        iad = new UnifiedInterstitialAD(activity, slotId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // The ad is shown as soon as it arrives, before response tracking and the success
                // callback are sent.
                if (iad != null) {
                    iad.show();
                }
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(), secondaryData == null ? null : secondaryData.getResp_tracking());
                }
                if (null != spotViewListener) {
                    // The success callback gets -1 for each of its three numeric arguments.
                    spotViewListener.onSpotRequestSuccess(requestKey, -1, -1, -1);
                }
            }

            /**
             * 广告加载失败的回调
             * @param adError
             */
            @Override
            public void onNoAD(AdError adError) {
                getRequestFailedToNextAD(requestKey, adError.getErrorCode(), adError.getErrorMsg());
            }

            /**
             * 视频缓存结束
             */
            @Override
            public void onVideoCached() {
            }

            /**
             * 这个回调代表当前插屏广告已经展示在界面上，用户已经能够看到它
             */
            @Override
            public void onADExposure() {
                // Only impression tracking is sent here; show success goes to the listener from
                // onADOpened instead.
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking(), secondaryData == null ? null : secondaryData.getImp_tracking());
                }
            }

            /**
             * 广告被点击
             */
            @Override
            public void onADClicked() {
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(monitorEvent, primaryData.getClk_tracking(), secondaryData == null ? null : secondaryData.getClk_tracking());
                }
                if (null != spotViewListener) {
                    spotViewListener.onSpotClicked(requestKey);
                }
            }

            /**
             * 插屏广告被关闭的回调
             */
            @Override
            public void onADClosed() {
                // The close is forwarded without any tracking.
                if (null != spotViewListener) {
                    spotViewListener.onSpotClosed(requestKey);
                }
            }

            /**
             * 插屏广告打开的回调
             */
            @Override
            public void onADOpened() {
                // The listener's show success is tied to the ad opening rather than to its
                // exposure.
                if (null != spotViewListener) {
                    spotViewListener.onSpotShowSuccess(requestKey);
                }
            }

            /**
             * 离开应用回调
             */
            @Override
            public void onADLeftApplication() {
            }
        });

        // Request tracking is submitted before the load starts.
        if (primaryData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking(), secondaryData == null ? null : secondaryData.getReq_tracking());
        }
        iad.loadAD();
    }

    /**
     * Does nothing; getSpot already shows the ad when it is received.
     */
    @Override
    public void showSpot(EvvitraSpotViewListener spotViewListener) {

    }

    /**
     * 加载原生模板广告
     * @param nativeViewListener 广告回调
     */
    @Override
    public void getNative(int nativeViewWidth, int nativeViewHeight, EvvitraNativeViewListener nativeViewListener, NativeAdStatusChangeListener nativeAdVListener) {
        // Returns early on a readiness failure; otherwise a template ad is requested whose view
        // the host places and then asks to render.
        if (EvvitraMultUtils.isNativeNotReady(primaryData, activity, requestKey, nativeViewListener)) {   //优先判断
            return;
        }
        // Full width and automatic height let the SDK size the template to the space it is given.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, slotId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> nativeExpressADViews) {
                // Only the first view is used, matching the single ad requested below; a null or
                // empty list is reported as a request failure with a fixed code and message.
                if (nativeExpressADViews != null && nativeExpressADViews.size() > 0) {
                    final NativeExpressADView view = nativeExpressADViews.get(0);
                    NativeFeedsData evvitraNativeFeeds = new NativeFeedsData();
                    // Rendering waits until the host fires this callback, so the render success or
                    // failure reports only follow that call.
                    evvitraNativeFeeds.setNativeExposuredCallback(new NativeExposuredCallback() {
                        @Override
                        public void onNativeExposured() {
                            if (view != null) {
                                view.render();
                            }
                        }
                    });

                    if (primaryData != null) {
                        // Response tracking is sent only when at least one view arrived.
                        EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(), secondaryData == null ? null : secondaryData.getResp_tracking());
                    }
                    evvitraNativeFeeds.setNativeView(view);
                    if (null != nativeViewListener) {
                        nativeViewListener.onNativeRequestSuccess(requestKey, evvitraNativeFeeds);
                    }
                } else {
                    getRequestFailedToNextAD(requestKey, 16, "请求未获取到数据");
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // A render failure goes to the show-failure path with a fixed code and message
                // instead of the SDK's own.
                getShowFailedToNextAD(requestKey, 102, "暂无广告");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                if (null != nativeViewListener) {
                    nativeViewListener.onNativeShowSuccess(requestKey);
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

                // isReportExpo limits impression tracking to once, but the listener hears about
                // every exposure.
                if (!isReportExpo && primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking(), secondaryData == null ? null : secondaryData.getImp_tracking());
                    isReportExpo= true;
                }

                if (null != nativeViewListener) {
                    nativeViewListener.onNativeExposure(requestKey);
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(monitorEvent, primaryData.getClk_tracking(), secondaryData == null ? null : secondaryData.getClk_tracking());
                }
                if (null != nativeViewListener) {
                    nativeViewListener.onNativeClicked(requestKey);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onNoAD(AdError adError) {
                // An SDK no-ad result goes to the request-failure path with the SDK's code and
                // message.
                getRequestFailedToNextAD(requestKey, adError.getErrorCode(), adError.getErrorMsg());
            }
        });

        if (primaryData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking(), secondaryData == null ? null : secondaryData.getReq_tracking());
        }
        // Requests a single ad after request tracking has been submitted.
        nativeExpressAD.loadAD(1);
    }

    /**
     * 优量汇原生自渲染广告
     */
    @Override
    public void getNativeSelfRender(int width, int height, EvvitraNativeViewListener nativeViewListener, NativeAdStatusChangeListener nativeAdVListener) {
        // Requests one self-render ad and copies its fields into a NativeFeedsData for the host to
        // draw; touch recording and view binding happen only later, when the host calls the
        // self-render exposure callback with its layout.
        nativeUnifiedAD = new NativeUnifiedAD(activity, slotId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // For a non-empty list, response tracking is sent and only the first item is used.
                if (list != null && list.size() > 0) {
                    if (primaryData != null) {
                        EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(), secondaryData == null ? null : secondaryData.getResp_tracking());
                    }

                    final NativeUnifiedADData adData = list.get(0);
                    nativeUnifiedADData = adData;
                    NativeFeedsData evvitraNativeFeeds = new NativeFeedsData();

                    NativeFeeds nativeFeeds = new NativeFeeds();

                    // The icon list always gets exactly one entry, holding whatever getIconUrl
                    // returns.
                    List<NativeFeeds.IconBean> iconBeanList = new ArrayList<>();
                    NativeFeeds.IconBean mIconBean = new NativeFeeds.IconBean();
                    mIconBean.setUrl(adData.getIconUrl());
                    iconBeanList.add(mIconBean);
                    nativeFeeds.setIcon(iconBeanList);

                    // Each image URL becomes one ImgBean in the same order, so 3 URLs give 3
                    // beans; with no URLs the image list is left unset.
                    List<String> imageUrls = adData.getImgList();
                    if (imageUrls != null && imageUrls.size() > 0) {
                        ArrayList<NativeFeeds.ImgBean> mImgBeanList = new ArrayList<>();
                        for (int i = 0; i < imageUrls.size(); i++) {
                            NativeFeeds.ImgBean imgList = new NativeFeeds.ImgBean();
                            imgList.setUrl(imageUrls.get(i));
                            mImgBeanList.add(imgList);
                        }
                        nativeFeeds.setImg(mImgBeanList);
                    }
                    // The single image URL and the icon URL are also copied flat onto the feeds
                    // object.
                    evvitraNativeFeeds.setImgurl(adData.getImgUrl());
                    evvitraNativeFeeds.setIcon(adData.getIconUrl());

                    nativeFeeds.setTitle(adData.getTitle());
                    nativeFeeds.setDesc(adData.getDesc());
                    // The button label depends on isAppAd, and the rating is set to an empty
                    // string.
                    nativeFeeds.setButton(adData.isAppAd() ? "免费下载" : "查看详情");
                    nativeFeeds.setRating("");
                    evvitraNativeFeeds.setNativead(nativeFeeds);
                    // The host calls this once it has laid out the ad, and nothing is bound or
                    // clickable before then.
                    evvitraNativeFeeds.setNativeSelfRenderExposuredCallback(new NativeSelfRenderExposuredCallback() {
                        @Override
                        public void onNativeExposured(ViewGroup containerLayout, View actionView) {//actionView可能为空
                            // Returns early when the helper rejects the container or action view;
                            // a null actionView is allowed and is handled by the checks below.
                            if (EvvitraMultUtils.isNativeResourceNotReady(primaryData, containerLayout, actionView, requestKey, nativeViewListener)) {
                                return;
                            }
                            // Touches on the host layout are recorded for click reporting;
                            // returning false leaves event handling unchanged.
                            containerLayout.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (monitorEvent != null) {
                                        monitorEvent.onTouch(event);
                                    }
                                    return false;
                                }
                            });

                            // The optional action view records touches the same way.
                            if (actionView != null) {
                                actionView.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (monitorEvent != null) {
                                            monitorEvent.onTouch(event);
                                        }
                                        return false;
                                    }
                                });
                            }

                            // 自渲染广告放在 NativeAdContainer 容器下，所以外面包一层自渲染容器
                            NativeAdContainer nativeAdContainer = new NativeAdContainer(activity);
                            // The wrapper fills the whole host layout.
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            nativeAdContainer.setLayoutParams(params);

                            // 把 containerLayout 的子View移到 nativeAdContainer 中
                            while (containerLayout.getChildCount() > 0) {
                                // Index 0 is taken and removed before it is added to the wrapper,
                                // because a View can have only one parent; the loop ends when the
                                // layout is empty, so 3 children move across in their original
                                // order.
                                View childAt = containerLayout.getChildAt(0);
                                containerLayout.removeViewAt(0);
                                nativeAdContainer.addView(childAt);
                            }

                            // The wrapper is now the layout's only child and holds all of the
                            // host's original views.
                            containerLayout.addView(nativeAdContainer);

                            // 可点击的视图
                            List<View> clickableViews = new ArrayList<>();
                            // The wrapper is always clickable, and the action view is added when
                            // it was supplied.
                            clickableViews.add(nativeAdContainer);
                            if (actionView != null) {
                                clickableViews.add(actionView);
                            }
                            // Binds the ad data to the wrapper with the clickable list; the third
                            // argument is passed as null.
                            adData.bindAdToView(activity,
                                    nativeAdContainer,
                                    null,
                                    clickableViews);

                            // Events only arrive for a bound ad, so the listener is set right
                            // after binding.
                            adData.setNativeAdEventListener(new NativeADEventListener() {
                                @Override
                                public void onADExposed() {
                                    AppUtil.log(logTag, "onADExposed: 广告曝光");
                                    // Shares the once-only impression flag with the template path,
                                    // while the listener is still notified on every exposure.
                                    if (!isReportExpo && primaryData != null) {
                                        EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking(), secondaryData == null ? null : secondaryData.getImp_tracking());
                                        isReportExpo= true;
                                    }
                                    if (null != nativeViewListener) {
                                        nativeViewListener.onNativeExposure(requestKey);
                                    }
                                }

                                @Override
                                public void onADClicked() {
                                    AppUtil.log(logTag, "onAdClicked: 广告被点击");
                                    if (primaryData != null) {
                                        EvvitraMultUtils.submitMulADBehavior(monitorEvent, primaryData.getClk_tracking(), secondaryData == null ? null : secondaryData.getClk_tracking());
                                    }
                                    if (null != nativeViewListener) {
                                        nativeViewListener.onNativeClicked(requestKey);
                                    }
                                }

                                @Override
                                public void onADError(AdError adError) {
                                    AppUtil.log(logTag, "错误回调 error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
                                    // Errors raised after binding still go through the
                                    // request-failure path.
                                    getRequestFailedToNextAD(requestKey, adError.getErrorCode(), adError.getErrorMsg());
                                }

                                @Override
                                public void onADStatusChanged() {
                                    AppUtil.log(logTag, "onADStatusChanged: 广告状态变化");
                                    // 如果分发的是下载类广告，本回调可以监测 App 的安装状态

                                    if (actionView != null) {
                                        // Updates the action view's label from the ad's current
                                        // app status, but only when an action view exists.
                                        updateAdAction(actionView, adData);
                                    }
                                }
                            });
                        }
                    });
                    if (null != nativeViewListener) {
                        // The success key is the plain request key, as in onNoAD below.
                        nativeViewListener.onNativeRequestSuccess(requestKey, evvitraNativeFeeds);
                    }
                } else {
                    // The empty-list failure also uses the plain key.
                    getRequestFailedToNextAD(requestKey, 16, "请求未获取到数据");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // An SDK no-ad result goes to the request-failure path with the SDK's code and
                // message.
                getRequestFailedToNextAD(requestKey, adError.getErrorCode(), adError.getErrorMsg());
            }
        });

        // Request tracking is submitted before the single ad is requested.
        if (primaryData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking(), secondaryData == null ? null : secondaryData.getReq_tracking());
        }
        nativeUnifiedAD.loadData(1);
    }

    /**
     * Labels the given view from the ad data: ads that are not app ads get the browse label, and
     * app ads get a label chosen by getAppStatus.
     */
    public static void updateAdAction(View ad, NativeUnifiedADData data) {
        Button actionBtn = null;
        TextView actionTv = null;
        boolean isButton = false;
        // Button extends TextView, so it is tested first; any other view type returns without
        // changing anything.
        if (ad instanceof Button) {
            actionBtn = (Button) ad;
            isButton = true;
        } else if (ad instanceof TextView) {
            actionTv = (TextView) ad;
            isButton = false;
        } else {
            return;
        }

        // Ads that are not app ads always get the browse label and stop here, before the status is
        // read.
        if (!data.isAppAd()) {
            if (isButton) {
                actionBtn.setText("浏览");
            } else {
                actionTv.setText("浏览");
            }
            return;
        }
        // Statuses 0, 1, 2, 8 and 16 map to fixed labels, 4 shows getProgress as a percentage, so
        // a progress of 35 shows "35%", and any other value falls back to the browse label.
        switch (data.getAppStatus()) {
            case 0:
                if (isButton) {
                    actionBtn.setText("下载");
                } else {
                    actionTv.setText("下载");
                }
                break;
            case 1:
                if (isButton) {
                    actionBtn.setText("启动");
                } else {
                    actionTv.setText("启动");
                }
                break;
            case 2:
                if (isButton) {
                    actionBtn.setText("更新");
                } else {
                    actionTv.setText("更新");
                }
                break;
            case 4:
                if (isButton) {
                    actionBtn.setText(data.getProgress() + "%");
                } else {
                    actionTv.setText(data.getProgress() + "%");
                }
                break;
            case 8:
                if (isButton) {
                    actionBtn.setText("安装");
                } else {
                    actionTv.setText("安装");
                }
                break;
            case 16:
                if (isButton) {
                    actionBtn.setText("下载失败，重新下载");
                } else {
                    actionTv.setText("下载失败，重新下载");
                }
                break;
            default:
                if (isButton) {
                    actionBtn.setText("浏览");
                } else {
                    actionTv.setText("浏览");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // Acts only on a return from a pause, so repeated calls without an onPause in between do
        // nothing.
        if (!inForeground) {
            inForeground = true;
            // A splash that was shown and then dismissed while paused is finished here; the close
            // is reported only if a listener was stored, but next is called either way.
            if (splashPresented && splashDismissed) {
                if (null != splashListener) {
                    splashListener.onSplashClosed(requestKey);
                }
                next(activity);
            }
        }
    }

    @Override
    public void onPause() {
        // While this is false, a splash dismissal leaves the close and next call to onResume.
        inForeground = false;
    }

    @Override
    public void onDestroy() {
        // The inherited cleanup runs first, then the banner and interstitial are released and
        // their fields cleared.
        super.onDestroy();
        if (bannerView != null) {
            destroyBannerView();
        }
        if (iad != null) {
            iad.destroy();
            iad = null;
        }
    }

    /**
     * Requires bannerView to be non-null; onDestroy checks this before calling.
     */
    private void destroyBannerView() {
        bannerView.destroy();
        bannerView = null;
    }

    /**
     * Does nothing; no content ad is loaded by this class.
     */
    @Override
    public void loadContent(EvvitraContentViewListener contentViewListener) {

    }

    /**
     * 加载draw广告
     *
     * @param nativeViewWidth
     * @param nativeViewHeight
     * @param displayTime
     * @param drawViewListener
     */
    @Override
    public void getDraw(int nativeViewWidth, int nativeViewHeight, int displayTime, final EvvitraDrawViewListener drawViewListener) {

    }
}
