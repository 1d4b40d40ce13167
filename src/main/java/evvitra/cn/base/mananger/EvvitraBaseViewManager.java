/*
 * Routes ad requests for banner, splash, spot, native, draw and content formats through one base
 * class and decides what happens when a source fails. Each getBase* or loadBase* entry point
 * stores the aggregated EvvitraMultiManager, the format's listener and a ListenerType tag, then
 * hands off to that format's hook, such as getBannerView or getSplash. When a failure comes back,
 * the failure methods read listenerType to pick the listener. If the manager says this was its
 * last source, they report to that listener; otherwise they ask the manager for the next source
 * with getAdData. onDestroy empties the stored containers.
 */
package evvitra.cn.base.mananger;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import evvitra.cn.base.utils.DeviceUtil;
import evvitra.cn.inter.EvvitraMultiManager;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.base.EvvitraViewBaseUtils;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/**
 * view的最基类处理管理器
 */
@SuppressWarnings("Duplicates")
public abstract class EvvitraBaseViewManager implements EvvitraViewBaseUtils {
    /**
     * One listener field per format; only the one that matches listenerType receives failure
     * callbacks, and listeners from earlier requests stay referenced after another format is
     * requested.
     */
    private EvvitraBannerViewListener bannerListener;
    private EvvitraSplashViewListener splashListener;
    private EvvitraSpotViewListener spotListener;
    private EvvitraMultiManager multiManager;
    private EvvitraNativeViewListener nativeListener;
    private EvvitraDrawViewListener drawListener;
    private EvvitraContentViewListener contentListener;
    /**
     * Captured by getBaseSplash and read later by next() when a splash ends on its last failed
     * source.
     */
    private Class<?> nextActivityClass;
    private boolean finishAfterNext;
    private String logTag = EvvitraBaseViewManager.class.getName();
    /**
     * Starts as NONE_LISTENER, so a failure that arrives on the last source before any getBase*
     * call matches no case and is dropped.
     */
    private ListenerType listenerType = ListenerType.NONE_LISTENER;

    /**
     * Kept only so onDestroy can remove the views placed in them.
     */
    private ViewGroup bannerContainer, splashContainer;

    /**
     * @param container 如果是需要自动滚动刷新，传入容器，未刷新不要传入
     * @param multiMan  聚合后的管理器
     * @param width     请求广告位的宽度
     * @param height    请求广告位的高度
     * @param listener
     */
    public void getBaseBannerView(ViewGroup container, EvvitraMultiManager multiMan, int width, int height, EvvitraBannerViewListener listener) {
        // State is stored before the hook is called, so a failure reported from inside
        // getBannerView already finds multiManager, bannerListener and BANNER_LISTENER set.
        multiManager = multiMan;
        bannerContainer = container;
        bannerListener = listener;
        listenerType = ListenerType.BANNER_LISTENER;
        getBannerView(container, width, height, listener);
    }

    /**
     * @param splashContainer
     * @param multiMan        聚合后的管理器
     * @param listener
     */
    public void getBaseSplash(ViewGroup splashContainer, EvvitraMultiManager multiMan, TextView skipView, int width, int height, Class<?> activityClass, boolean finishAfter, EvvitraSplashViewListener listener) {
        multiManager = multiMan;
        splashListener = listener;
        this.splashContainer = splashContainer;
        listenerType = ListenerType.SPLASH_LISTENER;
        finishAfterNext = finishAfter;
        nextActivityClass = activityClass;
        // Passes the splashListener field, which at this point is the same object as listener.
        getSplash(splashContainer, skipView, width, height, finishAfter, splashListener);
    }

    /**
     * @param multiMan  聚合后的管理器
     * @param width     请求广告位的宽度
     * @param height    请求广告位的高度
     * @param listener
     */
    public void getBaseSpot(EvvitraMultiManager multiMan, int width, int height, EvvitraSpotViewListener listener) {
        multiManager = multiMan;
        spotListener = listener;
        listenerType = ListenerType.SPOT_LISTENER;
        getSpot(width, height, spotListener);
    }


    /**
     * 信息流
     *
     * @param multiMan  聚合后的管理器
     * @param width     请求广告位的宽度
     * @param height    请求广告位的高度
     * @param listener
     * @param statusChangeListener
     */
    public void getBaseNative(EvvitraMultiManager multiMan, int width, int height, EvvitraNativeViewListener listener, NativeAdStatusChangeListener statusChangeListener) {
        multiManager = multiMan;
        nativeListener = listener;
        listenerType = ListenerType.NATIVE_LISTENER;
        // Native and self-render requests share nativeListener and NATIVE_LISTENER, so their
        // failures are routed the same way.
        getNative(width, height, listener, statusChangeListener);
    }

    /**
     * 信息流自渲染
     *
     * @param multiMan  聚合后的管理器
     * @param width     请求广告位的宽度
     * @param height    请求广告位的高度
     * @param listener
     * @param statusChangeListener
     */
    public void getBaseNativeSelfRender(EvvitraMultiManager multiMan, int width, int height, EvvitraNativeViewListener listener, NativeAdStatusChangeListener statusChangeListener) {
        multiManager = multiMan;
        nativeListener = listener;
        listenerType = ListenerType.NATIVE_LISTENER;
        getNativeSelfRender(width, height, listener, statusChangeListener);
    }

