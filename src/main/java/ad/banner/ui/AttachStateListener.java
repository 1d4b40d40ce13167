/*
 * Ties exposure reporting to window attachment: attaching reports the owner's adData as shown on
 * bannerView, and detaching drops the owner's bannerView so a later createView inflates a fresh
 * layout.
 */
package ad.banner.ui;

import android.view.View;

/**
 * 连接状态监听
 *
 */
public class AttachStateListener implements View.OnAttachStateChangeListener {

    public final BannerAdView owner;

    public AttachStateListener(BannerAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        if (owner.adData != null) {
            // 回调广告行为
            BannerAdView.notifyAdShown(owner, owner.bannerView, owner.adData);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // 释放视图引用
        owner.bannerView = null;
    }
}
