/*
 * Callback interface for an app download's life cycle: active, paused, failed and finished states
 * with byte counts, file and app names, plus idle and installed events.
 */
package com.welnonia.ads;

public interface DownloadListener {
    void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName);

    void onIdle();

    void onInstalled(String fileName, String appName);
}
