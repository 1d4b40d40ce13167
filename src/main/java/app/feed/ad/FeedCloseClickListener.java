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
        // either way, with the closed view: removeView detaches it, and FeedAttachListener then
        // nulls adView.
        View adView = feedView.adView;
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            feedView.adView = null;
        }
        FeedAdView.notifyClick(feedView, adView);
    }
}
