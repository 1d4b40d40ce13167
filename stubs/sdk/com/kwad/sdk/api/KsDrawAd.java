/* Stand-in for the ks (com.kwad) ad SDK's draw (full-screen video feed) ad: a placeholder view that plays 5 s. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.ads.AdPlaceholder;

public class KsDrawAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private final long posId;
    private AdInteractionListener listener;
    private AdPlaceholder view;

    KsDrawAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        if (view == null) {
            view = new AdPlaceholder(context, "ks draw " + posId, PlaceholderFragment.COLOUR, new AdPlaceholder.Events() {
                @Override
                public void on(String event) {
                    if (listener == null) {
                        return;
                    }
                    if (event.equals("show")) {
                        listener.onAdShow();
                        listener.onVideoPlayStart();
                    } else if (event.equals("click")) {
                        listener.onAdClicked();
                    } else if (event.equals("end")) {
                        listener.onVideoPlayEnd();
                    }
                }
            }).countdown(5000);
        }
        return view;
    }
}
