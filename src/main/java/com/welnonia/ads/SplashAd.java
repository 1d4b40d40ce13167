package com.welnonia.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A loaded splash ad: its image with a skip button that counts down the seconds left. Once the
 * view is on screen it reports the show; the countdown's end is the time over, the skip button
 * the skip, a tap on the image the click.
 */
public class SplashAd {
    private static final int SECONDS = 5;
    private final AdInfo ad;
    private final FrameLayout view;
    private final TextView skip;
    private final boolean showSkipText;
    private SplashAdInteractionRegistrar listener;
    private int secondsLeft = SECONDS;
    private boolean ended;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (ended) {
                return;
            }
            if (--secondsLeft > 0) {
                updateSkip();
                AdRequester.main.postDelayed(this, 1000);
            } else {
                ended = true;
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        }
    };

    SplashAd(final Context context, final AdInfo ad, AdSlot slot) {
        this.ad = ad;
        this.showSkipText = slot.showSkipText;
        view = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.DKGRAY);
        ad.showImage(image);
        view.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        skip = AdInfo.label(context, view, Gravity.TOP | Gravity.END);
        updateSkip();
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (listener != null) {
                    listener.onAdClicked(view, ad.interactionType);
                }
                ad.reportClick(context);
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (!ended) {
                    ended = true;
                    if (listener != null) {
                        listener.onAdSkip();
                    }
                }
            }
        });
        AdInfo.whenShown(view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(view, ad.interactionType);
                }
                ad.reportShow();
                AdRequester.main.postDelayed(tick, 1000);
            }
        });
    }

    private void updateSkip() {
        skip.setText(showSkipText ? "跳过 " + secondsLeft : String.valueOf(secondsLeft));
    }

    public String getAdId() {
        return ad.id;
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(SplashAdInteractionRegistrar listener) {
        this.listener = listener;
    }

    public interface SplashAdInteractionRegistrar {
        void onAdClicked(View view, int interactionType);

        void onAdShow(View view, int interactionType);

        void onAdSkip();

        void onAdTimeOver();
    }
}
