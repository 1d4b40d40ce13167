/* Stand-in for the bd (com.baidu) ad SDK's reward video: a placeholder over the Activity that plays 5 s, shown once. */
package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.graphics.Color;

import standin.ads.AdPlaceholder;

public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onAdShow();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);
    }

    private static final long PLAY_MILLIS = 5000;
    private static String appSid;

    private final Activity activity;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;
    private AdPlaceholder view;

    public RewardVideoAd(Activity activity, String adPlaceId, RewardVideoAdListener listener) {
        this.activity = activity;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public static void setAppSid(String sid) {
        appSid = sid;
    }

    public void load() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                String why = AdPlaceholder.missing(appSid, adPlaceId);
                if (why != null) {
                    listener.onAdFailed(why);
                    return;
                }
                ready = true;
                listener.onVideoDownloadSuccess();
            }
        }, 0);
    }

    public boolean isReady() {
        return ready && view == null;
    }

    public void show() {
        view = new AdPlaceholder(activity, "bd reward video " + adPlaceId, Color.rgb(190, 30, 45), new AdPlaceholder.Events() {
            @Override
            public void on(String event) {
                if (event.equals("show")) {
                    listener.onAdShow();
                } else if (event.equals("click")) {
                    listener.onAdClick();
                } else if (event.equals("end")) {
                    listener.playCompletion();
                } else if (event.equals("close")) {
                    view.dismiss();
                    listener.onAdClose((PLAY_MILLIS - view.left()) / (float) PLAY_MILLIS);
                }
            }
        }, "close").countdown(PLAY_MILLIS);
        view.showOver(activity);
    }

    public void pause() {
        if (view != null) {
            view.pause(true);
        }
    }

    public void resume() {
        if (view != null) {
            view.pause(false);
        }
    }
}
