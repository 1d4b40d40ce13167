/*
 * Fetches the ad configuration from the server, stores it, and retries failed fetches within a
 * request budget. refreshHotConfig or useFallback set the budget and reset the counter;
 * requestConfig then spends one unit and runs ConfigRequestTask, which sends the request with
 * ResponseCallback. A failed reply goes to onRequestFailed, which posts ConfigRetryTask after 30
 * seconds; that task calls requestConfig again until the counter passes the budget. A good reply
 * is decrypted, parsed and passed to storeConfig. All of this state is static and shared by these
 * classes.
 */
package ad.config;

import app.ads.net.HttpRequest;
import app.ads.net.HttpResponse;
import app.ad.load.HttpClient;
import app.ad.render.PlacementCache;
import app.ad.storage.AdConfigProvider;
import app.ad.storage.AdPreferences;
import app.analytics.event.AdEventReporter;
import app.analytics.event.EventManager;
import app.common.util.AdErrorReporter;
import app.common.util.AdLog;
import app.common.util.CipherUtil;
import app.common.util.ResponseUtil;
import app.ad.sdk.core.model.config.AdConfig;
import app.analytics.event.TaskExecutor;

import android.os.Handler;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 外部直接获取广告配置的管理类
 */

public final class ConfigManager {

    public static int defaultMaxRequests = 1;
    public static int fallbackMaxRequests = 3;
    public static int maxRequests = defaultMaxRequests;
    public static final int RETRY_DELAY_MS = 30000; // 30 seconds
    /**
     * Counts requestConfig calls since the last updateMaxRequests, including calls refused for
     * being over budget.
     */
    public static AtomicInteger requestCount = new AtomicInteger(0);

    /**
     * A no-argument Handler binds to the Looper of the thread that first initializes this class,
     * so that thread needs a Looper, and retries run on it.
     */
    public static Handler handler = new android.os.Handler();

    public static AtomicInteger getRequestCount() {
        return requestCount;
    }

    public static int getCurrentRequestCount() {
        return requestCount.get();
    }

    public static void refreshHotConfig() {
        AdLog.info("[config] hot int: " + requestCount.get());
        final String appId = AdPreferences.getInstance().get(ConfigKeys.APP_ID_KEY, String.class);
        final boolean cached = AdConfigProvider.loadCachedConfig();
        // With a cached config only one attempt is allowed, so after a failure the scheduled retry
        // is refused. Without a cached config, up to three attempts run.
        int maxRequests = cached ? defaultMaxRequests : fallbackMaxRequests;
        AdLog.info("[config] hot req int: " + maxRequests);
        updateMaxRequests(maxRequests);
        requestConfig(appId);
    }

    public static void reportError(int statusCode, String appId, String errMsg) {
        onRequestFailed(statusCode, appId, errMsg);
    }

    /**
     * The counter is raised before the check. With maxRequests 3, calls one to three go out and
     * the fourth finds 4 > 3 and stops; the count keeps rising on refused calls until the next
     * reset.
     */
    public static void requestConfig(String appId) {
        requestCount.incrementAndGet();
        if (requestCount.get() > maxRequests) {
            return;
        }
        TaskExecutor.execute(new ConfigRequestTask(appId));
    }

    public static void handleConfig(String appId, AdConfig config) {
        storeConfig(appId, config);
    }

    public static void updateMaxRequests(int maxRequests) {
        requestCount.set(0);
        ConfigManager.maxRequests = maxRequests;
    }

    public static void storeConfig(String appId, AdConfig config) {
        // The steps run in order, and an exception in any step is reported and skips the rest. A
        // failed placement-cache rebuild therefore leaves the config saved but no upload
        // scheduled.
        try {
            AdPreferences.getInstance().put(ConfigKeys.CONFIG_KEY, config.toJson().toString());
            AdPreferences.getInstance().put(ConfigKeys.CATEGORY_KEY, Long.valueOf(System.currentTimeMillis()));
            PlacementCache.buildCache();
            EventManager.getInstance().scheduleIntervalUpload(config);
            AdErrorReporter.getInstance().reportConfig(config, appId);
        } catch (Exception e) {
            AdErrorReporter.getInstance().report(e);
        }

    }

    public static void useFallback(String appId) {
        AdLog.info("[config] int c: " + requestCount.get());
        updateMaxRequests(fallbackMaxRequests);
        requestConfig(appId);
    }

    public static void onRequestFailed(int errorCode, String appId, String errMsg) {
        AdLog.error("[config] req failed with int: " + requestCount.get() + ", t int: " + maxRequests);
        // Every failure posts a retry, whatever the count; the budget is checked only when the
        // retry calls requestConfig.
        handler.postDelayed(new ConfigRetryTask(appId), RETRY_DELAY_MS);
        AdEventReporter.report(AdEventReporter.ERROR_EVENT, errorCode, errMsg);
    }

    static class ResponseCallback implements HttpRequest.ResponseListener {
        public String appId;

        @SuppressWarnings("WeakerAccess")
        public ResponseCallback(String appId) {
            this.appId = appId;
        }

        @Override
        public void onResponse(HttpResponse response) {
            try {
                if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
                    onRequestFailed(response.getStatusCode(), appId, "error code " + response.getStatusCode());
                    return;
                }

                AdLog.info("[config] req suc , int: " + requestCount.get() + ", t int: " + maxRequests);

                // Missing and empty bodies are both reported with code -200, the same code
                // onFailure uses for transport failures.
                byte[] content = HttpClient.readBody(response);
                if (content == null) {
                    onRequestFailed(-200, appId, "empty response");
                    return;
                }
                String result = new String(content);
                if (TextUtils.isEmpty(result)) {
                    onRequestFailed(-200, appId, "empty response");
                    return;
                }
                //deal response
                byte[] encryptedBytes = result.getBytes(Charset.forName(SdkConstants.CHARSET));
                encryptedBytes = CipherUtil.decrypt(encryptedBytes);
                String decryptContent = new String(encryptedBytes);

                JSONObject jsonObject = new JSONObject(decryptContent);

                String rid = jsonObject.optString(ConfigKeys.RID_KEY);

                // A reply without a "data" object throws into the catch block. That block reports
                // the error but, unlike the status and empty-body checks, schedules no retry.
                AdConfig config = AdConfig.fromJson(jsonObject.getJSONObject("data"));
                if (config != null) {
                    if (TextUtils.isEmpty(rid)) {
                        AdPreferences.getInstance().put(ConfigKeys.RID_KEY, "0");
                    } else {
                        AdPreferences.getInstance().put(ConfigKeys.RID_KEY, rid);
                    }
                    storeConfig(appId, config);
                }
            } catch (Exception e) {
                AdErrorReporter.getInstance().report(e);
            } finally {
                // Runs on every path, early returns included, so the response is always closed.
                ResponseUtil.close(response);
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            onRequestFailed(-200, appId, errorMsg);
        }
    }
}
