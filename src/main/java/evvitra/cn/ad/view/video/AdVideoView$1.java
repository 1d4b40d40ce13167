/*
 * Dialog click listener whose handler ignores the dialog and the button.
 */
package evvitra.cn.ad.view.video;

import android.content.DialogInterface;

class AdVideoView$1 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
