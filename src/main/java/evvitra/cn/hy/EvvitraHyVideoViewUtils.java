/*
 * Wraps the HyAdX rewarded-video ad behind the EvvitraVideoBaseManager contract. The constructor
 * reads the app id and slot id from the config bean and initialises the SDK.
 * initEvvitraMulVideoView then builds and loads one ad, and its listener turns SDK callbacks into
 * tracking reports and EvvitraRewardViewListener events. isReady returns the fill flag that
 * listener sets, and onShow plays the ad from the latest init call. Load failures and video
 * download failures both go to the base manager so another source can be tried.
 */
package evvitra.cn.hy;

import android.app.Activity;
import android.view.View;

import com.hytt.hyadxopensdk.HyAdXOpenSdk;
import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenMotivateVideoAd;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;

import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * Rewarded-video adapter over HyAdXOpenMotivateVideoAd. Each initEvvitraMulVideoView call builds a
 * new ad object and resets the three flags, so isReady, isStart and isVerify always describe the
 * latest load.
 */
public class EvvitraHyVideoViewUtils extends EvvitraVideoBaseManager {

    private String TAG = EvvitraHyVideoViewUtils.class.getName();

    /**
     * isStart and isVerify make play-start and play-end reporting happen at most once per load,
     * even if the SDK repeats those callbacks.
     */
    private boolean isReady = false;
    private boolean isStart = false;
    private boolean isVerify = false;

    private HyAdXOpenMotivateVideoAd hyAdXOpenMotivateVideoAd;
    private Activity activity;
    private MulAdData.DataBean dataBean;
    private MulAdData.DataBean dataBeanMobi;
    private String appId;
    private String slotid;
    /**
     * Source tag, "H_" plus the slot id, passed with every listener event and failure report so
     * callers can tell which source answered.
     */
    private String FLAG_AD;

    public EvvitraHyVideoViewUtils(Activity activity, boolean mult, MulAdData.DataBean dataBean, MulAdData.DataBean dataBeanMobi) {
        this.activity = activity;
        this.dataBean = dataBean;
        this.dataBeanMobi = dataBeanMobi;
        if (dataBean != null) {
            if (activity != null) {
                appId = dataBean.getAppid();
                slotid = dataBean.getSlotid();
            }
        }

        // appId and slotid are read only when both dataBean and activity are non-null; otherwise
        // slotid stays null and the tag becomes "H_null".
        FLAG_AD = "H_" + slotid;

        if (activity != null) {
            // SDK init runs on every construction and is given the application context, not the
            // activity.
            HyAdXOpenSdk.getInstance().init(activity.getApplication(), appId);
        }
    }

    @Override
    public void initEvvitraMulVideoView(int w, int h, final EvvitraRewardViewListener evvitraRewardViewListener) {
        // When the shared readiness check returns true, nothing is loaded and the three flags keep
        // their previous values.
        if (EvvitraMultUtils.isVideoNotReady(dataBean, activity, FLAG_AD, evvitraRewardViewListener)) {
            return;
        }

        // Reset before the new ad is built so the fill or playback state of an earlier load cannot
        // carry over into this one.
        isReady = false;
        isStart = false;
        isVerify = false;

        AppUtil.log(TAG, "initEvvitraMulVideoView" + FLAG_AD);
        hyAdXOpenMotivateVideoAd = new HyAdXOpenMotivateVideoAd(activity, slotid, new HyAdXOpenListener() {

            @Override
            public void onAdFill(int i, String s, View view) {
                AppUtil.log(TAG, "onAdFill: ");
                isReady = true;
                if (dataBean != null) {
                    // A fill counts as the response: response tracking is sent for dataBean and,
                    // when present, for dataBeanMobi.
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getResp_tracking());
                }
                if (evvitraRewardViewListener != null) {
                    evvitraRewardViewListener.onRewardVideoCached(FLAG_AD);
                }
            }

            @Override
            public void onAdShow(int i, String s) {
                AppUtil.log(TAG, "onAdShow: ");
            }

            @Override
            public void onAdClick(int i, String s) {
                AppUtil.log(TAG, "onAdClick: ");
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getClk_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getClk_tracking());
                }
                if (evvitraRewardViewListener != null) {
                    evvitraRewardViewListener.onRewardVideoClicked(FLAG_AD);
                }
            }

            @Override
            public void onAdClose(int i, String s) {
                AppUtil.log(TAG, "onAdClose: ");
                if (evvitraRewardViewListener != null) {
                    evvitraRewardViewListener.onRewardVideoClosed(FLAG_AD);
                }
            }

            @Override
            public void onAdFailed(int i, String s) {
                AppUtil.log(TAG, "onAdFailed: " + i + " " + s);
                // The SDK code and message are passed on so the base manager can fall through to
                // the next source.
                getRequestFailedToNextAD(FLAG_AD, i, s);
            }

            @Override
            public void onVideoDownloadSuccess(int i, String s) {
                AppUtil.log(TAG, "onVideoDownloadSuccess: ");
            }

            @Override
            public void onVideoDownloadFailed(int i, String s) {
                AppUtil.log(TAG, "onVideoDownloadFailed: ");
                // A failed video download is reported as a play failure, not a request failure.
                getPlayFailedToNextAD(FLAG_AD);
            }

            @Override
            public void onVideoPlayStart(int i, String s) {
                if (isStart) {
                    return;
                }
                AppUtil.log(TAG, "onVideoPlayStart: ");
                if (dataBean != null) {
                    // Impression tracking is tied to play start, not to onAdShow, which only logs.
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getImp_tracking());
                }
                if (evvitraRewardViewListener != null) {
                    evvitraRewardViewListener.onRewardVideoPlayStart(FLAG_AD);
                }

                isStart = true;
            }

            @Override
            public void onVideoPlayEnd(int i, String s) {
                if (isVerify) {
                    return;
                }
                AppUtil.log(TAG, "onVideoPlayEnd: ");
                if (evvitraRewardViewListener != null) {
                    // Play end raises both finish and verify; the SDK listener here has no
                    // separate reward callback.
                    evvitraRewardViewListener.onRewardVideoFinish(FLAG_AD);
                }
                if (evvitraRewardViewListener != null) {
                    evvitraRewardViewListener.onRewardVideoVerify(FLAG_AD);
                }

                isVerify = true;
            }
        });
        // Request tracking is submitted after load() has been called.
        hyAdXOpenMotivateVideoAd.load();

        if (dataBean != null) {
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getReq_tracking());
        }

    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void onShow() {
        // Plays the ad from the latest initEvvitraMulVideoView call; isReady turns true only after
        // that ad's onAdFill.
        hyAdXOpenMotivateVideoAd.show();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // Only the reference is dropped; isReady and the other flags keep their values.
        if (hyAdXOpenMotivateVideoAd != null) {
            hyAdXOpenMotivateVideoAd = null;
        }
    }

}
