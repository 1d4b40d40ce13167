/*
 * Item adapter installed by bindAd: for each page the carousel fills, it renders the item through
 * BannerAdView.renderBanner and wires the jad_close view to a CloseButtonClickListener. It differs
 * from PagerItemListener only in the close listener it attaches.
 */
package ad.banner.ui;

import app.ad.model.AdSlot;
import ad.data.model.AdData;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.R;
import com.jd.ad.sdk.adapter.banner.view.JadBannerView;

/**
 * Banner的出现回调
 *
 */
public class BannerItemListener implements JadBannerView.ItemAdapter {

    public final BannerAdView owner;

    public final Activity activity;

    public final AdSlot adConfig;

    public BannerItemListener(BannerAdView owner, Activity activity, AdSlot adConfig) {
        this.owner = owner;
        this.activity = activity;
        this.adConfig = adConfig;
    }

    @Override
    public void loadBanner(JadBannerView v, Object data, View itemView, int position) {
        BannerAdView.renderBanner(owner, activity, position, adConfig, (AdData) data, itemView);
        View closeView = itemView.findViewById(R.id.jad_close);
        // Assumes the item layout has a jad_close view; the close listener receives the whole
        // itemView, which is what it removes.
        closeView.setOnClickListener(new CloseButtonClickListener(this, itemView, data));
    }
}
