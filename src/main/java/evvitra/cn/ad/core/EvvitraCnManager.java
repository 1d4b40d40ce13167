package evvitra.cn.ad.core;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Set-up of the own ads, called by EvvitraMulAdManager.init. From Android 8 a receiver in the manifest
 * no longer gets PACKAGE_ADDED, so the install tracker's receiver is registered here, once per process.
 */
public class EvvitraCnManager {
    private static EvvitraCnManager instance;
    private EvviTraAddReceiver addReceiver;

    public static synchronized EvvitraCnManager getInstance() {
        if (instance == null) {
            instance = new EvvitraCnManager();
        }
        return instance;
    }

    public synchronized void init(Application application) {
        if (addReceiver != null) {
            return;
        }
        addReceiver = new EvviTraAddReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        application.registerReceiver(addReceiver, filter);
    }
}
