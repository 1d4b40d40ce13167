package com.welnonia.ads;

import android.content.Context;

import java.io.IOException;

/**
 * An interaction ad (request type 2), handed out once its material has been fetched.
 */
public class InteractionAd {
    public final Context context;
    public final AdInfo ad;

    public InteractionAd(Context context, AdInfo ad) {
        this.context = context;
        this.ad = ad;
    }

    public void loadMaterial(final MaterialLoadListener listener) {
        AdRequester.executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean loaded;
                try {
                    loaded = AdRequester.fetch(ad.images.get(0).getImageUrl()).length > 0;
                } catch (IOException e) {
                    loaded = false;
                }
                final boolean success = loaded;
                AdRequester.main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onLoadSuccess();
                        } else {
                            listener.onLoadFailed();
                        }
                    }
                });
            }
        });
    }
}
