/*
 * Callback for the identifier SDK that stores the OAID in OaidHelper and ignores a null or
 * unsupported supplier.
 */
package app.ad.load;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

public final class OaidListener implements IIdentifierListener {
  @Override
  public void OnSupport(boolean isSupport, IdSupplier _supplier) {
    if (_supplier == null || !_supplier.isSupported()) {
      return;
    }
    OaidHelper.setOaid(_supplier.getOAID());
  }
}
