/*
 * Static logging helpers that forward to android.util.Log. Most methods print only when isEnabled
 * is true and when the shared level is at or below the priority of the call, using Log's values
 * VERBOSE 2, DEBUG 3, INFO 4, WARN 5 and ERROR 6. logError checks neither condition, and
 * reportError checks only isEnabled. level is a plain static, so a change from setLevel or enable
 * affects later calls from any caller.
 */
package com.welnonia.ads;

import android.text.TextUtils;
import android.util.Log;

/**
 * Output depends on SdkConfig.debug through isEnabled, not on the enabled or active fields.
 */
public class Logger {
    public static boolean enabled = false;
    /**
     * A message passes when level is at or below its priority; the default of 1 lets every
     * priority through, while level 5 passes only warn and error output.
     */
    public static int level = 1;
    public static boolean active = false;

    /**
     * Setting level to DEBUG means later verbose calls are dropped even while logging is enabled.
     */
    public static void enable() {
        active = true;
        Logger.setLevel(Log.DEBUG);
    }

    public static void setLevel(int logLevel) {
        level = logLevel;
    }

    public static void debug(String msg) {
        if (isEnabled()) {
            Logger.debugWithTag("Logger", msg);
        }
    }

    public static void debugWithTag(String tag, String msg) {
        if (Logger.isEnabled()) {
            if (msg != null && level <= Log.DEBUG)
                Log.d(tag, msg);
        }
    }


    public static void debugWithException(String tag, String msg, Throwable e) {
        if (!Logger.isEnabled()) {
            return;
        }

        // The call proceeds when either the message or the throwable is present, so a throwable
        // alone is still printed.
        if ((msg != null || e != null) && level <= Log.DEBUG) {
            Log.d(tag, msg, e);
        }
    }

    /**
     * Prints even when logging is disabled and whatever the level. An empty message becomes
     * "error:", and a message "timeout" on a thread named main becomes "{Thread:main} timeout".
     */
    public static void logError(String msg,Throwable e) {
        try {
            if (TextUtils.isEmpty(msg)) {
                msg="error:";
                Log.e("Logger", msg,e);
            } else {
                msg = "{Thread:" + Thread.currentThread().getName() + "} " + msg;
                Log.e("Logger", msg,e);
            }
        }catch (Exception ge){
            ge.printStackTrace();
        }
    }


    /**
     * Depends on isEnabled but ignores level, so errors still print when level is above ERROR.
     */
    public static void reportError(Throwable e) {
        try {
            if (Logger.isEnabled()) {
                Log.e("Logger", "error:",e);
            }
        }catch (Exception ge){
            ge.printStackTrace();
        }
    }

    public static void error(String msg) {
        if (Logger.isEnabled()) {
            Logger.errorWithTag("Logger", msg);
        }
    }

    public static void errorWithTag(String tag, String msg) {
        if (Logger.isEnabled()) {
            if (msg != null && level <= Log.ERROR)
                Log.e(tag, msg);
        }
    }

    public static void errorWithException(String tag, String msg, Throwable e) {
        if (!Logger.isEnabled()) {
            return;
        }

        if ((msg != null || e != null) && level <= Log.ERROR) {
            Log.e(tag, msg, e);
        }
    }

    /**
     * Looks only at level and not at isEnabled, so it can return true while nothing is printed.
     */
    public static boolean isWarnEnabled() {
        return level <= Log.WARN;
    }


    public static void info(String msg) {
        if (Logger.isEnabled()) {
            Logger.infoWithTag("Logger", msg);
        }
    }

    public static void infoWithTag(String tag, String msg) {
        if (Logger.isEnabled()) {
            if (msg != null && level <= Log.INFO) {
                Log.i(tag, msg);
            }
        }
    }

    public static boolean isEnabled() {
        return SdkConfig.debug;
    }

    public static void verbose(String tag, String msg) {
        if (Logger.isEnabled()) {
            if (msg != null && level <= Log.VERBOSE)
                Log.v(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (Logger.isEnabled()) {
            if (msg != null && level <= Log.WARN)
                Log.w(tag, msg);
        }
    }

}
