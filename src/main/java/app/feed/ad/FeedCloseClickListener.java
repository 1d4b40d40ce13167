package app.feed.ad;

import android.view.View;
import android.view.ViewGroup;

public class FeedCloseClickListener implements View.OnClickListener {

    public final FeedAdView feedView;

    public FeedCloseClickListener(FeedAdView feedView) {
        this.feedView = feedView;
    }

    @Override
    public void onClick(View v) {
        // Detaches only when the view still has a ViewGroup parent. The close callback fires
        // either way.
        if (feedView.adView != null && feedView.adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) feedView.adView.getParent()).removeView(feedView.adView);
            feedView.adView = null;
        }
        FeedAdView.notifyClick(feedView, feedView.adView);
    }
}
