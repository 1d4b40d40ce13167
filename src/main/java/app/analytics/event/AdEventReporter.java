package app.analytics.event;

import ad.config.SdkConstants;
import ad.config.SdkConstants.AdAction;
import ad.config.SdkConstants.AdSource;
import ad.config.SdkConstants.AdType;
import app.common.util.JsonUtil;

import org.json.JSONObject;

/**
 * Turns an ad's request, response, exposure and click, and the SDK's request errors, into
 * TrackEvents (the keys TrackEvent reads) and hands them to EventManager.
 */
public class AdEventReporter {
    /**
     * Exception types ("extp"): another error, a failed config request, a failed ad request.
     */
    public static final int EXTRA_TYPE = 0;
    public static final int ERROR_EVENT = 1;
    public static final int requestEvent = 2;

    public static void reportRequest(String appId, String requestId, String placementId, AdSource source, AdType type) {
        track(event(SdkConstants.EventType.REQUEST, appId, requestId, placementId, source, type));
    }

    public static void reportLoadSuccess(String appId, String requestId, String placementId, AdSource source, AdType type) {
        track(event(SdkConstants.EventType.RESPONSE, appId, requestId, placementId, source, type));
    }

    /**
     * target is the template, size or sequence the ad was shown with.
     */
    public static void reportExposure(String appId, String requestId, String placementId, AdSource source, AdType type, int target) {
        JSONObject event = event(SdkConstants.EventType.EXPOSURE, appId, requestId, placementId, source, type);
        JsonUtil.put(event, "exid", requestId);
        JsonUtil.put(event, "tpid", target);
        track(event);
    }

    /**
     * A click on the ad (AdAction.AD) or on its skip or close control.
     */
    public static void reportAction(String appId, String requestId, String placementId, AdSource source, AdType type, int target, AdAction action) {
        JSONObject event = event(SdkConstants.EventType.CLICK, appId, requestId, placementId, source, type);
        JsonUtil.put(event, "clid", requestId);
        JsonUtil.put(event, "tpid", target);
        JsonUtil.put(event, "clf", action.ordinal());
        track(event);
    }

    public static void report(int exceptionType, int code, String message) {
        JSONObject event = new JSONObject();
        JsonUtil.put(event, "tp", SdkConstants.EventType.EXCEPTION.ordinal());
        JsonUtil.put(event, "extp", exceptionType);
        JsonUtil.put(event, "ercd", code);
        JsonUtil.put(event, "erin", message);
        track(event);
    }

    private static JSONObject event(SdkConstants.EventType eventType, String appId, String requestId, String placementId, AdSource source, AdType type) {
        JSONObject event = new JSONObject();
        JsonUtil.put(event, "tp", eventType.ordinal());
        JsonUtil.put(event, "adrid", requestId);
        JsonUtil.put(event, "apid", appId);
        JsonUtil.put(event, "pid", placementId);
        JsonUtil.put(event, "pfid", source.ordinal());
        JsonUtil.put(event, "adt", type.getCode());
        return event;
    }

    private static void track(JSONObject event) {
        EventManager.getInstance().trackEvent(event.optInt("tp"), event);
    }
}
