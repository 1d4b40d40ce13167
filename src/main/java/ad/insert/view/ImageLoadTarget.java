/*
 * Receives the Glide load of the insert ad image. On success it sets the image, reports rendering
 * with the host's ad view and only then shows the dialog, so the dialog waits for the image. A
 * failed load reports error 19, and a cleared load reports error 18.
 */
package ad.insert.view;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.common.util.AdLog;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public class ImageLoadTarget extends CustomTarget<Drawable> {

    public final NativeInsertAd host;
    public final Activity activity;

    public ImageLoadTarget(NativeInsertAd host, Activity activity) {
        super();
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        AdLog.debug("[load] JadInterstitialAd Resource onLoadFailed");
        NativeInsertAd.notifyError(host, null, 19, "image load failed");
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> overrideTransition) {
        AdLog.debug("[load] JadInterstitialAd onResourceReady");
        NativeInsertAd.getAdImage(host).setImageDrawable(resource);

        // Rendering is reported before the dialog shows, so listeners see render success ahead of
        // exposure.
        NativeInsertAd.notifyRendered(host, NativeInsertAd.getAdView(host));

        NativeInsertAd.showDialogFor(host, activity);   // show dialog
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        AdLog.debug("[load] JadInterstitialAd Resource onLoadCleared");
        NativeInsertAd.notifyError(host, null, 18, "image clear null");
    }
}
