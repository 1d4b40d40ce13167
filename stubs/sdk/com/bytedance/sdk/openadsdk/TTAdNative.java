/* Stand-in for the tt (com.bytedance) ad SDK's ad loader: answers each load on the main thread with placeholder ads. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.ads.AdPlaceholder;

/** A load fails through the listener's onError when the SDK has no app id or the slot no id. */
public class TTAdNative {

    /** The error code of a load that fails. */
    public static final int ERROR_NO_AD = 40001;

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, "tt banner", listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, "tt interstitial", listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, "tt feed", listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, "tt draw", listener);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        loadSplashAd(slot, listener, 0);
    }

    /** The stand-in answers at once, well within any timeout. */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                String why = AdPlaceholder.missing(TTAdSdk.appId, slot.codeId);
                if (why != null) {
                    listener.onError(ERROR_NO_AD, why);
                } else {
                    listener.onSplashAdLoad(new TTSplashAd(context, slot.codeId));
                }
            }
        }, 0);
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                String why = AdPlaceholder.missing(TTAdSdk.appId, slot.codeId);
                if (why != null) {
                    listener.onError(ERROR_NO_AD, why);
                } else {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.codeId));
                    listener.onRewardVideoCached();
                }
            }
        }, 0);
    }

    private void loadExpress(final AdSlot slot, final String label, final NativeExpressAdListener listener) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                String why = AdPlaceholder.missing(TTAdSdk.appId, slot.codeId);
                if (why != null) {
                    listener.onError(ERROR_NO_AD, why);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new TTNativeExpressAd(context, label + " " + slot.codeId, slot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        }, 0);
    }
}
