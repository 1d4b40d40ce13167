/*
 * Wraps a third-party ad SDK so the base view manager can request banner, splash, interstitial
 * ("spot") and native feed ads from it, and report each result back through the base class's
 * listener interfaces. The constructor initialises the SDK from the slot data, and each get*
 * method builds an AdConfig for the stored slot id and starts a load. The SDK callbacks then
 * forward load, show, click and close events to the caller's listener and send the matching
 * tracking lists. Load failures are handed to the base class on the UI thread. Native ads are
 * inflated into one of four layouts, and download-type native ads get a listener that rewrites
 * their button labels as the download progresses.
 */
package evvitra.cn.bird;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnonia.angel.AdConfig;
import com.welnonia.angel.AdImage;
import com.welnonia.angel.AppDownloadListener;
import com.welnonia.angel.NativeAd;
import com.welnonia.angel.SdkAdListener;
import com.welnonia.angel.SdkAgent;
import com.welnonia.angel.SdkDownloadStatusListener;
import com.welnonia.angel.SdkFeedAd;
import com.welnonia.angel.SdkFeedAdListener;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.DensityUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.NativeExposuredCallback;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/**
 * Adapts the SdkAgent ad SDK to EvvitraBaseViewManager. Only banner, splash, spot (interstitial) and
 * native are implemented; the other overrides do nothing. Tracking is sent in four stages: request
 * tracking when a load starts, response tracking on load, impression tracking once per instance,
 * and click tracking on every click.
 */
public class EvvitraBirdViewUtils extends EvvitraBaseViewManager {
    /**
     * Used unguarded by every get* method, for SDK calls, UI-thread posting, inflation and Glide,
     * so it must be non-null before any ad is requested.
     */
    public Activity activity;
    /**
     * Prefix that is prepended to slotid to build the id passed to every listener callback, for
     * example "bi_" + "123" gives "bi_123". It is also passed alone as the flag to the base-class
     * failure handlers.
     */
    private String FLAG_AD;
    private String key;
    private String unit;
    private String appId;
    /**
     * Supplies the appid, appkey and slotid at construction, and the req/resp/imp/clk tracking
     * lists later. When it is null, the SDK is not initialised, slotid stays null and no tracking
     * is sent.
     */
    private MulAdData.DataBean dataBean;
    /**
     * Optional second set of tracking lists, sent alongside dataBean's. When it is null, null is
     * passed in its place to submitMulADBehavior.
     */
    private MulAdData.DataBean dataBeanMobi;
    /**
     * Saved by getNative so the interaction listener registered in bindData can reach the caller.
     * Each getNative call overwrites it, so clicks on an older native view report to the newest
     * listener.
     */
    private EvvitraNativeViewListener nativeListener;
    /**
     * Saved by getSpot. It is also the listener onResume reports to after a splash click.
     */
    private EvvitraSpotViewListener evvitraSpotViewListener;
    private final String TAG=EvvitraBirdViewUtils.class.getName();
    /**
     * Set when a splash ad is clicked and cleared only when getSplash starts a new load. onResume
     * reads it.
     */
    private boolean isSplashClick=false;
    /**
     * Maps each native view holder to the download listener most recently registered for it.
     * Because it is a WeakHashMap keyed by the holder, an entry drops out once nothing else holds
     * the holder. The tag set on the view is what keeps that holder reachable.
     */
    private Map<AdViewHolder, AppDownloadListener> mTTAppDownloadListenerMap=new WeakHashMap<>();
    /**
     * One flag shared by every ad format on this instance. After the first onAdShow of any banner,
     * splash, spot or native ad, later shows on the same instance send no impression tracking,
     * although their listener callbacks still fire.
     */
    private boolean isExposured=false;
    /**
     * Position id for every AdConfig built here. It is null when dataBean was null at
     * construction.
     */
    private String slotid;
    /**
     * The SDK is initialised only when both appid and appkey are non-empty. requestPermission
     * still runs whenever dataBean and context are non-null, even if init was skipped. If either
     * argument is null, neither SDK call is made.
     */
    public EvvitraBirdViewUtils(Activity context,boolean isInit,MulAdData.DataBean bean, MulAdData.DataBean beanMobi){
        this.activity=context;
        this.dataBean=bean;
        this.dataBeanMobi=beanMobi;
        if ((dataBean!=null)&&(context!=null)){
            appId=dataBean.getAppid();
            String appkey=dataBean.getAppkey();
            slotid=dataBean.getSlotid();
            if(!TextUtils.isEmpty(appId)&&!TextUtils.isEmpty(appkey)) {
                SdkAgent.getInstance(context.getApplicationContext()).init(context.getApplication(), appId, appkey);
            }
            SdkAgent.getInstance(context.getApplicationContext()).requestPermission();
        }
        //广告请求的标识
        FLAG_AD="bi_";
    }

