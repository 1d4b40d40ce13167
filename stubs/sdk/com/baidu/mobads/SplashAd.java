/* Stand-in for the bd (com.baidu) ad SDK's splash: loads at once and shows a placeholder 5 s in the container. */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import standin.ads.AdPlaceholder;

public class SplashAd {

    private AdPlaceholder view;

    public SplashAd(final Activity activity, final ViewGroup container, final SplashAdListener listener, final String adPlaceId,
                    boolean canClick) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                String why = AdPlaceholder.missing(AdSettings.appSid, adPlaceId);
                if (why != null) {
                    listener.onAdFailed(why);
                    return;
                }
                view = new AdPlaceholder(activity, "bd splash " + adPlaceId, AdView.COLOUR, new AdPlaceholder.Events() {
                    @Override
                    public void on(String event) {
                        if (event.equals("show")) {
                            listener.onAdPresent();
                        } else if (event.equals("click")) {
                            listener.onAdClick();
                        } else if (event.equals("skip") || event.equals("end")) {
                            view.dismiss();
                            listener.onAdDismissed();
                        }
                    }
                }, "skip").countdown(5000);
                container.addView(view);
            }
        }, 0);
    }

    public static void setAppSid(Context context, String appSid) {
        AdSettings.appSid = appSid;
    }

    public void destroy() {
        if (view != null) {
            view.dismiss();
        }
    }
}
