/*
 * Static helpers that read device, telephony, network, display and process facts for the SDK. Most
 * take a Context and return an empty string, zero or a fixed placeholder when it is null or a
 * lookup yields nothing. The MAC lookup runs getLocalIpAddress, then reads the network interface
 * that owns that address, and falls back to WifiManager when the interface gives no hardware
 * address. Socket failures during that lookup are sent to the server through the private
 * reportError.
 */
package evvitra.cn.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;

/**
 * 获取设备信息工具类
 */
public class DeviceUtil {

    /**
     * 操作系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取设备的IMEI 如果获取不到则返回默认IMEI
     */
    public static String getImei(Context context) {
        // A null context, a thrown exception and an empty device ID all end in the same fixed
        // placeholder, so callers cannot tell these cases apart.
        String imei = "";
        if (context == null) {
            return "00000000000000";
        }
        // getDeviceId can throw, for example a SecurityException without the phone-state
        // permission; the exception is swallowed and the placeholder is returned.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {

        }
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        } else {
            return "00000000000000";
        }
    }

    /**
     * 移动为1 联通为2 电信为3 其他为0
     */
    public static String getOperatorType(Context context) {
        // A null context gives an empty string, while a missing or unmatched subscriber ID gives
        // 0.
        String type = "0";
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telephonyManager != null ? telephonyManager.getSubscriberId() : null;
            if (TextUtils.isEmpty(operator)) {

            } else {
                // The subscriber ID begins with the operator code, so a prefix match picks the
                // type; an ID starting with 46001 gives 2.
                if (operator.startsWith("46000") || operator.startsWith("46002")) {
                    // 中国移动
                    type = "1";
                } else if (operator.startsWith("46001")) {
                    // 中国联通
                    type = "2";
                } else if (operator.startsWith("46003")) {
                    // 中国电信
                    type = "3";
                }
            }
        } catch (Exception e) {
        }
        return type;
    }


    /**
     * android系统的唯一ID
     *
     * @param context Context
     */
    public static String getAndroidId(Context context) {
        String result = "";
        if (context == null) {
            return "";
        }
        // A missing ANDROID_ID setting gives null here, which is turned into an empty string.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            result = androidId;
        }
        return result;
    }


    /**
     * 获取设备MAC地址,可能为空
     */
    public static String getMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        String macAddress = "";
        InetAddress ip = getLocalIpAddress();
        // Starts as an empty array rather than null. When no IP is found, the loop below runs zero
        // times and an empty string is returned without trying the Wi-Fi fallback.
        byte[] mac = new byte[0];
        try {
            if (ip != null) {
                NetworkInterface ntk = NetworkInterface.getByInetAddress(ip);
                // getHardwareAddress returns null when the interface has no address or it cannot
                // be read; only that null leads to the WifiManager branch.
                mac = ntk.getHardwareAddress();
            }
        } catch (SocketException e) {
            e.printStackTrace();
            // On a socket failure, mac stays the empty array, so the method returns an empty
            // string after reporting and logging.
            reportError(e, context);
            Log.e("getParameter: mac:", String.valueOf(e.getMessage()));
        }
        if (mac != null) {
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < mac.length; ++i) {
                if (i != 0) {
                    sb.append(':');
                }

                // Masking with 255 turns the signed byte into 0–255, and single hex digits get a
                // leading zero. Bytes {0x0A, -1} give 0a:ff, upper-cased to 0A:FF.
                String s = Integer.toHexString(mac[i] & 255);
                sb.append(s.length() == 1 ? 0 + s : s);
            }

            return sb.toString().toUpperCase();
        } else {
            // Last resort: the MAC that WifiManager reports for the current connection, or an
            // empty string when there is none.
            WifiManager ex = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = ex != null ? ex.getConnectionInfo() : null;
            macAddress = wifiInfo != null ? wifiInfo.getMacAddress() : null;
            if (macAddress != null) {
                return macAddress;
            } else {
                return "";
            }
        }
    }

    /**
     * Follows the cause chain to its end, logging in debug mode, then sends e.toString() as a
     * one-element array to EvvitraHttpUtil.sdkErr. A null context skips all of this.
     */
    private static void reportError(Throwable e, Context context) {
        if (context == null) {
            return;
        }
        Throwable cause = e.getCause();
        while (null != cause) {
            cause = cause.getCause();
            if (EvvitraBaseADManager.isSDKDebug()) {
                Log.e("while--->updateLog: ", cause + "");
            }
        }
        e.getMessage();
        if (EvvitraBaseADManager.isSDKDebug()) {
            Log.e("updateLog: ", cause + "");
        }
        String[] s = new String[1];
        s[0] = e.toString();
        EvvitraHttpUtil.sdkErr(context, s);
        if (EvvitraBaseADManager.isSDKDebug()) {
            Log.e("updateLog: ", "s-------->" + s);
        }
    }

    /**
     * Scans interfaces and their addresses in enumeration order. It returns the first address that
     * is not loopback and has no colon, which rules out IPv6 text. It returns null when nothing
     * matches or a SocketException occurs.
     */
    private static InetAddress getLocalIpAddress() {
        InetAddress ip = null;

        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    ip = inetAddresses.nextElement();
                    // 取第一个非回环的IPv4地址
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1) {
                        break;
                    }
                    // Clearing ip stops an interface whose last address failed the test from being
                    // returned by the check below.
                    ip = null;
                }
                if (ip != null) {
                    return ip;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return ip;
    }

    /**
     * 是否平板
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        // Keeps only the size bits of screenLayout: LARGE and XLARGE count as a tablet, SMALL and
        // NORMAL do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * 获取UA
     *
     * @param context 上下文
     * @return 用户代理
     */
    public static String getUserAgent(Context context) {
        if (context == null) {
            return "";
        }
        String userAgent = "";
        // From API 28, a second process of the same app has to give WebView its own data directory
        // suffix. The process name is used so each process gets a distinct one.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName(context);
            String pkgName = AppUtil.getAppPackageName(context);
            if (processName != null && !pkgName.equals(processName)) {
                // 非主进程需为WebView设置独立的数据目录后缀
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (IllegalStateException e) {
                    // WebView已初始化，后缀已生效
                }
            }
        }
        // A WebView has to be constructed on the main thread, so this method must be called from
        // there; the result is its default user agent string.
        WebView webview = new WebView(context);
        userAgent = webview.getSettings().getUserAgentString();
        return !TextUtils.isEmpty(userAgent) ? userAgent : "";
    }

    /**
     * Finds the running process whose pid equals this one. It returns null when none matches, and
     * an empty string for a null context.
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return null;
    }


    /**
     * 获取屏幕尺寸
     *
     * @return 屏幕尺寸 Screen size
     */
    public static int[] getScreenSize(Context context) {
        if (context == null) {
            return new int[]{0, 0};
        }
        int widthHeight[] = new int[2];
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The default display's width and height follow the current rotation, so they swap between
        // portrait and landscape.
        widthHeight[0] = wm != null ? wm.getDefaultDisplay().getWidth() : 0;
        widthHeight[1] = wm != null ? wm.getDefaultDisplay().getHeight() : 0;
        return widthHeight;
    }

    /**
     * 竖屏返回0，其他返回1
     */
    public static int getOrientation(Context context) {
        if (context == null) {
            return 0;
        }
        int ori = 0;
        Configuration configuration = context.getResources().getConfiguration();
        ori = configuration.orientation;
        // Only portrait maps to 0. Landscape, undefined and any other value map to 1, and a null
        // context also gives 0.
        if (ori != Configuration.ORIENTATION_PORTRAIT) {
            ori = 1;
            return ori;
        }
        ori = 0;
        return ori;
    }

    public static void startActivityAndFinish(Activity activity, Class<?> cls, boolean isClick) {
        if (activity == null || cls == null) return;
        // Nothing happens unless isClick is true. Then cls is started and the current activity is
        // finished, so it leaves the back stack.
        if (isClick) {
            Intent intent = new Intent(activity, cls);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
