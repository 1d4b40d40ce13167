package com.jd.ad.sdk.imp;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.core.event.CustomAdEvent;
import com.jd.ad.sdk.work.JadPlacementParams;

import ad.config.AdEventCache;
import app.ad.instance.AdActivityInstance;
import app.ad.model.AdInstance;

/**
 * An ad that shows itself (a splash in the params' view group, an interstitial as a dialog), with
 * its events going to a JadListener. Its adapters may hand no view on render success, so the
 * listener gets the adapter's view when there is one, else the params' view group.
 */
public abstract class SelfShownAd extends AdActivityInstance {
    public JadListener listener;

    public SelfShownAd(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params);
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    /**
     * The adapter ends with its ad: it is destroyed when the ad closes.
     */
    @Override
    public void onAdDataAttached(AdInstance data) {
        CustomAdEvent event = AdEventCache.SingletonHolder.INSTANCE.get(data);
        if (event != null && isActivityValid()) {
            event.destroy(activity);
        }
        data.setAdObject(null);
    }

    @Override
    public boolean checkAd(AdInstance data) {
        return data != null;
    }

    @Override
    public void destroy() {
        if (adData != null) {
            onAdDataAttached(adData);
            AdEventCache.SingletonHolder.INSTANCE.remove(adData);
        }
        releaseAdData();
        super.destroy();
    }

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    @Override
    public void onNoFill(String message) {
    }

    @Override
    public void onLoadFailed(String errMsg) {
        if (listener != null) {
            listener.onAdLoadFailed(errMsg);
        }
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            listener.onAdLoadSuccess();
        }
    }

    @Override
    public void onRenderFailed(String errMsg) {
        if (listener != null) {
            listener.onAdRenderFailed(errMsg);
        }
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

    @Override
    public void onExposure() {
        if (listener != null) {
            listener.onAdExposure();
        }
    }
}
