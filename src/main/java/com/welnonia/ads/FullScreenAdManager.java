package com.welnonia.ads;

import android.content.Context;

/**
 * Loads full-screen video ads (request type 8) the way reward videos load.
 */
public class FullScreenAdManager {
    private static final int FULL_SCREEN_TYPE = 8;
    private static FullScreenAdManager instance;
    private final Context context;

    private FullScreenAdManager(Context context) {
        this.context = context;
    }

    public static synchronized FullScreenAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new FullScreenAdManager(context.getApplicationContext());
        }
        return instance;
    }

    public void load(AdSlot slot, BannerLoader.FullScreenAdListener listener) {
        RewardVideoAdManager.getInstance(context).load(slot, listener, FULL_SCREEN_TYPE);
    }
}
