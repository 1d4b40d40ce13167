/*
 * Adapts the Sigmob SDK to EvvitraBaseViewManager; splash is the only ad type it serves. The
 * constructor requests SDK permissions and starts the shared WindAds object with the appid and
 * appkey from dataBean. getSplash reports request tracking, builds a WindSplashAdRequest for
 * slotId and creates a WindSplashAD on adContainer. The listener then sends presentation, click,
 * close and failure events to the EvvitraSplashViewListener and submits tracking for the primary
 * bean and the fallback bean. The banner, native, draw, interstitial, content and lifecycle
 * overrides have empty bodies.
 */
package evvitra.cn.sig;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/**
 * sig分装
 */
public class EvvitraSigViewUtils extends EvvitraBaseViewManager {
    /**
     * Used as the tag for every AppUtil.log call in the splash listener.
     */
    private final String className = EvvitraSigViewUtils.class.getName();
    public Activity activity;
    /**
     * slotKeyPrefix is always "S_"; callback keys are that prefix plus slotId, so slotId "123"
     * gives "S_123".
     */
    private String slotId, slotKeyPrefix;
    private MulAdData.DataBean dataBean;
    /**
     * When this is null, null is passed in place of its tracking lists.
     */
    private MulAdData.DataBean fallbackDataBean;//备胎

    /**
     * 初始化
     */
    public EvvitraSigViewUtils(Activity adactivity, boolean isDrawAD, MulAdData.DataBean dataBean, MulAdData.DataBean fallbackDataBean) {
        this.activity = adactivity;
        this.dataBean = dataBean;
        this.fallbackDataBean = fallbackDataBean;
        // With a null activity or dataBean the SDK is not started and slotId stays null.
        if (adactivity != null && dataBean != null) {
            String advertiserId = dataBean.getAppid();
            slotId = dataBean.getSlotid();
            String secretKey = dataBean.getAppkey();

            if (!TextUtils.isEmpty(advertiserId) && !TextUtils.isEmpty(secretKey)) {
                WindAds windAds = WindAds.sharedAds();
                windAds.setDebugEnable(EvvitraBaseADManager.isSDKDebug());
                // Permissions are requested with the activity before startWithOptions, and only
                // when both id and key are non-empty.
                WindAds.requestPermission(adactivity);
                WindAdOptions options = new WindAdOptions(advertiserId, secretKey);
                Application application = adactivity.getApplication();
                windAds.startWithOptions(application, options);
            }
        }
        // The prefix is set outside the guard, so it holds even when the SDK was not started.
        slotKeyPrefix = "S_";
    }

