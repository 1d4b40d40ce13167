/*
 * Builds and caches a device identifier made of siteId, a one-digit marker and 32 hex characters.
 * The marker is "2" when ANDROID_ID is usable, hashed into a name-based UUID so it is the same on
 * every build. It is "9" otherwise, followed by a random UUID. Each built id goes into
 * cachedDeviceId and into the "jadyunsdk" preferences under UDID_KEY. The consenting path reads
 * back the stored id before it builds a new one.
 */
package app.common.util;

import android.provider.Settings;
import android.text.TextUtils;

import app.text.StringHelper;

import java.util.UUID;

public class DeviceIdUtils {

    public static final String UDID_KEY = "JADYUN_UDID";
    /**
     * volatile so the unsynchronized null check in getDeviceId sees a value written fully by
     * another thread.
     */
    public static volatile String cachedDeviceId;

    public static String getDeviceId(String siteId) {
        return getDeviceId(siteId, true);
    }

    public static String getDeviceId() {
        return getDeviceId("", true);
    }

    public static String getDeviceId(boolean forConsent) {
        return getDeviceId("", forConsent);
    }

    public static String buildDeviceId(String siteId) {
        try {
            String deviceId = getAndroidId();

            // Example: siteId "abc" with a non-empty ANDROID_ID gives "abc2" followed by 32 hex
            // characters.
            if (!TextUtils.isEmpty(deviceId))
                return saveDeviceId(siteId + "2", deviceId);
        } catch (Exception e) {
            // Do nothing
        }
        // Fallback
        return saveDeviceId(siteId + "9", "");
    }

    /**
     * With consent false, a new id is always built and overwrites the stored one; on the random
     * fallback this gives a different id on each call.
     */
    public static String getDeviceId(String siteId, boolean consent) {
        if(!consent) {
            return buildDeviceId(siteId);
        } else {
            if (cachedDeviceId == null) {
                synchronized(DeviceIdUtils.class) {
                    if (cachedDeviceId == null) {
                        String id = SpUtils.getInstance("jadyunsdk").getString(UDID_KEY, null);

                        if(id != null) {
                            cachedDeviceId = id;
                            return cachedDeviceId;
                        } else {
                            // buildDeviceId fills cachedDeviceId through saveDeviceId, so later
                            // calls take the fast path.
                            return buildDeviceId(siteId);
                        }
                    }
                }
            }
            return cachedDeviceId;
        }
    }

    public static String saveDeviceId(String siteId, String deviceId){
        cachedDeviceId = buildId(siteId, deviceId);
        SpUtils.getInstance("jadyunsdk").putString(UDID_KEY, cachedDeviceId);
        return cachedDeviceId;
    }

    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(Callbacks.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // This particular value is treated the same as having no ANDROID_ID.
        if ("9774d56d682e549c".equals(androidId)) {
            return "";
        }
        return androidId == null ? "" : androidId;
    }

    public static String buildId(String siteId, String androidId) {
        StringBuilder sb = StringHelper.newBuilder(siteId);
        String id;
        if (androidId.equals("")) {
            id = UUID.randomUUID().toString().replace("-", "");
        } else {
            // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always yields the same 32
            // hex characters; getBytes uses the default charset.
            id = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            id = id.replace("-", "");
        }
        return sb.append(id).toString();
    }

}
