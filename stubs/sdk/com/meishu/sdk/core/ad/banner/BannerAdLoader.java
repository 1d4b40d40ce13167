/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): loads a banner, a placeholder view that reports its exposure, clicks and close. */
package com.meishu.sdk.core.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.loader.InteractionListener;

import standin.ads.AdPlaceholder;

public class BannerAdLoader {
    private final Activity activity;
    private final String posId;
    private final BannerAdListener listener;

    public BannerAdLoader(Activity activity, String posId, BannerAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                if (!AdSdk.canServe(posId)) {
                    listener.onAdError();
                    return;
                }
                final InteractionListener[] interaction = new InteractionListener[1];
                final AdPlaceholder[] view = new AdPlaceholder[1];
                view[0] = new AdPlaceholder(activity, "meishu banner " + posId, Color.rgb(170, 0, 120), new AdPlaceholder.Events() {
                    @Override
                    public void on(String event) {
                        if (event.equals("show")) {
                            listener.onAdExposure();
                        } else if (event.equals("click") && interaction[0] != null) {
                            interaction[0].onAdClicked();
                        } else if (event.equals("close")) {
                            view[0].dismiss();
                            listener.onAdClosed();
                        }
                    }
                }, "close");
                listener.onAdLoaded(new IBannerAd() {
                    @Override
                    public View getAdView() {
                        return view[0];
                    }

                    @Override
                    public void setInteractionListener(InteractionListener listener) {
                        interaction[0] = listener;
                    }
                });
            }
        }, 0);
    }
}
