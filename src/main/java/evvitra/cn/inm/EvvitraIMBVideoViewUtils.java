/*
 * Adapts an InMobi interstitial to the reward-video contract of EvvitraVideoBaseManager. The
 * constructor takes app and slot ids from the config bean and starts the SDK, then
 * initEvvitraMulVideoView builds and loads the interstitial, and onShow or isReady act on that
 * stored instance. SDK callbacks are turned into calls on the caller's reward listener and into
 * tracking posts from the bean. A failed load goes to getRequestFailedToNextAD, and a show with no
 * instance goes to getPlayFailedToNextAD.
 */
package evvitra.cn.inm;

import android.app.Activity;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.Map;

import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

public class EvvitraIMBVideoViewUtils extends EvvitraVideoBaseManager {
    /**
     * Set only by initEvvitraMulVideoView and cleared by onDestroy; while it is null, isReady
     * returns false and onShow goes to the next ad.
     */
    InMobiInterstitial interstitialAd;
    private Activity activity;
    private String adKey;
    private MulAdData.DataBean dataBean;
    private String logTag = EvvitraIMBVideoViewUtils.class.getName();
    private String slotId;

    public EvvitraIMBVideoViewUtils(Activity activity, MulAdData.DataBean dataBean) {
        this.activity = activity;
        this.dataBean = dataBean;
        if (dataBean != null) {
            String appid = dataBean.getAppid();
            this.slotId = dataBean.getSlotid();
            InMobiSdk.init(activity, appid);
        }
        // The key tags every listener callback and fallback call; slot "123" gives "IMB_123", and
        // a null bean leaves slotId null, giving "IMB_null".
        this.adKey = "IMB_" + this.slotId;
    }

    @Override
    public void initEvvitraMulVideoView(int width, int height, EvvitraRewardViewListener evvitraRewardViewListener) {
        // If the shared readiness check reports not ready, nothing is built or loaded and no
        // request tracking is sent.
        if (EvvitraMultUtils.isVideoNotReady(this.dataBean, this.activity, this.adKey + this.slotId, evvitraRewardViewListener)) {
            return;
        }
        // Long.parseLong needs slotId to be decimal digits within long range; any other value,
        // null included, throws NumberFormatException before any listener exists.
        InMobiInterstitial inMobiInterstitial = new InMobiInterstitial(this.activity, Long.parseLong(this.slotId), new InterstitialAdEventListener() {
            @Override
            public void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                AppUtil.log(EvvitraIMBVideoViewUtils.this.logTag, "onAdLoadFailed: " + inMobiAdRequestStatus.getMessage());
                // A load failure does not reach the reward listener directly; it is passed with
                // code 9 and the SDK message to the base class's next-ad fallback.
                EvvitraIMBVideoViewUtils.this.getRequestFailedToNextAD(EvvitraIMBVideoViewUtils.this.adKey, 9, inMobiAdRequestStatus.getMessage());
            }

            @Override
            public void onAdReceived(InMobiInterstitial interstitial) {
                // Only logs; the cached signal and response tracking wait for onAdLoadSucceeded.
                AppUtil.log(EvvitraIMBVideoViewUtils.this.logTag, "onAdReceived: ");
            }

            @Override
            public void onAdClicked(InMobiInterstitial interstitial, Map<Object, Object> map) {
                super.onAdClicked(interstitial, map);
                AppUtil.log(EvvitraIMBVideoViewUtils.this.logTag, "onAdClicked: ");
                if (EvvitraIMBVideoViewUtils.this.dataBean != null) {
                    // Click tracking is posted before the listener hears of the click.
                    EvvitraMultUtils.submitMulADBehavior(null, EvvitraIMBVideoViewUtils.this.dataBean.getClk_tracking());
                }
                if (evvitraRewardViewListener != null) {
                    evvitraRewardViewListener.onRewardVideoClicked(EvvitraIMBVideoViewUtils.this.adKey);
                }
            }

            @Override
            public void onAdLoadSucceeded(InMobiInterstitial interstitial) {
                AppUtil.log(EvvitraIMBVideoViewUtils.this.logTag, "onAdLoadSucceeded: ");
                if (EvvitraIMBVideoViewUtils.this.dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, EvvitraIMBVideoViewUtils.this.dataBean.getResp_tracking());
                }
                if (evvitraRewardViewListener != null) {
                    // This is the point where isReady can first report true to callers polling
                    // after load.
                    evvitraRewardViewListener.onRewardVideoCached(EvvitraIMBVideoViewUtils.this.adKey);
                }
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial interstitial) {
                AppUtil.log(EvvitraIMBVideoViewUtils.this.logTag, "onAdDisplayFailed: ");
                if (evvitraRewardViewListener != null) {
                    // Reported with code 22 to the listener only; unlike a failed load, there is
                    // no fallback to another ad here.
                    evvitraRewardViewListener.onRewardVideoPlayFailed(EvvitraIMBVideoViewUtils.this.adKey, 22, "展示失败，请联系相关人员~");
                }
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial interstitial) {
                AppUtil.log(EvvitraIMBVideoViewUtils.this.logTag, "onAdWillDisplay: ");
                // Play start is signalled on the will-display callback, not on onAdDisplayed, and
                // impression tracking follows right after.
                if (evvitraRewardViewListener != null) {
                    evvitraRewardViewListener.onRewardVideoPlayStart(EvvitraIMBVideoViewUtils.this.adKey);
                }
                if (EvvitraIMBVideoViewUtils.this.dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, EvvitraIMBVideoViewUtils.this.dataBean.getImp_tracking());
                }
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial interstitial) {
                AppUtil.log(EvvitraIMBVideoViewUtils.this.logTag, "onAdDisplayed: ");
            }

            @Override
            public void onAdDismissed(InMobiInterstitial interstitial) {
                AppUtil.log(EvvitraIMBVideoViewUtils.this.logTag, "onAdDismissed: ");
                if (evvitraRewardViewListener != null) {
                    evvitraRewardViewListener.onRewardVideoClosed(EvvitraIMBVideoViewUtils.this.adKey);
                }
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial interstitial) {
                AppUtil.log(EvvitraIMBVideoViewUtils.this.logTag, "onUserLeftApplication: ");
            }
        });
        // Stored before load so that isReady and onShow can reach the instance while the load is
        // still running.
        this.interstitialAd = inMobiInterstitial;
        if (this.dataBean != null) {
            // Request tracking is posted before load, so it is ahead of the response tracking that
            // onAdLoadSucceeded posts.
            EvvitraMultUtils.submitMulADBehavior(null, this.dataBean.getReq_tracking());
        }
        // The load returns at once; its outcome reaches the caller only through the listener
        // callbacks above.
        inMobiInterstitial.load();
    }

    @Override
    public void onShow() {
        InMobiInterstitial inMobiInterstitial = this.interstitialAd;
        if (inMobiInterstitial != null) {
            inMobiInterstitial.show();
        } else {
            // With no instance, because init returned early or onDestroy ran, the base class moves
            // play on to the next ad under this key.
            getPlayFailedToNextAD(this.adKey);
        }
    }

    @Override
    public boolean isReady() {
        // Reads the SDK's own ready state twice, once for the log and once for the result.
        if (this.interstitialAd != null) {
            AppUtil.log(this.logTag, "isReady: " + this.interstitialAd.isReady());
            return this.interstitialAd.isReady();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Only drops the reference; after this, isReady is false and onShow falls back until init
        // runs again.
        if (this.interstitialAd != null) {
            this.interstitialAd = null;
        }
    }

    /**
     * No lifecycle work is needed here.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
