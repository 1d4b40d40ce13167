/*
 * Adapts OneWay splash, interstitial (spot) and feed ads to EvvitraBaseViewManager, and leaves the
 * other ad types as empty overrides. The constructor configures the SDK with the data bean's app
 * id and builds the FLAG_AD tag. getSplash shows a splash straight into a container. getSpot loads
 * an interstitial and shows it as soon as it is ready. getNative loads feed ads and only logs
 * them. The splash and spot paths post request, response, impression and click tracking from
 * dataBean and dataBeanMobi, notify the caller's listener with FLAG_AD, and pass failures to
 * base-class next-ad methods. Splash closing is coordinated through canJump, isSplashSuccessful
 * and isSplashEnd across onAdFinish, onPause and onResume.
 */
package cn.evvitra.evvitra_oneway;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mobi.oneway.export.Ad.OWFeedAd;
import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.Ad.OnewaySdk;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

public class EvvitraOneWayViewUtils extends EvvitraBaseViewManager {
    private final String TAG = EvvitraOneWayViewUtils.class.getName();
    /**
     * Tag given to every callback: "ONEWAY_" plus the slot id, e.g. "ONEWAY_123", or ending in
     * "null" when no data bean was supplied.
     */
    private String FLAG_AD;

    public Activity activity;
    private MulAdData.DataBean dataBean;
    private MulAdData.DataBean dataBeanMobi;
    //上报工具
    private MonitorEvent monitorEvent = new MonitorEvent();
    /**
     * Kept in a field so the ready callback can show it; each getSpot replaces it.
     */
    private OWInterstitialImageAd owInterstitialImageAd;
    //控制是否跳转，该值为true的时候才能跳转
    public boolean canJump = true;
    //当前是否有开屏广告、是否调起开屏广告结束
    public boolean isSplashSuccessful = false, isSplashEnd = false;
    /**
     * Stored so onResume can report the close of a splash that finished while the activity was
     * paused.
     */
    private EvvitraSplashViewListener evvitraSplashViewListener;

    private boolean isExposured = false;

    private String appId, slotid;

    public EvvitraOneWayViewUtils(Activity activity, boolean isDebug, MulAdData.DataBean dataBean, MulAdData.DataBean dataBeanMobi) {
        this.activity = activity;
        this.dataBean = dataBean;
        this.dataBeanMobi = dataBeanMobi;
        // Without a data bean the SDK is not configured and appId and slotid stay null.
        if (dataBean != null) {
            appId = dataBean.getAppid();
            slotid = dataBean.getSlotid();
            OnewaySdk.configure(activity, appId);
        }

        FLAG_AD = "ONEWAY_" + slotid;
    }

    @Override
    public void loadSplash(int counter, int state, TextView timeText, Class<?> cls, boolean isDebug, EvvitraSplashViewListener evvitraSplashViewListener) {
    }

