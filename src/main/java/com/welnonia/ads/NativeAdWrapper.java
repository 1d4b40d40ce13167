/*
 * Presents one loaded NativeAdData as the caller-facing SdkFeedAd. Simple getters read straight
 * through to the data; images are copied into new AdImage objects; dislike, download-status and
 * download-listener requests are wrapped in small adapters that point back at this wrapper. The
 * reference to the NativeLoadListener that created it gives NativeStatsInteractionAdapter the code
 * id and position id it needs for click and show tracking.
 */
package com.welnonia.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.welnonia.angel.AdDislike;
import com.welnonia.angel.AdImage;
import com.welnonia.angel.AppDownloadListener;
import com.welnonia.angel.NativeAd;
import com.welnonia.angel.SdkDownloadStatusListener;
import com.welnonia.angel.SdkFeedAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdWrapper implements SdkFeedAd {
    public final NativeAdData data;
    public final NativeLoadListener loadListener;

    public NativeAdWrapper(NativeLoadListener adLoader, NativeAdData nativeAdData) {
        this.loadListener = adLoader;
        this.data = nativeAdData;
    }

    @Override
    public Bitmap getAdLogo() {
        return this.data.getAdLogo();
    }

    @Override
    public View getAdView() {
        return this.data.getAdView();
    }

    @Override
    public String getButtonText() {
        return this.data.getButtonText();
    }

    @Override
    public String getDescription() {
        return this.data.getDescription();
    }

    /**
     * Each call returns a new DislikeWrapper bound to the given activity.
     */
    @Override
    public AdDislike getDislikeDialog(Activity activity) {
        return new DislikeWrapper(this, activity);
    }

    @Override
    public DislikeDialog getDislikeDialog(DislikeParams dislikeParams) {
        return null;
    }

    @Override
    public SdkDownloadStatusListener getDownloadStatusController() {
        return new DownloadStatusWrapper(this);
    }

    @Override
    public List<FilterWord> getFilterWords() {
        return null;
    }

    @Override
    public AdImage getIcon() {
        // Copies height, width and url into a new AdImage; the data must have an icon, since its
        // getters are called without a null check.
        AdImage icon = this.data.getIcon();
        return new AdImage(icon.getHeight(), icon.getWidth(), icon.getImageUrl());
    }

    @Override
    public List<AdImage> getImageList() {
        // Builds a new list of copies in the same order; an empty source gives an empty list.
        List<AdImage> imageList = this.data.getImageList();
        ArrayList images = new ArrayList();
        for (AdImage adImage : imageList) {
            images.add(new AdImage(adImage.getHeight(), adImage.getWidth(), adImage.getImageUrl()));
        }
        return images;
    }

    @Override
    public int getImageMode() {
        return this.data.getImageMode();
    }

    @Override
    public int getInteractionType() {
        return this.data.getInteractionType();
    }

    @Override
    public String getSource() {
        return this.data.getSource();
    }

    @Override
    public String getTitle() {
        return this.data.getTitle();
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews, AdInteractionListener adInteractionListener) {
        // Only this overload uses NativeStatsInteractionAdapter, so only views registered this way
        // record native show and click tracking events; this is passed as both the wrapper and the
        // ad that the caller's listener receives.
        this.data.registerInteraction(viewGroup, clickViews, creativeViews, new NativeStatsInteractionAdapter(this,adInteractionListener, this));
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews, View dislikeView, AdInteractionListener adInteractionListener) {
        // Forwards events through NativeGroupInteractionAdapter, which records no tracking events.
        this.data.registerInteraction(viewGroup, clickViews, creativeViews, dislikeView, new NativeGroupInteractionAdapter(this, adInteractionListener, this));
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, View view, AdInteractionListener adInteractionListener) {
        // Forwards events through NativeInteractionAdapter, which records no tracking events.
        this.data.registerInteraction(viewGroup, view, new NativeInteractionAdapter(this,adInteractionListener, this));
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
        this.data.setActivityForDownloadApp(activity);
    }

    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {
        this.data.setDownloadListener(new AppDownloadListenerAdapter(this, appDownloadListener));
    }


}
