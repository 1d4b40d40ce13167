/*
 * Loads and shows one reward video through the bird SDK singleton and passes its callbacks to an
 * EvvitraRewardViewListener, tagging every callback with FLAG_AD. The constructor sets up the SDK
 * from the dataBean credentials. initEvvitraMulVideoView starts a load and stores the listener,
 * and onShow plays the cached video once. Tracking URLs from dataBean, plus those of dataBeanMobi
 * when present, are reported at request, load, impression and click. Load errors, and shows with
 * nothing cached, go to the base class methods getRequestFailedToNextAD and getPlayFailedToNextAD.
 */
package evvitra.cn.bird;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.welnonia.angel.AdConfig;
import com.welnonia.angel.NativeAd;
import com.welnonia.angel.SdkAdListener;
import com.welnonia.angel.SdkAgent;

import java.util.List;

import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * Adapts the bird SDK reward video to EvvitraVideoBaseManager. Readiness is a local flag that is set
 * only in onAdLoad and cleared by reload or by one show.
 */
public class EvvitraBirdVideoViewUtils extends EvvitraVideoBaseManager {
    private final String TAG = EvvitraBirdVideoViewUtils.class.getName();
    private boolean isReady = false;
    private Activity activity;
    /**
     * Stored by initEvvitraMulVideoView and read by onShow for the play-start callback. Inside the
     * SDK listener, the same name refers to the method parameter, which shadows this field.
     */
    private EvvitraRewardViewListener evvitraRewardViewListener;
    private boolean mHasShowDownloadActive;
    private MulAdData.DataBean dataBean;
    private MulAdData.DataBean dataBeanMobi;
    private String FLAG_AD;
    private String appId, slotid;

    public EvvitraBirdVideoViewUtils(Activity mActivity, boolean isProvider, MulAdData.DataBean dataBean, MulAdData.DataBean dataBeanMobi) {
        this.activity = mActivity;
        this.dataBean = dataBean;
        this.dataBeanMobi = dataBeanMobi;
        if (dataBean != null) {
            this.appId = dataBean.getAppid();
            this.slotid = dataBean.getSlotid();
            String appkey = dataBean.getAppkey();
            // The SDK is initialized only when both appid and appkey are non-empty.
            // requestPermission below still runs whenever dataBean is present, whether or not init
            // ran.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appkey))
                SdkAgent.getInstance(mActivity.getApplicationContext()).init(mActivity.getApplication(),
                        appId, appkey);
            SdkAgent.getInstance(mActivity.getApplicationContext()).requestPermission();
        }
        // Built even when dataBean is null. In that case slotid is null and the tag reads
        // "bi_null".
        FLAG_AD = "bi_" + slotid;
    }

    @Override
    public void initEvvitraMulVideoView(int mWidth, int mHeight, final EvvitraRewardViewListener evvitraRewardViewListener) {
        this.evvitraRewardViewListener = evvitraRewardViewListener;
        // Cleared before each load, so an earlier unshown ad does not count as ready while the new
        // load is pending.
        isReady = false;
        // Only slotid comes from dataBean. Image size, reward name and amount, user ID, media
        // extra and orientation are the same fixed values in every request.
        AdConfig adConfig = new AdConfig.Builder().setPosId(slotid).setImageAcceptedSize(1080, 1920)//图像宽高
                .setRewardName("金币")//激励视频的奖励名称
                .setRewardAmount(1)//激励视频的奖励数量
                .setUserID("user123")//用户标识
                .setMediaExtra("media_extra")//扩展信息
                .setOrientation(1)//广告方向
                .build();
        SdkAgent.getInstance(activity.getApplication()).loadRewardVideo(activity, adConfig,
                new SdkAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        AppUtil.log(TAG, "code:" + code + "message:" + message);
                        // The SDK's own error code and message are passed on unchanged to the base
                        // class fallback.
                        getRequestFailedToNextAD(FLAG_AD, code, message);
                    }

                    @Override
                    public void onAdLoad(View adView) {
                        AppUtil.log(TAG, "onAdLoad");
                        // Readiness turns true only here. The win tracking and the cached callback
                        // follow, so onShow can succeed once the listener has heard
                        // onRewardVideoCached.
                        isReady = true;
                        if (dataBean != null) {
                            //上报竞胜
                            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(),
                                    dataBeanMobi == null ? null : dataBeanMobi.getResp_tracking());
                        }
                        if (evvitraRewardViewListener != null)
                            evvitraRewardViewListener.onRewardVideoCached(FLAG_AD);
                    }