    @Override
    public void getSplash(ViewGroup adContainer, TextView skipContainer, int width, int height, boolean isDebug, EvvitraSplashViewListener evvitraSplashViewListener) {
        // When the shared check reports not ready, nothing is tracked, loaded or attached to the
        // container.
        boolean is = EvvitraMultUtils.isSplashNotReady(dataBean, activity, FLAG_AD, adContainer, evvitraSplashViewListener);
        if (is) {
            return;
        }

        this.evvitraSplashViewListener = evvitraSplashViewListener;
        //设置上报工具
        adContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (monitorEvent != null) {
                    monitorEvent.onTouch(event);
                }
                return false;
            }
        });

        if (dataBean != null) {
            List<String> req_tracking = dataBean.getReq_tracking();
            EvvitraMultUtils.submitMulADBehavior(null, req_tracking, dataBeanMobi == null ? null : dataBeanMobi.getReq_tracking());
        }

        // The splash object is not kept; everything after this call happens in this listener.
        new OWSplashAd(slotid).show(activity, adContainer, new OWSplashAdListener() {
            @Override
            public void onAdShow() {
                // Lets onResume tell a splash that was shown from one that never appeared.
                isSplashSuccessful = true;
                if (skipContainer != null) {
                    skipContainer.setVisibility(View.VISIBLE);
                }
                if (dataBean != null) {
                    // The splash has no separate ready callback, so response and impression
                    // tracking are both posted when it shows.
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getResp_tracking());
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getImp_tracking());
                }
                if (evvitraSplashViewListener != null) {
                    // Request success is reported only once the splash is visible, with 0 and 0 as
                    // its numeric arguments.
                    evvitraSplashViewListener.onSplashRequestSuccess(FLAG_AD, 0, 0);
                }
                if (evvitraSplashViewListener != null) {
                    evvitraSplashViewListener.onSplashShowSuccess(FLAG_AD);
                }
            }

            @Override
            public void onAdClick() {
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(monitorEvent, dataBean.getClk_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getClk_tracking());
                }
                if (evvitraSplashViewListener != null) {
                    evvitraSplashViewListener.onSplashClicked(FLAG_AD);
                }
            }

            @Override
            public void onAdFinish() {
                // If the activity is paused (canJump false), isSplashEnd stays true and onResume
                // closes later; in the foreground it is reset and the close happens now, with next
                // only when a listener exists.
                isSplashEnd = true;
                if (canJump) {
                    isSplashEnd = false;
                    if (evvitraSplashViewListener != null) {
                        evvitraSplashViewListener.onSplashClosed(FLAG_AD);
                        next(activity);
                    }
                }
            }

            @Override
            public void onAdError(OnewaySdkError onewaySdkError, String s) {
                // Splash failures take the splash-specific next-ad path with -1 and the SDK's
                // message.
                getSplashRequestFailedToNextAD(activity, FLAG_AD, -1, s);
            }
        });
    }

    @Override
    public void showSplash(ViewGroup adContainer) {

    }

    @Override
    public void loadContent(EvvitraContentViewListener evvitraContentViewListener) {

    }


    @Override
    public void loadSpot(int counter, int state, EvvitraSpotViewListener evvitraSpotViewListener) {

    }

    @Override
    public void showSpot(EvvitraSpotViewListener evvitraSpotViewListener) {

    }

    @Override
    public void getSpot(int counter, int state, EvvitraSpotViewListener evvitraSpotViewListener) {
        // When the shared check reports not ready, no listener is built and nothing is loaded.
        boolean is = EvvitraMultUtils.isSpotNotReady(dataBean, activity, FLAG_AD, evvitraSpotViewListener);
        if (is) {
            return;
        }

        OWInterstitialImageAdListener sh = new OWInterstitialImageAdListener() {
            @Override
            public void onAdReady() {
                if (owInterstitialImageAd != null) {
                    // The interstitial is shown right on ready, so loadSpot and showSpot have
                    // nothing to do.
                    owInterstitialImageAd.show(activity);
                }
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getResp_tracking());
                }
                if (evvitraSpotViewListener != null) {
                    // Request success uses -1 for each of its three numeric arguments.
                    evvitraSpotViewListener.onSpotRequestSuccess(FLAG_AD, -1, -1, -1);
                }
            }

            @Override
            public void onSdkError(OnewaySdkError onewaySdkError, String s) {
                // Load errors go to the base class's next-ad path with -1 and the SDK message, not
                // to the spot listener.
                getRequestFailedToNextAD(FLAG_AD, -1, s);
            }

            @Override
            public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
                if (evvitraSpotViewListener != null) {
                    evvitraSpotViewListener.onSpotClosed(FLAG_AD);
                }
            }

            @Override
            public void onAdShow(String s) {
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getImp_tracking());
                }
                if (evvitraSpotViewListener != null) {
                    evvitraSpotViewListener.onSpotShowSuccess(FLAG_AD);
                }
            }

            @Override
            public void onAdClick(String s) {
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(monitorEvent, dataBean.getClk_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getClk_tracking());
                }
                if (evvitraSpotViewListener != null) {
                    evvitraSpotViewListener.onSpotClicked(FLAG_AD);
                }
            }

            // Finish is ignored; closing is reported only through onAdClose.
            @Override
            public void onAdFinish(String tag, OnewayAdCloseType onewayAdCloseType, String sessionId) {

            }
        };

        if (dataBean != null) {
            List<String> req_tracking = dataBean.getReq_tracking();
            // Request tracking is posted before loadAd, so a failed load is still counted as a
            // request.
            EvvitraMultUtils.submitMulADBehavior(null, req_tracking, dataBeanMobi == null ? null : dataBeanMobi.getReq_tracking());
        }

        owInterstitialImageAd = new OWInterstitialImageAd(activity, slotid, sh);
        owInterstitialImageAd.loadAd();
    }

    @Override
    public void getNative(int counter, int state, EvvitraNativeViewListener evvitraNativeViewListener, NativeAdStatusChangeListener nativeAdStatusChangeListener) {
        boolean is = EvvitraMultUtils.isNativeNotReady(dataBean, activity, FLAG_AD, evvitraNativeViewListener);
        if (is) {
            return;
        }

        // The feed ad is local; neither tracking nor the native listener is used on this path.
        OWFeedAd owFeedAd = new OWFeedAd(activity, slotid);
        owFeedAd.load(new OWFeedAdListener() {
            @Override
            public void onError(OnewaySdkError onewaySdkError, String s) {
                Log.e(TAG, " feed onError -- " + onewaySdkError + "--" + s);
                // Feed errors are logged and passed to the base class's next-ad path with -1 and
                // the SDK message.
                getRequestFailedToNextAD(FLAG_AD, -1, s);
            }

            @Override
            public void onAdLoad(List<IFeedAd> list) {
                // Only the first ad's title is logged; the list is not handed on.
                Log.e(TAG, "feed onAdLoad" + list.get(0).getTitle());

            }
        });

    }

    @Override
    public void getNativeSelfRender(int counter, int state, EvvitraNativeViewListener evvitraNativeViewListener, NativeAdStatusChangeListener nativeAdStatusChangeListener) {

    }

    @Override
    public void loadBannerView(int counter, int state, EvvitraSplashViewListener evvitraBannerViewListener) {

    }

    @Override
    public void getBannerView(ViewGroup adContainer, int counter, int state, EvvitraBannerViewListener evvitraBannerViewListener) {

    }

    @Override
    public void showBannerView(ViewGroup adContainer, EvvitraSplashViewListener evvitraBannerViewListener) {

    }

    @Override
    public void getDraw(int counter, int state, int type, EvvitraDrawViewListener evvitraDrawViewListener) {
    }

    @Override
    public void onResume() {
        //回到前台后恢复跳转，开屏已结束时关闭并进入下一步
        if (!canJump) {
            canJump = true;
            // Closes only a splash that showed and finished while paused; a splash still playing
            // is left to onAdFinish, which now sees canJump true.
            if (isSplashSuccessful && isSplashEnd) {
                isSplashEnd = false;
                if (evvitraSplashViewListener != null) {
                    evvitraSplashViewListener.onSplashClosed(FLAG_AD);
                }
                next(activity);
            }
        }
    }

    @Override
    public void onPause() {
        //离开开屏界面
        canJump = false;
    }

    @Override
    public void onDestroy() {
        // No OneWay object is released here; only the base class's cleanup runs.
        super.onDestroy();

    }

}
