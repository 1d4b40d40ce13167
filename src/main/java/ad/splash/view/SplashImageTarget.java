/*
 * Glide target for the on-screen splash image. On success it sets the drawable on the ImageView
 * and reports the ad as shown. On failure it logs and reports error 13 through the owning
 * SplashAdImpl. Clearing does nothing, so the view keeps its last drawable.
 */
package ad.splash.view;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.common.util.AdLog;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class SplashImageTarget extends CustomTarget<Drawable> {

    public final SplashAdImpl splashAd;
    public final ImageView imageView;

    public SplashImageTarget(SplashAdImpl splashAd, ImageView imageView) {
        this.splashAd = splashAd;
        this.imageView = imageView;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        AdLog.log("[load] JadSplashAd Resource onLoadFailed");
        splashAd.notifyError(13, "Resource Failed");
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void onResourceReady(Drawable resource,
                                Transition<? super Drawable> transition) {
        imageView.setImageDrawable(resource);
        splashAd.notifyShow();
    }
}
