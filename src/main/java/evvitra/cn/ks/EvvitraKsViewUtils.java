/*
 * Connects the KsAdSDK to the EvvitraBaseViewManager contract for one ad slot. The constructor
 * initialises the SDK and derives a numeric slot id and an "K_"-prefixed key. The get and load
 * methods build a KsScene from that slot id and request a splash, feed, self-render native, draw
 * or content-page ad. Around each SDK callback the code sends tracking URLs from mainData, plus
 * backupData's when present, for request, response, impression and click. It then forwards the
 * event, tagged with adKey, to the caller's listener. Failures go to inherited fallover helpers
 * such as getRequestFailedToNextAD.
 */
package evvitra.cn.ks;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;

import java.util.ArrayList;
import java.util.List;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawLoadListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.javabean.NativeDrawAd;
import evvitra.cn.inter.javabean.NativeFeeds;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.NativeExposuredCallback;
import evvitra.cn.inter.vlionnative.NativeSelfRenderExposuredCallback;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/**
 * One instance serves one slot: every loader reuses the slotId, adKey and tracking beans fixed by
 * the constructor.
 */
public class EvvitraKsViewUtils extends EvvitraBaseViewManager {
    public Activity activity;
    /**
     * Supplies the app id, the slot id and the first list of every tracking call, and every
     * tracking call is skipped when it is null.
     */
    private MulAdData.DataBean mainData;
    /**
     * Only its tracking lists are used, as the second argument to submitMulADBehavior, and it may
     * be null, in which case null is passed instead.
     */
    private MulAdData.DataBean backupData;
    /**
     * Stays null unless both mainBean and activity were non-null at construction, and the loaders
     * parse it with Long.parseLong, so it must hold a decimal number or they throw
     * NumberFormatException.
     */
    private String slotId;
    private String adKey;
    private String logTag = EvvitraKsViewUtils.class.getName();//打印日志TAG
    private View emptyView = null;
    /**
     * Shared by the container and title touch listeners of the self-render path, so touches from
     * both views feed the same MonitorEvent.
     */
    private MonitorEvent touchMonitor = new MonitorEvent();
    /**
     * Reset at the start of each native request so impression tracking is sent at most once per
     * request even if the SDK reports onAdShow repeatedly.
     */
    private boolean impTracked = false; //是否已经进行了曝光监测
    /**
     * Read only by the splash close and skip callbacks, which report the close and advance with
     * next(activity) only while this is true.
     */
    private boolean autoNextEnabled = true; //切量时候的控制
    public EvvitraKsViewUtils(Activity activity, boolean isMain, MulAdData.DataBean mainBean, MulAdData.DataBean backBean) {
        this.activity = activity;
        this.mainData = mainBean;
        this.backupData = backBean;

        // The SDK is initialised only when both the bean and an activity exist, because init needs
        // a context and the bean's app id.
        if (mainBean != null) {
            if (activity != null) {
                String appId = this.mainData.getAppid();
                this.slotId = mainBean.getSlotid();
                // Runs on every construction with the main bean's app id, notifications enabled
                // and debug mode copied from EvvitraBaseADManager.isSDKDebug().
                KsAdSDK.init(activity, new SdkConfig.Builder()
                        .appId(appId)
                        .showNotification(true)
                        .debug(EvvitraBaseADManager.isSDKDebug())
                        .build());
            }
        }
        // For example a slot id of "12345" gives "K_12345", and if slotId was never set, string
        // concatenation yields "K_null".
        adKey = "K_" + slotId;
    }

    /**
     * Left empty, because splash loading and display both happen in getSplash.
     */
    @Override
    public void loadSplash(int width, int height, TextView skipView, Class<?> cls, boolean canSkip, EvvitraSplashViewListener adListener) {

    }

    @Override
    public void showSplash(ViewGroup container) {

    }

