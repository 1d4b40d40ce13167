/*
 * Drops clicks that come within a set interval of the last accepted click, and passes the rest to
 * onThrottledClick.
 */
package app.banner.pager;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public long lastClickTime = 0;
    public int intervalMillis = 1000;

    public ThrottledClickListener() {
    }

    public ThrottledClickListener(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The comparison is strict, and rejected clicks leave the timestamp alone. With 1000 ms
        // and a click accepted at t, a click at t+1000 is dropped and one at t+1001 passes.
        if (currentTime - lastClickTime > intervalMillis) {
            lastClickTime = currentTime;
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);

}
