/*
 * Requests JD SDK banner, splash and interstitial ads for one slot described by a MulAdData bean
 * and relays their lifecycle to the caller's Evvitra listeners. Each of getBannerView, getSplash
 * and getSpot first asks an EvvitraMultUtils readiness check and returns early if it fails.
 * Otherwise it sends request tracking, builds JadPlacementParams from slotid and a size in dp,
 * creates the SDK ad object with a JadListener, and calls loadAd. The callbacks send response,
 * exposure and click tracking from dataBean, plus the optional dataBeanMobi, and pass FLAG_AD to
 * the listener, while load and render failures go to the inherited failure handlers. Touches on
 * the ad container are fed into the shared monitorEvent, which is submitted with click tracking;
 * the splash path also keeps the public flags canJump, isSplashSuccessful and isSplashEnd.
 */
package cn.evvitra.evvitra_jd;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.BannerAd;
import com.jd.ad.sdk.imp.interstitial.InterstitialAd;
import com.jd.ad.sdk.imp.splash.SplashAd;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.util.List;

import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.ScreenUtils;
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

/**
 * 京东广告请求处理
 */
public class EvvitraJDViewUtils extends EvvitraBaseViewManager {
    /**
     * Log tag used by every AppUtil.log call below; it holds the fully qualified class name.
     */
    private final String TAG = EvvitraJDViewUtils.class.getName();
    /**
     * Context for every SDK ad object and for screen measurement; it is also passed to the splash
     * failure handler and to next when the splash is dismissed.
     */
    public Activity activity;
    /*冷启广告*/
    private SplashAd splashAD;
    /*横幅广告*/
    private BannerAd banner;
    /*插屏广告*/
    private InterstitialAd interstitialAd;
    /**
     * slotid is the placement id given to every JadPlacementParams builder, and FLAG_AD is the
     * identifier handed to every listener callback and failure handler so the caller can tell
     * which source reported.
     */
    private String appId,slotid,FLAG_AD;
    /**
     * dataBean supplies the slot and the main tracking lists; dataBeanMobi is optional, and when
     * present its matching tracking list is submitted alongside the main one at each stage.
     */
    private MulAdData.DataBean dataBean,dataBeanMobi;
    //监测事件
    private MonitorEvent monitorEvent = new MonitorEvent();
    //是否可以跳转下一个页面
    public boolean canJump = true;
    //广告是否加载成功
    public boolean isSplashSuccessful = false;
    //广告是否展示结束(点击进入广告不算展示结束)
    public boolean isSplashEnd = false;
    //广告监听
    private EvvitraSplashViewListener evvitraSplashViewListener;
    //是否曝光
    private boolean isExposured = false;

    /**
     * The isActivity argument is accepted for the common constructor shape; only activity and the
     * two beans are stored.
     */
    public EvvitraJDViewUtils(Activity activity, boolean isActivity, MulAdData.DataBean dataBean, MulAdData.DataBean dataBeanMobi) {
        super();
        this.activity = activity;
        this.dataBean = dataBean;
        this.dataBeanMobi = dataBeanMobi;

        // With a null dataBean, appId and slotid stay null, and every later get* method passes
        // this bean to the readiness check first.
        if (dataBean != null) {
            /*代码位ID*/
            appId = dataBean.getAppid();
            slotid = dataBean.getSlotid();
        }
        // Built after the null check, so slot "123" gives "JD_123", while a null dataBean gives
        // "JD_null".
        FLAG_AD = "JD_" + slotid;

    }

