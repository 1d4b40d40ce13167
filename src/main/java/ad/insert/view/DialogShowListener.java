/*
 * Reports the ad as exposed to the host's listener at the moment its dialog is shown, passing no
 * view.
 */
package ad.insert.view;

import android.content.DialogInterface;

public class DialogShowListener implements DialogInterface.OnShowListener {
    public final NativeInsertAd host;

    public DialogShowListener(NativeInsertAd host) {
        this.host = host;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        NativeInsertAd.notifyAdShown(host, null);
    }
}
