/*
 * Wraps a reward-video loader from the com.meishu SDK behind the EvvitraVideoBaseManager
 * lifecycle. initEvvitraMulVideoView stores the caller's listener, sends request tracking and
 * starts a load. The SDK listener it builds passes load, reward, close and click events on to the
 * caller's listener, and posts response, impression and click tracking for the primary and
 * optional secondary ad data. onShow plays the ad only after onAdLoaded has stored it; otherwise
 * it hands over to the base class's play-failure path. onDestroy releases the loader.
 */
package cn.evvitra.tc;

import android.app.Activity;

import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.InteractionListener;

import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

public class EvvitraTcVideoViewUtils extends EvvitraVideoBaseManager {

    final String logTag = EvvitraTcVideoViewUtils.class.getName();
    private Activity activity;
    /**
     * primaryData supplies the appid and slotid, while secondaryData only adds its tracking lists
     * and is passed on as null when absent.
     */
    MulAdData.DataBean primaryData, secondaryData;
    RewardVideoAd rewardVideoAd;
    private String appId;
    private RewardVideoAdListener adListener;
    String slotId;
    String adKey;
    private RewardVideoLoader rewardVideoLoader;
    private EvvitraRewardViewListener rewardViewListener;

    public EvvitraTcVideoViewUtils(Activity activity, boolean isFullScreen, MulAdData.DataBean primaryData, MulAdData.DataBean secondaryData) {
        this.activity = activity;
        this.primaryData = primaryData;
        this.secondaryData = secondaryData;
        if (primaryData != null) {
            appId = primaryData.getAppid();
            slotId = primaryData.getSlotid();
        }
        // Built after the null check, so a null primaryData gives "TC_null". Callbacks use adKey +
        // slotId, so slotId "123" yields the key "TC_123123".
        adKey = "TC_" + slotId;
    }

    @Override
    public void initEvvitraMulVideoView(final int id, int orientation, final EvvitraRewardViewListener evvitraRewardViewListener) {
        // Saved before the readiness check so that onShow can report play start through the same
        // listener.
        rewardViewListener = evvitraRewardViewListener;
        // When this returns true, the method exits before any tracking is sent or any load is
        // requested.
        if (EvvitraMultUtils.isVideoNotReady(primaryData, activity, adKey + slotId, evvitraRewardViewListener))
            return;
        adListener = new RewardVideoAdListener() {


            @Override
            public void onAdLoaded(Object o) {
                // Setting this field is what makes isReady return true.
                rewardVideoAd = (RewardVideoAd) o;
                AppUtil.log(logTag, "onAdLoad");
                if (null != primaryData) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(), secondaryData == null ? null : secondaryData.getResp_tracking());
                }
                if (null != evvitraRewardViewListener) {
                    evvitraRewardViewListener.onRewardVideoCached(adKey + slotId);
                }
                // Click handling can only be attached after a load succeeds, because it needs the
                // loaded ad object.
                rewardVideoAd.setInteractionListener(new InteractionListener() {

                    @Override
                    public void onAdClicked() {
                        if (null != primaryData) {
                            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getClk_tracking(), secondaryData == null ? null : secondaryData.getClk_tracking());
                        }
                        if (null != evvitraRewardViewListener) {
                            evvitraRewardViewListener.onRewardVideoClicked(adKey + slotId);
                        }
                    }
                });
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onReward() {
                AppUtil.log(logTag, "onReward");
                if (null != evvitraRewardViewListener) {
                    evvitraRewardViewListener.onRewardVideoVerify(adKey + slotId);
                }
            }

            @Override
            public void onAdExposure() {
                if (null != primaryData) {
                    EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking(), secondaryData == null ? null : secondaryData.getImp_tracking());
                }
            }

            @Override
            public void onAdError() {
                AppUtil.log(logTag, "onAdError:");
                // Errors go to the base class with code 0 and a fixed message rather than to the
                // listener directly.
                getRequestFailedToNextAD(adKey + slotId, 0, "激励视频展示失败");
            }

            @Override
            public void onAdClosed() {
                AppUtil.log(logTag, "onAdClose");
                // On every close, finish is reported before closed.
                if (null != evvitraRewardViewListener) {
                    evvitraRewardViewListener.onRewardVideoFinish(adKey + slotId);
                }
                if (null != evvitraRewardViewListener) {
                    evvitraRewardViewListener.onRewardVideoClosed(adKey + slotId);
                }
            }
        };

        // Request tracking is sent before loadAd, so it comes before any response tracking fired
        // from onAdLoaded.
        if (null != primaryData) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryData.getReq_tracking(), secondaryData == null ? null : secondaryData.getReq_tracking());
        }
        // Kept in a field so that onDestroy can release it.
        rewardVideoLoader = new RewardVideoLoader(activity, slotId, adListener);
        rewardVideoLoader.loadAd();

    }

    @Override
    public void onShow() {
        if (isReady()) {
            rewardVideoAd.showAd();
            if (null != rewardViewListener)
                rewardViewListener.onRewardVideoPlayStart(adKey + slotId);
        } else {
            // Calling onShow before onAdLoaded has run, or after the load failed, lands here.
            getPlayFailedToNextAD(adKey + slotId);
        }
    }

    @Override
    public boolean isReady() {
        // True once onAdLoaded has run, and nothing in this class resets the field.
        if (null != rewardVideoAd) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Still null when init returned early, in which case there is nothing to release.
        if (rewardVideoLoader != null) {
            rewardVideoLoader.destroy();
        }
    }

}
