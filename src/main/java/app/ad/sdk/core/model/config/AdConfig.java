package app.ad.sdk.core.model.config;

import ad.sdk.core.impl.model.bean.AdLogConfig;
import ad.sdk.core.impl.model.bean.AdServerUrls;
import app.common.util.JsonUtil;
import app.model.config.AdSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's remote config (the "data" of the config response, kept as the "Config" preference):
 * ad server and log endpoints, request timeout, the ad sources, the placement groups and the event
 * settings. toJson writes the keys fromJson reads.
 */
public class AdConfig {
    public AdServerUrls serverUrls;
    public AdLogConfig logConfig;
    public long timeout;
    public List<AdSource> sources;
    public List<AdGroup> groups;
    public AdSettings settings;

    public static AdConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdConfig config = new AdConfig();
        config.serverUrls = AdServerUrls.fromJson(json.optJSONObject("serverUrls"));
        config.logConfig = AdLogConfig.fromJson(json.optJSONObject("logConfig"));
        config.timeout = json.optLong("timeout");
        JSONArray sources = json.optJSONArray("sources");
        if (sources != null) {
            config.sources = new ArrayList<>();
            for (int i = 0; i < sources.length(); i++) {
                config.sources.add(AdSource.fromJson(sources.optJSONObject(i)));
            }
        }
        JSONArray groups = json.optJSONArray("groups");
        if (groups != null) {
            config.groups = new ArrayList<>();
            for (int i = 0; i < groups.length(); i++) {
                config.groups.add(AdGroup.fromJson(groups.optJSONObject(i)));
            }
        }
        config.settings = AdSettings.fromJson(json.optJSONObject("settings"));
        return config;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        if (serverUrls != null) {
            JsonUtil.put(json, "serverUrls", serverUrls.toJson());
        }
        if (logConfig != null) {
            JsonUtil.put(json, "logConfig", logConfig.toJson());
        }
        JsonUtil.put(json, "timeout", timeout);
        if (sources != null) {
            JSONArray array = new JSONArray();
            for (AdSource source : sources) {
                array.put(source.toJson());
            }
            JsonUtil.put(json, "sources", array);
        }
        if (groups != null) {
            JSONArray array = new JSONArray();
            for (AdGroup group : groups) {
                array.put(group.toJson());
            }
            JsonUtil.put(json, "groups", array);
        }
        if (settings != null) {
            JsonUtil.put(json, "settings", settings.toJson());
        }
        return json;
    }

    public AdServerUrls getServerUrls() {
        return serverUrls;
    }

    public void setServerUrls(AdServerUrls serverUrls) {
        this.serverUrls = serverUrls;
    }

    public AdLogConfig getLogConfig() {
        return logConfig;
    }

    public void setLogConfig(AdLogConfig logConfig) {
        this.logConfig = logConfig;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public List<AdSource> getSources() {
        return sources;
    }

    public void setSources(List<AdSource> sources) {
        this.sources = sources;
    }

    public List<AdGroup> getGroups() {
        return groups;
    }

    public AdSettings getSettings() {
        return settings;
    }
}
