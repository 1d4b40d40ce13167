package com.welnonia.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.welnonia.angel.AdImage;
import com.welnonia.angel.SdkDownloadStatusListener;

import java.util.List;

/**
 * A loaded native ad as AdLoader gives it: the material, and the host's views registered for its
 * show and clicks.
 */
public interface NativeAdData {
    Bitmap getAdLogo();

    View getAdView();

    String getButtonText();

    String getDescription();

    String getSource();

    String getTitle();

    AdImage getIcon();

    List<AdImage> getImageList();

    int getImageMode();

    int getInteractionType();

    /** The same dialog on each call for the same activity. */
    DislikeDialog getDislikeDialog(Activity activity);

    SdkDownloadStatusListener getDownloadStatusController();

    void registerInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, NativeAdInteractionRegistrar listener);

    void registerInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislikeView, NativeAdInteractionRegistrar listener);

    void registerInteraction(ViewGroup container, View clickView, NativeAdInteractionRegistrar listener);

    void setActivityForDownloadApp(Activity activity);

    void setDownloadListener(DownloadListener listener);

    interface NativeAdInteractionRegistrar {
        void onAdClicked(View view, NativeAdData ad);

        void onAdCreativeClick(View view, NativeAdData ad);

        void onAdShow(NativeAdData ad);
    }
}
