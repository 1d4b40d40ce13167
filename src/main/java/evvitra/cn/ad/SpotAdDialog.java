package evvitra.cn.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import evvitra.cn.ad.view.imageview.ImageAdListener;
import evvitra.cn.ad.view.webview.WebListener;
import evvitra.cn.base.utils.DensityUtil;
import evvitra.cn.inter.banner.EvvitraBaseView;
import evvitra.cn.inter.javabean.BaseData;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;

/**
 * 插屏广告: the own interstitial in a dialog, its creative as BannerView builds it, with a close button
 * at the top right. Closing the dialog (button or Back) reports onSpotClosed.
 */
public class SpotAdDialog extends Dialog {
    private Activity activity;
    private RelativeLayout container;
    private View adView;
    private String adTag;
    private EvvitraSpotViewListener spotListener;

    public SpotAdDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    public void initContainer() {
        container = new RelativeLayout(activity);
        setContentView(container);
        setCanceledOnTouchOutside(false);
    }

    public void showSpotAd(BaseData data, int scalingType, EvvitraSpotViewListener listener) {
        spotListener = listener;
        adTag = "V_" + data.getTagid();
        adView = BannerView.createAdView(activity, data, scalingType, new WebListener() {
            @Override
            public void onUrlLoading() {
                if (spotListener != null) {
                    spotListener.onSpotClicked(adTag);
                }
            }
        }, new ImageAdListener() {
            @Override
            public void onAdClick() {
                if (spotListener != null) {
                    spotListener.onSpotClicked(adTag);
                }
            }

            @Override
            public void onAdLoadFailed() {
                if (spotListener != null) {
                    spotListener.onSpotShowFailed(adTag, 2, "图片资源加载失败");
                }
            }
        });
        if (adView == null) {
            if (spotListener != null) {
                spotListener.onSpotShowFailed(adTag, 5, "SDK暂不支持此类型广告");
            }
            return;
        }
        // The ad's w x h in dp, narrowed to nine tenths of the screen width if wider; without a
        // width, nine tenths of the screen width.
        int width = data.getW() > 0 ? Math.min(DensityUtil.dip2px(activity, data.getW()),
                activity.getResources().getDisplayMetrics().widthPixels * 9 / 10)
                : activity.getResources().getDisplayMetrics().widthPixels * 9 / 10;
        int height = data.getW() > 0 ? width * data.getH() / data.getW() : RelativeLayout.LayoutParams.WRAP_CONTENT;
        container.addView(adView, new RelativeLayout.LayoutParams(width, height));
        // As large as the closeSize that onSpotRequestSuccess announced.
        int closeSize = DensityUtil.dip2px(activity, 30f);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageView closeView = new ImageView(activity);
        closeView.setImageResource(R.drawable.evvitra_ad_close);
        closeView.setContentDescription("关闭");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        container.addView(closeView, closeParams);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (adView instanceof EvvitraBaseView) {
                    ((EvvitraBaseView) adView).onDestroy();
                }
                if (spotListener != null) {
                    spotListener.onSpotClosed(adTag);
                }
            }
        });
        show();
        if (spotListener != null) {
            spotListener.onSpotShowSuccess(adTag);
        }
    }
}
