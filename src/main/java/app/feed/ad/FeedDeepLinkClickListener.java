/*
 * Handles the download button: it starts an activity from an intent built from the item's
 * interaction type, then reports onAdClicked with the button as the view. A null item does
 * nothing.
 */
package app.feed.ad;

import android.app.Activity;
import android.view.View;

import ad.data.model.AdItem;
import app.common.util.IntentUtils;

public class FeedDeepLinkClickListener implements View.OnClickListener {

    public final FeedAdView feedView;
    public final AdItem adData;
    public final Activity activity;

    public FeedDeepLinkClickListener(FeedAdView feedView, AdItem adData, Activity activity) {
        this.feedView = feedView;
        this.adData = adData;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (adData != null) {
            activity.startActivity(IntentUtils.buildIntent(adData.getInteractionType()));
            FeedAdView.notifyDownload(feedView, v);
        }
    }
}
