package ad.splash.view;

import android.content.Context;
import android.view.View;

/**
 * A splash view animated by two animators (OffsetUpdateListener, ProgressUpdateListener) whose
 * start and end SplashAnimationListener passes to an AnimationListener.
 */
public class SplashAnimationView extends View {
    public float offset;
    public float progress;
    public boolean cancelled;
    public AnimationListener listener;

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public SplashAnimationView(Context context) {
        super(context);
    }

    public static void setOffset(SplashAnimationView view, float offset) {
        view.offset = offset;
    }

    public static void setProgress(SplashAnimationView view, float progress) {
        view.progress = progress;
    }

    public static void setCancelled(SplashAnimationView view, boolean cancelled) {
        view.cancelled = cancelled;
    }

    public static boolean isCancelled(SplashAnimationView view) {
        return view.cancelled;
    }

    public static AnimationListener getListener(SplashAnimationView view) {
        return view.listener;
    }
}
