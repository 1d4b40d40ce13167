package cn.com.pridevel.mobile.tracking.im.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("PridevelTracking", message);
    }
}
