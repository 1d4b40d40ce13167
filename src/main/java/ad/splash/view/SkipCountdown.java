/*
 * Runs one tick of the skip countdown. It shows the current count, decrements it, and either fires
 * the skip listener's onSkip once the count drops below zero or reposts the view's countdown task
 * one second later.
 */
package ad.splash.view;

import com.jd.ad.sdk.adapter.splash.JadRectangleSkipView;

import java.util.Locale;

public class SkipCountdown implements Runnable {
    public final JadRectangleSkipView skipView;

    public SkipCountdown(JadRectangleSkipView skipView) {
        this.skipView = skipView;
    }

    @Override
    public void run() {
        // The label is set before the decrement, so it shows the value this tick started with.
        skipView.setText(String.format(Locale.getDefault(),
                "跳过 %d", JadRectangleSkipView.getSkipCount(skipView)));
        JadRectangleSkipView.decrementSkipCount(skipView);
        if (JadRectangleSkipView.getSkipCount(skipView) < 0) {
            if (JadRectangleSkipView.getSkipListener(skipView) != null) {
                JadRectangleSkipView.getSkipListener(skipView).onSkip(skipView);
            }
        } else {
            skipView.postDelayed(JadRectangleSkipView.getCountdownTask(skipView), 1000);
        }
    }
}
