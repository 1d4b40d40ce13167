/*
 * Prints error-level logs only in SDK debug mode with non-null tag and text, splitting long text
 * across several Log.e calls.
 */
package evvitra.cn.base.utils;

import android.util.Log;

import evvitra.cn.base.core.EvvitraBaseADManager;

public class LogUtil {

    public static void log(String tag, String text) {
        if (isLoggable(tag, text)) {
            printLong(tag, text);
        }
    }

    /**
     * Log信息过长，导致打印不完整，分段打印
     */
    public static void printLong(String TAG, String msg) {
        // Longer tags give shorter chunks. With a 2-char tag, chunks are 1999 chars, so 4500 chars
        // print as 1999, 1999 and 502.
        final int segmentSize = 2001 - TAG.length();
        while (msg.length() > segmentSize) {
            String str = msg.substring(0, segmentSize);
            msg = msg.substring(segmentSize);
            Log.e(TAG, str);
        }
        Log.e(TAG, msg);
    }


    private static boolean isLoggable(String tag, String text) {

        return EvvitraBaseADManager.isSDKDebug() && tag != null && text != null;
    }
}
