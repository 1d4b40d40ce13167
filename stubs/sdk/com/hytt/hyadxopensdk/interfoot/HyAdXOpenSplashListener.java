/* Stand-in for the HyAdX open ad SDK (com.hytt.hyadxopensdk): what a splash reports. */
package com.hytt.hyadxopensdk.interfoot;

import android.view.View;

public interface HyAdXOpenSplashListener {
    void onAdFill(int code, String slotId, View view);

    void onAdShow(int code, String slotId);

    void onAdClick(int code, String slotId);

    void onAdSkip(int code, String slotId);

    void onAdFailed(int code, String message);

    void onAdTimeOver(int code, String slotId);
}
