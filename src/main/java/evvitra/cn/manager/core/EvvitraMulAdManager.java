/*
 * Entry point that sets up the ad libraries from an Application. init sets up the shared base
 * manager, gives it the probe results from AdSdkChecker, and then sets up EvvitraCnManager. The
 * setters configure further libraries with their own ids, and each returns the singleton for
 * chaining. init must run first, because setTid, setTcAppId and setJDAppId pass on the Application
 * that init stored.
 */
package evvitra.cn.manager.core;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.meishu.sdk.core.AdSdk;

import evvitra.cn.ad.core.EvvitraCnManager;
import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.tt.EvvitraTTManager;

public class EvvitraMulAdManager {

    /**
     * Stored by init and read by setTid, setTcAppId and setJDAppId; it is null until init runs.
     */
    private Application mApplication;
    private static  EvvitraMulAdManager instance;

    /**
     * Created lazily on the first call; synchronized so that concurrent first calls share one
     * object.
     */
    public static synchronized EvvitraMulAdManager getInstance (){
        if(null == instance){
            instance = new EvvitraMulAdManager();
        }
        return instance;
    }

    public EvvitraMulAdManager init(Application mApplication) {
        this.mApplication = mApplication;
        // The two setups sit in separate try blocks so a failure in the base setup does not skip
        // EvvitraCnManager. Catching Throwable also covers Errors such as NoClassDefFoundError when
        // an SDK is not packaged.
        try {
            EvvitraBaseADManager.getInstance().init(mApplication);
            // Both probe strings are computed here on every init call, after the base manager has
            // received the Application.
            EvvitraBaseADManager.getInstance().setExistString(AdSdkChecker.getExistIds(mApplication));
            EvvitraBaseADManager.getInstance().setThreeExistString(AdSdkChecker.getThreeExistNames(mApplication));
        }  catch (RuntimeException runtimeException) {
            AppUtil.log("EvvitraMulAdManager", "base=" + runtimeException.toString());
        } catch (Throwable throwable) {
            Log.e("EvvitraMulAdManager", "base+" + throwable.toString());
        }

        try {
            EvvitraCnManager.getInstance().init(mApplication);
        }  catch (RuntimeException runtimeException) {
            AppUtil.log("EvvitraMulAdManager", "C:" + runtimeException.toString());
        } catch (Throwable throwable) {
            Log.e("EvvitraMulAdManager", "C+" + throwable.toString());
        }
        return instance;
    }

    //initialization
    public EvvitraMulAdManager setAppid(String appid) {
        // An empty id is logged and ignored, and setAppId is not called.
        if (TextUtils.isEmpty(appid)) {
            Log.e("EvvitraMulAdManager", "appId is null");
            return instance;
        }
        try {
            EvvitraBaseADManager.getInstance().setAppId(appid);
        } catch (RuntimeException runtimeException) {
            AppUtil.log("EvvitraMulAdManager", "B:" + runtimeException.toString());
        } catch (Throwable throwable) {
            Log.e("EvvitraMulAdManager", "B+" + throwable.toString());
        }
        return instance;
    }

    // initialization
    public EvvitraMulAdManager setTid(String tid) {
        // Same empty check as setAppid; EvvitraTTManager receives the Application stored by init
        // together with tid.
        if (TextUtils.isEmpty(tid)) {
            Log.e("EvvitraMulAdManager", "tid is null");
            return instance;
        }
        try {
            EvvitraTTManager.getInstance().init(mApplication, tid);
        } catch (RuntimeException runtimeException) {
            AppUtil.log("EvvitraMulAdManager", "T:" + runtimeException.toString());
        } catch (Throwable throwable) {
            Log.e("EvvitraMulAdManager", "T+" + throwable.toString());
        }
        return instance;
    }


    public EvvitraMulAdManager setTcAppId(String appId) {
        try {
            // An empty id skips setup without a log line. Only Exception is caught here, so an
            // Error such as NoClassDefFoundError propagates to the caller, unlike in init.
            if (!TextUtils.isEmpty(appId)) {
                AdSdk.setDebug(true);
                AdSdk.init(mApplication, appId, false, true);
                AdSdk.setDownloadMode(0);
            }
        } catch (Exception e) {
            Log.e("ADManager", "Throwable+" + e.toString());
        }

        return instance;
    }

    public EvvitraMulAdManager setJDAppId(String jdAppId) {
        try {
            if (!TextUtils.isEmpty(jdAppId)) {
                // Builds the config with logging on and passes it to init together with the
                // Application stored by init.
                JadYunSdkConfig jadYunSdkConfig = new JadYunSdkConfig.Builder()
                        .setAppId(jdAppId)
                        .setEnableLog(true)
                        .build();
                JadYunSdk.init(mApplication, jadYunSdkConfig);
            }
        } catch (Exception e) {
            Log.e("ADManager", "Throwable+" + e.toString());
        }
        return instance;
    }
}
