/*
 * Connects one ad SDK slot to the base view manager's banner, splash, interstitial and native
 * callbacks. Each get method builds an SDK listener, reports request tracking and starts a loader.
 * Banner, splash and native first run a readiness check through EvvitraMultUtils. The listener
 * then passes load, exposure, click and close events on to the caller's listener. Along the way it
 * reports tracking URLs from the primary data, and for the non-native formats from the secondary
 * data too. Failures go to the inherited fallback methods. onPause and onResume share the resumed,
 * splashShown and splashClosed flags with the splash listener, so a splash close that happens
 * while paused is delivered on the next resume.
 */
package cn.evvitra.tc;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meishu.sdk.core.ad.banner.BannerAdListener;
import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdListener;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoader;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.InteractionListener;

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
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.NativeExposuredCallback;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/**
 * Every report to a caller names the ad as adPrefix plus slotId, for example "TC_" followed by the
 * slot id read from primaryData.
 */
public class EvvitraTcViewUtils extends EvvitraBaseViewManager {
    /**
     * Guards the native impression. Only lines in the native listener set it to true, and nothing
     * after construction clears it, so one instance reports at most one native impression.
     */
    public boolean exposed;
    /**
     * Set when the splash ad is presented. onResume delivers a deferred close only if this is
     * true.
     */
    public boolean splashShown;
    /**
     * Starts true and is cleared by onPause. The splash close handler delivers the close at once
     * only while this is true.
     */
    public boolean resumed;
    /**
     * Marks a splash close that has happened but has not yet been delivered to the caller.
     */
    public boolean splashClosed;

    final String tag = EvvitraTcViewUtils.class.getName();
    public Activity activity;
    /**
     * Collects touches on the banner and splash containers. It is passed along with the banner,
     * splash and spot click tracking, so the recorded touches go out with the click report.
     */
    MonitorEvent monitorEvent = new MonitorEvent();
    /**
     * Supplies the slot id and the request, response, impression and click tracking lists.
     * secondaryData only adds its own tracking lists next to the primary ones, and it may be null.
     */
    MulAdData.DataBean primaryData;
    MulAdData.DataBean secondaryData;
    private String appId;
    private EvvitraSplashViewListener splashViewListener;
    private BannerAdListener bannerAdListener;
    private SplashAdListener splashAdListener;
    private InterstitialAdListener interstitialAdListener;
    private RecyclerAdListener recyclerAdListener;
    private SplashAdLoader splashLoader;
    EvvitraNativeViewListener nativeViewListener;
    private RecyclerAdLoader nativeLoader;
    private BannerAdLoader bannerLoader;
    private InterstitialAdLoader spotLoader;
    /**
     * Read from primaryData in the constructor and passed to every SDK loader.
     */
    String slotId;
    /**
     * Fixed in the constructor and joined to slotId in each caller callback.
     */
    String adPrefix;

    public EvvitraTcViewUtils(Activity mActivity, boolean isProduction
            , MulAdData.DataBean primary, MulAdData.DataBean secondary) {
        this.splashShown = false;
        this.resumed = true;
        this.splashClosed = false;
        this.exposed = false;
        this.activity = mActivity;
        this.primaryData = primary;
        this.secondaryData = secondary;
        // appId and slotId are filled only when primaryData is present.
        if (primaryData != null) {
            appId = primaryData.getAppid();
            slotId = primaryData.getSlotid();
        }
        adPrefix = "TC_";
    }

    @Override
    public void loadBannerView(int width, int height, EvvitraSplashViewListener listener) {

    }

    @Override
    public void showBannerView(ViewGroup viewGroup, EvvitraSplashViewListener listener) {

    }

