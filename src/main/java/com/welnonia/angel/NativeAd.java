package com.welnonia.angel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.welnonia.ads.DislikeDialog;
import com.welnonia.ads.DislikeParams;
import com.welnonia.ads.FilterWord;

import java.util.List;

/**
 * A native ad: its material for the host's own layout, and the views that the host registers for
 * show and click reporting.
 */
public interface NativeAd {
    Bitmap getAdLogo();

    View getAdView();

    String getButtonText();

    String getDescription();

    AdDislike getDislikeDialog(Activity activity);

    DislikeDialog getDislikeDialog(DislikeParams dislikeParams);

    SdkDownloadStatusListener getDownloadStatusController();

    List<FilterWord> getFilterWords();

    AdImage getIcon();

    List<AdImage> getImageList();

    int getImageMode();

    int getInteractionType();

    String getSource();

    String getTitle();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislikeView, AdInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener);

    void setActivityForDownloadApp(Activity activity);

    void setDownloadListener(AppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, NativeAd ad);

        void onAdCreativeClick(View view, NativeAd ad);

        void onAdShow(NativeAd ad);
    }
}
