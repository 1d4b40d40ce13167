/*
 * Handles a tap on the whole feed ad. It opens the item's deep link when the slot enables deep
 * links and one exists, otherwise the click URL. It then reports onAdClicked through
 * notifyDownload.
 */
package app.feed.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.ad.model.AdSlot;
import ad.data.model.AdItem;
import app.common.util.AdIntentLauncher;
import app.common.util.AdLog;

public class FeedClickListener implements View.OnClickListener {

    public final FeedAdView feedView;
    public final AdItem adData;
    public final AdSlot adSlot;
    public final Activity activity;

    public FeedClickListener(FeedAdView feedView, AdItem adData, AdSlot adSlot, Activity activity) {
        this.feedView = feedView;
        this.adData = adData;
        this.adSlot = adSlot;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If deep links are enabled but the link is empty, the tap falls through to the click-URL
        // branch. A null item opens nothing but still reports the click.
        if (adData != null
                && adSlot != null
                && adSlot.isDeepLinkEnabled() && !TextUtils.isEmpty(adData.getDeepLink())) {
            // Both targets go through the inherited appendAdCode and are logged before launch.
            String deepLink = feedView.appendAdCode(adData.getDeepLink());
            AdLog.log("[cheat] dpl:  " + deepLink);
            AdIntentLauncher.openDeepLink(activity, deepLink);
        } else if (adData != null) {
            String clickUrl = feedView.appendAdCode(adData.getClickUrl());
            AdLog.log("[cheat] clkurl:  " + clickUrl);
            AdIntentLauncher.openUrl(activity, clickUrl);
        }
        FeedAdView.notifyDownload(feedView, feedView.adView);
    }
}
