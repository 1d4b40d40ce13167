/*
 * Builds and drives a banner carousel for one ad. bind inflates the layout, sizes it to the slot,
 * hands adData to the JadBannerView with PagerItemListener as item adapter, and starts loading the
 * first image into frontDrawable. Each page the carousel fills comes back through renderBanner,
 * which sizes the item, sets its image from a cached drawable or loads it, and attaches a click
 * listener. bindAd can later swap in boundAdData and load backDrawable. The listener classes reach
 * the private dispatch methods through static bridges, and every callback goes to the single
 * AdActionListener, or nowhere while it is null.
 */
package ad.banner.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import ad.load.AdItem.AdActionListener;
import ad.load.BaseAdView;
import app.ad.model.AdSlot;
import ad.data.model.AdContent;
import ad.data.model.AdData;
import ad.data.model.AdInfo;
import ad.data.model.AdItem;
import app.common.util.DimensionUtils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import com.jd.ad.sdk.R;
import com.jd.ad.sdk.adapter.banner.view.JadBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner广告视图
 *
 */
public class BannerAdView extends BaseAdView implements BannerAdCallback {

    /**
     * view
     */
    public View bannerView;

    /**
     * 广告行为
     */
    public AdActionListener listener;

    public BannerAdView(AdData adData) {
        super(adData);
    }

