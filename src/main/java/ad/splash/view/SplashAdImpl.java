/*
 * Splash ad view that inflates a layout, sizes it from the ad slot, wires the skip button and
 * click handler, then shows the first feed item's image through Glide. A usable order is
 * loadDrawable to prefetch into cachedDrawable, then render or attachTo to build and insert the
 * view, then start to begin the skip countdown. Outcomes reach the SplashAdListener through the
 * notify methods, and each of them does nothing when no listener is set. adView is created once
 * and reused by getOrCreateView.
 */
package ad.splash.view;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import ad.load.BaseAdView;
import app.ad.model.AdSlot;
import ad.data.model.AdData;
import ad.data.model.AdInfo;
import app.common.util.AdErrorReporter;
import app.common.util.DimensionUtils;
import app.common.util.UiHandler;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jd.ad.sdk.R;
import com.jd.ad.sdk.adapter.splash.JadRectangleSkipView;

import java.util.List;

public class SplashAdImpl extends BaseAdView implements SplashAdView {
    public AdSlot adSlot;
    public SplashAdListener listener;
    public View adView;
    public JadRectangleSkipView skipView;
    /**
     * Set asynchronously by CachedDrawableTarget when the prefetch completes; bindImage uses it
     * instead of starting a new load.
     */
    public Drawable cachedDrawable;

    public SplashAdImpl(AdData adData, AdSlot adSlot) {
        super(adData);
        this.adSlot = adSlot;
    }

    @Override
    public void render(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            notifyError(10, "activity destroyed");
            return;
        }
        adView = getOrCreateView(activity);
        if (adView == null) {
            notifyError(11, "view get failed");
            return;
        }
        adView.addOnAttachStateChangeListener(new AttachStateListener(this));

        ViewGroup.LayoutParams params = adView.getLayoutParams();
        // Slot sizes are in dp, so a width of 360 on a density 3 screen becomes 1080 pixels.
        int width = DimensionUtils.dpToPx(activity, adSlot.getWidth());
        int height = DimensionUtils.dpToPx(activity, adSlot.getHeight());
        // A view inflated without a parent has no layout params, so new FrameLayout params are
        // created here.
        if (params == null) {
            params = new FrameLayout.LayoutParams(width, height);
            adView.setLayoutParams(params);
        } else {
            if (adSlot != null) {
                params.height = height;
                params.width = width;
                adView.setLayoutParams(params);
            }
        }

        // The skip duration comes from the slot, but the countdown only begins when start posts
        // it.
        skipView = adView.findViewById(R.id.jad_splash_skip_btn);
        skipView.configure(adSlot.getSkipSeconds(), new SkipViewListener(this));

        ImageView imageView = adView.findViewById(R.id.jad_splash_image);
        adView.setOnClickListener(new AdClickHandler(this, activity));

        // Image binding runs last, after sizing and skip setup, and ends in either notifyShow or
        // an error.
        bindImage(activity, imageView);
    }

    @Override
    public View getOrCreateView(Activity activity) {
        // Lazy creation keeps one view per instance, but createView still returns null for a
        // finishing activity.
        if (adView == null) {
            adView = createView(activity);
        }
        return adView;
    }

    @Override
    public View createView(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        int layoutId = R.layout.jad_layout_splash;
        // Inflated with no parent, so render has to supply the layout params itself.
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    @Override
    public void setView(View view) {
        this.adView = view;
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public AdSlot getAd() {
        return adSlot;
    }

    @Override
    public void start() {
        // Before render has run, skipView is null and start does nothing.
        if (skipView != null) {
            UiHandler.post(new SkipCountdownRunnable(this));
        }
    }

    @Override
    public void attachTo(Activity activity, ViewGroup container) {
        // Any exception from rendering or inserting the view is reported rather than thrown to the
        // caller.
        try {
            if (this.adView == null) {
                render(activity);
            }
            // The container is emptied and the view is detached from any old parent, because a
            // view can have only one parent.
            container.removeAllViews();
            if (this.adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.adView.getParent()).removeView(this.adView);
            }
            container.addView(this.adView);
        } catch (Exception e) {
            AdErrorReporter.getInstance().report(e);
        }
    }

    @Override
    public void setListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void notifyError(int errorCode, String msg) {
        if (listener != null) {
            listener.notifyError(errorCode, msg);
        }
    }

    public void notifyShow() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    public void notifyClick() {
        if (listener != null) {
            listener.onAdClicked(getView(), 1);
        }
    }

    public void notifySkip(View view) {
        if (listener != null) {
            listener.onAdSkip();
        }
    }

    public void notifyTimeOver() {
        if (listener != null) {
            listener.onAdTimeOver();
        }
    }

    public void loadDrawable(Activity activity) {
        // Clearing first means a failed or still pending prefetch leaves no stale image for
        // bindImage.
        if (cachedDrawable != null) {
            cachedDrawable = null;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (getFirstAdContent(adData) == null) {
            return;
        }
        // Only the first item's URL is used, with the same checks as bindImage, but here a failed
        // check returns silently.
        List<AdInfo> items = getFeedItems(getFirstAdContent(adData));
        if (items == null || items.isEmpty()) {
            return;
        }
        // The prefetch uses DiskCacheStrategy.ALL and delivers its result later to
        // CachedDrawableTarget.
        AdInfo firstItem = items.get(0);
        if (firstItem == null || TextUtils.isEmpty(firstItem.getUrl())) {
            return;
        }

        // 缓存
        Glide.with(activity).load(firstItem.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(new CachedDrawableTarget(this));
    }

    /**
     * Uses the prefetched drawable and reports the show immediately when it is present; otherwise
     * it loads the first item's URL with automatic disk caching.
     */
    private void bindImage(Activity activity, ImageView adView) {
        if (cachedDrawable != null) {
            adView.setImageDrawable(cachedDrawable);
            notifyShow();
            return;
        }

        // Missing ad content, an empty item list or a blank URL reports an error.
        if (getFirstAdContent(adData) == null) {
            notifyError(14, "Data Failed");
            return;
        }

        List<AdInfo> items = getFeedItems(getFirstAdContent(adData));
        if (items == null || items.isEmpty()) {
            notifyError(14, "Data Failed");
            return;
        }
        AdInfo firstItem = items.get(0);
        if (firstItem == null || TextUtils.isEmpty(firstItem.getUrl())) {
            notifyError(14, "Data Failed");
            return;
        }

        // Asynchronous: SplashImageTarget later reports the show or error 13, after render has
        // returned.
        Glide.with(activity).load(firstItem.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(new SplashImageTarget(this, adView));
    }
}
