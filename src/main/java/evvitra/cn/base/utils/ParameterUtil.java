/*
 * Builds string-keyed request parameter maps from the AppInfo and DeviceInfo held by
 * EvvitraBaseADManager, plus carrier, network and orientation lookups from DeviceUtil and
 * NetworkUtil. getParameter and getThreeParameter add an SDK version, a timestamp and an MD5 token
 * from MD5.getMD5Code, while getNewsParameter omits these and adds optional paging. All three
 * return null until AppInfo is set and then read DeviceInfo without a further check, so it must be
 * set by then as well.
 */
package evvitra.cn.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import evvitra.cn.base.core.AppInfo;
import evvitra.cn.base.core.DeviceInfo;
import evvitra.cn.base.core.EvvitraBaseADManager;

public class ParameterUtil {
    /**
     * Builds the parameter map for one ad request for tag tagId and ad type adt; a new map is made
     * on every call, so callers may add to it.
     */
    public static Map<String, String> getParameter(Context context, String tagId, int adt, String appId) {
        if (EvvitraBaseADManager.getAppInfo() == null) {
            return null;
        }
        AppInfo appInfo = EvvitraBaseADManager.getAppInfo();
        DeviceInfo deviceInfo = EvvitraBaseADManager.getDeviceInfo();
        Map<String, String> map = new HashMap<>();

        // Seconds since the epoch; integer division drops the milliseconds, so 1999 ms gives 1.
        long timestamp = System.currentTimeMillis() / 1000;
        String timestampStr = timestamp + "";
        String versionName = EvvitraBaseADManager.getVersionName();
        //*************sdk 相关
        //sdk版本号
        String sdk_ver = versionName;
        map.put("sdk_ver", sdk_ver);
        //请求时间戳
        String timestampParam = "" + timestamp;
        map.put("timestamp", timestampParam);
        //校验字符串
        String tokenContent = versionName + "evvitra" + appId + "evvitra" + tagId + "evvitra" + timestampStr;
        String token = MD5.getMD5Code(tokenContent);
        map.put("token", token);


        //**************app相关
        //广告位ID
        map.put("tagid", tagId);
        //媒体ID
        map.put("appid", appId);
        //媒体名称
        String appName = appInfo.getAppName();
        map.put("appname", appName);
        //应用包名称
        String pkgName = appInfo.getPackageName();
        map.put("pkgname", pkgName);
        //应用版本号
        String appVersion = appInfo.getAppVersion();
        map.put("appversion", appVersion);

        //**************device相关
        //操作系统
        int os = deviceInfo.getOs();
        String osParam = os + "";
        map.put("os", osParam);
        //操作系统版本
        String osv = deviceInfo.getOsv();
        map.put("osv", osv);
        //运营商
        String carrier = DeviceUtil.getOperatorType(context);
        // Carrier and connection type are fetched from DeviceUtil and NetworkUtil on every call
        // rather than taken from DeviceInfo.
        map.put("carrier", carrier);
        //连接类型
        String conn = NetworkUtil.getNetworkType(context);
        map.put("conn", conn);
        //ip 地址
        String ip = "";
        map.put("ip", ip);
        //设备厂商
        String make = deviceInfo.getMake();
        map.put("make", make);
        //设备型号
        String model = deviceInfo.getModel();
        map.put("model", model);
        //IMEI
        String imei = TextUtils.isEmpty(deviceInfo.getImei()) ? DeviceUtil.getImei(context) : deviceInfo.getImei();
        map.put("imei", imei);
        //OAID
        String oaid = deviceInfo.getOaid();
        map.put("oaid", oaid);
        //IDFA
        String idfa = deviceInfo.getIdfa();
        map.put("idfa", idfa);
        //androidid
        String anid = deviceInfo.getAnid();
        map.put("anid", anid);
        //mac
        String mac = deviceInfo.getMac();
        map.put("mac", mac);
        //屏幕宽度
        String sw = deviceInfo.getSw() + "";
        map.put("sw", sw);
        //屏幕高度
        String sh = deviceInfo.getSh() + "";
        map.put("sh", sh);
        //设备类型
        String devicetype = deviceInfo.getDevicetype() + "";
        map.put("devicetype", devicetype);
        //用户 UA
        String ua = deviceInfo.getUserAgent();
        map.put("ua", ua);
        //广告类型
        String adtParam = adt + "";
        map.put("adt", adtParam);
        //IOS设备独有*************************************
        //开发商定义的设备标识符
        map.put("idfv","");
        //openudid
        map.put("openudid","");
        //dpi
        String dpi = context == null ? "" : context.getResources().getDisplayMetrics().density + "";
        map.put("dpi", dpi);
        // Unlike dpi, this lookup runs even when context is null, and DeviceUtil receives it as
        // given.
        String orientation = DeviceUtil.getOrientation(context) + "";
        map.put("orientation", orientation);

        // Every key above is put on each call, so the map always holds all of them, in HashMap's
        // unspecified order.
        return map;
    }

