/*
 * Shows an image loaded for page 0 in the item's ImageView. Unlike BackImageCallback it does not
 * cache the drawable, so frontDrawable is filled only by the load bind starts.
 */
package ad.banner.ui;

import android.graphics.drawable.Drawable;
import android.webkit.ValueCallback;
import android.widget.ImageView;

/**
 * 加载一个图片
 *
 */
public class FrontImageCallback implements ValueCallback<Drawable> {

    public final BannerAdView owner;

    public final ImageView imageView;


    public FrontImageCallback(BannerAdView owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onReceiveValue(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