    /**
     * Requests a splash ad and, on load, places the SDK's splash fragment inside container,
     * reporting clicks, show start, close or skip and failures to the listener.
     */
    @Override
    public void getSplash(ViewGroup container, final TextView skipView, int width, int height, boolean isMain, final EvvitraSplashViewListener evvitraSplashViewListener) {
        // 根据厂商和数据判断广告是否继续进行请求
        if (EvvitraMultUtils.isSplashNotReady(mainData, activity, adKey, container, evvitraSplashViewListener)) {
            // When the helper reports the splash is not ready, nothing is requested and no
            // tracking is sent.
            return;
        }

       // 曝光请求监测
        if (mainData != null) {
            // Request tracking is sent before the load starts, so it counts requests that later
            // fail as well.
            EvvitraMultUtils.submitMulADBehavior(null, mainData.getReq_tracking(), backupData == null ? null : backupData.getReq_tracking());
        }
        // The slot id doubles as the SDK's position id.
        final long pid = Long.parseLong(this.slotId);
        KsScene scene = new KsScene.Builder(pid).build();
        // The listener below is called back asynchronously, so everything after this call runs
        // only when the SDK answers.
        KsAdSDK.getLoadManager().loadSplashScreenAd(
                scene, new KsLoadManager.SplashScreenAdListener() {
                    // 请求失败
                    @Override
                    public void onError(int i, String s) {
                        // The SDK's error code and message are passed on unchanged to the splash
                        // fallover helper.
                        AppUtil.log(logTag, "onError");
                        // 请求失败，进行切量
                        getSplashRequestFailedToNextAD(activity, adKey, i, s);
                    }
                    // 请求成功，返回开屏实例
                    @Override
                    public void onSplashScreenAdLoad(final KsSplashScreenAd splashScreenAd) {
                        // The container is shown as soon as an ad loads, before the fragment is
                        // obtained or checked for null.
                        container.setVisibility(View.VISIBLE);
                        //这里通过getFragment方法获取开屏广告视图容器
                        final Fragment fragment = splashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                            @Override
                            public void onAdClicked() {
                                // 点击广告
                                AppUtil.log(logTag, "onError");
                                // Click tracking goes out before the listener is told, so it is
                                // sent even when the listener is null.
                                if (mainData != null) {
                                    EvvitraMultUtils.submitMulADBehavior(null, mainData.getClk_tracking(), backupData == null ? null : backupData.getClk_tracking());
                                }
                                if (evvitraSplashViewListener != null) {
                                    evvitraSplashViewListener.onSplashClicked(adKey);
                                }

                            }

                            // A display error is handed to the show-failure fallover helper rather
                            // than the request-failure one used by onError.
                            @Override
                            public void onAdShowError(int i, String s) {
                                // 展示错误
                                AppUtil.log(logTag, "onAdShowError");
                                //展示失败，进行切量
                                getShowFailedToNextAD(adKey, i, s);
                            }

                            @Override
                            public void onAdShowEnd() {
                                // 广告展示结束
                                AppUtil.log(logTag, "onAdShowEnd");
                                // Both the close report and next(activity) require autoNextEnabled
                                // and a non-null listener, so with a null listener the flow does
                                // not advance either.
                                if (autoNextEnabled) {
                                    if (evvitraSplashViewListener != null) {
                                        evvitraSplashViewListener.onSplashClosed(adKey);
                                        next(activity);
                                    }
                                }
                            }

                            @Override
                            public void onAdShowStart() {
                                // 广告展示开始
                                AppUtil.log(logTag, "广告显示开始");
                                // 广告返回成功/曝光监测
                                if (mainData != null) {
                                    // Response and impression tracking are both sent at show start
                                    // rather than at load, so a splash that loads but never shows
                                    // reports neither.
                                    EvvitraMultUtils.submitMulADBehavior(null, mainData.getResp_tracking(), backupData == null ? null : backupData.getResp_tracking());
                                    //曝光监测
                                    EvvitraMultUtils.submitMulADBehavior(null, mainData.getImp_tracking(), backupData == null ? null : backupData.getImp_tracking());
                                }
                                // The listener first gets onSplashRequestSuccess with zero width
                                // and height, then onSplashShowSuccess, in that order.
                                if (evvitraSplashViewListener != null) {
                                    evvitraSplashViewListener.onSplashRequestSuccess(adKey, 0, 0);
                                }
                                // 显示SDK广告
                                if (evvitraSplashViewListener != null) {
                                    evvitraSplashViewListener.onSplashShowSuccess(adKey);
                                }
                            }

                            @Override
                            public void onSkippedAd() {
                                AppUtil.log(logTag, "用户跳过开屏");
                                // Handled exactly like onAdShowEnd: report the close, then advance
                                // with next(activity).
                                if (autoNextEnabled) {
                                    if (evvitraSplashViewListener != null) {
                                        evvitraSplashViewListener.onSplashClosed(adKey);
                                        next(activity);
                                    }
                                }
                            }
                        });

                        //判断是否非空,存在则展示
                        if (fragment != null) {
                            // The layout is inflated with no parent; it is attached to container
                            // further down. The fragment goes into its evvitra_splash_fl frame.
                            View contentView = activity.getLayoutInflater().inflate(R.layout.evvitra_splash_fragment, null);
                            contentView.findViewById(R.id.evvitra_splash_fl);
                            // Only a FragmentActivity has the support FragmentManager the fragment
                            // needs, and commitAllowingStateLoss lets the transaction be committed
                            // even after the activity has saved its state.
                            if (activity instanceof FragmentActivity) {
                                //将fragment替换到"evvitra_splash_fl"中
                                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                                fragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.evvitra_splash_fl, fragment).commitAllowingStateLoss();
                            } else {
                                if (evvitraSplashViewListener != null) {
                                    // A plain Activity gets a failure with code -1, while the
                                    // inflated layout is still added to the container below.
                                    evvitraSplashViewListener.onSplashRequestFailed(adKey, -1, "activity is not fragmentactivtiy");
                                }
                            }
                            // A committed transaction runs later on the main thread, so attaching
                            // the layout here, right after commit, makes the evvitra_splash_fl
                            // frame part of the activity's views in time for the replace.
                            container.addView(contentView);

                        } else {
                            //结束广告显示
                            if (evvitraSplashViewListener != null) {
                                // A null fragment is reported to the listener with code -1 and
                                // does not go through the fallover helper.
                                evvitraSplashViewListener.onSplashRequestFailed(adKey, -1, "fragment is null");
                            }
                        }
                    }
                });
    }

    /**
     * The spot (interstitial) methods do nothing for this SDK.
     */
    @Override
    public void loadSpot(int width, int height, EvvitraSpotViewListener evvitraRewardViewListener) {

    }

    @Override
    public void showSpot(EvvitraSpotViewListener evvitraSpotViewListener) {

    }

    @Override
    public void getSpot(int width, int height, EvvitraSpotViewListener evvitraSpotViewListener) {

    }

    /**
     * onResume and onPause hold no SDK work here.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * The banner methods do nothing for this SDK.
     */
    @Override
    public void loadBannerView(int width, int height, EvvitraSplashViewListener evvitraSplashViewListener) {

    }

    @Override
    public void showBannerView(ViewGroup bannerContainer, EvvitraSplashViewListener listener) {

    }

    @Override
    public void getBannerView(ViewGroup bannerContainer, int width, int height, EvvitraBannerViewListener evvitraBannerViewListener) {

    }

    /**
     * 原生信息流
     *
     * @param width
     * @param height
     * @param evvitraNativeViewListener
     */
    @Override
    public void getNative(int width, int height, EvvitraNativeViewListener evvitraNativeViewListener, NativeAdStatusChangeListener mNativeAdStatusChangeListener) {
        // Cleared so this new request can send its own single impression tracking call.
        impTracked = false;
        // 曝光请求监测
        if (mainData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, mainData.getReq_tracking(), backupData == null ? null : backupData.getReq_tracking());
        }
        final long pid = Long.parseLong(this.slotId);
        // adNum(1) asks for a single ad, matching the code below that only uses the first list
        // element.
        KsScene scene = new KsScene.Builder(pid).adNum(1).build();
        KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {

                // A null or empty list counts as a failed request and goes to fallover with code
                // 16.
                if (list != null && !list.isEmpty()) {
                    // 广告返回成功/曝光监测
                    if (mainData != null) {
                        EvvitraMultUtils.submitMulADBehavior(null, mainData.getResp_tracking(), backupData == null ? null : backupData.getResp_tracking());
                    }
                    // Only the first ad is used, and any further elements are ignored.
                    final KsFeedAd ksFeedAd = list.get(0);
                    // The interaction listener is attached before the view is handed out, so the
                    // first show and click already reach the tracking code.
                    ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            // 监测点击
                            AppUtil.log(logTag, "onAdClicked");
                            if (mainData != null) {
                                EvvitraMultUtils.submitMulADBehavior(null, mainData.getClk_tracking(), backupData == null ? null : backupData.getClk_tracking());
                            }
                            if (evvitraNativeViewListener != null) {
                                evvitraNativeViewListener.onNativeClicked(adKey);
                            }
                        }

                        @Override
                        public void onAdShow() {
                            // 广告展示成功(曝光)
                            AppUtil.log(logTag, "onAdShow");
                            //广告展示上报
                            if (evvitraNativeViewListener != null) {
                                // onNativeShowSuccess and onNativeExposure fire on every onAdShow
                                // call, while the tracking between them is guarded by impTracked.
                                evvitraNativeViewListener.onNativeShowSuccess(adKey);
                            }
                            // With impTracked, repeated onAdShow calls send impression tracking
                            // only once per request.
                            if (!impTracked && mainData != null) {
                                EvvitraMultUtils.submitMulADBehavior(null, mainData.getImp_tracking(), backupData == null ? null : backupData.getImp_tracking());
                                impTracked = true;
                            }
                            if (evvitraNativeViewListener != null) {
                                evvitraNativeViewListener.onNativeExposure(adKey);
                            }
                        }

                        // Dislike clicks are not reported to the caller.
                        @Override
                        public void onDislikeClicked() {
                            // 广告不喜欢
                        }
                    });
                    NativeFeedsData evvitraNativeFeedsAdData = new NativeFeedsData();
                    // The SDK renders the feed ad itself; the caller receives this ready view and
                    // does no binding of its own.
                    View fromFeedView = ksFeedAd.getFeedView(activity.getApplication());
                    evvitraNativeFeedsAdData.setNativeView(fromFeedView);
                    // Left empty because exposure for the rendered feed view is reported through
                    // the SDK's onAdShow above.
                    NativeExposuredCallback nativeExposuredCallback = new NativeExposuredCallback() {
                        @Override
                        public void onNativeExposured() {

                        }
                    };
                    evvitraNativeFeedsAdData.setNativeExposuredCallback(nativeExposuredCallback);
                    // The listener is called here without a null check, so getNative needs a
                    // non-null listener to deliver a loaded ad.
                    evvitraNativeViewListener.onNativeRequestSuccess(adKey, evvitraNativeFeedsAdData);
                } else {
                    // 聚合请求逻辑，切量等
                    getRequestFailedToNextAD(adKey, 16, "请求未获取到数据");
                }
            }

            // The SDK's code and message are dropped, and the helper gets code 16 and a fixed
            // message instead.
            @Override
            public void onError(int i, String s) {
                // 聚合请求逻辑，切量等
                getRequestFailedToNextAD(adKey, 16, "请求未获取到数据");
            }
        });
    }


    @Override
    public void getNativeSelfRender(int width, int height, EvvitraNativeViewListener evvitraNativeViewListener, NativeAdStatusChangeListener mNativeAdStatusChangeListener) {
        // Cleared so impression tracking can fire once for this new self-render request.
        impTracked = false;
        // 曝光请求监测
        if (mainData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, mainData.getReq_tracking(), backupData == null ? null : backupData.getReq_tracking());
        }
        final long pid = Long.parseLong(this.slotId);
        KsScene scene = new KsScene.Builder(pid).adNum(1).build();
        // Self-render ads come back as data (text, icon, images) that the caller lays out, with
        // click and show binding deferred to the callback built below.
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            // 请求失败
            @Override
            public void onError(int i, String msg) {
                // 切量等，等待
                getRequestFailedToNextAD(adKey, i, msg);
            }

            //请求成功，返回原声广告实例
            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                // A null or empty list is logged and goes to fallover with code 16.
                if (list != null && !list.isEmpty()) {
                    // 广告返回成功/曝光监测
                    if (mainData != null) {
                        EvvitraMultUtils.submitMulADBehavior(null, mainData.getResp_tracking(), backupData == null ? null : backupData.getResp_tracking());
                    }
                    //获取原生广告
                    KsNativeAd fromNativeAd = list.get(0);
                    NativeFeedsData evvitraNativeFeedsAdData = new NativeFeedsData();
                    NativeFeeds nativead = new NativeFeeds();
                    // The description and the app name become the caller-facing description and
                    // title.
                    nativead.setDesc(fromNativeAd.getAdDescription()); //广告描述
                    nativead.setTitle(fromNativeAd.getAppName());      //广告名称

                    evvitraNativeFeedsAdData.setIcon(fromNativeAd.getAppIconUrl());
                    //获取广告大图,多图组
                    List<KsImage> imageList = fromNativeAd.getImageList();
                    // Only the first image is used, and it is copied only when it is non-null and
                    // isValid() returns true; otherwise no image URL is set.
                    if (imageList != null && !imageList.isEmpty()) {
                        //获取广告大图,单图
                        KsImage fromKsImage = imageList.get(0);
                        if (fromKsImage != null && fromKsImage.isValid()) {
                            evvitraNativeFeedsAdData.setImgurl(fromKsImage.getImageUrl());
                        }
                    }
                    evvitraNativeFeedsAdData.setNativead(nativead);

                    // Runs only when the caller invokes it after rendering into adContainer; the
                    // SDK is bound to the views at that point, not at load.
                    NativeSelfRenderExposuredCallback selfRenderExposuredCallback = new NativeSelfRenderExposuredCallback() {
                        @Override
                        public void onNativeExposured(ViewGroup adContainer, View titleView) {
                            // 自渲染原生信息流曝光回调方法
                            if (EvvitraMultUtils.isNativeResourceNotReady(mainData, adContainer, titleView, adKey, evvitraNativeViewListener)) {
                                // When the helper finds the container or title not ready, no touch
                                // listeners or SDK interaction are registered.
                                return;
                            }
                            //监测点击
                            adContainer.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // 点击上报
                                    if (touchMonitor != null) {
                                        touchMonitor.onTouch(event);
                                    }
                                    return false;
                                }
                            });
                            //按钮点击
                            if (titleView != null) {
                                // The title view gets the same forwarding to touchMonitor as the
                                // container.
                                titleView.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        // 点击上报
                                        if (touchMonitor != null) {
                                            touchMonitor.onTouch(event);
                                        }
                                        return false;
                                    }
                                });
                            }
                            // 可点击的控件
                            List<View> clickViews = new ArrayList();
                            // The title view is the only view passed to the SDK as clickable,
                            // while adContainer is registered as the ad's root view.
                            clickViews.add(titleView);
                            // Clicks and shows on the registered views come back through this
                            // listener, which sends click or impression tracking and informs the
                            // caller.
                            fromNativeAd.registerViewForInteraction(adContainer, clickViews, new KsNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, KsNativeAd ad) {
                                    // 监测点击
                                    AppUtil.log(logTag, "onAdClicked");
                                    if (mainData != null) {
                                        EvvitraMultUtils.submitMulADBehavior(null, mainData.getClk_tracking(), backupData == null ? null : backupData.getClk_tracking());
                                    }
                                    if (evvitraNativeViewListener != null) {
                                        evvitraNativeViewListener.onNativeClicked(adKey);
                                    }
                                }

                                // 广告展示成功(曝光)
                                @Override
                                public void onAdShow(KsNativeAd ad) {
                                    AppUtil.log(logTag, "onAdShow");
                                    //广告展示上报
                                    if (evvitraNativeViewListener != null) {
                                        evvitraNativeViewListener.onNativeShowSuccess(adKey);
                                    }
                                    //曝光监测
                                    if (!impTracked && mainData != null) {
                                        EvvitraMultUtils.submitMulADBehavior(null, mainData.getImp_tracking(), backupData == null ? null : backupData.getImp_tracking());
                                        impTracked = true;
                                    }
                                    if (evvitraNativeViewListener != null) {
                                        evvitraNativeViewListener.onNativeExposure(adKey);
                                    }
                                }
                            });
                        }
                    };
                    evvitraNativeFeedsAdData.setNativeSelfRenderExposuredCallback(selfRenderExposuredCallback);
                    // Unlike the feed path, a null listener is tolerated here, and the loaded data
                    // is then simply not delivered.
                    if (evvitraNativeViewListener != null) {
                        evvitraNativeViewListener.onNativeRequestSuccess(adKey, evvitraNativeFeedsAdData);
                    }
                } else {
                    // A null or empty list counts as a failed request and goes to fallover with
                    // code 16.
                    AppUtil.log(logTag, "广告数据为空");
                    // 聚合请求逻辑，切量等
                    getRequestFailedToNextAD(adKey, 16, "请求未获取到数据");
                }
            }
        });
    }

    @Override
    public void getDraw(int width, int height, int adNum, EvvitraDrawViewListener mDrawAdListener) {
        // Draw (vertical video) ads: the caller chooses how many to request with adNum, and this
        // path has no impTracked guard.
        final long pid = Long.parseLong(this.slotId);
        KsScene scene = new KsScene.Builder(pid)
                .adNum(adNum)
                .build();
        // Request tracking is sent after the scene is built and before the load call.
        if (mainData != null) {
            EvvitraMultUtils.submitMulADBehavior(null, mainData.getReq_tracking(), backupData == null ? null : backupData.getReq_tracking());
        }

        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int i, String s) {
                AppUtil.log(logTag, "广告数据请求失败" + i + s);
                // The SDK's code and message go to fallover unchanged.
                getRequestFailedToNextAD(adKey, i, s);

            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> adList) {
                if (adList != null && !adList.isEmpty()) {
                    AppUtil.log(logTag, "onDrawAdLoad" + adList.size());
                    // 广告返回成功/曝光监测
                    if (mainData != null) {
                        // Response tracking is sent once for the whole batch, not once per ad.
                        EvvitraMultUtils.submitMulADBehavior(null, mainData.getResp_tracking(), backupData == null ? null : backupData.getResp_tracking());
                    }
                    List<NativeDrawAd> ads = new ArrayList<>();
                    // Null ads and ads without a draw view are skipped, so for example 3 returned
                    // ads with one null view yield 2 delivered entries.
                    for (final KsDrawAd ad : adList) {
                        if (ad != null) {
                            // 视频播放view
                            View adView = ad.getDrawView(activity);
                            if (adView != null) {
                                final NativeDrawAd drawAd = new NativeDrawAd();
                                // The SDK interaction listener is attached only when the caller
                                // triggers onNativeLoadListener on this NativeDrawAd, so shows and
                                // clicks before that send no tracking.
                                drawAd.setEvvitraDrawLoadListener(new EvvitraDrawLoadListener() {
                                    @Override
                                    public void onNativeLoadListener() {
                                        ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                                            @Override
                                            public void onAdClicked() {
                                                // 广告点击
                                                AppUtil.log(logTag, "onAdClicked");
                                                if (mainData != null) {
                                                    EvvitraMultUtils.submitMulADBehavior(null, mainData.getClk_tracking(), backupData == null ? null : backupData.getClk_tracking());
                                                }
                                                // The express-view listener is read at callback
                                                // time, so the caller can set it on drawAd after the
                                                // batch is delivered.
                                                if (drawAd.getDrawExpressViewListener() != null) {
                                                    drawAd.getDrawExpressViewListener().onDrawClicked(adKey);
                                                }
                                            }

                                            @Override
                                            public void onAdShow() {
                                                // 广告展示
                                                AppUtil.log(logTag, "onAdShow");
                                                // There is no once-only guard here, so every
                                                // onAdShow sends impression tracking again.
                                                if (mainData != null) {
                                                    EvvitraMultUtils.submitMulADBehavior(null, mainData.getImp_tracking(), backupData == null ? null : backupData.getImp_tracking());
                                                }
                                                if (drawAd.getDrawExpressViewListener() != null) {
                                                    drawAd.getDrawExpressViewListener().onDrawShowSuccess(adKey);
                                                }
                                            }

                                            // Video playback events are not forwarded.
                                            @Override
                                            public void onVideoPlayStart() {

                                            }

                                            @Override
                                            public void onVideoPlayPause() {

                                            }

                                            @Override
                                            public void onVideoPlayResume() {

                                            }

                                            @Override
                                            public void onVideoPlayEnd() {

                                            }

                                            @Override
                                            public void onVideoPlayError() {

                                            }
                                        });

                                        // The view is fetched again from the SDK ad rather than
                                        // reusing adView from the loop, and onDrawRequestSuccess
                                        // receives yet another getDrawView result.
                                        drawAd.setView(ad.getDrawView(activity));
                                        if (drawAd.getDrawExpressViewListener() != null) {
                                            drawAd.getDrawExpressViewListener().onDrawRequestSuccess(adKey, ad.getDrawView(activity));
                                        }
                                    }
                                });

                                ads.add(drawAd);
                            }
                        }
                    }

                    // Delivered even when every ad was filtered out, in which case the caller gets
                    // an empty list rather than a fallover.
                    mDrawAdListener.onDrawExpressAdLoad(adKey, ads);
                } else {
                    // A null or empty batch goes to fallover with code 16.
                    getRequestFailedToNextAD(adKey, 16, "请求未获取到数据");
                    AppUtil.log(logTag, "广告数据为空");
                }
            }
        });

    }

    // 内容联盟
    @Override
    public void loadContent(EvvitraContentViewListener contentListener) {
        // Content pages are fetched synchronously from the load manager, without a listener
        // callback.
        final long pid = Long.parseLong(slotId);
        KsScene scene = new KsScene.Builder(pid)
                .build();
        // A null page is treated as an invalid slot id and reported with code 10, with no
        // fallover.
        KsContentPage contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        if (contentPage == null) {
            contentListener.onContentRequestFailed(adKey,10,"广告位ID无效");
            return;
        }
        // The page's fragment is handed to the caller, who is responsible for hosting it in its
        // own container.
        Fragment fragment = contentPage.getFragment();
        if (contentListener != null) {
            contentListener.onContentViewLoad(fragment);
        }
    }

}
