package ad.touch;

import android.view.MotionEvent;
import android.view.View;

import ad.click.ClickSigner;

/**
 * Records where and when the last tap on the ad went down and up; after a tap, getSigner signs
 * click URLs with it.
 */
public class TouchPositionListener implements View.OnTouchListener {
    public float downX;
    public float downY;
    public long downTime;
    public ClickSigner signer;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downTime = event.getEventTime();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            signer = new ClickSigner(view.getWidth(), view.getHeight(), downX, downY,
                    event.getX(), event.getY(), event.getEventTime() - downTime);
        }
        return false;
    }

    /**
     * Null until the first tap.
     */
    public ClickSigner getSigner() {
        return signer;
    }
}
