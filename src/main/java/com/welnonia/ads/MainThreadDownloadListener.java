/*
 * Relays download callbacks onto the Android main thread. Each callback copies its arguments into
 * final locals, wraps the matching DownloadListener call in a Runnable and posts it to a Handler
 * on the main looper. The method itself returns at once, and the call runs later in posting order.
 * Callbacks arrive through the RemoteDownloadListener base, which is why each one declares
 * RemoteException.
 */
package com.welnonia.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class MainThreadDownloadListener extends RemoteDownloadListener.DownloadListenerBase {
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * With a null listener, every callback returns without posting anything.
     */
    public DownloadListener listener;

    public MainThreadDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Recreates the main-looper handler if the public field has been set to null.
     */
    private Handler getHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }
        mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    @Override
    public void onDownloadActive(final long id, final long total, final String remoteFilePath, final String localFilePath) throws RemoteException {
        if (listener != null) {
            // The Runnable reads the listener field again when it runs on the main thread, not
            // when it is posted.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadActive(id, total, remoteFilePath, localFilePath);
                }
            });
        }
    }

    @Override
    public void onDownloadFailed(final long id, final long reason, final String remoteFilePath, final String localFilePath) throws RemoteException {
        if (listener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadFailed(id, reason, remoteFilePath, localFilePath);
                }
            });
        }
    }

    @Override
    public void onDownloadFinished(final long id, final String remoteFilePath, final String localFilePath) throws RemoteException {
        if (listener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadFinished(id, remoteFilePath, localFilePath);
                }
            });
        }
    }

    @Override
    public void onDownloadPaused(final long id, final long total, final String remoteFilePath, final String localFilePath) throws RemoteException {
        if (listener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadPaused(id, total, remoteFilePath, localFilePath);
                }
            });
        }
    }

    @Override
    public void onIdle() throws RemoteException {
        if (listener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onIdle();
                }
            });
        }
    }

    @Override
    public void onInstalled(final String downloadApkPath, final String packageName) throws RemoteException {
        if (listener != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onInstalled(downloadApkPath, packageName);
                }
            });
        }
    }
}
