/*
 * Shows a long Toast on the host interstitial's activity for each download state event it
 * receives, with text matching that state. It keeps no state beyond a flag for the in-progress
 * message.
 */
package app.ad.loader;

import ad.load.AdInteractionEvent;

import android.widget.Toast;

public class ToastDownloadListener implements AdInteractionEvent {
    public final JadInterstitialAd host;
    /**
     * Set on the first progress callback, so the in-progress toast appears once per listener,
     * while every other state shows its toast on each call.
     */
    public boolean activeShown;

    public ToastDownloadListener(JadInterstitialAd host) {
        this.host = host;
    }

    @Override
    public void onDownloadActive(long downloaded, long totalBytes, String url, String fileName) {
        if (!activeShown){
            activeShown = true;
            Toast.makeText(host.getActivity(), "下载中，点击暂停", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDownloadFailed(long downloaded, long totalBytes, String url, String fileName) {
        Toast.makeText(host.getActivity(), "下载失败，点击重新下载", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDownloadFinished(long totalBytes, String url, String fileName) {
        Toast.makeText(host.getActivity(), "点击安装", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDownloadPaused(long downloaded, long totalBytes, String url, String fileName) {
        Toast.makeText(host.getActivity(), "下载暂停，点击继续", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onIdle() {
        Toast.makeText(host.getActivity(), "点击开始下载", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInstalled(String url, String fileName) {
        Toast.makeText(host.getActivity(), "安装完成，点击图片打开", Toast.LENGTH_LONG).show();
    }
}
