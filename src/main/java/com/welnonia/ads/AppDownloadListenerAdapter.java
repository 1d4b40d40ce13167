/*
 * Passes each download-progress callback from the loader's DownloadListener to the caller's
 * AppDownloadListener with the same arguments, so callers see totals, current bytes, file name and
 * app name unchanged. NativeAdWrapper.setDownloadListener installs one adapter per call.
 */
package com.welnonia.ads;

import com.welnonia.angel.AppDownloadListener;

public class AppDownloadListenerAdapter implements DownloadListener {
    public final NativeAdWrapper adWrapper;
    /**
     * Must be non-null, because every callback calls it directly without a check.
     */
    public final AppDownloadListener listener;

    public AppDownloadListenerAdapter(NativeAdWrapper nativeAdWrapper, AppDownloadListener appDownloadListener) {
        this.adWrapper = nativeAdWrapper;
        this.listener = appDownloadListener;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        this.listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        this.listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        this.listener.onDownloadFinished(totalBytes, fileName, appName);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        this.listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
    }

    @Override
    public void onIdle() {
        this.listener.onIdle();
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        this.listener.onInstalled(fileName, appName);
    }
}