    /**
     * Parameter map for a news listing, without SDK version, timestamp or token; category and page
     * are only ever added together.
     */
    public static Map<String, String> getNewsParameter(Context context, String category, int page) {
        if (EvvitraBaseADManager.getAppInfo() == null) {
            return null;
        }
        AppInfo appInfo = EvvitraBaseADManager.getAppInfo();
        DeviceInfo deviceInfo = EvvitraBaseADManager.getDeviceInfo();
        Map<String, String> map = new HashMap<>();
        //媒体名称
        String appName = appInfo.getAppName();
        map.put("appname", appName);
        //应用包名称
        String pkgName = appInfo.getPackageName();
        map.put("pkgname", pkgName);
        //应用版本号
        String appVersion = appInfo.getAppVersion();
        map.put("appversion", appVersion);

        //操作系统
        int os = deviceInfo.getOs();
        String osParam = os + "";
        map.put("os", osParam);
        //操作系统版本
        String osv = deviceInfo.getOsv();
        map.put("osv", osv);
        //IDFA
        String idfa = deviceInfo.getIdfa();
        map.put("idfa", idfa);
        //IMEI
        String imei = TextUtils.isEmpty(deviceInfo.getImei()) ? DeviceUtil.getImei(context) : deviceInfo.getImei();
        map.put("imei", imei);
        //androidid
        String anid = deviceInfo.getAnid();
        map.put("anid", anid);
        //mac
        String mac = deviceInfo.getMac();
        map.put("mac", mac);
        //设备厂商
        String make = deviceInfo.getMake();
        map.put("make", make);
        //设备型号
        String model = deviceInfo.getModel();
        map.put("model", model);
        //屏幕宽度
        String sw = deviceInfo.getSw() + "";
        map.put("sw", sw);
        //屏幕高度
        String sh = deviceInfo.getSh() + "";
        map.put("sh", sh);
        //设备类型
        String devicetype = deviceInfo.getDevicetype() + "";
        map.put("devicetype", devicetype);
        //ip 地址
        String ip = "";
        map.put("ip", ip);
        //用户 UA
        String ua = deviceInfo.getUserAgent();
        map.put("ua", ua);

        //运营商
        String carrier = DeviceUtil.getOperatorType(context);
        map.put("carrier", carrier);
        //连接类型
        String conn = NetworkUtil.getNetworkType(context);
        map.put("conn", conn);
        //新闻分类
        if (!TextUtils.isEmpty(category) && page != 0) {
            map.put("category", category);
            //页码
            map.put("page", String.valueOf(page));
        }

        // The map has 18 fixed keys, or 20 when category and page were added.
        return map;
    }

    /**
     * Like getParameter but without the tagid and adt keys, and with a caller-supplied timestamp
     * sent unconverted in whatever unit the caller used.
     */
    public static Map<String, String> getThreeParameter(Context context,String appid,long timestamp) {
        if (EvvitraBaseADManager.getAppInfo() == null) {
            return null;
        }
        AppInfo appInfo = EvvitraBaseADManager.getAppInfo();
        DeviceInfo deviceInfo = EvvitraBaseADManager.getDeviceInfo();
        Map<String, String> map = new HashMap<>();

        String versionName = EvvitraBaseADManager.getVersionName();
        //*************sdk 相关
        //sdk版本号
        String sdk_ver = versionName;
        map.put("sdk_ver", sdk_ver);
        //请求时间戳
        String timestampParam = "" + timestamp;
        map.put("timestamp", timestampParam);
        //校验字符串
        String tokenContent = versionName + "3000" + appid + "3000"+ timestamp;
        String token = MD5.getMD5Code(tokenContent);
        map.put("token", token);

        //**************app相关
        //媒体ID
        map.put("appid", appid);
        //媒体名称
        String appName = appInfo.getAppName();
        map.put("appname", appName);
        //应用包名称
        String pkgName = appInfo.getPackageName();
        map.put("pkgname", pkgName);
        //应用版本号
        String appVersion = appInfo.getAppVersion();
        map.put("appversion", appVersion);

        //**************device相关
        //操作系统
        int os = deviceInfo.getOs();
        String osParam = os + "";
        map.put("os", osParam);
        //操作系统版本
        String osv = deviceInfo.getOsv();
        map.put("osv", osv);
        //运营商
        String carrier = DeviceUtil.getOperatorType(context);
        map.put("carrier", carrier);
        //连接类型
        String conn = NetworkUtil.getNetworkType(context);
        map.put("conn", conn);
        //ip 地址
        String ip = "";
        map.put("ip", ip);
        //设备厂商
        String make = deviceInfo.getMake();
        map.put("make", make);
        //设备型号
        String model = deviceInfo.getModel();
        map.put("model", model);
        //IMEI
        String imei = TextUtils.isEmpty(deviceInfo.getImei()) ? DeviceUtil.getImei(context) : deviceInfo.getImei();
        map.put("imei", imei);
        //IDFA
        String idfa = deviceInfo.getIdfa();
        map.put("idfa", idfa);
        //androidid
        String anid = deviceInfo.getAnid();
        map.put("anid", anid);
        //mac
        String mac = deviceInfo.getMac();
        map.put("mac", mac);
        //屏幕宽度
        String sw = deviceInfo.getSw() + "";
        map.put("sw", sw);
        //屏幕高度
        String sh = deviceInfo.getSh() + "";
        map.put("sh", sh);
        //设备类型
        String devicetype = deviceInfo.getDevicetype() + "";
        map.put("devicetype", devicetype);
        //用户 UA
        String ua = deviceInfo.getUserAgent();
        map.put("ua", ua);
        //IOS设备独有*************************************
        //开发商定义的设备标识符
        map.put("idfv","");
        //openudid
        map.put("openudid","");
        //dpi
        String dpi = context == null ? "" : context.getResources().getDisplayMetrics().density + "";
        // Same density scale factor as in getParameter; empty when context is null.
        map.put("dpi", dpi);
        String orientation = DeviceUtil.getOrientation(context) + "";
        map.put("orientation", orientation);

        return map;
    }

}
