/*
 * Handles the close button wired up by PagerItemListener. It removes the stored item view from its
 * parent when that parent is a ViewGroup, then reports the close through the BannerAdView that
 * owns the PagerItemListener. Going by the caller, closeButton holds the whole item view.
 */
package ad.banner.ui;

import ad.data.model.AdData;

import android.view.View;
import android.view.ViewGroup;

/**
 * 关闭按钮点击事件
 *
 */
public class BannerCloseListener implements View.OnClickListener {

    public final PagerItemListener owner;

    /**
     * 广告条目视图
     */
    public final View closeButton;

    /**
     * 广告数据
     */
    public final Object adData;

    public BannerCloseListener(PagerItemListener owner, View closeButton, Object adData) {
        this.owner = owner;
        this.closeButton = closeButton;
        this.adData = adData;
    }

    @Override
    public void onClick(View view) {
        // The parent check makes a repeat tap, or an item already removed, skip removal but still
        // report the close.
        if (closeButton != null && closeButton.getParent() instanceof ViewGroup) {
            ((ViewGroup) closeButton.getParent()).removeView(closeButton);
        }
        // 回调广告行为
        BannerAdView.notifyAdClosed(owner.owner, view, (AdData) adData);
    }
}
