/*
 * Loads and plays a GDT reward video and passes its callbacks to an EvvitraRewardViewListener
 * tagged with FLAG_AD. The constructor initializes GDTADManager with the dataBean app id.
 * initEvvitraMulVideoView builds a new RewardVideoAD into the public rewardVideoAd field and loads
 * it, and onShow plays it only when isReady agrees. Tracking from dataBean, and from dataBeanMobi
 * when present, is reported at request, load, exposure and click. Load errors, and shows without a
 * usable ad, go to the base class fallback methods.
 */
package evvitra.cn.gd;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.List;

import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * Adapts the GDT RewardVideoAD to EvvitraVideoBaseManager. Readiness is read from the ad object
 * itself: it must not be shown yet and not be near expiry.
 */
public class EvvitraGdtVideoViewUtils extends EvvitraVideoBaseManager {
    private final String tag = EvvitraGdtVideoViewUtils.class.getName();
    /**
     * Replaced on every load and set to null by onDestroy. isReady, onShow and the onADLoad
     * callback all read it.
     */
    public RewardVideoAD rewardVideoAd;
    private Activity activity;
    private MulAdData.DataBean dataBean;
    private MulAdData.DataBean dataBeanMobi;
    private String appId, slotId;
    private String FLAG_AD;

    public EvvitraGdtVideoViewUtils(Activity mActivity, boolean isProvider, MulAdData.DataBean dataBean, MulAdData.DataBean dataBeanMobi) {
        this.activity = mActivity;
        this.dataBean = dataBean;
        this.dataBeanMobi = dataBeanMobi;
        if (dataBean != null) {
            this.appId = dataBean.getAppid();
            this.slotId = dataBean.getSlotid();
            // Runs only with a dataBean. Without one, slotId stays null and FLAG_AD becomes
            // "G_null".
            GDTADManager.getInstance().initWith(mActivity, appId);
        }
        FLAG_AD = "G_" + slotId;
    }


    @Override
    public void initEvvitraMulVideoView(int mWidth, int mHeight, final EvvitraRewardViewListener evvitraRewardViewListener) {
        // The key passed is FLAG_AD followed by slotId again, so slot "123" gives "G_123123". When
        // the check returns true, no ad is created or loaded.
        if (EvvitraMultUtils.isVideoNotReady(dataBean, activity, FLAG_AD + slotId, evvitraRewardViewListener))
            return;
        // The field is assigned before loadAD is called, so the listener can read it once onADLoad
        // arrives.
        rewardVideoAd = new RewardVideoAD(activity, slotId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                //上报竞胜
                if (dataBean != null)
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(),
                            dataBeanMobi == null ? null : dataBeanMobi.getResp_tracking());
                // The null check covers onDestroy clearing the field before the load returns. An
                // ad that has already been shown raises no cached callback.
                if (rewardVideoAd != null)
                    if (!rewardVideoAd.hasShown()) {
                        if (evvitraRewardViewListener != null)
                            evvitraRewardViewListener.onRewardVideoCached(FLAG_AD);
                    }
            }

            @Override
            public void onADShow() {
                // Play start comes from the SDK's show callback, while impression tracking waits
                // for onADExpose.
                if (evvitraRewardViewListener != null)
                    evvitraRewardViewListener.onRewardVideoPlayStart(FLAG_AD);//播放开始回调
            }

            @Override
            public void onADExpose() {
                //上报展示
                if (dataBean != null)
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(),
                            dataBeanMobi == null ? null : dataBeanMobi.getImp_tracking());

            }

            @Override
            public void onReward() {
                //如果达到激励条件回调
                if (evvitraRewardViewListener != null)
                    evvitraRewardViewListener.onRewardVideoVerify(FLAG_AD);//发放奖励
            }

            @Override
            public void onADClick() {
                //上报点击
                if (dataBean != null)
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getClk_tracking(),
                            dataBeanMobi == null ? null : dataBeanMobi.getClk_tracking());
                if (evvitraRewardViewListener != null)
                    evvitraRewardViewListener.onRewardVideoClicked(FLAG_AD);
            }

            @Override
            public void onVideoComplete() {
                if (evvitraRewardViewListener != null)
                    evvitraRewardViewListener.onRewardVideoFinish(FLAG_AD);//广告视频播放完毕回调
            }

            @Override
            public void onADClose() {
                if (evvitraRewardViewListener != null)
                    evvitraRewardViewListener.onRewardVideoClosed(FLAG_AD); //广告关闭回调
            }

            @Override
            public void onError(AdError adError) {
                // The AdError is ignored. Every failure is reported with the fixed code 16 and a
                // fixed message.
                getRequestFailedToNextAD(FLAG_AD, 16, "请求未获取到数据");
            }

            @Override
            public void onVideoCached() {
                //视频缓存完成
            }
        });
        // Request tracking is sent before loadAD, so it is counted even when the load fails.
        if (dataBean != null)
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking(),
                    dataBeanMobi == null ? null : dataBeanMobi.getReq_tracking());
        rewardVideoAd.loadAD();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onShow() {
        if (isReady()) {
            // onShow sends no tracking or callbacks itself. Play start, impression and the later
            // events all come from the SDK listener.
            rewardVideoAd.showAD();
        } else {
            getPlayFailedToNextAD(FLAG_AD);
        }

    }

    @Override
    public boolean isReady() {
        boolean isReady = false;
        // Ready needs a loaded ad that has not been shown and is more than 1000 ms from expiry.
        // For example, with getExpireTimestamp() at 60000, an elapsedRealtime of 58999 gives true
        // and 59000 gives false. Because of hasShown, each loaded ad can be shown once.
        if (rewardVideoAd != null) {
            if (!rewardVideoAd.hasShown()) {
                //此处需要满足此判断，表示在广告有效期内
                long currentTime = SystemClock.elapsedRealtime();
                //过期时间以elapsedRealtime()为准，因此需要用同样的时钟判断
                long delta = 1000;
                //给广告过期时间加1000ms的buffer
                if (currentTime < rewardVideoAd.getExpireTimestamp() - delta) {
                    isReady = true;
                }
            }
        }
        return isReady;
    }

    @Override
    public void onDestroy() {
        // Clearing the reference makes isReady return false until the next initEvvitraMulVideoView.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }
}
