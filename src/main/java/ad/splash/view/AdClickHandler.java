/*
 * Handles a tap on the splash ad by opening the first ad content's deep link or click URL, with
 * the host's ad code appended, and then reporting the click through the host.
 */
package ad.splash.view;

import ad.load.BaseAdView;
import app.ad.model.AdSlot;
import ad.data.model.AdItem;
import app.common.util.AdIntentLauncher;
import app.common.util.AdLog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

public class AdClickHandler implements View.OnClickListener {

    public final SplashAdImpl host;
    public final Activity activity;

    public AdClickHandler(SplashAdImpl host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdItem adItem = BaseAdView.getFirstAdContent(host.adData);
        AdSlot adSlot = host.adSlot;

        // The deep link is chosen only when the slot enables deep links and the item has a
        // non-empty one.
        if (adSlot != null && adSlot.isDeepLinkEnabled()
                && adItem != null
                && !TextUtils.isEmpty(adItem.getDeepLink())) {

            String dl = host.appendAdCode(adItem.getDeepLink());
            AdLog.debug("[cheat] dpl:  " + dl);
            AdIntentLauncher.openDeepLink(activity, dl);

            host.notifyClick();

        } else {

            // The fallback opens nothing when there is no item or its click URL is empty, yet the
            // click is still reported below.
            if (adItem != null && !TextUtils.isEmpty(adItem.getClickUrl())) {
                String clkurl = host.appendAdCode(adItem.getClickUrl());

                AdLog.debug("[cheat] clkurl:  " + clkurl);
                AdIntentLauncher.openUrl(activity, clkurl);
            }

            host.notifyClick();

        }

    }

}
