package com.jd.ad.sdk.imp;

import android.view.View;

/**
 * What the host hears of one ad: load, render (with the view to show), click, exposure and
 * dismissal.
 */
public interface JadListener {

    void onAdLoadSuccess();

    void onAdLoadFailed(String error);

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(String error);

    void onAdClicked();

    void onAdExposure();

    void onAdDismissed();
}
