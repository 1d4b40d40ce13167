/*
 * Adapts the HyAdX banner and splash ads to EvvitraBaseViewManager; the spot, draw, native and
 * content methods and the split load/show variants have empty bodies. getBannerView and getSplash
 * follow one pattern: a shared readiness check, container touches fed into monitorEvent, request
 * tracking, then the SDK ad is built with a listener and loaded. On fill the listener puts the SDK
 * view into the container and calls show(). For splash, onPause, onResume and the skip and
 * time-over callbacks share canJump, isSplashEnd and isSplashSuccessful, so the close-and-continue
 * step waits until the activity is resumed.
 */
package evvitra.cn.hy;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hytt.hyadxopensdk.HyAdXOpenSdk;
import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenBannerAd;
import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenSplashAd;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenBannerListener;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenSplashListener;

import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.utils.AppUtil;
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

public class EvvitraHyViewUtils extends EvvitraBaseViewManager {

    private String TAG = EvvitraHyViewUtils.class.getName();

    private HyAdXOpenBannerAd hyAdXOpenBannerAd;
    private HyAdXOpenSplashAd hyAdXOpenSplashAd;
    /**
     * Kept as a field so onResume can close the splash after getSplash has returned.
     */
    EvvitraSplashViewListener evvitraSplashViewListener;
    /**
     * Collects touch events from the banner or splash container; it is passed to tracking only for
     * clicks.
     */
    private MonitorEvent monitorEvent = new MonitorEvent();

    /**
     * canJump is false between onPause and onResume. isSplashEnd records a time-over that arrived
     * while paused, and isSplashSuccessful is set once the splash has shown.
     */
    public boolean canJump = true;
    public boolean isSplashEnd = false;
    public boolean isSplashSuccessful = false;
    public Activity activity;
    private MulAdData.DataBean dataBean;
    private MulAdData.DataBean dataBeanMobi;
    private String appId;
    private String slotid;
    private String FLAG_AD;

    public EvvitraHyViewUtils(Activity activity, boolean mult, MulAdData.DataBean dataBean, MulAdData.DataBean dataBeanMobi) {
        this.activity = activity;
        this.dataBean = dataBean;
        this.dataBeanMobi = dataBeanMobi;
        if (dataBean != null) {
            if (activity != null) {
                appId = dataBean.getAppid();
                slotid = dataBean.getSlotid();
            }

        }

        // When dataBean or activity is null, slotid stays null and the tag becomes "H_null".
        FLAG_AD = "H_" + slotid;
        if (activity != null) {
            HyAdXOpenSdk.getInstance().init(activity.getApplication(), appId);
        }

    }

