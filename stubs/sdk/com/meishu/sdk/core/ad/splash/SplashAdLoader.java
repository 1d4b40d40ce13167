/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): loads a splash; shown, it ticks each second for 5 s and closes, or closes on its "skip". */
package com.meishu.sdk.core.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.loader.InteractionListener;

import standin.ads.AdPlaceholder;

public class SplashAdLoader {
    private final Activity activity;
    private final String posId;
    private final SplashAdListener listener;

    public SplashAdLoader(Activity activity, ViewGroup container, String posId, SplashAdListener listener, int timeoutMillis) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                if (AdSdk.canServe(posId)) {
                    listener.onAdLoaded(new Splash());
                } else {
                    listener.onAdError();
                }
            }
        }, 0);
    }

    private class Splash implements ISplashAd, AdPlaceholder.Events {
        private InteractionListener interaction;
        private AdPlaceholder view;

        @Override
        public void showAd(ViewGroup container) {
            view = new AdPlaceholder(activity, "meishu splash " + posId, Color.rgb(170, 0, 120), this, "skip").countdown(5000);
            container.addView(view);
        }

        @Override
        public void setInteractionListener(InteractionListener listener) {
            interaction = listener;
        }

        @Override
        public void on(String event) {
            if (event.equals("show")) {
                listener.onAdPresent(this);
                listener.onAdExposure();
                listener.onAdTick(view.left());
            } else if (event.equals("tick")) {
                listener.onAdTick(view.left());
            } else if (event.equals("click") && interaction != null) {
                interaction.onAdClicked();
            } else if (event.equals("end") || event.equals("skip")) {
                view.dismiss();
                if (event.equals("end")) {
                    listener.onAdTimeOver(this);
                } else {
                    listener.onAdSkip(this);
                }
                listener.onAdClosed();
            }
        }
    }
}
