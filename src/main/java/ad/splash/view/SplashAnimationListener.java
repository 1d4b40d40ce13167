/*
 * Relays the splash animation's start and end to the view's listener, while keeping a cancel from
 * looking like a normal end.
 */
package ad.splash.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SplashAnimationListener extends AnimatorListenerAdapter {

    public final SplashAnimationView host;

    public SplashAnimationListener(SplashAnimationView host) {
        this.host = host;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android calls onAnimationEnd right after onAnimationCancel, so this flag lets that end
        // be ignored.
        SplashAnimationView.setCancelled(host, true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (SplashAnimationView.isCancelled(host)) {
            // The flag is reset so the next run of the animation reports its end normally.
            SplashAnimationView.setCancelled(host, false);
            return;
        }
        if (SplashAnimationView.getListener(host) != null) {
            SplashAnimationView.getListener(host).onAnimationEnd();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (SplashAnimationView.getListener(host) != null) {
            SplashAnimationView.getListener(host).onAnimationStart();
        }
    }
}
