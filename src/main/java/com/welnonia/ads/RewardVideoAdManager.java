package com.welnonia.ads;

import android.content.Context;

import java.io.IOException;

/**
 * Loads reward videos (request type 7, or the caller's type): the ad comes first, then, once its
 * video is in the cache, onRewardVideoCached.
 */
public class RewardVideoAdManager {
    private static final int REWARD_TYPE = 7;
    private static RewardVideoAdManager instance;
    private final Context context;

    private RewardVideoAdManager(Context context) {
        this.context = context;
    }

    public static synchronized RewardVideoAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardVideoAdManager(context.getApplicationContext());
        }
        return instance;
    }

    public void load(final AdSlot slot, final BannerLoader.RewardVideoLoadCallback listener, int type) {
        AppContextHolder.getAdRequester().requestAds(slot, null, type == 0 ? REWARD_TYPE : type, new AdRequester.RequestCallback() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSuccess(AdResponse response) {
                final AdInfo ad = response.first(listener);
                if (ad == null) {
                    return;
                }
                if (ad.video == null) {
                    listener.onError(ErrorCodes.INVALID_AD, ErrorCodes.getMessage(ErrorCodes.INVALID_AD));
                    return;
                }
                listener.onRewardVideoAdLoad(new RewardVideoAdImpl(context, ad, slot));
                AdRequester.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            VideoCacheLoader.getInstance(context).cache(ad.video.getVideoUrl());
                            AdRequester.main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onRewardVideoCached();
                                }
                            });
                        } catch (IOException e) {
                            Logger.debug("reward video not cached: " + e);
                        }
                    }
                });
            }
        });
    }
}
