/*
 * Handles a tap on one banner item by opening the first ad item's deep link or click URL in the
 * stored activity, then reporting the click through the owning BannerAdView's listener. The deep
 * link path is taken only when the slot config exists, enables deep links and the item has a
 * non-empty deep link. Otherwise the click URL is opened. Both URLs pass through
 * owner.appendAdCode before launch.
 */
package ad.banner.ui;

import ad.load.BaseAdView;
import app.ad.model.AdSlot;
import ad.data.model.AdData;
import ad.data.model.AdItem;
import app.common.util.AdIntentLauncher;
import app.common.util.AdLog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

/**
 * 广告点击监听：单个广告布局
 *
 */
public class AdClickListener implements View.OnClickListener {

    public final BannerAdView owner;

    public final AdData adData;

    public final AdSlot adConfig;

    public final Activity activity;

    /**
     * 广告界面
     */
    public final View adView;

    public AdClickListener(BannerAdView owner, AdData adData, AdSlot adConfig, Activity activity
            , View adView) {
        this.owner = owner;
        this.adData = adData;
        this.adConfig = adConfig;
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        // 获取第一个广告内容
        AdItem firstAdInfo = BaseAdView.getFirstAdContent(adData);
        // When the data has no first item, nothing is opened, but the click is still reported
        // below.
        if (firstAdInfo != null) {
            // 判断配置是否是deeplink就跳入deeplink
            if (adConfig != null && adConfig.isDeepLinkEnabled() && !TextUtils.isEmpty(firstAdInfo.getDeepLink())) {
                String dpl = owner.appendAdCode(firstAdInfo.getDeepLink());
                AdLog.log("[cheat] dpl " + dpl);
                AdIntentLauncher.openDeepLink(activity, dpl);
            } else {
                String clickUrl = owner.appendAdCode(firstAdInfo.getClickUrl());
                AdLog.log("[cheat] clkurl " + clickUrl);
                AdIntentLauncher.openUrl(activity, clickUrl);
            }
        }
        // Runs on every tap, after any navigation, so the listener hears of the click even when no
        // target was opened.
        BannerAdView.onAdClick(owner, adView, adData);
    }
}