    @Override
    public void getDraw(int expressViewWidth, int expressViewHeight, int adCount, EvvitraDrawViewListener evvitraDrawViewListener) {

    }

    @Override
    public void getNativeSelfRender( int expressViewWidth,  int expressViewHeight, EvvitraNativeViewListener evvitraNativeViewListener, NativeAdStatusChangeListener addStatusChangeListener) {

    }



    @Override
    public void loadBannerView(int expressViewWidth, int expressViewHeight, EvvitraSplashViewListener evvitraBannerViewListener) {

    }

    @Override
    public void loadSpot(int slotTime, int clickTime, EvvitraSpotViewListener evvitraSpotViewListener) {

    }

    @Override
    public void loadSplash(int expressViewWidth, int expressViewHeight,TextView skipView, Class<?> clazz, boolean isShow, EvvitraSplashViewListener evvitraSplashViewListener) {

    }

    @Override
    public void loadContent(EvvitraContentViewListener evvitraContentViewListener) {

    }


    @Override
    public void showBannerView(ViewGroup mainLayout, EvvitraSplashViewListener evvitraBannerViewListener) {

    }

    @Override
    public void showSpot(EvvitraSpotViewListener evvitraSpotViewListener) {

    }

    @Override
    public void showSplash(ViewGroup viewGroup) {

    }
    /**
     * Loads a banner into mainLayout. On success the SDK's view replaces the layout's children,
     * and the SDK events are forwarded to evvitraBannerViewListener.
     */
    @Override
    public void getBannerView(final ViewGroup mainLayout, int expressViewWidth, int expressViewHeight, final EvvitraBannerViewListener evvitraBannerViewListener) {
        // A zero or negative width is replaced by 600 px. The width is later converted to dp for
        // the SDK.
        if (expressViewWidth<=0){
            expressViewWidth=600;
        }
        // Only a negative height becomes 500. A height of exactly 0 is kept and replaced below by
        // five sixths of the width. For example, width 600 gives 600/6*5 = 500 px, and that value
        // is then converted to dp.
        if (expressViewHeight<0){
            expressViewHeight=500;
        }

        //自定义参数（可选添加）
        AdConfig config=new AdConfig.Builder().setPosId(slotid)
                .setExpressViewAcceptedSize(DensityUtil.px2dip(activity,expressViewWidth),expressViewHeight==0? DensityUtil.px2dip(activity,(expressViewWidth/6*5)): DensityUtil.px2dip(activity,expressViewHeight))
                .build();
        // Starts the banner load. All results arrive through this listener, and request tracking
        // is sent only after this call returns.
        SdkAgent.getInstance(activity.getApplicationContext()).loadBanner(activity, config, mainLayout, new SdkAdListener() {
            @Override
            public void onError(int code, String message) {
                AppUtil.log(TAG,"code:"+code+"message:"+message);
                // The failure handler is always run on the UI thread, whichever thread delivered
                // onError.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hands the SDK's error code and message to the base class with this
                        // adapter's flag.
                        getRequestFailedToNextAD(FLAG_AD,code,message);
                    }
                });
            }


