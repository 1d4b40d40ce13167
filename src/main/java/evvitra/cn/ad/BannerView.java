package evvitra.cn.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import evvitra.cn.ad.view.imageview.AdImgView;
import evvitra.cn.ad.view.imageview.ImageAdListener;
import evvitra.cn.ad.view.webview.ADWebView;
import evvitra.cn.ad.view.webview.WebListener;
import evvitra.cn.ad.view.webview.WebViewData;
import evvitra.cn.base.config.EvvitraMulConstants;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.DensityUtil;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.banner.EvvitraBaseView;
import evvitra.cn.inter.javabean.BaseData;

/**
 * 横幅广告: fetches the own banner of a slot and shows it as SplashView shows a splash (ctype 1 its adm
 * in a web view, 2 its image), with a close button. Failures go back to the view manager, which tries
 * the next source.
 */
public class BannerView extends RelativeLayout {
    private EvvitraViewUtils viewManager;
    private EvvitraBannerViewListener bannerListener;
    private int scalingType;
    private String adTag;
    private View adView;
    private boolean destroyed = false;

    public BannerView(Activity activity) {
        super(activity);
    }

    public void setViewManager(EvvitraViewUtils viewManager) {
        this.viewManager = viewManager;
    }

    public void setBannerViewListener(EvvitraBannerViewListener listener) {
        bannerListener = listener;
    }

    public void setAdScalingType(int type) {
        scalingType = type;
    }

    /**
     * Fetches the banner (ad type 0) of the slot. isLdp is not read: its only caller passes false.
     */
    public void requestAd(boolean isLdp, boolean debug, String slotId) {
        adTag = "V_" + slotId;
        EvvitraHttpUtil.getAdData((Activity) getContext(), debug, slotId, EvvitraMulConstants.EVVITRA_BANNER_ID,
                BaseData.class, new EvvitraNetCallBack<BaseData>() {
                    @Override
                    public void onSuccess(BaseData data) {
                        if (destroyed) {
                            return;
                        }
                        if (data.getStatus() == 0 || data.getStatus() == 101) {
                            if (bannerListener != null) {
                                bannerListener.onBannerRequestSuccess(adTag, data.getW(), data.getH());
                            }
                            showAd(data);
                        } else {
                            viewManager.getRequestFailedToNextAD(adTag, data.getStatus(), "" + data.getStatus());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (!destroyed) {
                            viewManager.getRequestFailedToNextAD(adTag, code, msg);
                        }
                    }
                });
    }

    private void showAd(BaseData data) {
        adView = createAdView(getContext(), data, scalingType, new WebListener() {
            @Override
            public void onUrlLoading() {
                onAdClicked();
            }
        }, new ImageAdListener() {
            @Override
            public void onAdClick() {
                onAdClicked();
            }

            @Override
            public void onAdLoadFailed() {
                viewManager.getShowFailedToNextAD(adTag, 2, "图片资源加载失败");
            }
        });
        if (adView == null) {
            viewManager.getShowFailedToNextAD(adTag, 5, "SDK暂不支持此类型广告");
            return;
        }
        // Full width, the height keeping the ad's w:h.
        int height = data.getW() > 0 ? getResources().getDisplayMetrics().widthPixels * data.getH() / data.getW()
                : LayoutParams.WRAP_CONTENT;
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        int closeSize = DensityUtil.dip2px(getContext(), 20);
        LayoutParams closeParams = new LayoutParams(closeSize, closeSize);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        ImageView closeView = new ImageView(getContext());
        closeView.setImageResource(R.drawable.evvitra_ad_close);
        closeView.setContentDescription("关闭");
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerListener != null) {
                    bannerListener.onBannerClose(adTag);
                }
                onDestroy();
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(BannerView.this);
                }
            }
        });
        addView(closeView, closeParams);
        if (bannerListener != null) {
            bannerListener.onBannerShowSuccess(adTag);
        }
    }

    private void onAdClicked() {
        if (bannerListener != null) {
            bannerListener.onBannerClicked(adTag);
        }
    }

    public void onDestroy() {
        destroyed = true;
        if (adView instanceof EvvitraBaseView) {
            ((EvvitraBaseView) adView).onDestroy();
        }
        adView = null;
        bannerListener = null;
        removeAllViews();
    }

    /**
     * The creative of an own banner or interstitial: ctype 1 loads adm into an ADWebView, 2 imgurl into an
     * AdImgView (each handles its own click: trackers, then landing page, deeplink or download). Null for
     * any other ctype.
     */
    static View createAdView(Context context, BaseData data, int scalingType, WebListener webListener,
                             ImageAdListener imageListener) {
        // The file name of an APK that the ad downloads: millis followed by a random 0..9999.
        String apkName = String.valueOf(System.currentTimeMillis()) + new Random().nextInt(10000);
        if (data.getCtype() == 1) {
            WebViewData webViewData = new WebViewData();
            webViewData.setOpenType(data.getInteract_type());
            webViewData.setPageTracking(data.getImp_tracking());
            webViewData.setClkTracking(data.getClk_tracking());
            ADWebView webView = new ADWebView(context, webViewData, apkName);
            webView.initWebViewClient();
            webView.setWebListener(webListener);
            webView.setVideoScaleMode(scalingType);
            webView.setDefaultSize(data.getW(), data.getH());
            webView.initDownloadListener();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.loadData(data.getAdm(), "text/html", "charset=UTF-8");
            return webView;
        }
        if (data.getCtype() == 2) {
            AdImgView imgView = new AdImgView(context, R.drawable.evvitra_load_error, apkName);
            imgView.setAdImgListener(imageListener);
            imgView.setImgScaleMode(scalingType);
            imgView.setData(data);
            return imgView;
        }
        return null;
    }
}
