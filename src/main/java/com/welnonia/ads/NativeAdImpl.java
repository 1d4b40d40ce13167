package com.welnonia.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.welnonia.angel.AdImage;
import com.welnonia.angel.SdkDownloadStatusListener;

import java.util.Collections;
import java.util.List;

/**
 * A native ad from the ad server. The host lays out its material; the registered views report its
 * show (once the container is on screen) and clicks, which open the landing page or, for a
 * download ad, download the app.
 */
public class NativeAdImpl implements NativeAdData {
    private static Bitmap adLogo;
    protected final Context context;
    protected final AdInfo ad;
    /** The request type it was loaded with. */
    protected final int type;
    private Activity activity;
    private DislikeDialog dislikeDialog;
    private AppDownloadTask download;
    private View adView;

    public NativeAdImpl(Context context, AdInfo ad, int type) {
        this.context = context;
        this.ad = ad;
        this.type = type;
    }

    /** The "ad" mark drawn over the material: a plain grey tag. */
    @Override
    public Bitmap getAdLogo() {
        if (adLogo == null) {
            adLogo = Bitmap.createBitmap(36, 18, Bitmap.Config.ARGB_8888);
            adLogo.eraseColor(0xFF9E9E9E);
        }
        return adLogo;
    }

    /** The video of a video ad, playing once it is on screen; null for an image ad. */
    @Override
    public View getAdView() {
        if (adView == null && ad.video != null) {
            final VideoView video = new VideoView(context);
            video.setVideoPath(ad.video.getVideoUrl());
            AdInfo.whenShown(video, new Runnable() {
                @Override
                public void run() {
                    video.start();
                }
            });
            adView = video;
        }
        return adView;
    }

    @Override
    public String getButtonText() {
        return ad.buttonText;
    }

    @Override
    public String getDescription() {
        return ad.description;
    }

    @Override
    public String getSource() {
        return ad.source;
    }

    @Override
    public String getTitle() {
        return ad.title;
    }

    @Override
    public AdImage getIcon() {
        return ad.icon;
    }

    @Override
    public List<AdImage> getImageList() {
        return ad.images;
    }

    @Override
    public int getImageMode() {
        return ad.imageMode;
    }

    @Override
    public int getInteractionType() {
        return ad.interactionType;
    }

    @Override
    public DislikeDialog getDislikeDialog(Activity activity) {
        if (dislikeDialog == null || dislikeDialog.activity != activity) {
            dislikeDialog = new DislikeDialog(activity, ad.filterWords);
        }
        return dislikeDialog;
    }

    @Override
    public SdkDownloadStatusListener getDownloadStatusController() {
        return download();
    }

    private AppDownloadTask download() {
        if (download == null) {
            download = new AppDownloadTask(context, ad);
        }
        return download;
    }

    @Override
    public void registerInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, NativeAdInteractionRegistrar listener) {
        registerInteraction(container, clickViews, creativeViews, null, listener);
    }

    @Override
    public void registerInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislikeView, final NativeAdInteractionRegistrar listener) {
        for (View view : clickViews) {
            view.setOnClickListener(click(listener, false));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(click(listener, true));
        }
        if (dislikeView != null && dislikeView.getContext() instanceof Activity) {
            dislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDislikeDialog((Activity) view.getContext()).showDislikeDialog();
                }
            });
        }
        AdInfo.whenShown(container, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(NativeAdImpl.this);
                ad.reportShow();
            }
        });
    }

    @Override
    public void registerInteraction(ViewGroup container, View clickView, NativeAdInteractionRegistrar listener) {
        registerInteraction(container, Collections.singletonList(clickView), Collections.<View>emptyList(), null, listener);
    }

    private View.OnClickListener click(final NativeAdInteractionRegistrar listener, final boolean creative) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (creative) {
                    listener.onAdCreativeClick(view, NativeAdImpl.this);
                } else {
                    listener.onAdClicked(view, NativeAdImpl.this);
                }
                ad.reportClick(activity != null ? activity : context);
                if (ad.interactionType == 4) {
                    download().start();
                }
            }
        };
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        download().setListener(listener);
    }
}
