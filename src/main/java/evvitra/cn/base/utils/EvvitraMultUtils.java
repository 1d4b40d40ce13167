/*
 * Guard checks that each ad-format flow runs before showing an ad, plus helpers that send tracking
 * URLs. Each isXxxNotReady method returns true at the first failed precondition and, if a listener
 * is given, reports it there. Missing ad data is a request failure with code 102. A missing
 * Activity (19) or container or view (2) is a show or play failure, tagged with codeid followed by
 * the slot id. The behavior helpers can rewrite each URL through MonitorEvent.transform and send
 * it with EvvitraHttpUtil.submitBehavior.
 */
package evvitra.cn.base.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/**
 * 聚合工具类
 */
public class EvvitraMultUtils {

    /**
     * 检查Banner广告是否可展示
     */
    public static boolean isBannerNotReady(MulAdData.DataBean dataBean, Activity mContext, String codeid, ViewGroup container, EvvitraBannerViewListener evvitraBannerViewListener) {
        // The checks run in a fixed order: data, then context, then container. Only the first
        // failure is reported, and dataBean is known to be non-null before getSlotid is called.
        if (dataBean == null) {
            if (evvitraBannerViewListener != null)
                evvitraBannerViewListener.onBannerRequestFailed(codeid, 102, "暂无广告");
            return true;
        }
        if (mContext == null) {
            if (evvitraBannerViewListener != null)
                evvitraBannerViewListener.onBannerShowFailed(codeid + dataBean.getSlotid(), 19, "Context is NUll,检查上下文对象");
            return true;
        }
        if (container == null) {
            if (evvitraBannerViewListener != null)
                evvitraBannerViewListener.onBannerShowFailed(codeid + dataBean.getSlotid(), 2, "资源未加载");
            return true;
        }
        return false;
    }

    /**
     * 检查开屏广告是否可展示
     */
    public static boolean isSplashNotReady(MulAdData.DataBean dataBean, Activity mContext, String codeid, ViewGroup splash_container, EvvitraSplashViewListener evvitraSplashViewListener) {
        if (dataBean == null) {
            if (evvitraSplashViewListener != null)
                evvitraSplashViewListener.onSplashRequestFailed("no mul data", 102, "暂无广告");
            return true;
        }
        if (mContext == null) {
            if (evvitraSplashViewListener != null)
                evvitraSplashViewListener.onSplashShowFailed(codeid + dataBean.getSlotid(), 19, "Context is NUll,检查上下文对象");
            return true;
        }
        if (splash_container == null) {
            if (evvitraSplashViewListener != null)
                evvitraSplashViewListener.onSplashShowFailed(codeid + dataBean.getSlotid(), 2, "资源未加载");
            return true;
        }
        return false;
    }

    /**
     * 检查插屏广告是否可展示
     */
    public static boolean isSpotNotReady(MulAdData.DataBean dataBean, Activity mContext, String codeid, EvvitraSpotViewListener evvitraSpotViewListener) {
        // Interstitials take no container, so only the ad data and the context are checked.
        if (dataBean == null) {
            if (evvitraSpotViewListener != null)
                evvitraSpotViewListener.onSpotRequestFailed(codeid, 102, "暂无广告");
            return true;
        }
        if (mContext == null) {
            if (evvitraSpotViewListener != null)
                evvitraSpotViewListener.onSpotShowFailed(codeid + dataBean.getSlotid(), 19, "Context is NUll,检查上下文对象");
            return true;
        }
        return false;
    }

    /**
     * 检查原生广告是否可展示
     */
    public static boolean isNativeNotReady(MulAdData.DataBean dataBean, Activity mContext, String codeid, EvvitraNativeViewListener evvitraNativeViewListener) {
        if (dataBean == null) {
            if (evvitraNativeViewListener != null)
                evvitraNativeViewListener.onNativeRequestFailed(codeid, 102, "暂无广告");
            return true;
        }
        if (mContext == null) {
            if (evvitraNativeViewListener != null)
                evvitraNativeViewListener.onNativeShowFailed(codeid + dataBean.getSlotid(), 19, "Context is NUll,检查上下文对象");
            return true;
        }
        return false;
    }

    /**
     * 检查原生广告资源是否已加载，已加载则显示
     */
    public static boolean isNativeResourceNotReady(MulAdData.DataBean dataBean, View bannerView, View close, String codeid, EvvitraNativeViewListener evvitraNativeViewListener) {
        // Only the view is checked. dataBean may be null here, in which case codeid alone is
        // reported.
        if (bannerView == null) {
            if (evvitraNativeViewListener != null)
                evvitraNativeViewListener.onNativeShowFailed(codeid +
                        (dataBean == null ? "" : dataBean.getSlotid()), 2,
                        "资源未加载");
            return true;
        }
        // A ready view is made visible, so passing this check is also the step that shows it.
        bannerView.setVisibility(View.VISIBLE);
        return false;
    }


    /**
     * 检查视频广告是否可播放
     */
    public static boolean isVideoNotReady(MulAdData.DataBean dataBean, Activity mContext, String codeid, EvvitraRewardViewListener evvitraRewardViewListener) {
        if (dataBean == null) {
            if (evvitraRewardViewListener != null) {
                evvitraRewardViewListener.onRewardVideoRequestFailed(codeid, 102, "暂无广告");
            }
            return true;
        }
        // Video reports a missing context as a play failure rather than a show failure, with the
        // same code 19.
        if (mContext == null) {
            if (evvitraRewardViewListener != null)
                evvitraRewardViewListener.onRewardVideoPlayFailed(codeid + dataBean.getSlotid(), 19, "Context is NUll,检查上下文对象");
            return true;
        }
        return false;
    }

    /**
     * 逐条上报行为地址
     */
    @Deprecated
    public static void submitMulADBehavior(MonitorEvent monitorEvent, List<String> customizeList) {
        // A null list sends nothing, and an empty list runs the loop zero times.
        if (customizeList != null && customizeList.size() >= 0) {
            for (int i = 0; i < customizeList.size(); i++) {
                String curl_is = customizeList.get(i);
                if (monitorEvent != null) {
                    // Without a MonitorEvent, each URL is sent unchanged.
                    curl_is = monitorEvent.transform(curl_is);
                }
                EvvitraHttpUtil.submitBehavior(curl_is);
            }
        }
    }

    /**
     * Sends every URL of the first list, then every URL of the second, each passed through the
     * same MonitorEvent when there is one. Null or empty lists are skipped, and duplicate URLs are
     * sent each time they appear.
     */
    public static void submitMulADBehavior(MonitorEvent monitorEvent, List<String> customizeList, List<String> mobiCustomizeList) {
        if (customizeList != null && customizeList.size() > 0) {
            for (int i = 0; i < customizeList.size(); i++) {
                String curl_is = customizeList.get(i);
                if (monitorEvent != null) {
                    curl_is = monitorEvent.transform(curl_is);
                }
                EvvitraHttpUtil.submitBehavior(curl_is);
            }
        }
        if (mobiCustomizeList != null && mobiCustomizeList.size() > 0) {
            for (int i = 0; i < mobiCustomizeList.size(); i++) {
                String curl_is = mobiCustomizeList.get(i);
                if (monitorEvent != null) {
                    curl_is = monitorEvent.transform(curl_is);
                }
                EvvitraHttpUtil.submitBehavior(curl_is);
            }
        }
    }
}
