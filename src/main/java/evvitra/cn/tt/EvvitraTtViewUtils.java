/*
 * Requests and shows ads through TTAdSdk for one configured ad slot, in banner, splash,
 * interstitial, feed and draw formats. The constructor takes the slot id from the platform ad data
 * and creates the TTAdNative that every request method uses. Each get method builds an AdSlot,
 * submits the request tracking and starts a load. On success it submits the response tracking and
 * attaches interaction listeners, which submit impression or click tracking and forward events to
 * the caller's listener. Load errors go to the inherited failure handlers, and the fields
 * expressAd, impressionReported, splashClicked and splashListener carry state between a request
 * and the later onResume and onDestroy calls.
 */
package evvitra.cn.tt;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.ArrayList;
import java.util.List;

import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawLoadListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.javabean.NativeAdStateData;
import evvitra.cn.inter.javabean.NativeDrawAd;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.NativeExposuredCallback;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/***
 * 穿山甲广告请求
 */
public class EvvitraTtViewUtils extends EvvitraBaseViewManager {
    /**
     * Used only as the log tag for the AppUtil.log calls in getDraw.
     */
    private final String className = EvvitraTtViewUtils.class.getName();
    // 负责广告监测项的事件管理。
    private MonitorEvent monitorEvent = new MonitorEvent();
    // 穿山甲参数
    public Activity activity;
    /**
     * Created in the constructor only when both the ad data and the activity are non-null; each
     * get method calls it directly to issue its load, so it stays null if either argument was
     * missing.
     */
    private TTAdNative adNative;
    // 广告位id，TAG
    private String slotId, slotTag;
    // 平台广告信息
    private MulAdData.DataBean adData;
    //穿山甲广告信息
    private TTNativeExpressAd expressAd;
    //当前是否被点击事件过
    private boolean splashClicked = false;
    //展示曝光是否执行
    private boolean impressionReported = false;
    //开屏回调监听
    private EvvitraSplashViewListener splashListener;

    /**
     * Resolves the slot id and creates the SDK's TTAdNative from the activity, after asking the
     * SDK to request any permissions it needs for the application. Both steps are skipped when
     * adData or ctx is null, which leaves slotId and adNative null.
     */
    public EvvitraTtViewUtils(Activity ctx, MulAdData.DataBean adData) {
        activity = ctx;
        this.adData = adData;
        if (adData != null && activity != null) {
            slotId = adData.getSlotid();
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            //请求必要的权限
            ttAdManager.requestPermissionIfNecessary(activity.getApplication());
            //创建TTAdNative对象,用于调用广告请求接口
            adNative = ttAdManager.createAdNative(activity);
        }
        // Built even when slotId is null, so the tag then reads "T_null" through Java string
        // concatenation; every listener callback and failure report identifies the slot by this
        // tag.
        slotTag = "T_" + slotId;
    }

    @Override
    public void onPause() {

    }

