package ad.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The container an ad view is put in: it shows every touch on the ad to its TouchPositionListener
 * before the ad's own views handle it.
 */
public class TouchView extends FrameLayout {
    public TouchPositionListener touchPositionListener;

    public TouchView(Context context) {
        super(context);
    }

    public void setTouchPositionListener(TouchPositionListener listener) {
        this.touchPositionListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchPositionListener != null) {
            touchPositionListener.onTouch(this, event);
        }
        return super.dispatchTouchEvent(event);
    }
}
