package app.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an ad's target: a deep link in the app that handles it, a landing page in the SDK's web
 * view activity.
 */
public class AdIntentLauncher {
    public static final String WEBVIEW_ACTIVITY = "com.jd.ad.sdk.activity.JadWebviewActivity";
    public static final String EXTRA_URL = "url";

    public static void openDeepLink(Activity activity, String deepLink) {
        if (activity == null || TextUtils.isEmpty(deepLink)) {
            return;
        }
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)));
    }

    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent().setClassName(context, WEBVIEW_ACTIVITY).putExtra(EXTRA_URL, url);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AdLog.error("no activity for " + intent, e);
        }
    }
}
