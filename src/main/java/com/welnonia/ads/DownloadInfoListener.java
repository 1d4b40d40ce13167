/*
 * Callback interface for download state changes, each passing a DownloadInfo, plus a progress
 * callback with URL, file name, bytes and progress.
 */
package com.welnonia.ads;

public interface DownloadInfoListener {
    void onDownloadActive(DownloadInfo info);

    void onDownloadFailed(DownloadInfo info);

    void onDownloadFinished(DownloadInfo info);

    void onDownloadPaused(DownloadInfo info);

    void onDownloadProgress(String url, String fileName, long bytes, int progress);
}
