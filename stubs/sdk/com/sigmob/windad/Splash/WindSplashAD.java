/* Stand-in for the Sigmob ad SDK (com.sigmob.windad): a splash that loads and shows itself in the container. */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import standin.ads.AdPlaceholder;

/** A placeholder splash that closes after 5 s, or at once on its "skip". */
public class WindSplashAD {

    public WindSplashAD(final Activity activity, final ViewGroup container, final WindSplashAdRequest request, final WindSplashADListener listener) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                WindAdError error = WindAds.checkRequest(request);
                if (error != null) {
                    listener.onSplashAdFailToPresent(error, request.placementId);
                    return;
                }
                final AdPlaceholder[] view = new AdPlaceholder[1];
                view[0] = new AdPlaceholder(activity, "sigmob splash " + request.placementId, Color.rgb(110, 40, 150), new AdPlaceholder.Events() {
                    @Override
                    public void on(String event) {
                        if (event.equals("show")) {
                            listener.onSplashAdSuccessPresentScreen();
                        } else if (event.equals("click")) {
                            listener.onSplashAdClicked();
                        } else if (event.equals("end") || event.equals("skip")) {
                            view[0].dismiss();
                            listener.onSplashClosed();
                        }
                    }
                }, "skip").countdown(5000);
                container.addView(view[0]);
            }
        }, 0);
    }
}
