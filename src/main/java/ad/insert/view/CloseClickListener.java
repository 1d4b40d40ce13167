/*
 * Dismisses the host's dialog when the close button is tapped, without reporting a click; the
 * close itself is reported by the dialog's dismiss listener.
 */
package ad.insert.view;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final NativeInsertAd host;

    public CloseClickListener(NativeInsertAd host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (NativeInsertAd.getDialog(host) != null) {
            NativeInsertAd.getDialog(host).dismiss();
        }
    }
}
