package com.welnonia.angel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welnonia.ads.AdLoaderProvider;
import com.welnonia.ads.AdManager;
import com.welnonia.ads.AppContextHolder;
import com.welnonia.ads.BannerAdHelper;
import com.welnonia.ads.SdkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's entry point for the host. Each load takes the slot's code id from AdConfig.getmPosId()
 * and hands it to the loaders of com.welnonia.ads (AdLoaderProvider, BannerAdHelper).
 */
public class SdkAgent {
    /** The native ad type that a feed load asks for: the ad server's request type of feed ads. */
    private static final int FEED_AD_TYPE = 5;

    public static Context sContext;
    public static Application sApplication;
    /** The SDK's stored values (requested sizes, download click ids) that the trackers' macros read. */
    public static final SpManager spMagr = new SpManager();
    private static SdkAgent instance;
    /** Set by requestPermission: the next Activity that loads an ad asks for what is missing. */
    private boolean permissionWanted;

    public static SdkAgent getInstance(Context context) {
        if (instance == null) {
            instance = new SdkAgent();
        }
        if (sContext == null) {
            sContext = context.getApplicationContext();
        }
        return instance;
    }

    /** Keeps the app's credentials and fetches the app's config (its settings, the ad switch among them). */
    public void init(Application application, String appId, String appKey) {
        sApplication = application;
        sContext = application;
        boolean otherApp = !appId.equals(SdkConfig.appId);
        SdkConfig.appId = appId;
        SdkConfig.appKey = appKey;
        // the app id that the config request and the business logs send as "aid"
        System.setProperty("aid_hfn", appId);
        AppContextHolder.init(application, otherApp);
    }

    /**
     * There is no Activity here to ask from, so the request is made by the next Activity that
     * loads an ad.
     */
    public void requestPermission() {
        permissionWanted = true;
    }

    public void loadSplashAd(Activity activity, AdConfig config, int timeoutMs, SdkAdListener listener) {
        provider(activity).loadSplashAd(activity, config.getmPosId(), config, timeoutMs, listener);
    }

    /** The ad is kept for showRewardView unless showOnLoad plays it at once. */
    public void loadRewardVideo(Activity activity, AdConfig config, SdkAdListener listener, boolean showOnLoad) {
        provider(activity).loadRewardVideoAd(activity, config.getmPosId(), config, listener, showOnLoad, "video");
    }

    public void showRewardView(Activity activity) {
        provider(activity).showRewardVideo(activity);
    }

    public void loadBanner(Activity activity, AdConfig config, ViewGroup container, SdkAdListener listener) {
        provider(activity);
        BannerAdHelper.loadBannerAd(activity, config, config.getmPosId(), container, listener);
    }

    /**
     * An express ad shown in a dialog over the activity as soon as it has rendered; closing the
     * dialog is the ad's close.
     */
    public void loadInterstitial(final Activity activity, AdConfig config, final SdkAdListener listener) {
        provider(activity).loadExpressAd(activity, config.getmPosId(), config, new Forward(listener) {
            @Override
            public void onAdLoad(View adView) {
                super.onAdLoad(adView);
                if (!activity.isFinishing()) {
                    showInDialog(activity, adView, listener);
                }
            }
        });
    }

    public void loadFeedAd(Activity activity, AdConfig config, final SdkFeedAdListener listener) {
        config.nativeAdType = FEED_AD_TYPE;
        provider(activity).loadNativeAd(activity, config.getmPosId(), config, new Forward(null) {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onNativeAdLoad(List<NativeAd> ads) {
                List<SdkFeedAd> feedAds = new ArrayList<>();
                for (NativeAd ad : ads) {
                    feedAds.add((SdkFeedAd) ad);
                }
                listener.onFeedAdLoad(feedAds);
            }
        });
    }

    public AdManager getAdManager() {
        return AdLoaderProvider.getInstance(sContext).getAdManager();
    }

    private AdLoaderProvider provider(Activity activity) {
        if (permissionWanted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionWanted = false;
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            }
        }
        return AdLoaderProvider.getInstance(activity);
    }

    private static void showInDialog(Activity activity, View adView, final SdkAdListener listener) {
        final Dialog dialog = new Dialog(activity);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(adView);
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        close.setPadding(24, 8, 24, 8);
        frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(frame);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        dialog.show();
    }

    /** Hands each callback on to the host's listener, where there is one. */
    private static class Forward implements SdkAdListener {
        private final SdkAdListener target;

        Forward(SdkAdListener target) {
            this.target = target;
        }

        @Override
        public void onError(int code, String message) {
            if (target != null) {
                target.onError(code, message);
            }
        }

        @Override
        public void onAdLoad(View adView) {
            if (target != null) {
                target.onAdLoad(adView);
            }
        }

        @Override
        public void onNativeAdLoad(List<NativeAd> ads) {
            if (target != null) {
                target.onNativeAdLoad(ads);
            }
        }

        @Override
        public void onAdClicked() {
            if (target != null) {
                target.onAdClicked();
            }
        }

        @Override
        public void onAdShow() {
            if (target != null) {
                target.onAdShow();
            }
        }

        @Override
        public void onAdSkip() {
            if (target != null) {
                target.onAdSkip();
            }
        }

        @Override
        public void onAdTimeOver() {
            if (target != null) {
                target.onAdTimeOver();
            }
        }

        @Override
        public void onAdClose() {
            if (target != null) {
                target.onAdClose();
            }
        }

        @Override
        public void onReward(boolean isValid, int rewardAmount, String rewardName) {
            if (target != null) {
                target.onReward(isValid, rewardAmount, rewardName);
            }
        }
    }

    /** Values kept in the SDK's shared preferences, as text. */
    public static class SpManager {
        private SharedPreferences preferences() {
            return sContext.getSharedPreferences("welnonia_sdk", Context.MODE_PRIVATE);
        }

        public void put(String key, Object value) {
            preferences().edit().putString(key, String.valueOf(value)).apply();
        }

        public String getString(String key, String defaultValue) {
            return preferences().getString(key, defaultValue);
        }
    }
}
