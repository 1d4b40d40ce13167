/*
 * Contract for loading and then showing a full-screen ad, with mute control, an interaction type
 * and listener registration.
 */
package com.welnonia.ads;

import android.app.Activity;

import com.welnonia.angel.FullScreenVideoAdListener;

public interface FullScreenAdHandler {
    void load(Activity activity, AdInfo.AdRequest adRequest, String scene);

    void show(Activity activity);

    void setMuted(boolean muted);

    int getInteractionType();

    void setAdListener(FullScreenVideoAdListener listener);

    void setCallback(DownloadListener callback);
}
