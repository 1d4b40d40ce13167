/*
 * Wraps one rewarded-video slot from the TTAdSdk: the constructor reads the slot id from the ad
 * data, initEvvitraMulVideoView loads and caches an ad, and onShow plays it. Each SDK callback
 * sends the matching tracking list from the ad data and forwards the event to the caller's
 * listener, tagged with slotKey. Load and playback errors go to the base class's fallback methods
 * instead. The videoCached flag links the load callbacks to onShow and isReady. A show needs both
 * the cached flag and a stored ad, and it can happen only once per load.
 */
package evvitra.cn.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * Adapts TTAdSdk rewarded video to EvvitraRewardViewListener, reporting every event under slotKey.
 */
public class EvvitraTtVideoViewUtils extends EvvitraVideoBaseManager {
    private Activity activity;
    private String slotId;
    private String slotKey;
    private TTRewardVideoAd rewardVideoAd;
    private MulAdData.DataBean dataBean;
    /**
     * Set true only by the SDK cache callback. Cleared at the start of each load and after each
     * show, so isReady and onShow see only a freshly cached ad.
     */
    private boolean videoCached = false;
    private final String TAG = EvvitraTtVideoViewUtils.class.getName();
    /**
     * Set true by the first active-download report and reset to false when the download listener
     * reports idle.
     */
    private boolean downloading;

    public EvvitraTtVideoViewUtils(Activity activity, MulAdData.DataBean dataBean) {
        this.activity = activity;
        this.dataBean = dataBean;
        if (dataBean != null) {
            this.slotId = dataBean.getSlotid();
            TTAdSdk.getAdManager().requestPermissionIfNecessary(activity.getApplication());
        }
        // If slotid is "123", slotKey is "T_123". With null ad data, slotId stays null and the key
        // becomes "T_null".
        this.slotKey = "T_" + slotId;
    }

    @Override
    public void initEvvitraMulVideoView(int videowidth, int videoheight, final EvvitraRewardViewListener rewardViewListener) {
        // The readiness check is keyed by slotKey followed by slotId, for example "T_123123". When
        // it reports not ready, no load is attempted.
        if (EvvitraMultUtils.isVideoNotReady(dataBean, activity, slotKey + slotId, rewardViewListener)) {
            return;
        }
        // If either dimension is zero or negative, both are replaced. For example, 0x720 becomes
        // 1080x1920.
        if (videowidth <= 0 || videoheight <= 0) {
            videowidth = 1080;
            videoheight = 1920;
        }
        // Cleared before the new request so a flag left over from an earlier load cannot make
        // isReady true before this ad is cached.
        videoCached = false;
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(videowidth, videoheight)
                .setExpressViewAcceptedSize(66.0F, 66.0F)
                .setOrientation(2)
                .build();
        // Request tracking is sent before the load call, whatever its outcome.
        if (dataBean != null) {
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking());
        }
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure passes the SDK code and message, with slotKey, to the base class
                // fallback. The listener is not called here.
                getRequestFailedToNextAD(slotKey, code, message);
            }

            @Override
            public void onRewardVideoCached() {
                // The cache signal is what unlocks onShow. Response tracking and the listener's
                // cached event are tied to it, not to the load callback.
                videoCached = true;
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking());
                }
                if (rewardViewListener != null) {
                    rewardViewListener.onRewardVideoCached(slotKey);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A newly loaded ad replaces any earlier one. The interaction and download
                // listeners are attached to each ad as it arrives.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (dataBean != null) {
                            // Impression tracking and the play-start event fire when the SDK shows
                            // the ad, not when onShow is called.
                            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking());
                        }
                        if (rewardViewListener != null) {
                            rewardViewListener.onRewardVideoPlayStart(slotKey);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (dataBean != null) {
                            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getClk_tracking());
                        }
                        if (rewardViewListener != null) {
                            rewardViewListener.onRewardVideoClicked(slotKey);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (rewardViewListener != null) {
                            rewardViewListener.onRewardVideoClosed(slotKey);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (rewardViewListener != null) {
                            rewardViewListener.onRewardVideoFinish(slotKey);
                        }
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error goes to the base class play-failed fallback under
                        // slotKey, not to the listener.
                        getPlayFailedToNextAD(slotKey);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        if (rewardViewListener != null) {
                            rewardViewListener.onRewardVideoVerify(slotKey);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Only the first active report flips the flag. Later progress reports
                        // leave it unchanged.
                        if (!downloading) {
                            downloading = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
        });
    }

    @Override
    public void onShow() {
        // Both conditions are needed. A loaded but not yet cached ad, or a cached flag with no ad
        // stored, falls through to the play-failed fallback.
        if (rewardVideoAd != null && videoCached) {
            rewardVideoAd.showRewardVideoAd(activity);
            // Cleared after showing, so a second onShow without a new load goes to the fallback.
            videoCached = false;
        } else {
            getPlayFailedToNextAD(slotKey);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean isReady() {
        // True only between the cache callback and the next show or reload.
        return videoCached;
    }

    @Override
    public void onDestroy() {
        // Only drops the reference. videoCached is not reset here.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }
}
