/*
 * Adapts the OneWay rewarded-video SDK to the EvvitraVideoBaseManager contract. The constructor
 * configures the SDK with the data bean's app id and builds the FLAG_AD tag.
 * initEvvitraMulVideoView posts request tracking and starts a load. Its SDK listener passes ready,
 * show, click, close, finish and error events to the caller's listener, and posts the matching
 * tracking lists from both data beans. onShow plays the loaded ad when isReady holds, and
 * otherwise hands over to the next ad source. init must run before onShow, and onDestroy releases
 * the latest ad.
 */
package cn.evvitra.evvitra_oneway;

import android.app.Activity;

import java.util.List;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.Ad.OnewaySdk;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

public class EvvitraOneWayVideoViewUtils extends EvvitraVideoBaseManager {
    private final String TAG = EvvitraOneWayVideoViewUtils.class.getName();
    /**
     * Tag passed to every listener callback, built as "ONEWAY_" plus the slot id; slot "123" gives
     * "ONEWAY_123", and a null data bean leaves it ending in "null".
     */
    private String FLAG_AD;

    private Activity activity;
    private MulAdData.DataBean dataBean;
    /**
     * Second tracking source: each report passes its matching list, or null when this bean is
     * absent, next to dataBean's list.
     */
    private MulAdData.DataBean dataBeanMobi;
    /**
     * Replaced on every init, so isReady, onShow and onDestroy always act on the most recent ad.
     */
    private OWRewardedAd owRewardedAd;
    private String appId, slotid;

    public EvvitraOneWayVideoViewUtils(Activity activity, boolean isDebug, MulAdData.DataBean dataBean, MulAdData.DataBean dataBeanMobi) {
        this.activity = activity;
        this.dataBean = dataBean;
        this.dataBeanMobi = dataBeanMobi;
        // Without a data bean the SDK is not configured and appId and slotid stay null.
        if (dataBean != null) {
            appId = dataBean.getAppid();
            slotid = dataBean.getSlotid();
            OnewaySdk.configure(activity, appId);
        }
        FLAG_AD = "ONEWAY_" + slotid;
    }

    @Override
    public void initEvvitraMulVideoView(int counter, int state, EvvitraRewardViewListener evvitraRewardVideoViewListener) {
        // The shared readiness check receives the caller's listener; when it reports not ready,
        // nothing is tracked or loaded.
        boolean isNotReady = EvvitraMultUtils.isVideoNotReady(dataBean, activity, FLAG_AD + slotid, evvitraRewardVideoViewListener);
        if (isNotReady) {
            return;
        }

        if (dataBean != null) {
            List<String> req_tracking = dataBean.getReq_tracking();
            // Request tracking is posted before loadAd, so it is counted even when the SDK later
            // fails.
            EvvitraMultUtils.submitMulADBehavior(null, req_tracking, dataBeanMobi == null ? null : dataBeanMobi.getReq_tracking());
        }

        OWRewardedAdListener owRewardedAdListener = new OWRewardedAdListener() {
            @Override
            public void onAdReady() {
                if (dataBean != null) {
                    // Response tracking is posted on ready, before the caller learns the ad is
                    // cached.
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getResp_tracking());
                }
                if (owRewardedAd != null && evvitraRewardVideoViewListener != null) {
                    evvitraRewardVideoViewListener.onRewardVideoCached(FLAG_AD);
                }
            }

            @Override
            public void onAdShow(String s) {
                if (evvitraRewardVideoViewListener != null) {
                    evvitraRewardVideoViewListener.onRewardVideoPlayStart(FLAG_AD);
                }
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getImp_tracking());
                }
            }

            @Override
            public void onAdClick(String s) {
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getClk_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getClk_tracking());
                }
                if (evvitraRewardVideoViewListener != null) {
                    evvitraRewardVideoViewListener.onRewardVideoClicked(FLAG_AD);
                }
            }

            @Override
            public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
                if (evvitraRewardVideoViewListener != null) {
                    evvitraRewardVideoViewListener.onRewardVideoClosed(FLAG_AD);
                }
            }

            @Override
            public void onAdFinish(String tag, OnewayAdCloseType onewayAdCloseType, String sessionId) {
                // Finish is sent for every finish callback. Verify is sent only when the close
                // type is completed.
                if (evvitraRewardVideoViewListener != null) {
                    evvitraRewardVideoViewListener.onRewardVideoFinish(FLAG_AD);
                    if (onewayAdCloseType == OnewayAdCloseType.COMPLETED) {
                        evvitraRewardVideoViewListener.onRewardVideoVerify(FLAG_AD);
                    }
                }
            }

            @Override
            public void onSdkError(OnewaySdkError onewaySdkError, String s) {
                // Errors are not sent to the caller's listener; the base class's
                // getRequestFailedToNextAD gets FLAG_AD, code 16 and a fixed message instead.
                getRequestFailedToNextAD(FLAG_AD, 16, "请求未获取到数据");
            }
        };

        // The listener is bound at construction, and loadAd then starts the request whose result
        // arrives in onAdReady or onSdkError.
        owRewardedAd = new OWRewardedAd(activity, slotid, owRewardedAdListener);
        owRewardedAd.loadAd();
    }

    @Override
    public void onShow() {
        if (isReady()) {
            // Plays in the activity given to the constructor.
            owRewardedAd.show(activity);
        } else {
            // A show request before loading finishes, or without init, goes to the base class's
            // play-failure path.
            getPlayFailedToNextAD(FLAG_AD);
        }
    }

    @Override
    public boolean isReady() {
        // False until initEvvitraMulVideoView has created the ad, and false while the SDK reports it
        // not ready.
        return owRewardedAd != null && owRewardedAd.isReady();
    }

    @Override
    public void onDestroy() {
        if (owRewardedAd != null) {
            // Does nothing when init was never called.
            owRewardedAd.destory();
        }
    }

    /**
     * Rewarded video needs no lifecycle handling here, so both hooks are empty.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
