package app.ad.sdk.core.model.config;

import app.common.util.JsonUtil;

import org.json.JSONObject;

/**
 * A slot of a placement group: another source's placement that serves the group.
 */
public class AdSlot {
    public String placementId;
    public int sourceId;

    public static AdSlot fromJson(JSONObject json) {
        AdSlot slot = new AdSlot();
        if (json != null) {
            slot.placementId = json.optString("placementId");
            slot.sourceId = json.optInt("sourceId");
        }
        return slot;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "placementId", placementId);
        JsonUtil.put(json, "sourceId", sourceId);
        return json;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getSourceId() {
        return sourceId;
    }
}
