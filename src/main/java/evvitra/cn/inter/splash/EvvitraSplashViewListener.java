package evvitra.cn.inter.splash;

import evvitra.cn.inter.base.BaseRequestListener;

public interface EvvitraSplashViewListener extends BaseRequestListener {
    void onSplashRequestSuccess(String adId, int width, int height);

    void onSplashRequestFailed(String adId, int code, String msg);

    void onSplashShowSuccess(String adId);

    void onSplashShowFailed(String adId, int code, String msg);

    void onSplashClicked(String adId);

    void onSplashClosed(String adId);
}
