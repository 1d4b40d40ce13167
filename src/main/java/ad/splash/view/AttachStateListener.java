/*
 * Starts the splash flow when the ad view joins a window, and forgets the view when it leaves one.
 */
package ad.splash.view;

import app.analytics.event.TaskExecutor;

import android.view.View;

public class AttachStateListener implements View.OnAttachStateChangeListener {

    public final SplashAdImpl host;

    public AttachStateListener(SplashAdImpl host) {
        this.host = host;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // start runs through TaskExecutor via ShowAdRunnable, while onAdShow with type 1 is
        // reported directly from this callback.
        TaskExecutor.execute(new ShowAdRunnable(this));
        if (host.listener != null) {
            host.listener.onAdShow(host.adView, 1);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        host.adView = null;
    }
}
