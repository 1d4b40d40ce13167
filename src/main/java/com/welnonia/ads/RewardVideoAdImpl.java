package com.welnonia.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;

/**
 * A loaded reward video. show() plays it full screen over the activity with the seconds left; when
 * they run out (or the video ends) the reward is granted and a close button appears. Backing out
 * before that is a skip, with no reward. Tapping the bar below the video is the click.
 */
public class RewardVideoAdImpl implements RewardVideoAd {
    private final Context context;
    private final AdInfo ad;
    private final AdSlot slot;
    private RewardInteractionListener listener;

    RewardVideoAdImpl(Context context, AdInfo ad, AdSlot slot) {
        this.context = context;
        this.ad = ad;
        this.slot = slot;
    }

    @Override
    public void setInteractionListener(RewardInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(final Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final FrameLayout root = new FrameLayout(activity);
        final VideoView video = new VideoView(activity);
        File cached = VideoCacheLoader.getInstance(context).file(ad.video.getVideoUrl());
        video.setVideoPath(cached.exists() ? cached.getPath() : ad.video.getVideoUrl());
        root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        final TextView countdown = AdInfo.label(activity, root, Gravity.TOP | Gravity.END);
        final TextView close = AdInfo.label(activity, root, Gravity.TOP | Gravity.START);
        close.setText("×");
        close.setVisibility(View.GONE);
        TextView bar = AdInfo.label(activity, root, Gravity.BOTTOM);
        bar.setText(ad.title + "  " + ad.buttonText);
        final boolean[] completed = new boolean[1];
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                if (completed[0]) {
                    return;
                }
                completed[0] = true;
                countdown.setVisibility(View.GONE);
                close.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onReward(true, slot.rewardAmount, slot.rewardName);
                }
            }
        };
        final Runnable tick = new Runnable() {
            private int secondsLeft = ad.video.duration;

            @Override
            public void run() {
                if (completed[0]) {
                    return;
                }
                if (secondsLeft <= 0) {
                    complete.run();
                } else {
                    countdown.setText(secondsLeft-- + "s");
                    AdRequester.main.postDelayed(this, 1000);
                }
            }
        };
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                complete.run();
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                if (listener instanceof RewardVideoAdInteractionRegistrar) {
                    ((RewardVideoAdInteractionRegistrar) listener).onVideoError();
                }
                close.setVisibility(View.VISIBLE);
                return true;
            }
        });
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
                ad.reportClick(activity);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                video.stopPlayback();
                boolean skipped = !completed[0];
                completed[0] = true;
                if (listener != null) {
                    if (skipped) {
                        listener.onSkippedVideo();
                    }
                    listener.onAdClose();
                }
            }
        });
        AdInfo.whenShown(root, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
                ad.reportShow();
                video.start();
                tick.run();
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    /** RewardVideoLoadListener's listener, which also hears video errors. */
    public interface RewardVideoAdInteractionRegistrar extends RewardInteractionListener {
        void onVideoError();
    }
}
