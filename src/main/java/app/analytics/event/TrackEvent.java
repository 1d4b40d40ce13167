/*
 * Holds one tracked ad event and converts it to and from two forms: compact JSON with short keys,
 * used for storage and as the event's text form, and an Android Parcel. The JSON form depends on
 * eventType. Exception events carry only error fields plus the shared device fields, exposure and
 * click events add their own ids, and other types carry just the ad fields. parseJson reads back
 * exactly the keys toJson writes for the same type, while the Parcel carries every field
 * regardless of type.
 */
package app.analytics.event;

import app.common.util.AdLog;
import app.common.util.JsonUtil;
import ad.config.SdkConstants;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackEvent implements Parcelable {
    /**
     * Compared against SdkConstants.EventType ordinals, so stored events keep their meaning only
     * while that enum's order stays the same.
     */
    public int eventType;
    public String adRequestId;
    public String appId;
    public String exposureId;
    public String clickId;
    public int clickFlag;
    public int targetId;

    public int pageFormId;
    public String pageId;

    /**
     * Kept as text and passed through JSON and Parcel unchanged; no format is enforced here.
     */
    public String timestamp;

    public String osName;
    public String osVersion;
    public String deviceId;
    public String bundleId;
    public String sdkVersion;
    public int exceptionType;
    public int errorCode;
    public String errorInfo;
    public int adType;

    public GeoLocation geo;
    public String extraInfo;

    public void setAppId(String mAppId) {
        appId = mAppId;
    }

    public void setBundleId(String mBundleId) {
        bundleId = mBundleId;
    }

    public void setClickId(String mClickId) {
        clickId = mClickId;
    }

    public void setErrorInfo(String mErrorInfo) {
        errorInfo = mErrorInfo;
    }

    public void setExposureId(String mImpId) {
        exposureId = mImpId;
    }

    public void setExtraInfo(String mExtraInfo) {
        extraInfo = mExtraInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getExposureId() {
        return exposureId;
    }

    public void setSdkVersion(String mSdkVersion) {
        sdkVersion = mSdkVersion;
    }

    public void setTimestamp(String mTimestamp) {
        timestamp = mTimestamp;
    }


    public String getExtraInfo() {
        return extraInfo;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getPageFormId() {
        return pageFormId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public int getEventType() {
        return eventType;
    }


    /**
     * Leaves every field at its default (0 or null); passing a null JSONObject skips parsing, so
     * no JSONException is thrown on this path.
     */
    public TrackEvent()
            throws JSONException {
        this((JSONObject) null);
    }

    /**
     * Reads fields under the same type conditions toJson uses, so a JSON round trip keeps only the
     * fields of the event's type: a click event with exposureId set comes back without it. Missing
     * keys give 0 for numbers and an empty string for text.
     */
    private void parseJson(JSONObject GenernalEvent) {
        try {
            eventType = GenernalEvent.optInt("tp");
            if (eventType != SdkConstants.EventType.EXCEPTION.ordinal()) {
                adRequestId = GenernalEvent.optString("adrid");
                appId = GenernalEvent.optString("apid");
                pageId = GenernalEvent.optString("pid");
                pageFormId = GenernalEvent.optInt("pfid");
                adType = GenernalEvent.optInt("adt");
            }
            if (eventType == SdkConstants.EventType.EXPOSURE.ordinal()) {
                exposureId = GenernalEvent.optString("exid");
                targetId = GenernalEvent.optInt("tpid");
            }
            if (eventType == SdkConstants.EventType.CLICK.ordinal()) {
                clickId = GenernalEvent.optString("clid");
                targetId = GenernalEvent.optInt("tpid");
                clickFlag = GenernalEvent.optInt("clf");
            }
            if (eventType == SdkConstants.EventType.EXCEPTION.ordinal()) {
                exceptionType = GenernalEvent.optInt("extp");
                errorCode = GenernalEvent.optInt("ercd");
                errorInfo = GenernalEvent.optString("erin");
            }
            timestamp = GenernalEvent.optString("ts");
            osName = GenernalEvent.optString("os");
            sdkVersion = GenernalEvent.optString("sv");
            bundleId = GenernalEvent.optString("bi");
            osVersion = GenernalEvent.optString("osv");
            deviceId = GenernalEvent.optString("did");
            // Falls back to null rather than an empty string, unlike the other text fields.
            extraInfo = GenernalEvent.optString("exin", null);
            // Built even when the "geo" key is missing, in which case GeoLocation receives null.
            geo = new GeoLocation(GenernalEvent.optJSONObject("geo"));
        } catch (Exception e) {
            AdLog.error("parse Event from json ", e);
        }
    }


    /**
     * Returns the JSON text, so logging an event shows the same string that is stored.
     */
    @Override
    public String toString() {
        return toJsonString();
    }

    public GeoLocation getGeo() {
        return geo;
    }

    public void setGeo(GeoLocation geo) {
        this.geo = geo;
    }

    /**
     * Throws JSONException when the text is not a JSON object; errors after that are only logged.
     */
    public TrackEvent(String jsonStr)
            throws JSONException {
        JSONObject GenernalEvent = new JSONObject(jsonStr);
        parseJson(GenernalEvent);
    }

    public void setErrorCode(int mErrorCode) {
        errorCode = mErrorCode;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setPageFormId(int mPageFormId) {
        pageFormId = mPageFormId;
    }

    public void setEventType(int mEventType) {
        eventType = mEventType;
    }

    public String getClickId() {
        return clickId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setOsName(String mOsName) {
        osName = mOsName;
    }

    public void setOsVersion(String mOsVersion) {
        osVersion = mOsVersion;
    }

    public void setPageId(String mPageId) {
        pageId = mPageId;
    }

    public int getExceptionType() {
        return exceptionType;
    }


    public void setClickFlag(int mClickFlag) {
        clickFlag = mClickFlag;
    }

    public String getAppId() {
        return appId;
    }

    public void setExceptionType(int mExceptionType) {
        exceptionType = mExceptionType;
    }

    public void setDeviceId(String mDeviceId) {
        deviceId = mDeviceId;
    }

    public int getClickFlag() {
        return clickFlag;
    }

    public void setTargetId(int mTargetId) {
        targetId = mTargetId;
    }


    /**
     * A null object returns early with all defaults; otherwise fields come from parseJson.
     */
    public TrackEvent(JSONObject GenernalEvent) {
        if (GenernalEvent == null) {
            return;
        }
        parseJson(GenernalEvent);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any field added, removed or
     * moved in one must be changed in the other the same way.
     */
    public TrackEvent(Parcel source) {
        eventType = source.readInt();
        adRequestId = source.readString();
        appId = source.readString();
        exposureId = source.readString();
        pageId = source.readString();
        pageFormId = source.readInt();
        adType = source.readInt();
        targetId = source.readInt();
        clickId = source.readString();
        clickFlag = source.readInt();
        timestamp = source.readString();
        osName = source.readString();
        osVersion = source.readString();
        extraInfo = source.readString();
        deviceId = source.readString();
        bundleId = source.readString();
        sdkVersion = source.readString();
        // The GeoLocation class loader is needed for readParcelable to rebuild the nested object.
        geo = (GeoLocation) source.readParcelable(GeoLocation.class.getClassLoader());
        exceptionType = source.readInt();
        errorCode = source.readInt();
        errorInfo = source.readString();
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    public void setAdRequestId(String mAdRequestId) {
        adRequestId = mAdRequestId;
    }

    public static Creator<TrackEvent> getCreator() {
        return CREATOR;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int mAdType) {
        adType = mAdType;
    }

    /**
     * Writes the type first, then the type-specific groups, then the fields shared by all types.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            JsonUtil.put(json, "tp", eventType);
            // Exception events skip the ad fields entirely, so their adRequestId, appId, pageId,
            // pageFormId and adType are not stored.
            if (eventType != SdkConstants.EventType.EXCEPTION.ordinal()) {
                JsonUtil.put(json, "adrid", adRequestId);
                JsonUtil.put(json, "apid", appId);
                JsonUtil.put(json, "pid", pageId);
                JsonUtil.put(json, "pfid", pageFormId);
                JsonUtil.put(json, "adt", adType);
            }
            if (eventType == SdkConstants.EventType.EXPOSURE.ordinal()) {
                JsonUtil.put(json, "exid", exposureId);
                JsonUtil.put(json, "tpid", targetId);
            }
            // Click and exposure both write targetId under "tpid"; other types drop it.
            if (eventType == SdkConstants.EventType.CLICK.ordinal()) {
                JsonUtil.put(json, "clid", clickId);
                JsonUtil.put(json, "tpid", targetId);
                JsonUtil.put(json, "clf", clickFlag);
            }
            if (eventType == SdkConstants.EventType.EXCEPTION.ordinal()) {
                JsonUtil.put(json, "extp", exceptionType);
                JsonUtil.put(json, "ercd", errorCode);
                JsonUtil.put(json, "erin", errorInfo);
            }
            JsonUtil.put(json, "sv", sdkVersion);
            JsonUtil.put(json, "bi", bundleId);
            JsonUtil.put(json, "ts", timestamp);
            JsonUtil.put(json, "os", osName);
            JsonUtil.put(json, "osv", osVersion);
            JsonUtil.put(json, "did", deviceId);
            JsonUtil.put(json, "exin", extraInfo);
            // geo is put last; if geo is null, geo.toJson() throws, the catch logs it, and the
            // returned object still holds every other key.
            JsonUtil.put(json, "geo", geo.toJson());
        } catch (Exception e) {
            AdLog.error("Event to json ", e);
        }
        return json;
    }

    /**
     * EventDatabase stores and deletes rows by this exact text, so any change to key names or
     * content changes which stored rows match.
     */
    public String toJsonString() {
        return toJson().toString();
    }

    /**
     * No file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(eventType);
        dest.writeString(adRequestId);
        dest.writeString(appId);
        dest.writeString(exposureId);
        dest.writeString(pageId);
        dest.writeInt(pageFormId);
        dest.writeInt(adType);
        dest.writeInt(targetId);
        dest.writeString(clickId);
        dest.writeInt(clickFlag);
        dest.writeString(timestamp);
        dest.writeString(osName);
        dest.writeString(osVersion);
        dest.writeString(extraInfo);
        dest.writeString(deviceId);
        dest.writeString(bundleId);
        dest.writeString(sdkVersion);
        dest.writeParcelable(geo, flag);
        dest.writeInt(exceptionType);
        dest.writeInt(errorCode);
        dest.writeString(errorInfo);
    }

    /**
     * Android's Parcelable contract requires this static CREATOR field to rebuild instances from a
     * Parcel.
     */
    public static final Creator<TrackEvent> CREATOR = new TrackEventCreator();

    public int getTargetId() {
        return targetId;
    }

    public String getTimestamp() {
        return timestamp;
    }


}
