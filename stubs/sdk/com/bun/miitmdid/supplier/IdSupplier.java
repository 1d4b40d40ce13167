/* Stand-in for the device-id SDK's (com.bun.miitmdid) identifier supplier. */
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
