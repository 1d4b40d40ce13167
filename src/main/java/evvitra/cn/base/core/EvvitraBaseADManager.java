/*
 * Central singleton that starts the SDK and answers ad-configuration lookups. init must come
 * first: it stores the Application, installs CrashHandler, builds the shared AppInfo and
 * DeviceInfo, and asks EvvitraOaManager for an OAID, which is written into DeviceInfo when
 * reported. setAppId then stores the id in AppInfo, restores saved rules from disk on a background
 * thread and requests fresh rules over the network through getRule. checkRule searches whichever
 * rule set is currently held for a scene and returns an id string, or "" when nothing matches or
 * no rules are loaded yet.
 */
package evvitra.cn.base.core;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import evvitra.cn.base.interfaces.LoadEvvitraRuleCallBack;
import evvitra.cn.base.javabean.EvvitraRuleJavabean;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.ObjectSaveUtil;
import evvitra.cn.oa.core.EvvitraOaManager;
import evvitra.cn.oa.inter.EvvitraOaListener;

public class EvvitraBaseADManager {
    private static EvvitraBaseADManager evvitraBaseADManager;
    private String appId = "";
    private AppInfo appInfo;
    private DeviceInfo deviceInfo;
    /**
     * Static, and written both by the disk-reading thread and by the network callback; checkRule
     * reads whatever value is current.
     */
    private static EvvitraRuleJavabean evvitraRuleJavabean;
    private boolean sdkDebug = false;
    /**
     * Changed only through setUrlDebug; init does not touch it, unlike sdkDebug.
     */
    private boolean urlDebug = false;
    private LoadEvvitraRuleCallBack loadEvvitraRuleCallBack;
    private Application context;

    public void setLoadEvvitraRuleCallBack(LoadEvvitraRuleCallBack loadEvvitraRuleCallBack) {
        this.loadEvvitraRuleCallBack = loadEvvitraRuleCallBack;
    }

    private EvvitraBaseADManager() {

    }

    /**
     * Creation is lazy and synchronized, so concurrent first calls still get one instance.
     */
    public static synchronized EvvitraBaseADManager getInstance() {
        if (evvitraBaseADManager == null) {
            evvitraBaseADManager = new EvvitraBaseADManager();
        }
        return evvitraBaseADManager;

    }

    public EvvitraBaseADManager setAppId(String appId) {
        this.appId = appId;
        // appInfo is built in init, so calling setAppId before init fails on a null appInfo.
        // AppInfo.create in init took the appId field's value at that moment, "" by default, and
        // this line brings AppInfo up to date.
        EvvitraBaseADManager.getInstance().appInfo.setAppId(appId);

        new Thread() {
            @Override
            public void run() {
                super.run();
                // Restores the rules that getRule's success path saved under the same key, so
                // checkRule can answer before the network reply arrives.
                evvitraRuleJavabean = (EvvitraRuleJavabean) ObjectSaveUtil.readObject
                        (context, "evvitra_rules_json");
            }
        }.start();

        // Runs alongside the disk read, and both may assign evvitraRuleJavabean; the one that
        // finishes last decides which rules checkRule sees.
        getRule();
        return evvitraBaseADManager;
    }

    private String existString;
    private String threeExistString;

    public String getExistString() {
        return existString;
    }

    public void setExistString(String existString) {
        this.existString = existString;
    }

    public String getThreeExistString() {
        return threeExistString;
    }

    public void setThreeExistString(String threeExistString) {
        this.threeExistString = threeExistString;
    }


    public String getAppId() {
        return appId;
    }

    public EvvitraBaseADManager init(Application context) {
        // A null Application leaves everything unset, so the static getters keep returning null.
        if (context == null) {
            return evvitraBaseADManager;
        }
        this.context = context;
        // CrashHandler is installed before the other setup steps, so a crash during those steps is
        // handled too.
        CrashHandler.getInstance().init(context);
        this.sdkDebug = AppUtil.isDebuggable(context);
        EvvitraBaseADManager.getInstance().appInfo = AppInfo.create(context, appId);
        EvvitraBaseADManager.getInstance().deviceInfo = DeviceInfo.newInstance(context);
        // The OAID arrives through the listener, possibly after init returns. onError does
        // nothing, so in that case oaid stays "" as set by DeviceInfo.newInstance.
        EvvitraOaManager.getInstance().init(context, new EvvitraOaListener() {
            @Override
            public void onSupport(boolean b, String s) {
                Log.e("EvvitraBaseADManager", " isSupport is " + b + "+ss=" + s);
                if (b) {
                    EvvitraBaseADManager.getInstance().deviceInfo.setOaid(s);
                }
            }

            @Override
            public void onError(String s) {

            }
        });

        return evvitraBaseADManager;
    }

    public static AppInfo getAppInfo() {
        return EvvitraBaseADManager.getInstance().appInfo;
    }

    public static DeviceInfo getDeviceInfo() {
        return EvvitraBaseADManager.getInstance().deviceInfo;
    }

    public static boolean isSDKDebug() {
        return EvvitraBaseADManager.getInstance().sdkDebug;
    }

    public static boolean isUrlDebug() {
        return EvvitraBaseADManager.getInstance().urlDebug;
    }

    public static void setUrlDebug(boolean urlDebug) {
        EvvitraBaseADManager.getInstance().urlDebug = urlDebug;
    }

