package com.jd.ad.sdk.imp.splash;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.SelfShownAd;
import com.jd.ad.sdk.work.JadPlacementParams;

import ad.config.SdkConstants;

/**
 * A splash ad for the host: it shows in the params' view group, counts down and ends with
 * onAdDismissed.
 */
public class SplashAd extends SelfShownAd {

    public SplashAd(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    @Override
    public int getAdType() {
        return SdkConstants.AdType.SPLASH.getCode();
    }
}
