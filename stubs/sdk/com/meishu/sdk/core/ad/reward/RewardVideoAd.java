/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): a loaded rewarded video; showAd() plays a placeholder over the Activity for 5 s, which rewards once played through. */
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.graphics.Color;

import com.meishu.sdk.core.loader.InteractionListener;

import standin.ads.AdPlaceholder;

public class RewardVideoAd implements AdPlaceholder.Events {
    private final Activity activity;
    private final String posId;
    private final RewardVideoAdListener listener;
    private InteractionListener interaction;
    AdPlaceholder view;

    RewardVideoAd(Activity activity, String posId, RewardVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void showAd() {
        view = new AdPlaceholder(activity, "meishu video " + posId, Color.rgb(170, 0, 120), this, "close").countdown(5000);
        view.showOver(activity);
    }

    public void setInteractionListener(InteractionListener listener) {
        interaction = listener;
    }

    @Override
    public void on(String event) {
        if (event.equals("show")) {
            listener.onAdExposure();
        } else if (event.equals("click") && interaction != null) {
            interaction.onAdClicked();
        } else if (event.equals("end")) {
            listener.onReward();
        } else if (event.equals("close")) {
            view.dismiss();
            listener.onAdClosed();
        }
    }
}
