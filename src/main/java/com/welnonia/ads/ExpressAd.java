package com.welnonia.ads;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * An ad that the SDK renders into a view itself (banner, interstitial): its image and title at the
 * size the host accepts, and a close button when a dislike dialog is bound to it.
 */
public class ExpressAd {
    private final Context context;
    private final AdInfo ad;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private int visibleType;
    private DislikeDialog dislikeDialog;
    private AppDownloadTask download;

    ExpressAd(Context context, AdInfo ad, AdSlot slot) {
        this.context = context;
        this.ad = ad;
        this.slot = slot;
    }

    public void setInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Builds the view and hands it to the listener's onRenderSuccess, or onRenderFail without an image. */
    public void render() {
        final FrameLayout view = new FrameLayout(context);
        if (ad.images.isEmpty() || !ad.images.get(0).isValid()) {
            if (listener != null) {
                listener.onRenderFail(view, ErrorCodes.getMessage(ErrorCodes.INVALID_AD), ErrorCodes.INVALID_AD);
            }
            return;
        }
        float width = slot.expressWidth;
        float height = slot.expressHeight;
        view.setLayoutParams(new FrameLayout.LayoutParams(width > 0 ? px(width) : -1, height > 0 ? px(height) : -2));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setAdjustViewBounds(true);
        ad.showImage(image);
        view.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        AdInfo.label(context, view, Gravity.BOTTOM).setText(ad.title);
        if (dislikeDialog != null) {
            TextView close = AdInfo.label(context, view, Gravity.TOP | Gravity.END);
            close.setText("×");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    dislikeDialog.showDislikeDialog();
                }
            });
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (listener != null) {
                    listener.onAdClicked(view, ad.interactionType);
                }
                ad.reportClick(context);
                if (download != null) {
                    download.start();
                }
            }
        });
        AdInfo.whenShown(view, new Runnable() {
            @Override
            public void run() {
                // -1 counts the show once the view is on a window; otherwise it must also be shown.
                if (visibleType < 0 || view.isShown()) {
                    if (listener != null) {
                        listener.onAdShow(view, ad.interactionType);
                    }
                    ad.reportShow();
                }
            }
        });
        if (listener != null) {
            listener.onRenderSuccess(view, width, height);
        }
    }

    private int px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public String getAdId() {
        return ad.id;
    }

    public void setVisibleType(int visibleType) {
        this.visibleType = visibleType;
    }

    public List<FilterWord> getFilterWords() {
        return ad.filterWords;
    }

    /** The close button shows this dialog in place of the dislike dialog. */
    public void setFilterDialog(FilterDialog filterDialog) {
        this.dislikeDialog = filterDialog;
    }

    /** Binds the dislike dialog to the ad's close button: the user opens it from there. */
    public void showDislikeDialog(Activity activity, DislikeDialog.DislikeCallbackRegistrar callback) {
        dislikeDialog = new DislikeDialog(activity, ad.filterWords);
        dislikeDialog.setDislikeCallback(callback);
    }

    public int getInteractionType() {
        return ad.interactionType;
    }

    /** A download ad's click downloads its app, telling the listener how far it got. */
    public void setDownloadListener(DownloadListener listener) {
        if (download == null) {
            download = new AppDownloadTask(context, ad);
        }
        download.setListener(listener);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int interactionType);

        void onAdShow(View view, int interactionType);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
