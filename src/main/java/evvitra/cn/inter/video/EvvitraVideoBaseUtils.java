package evvitra.cn.inter.video;

/**
 * What each reward video adapter does for the video manager.
 */
public interface EvvitraVideoBaseUtils {
    void initEvvitraMulVideoView(int width, int height, EvvitraRewardViewListener listener);

    void onShow();

    boolean isReady();

    void onPause();

    void onResume();

    void onDestroy();
}
