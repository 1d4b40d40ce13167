/*
 * Holds the reward listener and the aggregated manager for one video request and decides, on each
 * request or playback failure, whether to report it or move on. initVideoBaseManager stores both
 * before handing off to initEvvitraMulVideoView. After that, failures reach rewardListener only
 * when multiManager reports that the last source was tried; otherwise getNextAD asks for more
 * data.
 */
package evvitra.cn.base.mananger;

import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.inter.video.EvvitraVideoBaseUtils;

/**
 * 视频基类的管理器
 */
@SuppressWarnings("ALL")
public abstract class EvvitraVideoBaseManager implements EvvitraVideoBaseUtils {
    private EvvitraRewardViewListener rewardListener;
    private EvvitraMultiManager multiManager;

    public void initVideoBaseManager(EvvitraMultiManager multiMan, int width, int height, EvvitraRewardViewListener listener) {
        rewardListener = listener;
        multiManager = multiMan;
        initEvvitraMulVideoView(width, height, listener);
    }

    /**
     * 视频广告只要广告商方请求失败，自己方请求失败都进来切换下一条
     *
     * @param code
     * @param msg
     */
    public void getRequestFailedToNextAD(String adId, int code, String msg) {
        if (multiManager != null && multiManager.isLastRequest()) {
            if (rewardListener != null) {
                rewardListener.onRewardVideoRequestFailed(adId, code, msg == null ? "" : msg);
            }
        } else {
            // This branch is also taken when multiManager is null, and getNextAD then does
            // nothing.
            getNextAD();
        }
    }

    /**
     * @param adId
     */
    public void getPlayFailedToNextAD(String adId) {
        if (multiManager != null && multiManager.isLastRequest()) {
            if (rewardListener != null) {
                // Playback failures are reported with the fixed code 9 and a fixed message, not
                // with the source's own error.
                rewardListener.onRewardVideoPlayFailed(adId, 9, "视频类广告播放异常");
            }
        } else {
            getNextAD();
        }
    }

    /**
     * 下一个广告处理
     */
    public void getNextAD() {
        if (multiManager != null) {
            multiManager.getAdData();
        }
    }
}
