/*
 * Collects the string keys used for stored preferences and for JSON fields in SDK, tracking and
 * bid request payloads, grouped by purpose in nested interfaces.
 */
package ad.config;

public interface ConfigKeys {
    interface SdkKeys {
        String PROTOCOL_VERSION = "v";
        String PLATFORM = "plat";
        String SDK_VERSION = "sdkv";
        String APP_KEY = "k";
    }

    interface TrackingKeys {
        String AD_ID = "aId";
        String PLACEMENT_ID = "pId";
        String CATEGORY = "cat";
        String TIMESTAMP = "t";
        String RESPONSE_ID = "rid";
        String DEVICE_INFO = "di";

    }

    interface BidRequestKeys {
        String DEVICE_MODEL = "model";
        String HARDWARE_VERSION = "hwv";
        String CARRIER = "carrier";
        String FLASH_VERSION = "flashver";
        String LANGUAGE = "language";
        String SCREEN_HEIGHT = "screenheight";
        String SCREEN_WIDTH = "screenwidth";
        String PIXELS_PER_INCH = "ppi";
        String MAC_ID_MD5 = "macidmd5";
        String GEO = "geo";
        String LATITUDE = "lat";
        String LONGITUDE = "lon";
        String REQUEST_ID = "id";
        String VERSION = "version";
        String IMPRESSION = "imp";
        String APP = "app";
        String DEVICE = "device";
        /**
         * REQUEST_ID, DEVICE_ID and APP_ID all map to the key "id", so a single JSON object can
         * hold only one of them.
         */
        String DEVICE_ID = "id";
        String TAG_ID = "tagid";
        String NATIVE = "native";
        String IS_DEEPLINK = "isdeeplink";
        String SECURE = "secure";
        String WIDTH = "w";
        String HEIGHT = "h";
        String COUNT = "count";
        String IMAGE_NUM = "imgnum";
        String APP_NAME = "appname";
        String APP_ID = "id";
        String BUNDLE = "bundle";
        String OS = "os";
        String OS_VERSION = "osv";
        String DEVICE_IDENTIFIER = "did";
        String DEVICE_ID_MD5 = "didmd5";
        String OPEN_ID = "oid";
        String IP_ADDRESS = "ip";
        String USER_AGENT = "ua";
        String CONNECTION_TYPE = "connectiontype";
        String MAKE = "make";
    }

    /**
     * This is the same string as TrackingKeys.RESPONSE_ID. ConfigManager stores the config reply's
     * rid under it, or "0" when the reply has none.
     */
    String RID_KEY = "rid";
    /**
     * ConfigManager stores the config JSON under CONFIG_KEY. It stores the save time in
     * milliseconds under CATEGORY_KEY, which has the same value as TrackingKeys.CATEGORY.
     */
    String CONFIG_KEY = "Config";
    /**
     * refreshHotConfig reads the app id from preferences under this key.
     */
    String APP_ID_KEY = "AppId";
    String CATEGORY_KEY = "cat";
}
