/* Stand-in for the Sigmob ad SDK (com.sigmob.windad): the one rewarded video loader, which keeps the loaded placements. */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.graphics.Color;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;

import java.util.HashSet;
import java.util.Set;

import standin.ads.AdPlaceholder;

/** A loaded placement plays a placeholder video over the Activity for 5 s; closed after that, it has earned its reward. */
public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd SHARED = new WindRewardedVideoAd();
    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return SHARED;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final WindAdRequest request) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                WindAdError error = WindAds.checkRequest(request);
                if (error == null) {
                    ready.add(request.placementId);
                }
                if (listener != null && error != null) {
                    listener.onVideoAdLoadError(error, request.placementId);
                } else if (listener != null) {
                    listener.onVideoAdLoadSuccess(request.placementId);
                }
            }
        }, 0);
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void show(Activity activity, WindAdRequest request) {
        final String id = request.placementId;
        if (!ready.remove(id)) {
            throw new IllegalArgumentException("placement " + id + " is not ready");
        }
        final AdPlaceholder[] view = new AdPlaceholder[1];
        view[0] = new AdPlaceholder(activity, "sigmob video " + id, Color.rgb(110, 40, 150), new AdPlaceholder.Events() {
            @Override
            public void on(String event) {
                if (listener == null) {
                    return;
                }
                if (event.equals("show")) {
                    listener.onVideoAdPlayStart(id);
                } else if (event.equals("click")) {
                    listener.onVideoAdClicked(id);
                } else if (event.equals("end")) {
                    listener.onVideoAdPlayEnd(id);
                } else if (event.equals("close")) {
                    view[0].dismiss();
                    listener.onVideoAdClosed(new WindRewardInfo(view[0].left() == 0), id);
                }
            }
        }, "close").countdown(5000);
        view[0].showOver(activity);
    }
}
