package com.pelridex.sdk.ad.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A question with a confirm and a cancel button; it is answered only by one of them. */
public final class ConfirmDialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private ConfirmDialog() {
    }

    public static void show(Context context, String message, String confirmText, String cancelText, final Listener listener) {
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                }).show();
    }
}
