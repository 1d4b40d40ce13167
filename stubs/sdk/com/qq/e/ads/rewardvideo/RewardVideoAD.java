/* Stand-in for the gd (com.qq.e) ad SDK's reward video: a placeholder over the Activity that plays 5 s. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import standin.ads.AdPlaceholder;

/** A loaded video stays valid for 30 minutes of elapsed real time and shows once. */
public class RewardVideoAD {

    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;
    private AdPlaceholder view;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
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
                    listener.onError(error);
                    return;
                }
                shown = false;
                expireTimestamp = SystemClock.elapsedRealtime() + 30 * 60 * 1000;
                listener.onADLoad();
                listener.onVideoCached();
            }
        }, 0);
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
        view = new AdPlaceholder(activity, "gd reward video " + posId, Color.rgb(0, 130, 60), new AdPlaceholder.Events() {
            @Override
            public void on(String event) {
                if (event.equals("show")) {
                    listener.onADShow();
                    listener.onADExpose();
                } else if (event.equals("click")) {
                    listener.onADClick();
                } else if (event.equals("end")) {
                    listener.onVideoComplete();
                    listener.onReward();
                } else if (event.equals("close")) {
                    view.dismiss();
                    listener.onADClose();
                }
            }
        }, "close").countdown(5000);
        view.showOver(activity);
    }
}
