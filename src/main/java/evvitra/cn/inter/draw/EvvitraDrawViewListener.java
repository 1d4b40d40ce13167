package evvitra.cn.inter.draw;

import java.util.List;

import evvitra.cn.inter.base.BaseRequestListener;
import evvitra.cn.inter.javabean.NativeDrawAd;

public interface EvvitraDrawViewListener extends BaseRequestListener {
    void onDrawExpressAdLoad(String adId, List<NativeDrawAd> ads);

    void onDrawRequestFailed(String adId, int code, String msg);
}
