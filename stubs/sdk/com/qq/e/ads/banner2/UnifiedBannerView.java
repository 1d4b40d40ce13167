/* Stand-in for the gd (com.qq.e) ad SDK's banner: a view that holds the placeholder ad once loaded. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import standin.ads.AdPlaceholder;

public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                AdError error = GDTADManager.getInstance().check(posId);
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                listener.onADReceive();
                removeAllViews();
                addView(new AdPlaceholder(getContext(), "gd banner " + posId, Color.rgb(0, 130, 60), new AdPlaceholder.Events() {
                    @Override
                    public void on(String event) {
                        if (event.equals("show")) {
                            listener.onADExposure();
                        } else if (event.equals("click")) {
                            listener.onADClicked();
                        } else if (event.equals("close")) {
                            destroy();
                            listener.onADClosed();
                        }
                    }
                }, "close"));
            }
        }, 0);
    }

    public void destroy() {
        removeAllViews();
    }
}
