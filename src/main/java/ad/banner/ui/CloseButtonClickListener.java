/*
 * Close handler used by BannerItemListener: it shows a short toast in the adapter's activity,
 * removes the item view from its parent when that parent is a ViewGroup, and reports the close
 * through the adapter's owning BannerAdView.
 */
package ad.banner.ui;

import ad.data.model.AdData;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * 关闭图标监听器
 *
 */
public class CloseButtonClickListener implements View.OnClickListener {

    public final BannerItemListener owner;

    /**
     * 广告条目视图
     */
    public final View closeButton;

    /**
     * 广告数据
     */
    public final Object adData;


    public CloseButtonClickListener(BannerItemListener owner, View closeButton, Object adData) {
        this.owner = owner;
        this.closeButton = closeButton;
        this.adData = adData;
    }

    @Override
    public void onClick(View view) {
        // Uses the activity passed to bindAd, reached through the adapter.
        Toast.makeText(owner.activity, "点击关闭", Toast.LENGTH_SHORT).show();
        if (closeButton != null && closeButton.getParent() instanceof ViewGroup) {
            ((ViewGroup) closeButton.getParent()).removeView(closeButton);
        }
        // 回调广告行为
        BannerAdView.notifyAdClosed(owner.owner, view, (AdData) adData);
    }
}
