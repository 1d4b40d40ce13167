/*
 * Feeds each animation frame's value into the splash animation view's progress and requests a
 * redraw with postInvalidate, which can be called from any thread.
 */
package ad.splash.view;

import android.animation.ValueAnimator;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final SplashAnimationView host;

  public ProgressUpdateListener(SplashAnimationView host) {
    this.host = host;
  }

  @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
    float fraction = (float) valueAnimator.getAnimatedValue();
    SplashAnimationView.setProgress(host, fraction);
    host.postInvalidate();
  }
}
