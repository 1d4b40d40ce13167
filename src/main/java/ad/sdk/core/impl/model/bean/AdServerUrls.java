package ad.sdk.core.impl.model.bean;

import app.common.util.JsonUtil;

import org.json.JSONObject;

/**
 * The ad (bid) server's production and test URLs.
 */
public class AdServerUrls {
    public String prodUrl;
    public String testUrl;

    public static AdServerUrls fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdServerUrls urls = new AdServerUrls();
        urls.prodUrl = json.optString("prodUrl");
        urls.testUrl = json.optString("testUrl");
        return urls;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "prodUrl", prodUrl);
        JsonUtil.put(json, "testUrl", testUrl);
        return json;
    }

    public String getProdUrl() {
        return prodUrl;
    }

    public void setProdUrl(String prodUrl) {
        this.prodUrl = prodUrl;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }
}
