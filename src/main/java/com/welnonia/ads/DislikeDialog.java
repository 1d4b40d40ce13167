package com.welnonia.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * Asks the user why they dislike an ad: one item per filter word ("不感兴趣" when the ad has
 * none). Picking one is onSelected, backing out onCancel.
 */
public class DislikeDialog {
    protected final Activity activity;
    protected final List<FilterWord> words;
    private DislikeCallbackRegistrar callback;

    public DislikeDialog(Activity activity, List<FilterWord> words) {
        this.activity = activity;
        this.words = words;
    }

    public void setDislikeCallback(DislikeCallbackRegistrar callback) {
        this.callback = callback;
    }

    public void showDislikeDialog() {
        final String[] names = new String[Math.max(words.size(), 1)];
        names[0] = "不感兴趣";
        for (int i = 0; i < words.size(); i++) {
            names[i] = words.get(i).name;
        }
        new AlertDialog.Builder(activity).setTitle("不感兴趣的原因")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onSelected(which, names[which]);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                }).show();
    }

    public interface DislikeCallbackRegistrar {
        void onSelected(int position, String value);

        void onCancel();
    }
}
