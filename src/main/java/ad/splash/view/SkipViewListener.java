/*
 * Maps the skip view's two events onto the splash ad: onSkip, fired by SkipCountdown when the
 * count runs out, reports time over, and onClick, forwarded by SkipClickListener, reports a skip.
 */
package ad.splash.view;

import android.view.View;

import com.jd.ad.sdk.adapter.splash.JadRectangleSkipView;

public class SkipViewListener implements JadRectangleSkipView.SkipListener {
    public final SplashAdImpl host;

    public SkipViewListener(SplashAdImpl host) {
        this.host = host;
    }

    @Override
    public void onSkip(View view) {
        host.notifyTimeOver();
    }

    @Override
    public void onClick(View view) {
        host.notifySkip(view);
    }
}
