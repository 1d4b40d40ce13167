/*
 * Binder interface that returns an OAID string and a tracking-limited flag across processes. Stub
 * is the service side: onTransact reads the call code and writes the answer into the reply Parcel.
 * Proxy is the client side, wrapping a remote IBinder and sending code 1 for getOaid and code 2
 * for isTrackingLimited. Both sides use the same descriptor string as the interface token, which
 * is how the service checks that an incoming call is meant for this interface.
 */
package com.welnonia.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenDeviceIdService extends IInterface {
    boolean isTrackingLimited();

    String getOaid();

    public abstract static class Stub extends Binder implements OpenDeviceIdService {
        /**
         * Returns the local object when the service lives in the same process. Otherwise it wraps
         * the binder in Proxy. A null binder gives null.
         */
        public static OpenDeviceIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            if (iInterface != null && (iInterface instanceof OpenDeviceIdService)) {
                return (OpenDeviceIdService) iInterface;
            }
            return new Proxy(binder);
        }

        /**
         * Code 1 returns the OAID string, code 2 returns the flag as an int, and
         * INTERFACE_TRANSACTION returns the descriptor. Any other code is passed to Binder's
         * default handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    if (code != IBinder.INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    return true;
                }
                // Checks the token the Proxy wrote with writeInterfaceToken; a mismatch throws
                // SecurityException before any work is done.
                data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                boolean limited = isTrackingLimited();
                reply.writeNoException();
                // The flag travels as 1 or 0, and Proxy treats any non-zero value as true.
                reply.writeInt(limited ? 1 : 0);
                return true;
            }
            data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            String oaid = getOaid();
            reply.writeNoException();
            reply.writeString(oaid);
            return true;
        }

        public static class Proxy implements OpenDeviceIdService {

            /**
             * The binder handle of the service; every call made through this proxy is sent on it.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isTrackingLimited() {
                // Parcels come from a shared pool and go back through recycle in the finally
                // block, which runs after the return value is computed.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean limited = false;
                try {
                    try {
                        data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                        this.remote.transact(2, data, reply, 0);
                        // Rethrows an exception the service wrote into the reply; only
                        // RemoteException is caught below, so other exceptions reach the caller.
                        reply.readException();
                        if (reply.readInt() != 0) {
                            limited = true;
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return limited;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // Callers get null when the transaction fails, so they must handle a missing
                    // OAID.
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
