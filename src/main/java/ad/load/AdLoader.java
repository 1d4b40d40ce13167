/*
 * Entry point for requesting splash, feed and native ads for an Activity and AdSlot. Results come
 * back through three callback interfaces, each extending ErrorListener, so every load path reports
 * failures through the same onError signature.
 */
package ad.load;

import app.ad.model.AdSlot;
import ad.insert.view.InsertAdInteraction;
import ad.splash.view.SplashAdView;
import android.app.Activity;

import java.util.List;

public interface AdLoader {

    void loadSplashAd(Activity activity, final AdSlot adSlot, final ShowCallback callback);

    void loadSplashAdWithTimeout(Activity activity, final AdSlot adSlot, final ShowCallback callback, int timeout);

    void loadFeedAds(Activity activity, int count, final AdSlot adSlot, final AdLoaderListener callback);

    void loadFeedBatch(Activity activity, final AdSlot adSlot, final AdLoaderListener callback);

    void loadNativeAds(Activity activity, final AdSlot adSlot, final LoaderCallback callback);

    interface ShowCallback extends ErrorListener {

        void onAdLoaded(SplashAdView content);

        @Override
        void onError(int code, String message);

        void onTimeout();

    }


    interface LoaderCallback extends ErrorListener {
        /**
         * Delivered by NativeResultNotifier with a list holding the one ad built per response.
         */
        void onAdsLoaded(List<InsertAdInteraction> contents);

        @Override
        void onError(int code, String message);
    }

    interface AdLoaderListener extends ErrorListener {
        /**
         * feedId is 0 when delivered by BannerResultNotifier and the requested count when
         * delivered by FeedResultNotifier.
         */
        void onFeedAdsLoaded(List<AdItem> contents, int feedId);

        @Override
        void onError(int code, String message);
    }
}
