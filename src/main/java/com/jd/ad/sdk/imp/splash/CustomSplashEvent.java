package com.jd.ad.sdk.imp.splash;

import android.view.ViewGroup;

import com.jd.ad.sdk.core.event.CustomAdEvent;

/**
 * A splash adapter: it tells whether its ad is ready and shows it in a container.
 */
public abstract class CustomSplashEvent extends CustomAdEvent {

    public abstract boolean isReady();

    public abstract void show(ViewGroup container);
}
