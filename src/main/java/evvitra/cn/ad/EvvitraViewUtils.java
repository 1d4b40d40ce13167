/*
 * Requests ads for one slot and shows them as banner, splash, interstitial (spot) or native views,
 * then sends native clicks to a deep link, an in-app web view or a tracked download. Splash, spot
 * and native requests first pass an EvvitraMultUtils readiness check and then fetch data through
 * EvvitraHttpUtil. A response with status 0 or 101 is rendered, and any other status goes to the
 * parent's fall-through to the next ad. When a splash or native response sets is_gdt, a
 * landing-page lookup runs first: it puts a click id into the conversion trackers and swaps in the
 * resolved link before rendering. Native clicks pass from onEvvitraClick to handleClick to
 * openLinkOrApp, which report state codes to statusChangeListener. splashView and bannerView are
 * kept as fields so lifecycle calls can reach them.
 */
package evvitra.cn.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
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

import java.util.List;
import java.util.Random;

import evvitra.cn.ad.download.ActionLauncher;
import evvitra.cn.ad.download.ClickInfo;
import evvitra.cn.ad.download.DownloadStateListener;
import evvitra.cn.ad.view.webview.EvviTraWebViewActivity;
import evvitra.cn.base.config.EvvitraMulConstants;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.DensityUtil;
import evvitra.cn.base.utils.NetworkUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.BaseData;
import evvitra.cn.inter.javabean.LdpBean;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.javabean.NativeAdStateData;
import evvitra.cn.inter.javabean.NativeFeeds;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.NativeAppWall;
import evvitra.cn.inter.vlionnative.NativeCarousel;
import evvitra.cn.inter.vlionnative.NativeExposuredCallback;
import evvitra.cn.inter.vlionnative.NativeNews;
import evvitra.cn.inter.vlionnative.NativeWaterfall;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

public class EvvitraViewUtils extends EvvitraBaseViewManager {

    private final String logTag = EvvitraViewUtils.class.getName();
    /**
     * Context used for inflating views, Glide loads, network calls and launching intents.
     */
    public Activity activity;
    /**
     * Copied from the primary data in the constructor and null when that data is null. It is sent
     * with every request and is also part of the key given to onNativeRequestSuccess.
     */
    private String slotId;
    private MulAdData.DataBean primaryData;//主代码位对象
    /**
     * Set by each getNative call. It receives native success, click and exposure callbacks.
     */
    private EvvitraNativeViewListener nativeViewListener;
    /**
     * Not assigned anywhere in this class. getNative's onFail reads it.
     */
    protected EvvitraNativeViewListener nativeListener;
    /**
     * Receives NativeAdStateData built by the click paths: code 8194 for launched intents, 8193
     * for the web view and 8195 for download progress.
     */
    private NativeAdStatusChangeListener statusChangeListener;
    private BannerView bannerView;
    private SplashView splashView;
    private MonitorEvent monitorEvent = new MonitorEvent();
    /**
     * Reset to false by getNative and set to true by the first exposure report that succeeds, so
     * impressions are reported at most once per request.
     */
    public boolean exposureSent = false;
    private String placementKey;//用于回调广告位
    private MulAdData.DataBean secondaryData;
    /**
     * Recorded by getBaseSplash and given to each SplashView built in getSplash's response.
     */
    public Class<?> targetClass;
    private int adScalingType;//广告样式
    private boolean isDebug;
    /**
     * Kept because loadSplashLdp's callback has no skip-view parameter but still has to pass one
     * to SplashView.showAd.
     */
    private TextView splashSkipView;

    public EvvitraViewUtils(Activity activity, boolean debug, MulAdData.DataBean secondptimisationAd, MulAdData.DataBean backup, int adRenderStyle) {
        this.activity = activity;
        this.isDebug = debug;
        this.primaryData = secondptimisationAd;
        this.secondaryData = backup;
        this.adScalingType = adRenderStyle;
        // With null primary data slotId stays null, and string concatenation then makes the key
        // "V_null".
        if (secondptimisationAd != null) {
            slotId = secondptimisationAd.getSlotid();
        }
        // Example: slot id "123" gives the callback key "V_123".
        placementKey = "V_" + slotId;
    }


