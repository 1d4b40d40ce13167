package com.jd.ad.sdk.imp;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.work.JadPlacementParams;

import app.ad.model.AdInstance;
import app.ad.render.listener.BannerAdController;

/**
 * An ad that shows itself (a splash in the params' view group, an interstitial as a dialog), with
 * its events going to a JadListener as BannerAdController sends them. Its adapters may hand no view
 * on render success, so the listener gets the adapter's view when there is one, else the params'
 * view group, and any loaded ad counts as ready.
 */
public abstract class SelfShownAd extends BannerAdController {

    public SelfShownAd(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    public void loadAd() {
        load();
    }

    @Override
    public boolean checkAd(AdInstance data) {
        return data != null;
    }

    @Override
    public void onRenderSuccess() {
        if (listener == null) {
            return;
        }
        if (adData == null) {
            listener.onAdRenderFailed("No Fill");
            return;
        }
        Object ad = adData.getAdObject();
        listener.onAdRenderSuccess(ad instanceof View ? (View) ad : params.getRootView());
    }
}
