/*
 * Gathers app, device, network and system values into string maps with underscore-prefixed keys.
 * Each getter lazily creates its static ConcurrentHashMap and always returns that same shared map.
 * The app, network and system maps refill in place at most once every 60 seconds; the device map
 * is filled once and rebuilt only when it is empty. All getters lock on the class, so refreshes
 * never overlap, but callers hold the live map and will see later refills. appContext is taken
 * from SdkAgent.sContext when the class initialises.
 */
package com.welnonia.ads;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welnonia.angel.SdkAgent;

import java.util.concurrent.ConcurrentHashMap;

public class DeviceInfoCollector {

    public static ConcurrentHashMap<String, String> netInfoCache;
    /**
     * Starting at zero makes the first delta exceed 60000, so the first call always fills the map.
     */
    public static long netInfoTime = 0L;

    public static ConcurrentHashMap<String, String> systemInfoCache;
    public static long systemInfoTime = 0L;

    public static ConcurrentHashMap<String, String> appInfoCache;
    public static long appInfoTime = 0L;

    /**
     * Has no timestamp: it is filled once and reused until it is found empty.
     */
    public static ConcurrentHashMap<String, String> deviceInfoCache;

    public static Context appContext = SdkAgent.sContext;

    /**
     * Turns the Wi-Fi IPv4 int into dotted form, taking the first octet from the lowest byte; for
     * example, 0x0100A8C0 becomes 192.168.0.1. Returns null when there is no Wi-Fi manager, when
     * the address is 0, or on any exception.
     */
    public static String getWifiIp(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return null;
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            if (ipAddress == 0) {
                return null;
            }
            // Masking with 0xFF drops the sign bits that >> copies in when the top byte is above
            // 127.
            return (ipAddress & 0xFF) + "." +
                    ((ipAddress >> 8) & 0xFF) + "." +
                    ((ipAddress >> 16) & 0xFF) + "." +
                    (ipAddress >> 24 & 0xFF);
        } catch (Exception e) {
            Logger.error("RequestParams getWifiIp error");
        }
        return null;
    }

    public synchronized static ConcurrentHashMap<String, String> getAppInfo() {
        synchronized (DeviceInfoCollector.class) {
            if (appInfoCache == null) {
                appInfoCache = new ConcurrentHashMap<String, String>();
                appInfoTime = 0L;
            }
            try {
                long currentTime = System.currentTimeMillis();
                long delta = currentTime - appInfoTime;
                // The timestamp is set before any value is filled. ConcurrentHashMap rejects null
                // values, so a null from any source throws, the exception is caught below, and the
                // keys after it keep their old values until the next 60-second window.
                if (delta > 60000L && appContext != null) {
                    appInfoTime = currentTime;
                    appInfoCache.put("_app_name", DeviceUtil.getAppName(appContext));
                    appInfoCache.put("_app_pkg", DeviceUtil.getPackageName(appContext));
                    // The app key comes from SdkConfig.appKey, then from APP_KEY meta-data, and
                    // finally falls back to an empty string.
                    String appKey = SdkConfig.appKey;
                    if (TextUtils.isEmpty(appKey)) {
                        appKey = MetaDataUtil.getMetaData("APP_KEY");
                    }
                    if (TextUtils.isEmpty(appKey)) {
                        appKey = "";
                    }
                    appInfoCache.put("_appkey", appKey);
                    appInfoCache.put("_appv", DeviceUtil.getAppVersion(appContext));
                    appInfoCache.put("_pid", "pid");
                    // Stores the md5 hash of the device id rather than the raw id.
                    appInfoCache.put("_uid", HashUtils.md5(DeviceUtil.getDeviceId()));
                    appInfoCache.put("_pubid", "pubid");
                    appInfoCache.put("_sdkv", String.valueOf(SdkConfig.sdkVersion));
                    appInfoCache.put("_ver", "v3");

                }
            } catch (Exception e) {
                Logger.error("RequestParams getAppInfo error");
            }
            return appInfoCache;
        }
    }

    public synchronized static ConcurrentHashMap<String, String> getDeviceInfo() {
        synchronized (DeviceInfoCollector.class) {
            // The map is rebuilt only when null or empty. A failure partway through leaves a
            // partly filled, non-empty map, and that map is then kept.
            if (deviceInfoCache == null || deviceInfoCache.isEmpty()) {
                deviceInfoCache = new ConcurrentHashMap<String, String>();
                try {
                    deviceInfoCache.put("_resolution", DeviceUtil.getResolution(appContext));
                    deviceInfoCache.put("_model", DeviceUtil.getDeviceBrand() + " " + DeviceUtil.getDeviceModel());
                    deviceInfoCache.put("_tid", DeviceUtil.getDeviceId());
                    String gid = DeviceUtil.getGid(appContext);
                    // Missing values become empty strings because the map can't hold null.
                    if (TextUtils.isEmpty(gid))
                        gid = "";
                    deviceInfoCache.put("_gid", gid);
                    String userAgent = System.getProperty("http.agent");
                    if (TextUtils.isEmpty(userAgent))
                        userAgent = "";
                    deviceInfoCache.put("_user_agent", userAgent);

                    String androidId = DeviceUtil.getAndroidId(appContext);
                    if (TextUtils.isEmpty(androidId))
                        androidId = "";
                    deviceInfoCache.put("_android_id", androidId);

                } catch (Exception e) {
                    Logger.error("RequestParams getDeviceInfo error");
                }
            }
            return deviceInfoCache;
        }
    }

    public synchronized static ConcurrentHashMap<String, String> getNetInfo() {
        synchronized (DeviceInfoCollector.class) {
            if (netInfoCache == null) {
                netInfoCache = new ConcurrentHashMap<String, String>();
                netInfoTime = 0L;
            }
            try {
                long currentTime = System.currentTimeMillis();
                long delta = currentTime - netInfoTime;
                // Same refresh rule as getAppInfo: more than 60 seconds must have passed and a
                // context must exist.
                if (delta > 60000L && appContext != null) {
                    netInfoTime = currentTime;
                    netInfoCache.put("_cell_ip", DeviceUtil.getIpAddress());
                    int networkType = MetaDataUtil.getNetworkType(SdkAgent.sApplication);
                    netInfoCache.put("_net_type", String.valueOf(networkType));
                    netInfoCache.put("_dev_ip", DeviceUtil.getIpAddress());
                    String ip = getWifiIp(appContext);
                    // A missing Wi-Fi address is stored as an empty string, since null is
                    // rejected.
                    if (TextUtils.isEmpty(ip)) {
                        netInfoCache.put("_wifi_ip", "");
                    } else {
                        netInfoCache.put("_wifi_ip", ip);
                    }
                    TelephonyManager manager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                    // Without a TelephonyManager, the SIM fields keep whatever values they had
                    // before.
                    if (manager != null) {
                        netInfoCache.put("_operator", manager.getSimOperatorName());
                        netInfoCache.put("_pcode", manager.getSimCountryIso());
                        netInfoCache.put("_mcode", manager.getSimOperator());
                    }
                }
            } catch (Exception e) {
                Logger.error("RequestParams getNetInfo error");
            }
            return netInfoCache;
        }
    }

    public synchronized static ConcurrentHashMap<String, String> getSystemInfo() {
        synchronized (DeviceInfoCollector.class) {
            if (systemInfoCache == null) {
                systemInfoCache = new ConcurrentHashMap<String, String>();
                systemInfoTime = 0L;
            }
            try {
                long currentTime = System.currentTimeMillis();
                long delta = currentTime - systemInfoTime;
                // There is no context check here. If SdkConfig.region is empty, the device country
                // code is used, and a null result makes toLowerCase throw, which the catch below
                // absorbs.
                if (delta > 60000L) {
                    systemInfoTime = currentTime;
                    String region = SdkConfig.region;
                    if (TextUtils.isEmpty(region)) {
                        region = DeviceUtil.getCountryCode();
                    }
                    systemInfoCache.put("_reg", region.toLowerCase());
                    systemInfoCache.put("_lang", SdkConfig.language);
                    systemInfoCache.put("_osv", DeviceUtil.getOsVersion());
                    systemInfoCache.put("_tzone", DeviceUtil.getTimeZone());
                    systemInfoCache.put("_os_type", "1");
                }
            } catch (Exception e) {
                Logger.error("RequestParams getSystemInfo error");
            }
            return systemInfoCache;
        }
    }
}
