/* Stand-in for the ks (com.kwad) ad SDK's splash: a Fragment showing a placeholder 5 s, with a skip control. */
package com.kwad.sdk.api;

import android.support.v4.app.Fragment;

import standin.ads.AdPlaceholder;

public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String message);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public Fragment getFragment(final SplashScreenAdInteractionListener listener) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        fragment.label = "ks splash " + posId;
        fragment.controls = new String[]{"skip"};
        fragment.countdown = 5000;
        fragment.events = new AdPlaceholder.Events() {
            @Override
            public void on(String event) {
                if (event.equals("show")) {
                    listener.onAdShowStart();
                } else if (event.equals("click")) {
                    listener.onAdClicked();
                } else if (event.equals("skip")) {
                    listener.onSkippedAd();
                } else if (event.equals("end")) {
                    listener.onAdShowEnd();
                }
            }
        };
        return fragment;
    }
}
