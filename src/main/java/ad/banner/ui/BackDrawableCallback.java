/*
 * Stores a loaded image as the owner's backDrawable, so renderBannerView can show page 1 without
 * loading it again.
 */
package ad.banner.ui;

import android.graphics.drawable.Drawable;
import android.webkit.ValueCallback;

/**
 * 背后图缓存
 *
 */
public class BackDrawableCallback implements ValueCallback<Drawable> {

    public final BannerAdView owner;

    public BackDrawableCallback(BannerAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(Drawable drawable) {
        owner.backDrawable = drawable;
    }
}
