/*
 * Feeds each animation frame's value into the splash animation view's offset and asks for a
 * redraw.
 */
package ad.splash.view;

import android.animation.ValueAnimator;

public class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SplashAnimationView host;

    public OffsetUpdateListener(SplashAnimationView host) {
        this.host = host;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs a float-valued animator; any other value type throws ClassCastException.
        float fraction = (float) valueAnimator.getAnimatedValue();
        SplashAnimationView.setOffset(host, fraction);
        host.postInvalidate();
    }
}
