/* Stand-in for the HyAdX open ad SDK (com.hytt.hyadxopensdk): a motivating (rewarded) video; show() plays a placeholder over the Activity. */
package com.hytt.hyadxopensdk.hyadxopenad;

import android.app.Activity;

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
        AdPlaceholder.answer(new Runnable() {
            @Override
            public void run() {
                String error = HyAdXOpenSdk.getInstance().check(slotId);
                if (error != null) {
                    listener.onAdFailed(-1, error);
                    return;
                }
                video = new AdPlaceholder(activity, "hy video " + slotId, AdPlaceholder.PLAY_MILLIS, new AdPlaceholder.Events() {
                    @Override
                    public void shown() {
                        listener.onAdShow(0, slotId);
                        listener.onVideoPlayStart(0, slotId);
                    }

                    @Override
                    public void clicked() {
                        listener.onAdClick(0, slotId);
                    }

                    @Override
                    public void ended() {
                        listener.onVideoPlayEnd(0, slotId);
                    }

                    @Override
                    public void closed() {
                        listener.onAdClose(0, slotId);
                    }
                });
                listener.onAdFill(0, slotId, video);
                listener.onVideoDownloadSuccess(0, slotId);
            }
        });
    }

    public void show() {
        if (video != null && video.getParent() == null) {
            video.showFullScreen(activity);
        }
    }
}
