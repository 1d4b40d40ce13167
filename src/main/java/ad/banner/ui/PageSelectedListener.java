package ad.banner.ui;

import android.support.v4.view.ViewPager;

/**
 * 切换监听
 *
 */
public class PageSelectedListener implements ViewPager.OnPageChangeListener {

    public final BannerAdView owner;

    public PageSelectedListener(BannerAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page 0 reports exposure of adData. Any other page reports boundAdData, which stays null until
     * bindAd has run.
     */
    @Override
    public void onPageSelected(int position) {

        // 回调广告曝光
        if (position == 0) {
            BannerAdView.notifyAdShown(owner, owner.bannerView, owner.adData);
        } else {
            BannerAdView.notifyAdShown(owner, owner.bannerView, owner.boundAdData);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
