package app.ads.net;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import ad.config.ConfigKeys;
import ad.config.ConfigKeys.BidRequestKeys;
import ad.config.ConfigKeys.TrackingKeys;
import ad.config.SdkConstants;
import ad.sdk.core.impl.model.bean.AdLogConfig;
import ad.sdk.core.impl.model.bean.AdServerUrls;
import app.ad.model.AdSlot;
import app.ad.storage.AdConfigProvider;
import app.ad.storage.AdPreferences;
import app.analytics.event.TrackEvent;
import app.common.util.ActivityUtil;
import app.common.util.DeviceIdUtils;
import app.common.util.IdGenerator;
import app.common.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Locale;

/**
 * The bodies and URLs of the SDK's requests: the config request, the bid request and the event
 * upload. Bodies are UTF-8 JSON.
 */
public class RequestFactory {

    /**
     * The config request: the app id, the stored config's time ("cat") and response id ("rid"),
     * the time now and the device.
     */
    public static byte[] buildConfigRequest(Context context) {
        JSONObject json = new JSONObject();
        AdPreferences preferences = AdPreferences.getInstance();
        JsonUtil.put(json, TrackingKeys.AD_ID, preferences.get(ConfigKeys.APP_ID_KEY, String.class));
        JsonUtil.put(json, TrackingKeys.CATEGORY, preferences.get(ConfigKeys.CATEGORY_KEY, Long.class));
        JsonUtil.put(json, TrackingKeys.RESPONSE_ID, preferences.get(ConfigKeys.RID_KEY, String.class));
        JsonUtil.put(json, TrackingKeys.TIMESTAMP, System.currentTimeMillis());
        JsonUtil.put(json, TrackingKeys.DEVICE_INFO, device(context));
        return bytes(json.toString());
    }

    /**
     * The ad server's URL from the config.
     */
    public static String selectUrl(int adType) {
        AdServerUrls urls = AdConfigProvider.getConfig().getServerUrls();
        return urls == null ? null : urls.getProdUrl();
    }

    /**
     * One impression for the slot's placement, size (dp) and deep-link support, with the app and
     * the device.
     */
    public static byte[] buildBidRequest(Activity activity, AdSlot slot) {
        JSONObject nativeAd = new JSONObject();
        JsonUtil.put(nativeAd, BidRequestKeys.WIDTH, (int) slot.getWidth());
        JsonUtil.put(nativeAd, BidRequestKeys.HEIGHT, (int) slot.getHeight());
        JsonUtil.put(nativeAd, BidRequestKeys.COUNT, 1);
        JsonUtil.put(nativeAd, BidRequestKeys.IMAGE_NUM, 1);
        JSONObject imp = new JSONObject();
        JsonUtil.put(imp, BidRequestKeys.TAG_ID, slot.getPlacementId());
        JsonUtil.put(imp, BidRequestKeys.NATIVE, nativeAd);
        JsonUtil.put(imp, BidRequestKeys.IS_DEEPLINK, slot.isDeepLinkEnabled() ? 1 : 0);
        JsonUtil.put(imp, BidRequestKeys.SECURE, 0);
        JSONObject app = new JSONObject();
        JsonUtil.put(app, BidRequestKeys.APP_ID, slot.getAppId());
        JsonUtil.put(app, BidRequestKeys.BUNDLE, ActivityUtil.getPackageName(activity));
        JsonUtil.put(app, BidRequestKeys.APP_NAME, String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager())));
        JSONObject json = new JSONObject();
        JsonUtil.put(json, BidRequestKeys.REQUEST_ID, IdGenerator.generateUuid());
        JsonUtil.put(json, BidRequestKeys.VERSION, SdkConstants.SDK_VERSION);
        JsonUtil.put(json, BidRequestKeys.IMPRESSION, new JSONArray().put(imp));
        JsonUtil.put(json, BidRequestKeys.APP, app);
        JsonUtil.put(json, BidRequestKeys.DEVICE, device(activity));
        return bytes(json.toString());
    }

    /**
     * The event log URL for an app key: the config's log upload URL with the key as "k"; "" when
     * either is missing.
     */
    public static String eventLogUrl(String appKey) {
        AdLogConfig log = AdConfigProvider.getConfig().getLogConfig();
        if (log == null || TextUtils.isEmpty(log.getUploadUrl()) || TextUtils.isEmpty(appKey)) {
            return "";
        }
        return Uri.parse(log.getUploadUrl()).buildUpon()
                .appendQueryParameter(ConfigKeys.SdkKeys.APP_KEY, appKey).build().toString();
    }

    /**
     * An event upload to url: {"events": [event, ..]}.
     */
    public static byte[] buildEventUpload(String url, Collection<TrackEvent> events) {
        JSONArray array = new JSONArray();
        for (TrackEvent event : events) {
            array.put(event.toJson());
        }
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "events", array);
        return bytes(json.toString());
    }

    private static JSONObject device(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        String deviceId = DeviceIdUtils.getDeviceId();
        double[] location = ActivityUtil.getLocation(context);
        JSONObject geo = new JSONObject();
        JsonUtil.put(geo, BidRequestKeys.LATITUDE, location[0]);
        JsonUtil.put(geo, BidRequestKeys.LONGITUDE, location[1]);
        JSONObject device = new JSONObject();
        JsonUtil.put(device, BidRequestKeys.OS, "android");
        JsonUtil.put(device, BidRequestKeys.OS_VERSION, ActivityUtil.getOsVersion());
        JsonUtil.put(device, BidRequestKeys.DEVICE_IDENTIFIER, deviceId);
        JsonUtil.put(device, BidRequestKeys.MAKE, Build.MANUFACTURER);
        JsonUtil.put(device, BidRequestKeys.DEVICE_MODEL, Build.MODEL);
        JsonUtil.put(device, BidRequestKeys.SCREEN_WIDTH, metrics.widthPixels);
        JsonUtil.put(device, BidRequestKeys.SCREEN_HEIGHT, metrics.heightPixels);
        JsonUtil.put(device, BidRequestKeys.PIXELS_PER_INCH, metrics.densityDpi);
        JsonUtil.put(device, BidRequestKeys.LANGUAGE, Locale.getDefault().getLanguage());
        JsonUtil.put(device, BidRequestKeys.GEO, geo);
        return device;
    }

    private static byte[] bytes(String text) {
        return text.getBytes(Charset.forName(SdkConstants.CHARSET));
    }
}
