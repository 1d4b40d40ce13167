/* Stand-in for the HyAdX open ad SDK (com.hytt.hyadxopensdk): a banner; load() fills a placeholder view, show() shows it. */
package com.hytt.hyadxopensdk.hyadxopenad;

import android.app.Activity;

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
        AdPlaceholder.answer(new Runnable() {
            @Override
            public void run() {
                String error = HyAdXOpenSdk.getInstance().check(slotId);
                if (error != null) {
                    listener.onAdFailed(-1, error);
                    return;
                }
                listener.onAdFill(0, slotId, new AdPlaceholder(activity, "hy banner " + slotId, 0, new AdPlaceholder.Events() {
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
                        listener.onAdClose(0, slotId);
                    }
                }));
            }
        });
    }

    /** Reports the filled view as shown; the caller has put it on screen. */
    public void show() {
        listener.onAdShow(0, slotId);
    }
}
