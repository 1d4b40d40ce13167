/* Stand-in for the bd (com.baidu) ad SDK's settings: https, and the app id (sid) that its loads need. */
package com.baidu.mobads;

public final class AdSettings {

    static boolean supportHttps;
    static String appSid;

    private AdSettings() {
    }

    public static void setSupportHttps(boolean support) {
        supportHttps = support;
    }
}
