/* Stand-in for the HyAdX open ad SDK (com.hytt.hyadxopensdk): a motivating (rewarded) video; show() plays a placeholder over the Activity for 5 s. */
package com.hytt.hyadxopensdk.hyadxopenad;

import android.app.Activity;
import android.graphics.Color;

import com.hytt.hyadxopensdk.HyAdXOpenSdk;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;

import standin.ads.AdPlaceholder;

public class HyAdXOpenMotivateVideoAd {
    private final Activity activity;
    private final String slotId;
    private final HyAdXOpenListener listener;
    private AdPlaceholder video;

    public HyAdXOpenMotivateVideoAd(Activity activity, String slotId, HyAdXOpenListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                String missing = HyAdXOpenSdk.getInstance().check(slotId);
                if (missing != null) {
                    listener.onAdFailed(-1, missing);
                    return;
                }
                video = new AdPlaceholder(activity, "hy video " + slotId, Color.rgb(0, 128, 128), new AdPlaceholder.Events() {
                    @Override
                    public void on(String event) {
                        if (event.equals("show")) {
                            listener.onAdShow(0, slotId);
                            listener.onVideoPlayStart(0, slotId);
                        } else if (event.equals("click")) {
                            listener.onAdClick(0, slotId);
                        } else if (event.equals("end")) {
                            listener.onVideoPlayEnd(0, slotId);
                        } else if (event.equals("close")) {
                            video.dismiss();
                            listener.onAdClose(0, slotId);
                        }
                    }
                }, "close").countdown(5000);
                listener.onAdFill(0, slotId, video);
                listener.onVideoDownloadSuccess(0, slotId);
            }
        }, 0);
    }

    public void show() {
        if (video != null && video.getParent() == null) {
            video.showOver(activity);
        }
    }
}
