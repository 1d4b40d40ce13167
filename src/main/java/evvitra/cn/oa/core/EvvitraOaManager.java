package evvitra.cn.oa.core;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

import evvitra.cn.oa.inter.EvvitraOaListener;

/**
 * Reads the device's OAID through the device-id SDK (com.bun.miitmdid).
 */
public class EvvitraOaManager {
    private static EvvitraOaManager instance;

    private EvvitraOaManager() {
    }

    public static synchronized EvvitraOaManager getInstance() {
        if (instance == null) {
            instance = new EvvitraOaManager();
        }
        return instance;
    }

    public void init(Context context, final EvvitraOaListener listener) {
        try {
            JLibrary.InitEntry(context);
            MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier supplier) {
                    boolean supported = isSupport && supplier != null && supplier.isSupported();
                    listener.onSupport(supported, supported ? supplier.getOAID() : "");
                }
            });
        } catch (Throwable e) {
            listener.onError(String.valueOf(e));
        }
    }
}
