package evvitra.cn.inter.vlionnative;

import evvitra.cn.inter.base.BaseRequestListener;

public interface EvvitraNativeViewListener<T> extends BaseRequestListener {
    void onNativeRequestSuccess(String adId, T data);

    void onNativeRequestFailed(String adId, int code, String msg);

    void onNativeShowSuccess(String adId);

    void onNativeShowFailed(String adId, int code, String msg);

    void onNativeExposure(String adId);

    void onNativeClicked(String adId);
}
