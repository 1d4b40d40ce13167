/*
 * Loads one express banner ad for a unit id, connects its click, show, render and dislike events
 * to the caller's SdkAdListener, and then renders it. loadBannerAd builds an AdSlot from the
 * AdConfig sizes and asks the banner loader for ads. When ads arrive it records every returned ad
 * id in the static shownAdIds list, binds listeners to the first ad, and calls render. When that
 * ad reports a show, trackShowOnce sends a show event only if its id is still in the list and then
 * removes it. Each successful load replaces the shared list.
 */
package com.welnonia.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnonia.angel.AdConfig;
import com.welnonia.angel.SdkAdListener;

import java.util.ArrayList;
import java.util.List;

public class BannerAdHelper {

    /**
     * Passed to onError when unitId is null or empty, before any request or tracking happens.
     */
    public static final int ERROR_NOT_READY = 1025;
    public static final int ERROR_BUSY = 1026;

    /**
     * 本次加载的广告id，展示上报后移除
     */
    public static List<String> shownAdIds = null;

    public static List getShownAdIds() {
        return shownAdIds;
    }

    /**
     * Replaces the shared list outright and returns the same reference it was given.
     */
    public static List setShownAdIds(List shownAdIds) {
        BannerAdHelper.shownAdIds = shownAdIds;
        return shownAdIds;
    }


    /**
     * banner广告控件展示
     *
     * @param activity    activity
     * @param adConfig    广告配置
     * @param unitId      广告位id
     * @param viewGroup   广告容器
     * @param adListener  广告监听
     */
    public static void loadBannerAd(final Activity activity, final AdConfig adConfig, final String unitId,
                                    final ViewGroup viewGroup, final SdkAdListener adListener) {


        // An empty unit id fails fast through the listener, so no load event is tracked and no
        // slot is built.
        if (unitId == null || unitId.equals("")) {
            if (adListener != null) {
                adListener.onError(ERROR_NOT_READY, "not ready");
            }
            return;
        }

        // Non-positive config sizes fall back to defaults: an express width of 0 becomes 600 and a
        // height of 0 becomes 500, and the image size falls back to 640 by 500.
        float width = adConfig.getExpressViewAcceptedWidth() > 0 ? adConfig.getExpressViewAcceptedWidth() : 600;
        float height = adConfig.getExpressViewAcceptedHeight() > 0 ? adConfig.getExpressViewAcceptedHeight() : 500;
        int img_width = adConfig.getImgAcceptedWidth() > 0 ? adConfig.getImgAcceptedWidth() : 640;
        int img_height = adConfig.getImgAcceptedHeight() > 0 ? adConfig.getImgAcceptedHeight() : 500;

        // Requests exactly one ad with deep links enabled, sized by the values computed above.
        AdSlot.Builder builder = new AdSlot.Builder();
        AdSlot slot = builder.setCodeId(unitId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressSize(width, height)
                .setImageSize(img_width, img_height)
                .build();

        BannerLoader bannerLoader = AdLoaderProvider.getInstance(activity).getAdManager().getBannerLoader(activity);

        // A load event is tracked before the request, and a fetched event is tracked on every load
        // callback, even when that callback receives no ads.
        EventTracker.track("banner", "load", unitId, adConfig.getmPosId(), "", "main", "express", "");
        bannerLoader.loadBannerExpressAd(slot, new BannerLoader.ExpressAdListener() {
            @Override
            public void onError(int code, String message) {

                if (adListener != null) {
                    adListener.onError(code, message);
                }

            }

            @Override
            public void onNativeExpressAdLoad(List<ExpressAd> ads) {

                EventTracker.track("banner", "fetched", unitId, adConfig.getmPosId(), "", "main", "express", "");

                // An empty or null result ends silently, so the listener gets neither onAdLoad nor
                // onError.
                if (ads == null || ads.size() == 0) {
                    return;
                }


                //创建容器，记录广告Id的集合
                setShownAdIds(new ArrayList<String>());

                // The list was just replaced rather than appended to. Ids from an earlier load are
                // therefore dropped, and later shows of those ads are not tracked.
                for (ExpressAd ad : ads) {
                    getShownAdIds().add(ad.getAdId());
                }


                // Only the first ad is bound and rendered, although every returned id was
                // recorded.
                ExpressAd expressAd = ads.get(0);

                expressAd.setVisibleType(-1);

                // Listeners are bound before render() so the render success or failure callbacks,
                // which arrive through the interaction listener, reach adListener.
                bindAdView(expressAd, adListener, activity, viewGroup, unitId, adConfig);

                expressAd.render();


            }
        });

    }


    /**
     * Delegates to bindInteraction with the same arguments.
     */
    public static void bindAdView(final ExpressAd ad, final SdkAdListener adListener, final Activity activity, final ViewGroup viewGroup, final String unitId, final AdConfig adConfig) {

        bindInteraction(ad, adListener, activity, viewGroup, unitId, adConfig);

    }


    /**
     * Delegates to trackShowOnce, which decides whether this show is the first for the ad id.
     */
    public static void reportShowOnce(final ExpressAd ad, final String unitId, final AdConfig adConfig) {
        trackShowOnce(ad, unitId, adConfig);
    }


    /**
     * 将Dialog添加到广告View上
     *
     * @param ad        ExpressAd
     * @param isFilter  是否为过滤词对话框
     * @param activity  activity
     * @param viewGroup 广告容器
     */
    public static void showFilterPicker(final ExpressAd ad, final boolean isFilter, final Activity activity, final ViewGroup viewGroup) {
        // With isFilter true, the ad's filter words feed a FilterDialog attached to the ad, and an
        // ad without filter words gets no dialog. In both branches, choosing an item empties the
        // whole container, which removes the banner.
        if (isFilter) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final FilterDialog filterDialog = new FilterDialog(activity, words);
            filterDialog.setItemListener(new FilterDialog.FilterItemListener() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    viewGroup.removeAllViews();
                }
            });

