/* Stand-in for the Sigmob ad SDK (com.sigmob.windad): the app id and key the SDK starts with. */
package com.sigmob.windad;

public class WindAdOptions {
    final String appId;
    final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
