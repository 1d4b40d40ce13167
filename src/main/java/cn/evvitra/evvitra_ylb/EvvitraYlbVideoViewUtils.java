package cn.evvitra.evvitra_ylb;

import android.app.Activity;

import com.pelridex.sdk.WNAdConfig;
import com.pelridex.sdk.WNAdSdk;
import com.pelridex.sdk.WNRewardVideoAd;

import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * Rewarded-video adapter for the ylb SDK (com.pelridex.sdk). It loads the ad of dataBean's slot,
 * reports it cached once its video is in the SDK's cache, and shows it in the SDK's landscape
 * Activity. SDK callbacks go to the listener under FLAG_AD, with the tracking lists of dataBean,
 * plus those of dataBeanMobi when it is present.
 */
public class EvvitraYlbVideoViewUtils extends EvvitraVideoBaseManager {
    private String FLAG_AD;

    private Activity activity;
    private MulAdData.DataBean dataBean;
    private MulAdData.DataBean dataBeanMobi;
    private WNRewardVideoAd rewardVideoAd;
    private boolean videoCached;
    private String slotid;

    public EvvitraYlbVideoViewUtils(Activity activity, boolean usingBackup, MulAdData.DataBean dataBean, MulAdData.DataBean dataBeanMobi) {
        this.activity = activity;
        this.dataBean = dataBean;
        this.dataBeanMobi = dataBeanMobi;
        if (dataBean != null) {
            slotid = dataBean.getSlotid();
            WNAdSdk.init(activity, new WNAdConfig().setAppId(dataBean.getAppid()));
        }
        FLAG_AD = "YLB_" + slotid;
    }

    @Override
    public void initEvvitraMulVideoView(int counter, int state, final EvvitraRewardViewListener listener) {
        if (EvvitraMultUtils.isVideoNotReady(dataBean, activity, FLAG_AD, listener)) {
            return;
        }
        EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getReq_tracking());
        WNAdSdk.loadRewardVideoAd(activity, slotid, new WNRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                getRequestFailedToNextAD(FLAG_AD, code, message);
            }

            @Override
            public void onRewardVideoAdLoad(WNRewardVideoAd ad) {
                rewardVideoAd = ad;
                ad.setRewardAdInteractionListener(new WNRewardVideoAd.InteractionListener() {
                    @Override
                    public void onAdShow() {
                        EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getImp_tracking());
                        if (listener != null) {
                            listener.onRewardVideoPlayStart(FLAG_AD);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        EvvitraMultUtils.submitMulADBehavior(null, dataBean.getClk_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getClk_tracking());
                        if (listener != null) {
                            listener.onRewardVideoClicked(FLAG_AD);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (listener != null) {
                            listener.onRewardVideoClosed(FLAG_AD);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (listener != null) {
                            listener.onRewardVideoFinish(FLAG_AD);
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean verify, int amount, String name) {
                        if (listener != null) {
                            listener.onRewardVideoVerify(FLAG_AD);
                        }
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                videoCached = true;
                EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getResp_tracking());
                if (listener != null) {
                    listener.onRewardVideoCached(FLAG_AD);
                }
            }
        });
    }

    @Override
    public void onShow() {
        // The ad is shown once; a show without a cached ad passes to the next source.
        if (isReady()) {
            rewardVideoAd.showRewardVideoAd(activity);
            videoCached = false;
        } else {
            getPlayFailedToNextAD(FLAG_AD);
        }
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null && videoCached;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
