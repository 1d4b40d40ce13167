/*
 * Serves Baidu banner, splash and interstitial ads for one data bean, while the load/show, native,
 * content and draw overrides do nothing. Each get method first runs a readiness check, then sends
 * request tracking and starts the SDK request. It reports impression and response tracking when
 * the ad shows, and click tracking, with the touches recorded from the container in monitorEvent,
 * when it is clicked. Failures go to the base manager's fallback methods. Splash close handling is
 * split between the SDK callback and onResume/onPause through the shared isActive, isPresented and
 * isDismissed flags, so the caller hears of the close and next(activity) runs only while the page
 * is in the foreground. onDestroy releases whichever SDK objects were created.
 */
package evvitra.cn.bd;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

import org.json.JSONObject;

import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

public class EvvitraBDViewUtils extends EvvitraBaseViewManager {
    private final String TAG = EvvitraBDViewUtils.class.getName();
    //监控
    private MonitorEvent monitorEvent = new MonitorEvent();
    /**
     * Source of the app id, slot id and tracking URL lists; nulled in onDestroy.
     */
    private MulAdData.DataBean dataBean;
    public Activity activity;
    //页面是否处于前台
    public boolean isActive = true;
    //开屏广告是否已经展示
    public boolean isPresented = false;
    //开屏广告是否已被关闭
    public boolean isDismissed = false;
    private String appId;
    private String slotId;
    private String adId;
    private BaiduNative baiduNative;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private SplashAd splashAd;
    private NativeResponse nativeResponse;
    private boolean isCleared = false;

