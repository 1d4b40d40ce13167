/*
 * Stand-in for the device-id SDK (com.bun.miitmdid): no vendor id service exists here, so the device's OAID is
 * a random id made on first use and kept in the app's preferences; the listener hears it at once.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.supplier.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    /** Returns 0 once the listener has been called. */
    public static int InitSdk(Context context, boolean debug, IIdentifierListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("com.bun.miitmdid", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        final String id = oaid;
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return id;
            }
        });
        return 0;
    }
}
