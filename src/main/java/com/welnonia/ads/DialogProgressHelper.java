package com.welnonia.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Shows or dismisses a dialog, unless the activity it belongs to is finishing.
 */
public class DialogProgressHelper implements DialogController<DialogProgressHelper> {
    private final Context context;

    public DialogProgressHelper(Context context) {
        this.context = context;
    }

    private boolean usable() {
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    @Override
    public void show(Dialog dialog) {
        if (usable() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void dismiss(Dialog dialog) {
        if (usable() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
