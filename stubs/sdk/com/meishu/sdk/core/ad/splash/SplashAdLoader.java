/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): loads a splash; shown, it ticks each second for AdPlaceholder.PLAY_MILLIS and closes, or closes on its skip button. */
package com.meishu.sdk.core.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.loader.InteractionListener;

import standin.ads.AdPlaceholder;

public class SplashAdLoader {
    private final Activity activity;
    private final String posId;
    private final SplashAdListener listener;
    private long millisLeft = AdPlaceholder.PLAY_MILLIS;
    private boolean over;

    public SplashAdLoader(Activity activity, ViewGroup container, String posId, SplashAdListener listener, int timeoutMillis) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.answer(new Runnable() {
            @Override
            public void run() {
                if (AdSdk.canServe(posId)) {
                    listener.onAdLoaded(new Splash());
                } else {
                    listener.onAdError();
                }
            }
        });
    }

    private class Splash implements ISplashAd, AdPlaceholder.Events, Runnable {
        private InteractionListener interaction;
        private AdPlaceholder view;

        @Override
        public void showAd(ViewGroup container) {
            view = new AdPlaceholder(activity, "meishu splash " + posId, AdPlaceholder.PLAY_MILLIS, this);
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        }

        @Override
        public void setInteractionListener(InteractionListener listener) {
            interaction = listener;
        }

        @Override
        public void shown() {
            listener.onAdPresent(this);
            listener.onAdExposure();
            run();
        }

        /** One tick of the countdown. */
        @Override
        public void run() {
            if (!over && millisLeft > 0) {
                listener.onAdTick(millisLeft);
                millisLeft -= 1000;
                AdPlaceholder.answerLater(this, 1000);
            }
        }

        @Override
        public void clicked() {
            if (interaction != null) {
                interaction.onAdClicked();
            }
        }

        @Override
        public void ended() {
            over = true;
            view.dismiss();
            listener.onAdTimeOver(this);
            listener.onAdClosed();
        }

        @Override
        public void closed() {
            over = true;
            listener.onAdSkip(this);
            listener.onAdClosed();
        }
    }
}
