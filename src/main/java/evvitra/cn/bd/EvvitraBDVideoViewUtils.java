/*
 * Wraps a reward-video ad from the Baidu SDK behind the shared video manager. The constructor
 * reads the app id and slot id from the data bean and builds the reported id as "B_" plus the slot
 * id. initEvvitraMulVideoView must run first: it builds the RewardVideoAd with a listener that
 * forwards SDK events to the caller and fires the bean's tracking URLs, then starts the load.
 * onShow plays the ad only once it is ready and otherwise passes the turn to the next ad. The
 * lifecycle methods pass pause and resume to the ad object, and onDestroy drops the reference to
 * it.
 */
package evvitra.cn.bd;

import android.app.Activity;

import com.baidu.mobads.rewardvideo.RewardVideoAd;

import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

public class EvvitraBDVideoViewUtils extends EvvitraVideoBaseManager {
    private final String TAG = EvvitraBDVideoViewUtils.class.getName();
    private MulAdData.DataBean dataBean;
    private Activity activity;
    private String appId;
    private String slotId;
    private String adId;
    public RewardVideoAd rewardVideoAd;

    /**
     * With a null bean, slotId stays null and adId becomes "B_null". Slot "123" gives adId
     * "B_123".
     */
    public EvvitraBDVideoViewUtils(Activity context, MulAdData.DataBean data) {
        activity = context;
        dataBean = data;
        if (dataBean != null) {
            appId = dataBean.getAppid();
            //广告code
            slotId = dataBean.getSlotid();
        }
        adId = "B_" + slotId;
    }

    @Override
    public void initEvvitraMulVideoView(int acw, int ach, final EvvitraRewardViewListener rewardListener) {
        // The key passed to the readiness check is adId plus slotId, so slot "123" gives
        // "B_123123". A true result ends the call before any ad object exists.
        if (EvvitraMultUtils.isVideoNotReady(dataBean, activity, adId + slotId, rewardListener)) {
            return;
        }
        rewardVideoAd = new RewardVideoAd(activity, slotId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {

                // Impression tracking is sent before the caller hears of the play start.
                if (dataBean != null) {
                    //激励视频被展示时，请监测链接上报此请求。
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking());
                }
                //视频展示成功
                if (rewardListener != null) {
                    rewardListener.onRewardVideoPlayStart(adId);
                }
            }

            /**
             * 视频缓存成功，可以播放
             */
            @Override
            public void onVideoDownloadSuccess() {
                //视频缓存成功，可以播放
                if (rewardListener != null) {
                    rewardListener.onRewardVideoCached(adId);
                }
                // Response tracking fires only once the video is cached, after the caller has been
                // told it can play.
                if (dataBean != null) {
                    //激励视频渲染成功时，请监测链接上报此请求。
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking());
                }
            }

            /**
             * 视频下载失败
             */
            @Override
            public void onVideoDownloadFailed() {
                //视频缓存失败
                getPlayFailedToNextAD(adId);
            }

            /**
             * 视频播放完成回调
             */
            @Override
            public void playCompletion() {
                //视频完全播放完成
                if (rewardListener != null) {
                    // Finish and verify are both sent on full completion, so the reward signal
                    // depends on the video playing to the end.
                    rewardListener.onRewardVideoFinish(adId);
                }
                if (rewardListener != null) {
                    rewardListener.onRewardVideoVerify(adId);
                }
            }

            @Override
            public void onAdClick() {
                if (dataBean != null) {
                    //激励视频被点击时，请监测链接上报此请求。
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getClk_tracking());
                }
                //广告被点击
                if (rewardListener != null) {
                    rewardListener.onRewardVideoClicked(adId);
                }
            }

            // The playScale argument is ignored; the caller gets only the closed event.
            @Override
            public void onAdClose(float playScale) {
                //广告被关闭
                if (rewardListener != null) {
                    rewardListener.onRewardVideoClosed(adId);
                }
            }

            // A failed request is reported with code 9 and the SDK's reason, so the base manager
            // can move on to another ad.
            @Override
            public void onAdFailed(String reason) {
                //广告请求失败
                getRequestFailedToNextAD(adId, 9, reason);
            }
        });
        // The app id is set after the ad object is built but before load() starts the request.
        RewardVideoAd.setAppSid(appId);

        if (dataBean != null) {
            //激励视频请求广告数据时，请监测链接上报此请求
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking());
        }
        // Request tracking is sent just before this load.
        rewardVideoAd.load();
    }

    @Override
    public void onPause() {
        if (rewardVideoAd != null) {
            rewardVideoAd.pause();
        }
    }

    @Override
    public void onShow() {
        // isReady is false until init has built the ad object, so calling show early counts as a
        // play failure.
        if (isReady()) {
            rewardVideoAd.show();
        } else {
            //请求成功 展示失败
            getPlayFailedToNextAD(adId);
        }
    }

    @Override
    public boolean isReady() {
        if (rewardVideoAd != null) {
            return rewardVideoAd.isReady();
        }
        return false;
    }

    @Override
    public void onResume() {
        if (rewardVideoAd != null) {
            rewardVideoAd.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Only the reference is cleared; no destroy call is made on the SDK object.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }
}
