package com.pelridex.sdk.ad.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and resumed: onTick comes at the start and at
 * each whole second left, with that second (3000, 2000, 1000), onFinish when the time is up. A
 * cancelled or finished timer does not resume.
 */
public abstract class PausableCountDownTimer {
    private final long millisInFuture;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private long finishAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = finishAt - SystemClock.uptimeMillis();
            if (left <= 0) {
                running = false;
                remaining = 0;
                onFinish();
                return;
            }
            // the whole second this tick is due for, so that a tick a little late still reports it
            long second = (left + 999) / 1000 * 1000;
            onTick(second);
            handler.postDelayed(this, left - (second - 1000));
        }
    };

    public PausableCountDownTimer(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /** Starts over from the full time. */
    public void start() {
        handler.removeCallbacks(tick);
        running = true;
        finishAt = SystemClock.uptimeMillis() + millisInFuture;
        handler.post(tick);
    }

    public void pause() {
        if (running) {
            handler.removeCallbacks(tick);
            remaining = finishAt - SystemClock.uptimeMillis();
            running = false;
        }
    }

    public void resume() {
        if (!running && remaining > 0) {
            running = true;
            finishAt = SystemClock.uptimeMillis() + remaining;
            handler.post(tick);
        }
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        remaining = 0;
    }
}
