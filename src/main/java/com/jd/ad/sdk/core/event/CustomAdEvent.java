/*
 * Base class for ad adapters that keeps the activity, placement id and destroyed flag, and
 * forwards each lifecycle event to the AdManager singleton keyed by the placement id. Subclasses
 * call loadAd first to set that state, then report through the onIns methods; destroy sets the
 * flag that subclass callbacks check.
 */
package com.jd.ad.sdk.core.event;

import app.ad.callback.AdListener;
import app.ad.model.AdSlot;
import app.ad.sdk.internal.model.error.AdError;
import app.ad.instance.AdManager;
import ad.config.AdapterBase;
import app.common.util.ActivityUtil;

import android.app.Activity;

import java.lang.ref.WeakReference;

public abstract class CustomAdEvent extends AdapterBase {

    /**
     * Weak so a finished activity can be collected; getActivity returns null once it is gone.
     */
    public WeakReference<Activity> activityWeakReference;
    public String mPlacementId;//设置资源位
    public boolean isDestroyed;//父类是否被销毁

    public void loadAd(Activity activity, AdSlot adSlot, AdListener adListener) {
        this.activityWeakReference = new WeakReference<>(activity);
        // Clears a flag left by an earlier destroy, so a destroyed adapter can be loaded again.
        isDestroyed = false;
        this.mPlacementId = adSlot.getPlacementId();

    }

    public synchronized void onInsLoadSuccess() {
        // Each dispatch uses the current mPlacementId, so events raised before loadAd sets it
        // carry a null id.
        AdManager.InstanceHolder.INSTANCE.dispatchLoaded(mPlacementId);
    }

    public synchronized void onInsLoadFailed(AdError error) {
        AdManager.InstanceHolder.INSTANCE.dispatchError(mPlacementId, error);
    }

    public synchronized void onInsRenderSuccess(Object ads) {
        AdManager.InstanceHolder.INSTANCE.dispatchReady(mPlacementId, ads);
    }

    public synchronized void onInsRenderFailed(AdError error) {
        AdManager.InstanceHolder.INSTANCE.dispatchRenderError(mPlacementId, error);
    }

    public synchronized void onInsExposure() {
        AdManager.InstanceHolder.INSTANCE.dispatchExposure(mPlacementId);
    }

    public void onInsClicked() {
        AdManager.InstanceHolder.INSTANCE.dispatchClicked(mPlacementId);
    }

    public void onInsClosed() {
        AdManager.InstanceHolder.INSTANCE.dispatchClosed(mPlacementId);
    }

    public void destroy(Activity activity) {
        isDestroyed = true;
    }

    public Activity getActivity() {
        // Returns the activity only while it is still referenced and ActivityUtil considers it
        // valid; otherwise null.
        if (activityWeakReference != null && activityWeakReference.get() != null && ActivityUtil.isActivityValid(activityWeakReference.get())) {
            return activityWeakReference.get();
        }

        return null;
    }
}
