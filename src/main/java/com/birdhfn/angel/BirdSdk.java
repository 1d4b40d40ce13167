package com.birdhfn.angel;

import android.content.Context;

import com.welnonia.ads.AdManager;

/**
 * The bird SDK's door to its loaders: AdLoaderProvider asks it for the AdManager on each load.
 */
public class BirdSdk {
    private static AdManager adManager;

    public static AdManager getAdManager(Context context) {
        if (adManager == null) {
            adManager = new AdManager(context.getApplicationContext());
        }
        return adManager;
    }
}
