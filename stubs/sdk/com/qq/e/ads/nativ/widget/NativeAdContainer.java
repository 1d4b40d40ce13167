/* Stand-in for the gd (com.qq.e) ad SDK's self-render container: a plain FrameLayout around the host's views. */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }
}
