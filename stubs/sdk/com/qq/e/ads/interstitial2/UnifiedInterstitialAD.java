/* Stand-in for the gd (com.qq.e) ad SDK's interstitial: a placeholder over the Activity with a close control. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.graphics.Color;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import standin.ads.AdPlaceholder;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private AdPlaceholder view;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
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
                view = new AdPlaceholder(activity, "gd interstitial " + posId, Color.rgb(0, 130, 60), new AdPlaceholder.Events() {
                    @Override
                    public void on(String event) {
                        if (event.equals("show")) {
                            listener.onADOpened();
                            listener.onADExposure();
                        } else if (event.equals("click")) {
                            listener.onADClicked();
                        } else if (event.equals("close")) {
                            view.dismiss();
                            listener.onADClosed();
                        }
                    }
                }, "close");
                listener.onADReceive();
            }
        }, 0);
    }

    public void show() {
        if (view != null && view.getParent() == null) {
            view.showOver(activity);
        }
    }

    public void destroy() {
        if (view != null) {
            view.dismiss();
        }
    }
}
