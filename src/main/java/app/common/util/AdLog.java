package app.common.util;

import android.util.Log;

import ad.config.SdkConstants;

/**
 * The SDK's log, under the tag "JadSdk"; silent unless SdkConstants.ENABLE_LOG is 1.
 */
public class AdLog {
    public static final String TAG = "JadSdk";

    public static boolean enabled() {
        return SdkConstants.ENABLE_LOG == 1;
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void debug(String msg) {
        if (enabled()) Log.d(TAG, msg);
    }

    public static void debug(String msg, Throwable t) {
        if (enabled()) Log.d(TAG, msg, t);
    }

    public static void info(String msg) {
        if (enabled()) Log.i(TAG, msg);
    }

    public static void log(String msg) {
        info(msg);
    }

    public static void log(String msg, Throwable t) {
        if (enabled()) Log.i(TAG, msg, t);
    }

    public static void w(String msg) {
        warn(msg);
    }

    public static void warn(String msg) {
        if (enabled()) Log.w(TAG, msg);
    }

    public static void error(String msg) {
        if (enabled()) Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        if (enabled()) Log.e(TAG, msg, t);
    }
}
