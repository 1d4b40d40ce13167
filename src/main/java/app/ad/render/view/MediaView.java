/*
 * RelativeLayout subclass with no behaviour of its own, used as the type of NativeAdView's media
 * slot. Its constructors only forward to RelativeLayout.
 */
package app.ad.render.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {

    public MediaView(Context context) {
        super(context);
 }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
