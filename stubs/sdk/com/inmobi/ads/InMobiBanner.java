/* Stand-in for the InMobi ad SDK (com.inmobi): a banner view; load() fills it with a placeholder ad. */
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;

import standin.ads.AdPlaceholder;

public class InMobiBanner extends FrameLayout {
    private final long placementId;
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        final InMobiBanner banner = this;
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                String missing = InMobiSdk.check(placementId);
                if (missing != null) {
                    listener.onAdLoadFailed(banner, new InMobiAdRequestStatus(missing));
                    return;
                }
                removeAllViews();
                addView(new AdPlaceholder(getContext(), "inmobi banner " + placementId, Color.rgb(40, 40, 140), new AdPlaceholder.Events() {
                    @Override
                    public void on(String event) {
                        if (event.equals("show")) {
                            listener.onAdDisplayed(banner);
                        } else if (event.equals("click")) {
                            listener.onAdClicked(banner, new HashMap<Object, Object>());
                        } else if (event.equals("close")) {
                            removeAllViews();
                            listener.onAdDismissed(banner);
                        }
                    }
                }, "close"));
                listener.onAdLoadSucceeded(banner);
            }
        }, 0);
    }
}
