package com.pelridex.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.pelridex.sdk.ad.AdHelper;
import com.pelridex.sdk.ad.model.AdInfo;
import com.pelridex.sdk.ad.utils.HttpUtil;

import java.io.File;

/**
 * The SDK's entry: init with a WNAdConfig, then load reward video ads from the ad server. A loaded
 * ad's video is downloaded into getCacheDir()/ad_cache, where RewardVideoLandscapeActivity plays it.
 */
public final class WNAdSdk {
    /** No server address came with the SDK: a placeholder until setServerUrl points it at one. */
    private static String serverUrl = "https://api.pelridex.invalid";
    private static WNAdConfig config = new WNAdConfig();
    private static boolean debug;

    private WNAdSdk() {
    }

    public static void init(Context context, WNAdConfig adConfig) {
        config = adConfig;
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether the host app is a debuggable build: the reward video then shows each ad's source. */
    public static boolean isDebug() {
        return debug;
    }

    /** The ad server's address; AdTracker reports to the same server. */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    /** The ad server's answer: code 0 carries the ad in data. */
    private static class AdAnswer {
        int code;
        String msg;
        AdInfo data;
    }

    public static void loadRewardVideoAd(Context context, final String slotId, final WNRewardVideoAd.RewardVideoAdListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final File cacheDir = new File(context.getApplicationContext().getCacheDir(), "ad_cache");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = Uri.parse(serverUrl + "/pelridex/ad").buildUpon().appendQueryParameter("app_id", config.appId)
                            .appendQueryParameter("slot_id", slotId).build().toString();
                    final AdAnswer answer = new Gson().fromJson(HttpUtil.get(url), AdAnswer.class);
                    if (answer.code != 0) {
                        error(listener, answer.code, answer.msg);
                        return;
                    }
                    if (!AdHelper.isValid(answer.data)) {
                        error(listener, 40003, "invalid ad");
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRewardVideoAdLoad(new WNRewardVideoAd(answer.data));
                        }
                    });
                    String videoUrl = answer.data.content.materials.get(0).videoUrl;
                    File video = new File(HttpUtil.getCacheFilePath(cacheDir, videoUrl));
                    if (!video.exists() && !HttpUtil.download(videoUrl, video, null)) {
                        error(listener, 40002, "video download failed: " + videoUrl);
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRewardVideoCached();
                        }
                    });
                } catch (Exception e) {
                    error(listener, 40001, String.valueOf(e));
                }
            }
        }).start();
    }

    private static void error(final WNRewardVideoAd.RewardVideoAdListener listener, final int code, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(code, message);
            }
        });
    }
}
