package evvitra.cn.inter.banner;

import evvitra.cn.inter.base.BaseRequestListener;

public interface EvvitraBannerViewListener extends BaseRequestListener {
    void onBannerRequestSuccess(String adId, int width, int height);

    void onBannerRequestFailed(String adId, int code, String msg);

    void onBannerShowSuccess(String adId);

    void onBannerShowFailed(String adId, int code, String msg);

    void onBannerClicked(String adId);

    void onBannerClose(String adId);
}
