/*
 * Wraps the Sigmob rewarded-video SDK behind EvvitraVideoBaseManager. The constructor starts the
 * shared WindAds object with the appid and appkey from dataBean. initEvvitraMulVideoView registers
 * a listener on the shared WindRewardedVideoAd, reports request tracking and then calls loadAd.
 * From then on the listener sends SDK events to the EvvitraRewardViewListener under keys that
 * begin with slotKey, and it submits response, impression and click tracking for both the primary
 * bean and the fallback bean. The calls must come in order: constructor, then
 * initEvvitraMulVideoView, then onShow once the ad is ready, and onDestroy last.
 */
package evvitra.cn.sig;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * sig分装
 */
public class EvvitraSigVideoViewUtils extends EvvitraVideoBaseManager {

    private static final String TAG = EvvitraSigVideoViewUtils.class.getName();
    /**
     * May be null; the SDK is then never started and onShow never calls show.
     */
    private Activity activity;

    private MulAdData.DataBean dataBean;
    /**
     * Its tracking lists are reported next to the primary bean's at each stage; when it is null,
     * null is passed in their place.
     */
    private MulAdData.DataBean fallbackDataBean;//备胎
    private String slotId, slotKey;
    /**
     * Taken from WindRewardedVideoAd.sharedInstance() instead of being created per wrapper, and
     * stays null until initEvvitraMulVideoView gets past its readiness check.
     */
    private WindRewardedVideoAd rewardedVideoAd;
    /**
     * Kept because show needs the same request object that loadAd was given.
     */
    private WindAdRequest adRequest;

    /**
     * 初始化
     */
    public EvvitraSigVideoViewUtils(Activity activity, boolean portrait, MulAdData.DataBean dataBean, MulAdData.DataBean fallbackDataBean) {
        this.activity = activity;
        this.dataBean = dataBean;
        this.fallbackDataBean = fallbackDataBean;
        if (activity != null && dataBean != null) {
            String advertiserId = dataBean.getAppid();
            slotId = dataBean.getSlotid();
            String secretKey = dataBean.getAppkey();

            // The SDK is started only when both id and key are non-empty; slotId is still read
            // from dataBean even when they are empty.
            if (!TextUtils.isEmpty(advertiserId) && !TextUtils.isEmpty(secretKey)) {
                WindAds windAds = WindAds.sharedAds();
                windAds.setDebugEnable(EvvitraBaseADManager.isSDKDebug());
                WindAdOptions options = new WindAdOptions(advertiserId, secretKey);
                Application application = activity.getApplication();
                windAds.startWithOptions(application, options);
            }
        }
        // This runs outside the guard, so slotKey is always set; if dataBean was null, slotId is
        // null and Java string concatenation gives "S_null".
        slotKey = "S_" + slotId;
    }

    @Override
    public void initEvvitraMulVideoView(int ad_width, int ad_height, EvvitraRewardViewListener rewardViewListener) {
        // The key is slotKey + slotId, so slotId "123" gives "S_123123"; when the check reports
        // not ready, nothing is registered or loaded.
        boolean noReady = EvvitraMultUtils.isVideoNotReady(dataBean, activity, slotKey + slotId, rewardViewListener);
        if (noReady) return;

        rewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        // Sigmob Reward video listener
        rewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String s) {
                //统计后续上报的后台服务
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(), fallbackDataBean == null ? null : fallbackDataBean.getResp_tracking());
                }
                if (rewardViewListener != null) {
                    // Callback keys add the id the SDK passes in as s, so with slotKey "S_123" and
                    // s "123" the key is "S_123123".
                    rewardViewListener.onRewardVideoCached(slotKey + s);
                }
            }

            @Override
            public void onVideoAdPreLoadSuccess(String s) {

            }

            @Override
            public void onVideoAdPreLoadFail(String s) {

            }

            @Override
            public void onVideoAdPlayStart(String s) {
                //统计后续上报的后台服务
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(), fallbackDataBean == null ? null : fallbackDataBean.getImp_tracking());
                }
                if (rewardViewListener != null) {
                    rewardViewListener.onRewardVideoPlayStart(slotKey + s);
                }
            }

            @Override
            public void onVideoAdPlayEnd(String s) {
                if (rewardViewListener != null) {
                    rewardViewListener.onRewardVideoFinish(slotKey + s);
                }
            }

            @Override
            public void onVideoAdClicked(String s) {
                //统计后续上报的后台服务
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getClk_tracking(), fallbackDataBean == null ? null : fallbackDataBean.getClk_tracking());
                }
                if (rewardViewListener != null) {
                    rewardViewListener.onRewardVideoClicked(slotKey + s);
                }
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {
                // The reward-verify callback fires only for a completed view and comes before the
                // closed callback; the closed callback fires on every close.
                if (windRewardInfo != null && windRewardInfo.isComplete()) {
                    if (rewardViewListener != null) {
                        rewardViewListener.onRewardVideoVerify(slotKey + s);
                    }
                }
                if (rewardViewListener != null) {
                    rewardViewListener.onRewardVideoClosed(slotKey + s);
                }
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String s) {
                // Load errors go to the base class's getRequestFailedToNextAD with the SDK code
                // and text; windAdError is used without a null check.
                getRequestFailedToNextAD(slotKey + s, windAdError.getErrorCode(), windAdError.toString());
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String s) {
                // Play errors go to getPlayFailedToNextAD with the same slotKey + s key.
                getPlayFailedToNextAD(slotKey + s);
            }
        });
        // The request carries only slotId; both the user id and the custom-parameter map are null.
        adRequest = new WindRewardAdRequest(slotId, null, null);//自定义参数的Map
        if (dataBean != null) {
            // Request tracking is sent before loadAd, so it is recorded even when the load later
            // fails.
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking(), fallbackDataBean == null ? null : fallbackDataBean.getReq_tracking());
        }
        rewardedVideoAd.loadAd(adRequest);
    }

    @Override
    public void onShow() {
        try {
            // Nothing is shown, and nothing is reported, unless the SDK says the slot is ready and
            // a request exists.
            if (isReady() && adRequest != null) {
                if (activity != null) rewardedVideoAd.show(activity, adRequest);
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from show is turned into a play failure keyed by slotKey
            // alone, without an id appended.
            getPlayFailedToNextAD(slotKey);
        }
    }

    @Override
    public boolean isReady() {
        // Returns false before initEvvitraMulVideoView has run.
        if (rewardedVideoAd != null) {
            return rewardedVideoAd.isReady(slotId);
        }
        return false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        if (rewardedVideoAd != null) {
            // Removing the listener stops later SDK events from reaching this wrapper's callbacks
            // and tracking.
            rewardedVideoAd.setWindRewardedVideoAdListener(null);
        }
    }
}
