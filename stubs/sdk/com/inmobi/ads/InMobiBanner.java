/* Stand-in for the InMobi ad SDK (com.inmobi): a banner view; load() fills it with a placeholder ad. */
package com.inmobi.ads;

import android.content.Context;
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
        AdPlaceholder.answer(new Runnable() {
            @Override
            public void run() {
                final InMobiBanner banner = InMobiBanner.this;
                String error = InMobiSdk.check(placementId);
                if (error != null) {
                    listener.onAdLoadFailed(banner, new InMobiAdRequestStatus(error));
                    return;
                }
                removeAllViews();
                addView(new AdPlaceholder(getContext(), "inmobi banner " + placementId, 0, new AdPlaceholder.Events() {
                    @Override
                    public void shown() {
                        listener.onAdDisplayed(banner);
                    }

                    @Override
                    public void clicked() {
                        listener.onAdClicked(banner, new HashMap<Object, Object>());
                    }

                    @Override
                    public void ended() {
                    }

                    @Override
                    public void closed() {
                        listener.onAdDismissed(banner);
                    }
                }), new LayoutParams(-1, -1));
                listener.onAdLoadSucceeded(banner);
            }
        });
    }
}
