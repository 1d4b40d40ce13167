/*
 * Wraps a banner ad for an activity and forwards the ad's lifecycle callbacks to a JadListener.
 * When rendering succeeds, the ad's View is moved into a fresh transparent FrameLayout, and that
 * container is passed to the listener. destroy releases the cached CustomAdEvent through
 * AdEventCache, clears the ad object and empties the container before the base class tears down.
 */
package app.ad.render.listener;

import ad.config.SdkConstants;
import ad.config.AdEventCache;
import app.ad.instance.AdActivityInstance;
import app.ad.model.AdInstance;
import app.common.util.AdErrorReporter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.ad.sdk.core.event.CustomAdEvent;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class BannerAdController extends AdActivityInstance implements View.OnAttachStateChangeListener {

    /**
     * This is the transparent wrapper that is handed to the listener. onRenderSuccess replaces it
     * each time, and destroy empties it and sets it to null.
     */
    public FrameLayout container;
    public JadListener listener;

    public BannerAdController(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params);
        this.listener = listener;
        container = createContainer(activity);
    }

    private FrameLayout createContainer(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        container.setBackgroundColor(Color.TRANSPARENT);
        return container;
    }

    /**
     * Looks up the event cached for this data in AdEventCache and destroys it only while the
     * activity is valid. The ad object reference is cleared either way.
     */
    @Override
    public void onAdDataAttached(AdInstance data) {
        CustomAdEvent event = createEvent(data);
        if (event != null && isActivityValid()) {
            event.destroy(activity);
        }
        data.setAdObject(null);
    }

    private CustomAdEvent createEvent(AdInstance data) {
        return AdEventCache.SingletonHolder.INSTANCE.get(data);
    }

    /**
     * Accepts only a View ad object, which matches the cast in onRenderSuccess.
     */
    @Override
    public boolean checkAd(AdInstance data) {
        return data != null && data.getAdObject() != null && data.getAdObject() instanceof View;
    }

    /**
     * The event lookup in onAdDataAttached needs the AdEventCache entry, so the entry is removed
     * only after that call.
     */
    @Override
    public void destroy() {
        if (adData != null) {
            onAdDataAttached(adData);
            AdEventCache.SingletonHolder.INSTANCE.remove(adData);
        }
        releaseAdData();
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        super.destroy();
    }

    @Override
    public int getAdType() {
        return SdkConstants.AdType.BANNER.getCode();
    }

    @Override
    public void load() {
        super.load();
    }

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    @Override
    public void onNoFill(String message) {

    }

    @Override
    public void onLoadFailed(String errMsg) {
        if (listener != null) {
            listener.onAdLoadFailed(errMsg);
        }
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            listener.onAdLoadSuccess();
        }
    }

    @Override
    public void onRenderFailed(String errMsg) {
        if (listener == null) {
            return;
        }
        listener.onAdRenderFailed(errMsg);

    }

    /**
     * Reports "No Fill" when there is no ad data and "no object when callback" when the ad object
     * is not a View. It does nothing when there is no listener.
     */
    @Override
    public void onRenderSuccess() {
        try {
            if (listener == null) {
                return;
            }
            if (adData != null) {
                if (adData.getAdObject() instanceof View) {
                    View view = (View) adData.getAdObject();
                    // Removing the listener first keeps this controller registered only once when
                    // a render succeeds again for the same view.
                    view.removeOnAttachStateChangeListener(this);
                    // A View can have only one parent, so addView below would throw if the view
                    // were still inside another ViewGroup.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    view.addOnAttachStateChangeListener(this);
                    // A new container is made on each success, so the listener gets a different
                    // container object each time.
                    container = createContainer(activity);
                    container.addView(view);
                    listener.onAdRenderSuccess(container);
                } else {
                    listener.onAdRenderFailed("no object when callback");
                }
            } else {
                listener.onAdRenderFailed("No Fill");
            }
        } catch (Exception e) {
            // Any exception during re-parenting becomes the "RENDER EXCEPTION" failure and is
            // passed to AdErrorReporter.
            listener.onAdRenderFailed("RENDER EXCEPTION");
            AdErrorReporter.getInstance().report(e);
        }
    }

    @Override
    public void onExposure() {
        if (listener != null) {
            listener.onAdExposure();
        }
    }


    @Override
    public void onViewAttachedToWindow(View v) {
    }

    /**
     * Unregisters so this controller gets no more attach callbacks after the view leaves the
     * window.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
    }
}
