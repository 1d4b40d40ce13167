package evvitra.cn.inter.video;

import evvitra.cn.inter.base.BaseRequestListener;

public interface EvvitraRewardViewListener extends BaseRequestListener {
    void onRewardVideoCached(String adId);

    void onRewardVideoPlayStart(String adId);

    void onRewardVideoClicked(String adId);

    void onRewardVideoClosed(String adId);

    void onRewardVideoFinish(String adId);

    void onRewardVideoVerify(String adId);

    void onRewardVideoRequestFailed(String adId, int code, String msg);

    void onRewardVideoPlayFailed(String adId, int code, String msg);
}
