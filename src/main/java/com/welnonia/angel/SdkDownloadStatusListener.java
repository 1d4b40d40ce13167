package com.welnonia.angel;

/**
 * Controls the app download of a download ad: pause or resume it, or cancel it.
 */
public interface SdkDownloadStatusListener {
    void changeDownloadStatus();

    void cancelDownload();
}
