package evvitra.cn.base.utils;

import android.content.Context;

import evvitra.cn.base.core.CrashHandler;

public class NetworkUtil {

    /** Whether any network is connected; false without a context. */
    public static boolean checkNetwork(Context context) {
        return context != null && CrashHandler.isNetworkAvailable(context);
    }
}