    /**
     * bannerContainer 广告容器
     * adWidth 广告宽
     * adHeight 广告高
     */
    @Override
    public void getBannerView(final ViewGroup bannerContainer, int adWidth, int adHeight, final EvvitraBannerViewListener evvitraBannerViewListener) {
        //广告是否返回正常
        if (EvvitraMultUtils.isBannerNotReady(dataBean, activity, FLAG_AD, bannerContainer, evvitraBannerViewListener)) {
            // Nothing is tracked and no SDK object is created when the readiness check fails; any
            // notice to the listener in that case is left to that helper.
            return;
        }
        // Every touch on the container is copied into monitorEvent before the ad handles it, so
        // onAdClicked can submit the touch data with click tracking.
        bannerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (monitorEvent != null) {
                    monitorEvent.onTouch(event);
                }
                // Returning false leaves the event unconsumed, so the ad view inside the container
                // still receives the touch and its click.
                return false;
            }
        });
        //广告请求打点
        if (dataBean != null) {
            // mainTracking comes from the main bean and mobiTracking from the optional second bean. When
            // dataBeanMobi is null, only mainTracking is submitted with a null mobiTracking.
            List<String> mainTracking = dataBean.getReq_tracking();
            List<String> mobiTracking = null;
            if (dataBeanMobi != null) {
                mobiTracking = dataBeanMobi.getReq_tracking();
            }
            EvvitraMultUtils.submitMulADBehavior(null, mainTracking, mobiTracking);
        }

        // The banner size comes from the screen width rather than adWidth and adHeight, at a fixed
        // 4:1 ratio.
        int widthDp = ScreenUtils.getScreenWidthDip(activity);
        // Integer math floors the result: 360 dp gives 360 * 150 / 600 = 90 dp, and 411 dp gives
        // 61650 / 600 = 102 dp.
        int height = widthDp * 150 / 600;

        // Deep links are enabled for the banner and the splash but disabled for the interstitial.
        JadPlacementParams placementParams = new JadPlacementParams.Builder()
                .setPlacementId(slotid)
                .setSize(widthDp,height) // 单位dp
                .setSupportDeepLink(true)
                .build();

        // The tracking order follows the SDK callbacks: request tracking was sent above, response
        // tracking on load, exposure tracking on exposure, and click tracking on click.
        banner = new BannerAd(activity, placementParams, new JadListener() {
            @Override
            public void onAdLoadSuccess() {
                AppUtil.log(TAG, "JDBannerAd Load Success");
                //响应打点
                if (dataBean != null) {
                    List<String> mainTracking = dataBean.getResp_tracking();
                    List<String> mobiTracking = null;
                    if (dataBeanMobi != null) {
                        mobiTracking = dataBeanMobi.getResp_tracking();
                    }
                    EvvitraMultUtils.submitMulADBehavior(null, mainTracking, mobiTracking);
                }
                if (evvitraBannerViewListener != null) {
                    evvitraBannerViewListener.onBannerRequestSuccess(FLAG_AD, -1, -1);
                }
            }


            // Load and render failures both go to the same inherited handler with FLAG_AD, so the
            // caller sees one failure path for either stage.
            @Override
            public void onAdLoadFailed(String error) {
                getRequestFailedToNextAD(FLAG_AD, -1, error);
            }

            @Override
            public void onAdRenderSuccess(View view) {
                AppUtil.log(TAG, "BannerAd Render Success");
                // Exceptions from attaching the view are only logged, so an attach failure reaches
                // neither the listener nor the failure handler.
                try {
                    // The SDK view is detached from any earlier parent first, because Android's
                    // addView throws if the child already has a parent.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    // Clearing the container means a repeated call leaves only the newest banner
                    // in it.
                    bannerContainer.removeAllViews();
                    // The view keeps its own size and is centred; CENTER_IN_PARENT only takes
                    // effect if the container is a RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    bannerContainer.addView(view, layoutParams);
                } catch (Exception e) {
                    AppUtil.log(TAG, "Exception:" + e.getMessage());
                }
            }

            @Override
            public void onAdRenderFailed(String error) {
                AppUtil.log(TAG, "onAdRenderFailed:" + error);
                getRequestFailedToNextAD(FLAG_AD, -1, error);
            }

            @Override
            public void onAdClicked() {
                AppUtil.log(TAG, "onADClicked+++");
                if (dataBean != null) {
                    List<String> mainTracking = dataBean.getClk_tracking();
                    List<String> mobiTracking = null;
                    if (dataBeanMobi != null) {
                        mobiTracking = dataBeanMobi.getClk_tracking();
                    }
                    // Only click tracking carries monitorEvent, so the touch data recorded by the
                    // container listener is sent with clicks; every other stage passes null.
                    EvvitraMultUtils.submitMulADBehavior(monitorEvent, mainTracking, mobiTracking);
                }
                if (evvitraBannerViewListener != null) {
                    evvitraBannerViewListener.onBannerClicked(FLAG_AD);
                }
            }

            // For the banner, show success is reported on exposure, not on render; the splash
            // reports it on render instead.
            @Override
            public void onAdExposure() {
                AppUtil.log(TAG, "onADExposure+++");
                //曝光打点
                if (dataBean != null) {
                    List<String> mainTracking = dataBean.getImp_tracking();
                    List<String> mobiTracking = null;
                    if (dataBeanMobi != null) {
                        mobiTracking = dataBeanMobi.getImp_tracking();
                    }
                    EvvitraMultUtils.submitMulADBehavior(null, mainTracking, mobiTracking);
                }
                if (evvitraBannerViewListener != null) {
                    evvitraBannerViewListener.onBannerShowSuccess(FLAG_AD);
                }
            }

            @Override
            public void onAdDismissed() {
                AppUtil.log(TAG, "onADClosed+++");
                if (evvitraBannerViewListener != null) {
                    evvitraBannerViewListener.onBannerClose(FLAG_AD);
                }
            }
        });

        // Starts the request; every result arrives through the JadListener above, which captures
        // bannerContainer and the banner listener.
        banner.loadAd();
    }


    @Override
    public void loadSplash(int adWidth, int adHeight, final TextView skipView, Class<?> activityClass, boolean canJump, EvvitraSplashViewListener evvitraSplashViewListener) {
    }

    @Override
    public void showSplash(ViewGroup container) {
    }

    /**
     * 显示冷启广告
     */
    @Override
    public void getSplash(final ViewGroup splashContainer, final TextView skipView, int adWidth, int adHeight, boolean canJump, final EvvitraSplashViewListener evvitraSplashViewListener) {
        //广告是否返回正常
        if (EvvitraMultUtils.isSplashNotReady(dataBean, activity, FLAG_AD, splashContainer, evvitraSplashViewListener)) {
            // Returning here leaves the listener field unset and skips the request tracking below.
            return;
        }

        this.evvitraSplashViewListener = evvitraSplashViewListener;
        splashContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (monitorEvent != null) {
                    monitorEvent.onTouch(event);
                }
                return false;
            }
        });
        //广告请求打点
        if (dataBean != null) {
            List<String> mainTracking = dataBean.getReq_tracking();
            List<String> mobiTracking = null;
            if (dataBeanMobi != null) {
                mobiTracking = dataBeanMobi.getReq_tracking();
            }
            // Request tracking is sent at once, before the posted runnable below creates and loads
            // the splash.
            EvvitraMultUtils.submitMulADBehavior(null, mainTracking, mobiTracking);
        }

        // Posting to the container defers sizing until after layout, because getWidth and
        // getHeight may still return 0 before the first layout pass.
        splashContainer.post(new Runnable() {
            @Override
            public void run() {

                // Unlike the banner and the interstitial, the splash is sized from the container's
                // own measured pixels, converted to dp for the builder.
                int widthDp = ScreenUtils.px2dip(activity,splashContainer.getWidth());
                int heightDp = ScreenUtils.px2dip(activity,splashContainer.getHeight());
                // The container is passed in through setViewGroup, and onAdRenderSuccess below
                // adds no view itself, unlike the banner.
                JadPlacementParams placementParams = new JadPlacementParams.Builder()
                        .setPlacementId(slotid)
                        .setSize(widthDp,heightDp) // 单位dp
                        .setSupportDeepLink(true)
                        .setViewGroup(splashContainer)
                        .setTimeout(5)
                        .build();
                splashAD = new SplashAd(activity, placementParams, new JadListener() {
                    @Override
                    public void onAdLoadSuccess() {
                        AppUtil.log(TAG, "onAdLoadSuccess");
                        if(dataBean != null) {
                            List<String> mainTracking = dataBean.getResp_tracking();
                            List<String> mobiTracking = null;
                            if (dataBeanMobi != null) {
                                mobiTracking = dataBeanMobi.getResp_tracking();
                            }
                            EvvitraMultUtils.submitMulADBehavior(null, mainTracking, mobiTracking);
                        }
                        if (evvitraSplashViewListener != null) {
                            // The splash reports 0, 0 as the numeric arguments, where the banner
                            // and the interstitial report -1.
                            evvitraSplashViewListener.onSplashRequestSuccess(FLAG_AD, 0, 0);
                        }
                    }
                    @Override
                    public void onAdLoadFailed(String error) {
                        AppUtil.log(TAG, "onAdLoadFailed" +error);
                        // skipView is hidden on both load and render failure and made visible only
                        // on render success, so the skip control shows only once an ad has
                        // rendered.
                        if (skipView != null) {
                            skipView.setVisibility(View.GONE);
                        }
                        // Splash failures use the activity-aware handler rather than
                        // getRequestFailedToNextAD, which the banner and the interstitial use.
                        getSplashRequestFailedToNextAD(activity, FLAG_AD, -1, error);
                    }
                    @Override
                    public void onAdRenderSuccess(View view) {
                        AppUtil.log(TAG, "onAdRenderSuccess" );
                        // Set only when rendering succeeds, not on load, so a loaded ad that fails
                        // to render leaves it false.
                        isSplashSuccessful = true;
                        if (skipView != null) {
                            skipView.setVisibility(View.VISIBLE);
                        }
                        if (evvitraSplashViewListener != null) {
                            evvitraSplashViewListener.onSplashShowSuccess(FLAG_AD);
                        }
                    }
                    @Override
                    public void onAdRenderFailed(String error) {
                        AppUtil.log(TAG, "onAdRenderFailed");
                        if (skipView != null) {
                            skipView.setVisibility(View.GONE);
                        }
                        getSplashRequestFailedToNextAD(activity, FLAG_AD, -1, error);
                    }
                    @Override
                    public void onAdClicked() {
                        AppUtil.log(TAG, "onAdClicked");
                        if(dataBean != null) {
                            //点击打点
                            List<String> mainTracking = dataBean.getClk_tracking();
                            List<String> mobiTracking = null;
                            if (dataBeanMobi != null) {
                                mobiTracking = dataBeanMobi.getClk_tracking();
                            }
                            // As with the banner, the recorded touches in monitorEvent go with
                            // click tracking.
                            EvvitraMultUtils.submitMulADBehavior(monitorEvent, mainTracking, mobiTracking);
                        }
                        if (evvitraSplashViewListener != null) {
                            evvitraSplashViewListener.onSplashClicked(FLAG_AD);
                        }
                    }
                    // Splash exposure only sends tracking; the listener was already told of the
                    // show in onAdRenderSuccess.
                    @Override
                    public void onAdExposure() {
                        AppUtil.log(TAG, "onAdExposure Exposure Success");
                        if(dataBean != null) {
                            //曝光打点
                            List<String> mainTracking = dataBean.getImp_tracking();
                            List<String> mobiTracking = null;
                            if (dataBeanMobi != null) {
                                mobiTracking = dataBeanMobi.getImp_tracking();
                            }
                            EvvitraMultUtils.submitMulADBehavior(null, mainTracking, mobiTracking);
                        }
                    }
                    @Override
                    public void onAdDismissed() {
                        AppUtil.log(TAG, "onAdDismissed");
                        // isSplashEnd is set on every dismissal, even when the jump below is
                        // skipped.
                        isSplashEnd = true;
                        // This reads the public field, not the canJump parameter of getSplash,
                        // which shadows it; the field starts true, and whatever value it holds
                        // when the ad is dismissed decides the jump.
                        if (EvvitraJDViewUtils.this.canJump) {
                            if (evvitraSplashViewListener != null) {
                                evvitraSplashViewListener.onSplashClosed(FLAG_AD);
                                // next runs only after onSplashClosed and only when a listener was
                                // supplied, so a null listener also suppresses the jump.
                                next(activity);
                            }
                        }
                    }
                });
                // loadAd runs inside the posted runnable, so the SDK request starts only after the
                // container has been measured.
                splashAD.loadAd();
            }
        });
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void loadBannerView(int adWidth, int adHeight, EvvitraSplashViewListener evvitraSplashViewListener) {
    }

    @Override
    public void showBannerView(ViewGroup bannerContainer, EvvitraSplashViewListener evvitraSplashViewListener) {
    }

    @Override
    public void loadContent(final EvvitraContentViewListener evvitraContentViewListener) {
    }

    @Override
    public void loadSpot(int adWidth, int adHeight, EvvitraSpotViewListener evvitraSpotViewListener) {
    }

    @Override
    public void showSpot(EvvitraSpotViewListener evvitraSpotViewListener) {
    }

    @Override
    public void getSpot(int adWidth, int adHeight, final EvvitraSpotViewListener evvitraSpotViewListener) {
        //广告是否返回正常
        if (EvvitraMultUtils.isSpotNotReady(dataBean, activity, FLAG_AD, evvitraSpotViewListener)) {
            // Unlike banner and splash, the interstitial takes no container, so the readiness
            // check receives none and no touch listener feeds monitorEvent before a click.
            return;
        }
        //广告请求打点
        if (dataBean != null) {
            List<String> mainTracking = dataBean.getReq_tracking();
            List<String> mobiTracking = null;
            if (dataBeanMobi != null) {
                mobiTracking = dataBeanMobi.getReq_tracking();
            }
            EvvitraMultUtils.submitMulADBehavior(null, mainTracking, mobiTracking);
        }

        int widthDp = ScreenUtils.getScreenWidthDip(activity);
        // The height is two thirds of the screen width,
        // floored. For example, 360 dp wide gives an interstitial of 360 x 240 dp.
        int height = widthDp * 2 / 3;

        // Deep links are turned off for the interstitial only; the size comes from the screen
        // width, as for the banner.
        JadPlacementParams placementParams = new JadPlacementParams.Builder()
                .setPlacementId(slotid)
                .setSize(widthDp,height) // 单位dp
                .setSupportDeepLink(false)
                .build();
        interstitialAd = new InterstitialAd(activity, placementParams, new JadListener() {
            @Override
            public void onAdLoadSuccess() {
                AppUtil.log(TAG, "InterstitialAd Load Success");
                //响应打点
                if (dataBean != null) {
                    List<String> mainTracking = dataBean.getResp_tracking();
                    List<String> mobiTracking = null;
                    if (dataBeanMobi != null) {
                        mobiTracking = dataBeanMobi.getResp_tracking();
                    }
                    EvvitraMultUtils.submitMulADBehavior(null, mainTracking, mobiTracking);
                }

                if (evvitraSpotViewListener != null) {
                    // Three -1 values are passed as the numeric arguments of onSpotRequestSuccess.
                    evvitraSpotViewListener.onSpotRequestSuccess(FLAG_AD, -1, -1, -1);
                }
            }

            @Override
            public void onAdLoadFailed(String error) {
                AppUtil.log(TAG, "InterstitialAd Load onAdLoadFailed " + error);
                getRequestFailedToNextAD(FLAG_AD, -1, error);
            }

            @Override
            public void onAdRenderSuccess(View view) {
                AppUtil.log(TAG, "InterstitialAd Render Success");
                // Render success only notifies the listener; this method adds the rendered view to
                // no container.
                if (evvitraSpotViewListener != null) {
                    evvitraSpotViewListener.onSpotShowSuccess(FLAG_AD);
                }
            }

            @Override
            public void onAdRenderFailed(String error) {
                AppUtil.log(TAG, "InterstitialAd Render Failed");
                getRequestFailedToNextAD(FLAG_AD, -1, error);
            }

            @Override
            public void onAdClicked() {
                AppUtil.log(TAG, "InterstitialAd Clicked");
                if (dataBean != null) {
                    List<String> mainTracking = dataBean.getClk_tracking();
                    List<String> mobiTracking = null;
                    if (dataBeanMobi != null) {
                        mobiTracking = dataBeanMobi.getClk_tracking();
                    }
                    EvvitraMultUtils.submitMulADBehavior(monitorEvent, mainTracking, mobiTracking);
                }
                if (evvitraSpotViewListener != null) {
                    evvitraSpotViewListener.onSpotClicked(FLAG_AD);
                }
            }

            // Interstitial exposure sends tracking only; the show was reported to the listener on
            // render.
            @Override
            public void onAdExposure() {
                AppUtil.log(TAG, "InterstitialAd  onAdExposure");
                //曝光打点
                if (dataBean != null) {
                    List<String> mainTracking = dataBean.getImp_tracking();
                    List<String> mobiTracking = null;
                    if (dataBeanMobi != null) {
                        mobiTracking = dataBeanMobi.getImp_tracking();
                    }
                    EvvitraMultUtils.submitMulADBehavior(null, mainTracking, mobiTracking);
                }
            }

            @Override
            public void onAdDismissed() {
                AppUtil.log(TAG, "InterstitialAd Dismissed");
                if (evvitraSpotViewListener != null) {
                    evvitraSpotViewListener.onSpotClosed(FLAG_AD);
                }
            }
        });
        // Starts the interstitial request; the interstitialAd field keeps the SDK object after
        // this method returns.
        interstitialAd.loadAd();
    }



    @Override
    public void getNative(int adWidth, int adHeight, EvvitraNativeViewListener evvitraNativeViewListener, NativeAdStatusChangeListener nativeAdStatusChangeListener) {
    }

    @Override
    public void getNativeSelfRender(int adWidth, int adHeight, EvvitraNativeViewListener evvitraNativeViewListener, NativeAdStatusChangeListener nativeAdStatusChangeListener) {
    }

    @Override
    public void getDraw(int adWidth, int adHeight, int expressViewAcceptedHeight, EvvitraDrawViewListener evvitraDrawViewListener) {
    }
}
