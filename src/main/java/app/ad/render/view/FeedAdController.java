/*
 * Wraps a feed ad for an activity and forwards the ad's lifecycle callbacks to a JadListener. It
 * uses the same render flow as the banner controller: the ad's View is moved into a fresh
 * transparent FrameLayout that is handed to the listener. It also re-runs checkAdData whenever the
 * view is attached to a window. destroy releases the cached event through AdEventCache and clears
 * the container.
 */
package app.ad.render.view;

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

public final class FeedAdController extends AdActivityInstance implements View.OnAttachStateChangeListener {
    public FrameLayout container;
    /**
     * Guards onViewAttachedToWindow so that checkAdData runs once per attach;
     * onViewDetachedFromWindow resets it.
     */
    public boolean attached;
    public JadListener listener;

    public FeedAdController(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params);
        this.params = params;
        this.listener = listener;
        container = createContainer(activity);
    }

    private FrameLayout createContainer(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        container.setBackgroundColor(Color.TRANSPARENT);
        return container;
    }

    /**
     * Accepts only an ad object that is an AdData instance.
     */
    @Override
    public boolean checkAd(AdInstance data) {
        return data != null && data.getAdObject() != null && data.getAdObject() instanceof AdData;
    }

    /**
     * Destroying the event, calling onAdDataAttached and removing the cache entry all happen only
     * when AdEventCache has an event for the data. The container is cleared in every case.
     */
    @Override
    public void destroy() {
        if (adData != null) {
            CustomAdEvent event = createEvent(adData);
            if (event != null) {
                event.destroy(activity);
                onAdDataAttached(adData);
                AdEventCache.SingletonHolder.INSTANCE.remove(adData);
            }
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
        return SdkConstants.AdType.FEED.getCode();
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


    /**
     * Example: the first attach calls checkAdData. A second attach without a detach does nothing.
     * A detach followed by an attach calls it again.
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        if (!attached && adData != null) {
            attached = true;
            checkAdData(adData);
        }
    }

    /**
     * Clears the flag so the next attach re-checks, and unregisters from the view.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        attached = false;
        v.removeOnAttachStateChangeListener(this);
    }

    private CustomAdEvent createEvent(AdInstance data) {
        return AdEventCache.SingletonHolder.INSTANCE.get(data);
    }
}
