/*
 * Text view that acts as a splash skip button with a countdown. configure stores the count and
 * listener and installs a SkipClickListener; startCountdown clamps the count and posts
 * countdownTask, a SkipCountdown bound to this view, to the view's queue. The static accessors
 * give those helper classes access to the count, listener and task.
 */
package com.jd.ad.sdk.adapter.splash;

import ad.splash.view.SkipClickListener;
import ad.splash.view.SkipCountdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class JadRectangleSkipView extends TextView {

    public int skipCount;
    public SkipListener skipListener;

    public JadRectangleSkipView(Context context) {
        super(context);
    }

    public static int getSkipCount(JadRectangleSkipView view) {
        return view.skipCount;
    }

    // Returns the count before it is decremented.
    public static int decrementSkipCount(JadRectangleSkipView view) {
        // Postfix decrement: a count of 3 returns 3 and leaves 2.
        return view.skipCount--;
    }

    public static SkipListener getSkipListener(JadRectangleSkipView view) {
        return view.skipListener;
    }

    public static Runnable getCountdownTask(JadRectangleSkipView view) {
        return view.countdownTask;
    }

    public void setTotalCount(SkipListener skipListener) {
        // Uses a fixed count of 5 seconds-worth of ticks as the default total.
        configure(5,skipListener);
    }

    public JadRectangleSkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JadRectangleSkipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JadRectangleSkipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void configure(int skipCount, SkipListener skipListener) {
        this.skipCount = skipCount;
        this.skipListener = skipListener;
        // The click handler is attached only here, so a view never configured has no skip click
        // behaviour.
        setOnClickListener(new SkipClickListener(this));
    }

    /**
     * Built during construction with this view, so the same task is reused by every startCountdown
     * call.
     */
    public Runnable countdownTask = new SkipCountdown(this);

    public void startCountdown() {
        // Counts outside 1..30 fall back to 5.
        if (skipCount < 1 || skipCount > 30) {
            skipCount = 5;
        }
        // Posting to the view's own queue runs the task on the UI thread once the view is
        // attached.
        post(countdownTask);
    }

    /**
     * Callback for the host: onSkip when skipping, onClick for clicks on the view.
     */
    public interface SkipListener {

        void onSkip(View skipView);

        void onClick(View skipView);

    }
}