    /**
     * Both version getters return fixed literals that are separate from
     * EvvitraMulConstants.EVVITRA_SDK_VERSION.
     */
    public static int getVersionCode() {
        return 37;
    }

    public static String getVersionName() {
        return "3.7";
    }

    /**
     * Selects which rule list checkRule searches: Hi uses the hippo list, MA the ads list and GA
     * the game list.
     */
    public enum HttpMethodType {
        MA,
        Hi,
        GA,
    }

    /**
     * Only MA uses adType. For scene "home", type MA and adType 3, it takes the first ads entry
     * whose c is "home", then the first list entry inside it whose adt is "3", and returns that
     * entry's tagid. If no list has a match, the result is "".
     */
    public String checkRule(String scene, HttpMethodType type, int adType) {
        if (TextUtils.isEmpty(scene) || adType < 0) {
            return "";
        }
        if (evvitraRuleJavabean == null || evvitraRuleJavabean.getData() == null) {
            // getRule answers asynchronously, so this call still returns "", and a later call may
            // find rules.
            getRule();
            return "";
        }
        EvvitraRuleJavabean.DataBean data = evvitraRuleJavabean.getData();
        switch (type) {
            case Hi:
                List<EvvitraRuleJavabean.DataBean.HippoBean> list = data.getHippo();
                for (int i = 0; i < list.size(); i++) {
                    EvvitraRuleJavabean.DataBean.HippoBean hippoBean = list.get(i);
                    if (hippoBean == null) {
                        continue;
                    }
                    // The first entry whose c matches wins, so later entries with the same scene
                    // are never reached.
                    if (hippoBean.getC().equals(scene)) {
                        return hippoBean.getV();
                    }
                }
                break;
            case MA:
                List<EvvitraRuleJavabean.DataBean.AdsBean> adsBeans = data.getAds();
                for (int i = 0; i < adsBeans.size(); i++) {
                    EvvitraRuleJavabean.DataBean.AdsBean adsBean = adsBeans.get(i);
                    if (adsBean == null) {
                        continue;
                    }
                    if (adsBean.getC().equals(scene)) {
                        List<EvvitraRuleJavabean.DataBean.AdsBean.ListBean> listBeans = adsBean.getList();
                        if (listBeans != null && listBeans.size() > 0) {
                            for (int j = 0; j < listBeans.size(); j++) {
                                EvvitraRuleJavabean.DataBean.AdsBean.ListBean listBean = listBeans.get(j);
                                if (listBean == null) {
                                    continue;
                                }
                                // adType is compared as text, so 3 matches "3" but not "03".
                                if (listBean.getAdt().equals(String.valueOf(adType))) {
                                    return listBean.getTagid();
                                }
                            }
                        }
                    }
                }
                break;
            case GA:
                List<EvvitraRuleJavabean.DataBean.GameBean> gameBeans = data.getGame();
                if (gameBeans != null && gameBeans.size() > 0) {
                    for (int i = 0; i < gameBeans.size(); i++) {
                        EvvitraRuleJavabean.DataBean.GameBean gameBean = gameBeans.get(i);
                        Log.e("ADManager", "gameBean.getC()" + (gameBean == null ? null : gameBean.getC()) + "scene" + scene);
                        if (gameBean == null) {
                            continue;
                        }
                        if (gameBean.getC().equals(scene)) {
                            return gameBean.getV();
                        }
                    }
                }
                break;
        }
        return "";
    }


    /**
     * Only status 0 replaces the rules and is saved under "evvitra_rules_json", the key setAppId
     * reads back. Any other status calls neither callback.
     */
    private void getRule() {
        EvvitraHttpUtil.loadEvvitraRule(context, EvvitraRuleJavabean.class, new EvvitraNetCallBack<EvvitraRuleJavabean>() {
            @Override
            public void onSuccess(EvvitraRuleJavabean evvitraRuleJavabeans) {
                AppUtil.log("EvvitraBaseADManager", "onSuccess:" + (evvitraRuleJavabeans == null ? "evvitraRuleJavabeans is null" :
                        evvitraRuleJavabeans.getStatus()));
                AppUtil.log("EvvitraBaseADManager", "onSuccess:evvitraRuleJavabeans=" + (evvitraRuleJavabeans != null && evvitraRuleJavabeans.getData() != null));
                // A status-0 reply with null data is still stored; checkRule then treats the rules
                // as missing and calls getRule again.
                if (evvitraRuleJavabeans != null && evvitraRuleJavabeans.getStatus() == 0) {
                    evvitraRuleJavabean = evvitraRuleJavabeans;
                    ObjectSaveUtil.saveObject(context, "evvitra_rules_json", evvitraRuleJavabean);
                    if (loadEvvitraRuleCallBack != null) {
                        loadEvvitraRuleCallBack.loadEvvitraRuleSuccess();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                AppUtil.log("EvvitraBaseADManager", "onFail:errorCode=" + errorCode + "errorMessage:" + errorMessage);
                // A network failure is passed on with the code and message that EvvitraHttpUtil
                // supplied.
                if (loadEvvitraRuleCallBack != null) {
                    loadEvvitraRuleCallBack.loadEvvitraRuleFail(errorCode, errorMessage);
                }
            }
        });
    }
}