    @Override
    public void getBannerView(final ViewGroup container, int adWidth, int adHeight, final EvvitraBannerViewListener listener) {
        // When the readiness check fails, the container gets nothing and this method returns
        // without requesting.
        boolean notReady = EvvitraMultUtils.isBannerNotReady(primaryData, activity, placementKey, container, listener);
        if (notReady) return;


        // Drops any earlier banner so that this manager owns one BannerView at a time and
        // onDestroy reaches the current one.
        if (bannerView != null) {
            bannerView.removeAllViews();
            bannerView = null;
        }
        bannerView = new BannerView(activity);
        bannerView.setViewManager(this);
        // With a null listener the view is created but never requested or added to the container.
        if (listener != null) {
            bannerView.setBannerViewListener(listener);
            bannerView.setAdScalingType(adScalingType);
            boolean isLdp = false;
            // isLdp is false on this path, so BannerView gets no landing-page preprocessing flag.
            bannerView.requestAd(isLdp, isDebug, slotId);
            container.addView(bannerView);
        }
    }

    @Override
    public void loadBannerView(int adWidth, int adHeight, EvvitraSplashViewListener listener) {

    }

    @Override
    public void showBannerView(ViewGroup container, EvvitraSplashViewListener listener) {

    }

    /**
     * The target Activity that the splash manager hands in is the one that SplashView moves on to.
     */
    @Override
    public void getBaseSplash(ViewGroup splashContainer, EvvitraMultiManager multiMan, TextView skipView, int width, int height, Class<?> activityClass, boolean finishAfter, EvvitraSplashViewListener listener) {
        // Stored before delegating so the value is already in place when getSplash's response
        // builds the SplashView.
        targetClass = activityClass;
        super.getBaseSplash(splashContainer, multiMan, skipView, width, height, activityClass, finishAfter, listener);
    }