    /**
     * 信息流，banner只要广告商方请求失败，自己方请求失败，展示失败都进来切换下一条
     *
     * @param code
     * @param msg
     */
    public void getRequestFailedToNextAD(String adId, int code, String msg) {
        // There are two outcomes: on the last source the failure goes to the current format's
        // listener with a null msg replaced by "", and otherwise getAdData asks for the next
        // source. With multiManager null nothing happens. Example: with BANNER_LISTENER,
        // isLastRequest true and msg null, the call becomes onBannerRequestFailed(adId, code, "").
        if (multiManager != null && multiManager.isLastRequest()) {
            switch (listenerType) {
                case BANNER_LISTENER:
                    if (bannerListener != null) {
                        bannerListener.onBannerRequestFailed(adId, code, msg == null ? "" : msg);
                    }
                    break;
                case SPOT_LISTENER:
                    if (spotListener != null) {
                        spotListener.onSpotRequestFailed(adId, code, msg == null ? "" : msg);
                    }
                    break;
                case SPLASH_LISTENER:
                    if (splashListener != null) {
                        splashListener.onSplashRequestFailed(adId, code, msg == null ? "" : msg);
                    }
                    break;
                case NATIVE_LISTENER:
                    if (nativeListener != null) {
                        nativeListener.onNativeRequestFailed(adId, code, msg == null ? "" : msg);
                    }
                    break;
                case DRAW_LISTENER:
                    if (drawListener != null) {
                        drawListener.onDrawRequestFailed(adId, code, msg == null ? "" : msg);
                    }
                    break;
                case CONTENT_LISTENER:
                    if (contentListener != null) {
                        contentListener.onContentRequestFailed(adId, code, msg == null ? "" : msg);
                    }
                    break;
                default:
                    break;
            }
        } else if (multiManager != null) {
            multiManager.getAdData();
        }
    }

    /**
     * 广告展示失败，自己方展示失败会进来
     *
     * @param code
     * @param msg
     */
    public void getShowFailedToNextAD(String adId, int code, String msg) {
        // This uses the same routing as request failures, but only banner, spot, splash and native
        // have show-failure callbacks. With DRAW_LISTENER or CONTENT_LISTENER on the last source,
        // the default branch reports nothing.
        if (multiManager != null && multiManager.isLastRequest()) {
            switch (listenerType) {
                case BANNER_LISTENER:
                    if (bannerListener != null) {
                        bannerListener.onBannerShowFailed(adId, code, msg == null ? "" : msg);
                    }
                    break;
                case SPOT_LISTENER:
                    if (spotListener != null) {
                        spotListener.onSpotShowFailed(adId, code, msg == null ? "" : msg);
                    }
                    break;
                case SPLASH_LISTENER:
                    if (splashListener != null) {
                        splashListener.onSplashShowFailed(adId, code, msg == null ? "" : msg);
                    }
                    break;
                case NATIVE_LISTENER:
                    if (nativeListener != null) {
                        nativeListener.onNativeShowFailed(adId, code, msg == null ? "" : msg);
                    }
                    break;
                default:
                    break;
            }
        } else if (multiManager != null) {
            multiManager.getAdData();
        }
    }

    /**
     * 开屏请求失败管理器处理
     *
     * @param activity
     * @param adId
     * @param code
     * @param msg
     */
    public void getSplashRequestFailedToNextAD(Activity activity, String adId, int code, String msg) {
        // Ignores listenerType and always treats the failure as a splash failure. On the last
        // source it starts the next activity first and only then notifies splashListener, if that
        // is still set.
        if (multiManager != null && multiManager.isLastRequest()) {
            next(activity);
            if (splashListener != null) {
                splashListener.onSplashRequestFailed(adId, code, msg == null ? "" : msg);
            }
        } else if (multiManager != null) {
            multiManager.getAdData();
        }
    }

    public void next(Activity activity) {
        // Uses the class and finish flag stored by the most recent getBaseSplash call.
        DeviceUtil.startActivityAndFinish(activity, nextActivityClass, finishAfterNext);
    }

    /**
     * @param multiMan
     * @param mintWidths
     * @param maxWidth
     * @param listener
     */
    public void getBaseDraw(EvvitraMultiManager multiMan, int mintWidths, int maxWidth, int ad_num, EvvitraDrawViewListener listener) {
        multiManager = multiMan;
        drawListener = listener;
        listenerType = ListenerType.DRAW_LISTENER;
        getDraw(mintWidths, maxWidth, ad_num, drawListener);
    }

    /**
     * 内容联盟加载
     *
     * @param multiMan
     * @param listener
     */
    public void loadBaseContent(EvvitraMultiManager multiMan, EvvitraContentViewListener listener) {
        multiManager = multiMan;
        contentListener = listener;
        listenerType = ListenerType.CONTENT_LISTENER;
        loadContent(contentListener);
    }


    @Override
    public void onDestroy() {
        // Detaches ad views from both containers; only splashListener is cleared, while the other
        // listeners and multiManager stay referenced.
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }
        if (splashListener != null) {
            splashListener = null;
        }
    }

    /**
     * Records which format the latest getBase* or loadBaseContent call set up; the failure methods
     * switch on it to choose a callback.
     */
    private enum ListenerType {
        BANNER_LISTENER, SPLASH_LISTENER, SPOT_LISTENER, NATIVE_LISTENER, DRAW_LISTENER, CONTENT_LISTENER, NONE_LISTENER
    }

}
