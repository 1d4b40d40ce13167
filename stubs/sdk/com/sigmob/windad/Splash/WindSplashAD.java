/* Stand-in for the Sigmob ad SDK (com.sigmob.windad): a splash that loads and shows itself in the container. */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import standin.ads.AdPlaceholder;

/**
 * Shows a placeholder splash in the container; it counts down {@link AdPlaceholder#PLAY_MILLIS} and closes,
 * or closes at once on its close (skip) button.
 */
public class WindSplashAD {

    public WindSplashAD(final Activity activity, final ViewGroup container, final WindSplashAdRequest request, final WindSplashADListener listener) {
        AdPlaceholder.answer(new Runnable() {
            @Override
            public void run() {
                WindAdError error = WindAds.checkRequest(request);
                if (error != null) {
                    listener.onSplashAdFailToPresent(error, request.placementId);
                    return;
                }
                final AdPlaceholder[] ad = new AdPlaceholder[1];
                ad[0] = new AdPlaceholder(activity, "sigmob splash " + request.placementId, AdPlaceholder.PLAY_MILLIS, new AdPlaceholder.Events() {
                    @Override
                    public void shown() {
                        listener.onSplashAdSuccessPresentScreen();
                    }

                    @Override
                    public void clicked() {
                        listener.onSplashAdClicked();
                    }

                    @Override
                    public void ended() {
                        ad[0].dismiss();
                        listener.onSplashClosed();
                    }

                    @Override
                    public void closed() {
                        listener.onSplashClosed();
                    }
                });
                container.addView(ad[0], new ViewGroup.LayoutParams(-1, -1));
            }
        });
    }
}
