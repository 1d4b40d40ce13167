package evvitra.cn.inm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.NativeSelfRenderExposuredCallback;

/**
 * Splash, banner, interstitial (spot), template native and self-render native over InMobi, for the managers'
 * "inmobi" (banner also "109") entries. As EvvitraIMBVideoViewUtils does for reward video, it initialises the SDK
 * with the entry's app id, reports under "IMB_" plus the slot id, fires the entry's tracking lists and hands a
 * failed load on to the next entry. The splash and the template native are laid out in this package's layouts
 * evvitra_splash and evvitra_native.
 */
public class EvvitraIMBViewUtils extends EvvitraBaseViewManager {
    /** How long the splash shows before it closes by itself. */
    private static final int SPLASH_SECONDS = 5;

    private final String logTag = EvvitraIMBViewUtils.class.getName();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MonitorEvent monitorEvent = new MonitorEvent();
    private Activity activity;
    private MulAdData.DataBean dataBean;
    private String slotId;
    private String adKey;
    private long placementId;
    private InMobiBanner banner;
    private InMobiInterstitial interstitial;
    private InMobiNative nativeAd;
    private EvvitraSplashViewListener splashViewListener;
    private TextView countDownView;
    private int secondsLeft;
    private boolean impressed;

    /** One second of the splash's countdown; it closes the splash at zero. */
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                closeSplash();
                return;
            }
            countDownView.setText("跳过 " + secondsLeft);
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    public EvvitraIMBViewUtils(Activity activity, MulAdData.DataBean dataBean) {
        this.activity = activity;
        this.dataBean = dataBean;
        if (dataBean != null) {
            this.slotId = dataBean.getSlotid();
            InMobiSdk.init(activity, dataBean.getAppid());
        }
        this.adKey = "IMB_" + this.slotId;
        // A slot id that is no number is passed on as 0, which the SDK refuses through its load failure.
        try {
            this.placementId = Long.parseLong(this.slotId);
        } catch (NumberFormatException e) {
            this.placementId = 0;
        }
    }

    @Override
    public void getSplash(final ViewGroup adContainer, TextView skipView, int width, int height, boolean fullScreen, final EvvitraSplashViewListener evvitraSplashViewListener) {
        if (EvvitraMultUtils.isSplashNotReady(dataBean, activity, adKey, adContainer, evvitraSplashViewListener)) {
            return;
        }
        splashViewListener = evvitraSplashViewListener;
        EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking());
        nativeAd = new InMobiNative(activity, placementId, new NativeAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiNative ad) {
                AppUtil.log(logTag, "splash onAdLoadSucceeded: ");
                EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking());
                if (evvitraSplashViewListener != null) {
                    evvitraSplashViewListener.onSplashRequestSuccess(adKey, -1, -1);
                }
                View splash = LayoutInflater.from(activity).inflate(R.layout.evvitra_splash, adContainer, false);
                FrameLayout fullscreen = splash.findViewById(R.id.fullscreen_view);
                fullscreen.addView(ad.getPrimaryView(activity));
                countDownView = splash.findViewById(R.id.countDownView);
                countDownView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeSplash();
                    }
                });
                adContainer.removeAllViews();
                adContainer.addView(splash);
                secondsLeft = SPLASH_SECONDS;
                countDown.run();
            }

            @Override
            public void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status) {
                AppUtil.log(logTag, "splash onAdLoadFailed: " + status.getMessage());
                getSplashRequestFailedToNextAD(activity, adKey, 9, status.getMessage());
            }

            @Override
            public void onAdImpressed(InMobiNative ad) {
                EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking());
                if (evvitraSplashViewListener != null) {
                    evvitraSplashViewListener.onSplashShowSuccess(adKey);
                }
            }

            @Override
            public void onAdClicked(InMobiNative ad) {
                EvvitraMultUtils.submitMulADBehavior(monitorEvent, dataBean.getClk_tracking());
                if (evvitraSplashViewListener != null) {
                    evvitraSplashViewListener.onSplashClicked(adKey);
                }
            }
        });
        nativeAd.load();
    }

    /** Ends the splash once, by the skip button or at the countdown's end, and goes on to the host's next screen. */
    private void closeSplash() {
        handler.removeCallbacks(countDown);
        if (countDownView == null) {
            return;
        }
        countDownView = null;
        if (splashViewListener != null) {
            splashViewListener.onSplashClosed(adKey);
        }
        next(activity);
    }

    @Override
    public void getBannerView(ViewGroup adContainer, int width, int height, final EvvitraBannerViewListener evvitraBannerViewListener) {
        if (EvvitraMultUtils.isBannerNotReady(dataBean, activity, adKey, adContainer, evvitraBannerViewListener)) {
            return;
        }
        recordTouches(adContainer);
        EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking());
        banner = new InMobiBanner(activity, placementId);
        banner.setListener(new BannerAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiBanner ad) {
                EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking());
                if (evvitraBannerViewListener != null) {
                    evvitraBannerViewListener.onBannerRequestSuccess(adKey, -1, -1);
                }
            }

            @Override
            public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
                AppUtil.log(logTag, "banner onAdLoadFailed: " + status.getMessage());
                getRequestFailedToNextAD(adKey, 9, status.getMessage());
            }

            @Override
            public void onAdDisplayed(InMobiBanner ad) {
                EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking());
                if (evvitraBannerViewListener != null) {
                    evvitraBannerViewListener.onBannerShowSuccess(adKey);
                }
            }

            @Override
            public void onAdClicked(InMobiBanner ad, Map<Object, Object> params) {
                EvvitraMultUtils.submitMulADBehavior(monitorEvent, dataBean.getClk_tracking());
                if (evvitraBannerViewListener != null) {
                    evvitraBannerViewListener.onBannerClicked(adKey);
                }
            }

            @Override
            public void onAdDismissed(InMobiBanner ad) {
                if (evvitraBannerViewListener != null) {
                    evvitraBannerViewListener.onBannerClose(adKey);
                }
            }
        });
        adContainer.removeAllViews();
        adContainer.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        banner.load();
    }

    /** Loads the interstitial and shows it as soon as it is there. */
    @Override
    public void getSpot(int width, int height, final EvvitraSpotViewListener evvitraSpotViewListener) {
        if (EvvitraMultUtils.isSpotNotReady(dataBean, activity, adKey, evvitraSpotViewListener)) {
            return;
        }
        EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking());
        interstitial = new InMobiInterstitial(activity, placementId, new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial ad) {
                EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking());
                if (evvitraSpotViewListener != null) {
                    evvitraSpotViewListener.onSpotRequestSuccess(adKey, -1, -1, -1);
                }
                ad.show();
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                AppUtil.log(logTag, "spot onAdLoadFailed: " + status.getMessage());
                getRequestFailedToNextAD(adKey, 9, status.getMessage());
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial ad) {
                getShowFailedToNextAD(adKey, 22, "展示失败");
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial ad) {
                EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking());
                if (evvitraSpotViewListener != null) {
                    evvitraSpotViewListener.onSpotShowSuccess(adKey);
                }
            }

            @Override
            public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> params) {
                super.onAdClicked(ad, params);
                EvvitraMultUtils.submitMulADBehavior(null, dataBean.getClk_tracking());
                if (evvitraSpotViewListener != null) {
                    evvitraSpotViewListener.onSpotClicked(adKey);
                }
            }

            @Override
            public void onAdDismissed(InMobiInterstitial ad) {
                if (evvitraSpotViewListener != null) {
                    evvitraSpotViewListener.onSpotClosed(adKey);
                }
            }
        });
        interstitial.load();
    }

    /** The template native: the ad laid out in evvitra_native, handed over as the NativeFeedsData's view. */
    @Override
    public void getNative(int width, int height, final EvvitraNativeViewListener evvitraNativeViewListener, NativeAdStatusChangeListener nativeAdStatusChangeListener) {
        if (EvvitraMultUtils.isNativeNotReady(dataBean, activity, adKey, evvitraNativeViewListener)) {
            return;
        }
        loadNative(evvitraNativeViewListener, false);
    }

    /** The self-render native: the ad's texts for the host's own view; the host's exposure binds the ad to it. */
    @Override
    public void getNativeSelfRender(int width, int height, final EvvitraNativeViewListener evvitraNativeViewListener, NativeAdStatusChangeListener nativeAdStatusChangeListener) {
        if (EvvitraMultUtils.isNativeNotReady(dataBean, activity, adKey, evvitraNativeViewListener)) {
            return;
        }
        loadNative(evvitraNativeViewListener, true);
    }

    private void loadNative(final EvvitraNativeViewListener evvitraNativeViewListener, final boolean selfRender) {
        impressed = false;
        EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking());
        nativeAd = new InMobiNative(activity, placementId, new NativeAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiNative ad) {
                EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking());
                NativeFeedsData nativeFeedsData = selfRender ? selfRenderData(ad, evvitraNativeViewListener) : templateData(ad);
                if (evvitraNativeViewListener != null) {
                    evvitraNativeViewListener.onNativeRequestSuccess(adKey, nativeFeedsData);
                }
            }

            @Override
            public void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status) {
                AppUtil.log(logTag, "native onAdLoadFailed: " + status.getMessage());
                getRequestFailedToNextAD(adKey, 9, status.getMessage());
            }

            @Override
            public void onAdImpressed(InMobiNative ad) {
                // Impression tracking goes out once per load; the listener hears each showing.
                if (!impressed) {
                    impressed = true;
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking());
                }
                if (evvitraNativeViewListener != null) {
                    evvitraNativeViewListener.onNativeShowSuccess(adKey);
                    evvitraNativeViewListener.onNativeExposure(adKey);
                }
            }

            @Override
            public void onAdClicked(InMobiNative ad) {
                EvvitraMultUtils.submitMulADBehavior(monitorEvent, dataBean.getClk_tracking());
                if (evvitraNativeViewListener != null) {
                    evvitraNativeViewListener.onNativeClicked(adKey);
                }
            }
        });
        nativeAd.load();
    }

    private NativeFeedsData templateData(final InMobiNative ad) {
        View nativeView = LayoutInflater.from(activity).inflate(R.layout.evvitra_native, null, false);
        ((TextView) nativeView.findViewById(R.id.evvitra_title)).setText(ad.getAdTitle());
        ((TextView) nativeView.findViewById(R.id.evvitra_desc)).setText(ad.getAdDescription());
        ImageView icon = nativeView.findViewById(R.id.evvitra_icon);
        if (!TextUtils.isEmpty(ad.getAdIconUrl())) {
            Glide.with(activity).load(ad.getAdIconUrl()).into(icon);
        } else {
            icon.setVisibility(View.GONE);
        }
        ((ViewGroup) nativeView.findViewById(R.id.evvitra_img)).addView(ad.getPrimaryView(activity));
        bindClicks(ad, nativeView);
        NativeFeedsData nativeFeedsData = new NativeFeedsData();
        nativeFeedsData.setNativeView(nativeView);
        return nativeFeedsData;
    }

    private NativeFeedsData selfRenderData(final InMobiNative ad, final EvvitraNativeViewListener evvitraNativeViewListener) {
        NativeFeeds nativeFeeds = new NativeFeeds();
        nativeFeeds.setTitle(ad.getAdTitle());
        nativeFeeds.setDesc(ad.getAdDescription());
        nativeFeeds.setButton("查看详情");
        nativeFeeds.setRating("");
        List<NativeFeeds.IconBean> icons = new ArrayList<>();
        NativeFeeds.IconBean icon = new NativeFeeds.IconBean();
        icon.setUrl(ad.getAdIconUrl());
        icons.add(icon);
        nativeFeeds.setIcon(icons);
        NativeFeedsData nativeFeedsData = new NativeFeedsData();
        nativeFeedsData.setIcon(ad.getAdIconUrl());
        nativeFeedsData.setNativead(nativeFeeds);
        nativeFeedsData.setNativeSelfRenderExposuredCallback(new NativeSelfRenderExposuredCallback() {
            @Override
            public void onNativeExposured(ViewGroup containerLayout, View actionView) {
                if (EvvitraMultUtils.isNativeResourceNotReady(dataBean, containerLayout, actionView, adKey, evvitraNativeViewListener)) {
                    return;
                }
                // The ad's primary view joins the host's own layout; its showing is the impression.
                containerLayout.addView(ad.getPrimaryView(activity));
                bindClicks(ad, containerLayout);
                if (actionView != null) {
                    bindClicks(ad, actionView);
                }
            }
        });
        return nativeFeedsData;
    }

    /** A click on the view reports the ad's click, with the touches that led to it. */
    private void bindClicks(final InMobiNative ad, View view) {
        recordTouches(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.reportAdClick();
            }
        });
    }

    private void recordTouches(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                monitorEvent.onTouch(event);
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        // The splash's countdown waits while the host is away, e.g. on the ad's landing page.
        handler.removeCallbacks(countDown);
    }

    @Override
    public void onResume() {
        if (countDownView != null) {
            handler.removeCallbacks(countDown);
            handler.post(countDown);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(countDown);
        banner = null;
        interstitial = null;
        nativeAd = null;
    }

    /** The splash comes only through getSplash, the banner through getBannerView and the spot through getSpot. */
    @Override
    public void loadSplash(int width, int height, TextView skipView, Class<?> nextActivity, boolean fullScreen, EvvitraSplashViewListener evvitraSplashViewListener) {
    }

    @Override
    public void showSplash(ViewGroup container) {
    }

    @Override
    public void loadBannerView(int width, int height, EvvitraSplashViewListener evvitraSplashViewListener) {
    }

    @Override
    public void showBannerView(ViewGroup adContainer, EvvitraSplashViewListener evvitraSplashViewListener) {
    }

    @Override
    public void loadSpot(int width, int height, EvvitraSpotViewListener evvitraSpotViewListener) {
    }

    @Override
    public void showSpot(EvvitraSpotViewListener evvitraSpotViewListener) {
    }

    @Override
    public void getDraw(int width, int height, int count, EvvitraDrawViewListener evvitraDrawViewListener) {
    }

    @Override
    public void loadContent(EvvitraContentViewListener evvitraContentViewListener) {
    }
}
