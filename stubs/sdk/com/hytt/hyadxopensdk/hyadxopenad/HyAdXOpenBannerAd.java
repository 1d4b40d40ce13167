/* Stand-in for the HyAdX open ad SDK (com.hytt.hyadxopensdk): a banner; load() fills a placeholder view, show() reports it shown. */
package com.hytt.hyadxopensdk.hyadxopenad;

import android.app.Activity;
import android.graphics.Color;

import com.hytt.hyadxopensdk.HyAdXOpenSdk;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenBannerListener;

import standin.ads.AdPlaceholder;

public class HyAdXOpenBannerAd {
    private final Activity activity;
    private final String slotId;
    private final HyAdXOpenBannerListener listener;

    public HyAdXOpenBannerAd(Activity activity, String slotId, int width, int height, HyAdXOpenBannerListener listener) {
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
                view[0] = new AdPlaceholder(activity, "hy banner " + slotId, Color.rgb(0, 128, 128), new AdPlaceholder.Events() {
                    @Override
                    public void on(String event) {
                        if (event.equals("click")) {
                            listener.onAdClick(0, slotId);
                        } else if (event.equals("close")) {
                            view[0].dismiss();
                            listener.onAdClose(0, slotId);
                        }
                    }
                }, "close");
                listener.onAdFill(0, slotId, view[0]);
            }
        }, 0);
    }

    /** The caller has put the filled view on screen. */
    public void show() {
        listener.onAdShow(0, slotId);
    }
}