            @Override
            public void onAdLoad(View view) {
                AppUtil.log(TAG,"onAdLoad");
                // A null view is treated as a failure with code -1, so the caller hears either
                // success with a view or a failure, never success without one.
                if (view != null) {
                    if (dataBean !=null){
                        // Response tracking goes out before the listener is told and before the
                        // view is attached.
                        EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(), (dataBeanMobi ==null)?null: dataBeanMobi.getResp_tracking());
                    }
                    if (evvitraBannerViewListener!=null){
                        evvitraBannerViewListener.onBannerRequestSuccess(FLAG_AD + slotid, -1, -1);
                    }
                    // Clearing first means a reload replaces the previous banner instead of
                    // stacking under it.
                    mainLayout.removeAllViews();
                    mainLayout.addView(view);
                }else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getRequestFailedToNextAD(FLAG_AD,-1,"adView  is null");
                        }
                    });
                }
            }

            @Override
            public void onAdShow() {
                AppUtil.log(TAG,"onAdShow");
                // Impression tracking goes out at most once per instance, but onBannerShowSuccess
                // below runs on every onAdShow.
                if (!isExposured){
                    if (dataBean !=null){
                        EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(), (dataBeanMobi ==null)?null: dataBeanMobi.getImp_tracking());
                    }
                    isExposured=true;
                }
                if (evvitraBannerViewListener!=null){
                    evvitraBannerViewListener.onBannerShowSuccess(FLAG_AD+slotid);
                }
            }

            @Override
            public void onAdSkip() {
                AppUtil.log(TAG,"onAdSkip");

            }

            @Override
            public void onAdTimeOver() {
                AppUtil.log(TAG,"onAdTimeOver");
            }

            @Override
            public void onAdClose() {
                AppUtil.log(TAG,"onAdClose");
            }

            @Override
            public void onReward(boolean isVerified, int type, String name) {
                AppUtil.log(TAG,"onReward");
            }

            @Override
            public void onAdClicked() {
                AppUtil.log(TAG,"onAdClicked");
                // Unlike impressions, clicks are tracked on every click.
                if (dataBean !=null){
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getClk_tracking(), (dataBeanMobi ==null)?null: dataBeanMobi.getClk_tracking());
                }
                if (evvitraBannerViewListener!=null){
                    evvitraBannerViewListener.onBannerClicked(FLAG_AD+slotid);
                }
            }

            @Override
            public void onNativeAdLoad(List ads) {
                AppUtil.log(TAG,"onNativeAdLoad");
            }

        });
        // Request tracking is sent after loadBanner returns. Any callback the SDK delivered
        // synchronously inside loadBanner would therefore be tracked before the request.
        if (dataBean !=null){
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking(), (dataBeanMobi ==null)?null: dataBeanMobi.getReq_tracking());
        }
    }

    /**
     * Loads a splash ad into viewGroup with a fixed 1080x1920 image size. Closing by skip,
     * time-over or close all notify the listener and call next(activity).
     */
    @Override
    public void getSplash(ViewGroup viewGroup, TextView skipView, int expressViewWidth, int expressViewHeight, boolean isShow, final EvvitraSplashViewListener evvitraSplashViewListener) {
        // Clears a click left over from an earlier splash so that onResume does not act on it for
        // this load.
        isSplashClick=false;
        AdConfig config=new AdConfig.Builder().setPosId(slotid).setImageAcceptedSize(1080,1920).build();
        SdkAgent.getInstance(activity.getApplicationContext()).loadSplashAd(activity, config, 4000, new SdkAdListener() {
            @Override
            public void onError(int code, String message) {

                AppUtil.log(TAG,"onError:code" + code + "message:" + message);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Splash failures go to the splash-specific base handler, which also
                        // receives the activity.
                        getSplashRequestFailedToNextAD(activity,FLAG_AD,code,message);
                    }
                });
            }

            @Override
            public void onAdLoad(View view) {
                AppUtil.log(TAG,"onAdLoad");
                // As with the banner, a null view is reported as a failure with code -1.
                if (view != null){
                    if (dataBean !=null){
                        EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(), (dataBeanMobi ==null)?null: dataBeanMobi.getResp_tracking());
                    }
                    if (evvitraSplashViewListener!=null){
                        evvitraSplashViewListener.onSplashRequestSuccess(FLAG_AD+slotid,-1,-1);
                    }
                    // Any previous content of the container is replaced by the SDK's splash view.
                    viewGroup.removeAllViews();
                    viewGroup.addView(view);
                }else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getSplashRequestFailedToNextAD(activity,FLAG_AD,-1,"adView  is null");
                        }
                    });
                }
            }
            @Override
            public void onAdShow() {
                AppUtil.log(TAG,"onAdShow");
                // Guarded by the shared isExposured flag, so a splash shown after another ad on
                // this instance sends no impression tracking.
                if (!isExposured){
                    if (dataBean !=null){
                        EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(), (dataBeanMobi ==null)?null: dataBeanMobi.getImp_tracking());
                    }
                    isExposured=true;
                }
                if (evvitraSplashViewListener!=null){
                    evvitraSplashViewListener.onSplashShowSuccess(FLAG_AD+slotid);
                }

            }

            @Override
            public void onAdSkip() {
                AppUtil.log(TAG,"onAdSkip");
                if (evvitraSplashViewListener!=null){
                    // A skip is reported with "skip_" inserted into the id, for example
                    // "bi_skip_123", while time-over and close use "bi_123".
                    evvitraSplashViewListener.onSplashClosed(FLAG_AD+"skip_"+slotid);
                }
                // Leaves the splash through the base class's next, exactly as time-over and close
                // do.
                next(activity);
            }
            @Override
            public void onAdTimeOver() {
                AppUtil.log(TAG,"onAdTimeOver");
                if (evvitraSplashViewListener!=null){
                    evvitraSplashViewListener.onSplashClosed(FLAG_AD+slotid);
                }
                next(activity);

            }

            @Override
            public void onAdClose() {
                AppUtil.log(TAG,"onAdClose");
                if (evvitraSplashViewListener!=null){
                    evvitraSplashViewListener.onSplashClosed(FLAG_AD+slotid);
                }
                next(activity);

            }
            @Override
            public void onReward(boolean isVerified, int type, String name) {
                AppUtil.log(TAG,"onReward");
            }
            @Override
            public void onAdClicked() {
                AppUtil.log(TAG,"onAdClicked");
                // Marks the click so that onResume, when the user comes back from the ad's target,
                // can close the splash and move on.
                isSplashClick=true;
                if (dataBean !=null){
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getClk_tracking(), (dataBeanMobi ==null)?null: dataBeanMobi.getClk_tracking());
                }
                if (evvitraSplashViewListener!=null){
                    evvitraSplashViewListener.onSplashClicked(FLAG_AD+slotid);
                }
            }
            @Override
            public void onNativeAdLoad(List ads) {
                AppUtil.log(TAG,"onNativeAdLoad");
            }
        });
        if (dataBean !=null){
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking(), (dataBeanMobi ==null)?null: dataBeanMobi.getReq_tracking());
        }
    }
    /**
     * Loads an interstitial with a fixed 300x300 image size; expressViewWidth and
     * expressViewHeight are not read. The listener is both saved in the field and captured by the
     * callbacks below.
     */
    @Override
    public void getSpot(int expressViewWidth, int expressViewHeight, final EvvitraSpotViewListener evvitraSpotViewListener) {
        this.evvitraSpotViewListener=evvitraSpotViewListener;
        AdConfig config=new AdConfig.Builder().setPosId(slotid).setImageAcceptedSize(300,300).build();
        SdkAgent.getInstance(activity.getApplicationContext()).loadInterstitial(activity, config,
                new SdkAdListener() {
                    @Override
                    public void onError(int code, String message) {

                        AppUtil.log(TAG,"code:"+code+"message:"+message);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getRequestFailedToNextAD(FLAG_AD,code,message);
                            }
                        });
                    }

                    @Override
                    public void onNativeAdLoad(List ads) {
                        AppUtil.log(TAG,"onNativeAdLoad");
                    }

                    // The view argument is not used here. Success is reported to the listener
                    // first, then response tracking is sent, in the reverse order of the banner
                    // path.
                    @Override
                    public void onAdLoad(View view) {
                        AppUtil.log(TAG, "onAdLoad");
                        if (evvitraSpotViewListener != null) {
                            evvitraSpotViewListener.onSpotRequestSuccess(FLAG_AD+ slotid, -1, -1, -1);
                        }
                        if (dataBean != null) {
                            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(), (dataBeanMobi == null) ? null : dataBeanMobi.getResp_tracking());
                        }
                    }

                    @Override
                    public void onAdShow() {
                        AppUtil.log(TAG,"onAdShow");
                        // Same once-per-instance impression rule as the other formats.
                        if (!isExposured){
                            if (dataBean !=null){
                                EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(), (dataBeanMobi ==null)?null: dataBeanMobi.getImp_tracking());
                            }
                            isExposured=true;
                        }
                        if (evvitraSpotViewListener != null) {
                            evvitraSpotViewListener.onSpotShowSuccess(FLAG_AD+ slotid);
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        AppUtil.log(TAG,"onAdSkip");

                    }

                    @Override
                    public void onAdTimeOver() {
                        AppUtil.log(TAG,"onAdTimeOver");

                    }

                    // Closing is reported to the listener only; unlike the splash path, next is
                    // not called.
                    @Override
                    public void onAdClose() {
                        AppUtil.log(TAG,"onAdClose");
                        if (evvitraSpotViewListener != null) {
                            evvitraSpotViewListener.onSpotClosed(FLAG_AD+ slotid);
                        }
                    }

                    @Override
                    public void onReward(boolean isVerified, int type, String name) {
                        AppUtil.log(TAG,"onReward");
                    }

                    @Override
                    public void onAdClicked() {
                        AppUtil.log(TAG,"onAdClicked:");
                        // Click tracking is sent on every click.
                        if (dataBean != null) {
                            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getClk_tracking(), (dataBeanMobi == null) ? null : dataBeanMobi.getClk_tracking());
                        }
                        if (evvitraSpotViewListener != null) {
                            evvitraSpotViewListener.onSpotClicked(FLAG_AD+ slotid);
                        }
                    }
                });
        // Request tracking is sent after loadInterstitial returns.
        if (dataBean !=null){
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking(), (dataBeanMobi ==null)?null: dataBeanMobi.getReq_tracking());
        }
    }

    /**
     * Requests a single feed ad and inflates a layout chosen by its image mode: 2 small, 3 large,
     * 4 group, 5 video. The layout is bound through bindData, and the view is delivered inside a
     * NativeFeedsData to the listener.
     */
    @Override
    public void getNative(int expressViewWidth, int expressViewHeight, final EvvitraNativeViewListener evvitraNativeViewListener, NativeAdStatusChangeListener closeListener) {
        this.nativeListener=evvitraNativeViewListener;
        AdConfig config = new AdConfig.Builder().setPosId(slotid)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1) //请求1条广告
                .build();
        SdkAgent.getInstance(activity.getApplicationContext()).loadFeedAd(activity, config, new SdkFeedAdListener() {
            @Override
            public void onFeedAdLoad(List<SdkFeedAd> ads) {
                AppUtil.log(TAG,"onFeedAdLoad");
                // A null or empty list is reported as a failure with code -1.
                if (ads != null && !ads.isEmpty()) {
                    // Only the first ad is used, which matches the count of 1 requested above.
                    SdkFeedAd fd = ads.get(0);
                    if(fd==null){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getRequestFailedToNextAD(FLAG_AD,-1,"ad is null");
                            }
                        });
                        return;
                    }
                    View view = null;
                    // Response tracking is sent as soon as a non-null ad is present, before the
                    // layout is built.
                    if (dataBean !=null){
                        EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(), (dataBeanMobi ==null)?null: dataBeanMobi.getResp_tracking());
                    }
                    // An image mode other than 2 to 5 leaves view null. Success is still reported
                    // below, with a NativeFeedsData that carries no view.
                    switch (fd.getImageMode()) {
                        case 2:
                            view = LayoutInflater.from(activity).inflate(R.layout.evvitra_listitem_ad_small_pic, null, false);
                            SmallAdViewHolder smallAdViewHolder = new SmallAdViewHolder();
                            smallAdViewHolder.mTitle = view.findViewById(R.id.tv_listitem_ad_title);
                            smallAdViewHolder.mSource = view.findViewById(R.id.tv_listitem_ad_source);
                            smallAdViewHolder.mDescription = view.findViewById(R.id.tv_listitem_ad_desc);
                            smallAdViewHolder.mSmallImage = view.findViewById(R.id.iv_listitem_image);
                            smallAdViewHolder.mIcon = view.findViewById(R.id.iv_listitem_icon);
                            smallAdViewHolder.mCreativeButton = view.findViewById(R.id.btn_listitem_creative);
                            smallAdViewHolder.mStopButton = view.findViewById(R.id.btn_listitem_stop);
                            smallAdViewHolder.mRemoveButton = view.findViewById(R.id.btn_listitem_remove);
                            // The holder is set as the view's tag before bindData, which may set
                            // it again in the download case.
                            view.setTag(smallAdViewHolder);
                            bindData(view, smallAdViewHolder, fd);
                            // Only the first image is loaded, and only when it reports itself
                            // valid. Otherwise the image view keeps its layout default.
                            if (fd.getImageList() != null && !fd.getImageList().isEmpty()) {
                                AdImage image = fd.getImageList().get(0);
                                if (image != null && image.isValid()) {
                                    Glide.with(activity).load(image.getImageUrl()).into(smallAdViewHolder.mSmallImage);
                                }
                            }
                            break;
                        case 3:
                            view = LayoutInflater.from(activity).inflate(R.layout.evvitra_listitem_ad_large_pic, null, false);
                            LargeAdViewHolder largeAdViewHolder = new LargeAdViewHolder();
                            largeAdViewHolder.mTitle = view.findViewById(R.id.tv_listitem_ad_title);
                            largeAdViewHolder.mDescription = view.findViewById(R.id.tv_listitem_ad_desc);
                            largeAdViewHolder.mSource = view.findViewById(R.id.tv_listitem_ad_source);
                            largeAdViewHolder.mLargeImage = view.findViewById(R.id.iv_listitem_image);
                            largeAdViewHolder.mIcon = view.findViewById(R.id.iv_listitem_icon);
                            largeAdViewHolder.mCreativeButton = view.findViewById(R.id.btn_listitem_creative);
                            largeAdViewHolder.mStopButton = view.findViewById(R.id.btn_listitem_stop);
                            largeAdViewHolder.mRemoveButton = view.findViewById(R.id.btn_listitem_remove);
                            view.setTag(largeAdViewHolder);
                            bindData(view, largeAdViewHolder, fd);
                            if (fd.getImageList() != null && !fd.getImageList().isEmpty()) {
                                AdImage image = fd.getImageList().get(0);
                                if (image != null && image.isValid()) {
                                    Glide.with(activity).load(image.getImageUrl()).into(largeAdViewHolder.mLargeImage);
                                }
                            }
                            break;
                        case 4:
                            view = LayoutInflater.from(activity).inflate(R.layout.evvitra_listitem_ad_group_pic, null, false);
                            GroupAdViewHolder groupAdViewHolder = new GroupAdViewHolder();
                            groupAdViewHolder.mTitle = view.findViewById(R.id.tv_listitem_ad_title);
                            groupAdViewHolder.mSource = view.findViewById(R.id.tv_listitem_ad_source);
                            groupAdViewHolder.mDescription = view.findViewById(R.id.tv_listitem_ad_desc);
                            groupAdViewHolder.mGroupImage1 = view.findViewById(R.id.iv_listitem_image1);
                            groupAdViewHolder.mGroupImage2 = view.findViewById(R.id.iv_listitem_image2);
                            groupAdViewHolder.mGroupImage3 = view.findViewById(R.id.iv_listitem_image3);
                            groupAdViewHolder.mIcon = view.findViewById(R.id.iv_listitem_icon);
                            groupAdViewHolder.mCreativeButton = view.findViewById(R.id.btn_listitem_creative);
                            groupAdViewHolder.mStopButton = view.findViewById(R.id.btn_listitem_stop);
                            groupAdViewHolder.mRemoveButton = view.findViewById(R.id.btn_listitem_remove);
                            // No tag is set here. The view gets its holder as a tag only if
                            // bindData reaches the download interaction type.
                            bindData(view, groupAdViewHolder, fd);
                            // Fewer than three images means none of the three slots is loaded,
                            // even if one or two images exist.
                            if (fd.getImageList() != null && fd.getImageList().size() >= 3) {
                                AdImage image1 = fd.getImageList().get(0);
                                AdImage image2 = fd.getImageList().get(1);
                                AdImage image3 = fd.getImageList().get(2);
                                if (image1 != null && image1.isValid()) {
                                    Glide.with(activity).load(image1.getImageUrl()).into(groupAdViewHolder.mGroupImage1);
                                }
                                if (image2 != null && image2.isValid()) {
                                    Glide.with(activity).load(image2.getImageUrl()).into(groupAdViewHolder.mGroupImage2);
                                }
                                if (image3 != null && image3.isValid()) {
                                    Glide.with(activity).load(image3.getImageUrl()).into(groupAdViewHolder.mGroupImage3);
                                }
                            }
                            break;
                        case 5:
                            view = LayoutInflater.from(activity).inflate(R.layout.evvitra_listitem_ad_large_video, null, false);
                            VideoAdViewHolder videoViewHolder = new VideoAdViewHolder();
                            videoViewHolder.mTitle = view.findViewById(R.id.tv_listitem_ad_title);
                            videoViewHolder.mDescription = view.findViewById(R.id.tv_listitem_ad_desc);
                            videoViewHolder.mSource = view.findViewById(R.id.tv_listitem_ad_source);
                            videoViewHolder.videoView = view.findViewById(R.id.iv_listitem_video);
                            videoViewHolder.mIcon = view.findViewById(R.id.iv_listitem_icon);
                            videoViewHolder.mCreativeButton = view.findViewById(R.id.btn_listitem_creative);
                            videoViewHolder.mStopButton = view.findViewById(R.id.btn_listitem_stop);
                            videoViewHolder.mRemoveButton = view.findViewById(R.id.btn_listitem_remove);
                            bindData(view, videoViewHolder, fd);
                            // The SDK's own video view is added only if it has no parent, because
                            // Android throws IllegalStateException when adding a view that already
                            // has one. If it does have a parent, the frame is left as inflated.
                            if (videoViewHolder.videoView != null) {
                                View adView = fd.getAdView();
                                if (adView != null && adView.getParent() == null) {
                                    videoViewHolder.videoView.removeAllViews();
                                    videoViewHolder.videoView.addView(adView);
                                }
                            }
                            break;
                    }
                    NativeFeedsData nativeFeedsData=new NativeFeedsData();
                    // The exposure callback does nothing; native impressions are tracked in
                    // bindData's onAdShow instead.
                    nativeFeedsData.setNativeExposuredCallback(new NativeExposuredCallback() {
                        @Override
                        public void onNativeExposured() {

                        }
                    });
                    if (view!=null){
                        nativeFeedsData.setNativeView(view);
                    }
                    // Success is reported whenever a non-null ad was found, even if no layout
                    // matched its image mode.
                    if (nativeListener != null) {
                        nativeListener.onNativeRequestSuccess(FLAG_AD+slotid, nativeFeedsData);
                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getRequestFailedToNextAD(FLAG_AD,-1,"ads is Empty");
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String message) {
                AppUtil.log(TAG,"code:"+code+"message:"+message);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getRequestFailedToNextAD(FLAG_AD,code,message);
                    }
                });
            }
        });
        // Request tracking is sent after loadFeedAd returns.
        if (dataBean !=null){
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking(), (dataBeanMobi ==null)?null: dataBeanMobi.getReq_tracking());
        }
    }

    /**
     * Registers the whole item view for clicks and the creative button for creative clicks, then
     * fills the texts and icon. It sets which buttons are shown according to the interaction type.
     * convertView is cast to ViewGroup, so each inflated layout's root must be a ViewGroup or a
     * ClassCastException is thrown.
     */
    private void bindData(View convertView, AdViewHolder viewHolder, SdkFeedAd ad) {
        List<View> clickViewList=new ArrayList<>();
        clickViewList.add(convertView);
        List<View> creativeViewList=new ArrayList<>();
        creativeViewList.add(viewHolder.mCreativeButton);
        ad.registerViewForInteraction((ViewGroup) convertView, clickViewList, creativeViewList, new NativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, NativeAd ad) {
                AppUtil.log(TAG,"onAdClicked:");
                if (dataBean !=null){
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getClk_tracking(), (dataBeanMobi ==null)?null: dataBeanMobi.getClk_tracking());
                }
                if (nativeListener!=null){
                    nativeListener.onNativeClicked(FLAG_AD+slotid);
                }
            }

            @Override
            public void onAdCreativeClick(View view, NativeAd ad) {
                AppUtil.log(TAG,"onAdCreativeClick:");
                if (dataBean !=null){
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getClk_tracking(), (dataBeanMobi ==null)?null: dataBeanMobi.getClk_tracking());
                }
                if (nativeListener!=null){
                    nativeListener.onNativeClicked(FLAG_AD+slotid);
                }
            }

            // Impression tracking follows the shared once-per-instance flag, but both
            // onNativeShowSuccess and onNativeExposure are called on every show.
            @Override
            public void onAdShow(NativeAd ad) {
                AppUtil.log(TAG,"onAdShow:");
                if (!isExposured){
                    if (dataBean !=null){
                        EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(), (dataBeanMobi ==null)?null: dataBeanMobi.getImp_tracking());
                    }
                    isExposured=true;
                }
                if (nativeListener!=null){
                    nativeListener.onNativeShowSuccess(FLAG_AD+slotid);
                }

                if (nativeListener!=null){
                    nativeListener.onNativeExposure(FLAG_AD+slotid);
                }
            }
        });

        viewHolder.mTitle.setText(ad.getTitle());
        viewHolder.mDescription.setText(ad.getDescription());
        // A null source is replaced by a fixed label, "广告来源", so the source line is never empty.
        viewHolder.mSource.setText(ad.getSource() == null ? "广告来源" : ad.getSource());
        AdImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            Glide.with(activity).load(icon.getImageUrl()).into(viewHolder.mIcon);
        }
        Button mCreativeButton = viewHolder.mCreativeButton;
        // Interaction types 2 and 3 show only the creative button labelled "查看详情" (view details),
        // and 5 shows it labelled "立即拨打" (call now). Type 4 shows all three buttons and wires
        // download handling. Any other type hides all three buttons.
        switch (ad.getInteractionType()) {
            case 2:
            case 3:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("查看详情");
                viewHolder.mStopButton.setVisibility(View.GONE);
                viewHolder.mRemoveButton.setVisibility(View.GONE);
                break;
            case 4:
                // The field is typed Activity, so this test fails only when activity is null.
                if (activity instanceof Activity) {
                    ad.setActivityForDownloadApp(activity);
                }
                mCreativeButton.setVisibility(View.VISIBLE);
                viewHolder.mStopButton.setVisibility(View.VISIBLE);
                viewHolder.mRemoveButton.setVisibility(View.VISIBLE);
                // The view keeps the holder alive; the download listener holds it only weakly.
                convertView.setTag(viewHolder);
                // Both the download listener and the stop/remove handlers are attached only for
                // download ads, so the stop and remove buttons do nothing for other interaction
                // types.
                bindDownloadListener(mCreativeButton, viewHolder, ad);
                bindDownLoadStatusController(viewHolder, ad);
                break;
            case 5:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("立即拨打");
                viewHolder.mStopButton.setVisibility(View.GONE);
                viewHolder.mRemoveButton.setVisibility(View.GONE);
                break;
            default:
                mCreativeButton.setVisibility(View.GONE);
                viewHolder.mStopButton.setVisibility(View.GONE);
                viewHolder.mRemoveButton.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Fetches the ad's download controller once, and both buttons use that same instance. If the
     * ad returns no controller, both buttons silently do nothing.
     */
    private void bindDownLoadStatusController(AdViewHolder viewHolder, SdkFeedAd ad) {
        final SdkDownloadStatusListener controller = ad.getDownloadStatusController();
        viewHolder.mStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (controller != null) {
                    // The stop button toggles the download through changeDownloadStatus, while the
                    // remove button below cancels it.
                    controller.changeDownloadStatus();
                    AppUtil.log(TAG,"改变下载状态");
                }
            }
        });
        viewHolder.mRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (controller != null) {
                    controller.cancelDownload();
                    AppUtil.log(TAG,"取消下载");
                }
            }
        });


    }
    /**
     * Attaches a listener that relabels the creative and stop buttons as the download moves
     * through its states. The holder and button are held weakly so that the listener, which the ad
     * keeps, does not hold the views alive.
     */
    private void bindDownloadListener(Button adCreativeButton, AdViewHolder adViewHolder, SdkFeedAd ad) {
        final WeakReference<AdViewHolder> holderRef = new WeakReference<>(adViewHolder);
        final WeakReference<Button> buttonRef = new WeakReference<>(adCreativeButton);
        AppDownloadListener downloadListener = new AppDownloadListener() {

            // only the listener last registered for this holder may update its buttons
            private boolean isValid() {
                AdViewHolder holder = holderRef.get();
                return holder != null && mTTAppDownloadListenerMap.get(holder) == this;
            }

            // Does nothing if either the holder or the button has been collected. A null stopText
            // leaves the stop button's text unchanged, which is used for progress updates.
            private void show(String creativeText, String stopText) {
                AdViewHolder holder = holderRef.get();
                Button button = buttonRef.get();
                if (holder == null || button == null) {
                    return;
                }
                button.setText(creativeText);
                if (stopText != null) {
                    holder.mStopButton.setText(stopText);
                }
            }

            @Override
            public void onIdle() {
                if (!isValid()) {
                    return;
                }
                // Idle sets both buttons to the start-download label.
                show("开始下载", "开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                // A total of zero or less has no meaningful percentage and would divide by zero,
                // so only the plain label is shown. Otherwise 2,500,000 of 10,000,000 bytes gives
                // 250,000,000/10,000,000 = 25, shown as "下载中 25%". The division truncates toward
                // zero.
                if (totalBytes <= 0) {
                    show("下载中", null);
                } else {
                    show("下载中 " + currBytes * 100L / totalBytes + "%", null);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                // Same percentage rule as an active download, with the paused label and the stop
                // button left unchanged.
                if (totalBytes <= 0) {
                    show("下载暂停", null);
                } else {
                    show("下载暂停 " + currBytes * 100L / totalBytes + "%", null);
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                // A failed download sets both buttons to the retry label.
                show("重新下载", "重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                // A finished download sets both buttons to the install label.
                show("点击安装", "点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                // An installed app sets both buttons to the open label.
                show("点击打开", "点击打开");
            }
        };
        // The listener is given to the ad before it is put in the map. Until the put, isValid
        // finds no entry or an older one, so any callback delivered in between is ignored.
        ad.setDownloadListener(downloadListener);
        // Replaces any earlier listener for this holder, which makes that earlier listener's
        // isValid return false from now on.
        mTTAppDownloadListenerMap.put(adViewHolder, downloadListener);
    }
    /**
     * After a splash click, returning to the activity reports a close and calls next(activity).
     * The close goes to the listener saved by getSpot, so it reaches nobody if getSpot was never
     * called. isSplashClick is not cleared here, so each later resume repeats this until getSplash
     * runs again.
     */
    @Override
    public void onResume() {
        if (isSplashClick){
            if ( evvitraSpotViewListener!=null){
                evvitraSpotViewListener.onSpotClosed(FLAG_AD+slotid);
            }
            next(activity);
        }
    }
    @Override
    public void onPause() {

    }
    /**
     * No SDK resources are released here; only the base class's onDestroy runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Views shared by every native layout, which bindData and the download handlers fill and
     * relabel. It is also the key type of the download-listener map.
     */
    private static class AdViewHolder{
        ImageView mIcon;
        TextView mTitle;
        TextView mDescription;
        TextView mSource;
        Button mCreativeButton;
        Button mStopButton;
        Button mRemoveButton;
    }

    /**
     * Adds the single image view used by image mode 2.
     */
    private static class SmallAdViewHolder extends AdViewHolder {
        ImageView mSmallImage;
    }

    /**
     * Adds the single large image view used by image mode 3.
     */
    private static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;
    }

    /**
     * Adds the three image views used by image mode 4; they are filled only when the ad has at
     * least three images.
     */
    private static class GroupAdViewHolder extends AdViewHolder {
        ImageView mGroupImage1;
        ImageView mGroupImage2;
        ImageView mGroupImage3;
    }

    /**
     * Adds the container that receives the SDK's own ad view in image mode 5.
     */
    private static class VideoAdViewHolder extends AdViewHolder {
        FrameLayout videoView;

    }

}
