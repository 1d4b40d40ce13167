/*
 * Custom view that draws a translucent disk with a white ring whose arc shrinks as progress grows,
 * used by the video ad as its countdown ring. Callers set a maximum, then push progress with
 * setProgress on the UI thread or setProgressNotInUiThread from other threads; both redraw, while
 * setMaxProgress only takes effect at the next draw.
 */
package evvitra.cn.ad.view.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import evvitra.cn.base.utils.DensityUtil;

/**
 * 圆形进度条
 */
public class CircleProgressView extends View {

    /**
     * Drawn as progress / maxProgress of a full turn; the defaults draw 30 of 100 until the owner
     * sets real values.
     */
    private int maxProgress = 100;
    private int progress = 30;
    private RectF rectF;
    private Paint progressPaint;
    private Paint backgroundPaint;

    /**
     * Stroke width in raw pixels, not dp; the arc bounds are inset by half of it (5 / 2 = 2 in
     * integer math) plus 3 dp so the stroke stays inside the view.
     */
    private final int strokeWidth = 5;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        rectF = new RectF();
        progressPaint = new Paint();
        backgroundPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Uses the smaller side so the ring stays circular in a non-square view.
        if (width != height) {
            width = Math.min(width, height);
            height = width;
        }
        progressPaint.setAntiAlias(true);
        canvas.drawColor(Color.TRANSPARENT);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(strokeWidth);
        int dd = DensityUtil.dip2px(getContext(), 3);
        rectF.left = strokeWidth / 2 + dd;
        rectF.top = strokeWidth / 2 + dd;
        rectF.right = width - strokeWidth / 2 - dd ;
        rectF.bottom = height - strokeWidth / 2 - dd;
        backgroundPaint.setColor(Color.parseColor("#2f000000"));
        canvas.drawCircle(width/2,height/2,width/2,backgroundPaint);
        // Sweeps counterclockwise from 12 o'clock over the unplayed share: progress 30 of 100
        // gives 108 - 360 = -252 degrees, zero progress draws the full circle, and full progress
        // gives 0 and draws nothing.
        canvas.drawArc(rectF, -90, (float) progress / maxProgress * 360 - 360, false, progressPaint);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getmProgress() {
        return progress;
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }
}
