/* Stand-in for the Sigmob ad SDK (com.sigmob.windad): the one rewarded video loader, which keeps the loaded placements. */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;

import java.util.HashSet;
import java.util.Set;

import standin.ads.AdPlaceholder;

/** A loaded placement plays a placeholder video over the Activity; it earns its reward once it has played through. */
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
        AdPlaceholder.answer(new Runnable() {
            @Override
            public void run() {
                WindAdError error = WindAds.checkRequest(request);
                if (error == null) {
                    ready.add(request.placementId);
                }
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onVideoAdLoadError(error, request.placementId);
                } else {
                    listener.onVideoAdLoadSuccess(request.placementId);
                }
            }
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void show(Activity activity, WindAdRequest request) {
        final String id = request.placementId;
        if (!ready.remove(id)) {
            throw new IllegalArgumentException("placement " + id + " is not ready");
        }
        final boolean[] complete = new boolean[1];
        new AdPlaceholder(activity, "sigmob video " + id, AdPlaceholder.PLAY_MILLIS, new AdPlaceholder.Events() {
            @Override
            public void shown() {
                if (listener != null) {
                    listener.onVideoAdPlayStart(id);
                }
            }

            @Override
            public void clicked() {
                if (listener != null) {
                    listener.onVideoAdClicked(id);
                }
            }

            @Override
            public void ended() {
                complete[0] = true;
                if (listener != null) {
                    listener.onVideoAdPlayEnd(id);
                }
            }

            @Override
            public void closed() {
                if (listener != null) {
                    listener.onVideoAdClosed(new WindRewardInfo(complete[0]), id);
                }
            }
        }).showFullScreen(activity);
    }
}
