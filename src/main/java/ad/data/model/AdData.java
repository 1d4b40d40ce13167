package ad.data.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's answer to one bid request: {"id": .., "contents": [{"items": [item, ..]}, ..]},
 * each item as AdItem reads it.
 */
public class AdData {
    public String id;
    public AdContentBundle contentBundle;

    /**
     * Throws JSONException for text that is not a JSON object.
     */
    public static AdData parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        AdData data = new AdData();
        data.id = object.optString("id");
        JSONArray contents = object.optJSONArray("contents");
        if (contents != null) {
            List<AdContent> list = new ArrayList<>();
            for (int i = 0; i < contents.length(); i++) {
                list.add(AdContent.fromJson(contents.optJSONObject(i)));
            }
            data.contentBundle = new AdContentBundle(list);
        }
        return data;
    }

    public AdContentBundle getContentBundle() {
        return contentBundle;
    }

    public AdContentBundle getContentGroup() {
        return contentBundle;
    }

    public AdContentBundle getResponse() {
        return contentBundle;
    }
}
