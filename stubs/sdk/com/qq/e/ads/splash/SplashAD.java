/* Stand-in for the gd (com.qq.e) ad SDK's splash: a placeholder shown 5 s in the container, skipped by the skip view. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import standin.ads.AdPlaceholder;

/** The caller's skip view, or the placeholder's own "skip" when there is none, ends the splash early. */
public class SplashAD {

    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    private AdPlaceholder view;

    public SplashAD(Activity activity, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                AdError error = GDTADManager.getInstance().check(posId);
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
                view = new AdPlaceholder(activity, "gd splash " + posId, Color.rgb(0, 130, 60),
                        new AdPlaceholder.Events() {
                            @Override
                            public void on(String event) {
                                if (event.equals("show")) {
                                    listener.onADPresent();
                                    listener.onADExposure();
                                } else if (event.equals("click")) {
                                    listener.onADClicked();
                                } else if (event.equals("tick")) {
                                    listener.onADTick(view.left());
                                } else {
                                    listener.onADDismissed();
                                }
                            }
                        }, skipView == null ? new String[]{"skip"} : new String[0]).countdown(5000);
                if (skipView != null) {
                    skipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            view.dismiss();
                            listener.onADDismissed();
                        }
                    });
                }
                container.addView(view);
            }
        }, 0);
    }
}