    /**
     * The two SDK settings are static calls repeated on each construction, so they apply to every
     * SDK ad in the process.
     */
    public EvvitraBDViewUtils(Activity context, MulAdData.DataBean data) {
        activity = context;
        AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_BLUE_THEME);
        AdSettings.setSupportHttps(true);
        dataBean = data;
        if (dataBean != null) {
            appId = dataBean.getAppid();
            slotId = dataBean.getSlotid();
        }
        // A null bean leaves slotId null and gives "B_null".
        adId = "B_" + slotId;
    }

    /**
     * The banner load/show pair is empty; banners are served only through getBannerView.
     */
    @Override
    public void loadBannerView(int widthMobile, int heightMobile, EvvitraSplashViewListener splashListener) {
    }

    @Override
    public void showBannerView(ViewGroup container, EvvitraSplashViewListener splashListener) {

    }

    /**
     * banner广告请求
     *
     * @param bannerListener 监听回调
     */
    @Override
    public void getBannerView(final ViewGroup container, int widthMobile,
                              int heightMobile, final EvvitraBannerViewListener bannerListener) {
        if (EvvitraMultUtils.isBannerNotReady(dataBean, activity, adId, container, bannerListener)) {
            return;
        }
        //触摸事件监听
        container.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (monitorEvent != null) {
                    monitorEvent.onTouch(motionEvent);
                }
                // Returning false leaves the touch unconsumed, so the ad view still gets it after
                // monitorEvent has recorded it.
                return false;
            }
        });
        adView = new AdView(activity, slotId);
        // The app id is set right after the AdView is created and before the listener is attached
        // and the view added.
        AdView.setAppSid(activity, appId);
        AdViewListener adViewListener = new AdViewListener() {
            @Override
            public void onAdSwitch() {
                AppUtil.log(TAG, "onAdSwitch");
            }

            @Override
            public void onAdShow(JSONObject info) {
                AppUtil.log(TAG, "onAdShow " + info.toString());
                if (bannerListener != null) {
                    // Width and height are read from the AdView when it shows, not from the
                    // requested widthMobile and heightMobile.
                    bannerListener.onBannerRequestSuccess(adId, adView.getWidth(), adView.getHeight());
                }
                if (dataBean != null) {
                    //广告被展示时，监测链接上报此请求。
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking());
                    //广告被渲染成功和展示时，请监测链接上报此请求。
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking());
                }
                if (bannerListener != null) {
                    bannerListener.onBannerShowSuccess(adId);
                }
            }

            @Override
            public void onAdReady(AdView view) {
                AppUtil.log(TAG, "onAdReady " + view);
            }

            @Override
            public void onAdFailed(String reason) {
                AppUtil.log(TAG, adId + "onAdFailed " + reason);
                // The failed AdView is removed from the container before control passes to the
                // fallback, so the next ad gets an empty container.
                container.removeAllViews();
                getRequestFailedToNextAD(adId, -1, reason);
            }

            @Override
            public void onAdClick(JSONObject info) {
                AppUtil.log(TAG, "onAdClick " + info.toString());
                //广告被点击时，监测链接上报此请求。
                EvvitraMultUtils.submitMulADBehavior(monitorEvent, dataBean.getClk_tracking());
                if (bannerListener != null) {
                    bannerListener.onBannerClicked(adId);
                }
            }

            @Override
            public void onAdClose(JSONObject info) {
                AppUtil.log(TAG, "onAdClose" + info.toString());
                if (bannerListener != null) {
                    bannerListener.onBannerClose(adId);
                }
            }
        };
        adView.setListener(adViewListener);
        if (dataBean != null) {
            //开始请求广告时，请监测链接上报此请求。
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking());
        }
        // The view is attached last, after the listener and request tracking are in place.
        container.addView(adView);
    }

    /**
     * The splash load/show pair is empty; splash runs only through getSplash.
     */
    @Override
    public void loadSplash(int widthMobile, int heightMobile, TextView skipView, Class<?> targetActivityClass,
                           boolean isShia, EvvitraSplashViewListener splashListener) {
    }

    @Override
    public void showSplash(ViewGroup container) {

    }

    @Override
    public void getSplash(final ViewGroup container, final TextView skipView, int widthMobile,
                          int heightMobile, boolean isShia, final EvvitraSplashViewListener splashListener) {
        if (EvvitraMultUtils.isSplashNotReady(dataBean, activity, adId, container, splashListener)) {
            return;
        }
        // Kept in a field because onResume needs it after getSplash has returned.
        this.splashListener = splashListener;
        //触摸事件监听
        container.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (monitorEvent != null) {
                    monitorEvent.onTouch(motionEvent);
                }
                return false;
            }
        });
        SplashAdListener splashAdListener = new SplashAdListener() {
            @Override
            public void onAdDismissed() {
                // 结束开屏后回到应用；处于后台时改由onResume处理
                isDismissed = true;
                // When the page is in the background, only isDismissed is recorded here and
                // onResume finishes the close. next(activity) runs only when a listener is set.
                if (isActive) {
                    if (splashListener != null) {
                        splashListener.onSplashClosed(adId);
                        next(activity);
                    }
                }
            }

            @Override
            public void onAdFailed(String reason) {
                // The activity is passed as well, so the splash fallback can go on from the
                // current page.
                getSplashRequestFailedToNextAD(activity, adId, -1, reason);
            }

            @Override
            public void onAdPresent() {
                isPresented = true;
                // The caller's own skip view is hidden once the ad appears.
                if (skipView != null) {
                    skipView.setVisibility(View.GONE);
                }
                if (dataBean != null) {
                    //广告被展示时，请监测链接上报此请求。
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking());
                    //广告被渲染成功和展示时，请监测链接上报此请求。
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking());
                }
                if (splashListener != null) {
                    // The SDK gives no size here, so -1 is sent for width and height.
                    splashListener.onSplashRequestSuccess(adId, -1, -1);
                }
                if (splashListener != null) {
                    splashListener.onSplashShowSuccess(adId);
                }
            }

            @Override
            public void onAdClick() {
                if (dataBean != null) {
                    //广告被点击时，监测链接上报此请求。
                    EvvitraMultUtils.submitMulADBehavior(monitorEvent, dataBean.getClk_tracking());
                }
                if (splashListener != null) {
                    splashListener.onSplashClicked(adId);
                }
            }
        };
        if (dataBean != null) {
            //开始请求广告时，请监测链接上报此请求。
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking());
        }
        //请求广告数据
        SplashAd.setAppSid(activity, appId);
        // No separate load call follows: building the SplashAd with the container and listener is
        // the last step of this method.
        splashAd = new SplashAd(activity, container, splashAdListener, slotId, true);
    }

    /**
     * The spot load/show pair is empty; interstitials run only through getSpot.
     */
    @Override
    public void showSpot(EvvitraSpotViewListener spotListener) {
    }

    @Override
    public void loadSpot(int widthMobile, int heightMobile, EvvitraSpotViewListener spotListener) {
    }

    /**
     * 插屏广告请求
     *
     * @param widthMobile  模板宽度
     * @param heightMobile 模板高度
     * @param spotListener 监听
     */
    @Override
    public void getSpot(int widthMobile, int heightMobile, final EvvitraSpotViewListener spotListener) {
        AppUtil.log(TAG, "getSpot");
        if (EvvitraMultUtils.isSpotNotReady(dataBean, activity, adId, spotListener)) {
            return;
        }
        interstitialAd = new InterstitialAd(activity, slotId);
        // 设置监听器
        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                AppUtil.log(TAG, "onAdReady");
                // 广告就绪后直接显示插屏广告
                if (interstitialAd.isAdReady()) {
                    interstitialAd.showAd(activity);
                    if (dataBean != null) {
                        //插屏被渲染时，请监测链接上报此请求。
                        EvvitraMultUtils.submitMulADBehavior(null,
                                dataBean.getResp_tracking());
                    }
                    if (spotListener != null) {
                        // Sent only after showAd has been called and response tracking has fired;
                        // -1 fills the size fields.
                        spotListener.onSpotRequestSuccess(adId, -1, -1, -1);
                    }
                } else {
                    getShowFailedToNextAD(adId, 102, "\u6682\u65e0\u5e7f\u544a");
                }
            }

            @Override
            public void onAdPresent() {
                AppUtil.log(TAG, "onAdPresent");
                if (dataBean != null) {
                    //插屏广告被展示时，请监测链接上报此请求。
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking());
                }
                if (spotListener != null) {
                    spotListener.onSpotShowSuccess(adId);
                }
            }

            @Override
            public void onAdFailed(String reason) {
                AppUtil.log(TAG, adId + "onAdFailed:arg0=" + reason + "++" + appId + "+++" + slotId);
                // The reason goes to the fallback with code -1, the same as banner failures.
                getRequestFailedToNextAD(adId, -1, reason);
            }

            @Override
            public void onAdDismissed() {
                AppUtil.log(TAG, "onAdDismissed");
                if (spotListener != null) {
                    spotListener.onSpotClosed(adId);
                }
            }

            @Override
            public void onAdClick(InterstitialAd ad) {
                AppUtil.log(TAG, "onAdClick:InterstitialAd=" + ad);
                //插屏点击时，监测链接上报此请求。
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(monitorEvent, dataBean.getClk_tracking());
                }
                if (spotListener != null) {
                    spotListener.onSpotClicked(adId);
                }
            }
        });
        //请求广告数据
        InterstitialAd.setAppSid(activity, appId);
        if (dataBean != null) {
            //开始请求广告时，请监测链接上报此请求。
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking());
        }
        // The load starts only after the listener, app id and request tracking are set.
        interstitialAd.loadAd();
    }

    /**
     * Content, native, self-render and draw requests are not handled by this class.
     */
    @Override
    public void loadContent(EvvitraContentViewListener contentListener) {
    }

    @Override
    public void getNative(final int widthMobile, final int heightMobile, final EvvitraNativeViewListener nativeListener,
                          NativeAdStatusChangeListener listener) {
    }

    @Override
    public void getNativeSelfRender(final int widthMobile, final int heightMobile, final EvvitraNativeViewListener nativeListener,
                                    final NativeAdStatusChangeListener adListener) {

    }

    @Override
    public void onResume() {
        // Acts only on a change from background to foreground, so repeated resumes do nothing.
        if (!isActive) {
            isActive = true;
            // Both flags are needed. Example: the user taps the splash and onPause clears
            // isActive, then the splash is dismissed with only isDismissed set; on return this
            // branch sends onSplashClosed and calls next(activity). Here next runs even when no
            // listener is set.
            if (isPresented && isDismissed) {
                if (splashListener != null) {
                    splashListener.onSplashClosed(adId);
                }
                next(activity);
            }
        }
    }

    /**
     * Assigned in getSplash; it is null if no splash was requested.
     */
    private EvvitraSplashViewListener splashListener;

    @Override
    public void onPause() {
        // Read by the splash dismiss callback to decide whether to finish the close now or leave
        // it to onResume.
        isActive = false;
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then each SDK object that was created is destroyed.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (splashAd != null) {
            splashAd.destroy();
        }
        if (nativeResponse != null) {
            nativeResponse = null;
        }
        if (baiduNative != null) {
            baiduNative.destroy();
        }
        // Once the bean is cleared, callbacks that check it skip their tracking.
        if (dataBean != null) {
            dataBean = null;
        }
    }

    /**
     * Draw ads are not served by this class.
     */
    @Override
    public void getDraw(int widthMobile, int heightMobile, int count, EvvitraDrawViewListener listener) {

    }

}
