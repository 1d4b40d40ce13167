/*
 * SurfaceView that measures itself to the video's aspect ratio within the space its parent offers,
 * either fitting the whole frame or filling the space and overflowing it. The owner passes the
 * video size and mode and then must request layout, because the size is computed only in
 * onMeasure.
 */
package evvitra.cn.ad.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView {
    /** 视频总宽度 */
    private int videoWidth;
    /** 视频总高度 */
    private int videoHeight;
    /** View的宽度 */
    private int measuredWidth;
    /** View的高度 */
    private int measuredHeight;
    /** 视频显示方式：4097（默认）按原始比例完整显示，4098 按原始比例填满并裁剪 */
    private int scaleMode = 4097;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        computeSize(widthMeasureSpec,heightMeasureSpec);
        setMeasuredDimension(measuredWidth,measuredHeight);
    }

    public void setVideoSize(int width,int height){
            videoWidth = width;
            videoHeight = height;
    }

    public void setVideoScaleMode(int mode){
            scaleMode = mode;
    }

    private void computeSize(int widthMeasureSpec, int heightMeasureSpec){
        // Before a video size is known these give the spec sizes (0 for an unspecified spec), so
        // the view fills whatever it is offered.
        int width = getDefaultSize(videoWidth,widthMeasureSpec);
        int height = getDefaultSize(videoHeight,heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0){
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            float specAspectRatio = (float) w / h;
            float displayAspectRatio = (float) videoWidth / videoHeight;
            // Example: a 1080x1920 spec and a 1920x1080 video give 0.5625 against 1.78, so
            // widthWider is true.
            final boolean widthWider = displayAspectRatio > specAspectRatio;
            // Fill mode enlarges one side past the spec: in the example width becomes 1920 * 1920
            // / 1080 = 3413 with height 1920.
            if (scaleMode == 4098){
                if (widthWider){
                    width = videoWidth * height / videoHeight;
                }else {
                    height = videoHeight * width / videoWidth;
                }
            }else {
                if (widthWider){
                    height = videoHeight * width / videoWidth;
                }else {
                    width = videoWidth * height / videoHeight;
                }
            }
        }
        measuredWidth = width;
        measuredHeight = height;
    }
}
