/*
 * Builds and looks up a map from placement id to AdInstance, using the ad config returned by
 * AdConfigProvider. buildCache indexes the config's sources by id and asks buildEntries to turn
 * each group into one entry for the group itself plus one entry per slot, then stores the merged
 * map in the static cache field. Lookups go through resolveActiveCache, which builds the map on
 * demand. It falls back to defaultCache, filled by addDefaultPlacement, only when the built map is
 * empty. All three maps are static and shared by every caller.
 */
package app.ad.render;

import ad.config.SdkConstants;
import app.ad.sdk.core.model.config.AdConfig;
import app.ad.sdk.core.model.config.AdGroup;
import app.ad.sdk.core.model.config.AdSlot;
import app.ad.sdk.core.model.config.AdSource;
import app.ad.model.AdInstance;
import app.ad.storage.AdConfigProvider;
import app.ad.storage.AdPreferences;
import app.common.util.AdLog;

import android.text.TextUtils;

import com.jd.ad.sdk.work.JadPlacementParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlacementCache {

    /**
     * Filled only by addDefaultPlacement and read only when the config-built map has no entries.
     */
    public static Map<String, AdInstance> defaultCache = new HashMap<>();

    /**
     * Holds whichever map the latest resolveActiveCache call picked.
     */
    public static Map<String, AdInstance> activeCache;

    public static Map<String, AdInstance> cache;

    /**
     * Returns a new empty map and leaves cache untouched when the config has no sources or no
     * groups. When two groups produce the same placement id, putAll keeps the later group's entry.
     * Example: a group with placement "G1" and slots "S1" and "S2" adds the keys G1, S1 and S2,
     * all with group id G1.
     */
    public static Map<String, AdInstance> buildCache() {
        Map<String, AdInstance> instanceMap = new HashMap<>();

        Map<Integer, AdSource> sourceMap = new HashMap<>();
        AdConfig config = AdConfigProvider.getConfig();
        List<AdSource> sources = config.getSources();
        if (sources == null || sources.size() == 0) {
            return instanceMap;
        }

        // Sources that share an id collapse to the last one in the list.
        for (AdSource source : sources) {
            sourceMap.put(source.getId(), source);
        }

        List<AdGroup> groups = config.getGroups();
        if (groups == null || groups.size() == 0) {
            return instanceMap;
        }
        for (AdGroup group : groups) {
            Map<String, AdInstance> temp = buildEntries(sourceMap, group);
            instanceMap.putAll(temp);
        }
        cache = instanceMap;
        return cache;

    }

    /**
     * Rebuilds whenever the map is null or empty, so with an empty config every call reads the
     * config again.
     */
    public static Map<String, AdInstance> ensureCache() {
        if (cache == null || cache.size() == 0) {
            cache = buildCache();
        }
        return cache;
    }


    /**
     * Example: if the config has no groups, ensureCache returns an empty map and defaultCache is
     * returned instead.
     */
    public static Map<String, AdInstance> resolveActiveCache() {
        activeCache = ensureCache();
        if (activeCache == null || activeCache.size() <= 0) {
            activeCache = defaultCache;
        }
        return activeCache;
    }

    /**
     * Returns null for a null or empty id, or when neither the built map nor the default map has
     * entries.
     */
    public static AdInstance findById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        Map<String, AdInstance> cache = resolveActiveCache();
        if (cache != null && cache.size() > 0) {
            return cache.get(id);
        }
        return null;
    }


    /**
     * Keeps the entries whose group id equals the argument and returns them in a new map. A null
     * or empty argument gives an empty map without building any cache.
     */
    public static Map<String, AdInstance> filterByAppId(String appId) {
        Map<String, AdInstance> temp = new HashMap<>();
        if (TextUtils.isEmpty(appId)) {
            return temp;
        }
        Map<String, AdInstance> cache = resolveActiveCache();
        for (String key : cache.keySet()) {
            AdInstance ins = cache.get(key);
            if (appId.equals(ins.getGroupId())) {
                temp.put(key, cache.get(key));
            }
        }
        return temp;
    }


    /**
     * Every entry takes its ad type, render type and settings from the group, and its group id is
     * the group's placement id. Only the source differs: the group entry uses the group's source
     * and each slot entry uses the slot's own. A source id missing from sourceMap gives an empty
     * tag and app id. A slot with the same placement id as the group replaces the group entry.
     */
    public static Map<String, AdInstance> buildEntries(Map<Integer, AdSource> sourceMap, AdGroup group) {
        Map<String, AdInstance> instances = new HashMap<>();
        if (sourceMap == null || group == null) {
            return instances;
        }

        AdInstance parent = new AdInstance();
        parent.setSourceId(group.getSourceId());
        AdSource parentSource = sourceMap.get(group.getSourceId());
        parent.setTag(parentSource != null ? parentSource.getTag() : "");
        parent.setAppId(parentSource != null ? parentSource.getAppId() : "");
        parent.setAdType(group.getAdType());
        parent.setRenderType(parent.getAdType());
        parent.setPlacementId(group.getPlacementId());
        parent.setGroupId(group.getPlacementId());
        parent.setRenderType(group.getRenderType());
        parent.setSettings(group.getSettings());
        instances.put(parent.getPlacementId(), parent);


        // The group entry is returned on its own when the group has no slots.
        List<AdSlot> slots = group.getSlots();
        if (slots == null || slots.size() <= 0) {
            return instances;
        }

        for (AdSlot slot : slots) {
            AdInstance ins = new AdInstance();
            ins.setSourceId(slot.getSourceId());
            AdSource source = sourceMap.get(slot.getSourceId());
            ins.setTag(source != null ? source.getTag() : "");
            ins.setAppId(source != null ? source.getAppId() : "");
            ins.setAdType(group.getAdType());
            ins.setRenderType(ins.getAdType());
            ins.setPlacementId(slot.getPlacementId());
            ins.setGroupId(group.getPlacementId());
            ins.setRenderType(group.getRenderType());
            ins.setSettings(group.getSettings());
            instances.put(ins.getPlacementId(), ins);
        }
        return instances;
    }

    /**
     * Builds one entry from the SDK params and stores it in defaultCache under the params'
     * placement id, replacing any earlier entry with that id. The app id is read from
     * AdPreferences under the key "AppId", and the final render type is 7.
     */
    public static void addDefaultPlacement(JadPlacementParams params) {
        AdInstance ins = new AdInstance();
        ins.setSourceId(SdkConstants.ENABLE_TRACKING);
        ins.setTag(SdkConstants.AUDIENCE_TAG);
        ins.setAdType(params.getType());
        String appId = AdPreferences.getInstance().get("AppId", String.class);
        ins.setAppId(appId);
        ins.setRenderType(ins.getAdType());
        ins.setPlacementId(params.getPlacementId());
        ins.setGroupId(params.getPlacementId());
        ins.setRenderType(7);
        defaultCache.put(ins.getPlacementId(), ins);
        AdLog.debug("[load] save default ins ");
    }
}
