/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): loads a number of native ads. */
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;

import com.meishu.sdk.core.AdSdk;

import java.util.ArrayList;
import java.util.List;

import standin.ads.AdPlaceholder;

public class RecyclerAdLoader {
    private final String posId;
    private final int count;
    private final RecyclerAdListener listener;

    public RecyclerAdLoader(Activity activity, String posId, int count, RecyclerAdListener listener, boolean autoPlay) {
        this.posId = posId;
        this.count = count;
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                if (!AdSdk.canServe(posId)) {
                    listener.onAdError();
                    return;
                }
                List<RecyclerAdData> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new RecyclerAdData(posId, i, listener));
                }
                listener.onAdLoaded(ads);
            }
        }, 0);
    }
}
