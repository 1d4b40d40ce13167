/*
 * Turns placement-id callbacks from AdManager into this ad's notify calls. The constructor
 * registers the instance as the listener under its placement id, and destroy() unregisters it
 * before marking it destroyed. Each callback first looks the placement up in PlacementCache and
 * reports a load failure when it is missing, so a lookup miss never reaches the success, click or
 * exposure paths. onAdReady stores the SDK object through showAd, and onAdClosed later releases
 * it; both are synchronized on this instance, so a close cannot interleave with a show.
 */
package app.ad.instance;

import ad.config.AdEventCache;
import app.ad.model.AdInstance;
import app.ad.render.PlacementCache;
import app.ad.sdk.internal.model.error.AdError;
import app.common.util.AdLog;

import android.app.Activity;

import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;

public abstract class AdActivityInstance extends AdBase {

    public WeakReference<Activity> activityRef = null;

    public AdActivityInstance(Activity activity, JadPlacementParams params) {
        super(activity, params);
        // Callbacks can arrive as soon as construction ends; a second instance with the same
        // placement id replaces this one in the manager's map.
        AdManager.InstanceHolder.INSTANCE.addListener(params.getPlacementId(), this);
    }

    @Override
    public void onAdError(String placementId, AdError error) {
        // A null error still reports a failure, with the fixed text in place of a message.
        String errMsg = (error == null ? "Unknown Error" : error.toString());
        notifyLoadFailed(errMsg);
    }

    @Override
    public void onRenderError(String placementId, AdError error) {
        AdInstance adInstance = PlacementCache.findById(placementId);
        if (adInstance == null) {
            notifyLoadFailed("No Fill");
            return;
        }
        notifyRenderFailed(error.toString());
    }

    @Override
    public void onAdExposed(String placementId) {
        final AdInstance adData = PlacementCache.findById(placementId);
        if (adData == null) {
            notifyLoadFailed("No Fill");
            return;
        }
        checkAdData(adData);
        notifyExposure();
    }

    @Override
    public void onAdLoaded(String placementId) {
        final AdInstance adData = PlacementCache.findById(placementId);
        if (adData == null) {
            notifyLoadFailed("no instance on Load Success");
            return;
        }
        notifySuccess();
    }

    @Override
    public void onAdClicked(String placementId) {
        AdLog.d("onInstanceClick : " + placementId);
        AdInstance adData = PlacementCache.findById(placementId);
        if (adData == null) {
            notifyLoadFailed("No Fill");
            return;
        }
        bindAdData(adData);
        notifyClick();
    }

    @Override
    public void destroy() {
        // Unregistering comes first so no further dispatch reaches an instance about to be marked
        // destroyed; removal is by placement id, so it drops whatever listener is currently stored
        // under that id.
        AdManager.InstanceHolder.INSTANCE.removeListener(placementId);
        super.destroy();
    }

    @Override
    public void onAdReady(String placementId, Object instance) {
        final AdInstance adData = PlacementCache.findById(placementId);
        if (adData == null) {
            notifyLoadFailed("No Fill, pid:" + placementId);
            return;
        }

        showAd(adData, instance);
    }

    @Deprecated
    public abstract boolean checkAd(AdInstance adInstance);

    @Override
    public synchronized void onAdClosed(String placementId) {
        // adData is set only by showAd; if no show happened, only the release and the close
        // notification run.
        if (adData != null) {
            onAdDataAttached(adData);
            AdEventCache.SingletonHolder.INSTANCE.remove(adData);
        }
        // Releasing before notifyClose means onClose, which runs later from the posted task,
        // already sees adData as null.
        releaseAdData();
        notifyClose();
    }

    /**
     * Hook called on close with the still-attached ad data, before it is removed from AdEventCache
     * and released; it does nothing by default.
     */
    public void onAdDataAttached(AdInstance adInstance) {
    }

    @Override
    public void onAdFailed(String placementId, String msg) {
        AdInstance adData = PlacementCache.findById(placementId);
        if (adData == null) {
            notifyLoadFailed("No Fill");
            return;
        }
        notifyRenderFailed(msg + ", pid: " + placementId);
    }

    /**
     * Attaches the SDK object to the cached instance and keeps that instance as the current ad, so
     * onAdClosed later releases the same object.
     */
    public synchronized void showAd(AdInstance adData, Object instance) {
        adData.setAdObject(instance);
        this.adData = adData;
        notifyRenderSuccess();
    }

}
