package com.welnonia.angel;

/**
 * The dislike dialog of a native ad: the user picks a reason or cancels.
 */
public interface AdDislike {
    void setDislikeInteractionCallback(DislikeInteractionCallback callback);

    void showDislikeDialog();

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
