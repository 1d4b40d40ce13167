package com.welnonia.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A loaded image banner: shown once its view is on screen, clicked by a tap.
 */
public class ImageBannerAd {
    private final ImageView view;
    private BannerInteractionCallback listener;

    ImageBannerAd(final Context context, final AdInfo ad) {
        view = new ImageView(context);
        view.setAdjustViewBounds(true);
        ad.showImage(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (listener != null) {
                    listener.onAdClicked(view, ad.interactionType);
                }
                ad.reportClick(context);
            }
        });
        AdInfo.whenShown(view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShown(view, ad.interactionType);
                }
                ad.reportShow();
            }
        });
    }

    public View getAdView() {
        return view;
    }

    public void setInteractionListener(BannerInteractionCallback listener) {
        this.listener = listener;
    }

    public interface BannerInteractionCallback {
        void onAdClicked(View view, int interactionType);

        void onAdShown(View view, int interactionType);
    }
}
