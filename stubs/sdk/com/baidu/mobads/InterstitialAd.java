/* Stand-in for the bd (com.baidu) ad SDK's interstitial: a placeholder over the Activity with a close control. */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

import standin.ads.AdPlaceholder;

public class InterstitialAd {

    private final Activity activity;
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;
    private AdPlaceholder view;

    public InterstitialAd(Activity activity, String adPlaceId) {
        this.activity = activity;
        this.adPlaceId = adPlaceId;
    }

    public static void setAppSid(Context context, String appSid) {
        AdSettings.appSid = appSid;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                String why = AdPlaceholder.missing(AdSettings.appSid, adPlaceId);
                if (why != null) {
                    listener.onAdFailed(why);
                    return;
                }
                ready = true;
                listener.onAdReady();
            }
        }, 0);
    }

    public boolean isAdReady() {
        return ready && view == null;
    }

    public void showAd(Activity activity) {
        view = new AdPlaceholder(activity, "bd interstitial " + adPlaceId, AdView.COLOUR, new AdPlaceholder.Events() {
            @Override
            public void on(String event) {
                if (event.equals("show")) {
                    listener.onAdPresent();
                } else if (event.equals("click")) {
                    listener.onAdClick(InterstitialAd.this);
                } else if (event.equals("close")) {
                    view.dismiss();
                    listener.onAdDismissed();
                }
            }
        }, "close");
        view.showOver(activity);
    }

    public void destroy() {
        if (view != null) {
            view.dismiss();
        }
    }
}
