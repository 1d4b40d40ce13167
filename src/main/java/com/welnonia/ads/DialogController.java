package com.welnonia.ads;

import android.app.Dialog;

/**
 * Shows and dismisses a progress dialog (ProgressUpdater).
 */
public interface DialogController<T> {
    void show(Dialog dialog);

    void dismiss(Dialog dialog);
}
