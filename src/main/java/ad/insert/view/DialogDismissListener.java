/*
 * Reports the ad as closed to the host's listener whenever its dialog is dismissed, whether by the
 * close button or by an ad tap.
 */
package ad.insert.view;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final NativeInsertAd host;

    public DialogDismissListener(NativeInsertAd host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        NativeInsertAd.notifyClosed(host, null);
    }
}
