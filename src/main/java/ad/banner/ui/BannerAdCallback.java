package ad.banner.ui;

import ad.load.AdItem;

/**
 * 广告视图的相关函数集合
 *
 */
public interface BannerAdCallback extends AdItem {
}