    @Override
    public void getBannerView(ViewGroup viewGroup, int r_width, int r_height, EvvitraBannerViewListener rxWxSplashInit) {
        // Returns without registering a listener or loading when EvvitraMultUtils reports the banner
        // cannot be requested.
        if (EvvitraMultUtils.isBannerNotReady(primaryData, activity, adPrefix, viewGroup, rxWxSplashInit)) {
            return;
        }
        // Records each touch the container receives and returns false, so the touch is not
        // consumed and normal handling goes on.
        viewGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (monitorEvent != null) {
                    monitorEvent.onTouch(event);
                }
                return false;
            }
        });


        // On load, the listener adds the ad view to viewGroup and reports response tracking. It
        // then reports request success with -1 for both numbers, and only after that attaches the
        // click handler.
        bannerAdListener = new BannerAdListener() {
            @Override
            public void onAdLoaded(Object o) {
                IBannerAd ad = (IBannerAd) o;
                viewGroup.addView(ad.getAdView());
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(),
                            secondaryData == null ? null : secondaryData.getResp_tracking());
                }
                if (rxWxSplashInit != null) {
                    rxWxSplashInit.onBannerRequestSuccess(adPrefix + slotId, -1, -1);
                }
                ad.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (primaryData != null) {
                            EvvitraMultUtils.submitMulADBehavior(monitorEvent, primaryData.getClk_tracking(),
                                    secondaryData == null ? null : secondaryData.getClk_tracking());
                        }
                        if (rxWxSplashInit != null) {
                            rxWxSplashInit.onBannerClicked(adPrefix + slotId);
                        }
                    }

                });
            }

            @Override
            public void onAdError() {
                // Hands the failure to the inherited fallback with code -1, naming it by adPrefix
                // alone.
                getRequestFailedToNextAD(adPrefix, -1, "加载失败");
            }

            @Override
            public void onAdExposure() {
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking(),
                            secondaryData == null ? null : secondaryData.getImp_tracking());
                }
                if (rxWxSplashInit != null) {
                    rxWxSplashInit.onBannerShowSuccess(adPrefix + slotId);
                }
            }

            @Override
            public void onAdClosed() {
                if (rxWxSplashInit != null) {
                    rxWxSplashInit.onBannerClose(adPrefix + slotId);
                }
            }
        };
        // Request tracking is sent before loadAd, so it comes before any response, impression or
        // click report for this request.
        if (primaryData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking(),
                    secondaryData == null ? null : secondaryData.getReq_tracking());
        }
        // The loader is kept in a field, so it stays referenced after this method returns.
        bannerLoader = new BannerAdLoader(activity, slotId, bannerAdListener);
        bannerLoader.loadAd();
    }

    @Override
    public void loadSplash(int width, int measuredWidth, TextView tv_djs, Class<?> aClass, boolean splashScale, EvvitraSplashViewListener rxWxSplashInit) {

    }

    @Override
    public void getSplash(ViewGroup viewGroup, TextView mTvDjs, int width, int height, boolean splashScale, EvvitraSplashViewListener evvitraSplashViewListener) {
        // When the splash cannot be requested, this returns before splashViewListener is set and
        // before any loader starts.
        if (EvvitraMultUtils.isSplashNotReady(primaryData, activity, adPrefix, viewGroup, evvitraSplashViewListener)) {
            return;
        }

        // Kept for onResume, which delivers a close that was held back while the activity was
        // paused.
        splashViewListener = evvitraSplashViewListener;
        viewGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (monitorEvent != null) {
                    monitorEvent.onTouch(event);
                }
                return false;
            }
        });
        if (primaryData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking(),
                    secondaryData == null ? null : secondaryData.getReq_tracking());
        }
        splashAdListener = new SplashAdListener() {


            @Override
            public void onAdLoaded(Object o) {
                // The ad is shown in viewGroup as soon as it loads, and the countdown view is made
                // visible just before.
                ISplashAd ad = (ISplashAd) o;
                if (mTvDjs != null) {
                    mTvDjs.setVisibility(View.VISIBLE);
                }
                ad.showAd(viewGroup);

                ad.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (primaryData != null) {
                            EvvitraMultUtils.submitMulADBehavior(monitorEvent, primaryData.getClk_tracking(),
                                    secondaryData == null ? null : secondaryData.getClk_tracking());
                        }
                        if (evvitraSplashViewListener != null) {
                            evvitraSplashViewListener.onSplashClicked(adPrefix + slotId);
                        }
                    }
                });
            }

            @Override
            public void onAdError() {
                AppUtil.log(tag, "onError:onAdError");
                // Passes the activity to the inherited splash fallback with code -1.
                getSplashRequestFailedToNextAD(activity, adPrefix, -1, "广告加载错误");
            }

            @Override
            public void onAdTick(long l) {
                AppUtil.log(tag, "onAdTick");
                if (mTvDjs != null) {
                    mTvDjs.setVisibility(View.VISIBLE);
                }
                if (mTvDjs != null) {
                    // Turns the milliseconds left into whole seconds by rounding. 4600 ms gives
                    // 4.6 and shows 5, while 1400 ms gives 1.4 and shows 1.
                    mTvDjs.setText(String.format("点击跳过 %d", Math.round(l / 1000f)));
                }
            }

            @Override
            public void onAdSkip(ISplashAd ad) {
                AppUtil.log(tag, "onAdSkip");
                AppUtil.log(tag, "onAdSkip ==" + resumed);
            }

            @Override
            public void onAdTimeOver(ISplashAd ad) {
                AppUtil.log(tag, "onAdTimeOver");
            }

            @Override
            public void onAdPresent(ISplashAd ad) {
                // Setting this lets onResume deliver a deferred close later. Response tracking and
                // request success, with 0 and 0, are reported here, not in onAdLoaded.
                splashShown = true;
                if (mTvDjs != null) {
                    mTvDjs.setVisibility(View.VISIBLE);
                }
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(),
                            secondaryData == null ? null : secondaryData.getResp_tracking());
                }
                if (evvitraSplashViewListener != null) {
                    evvitraSplashViewListener.onSplashRequestSuccess(adPrefix + slotId, 0, 0);
                }
            }

            @Override
            public void onAdExposure() {
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking(),
                            secondaryData == null ? null : secondaryData.getImp_tracking());
                }
                if (evvitraSplashViewListener != null) {
                    evvitraSplashViewListener.onSplashShowSuccess(adPrefix + slotId);
                }
            }

            @Override
            public void onAdClosed() {
                AppUtil.log(tag, "onAdClose");
                AppUtil.log(tag, "onAdClose ==" + resumed);
                // Set on every close, even when delivery is deferred because the activity is
                // paused, and cleared once the close has been delivered.
                splashClosed = true;
                // While resumed, the flag is cleared at once and the close is delivered.
                // next(activity) then runs, but only when a listener is present. While paused, the
                // flag stays set for onResume.
                if (resumed) {
                    splashClosed = false;
                    if (evvitraSplashViewListener != null) {
                        evvitraSplashViewListener.onSplashClosed(adPrefix + slotId);
                        next(activity);
                    }
                }
            }
        };
        splashLoader = new SplashAdLoader(activity, viewGroup, slotId, splashAdListener, 3000);
        splashLoader.loadAd();
    }

    @Override
    public void showSplash(ViewGroup viewGroup) {

    }


    @Override
    public void loadSpot(int width, int height, EvvitraSpotViewListener evvitraSpotViewListener) {

    }

    @Override
    public void showSpot(EvvitraSpotViewListener evvitraSpotViewListener) {

    }

    @Override
    public void getSpot(int width, int height, EvvitraSpotViewListener listener) {
        // No readiness check runs for the interstitial, so the request always goes on to loadAd.
        interstitialAdListener = new InterstitialAdListener() {


            @Override
            public void onAdLoaded(Object o) {
                InterstitialAd ad = (InterstitialAd) o;
                AppUtil.log(tag, "onAdLoad");
                if (listener != null) {
                    // Request success, with -1 for all three numbers, and response tracking are
                    // both reported before showAd, so the caller hears of the load before the ad
                    // appears.
                    listener.onSpotRequestSuccess(adPrefix + slotId, -1, -1, -1);
                }
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(),
                            secondaryData == null ? null : secondaryData.getResp_tracking());
                }
                if (ad != null) {
                    ad.showAd();
                }
                ad.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (primaryData != null) {
                            EvvitraMultUtils.submitMulADBehavior(monitorEvent, primaryData.getClk_tracking(),
                                    secondaryData == null ? null : secondaryData.getClk_tracking());
                        }
                        if (listener != null) {
                            listener.onSpotClicked(adPrefix + slotId);
                        }
                    }
                });
            }

            @Override
            public void onAdError() {
                // This failure is reported under adPrefix plus slotId with code -1.
                getRequestFailedToNextAD(adPrefix + slotId, -1, "广告加载失败");
            }

            @Override
            public void onAdExposure() {
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking(),
                            secondaryData == null ? null : secondaryData.getImp_tracking());
                }
                if (listener != null) {
                    listener.onSpotShowSuccess(adPrefix + slotId);
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onSpotClosed(adPrefix + slotId);
                }
            }

        };
        // As with the banner, request tracking is sent before loading starts.
        if (primaryData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking(),
                    secondaryData == null ? null : secondaryData.getReq_tracking());
        }
        spotLoader = new InterstitialAdLoader(activity, slotId, interstitialAdListener);
        spotLoader.loadAd();
    }

    @Override
    public void loadContent(EvvitraContentViewListener rxWxSplashInit) {

    }

    @Override
    public void getDraw(int r_width, int r_height, int DrawType, EvvitraDrawViewListener drawListener) {

    }

    /**
     * 获取自渲染广告
     */
    @Override
    public void getNativeSelfRender(int width, int height, EvvitraNativeViewListener nativeViewListener, NativeAdStatusChangeListener nativeAdStatusChangeListener) {

    }

    @Override
    public void getNative(int width, int height, EvvitraNativeViewListener nativeViewListener, NativeAdStatusChangeListener nativeAdStatusChangeListener) {
        // Stored before the readiness check, so the field names this caller even when the method
        // returns early. The click, bound-exposure and load-success callbacks read the field, not
        // the parameter.
        this.nativeViewListener = nativeViewListener;
        if (EvvitraMultUtils.isNativeNotReady(primaryData, activity, adPrefix, nativeViewListener)) {
            return;
        }
        recyclerAdListener = new RecyclerAdListener() {
            @Override
            public void onAdLoaded(Object o) {
                // Unchecked cast. Only the first element is used, and a null or empty list returns
                // without telling the caller anything.
                List<RecyclerAdData> ads = (List<RecyclerAdData>) o;
                if (ads == null || ads.size() == 0) {
                    return;
                }
                RecyclerAdData adData = ads.get(0);
                Log.e(tag, "onAdLoaded: " + adData.toString());


                // For native ads only primary tracking is reported. Response goes first, then
                // request, both after the load.
                if (primaryData != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking());
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking());
                }

                // A new MonitorEvent shadows the field, so touches on this ad's views are kept
                // apart from the banner and splash touches. These are the touches sent with its
                // click.
                MonitorEvent monitorEvent = new MonitorEvent();
                // Inflated without a parent. Of these views, only nativeLayout is handed on to the
                // caller.
                View baiduNativeView = View.inflate(activity, R.layout.evvitra_native_view, null);
                ImageView ivIcon = baiduNativeView.findViewById(R.id.icon);
                TextView tvTitle = baiduNativeView.findViewById(R.id.title);
                TextView tvDesc = baiduNativeView.findViewById(R.id.desc);
                View rating = baiduNativeView.findViewById(R.id.rating);
                LinearLayout rl_image = baiduNativeView.findViewById(R.id.rl_image);
                LinearLayout ll_group_image = baiduNativeView.findViewById(R.id.ll_group_image);
                ImageView imageOne = baiduNativeView.findViewById(R.id.imageOne);
                ImageView imageTwo = baiduNativeView.findViewById(R.id.imageTwo);
                ImageView imageThree = baiduNativeView.findViewById(R.id.imageThree);
                RelativeLayout ll_big_image = baiduNativeView.findViewById(R.id.ll_big_image);
                ImageView imageBig = baiduNativeView.findViewById(R.id.imageBig);
                ImageView iv_plat_logo = baiduNativeView.findViewById(R.id.iv_plat_logo);
                ImageView iv_adlogo = baiduNativeView.findViewById(R.id.iv_adlogo);
                Button click = baiduNativeView.findViewById(R.id.click);
                LinearLayout nativeLayout = baiduNativeView.findViewById(R.id.nativeLayout);


                // The icon is shown and loaded through Glide only for a non-empty URL; otherwise
                // it is hidden.
                String iconUrl = adData.getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    //显示信息
                    ivIcon.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(iconUrl).into(ivIcon);
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
                String[] imgUrls = adData.getImgUrls();
                // Exactly one URL hides the three-image group and shows the big image if that URL
                // is non-empty. Exactly three URLs fill the group and hide the big image. Two, or
                // four or more, only make rl_image visible. Null or an empty array hides rl_image.
                if (imgUrls != null && imgUrls.length == 1) {
                    ll_group_image.setVisibility(View.GONE);
                    String url = imgUrls[0];
                    if (!TextUtils.isEmpty(url)) {
                        ll_big_image.setVisibility(View.VISIBLE);
                        Glide.with(activity).load(url).into(imageBig);
                    }
                } else if (imgUrls != null && imgUrls.length > 0) {
                    AppUtil.log(tag, " images.size():" + imgUrls.length);
                    rl_image.setVisibility(View.VISIBLE);
                    if (imgUrls.length == 3) {
                        ll_big_image.setVisibility(View.GONE);
                        ll_group_image.setVisibility(View.VISIBLE);
                        String imageOneUrl = imgUrls[0];
                        String imageTwoUrl = imgUrls[1];
                        String imageThreeUrl = imgUrls[2];
                        if (!TextUtils.isEmpty(imageOneUrl)) {
                            Glide.with(activity).load(imageOneUrl).into(imageOne);
                        }
                        if (!TextUtils.isEmpty(imageTwoUrl)) {
                            Glide.with(activity).load(imageTwoUrl).into(imageTwo);
                        }
                        if (!TextUtils.isEmpty(imageThreeUrl)) {
                            Glide.with(activity).load(imageThreeUrl).into(imageThree);
                        }
                    }
                } else {
                    rl_image.setVisibility(View.GONE);
                }
                // The platform and source logo URLs follow the same rule as the icon: shown when
                // non-empty, hidden otherwise.
                String adPlatformLogoUrl = adData.getPlatform();
                String adLogoUrl = adData.getFromLogo();
                AppUtil.log(tag, "AdPlatformLogoUrl:" + adPlatformLogoUrl);
                AppUtil.log(tag, "AdLogoUrl:" + adLogoUrl);
                if (!TextUtils.isEmpty(adPlatformLogoUrl)) {
                    //显示信息
                    iv_plat_logo.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(adPlatformLogoUrl).into(iv_plat_logo);
                } else {
                    iv_plat_logo.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(adLogoUrl)) {
                    //显示信息
                    iv_adlogo.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(adLogoUrl).into(iv_adlogo);
                } else {
                    iv_adlogo.setVisibility(View.GONE);
                }
                tvTitle.setText(adData.getTitle());
                tvDesc.setText(adData.getDesc());
                click.setText("查看详情");
                // The same list is bound once below, so a tap on either view is handled as a
                // click on the ad.
                List<View> clickViews = new ArrayList<>();
                clickViews.add(nativeLayout);
                clickViews.add(click);
                if (nativeLayout != null) {
                    nativeLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            monitorEvent.onTouch(event);
                            return false;
                        }
                    });
                }

                // Like the layout listener, this returns false, so the button still gets its
                // normal touch handling after the touch is recorded.
                click.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        monitorEvent.onTouch(event);
                        return false;
                    }
                });
                // The ad is bound to its views before it is handed to the caller, with both
                // nativeLayout and the button registered as click views. The click
                // callback then reports the touches collected in monitorEvent.
                adData.bindAdToView(activity, nativeLayout, clickViews, new RecylcerAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        // Click tracking uses primary data only and carries the touches recorded
                        // in the local monitorEvent.
                        EvvitraMultUtils.submitMulADBehavior(monitorEvent, primaryData.getClk_tracking());
                        EvvitraTcViewUtils.this.nativeViewListener.onNativeClicked(adPrefix + slotId);
                    }
                });
                // The wrapper carries nativeLayout and an exposure callback. The impression is
                // reported when onNativeExposured is called on it or when the SDK calls
                // onAdExposure, whichever comes first.
                NativeFeedsData nativeFeedsData = new NativeFeedsData();
                nativeFeedsData.setNativeExposuredCallback(new NativeExposuredCallback() {
                    @Override
                    public void onNativeExposured() {
                        // exposed becomes true only after the tracking and the caller's exposure
                        // callback finish. If either throws, the flag stays false and a later call
                        // tries again.
                        if (!exposed) {
                            try {
                                EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking());

                                if (EvvitraTcViewUtils.this.nativeViewListener != null) {
                                    EvvitraTcViewUtils.this.nativeViewListener.onNativeExposure(adPrefix + slotId);
                                }
                                exposed = true;
                            } catch (Exception e) {
                                Log.d(tag, "onExposure: " + e.getMessage());
                            }
                        }
                    }
                });
                nativeFeedsData.setNativeView(nativeLayout);
                // The caller gets the wrapper only after the ad is bound to nativeLayout, so click
                // handling is already in place when the caller gets the view.
                if (EvvitraTcViewUtils.this.nativeViewListener != null) {
                    EvvitraTcViewUtils.this.nativeViewListener.onNativeRequestSuccess(adPrefix + slotId, nativeFeedsData);
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdExposure() {
                // Shares the exposed flag with the callback above, so only the first of the two
                // paths reports. Here the flag is set before reporting, and the listener used is
                // the method parameter.
                if (!exposed) {
                    exposed = true;
                    if (primaryData != null) {
                        EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking());
                    }
                    if (nativeViewListener != null) {
                        nativeViewListener.onNativeExposure(adPrefix + slotId);
                    }
                }
            }

            @Override
            public void onAdError() {
                // Native load errors go to the inherited show-failure fallback with code 102.
                getShowFailedToNextAD(adPrefix, 102, "暂无广告");
            }
        };
        // The values 2 and true go to the loader as given. onAdLoaded reads only the first ad in
        // the list it returns.
        nativeLoader = new RecyclerAdLoader(activity, slotId, 2, recyclerAdListener, true);
        nativeLoader.loadAd();
    }

    @Override
    public void onResume() {
        // Acts only when coming back from a pause; a resume while already resumed does nothing.
        if (!resumed) {
            resumed = true;
            // A close that came while paused is delivered now, named by adPrefix alone.
            // next(activity) runs here even when no splash listener was stored.
            if (splashShown && splashClosed) {
                splashClosed = false;
                if (splashViewListener != null) {
                    splashViewListener.onSplashClosed(adPrefix);
                }
                next(activity);
            }
        }
    }

    @Override
    public void onPause() {
        // From now until onResume, any splash close is held back instead of being delivered.
        resumed = false;
    }
}
