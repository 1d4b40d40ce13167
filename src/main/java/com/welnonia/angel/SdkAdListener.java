package com.welnonia.angel;

import android.view.View;

import java.util.List;

/**
 * Callbacks of one SdkAgent load: the loaded view (null for a reward video), the native ads, then
 * the ad's show, click, skip, countdown end, close and reward.
 */
public interface SdkAdListener {
    void onError(int code, String message);

    void onAdLoad(View adView);

    void onNativeAdLoad(List<NativeAd> ads);

    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdTimeOver();

    void onAdClose();

    void onReward(boolean isValid, int rewardAmount, String rewardName);
}
