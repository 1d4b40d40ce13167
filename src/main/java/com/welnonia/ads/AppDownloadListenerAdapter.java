package com.welnonia.ads;

import com.welnonia.angel.AppDownloadListener;

/**
 * Passes download progress from the wrapped ad to the caller's AppDownloadListener unchanged, one
 * method per state. The listener is called without a null check, so setDownloadListener must not
 * receive null.
 */
public class AppDownloadListenerAdapter implements DownloadListener {
    public final NativeAdWrapper adWrapper;
    public final AppDownloadListener listener;

    public AppDownloadListenerAdapter(NativeAdWrapper nativeAdWrapper, AppDownloadListener appDownloadListener) {
        this.adWrapper = nativeAdWrapper;
        this.listener = appDownloadListener;
    }

    @Override
    public void onDownloadActive(long j, long j2, String str, String str2) {
        this.listener.onDownloadActive(j, j2, str, str2);
    }

    @Override
    public void onDownloadFailed(long j, long j2, String str, String str2) {
        this.listener.onDownloadFailed(j, j2, str, str2);
    }

    @Override
    public void onDownloadFinished(long j, String str, String str2) {
        this.listener.onDownloadFinished(j, str, str2);
    }

    @Override
    public void onDownloadPaused(long j, long j2, String str, String str2) {
        this.listener.onDownloadPaused(j, j2, str, str2);
    }

    @Override
    public void onIdle() {
        this.listener.onIdle();
    }

    @Override
    public void onInstalled(String str, String str2) {
        this.listener.onInstalled(str, str2);
    }
}
