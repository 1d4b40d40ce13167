/*
 * Glide target for the feed image. On success it puts the drawable into the feed view's imageView
 * and reports render success; on failure it reports error 19. Both callbacks pass the current ad
 * view.
 */
package app.feed.ad;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.common.util.AdLog;

public class FeedImageTarget extends CustomTarget<Drawable> {

    public final FeedAdView feedView;

    public FeedImageTarget(FeedAdView feedView) {
        this.feedView = feedView;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        AdLog.log("[load] JadFeedAd Resource onLoadFailed");
        FeedAdView.notifyError(feedView, feedView.getView(), 19, "load image null");
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        AdLog.log("[load] JadFeedAd onResourceReady");
        // Relies on bind having found jad_image. After destroy, detach or close, getView returns
        // null, so the callback reports a null view.
        feedView.imageView.setImageDrawable(drawable);
        FeedAdView.notifyShow(feedView, feedView.getView());
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
