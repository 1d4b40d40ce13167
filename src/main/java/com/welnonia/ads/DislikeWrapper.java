/*
 * Presents a native ad's dislike dialog through the AdDislike interface. Both methods ask the
 * wrapped ad's data for the dialog for the stored activity on each call instead of keeping it, and
 * the callback setter wraps the caller's callback in a DislikeCallbackWrapper.
 */
package com.welnonia.ads;

import android.app.Activity;

import com.welnonia.angel.AdDislike;

public class DislikeWrapper implements AdDislike {
    public final Activity activity;
    public final NativeAdWrapper adWrapper;

    public DislikeWrapper(NativeAdWrapper nativeAdWrapper, Activity activity) {
        this.adWrapper = nativeAdWrapper;
        this.activity = activity;
    }

    @Override
    public void setDislikeInteractionCallback(AdDislike.DislikeInteractionCallback dislikeInteractionCallback) {
        this.adWrapper.data.getDislikeDialog(this.activity).setDislikeCallback(new DislikeCallbackWrapper(this ,dislikeInteractionCallback));
    }

    @Override
    public void showDislikeDialog() {
        this.adWrapper.data.getDislikeDialog(this.activity).showDislikeDialog();
    }
}
