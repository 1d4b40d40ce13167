package app.common.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Puts the value, skipping one JSONObject refuses (such as NaN).
     */
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            AdLog.debug("json put " + key, e);
        }
    }
}