    /**
     * Warms Glide's cache with the first feed image so a later load of the same URL can be served
     * from cache; does nothing when the activity is finishing or any step of the lookup is
     * missing.
     */
    public void loadFirstImage(Activity activity) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Uses getFirstAdInfo (first content's first item), not the BaseAdView.getFirstAdContent
        // lookup used by the URL getters.
        AdItem firstInfo = getFirstAdInfo(getData());

        if (firstInfo != null) {
            List<AdInfo> infos = getFeedItems(firstInfo);

            if (infos != null && !infos.isEmpty()) {

                AdInfo imageAd = infos.get(0);
                if (imageAd != null && !TextUtils.isEmpty(imageAd.getImageUrl())) {

                    Glide.with(activity).load(imageAd.getImageUrl())
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).preload();
                }
            }
        }
    }

    /**
     * Returns the first item's click URLs as an array passed through appendClickIds, or null when
     * there is no first item or it has no URL list.
     */
    public String[] getAdUrls(AdData data) {

        AdItem firstInfo = getFirstAdContent(data);
        if (firstInfo != null) {

            List<String> items = firstInfo.getClickUrls();

            if (items != null) {

                String[] urls = items.toArray(new String[0]);

                return appendClickIds(urls);
            }
        }

        return null;
    }

    /**
     * Same lookup as getAdUrls, but returns the image URLs unchanged.
     */
    public String[] getRawImageUrls(AdData data) {
        AdItem firstInfo = getFirstAdContent(data);
        if (firstInfo != null) {

            List<String> items = firstInfo.getImageUrls();

            if (items != null) {

                return items.toArray(new String[0]);
            }
        }

        return null;
    }

    /**
     * 获取第一个广告条目
     */
    public AdItem getFirstAdInfo(AdData adData) {

        // Each check guards the next step of the path contentGroup, contents[0], itemGroup,
        // items[0]; any null or empty level yields null instead of an index or null-pointer error.
        if (adData == null || adData.getContentGroup() == null || adData.getContentGroup().getContents() == null
                || adData.getContentGroup().getContents().isEmpty()
                || ((AdContent) adData.getContentGroup().getContents().get(0)).getItemGroup() == null
                || ((AdContent) adData.getContentGroup().getContents().get(0)).getItemGroup().getItems() == null
                || ((AdContent) adData.getContentGroup().getContents().get(0)).getItemGroup().getItems().isEmpty()) {
            return null;
        }
        // Both casts assume the lists hold AdContent and AdItem; any other element type throws
        // ClassCastException here.
        return (AdItem) ((AdContent) adData.getContentGroup().getContents().get(0)).getItemGroup().getItems().get(0);
    }

    /**
     * Ignores template and inflates jad_banner_layout with no parent, so the root gets no layout
     * params from inflation and the caller sets them, as bind does.
     */
    @Override
    public View inflateTemplate(Activity activity, int template) {

        if (activity == null || activity.isFinishing()) {
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);

        return inflater.inflate(R.layout.jad_banner_layout, null);
    }


    /**
     * 当前绑定的广告数据
     */
    public AdData boundAdData;

    /**
     * Image for page 0, filled by the load bind starts; renderBannerView reuses it instead of
     * loading again.
     */
    public Drawable frontDrawable;

    /**
     * Image for page 1, filled by bindAd's load or by BackImageCallback.
     */
    public Drawable backDrawable;

    /**
     * Replaces the carousel data with a one-item list holding data, switches the item adapter to
     * BannerItemListener and loads that data's image into backDrawable. bannerView must already be
     * set, normally by bind; a null data is ignored.
     */
    public void bindAd(Activity activity, AdSlot adConfig, AdData data) {

        if (data == null) {
            return;
        }

        // 更新广告
        this.boundAdData = data;

        JadBannerView jadBannerView = (JadBannerView) bannerView.findViewById(R.id.xbanner);

        List<AdData> adDatas = new ArrayList<>(1);

        adDatas.add(boundAdData);

        // 展示
        jadBannerView.setData(R.layout.jad_banner_layout2, adDatas);

        jadBannerView.setItemAdapter(new BannerItemListener(this, activity, adConfig));

        loadImage(activity, boundAdData, new BackDrawableCallback(this));
    }

    /**
     * Builds the banner for adData. Reports 12 when the activity is gone, 13 when the data is
     * missing and 14 when no view was made.
     */
    @Override
    public void bind(Activity activity, AdSlot adConfig) {

        if (activity == null || activity.isFinishing()) {

            dispatchError(null, null, 12, "activity null");

            return;
        }

        if (adData == null) {

            dispatchError(null, null, 13, "data null");

            return;
        }

        // createView reuses an existing bannerView, so a repeated bind does not inflate a new
        // layout.
        bannerView = createView(activity, adConfig.getTemplateId());

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Slot width and height are converted from dp to pixels for this activity and replace the
        // MATCH_PARENT defaults above.
        int width = DimensionUtils.dpToPx(activity, adConfig.getWidth());
        int height = DimensionUtils.dpToPx(activity, adConfig.getHeight());

        layoutParams.width = width;
        layoutParams.height = height;

        bannerView.setLayoutParams(layoutParams);

        if (bannerView == null) {

            dispatchError(bannerView, adData, 14, "get View null");

            return;
        }

        JadBannerView jadBannerView = (JadBannerView) bannerView.findViewById(R.id.xbanner);

        List<AdData> adDatas = new ArrayList<>(1);

        if(adData != null){
            adDatas.add(adData);
        }

        // 展示
        jadBannerView.setData(R.layout.jad_banner_layout2, adDatas);

        // PagerItemListener renders each item and wires its close button; bindAd later swaps in
        // BannerItemListener.
        jadBannerView.setItemAdapter(new PagerItemListener(this, activity, adConfig));

        // Page 0 stands for adData and every other page for boundAdData; see PageSelectedListener.
        jadBannerView.setOnPageChangeListener(new PageSelectedListener(this));

        // Attach reports exposure of adData; detach clears bannerView.
        bannerView.addOnAttachStateChangeListener(new AttachStateListener(this));

        // Fills frontDrawable; on success BannerImageTarget also reports render success for
        // adData.
        loadImage(activity, adData, new FrontDrawableCallback(this));
    }

    /**
     * After this every dispatch call is a no-op because listener is null.
     */
    @Override
    public void destroy() {

        this.adData = null;
        this.boundAdData = null;
        this.bannerView = null;
        this.listener = null;

    }

    @Override
    public void setListener(AdActionListener adActionListener) {

        this.listener = adActionListener;
    }


    /**
     * Inflates only when no view is cached, so the first call decides the layout; position is
     * passed on only as the template argument.
     */
    @Override
    public View createView(Activity activity, int position) {

        if (bannerView == null) {

            bannerView = inflateTemplate(activity, position);
        }

        return bannerView;
    }

    @Override
    public View getView() {
        return bannerView;
    }

    @Override
    public void setView(View view) {
        this.bannerView = view;
    }

    /**
     * Each dispatch method below forwards to listener and does nothing while it is null, such as
     * before setListener or after destroy.
     */
    private void dispatchRendered(View view, AdData adData) {

        if (listener != null) {
            listener.onRenderSuccess(view, adData);
        }
    }

    private void dispatchShown(View view, AdData adData) {

        if (listener != null) {
            listener.onAdExposed(view, adData);
        }
    }

    private void dispatchClick(View view, AdData adData) {

        if (listener != null) {
            listener.onAdClicked(view, adData);
        }
    }

    private void dispatchClosed(View view, AdData adData) {

        if (listener != null) {
            listener.onAdClosed(view, null);
        }

    }

    /**
     * Error codes in this class: 11 from item rendering, 12 to 14 from bind, 15 to 18 from
     * loadImage and 19 from BannerImageTarget when Glide fails.
     */
    private void dispatchError(View view, AdData adData, int errCode, String text) {
        if (listener != null) {
            listener.onRenderFailed(view, adData, errCode, text);
        }
    }

    /**
     * Walks the same chain as getFirstAdInfo down to the first feed entry's image URL, reporting
     * the first missing step on the current view with codes 15 to 18. Glide then delivers the
     * drawable to BannerImageTarget, which passes it to valueCallback and reports success or code
     * 19.
     */
    private void loadImage(Activity activity, AdData data, ValueCallback<Drawable> valueCallback) {

        if (activity == null || activity.isFinishing()) {

            dispatchError(getView(), data, 15, "activity null");

            return;
        }

        AdItem firstInfo = getFirstAdInfo(data);

        if (firstInfo == null) {

            dispatchError(getView(), data, 16, "data null");

            return;
        }

        List<AdInfo> infos = getFeedItems(firstInfo);

        if (infos == null || infos.isEmpty()) {

            dispatchError(getView(), data, 17, "infos null");

            return;
        }

        AdInfo ad = infos.get(0);

        if (ad == null || TextUtils.isEmpty(ad.getImageUrl())) {

            dispatchError(getView(), data, 18, "image url null");

            return;
        }

        Glide.with(activity).load(ad.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(new BannerImageTarget(this, valueCallback, data));
    }

    /**
     * expandClickUrl and expandDisplayUrl both only apply appendAdCode.
     */
    public static String expandClickUrl(BannerAdView view, String url) {

        return view.appendAdCode(url);
    }

    public static String expandDisplayUrl(BannerAdView view, String url) {

        return view.appendAdCode(url);
    }

    /**
     * These static bridges let the listener classes reach the private dispatch and render methods.
     */
    public static void notifyAdClosed(BannerAdView view, View adView, AdData adData) {
        view.dispatchClosed(adView, adData);
    }

    public static void notifyAdShown(BannerAdView view, View adView, AdData adData) {
        view.dispatchShown(adView, adData);
    }

    public static void notifyAdError(BannerAdView view, View adView, AdData data, int errCode, String text) {
        view.dispatchError(adView, data, errCode, text);
    }

    public static void onAdClick(BannerAdView view, View adView, AdData adData) {
        view.dispatchClick(adView, adData);
    }

    public static void onAdRendered(BannerAdView view, View adView, AdData adData) {
        view.dispatchRendered(adView, adData);
    }

    public static void renderBanner(BannerAdView view, Activity activity, int position, AdSlot adConfig, AdData adData, View itemView) {
        view.renderBannerView(activity, position, adConfig, adData, itemView);
    }

    /**
     * Sizes the item to the slot and picks its image by position: 0 uses frontDrawable, 1 uses
     * backDrawable. Each loads from adData when not cached. Other positions get no image but
     * still get a click listener.
     */
    private void renderBannerView(Activity activity, int position, AdSlot adConfig, AdData adData, View itemView) {

        // Code 11 is reported against the item view, not bannerView.
        if (activity == null || activity.isFinishing()) {

            dispatchError(itemView, adData, 11, "activity null");

            return;
        }

        // WRAP_CONTENT is only a starting value; both sides are overwritten with the slot size in
        // pixels.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置itemView的尺寸
        int width = DimensionUtils.dpToPx(activity, adConfig.getWidth());
        int height = DimensionUtils.dpToPx(activity, adConfig.getHeight());

        params.width = width;
        params.height = height;

        itemView.setLayoutParams(params);

        // Assumes the item layout has an ImageView with id jad_image.
        ImageView imageView = (ImageView) itemView.findViewById(R.id.jad_image);

        if (position == 0) {
            if (frontDrawable != null) {
                imageView.setImageDrawable(frontDrawable);
            } else {
                // Images always come from this.adData, while clicks use the adData passed in.
                loadImage(activity, this.adData, new FrontImageCallback(this, imageView));
            }
        }
        if (position == 1) {
            if (backDrawable != null) {
                imageView.setImageDrawable(backDrawable);
            } else {
                loadImage(activity, this.adData, new BackImageCallback(this, imageView));
            }
        }
        // Each render installs a new click listener bound to the data and config passed for this
        // item, on every position.
        itemView.setOnClickListener(new AdClickListener(this, adData, adConfig, activity, itemView));
    }

    /**
     * Static accessors; each setter returns the value it stored.
     */
    public static View getBannerView(BannerAdView view) {
        return view.bannerView;
    }

    public static View setBannerView(BannerAdView view, View bannerView) {
        view.bannerView = bannerView;
        return bannerView;
    }

    public static Drawable setFrontDrawable(BannerAdView view, Drawable drawable) {
        view.frontDrawable = drawable;
        return drawable;
    }

    public static Drawable setBackDrawable(BannerAdView view, Drawable drawable) {
        view.backDrawable = drawable;
        return drawable;
    }

    /**
     * Returns boundAdData set by bindAd, not adData.
     */
    public static AdData getCurrentAdModel(BannerAdView view) {
        return view.boundAdData;
    }

    /**
     * getAdModelCopy, getAdModelRef and getPrimaryAdModel all return the same adData reference
     * without copying it.
     */
    public static AdData getAdModelCopy(BannerAdView view) {
        return view.adData;
    }

    public static AdData getAdModelRef(BannerAdView view) {
        return view.adData;
    }

    public static AdData getPrimaryAdModel(BannerAdView view) {
        return view.adData;
    }
}
