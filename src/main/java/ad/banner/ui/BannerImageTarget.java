/*
 * Glide target for banner images. On success it first hands the drawable to the optional callback,
 * so caches and ImageViews are filled, then reports render success for adModel on the owner's
 * current view; on failure it reports code 19. adModel is the data whose image was requested,
 * adData or boundAdData.
 */
package ad.banner.ui;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import ad.data.model.AdData;
import app.common.util.AdLog;

import android.graphics.drawable.Drawable;
import android.webkit.ValueCallback;

/**
 * 图片加载
 *
 */
public class BannerImageTarget extends CustomTarget<Drawable> {

    public final BannerAdView owner;

    public final ValueCallback callback;

    public final AdData adModel;

    public BannerImageTarget(BannerAdView owner, ValueCallback callback, AdData adModel) {
        this.owner = owner;
        this.callback = callback;
        this.adModel = adModel;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        AdLog.log("[load] JadBannerAd Resource onLoadFailed");
        BannerAdView.notifyAdError(owner, owner.getView(), adModel, 19, "load image Failed");
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        AdLog.log("[load] JadBannerAd onResourceReady");
        if (callback != null) {
            callback.onReceiveValue(resource);
        }
        BannerAdView.onAdRendered(owner, owner.getView(), adModel);
    }
}
