/* Stand-in for the ad networks' rendered ads: the plain placeholder view that the ad SDK stand-ins in stubs/sdk show. */
package standin.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A solid block with the ad's label and one worded control per action ("close", "skip"). It reports "show" once it
 * is on screen, "click" when the block is pressed, a control's word when that control is pressed, and, when it runs a
 * countdown (a splash's display time, a video's play time), "tick" each second and "end" when the time is up.
 * Reports come through the main looper, so a listener that the SDK's caller sets after adding the view hears them.
 */
public class AdPlaceholder extends FrameLayout {

    /** What the placeholder reports to the SDK object that made it. */
    public interface Events {
        void on(String event);
    }

    private final Events events;
    private boolean shown;
    private boolean stopped;
    private boolean paused;
    private long left;

    public AdPlaceholder(Context context, String label, int colour, Events events, String... controls) {
        super(context);
        this.events = events;
        setTag("ad");
        setBackgroundColor(colour);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        addView(text, new LayoutParams(-2, -2, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                report("click");
            }
        });
        int gravity = Gravity.TOP | Gravity.END;
        for (final String control : controls) {
            TextView button = new TextView(context);
            button.setText(control);
            button.setTag(control);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(Color.DKGRAY);
            button.setPadding(16, 8, 16, 8);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopped = true;
                    report(control);
                }
            });
            addView(button, new LayoutParams(-2, -2, gravity));
            gravity = Gravity.TOP | Gravity.START;
        }
    }

    /** Counts that much time down once shown: "tick" each second, then "end", unless a control stops it first. */
    public AdPlaceholder countdown(long millis) {
        left = millis;
        return this;
    }

    /** The time the countdown has left. */
    public long left() {
        return left;
    }

    public void pause(boolean paused) {
        this.paused = paused;
    }

    /** Stops the countdown and takes the view off the screen. */
    public void dismiss() {
        stopped = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Puts the view over the Activity's content, as a full-screen ad's own page would be. */
    public void showOver(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, new LayoutParams(-1, -1));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            report("show");
            if (left > 0) {
                tick();
            }
        }
    }

    private void tick() {
        later(new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    return;
                }
                if (!paused) {
                    left = Math.max(0, left - 1000);
                    events.on(left > 0 ? "tick" : "end");
                }
                if (left > 0) {
                    tick();
                } else {
                    stopped = true;
                }
            }
        }, 1000);
    }

    public void report(final String event) {
        later(new Runnable() {
            @Override
            public void run() {
                events.on(event);
            }
        }, 0);
    }

    /** Runs the task on the main thread after that delay, as the SDKs answer their callers. */
    public static void later(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** Why an SDK can't load an ad for that app and slot ("app id is empty", "slot id is empty"), or null. */
    public static String missing(String appId, String slotId) {
        return appId == null || appId.isEmpty() ? "app id is empty" : slotId == null || slotId.isEmpty() ? "slot id is empty" : null;
    }
}
