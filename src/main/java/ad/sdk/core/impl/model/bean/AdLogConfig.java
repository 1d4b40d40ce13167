package ad.sdk.core.impl.model.bean;

import app.common.util.JsonUtil;

import org.json.JSONObject;

/**
 * The log settings: mode, level and the URL that events and crash logs are uploaded to.
 */
public class AdLogConfig {
    public int mode;
    public int level;
    public String uploadUrl;

    public static AdLogConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdLogConfig config = new AdLogConfig();
        config.mode = json.optInt("mode");
        config.level = json.optInt("level");
        config.uploadUrl = json.optString("uploadUrl");
        return config;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "mode", mode);
        JsonUtil.put(json, "level", level);
        JsonUtil.put(json, "uploadUrl", uploadUrl);
        return json;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
