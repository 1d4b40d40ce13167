/*
 * Receives the image loaded for page 1, caches it as the owner's backDrawable and shows it in the
 * item's ImageView, so later renders of that page reuse the cached drawable.
 */
package ad.banner.ui;

import android.graphics.drawable.Drawable;
import android.webkit.ValueCallback;
import android.widget.ImageView;

/**
 * 图片加载回调
 *
 */
public class BackImageCallback implements ValueCallback<Drawable> {

    public final BannerAdView owner;

    public final ImageView imageView;


    public BackImageCallback(BannerAdView owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onReceiveValue(Drawable drawable) {
        owner.backDrawable = drawable;
        imageView.setImageDrawable(drawable);
    }
}
