/*
 * Implements the RemoteCallback.Stub callbacks declared here with empty bodies, so a subclass
 * overrides only those it needs. Each one does nothing and throws nothing, so a remote call to a
 * callback that is not overridden is ignored.
 */
package com.welnonia.ads;

import android.os.RemoteException;

public abstract class RemoteCallbackStub extends RemoteCallback.Stub {

    @Override
    public void notifyUrl(String url) throws RemoteException {
    }

    @Override
    public void putValue(String key, String value) throws RemoteException {
    }

    @Override
    public void onResult(String adPlaceId, boolean success, int code, String errorMsg) throws RemoteException {
    }

    /**
     * Listener registrations drop the listener passed in; nothing is kept or called back unless a
     * subclass stores it.
     */
    @Override
    public void setInputListener(InputListener input) throws RemoteException {
    }

    @Override
    public void setStatusListener(StatusListener status) throws RemoteException {
    }

    @Override
    public void setResultListener(ResultListener result) throws RemoteException {
    }

    @Override
    public void registerEventListener(String adPlaceId, AdEventListener event) throws RemoteException {
    }

    @Override
    public void registerCacheStateListener(String adPlaceId, CacheStateListener cacheState) throws RemoteException {
    }

    @Override
    public void onStatus(String url, int code) throws RemoteException {
    }

    @Override
    public void onProgress(String event, long progress, long total, String message, String url) throws RemoteException {
    }

}
