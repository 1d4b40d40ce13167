package app.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One placement entry of app.ad.render.PlacementCache: which source (1 AN, 2 TikTok) serves which
 * placement, for which ad type (1 splash, 2 feed, 4 interstitial, 5 banner), under which host
 * placement (the group id). It also carries the loaded ad object between load and render.
 */
public class AdInstance {
    public int sourceId;
    public String tag;
    public String appId;
    public int adType;
    public int renderType;
    public String placementId;
    public String groupId;
    public JSONObject settings;
    public Object adObject;

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * The source id.
     */
    public int getId() {
        return sourceId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * The source's app id.
     */
    public String getAdId() {
        return appId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setSettings(JSONObject settings) {
        this.settings = settings;
    }

    public Object getAdObject() {
        return adObject;
    }

    public void setAdObject(Object adObject) {
        this.adObject = adObject;
    }

    /**
     * The feed template ids the group's settings allow ("templateIds"); null when it names none.
     */
    public List<Integer> getTemplateIds() {
        JSONArray ids = settings == null ? null : settings.optJSONArray("templateIds");
        if (ids == null) {
            return null;
        }
        List<Integer> templateIds = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            templateIds.add(ids.optInt(i));
        }
        return templateIds;
    }
}
