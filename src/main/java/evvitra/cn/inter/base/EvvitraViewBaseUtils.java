package evvitra.cn.inter.base;

import android.view.ViewGroup;
import android.widget.TextView;

import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/**
 * Contract each ad channel implements. The load* methods fetch an ad and the matching show*
 * methods display it later. The get* methods request and render in one call, and results arrive
 * through the listener passed in.
 */
public interface EvvitraViewBaseUtils {
    /**
     * 单开屏
     *
     * @param container
     */
    void showSplash(ViewGroup container);

    /**
     * onpause
     */
    void onPause();

    /**
     * resume
     */
    void onResume();

    /***
     * destory
     */
    void onDestroy();

    /**
     * 加载开屏
     *
     * @param closeOrVoiceButtonWH
     * @param maxVideoDurationForPhone
     * @param skipView                 自定义跳过按钮
     * @param activity
     * @param fullScreen               是否全屏
     * @param evvitraSplashViewListener
     */
    void loadSplash(int closeOrVoiceButtonWH, int maxVideoDurationForPhone, TextView skipView, Class<?> activity, final boolean fullScreen, EvvitraSplashViewListener evvitraSplashViewListener);

    /**
     * 开屏展示 --单开屏
     *
     * @param adContainer
     * @param loadingView
     * @param width
     * @param height
     * @param fullScreen              是否全屏
     * @param evvitraSplashViewListener
     */
    void getSplash(ViewGroup adContainer, TextView loadingView, int width, int height, final boolean fullScreen, EvvitraSplashViewListener evvitraSplashViewListener);

    /**
     * 加载banner
     *
     * @param mWidth
     * @param mHeight
     * @param evvitraSplashViewListener
     */
    void loadBannerView(final int mWidth,
                        final int mHeight, final EvvitraSplashViewListener evvitraSplashViewListener);

    /**
     * 展示banner多
     *
     * @param adContainer
     * @param evvitraBannerViewListener
     */
    void showBannerView(final ViewGroup adContainer, final EvvitraSplashViewListener evvitraBannerViewListener);

    /**
     * 加载插屏单
     *
     * @param mWidth
     * @param mHeight
     * @param evvitraSpotViewListener
     */
    void loadSpot(final int mWidth, final int mHeight, final EvvitraSpotViewListener evvitraSpotViewListener);

    /**
     * 展示插屏
     *
     * @param evvitraSpotViewListener
     */
    void showSpot(final EvvitraSpotViewListener evvitraSpotViewListener);

    /**
     * 获取渲染banner
     *
     * @param adContainer
     * @param mWidth
     * @param mHeight
     * @param evvitraBannerViewListener
     */
    void getBannerView(final ViewGroup adContainer, int mWidth, int mHeight, final EvvitraBannerViewListener evvitraBannerViewListener);

    /**
     * 获取插屏
     *
     * @param mWidth
     * @param mHeight
     * @param evvitraSpotViewListener
     */
    void getSpot(final int mWidth, final int mHeight, final EvvitraSpotViewListener evvitraSpotViewListener);

    /**
     * 获取信息流
     *
     * @param mNativeWidth
     * @param mNativeHeight
     * @param evvitraNativeViewListener
     * @param nativeAdStatusChangeListener
     */
    void getNative(int mNativeWidth, int mNativeHeight,
                   EvvitraNativeViewListener evvitraNativeViewListener,
                   NativeAdStatusChangeListener nativeAdStatusChangeListener);

    /**
     * 自渲染
     *
     * @param mNativeWidth
     * @param mNativeHeight
     * @param evvitraNativeViewListener
     * @param nativeAdStatusChangeListener
     */
    void getNativeSelfRender(int mNativeWidth,
                             int mNativeHeight, final EvvitraNativeViewListener evvitraNativeViewListener,
                             NativeAdStatusChangeListener nativeAdStatusChangeListener);

    /**
     * 获取draw
     *
     * @param mNativeWidth
     * @param mNativeHeight
     * @param count
     * @param mEvvitraDrawViewListener
     */
    void getDraw(int mNativeWidth,
                 int mNativeHeight, int count, final EvvitraDrawViewListener mEvvitraDrawViewListener);

    /**
     * Unlike the other requests, this takes no size and reports only through the given content
     * listener.
     */
    void loadContent(EvvitraContentViewListener evvitraContentViewListener);
}
