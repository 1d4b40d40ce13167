package app.ad.sdk.core.model.config;

import app.common.util.JsonUtil;

import org.json.JSONObject;

/**
 * An ad source of the config: its id (SdkConstants.AdSource ordinal: 1 AN, 2 TikTok), its tag and
 * the app id it serves under.
 */
public class AdSource {
    public int id;
    public String tag;
    public String appId;

    public static AdSource fromJson(JSONObject json) {
        AdSource source = new AdSource();
        if (json != null) {
            source.id = json.optInt("id");
            source.tag = json.optString("tag");
            source.appId = json.optString("appId");
        }
        return source;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "id", id);
        JsonUtil.put(json, "tag", tag);
        JsonUtil.put(json, "appId", appId);
        return json;
    }

    /**
     * Sets the source id.
     */
    public void setTracking(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Sets the source tag.
     */
    public void setAudienceTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
