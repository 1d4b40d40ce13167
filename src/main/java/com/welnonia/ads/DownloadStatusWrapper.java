/*
 * Forwards cancel and status-change requests to the download status controller of the wrapped
 * native ad's data, looked up again on each call; NativeAdWrapper returns a new one per request.
 */
package com.welnonia.ads;

import com.welnonia.angel.SdkDownloadStatusListener;

public class DownloadStatusWrapper implements SdkDownloadStatusListener {
    public final NativeAdWrapper adWrapper;

    public DownloadStatusWrapper(NativeAdWrapper nativeAdWrapper) {
        this.adWrapper = nativeAdWrapper;
    }

    @Override
    public void cancelDownload() {
        this.adWrapper.data.getDownloadStatusController().cancelDownload();
    }

    @Override
    public void changeDownloadStatus() {
        this.adWrapper.data.getDownloadStatusController().changeDownloadStatus();
    }
}
