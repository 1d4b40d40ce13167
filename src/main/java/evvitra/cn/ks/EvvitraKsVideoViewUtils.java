/*
 * Loads and shows a KsAdSDK rewarded video for one ad slot and relays its events to a listener.
 * The constructor reads the app and slot ids from primaryData and initialises the SDK.
 * initEvvitraMulVideoView then requests the ad and caches the first result in rewardVideoAd, and
 * onShow attaches the interaction listener and plays it. At each stage (request, response,
 * impression, click) the matching tracking lists of primaryData, plus those of secondaryData when
 * present, are submitted, and every listener event is tagged with adKey. onShow needs an earlier
 * successful load; without one it reports a play failure.
 */
package evvitra.cn.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

public class EvvitraKsVideoViewUtils extends EvvitraVideoBaseManager {
    private Activity activity;
    private MulAdData.DataBean primaryData;
    private MulAdData.DataBean secondaryData;
    private String logTag = EvvitraKsVideoViewUtils.class.getName();
    private String adKey;
    private EvvitraRewardViewListener rewardViewListener;
    private String appId;
    private String slotId;
    /**
     * Set only by a successful load and null until then, which isReady and onShow both treat as
     * not ready.
     */
    private KsRewardVideoAd rewardVideoAd;

    public EvvitraKsVideoViewUtils(Activity activity, boolean isBuyerDomain, MulAdData.DataBean primaryData, MulAdData.DataBean secondaryData) {
        this.activity = activity;
        this.primaryData = primaryData;
        this.secondaryData = secondaryData;

        // With null primaryData both ids stay null, so adKey becomes "K_null" and the SDK is
        // initialised with a null appId.
        if (primaryData != null) {
            appId = primaryData.getAppid();
            slotId = primaryData.getSlotid();
        }
        // Tags every listener callback and failure report; a slotId of "123" gives "K_123".
        adKey = "K_" + slotId;
        // The SDK is initialised only when an activity is supplied.
        if (activity != null) {
            // sdk init
            KsAdSDK.init(activity, new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(true)
                    .debug(EvvitraBaseADManager.isSDKDebug())// 是否开始debug日志，方便调试
                    .build());
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void initEvvitraMulVideoView(int adWidthPt, int adHeightPix, final EvvitraRewardViewListener rewardViewListener) {
        // Stored before the readiness check so that onShow's interaction callbacks reach the same
        // listener.
        this.rewardViewListener = rewardViewListener;
        // Stops here when EvvitraMultUtils.isVideoNotReady returns true, so no request or tracking
        // is sent.
        if (EvvitraMultUtils.isVideoNotReady(primaryData, activity, adKey, rewardViewListener)) {
            return;
        }
        AppUtil.log(logTag, "initEvvitraMulVideoView" + adKey);

        if (primaryData != null) {
            List<String> reqTrackingList = primaryData.getReq_tracking();
            // Request tracking is sent before loading starts; the secondary list is passed as null
            // when secondaryData is absent.
            EvvitraMultUtils.submitMulADBehavior(null, reqTrackingList,
                    secondaryData == null ? null : secondaryData.getReq_tracking());
        }
        // slotId must be a decimal string, because Long.parseLong throws NumberFormatException for
        // null or non-numeric values.
        long posid = Long.parseLong(this.slotId);
        KsScene scene = new KsScene.Builder(posid)
                .build(); // 此处为实际的 posId
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // The SDK's error code and message go straight to the failure handler.
                getRequestFailedToNextAD(adKey, i, s);
                AppUtil.log(logTag, "onError" + i + s);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // Only the first ad in the list is kept; any later ones are dropped.
                if (list != null && list.size() > 0) {
                    // rewardVideoAd 是 KsRewardVideoAd 的成员变量
                    rewardVideoAd = list.get(0);
                    if (primaryData != null) {
                        EvvitraMultUtils.submitMulADBehavior(null, primaryData.getResp_tracking(),
                                secondaryData == null ? null : secondaryData.getResp_tracking());
                    }
                    if (rewardViewListener != null) {
                        rewardViewListener.onRewardVideoCached(adKey);
                    }
                } else {
                    // A null or empty list counts as a failed request and is reported with the
                    // fixed code 16.
                    getRequestFailedToNextAD(adKey, 16
                            , "请求未获取到数据");
                }
            }

        });


    }

    @Override
    public boolean isReady() {
        // Also asks the SDK whether the cached ad is still enabled, so an ad the SDK has disabled
        // reads as not ready.
        return rewardVideoAd != null && rewardVideoAd.isAdEnable();
    }

    @Override
    public void onShow() {
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
            // The interaction listener is attached before showRewardVideoAd so that it is in place
            // when playback starts.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AppUtil.log(logTag, "激励视频广告点击");
                    if (primaryData != null) {
                        EvvitraMultUtils.submitMulADBehavior(null, primaryData.getClk_tracking(),
                                secondaryData == null ? null : secondaryData.getClk_tracking());
                    }
                    if (rewardViewListener != null) {
                        rewardViewListener.onRewardVideoClicked(adKey);
                    }

                }

                @Override
                public void onPageDismiss() {
                    AppUtil.log(logTag, "onPageDismiss激励视频广告关闭");
                    if (rewardViewListener != null) {
                        rewardViewListener.onRewardVideoClosed(adKey);
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // Playback errors are reported as a play failure; code and extra are not
                    // forwarded.
                    getPlayFailedToNextAD(adKey);
                    AppUtil.log(logTag, "onVideoPlayError激励视频广告播放出错");
                }

                @Override
                public void onVideoPlayEnd() {
                    AppUtil.log(logTag, "onVideoPlayEnd激励视频广告播放完成");
                    if (rewardViewListener != null) {
                        rewardViewListener.onRewardVideoFinish(adKey);
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    AppUtil.log(logTag, "onVideoPlayStart激励视频广告播放开始");
                    if (primaryData != null) {
                        // Impression tracking is tied to playback start rather than to the show
                        // call.
                        EvvitraMultUtils.submitMulADBehavior(null, primaryData.getImp_tracking(),
                                secondaryData == null ? null : secondaryData.getImp_tracking());
                    }
                    if (rewardViewListener != null) {
                        rewardViewListener.onRewardVideoPlayStart(adKey);
                    }
                }

                @Override
                public void onRewardVerify() {
                    AppUtil.log(logTag, "onRewardVerify激励视频广告获取激励");
                    if (rewardViewListener != null) {
                        rewardViewListener.onRewardVideoVerify(adKey);
                    }
                }
            });

            rewardVideoAd.showRewardVideoAd(activity, null);
        } else {
            // Reached when nothing was loaded or the ad is no longer enabled; no tracking is sent
            // in this case.
            getPlayFailedToNextAD(adKey);
            AppUtil.log(logTag, "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
        }
    }


}
