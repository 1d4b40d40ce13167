/* Stand-in for the device-id SDK's (com.bun.miitmdid) listener of the identifier lookup. */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
