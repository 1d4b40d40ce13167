/*
 * Stores the loaded image as the owner's frontDrawable; bind starts this load so renderBannerView
 * can show page 0 without another load.
 */
package ad.banner.ui;

import android.graphics.drawable.Drawable;
import android.webkit.ValueCallback;

/**
 * 前图缓存
 *
 */
public class FrontDrawableCallback implements ValueCallback<Drawable> {

    public final BannerAdView owner;

    public FrontDrawableCallback(BannerAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(Drawable drawable) {
        owner.frontDrawable = drawable;
    }
}
