/*
 * RelativeLayout subclass with no behaviour of its own, used as the type of NativeAdView's icon
 * slot. Its constructors only forward to RelativeLayout.
 */
package app.ad.render.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class IconLayout extends RelativeLayout {

    public IconLayout(Context context) {
        super(context);
 }

    public IconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
