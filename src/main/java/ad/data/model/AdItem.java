package ad.data.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad: its image ("imageUrl", or the "images" list), landing page ("clickUrl"), deep link,
 * click trackers ("clickUrls"), impression trackers ("imageUrls") and interaction type ("2" is a
 * download).
 */
public class AdItem {
    public String imageUrl;
    public List<AdInfo> images;
    public String clickUrl;
    public String deepLink;
    public List<String> clickUrls;
    public List<String> imageUrls;
    public String interactionType;

    public static AdItem fromJson(JSONObject json) {
        AdItem item = new AdItem();
        if (json == null) {
            return item;
        }
        item.imageUrl = json.optString("imageUrl");
        JSONArray images = json.optJSONArray("images");
        if (images != null) {
            item.images = new ArrayList<>();
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.optJSONObject(i);
                AdInfo info = new AdInfo();
                info.setUrl(image == null ? null : image.optString("url"));
                info.setId(String.valueOf(i));
                item.images.add(info);
            }
        }
        item.clickUrl = json.optString("clickUrl");
        item.deepLink = json.optString("deepLink");
        item.clickUrls = strings(json.optJSONArray("clickUrls"));
        item.imageUrls = strings(json.optJSONArray("imageUrls"));
        item.interactionType = json.optString("interactionType");
        return item;
    }

    private static List<String> strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<AdInfo> getImages() {
        return images;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getInteractionType() {
        return interactionType;
    }
}
