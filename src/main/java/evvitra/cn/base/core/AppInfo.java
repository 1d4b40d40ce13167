/*
 * Holds the app identity fields the SDK reports, which are the id, name, package, version and a
 * debug flag. create fills all of them in one step from an Android Context.
 */
package evvitra.cn.base.core;

import android.content.Context;

import evvitra.cn.base.utils.AppUtil;

/**
 * App信息
 * 对应API里面的app对象
 */
public class AppInfo {
    /**
     * Private, so create is the only way to build an instance.
     */
    private AppInfo() {
    }

    /**
     * The true default never survives create, which overwrites it with the app's debuggable flag.
     */
    private boolean sdkDebug = true;
    private String appId;
    private String appName;
    private String packageName;
    private String appVersion;

    public static AppInfo create(Context context, String appId) {
        AppInfo info = new AppInfo();
        // A null appId is stored as "", so appId is never null after create.
        // EvvitraBaseADManager.setAppId replaces it later.
        info.setAppId(appId == null ? "" : appId);
        info.setAppName(AppUtil.getAppName(context));
        info.setPackageName(AppUtil.getAppPackageName(context));
        info.setAppVersion(AppUtil.getVersionName(context));
        info.setSdkDebug(AppUtil.isDebuggable(context));

        return info;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSdkDebug(boolean sdkDebug) {
        this.sdkDebug = sdkDebug;
    }
}
