/*
 * Callbacks from AdVideoView; the int arguments are playback positions rounded to whole seconds,
 * and onError carries the player's code or 0.
 */
package evvitra.cn.ad.view.video;

public interface VideoAdListener {
    void onPrepared(int seconds);

    /**
     * 播放完成
     */
    void onComplete(int seconds);

    /**
     * 播放错误
     */
    void onError(int errorCode, String msg);

    /**
     * 跳过按钮被点击
     */
    void onSkip(int seconds);

    /**
     * 视频被点击
     */
    void onViewClick(int seconds);

    void onMute();

    void onUnmute();


    void onProgress(int seconds);


}
