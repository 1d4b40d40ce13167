/* Stand-in for the Sigmob ad SDK (com.sigmob.windad): a splash request. */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindSplashAdRequest extends WindAdRequest {
    private int fetchDelay;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }

    /** Seconds the real SDK waits for an ad; the stand-in answers at once. */
    public void setFetchDelay(int fetchDelay) {
        this.fetchDelay = fetchDelay;
    }
}
