/*
 * Renders a feed ad from loaded ad data into one of several inflated layout templates and reports
 * its life events to a single AdActionListener. bind is the entry point: it checks the activity,
 * data and first ad item, then inflates or reuses the view and sizes it from the slot. Next it
 * wires the close, click, download and attach listeners and starts the Glide image load. The
 * helper listener classes call back through the static notify methods, and FeedImageTarget
 * finishes the render by setting the image and reporting success or failure. Each failed check
 * reports a numbered error and stops.
 */
package app.feed.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.ad.model.AdSlot;
import ad.data.model.AdData;
import ad.data.model.AdInfo;
import ad.data.model.AdItem;
import ad.load.BaseAdView;
import ad.load.LayoutResolver;
import ad.load.AdItem.AdActionListener;
import app.common.util.DimensionUtils;

import com.jd.ad.sdk.R;

import java.util.List;

/**
 * 信息流广告
 * 负责渲染View
 */

public class FeedAdView extends BaseAdView implements FeedAdHost {

    /**
     * The root view is created once per instance by createView. It is cleared by destroy, by
     * detaching from a window, or by the close button.
     */
    public View adView;
    public ImageView imageView;
    public TextView titleView;
    public View closeButton;
    /**
     * Assigned only when the creativity template is inflated; bind wires it only when non-null.
     */
    public View downloadButton;

    /**
     * Receives every callback; each dispatch and notify method does nothing while it is null.
     */
    public AdActionListener listener;

    /**
     * Kept so that a repeated bind can remove the previous attach listener before adding a new
     * one, which prevents duplicate expose callbacks from the same view.
     */
    private FeedAttachListener attachListener;

    public FeedAdView(AdData adData) {
        super(adData);
    }

