package com.welnonia.ads;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's answer to one ad request.
 */
public class AdResponse {
    private final List<AdInfo> ads = new ArrayList<>();

    AdResponse(JSONObject answer) {
        JSONArray array = answer.optJSONArray("ads");
        for (int i = 0; array != null && i < array.length(); i++) {
            ads.add(new AdInfo(array.optJSONObject(i)));
        }
    }

    public List<AdInfo> getAds() {
        return ads;
    }

    /**
     * The first ad when it is valid; otherwise the listener hears no ad (-3) or an invalid ad (-4)
     * and this returns null.
     */
    AdInfo first(ErrorCallback listener) {
        int code = ads.isEmpty() ? ErrorCodes.NO_AD : ads.get(0).isValid() ? 0 : ErrorCodes.INVALID_AD;
        if (code != 0) {
            listener.onError(code, ErrorCodes.getMessage(code));
            return null;
        }
        return ads.get(0);
    }
}
