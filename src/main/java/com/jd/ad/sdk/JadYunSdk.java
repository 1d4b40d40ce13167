package com.jd.ad.sdk;

import android.app.Application;

import ad.config.ConfigKeys;
import ad.config.ConfigManager;
import ad.config.SdkConstants;
import app.ad.storage.AdPreferences;
import app.analytics.event.EventManager;
import app.common.util.Callbacks;

/**
 * The SDK's start: it keeps the application and the app id for the SDK's parts, opens the event
 * store and fetches the remote config.
 */
public class JadYunSdk {

    public static void init(Application application, JadYunSdkConfig config) {
        Callbacks.init(application);
        SdkConstants.ENABLE_LOG = config.isEnableLog() ? 1 : 0;
        AdPreferences.getInstance().put(ConfigKeys.APP_ID_KEY, config.getAppId());
        EventManager.getInstance().init(application);
        ConfigManager.refreshHotConfig();
    }
}
