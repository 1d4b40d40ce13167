package evvitra.cn.inter.spot;

import evvitra.cn.inter.base.BaseRequestListener;

public interface EvvitraSpotViewListener extends BaseRequestListener {
    void onSpotRequestSuccess(String adId, int width, int height, int closeSize);

    void onSpotRequestFailed(String adId, int code, String msg);

    void onSpotShowSuccess(String adId);

    void onSpotShowFailed(String adId, int code, String msg);

    void onSpotClicked(String adId);

    void onSpotClosed(String adId);
}
