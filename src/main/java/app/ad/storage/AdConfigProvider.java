/*
 * Supplies the ad SDK configuration. It returns a config parsed from the JSON stored under the
 * "Config" preference and kept in a static field. Otherwise it builds a default in code with
 * server URLs, log settings, a timeout of 300 and one ad source carrying the stored AppId.
 * getConfig chooses between the two on every call.
 */
package app.ad.storage;

import ad.config.SdkConstants;
import app.common.util.AdLog;

import app.ad.sdk.core.model.config.AdConfig;
import ad.sdk.core.impl.model.bean.AdLogConfig;
import ad.sdk.core.impl.model.bean.AdServerUrls;
import app.ad.sdk.core.model.config.AdSource;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigProvider {
    public static AdConfig cachedConfig;

    public static AdConfig getConfig() {
        // The stored JSON is parsed again on each call, and the static field only holds the latest
        // result.
        if (loadCachedConfig()) {
            return cachedConfig;
        }
        // The default is rebuilt on every call and is never written to cachedConfig.
        AdConfig config = buildDefaultConfig();
        AdLog.log("[config] from palm ");
        return config;
    }

    public static AdConfig buildDefaultConfig() {
        AdConfig config = new AdConfig();

        AdServerUrls serverUrls = new AdServerUrls();
        serverUrls.setProdUrl("https://dsp.adserver.example/adx/sdk");
        serverUrls.setTestUrl("https://dsp-test.adserver.example/adx/sdk");
        config.setServerUrls(serverUrls);

        AdLogConfig logConfig = new AdLogConfig();
        logConfig.setMode(0);
        logConfig.setLevel(1);
        logConfig.setUploadUrl("https://xlog-test.adserver.example/v1/an");
        config.setLogConfig(logConfig);

        config.setTimeout(300L);

        ArrayList<AdSource> sources = new ArrayList<>(1);
        AdSource source = new AdSource();
        source.setTracking(SdkConstants.ENABLE_TRACKING);
        source.setAudienceTag(SdkConstants.AUDIENCE_TAG);
        source.setAppId(AdPreferences.getInstance().get("AppId", String.class));
        sources.add(source);
        config.setSources(sources);

        return config;
    }

    public static boolean loadCachedConfig() {
        String json = AdPreferences.getInstance().get("Config", String.class);
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            // A parse error leaves cachedConfig unchanged, so an earlier successful parse can
            // still be returned as true.
            cachedConfig = AdConfig.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cachedConfig != null;
    }
}
