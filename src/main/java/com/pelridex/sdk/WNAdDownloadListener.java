package com.pelridex.sdk;

/** Reports the APK download that an app ad (interaction type 5) starts when it is clicked. */
public interface WNAdDownloadListener {
    void onDownloadStarted(long totalSize, String apkUrl, String savePath);

    void onDownloadFinished(long completeSize, String url, String path);

    void onDownloadFailed(String url, String path);
}
