package com.welnonia.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface through which a download service reports a download's progress.
 */
public interface RemoteDownloadListener extends IInterface {
    void onDownloadActive(long id, long total, String remoteFilePath, String localFilePath) throws RemoteException;

    void onDownloadFailed(long id, long reason, String remoteFilePath, String localFilePath) throws RemoteException;

    void onDownloadFinished(long id, String remoteFilePath, String localFilePath) throws RemoteException;

    void onDownloadPaused(long id, long total, String remoteFilePath, String localFilePath) throws RemoteException;

    void onIdle() throws RemoteException;

    void onInstalled(String downloadApkPath, String packageName) throws RemoteException;

    /** The local side: the object itself is its binder. */
    abstract class DownloadListenerBase extends Binder implements RemoteDownloadListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
