package ad.banner.ui;

import ad.sdk.impl.core.load.AdRenderer;

/**
 * 广告视图的相关函数集合
 *
 */
public interface BannerAdCallback extends AdRenderer {
}
