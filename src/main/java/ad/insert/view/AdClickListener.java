/*
 * Handles a tap on the insert ad image by opening the first ad item's deep link or click URL, with
 * the host's ad code appended, then reporting the click and dismissing the host's dialog, whose
 * dismiss listener then reports the close.
 */
package ad.insert.view;

import app.ad.model.AdSlot;
import ad.data.model.AdItem;
import app.common.util.AdIntentLauncher;
import app.common.util.AdLog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

public class AdClickListener implements View.OnClickListener {

    public final NativeInsertAd host;
    public final AdSlot adSlot;
    public final Activity activity;

    public AdClickListener(NativeInsertAd host, AdSlot adSlot, Activity activity) {
        this.host = host;
        this.adSlot = adSlot;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The item is re-read from the host's data on each tap, so after destroy it is null and no
        // link is opened.
        AdItem adItem = NativeInsertAd.getAdItem(host);
        if (adItem != null) {
            // The deep link is used only when the slot enables deep links and the item has a
            // non-empty one; in any other case the click URL is opened.
            if (adSlot != null && adSlot.isDeepLinkEnabled()
                    && !TextUtils.isEmpty(adItem.getDeepLink())) {

                String dl = host.appendAdCode(adItem.getDeepLink());
                AdLog.debug("[cheat] dpl:  " + dl);
                AdIntentLauncher.openDeepLink(activity, dl);

            } else {

                String clkurl = host.appendAdCode(adItem.getClickUrl());

                AdLog.debug("[cheat] clkurl:  " + clkurl);
                AdIntentLauncher.openUrl(activity, clkurl);

            }
        }

        // This runs even when no item was found, so a click is reported whether or not a link was
        // opened.
        NativeInsertAd.notifyClicked(host, null);

        if (NativeInsertAd.getDialog(host) != null) {
            NativeInsertAd.getDialog(host).dismiss();
        }

    }
}
