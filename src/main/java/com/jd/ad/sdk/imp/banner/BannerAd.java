package com.jd.ad.sdk.imp.banner;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

import app.ad.render.listener.BannerAdController;

/**
 * A banner ad for the host: its view comes to the listener's onAdRenderSuccess.
 */
public class BannerAd extends BannerAdController {

    public BannerAd(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    public void loadAd() {
        load();
    }
}
