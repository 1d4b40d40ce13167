package evvitra.cn.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import evvitra.cn.base.core.CrashHandler;

public class NetworkUtil {

    /** Whether any network is connected; false without a context. */
    public static boolean checkNetwork(Context context) {
        return context != null && CrashHandler.isNetworkAvailable(context);
    }

    public static String getNetworkType(Context context) {
        if (context == null) {
            return "0";
        }
        String netType = "0";
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;
            if (networkInfo == null || !networkInfo.isConnected()) {
                return netType;
            }

            int nType = networkInfo.getType();
            /* 格式化网络类型 0：其他网络 1 WIFI 2:2G 3:3G 4:4G */
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = "1";
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                netType = getMobileNetworkGeneration(context);
            }
        } catch (Exception e) {
        }
        return netType;
    }

    /**
     * 获取移动网络代信息
     *
     * @param context 上下文
     */
    private static String getMobileNetworkGeneration(Context context) {
        if (context == null) {
            return "0";
        }
        String mobileNetGen = "0";

        /* NETWORK_TYPE_UNKNOWN : 0; */
        /* NETWORK_TYPE_GPRS : 1; */
        /* NETWORK_TYPE_EDGE : 2; */
        /* NETWORK_TYPE_UMTS : 3; */
        /*  NETWORK_TYPE_CDMA : 4; */
        /*  NETWORK_TYPE_EVDO_0 : 5; */
        /*  NETWORK_TYPE_EVDO_A : 6; */
        /*  NETWORK_TYPE_1xRTT : 7; */
        /*  NETWORK_TYPE_HSDPA : 8; */
        /*  NETWORK_TYPE_HSUPA : 9; */
        /*  NETWORK_TYPE_HSPA : 10; */
        /*  NETWORK_TYPE_IDEN : 11; */
        /*  NETWORK_TYPE_EVDO_B : 12; */
        /*  NETWORK_TYPE_LTE : 13; */
        /*  NETWORK_TYPE_EHRPD : 14; */
        /*  NETWORK_TYPE_HSPAP : 15; */

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        switch (telephonyManager != null ? telephonyManager.getNetworkType() : TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                mobileNetGen = "2";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                mobileNetGen = "3";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                mobileNetGen = "4";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                mobileNetGen = "0";
                break;
        }

        return mobileNetGen;
    }

}
