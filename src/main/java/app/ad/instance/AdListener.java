/*
 * Callbacks keyed by placement id that AdManager dispatches; AdActivityInstance implements each by
 * looking the placement up in PlacementCache and forwarding to AdBase's notify methods.
 */
package app.ad.instance;

import app.ad.sdk.internal.model.error.AdError;

public abstract class AdListener {

    public abstract void onAdError(String placementId, AdError errorCode);

    public abstract void onRenderError(String placementId, AdError errorCode);

    public abstract void onAdFailed(String placementId, String msg);

    public abstract void onAdClosed(String placementId);

    public abstract void onAdReady(String placementId, Object instance);

    public abstract void onAdLoaded(String placementId);

    public abstract void onAdExposed(String placementId);

    public abstract void onAdClicked(String placementId);
    
}
