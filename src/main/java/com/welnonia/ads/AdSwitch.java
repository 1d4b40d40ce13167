package com.welnonia.ads;

/**
 * The app's ad switch, from the settings that the ad server gave at init; on until they say off.
 */
public class AdSwitch {
    public static boolean isEnabled() {
        return AppContextHolder.getSettings().enabled;
    }
}
