/* Stand-in for an outside ad network's creative: a plain coloured view that the ad SDK stand-ins in stubs/sdk hand out as their ad. */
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
 * A panel naming the network and slot, with a "close" button in its corner. It reports through {@link Events}
 * its first time on screen, each click on the panel, the end of its play time (a video played through, a splash
 * counted down; only when one is given) and the close button. It answers on the main thread.
 */
public class AdPlaceholder extends FrameLayout {

    /** How long a video plays and a splash counts down, on the main looper's clock. */
    public static final long PLAY_MILLIS = 5000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** What the SDK stand-in reports to its own listener. */
    public interface Events {
        void shown();

        void clicked();

        void ended();

        void closed();
    }

    public final TextView close;
    private final Events events;
    private final long playMillis;
    private boolean shown;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            events.ended();
        }
    };

    public AdPlaceholder(Context context, String label, long playMillis, Events events) {
        super(context);
        this.events = events;
        this.playMillis = playMillis;
        setBackgroundColor(Color.rgb(0x1A, 0x3D, 0x7C));
        TextView body = new TextView(context);
        body.setText(label);
        body.setTextColor(Color.WHITE);
        body.setGravity(Gravity.CENTER);
        addView(body, new LayoutParams(-1, -1));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdPlaceholder.this.events.clicked();
            }
        });
        close = new TextView(context);
        close.setText("close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AdPlaceholder.this.events.closed();
            }
        });
        addView(close, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            events.shown();
            if (playMillis > 0) {
                MAIN.postDelayed(end, playMillis);
            }
        }
    }

    /** Shows the ad over the whole screen of the Activity. */
    public void showFullScreen(Activity activity) {
        activity.addContentView(this, new ViewGroup.LayoutParams(-1, -1));
    }

    /** Takes the ad off the screen; its play time stops. */
    public void dismiss() {
        MAIN.removeCallbacks(end);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Runs the SDK's answer on the main thread, as the networks' SDKs do. */
    public static void answer(Runnable answer) {
        MAIN.post(answer);
    }

    public static void answerLater(Runnable answer, long millis) {
        MAIN.postDelayed(answer, millis);
    }

    /** The placeholder ad shown below the view, or null. */
    public static AdPlaceholder find(View view) {
        if (view instanceof AdPlaceholder) {
            return (AdPlaceholder) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                AdPlaceholder found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
