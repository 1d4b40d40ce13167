/*
 * Lets the host react when the ad image is clicked or fails to load.
 */
package evvitra.cn.ad.view.imageview;

/**
 * 图片加载监听回调
 */
public interface ImageAdListener {
    void onAdClick();
    void onAdLoadFailed();
}