            ad.setFilterDialog(filterDialog);

        } else {
            // Otherwise the ad's own dislike dialog is used: a selection clears the container, and
            // cancel leaves it as it is.
            ad.showDislikeDialog(activity, new DislikeDialog.DislikeCallbackRegistrar() {

                @Override
                public void onSelected(int position, String value) {
                    viewGroup.removeAllViews();
                }

                @Override
                public void onCancel() {

                }
            });
        }

    }


    /**
     * Maps click, show, render success and render failure onto SdkAdListener, attaches the dislike
     * dialog, and adds a download listener only for ads of interaction type 4.
     */
    public static void bindInteraction(final ExpressAd ad, final SdkAdListener adListener, final Activity activity, final ViewGroup viewGroup, final String unitId, final AdConfig adConfig) {

        ad.setInteractionListener(new ExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

                // Click events are tracked whether or not a listener was supplied.
                EventTracker.track("banner", "click", unitId, adConfig.getmPosId(), "", "main", "express", "");


                if (adListener != null) {
                    adListener.onAdClicked();
                }


            }

            @Override
            public void onAdShow(View view, int type) {

                //上报
                reportShowOnce(ad, unitId, adConfig);


                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (adListener != null) {
                    adListener.onAdLoad(view);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Render failure arrives as (msg, code) and is forwarded in the order (code, msg).
                if (adListener != null) {
                    adListener.onError(code, msg);
                }
            }
        });

        // Always takes the dislike-dialog branch, never the filter-word branch.
        showFilterPicker(ad, false, activity, viewGroup);

        // 4: 下载类广告
        if (ad.getInteractionType() != 4)
            return;

        ad.setDownloadListener(new DownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });

    }


    /**
     * A null list means no load has delivered ads yet, so every show is tracked. Otherwise a show
     * is tracked only if its id is still in the list, and that id is then removed. Example: a load
     * records [a]; the first show of a is tracked and leaves []; a second show of a takes the else
     * branch.
     */
    public static void trackShowOnce(ExpressAd ad, final String unitId, final AdConfig adConfig) {

        String id = ad.getAdId();

        Logger.debug("广告本身标记id  =  " + id);

        if (shownAdIds == null || shownAdIds.contains(id)) {

            EventTracker.track("banner", "show", unitId, adConfig.getmPosId(), "", "main", "express", "");

            Logger.debug("广告展示上报统计");
            if (shownAdIds != null) {
                shownAdIds.remove(id);
            }

        } else {
            Logger.debug("广告展示已上报，不需要重复上报！");
        }

        Logger.debug("广告 firstLoadAds  =  " + String.valueOf(shownAdIds));
    }
}