    @Override
    public void getSplash(final ViewGroup layoutContainer, final TextView skipView, int width, int height, final boolean autoJumpToTargetWhenShowFailed, final EvvitraSplashViewListener listener) {
        splashSkipView = skipView;
        // Cleared first so a late landing-page callback from an earlier request cannot show a view
        // that belonged to that request.
        splashView = null;
        boolean notReady = EvvitraMultUtils.isSplashNotReady(primaryData, activity, placementKey, layoutContainer, listener);
        if (notReady) return;


        EvvitraHttpUtil.getAdData(activity, isDebug, slotId, EvvitraMulConstants.EVVITRA_SPLASH_ID, BaseData.class, new EvvitraNetCallBack() {


            @Override
            public void onSuccess(Object response) {
                BaseData baseData = (BaseData) response;
                // Only statuses 0 and 101 count as a fill. Every other status and a null response
                // take the failure branch.
                if (baseData != null && (baseData.getStatus() == 0 || baseData.getStatus() == 101)) {

                    // Without a listener a successful response is dropped: no view is built and no
                    // failure is reported.
                    if (listener != null) {
                        // Reports the creative's width and height before the view is built or
                        // shown.
                        listener.onSplashRequestSuccess(placementKey, baseData.getW(), baseData.getH());
                        splashView = new SplashView(activity);
                        splashView.setSplashListener(listener);
                        splashView.setTargetClass(targetClass);
                        splashView.setLayoutContainer(layoutContainer);
                        splashView.setAutoJumpToTargetWhenShowFailed(autoJumpToTargetWhenShowFailed);
                        splashView.setAdScalingType(adScalingType);

                        //预处理广点通
                        boolean is_gdt = baseData.isIs_gdt();
                        // For is_gdt responses, showing and adding the view is left to
                        // loadSplashLdp's callback, after the landing link is resolved.
                        if (is_gdt) {
                            loadSplashLdp(baseData, layoutContainer);
                        } else {
                            splashView.showAd(baseData, skipView);
                            layoutContainer.addView(splashView);
                        }

                    }
                } else {
                    // A null response becomes error code 2 with a fixed message. Otherwise the
                    // status serves as both code and message, so status 5 gives code 5 and message
                    // "5".
                    int errorCode = (baseData == null ? 2 : baseData.getStatus());
                    String onFail = baseData == null ? "资源未加载" : "" + baseData.getStatus();
                    getSplashRequestFailedToNextAD(activity, placementKey, errorCode, onFail + "");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Transport failures take the same splash fall-through, using the code and message
                // from the HTTP layer.
                getSplashRequestFailedToNextAD(activity, placementKey, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void loadSplash(int adWidth, int adHeight, TextView skipView, Class<?> target, boolean autoJumpToTargetWhenShowFailed, EvvitraSplashViewListener listener) {

    }

    @Override
    public void showSplash(ViewGroup layoutContainer) {

    }

    @Override
    public void getSpot(int adWidth, int adHeight, final EvvitraSpotViewListener listener) {
        boolean notReady = EvvitraMultUtils.isSpotNotReady(primaryData, activity, placementKey, listener);
        if (notReady) return;

        // Each successful response builds a new SpotAdDialog. There is no field for it, so
        // lifecycle methods do not reach it.
        EvvitraHttpUtil.getAdData(activity, isDebug, slotId, EvvitraMulConstants.EVVITRA_SPOT_ID, BaseData.class, new EvvitraNetCallBack() {


            @Override
            public void onSuccess(Object response) {
                BaseData baseData = (BaseData) response;
                if (baseData != null && (baseData.getStatus() == 0 || baseData.getStatus() == 101)) {

                    if (listener != null) {
                        // The last argument is 30 dp converted with DensityUtil.dip2px for the
                        // current activity.
                        listener.onSpotRequestSuccess(placementKey, baseData.getW(), baseData.getH(), DensityUtil.dip2px(activity, 30f));
                    }
                    // initContainer runs before showSpotAd so the dialog has its container before
                    // the ad is rendered into it.
                    SpotAdDialog spotAdDialog = new SpotAdDialog(activity, R.style.Evvitra_Dialog_Style);
                    spotAdDialog.initContainer();
                    spotAdDialog.showSpotAd(baseData, adScalingType, listener);


                } else {
                    int errorCode = (baseData == null ? 2 : baseData.getStatus());
                    String onFail = baseData == null ? "资源未加载" : "" + baseData.getStatus();
                    // Unlike the splash path, this fall-through takes no activity.
                    getRequestFailedToNextAD(placementKey, errorCode, onFail + "");
                }


            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                getRequestFailedToNextAD(placementKey, errorCode, errorMsg);
            }
        });

    }


    @Override
    public void loadSpot(int adWidth, int adHeight, EvvitraSpotViewListener listener) {

    }

    @Override
    public void showSpot(EvvitraSpotViewListener listener) {

    }

    @Override
    public void getNative(int adWidth, int adHeight, final EvvitraNativeViewListener listener, NativeAdStatusChangeListener listenerStatus) {
        // The listeners are stored and the exposure flag is cleared before the readiness check, so
        // a call that is not ready still replaces the earlier request's state.
        this.nativeViewListener = listener;
        exposureSent = false;
        statusChangeListener = listenerStatus;
        boolean notReady = EvvitraMultUtils.isNativeNotReady(primaryData, activity, placementKey, listener);
        if (notReady) return;


        // Uses the native-specific fetch and parses the result into NativeFeedsData rather than
        // BaseData.
        EvvitraHttpUtil.getAdNativeData(activity, isDebug, slotId, EvvitraMulConstants.EVVITRA_NATIVE_ID, NativeFeedsData.class, new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object response) {
                NativeFeedsData baseData = (NativeFeedsData) response;
                if (baseData != null && (baseData.getStatus() == 0 || baseData.getStatus() == 101)) {
                    boolean is_gdt = baseData.isIs_gdt();
                    // is_gdt responses are rendered only after loadNativeLdp resolves the link.
                    // Otherwise rendering happens at once.
                    if (is_gdt) {
                        loadNativeLdp(baseData);
                    } else {
                        renderNativeView(baseData);
                    }
                } else {
                    int errorCode = (baseData == null ? 2 : baseData.getStatus());
                    String onFail = baseData == null ? "资源未加载" : "" + baseData.getStatus();
                    // A null response maps to code 2. Otherwise the status is both code and
                    // message, as in the splash path.
                    getRequestFailedToNextAD(placementKey, errorCode, onFail + "");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Only nativeListener hears failures. When checkNetwork returns false, code 0 and
                // "网络异常" replace the transport error.
                if (nativeListener != null) {
                    if (NetworkUtil.checkNetwork(activity)) {
                        nativeListener.onNativeRequestFailed(placementKey, errorCode, errorMsg);
                    } else {
                        nativeListener.onNativeRequestFailed(placementKey, 0, "网络异常");
                    }
                }
            }
        });

    }

    /**
     * Builds the native layout from the response, wires touch and click handling, and gives the
     * listener a new NativeFeedsData that holds only the view and an exposure callback.
     */
    private void renderNativeView(final NativeFeedsData baseData) {
        if (primaryData != null) {
            // Fires the primary slot's response trackers, with null as the first argument, each
            // time a native ad is rendered.
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking());
        }
        // One MonitorEvent per render is shared by the layout and the button. It records touches
        // so onEvvitraClick can transform tracking and landing URLs with them.
        final MonitorEvent moni = new MonitorEvent();
        View nativeView = View.inflate(activity, R.layout.evvitra_native_view, null);
        ImageView icon = nativeView.findViewById(R.id.icon);
        TextView title = nativeView.findViewById(R.id.title);
        TextView desc = nativeView.findViewById(R.id.desc);
        TextView rating = nativeView.findViewById(R.id.rating);
        LinearLayout rl_image = nativeView.findViewById(R.id.rl_image);
        LinearLayout ll_group_image = nativeView.findViewById(R.id.ll_group_image);
        ImageView imageOne = nativeView.findViewById(R.id.imageOne);
        ImageView imageTwo = nativeView.findViewById(R.id.imageTwo);
        ImageView imageThree = nativeView.findViewById(R.id.imageThree);
        RelativeLayout ll_big_image = nativeView.findViewById(R.id.ll_big_image);
        ImageView bigImage = nativeView.findViewById(R.id.imageBig);
        ImageView ivPlatLogo = nativeView.findViewById(R.id.iv_plat_logo);
        ImageView ivAdlogo = nativeView.findViewById(R.id.iv_adlogo);
        Button button = nativeView.findViewById(R.id.click);
        LinearLayout nativeLayout = nativeView.findViewById(R.id.nativeLayout);
        // The response must carry a native ad object, because its icon, image and text getters are
        // called without a null check.
        final NativeFeeds nativead = baseData.getNativead();
        List<NativeFeeds.IconBean> iconBeanList = nativead.getIcon();
        String iconBeanUrl = "";
        // Only the first icon is used. An empty or missing list hides the icon view.
        if (iconBeanList != null && iconBeanList.size() > 0) {
            iconBeanUrl = iconBeanList.get(0).getUrl();
        }
        if (!TextUtils.isEmpty(iconBeanUrl)) {
            icon.setVisibility(View.VISIBLE);
            Glide.with(activity).load(iconBeanUrl).into(icon);
        } else {
            icon.setVisibility(View.GONE);
        }


        List<NativeFeeds.ImgBean> imgBeanList = nativead.getImg();
        if (imgBeanList != null && imgBeanList.size() > 0) {
            Log.e(logTag, " images.size():" + imgBeanList.size());
            rl_image.setVisibility(View.VISIBLE);
            String url;
            // One image shows the big-image layout. The big image is made visible only when its
            // URL is not empty.
            if (imgBeanList.size() == 1) {
                ll_group_image.setVisibility(View.GONE);
                url = imgBeanList.get(0).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    ll_big_image.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(url).into(bigImage);
                }
            } else if (imgBeanList.size() == 3) {
                ll_big_image.setVisibility(View.GONE);
                ll_group_image.setVisibility(View.VISIBLE);
                String imageOneUrl = imgBeanList.get(0).getUrl();
                String imageTwoUrl = imgBeanList.get(1).getUrl();
                String imageThreeUrl = imgBeanList.get(2).getUrl();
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
            // No images hide the whole image area.
            rl_image.setVisibility(View.GONE);
        }
        Log.e(logTag, "AdPlatformLogoUrl:" + nativead.getAdPlatformLogoUrl());
        Log.e(logTag, "AdLogoUrl:" + nativead.getAdLogoUrl());
        if (!TextUtils.isEmpty(nativead.getAdPlatformLogoUrl())) {
            ivPlatLogo.setVisibility(View.VISIBLE);
            Glide.with(activity).load(nativead.getAdPlatformLogoUrl()).into(ivPlatLogo);
        } else {
            ivPlatLogo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(nativead.getAdLogoUrl())) {
            ivAdlogo.setVisibility(View.VISIBLE);
            Glide.with(activity).load(nativead.getAdLogoUrl()).into(ivAdlogo);
        } else {
            ivAdlogo.setVisibility(View.GONE);
        }

        title.setText(nativead.getTitle());
        desc.setText(nativead.getDesc());
        // A rating of "4.5" shows as "4.5评分". An empty or null rating shows an empty string.
        rating.setText(TextUtils.isEmpty(nativead.getRating()) ? "" : nativead.getRating() + "评分");

        // Only a null button text falls back to the default label. An empty string is shown as it
        // is.
        button.setText(nativead.getButton() == null ? "查看详情" : nativead.getButton());
        // If the layout has no nativeLayout, only the button takes clicks and the listener
        // receives a null view.
        if (nativeLayout != null) {
            nativeLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    moni.onTouch(motionEvent);
                    // Returns false so the touch is not consumed and the click listener still
                    // fires after the MonitorEvent has recorded it.
                    return false;
                }
            });
            nativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEvvitraClick(activity, baseData, moni);
                }
            });
        }


        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                moni.onTouch(motionEvent);
                return false;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvvitraClick(activity, baseData, moni);

            }
        });

        // A new object rather than the response, so the listener sees only the view and the
        // exposure hook.
        final NativeFeedsData feedsData = new NativeFeedsData();
        feedsData.setNativeExposuredCallback(new NativeExposuredCallback() {
            @Override
            public void onNativeExposured() {
                // The host calls this when the view is exposed. reportExposure ignores every call
                // after the first one that succeeds.
                reportExposure(baseData);
            }
        });

        feedsData.setNativeView(nativeLayout);

        if (nativeViewListener != null) {
            // The success key joins placementKey and slotId, so slot "123" gives "V_123123", while
            // the other native callbacks use placementKey alone.
            nativeViewListener.onNativeRequestSuccess(placementKey + "" + slotId, feedsData);
        }


    }


    /**
     * Reports the click and fires the click trackers, then picks a landing URL for the native type
     * and passes it to handleClick. It returns false when there is no ad or no usable URL.
     */
    public boolean onEvvitraClick(Context mcontxt, BaseData gdtad, MonitorEvent monitorEvent) {
        if (gdtad == null || gdtad.getNativead() == null) {
            return false;

        }
        // The click is reported before any URL check, so a click that ends up opening nothing is
        // still reported.
        if (nativeViewListener != null) {
            nativeViewListener.onNativeClicked(placementKey);
        }

        if (null != gdtad.getClk_tracking() && gdtad.getClk_tracking().size() > 0) {
            // Each tracking entry is cast to String, transformed with the recorded touch data when
            // there is any, and submitted.
            for (int i = 0; i < gdtad.getClk_tracking().size(); i++) {
                String clk_tracking_url = (String) gdtad.getClk_tracking().get(i);
                if (monitorEvent != null) {
                    clk_tracking_url = monitorEvent.transform(clk_tracking_url);
                }
                EvvitraHttpUtil.submitBehavior(clk_tracking_url);
            }
        }


        String dsurl = "";
        String ldpurl = "";
        // Only these five native types give a URL. Any other type leaves both strings empty, and
        // the method returns false.
        if (gdtad.getNativead() instanceof NativeFeeds) {
            ldpurl = ((NativeFeeds) gdtad.getNativead()).getLdp();
            dsurl = ((NativeFeeds) gdtad.getNativead()).getAppDownloadurl();
        } else if (gdtad.getNativead() instanceof NativeCarousel) {
            ldpurl = ((NativeCarousel) gdtad.getNativead()).getLdp();
            dsurl = ((NativeCarousel) gdtad.getNativead()).getAppDownloadurl();
        } else if (gdtad.getNativead() instanceof NativeAppWall) {
            ldpurl = ((NativeAppWall) gdtad.getNativead()).getLdp();
            dsurl = ((NativeAppWall) gdtad.getNativead()).getAppDownloadurl();
        } else if (gdtad.getNativead() instanceof NativeNews) {
            ldpurl = ((NativeNews) gdtad.getNativead()).getLdp();
            dsurl = ((NativeNews) gdtad.getNativead()).getAppDownloadurl();
        } else if (gdtad.getNativead() instanceof NativeWaterfall) {
            ldpurl = ((NativeWaterfall) gdtad.getNativead()).getLdp();
            dsurl = ((NativeWaterfall) gdtad.getNativead()).getAppDownloadurl();
        }

        // The download URL is used when there is no landing page, so a click can still act with
        // only an app link.
        if (TextUtils.isEmpty(ldpurl)) {
            ldpurl = dsurl;
        }
        if (TextUtils.isEmpty(ldpurl)) {
            return false;
        }


        // The landing URL gets the same touch-based transform as the click trackers before it is
        // opened.
        if (monitorEvent != null) {
            ldpurl = monitorEvent.transform(ldpurl);
        }

        return handleClick(mcontxt, ldpurl, gdtad);

    }

    /**
     * A resolvable deep link wins: its trackers fire, it is launched, and code 8194 is reported. A
     * missing or unresolvable deep link falls back to openLinkOrApp.
     */
    private boolean handleClick(Context mcontxt, String ldpurl, BaseData<NativeFeeds> gdtad) {
        boolean handleresult = false;

        if (gdtad.getNativead().getDeeplink() != null) {
            // Resolution is checked with CanOpenDeeplink before anything is launched.
            if (CanOpenDeeplink(mcontxt, gdtad.getNativead().getDeeplink())) {
                try {
                    // Deep-link trackers are submitted before startActivity, so they are already
                    // sent even when the launch then throws.
                    if (null != gdtad.getDp_tracking() && gdtad.getDp_tracking().size() > 0) {
                        for (int i = 0; i < gdtad.getDp_tracking().size(); i++) {
                            EvvitraHttpUtil.submitBehavior(gdtad.getDp_tracking().get(i));
                        }
                    }


                    Intent intent = parseBrowsableIntent(gdtad.getNativead().getDeeplink());
                    mcontxt.startActivity(intent);
                    if (statusChangeListener != null) {
                        NativeAdStateData nativeAdStateData = new NativeAdStateData(gdtad.getTagid(), 8194, 0, 0);
                        statusChangeListener.onAdStatusChange(nativeAdStateData);
                    }
                    handleresult = true;
                } catch (Exception e) {
                    Log.e(logTag, "adClick Exception: " + e.getLocalizedMessage());

                }
            } else {
                handleresult = openLinkOrApp(mcontxt, ldpurl, gdtad);
            }

        } else {
            handleresult = openLinkOrApp(mcontxt, ldpurl, gdtad);
        }
        return handleresult;
    }

    /**
     * Parses an intent-scheme URI and limits it to browsable, implicit matching. Clearing the
     * component and selector removes any explicit target, and the mask strips every URI-permission
     * grant flag from the parsed flags. A malformed URI throws URISyntaxException, which the
     * callers catch.
     */
    private Intent parseBrowsableIntent(String uri) throws java.net.URISyntaxException {
        Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

    /**
     * Returns true when at least one activity resolves an ACTION_VIEW intent for the parsed URI.
     */
    public boolean CanOpenDeeplink(Context context, String deeplink) {
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(in, 0);
        if (list.isEmpty()) {
            return false;
        } else {
            return true;
        }


    }


    /**
     * interact_type 0 opens a link and 1 starts a download. Any other value launches nothing and
     * returns false.
     */
    private boolean openLinkOrApp(Context mcontxt, String ldpurl, BaseData data) {
        boolean handleresult = false;
        if (data.getInteract_type() == 0) {
            // Anything not starting with http or ftp is treated as a scheme URI and launched
            // through parseBrowsableIntent. Web links open in EvviTraWebViewActivity under the extra
            // key "ldp".
            if (!ldpurl.startsWith("http") && !ldpurl.startsWith("https") && !ldpurl.startsWith("ftp")) {

                try {
                    Intent intent = parseBrowsableIntent(ldpurl);
                    mcontxt.startActivity(intent);
                    if (statusChangeListener != null) {
                        NativeAdStateData nativeAdStateData = new NativeAdStateData(data.getTagid(), 8194, 0, 0);
                        statusChangeListener.onAdStatusChange(nativeAdStateData);
                    }
                    handleresult = true;
                } catch (Exception e) {
                    Log.e(logTag, "adClick Exception: " + e.getLocalizedMessage());

                }

            } else {
                // Web links open in the in-app web view activity, and code 8193 is reported after
                // the launch.
                mcontxt.startActivity(
                        new Intent(mcontxt, EvviTraWebViewActivity.class).putExtra("ldp", ldpurl));
                handleresult = true;
                if (statusChangeListener != null) {
                    NativeAdStateData nativeAdStateData = new NativeAdStateData(data.getTagid(), 8193, 0, 0);
                    statusChangeListener.onAdStatusChange(nativeAdStateData);
                }
            }
        } else if (data.getInteract_type() == 1) {

            // Download progress is passed on as code 8195 with the current and total values the
            // downloader supplies.
            ActionLauncher.downloadWithProgress(mcontxt, buildDownloadRequest(ldpurl, data), new DownloadStateListener() {
                @Override
                public void onProgress(int current, int total) {
                    if (statusChangeListener != null) {
                        NativeAdStateData nativeAdStateData = new NativeAdStateData(data.getTagid(), 8195, current, total);
                        statusChangeListener.onAdStatusChange(nativeAdStateData);
                    }
                }
            });

            // Returns true once the download is started. It does not wait for the outcome.
            handleresult = true;
        }

        return handleresult;
    }

    /**
     * Fills ClickInfo with the URL, a generated apk name and conversion tracker URLs chosen by
     * track type. Type 5 sets the start URL, 6 install, 7 complete, and 9 puts its url field into
     * the app name. When several entries share a type, the last one wins.
     */
    private ClickInfo buildDownloadRequest(String downloadurl, BaseData<Object> baseData) {
        ClickInfo clickInfo = new ClickInfo();
        clickInfo.setUrl(downloadurl);
        clickInfo.setApkName(buildClickId());
        if (baseData.getConv_tracking() != null) {
            for (int i = 0; i < baseData.getConv_tracking().size(); i++) {
                if (baseData.getConv_tracking().get(i).getTrack_type() == 6) {
                    clickInfo.setInstallTrackUrl(baseData.getConv_tracking().get(i).getUrl());
                }
                if (baseData.getConv_tracking().get(i).getTrack_type() == 7) {
                    clickInfo.setCompleteTrackUrl(baseData.getConv_tracking().get(i).getUrl());
                }
                if (baseData.getConv_tracking().get(i).getTrack_type() == 5) {
                    clickInfo.setStartTrackUrl(baseData.getConv_tracking().get(i).getUrl());
                }
                if (baseData.getConv_tracking().get(i).getTrack_type() == 9) {
                    clickInfo.setAppName(baseData.getConv_tracking().get(i).getUrl());
                }
            }
        }
        return clickInfo;
    }

    /**
     * Joins the current millis and an unpadded random number from 0 to 9999, so the length varies.
     * Millis "1234" with 42 gives "123442", and with 7 gives "12347".
     */
    private String buildClickId() {
        String millis = String.valueOf(System.currentTimeMillis());
        Random random = new Random();
        int suffix = random.nextInt(10000);
        return millis + suffix;

    }


    /**
     * The flag is set only after the trackers are submitted and the listener has run. If either
     * throws, the flag stays false and the next exposure callback tries again.
     */
    private void reportExposure(BaseData baseData) {
        if (exposureSent) {
            return;
        }
        try {
            //提交融合联盟曝光
            EvvitraMultUtils.submitMulADBehavior(null, baseData.getImp_tracking());
            if (nativeViewListener != null) {
                nativeViewListener.onNativeExposure(placementKey);
            }
            exposureSent = true;
        } catch (Exception e) {
            Log.d(logTag, "onNativeExposure: " + e.getMessage());
        }
    }

    @Override
    public void getDraw(int adWidth, int adHeight, int adCount, EvvitraDrawViewListener listener) {

    }

    @Override
    public void loadContent(EvvitraContentViewListener evvitraContentViewListener) {

    }


    /**
     * Resolves the ad's ldp through EvvitraHttpUtil.ldp. On ret 0 it puts the returned click id
     * into every conversion tracker and replaces ldp with dstlink. Whatever ret is, the splash is
     * then shown. A null response or onFail only logs, and nothing is shown.
     */
    private void loadSplashLdp(final BaseData<Object> baseData, final ViewGroup layoutContainer) {
        EvvitraHttpUtil.ldp(baseData.getLdp(), LdpBean.class, new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object response) {
                LdpBean ldpBean = (LdpBean) response;
                if (ldpBean != null) {
                    if (ldpBean.getRet() == 0) {
                        String clickid = ldpBean.getData().getClickid();
                        if (baseData.getConv_tracking() != null) {
                            for (int i = 0; i < baseData.getConv_tracking().size(); i++) {
                                String u = baseData.getConv_tracking().get(i).getUrl();
                                //将 u 中的 __CLICK_ID__ 替换为 clickid
                                u = u.replace("__CLICK_ID__", clickid);
                                baseData.getConv_tracking().get(i).setUrl(u);
                            }
                        }

                        // The splash later uses the resolved link instead of the lookup URL.
                        baseData.setLdp(ldpBean.getData().getDstlink());
                    } else {
                        Log.i("", "ret :" + ldpBean.getRet());
                    }

                    // A null container stops the show, but the tracker changes above are kept.
                    if (layoutContainer == null) {
                        return;
                    }
                    // splashView is null when a newer getSplash has cleared it, and then nothing
                    // is shown.
                    if (splashView != null) {
                        splashView.showAd(baseData, splashSkipView);
                        layoutContainer.addView(splashView);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.i("LDPonFail: ", "errorCode:" + errorCode + "errorMessage:" + errorMsg);
            }
        });
    }

    /**
     * The lookup uses the app download URL rather than ldp. Only ret 0 leads to rendering. Any
     * other ret, a null response or onFail only logs, and no native callback fires.
     */
    private void loadNativeLdp(final NativeFeedsData baseData) {
        EvvitraHttpUtil.ldp(baseData.getNativead().getAppDownloadurl(), LdpBean.class, new EvvitraNetCallBack() {
            @Override
            public void onSuccess(Object response) {
                LdpBean ldpBean = (LdpBean) response;

                if (ldpBean != null) {
                    if (ldpBean.getRet() == 0) {
                        String clickid = ldpBean.getData().getClickid();
                        if (baseData.getConv_tracking() != null) {
                            for (int i = 0; i < baseData.getConv_tracking().size(); i++) {
                                String u = baseData.getConv_tracking().get(i).getUrl();
                                //将 u 中的 __CLICK_ID__ 替换为 clickid
                                u = u.replace("__CLICK_ID__", clickid);
                                baseData.getConv_tracking().get(i).setUrl(u);
                            }
                        }

                        // Both fields are set to dstlink, so onEvvitraClick gets the resolved link
                        // whether it reads ldp or the download-URL fallback.
                        baseData.getNativead().setLdp(ldpBean.getData().getDstlink());
                        baseData.getNativead().setAppDownloadurl(ldpBean.getData().getDstlink());
                        renderNativeView(baseData);

                    } else {
                        Log.i("", "ret :" + ldpBean.getRet());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.i("LDPonFail: ", "errorCode:" + errorCode + "errorMessage:" + errorMsg);
            }
        });
    }


    @Override
    public void getNativeSelfRender(int adWidth, int adHeight, EvvitraNativeViewListener listener, NativeAdStatusChangeListener listenerStatus) {

    }

    /**
     * Only the splash view receives resume. The banner is not forwarded this call.
     */
    @Override
    public void onResume() {
        if (splashView != null) {
            splashView.onResume();
        }
        if (splashView != null) {
            splashView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (splashView != null) {
            splashView.onPause();
        }
        if (splashView != null) {
            splashView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The parent is torn down first. Then the banner and splash are destroyed and their
        // references released so later lifecycle calls skip them.
        super.onDestroy();
        if (bannerView != null) {
            bannerView.onDestroy();
            bannerView = null;
        }

        if (splashView != null) {
            splashView.onDestroy();
            splashView = null;
        }

    }


}
