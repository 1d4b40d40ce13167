/* Stand-in for the tt (com.bytedance) ad SDK's splash ad: a placeholder view with a skip control and a 5 s countdown. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.ads.AdPlaceholder;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final AdPlaceholder view;
    private AdInteractionListener listener;

    TTSplashAd(Context context, String slotId) {
        view = new AdPlaceholder(context, "tt splash " + slotId, Color.rgb(0, 90, 160), new AdPlaceholder.Events() {
            @Override
            public void on(String event) {
                if (listener == null) {
                    return;
                }
                if (event.equals("show")) {
                    listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
                } else if (event.equals("click")) {
                    listener.onAdClicked(view, TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
                } else if (event.equals("skip")) {
                    listener.onAdSkip();
                } else if (event.equals("end")) {
                    listener.onAdTimeOver();
                }
            }
        }, "skip").countdown(5000);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