    @Override
    public void destroy() {
        // After this call, a later bind stops at the data check, and notify calls from
        // still-pending listeners or image loads do nothing because the listener is null.
        adData = null;
        adView = null;
        listener = null;
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public AdData getData() {
        return null;
    }

    @Override
    public View createView(Activity activity, int templateId) {
        // A cached view is reused, so the template id matters only on first inflation or after
        // adView was cleared.
        if (adView == null) {
            adView = inflateTemplate(activity, templateId);
        }
        return adView;
    }

    @Override
    public View inflateTemplate(Activity activity, int templateId) {
        // A missing or finishing activity yields null, which bind reports as error 14.
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        View result = null;
        AdItem item = getFirstAdContent(adData);
        if (templateId == LayoutResolver.TEMPLATE_TEXT_ABOVE_IMAGE.getId()) {
            // Inflated without a parent, so the root's XML layout params are not applied; bind
            // sets layout params itself.
            result = LayoutInflater.from(activity).inflate(R.layout.jad_feed_layout_tmp0, null);
        } else if (templateId == LayoutResolver.TEMPLATE_TEXT_ABOVE_IMAGE_WITH_CREATIVITY.getId()) {
            result = LayoutInflater.from(activity).inflate(R.layout.jad_feed_layout_tmp1, null);
            downloadButton = result.findViewById(R.id.jad_download);
            // The download button is shown only when the first item's interaction type equals the
            // string "2"; a null item hides it.
            if (item != null && "2".equals(item.getInteractionType())) {
                downloadButton.setVisibility(View.VISIBLE);
            } else {
                downloadButton.setVisibility(View.GONE);
            }
        } else if (templateId == LayoutResolver.TEMPLATE_TEXT_ABOVE_IMAGE_WITH_FLOAT.getId()) {
            result = LayoutInflater.from(activity).inflate(R.layout.jad_feed_layout_tmp2, null);
        } else if (templateId == LayoutResolver.TEMPLATE_IMAGE_WITH_FLOAT.getId()) {
            result = LayoutInflater.from(activity).inflate(R.layout.jad_feed_layout_tmp3, null);
        } else if (templateId == LayoutResolver.TEMPLATE_TEXT_RIGHT_IMAGE.getId()) {
            result = LayoutInflater.from(activity).inflate(R.layout.jad_feed_layout_tmp4, null);
        } else if (templateId == LayoutResolver.TEMPLATE_TEXT_LEFT_IMAGE.getId()) {
            result = LayoutInflater.from(activity).inflate(R.layout.jad_feed_layout_tmp5, null);
        } else {
            // Unknown template ids fall back to the same layout as TEMPLATE_TEXT_ABOVE_IMAGE.
            result = LayoutInflater.from(activity).inflate(R.layout.jad_feed_layout_tmp0, null);
        }
        return result;
    }

    /**
     * 预加载第一张图片
     */
    public void preloadImage(Activity activity) {
        // Puts the first info's image into Glide's disk cache so that the later loadImage of the
        // same URL can find it there. A missing item, list, entry or URL skips the preload without
        // any callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        AdItem item = getFirstAdContent(adData);
        if (item != null) {
            List<AdInfo> list = getFeedItems(item);
            if (list != null && !list.isEmpty()) {
                AdInfo info = list.get(0);
                if (info != null && !TextUtils.isEmpty(info.getImageUrl())) {
                    Glide.with(activity)
                            .load(info.getImageUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .preload();
                }
            }
        }
    }

    @Override
    public void setView(View view) {
        adView = view;
    }

    @Override
    public void setListener(AdActionListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定数据到布局并异步加载图片
     */
    @Override
    public void bind(Activity activity, AdSlot adSlot) {

        // Errors 11 to 14 cover activity, data, first item and view, in that order, and each
        // returns before any listener is wired.
        if (activity == null || activity.isFinishing()) {
            dispatchError(null, 11, "activity null");
            return;
        }

        if (adData == null) {
            // 调用异常回调, 容错
            dispatchError(null, 12, "data null");
            return;
        }
        int templateId = adSlot.getTemplateId();
        AdItem item = getFirstAdContent(adData);
        if (item == null) {
            // 调用异常回调, 容错
            dispatchError(null, 13, "item null");
            return;
        }
        adView = createView(activity, templateId);
        if (adView == null) {
            // 调用异常回调, 容错
            dispatchError(adView, 14, "get View null");
            return;
        }

        // Each bind sets a new click listener, which replaces the one from the previous bind.
        if (downloadButton != null) {
            downloadButton.setOnClickListener(new FeedDeepLinkClickListener(this, item, activity));
        }

        // 强制设置布局参数,调用者若传入了具体的值则会被覆盖
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = DimensionUtils.dpToPx(activity, adSlot.getWidth());
        params.height = DimensionUtils.dpToPx(activity, adSlot.getHeight());
        adView.setLayoutParams(params);

        // Every template must contain jad_close, because the next line uses it without a null
        // check. jad_image must also exist, because FeedImageTarget writes to imageView when the
        // load succeeds.
        imageView = (ImageView) adView.findViewById(R.id.jad_image);
        titleView = (TextView) adView.findViewById(R.id.jad_title);
        closeButton = adView.findViewById(R.id.jad_close);
        closeButton.setOnClickListener(new FeedCloseClickListener(this));

        // Taps on the whole view go to FeedClickListener, which opens the deep link or click URL
        // and then reports onAdClicked.
        adView.setOnClickListener(new FeedClickListener(this, item, adSlot, activity));

        if (attachListener != null) {
            adView.removeOnAttachStateChangeListener(attachListener);
        }
        attachListener = new FeedAttachListener(this);
        adView.addOnAttachStateChangeListener(attachListener);

        // bind targets load res
        loadImage(activity, item);
    }

    /**
     * 异步加载第一张图片
     */
    public void loadImage(Activity activity, AdItem item) {
        // Errors 15 to 18 cover activity, item, info list and image URL; only the first AdInfo is
        // used.
        if (activity == null || activity.isFinishing()) {
            // 调用异常回调, 容错
            dispatchError(null, 15, "activity null");
            return;
        }

        if (item == null) {
            // 调用异常回调, 容错
            dispatchError(null, 16, "item null");
            return;
        }
        List<AdInfo> list = getFeedItems(item);
        if (list == null || list.size() == 0) {
            // 资源缺失
            // 调用异常回调, 容错
            dispatchError(null, 17, "infos null");
            return;
        }
        AdInfo info = list.get(0);
        if (info == null || TextUtils.isEmpty(info.getImageUrl())) {
            // 图片资源缺失
            // 调用异常回调, 容错
            dispatchError(null, 18, "image url null");
            return;
        }
        // FeedImageTarget receives the result, so imageView must already be found by bind; success
        // reports render success and failure reports error 19.
        Glide.with(activity)
                .load(info.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new FeedImageTarget(this));

    }

    /**
     * Static entry points for the helper listener classes; each checks the listener first.
     */
    public static void notifyExpose(FeedAdView feedView, View view) {
        if (feedView.listener != null) {
            feedView.listener.onAdExposed(view, null);
        }
    }

    public static void notifyShow(FeedAdView feedView, View view) {
        if (feedView.listener != null) {
            feedView.listener.onRenderSuccess(view, null);
        }
    }

    /**
     * Used by the close button; reports onAdClosed.
     */
    public static void notifyClick(FeedAdView feedView, View view) {
        if (feedView.listener != null) {
            feedView.listener.onAdClosed(view, null);
        }
    }

    /**
     * Used after a whole-view or download-button click; reports onAdClicked.
     */
    public static void notifyDownload(FeedAdView feedView, View view) {
        if (feedView.listener != null) {
            feedView.listener.onAdClicked(view, null);
        }
    }

    public static void notifyError(FeedAdView feedView, View view, int code, String msg) {
        if (feedView.listener != null) {
            feedView.listener.onRenderFailed(view, null, code, msg);
        }
    }

    private void dispatchExpose(View view) {
        if (listener != null) {
            listener.onAdExposed(view, null);
        }
    }

    private void dispatchShow(View view) {
        if (listener != null) {
            listener.onRenderSuccess(view, null);
        }
    }

    private void dispatchClick(View view) {
        if (listener != null) {
            listener.onAdClosed(view, null);
        }
    }

    private void dispatchDownload(View view) {
        if (listener != null) {
            listener.onAdClicked(view, null);
        }
    }

    /**
     * Reports a render failure with a null second argument; bind and loadImage use it for codes 11
     * to 18.
     */
    private void dispatchError(View view, int code, String msg) {
        if (listener != null) {
            listener.onRenderFailed(view, null, code, msg);
        }
    }

    /**
     * Both return the input passed through the inherited appendAdCode.
     */
    public static String resolveText(FeedAdView feedView, String originUrl) {
        return feedView.appendAdCode(originUrl);
    }

    public static String resolveLabel(FeedAdView feedView, String originUrl) {
        return feedView.appendAdCode(originUrl);
    }

    /**
     * The static accessors give the listener classes field access; setAdView returns the view it
     * was given.
     */
    public static View getAdView(FeedAdView feedView) {
        return feedView.adView;
    }

    public static View setAdView(FeedAdView feedView, View view) {
        feedView.adView = view;
        return view;
    }

    public static ImageView getImageView(FeedAdView feedView) {
        return feedView.imageView;
    }
}
