/*
 * Glide target that prefetches the splash image into the ad's cachedDrawable so a later render can
 * show it at once; failures are ignored, so the field stays null as loadDrawable left it.
 */
package ad.splash.view;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Drawable;

public class CachedDrawableTarget extends CustomTarget<Drawable> {

    public final SplashAdImpl splashAd;

    public CachedDrawableTarget(SplashAdImpl splashAd) {
        this.splashAd = splashAd;
    }


    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void onResourceReady(Drawable resource,
                                Transition<? super Drawable> transition) {
        splashAd.cachedDrawable = resource;
    }
}
