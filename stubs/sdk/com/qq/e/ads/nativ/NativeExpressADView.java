/* Stand-in for the gd (com.qq.e) ad SDK's template native ad: a view that shows the placeholder once rendered. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import standin.ads.AdPlaceholder;

public class NativeExpressADView extends FrameLayout {

    private final String label;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String label, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.label = label;
        this.listener = listener;
        setLayoutParams(new LayoutParams(size.width, size.height));
    }

    public void render() {
        removeAllViews();
        addView(new AdPlaceholder(getContext(), label, Color.rgb(0, 130, 60), new AdPlaceholder.Events() {
            @Override
            public void on(String event) {
                if (event.equals("show")) {
                    listener.onADExposure(NativeExpressADView.this);
                } else if (event.equals("click")) {
                    listener.onADClicked(NativeExpressADView.this);
                } else if (event.equals("close")) {
                    removeAllViews();
                    listener.onADClosed(NativeExpressADView.this);
                }
            }
        }, "close"), new LayoutParams(-1, 200));
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(NativeExpressADView.this);
            }
        }, 0);
    }
}
