package app.model.config;

import app.common.util.JsonUtil;

import org.json.JSONObject;

/**
 * The event settings of the config: the upload interval and the app key events are sent under.
 */
public class AdSettings {
    public long intervalSeconds;
    public String appKey;

    public static AdSettings fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdSettings settings = new AdSettings();
        settings.intervalSeconds = json.optLong("intervalSeconds");
        settings.appKey = json.optString("appKey");
        return settings;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "intervalSeconds", intervalSeconds);
        JsonUtil.put(json, "appKey", appKey);
        return json;
    }

    public long getIntervalSeconds() {
        return intervalSeconds;
    }

    public String getAppKey() {
        return appKey;
    }
}
