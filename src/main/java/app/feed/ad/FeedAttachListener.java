/*
 * Reports an exposure each time the ad view is attached to a window. On detach it clears
 * FeedAdView's view reference, so the next createView inflates a fresh view.
 */
package app.feed.ad;

import android.view.View;

public class FeedAttachListener implements View.OnAttachStateChangeListener {

    public final FeedAdView feedView;

    public FeedAttachListener(FeedAdView feedView) {
        this.feedView = feedView;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        FeedAdView.notifyExpose(feedView, v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        feedView.adView = null;
    }
}