                    @Override
                    public void onNativeAdLoad(List<NativeAd> list) {
                        //信息流广告加载成功
                        AppUtil.log(TAG, "onNativeAdLoad");
                    }

                    @Override
                    public void onAdClicked() {
                        AppUtil.log(TAG, "onAdClicked");
                        if (dataBean != null) {
                            //上报视频激励广告点击
                            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getClk_tracking(),
                                    dataBeanMobi == null ? null : dataBeanMobi.getClk_tracking());
                        }
                        if (evvitraRewardViewListener != null)
                            evvitraRewardViewListener.onRewardVideoClicked(FLAG_AD);
                    }

                    // onAdShow, onAdSkip and onAdTimeOver only log. Impression tracking and play
                    // start are sent from onShow instead.
                    @Override
                    public void onAdShow() {
                        AppUtil.log(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        AppUtil.log(TAG, "onAdSkip");
                    }

                    @Override
                    public void onAdTimeOver() {
                        AppUtil.log(TAG, "onAdTimeOver");
                    }

                    @Override
                    public void onAdClose() {
                        // Each close raises onRewardVideoFinish and then onRewardVideoClosed, so
                        // finish comes from the close rather than from onAdTimeOver.
                        AppUtil.log(TAG, "onAdClose");
                        if (evvitraRewardViewListener != null)
                            evvitraRewardViewListener.onRewardVideoFinish(FLAG_AD);//广告视频播放完毕回调
                        if (evvitraRewardViewListener != null)
                            evvitraRewardViewListener.onRewardVideoClosed(FLAG_AD); //广告关闭回调
                    }

                    @Override
                    public void onReward(boolean isValid, int rewardAmount, String errMsg) {
                        // isValid, rewardAmount and errMsg are ignored, so onRewardVideoVerify
                        // fires on every onReward.
                        AppUtil.log(TAG, "onReward");
                        if (evvitraRewardViewListener != null)
                            evvitraRewardViewListener.onRewardVideoVerify(FLAG_AD);
                    }
                }, false);
        // Request tracking is sent right after the load call is issued, before any result, and
        // only when dataBean exists.
        if (dataBean != null) {
            //上报请求
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking(),
                    dataBeanMobi == null ? null : dataBeanMobi.getReq_tracking());
        }
    }

    @Override
    public void onPause() {


    }

    @Override
    public void onResume() {

    }

    @Override
    public void onShow() {
        if (isReady) {
            SdkAgent.getInstance(activity.getApplication()).showRewardView(activity);
            // Impression tracking and onRewardVideoPlayStart are sent as soon as showRewardView
            // has been called, without waiting for any SDK callback.
            if (dataBean != null) {
                //上报视频激励广告展示
                EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(),
                        dataBeanMobi == null ? null : dataBeanMobi.getImp_tracking());
            }
            if (evvitraRewardViewListener != null)
                evvitraRewardViewListener.onRewardVideoPlayStart(FLAG_AD);
            // With the flag cleared, a second onShow without a new load goes to
            // getPlayFailedToNextAD.
            isReady = false;
        } else {
            // Reached when no load has finished since the last load or show, including when
            // onError fired.
            getPlayFailedToNextAD(FLAG_AD);
        }
    }

    @Override
    public boolean isReady() {

        return isReady;
    }

    @Override
    public void onDestroy() {

    }


}
