package app.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ad.config.ConfigKeys;
import ad.config.SdkConstants;
import app.ad.storage.AdPreferences;
import app.ads.net.RequestParams;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The headers every request carries: protocol version, platform, SDK version and app id.
     */
    public static RequestParams createHeaders() {
        return new RequestParams()
                .put(ConfigKeys.SdkKeys.PROTOCOL_VERSION, "1")
                .put(ConfigKeys.SdkKeys.PLATFORM, "android")
                .put(ConfigKeys.SdkKeys.SDK_VERSION, SdkConstants.SDK_VERSION)
                .put(ConfigKeys.SdkKeys.APP_KEY, AdPreferences.getInstance().get(ConfigKeys.APP_ID_KEY, String.class));
    }
}