    /**
     * Of the parameters, only adContainer and splashViewListener reach the SDK or the callbacks.
     */
    @Override
    public void getSplash(ViewGroup adContainer, TextView tvSplashSkip, int width, int height, boolean showBottom, EvvitraSplashViewListener splashViewListener) {
        //统计后续上报的后台服务
        if (dataBean != null) {
            // Request tracking is sent before the splash object exists, so it is recorded even if
            // presentation fails.
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking(), fallbackDataBean == null ? null : fallbackDataBean.getReq_tracking());
        }
        WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(slotId, null, null);
        splashAdRequest.setFetchDelay(5);
        // The WindSplashAD instance is not stored, so this listener is the only link from the SDK
        // back to the wrapper.
        new WindSplashAD(activity, adContainer, splashAdRequest, new WindSplashADListener() {
            @Override
            public void onSplashAdSuccessPresentScreen() {
                AppUtil.log(className, "onSplashAdSuccessPresentScreen:");
                if (splashViewListener != null) {
                    splashViewListener.onSplashRequestSuccess(slotKeyPrefix + slotId, -1, -1);
                }
                if (splashViewListener != null) {
                    splashViewListener.onSplashShowSuccess(slotKeyPrefix + slotId);
                }

                //统计后续上报的后台服务
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(), fallbackDataBean == null ? null : fallbackDataBean.getResp_tracking());
                }

                //统计后续上报的后台服务
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(), fallbackDataBean == null ? null : fallbackDataBean.getImp_tracking());
                }
            }

            @Override
            public void onSplashAdFailToPresent(WindAdError windAdError, String s) {
                AppUtil.log(className, "onSplashAdFailToPresent:" + windAdError.getErrorCode() + "+++" + windAdError.getMessage());
                // On failure the base class gets the activity and only the bare "S_" prefix, not
                // prefix + slotId, along with the SDK error code and message.
                getSplashRequestFailedToNextAD(activity, slotKeyPrefix, windAdError.getErrorCode(), windAdError.getMessage());
            }

            @Override
            public void onSplashAdClicked() {
                AppUtil.log(className, "onSplashAdClicked:");
                //统计后续上报的后台服务
                if (dataBean != null) {
                    // Click tracking is submitted before the listener is told of the click.
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getClk_tracking(), fallbackDataBean == null ? null : fallbackDataBean.getClk_tracking());
                }
                if (splashViewListener != null) {
                    splashViewListener.onSplashClicked(slotKeyPrefix + slotId);
                }
            }

            @Override
            public void onSplashClosed() {
                AppUtil.log(className, "onSplashClosed:");
                if (splashViewListener != null) {
                    // The close event is forwarded under the same "S_" + slotId key as the other
                    // splash callbacks.
                    splashViewListener.onSplashClosed(slotKeyPrefix + slotId);
                }
            }
        });
    }

    /**
     * Splash runs only through getSplash here; loadSplash and showSplash do nothing.
     */
    @Override
    public void loadSplash(int skipTime, int mLoadTimeOut, TextView tvSkip, Class<?> cls, boolean showBottom, EvvitraSplashViewListener splashViewListener) {

    }

    @Override
    public void showSplash(ViewGroup viewGroup) {

    }

    /**
     * 信息流横幅自渲染
     *
     * @param ad_width              请求广告的宽度
     * @param ad_height             请求广告的高度
     * @param evvitraNativeViewListener 加载广告的监听回调接口
     */
    @Override
    public void getNativeSelfRender(int ad_width, int ad_height, EvvitraNativeViewListener evvitraNativeViewListener, NativeAdStatusChangeListener nativeAdStatusChangeListener) {

    }

    /**
     * Content ads are not served by this adapter, so the listener is never called.
     */
    @Override
    public void loadContent(EvvitraContentViewListener contentViewListener) {
    }

    /**
     * 获取横幅广告
     */
    @Override
    public void getBannerView(final ViewGroup viewGroup, int ad_width, int ad_height, final EvvitraBannerViewListener bannerViewListener) {

    }

    /**
     * 信息流广告
     *
     * @param ad_width              请求广告的宽度
     * @param ad_height             请求广告的高度
     * @param evvitraNativeViewListener 加载广告的监听回调接口
     */
    @Override
    public void getNative(int ad_width, int ad_height, EvvitraNativeViewListener evvitraNativeViewListener, NativeAdStatusChangeListener nativeAdStatusChangeListener) {

    }

    /**
     * 获取视频流广告
     */
    @Override
    public void getDraw(int ad_width, int ad_height, int adCount, EvvitraDrawViewListener drawViewListener) {

    }

    /****插屏***/
    @Override
    public void loadSpot(int ad_width, int ad_height, EvvitraSpotViewListener spotViewListener) {

    }

    /**
     * Interstitial loading and showing do nothing, so spotViewListener receives no callbacks.
     */
    @Override
    public void showSpot(EvvitraSpotViewListener spotViewListener) {

    }

    /**
     * 加载横幅广告
     */
    @Override
    public void loadBannerView(int ad_width, int ad_height, final EvvitraSplashViewListener splashViewListener) {

    }

    //展示横幅广告
    @Override
    public void showBannerView(ViewGroup viewGroup, final EvvitraSplashViewListener splashViewListener) {

    }

    /**
     * The single-call interstitial path also does nothing.
     */
    @Override
    public void getSpot(int ad_width, int ad_height, EvvitraSpotViewListener spotViewListener) {

    }

    /**
     * The splash flow keeps no state that needs resuming.
     */
    @Override
    public void onResume() {

    }

    /**
     * Nothing is paused; the unstored splash object is left to the SDK.
     */
    @Override
    public void onPause() {

    }


}
