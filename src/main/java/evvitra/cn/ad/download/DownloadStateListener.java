/*
 * Receives a download's mapped status code and its percent, once per change, from the progress
 * timer.
 */
package evvitra.cn.ad.download;

/**
 * 下载状态进度回调
 */
public interface DownloadStateListener {
    void onProgress(int state, int process);
}
