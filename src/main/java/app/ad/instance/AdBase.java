/*
 * Holds the state for one ad placement: the activity, placement id, params and currently shown
 * AdInstance. It checks preconditions before a load and turns every outcome into a task posted
 * through UiHandler; each task calls one abstract hook such as onSuccess or onLoadFailed. load()
 * clears the root view, validates, then posts a LoadTask, and the HTTP response listener methods
 * feed the same notify methods. The destroyed flag is checked when a notification is posted, so
 * after destroy() no new hook calls are queued, while tasks posted earlier still run.
 */
package app.ad.instance;

import app.ad.model.AdInstance;
import app.ad.render.PlacementCache;
import app.ad.render.compat.CompatAd;
import app.ad.sdk.internal.model.error.AdErrorFactory;
import app.ad.sdk.internal.model.error.AdError;
import app.ads.net.HttpRequest;
import app.ads.net.HttpResponse;
import app.common.util.NetworkUtil;
import app.common.util.ActivityUtil;
import app.common.util.AdErrorReporter;
import app.common.util.AdLog;
import app.common.util.UiHandler;
import app.text.StringHelper;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.ad.sdk.work.JadPlacementParams;

public abstract class AdBase extends AdListener implements HttpRequest.ResponseListener {
    public Activity activity;
    public String placementId;
    public AdInstance adData;
    public JadPlacementParams params;
    /**
     * Set only by destroy() and never cleared in this class; validateLoad and every notify method
     * read it.
     */
    public boolean destroyed = false;//是否停止使用

    /**
     * params must be non-null, since its placement id is read at once. getAdType() is called here
     * while the superclass constructor runs, before subclass field initializers, so
     * implementations should return a value that does not depend on their own fields.
     */
    public AdBase(Activity activity, JadPlacementParams params) {
        super();
        this.activity = activity;
        this.placementId = params.getPlacementId();
        this.params = params;

        // The placement is registered in PlacementCache on every construction, under this ad's type.
        params.setType(getAdType());
        PlacementCache.addDefaultPlacement(params);
    }

    /**
     * Returns the error for the first failed precondition in a fixed order: empty placement id,
     * unusable activity, no network, then destroyed. Returns null when a load may proceed.
     */
    private AdError validateLoad() {
        if (TextUtils.isEmpty(placementId)) {
            AdLog.w("[load] load error as placementId is null");
            return AdErrorFactory.createError(211, "Load Invalid Request", 4);
        }
        if (!isActivityValid()) {
            AdLog.w("[load] load error as activity is not effective");
            return AdErrorFactory.createError(211, "Load Invalid Request", 5);
        }
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            AdLog.w("[load] load error as net is not effective");
            return AdErrorFactory.createError(221, "Load Invalid Request", 10);
        }
        if (destroyed) {
            AdLog.w("[load] load error as instance is not is destroyed");
            // destroyed is already true here, so this call and the caller's notifyLoadFailed both
            // return at once; a destroyed ad gets no load-failed hook.
            notifyLoadFailed("This ad object has been destroyed , please re-init it before load ad");
            return AdErrorFactory.createError(211, "Load Invalid Request", 10);
        }
        return null;
    }

    /**
     * Empties the caller's root view container before a new load so views from an earlier ad do
     * not remain; CompatAd instances leave it untouched.
     */
    private void removeRootViews() {
        if (!(this instanceof CompatAd)) {
            if (params != null && params.getRootView() != null) {
                params.getRootView().removeAllViews();
            }
        }
    }

    /**
     * Any Throwable from validation or posting becomes a load failure and is reported, so load()
     * itself does not throw.
     */
    private void startLoad() {
        try {
            AdLog.d("================= Start ============== ");

            AdError loadResult = validateLoad();
            if (loadResult != null) {
                notifyLoadFailed(loadResult.getMessage());
                return;
            }
            // go load.
            UiHandler.post(new LoadTask(this));
        } catch (Throwable th) {
            th.printStackTrace();
            notifyLoadFailed(th.getMessage());
            AdErrorReporter.getInstance().report(th);
        }
    }

    public abstract int getAdType();

    /**
     * A received HTTP response counts as a load success; onFailure below maps to a load failure.
     */
    @Override
    public void onResponse(HttpResponse response) {
        notifySuccess();
    }

    public void checkAdData(AdInstance adData) {
        try {
            if (destroyed) {
                return;
            }
        } catch (final Exception ex) {
            AdErrorReporter.getInstance().report(ex);
        }
    }

    public void bindAdData(AdInstance adData) {
        if (destroyed) {
            return;
        }
    }

    public boolean isActivityValid() {
        if (!ActivityUtil.isActivityValid(activity)) {
            return false;
        }
        return true;
    }

    /**
     * 关闭的回调
     */
    public void notifyClose() {
        if (destroyed) {
            return;
        }
        AdLog.d(StringHelper.newBuilder("[AdCallback] close, placementId: ").append(placementId).toString());
        UiHandler.post(new CloseTask(this));
    }

    /**
     * 点击的回调
     */
    public void notifyClick() {
        if (destroyed) {
            return;
        }
        AdLog.d(StringHelper.newBuilder("[AdCallback] clicked, placementId: ").append(placementId).toString());
        UiHandler.post(new ClickTask(this));
    }

    public void notifySuccess() {
        if (destroyed) {
            return;
        }
        UiHandler.post(new LoadSuccessTask(this));
    }

    public void notifyRenderSuccess() {
        if (destroyed) {
            return;
        }
        AdLog.d("[load] ~~~~~~ render success ~~~~~~~");
        UiHandler.post(new RenderSuccessTask(this));
    }

    public void notifyExposure() {
        if (destroyed) return;
        AdLog.d(StringHelper.newBuilder("[AdCallback] exposure, placementId: ").append(placementId).toString());
        UiHandler.post(new ExposureTask(this));
    }

    public abstract void onExposure();

    /**
     * The message may be null, for example when it comes from an exception without one, and is
     * passed to onLoadFailed unchanged.
     */
    public void notifyLoadFailed(String msg) {
        if (destroyed) {
            return;
        }
        AdLog.d("[AdCallback] load failed, " + msg);
        UiHandler.post(new LoadFailedTask(this, msg));
    }

    public void notifyRenderFailed(String msg) {
        if (destroyed) {
            return;
        }
        AdLog.d("[load] render failed, " + msg);
        UiHandler.post(new RenderFailedTask(this, msg));
    }

    /**
     * Clears the SDK object held by the instance before dropping the reference, so the cached
     * AdInstance no longer points at it.
     */
    public void releaseAdData() {
        if (adData != null) {
            adData.setAdObject(null);
            adData = null;
        }
    }

    /**
     * Only sets the flag; AdActivityInstance's override unregisters its listener before calling
     * this.
     */
    public void destroy() {
        StringHelper.appendAndLog(StringHelper.newBuilder("Ad destroy placementId: "), placementId);
        destroyed = true;
    }

    /**
     * The root view is cleared even when validation then fails.
     */
    public void load() {
        removeRootViews();
        startLoad();
    }

    @Override
    public void onFailure(String message) {
        notifyLoadFailed(message);
    }

    /**
     * The load, render, click, close and success hooks below are each run by the matching task
     * posted from a notify method; for example, notifyRenderFailed posts a RenderFailedTask that
     * calls onRenderFailed.
     */
    public abstract void onLoadFailed(String msg);

    public abstract void onRenderFailed(String msg);

    public abstract void onClick();

    public abstract void onClose();

    public abstract void onSuccess();

    public abstract void onRenderSuccess();

    public abstract void onNoFill(String msg);
}
