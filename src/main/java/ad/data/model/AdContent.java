package ad.data.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One content of an AdData, holding its ad items.
 */
public class AdContent {
    public AdItemGroup itemGroup;

    public static AdContent fromJson(JSONObject json) {
        AdContent content = new AdContent();
        JSONArray items = json == null ? null : json.optJSONArray("items");
        if (items != null) {
            List<AdItem> list = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                list.add(AdItem.fromJson(items.optJSONObject(i)));
            }
            content.itemGroup = new AdItemGroup(list);
        }
        return content;
    }

    public AdItemGroup getItems() {
        return itemGroup;
    }

    public AdItemGroup getItemGroup() {
        return itemGroup;
    }

    public AdItemGroup getBody() {
        return itemGroup;
    }
}
