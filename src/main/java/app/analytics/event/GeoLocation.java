/*
 * Holds a longitude and latitude pair that can be built from JSON text, a JSONObject or a Parcel,
 * and written back to JSON or a Parcel. JSON uses the keys lon and lat. The parcel form writes
 * longitude then latitude, the order in which the Parcel constructor reads them.
 */
package app.analytics.event;

import app.common.util.AdLog;
import app.common.util.JsonUtil;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoLocation implements Parcelable {
    /**
     * Boxed so an unset value stays null; a null JSONObject argument leaves both fields null.
     */
    public Double longitude;
    public Double latitude;       // 纬度


    public static final Parcelable.Creator<GeoLocation> CREATOR = new GeoCreator();

    public GeoLocation(Parcel in) {
        // A null field written to the parcel as NaN comes back as NaN, not null.
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
    }
    private void parseFromJson(JSONObject json) {
        try {
            // optDouble gives NaN for a missing or non-numeric key, so parsed fields are set to
            // NaN rather than left null.
            this.longitude = json.optDouble("lon");
            this.latitude = json.optDouble("lat");
        } catch (Exception e) {
            AdLog.log("parse Geographical from json ", e);
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            JsonUtil.put(json, "lon", this.longitude);
            JsonUtil.put(json, "lat", this.latitude);
        } catch (Exception e) {

        }

        return json;
    }

    public GeoLocation(String jsonStr) throws JSONException {
        final JSONObject json = new JSONObject(jsonStr);
        parseFromJson(json);
    }

    public GeoLocation() throws JSONException {
        this((JSONObject) null);
    }


    public GeoLocation(JSONObject json) {
        if (json == null) {
            return;
        }
        parseFromJson(json);
    }

    @Override
    public String toString() {
        return this.toJsonString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unboxes both fields; a null field is written as NaN.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.longitude == null ? Double.NaN : this.longitude);
        dest.writeDouble(this.latitude == null ? Double.NaN : this.latitude);
    }

    public String toJsonString() {
        return toJson().toString();
    }
}
