/*
 * Holds SDK-wide settings, package names, ad type display names, and the enums for events, ad
 * types, user actions and ad sources.
 */
package ad.config;

import java.util.HashMap;
import java.util.Map;

public class SdkConstants {

    /**
     * ConfigManager uses this charset to turn the config reply text back into bytes before
     * decrypting it.
     */
    public static String CHARSET = "UTF-8";
    public static String DB_FILE_NAME = "jaddb.db";

    public static int CONFIG_MODE = 1;
    public static String SDK_VERSION = "3.4";
    public static String CONFIG_URL = "https://config.adsdk.example/ansdk/v1/initData";
    public static int ENABLE_CACHE = 1;
    public static int ENABLE_LOG = 1;

    public static String AUDIENCE_TAG = "Audience";
    public static int ENABLE_TRACKING = 1;

    public static String ADAPTER_VERSION = "1.0.8";

    public static String PLAY_STORE_PACKAGE = "com.android.vending";
    public static String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static String SDK_PACKAGE = "com.jd.ad.sdk";

    public static final int RETRY_LIMIT = 4;

    /**
     * Maps the same codes as AdType to display names; for example, 4 maps to "Interstitial". It is
     * a mutable HashMap filled once in the static block, so it and the enum are kept in step by
     * hand.
     */
    public static Map<Integer, String> AD_TYPE_NAMES = new HashMap<>();

    static {
        AD_TYPE_NAMES.put(0, "UnKnown");
        AD_TYPE_NAMES.put(1, "Splash");
        AD_TYPE_NAMES.put(2, "Feed");
        AD_TYPE_NAMES.put(3, "FeedVideo");
        AD_TYPE_NAMES.put(4, "Interstitial");
        AD_TYPE_NAMES.put(5, "Banner");
        AD_TYPE_NAMES.put(6, "RewardedVideo");
    }

    /**
     * Unlike AdType, this enum carries no explicit codes; its ordinals depend on declaration
     * order.
     */
    public enum  EventType {
        /**
         * 事件类型：未知
         */
        UNKNOWN,
        /**
         * 事件类型：请求
         */
        REQUEST,
        /**
         * 事件类型：返回
         */
        RESPONSE,
        /**
         * 事件类型：展示
         */
        EXPOSURE,
        /**
         * 事件类型：点击
         */
        CLICK,
        /**
         * 事件类型：异常
         */
        EXCEPTION
    }

    /**
     * Each constant carries a fixed code matching the keys of AD_TYPE_NAMES, so the codes stay the
     * same if the constants are reordered.
     */
    public enum  AdType {
        /**
         * 广告类型：未知
         */
        UNKNOWN(0),
        /**
         * 广告类型：开屏
         */
        SPLASH(1),
        /**
         * 广告类型：信息流
         */
        FEED(2),
        /**
         * 广告类型：信息流视频
         */
        FEED_VIDEO(3),
        /**
         * 广告类型：插屏
         */
        INTERSTITIAL(4),
        /**
         * 广告类型：BANNER
         */
        BANNER(5),
        /**
         * 广告类型：激励视频
         */
        REWARDED_VIDEO(6);

        public int code;

        AdType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum AdAction {
        /**
         * 行为类型：未知
         */
        UNKNOWN,
        /**
         * 行为类型：广告
         */
        AD,
        /**
         * 行为类型：跳过
         */
        SKIP,
        /**
         * 行为类型：关闭
         */
        CLOSE,
        AUTO0,
    }

    public enum AdSource {
        /**
         * 广告来源类型：未知
         */
        UNKNOWN,
        /**
         * 广告来源类型：AN广告
         */
        AN,
        /**
         * 广告来源类型：TIKTOK广告
         */
        TIKTOK
    }

}
