package evvitra.cn.tt;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/***
 * 穿山甲初始化
 */
public class EvvitraTTManager {
    /**
     * Initialises the Pangle (TTAdSdk) SDK with the host's tt app id, which
     * EvvitraMulAdManager.setTid hands in. EvvitraTtViewUtils and EvvitraTtVideoViewUtils take the
     * SDK's ad manager as already initialised.
     */
    private static EvvitraTTManager instance;

    private EvvitraTTManager() {
    }

    public static synchronized EvvitraTTManager getInstance() {
        if (instance == null) {
            instance = new EvvitraTTManager();
        }
        return instance;
    }

    public void init(Application application, String appId) {
        TTAdSdk.init(application, new TTAdConfig.Builder()
                .appId(appId)
                .build());
    }
}
