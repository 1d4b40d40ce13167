package com.welnonia.ads;

import android.content.Context;

import com.welnonia.angel.SdkDownloadStatusListener;

import java.io.File;
import java.io.IOException;

/**
 * The app download of a download ad (interaction type 4): a click starts it, the host's controls
 * pause, resume (from the start) or cancel it, and its progress reaches the DownloadListener on
 * the main thread.
 */
class AppDownloadTask implements SdkDownloadStatusListener {
    private final AdInfo ad;
    private final File file;
    private DownloadListener listener;
    private Thread thread;
    private volatile boolean cancelled;
    private volatile long done;
    private volatile long total = -1;

    AppDownloadTask(Context context, AdInfo ad) {
        this.ad = ad;
        this.file = new File(new File(context.getCacheDir(), "welnonia_apk"), ad.id + ".apk");
    }

    void setListener(DownloadListener listener) {
        this.listener = listener;
        if (listener != null && thread == null && !file.exists()) {
            listener.onIdle();
        }
    }

    /** Starts the download unless it runs or the file is there. */
    void start() {
        if (thread != null || file.exists() || ad.download == null) {
            return;
        }
        cancelled = false;
        file.getParentFile().mkdirs();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdRequester.download(ad.download, file, new AdRequester.Progress() {
                        @Override
                        public void onProgress(long bytes, long length) {
                            done = bytes;
                            total = length;
                            report(1);
                        }
                    });
                    report(2);
                } catch (IOException e) {
                    report(Thread.currentThread().isInterrupted() ? (cancelled ? 0 : 3) : 4);
                }
            }
        }, "welnonia-download");
        thread.start();
    }

    /** 0 idle, 1 active, 2 finished, 3 paused, 4 failed. */
    private void report(final int state) {
        AdRequester.main.post(new Runnable() {
            @Override
            public void run() {
                if (state != 1) {
                    thread = null;
                }
                if (listener == null) {
                    return;
                }
                String name = file.getName();
                if (state == 0) {
                    listener.onIdle();
                } else if (state == 1) {
                    listener.onDownloadActive(total, done, name, ad.appName);
                } else if (state == 2) {
                    listener.onDownloadFinished(total, name, ad.appName);
                } else if (state == 3) {
                    listener.onDownloadPaused(total, done, name, ad.appName);
                } else {
                    listener.onDownloadFailed(total, done, name, ad.appName);
                }
            }
        });
    }

    @Override
    public void changeDownloadStatus() {
        if (thread != null) {
            thread.interrupt();
        } else {
            start();
        }
    }

    @Override
    public void cancelDownload() {
        if (thread != null) {
            cancelled = true;
            thread.interrupt();
        } else if (file.delete()) {
            report(0);
        }
    }
}
