/* Stand-in for the HyAdX open ad SDK (com.hytt.hyadxopensdk): a splash; load() fills a placeholder view, show() starts its 5 s. */
package com.hytt.hyadxopensdk.hyadxopenad;

import android.app.Activity;
import android.graphics.Color;

import com.hytt.hyadxopensdk.HyAdXOpenSdk;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenSplashListener;

import standin.ads.AdPlaceholder;

/** The splash's time runs from show() on, whether or not the view is on screen; its "skip" ends it early. */
public class HyAdXOpenSplashAd {
    private final Activity activity;
    private final String slotId;
    private final HyAdXOpenSplashListener listener;
    private boolean over;

    public HyAdXOpenSplashAd(Activity activity, String slotId, int width, int height, HyAdXOpenSplashListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                String missing = HyAdXOpenSdk.getInstance().check(slotId);
                if (missing != null) {
                    listener.onAdFailed(-1, missing);
                    return;
                }
                final AdPlaceholder[] view = new AdPlaceholder[1];
                view[0] = new AdPlaceholder(activity, "hy splash " + slotId, Color.rgb(0, 128, 128), new AdPlaceholder.Events() {
                    @Override
                    public void on(String event) {
                        if (event.equals("click")) {
                            listener.onAdClick(0, slotId);
                        } else if (event.equals("skip") && !over) {
                            over = true;
                            view[0].dismiss();
                            listener.onAdSkip(0, slotId);
                        }
                    }
                }, "skip");
                listener.onAdFill(0, slotId, view[0]);
            }
        }, 0);
    }

    public void show() {
        listener.onAdShow(0, slotId);
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                if (!over) {
                    over = true;
                    listener.onAdTimeOver(0, slotId);
                }
            }
        }, 5000);
    }
}
