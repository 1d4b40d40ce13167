/* Stand-in for the ks (com.kwad) ad SDK's template feed ad: a placeholder view with a close (dislike) control. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.ads.AdPlaceholder;

public class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private final long posId;
    private AdInteractionListener listener;
    private AdPlaceholder view;

    KsFeedAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = new AdPlaceholder(context, "ks feed " + posId, PlaceholderFragment.COLOUR, new AdPlaceholder.Events() {
                @Override
                public void on(String event) {
                    if (event.equals("close")) {
                        view.dismiss();
                    }
                    if (listener == null) {
                        return;
                    }
                    if (event.equals("show")) {
                        listener.onAdShow();
                    } else if (event.equals("click")) {
                        listener.onAdClicked();
                    } else if (event.equals("close")) {
                        listener.onDislikeClicked();
                    }
                }
            }, "close");
        }
        return view;
    }
}
