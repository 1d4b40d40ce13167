/* Stand-in for the HyAdX open ad SDK (com.hytt.hyadxopensdk): a splash; load() fills a placeholder view, show() starts its countdown. */
package com.hytt.hyadxopensdk.hyadxopenad;

import android.app.Activity;

import com.hytt.hyadxopensdk.HyAdXOpenSdk;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenSplashListener;

import standin.ads.AdPlaceholder;

public class HyAdXOpenSplashAd {
    private final Activity activity;
    private final String slotId;
    private final HyAdXOpenSplashListener listener;
    private boolean over;
    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            if (!over) {
                over = true;
                listener.onAdTimeOver(0, slotId);
            }
        }
    };

    public HyAdXOpenSplashAd(Activity activity, String slotId, int width, int height, HyAdXOpenSplashListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.answer(new Runnable() {
            @Override
            public void run() {
                String error = HyAdXOpenSdk.getInstance().check(slotId);
                if (error != null) {
                    listener.onAdFailed(-1, error);
                    return;
                }
                listener.onAdFill(0, slotId, new AdPlaceholder(activity, "hy splash " + slotId, 0, new AdPlaceholder.Events() {
                    @Override
                    public void shown() {
                    }

                    @Override
                    public void clicked() {
                        listener.onAdClick(0, slotId);
                    }

                    @Override
                    public void ended() {
                    }

                    @Override
                    public void closed() {
                        if (!over) {
                            over = true;
                            listener.onAdSkip(0, slotId);
                        }
                    }
                }));
            }
        });
    }

    /** Reports the filled view as shown and counts down {@link AdPlaceholder#PLAY_MILLIS}. */
    public void show() {
        listener.onAdShow(0, slotId);
        AdPlaceholder.answerLater(timeOver, AdPlaceholder.PLAY_MILLIS);
    }
}
