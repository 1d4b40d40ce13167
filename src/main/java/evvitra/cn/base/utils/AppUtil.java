/*
 * Static helpers read the host app's label, package name, version name and debuggable flag from
 * the PackageManager or ApplicationInfo, and each returns an empty string or false when no Context
 * is given. One helper sets system UI flags on an Activity's decor view. log forwards to LogUtil
 * only while EvvitraBaseADManager reports SDK debug mode.
 */
package evvitra.cn.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import evvitra.cn.base.core.EvvitraBaseADManager;

public class AppUtil {
    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // loadLabel falls back to the package name when no label is set; a missing package
            // leaves appName as "" after the catch.
            appName = (String) packageManager.getApplicationInfo(context.getPackageName(), 0).loadLabel(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(appName)) {
            Log.d("evvitra AppUtil", "getAppNameError: app name is null");
        }
        return appName;
    }

    /**
     * 获取应用程序包名
     */
    public static String getAppPackageName(Context context) {
        if (context == null) {
            return "";
        }
        return context.getPackageName();
    }

    /**
     * 获取应用程序版本名称
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        String versionName = "";
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest declares none; TextUtils.isEmpty below treats
            // null and "" alike, so null can be returned from here.
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(versionName)) {
            Log.d("evvitra AppUtil", "getVersionNameError: version name is null");
        }
        return versionName;
    }

    /**
     * 判断是否debuggable
     */
    public static boolean isDebuggable(Context context) {
        if (context == null) {
            return false;
        }
        boolean debuggable = false;

        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // FLAG_DEBUGGABLE is one bit of flags; masking it and testing for non-zero gives true
            // only for a debuggable build, and any exception yields false.
            debuggable = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            debuggable = false;
        }
        return debuggable;
    }

    public static void hideNavigationBar(Activity activity) {
        if (activity == null) {
            return;
        }
        // These three flags hide the status bar and let content lay out beneath it with stable
        // insets; no navigation-bar flag is among them.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void log(String tag, String msg) {
        if (EvvitraBaseADManager.isSDKDebug()) {
            // A null or empty tag becomes "log"; nothing at all is logged while SDK debug is off.
            tag = TextUtils.isEmpty(tag) ? "log" : tag;
            LogUtil.log(tag, msg);
        }
    }
}
