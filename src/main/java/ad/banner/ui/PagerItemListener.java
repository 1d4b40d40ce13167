/*
 * Item adapter installed by bind: for each page the carousel fills, it renders the item through
 * BannerAdView.renderBanner with the page's data and position, then wires the jad_close view to a
 * BannerCloseListener that removes the item view and reports the close without a toast.
 */
package ad.banner.ui;

import app.ad.model.AdSlot;
import ad.data.model.AdData;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.R;
import com.jd.ad.sdk.adapter.banner.view.JadBannerView;

/**
 * 填入页面监听
 *
 */
public class PagerItemListener implements JadBannerView.ItemAdapter {

    public final BannerAdView owner;

    public final Activity activity;

    public final AdSlot adConfig;

    public PagerItemListener(BannerAdView owner, Activity activity, AdSlot adConfig) {
        this.owner = owner;
        this.activity = activity;
        this.adConfig = adConfig;
    }

    @Override
    public void loadBanner(JadBannerView v, Object data, View itemView, int position) {
        // 顺便进行广告的渲染
        BannerAdView.renderBanner(owner, activity, position, adConfig, (AdData) data, itemView);
        // 关闭按钮点击监听
        View closeView = itemView.findViewById(R.id.jad_close);
        // 设置关闭按钮点击事件
        closeView.setOnClickListener(new BannerCloseListener(this, itemView, data));
    }
}
