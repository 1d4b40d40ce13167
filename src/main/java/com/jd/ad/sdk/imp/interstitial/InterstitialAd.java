package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.SelfShownAd;
import com.jd.ad.sdk.work.JadPlacementParams;

import ad.config.SdkConstants;

/**
 * An interstitial ad for the host: it shows as a dialog over the activity.
 */
public class InterstitialAd extends SelfShownAd {

    public InterstitialAd(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    @Override
    public int getAdType() {
        return SdkConstants.AdType.INTERSTITIAL.getCode();
    }
}