    /**
     * banner广告
     *
     * @param bannerContainer      广告容器
     * @param expressViewWidth     ExpressView渲染成功,需要的宽
     * @param expressViewHeight    ExpressView渲染成功,需要的高
     * @param evvitraBannerViewListener 广告回调
     */
    @Override
    public void getBannerView(final ViewGroup bannerContainer, final int expressViewWidth, final int expressViewHeight, final EvvitraBannerViewListener evvitraBannerViewListener) {
        //轮询广告下一条广告,条件判断
        if (EvvitraMultUtils.isBannerNotReady(adData, activity, slotTag,
                bannerContainer, evvitraBannerViewListener)) return;
        //获取监测View
        bannerContainer.setOnTouchListener(new View.OnTouchListener() {
            // Feeds each touch on the banner container to monitorEvent so that the click tracking
            // submitted later can carry the touch data.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (monitorEvent != null) {
                    monitorEvent.onTouch(event);
                }
                // Returning false leaves the event unconsumed, so normal touch handling continues.
                return false;
            }
        });
        // Sizes arrive in pixels and are converted to dp, because the express view size below is
        // given in dp. A non-positive value falls back to 600 by 150, used directly as dp; for
        // example 1080 px wide at density 3.0 becomes 360 dp.
        int width = expressViewWidth;
        int height = expressViewHeight;
        if (expressViewWidth <= 0) {
            width = 600;
        } else {
            width = px2dip(expressViewWidth);
        }
        if (expressViewHeight <= 0) {
            height = 150;
        } else {
            height = px2dip(expressViewHeight);
        }
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(width, height)//这个参数设置即可，不影响模板广告的size
                .build();
        // Request tracking is submitted before the load starts, response tracking only once ads
        // arrive, and impression and click tracking from the interaction callbacks.
        if (adData != null) EvvitraMultUtils.submitMulADBehavior(null, adData.getReq_tracking());
        //请求广告
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                bannerContainer.removeAllViews();
                // Clears the container first so that nothing from a previous banner stays on
                // screen while the failure is handed to the inherited handler with the SDK's code
                // and message.
                getRequestFailedToNextAD(slotTag, code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list is reported as a failure with code 16, so the caller's
                // request-success callback is never reached.
                if (ads == null || ads.size() == 0) {
                    //请求未获取到数据
                    getRequestFailedToNextAD(slotTag, 16, "请求未获取到数据");
                    return;
                }
                if (adData != null)
                    EvvitraMultUtils.submitMulADBehavior(null, adData.getResp_tracking());
                // Only the first ad is used, matching the ad count of 1 requested above. It is
                // kept in the shared field so that onDestroy can release it.
                expressAd = ads.get(0);
                if (expressAd != null && evvitraBannerViewListener != null) {
                    evvitraBannerViewListener.onBannerRequestSuccess(slotTag, -1, -1);
                }
                // The listener has to be attached before render is called below, or the render and
                // show callbacks would go unobserved.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adData != null)
                            EvvitraMultUtils.submitMulADBehavior(monitorEvent, adData.getClk_tracking());
                        if (evvitraBannerViewListener != null) {
                            evvitraBannerViewListener.onBannerClicked(slotTag);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // The guard uses the instance-wide impressionReported flag, which no shown
                        // code resets, so impression tracking is submitted at most once for this
                        // object across all banner, splash, interstitial and feed requests.
                        if (!impressionReported && adData != null) {
                            EvvitraMultUtils.submitMulADBehavior(null, adData.getImp_tracking());
                            impressionReported = true;
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        getRequestFailedToNextAD(slotTag, code, msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The rendered view replaces whatever the container held, and the caller
                        // is told the banner is shown only after it has been added.
                        bannerContainer.removeAllViews();
                        //渲染成功后添加布局
                        bannerContainer.addView(view);
                        if (evvitraBannerViewListener != null) {
                            evvitraBannerViewListener.onBannerShowSuccess(slotTag);
                        }
                    }
                });
                attachExpressView(expressAd, false, bannerContainer);
                //调用render开始渲染广告
                expressAd.render();
            }
        });
    }

    /**
     * 展示开屏广告
     *
     * @param splashContainer        显示开屏广告的container
     * @param skipButton             跳过按钮
     * @param adContainerWidth       广告Container宽
     * @param adContainerHeight      广告container高
     * @param isSupportDeepLink      是否支持象deeplink跳转类型的广告
     * @param vlioAdSplashViewListener 开屏广告监听回调
     */
    @Override
    public void getSplash(final ViewGroup splashContainer, final TextView skipButton, int adContainerWidth, int adContainerHeight, boolean isSupportDeepLink, final EvvitraSplashViewListener vlioAdSplashViewListener) {
        //轮询广告下一条广告,条件判断
        if (EvvitraMultUtils.isSplashNotReady(adData, activity, slotTag, splashContainer,
                vlioAdSplashViewListener)) return;
        // Stored so that onResume can report the splash as closed after the user returns from a
        // click; the click flag is cleared for this new request.
        splashListener = vlioAdSplashViewListener;
        splashClicked = false;
        // Same touch capture as for banners: each touch is fed to monitorEvent without being
        // consumed.
        splashContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (monitorEvent != null) {
                    monitorEvent.onTouch(event);
                }
                return false;
            }
        });
        //创建开屏广告请求参数AdSlot,具体参数含义参考文档
        int width = 1080;
        // Unlike the banner, the splash size is not converted to dp and is passed to the image
        // size as given, with 1080 by 1920 used for any non-positive value.
        int height = 1920;

        if (adContainerWidth <= 0) {
            width = 1080;
        } else {
            width = adContainerWidth;
        }

        if (adContainerHeight <= 0) {
            height = 1920;
        } else {
            height = adContainerHeight;
        }

        // The deep-link support flag is always set to true here; the isSupportDeepLink argument is
        // not read.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height) //广告的宽 高需要处理
                .build();
        if (adData != null) EvvitraMultUtils.submitMulADBehavior(null, adData.getReq_tracking());
        //请求广告，对请求回调的广告作渲染处理
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                // Both load errors and timeouts go to the splash-specific failure handler along
                // with the activity; a timeout is reported with code -1.
                getSplashRequestFailedToNextAD(activity, slotTag, i, s);
            }

            @Override
            public void onTimeout() {
                getSplashRequestFailedToNextAD(activity, slotTag, -1, "时间超时");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad counts as an empty response and reports code 16.
                if (ad == null) {
                    //请求未获取到数据
                    getSplashRequestFailedToNextAD(activity, slotTag, 16, "请求未获取到数据");
                    return;
                }
                if (adData != null)
                    EvvitraMultUtils.submitMulADBehavior(null, adData.getResp_tracking());
                // The caller is told of request success before the SDK's splash view is added to
                // the container.
                if (vlioAdSplashViewListener != null) {
                    vlioAdSplashViewListener.onSplashRequestSuccess(slotTag, -1, -1);
                }
                //获取SplashView
                View view = ad.getSplashView();
                // Clears the container so that the splash view is its only child.
                splashContainer.removeAllViews();
                //SplashView添加到容器中
                splashContainer.addView(view);

                //设置开屏广告交互监听
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        // Recording the click lets onResume treat the return to this screen as the
                        // end of the splash.
                        splashClicked = true;
                        if (adData != null)
                            EvvitraMultUtils.submitMulADBehavior(monitorEvent, adData.getClk_tracking());
                        if (vlioAdSplashViewListener != null) {
                            vlioAdSplashViewListener.onSplashClicked(slotTag);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        //开屏展示
                        if (!impressionReported) {
                            // On the first show, the caller's own skip button is hidden,
                            // impression tracking is submitted and show success is reported. All
                            // of this sits behind the shared impressionReported flag.
                            if (skipButton != null) {
                                skipButton.setVisibility(View.GONE);
                            }
                            if (adData != null)
                                EvvitraMultUtils.submitMulADBehavior(null, adData.getImp_tracking());
                            if (vlioAdSplashViewListener != null) {
                                vlioAdSplashViewListener.onSplashShowSuccess(slotTag);
                            }
                            impressionReported = true;
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (vlioAdSplashViewListener != null) {
                            // A skip is reported with "skip" appended to the tag, so a slot tagged
                            // "T_123" reports "T_123skip" here and plain "T_123" when time runs
                            // out. Both paths then call the inherited next.
                            vlioAdSplashViewListener.onSplashClosed(slotTag + "skip");
                        }
                        next(activity);
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (vlioAdSplashViewListener != null) {
                            vlioAdSplashViewListener.onSplashClosed(slotTag);
                        }
                        next(activity);
                    }
                });
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        // Acts only while splashClicked is true, which is set by a splash click and cleared when
        // getSplash starts a new request. It then reports the splash closed under the plain tag
        // and calls next.
        if (splashClicked) {
            //开屏被点击后回到页面时，关闭开屏并继续
            if (splashListener != null) {
                splashListener.onSplashClosed(slotTag);
            }
            next(activity);
        }
    }

    @Override
    public void onDestroy() {
        // Only the most recent express ad from a banner, interstitial or feed request is held in
        // expressAd, so that is the only one destroyed here; splash and draw ads are not stored in
        // the field.
        super.onDestroy();
        //销毁广告
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    /**
     * 插屏广告
     *
     * @param width  广告宽
     * @param height 广告高
     * @param evvitraSpotViewListener
     */
    @Override
    public void getSpot(int width, int height, final EvvitraSpotViewListener evvitraSpotViewListener) {
        //轮询广告下一条广告,条件判断
        if (EvvitraMultUtils.isSpotNotReady(adData, activity, slotTag,
                evvitraSpotViewListener)) return;
        // The width is converted from pixels to dp with a default of 640. The height keeps the
        // caller's value, with a default of 320, and is used only for the image size.
        int expressViewWidth = width;
        int expressViewHeight = height;
        if (width <= 0) {
            expressViewWidth = 640;
        } else {
            expressViewWidth = px2dip(width);
        }
        if (height <= 0) {
            expressViewHeight = 320;
        } else {
            expressViewHeight = height;
        }
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(expressViewWidth, expressViewHeight)//这个参数设置即可，不影响模板广告的size
                .build();
        if (adData != null) EvvitraMultUtils.submitMulADBehavior(null, adData.getReq_tracking());
        //请求广告
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                getRequestFailedToNextAD(slotTag, code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    //请求未获取到数据
                    getRequestFailedToNextAD(slotTag, 16, "请求未获取到数据");
                    return;
                }
                // The first ad is stored in the shared expressAd before response tracking is
                // submitted, so onDestroy will release it.
                expressAd = ads.get(0);
                if (adData != null)
                    EvvitraMultUtils.submitMulADBehavior(null, adData.getResp_tracking());
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

                    @Override
                    public void onAdDismiss() {
                        //插屏关闭回调
                        if (evvitraSpotViewListener != null) {
                            evvitraSpotViewListener.onSpotClosed(slotTag);
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int i) {
                        if (adData != null)
                            EvvitraMultUtils.submitMulADBehavior(monitorEvent, adData.getClk_tracking());
                        //插屏点击回调
                        if (evvitraSpotViewListener != null) {
                            evvitraSpotViewListener.onSpotClicked(slotTag);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        // Impression tracking and show success fire at most once, behind the
                        // shared impressionReported flag.
                        if (!impressionReported) {
                            if (adData != null)
                                EvvitraMultUtils.submitMulADBehavior(null, adData.getImp_tracking());
                            //插屏展示回调
                            if (evvitraSpotViewListener != null) {
                                evvitraSpotViewListener.onSpotShowSuccess(slotTag);
                            }
                            impressionReported = true;
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        getRequestFailedToNextAD(slotTag, i, s);
                    }

                    // Request success is reported only after rendering finishes, and the
                    // interstitial is then shown over the activity. Nothing is shown if rendering
                    // fails.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (evvitraSpotViewListener != null) {
                            evvitraSpotViewListener.onSpotRequestSuccess(slotTag, -1, -1, -1);
                        }
                        // Showing requires an ad that has finished rendering; this callback is
                        // reached only after render is called below.
                        expressAd.showInteractionExpressAd(activity);
                    }
                });
                //调用render开始渲染广告
                expressAd.render();
            }

        });
    }

    /**
     * 信息流模板广告
     *
     * @param width  广告宽
     * @param height 广告高
     */
    @Override
    public void getNative(int width, int height, final EvvitraNativeViewListener evvitraNativeViewListener, final NativeAdStatusChangeListener evvitraAdItemLoadListener) {
        //轮询广告下一条广告,条件判断
        if (EvvitraMultUtils.isNativeNotReady(adData, activity, slotTag, evvitraNativeViewListener))
            return;
        // Sizing works as for the interstitial: the width is converted to dp with a default of
        // 640, and the height is used unconverted for the image size, with a default of 320.
        int expressViewWidth = width;
        int expressViewHeight = height;
        if (width <= 0) {
            expressViewWidth = 640;
        } else {
            expressViewWidth = px2dip(width);
        }
        if (height <= 0) {
            expressViewHeight = 320;
        } else {
            expressViewHeight = height;
        }
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(expressViewWidth, expressViewHeight)//这个参数设置即可，不影响模板广告的size
                .build();
        if (adData != null) EvvitraMultUtils.submitMulADBehavior(null, adData.getReq_tracking());
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                getRequestFailedToNextAD(slotTag, i, s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    //请求未获取到数据
                    getRequestFailedToNextAD(slotTag, 16, "请求未获取到数据");
                    return;
                }
                expressAd = ads.get(0);
                if (adData != null)
                    EvvitraMultUtils.submitMulADBehavior(null, adData.getResp_tracking());
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (adData != null)
                            EvvitraMultUtils.submitMulADBehavior(monitorEvent, adData.getClk_tracking());
                        if (evvitraNativeViewListener != null) {
                            evvitraNativeViewListener.onNativeClicked(slotTag);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        // On the first show of any ad from this object, both onNativeShowSuccess
                        // and onNativeExposure are called, after impression tracking is submitted.
                        if (!impressionReported) {
                            if (adData != null)
                                EvvitraMultUtils.submitMulADBehavior(null, adData.getImp_tracking());
                            if (evvitraNativeViewListener != null) {
                                evvitraNativeViewListener.onNativeShowSuccess(slotTag);
                                evvitraNativeViewListener.onNativeExposure(slotTag);
                            }
                            impressionReported = true;
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        getRequestFailedToNextAD(slotTag, i, s);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The rendered view reaches the caller only inside this NativeFeedsData,
                        // through onNativeRequestSuccess. The exposure callback set on it does
                        // nothing, because exposure is reported from onAdShow instead.
                        NativeFeedsData nativeFeedsData = new NativeFeedsData();
                        nativeFeedsData.setNativeExposuredCallback(new NativeExposuredCallback() {
                            @Override
                            public void onNativeExposured() {
                            }
                        });
                        nativeFeedsData.setNativeView(view);
                        if (evvitraNativeViewListener != null) {
                            evvitraNativeViewListener.onNativeRequestSuccess(slotTag, nativeFeedsData);
                        }
                    }
                });
                // Download status is watched only for ads whose interaction type is a download.
                // Each status change reaches the caller as a NativeAdStateData holding the tag,
                // the constant 8195, a per-event code and a progress value.
                if (expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    expressAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            if (evvitraAdItemLoadListener != null) {
                                evvitraAdItemLoadListener.onAdStatusChange(new NativeAdStateData(slotTag, 8195, 8196, 0));
                            }
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (evvitraAdItemLoadListener != null) {
                                // Progress is a whole percentage computed in long arithmetic, so
                                // 25,000,000 of 100,000,000 bytes gives 25. A total of 0 yields 0,
                                // which avoids division by zero.
                                evvitraAdItemLoadListener.onAdStatusChange(new NativeAdStateData(slotTag, 8195, 8197, totalBytes == 0 ? 0 : (int) (currBytes * 100 / totalBytes)));
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            if (evvitraAdItemLoadListener != null) {
                                evvitraAdItemLoadListener.onAdStatusChange(new NativeAdStateData(slotTag, 8195, 8200, 0));
                            }
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            if (evvitraAdItemLoadListener != null) {
                                evvitraAdItemLoadListener.onAdStatusChange(new NativeAdStateData(slotTag, 8195, 8198, 0));
                            }
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (evvitraAdItemLoadListener != null) {
                                evvitraAdItemLoadListener.onAdStatusChange(new NativeAdStateData(slotTag, 8195, 8199, 0));
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
                // Render is called after both listeners are attached, so neither the render
                // callbacks nor the download callbacks are missed.
                expressAd.render();
            }
        });
    }

    /**
     * Draw信息流广告
     *
     * @param slot 请求的广告数量
     */
    @Override
    public void getDraw(int width, int height, int slot, final EvvitraDrawViewListener evvitraDrawViewListener) {
        // If either dimension is non-positive, both fall back to 1080 by 1920; for example width
        // 720 with height 0 becomes 1080 by 1920. The image size is always 1080 by 1920.
        int mExpressWidth = width, mExpressHeight = height;
        if (width <= 0 || height <= 0) {
            mExpressWidth = 1080;
            mExpressHeight = 1920;
        }
        // The slot argument is used as the ad count, so several draw ads can come back in one
        // response.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(slot)
                .setExpressViewAcceptedSize(mExpressWidth, mExpressHeight)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // Unlike the other formats, no readiness check runs before this request starts.
        if (adData != null) EvvitraMultUtils.submitMulADBehavior(null, adData.getReq_tracking());
        //请求广告，调用feed广告异步请求接口，加载广告数据，该方法需要在render之前执行
        adNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                getRequestFailedToNextAD(slotTag, code, message);
                // Load errors are logged as well as handed to the failure handler.
                AppUtil.log(className, "load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    //请求未获取到数据
                    getRequestFailedToNextAD(slotTag, 16, "请求未获取到数据");
                    return;
                }
                if (adData != null)
                    EvvitraMultUtils.submitMulADBehavior(null, adData.getResp_tracking());
                AppUtil.log(className, "onNativeExpressAdLoad : " + ads.size());
                final List<NativeDrawAd> bannerAdItemList = new ArrayList<>();
                // Each ad is wrapped in a NativeDrawAd without rendering it. Rendering is deferred
                // until the caller triggers that wrapper's load listener, which then attaches the
                // interaction listener and calls render.
                for (final TTNativeExpressAd ad : ads) {
                    // Allows the ad's video playback to be interrupted.
                    ad.setCanInterruptVideoPlay(true);
                    NativeDrawAd nativeDrawAd = new NativeDrawAd();
                    nativeDrawAd.setEvvitraDrawLoadListener(new EvvitraDrawLoadListener() {
                        @Override
                        public void onNativeLoadListener() {
                            AppUtil.log(className, "onNativeLoadListener : 加载广告");
                            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    // Draw clicks submit click tracking without monitorEvent,
                                    // because draw containers have no touch capture.
                                    AppUtil.log(className, "onAdClicked : " + type);
                                    if (adData != null)
                                        EvvitraMultUtils.submitMulADBehavior(null, adData.getClk_tracking());
                                    if (nativeDrawAd.getDrawExpressViewListener() != null) {
                                        nativeDrawAd.getDrawExpressViewListener().onDrawClicked(slotTag);
                                    }
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    // Draw impressions have no once-only guard: every show
                                    // callback submits impression tracking again and notifies the
                                    // wrapper's listener.
                                    if (adData != null)
                                        EvvitraMultUtils.submitMulADBehavior(null, adData.getImp_tracking());
                                    if (nativeDrawAd.getDrawExpressViewListener() != null) {
                                        nativeDrawAd.getDrawExpressViewListener().onDrawShowSuccess(slotTag);
                                    }
                                    AppUtil.log(className, "onRenderSuccess : " + type);
                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    AppUtil.log(className, "onRenderFail : msg" + msg + "code:" + code);
                                    if (nativeDrawAd.getDrawExpressViewListener() != null) {
                                        nativeDrawAd.getDrawExpressViewListener().onDrawShowFailed(slotTag, code, msg);
                                    }
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    // The log records whether the callback's view is null. The
                                    // wrapper and its listener receive the ad's express view from
                                    // the ad itself, not this callback argument.
                                    AppUtil.log(className, "onRenderSuccess : msg" + (view == null));
                                    nativeDrawAd.setView(ad.getExpressAdView());
                                    if (nativeDrawAd.getDrawExpressViewListener() != null) {
                                        nativeDrawAd.getDrawExpressViewListener().onDrawRequestSuccess(slotTag, ad.getExpressAdView());
                                    }
                                }
                            });
                            ad.render();
                        }
                    });
                    // The list keeps the ads in the order the SDK returned them.
                    bannerAdItemList.add(nativeDrawAd);
                }
                // evvitraDrawViewListener is called without a null check, so callers must always
                // supply one.
                evvitraDrawViewListener.onDrawExpressAdLoad(slotTag, bannerAdItemList);
            }
        });

    }

    private void attachExpressView(TTNativeExpressAd ad, boolean iscl, final ViewGroup bannerContainer) {
    }

    @Override
    public void loadBannerView(int width, int height, EvvitraSplashViewListener evvitraSplashViewListener) {

    }

    @Override
    public void showBannerView(ViewGroup layout, EvvitraSplashViewListener evvitraSplashViewListener) {

    }

    @Override
    public void loadContent(EvvitraContentViewListener evvitraContentViewListener) {

    }

    @Override
    public void loadSplash(int width, int height, TextView skipAdView, Class<?> clazz, boolean needLogo, EvvitraSplashViewListener evvitraAdSplashViewListener) {

    }

    @Override
    public void showSplash(ViewGroup splashAdContainer) {

    }

    @Override
    public void loadSpot(int width, int height, EvvitraSpotViewListener evvitraSpotViewListener) {

    }

    @Override
    public void showSpot(EvvitraSpotViewListener evvitraSpotViewListener) {

    }

    @Override
    public void getNativeSelfRender(int width, int height, EvvitraNativeViewListener evvitraNativeViewListener, NativeAdStatusChangeListener evvitraAdItemLoadListener) {

    }

    /***
     * 单位转换接口
     */
    public int px2dip(float pxValue) {
        // With no activity there is no density to read, so the pixel value is only truncated to an
        // int.
        if (activity == null) return (int) pxValue;
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Divides by the display density and adds 0.5 before truncating, so the result rounds to
        // the nearest dp: 1080 px at density 3.0 gives 360, and 100 px at density 2.75 gives
        // 36.86, which truncates to 36.
        return (int) (pxValue / scale + 0.5f);
    }

}
