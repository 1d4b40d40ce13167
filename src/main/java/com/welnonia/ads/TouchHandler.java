/*
 * Turns touch events on an attached view into click and move callbacks, and the TouchCallback can
 * switch this handling off. A press may fire an early click. While a touch is pending, moves
 * beyond a 20-pixel threshold become move callbacks, and the release reports whether the gesture
 * stayed within 20 pixels of its start. A touch that starts within 1% of a screen edge is marked
 * as dragging and produces no move callbacks.
 */
package com.welnonia.ads;

import android.view.MotionEvent;
import android.view.View;

import app.common.util.ScreenUtils;

public class TouchHandler {
    public boolean touchPending = false;
    public boolean clickable = false;
    public final TouchCallback callback;
    public float lastX;
    public float lastY;
    public int startX;
    public int startY;
    public boolean clickValid = true;
    public boolean moved = false;
    public boolean dragging;

    public TouchHandler(TouchCallback touchCallback) {
        callback = touchCallback;
    }

    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // When touches are ignored no state changes; the event is consumed only if a touch is
            // pending or the view is not clickable.
            if (callback.shouldIgnoreTouch()) return touchPending || !clickable;
            boolean consume = true;
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = isEdgeTouch(event);
                    lastX = x;
                    lastY = y;
                    startX = (int) x;
                    startY = (int) y;
                    clickValid = true;
                    // Fires an immediate click on press only for a clickable view with no pending
                    // touch.
                    if (callback != null && clickable && !touchPending)
                        callback.onTouchClick(view, true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchPending && !dragging) {
                        float absX = Math.abs(x - lastX);
                        float absY = Math.abs(y - lastY);
                        // movement within 20px is not treated as a move yet
                        if (!moved) {
                            // The first move must exceed 20 pixels on either axis, and every later
                            // move is reported. Example: after a press at (100,100), (115,110) is
                            // ignored while (125,100) starts moving.
                            if (absX > 20 || absY > 20) {
                                moved = true;
                            } else {
                                break;
                            }
                        }
                        if (callback != null) callback.onTouchMove();
                        lastX = x;
                        lastY = y;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (Math.abs(x - startX) > 20 || Math.abs(y - startY) > 20) {
                        clickValid = false;
                    }
                    // Without a pending touch the click is reported as valid whatever the distance
                    // moved.
                    if (!touchPending) {
                        clickValid = true;
                    }
                    moved = false;
                    lastX = 0;
                    lastY = 0;
                    startX = 0;
                    if (callback != null) callback.onTouchClick(view, clickValid);
                    dragging = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    break;
            }
            // Consumes the event while a touch is pending; otherwise it consumes only when the
            // view is not clickable, which leaves clickable views to their own touch handling.
            return touchPending ? true : clickable ? !consume : consume;
        }
    };

    public interface TouchCallback {
        boolean shouldIgnoreTouch();

        void onTouchClick(View view, boolean valid);

        void onTouchMove();
    }

    private boolean isEdgeTouch(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }

        int displayWidth = ScreenUtils.getScreenWidth(AppContextHolder.getContext().getApplicationContext());
        int displayHeight = ScreenUtils.getScreenHeight(AppContextHolder.getContext().getApplicationContext());

        float x = event.getRawX();
        float y = event.getRawY();

        return (x <= 0.01f * displayWidth)
                || (x >= 0.99f * displayWidth)
                || (y <= 0.01f * displayHeight)
                || (y >= 0.99f * displayHeight);
    }

    public void attachTo(View view) {
        if (view != null) view.setOnTouchListener(touchListener);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
