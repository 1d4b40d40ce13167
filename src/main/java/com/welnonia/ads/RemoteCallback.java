package com.welnonia.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface through which a remote ad process reports to the SDK (urls, values, results,
 * statuses and progress) and takes its listeners.
 */
public interface RemoteCallback extends IInterface {
    void notifyUrl(String url) throws RemoteException;

    void putValue(String key, String value) throws RemoteException;

    void onResult(String adPlaceId, boolean success, int code, String errorMsg) throws RemoteException;

    void setInputListener(InputListener input) throws RemoteException;

    void setStatusListener(StatusListener status) throws RemoteException;

    void setResultListener(ResultListener result) throws RemoteException;

    void registerEventListener(String adPlaceId, AdEventListener event) throws RemoteException;

    void registerCacheStateListener(String adPlaceId, CacheStateListener cacheState) throws RemoteException;

    void onStatus(String url, int code) throws RemoteException;

    void onProgress(String event, long progress, long total, String message, String url) throws RemoteException;

    interface InputListener extends IInterface {
    }

    interface StatusListener extends IInterface {
    }

    interface ResultListener extends IInterface {
    }

    interface AdEventListener extends IInterface {
    }

    interface CacheStateListener extends IInterface {
    }

    /** The local side: the object itself is its binder. */
    abstract class Stub extends Binder implements RemoteCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