    @Override
    public void getBannerView(final ViewGroup bannerContainer, int w, int h, final EvvitraBannerViewListener evvitraBannerViewListener) {
        if (EvvitraMultUtils.isBannerNotReady(dataBean, activity, FLAG_AD, bannerContainer, evvitraBannerViewListener)) {
            return;
        }

        // Returning false leaves the event unconsumed, so recording it does not change how the
        // container handles the touch.
        bannerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (monitorEvent != null) {
                    monitorEvent.onTouch(event);
                }
                return false;
            }
        });

        // If either dimension is zero or negative, both are replaced by 600x150, a 4:1 ratio.
        if (w <= 0 || h <= 0) {
            w = 600;
            h = 150;
        }

        AppUtil.log(TAG, "hyAdXOpenBannerAd getBannerView: ");
        // Width is the container's current width, and height keeps the w:h ratio with integer
        // math; a 1080-pixel container with the default 600x150 gives 1080*150/600 = 270. A
        // container that has not been laid out reports width 0, so both sizes become 0.
        hyAdXOpenBannerAd = new HyAdXOpenBannerAd(activity, slotid, bannerContainer.getWidth(), bannerContainer.getWidth() * h / w,
                new HyAdXOpenBannerListener() {
                    @Override
                    public void onAdFill(int i, String s, View view) {
                        AppUtil.log(TAG, "hyAdXOpenBannerAd onAdFill: " + s);
                        if (dataBean != null) {
                            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getResp_tracking());
                        }
                        if (evvitraBannerViewListener != null) {
                            evvitraBannerViewListener.onBannerRequestSuccess(FLAG_AD, -1, -1);
                        }

                        // Earlier content is cleared so only the newly filled view remains; show()
                        // is then called in the same callback.
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(view);
                        hyAdXOpenBannerAd.show();
                    }

                    @Override
                    public void onAdShow(int i, String s) {
                        AppUtil.log(TAG, "hyAdXOpenBannerAd onAdShow: " + s);
                        if (dataBean != null) {
                            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getImp_tracking());
                        }
                        if (evvitraBannerViewListener != null) {
                            evvitraBannerViewListener.onBannerShowSuccess(FLAG_AD);
                        }
                    }

                    @Override
                    public void onAdClick(int i, String s) {
                        AppUtil.log(TAG, "hyAdXOpenBannerAd onAdClick: " + s);
                        if (dataBean != null) {
                            // Unlike the other tracking calls, click tracking passes monitorEvent
                            // so the recorded touches go with it.
                            EvvitraMultUtils.submitMulADBehavior(monitorEvent, dataBean.getClk_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getClk_tracking());
                        }
                        if (evvitraBannerViewListener != null) {
                            evvitraBannerViewListener.onBannerClicked(FLAG_AD);
                        }
                    }

                    @Override
                    public void onAdFailed(int i, String s) {
                        AppUtil.log(TAG, "hyAdXOpenBannerAd onAdFailed: " + s);
                        getRequestFailedToNextAD(FLAG_AD, i, s);
                    }

                    @Override
                    public void onAdClose(int i, String s) {
                        AppUtil.log(TAG, "hyAdXOpenBannerAd onAdClose: " + s);
                        if (evvitraBannerViewListener != null) {
                            evvitraBannerViewListener.onBannerClose(FLAG_AD);
                        }
                    }
                });
        // Banner request tracking is sent after the ad object exists but before load().
        if (dataBean != null) {
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getReq_tracking());
        }
        hyAdXOpenBannerAd.load();
    }

    @Override
    public void loadBannerView(int w, int h, EvvitraSplashViewListener evvitraSplashViewListener) {

    }

    @Override
    public void showBannerView(ViewGroup bannerContainer, EvvitraSplashViewListener evvitraSplashViewListener) {

    }

    @Override
    public void getSplash(final ViewGroup splashContainer, TextView skip_view, int w, int h, boolean finish, final EvvitraSplashViewListener evvitraSplashViewListener) {
        if (EvvitraMultUtils.isSplashNotReady(dataBean, activity, FLAG_AD, splashContainer, evvitraSplashViewListener)) {
            return;
        }

        // Stored for onResume, which can close the splash later.
        this.evvitraSplashViewListener = evvitraSplashViewListener;
        splashContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (monitorEvent != null) {
                    monitorEvent.onTouch(event);
                }
                return false;
            }
        });
        // Splash request tracking goes out before the ad object is even constructed.
        if (dataBean != null) {
            EvvitraMultUtils.submitMulADBehavior(null, dataBean.getReq_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getReq_tracking());
        }
        // The splash uses the container's current width and height as they are, with no fallback
        // like the banner's.
        hyAdXOpenSplashAd = new HyAdXOpenSplashAd(activity, slotid, splashContainer.getWidth(), splashContainer.getHeight(), new HyAdXOpenSplashListener() {


            @Override
            public void onAdFill(int i, String s, View view) {
                AppUtil.log(TAG, "hyAdXOpenSplashAd onAdFill: " + s);
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(null, dataBean.getResp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getResp_tracking());
                }
                if (evvitraSplashViewListener != null) {
                    evvitraSplashViewListener.onSplashRequestSuccess(FLAG_AD, 0, 0);
                }

                splashContainer.removeAllViews();
                splashContainer.addView(view);

                hyAdXOpenSplashAd.show();
            }

            @Override
            public void onAdShow(int i, String s) {
                AppUtil.log(TAG, "hyAdXOpenSplashAd onAdShow: " + s);

                EvvitraMultUtils.submitMulADBehavior(null, dataBean.getImp_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getImp_tracking());

                // onResume closes a splash only when this is true, so a splash that never showed
                // is never closed from there.
                isSplashSuccessful = true;
                if (evvitraSplashViewListener != null) {
                    evvitraSplashViewListener.onSplashShowSuccess(FLAG_AD);
                }
            }

            @Override
            public void onAdClick(int i, String s) {
                AppUtil.log(TAG, "hyAdXOpenSplashAd onAdClick: " + s);
                if (dataBean != null) {
                    EvvitraMultUtils.submitMulADBehavior(monitorEvent, dataBean.getClk_tracking(), dataBeanMobi == null ? null : dataBeanMobi.getClk_tracking());
                }
                if (evvitraSplashViewListener != null) {
                    evvitraSplashViewListener.onSplashClicked(FLAG_AD);
                }
            }

            @Override
            public void onAdSkip(int i, String s) {
                AppUtil.log(TAG, "hyAdXOpenSplashAd onAdSkip: " + s);
                // While paused, a skip does nothing and leaves isSplashEnd unchanged, so
                // onResume's check does not act on it.
                if (canJump) {
                    if (evvitraSplashViewListener != null) {
                        evvitraSplashViewListener.onSplashClosed(FLAG_AD);
                        // In both the skip and time-over paths, next(activity) runs only when a
                        // listener is set.
                        next(activity);
                    }
                }
            }

            @Override
            public void onAdFailed(int i, String s) {
                AppUtil.log(TAG, "hyAdXOpenSplashAd onAdFailed: " + s);
                // Splash failures use the splash-specific fallback, which also receives the
                // activity.
                getSplashRequestFailedToNextAD(activity, FLAG_AD, i, s);
            }


            @Override
            public void onAdTimeOver(int i, String s) {
                // Set first so that a time-over arriving while paused is remembered for onResume;
                // it is cleared at once when the close can happen now, so onResume will not close
                // a second time.
                isSplashEnd = true;
                AppUtil.log(TAG, "hyAdXOpenSplashAd onAdTimeOver:canJump " + canJump);
                if (canJump) {
                    isSplashEnd = false;
                    if (evvitraSplashViewListener != null) {
                        evvitraSplashViewListener.onSplashClosed(FLAG_AD);
                        next(activity);
                    }
                }
                AppUtil.log(TAG, "hyAdXOpenSplashAd onAdTimeOver: " + s);

            }
        });
        hyAdXOpenSplashAd.load();
    }

    @Override
    public void loadSplash(int w, int h, TextView skip_view, final Class<?> target, boolean finish, final EvvitraSplashViewListener evvitraSplashViewListener) {

    }

    @Override
    public void showSplash(ViewGroup container) {
    }

    @Override
    public void onResume() {
        AppUtil.log(TAG, "hyAdXOpenSplashAd onResume:canJump " + canJump);
        // Acts only after an onPause. Trace: onPause sets canJump false, a time-over sets
        // isSplashEnd true without closing, then onResume restores canJump, sees both flags true,
        // clears isSplashEnd and closes. Without a pending time-over it only restores canJump.
        if (!canJump) {
            canJump = true;
            if (!isSplashSuccessful || !isSplashEnd) {
                return;
            }
            isSplashEnd = false;

            if (evvitraSplashViewListener != null) {
                evvitraSplashViewListener.onSplashClosed(FLAG_AD);
            }
            // Unlike the skip and time-over paths, this call runs even when no listener is set.
            next(activity);
        }
    }

    @Override
    public void onPause() {
        AppUtil.log(TAG, "hyAdXOpenSplashAd onPause:canJump " + canJump);
        // Stops skip and time-over from closing the splash while the activity is in the
        // background.
        canJump = false;
    }

    @Override
    public void getSpot(int imgw, int imgh, EvvitraSpotViewListener evvitraSpotViewListener) {

    }

    @Override
    public void loadSpot(int imgw, int imgh, EvvitraSpotViewListener evvitraSpotViewListener) {

    }

    @Override
    public void showSpot(EvvitraSpotViewListener evvitraSpotViewListener) {

    }

    @Override
    public void getDraw(int imgw, int imgh, int offY, EvvitraDrawViewListener evvitraDrawViewListener) {

    }

    @Override
    public void getNative(int imgw, int imgh, EvvitraNativeViewListener evvitraViewListener, NativeAdStatusChangeListener adStatusChangeListener) {

    }

    @Override
    public void getNativeSelfRender(int imgw, int imgh, EvvitraNativeViewListener evvitraViewListener, NativeAdStatusChangeListener adStatusChangeListener) {

    }

    @Override
    public void loadContent(EvvitraContentViewListener evvitraContentViewListener) {

    }


    @Override
    public void onDestroy() {
        // Base cleanup runs first; after that the ad references are only dropped, with no further
        // SDK calls.
        super.onDestroy();
        if (hyAdXOpenBannerAd != null) {
            hyAdXOpenBannerAd = null;
        }
        if (hyAdXOpenSplashAd != null) {
            hyAdXOpenSplashAd = null;
        }

    }

}
