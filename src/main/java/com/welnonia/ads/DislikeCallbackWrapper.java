/*
 * Relays the dislike dialog's cancel and selection events, with the selected position and value
 * unchanged, to the caller's AdDislike callback; DislikeWrapper installs it when the caller sets a
 * callback.
 */
package com.welnonia.ads;

import com.welnonia.angel.AdDislike;

public class DislikeCallbackWrapper implements DislikeDialog.DislikeCallbackRegistrar {
    public final AdDislike.DislikeInteractionCallback callback;

    public final DislikeWrapper dislikeWrapper;

    public DislikeCallbackWrapper(DislikeWrapper dislikeWrapper, AdDislike.DislikeInteractionCallback dislikeInteractionCallback) {
        this.dislikeWrapper = dislikeWrapper;
        this.callback = dislikeInteractionCallback;
    }

    @Override
    public void onCancel() {
        this.callback.onCancel();
    }

    @Override
    public void onSelected(int position, String value) {
        this.callback.onSelected(position, value);
    }
}
