package com.pelridex.sdk.ad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An ad's action button. Its background colour fills it inside its background drawable, which
 * stays around it as a frame; while downloading (state 1) the progress darkens the fill from the left.
 */
public class DownloadProgressButton extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int fillColor = Color.TRANSPARENT;
    private int state;
    private int progress;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    /** 0 normal, 1 downloading. */
    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressText(String text, int progress) {
        setProgress(progress);
        setText(text + " " + progress + "%");
    }

    public void setTextCoverColor(int color) {
        setTextColor(color);
    }

    @Override
    public void setBackgroundColor(int color) {
        fillColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int frame = getBackground() == null ? 0 : Math.max(2, getHeight() / 16);
        paint.setColor(fillColor);
        canvas.drawRect(frame, frame, getWidth() - frame, getHeight() - frame, paint);
        if (state == 1) {
            paint.setColor(0x40000000);
            canvas.drawRect(frame, frame, frame + (getWidth() - 2 * frame) * progress / 100, getHeight() - frame, paint);
        }
        super.onDraw(canvas);
    }
}
