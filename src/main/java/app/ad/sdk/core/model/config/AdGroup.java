package app.ad.sdk.core.model.config;

import app.common.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A placement group of the config: the host's placement, its ad type, render type and settings,
 * and the other sources' slots that serve it.
 */
public class AdGroup {
    public String placementId;
    public int sourceId;
    public int adType;
    public int renderType;
    public JSONObject settings;
    public List<AdSlot> slots;

    public static AdGroup fromJson(JSONObject json) {
        AdGroup group = new AdGroup();
        if (json != null) {
            group.placementId = json.optString("placementId");
            group.sourceId = json.optInt("sourceId");
            group.adType = json.optInt("adType");
            group.renderType = json.optInt("renderType");
            group.settings = json.optJSONObject("settings");
            JSONArray slots = json.optJSONArray("slots");
            if (slots != null) {
                group.slots = new ArrayList<>();
                for (int i = 0; i < slots.length(); i++) {
                    group.slots.add(AdSlot.fromJson(slots.optJSONObject(i)));
                }
            }
        }
        return group;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "placementId", placementId);
        JsonUtil.put(json, "sourceId", sourceId);
        JsonUtil.put(json, "adType", adType);
        JsonUtil.put(json, "renderType", renderType);
        JsonUtil.put(json, "settings", settings);
        if (slots != null) {
            JSONArray array = new JSONArray();
            for (AdSlot slot : slots) {
                array.put(slot.toJson());
            }
            JsonUtil.put(json, "slots", array);
        }
        return json;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getAdType() {
        return adType;
    }

    public int getRenderType() {
        return renderType;
    }

    public JSONObject getSettings() {
        return settings;
    }

    public List<AdSlot> getSlots() {
        return slots;
    }
}
